/*
 * Lets the user enter card details and either attach the card to a payment session or save it for
 * later use, depending on the launch mode passed in the intent. In mode 0 a valid card is placed
 * on the PaymentSession and the card payment confirmation screen is opened. In mode 1 the card is
 * sent to the presenter after a device fingerprint attempt, and the activity returns the resulting
 * id to its caller. The presenter is created in onCreate, and onStart and onStop bracket the
 * window in which its save requests stay subscribed. Analytics events record views, field focus,
 * validation errors, completion and cancellation.
 */
package com.milalor.tigopostpaid.ui.payment.addcard;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigo.payment.ui.addCard.CardDetailsEditView;
import com.milalor.tigo.payment.ui.addCard.model.CardDetailsData;
import com.milalor.tigopostpaid.AccountProvider;
import com.milalor.tigopostpaid.ui.BaseActivity;
import com.milalor.tigopostpaid.ui.payment.checkout.CardInfo;
import com.milalor.tigopostpaid.ui.payment.checkout.InvoicePayment;
import com.milalor.tigopostpaid.ui.payment.checkout.PaymentSession;
import com.milalor.tigopostpaid.ui.payment.confirmation.CardPaymentConfirmationActivity;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.FeatureRules;
import com.milalor.tigopostpaid.util.FraudProfiler;
import com.milalor.tigopostpaid.util.PaymentSelection;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.util.session.SessionState;

import hn.com.tigo.tigoapp.R;

public class AddCardActivity extends BaseActivity implements AddCardContract.AddCardView {

    /**
     * Extra keys shared by createIntent and readExtras; if the launch mode extra is absent,
     * launchMode keeps its default of 0.
     */
    private static String PAYMENT_MODEL_EXTRA = "payment_model";
    private static String LAUNCH_MODE_EXTRA = "launch_mode";

    @BindView(R.id.card_edit_view)
    CardDetailsEditView cardDetailsEditView;

    @BindView(R.id.save_card_selection)
    CheckBox saveCardCheckbox;

    @BindView(R.id.confirm)
    TextView confirmButton;

    @BindView(R.id.add_card_layout_title)
    TextView layoutTitle;

    private Dialog progressDialog;

    /**
     * Stays null when the intent carried no payment model; mode 0 then cannot complete because
     * savePaymentAndFinish does nothing without it.
     */
    private PaymentSession paymentModel;
    private int launchMode;

    /**
     * Last value reported by the field delegate; it is used only for analytics, and each tracker
     * sends an empty string while it is null.
     */
    private com.c.a.c.a_2 selectedCardType;

    private AddCardContract.AddCardPresenter presenter;

    /**
     * The payment model extra is added only when non-null, so a null model leaves paymentModel
     * null after readExtras.
     */
    public static Intent createIntent(Context context, PaymentSession paymentModel, int launchMode) {
        Intent intent = new Intent(context, AddCardActivity.class);
        if (paymentModel != null)
            intent.putExtra(PAYMENT_MODEL_EXTRA, paymentModel);
        intent.putExtra(LAUNCH_MODE_EXTRA, launchMode);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_card_layout);
        ButterKnife.bind(this);
        // The presenter constructor calls setPresenter on this view, so the presenter field is set
        // before onStart uses it.
        new AddCardPresenterImpl(this, AccountProvider.getPostpaidAccount());
        // Must run before the switch below, which depends on launchMode.
        readExtras(getIntent());

        // A launch mode other than 0 or 1 leaves the layout's default texts and visibility
        // untouched.
        switch (launchMode) {
            // card entered as part of a payment
            case 0:
                confirmButton.setText(R.string.lib_common_continue_caps);
                // The save checkbox is offered only when the session has an email, and in that
                // case the email field is hidden; without one, whether email is required comes
                // from FeatureRules.
                saveCardCheckbox.setVisibility(SessionState.hasEmail() ? View.VISIBLE : View.GONE);
                if (SessionState.hasEmail()) {
                    cardDetailsEditView.hideEmail();
                } else {
                    cardDetailsEditView.setEmailRequired(FeatureRules.isGuatemalaConsumer());
                }

                break;
            // card only saved for later use
            case 1:
                confirmButton.setText(R.string.save_new_card_continue_button);
                layoutTitle.setText(R.string.save_card_header);
                saveCardCheckbox.setVisibility(View.GONE);
                cardDetailsEditView.hideEmail();
                break;
        }

