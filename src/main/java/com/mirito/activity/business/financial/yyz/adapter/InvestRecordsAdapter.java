/*
 * Binds invest-record items into item_transferrecord rows showing investor, amount and time. Only
 * the content hooks build and bind rows; the item and empty hooks return null or do nothing. All
 * rows share view type 1.
 */
package com.mirito.activity.business.financial.yyz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.entity.BorrowInvestRecordsEntity;

public class InvestRecordsAdapter extends BaseListAdapter<BorrowInvestRecordsEntity.BorrowInvestRecordsItem, BaseViewHolder> {

    public InvestRecordsAdapter(Context context) {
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
        View content = inflater.inflate(R.layout.item_transferrecord, parent, false);
        return new InvestRecordsHolder(content);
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
        InvestRecordsHolder investRecordsHolder = (InvestRecordsHolder) holder;
        BorrowInvestRecordsEntity.BorrowInvestRecordsItem item = data.get(position);
        // The three strings are shown exactly as received, with no formatting or unit added.
        investRecordsHolder.investorText.setText(item.getInverstor());
        investRecordsHolder.investAmountText.setText(item.getInvestAmount());
        investRecordsHolder.investTimeText.setText(item.getInvestTime());
    }

    @Override
    protected int getContentItemViewType(int position) {
        return 1;
    }

    /**
     * The three views are looked up by field initializers at construction, so each bind only sets
     * text.
     */
    class InvestRecordsHolder extends BaseViewHolder {
        TextView investorText = findView(R.id.tv_inverstor);
        TextView investAmountText = findView(R.id.tv_investAmount);
        TextView investTimeText = findView(R.id.tv_investTime);

        public InvestRecordsHolder(View itemView) {
            super(itemView);
        }
    }
}
