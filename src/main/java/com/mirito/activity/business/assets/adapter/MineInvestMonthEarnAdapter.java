/*
 * Binds monthly-earning investment records to RecyclerView rows with a title, a status mark icon,
 * held amount, term and annual rate. The list may stay null until setInvestments supplies one, and
 * getItemCount reports zero rows for null. The icon comes from ProductMapper.getStatusMarkIcon
 * using the web status string. Row taps pass through ClickGuard before reaching
 * OnMonthEarnClickListener with the adapter position.
 */
package com.mirito.activity.business.assets.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.display.ProductMapper;
import com.mirito.activity.entity.MineInvestBorrowResult;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.StringUtils;

import java.util.List;

/**
 * 月月赚Adapter
 */
public class MineInvestMonthEarnAdapter extends RecyclerView.Adapter {

    /**
     * Null after the no-argument constructor; otherwise held by reference.
     */
    private List<MineInvestBorrowResult.AssetsInvestResultEntityBean> investments;

    /**
     * Index that getSelectedInvestment reads.
     */
    private int selectedPosition = 0;

    private OnMonthEarnClickListener listener = null;

    public MineInvestMonthEarnAdapter() {

    }

    public MineInvestMonthEarnAdapter(List<MineInvestBorrowResult.AssetsInvestResultEntityBean> investments) {
        this.investments = investments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMonthEarnHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMonthEarnHolder((MonthEarnViewHolder) holder, position);
    }

    public MonthEarnViewHolder createMonthEarnHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assets_mine_invest_month_earn, parent, false);
        return new MonthEarnViewHolder(itemView);
    }

    public void bindMonthEarnHolder(MonthEarnViewHolder holder, int position) {
        // The tag lets code holding only the row view reach its record.
        holder.itemView.setTag(investments.get(position));

        MineInvestBorrowResult.AssetsInvestResultEntityBean investment = investments.get(position);

        holder.titleView.setText(investment.getTitle());
        // An empty status clears the background with resource 0, so a recycled row drops the old
        // icon.
        if (!StringUtils.isEmpty(investment.getWebStatus())) {

            // Uses getStatusMarkIcon, not getStatusIcon, which the full investment list uses.
            holder.statusIcon.setBackgroundResource(ProductMapper.getInstance().getStatusMarkIcon(investment.getWebStatus()));
        } else {
            holder.statusIcon.setBackgroundResource(0);
        }

        holder.holdAmountView.setText(investment.getInvestAmount());
        // The term text comes from getDeadLine and is shown as given.
        holder.termView.setText(investment.getDeadLine());
        holder.incomeRateView.setText(investment.getAnnualRate());
    }

    public void setInvestments(List<MineInvestBorrowResult.AssetsInvestResultEntityBean> investments) {
        this.investments = investments;
        notifyDataSetChanged();
    }

    public void clearInvestments() {
        // Requires a list to have been set. It clears the held list in place, so the caller's list
        // is emptied too.
        investments.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return investments == null ? 0 : investments.size();
    }


    public void setOnMonthEarnClickListener(OnMonthEarnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the index and redraws every row.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public MineInvestBorrowResult.AssetsInvestResultEntityBean getSelectedInvestment() {
        // Null for a missing list or an index past the end, e.g. index 2 on a one-item list.
        if (investments != null && investments.size() > selectedPosition) {
            return investments.get(selectedPosition);
        } else {
            return null;
        }
    }

    public class MonthEarnViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;
        private ImageView statusIcon;
        private TextView holdAmountView;
        private TextView termView;
        private TextView incomeRateView;

        public MonthEarnViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_month_earn_title);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_month_earn_status);
            holdAmountView = (TextView) itemView.findViewById(R.id.tv_hold_amount);
            termView = (TextView) itemView.findViewById(R.id.tv_month_earn_term);
            incomeRateView = (TextView) itemView.findViewById(R.id.tv_month_earn_income_rate);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (ClickGuard.getInstance().isFastClick()) {
                return;
            }
            if (listener != null) {
                // The adapter position indexes investments directly because there is no header
                // row.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnMonthEarnClickListener {
        void onItemClick(View view, int position);
    }
}
