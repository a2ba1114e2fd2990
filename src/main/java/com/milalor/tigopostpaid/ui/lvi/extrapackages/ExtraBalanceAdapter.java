package com.milalor.tigopostpaid.ui.lvi.extrapackages;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milalor.tigopostpaid.data.postpaid.model.ExtraBalanceCategory;
import com.milalor.tigopostpaid.data.postpaid.model.PostpaidModels.ExtraBalance;

import hn.com.tigo.tigoapp.R;

import java.util.List;

public class ExtraBalanceAdapter extends RecyclerView.Adapter<ExtraBalanceAdapter.ExtraBalanceViewHolder> {

    private List<ExtraBalance> balances;
    /**
     * Holds the category of the row just before the one being bound, by position. Rows of one
     * category must be next to each other in the list for each group to get a single header.
     */
    private String lastCategory; // String used to avoid data duplication visually.

    public ExtraBalanceAdapter(List<ExtraBalance> balances) {
        this.balances = balances;
    }

    @Override
    public ExtraBalanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.extra_packages_item, parent, false);
        return new ExtraBalanceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ExtraBalanceViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        ExtraBalance item = balances.get(position);
        ExtraBalanceCategory category = ExtraBalanceCategory.get(item.category());

        // The header shows only when this row's category differs, ignoring case, from the category
        // of the row at the previous position. For the first row lastCategory is null, and
        // equalsIgnoreCase(null) is false, so the first row always gets a header.
        lastCategory = position > 0 ? balances.get(position - 1).category() : null;
        if (item.category().equalsIgnoreCase(lastCategory)) {
            // Both branches set all three views because holders are recycled and keep the
            // visibility set by their last bind.
            holder.headerLayout.setVisibility(View.GONE);
            holder.categoryDivider.setVisibility(View.GONE);
            // The plain divider and the category divider are never visible together.
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.categoryDivider.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
            holder.categoryIcon.setImageResource(category.icon());
            holder.categoryName.setText(item.categoryTitle());
            // The category colour is applied to both the title and its divider, so the two always
            // match.
            holder.categoryName.setTextColor(ContextCompat.getColor(context, category.color()));
            holder.categoryDivider.setBackgroundColor(ContextCompat.getColor(context, category.color()));
        }

        holder.nameText.setText(item.name());
        holder.usedText.setText(item.formattedUsedAmount());
        holder.costText.setText(item.formattedCost());
    }

    @Override
    public int getItemCount() {
        return balances.size();
    }

    public static class ExtraBalanceViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout headerLayout;
        TextView categoryName;
        ImageView categoryIcon;
        View categoryDivider;
        View divider;

        TextView nameText;
        TextView usedText;
        TextView costText;

        public ExtraBalanceViewHolder(View itemView) {
            super(itemView);
            headerLayout = itemView.findViewById(R.id.extra_packages_item_header_layout);
            categoryName = itemView.findViewById(R.id.extra_packages_item_category_name);
            categoryIcon = itemView.findViewById(R.id.extra_packages_item_category_icon);
            categoryDivider = itemView.findViewById(R.id.extra_packages_item_category_divider);
            divider = itemView.findViewById(R.id.extra_packages_item_divider);

            nameText = itemView.findViewById(R.id.extra_packages_item_name);
            usedText = itemView.findViewById(R.id.extra_packages_item_used);
            costText = itemView.findViewById(R.id.extra_packages_item_cost);
        }
    }
}
