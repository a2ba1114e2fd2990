/*
 * Declares the postpaid data operations the rest of the app uses, each returning an RxJava
 * Observable of JuvoResponse so callers read status, data and error from one envelope. Many reads
 * are paired with void clear methods. Several signatures take fewer arguments than the matching
 * PostpaidService endpoint, so an implementation has to supply the rest, such as device or
 * contract identifiers.
 */
package com.milalor.tigopostpaid.data.postpaid;

import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.data.juvo.model.JuvoResponse;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.history.HistoryContract;

import java.util.List;

import rx.Observable;

public interface PostpaidRepository {

    Observable<JuvoResponse<PostpaidModels.Plan>> getPlan();
    Observable<JuvoResponse<PostpaidModels.PlanDetails>> getPlanDetails();

    Observable<JuvoResponse<List<PostpaidModels.Product>>> getProducts();

    void clearProducts();

    Observable<JuvoResponse<List<PostpaidModels.HomeServiceProductCategory>>> getConvergenceProducts();

    Observable<JuvoResponse<PostpaidModels.ExternalLinkTemporaryAuth>> getExternalLinkToken(String link);

    /**
     * The credit_cards endpoint also takes device_id and account_number, which this call does not
     * pass in.
     */
    Observable<JuvoResponse<List<PostpaidModels.CreditCard>>> getCreditCards();

    /**
     * Takes only the card fields; the service form also needs device_id and account_number.
     */
    Observable<JuvoResponse<PostpaidModels.CreditCard>> saveCreditCard(
            String cardNumber,
            String cvn,
            String expirationYear,
            String expirationMonth,
            String cardType,
            String deviceFingerPrint
    );

    void clearCreditCards();

    /**
     * The default just delegates to clearCreditCards, so an implementation that overrides only
     * clearCreditCards changes both methods.
     */
    default void invalidateCreditCards() { clearCreditCards(); }

    Observable<JuvoResponse<PostpaidModels.TransactionResult>> purchaseProduct(PostpaidModels.Product product);

    Observable<JuvoResponse<Object>> deleteCreditCard(String cardToken);

    Observable<JuvoResponse<Object>> addDevice(String deviceMsisdn, String deviceDhPushToken);

    Observable<JuvoResponse<Object>> submitMobileElectronicInvoicesEmail(String email);

    /**
     * Takes only the email, while the service toggle endpoint also sends a toggle_action field.
     */
    Observable<JuvoResponse<Object>> submitElectronicInvoicesToggle(String email);

    Observable<JuvoResponse<List<PostpaidModels.DataConsumptionRecord>>> getDataConsumption(String timeIntervalStart, String timeIntervalEnd, int recordLimit);

    /**
     * The service has separate text-message and voice endpoints that take the same start date, end
     * date and limit; only this method carries a RecordType.
     */
    Observable<JuvoResponse<List<PostpaidModels.HistoryRecord>>> getHistory(String timeIntervalStart, String timeIntervalEnd, int recordLimit, HistoryContract.RecordType type);

    Observable<JuvoResponse<List<PostpaidModels.WebLink>>> getHomeServiceWebLinks(String businessUnit, String accountType, String lineNumber);

    /**
     * The service submits orders as a single PaymentOrder body, so these separate arguments have
     * to be assembled into one; emptyCart is a boxed Boolean and may be null.
     */
    Observable<JuvoResponse<PostpaidModels.OrderResult>> placeOrder(String contractNumber, String paymentLine, String onNetMsisdn, PostpaidModels.CreditCard creditCard, List<PostpaidModels.CreditCardPaymentItem> items, String deviceFingerPrint, String onNetAddress, Boolean emptyCart);

    Observable<JuvoResponse<PostpaidModels.OrderResult>> getOrderStatus(String orderId);

    Observable<JuvoResponse<PostpaidModels.Debt>> getDebt();
    /**
     * Uses the same Debt type as getDebt; the service offers both postpaid/debt and a convergence
     * debt endpoint keyed by line_number.
     */
    Observable<JuvoResponse<PostpaidModels.Debt>> getDebtDetails();

    void clearDebt();

    Observable<JuvoResponse<PostpaidModels.LineInfo>> getLineInfo(String contractId);

    Observable<JuvoResponse<JuvoModels.Token>> deleteHomeService(String contractId);

    Observable<JuvoResponse<JuvoModels.Token>> deleteMobileService(String msisdn);

    void clearHomePlan();

    Observable<JuvoResponse<PostpaidModels.HomeServicePlan>> getHomeServicePlan();

    void clearLineInfo();

    Observable<JuvoResponse<PostpaidModels.Customer>> getCustomer();

    void clearCustomer();

    Observable<JuvoResponse<PostpaidModels.Invoice>> getInvoices();

    void clearInvoices();

    Observable<JuvoResponse<PostpaidModels.Invoice>> getHomeInvoices();

    void clearHomeInvoices();

    Observable<JuvoResponse<PostpaidModels.ElectronicInvoicesStatus>> getHomeElectronicInvoicesStatus();

    void clearHomeElectronicInvoicesStatus();

    Observable<JuvoResponse<PostpaidModels.Balances>> getBalances();

    void clearBalances();

    Observable<JuvoResponse<PostpaidModels.Balances>> getShopBalances();

    void clearShopBalances();

    Observable<JuvoResponse<PostpaidModels.ExtraBalances>> getExtraBalances();

    void clearExtraBalances();

    Observable<JuvoResponse<List<PostpaidModels.Subscription>>> getSubscriptions();

    void clearSubscriptions();

    Observable<JuvoResponse<PostpaidModels.ElectronicInvoicesStatus>> getElectronicInvoicesStatus();

    void clearElectronicInvoicesStatus();

    Observable<JuvoResponse<PostpaidModels.ExtraDataHistory>> getExtraDataHistory();

    void clearHomeServiceProducts();

    void clearAll();
}
