/*
 * Shows a finished order's details in a table of text views and passes taps on its screenshot and
 * next buttons to a listener. The view stays empty until bind is called. bind inflates the layout
 * into this view and stores the result and listener. populateViews then copies values from the
 * PaymentOrderResult into fixed text views and attaches the click handlers.
 */
package com.milalor.tigo.payment.ui.orederResult;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.milalor.tigo.payment.R2;
import com.milalor.tigo.payment.screenshot.MaskUtil;
import com.milalor.tigo.payment.ui.orederResult.model.PaymentOrderResult;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderDetailsLayout extends LinearLayout {

    private PaymentOrderResult orderResult;
    /**
     * Read at click time, so the handlers call whichever listener the last bind stored.
     */
    protected OrderDetailsListener listener;
    private Context context;

    public interface OrderDetailsListener {

        void onNextClick();

        void onScreenshotClick();
    }

    public OrderDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
    }

    /**
     * Must run before the view is shown. inflate has to come first, because findViewById in
     * populateViews only finds children that are already added. orderResult must not be null,
     * since populateViews dereferences it without a check.
     */
    public void bind(PaymentOrderResult orderResult, OrderDetailsListener listener) {
        inflate(context, R2.layout.payment_order_details_layout, this);
        this.orderResult = orderResult;
        this.listener = listener;
        populateViews();
    }

    private void populateViews() {

        // The status row is made visible only when the status has text; otherwise it keeps the
        // visibility given in the layout file.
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
        // A null date shows the unavailable string. Otherwise the pattern uses a 12-hour clock and
        // the default locale's AM/PM marker, so 14:05 shows as 02:05 followed by the PM marker.
        String dateStr = date == null ? context
                .getString(R2.string.order_result_unavailable) : new SimpleDateFormat(
                "dd/MM/yyyy hh:mm a").format(date);
        paymentDate.setText(dateStr);

        TextView paymentMethod = findViewById(R2.id.order_saved_card_payment_method);
        paymentMethod.setText(orderResult.getReceiptUrl());

        TextView option = findViewById(R2.id.order_saved_card_option);
        // Without a ticket the option view keeps whatever text the layout defines.
        if (!MaskUtil.isNullOrEmpty(orderResult.getTicket())) {
            option.setText(orderResult.getTicket());
        }

        TextView transactionId = findViewById(R2.id.order_saved_card_transaction_id);
        transactionId.setText(orderResult.getCustomerName());

        TextView orderId = findViewById(R2.id.order_saved_card_order_id);
        orderId.setText(orderResult.getMerchantName());

        TextView paymentProcessorTransactionId = findViewById(R2.id.order_saved_card_payment_processor_transaction_id);
        paymentProcessorTransactionId.setText(orderResult.getPaymentMethod());

        TextView paymentAuthorizationCode = findViewById(R2.id.order_saved_card_payment_authorization_code);
        paymentAuthorizationCode.setText(orderResult.getCardMask());

        TextView screenshot = findViewById(R2.id.order_details_take_screenshot);
        screenshot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both handlers read the listener field when clicked rather than capturing it at
                // bind time.
                listener.onScreenshotClick();
            }
        });

        TextView next = findViewById(R2.id.order_details_next_text);
        next.setText(context.getString(R2.string.order_result_ready));
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNextClick();
            }
        });
    }
}
