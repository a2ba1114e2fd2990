/*
 * Shows a mixed list of LviItem entries in a RecyclerView. Each item reports an integer type.
 * getItemViewType returns that type, onCreateViewHolder maps it to the matching holder factory,
 * and onBindViewHolder hands the new holder back to the item to fill. The same type is the sort
 * key, so addItem keeps the list in ascending type order, which makes the type decide screen
 * position. Removal, replacement and refresh work on the current order and send targeted
 * notifications.
 */
package com.milalor.tigopostpaid.ui.lvi;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.milalor.tigopostpaid.ui.lvi.accountinfo.AccountInfoItem;
import com.milalor.tigopostpaid.ui.lvi.addservice.AddServiceCardLvi;
import com.milalor.tigopostpaid.ui.lvi.billingaddress.BillingAddressLvi;
import com.milalor.tigopostpaid.ui.lvi.cardManagement.PaymentCardManagementLvi;
import com.milalor.tigopostpaid.ui.lvi.corebalance.CoreBalanceItem;
import com.milalor.tigopostpaid.ui.lvi.corporate.CorporateUserItem;
import com.milalor.tigopostpaid.ui.lvi.dataconsumption.DataConsumptionItem;
import com.milalor.tigopostpaid.ui.lvi.invoices.ElectronicInvoicesActiveItem;
import com.milalor.tigopostpaid.ui.lvi.invoices.ElectronicInvoicesEditItem;
import com.milalor.tigopostpaid.ui.lvi.invoices.ElectronicInvoicesInfoItem;
import com.milalor.tigopostpaid.ui.lvi.extraData.ExtraDataHistoryLvi;
import com.milalor.tigopostpaid.ui.lvi.extrapackages.ExtraPackagesLvi;
import com.milalor.tigopostpaid.ui.lvi.footer.FooterItem;
import com.milalor.tigopostpaid.ui.lvi.favoriteslink.FavoritesLinkItem;
import com.milalor.tigopostpaid.ui.lvi.smshistory.SmsHistoryLvi;
import com.milalor.tigopostpaid.ui.lvi.payment.SavedCardsItem;
import com.milalor.tigopostpaid.ui.lvi.payment.EditCardItem;
import com.milalor.tigopostpaid.ui.lvi.payment.EditAmountItem;
import com.milalor.tigopostpaid.ui.lvi.homeBanner.HomeBannerCardLvi;
import com.milalor.tigopostpaid.ui.lvi.homeServices.HomeServiceDetailsLvi;
import com.milalor.tigopostpaid.ui.lvi.internetdetails.InternetDetailsItem;
import com.milalor.tigopostpaid.ui.lvi.internetusage.InternetUsageItem;
import com.milalor.tigopostpaid.ui.lvi.invoices2.InvoicesHistoryLvi;
import com.milalor.tigopostpaid.ui.lvi.n.LogoutItem;
import com.milalor.tigopostpaid.ui.lvi.o.MyPackagesCard;
import com.milalor.tigopostpaid.ui.lvi.otherPackages.OtherPackagesCard;
import com.milalor.tigopostpaid.ui.lvi.planredirect.PlanRedirectItem;
import com.milalor.tigopostpaid.ui.lvi.servicechooser.ServiceSelectionItem;
import com.milalor.tigopostpaid.ui.lvi.subscriptions.SubscriptionsLvi;
import com.milalor.tigopostpaid.ui.lvi.userPlan.UserHomeServicePlanLvi;
import com.milalor.tigopostpaid.ui.lvi.userPlan.UserPlanDetailsLvi;
import com.milalor.tigopostpaid.ui.lvi.userPlan.UserPlanLvi;
import com.milalor.tigopostpaid.ui.lvi.voicehistory.VoiceHistoryLvi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import logging.core.Logger;

