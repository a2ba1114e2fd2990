/*
 * Places a card payment for an invoice, then polls the order's status until it can show a success
 * or error result on the view. showPaymentResult builds the card and line item from the
 * PaymentSession and calls placeOrder. A PAID or POSTED reply opens two windows, a 30-second
 * polling window (polling) and a 20-second wait (timeoutScheduled), and schedules checkOrderStatus
 * every 4 seconds. Each status reply then schedules another poll, completes the order (success
 * screen, order tracking, cache clearing) or shows an error screen. All Rx work is held in
 * mRxSubs, which onAccept creates and onDecline unsubscribes together with closing both windows.
 */
package com.milalor.tigopostpaid.ui.payment.order;

import android.os.Handler;

import com.milalor.tigo.payment.ui.orederResult.model.PaymentOrderResult;
import com.milalor.tigopostpaid.util.session.SessionState;
import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.data.postpaid.PostpaidRepository;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.network.ApiSubscribers;
import com.milalor.tigopostpaid.ui.payment.checkout.CardInfo;
import com.milalor.tigopostpaid.ui.payment.checkout.PaymentNotification;
import com.milalor.tigopostpaid.ui.payment.checkout.PaymentSession;
import com.milalor.tigopostpaid.ui.payment.checkout.TrackPayment;
import com.milalor.tigopostpaid.util.AnalyticsTracker;
import com.milalor.tigopostpaid.util.CurrencyFormatter;
import com.milalor.tigopostpaid.util.OrderStatusTracker;
import com.milalor.tigopostpaid.util.StringUtil;

import f.a.a_2;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.Collections;
import java.util.List;

public class OrderPaymentPresenter implements OrderPaymentContract.Presenter
{
    /**
     * Receives every result screen, and is passed to each ResponseSubscriber for its base response
     * handling.
     */
    protected OrderPaymentContract.OrderPaymentView view;
    private PostpaidRepository service;
    /**
     * Created only in onAccept, so onAccept must run before showPaymentResult, checkOrderStatus or
     * onDecline, which all use it.
     */
    private CompositeSubscription mRxSubs;
    /**
     * Non-null only while the 30-second polling window is open; startPolling uses it as its guard.
     */
    protected Handler pollHandler;
    /**
     * Non-null only while the 20-second window is open; startTimeout uses it as its guard.
     */
    protected Handler timeoutHandler;
    /**
     * True from startPolling until the 30-second timeout or stopPolling; POSTED and PAID replies
     * are polled again only while it is true.
     */
    protected boolean polling;
    /**
     * True for the first 20 seconds after startTimeout; while it is true a PAID reply is polled
     * again instead of being completed.
     */
    protected boolean timeoutScheduled;
    /**
     * Set by showPaymentResult; showErrorDialog uses it as the title when no error title is given.
     */
    private String defaultErrorMessage;
    /**
     * Set by showPaymentResult; used as the title of the success result built in buildOrderResult.
     */
    private String resultTitle;

    public OrderPaymentPresenter(OrderPaymentContract.OrderPaymentView view, PostpaidRepository service)
    {
        this.view = view;
        this.service = service;
        // Hands this presenter to the view so the view can call back into it.
        this.view.setPresenter(this);
    }

    @Override public void onAccept()
    {
        a_2.a("mRxSubs subscribe");
        // A fresh CompositeSubscription is needed each time: one that onDecline has unsubscribed
        // stays unsubscribed, and in RxJava 1 it unsubscribes at once anything added to it later.
        mRxSubs = new CompositeSubscription();
    }

    @Override public void onDecline()
    {
        a_2.a("mRxSubs unsubscribe");
        // Closes both windows first, removing their pending timeouts, then cancels the order and
        // status requests held in mRxSubs.
        stopPolling();
        stopTimeout();
        mRxSubs.unsubscribe();
    }

