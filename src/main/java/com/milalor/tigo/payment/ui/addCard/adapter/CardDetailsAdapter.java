/*
 * Wraps one CardDetails value as a list item whose row holds a card edit form and a submit text.
 * Binding prefills the form when a model is present. When the form passes its own check, the
 * submit text builds a fresh CardDetails through the builder from the name, number, type, CVV and
 * expiry fields and passes it to the listener. The view holder's create factory inflates the row
 * layout and finds both views.
 */
package com.milalor.tigo.payment.ui.addCard.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalor.tigo.payment.R;
import com.milalor.tigo.payment.ui.addCard.CardDetailsEditView;
import com.milalor.tigo.payment.ui.editcard.CardDetailsHost;
import com.milalor.tigo.payment.ui.card.model.CardDetails;
import com.milalor.tigo.payment.ui.listitem.ListItem;

public class CardDetailsAdapter implements ListItem<CardDetailsAdapter.CardDetailsViewHolder> {

    CardDetailsHost.Listener listener;
    CardDetails model;

    public CardDetailsAdapter(CardDetails model, CardDetailsHost.Listener listener) {
        this.listener = listener;
        this.model = model;
    }

    @Override
    public void bind(CardDetailsViewHolder viewHolder, int position) {
        f.a.a_2.a("bindViewHolder called");
        // Without a model the form keeps whatever it held before, whether freshly inflated or
        // filled by an earlier bind.
        if (model != null) {
            viewHolder.editView.setCardDetail(model);
        }

        // Replaced on every bind. The fields are read at click time, so the submitted card
        // reflects what the user typed rather than the bound model.
        viewHolder.successText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardDetailsEditView editView = viewHolder.editView;
                // No listener or a failed form check means the click does nothing.
                if (CardDetailsAdapter.this.listener != null && editView.isValid()) {

                    CardDetails model = new CardDetails.PaymentCardModelBuilder()
                            .name(editView.getName())
                            .cardNumber(editView.getCardNumber())
                            .cardType(editView.getCardType())
                            .cvv(editView.getCVV())
                            .expirationMonth(editView.getExpirationMonth())
                            .expirationYear(editView.getExpirationYear())
                            .build();
                    CardDetailsAdapter.this.listener.onSubmit(model);
                }
            }
        });
    }

    @Override
    public int getViewType() {
        // Constant type for this row kind, distinct from the 10201 that
        // AdditionalCardDetailsAdapter returns.
        return 10200;
    }

    public static class CardDetailsViewHolder extends RecyclerView.ViewHolder {
        CardDetailsEditView editView;
        TextView successText;

        private CardDetailsViewHolder(View itemView) {
            super(itemView);
            editView = itemView.findViewById(R.id.card_details_edit_view);
            successText = itemView.findViewById(R.id.edit_card_details_success);
        }

        public static CardDetailsViewHolder create(ViewGroup parent) {
            // Inflated with attachToRoot false so that the RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_card_details_lvi, parent, false);
            return new CardDetailsViewHolder(v);
        }
    }
}
