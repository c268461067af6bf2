/*
 * Binds the name and value pairs from the debt detail's not-yet-due section into rows of the
 * shared item_information layout. Every content position reports view type 1. The holder looks up
 * its two text views once, when it is created. bindContentViewHolder reads the bean at the
 * position from the base class's data list and writes both texts.
 */
package com.mirito.activity.business.financial.zqxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.entity.FindDebtDetailEntity;

public class BorrowNotYetDueAdapter extends BaseListAdapter<FindDebtDetailEntity.BorrowNotYetDueDetail.BorrowNotYetDueDetailBean, BaseViewHolder> {
    public BorrowNotYetDueAdapter(Context activity) {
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
        View itemView = inflater.inflate(R.layout.item_information, parent, false);
        return new BorrowNotYetDueHolder(itemView);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        // The position is used directly as an index into data.
        FindDebtDetailEntity.BorrowNotYetDueDetail.BorrowNotYetDueDetailBean borrowNotYetDueDetailBean = data.get(position);
        // The cast holds because createContentViewHolder only ever creates BorrowNotYetDueHolder.
        BorrowNotYetDueHolder borrowNotYetDueHolder = (BorrowNotYetDueHolder) holder;
        borrowNotYetDueHolder.nameText.setText(borrowNotYetDueDetailBean.getName());
        borrowNotYetDueHolder.valueText.setText(borrowNotYetDueDetailBean.getValue());
    }

    @Override
    public BaseViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindEmptyViewHolder(BaseViewHolder holder, int position) {

    }

    /**
     * The two text views are found once, at creation, so each bind only sets their text.
     */
    class BorrowNotYetDueHolder extends BaseViewHolder {

        TextView nameText;
        TextView valueText;

        public BorrowNotYetDueHolder(View itemView) {
            super(itemView);
            nameText = (TextView) findView(R.id.tv_name);
            valueText = (TextView) findView(R.id.tv_value);
        }
    }
}
