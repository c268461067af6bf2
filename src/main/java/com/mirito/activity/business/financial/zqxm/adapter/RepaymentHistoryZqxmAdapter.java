/*
 * Binds repayment history items into rows of the item_paymenthistory layout, showing period, time,
 * remaining principal and a status label. The holder finds its four text views once, when it is
 * created. bindContentViewHolder takes the item at the position from the base class's data list
 * and copies three fields straight into text. It then turns the item's status code into a label
 * and a color.
 */
package com.mirito.activity.business.financial.zqxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.entity.FindRepaymentHistoryZqxmEntity;

public class RepaymentHistoryZqxmAdapter extends BaseListAdapter<FindRepaymentHistoryZqxmEntity.FindRepaymentHistoryZqxmItem, BaseViewHolder> {
    public RepaymentHistoryZqxmAdapter(Context activity) {
        super(activity);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    protected int getContentItemViewType(int position) {
        // This constant is the same for every position, so all content rows share one view type.
        return 1;
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_paymenthistory, parent, false);
        return new RepaymentHistoryZqxmHolder(itemView);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        // The cast holds because createContentViewHolder only ever creates
        // RepaymentHistoryZqxmHolder.
        RepaymentHistoryZqxmHolder repaymentHistoryZqxmHolder = (RepaymentHistoryZqxmHolder) holder;
        // The position is used directly as an index into data.
        FindRepaymentHistoryZqxmEntity.FindRepaymentHistoryZqxmItem repaymentHistoryItem = data.get(position);
        repaymentHistoryZqxmHolder.periodText.setText(repaymentHistoryItem.getPeriod());
        repaymentHistoryZqxmHolder.timeText.setText(repaymentHistoryItem.getTime());
        // The item's getStillPrincipal value goes into principalText.
        repaymentHistoryZqxmHolder.principalText.setText(repaymentHistoryItem.getStillPrincipal());
        // Status codes "1" and "2" set the status label and its color; any other code clears the label. Each code pairs its
        // own string resource with its own color.
        if("1".equals(repaymentHistoryItem.getStatus())){
            repaymentHistoryZqxmHolder.statusText.setText(R.string.financial_yyz_dch);
            repaymentHistoryZqxmHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_standard_2));
        }else if("2".equals(repaymentHistoryItem.getStatus())){
            repaymentHistoryZqxmHolder.statusText.setText(R.string.financial_yyz_ych);
            repaymentHistoryZqxmHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_standard_4));
        }else{
            // Only the text is cleared here, so a reused row keeps its earlier color, which has no
            // effect while the text is empty.
            repaymentHistoryZqxmHolder.statusText.setText("");
        }
    }

    @Override
    public BaseViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindEmptyViewHolder(BaseViewHolder holder, int position) {

    }
    /**
     * The four text views are found once, at creation, so binding only sets text and color.
     */
    class RepaymentHistoryZqxmHolder extends BaseViewHolder {
        TextView periodText;
        TextView timeText;
        TextView principalText;
        TextView statusText;
        public RepaymentHistoryZqxmHolder(View itemView) {
            super(itemView);
            periodText= (TextView) findView(R.id.tv_repayperiod);
            timeText= (TextView) findView(R.id.tv_repaydate);
            principalText= (TextView) findView(R.id.tv_haspi);
            statusText= (TextView) findView(R.id.tv_repaystatus);
        }
    }
}
