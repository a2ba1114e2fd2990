/*
 * Holds an int type and, optionally, the list of credit cards that PaymentCardManagementLvi reads
 * when binding. The one-argument constructor leaves the list null.
 */
package com.milalor.tigopostpaid.ui.lvi.cardManagement;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;

import java.util.List;

public class CardManagementState {

    private int type;
    private List<PostpaidModels.CreditCard> cards;


    public CardManagementState(int type) {
        this.type = type;
    }

    public CardManagementState(int type, List<PostpaidModels.CreditCard> cards) {
        this(type);
        this.cards = cards;
    }

    public int getType() {
        return type;
    }

    public List<PostpaidModels.CreditCard> getCards() {
        return cards;
    }


}
