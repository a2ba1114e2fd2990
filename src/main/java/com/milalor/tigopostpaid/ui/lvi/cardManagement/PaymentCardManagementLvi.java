/*
 * Renders a list item that either shows the user's saved payment cards in a CardManagementView or
 * hides that view, depending on the CardManagementState passed to setState. When the state type is
 * 1, the state's CreditCard models are converted one by one into CardInfo objects. They are then
 * handed to the view together with the click and card-selection listeners given to the
 * constructor. ButterKnife fills the ViewHolder's view field.
 */
package com.milalor.tigopostpaid.ui.lvi.cardManagement;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigo.payment.ui.cardmanagement.CardManagementView;
import com.milalor.tigo.payment.ui.cardmanagement.model.CardInfo;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.lvi.LviItem;

import hn.com.tigo.tigoapp.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentCardManagementLvi implements LviItem<PaymentCardManagementLvi.ViewHolder> {


    private CardManagementState state;
    private View.OnClickListener clickListener;
    private CardManagementView.CardSelectionListener cardListener;

    public PaymentCardManagementLvi(View.OnClickListener itemClickListener,
                                    CardManagementView.CardSelectionListener cardSelectionListener) {
        clickListener = itemClickListener;
        cardListener = cardSelectionListener;
    }

    @Override
    public void bindViewHolder(ViewHolder vh, int position) {
        // setState must be called before binding, or state is null here. Types 0, 2 and 3 all hide
        // the view; any value other than 0 to 3 leaves whatever visibility the recycled holder
        // already had.
        switch (state.getType()) {
            case 0:
            case 2:
                hideCardEmpty(vh);
                break;
            case 1:
                // Type 1 needs a state built with a non-null card list, because toCardItems calls
                // cards.size().
                showCards(vh, position);
                break;
            case 3:
                hideCard(vh);
                break;
        }
    }

    public void setState(CardManagementState state) {
        this.state = state;
    }

    private void hideCard(ViewHolder vh) {
        vh.cardManagementView.setVisibility(View.GONE);
    }

    private void hideCardEmpty(ViewHolder vh) {
        vh.cardManagementView.setVisibility(View.GONE);
    }

    private void showCards(ViewHolder vh, int position) {
        vh.cardManagementView.setVisibility(View.VISIBLE);
        vh.cardManagementView.setCards(3, toCardItems(state.getCards()), clickListener, cardListener);
    }

    private List<CardInfo> toCardItems(List<PostpaidModels.CreditCard> cards) {
        // The result keeps the input order, and an empty input gives an empty list.
        final List<CardInfo> cardInfos = new ArrayList<>(cards.size());
        for (PostpaidModels.CreditCard card : cards) {
            cardInfos.add(toCardItem(card));
        }
        return cardInfos;
    }

    private CardInfo toCardItem(PostpaidModels.CreditCard creditCard) {
        return new CardInfo.Builder()
                .setTitle(creditCard.cvn())
                .setCardNumber(creditCard.expirationMonth())
                .setCardHolder(creditCard.expirationYear())
                .setCardType(creditCard.getCardType())
                .setExpirationDate(creditCard.maskedNumber())
                .setSecurityCode(creditCard.token())
                .build();
    }

    @Override
    public int getType() {
        return 201;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_management_view)
        CardManagementView cardManagementView;

        /**
         * Private, so holders are created only through create().
         */
        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public static ViewHolder create(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_management_lvi, parent, false);
            return new ViewHolder(v);
        }
    }
}