        // Runs after the mode setup; it fills in the session's name and email only when no card is
        // waiting in PaymentSelection.
        prefillCardDetails();

        setupListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Creates a fresh subscription set on every start; onStop unsubscribes it, so a save only
        // delivers its result while the activity is started.
        presenter.onAccept();

        // A card chosen elsewhere is saved straight away; prefillSavedCard clears the selection so
        // a later restart does not save it again.
        if (PaymentSelection.getInstance().hasSelected()) {
            prefillSavedCard();
        }

        if (paymentModel != null && paymentModel.getInvoicePayment() != null) {
            AnalyticsTracker.trackPaymentMethodViewed(paymentModel.getInvoicePayment().getAmount());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onDecline();
    }

    @Override
    public void onBackPressed() {
        // Tracking runs after the default back handling and reads the email still present in the
        // card view.
        super.onBackPressed();
        trackCancel();
    }

    private void prefillSavedCard() {
        saveCardWithFingerprint(PaymentSelection.getInstance().getSelected());
        PaymentSelection.getInstance().clearSelected();
    }

    @Override
    public void onCardSaved(String cardId) {
        dismissProgress();
        Intent intent = new Intent();
        intent.putExtra("save_card_param_key", cardId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSaveError() {
        dismissProgress();
        Toast.makeText(this, R.string.error_please_try_again, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setPresenter(AddCardContract.AddCardPresenter presenter) {
        this.presenter = presenter;
    }

    private void readExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey(PAYMENT_MODEL_EXTRA)) {
                paymentModel = extras.getParcelable(PAYMENT_MODEL_EXTRA);
            }
            if (extras.containsKey(LAUNCH_MODE_EXTRA))
                launchMode = extras.getInt(LAUNCH_MODE_EXTRA);
        }
    }

    private void setupListeners() {

        // Only two of the delegate's four callbacks act: the a_2 overload stores the value through
        // setCardType, and the String overload tracks field focus.
        cardDetailsEditView.setCreditCardFieldDelegate(new com.c.a.b.a_2() {
            @Override
            public void a(com.c.a.a.b_2 creditCardField) {

            }

            @Override
            public void a(com.c.a.c.a_2 cardType) {
                setCardType(cardType);
            }

            @Override
            public void a(EditText editText) {

            }

            @Override
            public void a(String s) {
                trackCardFieldFocus();
            }
        });

        cardDetailsEditView.setValidationListener(new CardDetailsEditView.CardValidationListener() {
            @Override
            public void onValidationSuccess() {

            }

            @Override
            public void onValidationError(int field) {
                // Codes outside 0 to 4 leave the name empty; for example, code 3 is reported as
                // "CVV".
                String fieldName = "";
                switch (field) {
                    case 0:
                        fieldName = "Name";
                        break;
                    case 1:
                        fieldName = "Card Number";
                        break;
                    case 2:
                        fieldName = "Expiration Date";
                        break;
                    case 3:
                        fieldName = "CVV";
                        break;
                    case 4:
                        fieldName = "Email";
                }
                AnalyticsTracker.trackCardSubmittedError(fieldName);
            }
        });

    }

    @OnClick(R.id.cancel)
    public void onCancelButtonClicked() {
        onBackPressed();
    }

    @OnClick(R.id.confirm)
    public void onConfirmButtonClicked() {
        // When validation fails nothing else happens here, and the validation listener reports the
        // failing field.
        if (cardDetailsEditView.validate()) {
            CardDetailsData cardDetails = new CardDetailsData(cardDetailsEditView, null);

            CardInfo cardInfo = new CardInfo(cardDetails);
            // The checkbox state is read even when the box is hidden, as it always is in mode 1.
            cardInfo.setSaved(saveCardCheckbox.isChecked());

            // Mode 0 hands off to the confirmation screen, and mode 1 saves the card directly; any
            // other mode ignores the click.
            switch (launchMode) {
                case 0:
                    savePaymentAndFinish(cardInfo, cardDetails);
                    break;
                case 1:
                    saveCardWithFingerprint(cardInfo);
                    break;
            }
        }
    }

    private void savePaymentAndFinish(CardInfo cardInfo, CardDetailsData cardDetails) {
        // Without a payment model the click does nothing and the screen stays open.
        if (paymentModel != null) {
            paymentModel.selectNewCard(cardInfo);
            startActivity(CardPaymentConfirmationActivity.newIntent(this, paymentModel));

            trackSave(cardDetails);

            // Finishes after starting the confirmation screen, so back from there does not return
            // to this form.
            finish();
        }
    }

    private void saveCardWithFingerprint(final CardInfo cardInfo) {
        // The progress dialog opened here is closed only by onCardSaved or onSaveError.
        showProgress();
        // Both outcomes continue with the save; a profiling error only means the device id is sent
        // as null.
        FraudProfiler.getInstance().startProfile(null, new FraudProfiler.ProfileCallback() {
            @Override
            public void onSuccess(String deviceId) {
                f.a.a_2.a("Saving card with device fingerprint");
                savePaymentWithFingerprint(cardInfo, deviceId);
            }

            @Override
            public void onError() {
                f.a.a_2.a("Saving card without without device fingerprint");
                savePaymentWithFingerprint(cardInfo, null);
            }
        });
    }

    void savePaymentWithFingerprint(CardInfo cardInfo, String deviceId) {
        presenter.savePayment(cardInfo, deviceId);
    }

    protected void showProgress() {
        // Each call replaces the stored dialog reference, and the dialog message is empty.
        progressDialog = ProgressDialog.show(this, getString(R.string.save_card_header), "");
    }

    private void dismissProgress() {
        // Guards against a dialog that was never shown or has already been closed.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @OnClick(R.id.tbar_back_icon)
    public void onToolBarBackPressed() {
        onBackPressed();
    }

    private void prefillCardDetails() {
        if (!PaymentSelection.getInstance().hasSelected()) {
            if (SessionState.hasEmail()) {
                // Supplies only the session's name and email; the card number and CVV are null and
                // the expiry month and year are 0.
                CardDetailsEditView.CardDetailsProvider provider = new CardDetailsEditView.CardDetailsProvider() {
                    @Override
                    public String getName() {
                        return SessionState.getUserName();
                    }

                    @Override
                    public String getEmail() {
                        return SessionState.getEmail();
                    }

                    @Override
                    public String getCardNumber() {
                        return null;
                    }

                    @Override
                    public int getExpirationMonth() {
                        return 0;
                    }

                    @Override
                    public int getExpirationYear() {
                        return 0;
                    }

                    @Override
                    public String getCvv() {
                        return null;
                    }
                };

                cardDetailsEditView.setCardDetail(provider);
            }
        }
    }

    void setCardType(com.c.a.c.a_2 cardType) {
        this.selectedCardType = cardType;
    }

    /**
     * In mode 0, nothing is tracked without a paymentModel; its invoice payment must be non-null.
     */
    void trackCardFieldFocus() {
        if (launchMode == 0 && paymentModel != null) {
            String amount = paymentModel.getInvoicePayment().getAmount();
            String cardType = selectedCardType == null ? "" : selectedCardType.name();
            AnalyticsTracker.trackPaymentCardNumberEntered(amount, cardType, true);
        }
    }

    private void trackSave(CardDetailsData cardDetails) {
        // No null check on paymentModel here, because the only caller, savePaymentAndFinish, runs
        // it only when the model is non-null.
        if (launchMode == 0) {
            String amount = paymentModel.getInvoicePayment().getAmount();
            String cardType = selectedCardType == null ? "" : selectedCardType.name();
            // The last argument is true when an email was entered.
            AnalyticsTracker.trackPaymentMethodCompleted(amount, cardType, !StringUtil.isEmpty(cardDetails.getEmail()));
        }
    }

    private void trackCancel() {
        // Like trackCardFieldFocus, this one checks paymentModel for null, because back can be
        // pressed in any state.
        if (launchMode == 0 && paymentModel != null) {
            InvoicePayment payment = paymentModel.getInvoicePayment();
            // A null email is sent as an empty string and counts as no email.
            String email = cardDetailsEditView.getEmail();
            String amount = payment.getAmount();
            String cardType = selectedCardType == null ? "" : selectedCardType.name();

            AnalyticsTracker.trackPaymentMethodCancelled(amount,
                    cardType,
                    !StringUtil.isEmpty(email),
                    email == null ? "" : email);
        }
    }
}
