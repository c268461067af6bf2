/*
 * Binds repayment history items into item_paymenthistory rows showing period, date, remaining
 * principal and a status word. Only the content hooks build and bind rows; the item and empty
 * hooks return null or do nothing. All rows share view type 1.
 */
package com.mirito.activity.business.financial.yyz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.entity.FindRepaymentHistoryEntity;

public class RepaymentHistoryAdapter extends BaseListAdapter<FindRepaymentHistoryEntity.FindRepaymentHistoryItem, BaseViewHolder> {

    public RepaymentHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View content = inflater.inflate(R.layout.item_paymenthistory, parent, false);
        return new RepaymentHistoryHolder(content);
    }

    @Override
    public BaseViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindEmptyViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        RepaymentHistoryHolder itemHolder = (RepaymentHistoryHolder) holder;
        FindRepaymentHistoryEntity.FindRepaymentHistoryItem item = data.get(position);

        // Period, time and remaining principal are shown as received.
        itemHolder.periodText.setText(item.getPeriod());
        itemHolder.dateText.setText(item.getTime());
        itemHolder.hasPiText.setText(item.getStillPrincipal());
        //1是待还款，2是已还款
        if ("1".equals(item.getStatus())) {
            itemHolder.statusText.setText(R.string.financial_yyz_dch);
            itemHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_standard_2));
        } else if ("2".equals(item.getStatus())) {
            itemHolder.statusText.setText(R.string.financial_yyz_ych);
            itemHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_standard_4));
        }
    }

    @Override
    protected int getContentItemViewType(int position) {
        return 1;
    }

    /**
     * The four views are looked up once at construction, so each bind only sets text and colour.
     */
    class RepaymentHistoryHolder extends BaseViewHolder {
        TextView periodText = findView(R.id.tv_repayperiod);
        TextView dateText = findView(R.id.tv_repaydate);
        TextView hasPiText = findView(R.id.tv_haspi);
        TextView statusText = findView(R.id.tv_repaystatus);
        public RepaymentHistoryHolder(View itemView) {
            super(itemView);
        }
    }
}
