/*
 * Defines the immutable value types that the postpaid data layer reads from and writes to JSON
 * with Gson, covering usage history, balances, plans, debt, invoices, home-service devices,
 * payment orders, cards and customer data. Each type is an AutoValue class with a static
 * typeAdapterFactory, and @SerializedName on each property sets its JSON key. Only a few types add
 * logic of their own. Debt.getTrackingStatus calls Invoice.isThereUnPaidInvoices, which calls
 * InvoiceItem.isPaid on each item. The Invoice builder copies an invoice and stamps a new update
 * time, CreditCard maps its type string to a_2 constants, and Customer combines a FeatureRules
 * flag with its customer type.
 */
package com.milalor.tigopostpaid.data.postpaid.model;

import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;

import com.c.a.c.a_2;
import com.google.auto.value.AutoValue;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.milalor.tigopostpaid.util.FeatureRules;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The outer class has no fields or methods of its own. Every model is a static nested class, so
 * AutoValue names each implementation AutoValue_PostpaidModels_ followed by the nested class name,
 * and the factory methods below refer to those names.
 */
public class PostpaidModels {

    /**
     * One usage-history event, such as a call, read from JSON. The raw date and duration come with
     * server-formatted strings for display, and nothing in this class derives one from the other.
     */
    @AutoValue
    public abstract static class HistoryRecord {
        /**
         * Gson cannot build an abstract class, so this factory, which delegates to the AutoValue
         * implementation, must be registered on the Gson instance before this type is parsed.
         * Every other model in this file follows the same pattern.
         */
        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_HistoryRecord.typeAdapterFactory();
        }

        @Nullable
        @SerializedName("event_date_time")
        public abstract Date eventDatetime();

        @SerializedName("event_duration")
        public abstract int eventDuration();

        @Nullable
        @SerializedName("event_type")
        public abstract String eventType();

        @Nullable
        @SerializedName("target_number")
        public abstract String targetNumber();

        @SerializedName("formatted_event_date_time")
        public abstract String formattedEventDatetime();

