/*
 * RecyclerView adapter that lists saved cards, with row behaviour chosen by an integer mode fixed
 * at construction. In mode 1, tapping a row stores that card in selectedCard and rebinds every
 * row. In mode 3, rows show neither the toggle nor the action button. In any other mode, the
 * toggle is hidden and action-button clicks go to the CardSelectionListener. A null or empty list
 * is still shown as one placeholder row.
 */
package com.milalor.tigo.payment.ui.cardmanagement;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.c.a.c.a_2;
import com.milalor.tigo.payment.R;
import com.milalor.tigo.payment.ui.cardmanagement.model.CardInfo;

import java.util.List;

public class CardManagementAdapter extends RecyclerView.Adapter<CardManagementAdapter.CardViewHolder> {
    /**
     * May be null. getItemCount and onBindViewHolder treat null the same as an empty list.
     */
    List<CardInfo> cards;
    CardManagementView.CardSelectionListener listener;
    private int mode;
    /**
     * Matched to rows by security code during binding, not by identity.
     */
    CardInfo selectedCard;

    CardManagementAdapter(List<CardInfo> cardStubs, int mode,
                          CardManagementView.CardSelectionListener listener) {
        this.cards = cardStubs;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_management_item_layout, parent, false);
        final CardViewHolder holder = new CardViewHolder(view);

        // Listeners are attached once per holder rather than on each bind, so clicks look up the
        // holder's current adapter position.
        switch (mode) {
            default:
                holder.selectionToggle.setVisibility(View.GONE);
                holder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        // NO_POSITION means the holder no longer maps to an item, so the click is
                        // ignored.
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        CardInfo card = CardManagementAdapter.this.cards.get(adapterPosition);
                        if (card != null && CardManagementAdapter.this.listener != null) {
                            CardManagementAdapter.this.listener.onClick(card);
                        }
                    }
                });
                break;
            case 1:
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        // The size check covers the placeholder row. With an empty list
                        // getItemCount is 1, so position 0 is at least size 0 and the click
                        // returns.
                        if (adapterPosition == RecyclerView.NO_POSITION
                                || cards == null || adapterPosition >= cards.size()) {
                            return;
                        }
                        setSelectedCard(cards.get(adapterPosition));
                    }
                });
                holder.actionButton.setVisibility(View.GONE);
                break;
            case 3:
                holder.selectionToggle.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.GONE);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        // A non-empty list binds the real card and returns. Otherwise the code falls through to
        // the placeholder.
        if (!(cards == null || cards.size() <= 0)) {
            CardInfo cardInfo = cards.get(position);
            a_2 cardType = cardInfo.getCardType();
            switch (cardType) {
                case MASTERCARD:
                    holder.cardTypeIcon.setImageResource(R.drawable.ic_mastercard_icon);
                    break;
                case VISA:
                    holder.cardTypeIcon.setImageResource(R.drawable.ic_visa_icon);
                    break;
                default:
                    holder.cardTypeIcon.setImageResource(R.drawable.ic_wrong_card_details);
                    break;
            }
            holder.cardNumberText.setText(cardInfo.getExpirationDate());
            holder.expirationText.setText(holder.itemView.getContext().getResources()
                    .getString(R.string.card_expire_month_year, cardInfo.getCardNumber(), cardInfo.getCardHolder()));
            if (selectedCard != null) {
                // A row counts as selected when its security code equals the selected card's,
                // ignoring case.
                if (selectedCard.getSecurityCode().equalsIgnoreCase(cardInfo.getSecurityCode())) {
                    holder.selectionToggle.setChecked(true);
                } else {
                    holder.selectionToggle.setChecked(false);
                }
            }
            return;
        }
        // Placeholder for the single row getItemCount reports when there are no cards.
        holder.cardTypeIcon.setImageResource(R.drawable.ic_empty_card_icon);
        holder.cardNumberText.setText(holder.itemView.getContext().getResources().getString(R.string.no_saved_card_yet));
        holder.actionButton.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // For example, a null or empty list gives 1 (the placeholder) and three cards give 3.
        return (this.cards == null || this.cards.size() == 0) ? 1 : cards.size();
    }

    public void setSelectedCard(CardInfo selectedCard) {
        this.selectedCard = selectedCard;
        // A full rebind updates the toggles of both the old and the new selected rows.
        notifyDataSetChanged();
    }

    public CardInfo getSelectedCard() {
        return selectedCard;
    }

    static class CardViewHolder extends RecyclerView.ViewHolder {
        ToggleButton selectionToggle;
        ImageView cardTypeIcon;
        TextView cardNumberText;
        TextView expirationText;
        TextView actionButton;

        CardViewHolder(View itemView) {
            super(itemView);
            selectionToggle = itemView.findViewById(R.id.card_selection_toggle);
            cardTypeIcon = itemView.findViewById(R.id.card_type_icon);
            cardNumberText = itemView.findViewById(R.id.card_number);
            expirationText = itemView.findViewById(R.id.card_expiration);
            actionButton = itemView.findViewById(R.id.action_button);
        }
    }
}
