/*
 * Lists asset project types, each row showing a title and an amount, with a switch that masks
 * every amount as "****". `bindItem` fills each row from the entry at its position and reads
 * `amountVisible` at that moment, so `setAmountVisible` redraws all rows to apply a change. Taps
 * anywhere on a row reach one `ProjectTypeClickListener`. `selectedPosition` is stored by
 * `setSelectedPosition` and turned into an entry by `getSelectedItem`. The list is held by
 * reference; `setItems` replaces it and `clear` empties it in place.
 */
package com.mirito.activity.business.assets.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.entity.AssetsHomeResult;
import com.mirito.androidlib.utils.ClickGuard;

import java.util.List;

/**
 * 资产项目类型列表
 */

public class ProjectTypeAdapter extends RecyclerView.Adapter {

    /**
     * Starts at 0, so the first entry is returned as selected until another index is set.
     */
    private int selectedPosition = 0;
    /**
     * True by default, so amounts show until `setAmountVisible(false)` is called.
     */
    private boolean amountVisible = true;
    private ProjectTypeClickListener listener = null;
    private List<AssetsHomeResult.InvestInfoListBean> items;

    public ProjectTypeAdapter(List<AssetsHomeResult.InvestInfoListBean> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // There is only one view type, so every holder comes from `createItemHolder` and this cast
        // holds.
        bindItem((ProjectTypeViewHolder) holder, position);
    }

    public ProjectTypeViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assets_project_type_list, parent, false);
        return new ProjectTypeViewHolder(view);
    }

    public void bindItem(ProjectTypeViewHolder holder, final int position) {
        // The tag carries the bound entry, so it can be read back from the row view.
        holder.itemView.setTag(items.get(position));

        AssetsHomeResult.InvestInfoListBean item = items.get(position);
        holder.titleView.setText(item.getTitle());

        // When hidden, the same four-character mask replaces every amount, whatever its real
        // length.
        if (amountVisible) {
            holder.tipsView.setText(item.getAmount());
        } else {
            holder.tipsView.setText("****");
        }

    }

    /**
     * 重置数据中心
     *
     * @param items 数据
     */
    public void setItems(List<AssetsHomeResult.InvestInfoListBean> items) {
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
        return items == null ? 0 : items.size();
    }

    public class ProjectTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;
        private TextView tipsView;

        public ProjectTypeViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_assets_project_type_title);
            tipsView = (TextView) itemView.findViewById(R.id.tv_assets_project_type_tips);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Fast repeat clicks are dropped. The position may be `RecyclerView.NO_POSITION` (-1)
            // while the row has no current adapter position.
            if (ClickGuard.getInstance().isFastClick()) return;
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public void setOnItemClickListener(ProjectTypeClickListener listener) {
        this.listener = listener;
    }


    public void setSelectedPosition(int position) {
        // Stores the index unchecked and redraws all rows; range checking happens in
        // `getSelectedItem`.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public AssetsHomeResult.InvestInfoListBean getSelectedItem() {
        // With 2 entries, index 0 or 1 returns an entry, while 2 or -1 returns null, as does a
        // null list.
        if (items != null && items.size() > selectedPosition && selectedPosition >= 0) {
            return items.get(selectedPosition);
        }
        return null;
    }

    public interface ProjectTypeClickListener {
        void onItemClick(View view, int position);
    }


    public void setAmountVisible(boolean amountVisible) {
        this.amountVisible = amountVisible;
        // The redraw is needed because `amountVisible` is read only while a row is being bound.
        notifyDataSetChanged();
    }

}
