/*
 * A list item that explains electronic invoices and offers a button to activate them.
 * bindViewHolder only wires that button. A tap records an analytics event, then passes this item
 * and the stored status to presenter.showListItemStatus.
 */
package com.milalor.tigopostpaid.ui.lvi.invoices;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.billing.InvoiceContract;
import com.milalor.tigopostpaid.ui.lvi.LviItem;
import com.milalor.tigopostpaid.util.AnalyticsTracker;

import hn.com.tigo.tigoapp.R;

/**
 * {@link LviItem} implementation that shows what electronic invoices are, and offers the
 * ability to activate the feature.
 */
public class ElectronicInvoicesInfoItem implements LviItem<ElectronicInvoicesInfoItem.ElectronicInvoicesInfoViewHolder> {

	/**
	 * Set through setStatus. The click handler reads both fields, so setStatus must run before the
	 * button is tapped.
	 */
	private PostpaidModels.ElectronicInvoicesStatus status;
	InvoiceContract.InvoiceView presenter;

	@Override
	public void bindViewHolder(final ElectronicInvoicesInfoViewHolder holder, int position) {

		// The listener reads presenter and status when tapped, not when bound, so a setStatus call
		// after binding still takes effect without a rebind.
		holder.activateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTracker.trackSetupElectronicInvoice("Activate");
				presenter.showListItemStatus(ElectronicInvoicesInfoItem.this, status);
			}
		});

	}

	/**
	 * Replaces both values together; only the click handler reads them.
	 */
	public void setStatus(InvoiceContract.InvoiceView presenter, PostpaidModels.ElectronicInvoicesStatus status) {
		this.status = status;
		this.presenter = presenter;
	}

	@Override
	public int getType() {
		// Fixed view type for this item.
		return 205;
	}

	/**
	 * The {@link android.support.v7.widget.RecyclerView.ViewHolder} for {@link ElectronicInvoicesInfoItem}.
	 */
	public static class ElectronicInvoicesInfoViewHolder extends RecyclerView.ViewHolder {

		TextView activateButton;
		TextView descriptionText;

		public ElectronicInvoicesInfoViewHolder(View itemView) {
			super(itemView);
			// Looked up once per holder; the activate control is a TextView, not a Button.
			activateButton = (TextView) itemView.findViewById(R.id.electronic_invoices_activate_button);
			descriptionText = (TextView) itemView.findViewById(R.id.electronic_invoice_description_text);
		}

		/**
		 * Inflates with attachToRoot false so that RecyclerView can attach the card.
		 */
		public static ElectronicInvoicesInfoViewHolder create(ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View electronicInvoicesView = inflater.inflate(R.layout.electronic_invoices_info_card_view, parent, false);
			return new ElectronicInvoicesInfoViewHolder(electronicInvoicesView);
		}

	}
}
