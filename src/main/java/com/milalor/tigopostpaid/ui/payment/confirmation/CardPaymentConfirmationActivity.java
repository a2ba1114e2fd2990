/*
 * Shows a summary of a card payment held in a PaymentSession, lets the user open
 * PaymentEditorActivity to change it, and then moves on to OrderPaymentActivity. The session comes
 * from saved state or the launch intent and is rendered by populateView. Whenever the editor
 * returns RESULT_OK under request code 100, the session is replaced and the view is rendered
 * again. For a stored card that requires a CVN, confirmPayment first shows a dialog. The entered
 * CVN goes into a rebuilt copy of the selected card before order payment starts, and analytics
 * record both the request and the submission.
 */
package com.milalor.tigopostpaid.ui.payment.confirmation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.c.a.c.a_2;
import com.milalor.tigo.payment.ui.confirmation.PaymentConfirmationView;
import com.milalor.tigo.payment.ui.confirmation.ValidateCvvDialog;
import com.milalor.tigo.payment.ui.confirmation.model.PaymentConfirmation;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.CreditCard;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.CreditCardPaymentItem;
import com.milalor.tigopostpaid.ui.BaseActivity;
import com.milalor.tigopostpaid.ui.payment.checkout.CardInfo;
import com.milalor.tigopostpaid.ui.payment.checkout.InvoicePayment;
import com.milalor.tigopostpaid.ui.payment.checkout.PaymentSession;
import com.milalor.tigopostpaid.ui.payment.editor.PaymentEditorActivity;
import com.milalor.tigopostpaid.ui.payment.order.OrderPaymentActivity;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.CurrencyFormatter;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.util.session.SessionState;

import hn.com.tigo.tigoapp.R;

public class CardPaymentConfirmationActivity extends BaseActivity {
  /**
   * Key for the session in the launch extras, the saved state and the editor's result.
   * PaymentEditorActivity uses the same "payment_model" string for its result extra, which is what
   * lets onActivityResult read the edited session back.
   */
  private static String paymentModelKey = "payment_model";

  @BindView(R.id.payment_confirmation_view) PaymentConfirmationView paymentConfirmationView;

  /**
   * Every handler and populateView dereference this without a null check, so the activity must be
   * started through newIntent with a session.
   */
  private PaymentSession paymentModel;

  public static Intent newIntent(Activity callerActivity, PaymentSession paymentModel) {
    final Intent intent = new Intent(callerActivity, CardPaymentConfirmationActivity.class);
    intent.putExtra(paymentModelKey, paymentModel);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.card_payment_confirmation_activity);
    ButterKnife.bind(this);

    // Saved state is checked before the launch extras, so a session edited before recreation is
    // kept; reading the intent would restore the one first passed in.
    if (savedInstanceState != null && savedInstanceState.containsKey(paymentModelKey)) {
      paymentModel = savedInstanceState.getParcelable(paymentModelKey);
    } else {
      Bundle extras = getIntent().getExtras();
      if (extras != null && extras.containsKey(paymentModelKey)) {
        paymentModel = extras.getParcelable(paymentModelKey);
      }
    }

    paymentConfirmationView.setOnClickListener(new PaymentConfirmationView.Listener() {
      @Override
      public void onEditCard() {
        openEditor(PaymentEditorActivity.EditorType.PaymentAmount);
      }

      @Override
      public void onEditAmount() {
        // A NEW_CARD session goes to the field-by-field card editor; any other type goes to the
        // stored-card picker.
        if(paymentModel.getPaymentType()==PaymentSession.PaymentType.NEW_CARD){
          openEditor(PaymentEditorActivity.EditorType.CardDetails);
        }else{
          openEditor(PaymentEditorActivity.EditorType.SavedCards);
        }
      }

      @Override
      public void onSelectCard() {
        openEditor(PaymentEditorActivity.EditorType.CardAdditionalDetails);
      }

      @Override
      public void onCancel() {
        finish();
      }

      @Override
      public void onRecharge() {
        confirmPayment();
      }
    });

