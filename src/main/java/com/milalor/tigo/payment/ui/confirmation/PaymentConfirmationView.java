/*
 * Shows a payment confirmation as a vertical RecyclerView list built from a PaymentConfirmation
 * view model. setViewModel stores the model and rebuilds the rows: up to three ConfirmationAdapter
 * rows followed by a footer whose buttons report cancel and recharge through the Listener. The
 * rows receive the listener held at rebuild time, and hideOption is read only during a rebuild, so
 * both must be set before setViewModel to affect the rows it creates.
 */
package com.milalor.tigo.payment.ui.confirmation;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.milalor.tigo.payment.R;
import com.milalor.tigo.payment.screenshot.MaskUtil;
import com.milalor.tigo.payment.ui.confirmation.model.PaymentConfirmation;
import com.milalor.tigo.payment.ui.confirmation.adapter.ConfirmationAdapter;
import com.milalor.tigo.payment.ui.listitem.ConfirmationFooterItem;
import com.milalor.tigo.payment.ui.listitem.ListItem;
import com.milalor.tigo.payment.ui.listitem.ListItemAdapter;

import java.util.ArrayList;

public class PaymentConfirmationView extends LinearLayout {
    Listener listener;

    public PaymentConfirmationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentConfirmationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupRecyclerView(context);
    }

    private RecyclerView recyclerView;
    private PaymentConfirmation viewModel;
    private ListItemAdapter adapter;
    private boolean optionHidden;

    private void setupRecyclerView(Context context) {
        inflate(context, R.layout.payment_confirmation_view_layout, this);
        recyclerView = (RecyclerView) findViewById(R.id.list_view);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
    }

    /**
     * Does nothing until a view model is set. The adapter is created and attached once, on the
     * first rebuild; later rebuilds replace its items with a fresh list.
     */
    private void rebuildItems() {
        if(viewModel != null) {
            if (adapter == null) {
                adapter = new ListItemAdapter(new ArrayList<ListItem>());
                recyclerView.setAdapter(adapter);
            }
            ArrayList<ListItem> items = new ArrayList<>();
            // The index 0 row is added only when MaskUtil.isNullOrEmpty returns false for the
            // model's transaction date; the index 1 row is always added.
            if (! MaskUtil.isNullOrEmpty(viewModel.getTransactionDate())) {
                items.add(new ConfirmationAdapter(viewModel, 0, listener));
            }

            items.add(new ConfirmationAdapter(viewModel, 1, listener));
            // hideOption only sets this flag, so it takes effect on the next rebuild, and a
            // rebuild happens only through setViewModel.
            if (!optionHidden) {
                items.add(new ConfirmationAdapter(viewModel, 2, listener));
            }
            ConfirmationFooterItem footer = new ConfirmationFooterItem(getContext().getString(R.string.lib_common_cancel),
                getContext().getString(R.string.lib_common_recharge), new ConfirmationFooterItem.ConfirmationListener() {
                    @Override
                    public void onCancel() {
                        // The footer reads the listener field when a button is tapped. A listener
                        // set after setViewModel therefore still receives onCancel and onRecharge,
                        // and taps do nothing while the field is null.
                        if(listener != null) {
                            listener.onCancel();
                        }
                    }

                    @Override
                    public void onConfirm() {
                        if(listener != null) {
                            listener.onRecharge();
                        }
                    }
                });
            items.add(footer);

            adapter.setItems(items);
        }
    }

    public void setViewModel(PaymentConfirmation viewModel) {
        this.viewModel = viewModel;
        rebuildItems();
    }

    /**
     * This overloads rather than overrides View.setOnClickListener, since it takes a Listener.
     */
    public void setOnClickListener(Listener listener) {
        this.listener = listener;
    }

    public void hideOption() {
        optionHidden = true;
    }

    /**
     * This view itself calls only onCancel and onRecharge, from the footer; the same object is
     * handed to each ConfirmationAdapter row.
     */
    public interface Listener {
        void onSelectCard();
        void onEditCard();
        void onEditAmount();
        void onCancel();
        void onRecharge();
    }
}
