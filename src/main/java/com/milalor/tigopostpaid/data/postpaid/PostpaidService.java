/*
 * Retrofit interface that maps each method to one REST endpoint of the postpaid backend. The
 * annotations give the HTTP verb and relative path: @Query values are appended to the URL, @Path
 * values are substituted into it, @Field values form a url-encoded body, and @Body is serialized
 * by the configured converter. Every method returns an Observable of retrofit2.Response, so with
 * the RxJava adapter non-2xx replies still arrive as a Response carrying their code and error
 * body. Only transport or conversion failures reach onError. Nothing is sent until the Observable
 * is subscribed.
 */
package com.milalor.tigopostpaid.data.postpaid;

import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * REST API access points
 */
public interface PostpaidService {

    @GET("postpaid/plan")
    Observable<Response<PostpaidModels.Plan>> getPlan();

    /**
     * Both fields go in the form body. Retrofit leaves out a field whose value is null, so a null
     * toggle_action sends only the email.
     */
    @FormUrlEncoded
    @POST("postpaid/electronic_invoices/toggle")
    Observable<Response<Object>> submitNewElectronicInvoicesEmail(@Field("email")String email, @Field("toggle_action")String toggleAction);

    @GET("postpaid/convergence/electronic_invoices/status")
    Observable<Response<PostpaidModels.ElectronicInvoicesStatus>> getHomeElectronicInvoicesStatus(@Query("contract_number")String contractNumber);

    @FormUrlEncoded
    @POST("postpaid/convergence/electronic_invoices/toggle")
    Observable<Response<Object>> submitNewHomeElectronicInvoicesEmail(@Field("contract_number")String contractNumber, @Field("email")String email);

    /**
     * A null planType drops the query parameter from the URL rather than sending an empty one.
     */
    @GET("postpaid/plan/details")
    Observable<Response<PostpaidModels.PlanDetails>> getPlanDetails(@Query("plan_type")String planType);

    @GET("postpaid/products")
    Observable<Response<List<PostpaidModels.Product>>> getProducts();

    /**
     * The contract number replaces {Id} in the path and is URL-encoded. Unlike a query value, a
     * null here makes Retrofit throw when the request is built.
     */
    @GET("postpaid/convergence/products/{Id}")
    Observable<Response<List<PostpaidModels.HomeServiceProductCategory>>> getConvergenceProducts(@Path("Id")String contractNumber);

    @GET("postpaid/links/auth")
    Observable<Response<PostpaidModels.ExternalLinkTemporaryAuth>> getExternalLinkToken(@Query("external_link")String externalLink);

    @GET("credit_cards")
    Observable<Response<List<PostpaidModels.CreditCard>>> getCreditCards(@Query("device_id")String deviceId, @Query("account_number")String contractNumber);

    /**
     * Card number, CVN and expiry travel in the form body rather than the URL, together with the
     * device and account identifiers that the repository signature omits.
     */
    @FormUrlEncoded
    @POST("credit_cards")
    Observable<Response<PostpaidModels.CreditCard>> saveCreditCard(
            @Field("number")String cardNumber,
            @Field("cvn")String cvn,
            @Field("expiration_year")String expirationYear,
            @Field("expiration_month")String expirationMonth,
            @Field("type")String cardType,
            @Field("device_fingerprint")String deviceFingerPrint,
            @Field("device_id")String deviceId,
            @Field("account_number")String contractNumber
    );

    /**
     * Price and duration are sent as strings, so any formatting is left to the caller.
     */
    @FormUrlEncoded
    @POST("postpaid/purchases")
    Observable<Response<PostpaidModels.TransactionResult>> purchaseProduct(
            @Field("product_id")String productId,
            @Field("product_category")String productCategory,
            @Field("product_name")String productName,
            @Field("price")String productPrice,
            @Field("duration_time")String productDuration
    );

    @DELETE("credit_cards/{token}")
    Observable<Response<Object>> deleteCreditCard(@Path("token")String cardToken);

    /**
     * The msisdn goes in a Msisdn request header, not the body; only the push token is a form
     * field.
     */
    @FormUrlEncoded
    @POST("devices")
    Observable<Response<Object>> addDevice(@Header("Msisdn")String msisdn, @Field("token")String deviceDhPushToken);

