/*
 * Shows the postpaid account's saved payment cards and lets the user add or delete them, or shows
 * an email-login prompt instead when the session has no email. onCreate builds a
 * CardManagementPresenter that registers itself through setPresenter. onStart opens the
 * presenter's subscriptions with onAccept before any fetch, and onStop closes them with onDecline.
 * Fetched cards arrive through showCards, are kept in creditCards and are converted to CardInfo
 * items for CardManagementView. A delete passes through a confirm dialog, a loading dialog and the
 * presenter, and ends in removeCard or showDeleteError. A pending PaymentSelection leads either to
 * the add-card screen or to a pending-card banner.
 */
package com.milalor.tigopostpaid.ui.payment.cardManagement;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigo.payment.screenshot.MaskUtil;
import com.milalor.tigo.payment.ui.bannerNotification.BannerNotification;
import com.milalor.tigo.payment.ui.bannerNotification.BannerViewModel;
import com.milalor.tigo.payment.ui.cardmanagement.CardManagementView;
import com.milalor.tigo.payment.ui.cardmanagement.model.CardInfo;
import com.milalor.tigopostpaid.AccountProvider;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.AppLinkActivity;
import com.milalor.tigopostpaid.ui.BaseActivity;
import com.milalor.tigopostpaid.ui.JuvoDialog;
import com.milalor.tigopostpaid.ui.home.HomeActivity;
import com.milalor.tigopostpaid.ui.payment.addcard.AddCardActivity;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.PaymentSelection;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.util.session.SessionState;

import hn.com.tigo.tigoapp.R;

import java.util.ArrayList;
import java.util.List;

