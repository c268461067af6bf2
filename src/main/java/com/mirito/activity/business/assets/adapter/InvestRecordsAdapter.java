/*
 * Lists investment records, one row per record, showing investor, amount and time. It builds on
 * BaseListAdapter, which supplies the inflater and data list used here. Only the content-row hooks
 * build and fill holders, and every content row reports view type 1.
 */
package com.mirito.activity.business.assets.adapter;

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
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_assets_invest_records, parent, false);
        return new InvestRecordViewHolder(view);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder baseViewHolder, int position) {
        InvestRecordViewHolder holder = (InvestRecordViewHolder) baseViewHolder;
        // data is the list held by BaseListAdapter; position indexes it directly.
        final BorrowInvestRecordsEntity.BorrowInvestRecordsItem itemData = data.get(position);
        holder.investorText.setText(itemData.getInverstor());
        holder.amountText.setText(itemData.getInvestAmount());
        holder.timeText.setText(itemData.getInvestTime());
    }

    @Override
    protected int getContentItemViewType(int position) {
        return 1;
    }


    class InvestRecordViewHolder extends BaseViewHolder {

        /**
         * Field initializers run after super(itemView) returns, so these findView lookups happen
         * once the base constructor has finished.
         */
        TextView investorText = (TextView) findView(R.id.tv_investors);
        TextView amountText = (TextView) findView(R.id.tv_invest_amount);
        TextView timeText = (TextView) findView(R.id.tv_invest_time);

        public InvestRecordViewHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Returns null; only content rows get a holder from this adapter.
        return null;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder baseViewHolder, int position) {

    }

    @Override
    public BaseViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        // Also returns null, and bindEmptyViewHolder below does nothing.
        return null;
    }

    @Override
    public void bindEmptyViewHolder(BaseViewHolder baseViewHolder, int position) {

    }
}
