/*
 * Binds a list of investment result beans into rows inflated from item_assets_mine_invest, one row
 * type for all items. Each row shows the title, a status icon from ProductMapper, a status label
 * whose text and color come from the status code, the amount, the annual rate and the end time. A
 * row click passes through ClickGuard before it reaches the registered OnItemClickListener with
 * the row's adapter position. selectedPosition is changed only by setSelectedPosition and read by
 * getSelectedItem; setting it redraws every row.
 */
package com.mirito.activity.business.assets.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.display.ProductMapper;
import com.mirito.activity.entity.MineInvestPlanResult;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.StringUtils;

import java.util.List;

public class MineInvestAdapter3 extends RecyclerView.Adapter {

    /**
     * Null until a list is given through the constructor or setItems; getItemCount then reports 0
     * rows. The list object is kept as passed, so clearItems empties the caller's list as well.
     */
    private List<MineInvestPlanResult.AssetsInvestResultEntityBean> items;
    /**
     * Starts at 0, so before any call to setSelectedPosition getSelectedItem returns the first
     * item when the list is not empty.
     */
    private int selectedPosition = 0;
    private OnItemClickListener itemClickListener = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used, so every row gets the same layout and holder.
        return createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter creates comes from createItemView.
        bindItem((InvestViewHolder) holder, position);
    }

    public MineInvestAdapter3() {
    }

    public MineInvestAdapter3(List<MineInvestPlanResult.AssetsInvestResultEntityBean> items) {
        this.items = items;
    }



    public InvestViewHolder createItemView(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assets_mine_invest, parent, false);
        return new InvestViewHolder(view);
    }



    public void bindItem(InvestViewHolder holder, int position) {
        // The bean is stored on the row view, so code that has only the view can get the item back
        // through getTag.
        holder.itemView.setTag(items.get(position));
        MineInvestPlanResult.AssetsInvestResultEntityBean item = items.get(position);
        holder.titleView.setText(item.getTitle()); //项目名称
        // An empty or null status skips this block, and the icon and status text are cleared for
        // that row.
        if (!StringUtils.isEmpty(item.getWebStatus())) { //状态
            // The icon is chosen from the raw status string before the switch, so unknown codes
            // that fall to the default label still get ProductMapper's icon.
            holder.statusIcon.setBackgroundResource(ProductMapper.getInstance().getStatusIcon(item.getWebStatus()));
                // The switch matches the whole string, so "3" gives 退出中 in #EA8B5A, while " 3" or
                // "5" fall to 其他 in the same green as "1".
                switch (item.getWebStatus()) {
                    case "1"://持有中
                        holder.statusView.setText("持有中");
                        holder.statusView.setTextColor(Color.parseColor("#79C847"));
                        break;
                    case "2": //审核中
                        holder.statusView.setText("审核中");
                        holder.statusView.setTextColor(Color.parseColor("#9DB7D6"));
                        break;
                    case "3": //退出中
                        holder.statusView.setText("退出中");
                        holder.statusView.setTextColor(Color.parseColor("#EA8B5A"));
                        break;
                    case "4": //已退出
                        holder.statusView.setText("已退出");
                        holder.statusView.setTextColor(Color.parseColor("#A7AAB6"));
                        break;
                    default:
                        holder.statusView.setText("其他");
                        holder.statusView.setTextColor(Color.parseColor("#79C847"));
                        break;
                }
        } else {
            // Holders are recycled, so without this reset a row with no status would keep the icon
            // and label of the item bound to it before.
            holder.statusIcon.setBackgroundResource(0);
            holder.statusView.setText("");
        }

        holder.amountView.setText(item.getInvestAmount()); //金额
        holder.rateView.setText(item.getAnnualRate()); //年化收益
        holder.dateView.setText(item.getEndTime());//取退出日期
    }

    public void setItems(List<MineInvestPlanResult.AssetsInvestResultEntityBean> items) {
        this.items = items;
        notifyDataSetChanged(); //这个方法需要在对items赋值完成以后来调用
    }

    /**
     * After clear the list stays non-null and empty, so getItemCount returns 0 and a later
     * setItems is not needed before the adapter works again.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null list counts as 0 rows, so RecyclerView never calls bindItem before items are set.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public MineInvestPlanResult.AssetsInvestResultEntityBean getSelectedItem() {
        // Returns null when the position is past the end; with 3 items and selectedPosition 3, the
        // size check 3 <= 3 returns null instead of throwing.
        if (items == null || items.size() <= selectedPosition) {
            return null;
        }
        return items.get(selectedPosition);
    }

    /**
     * Looks up each child view once when the holder is built and registers the holder as the click
     * listener of its row view.
     */
    public class InvestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView statusIcon;
        private TextView statusView;
        private TextView titleView,amountView,rateView,dateView;

        public InvestViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_project_name);
            statusView = (TextView) itemView.findViewById(R.id.tv_project_status);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_icon_project_status);
            amountView = (TextView) itemView.findViewById(R.id.tv_holding_amount);
            rateView = (TextView) itemView.findViewById(R.id.tv_financial_expected_annual);
            dateView = (TextView) itemView.findViewById(R.id.tv_expire_date);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            //防止快速连续点击
            if(ClickGuard.getInstance().isFastClick())
                return;
            // getAdapterPosition is read at click time, so the listener gets the row's current
            // position, which RecyclerView reports as NO_POSITION while the row is being removed.
            if (itemClickListener != null)
                itemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * position is the adapter position of the clicked row; the bean for it can be read from items
     * or from the row view's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public void setSelectedPosition(int position) {
        // notifyDataSetChanged rebinds every row, not just the old and new selected ones.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
