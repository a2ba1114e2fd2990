/*
 * Holds the currently chosen payment card in memory, in one shared instance, so the choice is lost
 * when the process ends. hasSelected is a plain null check, and clearSelected returns to that
 * empty state.
 */
package com.milalor.tigopostpaid.util;

import com.milalor.tigopostpaid.ui.payment.checkout.CardInfo;

public class PaymentSelection {

  private CardInfo selected;

  private PaymentSelection() {
    // singleton
  }

  public static PaymentSelection getInstance() {
    return PaymentSelection.InstanceHolder.instance;
  }

  public void setSelected(CardInfo selected) {
    this.selected = selected;
  }

  public CardInfo getSelected() {
    return selected;
  }

  public boolean hasSelected() {
    return selected != null;
  }

  public void clearSelected() {
    selected = null;
  }

  private static class InstanceHolder {
    static final PaymentSelection instance = new PaymentSelection();
  }
}
