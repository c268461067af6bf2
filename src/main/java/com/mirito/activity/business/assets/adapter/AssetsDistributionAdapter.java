/*
 * Shows a list of title/value pairs in a RecyclerView. Each bean fills one inflated row, with its
 * text in the title view and its value in the value view. The adapter keeps a reference to the
 * caller's list, and setItems or clearItems, each followed by notifyDataSetChanged, is how the
 * rows are refreshed.
 */
package com.mirito.activity.business.assets.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.entity.AssetsDistributionResult;

import java.util.List;

public class AssetsDistributionAdapter extends RecyclerView.Adapter{
    /**
     * Held by reference, not copied. It may be null, which getItemCount treats as an empty list.
     */
    private List<AssetsDistributionResult.ListBean> items;
    public AssetsDistributionAdapter(List<AssetsDistributionResult.ListBean> datas) {
        this.items = datas;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AssetsDistributionViewHolder) holder, position);
    }

    public AssetsDistributionViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invest_principal_content, parent, false);
        return new AssetsDistributionViewHolder(view);
    }

    public void bindHolder(AssetsDistributionViewHolder viewHolder, int position) {
        // The row view carries its bean as a tag, so code holding only the view can read back the
        // bound item.
        viewHolder.itemView.setTag(items.get(position));
        AssetsDistributionResult.ListBean item = items.get(position);
        viewHolder.titleText.setText(item.getText());
        viewHolder.valueText.setText(item.getValue());
    }

    public void setItems(List<AssetsDistributionResult.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clearItems() {
        // Empties the list object in place, so the caller's own list loses its elements too.
        this.items.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return this.items == null ? 0 : items.size();
    }


    public class AssetsDistributionViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView valueText;

        public AssetsDistributionViewHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(R.id.tv_item_invest_principal_title);
            this.valueText = (TextView) itemView.findViewById(R.id.tv_item_invest_principal_value);
        }
    }

}
