package com.milalor.tigopostpaid.ui.lvi.servicechooser;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milalor.tigopostpaid.data.juvo.ContactType;
import com.milalor.tigopostpaid.data.juvo.model.JuvoModels;
import com.milalor.tigopostpaid.ui.chooser.ServiceSelectionContract;
import com.milalor.tigopostpaid.util.PhoneUtil;
import com.milalor.tigopostpaid.util.StringUtil;

import hn.com.tigo.tigoapp.R;

import java.util.List;

/**
 * Adapter for service rows. It has a single row type, so every holder it creates is a
 * ServiceHolder.
 */
public class ServiceSelectionAdapter extends RecyclerView.Adapter{

    private List<JuvoModels.ServiceSubscription> services;
    private ServiceSelectionContract.View2 listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder always returns a ServiceHolder.
        bindHolder((ServiceHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    /**
     * Adapter for services in the {@link ServiceSelectionItem} menu item
     *
     * @param services {@link List} of services
     *
     * @param listener {@link ServiceSelectionContract.View2} notified when a service is clicked
     */
    public ServiceSelectionAdapter(List<JuvoModels.ServiceSubscription> services,
                                   ServiceSelectionContract.View2 listener) {
        this.services = services;
        this.listener = listener;
    }

    /**
     * Creates and returns a holder for a service row
     *
     * @param parent viewgroup of holder template
     *
     * @param viewType viewType of item
     *
     * @return a new ServiceHolder
     */
    public ServiceHolder inflateHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.drawer_menu_item, parent, false);
        return new ServiceHolder(view);
    }

    /**
     * Binds data to {@link ServiceHolder} item
     *
     * @param holder ServiceHolder to bind
     * @param position position of item
     */
    public void bindHolder(ServiceHolder holder, int position) {

        // The services list must not be null; getItemCount dereferences it as well.
        final JuvoModels.ServiceSubscription service = services.get(position);
        final Context context = holder.itemView.getContext();
        // The parsed contact type decides the icon and which texts are set.
        final ContactType type = ContactType.parse(service.meta().type());

        int icon = type.getDarkIconRes();
        holder.icon.setImageResource(icon);

        // Only HOME and PHONE set the texts. Any other type clears them so a recycled holder does
        // not show the previous row's account and name.
        switch (type) {

            case HOME:
                // A home line number is preferred, formatted as a national number. Without one,
                // the home id is reduced to its digits.
                String homeId = (service.lineNumber() == null) ?
                        StringUtil.digitsOnly(service.homeid()) :
                        PhoneUtil.getFormattedNationalNumber(service.lineNumber());

                holder.accountText.setText(homeId);
                holder.nameText.setText(context.getString(R.string.residential));
                break;

            case PHONE:
                holder.accountText.setText(
                        PhoneUtil.getFormattedNationalNumber(service.msisdn()));
                holder.nameText.setText(context.getString(R.string.mobile));
                break;

            default:
                holder.accountText.setText("");
                holder.nameText.setText("");
                break;
        }

        // Colors, background and click target are set on every bind because holders are recycled.
        int textColor = ContextCompat.getColor(context, R.color.tigo_blue);
        holder.accountText.setTextColor(textColor);
        holder.nameText.setTextColor(textColor);

        holder.menuItem.setBackgroundResource(R.color.card_view_bg);
        holder.menuItem.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The listener must be non-null; clicks are not guarded.
                listener.onServiceSelected(service);
            }
        });
    }

    /**
     * Returns list size of services
     *
     * @return {@link List} size of services
     */
    public int getItemCount() {
        return services.size();
    }

    /**
     * UI holder for a single {@link JuvoModels.ServiceSubscription} row
     */
    public static class ServiceHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView nameText;
        TextView accountText;
        ImageView indicatorIcon;
        RelativeLayout menuItem;

        public ServiceHolder(View v) {
            super(v);

            icon = (ImageView) v.findViewById(R.id.service_icon);
            nameText = (TextView) v.findViewById(R.id.service_name);
            accountText = (TextView) v.findViewById(R.id.service_account);
            indicatorIcon = (ImageView) v.findViewById(R.id.indicator_icon);
            menuItem = (RelativeLayout) v.findViewById(R.id.menu_item);
        }
    }

}
