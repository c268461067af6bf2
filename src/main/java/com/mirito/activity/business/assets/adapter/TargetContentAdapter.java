/*
 * Shows title/value pairs from matched-target content beans in a common content row layout. Each
 * row view is clickable. A tap that ClickGuard does not report as fast reaches the
 * ContentClickListener, if one is set, with the holder's adapter position. The data list and
 * inflater come from BaseListAdapter.
 */
package com.mirito.activity.business.assets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.entity.MatchTargetListResult;
import com.mirito.androidlib.utils.ClickGuard;

public class TargetContentAdapter extends BaseListAdapter<MatchTargetListResult.ListBean.ContentListBean, BaseViewHolder> {

    private ContentClickListener clickListener = null;

    public TargetContentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.common_item_content, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        MatchTargetListResult.ListBean.ContentListBean bean = data.get(position);
        ContentViewHolder viewHolder = (ContentViewHolder) holder;
        // Text and value are set straight from the bean with no formatting.
        viewHolder.titleView.setText(bean.getText());
        viewHolder.valueView.setText(bean.getValue());
    }

    /**
     * Optional; while it is null, row taps do nothing.
     */
    public void setOnItemClickListener(ContentClickListener listener) {
        this.clickListener = listener;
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

    class ContentViewHolder extends BaseViewHolder implements View.OnClickListener {

        private TextView titleView;
        private TextView valueView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) findView(R.id.tv_item_content_title);
            valueView = (TextView) findView(R.id.tv_item_content_value);
            // The whole row is the tap target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps that ClickGuard reports as too fast after the previous one are dropped.
            if (ClickGuard.getInstance().isFastClick()) {
                return;
            }
            if (clickListener != null) {
                // The position can be RecyclerView.NO_POSITION while an adapter update is pending.
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface ContentClickListener{
        void onItemClick(View view, int position);
    }
}
