/*
 * Renders service subscriptions as list rows, each with a type icon, a type name, a formatted
 * account number and an indicator icon. In normal mode the indicator shows an arrow only on the
 * row matching the current session. After setDeleteMode(true), every row shows a delete icon, and
 * clicking it forwards that subscription to the delete listener. Rows reuse their child views
 * through a ViewHolder stored as the row's tag.
 */
package com.milalor.tigopostpaid.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalor.tigopostpaid.data.juvo.ContactType;
import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.util.PhoneUtil;
import com.milalor.tigopostpaid.util.StringUtil;
import com.milalor.tigopostpaid.util.session.SessionState;

import hn.com.tigo.tigoapp.R;

import java.util.List;

public class ServiceAdapter extends ArrayAdapter<JuvoModels.ServiceSubscription> {

    /**
     * The same list is handed to ArrayAdapter; getCount, getView and getSubscription all read it
     * directly.
     */
    private List<JuvoModels.ServiceSubscription> subscriptions;
    private SubscriptionDeleteListener deleteListener;
    private boolean isDeleteMode = false;
    private Context context;

    public ServiceAdapter(final Context context,
                          final List<JuvoModels.ServiceSubscription> subscriptions,
                          final SubscriptionDeleteListener deleteListener) {
        super(context, R.layout.drawer_menu_item, subscriptions);
        this.subscriptions = subscriptions;
        this.context = context;
        this.deleteListener = deleteListener;
    }

    /**
     * Only the flag changes here; rows pick up the new mode when they are next bound.
     */
    public void setDeleteMode(boolean deleteMode) {
        isDeleteMode = deleteMode;
    }

    /**
     * Only the upper bound is checked: index 3 of a three-item list returns null, while a negative
     * index still reaches List.get and throws.
     */
    public JuvoModels.ServiceSubscription getSubscription(int index) {
        if(index < subscriptions.size()){
            return subscriptions.get(index);
        }
        return null;
    }

    public boolean isDeleteMode(){
        return isDeleteMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates only when no recycled row is supplied. The holder caches the four child views
        // so later binds skip the lookups.
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.drawer_menu_item, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.service_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.service_name);
            viewHolder.account = (TextView) convertView.findViewById(R.id.service_account);
            viewHolder.indicatorIcon = (ImageView) convertView.findViewById(R.id.indicator_icon);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final JuvoModels.ServiceSubscription subscription = subscriptions.get(position);
        // The meta type picks the ContactType, which decides the icon, the name, the account text
        // and whether the row counts as current.
        final ContactType contactType = ContactType.parse(subscription.meta().type());
        final boolean isCurrent;

        viewHolder.icon.setImageResource(contactType.getIconRes());

        String accountNumber = "";
        switch (contactType) {
            case HOME:
                // A home subscription without a line number shows its home id reduced to digits;
                // one with a line number shows that number formatted as a national number.
                accountNumber = subscription.lineNumber() == null ? StringUtil.digitsOnly(subscription.homeid()) :
                        PhoneUtil.getFormattedNationalNumber(subscription.lineNumber());
                viewHolder.name.setText(context.getString(R.string.residential));
                // A row is current when its home id equals the session's home id. For a phone row,
                // the MSISDN is compared instead.
                isCurrent = subscription.homeid().equals(SessionState.getHomeId());
                break;
            case PHONE:
                accountNumber = PhoneUtil.getFormattedNationalNumber(subscription.msisdn());
                viewHolder.name.setText(context.getString(R.string.mobile));
                isCurrent = subscription.msisdn().equals(SessionState.getMsisdn());
                break;
            // Other contact types keep an empty account text, clear the name, and are never marked as
            // current.
            default:
                viewHolder.name.setText("");
                isCurrent = false;
                break;
        }

        viewHolder.account.setText(accountNumber);

        // Delete mode overrides the current-row arrow, so every row shows the delete icon
        // regardless of isCurrent.
        if(isDeleteMode){
            viewHolder.indicatorIcon.setImageResource(R.drawable.ic_delete);
            viewHolder.indicatorIcon.setVisibility(View.VISIBLE);
        } else {
            if(isCurrent){
                viewHolder.indicatorIcon.setImageResource(R.drawable.ic_arrow_right);
                viewHolder.indicatorIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.indicatorIcon.setVisibility(View.GONE);
            }
        }

        // The click listener is set on every bind, even in normal mode, because onDeleteClicked
        // checks the mode at click time; tapping the arrow outside delete mode does nothing.
        viewHolder.indicatorIcon.setOnClickListener(v -> onDeleteClicked(subscription, v));

        return convertView;
    }

    /**
     * Needs both a listener and delete mode to be active; the clicked view is not used.
     */
    private void onDeleteClicked(final JuvoModels.ServiceSubscription serviceSubscription, final View view) {
        if (deleteListener != null && isDeleteMode) {
            deleteListener.onDelete(serviceSubscription);
        }
    }

    @Override public int getCount() {
        return subscriptions.size();
    }

    public List<JuvoModels.ServiceSubscription> getSubscriptions() {
        return subscriptions;
    }

    static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView account;
        ImageView indicatorIcon;
    }
}
