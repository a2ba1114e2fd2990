/*
 * Declares the two halves of an invoice screen as interfaces: a view that displays invoices,
 * amounts, payment options, card state and electronic-invoice status, and a presenter that takes
 * load, retry, selection and attachment events. Neither holds state or fixes a call order, so any
 * ordering lives in the implementations.
 */
package com.milalor.tigopostpaid.ui.billing;

import android.net.Uri;

import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.BaseView;
import com.milalor.tigopostpaid.ui.DialogCallback;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.ui.lvi.cardManagement.CardManagementState;
import com.milalor.tigopostpaid.ui.payment.checkout.PaymentSession;
import com.milalor.tigopostpaid.util.ExternalLinkOpener;

import java.math.BigDecimal;

/**
 * Holds only the two nested interfaces and declares no members of its own.
 */
public class InvoiceContract {

    /**
     * Typed through BaseView on InvoicePresenter, which ties each view to this contract's
     * presenter type.
     */
    public interface InvoiceView extends BaseView<InvoicePresenter> {

        void showProgress();

        void hideProgress();

        void showEmptyState();

        void hideEmptyState();

        void showTitle(String title);

        void showRetry();

        void hideRetry();

        void openInvoiceDetail();

        void showInvoice(PostpaidModels.Invoice invoice);

        void updateInvoice(PostpaidModels.Invoice invoice);

        void removeInvoice(PostpaidModels.Invoice invoice);

        void showInvoiceItem(PostpaidModels.InvoiceItem invoiceItem);

        void navigateBack();

        /**
         * A BigDecimal amount lets decimal currency values reach the view without binary
         * floating-point rounding.
         */
        void showAmount(String label, BigDecimal amount);

        void showWarning(String message);

        void showConfirmation();

        void hideConfirmation();

        void showPlan(PostpaidModels.Plan plan);

        void showServiceSubscription(JuvoModels.ServiceSubscription serviceSubscription);

        void refreshInvoices();

        void showPaymentOption(PaymentSession session);

        void removePaymentOption(PaymentSession session);

        void showCardItem(CardManagementState state);

        /**
         * The target field is chosen by a free-form string, so callers and implementations must
         * agree on its values, and the compiler checks none.
         */
        void setFieldEnabled(String what, boolean enabled);

        void finishScreen();

        void showError(String message);

        void showNoConnection();

        void showElectronicInvoicesStatus(PostpaidModels.ElectronicInvoicesStatus electronicInvoicesStatus);

        void updateListItemStatus(LviItem item, PostpaidModels.ElectronicInvoicesStatus invoicesStatus);

        void removeListItemStatus(LviItem item, PostpaidModels.ElectronicInvoicesStatus invoicesStatus);

        void showListItemStatus(LviItem item, PostpaidModels.ElectronicInvoicesStatus invoicesStatus);

        void showMessage(String message);

        void showCorporateNotSupported();
    }

    /**
     * With no public modifier, only code in this package can name or implement it. Extending
     * DialogCallback makes every presenter a dialog callback too.
     */
    interface InvoicePresenter extends DialogCallback {

        void retryLoad();

        void loadInvoices();

        void onViewReady();

        void detachView();

        void onInvoiceIdSelected(String invoiceId);

        void onPaymentOptionSelected(PaymentSession paymentSession);

        void onAttachmentPicked(ExternalLinkOpener.UriCallback callback, Uri uri);
    }
}
