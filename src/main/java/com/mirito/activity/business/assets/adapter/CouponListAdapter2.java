/*
 * Shows coupon items in a RecyclerView, colouring each by its status and showing a tip line where
 * a status "1" row is followed by one of another status. onCreateViewHolder and onBindViewHolder
 * hand off to inflateItemView and bindCouponItem. Click handling lives in the holder and passes
 * the click guard before the listener is called. The list reference is shared with the caller:
 * setItems swaps it and clearItems empties it in place, and each then redraws every row.
 * selectedPosition is kept apart from the list and is only read by getSelectedItem.
 */
package com.mirito.activity.business.assets.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.entity.CouponListEntity;
import com.mirito.androidlib.utils.ClickGuard;

import java.util.ArrayList;

/**
 * 红包适配器
 */


public class CouponListAdapter2 extends RecyclerView.Adapter {
    /**
     * Can be null, either from the constructor or from setItems. getItemCount returns 0 in that
     * case, while binding and clearItems need a non-null list.
     */
    private ArrayList<CouponListEntity.RedPacketListItem> items;

    /**
     * Taken from the first parent seen in inflateItemView, since the constructor gets no context.
     */
    private Context context;
    /**
     * An index into items that starts at 0; it is not checked against the list size when set.
     */
    private int selectedPosition = 0;
    private OnItemClickListener listener = null;

    public CouponListAdapter2(ArrayList<CouponListEntity.RedPacketListItem> items) {
        this.items = items;
    }

    public CouponViewHolder inflateItemView(ViewGroup parent,
                                            int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_assets_mine_offers,
                parent, false);
        return new CouponViewHolder(itemView);
    }

    public void bindCouponItem(final CouponViewHolder holder, int position) {
        // The row view carries its bound item as its tag.
        holder.itemView.setTag(items.get(position));
        final CouponListEntity.RedPacketListItem couponEntity = items.get(position);
        holder.amountView.setText(couponEntity.getAmount());
        holder.projectView.setText(couponEntity.getUsableRange());
        // Builds the minimum-use text; for example, a minimum of 100 gives "满100元可用".
        holder.descView.setText("满" + couponEntity.getMinUseAmount() + "元可用");
        holder.periodView.setText(couponEntity.getValidTime());
        holder.offersDescView.setText(couponEntity.getUseScope());

        // Hidden by default on every bind. Only the check below can show it, and position 0 never
        // reaches that check, so the first row never shows the tip.
        holder.unavailableTipsView.setVisibility(View.GONE);
        holder.unavailableTipsView.setText("以下为不可用返现红包");
        String status = couponEntity.getStatus();
        // Status "0" and "2" share the grey divider and grey text and differ only in the seal
        // image. Every branch sets every colour, so a recycled row keeps no styling from its last
        // item.
        if ("0".equals(status)) {
            //已使用
            holder.dividerImage.setBackgroundResource(R.drawable.favourable_gray);
            holder.moneyMarkView.setTextColor(Color.parseColor("#A7AAB6"));
            holder.amountView.setTextColor(Color.parseColor("#A7AAB6"));
            holder.projectView.setTextColor(Color.parseColor("#A7AAB6"));
            holder.descView.setTextColor(Color.parseColor("#A7AAB6"));
            holder.periodView.setTextColor(Color.parseColor("#A7AAB6"));
            holder.offersDescView.setTextColor(Color.parseColor("#A7AAB6"));
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.statusImage.setImageResource(R.drawable.icon_seal_used);
        } else if("2".equals(status)){
            //已过期
            holder.dividerImage.setBackgroundResource(R.drawable.favourable_gray);
            holder.moneyMarkView.setTextColor(Color.parseColor("#A7AAB6"));
            holder.amountView.setTextColor(Color.parseColor("#A7AAB6"));
            holder.projectView.setTextColor(Color.parseColor("#A7AAB6"));
            holder.descView.setTextColor(Color.parseColor("#A7AAB6"));
            holder.periodView.setTextColor(Color.parseColor("#A7AAB6"));
            holder.offersDescView.setTextColor(Color.parseColor("#A7AAB6"));
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.statusImage.setImageResource(R.drawable.icon_seal_expired);
        }else {
            //可用
            holder.dividerImage.setBackgroundResource(R.drawable.favourable_red);
            holder.moneyMarkView.setTextColor(Color.parseColor("#4C516A"));
            holder.amountView.setTextColor(Color.parseColor("#4C516A"));
            holder.projectView.setTextColor(Color.parseColor("#4C516A"));
            holder.descView.setTextColor(Color.parseColor("#4C516A"));
            holder.periodView.setTextColor(Color.parseColor("#4C516A"));
            holder.offersDescView.setTextColor(Color.parseColor("#A7AAB6"));
            holder.statusImage.setVisibility(View.GONE);
        }

        // Compares this row's status with the previous row's. The tip shows on the first non-"1"
        // row that directly follows a "1" row; for example, statuses 1,1,0,2 show it on index 2
        // only.
        if (position >= 1) {
            String preStatus = items.get(position).getStatus();
            if (!"1".equals(preStatus) && "1".equals(items.get(position - 1).getStatus())) {
                holder.unavailableTipsView.setVisibility(View.VISIBLE);
            } else {
                holder.unavailableTipsView.setVisibility(View.GONE);
            }
        }
    }

    public void setItems(ArrayList<CouponListEntity.RedPacketListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clearItems() {
        // Empties the list object in place, so a caller that passed this list in sees it emptied
        // too; items must be non-null here.
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView moneyMarkView;
        private TextView amountView;
        private TextView projectView;
        private TextView descView;
        private TextView periodView;
        private TextView offersDescView;
        private ImageView statusImage;
        private ImageView dividerImage;
        private TextView unavailableTipsView;


        public CouponViewHolder(View itemView) {
            super(itemView);
            moneyMarkView = (TextView) itemView.findViewById(R.id.tv_money_mark);
            amountView = (TextView) itemView.findViewById(R.id.tv_amount);
            projectView = (TextView) itemView.findViewById(R.id.tv_use_project);
            descView = (TextView) itemView.findViewById(R.id.tv_use_desc);
            periodView = (TextView) itemView.findViewById(R.id.tv_use_period);
            offersDescView = (TextView) itemView.findViewById(R.id.tv_use_offers_desc);
            statusImage = (ImageView) itemView.findViewById(R.id.iv_use_status);
            dividerImage = (ImageView) itemView.findViewById(R.id.iv_top_divider_line);
            unavailableTipsView = (TextView) itemView.findViewById(R.id.tv_unavailable_offers_tips);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // 处理多次点击
            boolean fastDoubleClick = ClickGuard.getInstance().isFastClick();
            if (fastDoubleClick) {
                return;
            }
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        // Stores the index and then redraws every row.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Returns the item at selectedPosition, or null when the list is null or its size is not above
     * the index.
     */
    public CouponListEntity.RedPacketListItem getSelectedItem() {
        if (items != null && items.size() > selectedPosition) {
            return items.get(selectedPosition);
        }
        return null;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CouponViewHolder.
        bindCouponItem((CouponViewHolder) holder, position);
    }
}
