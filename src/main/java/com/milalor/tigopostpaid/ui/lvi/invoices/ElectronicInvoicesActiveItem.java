/*
 * A list item shown when electronic invoices are active. It displays the delivery email or emails,
 * a modify button and a hint line with a tappable link. setStatus supplies both the status and the
 * presenter, and the modify button hands this item and that status to
 * presenter.showListItemStatus. Depending on the region group, the hint link either asks the
 * presenter for a warning or sends a Uri to the callback passed to the constructor. Every bind
 * rebuilds the text and the listeners, so recycled holders keep nothing from earlier items.
 */
package com.milalor.tigopostpaid.ui.lvi.invoices;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.UriCallback;
import com.milalor.tigopostpaid.ui.billing.InvoiceContract;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.StringUtil;

import hn.com.tigo.tigoapp.R;

/**
 * {@link LviItem} implementation that shows when electronic invoices have been activated for a user.
 *
 */
public class ElectronicInvoicesActiveItem implements LviItem<ElectronicInvoicesActiveItem.ElectronicInvoicesActiveViewHolder> {

    /**
     * Set through setStatus. bindViewHolder reads this value directly, so setStatus must run before
     * the first bind.
     */
    private PostpaidModels.ElectronicInvoicesStatus email;
    /**
     * Used by both the modify button and the region-group hint link, and read only at tap time.
     */
    private InvoiceContract.InvoiceView presenter;
    /**
     * May be null; the fallback hint link then does nothing on tap.
     */
    private UriCallback invoiceDetailsHint;

    public ElectronicInvoicesActiveItem(UriCallback invoiceDetailsHint) {
        this.invoiceDetailsHint = invoiceDetailsHint;
    }

    @Override
    public void bindViewHolder(final ElectronicInvoicesActiveViewHolder holder, int position) {

        // setupHint starts each branch with setText before any append, so on a rebound holder the
        // hint is replaced rather than added to.
        setupHint(holder);

        String emailToShow = email.email();

        if(FeatureRules.isHonduras() && !StringUtil.isEmpty(email.additionalEmails())) {
            emailToShow = emailToShow + ", " + email.additionalEmails();
            emailToShow = emailToShow.replace(",", ",\r\n");
        }

        holder.emailView.setText(emailToShow);
        holder.modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackEditEmailInvoice();
                // The listener reads email when tapped, so a setStatus call after binding is still
                // picked up.
                presenter.showListItemStatus(ElectronicInvoicesActiveItem.this, email);
            }
        });
    }

    /**
     * Builds the hint from one gray text span and one blue, non-underlined clickable span. In the
     * Paraguay, Honduras and Colombia group, the link records analytics and calls
     * presenter.showWarning with a fixed key, and setHintSpans decides which span comes first. In
     * every other region, the gray no-chat text always comes first and the link text is itself the
     * address that is sent as a Uri.
     */
    private void setupHint(ElectronicInvoicesActiveViewHolder holder) {
        final Context cxt = holder.hintView.getContext();
        // Without LinkMovementMethod the ClickableSpan would be drawn but taps would not reach its
        // onClick.
        holder.hintView.setMovementMethod(LinkMovementMethod.getInstance());
        if (FeatureRules.isParaguayHondurasColombiaGroup()) {
            Spannable linkSpanPart1 = new SpannableString(cxt.getString(R.string.electronic_invoices_hint_part_1));
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AnalyticsTracker.trackElectronicInvoiceChat();
                    // Redrawing after the tap lets updateDrawState apply the link colour again.
                    widget.invalidate();
                    presenter.showWarning("MI-TIGO-FACTURA-ELECTRONICA");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(cxt, R.color.light_blue));
                    ds.setUnderlineText(false);
                }
            };
            // The span covers the whole string; SPAN_EXCLUSIVE_EXCLUSIVE stops it from spreading
            // over text appended next to it.
            linkSpanPart1.setSpan(clickableSpan, 0, linkSpanPart1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            Spannable ForgroundSpanPart2 = new SpannableString(cxt.getString(R.string.electronic_invoices_hint_part_2));
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(cxt, R.color.gray));
            ForgroundSpanPart2.setSpan(foregroundColorSpan2, 0, ForgroundSpanPart2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setHintSpans(holder.hintView, ForgroundSpanPart2, linkSpanPart1);
        } else {
            String hint = "https://help.example";
            Spannable linkSpan = new SpannableString(hint);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // hint is a non-empty constant, so the only check that matters at run time is
                    // whether the callback is null.
                    if (invoiceDetailsHint != null && !StringUtil.isEmpty(hint)) {
                        invoiceDetailsHint.onUriReceived(Uri.parse(hint));
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(cxt, R.color.light_blue));
                    ds.setUnderlineText(false);
                }
            };

            Spannable forgroundSpan = new SpannableString(cxt.getString(R.string.billing_address_no_chat_text));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(cxt, R.color.gray));
            forgroundSpan.setSpan(foregroundColorSpan, 0, forgroundSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.hintView.setText(forgroundSpan);
            linkSpan.setSpan(clickableSpan, 0, linkSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.hintView.append(linkSpan);
        }
    }

    /**
     * Colombia and El Salvador put the gray text before the link, and the other regions in the
     * group put the link first. setText runs before append, so any earlier content is cleared.
     */
    private void setHintSpans(TextView hintView, Spannable foregroundSpan, Spannable linkSpan) {
        if (FeatureRules.isColombiaOrElSalvador()) {
            hintView.setText(foregroundSpan);
            hintView.append(linkSpan);
        } else {
            hintView.setText(linkSpan);
            hintView.append(foregroundSpan);
        }
    }

    /**
     * Replaces both fields together; later binds and taps use the new pair.
     */
    public void setStatus(InvoiceContract.InvoiceView presenter, PostpaidModels.ElectronicInvoicesStatus email) {
        this.email = email;
        this.presenter = presenter;
    }

    @Override
    public int getType() {
        // Fixed view type for this item.
        return 207;
    }

    /**
     * ViewHolder for this {@link ElectronicInvoicesActiveItem}.
     */
    public static class ElectronicInvoicesActiveViewHolder extends RecyclerView.ViewHolder {

        TextView emailView;
        Button modifyButton;
        TextView hintView;

        public ElectronicInvoicesActiveViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every bind.
            emailView = (TextView) itemView.findViewById(R.id.electronic_invoice_active_email);
            modifyButton = (Button) itemView.findViewById(R.id.electronic_invoice_active_modify_button);
            hintView = (TextView) itemView.findViewById(R.id.electronic_invoice_active_hint);
        }

        /**
         * Inflates without attaching, so RecyclerView can add the view itself.
         */
        public static ElectronicInvoicesActiveViewHolder create(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View electronicInvoicesActiveView = inflater.inflate(R.layout.electronic_invoices_active_card_view, parent, false);
            return new ElectronicInvoicesActiveViewHolder(electronicInvoicesActiveView);
        }

    }
}