    /**
     * limit is a primitive int, so it is always sent, 0 included.
     */
    @GET("postpaid/usages/data")
    Observable<Response<List<PostpaidModels.DataConsumptionRecord>>> getDataConsumption(@Query("start_date")String timeIntervalStart, @Query("end_date")String timeIntervalEnd, @Query("limit")int recordLimit);

    /**
     * Text-message and voice histories share one query shape and the HistoryRecord type; only the
     * path differs.
     */
    @GET("postpaid/histories/text_messages")
    Observable<Response<List<PostpaidModels.HistoryRecord>>> getSmsHistory(@Query("start_date")String timeIntervalStart, @Query("end_date")String timeIntervalEnd, @Query("limit")int recordLimit);

    @GET("postpaid/histories/voices")
    Observable<Response<List<PostpaidModels.HistoryRecord>>> getVoiceHistory(@Query("start_date")String timeIntervalStart, @Query("end_date")String timeIntervalEnd, @Query("limit")int recordLimit);

    @GET("postpaid/convergence/web_links")
    Observable<Response<List<PostpaidModels.WebLink>>> getHomeServiceWebLinks(@Query("business_unit")String businessUnit, @Query("account_type")String accountType, @Query("line_number")String lineNumber);

    /**
     * The converter serializes the whole order from PaymentOrder; no form encoding is used here.
     */
    @POST("orders")
    Observable<Response<PostpaidModels.OrderResult>> submitOrder(@Body PostpaidModels.PaymentOrder paymentOrder);

    @GET("orders/{id}")
    Observable<Response<PostpaidModels.OrderResult>> getOrderStatus(@Path("id")String orderId);

    @GET("postpaid/debt")
    Observable<Response<PostpaidModels.Debt>> getDebt();

    /**
     * The argument, named contractId, is sent under the line_number query key.
     */
    @GET("postpaid/convergence/debt")
    Observable<Response<PostpaidModels.Debt>> getHomeDebt(@Query("line_number")String contractId);

    /**
     * Here the lineNumber argument is sent as contract_id.
     */
    @GET("postpaid/convergence/line")
    Observable<Response<PostpaidModels.LineInfo>> getLineInfo(@Query("contract_id")String lineNumber);

    /**
     * Both deletes return a Token rather than an empty body.
     */
    @DELETE("postpaid/convergence/accounts/home/{homeId}")
    Observable<Response<JuvoModels.Token>> deleteHomeService(@Path("homeId")String homeId);

    @DELETE("postpaid/convergence/accounts/mobile/{msisdn}")
    Observable<Response<JuvoModels.Token>> deleteMobileService(@Path("msisdn")String msisdn);

    @GET("postpaid/customer")
    Observable<Response<PostpaidModels.Customer>> getCustomer();

    @GET("postpaid/acquired_packages")
    Observable<Response<PostpaidModels.ExtraDataHistory>> getExtraDataHistory();

    @GET("postpaid/invoices")
    Observable<Response<PostpaidModels.Invoice>> getInvoices();

    @GET("postpaid/convergence/invoices")
    Observable<Response<PostpaidModels.Invoice>> getHomeInvoices(@Query("contract_id")String contractId);

    @GET("postpaid/balances")
    Observable<Response<PostpaidModels.Balances>> getBalances(@Query("plan_type")String planType);

    @GET("postpaid/balances/shop")
    Observable<Response<PostpaidModels.Balances>> getShopBalances();

    @GET("postpaid/balances/extras")
    Observable<Response<PostpaidModels.ExtraBalances>> getExtraBalances();

    @GET("postpaid/subscriptions")
    Observable<Response<List<PostpaidModels.Subscription>>> getSubscriptions();

    @GET("postpaid/convergence/plans/{id}")
    Observable<Response<PostpaidModels.HomeServicePlan>> getHomeServicePlan(@Path("id")String contractId);

    @GET("postpaid/electronic_invoices/status")
    Observable<Response<PostpaidModels.ElectronicInvoicesStatus>> getElectronicInvoicesStatus();

}
