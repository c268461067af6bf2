/*
 * Binds a list of voucher items into a RecyclerView, with an optional single header view at
 * position 0. Whether headerView is non-null decides everything about the header: getItemViewType,
 * getItemCount and getDataPosition all read it, so while a header is set each adapter position
 * sits one above its index in vouchers. Each voucher row shows amount, used value and remark, and
 * its status string chooses between a status block and a plain validity line. Row taps pass
 * through ClickGuard and reach the registered OnVoucherClickListener with the adapter position,
 * which still counts the header.
 */
package com.mirito.activity.business.assets.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.entity.CouponListEntity;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.StringUtils;

import java.util.ArrayList;

/**
 * 我的优惠券列表
 */
public class CouponListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    /**
     * Optional header; while non-null it takes position 0 and every voucher moves down one
     * position.
     */
    private View headerView;

    /**
     * Starts as an empty list so counting and clearing still work when the constructor receives
     * null.
     */
    private ArrayList<CouponListEntity.VoucherListItem> vouchers = new ArrayList<>();

    /**
     * Index that getSelectedVoucher reads directly from vouchers, with no header offset applied.
     */
    private int selectedPosition = 0;

    private OnVoucherClickListener listener = null;

    /**
     * A null argument keeps the empty default. A non-null list is held by reference, so the
     * caller's later changes to it show up here.
     */
    public CouponListAdapter3(ArrayList<CouponListEntity.VoucherListItem> vouchers) {
        if (vouchers != null) {
            this.vouchers = vouchers;
        }
    }

    /**
     * Reports an insertion at position 0, which makes RecyclerView shift the existing rows down by
     * one.
     */
    public void setHeaderView(View header) {
        headerView = header;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return headerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no header, getItemViewType never returns TYPE_HEADER, so every position falls
        // through to an inflated voucher row.
        if (headerView != null && viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        }

        // attachToRoot is false, so RecyclerView adds the row itself while the parent's layout
        // params are still applied.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assets_vouchers, parent, false);
        return new VoucherViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView == null) {
            return TYPE_ITEM;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The header view comes ready-made from setHeaderView, so there is nothing to bind here.
        if (getItemViewType(i) == TYPE_HEADER) {
            return;
        }

        VoucherViewHolder holder = (VoucherViewHolder) viewHolder;
        // The tag holds the voucher so code holding only the view can reach it. getDataPosition
        // removes the header offset, e.g. layout position 3 with a header maps to vouchers index
        // 2.
        holder.itemView.setTag(vouchers.get(getDataPosition(holder)));

        CouponListEntity.VoucherListItem voucher = vouchers.get(getDataPosition(holder));

        holder.amountView.setText(voucher.getAmount());
        holder.usedValueView.setText(voucher.getUsedValue());
        holder.typeView.setText(voucher.getRemark());

        // Every branch sets both visibilities because rows are recycled and would otherwise keep
        // the previous voucher's layout.
        if (!StringUtils.isEmpty(voucher.getStatus())) {

            // Status "0" and "2" both show the status layout with their own fixed label and the
            // valid time. Any other non-empty status falls to the plain unused-time line.
            if ("0".equals(voucher.getStatus())) {

                holder.usedStatusLayout.setVisibility(View.VISIBLE);
                holder.unusedTimeView.setVisibility(View.GONE);

                holder.usedStatusView.setText("已使用");
                holder.validTimeView.setText(voucher.getValidTime());

            } else if ("2".equals(voucher.getStatus())) {

                holder.usedStatusLayout.setVisibility(View.VISIBLE);
                holder.unusedTimeView.setVisibility(View.GONE);

                holder.usedStatusView.setText("已过期");
                holder.validTimeView.setText(voucher.getValidTime());

            } else {

                holder.usedStatusLayout.setVisibility(View.GONE);
                holder.unusedTimeView.setVisibility(View.VISIBLE);

                holder.unusedTimeView.setText(voucher.getValidTime());

            }
        } else {

            // An empty status also clears both status texts, so a recycled row shows no stale
            // label.
            holder.usedStatusLayout.setVisibility(View.GONE);
            holder.usedStatusView.setText("");
            holder.validTimeView.setText("");
            holder.unusedTimeView.setVisibility(View.VISIBLE);
            holder.unusedTimeView.setText(voucher.getValidTime());

        }

    }

    /**
     * Replaces the list reference and redraws every row. Unlike the constructor, a null argument
     * is stored as given.
     */
    public void setVouchers(ArrayList<CouponListEntity.VoucherListItem> vouchers) {
        this.vouchers = vouchers;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, so a list the caller passed in is emptied too.
     */
    public void clearVouchers() {
        vouchers.clear();
        notifyDataSetChanged();
    }

    // The header, when present, occupies position 0 and shifts data positions by one.
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int pos = holder.getLayoutPosition();
        // The pre-decrement gives pos - 1 when a header exists, e.g. layout position 1 becomes
        // data index 0.
        return headerView != null ? --pos : pos;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header when it is set.
        return headerView == null ? vouchers.size() : vouchers.size() + 1;
    }

    public void setOnVoucherClickListener(OnVoucherClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Returns null when selectedPosition is past the end, which includes an empty list.
     */
    public CouponListEntity.VoucherListItem getSelectedVoucher() {
        if (vouchers != null && vouchers.size() > selectedPosition) {
            return vouchers.get(selectedPosition);
        } else {
            return null;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class VoucherViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView amountView;
        private TextView usedValueView;
        private TextView typeView;

        private LinearLayout usedStatusLayout;
        private TextView usedStatusView;
        private TextView validTimeView;

        private TextView unusedTimeView;

        public VoucherViewHolder(View itemView) {
            super(itemView);

            amountView = (TextView) itemView.findViewById(R.id.tv_surplus_value);
            usedValueView = (TextView) itemView.findViewById(R.id.tv_used_value);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);

            usedStatusLayout = (LinearLayout) itemView.findViewById(R.id.ll_used_status);
            usedStatusView = (TextView) itemView.findViewById(R.id.tv_used_status);
            validTimeView = (TextView) itemView.findViewById(R.id.tv_valid_time);

            unusedTimeView = (TextView) itemView.findViewById(R.id.tv_unused_time);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (ClickGuard.getInstance().isFastClick()) {
                return;
            }
            if (listener != null) {
                // Sends getAdapterPosition, which counts the header, so with a header set position
                // 1 is the first voucher. RecyclerView gives NO_POSITION (-1) while the row is
                // detached.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnVoucherClickListener {
        void onItemClick(View view, int position);
    }

}
