/*
 * Shows the pledge details of a borrow entry as name/value rows in a RecyclerView.
 * `onCreateViewHolder` and `onBindViewHolder` only delegate to `createItemHolder` and `bindItem`.
 * Those inflate a single layout and copy each entry's name and value into it. The list is held by
 * reference; `setItems` swaps it and `clear` empties it, and both redraw every row.
 */
package com.mirito.activity.business.assets.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.entity.BorrowDetailEntity;

import java.util.List;

/**
 * 投资详情-质押物
 */
public class PledgeAdapter extends RecyclerView.Adapter {
    private List<BorrowDetailEntity.PledgeDetail.PledgeDetailBean> items;



    public PledgeAdapter(List<BorrowDetailEntity.PledgeDetail.PledgeDetailBean> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a single view type, every holder comes from `createItemHolder`, so the cast to
        // `PledgeViewHolder` holds.
        bindItem((PledgeViewHolder) holder, position);
    }

    public PledgeViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assets_invest_details_pledge_list, parent, false);
        return new PledgeViewHolder(view);
    }

    public void bindItem(PledgeViewHolder holder, final int position) {
        // The tag carries the bound entry, so it can be read back from the row view.
        holder.itemView.setTag(items.get(position));

        BorrowDetailEntity.PledgeDetail.PledgeDetailBean pledgeDetailBean=items.get(position);
        holder.nameView.setText(pledgeDetailBean.getName());
        holder.valueView.setText(pledgeDetailBean.getValue());


    }



    /**
     * 重置数据中心
     *
     * @param items 数据
     */
    public void setItems(List<BorrowDetailEntity.PledgeDetail.PledgeDetailBean> items) {
        // Keeps the list by reference and redraws all rows; null shows zero rows.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 清空items
     */
    public void clear() {
        // Empties the held list in place, so a list must be set first; callers sharing that list
        // see it emptied.
        this.items.clear();
        notifyDataSetChanged();

    }

    /**
     * 获取item总数
     *
     * @return item总数
     */
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }



    public class PledgeViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView valueView;

        public PledgeViewHolder(View itemView) {
            super(itemView);

            // Uses the same view ids as the `common_item_content` row for the name and value
            // texts.
            nameView = (TextView) itemView.findViewById(R.id.tv_item_content_title);
            valueView = (TextView) itemView.findViewById(R.id.tv_item_content_value);
        }
    }
}
