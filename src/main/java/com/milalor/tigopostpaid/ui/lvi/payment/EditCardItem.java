/*
 * Shows a card-details form, prefilled from an optional card, and on a tap of the success text
 * turns the form's current values into a new CardDetails passed to the listener. Whether the email
 * field is shown depends on the session already holding an email.
 */
package com.milalor.tigopostpaid.ui.lvi.payment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalor.tigo.payment.ui.card.model.CardDetails;
import com.milalor.tigo.payment.ui.addCard.CardDetailsEditView;
import com.milalor.tigopostpaid.util.session.SessionState;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.util.FeatureRules;

import logging.core.Logger;

import hn.com.tigo.tigoapp.R;

public class EditCardItem implements LviItem<EditCardItem.EditCardHolder> {

  private EditCardListener listener;
  private CardDetails card;

  public EditCardItem(CardDetails card, EditCardListener listener) {
    this.listener = listener;
    this.card = card;
  }

  @Override public void bindViewHolder(final EditCardHolder holder, int position) {

    Logger.log("bindViewHolder called");

    // Without a card the form is left as it is rather than cleared.
    if (card != null) {
      holder.detailsView.setCardDetail(card);
    }

    // An email already on the session hides the field; otherwise it is shown, with the
    // FeatureRules.isGuatemalaConsumer flag passed to the view.
    if (SessionState.hasEmail()) {
      holder.detailsView.hideEmailField();
    } else {
      holder.detailsView.showEmailField(FeatureRules.isGuatemalaConsumer());
    }

    holder.successText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        final CardDetailsEditView manager = holder.detailsView;
        // Nothing happens unless a listener is set and the form reports itself valid, so an
        // invalid form gives no callback.
        if (listener != null && manager.isValid()) {
          // This local card shadows the field; the field that prefilled the form is not updated.
          CardDetails card = new CardDetails.PaymentCardModelBuilder()
              .name(manager.getName())
              .cardNumber(manager.getCardNumber())
              .expirationMonth(manager.getExpirationMonth())
              .expirationYear(manager.getExpirationYear())
              .cvv(manager.getCVV())
              .cardType(manager.getCardType())
              .email(manager.getEmail())
              .build();
          listener.onContinueSelected(card);
        }
      }
    });
  }

  /**
   * View type of this row, next to 601 for the amount editor and 602 for saved cards.
   */
  @Override public int getType() {
    return 600;
  }

  public static class EditCardHolder extends RecyclerView.ViewHolder {

    CardDetailsEditView detailsView;
    TextView successText;

    private EditCardHolder(final View view) {
      super(view);

      detailsView = (CardDetailsEditView) view.findViewById(R.id.card_details_edit_view);
      successText = (TextView) view.findViewById(R.id.edit_card_details_success);
    }

    public static EditCardHolder create(ViewGroup parent) {
      final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_lvi_edit_card_details, parent, false);
      return new EditCardHolder(view);
    }
  }

  public interface EditCardListener {

    void onContinueSelected(CardDetails cardDetails);
  }
}