public class LviAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the list passed to the constructor, held by reference, so changes the caller makes
     * directly are seen here but are not notified to the RecyclerView.
     */
    private ArrayList<LviItem> items;

    public LviAdapter(ArrayList<LviItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Maps each view type to its holder factory. A type that is not listed returns null, so
        // every getType value used by an item must appear here.
        switch (viewType) {

            case 98:
                return AddServiceCardLvi.ViewHolder.create(parent);

            case 95:
                return CorporateUserItem.CorporateUserViewHolder.create(parent);

            // These three types share one holder layout.
            case 100:
            case 101:
            case 107:
                return InternetUsageItem.InternetUsageHolder.create(parent);

            case 102:
                return CoreBalanceItem.CoreBalanceViewHolder.create(parent);

            case 103:
                return OtherPackagesCard.CardViewHolder.create(parent);

            case 104:
                return MyPackagesCard.CardViewHolder.create(parent);

            case 105:
                return ExtraPackagesLvi.ExtraPackagesViewHolder.create(parent);

            case 106:
                return SubscriptionsLvi.SubscriptionsHolder.create(parent);

            case 108:
                return DataConsumptionItem.DataConsumptionViewHolder.create(parent);

            case 109:
                return InternetDetailsItem.InternetDetailsHolder.create(parent);

            case 110:
                return VoiceHistoryLvi.VoiceHistoryHolder.create(parent);

            case 111:
                return SmsHistoryLvi.SmsHistoryHolder.create(parent);

            case 112:
                return ExtraDataHistoryLvi.CardViewHolder.create(parent);

            case 200:
                return AccountInfoItem.AccountInfoViewHolder.create(parent);

            case 201:
                return PaymentCardManagementLvi.ViewHolder.create(parent);

            case 202:
                return InvoicesHistoryLvi.ViewHolder.create(parent);

            case 203:
                return BillingAddressLvi.ViewHolder.create(parent);

            case 207:
                return ElectronicInvoicesActiveItem.ElectronicInvoicesActiveViewHolder.create(parent);

            case 205:
                return ElectronicInvoicesInfoItem.ElectronicInvoicesInfoViewHolder.create(parent);

            case 206:
                return ElectronicInvoicesEditItem.ElectronicInvoicesEditViewHolder.create(parent);

            case 300:
                return UserPlanDetailsLvi.ViewHolder.create(parent);

            case 301:
                return UserPlanLvi.ViewHolder.create(parent);

            case 304:
                return FavoritesLinkItem.FavoritesLinkHolder.create(parent);

            case 305:
                return LogoutItem.LogoutViewHolder.create(parent);

            case 600:
                return EditCardItem.EditCardHolder.create(parent);

            case 601:
                return EditAmountItem.EditAmountHolder.create(parent);

            case 602:
                return SavedCardsItem.SavedCardsHolder.create(parent);

            case 0:
                return HomeBannerCardLvi.ViewHolder.create(parent);

            case 94:
                return PlanRedirectItem.PlanRedirectHolder.create(parent);

            case 400:
                return ServiceSelectionItem.ServiceSelectionHolder.create(parent);

            case 403:
                return UserHomeServicePlanLvi.ViewHolder.create(parent);

            case 405:
                return HomeServiceDetailsLvi.ViewHolder.create(parent);

            // FooterItemDecoration looks for this same value 500 to find the footer, so the two
            // must stay in step.
            case 500:
                return FooterItem.FooterHolder.create(parent);

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is left to the item. The item's generic holder type must match the holder
        // created for its type, or the cast fails at bind time.
        getItem(position).bindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    private LviItem getItem(int position) {
        return items.get(position);
    }

    public void addItem(LviItem item) {
        // Appends the item and then re-sorts the whole list by type. Example: types [0, 102, 500]
        // plus a new 100 become [0, 100, 102, 500]. Collections.sort is stable, so items with
        // equal types keep the order they were added in.
        items.add(item);
        sortItems();
        // A full refresh is used because sorting can move any number of items to new positions.
        notifyDataSetChanged();
    }

    public void removeItem(LviItem item) {
        // indexOf uses equals and returns the first match, or -1 when the item is absent; that
        // case is only logged.
        int index = items.indexOf(item);

        if (index > -1 && index < items.size()) {
            items.remove(index);
            // A targeted removal lets the RecyclerView animate the gap and shift only the items
            // that follow.
            notifyItemRemoved(index);
        } else Logger.d("Removing LVI with index out of bounds: TypeID" + item.getType() + " at index " + index);
    }

    public void replaceItem(LviItem original, LviItem newItem) {
        // A null or unknown original is handled as a plain add, so the new item is placed by type
        // order.
        if (original == null || !items.contains(original)) {
            addItem(newItem);
        } else {
            // The new item takes the original's slot without re-sorting, so a replacement with a
            // different type can break type order until the next addItem.
            int pos = items.indexOf(original);
            items.remove(items.indexOf(original));
            items.add(pos, newItem);
            notifyItemChanged(pos);
        }
    }

    public void refreshItem(LviItem item) {
        // The position comes from indexOf, so the item must already be in the list.
        notifyItemChanged(items.indexOf(item));
    }

    private void sortItems() {
        // Ascending by type. The comparator casts each element to LviItem and compares through
        // Integer, which orders large or negative types without subtraction overflow.
        Collections.sort(items, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareTypes((LviItem) lhs, (LviItem) rhs);
            }

            public int compareTypes(LviItem lhs, LviItem rhs) {
                return Integer.valueOf(lhs.getType()).compareTo(rhs.getType());
            }
        });
    }
}
