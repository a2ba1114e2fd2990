/*
 * Holds the customer's saved credit cards for checkout in expiry order and remembers which card is
 * selected. The constructor sorts the given list in place with ExpiryComparator. getSelectedCard
 * falls back to the first card, which is the earliest to expire, when nothing was chosen. The card
 * list and the selection are written to a Parcel and read back in the same order.
 */
package com.milalor.tigopostpaid.ui.payment.checkout;

import android.os.Parcel;
import android.os.Parcelable;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StoredCards implements Parcelable {
  private List<PostpaidModels.CreditCard> cards;
  private PostpaidModels.CreditCard selectedCard;

  public StoredCards(List<PostpaidModels.CreditCard> cards) {
    this.cards = cards;
    // Sorting changes the caller's own list. A null list throws NullPointerException, and with two
    // or more cards every expiry string must parse as an integer.
    Collections.sort(cards, new ExpiryComparator());
  }

  protected StoredCards(Parcel in) {
    // cards is always null at this point because the field has no initializer, so a fresh list is
    // created for readList to fill. The list comes back in the sorted order it was written.
    if (cards == null) {
      cards = new ArrayList<>();
    }
    in.readList(cards, PostpaidModels.CreditCard.class.getClassLoader());
    selectedCard = in.readParcelable(PostpaidModels.CreditCard.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeList(cards);
    dest.writeParcelable(selectedCard, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public List<PostpaidModels.CreditCard> getCards() {
    return cards;
  }

  public PostpaidModels.CreditCard getSelectedCard() {
    // With no explicit selection, the first card is chosen and remembered for later calls. An
    // empty list throws IndexOutOfBoundsException.
    if (selectedCard == null) {
      selectedCard = cards.get(0);
    }
    return selectedCard;
  }

  public void setSelectedCard(PostpaidModels.CreditCard selectedCard) {
    this.selectedCard = selectedCard;
  }

  public int getCardCount() {
    return cards == null ? 0 : cards.size();
  }

  public static final Creator<StoredCards> CREATOR = new Creator<StoredCards>() {
    @Override
    public StoredCards createFromParcel(Parcel in) {
      return new StoredCards(in);
    }

    @Override
    public StoredCards[] newArray(int size) {
      return new StoredCards[size];
    }
  };

  // Orders cards by expiration year, then by expiration month.
  static class ExpiryComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
      return compareExpiry((PostpaidModels.CreditCard) lhs, (PostpaidModels.CreditCard) rhs);
    }

    /**
     * Sorts in ascending order. Years 27 and 26 give 1, so the year-26 card sorts first. When the
     * years are equal, months decide: months 03 and 07 give -4.
     */
    public int compareExpiry(PostpaidModels.CreditCard left, PostpaidModels.CreditCard right) {
      int leftExpiryYear = Integer.parseInt(left.expirationYear());
      int rightExpiryYear = Integer.parseInt(right.expirationYear());
      int yearResult = leftExpiryYear - rightExpiryYear;
      if (yearResult == 0) {
        int leftExpiryMonth = Integer.parseInt(left.expirationMonth());
        int rightExpiryMonth = Integer.parseInt(right.expirationMonth());
        return leftExpiryMonth - rightExpiryMonth;
      }
      return yearResult;
    }
  }
}
