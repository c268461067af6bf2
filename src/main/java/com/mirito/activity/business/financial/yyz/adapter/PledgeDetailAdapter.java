/*
 * Fills item_information rows with the name and value of each pledge detail bean. It uses the same
 * layout and two-field binding as the unpaid-detail adapter. Only content rows are built, and all
 * of them share view type 1.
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
 * 质押详情适配
 */

public class PledgeDetailAdapter extends BaseListAdapter<BorrowDetailEntity.PledgeDetail.PledgeDetailBean, BaseViewHolder> {

    public PledgeDetailAdapter(Context context) {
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
        return new PledgeDetailHolder(content);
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
        // Each bean supplies a name for tv_name and a value for tv_value, shown unchanged.
        BorrowDetailEntity.PledgeDetail.PledgeDetailBean item = data.get(position);
        PledgeDetailHolder  pledgeDetailHolder = (PledgeDetailHolder) holder;
        pledgeDetailHolder.nameText.setText(item.getName());
        pledgeDetailHolder.valueText.setText(item.getValue());
    }

    @Override
    protected int getContentItemViewType(int position) {
        return 1;
    }

    /**
     * Both text views are resolved by field initializers when the holder is created.
     */
    class PledgeDetailHolder extends BaseViewHolder {
        TextView nameText = findView(R.id.tv_name);
        TextView valueText = findView(R.id.tv_value);
        public PledgeDetailHolder(View itemView) {
            super(itemView);
        }
    }
}
