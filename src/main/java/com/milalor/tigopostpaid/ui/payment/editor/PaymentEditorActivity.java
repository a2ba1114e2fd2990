/*
 * Edits one part of a PaymentSession, chosen by an EditorType, and shows it as a single item in a
 * RecyclerView. The session and type are read from the intent and then removed from it. Each
 * item's callback writes the change into the session and calls returnResult, which sends the whole
 * session back as RESULT_OK and finishes. Editor types with no case in populateList, such as
 * CardAdditionalDetails, show an empty list.
 */
package com.milalor.tigopostpaid.ui.payment.editor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigo.payment.ui.card.model.CardDetails;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.CreditCard;
import com.milalor.tigopostpaid.ui.BaseActivity;
import com.milalor.tigopostpaid.ui.lvi.LviAdapter;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.ui.lvi.payment.EditAmountItem;
import com.milalor.tigopostpaid.ui.lvi.payment.EditCardItem;
import com.milalor.tigopostpaid.ui.lvi.payment.SavedCardsItem;
import com.milalor.tigopostpaid.ui.payment.addcard.AddCardActivity;
import com.milalor.tigopostpaid.ui.payment.checkout.CardInfo;
import com.milalor.tigopostpaid.ui.payment.checkout.InvoicePayment;
import com.milalor.tigopostpaid.ui.payment.checkout.PaymentSession;
import com.milalor.tigopostpaid.ui.payment.checkout.StoredCards;

