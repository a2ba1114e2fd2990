/*
 * Turns a list of web links into tappable rows that each show a link's title. onCreateViewHolder
 * inflates a row, and onBindViewHolder fills it and attaches a click listener. A click runs
 * openLink, which parses the link into a Uri and passes it, with the title, to the shared
 * UriCallback. The list and the callback are fixed at construction and read on every bind and
 * click.
 */
package com.milalor.tigopostpaid.ui.lvi.webLinks;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.UriCallback;
import com.milalor.tigopostpaid.util.StringUtil;

import hn.com.tigo.tigoapp.R;

import java.util.List;

public class WebLinkAdapter extends RecyclerView.Adapter<WebLinkAdapter.WebLinkViewHolder> {
    private List<PostpaidModels.WebLink> links;
    private UriCallback urlOpener;

    public WebLinkAdapter(List<PostpaidModels.WebLink> links, UriCallback urlOpener) {
        this.links = links;
        this.urlOpener = urlOpener;
    }

    @Override
    public WebLinkAdapter.WebLinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_service_web_link_item, parent, false);
        return new WebLinkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WebLinkAdapter.WebLinkViewHolder holder, int position) {
        final PostpaidModels.WebLink link = links.get(position);
        holder.menuItem.setBackgroundResource(R.color.card_view_bg);
        // The lambda captures this position's link, so a recycled row gets a fresh listener for
        // its new item on each bind.
        holder.menuItem.setOnClickListener(view -> openLink(link, view));
        holder.titleView.setText(link.title());
    }
    private void openLink(final PostpaidModels.WebLink webLink, final View view) {
        // Taps do nothing when there is no callback, no link object or an empty link string, so
        // rows without a target simply ignore clicks.
        if (urlOpener == null || webLink == null || StringUtil.isEmpty(webLink.link())) {
            return;
        }
        String uri = webLink.link();
        urlOpener.onUriWithData(Uri.parse(uri), webLink.title());
    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    public static class WebLinkViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView indicatorIcon;
        RelativeLayout menuItem;

        public WebLinkViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.link_title);
            indicatorIcon = (ImageView) itemView.findViewById(R.id.indicator_icon);
            menuItem = (RelativeLayout) itemView.findViewById(R.id.menu_item);
        }
    }
}
