/*
 * Shows a list of extra-data package purchases, one row each, with the package id, amount,
 * purchase date and a status label for expiry. The owner hands over a list through setItems, and
 * the RecyclerView then calls onCreateViewHolder and onBindViewHolder, which pass straight to the
 * public createItemViewHolder and bindItem. setItems only swaps the list reference, so the caller
 * must call notifyDataSetChanged afterwards.
 */
package com.milalor.tigopostpaid.ui.lvi.extraData;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.util.StringUtil;

import hn.com.tigo.tigoapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler Adapter to handle extra data history view holder
 */
public class ExtraDataHistoryAdapter extends RecyclerView.Adapter<ExtraDataHistoryAdapter.ItemViewHolder> {

  /**
   * Starts empty, so getItemCount returns 0 until setItems is called.
   */
  private List<PostpaidModels.ExtraDataHistoryItem> items = new ArrayList<>();

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.extra_data_history_item, parent, false);
    return new ItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ItemViewHolder holder, int position) {
    bindItem(holder, position);
  }

  public void bindItem(ItemViewHolder holder, int position) {
    PostpaidModels.ExtraDataHistoryItem item = items.get(position);

    holder.name.setText(item.packageId());
    holder.amount.setText(item.formattedAmount());
    holder.purchaseDate.setText(item.formattedPurchaseDate());

    // The checks run in order and only the first match sets the label: expired first, then a
    // non-empty raw expiration date, then the formatted date containing the literal below. When
    // none match, the label keeps whatever text the view already had.
    if (item.expired()) {
      holder.expirationDate.setText(holder.expirationDate.getContext()
          .getString(R.string.extra_data_history_expired));
    } else if (!StringUtil.isEmpty(item.expirationDate())) {
      holder.expirationDate.setText(holder.expirationDate.getContext()
          .getString(R.string.extra_data_history_not_expired));
    } else if (item.formattedExpirationDate().contains("Paquete en espera")) {
      holder.expirationDate.setText(holder.expirationDate.getContext()
          .getString(R.string.extra_data_history_no_expiration_date));
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }


  /**
   * Keeps the caller's list itself, not a copy, and does not notify, so later changes to that list
   * show up at the next refresh.
   */
  public void setItems(List<PostpaidModels.ExtraDataHistoryItem> items) {
    this.items = items;
  }

  /**
   * Looks up the four row TextViews once per inflated row so that binding does not search the view
   * tree again.
   */
  public static class ItemViewHolder extends RecyclerView.ViewHolder {
    TextView name, amount, purchaseDate, expirationDate;

    public ItemViewHolder(View itemView) {
      super(itemView);
      name = itemView.findViewById(R.id.name);
      amount = itemView.findViewById(R.id.amount);
      purchaseDate = itemView.findViewById(R.id.purchase_date);
      expirationDate = itemView.findViewById(R.id.expiration_date);
    }
  }

}