    /**
     * Stores title and errorMessage for later result screens, builds the card for either payment
     * type and places the order; replies arrive on the main thread and are handled in
     * dispatchResponse.
     */
    @Override public void showPaymentResult(PaymentSession paymentSession, String title, String errorMessage)
    {
        defaultErrorMessage = errorMessage;
        resultTitle = title;
        PostpaidModels.CreditCard card;
        String alias;
        boolean saveCard;

        // For a new card, the card fields, alias and save choice come from the CardInfo in the
        // session; otherwise the selected stored card is used with the session email as alias and
        // saveCard false.
        if (paymentSession.getPaymentType() == PaymentSession.PaymentType.NEW_CARD)
        {
            CardInfo cardInfo = paymentSession.getCardInfo();
            card = PostpaidModels.CreditCard.builder()
                    .setName(cardInfo.getCardNumber())
                    .setType(cardInfo.getCardBrand().name())
                    .setNumber(cardInfo.getCardHolder().replaceAll(" ", ""))
                    .setExpirationMonth(Integer.toString(cardInfo.getExpirationMonth()))
                    .setExpirationYear(Integer.toString(cardInfo.getExpirationYear()))
                    .setCvn(cardInfo.getBillingZip())
                    .setRequireCvn(false)
                    .build();
            alias = cardInfo.getAlias();
            saveCard = cardInfo.isSaved();
        }
        else
        {
            card = paymentSession.getStoredCards().getSelectedCard();
            alias = SessionState.getEmail();
            saveCard = false;
        }

        // The order carries exactly one line item, wrapped in an immutable single-element list.
        PostpaidModels.CreditCardPaymentItem paymentLineItem = paymentSession.createPaymentItem();

        List<PostpaidModels.CreditCardPaymentItem> paymentItems =
                Collections.singletonList(paymentLineItem);

        // card is assigned in two branches, so it isn't effectively final; this final copy lets
        // the anonymous subscriber read requireCvn.
        final PostpaidModels.CreditCard cCard = card;

        // observeOn moves the callbacks to the Android main thread, so view calls and the new
        // Handler created in schedulePoll run there. The service type sent is "mobile" or "home",
        // chosen from the session.
        mRxSubs.add(
                service.placeOrder(
                        paymentSession.getInvoicePayment().getAccountNumber(),
                        SessionState.isMobileService()? "mobile" : "home",
                        null,
                        card,
                        paymentItems,
                        alias,
                        paymentSession.getReference(),
                        saveCard)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscribers.ResponseSubscriber<PostpaidModels
                                .OrderResult>(view)
                        {
                            // Routes every reply through dispatchResponse, so success and failure
                            // replies are handled in one place.
                            @Override public void onNext(JuvoResponse<PostpaidModels.OrderResult> response)
                            {
                                dispatchResponse(response);
                            }

                            @Override
                            public void dispatchResponse(JuvoResponse<PostpaidModels.OrderResult> response)
                            {
                                a_2.a("createOrder onNext status:%s  epoch:%s", response.status, response.epoch);
                                if(response.isSuccessful())
                                {
                                    String status = response.data.status();
                                    // PAID and POSTED both open the polling windows, and the first
                                    // status check runs 4000 ms later. Example: a POSTED reply at
                                    // t=0 gives a check at about 4 s; the 20-second wait ends at
                                    // 20 s and polling stops at 30 s.
                                    if("PAID".equalsIgnoreCase(status) || "POSTED".equalsIgnoreCase(status))
                                    {
                                        startPolling();
                                        startTimeout();
                                        schedulePoll(response.data, paymentSession, 4000);
                                    }
                                    else if("ERROR".equalsIgnoreCase(status) && response.data
                                            .orderError() != null)
                                    {
                                        PostpaidModels.OrderError orderError =
                                                response.data.orderError();
                                        showErrorDialog(
                                                orderError.title(), orderError.description());
                                        trackPaymentFailure(paymentSession.toTrackPayment(),
                                                response.data.orderError().description());
                                    }
                                    else
                                    {
                                        // Any other status, including ERROR with no details, shows
                                        // the default error screen and records a failure with an
                                        // empty message.
                                        a_2.a("Unknown Status Type");
                                        showErrorDialog(null, null);
                                        trackPaymentFailure(paymentSession.toTrackPayment(), "");
                                    }
                                    // Runs for every successful reply whatever its status. The
                                    // new-card path builds the card with requireCvn false, so only
                                    // a stored card that requires a CVN clears the cached card
                                    // list.
                                    if (cCard.requireCvn())
                                    {
                                        service.clearCreditCards();
                                    }
                                }
                                else
                                {
                                    // A failed reply is tracked with its status, handled by the
                                    // base subscriber, and then followed by the default error
                                    // screen.
                                    a_2.d("create Invoice Payment Order error");
                                    trackPaymentFailure(paymentSession.toTrackPayment(), "Status: " + response.status());
                                    super.dispatchResponse(response);
                                    showErrorDialog(null, null);
                                }
                            }

                        })
        );
    }

    /**
     * Fetches the current status of originalOrder, then decides from that status and the two
     * window flags whether to poll again, complete the order or show an error. In this class it is
     * reached through pollOrder after a schedulePoll delay.
     */
    protected void checkOrderStatus(final PostpaidModels.OrderResult originalOrder, final PaymentSession paymentSession)
    {
        mRxSubs.add(
                service.getOrderStatus(originalOrder.id())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribers.ResponseSubscriber<PostpaidModels.OrderResult>(view)
                {
                    @Override public void onNext(JuvoResponse<PostpaidModels.OrderResult> orderStatusResponse)
                    {
                        dispatchResponse(orderStatusResponse);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // Base error handling runs first, then the default error screen and a
                        // failure record with an empty message.
                        super.onError(e);
                        a_2.d("checkOrderStatus onError");
                        showErrorDialog(null, null);
                        trackPaymentFailure(paymentSession.toTrackPayment(), "");
                    }

                    @Override
                    public void dispatchResponse(JuvoResponse<PostpaidModels.OrderResult> orderStatusResponse)
                    {
                        a_2.a("checkOrderStatus onNext status:%s  epoch:%s", orderStatusResponse.status, orderStatusResponse.epoch);

                        if (orderStatusResponse.isSuccessful())
                        {
                            PostpaidModels.OrderResult result = orderStatusResponse.data;
                            String status = result.status();

                            // Branch order matters. Example, with a poll about every 4 s: PAID at
                            // 4, 8, 12 and 16 s is polled again because timeoutScheduled is still
                            // true, and the first PAID after 20 s completes the order. POSTED
                            // keeps polling until 30 s. Once polling is false, POSTED and PAID no
                            // longer match here and fall to the error branches.
                            if(polling && status.equalsIgnoreCase("POSTED"))
                            {
                                schedulePoll(result, paymentSession, 4000);
                            }
                            else if(polling && status.equalsIgnoreCase("PAID"))
                            {
                                if(timeoutScheduled)
                                {
                                    schedulePoll(result, paymentSession, 4000);
                                }
                                else
                                {
                                    completeOrder(paymentSession, result);
                                }
                            }
                            else if (status.equalsIgnoreCase("FULFILLED"))
                            {
                                completeOrder(paymentSession, result);
                            }
                            else if (result.orderError() != null)
                            {
                                PostpaidModels.OrderError orderError = result.orderError();
                                showErrorDialog(orderError.title(), orderError.description());
                                trackPaymentFailure(paymentSession.toTrackPayment(), orderError.description());
                            }
                            else
                            {
                                showErrorDialog(null, null);
                                trackPaymentFailure(paymentSession.toTrackPayment(), "");
                            }
                        }
                        else
                        {
                            // Same handling as a failed placeOrder reply: track with status, base
                            // handling, default error screen.
                            a_2.d("checkOrderStatus onError");
                            trackPaymentFailure(paymentSession.toTrackPayment(), "Status: " + orderStatusResponse.status());
                            super.dispatchResponse(orderStatusResponse);
                            showErrorDialog(null, null);
                        }
                    }
                })
        );
    }

    /**
     * Shows the success result, records the order in OrderStatusTracker under the active account
     * key with notification time 0, tracks the success and clears the repository caches.
     */
    private void completeOrder(PaymentSession paymentSession, PostpaidModels.OrderResult result)
    {
        buildOrderResult(result, paymentSession);
        PaymentNotification paymentNotification = PaymentNotification.builder()
                .setNotificationTime(0L)
                .setOrderId(result.id())
                .setOrderStatus(result.status())
                .setTrackPaymentModel(paymentSession.toTrackPayment())
                .build();
        OrderStatusTracker.getInstance().addOrder(SessionState.getActiveAccountKey(), paymentNotification);
        trackPaymentSuccess(paymentSession.toTrackPayment());
        clearOrderCache();
    }

    /**
     * Posts to a new Handler on the calling thread's Looper, which is the main thread because
     * every caller runs in a main-thread callback. The post is not on pollHandler. If it fires
     * after onDecline, the request it starts is added to the unsubscribed mRxSubs, which in RxJava
     * 1 unsubscribes it at once.
     */
    private void schedulePoll(PostpaidModels.OrderResult originalOrder, PaymentSession paymentSession, int delay)
    {
        new Handler().postDelayed(() -> pollOrder(originalOrder, paymentSession), delay);
    }

    private void pollOrder(PostpaidModels.OrderResult originalOrder, PaymentSession paymentSession)
    {
        checkOrderStatus(originalOrder, paymentSession);
    }

    private void trackPaymentFailure(TrackPayment trackPayment, String errorMessage) {
        AnalyticsTracker.trackPaymentFailed(trackPayment.getValue(), trackPayment.getCardType(), trackPayment.getInvoiceRequested(), trackPayment.getEmail(), trackPayment.getCardsOnFile(), errorMessage);
    }

    /**
     * Shows an error result, type 1. An empty title falls back to defaultErrorMessage, and a
     * non-empty message is passed through withReceiptNumber. Example: showErrorDialog(null, null)
     * shows type 1 with defaultErrorMessage as its title and nothing else.
     */
    protected void showErrorDialog(String title, String message)
    {
        // result type 1 is an error result
        PaymentOrderResult.Builder resultBuilder;
        if (StringUtil.isEmpty(title))
        {
            resultBuilder = new PaymentOrderResult.Builder(1,
                    defaultErrorMessage);
        }
        else
        {
            resultBuilder = new PaymentOrderResult.Builder(1, title);
        }

        if (!StringUtil.isEmpty(message))
        {
            resultBuilder.withReceiptNumber(message);
        }

        view.showOrderResult(resultBuilder.build());
    }

    private void trackPaymentSuccess(TrackPayment trackPayment) {
        AnalyticsTracker.trackPaymentCompleted(trackPayment.getValue(), trackPayment.getCardType(), trackPayment.getInvoiceRequested(), trackPayment.getEmail(), trackPayment.getStoredCard());
    }

    /**
     * Builds and shows the success result, titled resultTitle. The amount is formatted with
     * CurrencyFormatter, and the card details come from the CardInfo for a new card or from the
     * selected stored card for an existing one.
     */
    protected void buildOrderResult(PostpaidModels.OrderResult result, PaymentSession paymentSession)
    {
        boolean saved = false;
        String mask = CurrencyFormatter.formatAmount(paymentSession.getInvoicePayment().getAmount());
        String cardHolder = null;
        String cardMask = null;
        com.c.a.c.a_2 cardType = null;

        // result type 0 is a success result
        PaymentOrderResult.Builder resultBuilder =
                new PaymentOrderResult.Builder(0, resultTitle);

        if (paymentSession.getPaymentType() == PaymentSession.PaymentType.NEW_CARD)
        {
            CardInfo cardInfo = paymentSession.getCardInfo();
            cardHolder = cardInfo.getCardHolder();
            cardMask = cardInfo.getCardNumber();
            cardType = cardInfo.getCardBrand();
            saved = cardInfo.isSaved();
        }
        else if (paymentSession.getPaymentType() == PaymentSession.PaymentType.EXISTING_CARD)
        {
            PostpaidModels.CreditCard card = paymentSession.getStoredCards().getSelectedCard();
            cardHolder = card.maskedNumber();
            cardMask ="";
            cardType = card.getCardType();
        }

        // True for any stored card, and for a new card only when the user chose to save it.
        boolean isSaved = saved || paymentSession.getPaymentType() == PaymentSession.PaymentType.EXISTING_CARD;

        resultBuilder.withSuccess(isSaved)
                .withCurrency(SessionState.getHashedAccount())
                .withDescription(mask)
                .withReference(cardMask)
                .withMessage(cardHolder)
                .withReceiptUrl(cardType.name())
                .withCardMask(result.authorizationNumber())
                .withCustomerName(result.externalId())
                .withMerchantName(result.purchaseOrderId())
                .withPaymentMethod(result.referenceId());

        // The date is set only when the reply carries one.
        if (result.paymentDate() != null)
        {
            resultBuilder.withDate(result.paymentDate());
        }

        view.showOrderResult(resultBuilder.build());
    }

    /**
     * Runs only from completeOrder, after a successful payment.
     */
    private void clearOrderCache()
    {
        service.clearDebt();
        service.clearLineInfo();
        service.clearInvoices();
        service.clearHomeInvoices();
        service.clearCreditCards();
        a_2.a("OrderPayment Cache Cleared");
    }

    /**
     * The null check keeps repeated calls from restarting the 30-second window; the window closes
     * through onPollTimeout or stopPolling.
     */
    protected void startPolling()
    {
        if(pollHandler == null)
        {
            polling = true;
            pollHandler = new Handler();
            pollHandler.postDelayed(this::onPollTimeout, 30000L);
        }
    }

    private void onPollTimeout()
    {
        a_2.a("Stopped status check");
        stopPolling();
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending post on pollHandler; polling is cleared
     * even when no window was open.
     */
    protected void stopPolling() {
        if(pollHandler != null)
        {
            pollHandler.removeCallbacksAndMessages(null);
            pollHandler = null;
        }
        polling = false;
    }

    /**
     * Same pattern as startPolling, with a 20-second window; a second call while it is open
     * doesn't extend it.
     */
    protected void startTimeout()
    {
        if(timeoutHandler == null)
        {
            timeoutScheduled = true;
            timeoutHandler = new Handler();
            timeoutHandler.postDelayed(this::onOrderTimeout, 20000L);
        }
    }

    private void onOrderTimeout()
    {
        a_2.a("Stopped status check");
        stopTimeout();
    }

    protected void stopTimeout()
    {
        // Same as stopPolling, applied to timeoutHandler and timeoutScheduled.
        if(timeoutHandler != null)
        {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        timeoutScheduled = false;
    }
}
