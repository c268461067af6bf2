/*
 * Shows the title/value lines of a project's content list and serves as the nested list inside
 * project rows. Before display, each value goes through TextFormatter.buildHighlightedText
 * together with a font tag. Taps on a line pass the click guard and reach the listener with the
 * line's view and its position within this nested list.
 */
package com.mirito.activity.business.assets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.display.TextFormatter;
import com.mirito.activity.entity.ProjectListResult;
import com.mirito.androidlib.utils.ClickGuard;

/**
 * 我的投资 - 获奖/续投
 */

public class ProjectContentAdapter extends BaseListAdapter<ProjectListResult.ListBean.ContentListBean, BaseViewHolder> {
    /**
     * Null until setOnItemClickListener is called, and taps are dropped while it is null.
     */
    private OnItemClickListener listener = null;

    public ProjectContentAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.common_item_content, parent, false);
        return new ProjectContentViewHolder(itemView);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        ProjectListResult.ListBean.ContentListBean item = data.get(position);
        ProjectContentViewHolder contentViewHolder = (ProjectContentViewHolder) holder;
        contentViewHolder.titleView.setText(item.getText());
        // The raw value and a colour font tag go to TextFormatter, and the text it returns is set
        // as it is.
        contentViewHolder.valueView.setText(TextFormatter.buildHighlightedText(item.getValue(), "<font color=\"#EA8B5A\">"));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getContentItemViewType(int position) {
        // All positions use one view type, so every line uses one holder kind.
        return 1;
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

    class ProjectContentViewHolder extends BaseViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView valueView;

        public ProjectContentViewHolder(View itemView) {
            super(itemView);
            // findView from the base holder looks these views up inside this row.
            titleView = (TextView) findView(R.id.tv_item_content_title);
            valueView = (TextView) findView(R.id.tv_item_content_value);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap that ClickGuard reports as too fast is ignored.
            boolean fastDoubleClick = ClickGuard.getInstance().isFastClick();
            if (fastDoubleClick) {
                return;
            }
            if (listener != null) {
                // This position counts lines within the nested list; ProjectListAdapter's
                // forwarding replaces it with the outer row's position.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
