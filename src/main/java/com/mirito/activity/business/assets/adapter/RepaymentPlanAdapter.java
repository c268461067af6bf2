/*
 * Lists repayment records from RepaymentPlanResult beans. Each row shows the period, the time and
 * the bean's stillPrincipal value in a label colored with color_standard_1. Every bind hides the
 * row layout's status block and shows the label instead, so every row takes the same form.
 */
package com.mirito.activity.business.assets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.entity.RepaymentPlanResult;

public class RepaymentPlanAdapter extends BaseListAdapter<RepaymentPlanResult.ListBean, BaseViewHolder> {

    public RepaymentPlanAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Every content row reports view type 1.
        return 1;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Only content rows get a holder here; the item and empty hooks return null or do nothing.
        return null;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder viewHolder, int position) {

    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_assets_repayment_records,parent,false);
        return new PlanViewHolder(view);
    }



    @Override
    public BaseViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        return null;
    }


    @Override
    public void bindEmptyViewHolder(BaseViewHolder viewHolder, int position) {

    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        PlanViewHolder viewHolder = (PlanViewHolder) holder;
        RepaymentPlanResult.ListBean bean = data.get(position);
        viewHolder.periodView.setText(bean.getPeriod());
        viewHolder.timeView.setText(bean.getTime());
        // Visibility is set on each bind because holders are recycled, so no row can keep a state
        // left by an earlier one.
        viewHolder.statusLabelView.setVisibility(View.VISIBLE);
        viewHolder.statusLayout.setVisibility(View.GONE);
        viewHolder.statusLabelView.setText(bean.getStillPrincipal());
        // The color is read from resources through the context held by BaseListAdapter.
        viewHolder.statusLabelView.setTextColor(context.getResources().getColor(R.color.color_standard_1));
    }

    /**
     * Looks up the period, time, status block and label views once per holder.
     */
    class PlanViewHolder extends BaseViewHolder{
        TextView periodView;
        TextView timeView;
        LinearLayout statusLayout;
        TextView statusView;
        TextView statusTextView;
        TextView statusLabelView;

        public PlanViewHolder(View itemView) {
            super(itemView);
            this.periodView = (TextView) findView(R.id.tv_repayment_period);
            this.timeView = (TextView) findView(R.id.tv_repayment_time);
            this.statusLayout = (LinearLayout) findView(R.id.ll_repayment_status);
            this.statusView = (TextView) findView(R.id.tv_repayment_status);
            this.statusTextView = (TextView) findView(R.id.tv_repayment_status_text);
            this.statusLabelView = (TextView) findView(R.id.tv_status_text);
        }
    }
}
