/*
 * Renders coupon items as cards whose colors, divider and seal icon depend on the item's status
 * string. bindHolder first fills the texts, then picks the styling branch by status, then compares
 * the row's status with the previous item's to decide whether to show a tip line above the row.
 * Because holders are recycled, each branch sets every styled view again rather than relying on
 * what a row showed before. setCoupons swaps in a new list and rebinds all rows.
 */
package com.mirito.activity.business.assets.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.entity.CouponListEntity;
import com.mirito.androidlib.utils.StringUtils;

import java.util.ArrayList;

public class CouponListAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then reports no rows.
     */
    private ArrayList<CouponListEntity.AddListItem> coupons;

    public CouponListAdapter(ArrayList<CouponListEntity.AddListItem> coupons) {
        this.coupons = coupons;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CouponViewHolder) holder, position);
    }


    public CouponViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assets_mine_offers_bonus_coupons, parent, false);
        return new CouponViewHolder(view);
    }

    public void bindHolder(CouponViewHolder viewHolder, int position) {
        CouponListEntity.AddListItem item = coupons.get(position);
        // Drops the last character of the rate, so "8.5%" shows "8.5". An empty rate clears the
        // amount text.
        if(!StringUtils.isEmpty(item.getRate()))
        viewHolder.amountText.setText(item.getRate().substring(0,item.getRate().length()-1));
        else
        viewHolder.amountText.setText("");
        // The tip defaults to hidden and is only turned on by the status comparison at the end.
        // Position 0 never gets it, because that comparison needs a previous item.
        viewHolder.unavailableTipsText.setVisibility(View.GONE);
        // The tip text is fixed and states that the gain coupons listed below are unusable.
        viewHolder.unavailableTipsText.setText("以下为不可用增益券");
        viewHolder.projectText.setText(item.getUsableRange());
        viewHolder.descText.setText(item.getDesc());
        viewHolder.periodText.setText(item.getValidTime());
        viewHolder.offersDescText.setText(item.getUseScope());

        // Statuses "0" and "2" both gray the card and show a seal image, icon_seal_used or
        // icon_seal_expired. Any other status, including null, uses the darker text color and the
        // blue divider, and hides the seal.
        if("0".equals(item.getStatus())){
            //已使用
            viewHolder.dividerLine.setBackgroundResource(R.drawable.favourable_gray);
            viewHolder.moneyMarkText.setTextColor(Color.parseColor("#A7AAB6"));
            viewHolder.amountText.setTextColor(Color.parseColor("#A7AAB6"));
            viewHolder.projectText.setTextColor(Color.parseColor("#A7AAB6"));
            viewHolder.descText.setTextColor(Color.parseColor("#A7AAB6"));
            viewHolder.periodText.setTextColor(Color.parseColor("#A7AAB6"));
            viewHolder.statusIcon.setImageResource(R.drawable.icon_seal_used);
            viewHolder.offersDescText.setTextColor(Color.parseColor("#A7AAB6"));
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
        }else if("2".equals(item.getStatus())) {
            viewHolder.dividerLine.setBackgroundResource(R.drawable.favourable_gray);
            viewHolder.moneyMarkText.setTextColor(Color.parseColor("#A7AAB6"));
            viewHolder.amountText.setTextColor(Color.parseColor("#A7AAB6"));
            viewHolder.projectText.setTextColor(Color.parseColor("#A7AAB6"));
            viewHolder.descText.setTextColor(Color.parseColor("#A7AAB6"));
            viewHolder.periodText.setTextColor(Color.parseColor("#A7AAB6"));
            viewHolder.offersDescText.setTextColor(Color.parseColor("#A7AAB6"));
            viewHolder.statusIcon.setImageResource(R.drawable.icon_seal_expired);
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
        }else {
            viewHolder.dividerLine.setBackgroundResource(R.drawable.favourable_blue);
            viewHolder.moneyMarkText.setTextColor(Color.parseColor("#4C516A"));
            viewHolder.amountText.setTextColor(Color.parseColor("#4C516A"));
            viewHolder.projectText.setTextColor(Color.parseColor("#4C516A"));
            viewHolder.descText.setTextColor(Color.parseColor("#4C516A"));
            viewHolder.periodText.setTextColor(Color.parseColor("#4C516A"));
            // The scope text stays gray in every branch; only the other texts switch color.
            viewHolder.offersDescText.setTextColor(Color.parseColor("#A7AAB6"));
            viewHolder.statusIcon.setVisibility(View.GONE);
        }
        // The tip appears on a row whose status differs from the row before, provided that earlier
        // row has status "1". For statuses 1, 1, 0, 2 it shows only on index 2: index 1 matches
        // its neighbor and index 3 follows a "0".
        if(position>=1){
            String status = coupons.get(position).getStatus();
            // TextUtils.equals treats two null statuses as equal and does not throw on missing
            // values.
            boolean equals = TextUtils.equals(status, coupons.get(position - 1).getStatus());
            if(!equals && "1".equals(coupons.get(position-1).getStatus())){
                viewHolder.unavailableTipsText.setVisibility(View.VISIBLE);
            }else {
                viewHolder.unavailableTipsText.setVisibility(View.GONE);
            }
        }
    }

    public void setCoupons(ArrayList<CouponListEntity.AddListItem> coupons) {
        // Keeps the passed list itself and redraws all rows.
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.coupons == null ? 0 : coupons.size();
    }

    /**
     * Looks up every view once per inflated row, so bindHolder can restyle it without further
     * findViewById calls.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        private TextView moneyMarkText;
        private TextView amountText;
        private TextView projectText;
        private TextView descText;
        private TextView periodText;
        private TextView offersDescText;
        private ImageView statusIcon;
        private ImageView dividerLine;
        private TextView unavailableTipsText;

        public CouponViewHolder(View itemView) {
            super(itemView);
            this.moneyMarkText = (TextView)itemView.findViewById(R.id.tv_money_mark);
            this.amountText = (TextView)itemView.findViewById(R.id.tv_amount);
            this.projectText = (TextView)itemView.findViewById(R.id.tv_use_project);
            this.descText = (TextView)itemView.findViewById(R.id.tv_use_desc);
            this.periodText = (TextView)itemView.findViewById(R.id.tv_use_period);
            this.offersDescText = (TextView)itemView.findViewById(R.id.tv_use_offers_desc);
            this.statusIcon = (ImageView)itemView.findViewById(R.id.iv_use_status);
            this.dividerLine = (ImageView)itemView.findViewById(R.id.iv_top_divider_line);
            this.unavailableTipsText = (TextView)itemView.findViewById(R.id.tv_unavailable_offers_tips);
        }

    }
}
