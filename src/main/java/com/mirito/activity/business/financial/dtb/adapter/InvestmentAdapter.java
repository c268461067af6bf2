/*
 * Shows a list of investment records, one row per InvestmentEntity.InvestmentItem taken from the
 * inherited data list. Every content row uses one view type and the item_investment layout.
 * Binding copies the user name, join time and amount into text views and picks a device icon from
 * the device type code. The item and empty holder hooks build and bind nothing.
 */
package com.mirito.activity.business.financial.dtb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.entity.InvestmentEntity;

public class InvestmentAdapter extends BaseListAdapter<InvestmentEntity.InvestmentItem, BaseViewHolder> {

    public InvestmentAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Returns the constant 1 for every position, so all content rows share one view type and any
     * recycled holder can be cast back to InvestmentViewHolder.
     */
    @Override
    protected int getContentItemViewType(int position) {
        return 1;
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the list attaches the row to parent and the inflater does not.
        View view = inflater.inflate(R.layout.item_investment, parent, false);
        return new InvestmentViewHolder(view);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder viewHolder, int position) {
        // The cast holds because the only holder this adapter creates is an InvestmentViewHolder;
        // the other factories return null.
        InvestmentViewHolder holder = (InvestmentViewHolder) viewHolder;
        InvestmentEntity.InvestmentItem item = data.get(position);
        holder.userName.setText(item.getUserName());
        holder.joinTime.setText(item.getJoinTime());
        holder.amount.setText(item.getAmount());
        // Chooses the device icon from the device type. A null type throws NullPointerException
        // from the string switch. Types other than 1, 2, 3 and 5 clear the background, so the icon
        // shows no device image.
        switch (item.getDeviceType()){
            case "1":
                holder.deviceIcon.setBackgroundResource(R.drawable.icon_pc);
                break;
            case "2":
                holder.deviceIcon.setBackgroundResource(R.drawable.icon_wap);
                break;
            case "3":
                holder.deviceIcon.setBackgroundResource(R.drawable.icon_ios);
                break;
            case "5":
                holder.deviceIcon.setBackgroundResource(R.drawable.icon_android);
                break;
            default:
                // Clearing matters because a reused holder would otherwise keep the icon of the
                // row it showed last.
                holder.deviceIcon.setBackgroundResource(0);
                break;
        }
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public BaseViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindEmptyViewHolder(BaseViewHolder holder, int position) {

    }

    /**
     * Holds the four views of one row. Field initializers run after super(view) returns, so each
     * findView lookup runs once, after the base holder has its view.
     */
    class InvestmentViewHolder extends BaseViewHolder {
        TextView userName = (TextView) findView(R.id.tv_userName);
        TextView joinTime = (TextView) findView(R.id.tv_joinTime);
        TextView amount = (TextView) findView(R.id.tv_amount);
        ImageView deviceIcon = (ImageView) findView(R.id.iv_deviceType);
        public InvestmentViewHolder(View view) {
            super(view);
        }
    }

}
