/*
 * Shows a list of question and answer pairs, one row per item, using the item_problem layout.
 * createContentViewHolder inflates the row, and the holder looks up its two text views once.
 * bindContentViewHolder copies the item's question and answer into them. Every content row reports
 * view type 1.
 */
package com.mirito.activity.business.financial.dtb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.entity.ProblemEntity;

/**
 * 简要说明: 常见问题Adapter
 */
public class ProblemAdapter extends BaseListAdapter<ProblemEntity.ProblemItem, BaseViewHolder> {

    public ProblemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_problem, parent, false);
        return new ProblemViewHolder(view);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        ProblemViewHolder viewHolder = (ProblemViewHolder) holder;
        // The item at position must exist in data. A null question or answer makes setText show an
        // empty view.
        ProblemEntity.ProblemItem item = data.get(position);
        viewHolder.question.setText(item.getQuestion());
        viewHolder.answer.setText(item.getAnswer());
    }

    @Override
    protected int getContentItemViewType(int position) {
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

    class ProblemViewHolder extends BaseViewHolder {
        /**
         * Found once per holder, so a bind only sets text and does no repeated view lookups.
         */
        TextView question = (TextView)findView(R.id.tv_question);
        TextView answer = (TextView)findView(R.id.tv_answer);

        public ProblemViewHolder(View view) {
            super(view);
        }
    }

}
