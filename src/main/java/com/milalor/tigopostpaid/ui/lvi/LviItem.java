/*
 * Contract for a list entry: it reports its view type and fills its holder.
 */
package com.milalor.tigopostpaid.ui.lvi;

import android.support.v7.widget.RecyclerView;

public interface LviItem<T extends RecyclerView.ViewHolder>{

    void bindViewHolder(T holder, int position);

    int getType();
}
