/*
 * Displays title/value pairs taken from `MineInvestListResult` content entries, built on the
 * project's BaseListAdapter, which owns the `data` list and the `inflater`.
 * `createContentViewHolder` inflates `common_item_content` into a `ContentViewHolder`.
 * `bindContentViewHolder` then copies the entry's text and value into the holder's two text views.
 * Row taps reach the `ContentClickListener` set through `setOnItemClickListener`, unless
 * ClickGuard reports the click as too fast.
 */
package com.mirito.activity.business.assets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.entity.MineInvestListResult;
import com.mirito.androidlib.utils.ClickGuard;

public class ContentAdapter extends BaseListAdapter<MineInvestListResult.ListBean.ContentListBean, BaseViewHolder> {
    /**
     * Null until a listener is set; with null, row taps report nothing.
     */
    private ContentClickListener listener = null;

    public ContentAdapter(Context context) {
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
     * One view type, 1, serves every content position, so `ContentViewHolder` is the only holder
     * this adapter creates for rows.
     */
    @Override
    protected int getContentItemViewType(int position) {

        return 1;
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.common_item_content, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        // `getText` of the entry fills the title view and `getValue` fills the value view; the
        // cast holds because content rows come from `createContentViewHolder`.
        MineInvestListResult.ListBean.ContentListBean item = data.get(position);
        final ContentViewHolder viewHolder = (ContentViewHolder) holder;
        viewHolder.titleView.setText(item.getText());
        viewHolder.valueView.setText(item.getValue());

    }

    @Override
    public void bindEmptyViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
    }

    class ContentViewHolder extends BaseViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView valueView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) findView(R.id.tv_item_content_title);
            valueView = (TextView) findView(R.id.tv_item_content_value);
            // The whole row is the click target; the row has no separate button.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A click that ClickGuard treats as a fast repeat is ignored.
            if (ClickGuard.getInstance().isFastClick())
                return;
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }


    /**
     * 设置监听器
     */
    public void setOnItemClickListener(ContentClickListener listener) {
        // Holds a single listener: setting another replaces it, and null stops click delivery.
        this.listener = listener;
    }
    public interface ContentClickListener {
        void onItemClick(View view, int position);
    }



}
