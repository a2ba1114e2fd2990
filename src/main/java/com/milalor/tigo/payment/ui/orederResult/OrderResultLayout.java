/*
 * Shows the outcome of a payment order in one of three panels: saved card, new card or error.
 * Button taps reach the screen through OrderResultListener. bind inflates the layout, caches the
 * shared views, creates an OrderResultAnimator over the root and picks the panel from the
 * PaymentOrderResult; startAnimation later runs the entrance sequence once. Each show method hides
 * the other two panels and fills its own views from the result. It also relabels and rewires
 * nextText, the one button all three panels share.
 */
package com.milalor.tigo.payment.ui.orederResult;

import android.content.Context;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.milalor.tigo.payment.R2;
import com.milalor.tigo.payment.screenshot.MaskUtil;
import com.milalor.tigo.payment.ui.orederResult.model.PaymentOrderResult;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderResultLayout extends RelativeLayout {

    private PaymentOrderResult orderResult;
    /**
     * Read at each click, so handlers call the listener stored by the last bind.
     */
    protected OrderResultListener listener;
    private OrderResultAnimator animator;
    /**
     * Guards startAnimation so the entrance sequence runs at most once per instance; nothing sets
     * it back to true.
     */
    private boolean animationPending = true;
    private ImageView statusIcon;
    private TextView statusText;
    private TextView nextText;
    private TextView errorText;
    private LinearLayout newCardLayout;
    private LinearLayout savedCardLayout;
    private LinearLayout errorLayout;
    private Context context;

    public interface OrderResultListener {

        void onNextClick();

        void onMoreDetailsClick();

        void onAddCardClick();

        void onRetryClick();

        void onScreenshotClick();
    }

    public OrderResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
    }

    /**
     * Must run before startAnimation. inflate must come before the findViewById calls, which only
     * return children that are already added.
     */
    public void bind(PaymentOrderResult orderResult, OrderResultListener listener) {
        inflate(context, R2.layout.payment_order_result_layout, this);
        this.orderResult = orderResult;
        this.listener = listener;
        this.animator = new OrderResultAnimator(findViewById(R2.id.order_result_root_layout));

        this.statusIcon = findViewById(R2.id.order_result_status_icon);
        this.statusText = findViewById(R2.id.order_result_status_text);
        this.nextText = findViewById(R2.id.order_result_next_text);
        this.errorText = findViewById(R2.id.order_result_error_text1);
        this.newCardLayout = findViewById(R2.id.order_result_new_card_layout);
        this.savedCardLayout = findViewById(R2.id.order_result_saved_card_layout);
        this.errorLayout = findViewById(R2.id.order_result_error_layout);

        // An order id of zero takes the success path: id 0 with getSuccess true gives the
        // saved-card panel, and id 0 with false gives the new-card panel. Any other id, negative
        // ones included, shows the error panel without the success icon.
        if (orderResult.getOrderId() == 0) {
            showSuccessIcon();

            if(orderResult.getSuccess()) {
                showSavedCard();
            }
            else {
                showNewCard();
            }
        } else {
            showError();
        }
    }

    /**
     * Throws IllegalStateException when bind has not yet stored a result and a listener. After the
     * first successful call it does nothing, so repeated calls do not restart the sequence.
     */
    public void startAnimation() {
        if (orderResult == null || listener == null) {
            throw new IllegalStateException(
                "OrderResultLayout was not initialized properly, please call " +
                            "initOrderResultLayout() before starting the animation.");
        }
        // Cleared right after starting, so only the first call reaches the animator.
        if (animationPending) {
            animator.start();
            animationPending = false;
        }
    }

    private void showSuccessIcon() {
        // Loads the vector drawable through the support library with no theme, then shows the
        // order code as the status text.
        VectorDrawableCompat drawable = VectorDrawableCompat.create(context.getResources(), R2.drawable.ic_success_check, null);
        statusIcon.setImageDrawable(drawable);
        statusText.setText(orderResult.getOrderCode());
    }

    private void showNewCard() {
        ((LinearLayout)savedCardLayout).setVisibility(GONE);
        ((LinearLayout)errorLayout).setVisibility(GONE);
        ((LinearLayout)newCardLayout).setVisibility(VISIBLE);

        // The product line appears only when status has text, formatted into a string resource;
        // otherwise the view keeps its layout visibility.
        if (!MaskUtil.isNullOrEmpty(orderResult.getStatus())) {
            TextView productName = findViewById(R2.id.order_result_new_card_product_name);
            productName.setVisibility(VISIBLE);
            productName.setText(context.getString(R2.string.order_result_new_card_product_name, orderResult.getStatus()));
        }

        TextView phoneNumber = findViewById(R2.id.order_result_new_card_phone_number);
        phoneNumber.setText(context.getString(R2.string.order_result_new_card_phone_number, orderResult.getCurrency()));

        TextView amount = findViewById(R2.id.order_result_new_card_amount);
        // Html.fromHtml renders any markup in the formatted resource string rather than showing it
        // as literal text.
        amount.setText(Html.fromHtml(context.getString(R2.string.order_result_new_card_amount, orderResult.getDescription())));

        TextView moreDetail = findViewById(R2.id.order_result_new_card_more_details);
        moreDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMoreDetailsClick();
            }
        });

        TextView maskedCarCan = findViewById(R2.id.order_result_new_card_masked_card);
        maskedCarCan.setText(orderResult.getMessage());

        ImageView cardIcon = findViewById(R2.id.order_result_new_card_icon);
        // A switch on a String throws NullPointerException when getReceiptUrl returns null, so the
        // value must be set here. The match is exact and case-sensitive, so only "MASTERCARD" and
        // "VISA" get brand icons. Anything else, such as "visa", falls to the default icon.
        switch (orderResult.getReceiptUrl()) {
            case "MASTERCARD":
                cardIcon.setImageResource(R2.drawable.ic_mastercard_icon);
                break;

            case "VISA":
                cardIcon.setImageResource(R2.drawable.ic_visa_icon);
                break;

            default:
                cardIcon.setImageResource(R2.drawable.ic_wrong_card_details);
                break;
        }
        TextView cardName = findViewById(R2.id.order_result_new_card_name);
        cardName.setText(orderResult.getReference());

        TextView addCard = findViewById(R2.id.order_result_new_card_add_card_button);
        // Method reference to onAddCardClick, which forwards the tap to the listener.
        addCard.setOnClickListener(this::onAddCardClick);

        // Same shared nextText as the other panels with a "later" label; each show method replaces
        // its click handler, and all of them route to onNextClick.
        nextText.setText(context.getString(R2.string.order_result_later));
        nextText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNextClick();
            }
        });
    }

    private void onAddCardClick(View view) {
        listener.onAddCardClick();
    }

    private void showSavedCard() {
        ((LinearLayout) newCardLayout).setVisibility(GONE);
        ((LinearLayout)errorLayout).setVisibility(GONE);
        ((LinearLayout)savedCardLayout).setVisibility(VISIBLE);

        // The product row becomes visible only when status has text; otherwise it keeps the
        // layout's visibility.
        if (!MaskUtil.isNullOrEmpty(orderResult.getStatus())) {
            TableRow productName_row = findViewById(R2.id.order_saved_card_product_name_row);
            productName_row.setVisibility(VISIBLE);
            TextView productName = findViewById(R2.id.order_saved_card_product_name);
            productName.setText(orderResult.getStatus());
        }

        TextView phoneNumber = findViewById(R2.id.order_saved_card_phone_number);
        phoneNumber.setText(orderResult.getCurrency());

        TextView amount = findViewById(R2.id.order_saved_card_amount);
        amount.setText(orderResult.getDescription());

        TextView maskedCard = findViewById(R2.id.order_saved_card_masked_card);
        maskedCard.setText(orderResult.getMessage());

        TextView paymentDate = findViewById(R2.id.order_saved_card_payment_date);
        Date date = orderResult.getDate();
        // A null date falls back to the unavailable string; otherwise the date uses a 12-hour
        // clock with the locale's AM/PM marker.
        String dateStr = date == null ? context
                .getString(R2.string.order_result_unavailable) : new SimpleDateFormat(
                "dd/MM/yyyy hh:mm a").format(date);
        paymentDate.setText(dateStr);

        TextView paymentMethod = findViewById(R2.id.order_saved_card_payment_method);
        paymentMethod.setText(orderResult.getReceiptUrl());

        TextView option = findViewById(R2.id.order_saved_card_option);
        // Always the top-up string here, whereas OrderDetailsLayout fills the same view from the
        // ticket.
        option.setText(context.getString(R2.string.order_result_saved_card_option_topup));

        TextView transactionId = findViewById(R2.id.order_saved_card_transaction_id);
        transactionId.setText(orderResult.getCustomerName());

        TextView orderId = findViewById(R2.id.order_saved_card_order_id);
        orderId.setText(orderResult.getMerchantName());

        TextView paymentProcessorTransactionId = findViewById(R2.id.order_saved_card_payment_processor_transaction_id);
        paymentProcessorTransactionId.setText(orderResult.getPaymentMethod());

        TextView paymentAuthorizationCode = findViewById(R2.id.order_saved_card_payment_authorization_code);
        paymentAuthorizationCode.setText(orderResult.getCardMask());

        TextView screenshot = findViewById(R2.id.order_result_saved_card_take_screenshot);
        screenshot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onScreenshotClick();
            }
        });

        nextText.setText(context.getString(R2.string.order_result_ready));
        nextText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNextClick();
            }
        });
    }

    private void showError() {
        ((LinearLayout)newCardLayout).setVisibility(GONE);
        ((LinearLayout)savedCardLayout).setVisibility(GONE);
        ((LinearLayout)errorLayout).setVisibility(VISIBLE);

        // The error path sets its own icon, because bind skips showSuccessIcon for nonzero order
        // ids; the status text still comes from the order code.
        VectorDrawableCompat drawable = VectorDrawableCompat.create(context.getResources(), R2.drawable.ic_payment_error, null);
        statusIcon.setImageDrawable(drawable);
        statusText.setText(orderResult.getOrderCode());

        // A non-empty receipt number replaces the generic error message in the error text.
        if(MaskUtil.isNullOrEmpty(orderResult.getReceiptNumber())){
            errorText.setText(context.getString(R2.string.order_result_error_text));
        }
        else {
            errorText.setText(orderResult.getReceiptNumber());
        }

        TextView orderRetry = findViewById(R2.id.order_result_error_retry_button);
        orderRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRetryClick();
            }
        });

        // Next is still offered on error and routed to onNextClick; retrying is a separate action
        // through onRetryClick.
        nextText.setText(context.getString(R2.string.order_result_error_next_button));
        nextText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNextClick();
            }
        });
    }
}
