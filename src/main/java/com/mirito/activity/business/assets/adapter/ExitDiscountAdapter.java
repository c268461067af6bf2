/*
 * Fills a dialog list of name/value pairs from ExitDiscountAndReasonResult items, using the data
 * list and inflater held by BaseListAdapter. Each row shows the name followed by a colon, and the
 * value in a color chosen from the name.
 */
package com.mirito.activity.business.assets.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.entity.ExitDiscountAndReasonResult;

public class ExitDiscountAdapter extends BaseListAdapter<ExitDiscountAndReasonResult.ItemsBean, BaseViewHolder> {

    public ExitDiscountAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_assets_maual_transfer_dialog_list, parent, false);
        return new ExitDiscountViewHolder(view);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        ExitDiscountViewHolder viewHolder = (ExitDiscountViewHolder) holder;
        ExitDiscountAndReasonResult.ItemsBean bean = data.get(position);
        // Appends a colon, so a name N is shown as "N:".
        viewHolder.titleView.setText(bean.getName()+":");
        viewHolder.valueView.setText(bean.getValue());
        // Values whose name contains 预计退回 are drawn in #F28E20 and all others in #4C516A; the name
        // must be non-null for contains to run.
        viewHolder.valueView.setTextColor(Color.parseColor(bean.getName().contains("预计退回")?"#F28E20":"#4C516A"));
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Every content row reports view type 1, so one holder class serves the whole list.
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
    public BaseViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindEmptyViewHolder(BaseViewHolder viewHolder, int position) {

    }

    /**
     * Holds the title and value views of one dialog row, looked up once when the holder is built.
     */
    class ExitDiscountViewHolder extends BaseViewHolder {
        TextView titleView;
        TextView valueView;

        public ExitDiscountViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) findView(R.id.tv_title);
            this.valueView = (TextView) findView(R.id.tv_value);
        }
    }
}
