/*
 * Lists agreement titles on the project's BaseListAdapter, which holds the `data` list and the
 * `inflater`. `createContentViewHolder` inflates `item_protocol` into a `ProtocolViewHolder`.
 * `bindContentViewHolder` sets the title and shows the row's divider line on every row except the
 * last. Taps anywhere on a row go through the holder to the single `ProtocolClickListener`, unless
 * ClickGuard reports a fast repeat.
 */
package com.mirito.activity.business.assets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.entity.ProtocolListEntity;
import com.mirito.androidlib.utils.ClickGuard;

/**
 * 我的资产-协议列表
 */
public class ProtocolAdapter extends BaseListAdapter<ProtocolListEntity.ProtocolListItem, BaseViewHolder> {
    /**
     * Null until a listener is set; with null, taps report nothing.
     */
    private ProtocolClickListener listener = null;

    public ProtocolAdapter(Context context) {
        super(context);

    }

    @Override
    public BaseViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Every content position uses view type 1, so one holder class and layout serve all rows.
     */
    @Override
    protected int getContentItemViewType(int position) {

        return 1;
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_protocol, parent, false);
        return new ProtocolViewHolder(view);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        final ProtocolListEntity.ProtocolListItem invest = data.get(position);
        final ProtocolViewHolder viewHolder = (ProtocolViewHolder) holder;
        viewHolder.titleView.setText(invest.getTitle());
        // With 3 items, only position 2 hides its line. Because this depends on the list size, a
        // row's line is correct only after that row is bound again following a size change.
        if (position == data.size() - 1) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindEmptyViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {


    }

    public interface ProtocolClickListener {
        void onItemClick(View view, int position);
    }

    class ProtocolViewHolder extends BaseViewHolder implements View.OnClickListener {
        ImageView lineView;
        TextView titleView;

        public ProtocolViewHolder(View itemView) {
            super(itemView);
            // `lineView` is the divider shown under each row except the last; `titleView` shows
            // the agreement title.
            lineView = (ImageView) findView(R.id.tv_protocol_line);
            titleView = (TextView) findView(R.id.tv_protocol_title);
            // 整个item
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks that ClickGuard treats as fast repeats are ignored.
            if (ClickGuard.getInstance().isFastClick()) return;
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * 设置监听器
     */
    public void setOnItemClickListener(ProtocolClickListener listener) {
        // Only one listener is kept: a later call replaces it, and null stops click delivery.
        this.listener = listener;
    }

}