        @SerializedName("formatted_event_duration")
        public abstract String formattedEventDuration();
    }

    /**
     * One data-usage event. Several Java names differ from their JSON keys, and the key is what
     * must match the payload when either side changes.
     */
    @AutoValue
    public abstract static class DataConsumptionRecord {
        public static TypeAdapterFactory typeAdapterFactory(){
            return AutoValue_PostpaidModels_DataConsumptionRecord.typeAdapterFactory();
        }

        @Nullable
        @SerializedName("event_description")
        public abstract String eventDescription();

        @Nullable
        @SerializedName("event_date_time")
        public abstract Date eventDatetime();

        @Nullable
        @SerializedName("event_type")
        public abstract String eventType();

        /**
         * Read from the key event_duration, not a usage key, and held as a double so fractional
         * amounts survive parsing.
         */
        @SerializedName("event_duration")
        public abstract double eventDataConsumed();

        @SerializedName("formatted_event_date_time")
        public abstract String formattedEventDate();

        /**
         * Read from the key event_date even though the property name speaks of a day of week. This
         * property and the two formatted ones near it are required (non-null).
         */
        @SerializedName("event_date")
        public abstract String formattedEventDayOfWeek();

        @SerializedName("formatted_event_duration")
        public abstract String formattedEventDataConsumed();


    }

    @AutoValue
    public abstract static class Product {
        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_Product.typeAdapterFactory();
        }

        @Nullable
        @SerializedName("product_id")
        public abstract String productId();

        @Nullable
        @SerializedName("name")
        public abstract String name();

        @Nullable
        @SerializedName("duration_time")
        public abstract String durationTime();

        /**
         * The numeric price is a BigDecimal, which keeps decimal amounts exact. formattedPrice is
         * a separate display string read from its own key.
         */
        @Nullable
        @SerializedName("price")
        public abstract BigDecimal price();

        @Nullable
        @SerializedName("formatted_price")
        public abstract String formattedPrice();

        @Nullable
        @SerializedName("expiration_date")
        public abstract String expirationDate();

        @Nullable
        @SerializedName("category")
        public abstract String category();

        @Nullable
        @SerializedName("description")
        public abstract String description();
    }

    @AutoValue
    public abstract static class TransactionResult {

        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_TransactionResult.typeAdapterFactory();
        }

        @Nullable
        @SerializedName("id")
        public abstract String id();

        @Nullable
        @SerializedName("name")
        public abstract String name();

        @Nullable
        @SerializedName("transaction_id")
        public abstract String transactionId();

        @Nullable
        @SerializedName("message")
        public abstract String message();

        @Nullable
        @SerializedName("category")
        public abstract String category();

        @Nullable
        @SerializedName("action")
        public abstract String action();
    }

    /**
     * Root of a nested home-service tree: category, then products, then offerings, then devices.
     * Each level holds a nullable ArrayList of the next level, and each level needs its own
     * registered factory for the nested parsing to work.
     */
    @AutoValue
    public abstract static class HomeServiceProductCategory {

        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_HomeServiceProductCategory.typeAdapterFactory();
        }

        @Nullable
        public abstract String id();

        @Nullable
        public abstract String name();

        /**
         * May be null as well as empty, so traversal code must check for null before iterating.
         */
        @Nullable
        public abstract ArrayList<HomeServiceProduct> products();
    }

    @AutoValue
    public abstract static class HomeServiceProduct {

        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_HomeServiceProduct.typeAdapterFactory();
        }

        @Nullable
        public abstract String id();

        @Nullable
        public abstract String name();

        @Nullable
        public abstract ArrayList<HomeServiceOffering> offerings();
    }

    @AutoValue
    public abstract static class HomeServiceOffering {

        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_HomeServiceOffering.typeAdapterFactory();
        }

        /**
         * The only property in this tree with an explicit JSON key. The other properties in these
         * four classes use the adapter's default naming.
         */
        @Nullable
        @SerializedName("subscription_number")
        public abstract String subscriptionNumber();

        @Nullable
        public abstract String name();

        @Nullable
        public abstract String id();

        @Nullable
        public abstract ArrayList<HomeServiceDevice> devices();
    }

    @AutoValue
    public abstract static class HomeServiceDevice {

        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_HomeServiceDevice.typeAdapterFactory();
        }

        @Nullable
        public abstract String id();

        @Nullable
        public abstract String manufacturer();

        /**
         * A primitive int, so this property is always present on a built object.
         */
        @SerializedName("model_id")
        public abstract int modelId();

        @Nullable
        @SerializedName("serial_number")
        public abstract String serialNumber();
    }


    /**
     * A home-service plan whose monthlyFee is a boxed Double that may be null. PlanDetails below
     * holds its monthly fee as a String instead.
     */
    @AutoValue
    public abstract static class HomeServicePlan {

        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_HomeServicePlan.typeAdapterFactory();
        }

        @Nullable
        @SerializedName("id")
        public abstract String id();

        @Nullable
        @SerializedName("description")
        public abstract String description();

        @Nullable
        @SerializedName("monthly_fee")
        public abstract Double monthlyFee();

        @Nullable
        @SerializedName("formatted_monthly_fee")
        public abstract String formattedMonthlyFee();

    }

    /**
     * Wraps a list of balances together with a list of partial errors from the same response.
     * Either list may be null on its own.
     */
    @AutoValue
    public abstract static class Balances {
        public static TypeAdapterFactory typeAdapterFactory(){
            return AutoValue_PostpaidModels_Balances.typeAdapterFactory();
        }

        @Nullable
        @SerializedName("balances")
        public abstract ArrayList<Balance> balanceItems();

        @Nullable
        @SerializedName("errors")
        public abstract ArrayList<PartialError> partialErrors();
    }

    /**
     * One balance entry. The raw BigDecimal amounts come with separately formatted strings for
     * display.
     */
    @AutoValue
    public abstract static class Balance{

        public static TypeAdapterFactory typeAdapterFactory(){
            return AutoValue_PostpaidModels_Balance.typeAdapterFactory();
        }

        /**
         * Builds a Balance directly, without JSON. The twelve arguments are passed by position to
         * the AutoValue constructor, which takes them in property declaration order. Many
         * neighbouring arguments are Strings, so reordering the properties would still compile
         * while silently moving values into the wrong fields.
         */
        public static Balance create(
        @Nullable String category,
        @Nullable String categoryTitle,
        @Nullable String name,
        @Nullable String unit,
        @Nullable BigDecimal totalAmount,
        @Nullable String formattedTotalAmount,
        @Nullable String availableAmountType,
        @Nullable BigDecimal availableAmount,
        @Nullable String formattedAvailableAmount,
        @Nullable BigDecimal usedAmount,
        @Nullable String formattedUsedAmount,
        @Nullable String formattedExpirationDate){
            return new AutoValue_PostpaidModels_Balance(category,categoryTitle,name,unit,totalAmount,formattedTotalAmount,
                    availableAmountType,availableAmount,formattedAvailableAmount,usedAmount,formattedUsedAmount,formattedExpirationDate);
        }

        @Nullable
        @SerializedName("category")
        public abstract String category();

        @Nullable
        @SerializedName("category_title")
        public abstract String categoryTitle();

        @Nullable
        @SerializedName("name")
        public abstract String name();

        @Nullable
        @SerializedName("unit")
        public abstract String unit();

        @Nullable
        @SerializedName("total_amount")
        public abstract BigDecimal totalAmount();

        @Nullable
        @SerializedName("formatted_total_amount")
        public abstract String formattedTotalAmount();

        @Nullable
        @SerializedName("available_amount_type")
        public abstract String availableAmountType();

        /**
         * Comes with availableAmountType, which is a separate string, and nothing in this class
         * relates the two.
         */
        @Nullable
        @SerializedName("available_amount")
        public abstract BigDecimal availableAmount();

        @Nullable
        @SerializedName("formatted_available_amount")
        public abstract String formattedAvailableAmount();

        @Nullable
        @SerializedName("used_amount")
        public abstract BigDecimal usedAmount();

        @Nullable
        @SerializedName("formatted_used_amount")
        public abstract String formattedUsedAmount();

        @Nullable
        @SerializedName("formatted_expiration_date")
        public abstract String formattedExpirationDate();

    }

    /**
     * Extra usage charges: a formatted total cost string plus a nullable list of per-item
     * ExtraBalance entries.
     */
    @AutoValue
    public abstract static class ExtraBalances {
        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_ExtraBalances.typeAdapterFactory();
        }

        @Nullable
        @SerializedName("formatted_total_cost")
        public abstract String formattedTotalCost();

        @Nullable
        @SerializedName("balances")
        public abstract ArrayList<ExtraBalance> balances();

    }

    /**
     * One extra charge, with its raw cost and used amount as BigDecimal and display strings beside
     * them. Only the multi-word properties have explicit JSON keys.
     */
    @AutoValue
    public abstract static class ExtraBalance{

        public static TypeAdapterFactory typeAdapterFactory(){
            return AutoValue_PostpaidModels_ExtraBalance.typeAdapterFactory();
        }

        @Nullable
        public abstract String category();

        @Nullable
        @SerializedName("category_title")
        public abstract String categoryTitle();

        @Nullable
        public abstract BigDecimal cost();

        @Nullable
        public abstract String currency();

        @Nullable
        @SerializedName("formatted_cost")
        public abstract String formattedCost();

        @Nullable
        @SerializedName("formatted_used_amount")
        public abstract String formattedUsedAmount();

        @Nullable
        public abstract String name();

        @Nullable
        public abstract String unit();

        @Nullable
        @SerializedName("used_amount")
        public abstract BigDecimal usedAmount();

    }

    /**
     * A subscribed product with a raw price and a formatted price. Every property is nullable.
     */
    @AutoValue
    public abstract static class Subscription{

        public static TypeAdapterFactory typeAdapterFactory(){
            return AutoValue_PostpaidModels_Subscription.typeAdapterFactory();
        }

        @Nullable
        public abstract String description();

        @Nullable
        @SerializedName("formatted_price")
        public abstract String formattedPrice();

        @Nullable
        public abstract String name();

        @Nullable
        public abstract BigDecimal price();

        @Nullable
        @SerializedName("product_id")
        public abstract String productId();

    }

    /**
     * Billing and contract dates for a plan. The raw Date values may be null, but the six
     * formatted strings are required, so parsing a payload that lacks any of them fails when the
     * object is built.
     */
    @AutoValue
    public abstract static class PlanDetails {

        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_PlanDetails.typeAdapterFactory();
        }

        @Nullable
        @SerializedName("billing_end_date")
        public abstract Date billingEndDate();

        @Nullable
        @SerializedName("billing_start_date")
        public abstract Date billingStartDate();

        @Nullable
        @SerializedName("contract_end_date")
        public abstract Date contractEndDate();

        @Nullable
        @SerializedName("next_billing_date")
        public abstract Date nextBillingDate();

        /**
         * The Java name type reads the JSON key plan_type.
         */
        @Nullable
        @SerializedName("plan_type")
        public abstract String type();

        /**
         * Held as a String here, unlike HomeServicePlan, which holds its monthly fee as a Double.
         * The display value is read separately from formatted_monthly_fee.
         */
        @Nullable
        @SerializedName("monthly_fee")
        public abstract String monthlyFee();

        @SerializedName("formatted_billing_end_date")
        public abstract String formattedBillingEndDate();

        @SerializedName("formatted_billing_start_date")
        public abstract String formattedBillingStartDate();

        @SerializedName("formatted_contract_end_date")
        public abstract String formattedContractEndDate();

        @SerializedName("formatted_next_billing_date")
        public abstract String formattedNextBillingDate();

        @SerializedName("formatted_monthly_fee")
        public abstract String formattedMonthlyFee();

        @SerializedName("formatted_plan_details")
        public abstract String formattedPlanDetails();
    }

    /**
     * The account's outstanding debt. Its amount and expiration date feed getTrackingStatus.
     */
    @AutoValue
    public abstract static class Debt {
        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_Debt.typeAdapterFactory();
        }

        @Nullable
        @SerializedName("expiration_date")
        public abstract Date expirationDate();

        @Nullable
        @SerializedName("total_debt")
        public abstract BigDecimal totalDebt();

        @Nullable
        @SerializedName("formatted_total_debt")
        public abstract String formattedTotalDebt();

        /**
         * Derives one label from the debt and an optional invoice by checking the cases in a fixed
         * order: unpaid invoice items, then missing or negative data, then zero debt, then the
         * expiration date. DateUtils.isToday is checked before after() and before(), so a due time
         * later today gives DueToday and not Pending. For example, a debt of 20 expiring yesterday
         * gives Overdue, and the same debt expiring next week gives Pending.
         */
        public  String getTrackingStatus(Invoice invoice) {
            BigDecimal debt = totalDebt();
            String status;
            // Outranks every debt check. With an invoice that has any item whose balance is above
            // zero, the result is Multiple even when totalDebt is null or zero. A null invoice
            // skips this case.
            if (invoice != null && invoice.isThereUnPaidInvoices())
                status = "Multiple";
            else if (debt == null || debt.compareTo(BigDecimal.ZERO) < 0 || expirationDate() == null)
                status = "None";
            else if (debt.compareTo(BigDecimal.ZERO) == 0) {
                // Reached only for a debt of exactly zero, because null and negative values
                // already produced None. compareTo ignores scale, so 0.00 also lands here.
                status = "No Balance";
            }
            else if (DateUtils.isToday(expirationDate().getTime()))
                status = "DueToday";
            else if (expirationDate().after(new Date()))
                status = "Pending";
            else if (expirationDate().before(new Date()))
                status = "Overdue";
            else
                status = "None";

            // The last else runs when the expiration is neither after nor before the current time,
            // and it falls back to None. Each path sets exactly one of the six labels.
            return status;
        }

    }

    /**
     * A billing invoice with its line items. It is Parcelable so it can be passed through Android
     * parcels, and it has a builder so that a copy can be made with a fresh updateTime.
     */
    @AutoValue
    public abstract static class Invoice implements Parcelable {
        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_Invoice.typeAdapterFactory();
        }

        public static Builder builder() {
            return new $$AutoValue_PostpaidModels_Invoice.Builder();
        }

        @Nullable
        @SerializedName("plan_number_string")
        public abstract String planNumber();

        @Nullable
        @SerializedName("contract_number")
        public abstract String contractNumber();

        @Nullable
        @SerializedName("plan_cost")
        public abstract BigDecimal planCost();

        @Nullable
        @SerializedName("formatted_plan_cost")
        public abstract String formattedPlanCost();

        @Nullable
        @SerializedName("plan_expiration_date")
        public abstract String planExpirationDate();

        @Nullable
        @SerializedName("billing_cycle")
        public abstract String billingCycle();

        @Nullable
        @SerializedName("billing_start_date")
        public abstract Date billingStartDate();

        @Nullable
        @SerializedName("formatted_billing_start_date")
        public abstract String formattedBillingStartDate();

        @Nullable
        @SerializedName("billing_end_date")
        public abstract Date billingEndDate();

        @Nullable
        @SerializedName("formatted_billing_end_date")
        public abstract String formattedBillingEndDate();

        @Nullable
        @SerializedName("contract_ends_message")
        public abstract String contractEndsMessage();

        @Nullable
        public abstract String serial();

        @Nullable
        @SerializedName("status")
        public abstract String status();

        @Nullable
        @SerializedName("balance")
        public abstract BigDecimal balance();

        @Nullable
        @SerializedName("formatted_balance")
        public abstract String formattedBalance();

        @Nullable
        public abstract Date updateTime();

        /**
         * Read by isThereUnPaidInvoices. It may be null or empty, and both cases count as having
         * no unpaid items.
         */
        @Nullable
        @SerializedName("items")
        public abstract ArrayList<PostpaidModels.InvoiceItem> invoiceItems();

        /**
         * Returns false when the list is missing or empty. Otherwise it returns true at the first
         * item that isPaid reports as unpaid. For items with balances 0 and 12.50, it returns true
         * on the second item.
         */
        public boolean isThereUnPaidInvoices() {
            if (invoiceItems() == null || invoiceItems().size() == 0) {
                return false;
            }

            // Stops at the first unpaid item, so later items are not examined.
            for (PostpaidModels.InvoiceItem item : invoiceItems()
                    ) {
                if (!item.isPaid()) {
                    return true;
                }
            }

            return false;
        }

        /**
         * AutoValue fills in these abstract setters. The static helper below goes through them to
         * copy an invoice.
         */
        @AutoValue.Builder
        public abstract static class Builder {

            /**
             * Copies all sixteen other properties from the given invoice and replaces updateTime
             * with new Date(). A property added to Invoice must also be added to this chain, or
             * the copy will leave it null.
             */
            public static Invoice generateInvoiceWithLatestUpdateTime(Invoice invoice) {
                return Invoice.builder()
                        .setPlanNumber(invoice.planNumber())
                        .setContractNumber(invoice.contractNumber())
                        .setPlanCost(invoice.planCost())
                        .setBillingCycle(invoice.billingCycle())
                        .setFormattedPlanCost(invoice.formattedPlanCost())
                        .setPlanExpirationDate(invoice.planExpirationDate())
                        .setFormattedBillingStartDate(invoice.formattedBillingStartDate())
                        .setBillingStartDate(invoice.billingStartDate())
                        .setFormattedBillingEndDate(invoice.formattedBillingEndDate())
                        .setBillingEndDate(invoice.billingEndDate())
                        .setContractEndsMessage(invoice.contractEndsMessage())
                        .setFormattedBalance(invoice.formattedBalance())
                        .setBalance(invoice.balance())
                        .setSerial(invoice.serial())
                        .setStatus(invoice.status())
                        .setInvoiceItems(invoice.invoiceItems())
                        .setUpdateTime(new Date())
                        .build();
            }

            /**
             * Throws no missing-property error, because every Invoice property is nullable.
             */
            public abstract Invoice build();

            public abstract Builder setPlanNumber(String value);

            public abstract Builder setContractNumber(String value);

            public abstract Builder setPlanCost(BigDecimal value);

            public abstract Builder setFormattedPlanCost(String value);

            public abstract Builder setPlanExpirationDate(String value);

            public abstract Builder setBillingCycle(String value);

            public abstract Builder setBillingStartDate(Date value);

            public abstract Builder setFormattedBillingStartDate(String value);

            public abstract Builder setBillingEndDate(Date value);

            public abstract Builder setFormattedBillingEndDate(String value);

            public abstract Builder setContractEndsMessage(String value);

            public abstract Builder setSerial(String value);

            public abstract Builder setStatus(String value);

            public abstract Builder setUpdateTime(Date value);

            public abstract Builder setBalance(BigDecimal value);

            public abstract Builder setFormattedBalance(String value);

            public abstract Builder setInvoiceItems(ArrayList<InvoiceItem> value);

        }
    }

    /**
     * One billing period inside an Invoice. Invoice, which is Parcelable, carries a list of these,
     * and this type is Parcelable too.
     */
    @AutoValue
    public abstract static class InvoiceItem implements Parcelable {
        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_InvoiceItem.typeAdapterFactory();
        }

        @Nullable
        @SerializedName("plan_number_string")
        public abstract String planNumber();

        @Nullable
        @SerializedName("formatted_plan_cost")
        public abstract String formattedPlanCost();

        @Nullable
        @SerializedName("billing_cycle")
        public abstract String billingCycle();

        @Nullable
        @SerializedName("billing_end_date")
        public abstract Date billingEndDate();

        @Nullable
        @SerializedName("formatted_billing_end_date")
        public abstract String formattedBillingEndDate();

        @Nullable
        @SerializedName("formatted_billing_start_date")
        public abstract String formattedBillingStartDate();

        @Nullable
        public abstract String serial();

        @Nullable
        @SerializedName("status")
        public abstract String status();

        @Nullable
        @SerializedName("balance")
        public abstract BigDecimal balance();

        @Nullable
        @SerializedName("formatted_balance")
        public abstract String formattedBalance();

        @Nullable
        @SerializedName("invoice_date")
        public abstract String invoiceDate();

        /**
         * Counts a balance of zero or below as paid. For example, -3.50 and 0 are paid, and 0.01
         * is unpaid. Invoice.isThereUnPaidInvoices relies on this rule.
         */
        public boolean isPaid() {
            return (balance().compareTo(BigDecimal.ZERO) <= 0);
        }
    }

    @AutoValue
    public abstract static class PaymentOrder {
        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_PaymentOrder.typeAdapterFactory();
        }

        /**
         * Entry point for building an order, because the class has no create method.
         */
        public static PaymentOrder.Builder builder() {
            return new $AutoValue_PostpaidModels_PaymentOrder.Builder();
        }

        @SerializedName("account_number")
        public abstract String accountNumber();

        @SerializedName("credit_card_cvn")
        public abstract String cvn();

        @SerializedName("service_type")
        public abstract String serviceType();

        @SerializedName("device_fingerprint")
        public abstract String deviceFingerPrint();

        @SerializedName("device_id")
        public abstract String deviceId();

        @SerializedName("email")
        public abstract String email();

        /**
         * The items being paid, each a CreditCardPaymentItem that is built with its own builder.
         */
        @SerializedName("items")
        public abstract List<PostpaidModels.CreditCardPaymentItem> items();

        @SerializedName("payment_channel")
        public abstract String paymentChannel();

        @SerializedName("credit_card_token")
        public abstract String token();

        @SerializedName("credit_card")
        public abstract PostpaidModels.CreditCard creditCard();

        @SerializedName("save_card")
        public abstract String saveCard();

        /**
         * build() fails unless all eleven setters have been called with non-null values, because
         * AutoValue treats each non-nullable property as required.
         */
        @AutoValue.Builder
        public abstract static class Builder {

            public abstract PostpaidModels.PaymentOrder build();

            public abstract Builder setAccountNumber(String value);

            public abstract Builder setCvn(String value);

            public abstract Builder setServiceType(String value);

            public abstract Builder setDeviceFingerPrint(String value);

            public abstract Builder setDeviceId(String value);

            public abstract Builder setEmail(String value);

            public abstract Builder setItems(List<PostpaidModels.CreditCardPaymentItem> value);

            public abstract Builder setPaymentChannel(String value);

            public abstract Builder setToken(String value);

            public abstract Builder setCreditCard(PostpaidModels.CreditCard value);

            public abstract Builder setSaveCard(String value);

        }
    }

    /**
     * The outcome of a payment order. Every property is nullable, so a failed order can carry only
     * the nested error.
     */
    @AutoValue
    public abstract static class OrderResult {
        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_OrderResult.typeAdapterFactory();
        }

        @Nullable
        @SerializedName("purchase_order_id")
        public abstract String purchaseOrderId();

        @Nullable
        @SerializedName("account_number")
        public abstract String accountNumber();

        @Nullable
        @SerializedName("status")
        public abstract String status();

        @Nullable
        @SerializedName("external_id")
        public abstract String externalId();

        @Nullable
        @SerializedName("authorization_number")
        public abstract String authorizationNumber();

        @Nullable
        @SerializedName("reference_id")
        public abstract String referenceId();

        @Nullable
        @SerializedName("payment_amount")
        public abstract Double paymentAmount();

        @Nullable
        @SerializedName("fulfillment_date")
        public abstract String fulfillmentDate();

        @Nullable
        @SerializedName("payment_date")
        public abstract Date paymentDate();

        @Nullable
        @SerializedName("id")
        public abstract String id();

        /**
         * The nested object under the JSON key error, with an optional title and description.
         */
        @Nullable
        @SerializedName("error")
        public abstract OrderError orderError();
    }

    /**
     * One line of a payment order. It is Parcelable, and all six of its properties are required.
     */
    @AutoValue
    public abstract static class CreditCardPaymentItem implements Parcelable {
        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_CreditCardPaymentItem.typeAdapterFactory();
        }

        /**
         * build() requires id, type, name, amount, customFields and quantity to all be set to
         * non-null values.
         */
        public static Builder builder() { return new $$AutoValue_PostpaidModels_CreditCardPaymentItem.Builder(); }

        @SerializedName("id")
        public abstract String id();

        @SerializedName("type")
        public abstract String type();

        @SerializedName("name")
        public abstract String name();

        @SerializedName("amount")
        public abstract Double amount();

        /**
         * A required nested value, so a PaymentItemCustomFields must be built before this item can
         * be built.
         */
        @SerializedName("custom_fields")
        public abstract PaymentItemCustomFields customFields();

        @SerializedName("quantity")
        public abstract String quantity();

        @AutoValue.Builder
        public abstract static class Builder {

            public abstract PostpaidModels.CreditCardPaymentItem build();

            public abstract Builder setId(String value);

            public abstract Builder setType(String value);

            public abstract Builder setName(String value);

            public abstract Builder setAmount(Double value);

            public abstract Builder setCustomFields(PostpaidModels.PaymentItemCustomFields value);

            public abstract Builder setQuantity(String value);

        }
    }


    /**
     * Extra fields sent with a payment item: a duration and a product category, and both are
     * required in the builder.
     */
    @AutoValue
    public abstract static class PaymentItemCustomFields implements Parcelable {
        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_PaymentItemCustomFields.typeAdapterFactory();
        }

        public static Builder builder() { return new $$AutoValue_PostpaidModels_PaymentItemCustomFields.Builder(); }

        @SerializedName("duration_time")
        public abstract String durationTime();

        @SerializedName("product_category")
        public abstract String productCategory();

        @AutoValue.Builder
        public abstract static class Builder {

            public abstract PostpaidModels.PaymentItemCustomFields build();

            public abstract Builder setDurationTime(String value);

            public abstract Builder setProductCategory(String value);

        }
    }

    /**
     * An error title and description that can appear inside OrderResult.
     */
    @AutoValue
    public abstract static class OrderError{
        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_OrderError.typeAdapterFactory();
        }

        @Nullable
        @SerializedName("title")
        public abstract String title();

        @Nullable
        @SerializedName("description")
        public abstract String description();
    }

    @AutoValue
    public abstract static class CreditCard implements Parcelable {
        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_CreditCard.typeAdapterFactory();
        }

        public static Builder builder() {
            return new $$AutoValue_PostpaidModels_CreditCard.Builder();
        }

        @Nullable
        @SerializedName("token")
        public abstract String token();

        @Nullable
        @SerializedName("number")
        public abstract String number();

        @Nullable
        @SerializedName("type")
        public abstract String type();

        @Nullable
        @SerializedName("cvn")
        public abstract String cvn();

        @Nullable
        @SerializedName("expiration_month")
        public abstract String expirationMonth();

        @Nullable
        @SerializedName("expiration_year")
        public abstract String expirationYear();

        /**
         * A boxed Boolean, so it has three states: true, false, or unknown when null.
         */
        @Nullable
        @SerializedName("require_cvn")
        public abstract Boolean requireCvn();

        @Nullable
        @SerializedName("masked_number")
        public abstract String maskedNumber();

        @Nullable
        @SerializedName("name")
        public abstract String name();

        /**
         * No property is required, so build() succeeds even when only some setters are called.
         */
        @AutoValue.Builder
        public abstract static class Builder {

            public abstract PostpaidModels.CreditCard build();

            public abstract Builder setToken(String value);

            public abstract Builder setNumber(String value);

            public abstract Builder setType(String value);

            public abstract Builder setCvn(String value);

            public abstract Builder setExpirationMonth(String value);

            public abstract Builder setExpirationYear(String value);

            public abstract Builder setRequireCvn(Boolean value);
            public abstract Builder setMaskedNumber(String value);
            public abstract Builder setName(String value);
        }
        /**
         * Returns a_2.INVALID when type is null. Otherwise it matches the lowercased type against
         * known names.
         */
        public a_2 getCardType(){
            if (type() == null) return a_2.INVALID;

            // Lowercasing makes the match case-insensitive, so "VISA" and "Visa" both give VISA.
            // Any type not matched, such as "amex", falls through to INVALID.
            switch (type().toLowerCase()){
                case "visa": return a_2.VISA;
                // No break here, so "master" falls through and, like "mastercard", returns
                // MASTERCARD.
                case "master":
                case "mastercard": return a_2.MASTERCARD;
            }
            return a_2.INVALID;
        }
    }

    /**
     * Three nullable strings, keyed small, medium and large.
     */
    @AutoValue
    public abstract static class AndroidConvergenceImage {

        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_AndroidConvergenceImage.typeAdapterFactory();
        }

        @Nullable
        @SerializedName("small")
        public abstract String small();

        @Nullable
        @SerializedName("medium")
        public abstract String medium();

        @Nullable
        @SerializedName("large")
        public abstract String large();
    }

    /**
     * Electronic-invoice settings. It is read from JSON and can also be built locally.
     */
    @AutoValue
    public abstract static class ElectronicInvoicesStatus {

        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_ElectronicInvoicesStatus.typeAdapterFactory();
        }

        public static Builder builder() {
            return new $AutoValue_PostpaidModels_ElectronicInvoicesStatus.Builder();
        }

        /**
         * A primitive boolean that must be set on every built instance.
         */
        @SerializedName("electronic_invoice_enabled")
        public abstract boolean electronicInvoicesEnabled();

        @Nullable
        @SerializedName("email")
        public abstract String email();

        @Nullable
        @SerializedName("additional_emails")
        public abstract String additionalEmails();

        /**
         * The setters take the property names without a set prefix. build() fails if
         * electronicInvoicesEnabled was never called, while email and additionalEmails may stay
         * null.
         */
        @AutoValue.Builder
        public abstract static class Builder {

            public abstract ElectronicInvoicesStatus build();

            public abstract Builder electronicInvoicesEnabled(boolean value);

            public abstract Builder email(String value);

            public abstract Builder additionalEmails(String value);
        }
    }

    /**
     * A status string and a message string, both nullable.
     */
    @AutoValue
    public abstract static class ChatStatus {
        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_ChatStatus.typeAdapterFactory();
        }

        @Nullable
        @SerializedName("status")
        public abstract String status();

        @Nullable
        @SerializedName("message")
        public abstract String message();
    }

    /**
     * An external link together with a hash value, both nullable. Only externalLink has an
     * explicit JSON key.
     */
    @AutoValue
    public abstract static class ExternalLinkTemporaryAuth {

        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_ExternalLinkTemporaryAuth.typeAdapterFactory();
        }

        @Nullable
        @SerializedName("external_link")
        public abstract String externalLink();

        @Nullable
        public abstract String hash();

    }

    /**
     * A line's number plus its account name and type. The Java names name and type read the keys
     * account_name and account_type.
     */
    @AutoValue
    public abstract static class LineInfo {

        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_LineInfo.typeAdapterFactory();
        }

        @SerializedName("number")
        @Nullable
        public abstract String number();

        @SerializedName("account_name")
        @Nullable
        public abstract String name();

        @SerializedName("account_type")
        @Nullable
        public abstract String type();

    }

    /**
     * A link and its displayed text. The Java name title reads the key displayed_text.
     */
    @AutoValue
    public abstract static class WebLink {

        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_WebLink.typeAdapterFactory();
        }

        @SerializedName("link")
        @Nullable
        public abstract String link();

        @SerializedName("displayed_text")
        @Nullable
        public abstract String title();

        /**
         * A nullable list of integer category ids.
         */
        @Nullable
        @SerializedName("category_ids")
        public abstract ArrayList<Integer> categoryIds();

    }

    /**
     * A plan's type and name plus a type message and URL. All of them are nullable.
     */
    @AutoValue
    public abstract static class Plan {

        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_Plan.typeAdapterFactory();
        }

        @Nullable
        public abstract String type();

        @Nullable
        public abstract String name();

        @Nullable
        @SerializedName("type_message")
        public abstract String typeMessage();

        @Nullable
        @SerializedName("type_url")
        public abstract String typeUrl();
    }

    /**
     * Customer data with a billing address, a customer type and any partial errors. It can also be
     * built directly through create.
     */
    @AutoValue
    public abstract static class Customer{
        public static TypeAdapterFactory typeAdapterFactory(){
            return AutoValue_PostpaidModels_Customer.typeAdapterFactory();
        }

        /**
         * The arguments are passed by position in property declaration order: billingAddress, then
         * customerType, then partialErrors.
         */
        public static Customer create(@Nullable String billingAddress,
                                      @Nullable String customerType,
                                      @Nullable ArrayList<PartialError> partialErrors){
           return new AutoValue_PostpaidModels_Customer(billingAddress,customerType,partialErrors);
        }

        /**
         * Returns true whenever FeatureRules.isRegionalBillingCountry() is true, and then
         * customerType is not consulted. Otherwise it is true when customerType is null or is
         * exactly "non_corporate" (a case-sensitive match), so "corporate" gives false.
         */
        public boolean isNonCorporateCustomer() {
            return (FeatureRules.isRegionalBillingCountry()) || customerType() == null || customerType().equals(
                    "non_corporate");
        }

        @Nullable
        @SerializedName("billing_address")
        public abstract String billingAddress();

        @Nullable
        @SerializedName("customer_type")
        public abstract String customerType();

        @Nullable
        @SerializedName("partial_errors")
        public abstract ArrayList<PartialError> partialErrors();
    }

    /**
     * A message and the list of acquired extra-data packages.
     */
    @AutoValue
    public abstract static class ExtraDataHistory {
        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_ExtraDataHistory.typeAdapterFactory();
        }

        @Nullable
        @SerializedName("message")
        public abstract String message();

        /**
         * Required, so a payload that lacks acquired_packages cannot be built into this type. An
         * empty list is accepted.
         */
        @SerializedName("acquired_packages")
        public abstract List<ExtraDataHistoryItem> historyList();
    }

    /**
     * One purchased extra-data package. All of its properties are required: each object property
     * must be non-null, and expired is a primitive.
     */
    @AutoValue
    public abstract static class ExtraDataHistoryItem {
        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_ExtraDataHistoryItem.typeAdapterFactory();
        }

        @SerializedName("channel_id")
        public abstract String channelId();

        @SerializedName("package_id")
        public abstract String packageId();

        @SerializedName("transaction_id")
        public abstract String transactionId();

        @SerializedName("purchase_date")
        public abstract Date purchaseDate();

        @SerializedName("period")
        public abstract String period();

        @SerializedName("amount")
        public abstract BigDecimal amount();

        @SerializedName("expiration_date")
        public abstract String expirationDate();

        /**
         * A primitive boolean read from JSON, kept separate from the expiration date strings.
         */
        @SerializedName("expired")
        public abstract boolean expired();

        @SerializedName("formatted_purchase_date")
        public abstract String formattedPurchaseDate();

        @SerializedName("formatted_amount")
        public abstract String formattedAmount();

        @SerializedName("formatted_expiration_date")
        public abstract String formattedExpirationDate();
    }

    /**
     * Describes a part of a response that failed. It is used by Balances and Customer.
     */
    @AutoValue
    public abstract static class PartialError {
        public static TypeAdapterFactory typeAdapterFactory() {
            return AutoValue_PostpaidModels_PartialError.typeAdapterFactory();
        }

        @Nullable
        public abstract String description();

        @Nullable
        public abstract String message();

        @Nullable
        public abstract String part();

        /**
         * A primitive boolean, so every built instance carries an explicit true or false.
         */
        public abstract boolean retry();
    }
}