public class CardManagementActivity extends BaseActivity implements CardManagementContract.CardsView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.fetch_saved_cards_error)
    BannerNotification mPlanErrorBanner;
    @BindView(R.id.banner_notification_view)
    BannerNotification mBannerNotificationView;
    @BindView(R.id.email_login_container)
    LinearLayout mEmailLoginLayoutContainer;
    @BindView(R.id.email_login_title)
    TextView mEmailLoginTitle;
    @BindView(R.id.email_login_button)
    TextView mEmailLoginButton;
    @BindView(R.id.card_management_container)
    LinearLayout mCardManagementContainer;
    @BindView(R.id.card_management_view)
    CardManagementView mCardManagementView;

    /**
     * Filled by the presenter's constructor through setPresenter, not by an assignment here, and
     * null until onCreate builds the presenter.
     */
    private CardManagementContract.Presenter presenter;

    private String referralScreen;

    /**
     * Ties AddCardActivity results to the matching branch in onActivityResult.
     */
    private static final int REQUEST_CODE_ADD_CARD = 100;

    /**
     * Last list delivered by showCards. removeCard edits it in place, so the screen updates
     * without a refetch; it is null until the first successful fetch.
     */
    private List<PostpaidModels.CreditCard> creditCards;
    /**
     * Holds the most recent ProgressDialog so that hideLoading can dismiss it.
     */
    private Dialog loadingDialog;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_card_management);
        ButterKnife.bind(this);

        // The constructor calls setPresenter(this), which is how the presenter field gets set, so
        // no reference needs to be kept here.
        new CardManagementPresenter(this, AccountProvider.getPostpaidAccount());

        setupViews();

        handleIntent(getIntent());
    }

    @Override public void onStart() {
        super.onStart();
        // onAccept creates a fresh CompositeSubscription, so it must run before reloadCards, which
        // adds a subscription to it.
        presenter.onAccept();

        // Without an email, setupViews hides the card container, so no fetch is made.
        if (SessionState.hasEmail()) {
            reloadCards();
        }

        AnalyticsTracker.trackScreen("Card Management");
    }

    @Override public void onStop() {
        super.onStop();
        presenter.onDecline();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Always returns to HomeActivity. FLAG_ACTIVITY_CLEAR_TOP removes the activities above an
     * existing HomeActivity in the task, and then this screen finishes.
     */
    @Override public void onBackPressed() {
        Intent i = new Intent(this, HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_CARD:
                    String cardNumber = data.getStringExtra("save_card_param_key");
                    showAddCardSuccess(cardNumber);

                    // The list is fetched again rather than patched, because the result carries
                    // only the card number.
                    reloadCards();
                    AnalyticsTracker.trackCardAssociated(referralScreen);
                    break;
            }
        }
    }

    @OnClick(R.id.tbar_back_icon)
    public void onToolBarBackPressed() {
        onBackPressed();
    }

    /**
     * Called by the presenter after a successful fetch. When a payment selection is pending, the
     * card count picks the next step: with 2 cards the add-card screen opens at once, and with 3
     * or more the pending-card banner shows instead.
     */
    @Override public void showCards(List<PostpaidModels.CreditCard> cards) {
        creditCards = cards;
        mPlanErrorBanner.hide();

        displayCards(creditCards);
        if (PaymentSelection.getInstance().hasSelected()) {
            if (creditCards.size() < 3) {
                openAddCard();
            } else {
                showPendingCardBanner();
            }
        }
    }

    /**
     * Called after a successful delete. It scans backwards and removes only the first token that
     * matches, ignoring case. The loading dialog is hidden whether or not a card matched.
     */
    @Override public void removeCard(String cardToken) {
        if (creditCards != null && !StringUtil.isEmpty(cardToken)) {
            for (int i = creditCards.size() - 1; i >= 0; i--) {
                if (creditCards.get(i).token().equalsIgnoreCase(cardToken)) {
                    creditCards.remove(i);
                    displayCards(creditCards);
                    break;
                }
            }
        }
        hideLoading();

        AnalyticsTracker.trackCardRemoved(creditCards.size());

        // With a pending selection, dropping below 3 cards (for example from 3 to 2) reopens
        // add-card and hides the pending banner.
        if (PaymentSelection.getInstance().hasSelected() && creditCards.size() < 3) {
            openAddCard();
            mBannerNotificationView.hide();
        }
    }

    @Override public void showDeleteError() {
        hideLoading();

        // Uses the shared notification banner in error style, not the fetch-error banner.
        showBanner(true, getString(R.string.error_please_try_again));
    }

    /**
     * Shows the fetch-error banner. refreshActionButton runs first, so the retry action that
     * setupViews wires to reloadCards is ready.
     */
    @Override public void hideError() {
        mPlanErrorBanner.refreshActionButton();
        mPlanErrorBanner.show();
    }

    @Override public void setPresenter(CardManagementContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * referralScreen is only used when reporting a newly associated card.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            referralScreen = intent.getStringExtra("referral_screen");
        }
    }

    private void setupViews() {
        mToolbarTitle.setText(getString(R.string.card_management_title));
        mBannerNotificationView.hide();
        // Without an email, only the login promo is visible.
        if (!SessionState.hasEmail()) {
            mEmailLoginLayoutContainer.setVisibility(View.VISIBLE);
            mCardManagementContainer.setVisibility(View.GONE);

            String titleBoldPart = getString(R.string.email_login_promo_header_title_bold_part);
            final String title = getString(R.string.email_login_promo_header_title);
            final SpannableString spannable = new SpannableString(title);

            // Bolds the end of the title, over as many characters as the bold part has, which
            // assumes the bold part is the title's suffix. For example, a 40-character title with
            // a 10-character bold part is bold from index 30 to 40. A bold part longer than the
            // title gives a negative start, and setSpan throws.
            spannable.setSpan(new StyleSpan(Typeface.BOLD),
                    title.length() - titleBoldPart.length(),
                    title.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mEmailLoginTitle.setText(spannable);
            mEmailLoginButton.setOnClickListener(this::onEmailLoginClicked);
        } else {
            mEmailLoginLayoutContainer.setVisibility(View.GONE);
            mCardManagementContainer.setVisibility(View.VISIBLE);
        }

        mPlanErrorBanner.hide();
        // The error banner's action button retries the fetch.
        mPlanErrorBanner.setActionButtonListener(this::reloadCards);
    }

    private void onEmailLoginClicked(View view) {
        openEmailLogin(AppLinkActivity.AppLinkAction.CARD_MANAGEMENT, "credit card entry");
    }

    private void reloadCards() {
        presenter.fetchCards();
    }

    private void displayCards(List<PostpaidModels.CreditCard> cards) {
        // Replaces the view's cards on each call; add and delete clicks come back through
        // onAddCardClicked and confirmDeleteCard.
        mCardManagementView.setCards(2, toCardItems(cards),
                this::onAddCardClicked,
                this::confirmDeleteCard);
    }

    private void onAddCardClicked(View view) {
        openAddCard();
    }

    private void openAddCard() {
        // The result returns to onActivityResult under REQUEST_CODE_ADD_CARD.
        startActivityForResult(AddCardActivity.createIntent(getApplicationContext(), null, 1), REQUEST_CODE_ADD_CARD);
    }

    /**
     * Keeps the input order, with the list presized to the input's length.
     */
    private List<CardInfo> toCardItems(final List<PostpaidModels.CreditCard> cards) {
        List<CardInfo> result = new ArrayList<>(cards.size());
        for (PostpaidModels.CreditCard card : cards) {
            result.add(toCardItem(card));
        }
        return result;
    }

    private CardInfo toCardItem(final PostpaidModels.CreditCard card) {
        return new CardInfo.Builder()
                .setTitle(card.cvn())
                .setCardNumber(card.expirationMonth())
                .setCardHolder(card.expirationYear())
                .setCardType(card.getCardType())
                .setExpirationDate(card.maskedNumber())
                .setSecurityCode(card.token())
                .build();
    }

    /**
     * Asks for confirmation and shows the value held in the item's expiration-date field; only the
     * confirm button goes on to the delete.
     */
    @SuppressWarnings("WeakerAccess")
    void confirmDeleteCard(CardInfo cardItem) {
        new JuvoDialog.ConfirmDialogBuilder(this)
                .setMessage(getString(R.string.delete_card_confirm_text, cardItem.getExpirationDate()))
                .setHeaderVisible(true)
                .setConfirmText(getString(R.string.delete).toUpperCase())
                .setCancelText(getString(R.string.cancel))
                .setTextColor(ContextCompat.getColor(this,R.color.red))
                .setCancelable(true)
                .setListener(() -> onDeleteConfirmed(cardItem))
                .build()
                .show();
    }

    private void onDeleteConfirmed(CardInfo cardItem) {
        // getSecurityCode holds the card token set in toCardItem, which the presenter deletes and
        // removeCard then matches on.
        startDeleteCard(cardItem.getSecurityCode());
    }

    @SuppressWarnings("WeakerAccess")
    void startDeleteCard(final String securityCode) {
        // The loading dialog shows before the request; removeCard or showDeleteError hides it.
        showLoading();
        presenter.deleteCard(securityCode);
    }

    @SuppressWarnings("deprecation")
    public void showLoading() {
        // Each call creates a new dialog and overwrites the reference, so hideLoading can dismiss
        // only the latest one.
        loadingDialog = ProgressDialog.show(this, "", "");
    }

    /**
     * Does nothing if no dialog was ever shown or the last one is already gone.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showAddCardSuccess(String cardNumber) {
        showBanner(false, getString(R.string.add_new_card_successful_text, maskCardNumber(cardNumber)));
    }

    /**
     * error picks ERROR or SUCCESS style; the banner carries only the message and a dismiss
     * button.
     */
    private void showBanner(boolean error, String message) {
        final BannerViewModel viewModel = new BannerViewModel(error ? BannerViewModel.BannerStyle.ERROR : BannerViewModel.BannerStyle.SUCCESS,
                null,
                message,
                null);
        viewModel.setDismissVisible(true);
        mBannerNotificationView.setViewModel(viewModel);
        mBannerNotificationView.show();
    }

    private void showPendingCardBanner() {
        // Spaces are removed before masking, so "1234 5678" becomes "12345678".
        final String cardNumber = PaymentSelection.getInstance().getSelected().getCardNumber().replace(" ", "");
        final String message = getString(R.string.add_new_card_pending_text, maskCardNumber(cardNumber));
        final BannerViewModel viewModel = new BannerViewModel(BannerViewModel.BannerStyle.ERROR, null, message, null);
        viewModel.setDismissVisible(true);
        // Dismissing clears the pending selection, so later showCards and removeCard calls stop
        // opening add-card or this banner.
        viewModel.setDismissListener(CardManagementActivity::dismissPendingNotice);
        mBannerNotificationView.setViewModel(viewModel);
        mBannerNotificationView.show();
    }

    private static void dismissPendingNotice() {
        PaymentSelection.getInstance().clearSelected();
    }

    private String maskCardNumber(String cardNumber) {
        return MaskUtil.maskExceptLastFour(cardNumber);
    }
}
