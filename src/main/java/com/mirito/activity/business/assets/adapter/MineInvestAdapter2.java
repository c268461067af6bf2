/*
 * Binds a user's investment records to RecyclerView rows showing title, a status icon and label,
 * amount, annual rate and end time. The list may stay null until setInvestments is called, and
 * getItemCount counts null as zero rows. The web status string sets both the icon, looked up
 * through ProductMapper, and a fixed label and text color. For status "3" the label also depends
 * on the invest type. Row taps go through ClickGuard before reaching OnMineInvestClickListener
 * with the adapter position.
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
import com.mirito.activity.entity.MineInvestAllResult;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.StringUtils;

import java.util.List;

/**
 * 我的投资列表adapter
 */
public class MineInvestAdapter2 extends RecyclerView.Adapter {

    /**
     * Stays null when the no-argument constructor is used. Otherwise it is held by reference, not
     * copied.
     */
    private List<MineInvestAllResult.AssetsInvestResultEntityBean> investments;

    /**
     * Index that getSelectedInvestment reads from investments.
     */
    private int selectedPosition = 0;

    private OnMineInvestClickListener listener = null;

    public MineInvestAdapter2(){

    }

    public MineInvestAdapter2(List<MineInvestAllResult.AssetsInvestResultEntityBean> investments) {
        this.investments = investments;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createInvestHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindInvestHolder((MineInvestViewHolder) holder, position);
    }

    public MineInvestViewHolder createInvestHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the row while the parent's layout params
        // still apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assets_mine_invest, parent, false);
        return new MineInvestViewHolder(itemView);
    }

    public void bindInvestHolder(MineInvestViewHolder holder, int position) {
        // The tag lets code holding only the row view reach its investment.
        holder.itemView.setTag(investments.get(position));

        MineInvestAllResult.AssetsInvestResultEntityBean investment = investments.get(position);

        holder.projectNameView.setText(investment.getTitle());

        // The status icon and label are set for a non-empty web status and cleared otherwise.
        if (!StringUtils.isEmpty(investment.getWebStatus())) {

            // The mapper supplies an icon for every non-empty status, including codes that the
            // switch sends to the default label.
            holder.statusIcon.setBackgroundResource(ProductMapper.getInstance().getStatusIcon(investment.getWebStatus()));
            // A switch on a String matches exact text, so e.g. " 1" with a space falls to the
            // default label.
            switch (investment.getWebStatus()){
                case "1":holder.statusView.setText("持有中");
                    holder.statusView.setTextColor(Color.parseColor("#79C847"));
                    break;
                case "2":holder.statusView.setText("审核中");
                    holder.statusView.setTextColor(Color.parseColor("#9DB7D6"));
                    break;
                // Status "3" chooses between two labels. Invest type "1" gets the first, and any
                // other type, including null, gets the second. Both use one color.
                case "3": if("1".equals(investment.getInvestType())){
                    holder.statusView.setText("退出中");}
                else {
                    holder.statusView.setText("转让中");
                }
                    holder.statusView.setTextColor(Color.parseColor("#EA8B5A"));
                    break;
                case "4":holder.statusView.setText("已退出");
                    holder.statusView.setTextColor(Color.parseColor("#A7AAB6"));
                    break;
                // Unknown codes get a generic label in the same color as status "1".
                default:holder.statusView.setText("其他");
                    holder.statusView.setTextColor(Color.parseColor("#79C847"));
                    break;
            }

        } else {
            // Resource id 0 removes the background and the label is emptied, so a recycled row
            // shows no old status.
            holder.statusIcon.setBackgroundResource(0);
            holder.statusView.setText("");
        }

        holder.holdingAmountView.setText(investment.getInvestAmount());
        holder.annualRateView.setText(investment.getAnnualRate());
        holder.expireDateView.setText(investment.getEndTime());
    }

    public void setInvestments(List<MineInvestAllResult.AssetsInvestResultEntityBean> investments) {
        this.investments = investments;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, which also empties the caller's list. A null list is
     * skipped, but the redraw still runs.
     */
    public void clearInvestments() {
        if (investments != null) {
            investments.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return investments == null ? 0 : investments.size();
    }

    public void setOnInvestClickListener(OnMineInvestClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Null for a missing list or an index past the end.
     */
    public MineInvestAllResult.AssetsInvestResultEntityBean getSelectedInvestment() {
        if (investments != null && investments.size() > selectedPosition) {
            return investments.get(selectedPosition);
        } else {
            return null;
        }
    }

    public class MineInvestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView projectNameView;
        private TextView statusView;
        private ImageView statusIcon;
        private TextView holdingAmountView;
        private TextView annualRateView;
        private TextView expireDateView;

        public MineInvestViewHolder(View itemView) {
            super(itemView);

            projectNameView = (TextView) itemView.findViewById(R.id.tv_project_name);
            statusView = (TextView) itemView.findViewById(R.id.tv_project_status);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_icon_project_status);
            holdingAmountView = (TextView) itemView.findViewById(R.id.tv_holding_amount);
            annualRateView = (TextView) itemView.findViewById(R.id.tv_financial_expected_annual);
            expireDateView = (TextView) itemView.findViewById(R.id.tv_expire_date);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(ClickGuard.getInstance().isFastClick()) {
                return;
            }
            if (listener != null) {
                // Position comes from getAdapterPosition and maps straight onto investments, since
                // there is no header.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnMineInvestClickListener{
        void onItemClick(View view, int position);
    }
}
