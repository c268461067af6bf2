/*
 * Fills item_information rows with the name and value of each unpaid borrow detail bean. Only the
 * content hooks build and bind rows; the item and empty hooks return null or do nothing. All
 * content rows share a single view type.
 */
package com.mirito.activity.business.financial.yyz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.entity.BorrowDetailEntity;

/**
 * 未还款标详情表格
 */

public class BorrowNotYetDueAdapter extends BaseListAdapter<BorrowDetailEntity.BorrowNotYetDueDetail.BorrowNotYetDueDetailBean, BaseViewHolder>{
    public BorrowNotYetDueAdapter(Context context) {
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
        View content = inflater.inflate(R.layout.item_information, parent, false);
        return new BorrowNotYetDueHolder(content);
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
        // Each bean supplies exactly two strings, name into tv_name and value into tv_value.
        BorrowDetailEntity.BorrowNotYetDueDetail.BorrowNotYetDueDetailBean item = data.get(position);
        BorrowNotYetDueHolder  pledgeDetailHolder = (BorrowNotYetDueHolder) holder;
        pledgeDetailHolder.nameText.setText(item.getName());
        pledgeDetailHolder.valueText.setText(item.getValue());
    }

    @Override
    protected int getContentItemViewType(int position) {
        return 1;
    }

    /**
     * Both text views are resolved by field initializers when the holder is built.
     */
    class BorrowNotYetDueHolder extends BaseViewHolder {
        TextView nameText = findView(R.id.tv_name);
        TextView valueText = findView(R.id.tv_value);
        public BorrowNotYetDueHolder(View itemView) {
            super(itemView);
        }
    }

}
