/*
 * A list item holding an email form for electronic invoices. The field starts with the saved
 * invoice email, or with the session email when none is saved. setStatus must supply the presenter
 * and status before the first bind, and setEditing before a bind makes the form visible in place
 * of the loading view. Cancel hands the status back to the presenter, which removes the item when
 * invoices are already enabled and updates it otherwise. OK checks the address, shows the loading
 * view and passes the typed email to presenter.showTitle.
 */
package com.milalor.tigopostpaid.ui.lvi.invoices;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.billing.InvoiceContract;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.util.session.SessionState;

import hn.com.tigo.tigoapp.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@link LviItem} implementation where a user can edit the values for receiving invoices electronically.
 *
 */
public class ElectronicInvoicesEditItem implements LviItem<ElectronicInvoicesEditItem.ElectronicInvoicesEditViewHolder> {

    /**
     * Only ever set to true, through setEditing; nothing in this class turns it back off.
     */
    boolean editing = false;
    InvoiceContract.InvoiceView presenter;
    private PostpaidModels.ElectronicInvoicesStatus status;

    @Override
    public void bindViewHolder(final ElectronicInvoicesEditViewHolder holder, int position) {

        // When editing is false, the views keep whatever visibility the layout or an earlier bind
        // gave them.
        if (editing) {
            holder.loadingView.setVisibility(View.GONE);
            holder.editLayout.setVisibility(View.VISIBLE);
        }

        final String oldEmail = status.email();

        // A null or empty saved email falls back to the session email.
        if (StringUtil.isEmpty(oldEmail)) {
            holder.emailField.setText(SessionState.getEmail());
        } else {
            holder.emailField.setText(oldEmail);
        }

        holder.cancelButton.setOnClickListener(view -> onCancelClick(view));

        holder.okButton.setOnClickListener(view -> onSubmitClick(holder, view));
    }

    /**
     * Picks the presenter call by current state: enabled invoices remove this item, and otherwise
     * the item is updated with the same status.
     */
    private void onCancelClick(View view) {
        if (status.electronicInvoicesEnabled())
        {
            presenter.removeListItemStatus(ElectronicInvoicesEditItem.this, status);
        } else
        {
            presenter.updateListItemStatus(this, status);
        }
    }

    private void onSubmitClick(ElectronicInvoicesEditViewHolder holder, View view) {
        // The checks short-circuit in order: non-null text, then non-empty text, then the regex.
        // If any check fails, the else branch calls presenter.openInvoiceDetail instead.
        if (holder.emailField.getText() != null && !StringUtil.isEmpty(holder.emailField.getText().toString()) && isValidEmail(holder.emailField.getText().toString())) {
            if (status.electronicInvoicesEnabled()) {
                AnalyticsTracker.trackModifyInvoiceMethod();
            } else {
                AnalyticsTracker.trackSetupElectronicInvoice("Submit Email");
            }
            holder.loadingView.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike GONE, keeps the form's space in the layout while the loading view
            // shows.
            holder.editLayout.setVisibility(View.INVISIBLE);
            presenter.showTitle(holder.emailField.getText().toString());
        } else {
            presenter.openInvoiceDetail();
        }
    }

    private boolean isValidEmail(String email) {
        String EMAIL_PATTERN = "^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Must run before bindViewHolder, which reads status.email() straight away.
     */
    public void setStatus(InvoiceContract.InvoiceView presenter, PostpaidModels.ElectronicInvoicesStatus status) {
        this.status = status;
        this.presenter = presenter;
    }

    /**
     * Affects only binds that come after it.
     */
    public void setEditing() {
        editing = true;
    }

    @Override
    public int getType() {
        // Fixed view type for this item.
        return 206;
    }

    /**
     * The {@link android.support.v7.widget.RecyclerView.ViewHolder} for {@link ElectronicInvoicesEditItem}.
     */
    public static class ElectronicInvoicesEditViewHolder extends RecyclerView.ViewHolder {

        EditText emailField;
        Button okButton;
        Button cancelButton;
        LinearLayout loadingView;
        LinearLayout editLayout;

        public ElectronicInvoicesEditViewHolder(View itemView) {
            super(itemView);
            emailField = (EditText) itemView.findViewById(R.id.electronic_invoices_email_field);
            okButton = (Button) itemView.findViewById(R.id.electronic_invoice_ok_button);
            cancelButton = (Button) itemView.findViewById(R.id.electronic_invoice_cancel_button);
            loadingView = (LinearLayout) itemView.findViewById(R.id.submit_email_loading_view);
            editLayout = (LinearLayout) itemView.findViewById(R.id.electronic_invoice_edit_layout);
        }

        /**
         * Inflates without attaching; RecyclerView adds the view.
         */
        public static ElectronicInvoicesEditViewHolder create(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View electronicInvoicesView = inflater.inflate(R.layout.electronic_invoices_edit_card_view, parent, false);
            return new ElectronicInvoicesEditViewHolder(electronicInvoicesView);
        }

    }
}
