/*
 * Builds and caches the single Gson instance used for the app's JSON. It writes nulls, registers
 * DateDeserializer for java.util.Date, and registers the type adapter factory that each listed
 * Juvo, postpaid and payment model supplies. getGson creates it on the first call with
 * double-checked locking and returns the same object afterwards.
 */
package com.milalor.tigopostpaid.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.milalor.tigopostpaid.data.DateDeserializer;
import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.payment.checkout.PaymentNotification;
import com.milalor.tigopostpaid.ui.payment.checkout.TrackPayment;

import java.util.Date;

public class GsonProvider {

    /**
     * Null until the first getGson call. After that it holds the shared instance for the life of
     * the process.
     */
    private static Gson gson;

    /**
     * Callers get the same Gson every time, so any configuration change here affects all parsing
     * and serialization that goes through this method.
     */
    public static Gson getGson() {
        // Fast path: once the instance is built, it is returned without taking the lock.
        if (gson == null) {
            // Locking on the class object makes threads that arrive together during first use wait
            // for one another.
            synchronized (GsonProvider.class) {
                // Checked again inside the lock because another thread may have built the instance
                // while this one waited. Without this check, two instances could be created.
                if (gson == null) {
                    // serializeNulls makes null fields appear as JSON null rather than be left
                    // out. registerTypeAdapter binds DateDeserializer to the exact Date type only,
                    // not its subclasses. Gson consults later-registered factories before earlier
                    // ones, so if two factories claimed the same type, the one lower in this chain
                    // would win. Types that no factory claims fall back to Gson's built-in
                    // adapters. A new model that ships its own factory has to be added here before
                    // create().
                    gson = new GsonBuilder()
                            .serializeNulls()
                            .registerTypeAdapter(Date.class, new DateDeserializer())
                            .registerTypeAdapterFactory(JuvoModels.ErrorWrapper.typeAdapterFactory())
                            .registerTypeAdapterFactory(JuvoModels.JuvoError.typeAdapterFactory())
                            .registerTypeAdapterFactory(JuvoModels.JuvoErrorExtra.typeAdapterFactory())
                            .registerTypeAdapterFactory(JuvoModels.Token.typeAdapterFactory())
                            .registerTypeAdapterFactory(JuvoModels.JwtAuth.typeAdapterFactory())
                            .registerTypeAdapterFactory(JuvoModels.Config.typeAdapterFactory())
                            .registerTypeAdapterFactory(JuvoModels.AndroidAppData.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.PartialError.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.Plan.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.HomeServicePlan.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.Debt.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.Customer.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.Invoice.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.InvoiceItem.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.Subscription.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.Balance.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.Balances.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.ExtraBalance.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.ExtraBalances.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.ElectronicInvoicesStatus.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.HistoryRecord.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.DataConsumptionRecord.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.AndroidConvergenceImage.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.ChatStatus.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.Product.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.TransactionResult.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.ExtraDataHistory.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.ExtraDataHistoryItem.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.PlanDetails.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.HomeServiceProductCategory.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.HomeServiceProduct.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.HomeServiceOffering.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.HomeServiceDevice.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.ExternalLinkTemporaryAuth.typeAdapterFactory())
                            .registerTypeAdapterFactory(JuvoModels.JwtTigo.typeAdapterFactory())
                            .registerTypeAdapterFactory(JuvoModels.UserModel.typeAdapterFactory())
                            .registerTypeAdapterFactory(JuvoModels.Meta.typeAdapterFactory())
                            .registerTypeAdapterFactory(JuvoModels.EmailItem.typeAdapterFactory())
                            .registerTypeAdapterFactory(JuvoModels.ServiceSubscription.typeAdapterFactory())
                            .registerTypeAdapterFactory(JuvoModels.HyperPhoneItem.typeAdapterFactory())
                            .registerTypeAdapterFactory(JuvoModels.Attr.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.CreditCard.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.PaymentOrder.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.OrderResult.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.OrderError.typeAdapterFactory())
                            .registerTypeAdapterFactory(PaymentNotification.typeAdapterFactory())
                            .registerTypeAdapterFactory(TrackPayment.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.CreditCardPaymentItem.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.PaymentItemCustomFields.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.LineInfo.typeAdapterFactory())
                            .registerTypeAdapterFactory(PostpaidModels.WebLink.typeAdapterFactory())
                            .create();
                }
            }
        }
        // Not null at this point: either the first check saw an instance or the locked block
        // assigned one.
        return gson;
    }
}