    populateView(paymentModel);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the current session, which may have been replaced by editor results, so onCreate can
    // prefer it on recreation.
    outState.putParcelable(paymentModelKey, paymentModel);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A back press in the editor leaves the default RESULT_CANCELED, so the current session is
    // kept; only a successful result under request code 100 replaces it.
    if(resultCode==RESULT_OK && data!=null && requestCode==100){
      paymentModel = data.getParcelableExtra(paymentModelKey);
      populateView(paymentModel);
    }
  }

  @OnClick(R.id.tbar_back_icon) public void onToolBarBackPressed() {
    onBackPressed();
  }

  /**
   * For NEW_CARD the values come from the CardInfo the user typed. For EXISTING_CARD they come
   * from the selected stored card, with the session email as transaction id and an empty masked
   * card. Any other type leaves all four null.
   */
  private void populateView(PaymentSession paymentModel) {
    InvoicePayment payment= paymentModel.getInvoicePayment();
    CardInfo cardInfo = paymentModel.getCardInfo();
    String productName = null, maskedCard = null, transactionId = null;
    a_2 creditCardType = null;
    if(paymentModel.getPaymentType() == PaymentSession.PaymentType.NEW_CARD){
      productName=cardInfo.getCardHolder();
      maskedCard=cardInfo.getCardNumber();
      creditCardType=cardInfo.getCardBrand();
      transactionId=cardInfo.getAlias();
    }else if(paymentModel.getPaymentType() == PaymentSession.PaymentType.EXISTING_CARD){
      // EXISTING_CARD is taken to have a selected card here, unlike confirmPayment, which
      // tolerates a null selection.
      CreditCard selectedCard = paymentModel.getStoredCards().getSelectedCard();
      productName=selectedCard.maskedNumber();
      creditCardType=selectedCard.getCardType();
      transactionId=SessionState.getEmail();
      maskedCard="";
    }

    String amount= CurrencyFormatter.format2(payment.getAmountDecimal());

    PaymentConfirmation.Builder builder=new PaymentConfirmation.Builder()
        .setMaskedCard(SessionState.getHashedAccount())
        .setTransactionDate(amount).setAmount(maskedCard)
        .setProductName(productName)
        .setPaymentType(creditCardType);
    // A transaction id is set only when it is non-empty, so other payment types or an empty email
    // leave the builder's default.
    if(!StringUtil.isEmpty(transactionId)){
      builder.setTransactionId(transactionId);
    }
    paymentConfirmationView.hideOption();
    paymentConfirmationView.setViewModel(builder.build());
  }

  protected void openEditor(PaymentEditorActivity.EditorType editor){
    Intent intent = PaymentEditorActivity.newIntent(this, editor, paymentModel);
    // With FLAG_ACTIVITY_NO_HISTORY the editor is finished as soon as the user navigates away from
    // it, so it never sits on the back stack.
    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    // This request code must match the check in onActivityResult.
    startActivityForResult(intent, 100);
  }

  protected void openOrderPayment() {
    startActivity(OrderPaymentActivity.createIntent(this, paymentModel));
  }

  /**
   * Only an EXISTING_CARD session whose selected card is non-null and requires a CVN goes through
   * the dialog. New cards, stored cards without that requirement, and a null selection go straight
   * to order payment.
   */
  protected void confirmPayment(){
    if(paymentModel.getPaymentType() == PaymentSession.PaymentType.EXISTING_CARD){
      CreditCard selectedCard = paymentModel.getStoredCards().getSelectedCard();
      if(selectedCard!=null && selectedCard.requireCvn()){
        showCvnDialog(selectedCard);
        // The requested event fires once the dialog is shown, whether or not the user then
        // confirms it.
        trackPayment(selectedCard, false);
        return;
      }
    }
    openOrderPayment();
  }

  // region CVV Validation
  private void showCvnDialog(CreditCard creditCard) {
    // Builds the dialog's card view model with the same field mapping as
    // PaymentEditorActivity.toCardViewModel.
    com.milalor.tigo.payment.ui.cardmanagement.model.CardInfo.Builder builder =  new com.milalor.tigo.payment.ui.cardmanagement.model.CardInfo.Builder()
        .setTitle(creditCard.cvn())
        .setCardNumber(creditCard.expirationMonth())
        .setCardHolder(creditCard.expirationYear())
        .setExpirationDate(creditCard.maskedNumber())
        .setCardType(creditCard.getCardType())
        .setSecurityCode(creditCard.token());
    ValidateCvvDialog validateCvvDialog = new ValidateCvvDialog(this, builder.build());
    // Nothing further happens until the dialog reports a CVN through this listener.
    validateCvvDialog.setConfirmListener(cvn -> onCvnEntered(creditCard, cvn));
    validateCvvDialog.show();
  }

  private void onCvnEntered(CreditCard selectedCard, String cvn) {
    // The selected card is swapped for a copy that carries the CVN before order payment starts
    // with this session. The original card is still passed to tracking, which reads only its type.
    paymentModel.getStoredCards().setSelectedCard(withCvn(selectedCard, cvn));
    openOrderPayment();
    trackPayment(selectedCard, true);
  }

  /**
   * Copies token, masked number, the requireCvn flag, type and expiry onto a new card and sets the
   * given CVN. Anything else on CreditCard is left to the builder's default.
   */
  private CreditCard withCvn(CreditCard selectedCard, String cvn) {
    return CreditCard.builder()
        .setCvn(cvn)
        .setToken(selectedCard.token())
        .setMaskedNumber(selectedCard.maskedNumber())
        .setRequireCvn(selectedCard.requireCvn())
        .setType(selectedCard.type())
        .setExpirationMonth(selectedCard.expirationMonth())
        .setExpirationYear(selectedCard.expirationYear())
        .build();
  }
  // endregion

  // region Tracking
  void trackPayment(CreditCard creditCard, boolean submitted) {
    InvoicePayment invoicePayment = paymentModel.getInvoicePayment();
    // When createPaymentItem returns null, both events send an empty string as the item name.
    CreditCardPaymentItem paymentItem = paymentModel.createPaymentItem();

    // submitted selects between the requested event and the submitted event; both send the same
    // item name and card type.
    if (!submitted) {
      AnalyticsTracker.trackCsvRequested(paymentItem == null ? "" : paymentItem.name(), creditCard.type());
    } else {
      AnalyticsTracker.trackCsvSubmitted(paymentItem == null ? "" : paymentItem.name(), creditCard.type());
    }
  }
  // endregion
}
