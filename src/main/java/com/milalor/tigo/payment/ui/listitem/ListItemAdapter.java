/*
 * RecyclerView adapter over mixed ListItem rows. Each row reports its view type,
 * onCreateViewHolder maps that number to a holder factory, and the row binds itself to the holder
 * it gets back. addItem re-sorts the whole list by ascending view type, but setItems does not
 * sort.
 */
package com.milalor.tigo.payment.ui.listitem;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.milalor.tigo.payment.ui.addCard.adapter.AdditionalCardDetailsAdapter;
import com.milalor.tigo.payment.ui.addCard.adapter.CardDetailsAdapter;
import com.milalor.tigo.payment.ui.confirmation.adapter.ConfirmationAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * The list is kept by reference, so addItem also changes the caller's list.
	 */
	private ArrayList<ListItem> items;

	public ListItemAdapter(ArrayList<ListItem> items) {
		this.items = items;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every view type a ListItem can return must have a case here; any other number throws.
		switch (viewType) {
			case 100: {
				return ConfirmationAdapter.ConfirmationViewHolder.create(parent);
			}
			case 101: {
				return ConfirmationFooterItem.ConfirmationFooterViewHolder.create(parent);
			}
			case 10200: {
				return CardDetailsAdapter.CardDetailsViewHolder.create(parent);
			}
			case 10201: {
				return AdditionalCardDetailsAdapter.AdditionalCardDetailsViewHolder.create(parent);
			}
			default:
				throw new UnsupportedOperationException("LviAdapter Lvi viewType not found. viewType:" + viewType);

		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ListItem item = getItem(position);
		item.bind(holder, position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getViewType();
	}

	public void setItems(ArrayList<ListItem> items) {
		this.items = items;
		// The whole list is replaced, so every row is refreshed.
		notifyDataSetChanged();
	}

	private ListItem getItem(int position) {
		return items.get(position);
	}

	public void addItem(ListItem item) {
		this.items.add(item);
		// Rows are sorted by ascending view type. For example, a 101 footer added to rows typed
		// [100, 10200] ends up at index 1. Collections.sort is stable, so rows of equal type keep
		// their insertion order.
		sortItems();
		// indexOf finds the item's position after the sort, so the insertion is reported at the
		// place it actually landed.
		notifyItemInserted(items.indexOf(item));
	}

	private void sortItems() {
		Collections.sort(this.items, new Comparator<ListItem>() {
			@Override
			public int compare(ListItem listItem, ListItem listItem2) {
				return compareByViewType(listItem, listItem2);
			}

			public int compareByViewType(ListItem listItem, ListItem listItem2) {
				return Integer.valueOf(listItem.getViewType()).compareTo(listItem2.getViewType());
			}
		});
	}
}
