/*
 * Contract for a list row that binds itself and reports the view type used for dispatch.
 */
package com.milalor.tigo.payment.ui.listitem;

import android.support.v7.widget.RecyclerView;

public interface ListItem<T extends RecyclerView.ViewHolder> {
	void bind(T viewHolder, int position);

	int getViewType();
}
