/*
 * Vertical container showing the saved-card list above one bottom action line. Each setCards call
 * builds a fresh adapter and restyles the action line by card count and mode. Selection reads and
 * writes go through that adapter: before setCards has run, the getter returns null and the setter
 * does nothing.
 */
package com.milalor.tigo.payment.ui.cardmanagement;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalor.tigo.payment.R;
import com.milalor.tigo.payment.ui.cardmanagement.model.CardInfo;

import java.util.List;

public class CardManagementView extends LinearLayout {

    private RecyclerView cardList;
    private TextView actionButton;
    private CardManagementAdapter adapter;

    public CardManagementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardManagementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.card_management_view_layout, this);
        setOrientation(LinearLayout.VERTICAL);

        cardList = findViewById(R.id.card_list);
        actionButton = findViewById(R.id.card_management_bottom_action);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cardList.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the list does not take part in a parent's nested scrolling.
        cardList.setFocusable(false);
        cardList.setNestedScrollingEnabled(false);
    }

    public void setCards(int mode, List<CardInfo> cards, View.OnClickListener clickListener, CardSelectionListener listener) {
        // Replaces any earlier adapter, so a previous selection is dropped.
        adapter = new CardManagementAdapter(cards, mode, listener);
        cardList.setAdapter(adapter);

        Resources res = getContext().getResources();
        // Three or more saved cards: the action line becomes a gray limit notice without a click
        // listener.
        if (cards.size() >= 3) {
            actionButton.setText(res.getString(R.string.number_of_saved_cards_is_up_to_3));
            actionButton.setTextColor(res.getColor(R.color.gray));
            actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            actionButton.setOnClickListener(null);
        } else {
            actionButton.setText(res.getString(actionLabelFor(mode)));
            actionButton.setTextColor(res.getColor(R.color.light_blue));
            actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Bold is set only in this branch. The limit branch leaves the typeface unchanged.
            actionButton.setTypeface(Typeface.DEFAULT_BOLD);
            actionButton.setOnClickListener(clickListener);
        }

    }

    /**
     * Uses the same mode numbers as the adapter. Any mode other than 1 or 3 gets the add-card
     * label.
     */
    private int actionLabelFor(int mode) {
        switch (mode) {
            case 1:
                return R.string.use_another_card;
            case 3:
                return R.string.card_management;
            default:
                return R.string.add_card;
        }
    }

    public CardInfo getSelectedCreditCard() {
        return adapter == null ? null : adapter.getSelectedCard();
    }

    public void setSelectedCreditCard(CardInfo card) {
        if (adapter != null) {
            adapter.setSelectedCard(card);
        }
    }

    /**
     * Receives the row's card when its action button is clicked in the adapter's default mode.
     */
    public interface CardSelectionListener {
        void onClick(CardInfo card);
    }

}
