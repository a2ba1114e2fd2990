/*
 * Renders the billing-address card: the stored address plus one line of gray text joined with a
 * light-blue, non-underlined clickable span. When FeatureRules.isParaguayHondurasColombiaGroup()
 * holds, the span calls chatCallback.showWarning with a section key; otherwise it opens a fixed
 * web address through the UriCallback navigator. setAddress must run before a bind for the address
 * to appear, and setSpannedText decides whether the link comes before or after the gray text.
 */
package com.milalor.tigopostpaid.ui.lvi.billingaddress;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalor.tigopostpaid.ui.UriCallback;
import com.milalor.tigopostpaid.ui.billing.InvoiceContract;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.StringUtil;

import hn.com.tigo.tigoapp.R;

public class BillingAddressLvi implements LviItem<BillingAddressLvi.ViewHolder> {

    /**
     * Must be non-null whenever the chat branch is bound, since the span's onClick calls it
     * without a null check.
     */
    private InvoiceContract.InvoiceView chatCallback;
    private UriCallback navigator;
    private String addressText;

    public BillingAddressLvi(InvoiceContract.InvoiceView chatCallback, UriCallback navigator) {
        this.chatCallback = chatCallback;
        this.navigator = navigator;
    }

    @Override
    public void bindViewHolder(ViewHolder vh, int position) {
        Context ctx = vh.itemView.getContext();
        // A null or empty address leaves the view's current text in place, which on a recycled
        // holder may be an earlier address.
        if (!StringUtil.isEmpty(addressText)) {
            vh.addressView.setText(addressText);
        }

        if (FeatureRules.isParaguayHondurasColombiaGroup()) {
            // LinkMovementMethod is what lets taps reach a ClickableSpan; without it the span
            // would draw but not respond.
            vh.chatTextView.setMovementMethod(LinkMovementMethod.getInstance());

            Spannable chatLink = new SpannableString(ctx.getString(R.string.billing_address_chat_text));
            chatLink.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    AnalyticsTracker.trackChangeAddressChat();
                    // Forces the text view to redraw after the tap.
                    widget.invalidate();
                    chatCallback.showWarning("seccion_direccion_factura");
                }

                // Replaces the default link look with light-blue text and no underline.
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(ctx, R.color.light_blue));
                    ds.setUnderlineText(false);
                }
            }, 0, chatLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            Spannable preChat = new SpannableString(ctx.getString(R.string.billing_address_chat_text2));
            // Colors the whole prefix gray so only the link segment stands out.
            preChat.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.gray)), 0, preChat.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            setSpannedText(vh.chatTextView, preChat, chatLink);
        } else {
            vh.chatTextView.setMovementMethod(LinkMovementMethod.getInstance());

            final String url = "https://support.example";
            Spannable link = new SpannableString(url);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (navigator != null && !StringUtil.isEmpty(url)) {
                        navigator.onUriReceived(Uri.parse(url));
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(ctx, R.color.light_blue));
                    ds.setUnderlineText(false);
                }
            };

            Spannable preLink = new SpannableString(ctx.getString(R.string.billing_address_no_chat_text));
            preLink.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.gray)),
                    0,
                    preLink.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // setText followed by append keeps the spans of both parts, so the gray prefix and the
            // link share one TextView.
            vh.chatTextView.setText(preLink);
            link.setSpan(clickableSpan, 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            vh.chatTextView.append(link);
        }
    }

    private void setSpannedText(TextView chatTextView, Spannable preChat, Spannable chatLink) {
        // When isColombiaOrElSalvador() holds, the link text comes first and the gray text
        // follows; otherwise the gray text leads.
        if (FeatureRules.isColombiaOrElSalvador()) {
            chatTextView.setText(chatLink);
            chatTextView.append(preChat);
        } else {
            chatTextView.setText(preChat);
            chatTextView.append(chatLink);
        }
    }

    /**
     * Only stores the value; it reaches the view at the next bindViewHolder.
     */
    public void setAddress(String address) {
        this.addressText = address;
    }

    @Override
    public int getType() {
        return 203;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView addressView;
        private TextView chatTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            addressView = itemView.findViewById(R.id.billing_address_address_text);
            chatTextView = itemView.findViewById(R.id.billing_address_chat_text);
        }

        public static ViewHolder create(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.billing_address_card_view, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }
    }
}
