/*
 * A list row with cancel and confirm buttons. bind writes both labels and routes their clicks to a
 * ConfirmationListener. View type 101 tells ListItemAdapter to build the holder with
 * ConfirmationFooterViewHolder.create.
 */
package com.milalor.tigo.payment.ui.listitem;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalor.tigo.payment.R;

public class ConfirmationFooterItem implements ListItem<ConfirmationFooterItem.ConfirmationFooterViewHolder> {

    private String cancelText;
    private String confirmText;
    private ConfirmationListener listener;

    public ConfirmationFooterItem(String cancelText, String confirmText, ConfirmationListener listener) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;

        this.listener = listener;
    }

    /**
     * The click listeners are attached again on every bind, because a recycled holder may still
     * carry listeners from an earlier item. If the listener is null, clicks do nothing.
     */
    @Override
    public void bind(ConfirmationFooterViewHolder holder, int position) {
        holder.cancelView.setText(cancelText);
        holder.confirmView.setText(confirmText);

        holder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        holder.confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    /**
     * 101 must match the case in ListItemAdapter.onCreateViewHolder. Because the adapter sorts by
     * view type, this row lands after type 100 rows and before type 10200 rows.
     */
    @Override
    public int getViewType() {
        return 101;
    }

    public interface ConfirmationListener {
        void onCancel();
        void onConfirm();
    }

    public static class ConfirmationFooterViewHolder extends RecyclerView.ViewHolder {

        TextView cancelView;
        TextView confirmView;

        /**
         * The constructor is private, so holders are made only through create, which inflates the
         * matching layout.
         */
        private ConfirmationFooterViewHolder(View itemView) {
            super(itemView);

            cancelView = itemView.findViewById(R.id.cancel);
            confirmView = itemView.findViewById(R.id.confirm);
        }

        public static ConfirmationFooterViewHolder create(ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the view itself. The parent is
            // passed only so the layout params resolve.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.confirmation_footer_layout, parent, false);
            return new ConfirmationFooterViewHolder(view);
        }
    }
}
