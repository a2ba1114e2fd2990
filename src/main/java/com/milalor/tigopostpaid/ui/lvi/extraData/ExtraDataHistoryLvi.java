/*
 * Builds a card that shows the extra-data purchase history in a nested list. At first the card
 * shows at most three rows, and a tap on the show-more layout expands it to the full list. With a
 * null or empty list it hides the list and shows the history's message instead. setHistory must be
 * called before bindViewHolder, and the adapter field is shared between the bind and the click
 * handler.
 */
package com.milalor.tigopostpaid.ui.lvi.extraData;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels;
import com.milalor.tigopostpaid.ui.lvi.LviItem;

import hn.com.tigo.tigoapp.R;

/**
 * Extra Data History Lvi Item
 */
public class ExtraDataHistoryLvi implements LviItem<ExtraDataHistoryLvi.CardViewHolder> {

  private PostpaidModels.ExtraDataHistory history;
  /**
   * Cap on the rows shown before expanding. With 5 items, rows 0 to 2 are shown and show-more
   * appears. With 3 items, all of them are shown and show-more is hidden.
   */
  private final int maxVisibleItems = 3;
  private ExtraDataHistoryAdapter adapter;

  @Override
  public void bindViewHolder(final CardViewHolder holder, int i) {
    // A new adapter is made on every bind, and showAllItems works on this field, so a click
    // expands whichever adapter the most recent bind attached.
    adapter = new ExtraDataHistoryAdapter();
    holder.recyclerView.setLayoutManager(
        new LinearLayoutManager(holder.itemView.getContext()));
    // Not focusable and no nested scrolling, so the outer list scrolls this inner list as one
    // block and focus does not jump into it.
    holder.recyclerView.setFocusable(false);
    holder.recyclerView.setNestedScrollingEnabled(false);
    holder.recyclerView.setAdapter(adapter);
    // The expansion lasts only until the next bind, which goes back to the three-row preview.
    holder.showMoreLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showAllItems();
        holder.showMoreLayout.setVisibility(View.GONE);
      }
    });

    // The null check comes first, so a null list takes the error branch instead of throwing.
    if (history.historyList() != null && history.historyList().size() > 0) {
      holder.recyclerView.setVisibility(View.VISIBLE);
      holder.errorMessage.setVisibility(View.GONE);
      if (history.historyList().size() > maxVisibleItems) {
        // subList gives a live view over the first three entries of the history list, not a copy.
        adapter.setItems(history.historyList().subList(0, maxVisibleItems));
        adapter.notifyDataSetChanged();
        holder.showMoreLayout.setVisibility(View.VISIBLE);
      } else {
        showAllItems();
        holder.showMoreLayout.setVisibility(View.GONE);
      }
    } else {
      holder.recyclerView.setVisibility(View.GONE);
      holder.showMoreLayout.setVisibility(View.GONE);
      holder.errorMessage.setText(history.message());
      holder.errorMessage.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Swaps in the whole history list and refreshes the adapter. Both the click handler and the
   * short-list branch use it.
   */
  private void showAllItems() {
    adapter.setItems(history.historyList());
    adapter.notifyDataSetChanged();
  }

  public void setHistory(PostpaidModels.ExtraDataHistory history) {
    this.history = history;
  }

  @Override
  public int getType() {
    return 112;
  }

  /**
   * Holds the nested list, the show-more control and the error text. create inflates the card
   * layout without attaching it, because the RecyclerView attaches it.
   */
  public static class CardViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView recyclerView;
    private RelativeLayout showMoreLayout;
    private TextView errorMessage;

    public CardViewHolder(View itemView) {
      super(itemView);
      recyclerView = itemView.findViewById(R.id.extra_data_history_recyclerView);
      showMoreLayout = itemView.findViewById(R.id.show_more_layout);
      errorMessage = itemView.findViewById(R.id.extra_data_error_message);
    }

    // UI Utils
    public static CardViewHolder create(ViewGroup parent) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.extra_data_history_card_view, parent, false);
      return new CardViewHolder(view);
    }
  }

}
