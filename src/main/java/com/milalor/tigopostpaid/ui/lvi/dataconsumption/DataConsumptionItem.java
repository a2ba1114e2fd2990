/*
 * A stateless list item that shows the data consumption card and opens DataConsumptionActivity
 * when the card is tapped. create inflates the card layout, the holder finds the CardView in it,
 * and bindViewHolder only attaches the click listener. The activity is started from the card's own
 * context, so no context is stored in the item.
 */
package com.milalor.tigopostpaid.ui.lvi.dataconsumption;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milalor.tigopostpaid.ui.data.DataConsumptionActivity;
import com.milalor.tigopostpaid.ui.lvi.LviItem;

import hn.com.tigo.tigoapp.R;

/**
 * Lvi item which hosts the data consumption card.
 *
 */

public class DataConsumptionItem implements LviItem<DataConsumptionItem.DataConsumptionViewHolder> {

    @Override
    public void bindViewHolder(final DataConsumptionViewHolder holder, int position) {
    // Setting the listener on every bind replaces any listener left on a recycled holder.
    holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(holder.cardView.getContext(), DataConsumptionActivity.class);
                    holder.cardView.getContext().startActivity(intent);
                }
            });
    }

    @Override
    public int getType() {
        // Fixed view type shared by every instance of this item.
        return 108;
    }

    /**
     * View holder for {@link DataConsumptionItem}.
     */
    public static class DataConsumptionViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;

        /**
         * Construct a new {@link DataConsumptionViewHolder}.
         *
         * @param itemView the inflated {@link DataConsumptionItem} layout.
         */
        public DataConsumptionViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.data_consumption_card_view);
        }

        public static DataConsumptionViewHolder create(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because RecyclerView adds the view to the parent itself.
            View data = inflater.inflate(R.layout.data_consumption_card_view, parent, false);
            return new DataConsumptionViewHolder(data);
        }

    }



}
