/*
 * Lists coupon-eligible projects, binding title, amount, remaining term, annual rate, interest,
 * invest time and payment mode from each bean into one row. Only the use-coupon button in each row
 * listens for taps. A tap that ClickGuard does not report as fast goes to the CouponClickListener
 * with the holder's adapter position. The list can be swapped or emptied, each followed by a full
 * refresh. A separate selectedIndex set by the caller picks the coupon that getSelectedCoupon
 * returns.
 */
package com.mirito.activity.business.assets.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.entity.UseCouponResult;
import com.mirito.androidlib.utils.ClickGuard;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

    private List<UseCouponResult.ArticleProjListBean> coupons;
    /**
     * Used only by getSelectedCoupon; taps on the use-coupon button do not move it.
     */
    private int selectedIndex = 0;
    private CouponClickListener clickListener = null;

    public CouponAdapter(List<UseCouponResult.ArticleProjListBean> coupons) {
        this.coupons = coupons;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assets_use_coupon,
                parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        // Tags the row view with its bean, so a listener holding the view can read the data behind
        // it.
        holder.itemView.setTag(coupons.get(position));
        UseCouponResult.ArticleProjListBean bean = coupons.get(position);
        holder.projectNameView.setText(bean.getTitle());
        holder.addAmountView.setText(bean.getAmount());
        holder.remainingTermView.setText(bean.getLeftDeadLine());
        holder.rateView.setText(bean.getAnnualRate());
        holder.remainingInterestView.setText(bean.getInterest());
        holder.addTimeView.setText(bean.getInvestTime());
        holder.interestWayView.setText(bean.getPaymentMode());
    }

    public void setCoupons(List<UseCouponResult.ArticleProjListBean> coupons) {
        this.coupons = coupons;
        // Keeps the given list by reference and redraws every row from it.
        notifyDataSetChanged();
    }

    public void clearCoupons() {
        // Clears the list object the adapter holds, which is the same object a caller passed in,
        // so the caller's list is emptied too.
        this.coupons.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return coupons == null ? 0 : coupons.size();
    }

    public void setOnItemClickListener(CouponClickListener listener) {
        this.clickListener = listener;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public UseCouponResult.ArticleProjListBean getSelectedCoupon() {
        // Null when no list is set or selectedIndex is at or past its size, for example two
        // coupons and index 2.
        if (coupons != null && coupons.size() > selectedIndex) {
            return coupons.get(selectedIndex);
        } else {
            return null;
        }
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView projectNameView;

        private TextView useCouponButton;

        private TextView addAmountView;

        private TextView remainingTermView;

        private TextView rateView;

        private TextView remainingInterestView;

        private TextView addTimeView;

        private TextView interestWayView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            projectNameView = (TextView) itemView.findViewById(R.id.tv_coupon_project_name);
            useCouponButton = (TextView) itemView.findViewById(R.id.btn_use_coupon);
            addAmountView = (TextView) itemView.findViewById(R.id.tv_add_amount);
            remainingTermView = (TextView) itemView.findViewById(R.id.tv_remaining_term);
            rateView = (TextView) itemView.findViewById(R.id.tv_rate);
            remainingInterestView = (TextView) itemView.findViewById(R.id.tv_remaining_interest);
            addTimeView = (TextView) itemView.findViewById(R.id.tv_add_time);
            interestWayView = (TextView) itemView.findViewById(R.id.tv_interest_way);
            // The button is the only view wired to the click handler below, so a tap elsewhere in
            // the row reports nothing.
            useCouponButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // When ClickGuard reports a fast click, the tap is ignored before the listener is
            // reached.
            if (ClickGuard.getInstance().isFastClick()) {
                return;
            }
            if (clickListener != null) {
                // The position can be RecyclerView.NO_POSITION while an adapter update is still
                // pending.
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface CouponClickListener {

        void onItemClick(View view, int position);
    }
}
