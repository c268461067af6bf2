/*
 * Shows a list of plain strings, one per row, on top of the project's BaseListAdapter, which
 * supplies the `data` list and the `inflater` used here. Only the content-row hooks do real work.
 * `createContentViewHolder` inflates `item_assets_cause` into a `CauseViewHolder`, and
 * `bindContentViewHolder` writes the string at that position into the row's text view. Taps on a
 * row go through the holder's `onClick` to the single `CauseClickListener` registered with
 * `setOnItemClickListener`, unless ClickGuard reports the click as too fast.
 */
package com.mirito.activity.business.assets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;

/**
 * 原因列表
 */
public class CauseAdapter extends BaseListAdapter<String, BaseViewHolder> {
    /**
     * Null until `setOnItemClickListener` is called; while null, taps are ignored.
     */
    private CauseClickListener listener = null;

    public CauseAdapter(Context context) {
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
     * Every content position reports the same view type, 1, so all rows share one holder class and
     * one layout.
     */
    @Override
    protected int getContentItemViewType(int position) {

        return 1;
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_assets_cause, parent, false);
        return new CauseViewHolder(view);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        // Content rows are always built by `createContentViewHolder` as a `CauseViewHolder`, so
        // this cast holds for them.
        final CauseViewHolder viewHolder = (CauseViewHolder) holder;
        String content = data.get(position);
        // Logs each string at debug level as it is bound.
        LogUtils.d("--content--" + content);
        viewHolder.contentView.setText(content);
    }

    @Override
    public void bindEmptyViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {


    }

    public interface CauseClickListener {
        void onItemClick(View view, int position);
    }

    class CauseViewHolder extends BaseViewHolder implements View.OnClickListener {
        private TextView contentView;
        private RelativeLayout contentLayout;

        public CauseViewHolder(View itemView) {
            super(itemView);
            contentLayout = (RelativeLayout) findView(R.id.item_reasons_content);
            contentView = (TextView) findView(R.id.tv_reasons_content);
            // Both the inner layout and the row root route to the same `onClick`, so the listener
            // receives whichever of the two views took the tap, together with the row position.
            contentLayout.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks that ClickGuard flags as too fast are dropped before the listener is
            // consulted.
            if (ClickGuard.getInstance().isFastClick()) return;
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * 设置监听器
     */
    public void setOnItemClickListener(CauseClickListener listener) {
        // Only one listener is kept: a later call replaces the earlier one, and passing null turns
        // click reporting off.
        this.listener = listener;
    }

}
