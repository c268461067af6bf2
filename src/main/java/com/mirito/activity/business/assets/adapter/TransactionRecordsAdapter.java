/*
 * Lists account transactions. Each row shows type, amount, time and balance from the
 * TransactionRecordsResult beans held in BaseListAdapter's data list. A tap on a row that
 * ClickGuard lets through goes to the TransactionClickListener with the holder's adapter position;
 * with no listener set the tap does nothing.
 */
package com.mirito.activity.business.assets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.entity.TransactionRecordsResult;
import com.mirito.androidlib.utils.ClickGuard;

import java.util.List;

public class TransactionRecordsAdapter extends BaseListAdapter<TransactionRecordsResult.ListBean, BaseViewHolder> {

    private List<TransactionRecordsResult.ListBean> records;
    private TransactionClickListener clickListener = null;

    public TransactionRecordsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_assets_transition_list, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        // Values are shown as the bean returns them, with no formatting or color changes.
        TransactionRecordsResult.ListBean bean = data.get(position);
        TransactionViewHolder viewHolder = (TransactionViewHolder) holder;
        viewHolder.operatingNameView.setText(bean.getType());
        viewHolder.amountView.setText(bean.getAmount());
        viewHolder.operatingTimeView.setText(bean.getTime());
        viewHolder.balanceView.setText(bean.getBalance());
    }

    /**
     * Replaces any earlier listener; passing null turns row taps off.
     */
    public void setOnItemClickListener(TransactionClickListener listener) {
        this.clickListener = listener;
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
    public BaseViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindEmptyViewHolder(BaseViewHolder viewHolder, int position) {

    }

    class TransactionViewHolder extends BaseViewHolder implements View.OnClickListener {

        private TextView operatingNameView;

        private TextView amountView;

        private TextView operatingTimeView;

        private TextView balanceView;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            // Views are looked up directly on itemView, and the whole row is then made the tap
            // target.
            operatingNameView = (TextView) itemView.findViewById(R.id.tv_operating_name);
            amountView = (TextView) itemView.findViewById(R.id.tv_amount);
            operatingTimeView = (TextView) itemView.findViewById(R.id.tv_operating_time);
            balanceView = (TextView) itemView.findViewById(R.id.tv_balance);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // When ClickGuard reports a fast click, the tap is dropped.
            if (ClickGuard.getInstance().isFastClick()) {
                return;
            }
            if (clickListener != null) {
                // The position can be RecyclerView.NO_POSITION if the row is being removed or
                // rebound when the tap lands.
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface TransactionClickListener {
        void onItemClick(View view, int position);
    }
}
