/*
 * Lists the user's saved cards in a card-management view with one preselected, and reports either
 * a request to add a card or the chosen card. The selection is read back from the view when
 * continue is pressed, so it reflects what the user picked, not the card given at construction.
 */
package com.milalor.tigopostpaid.ui.lvi.payment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalor.tigo.payment.ui.cardmanagement.CardManagementView;
import com.milalor.tigo.payment.ui.cardmanagement.model.CardInfo;
import com.milalor.tigopostpaid.ui.lvi.LviItem;

import hn.com.tigo.tigoapp.R;

import java.util.List;

public class SavedCardsItem implements LviItem<SavedCardsItem.SavedCardsHolder> {

  private List<CardInfo> card;
  private CardInfo selectedCard;
  /**
   * Package-private and checked for null at each click.
   */
  SavedCardsListener listener;

  public SavedCardsItem(List<CardInfo> card, CardInfo selectedCard, SavedCardsListener listener) {
    this.card = card;
    this.selectedCard = selectedCard;
    this.listener = listener;
  }

  @Override public void bindViewHolder(final SavedCardsHolder holder, int position) {
    // The click listener passed here forwards the view's add-card action to onAddCardSelected; the
    // last argument is passed as null.
    holder.cardView.setCards(1, card, new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (listener != null) {
          listener.onAddCardSelected();
        }
      }
    }, null);
    // Preselects the given card after the list has been set.
    holder.cardView.setSelectedCreditCard(selectedCard);

    holder.continueButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (listener != null) {

          CardInfo selected = holder.cardView.getSelectedCreditCard();
          // With nothing selected continue does nothing; otherwise the selected card's security
          // code is what reaches onCardSelected, whose parameter is named cardToken.
          if (selected != null) {
            listener.onCardSelected(selected.getSecurityCode());
          }
        }
      }
    });
  }

  @Override public int getType() {
    return 602;
  }

  public static class SavedCardsHolder extends RecyclerView.ViewHolder {

    CardManagementView cardView;
    TextView continueButton;

    private SavedCardsHolder(final View view) {
      super(view);

      cardView = (CardManagementView) view.findViewById(R.id.card_management_view);
      continueButton = (TextView) view.findViewById(R.id.select_card_continue);
    }

    public static SavedCardsHolder create(ViewGroup parent) {
      final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_lvi_saved_cards, parent, false);
      return new SavedCardsHolder(view);
    }
  }

  public interface SavedCardsListener {

    void onAddCardSelected();

    void onCardSelected(String cardToken);
  }
}
