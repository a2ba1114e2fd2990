/*
 * Wraps one AdditionalCardDetails value as a list item whose row holds an edit form and a submit
 * text. Binding prefills the form from the model, if there is one. It also wires the submit text
 * so that a valid form is read back into a new AdditionalCardDetails and handed to the listener.
 * The view holder's create factory inflates the row and looks up both views.
 */
package com.milalor.tigo.payment.ui.addCard.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalor.tigo.payment.R;
import com.milalor.tigo.payment.ui.addCard.AdditionalCardDetailsEditView;
import com.milalor.tigo.payment.ui.editcard.AdditionalCardDetailsHost;
import com.milalor.tigo.payment.ui.editcard.model.AdditionalCardDetails;
import com.milalor.tigo.payment.ui.listitem.ListItem;

public class AdditionalCardDetailsAdapter implements ListItem<AdditionalCardDetailsAdapter.AdditionalCardDetailsViewHolder> {

  private AdditionalCardDetails model;
  protected AdditionalCardDetailsHost.Listener listener;

  public AdditionalCardDetailsAdapter(AdditionalCardDetails model, AdditionalCardDetailsHost.Listener listener) {
    this.model = model;
    this.listener = listener;
  }

  @Override
  public void bind(AdditionalCardDetailsViewHolder viewHolder, int position) {
    // A null model leaves the form as it was, freshly inflated or filled by an earlier bind, since
    // nothing clears it here.
    if (model != null) {
      viewHolder.editView.setEditTextValue(model);
    }

    // The click listener is set anew on every bind, replacing any listener from an earlier bind of
    // the same holder.
    viewHolder.successText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AdditionalCardDetailsEditView editView = viewHolder.editView;
        // Nothing is sent when there is no listener or the form fails its own check, and a submit
        // never updates the stored model.
        if (AdditionalCardDetailsAdapter.this.listener != null && editView.isValid()) {
          AdditionalCardDetails model = new AdditionalCardDetails(
              editView.getInvoiceName(),
              editView.getNit(),
              editView.getAddress()
          );
          AdditionalCardDetailsAdapter.this.listener.onSubmit(model);
        }
      }
    });
  }

  @Override
  public int getViewType() {
    // Fixed type constant for this row kind; it differs from the 10200 that CardDetailsAdapter
    // returns.
    return 10201;
  }

  public static class AdditionalCardDetailsViewHolder extends RecyclerView.ViewHolder {
    AdditionalCardDetailsEditView editView;
    TextView successText;

    private AdditionalCardDetailsViewHolder(View itemView) {
      super(itemView);

      editView = itemView.findViewById(R.id.card_additional_details_view);
      successText = itemView.findViewById(R.id.edit_card_details_success);
    }

    public static AdditionalCardDetailsViewHolder create(ViewGroup parent) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_additional_card_details_lvi, parent, false);
      return new AdditionalCardDetailsViewHolder(v);
    }
  }
}
