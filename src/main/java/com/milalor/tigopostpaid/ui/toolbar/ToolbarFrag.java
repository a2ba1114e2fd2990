package com.milalor.tigopostpaid.ui.toolbar;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.milalor.tigopostpaid.ui.help.HelpActivity;
import com.milalor.tigopostpaid.ui.profile.ProfileActivity;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.PhoneUtil;
import com.milalor.tigopostpaid.util.session.SessionState;

import hn.com.tigo.tigoapp.R;

/**
 * Screen header: the active line and plan, the email and account icon of a signed-in user, the
 * app logo, help, and an optional menu button with a badge count.
 */
public class ToolbarFrag extends Fragment {

    TextView mToolBarMsisdnTextView;
    TextView mToolBarPlanNameTextView;
    TextView mToolBarEmailAddress;
    ImageView mTbarAppLogo;
    TextView mToolBarHelp;
    ImageView mToolBarAccountIcon;
    Toolbar mToolbar;

    private Unbinder unbinder;

    public interface MenuClickListener {
        void onMenuClicked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toolbar_frag, container, false);
        unbinder = ButterKnife.bind(this, view);
        mTbarAppLogo.setOnClickListener(new LogoClickListener(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Fills the header from the session; a guest sees only the logo and help.
     */
    public void init() {
        boolean signedIn = !SessionState.isGuest();
        mToolBarMsisdnTextView.setText(signedIn ? PhoneUtil.getFormattedNationalNumber(SessionState.getActiveHomeOrMsisdn()) : "");
        mToolBarPlanNameTextView.setText(signedIn ? SessionState.getPlanType().planName() : "");
        mToolBarMsisdnTextView.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        mToolBarPlanNameTextView.setVisibility(signedIn ? View.VISIBLE : View.GONE);

        boolean withEmail = signedIn && SessionState.hasEmail();
        if (mToolBarEmailAddress != null) {
            mToolBarEmailAddress.setText(withEmail ? SessionState.getEmail() : "");
            mToolBarEmailAddress.setVisibility(withEmail ? View.VISIBLE : View.GONE);
        }
        if (mToolBarAccountIcon != null) {
            mToolBarAccountIcon.setVisibility(withEmail ? View.VISIBLE : View.GONE);
        }
    }

    void onMsisdnClicked() {
        if (!SessionState.isGuest()) {
            startActivity(new Intent(getActivity(), ProfileActivity.class));
        }
    }

    void onHelpIconClicked() {
        AnalyticsTracker.trackMenuHelpHeader();
        startActivity(new Intent(getActivity(), HelpActivity.class));
    }

    public void setMenuClickListener(final MenuClickListener listener) {
        mToolbar.setNavigationIcon(R.drawable.ic_menu);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMenuClicked();
            }
        });
    }

    /**
     * The count is read out with the menu button; 0 leaves the plain label.
     */
    public void setBadgeCount(int count) {
        mToolbar.setNavigationContentDescription(count > 0
                ? getString(R.string.toolbar_menu_badge, count)
                : getString(R.string.toolbar_menu));
    }

    public void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    public void setSubtitle(String subtitle) {
        mToolbar.setSubtitle(subtitle);
    }

    public void setMsisdn(String msisdn) {
        mToolBarMsisdnTextView.setText(msisdn);
    }

    /**
     * The icon (0 for none) goes before the plan name.
     */
    public void setPlanName(String planName, int icon) {
        mToolBarPlanNameTextView.setText(planName);
        mToolBarPlanNameTextView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }
}
