/*
 * Supplies the home pager with one fragment per configured tab. setPages stores the tab list and
 * notifies the pager, getCount reports its size, and a builds the fragment for a position.
 * setPages must run before the pager asks for the count, since the list starts out null.
 */
package com.milalor.tigopostpaid.ui.pager;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.h.a.b_2;

import com.milalor.tigopostpaid.ui.home.HomeTab;

import java.util.List;

public class HomePagerAdapter extends b_2 {

    /**
     * Held as given by setPages and returned as is by getPages.
     */
    private List<HomeTab> pages;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setPages(List<HomeTab> pages) {
        this.pages = pages;
        // Tells the pager to refresh its count and pages after a new list arrives.
        notifyDataSetChanged();
    }

    @Override
    public Fragment a(int position) {
        // Positions past the end of the list fall back to a new PROFILE fragment; each call
        // creates a new fragment from the tab.
        if (position < pages.size()) return pages.get(position).createFragment();
        else return HomeTab.PROFILE.createFragment();
    }

    @Override
    public int getCount() {
        // Throws while pages is still null, so setPages must have run first.
        return pages.size();
    }

    public List<HomeTab> getPages() { return pages; }

}