import hn.com.tigo.tigoapp.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentEditorActivity extends BaseActivity {
  @BindView(R.id.payment_editor_toolbar) TextView mToolbarTitle;
  @BindView(R.id.list_view) RecyclerView mListView;

  private static final String EDITOR_TYPE_KEY = "editor_type_param_key";
  /**
   * Must match the key the confirmation screen reads the result under.
   */
  private static final String PAYMENT_MODEL = "payment_model";

  /**
   * Callbacks change this session in place or replace parts of it before it is returned whole.
   */
  protected PaymentSession paymentModel;
  private EditorType editorType;
  private LviAdapter listAdapter;

  public enum EditorType {
    PaymentAmount,
    CardDetails,
    CardAdditionalDetails,
    SavedCards
  }

  // region Callbacks
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.payment_editor_activity);
    ButterKnife.bind(this);
    // Extras are read before setupList because populateList needs both the session and the editor
    // type.
    readExtras(getIntent());
    setupList();
  }
  // endregion

  // region Views
  @OnClick(R.id.tbar_back_icon) public void onToolBarBackPressed() {
    onBackPressed();
  }
  // endregion

  // region Lists
  private void setupList() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mListView.setLayoutManager(layoutManager);
    // Without a session the list gets a layout manager but no adapter, so it stays empty.
    if (paymentModel != null) {
      populateList();
    }
  }

  private void populateList() {
    // Capacity 1 because each editor type adds at most one item.
    ArrayList<LviItem> lviItems = new ArrayList<>(1);
    switch (editorType) {
      case PaymentAmount:
        addPaymentAmountItem(lviItems);
        break;
      case CardDetails:
        addCardDetailsItem(lviItems);
        break;
      case SavedCards:
        addSavedCardsItems(lviItems);
        break;
      default:
        break;
    }
    listAdapter = new LviAdapter(lviItems);
    mListView.setAdapter(listAdapter);
  }

  private void addPaymentAmountItem(ArrayList<LviItem> lviItems) {
    mToolbarTitle.setText(R.string.confirmation_top_up_amount_header);
    InvoicePayment invoicePayment = paymentModel.getInvoicePayment();
    // The item hands back an InvoicePayment, which replaces the session's invoice payment before
    // returning.
    lviItems.add(new EditAmountItem(invoicePayment, this::applyPaymentAmount));
  }

  private void applyPaymentAmount(InvoicePayment invoicePayment) {
    paymentModel.setInvoicePayment(invoicePayment);
    returnResult();
  }

  private void addCardDetailsItem(ArrayList<LviItem> lviItems) {
    mToolbarTitle.setText(getString(R.string.confirmation_card_number_header));
    CardInfo cardInfo = paymentModel.getCardInfo();

    CardDetails cardDetails = new CardDetails.PaymentCardModelBuilder()
        .setCardNumber(cardInfo.getCardHolder())
        .setCardHolder(cardInfo.getCardNumber())
        .setCardBrand(cardInfo.getCardBrand())
        .setBillingZip(cardInfo.getBillingZip())
        .setExpirationMonth(cardInfo.getExpirationMonth())
        .setExpirationYear(cardInfo.getExpirationYear())
        .setAlias(cardInfo.getAlias())
        .build();

    // The callback holds the session's own CardInfo, so copyFrom updates the very object
    // returnResult sends back.
    lviItems.add(new EditCardItem(cardDetails, cardDetails1 -> applyCardDetails(cardInfo, cardDetails1)));
  }

  private void applyCardDetails(CardInfo cardInfo, CardDetails cardDetails) {
    cardInfo.copyFrom(cardDetails);
    returnResult();
  }

  private void addSavedCardsItems(ArrayList<LviItem> lviItems) {
    mToolbarTitle.setText(getString(R.string.select_saved_cards_toolbar_title));
    StoredCards storedCards = paymentModel.getStoredCards();
    // If the session has no stored cards, no item is added and the list stays empty.
    if (storedCards != null) {
      final List<CreditCard> cards = storedCards.getCards();
      List<com.milalor.tigo.payment.ui.cardmanagement.model.CardInfo> cardInfos = new ArrayList<>(cards.size());
      for (CreditCard card : cards) {
        cardInfos.add(toCardViewModel(card));
      }
      lviItems.add(new SavedCardsItem(cardInfos, toCardViewModel(storedCards.getSelectedCard()), new SavedCardsItem.SavedCardsListener() {
        @Override public void onAddCardSelected() {
          // AddCardActivity is started without expecting a result; when the confirmation screen
          // opened this editor with FLAG_ACTIVITY_NO_HISTORY, leaving for it finishes the editor
          // without RESULT_OK.
          Intent addCardIntent = AddCardActivity.createIntent(PaymentEditorActivity.this, paymentModel, 0);
          startActivity(addCardIntent);
        }

        @Override public void onCardSelected(String token) {
          // The token match ignores case and stops at the first hit. If no card matches, the
          // selection is unchanged but the session is still returned as RESULT_OK.
          for (CreditCard card : cards) {
            if (token.equalsIgnoreCase(card.token())) {
              storedCards.setSelectedCard(card);
              break;
            }
          }

          returnResult();
        }
      }));
    }
  }

  /**
   * Uses the same field mapping as CardPaymentConfirmationActivity.showCvnDialog; the card's token
   * goes into the security-code field.
   */
  private com.milalor.tigo.payment.ui.cardmanagement.model.CardInfo toCardViewModel(CreditCard card) {
    return new com.milalor.tigo.payment.ui.cardmanagement.model.CardInfo.Builder()
        .setTitle(card.cvn())
        .setCardNumber(card.expirationMonth())
        .setCardHolder(card.expirationYear())
        .setCardType(card.getCardType())
        .setExpirationDate(card.maskedNumber())
        .setSecurityCode(card.token())
        .build();
  }
  // endregion

  private void readExtras(Intent intent) {
    if (intent.hasExtra(EDITOR_TYPE_KEY)) {
      // onCreate passes getIntent() in, so this read and the hasExtra check on intent act on the
      // same object.
      editorType = (EditorType) getIntent().getSerializableExtra(EDITOR_TYPE_KEY);
      intent.removeExtra(EDITOR_TYPE_KEY);
    }
    if (intent.hasExtra(PAYMENT_MODEL)) {
      paymentModel = intent.getParcelableExtra(PAYMENT_MODEL);
      intent.removeExtra(PAYMENT_MODEL);
    }
  }

  // region Factory Methods
  public static Intent newIntent(Context from, EditorType editorType, PaymentSession paymentModel) {
    final Intent intent = new Intent(from, PaymentEditorActivity.class);
    // The enum goes in as a Serializable, which readExtras reads back with getSerializableExtra
    // and a cast.
    intent.putExtra(EDITOR_TYPE_KEY, editorType);
    intent.putExtra(PAYMENT_MODEL, paymentModel);
    return intent;
  }
  // endregion

  protected void returnResult() {
    Intent result = new Intent();
    // The result is set before finish so the caller receives RESULT_OK with the session under the
    // shared key.
    result.putExtra(PAYMENT_MODEL, paymentModel);
    setResult(RESULT_OK, result);
    finish();
  }
}
