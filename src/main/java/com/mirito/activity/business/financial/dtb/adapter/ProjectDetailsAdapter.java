/*
 * Lists the attached content entries of a project's details, each row showing a title over its
 * content text from the item_projectdetails layout. The holder looks up both text views once when
 * it is created, and bindContentViewHolder fills them from the item at the given position. All
 * rows share view type 1, so holders are reused across positions.
 */
package com.mirito.activity.business.financial.dtb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.entity.ProjectDetailsEntity;

/**
 * 简要说明: 项目详情Adapter
 */
public class ProjectDetailsAdapter extends BaseListAdapter<ProjectDetailsEntity.AttachedContent.AttachedListItem, BaseViewHolder> {

    public ProjectDetailsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_projectdetails, parent, false);
        return new ProjectDetailsViewHolder(view);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        ProjectDetailsViewHolder viewHolder = (ProjectDetailsViewHolder) holder;
        // Both fields are overwritten on every bind, so a reused holder shows nothing left over
        // from its previous item.
        ProjectDetailsEntity.AttachedContent.AttachedListItem item = data.get(position);
        viewHolder.title.setText(item.getTitle());
        viewHolder.content.setText(item.getContent());
    }

    @Override
    protected int getContentItemViewType(int position) {
        // A single constant type means one holder kind serves every position.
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

    class ProjectDetailsViewHolder extends BaseViewHolder {
        TextView title = (TextView) findView(R.id.tv_title);
        TextView content = (TextView) findView(R.id.tv_content);

        public ProjectDetailsViewHolder(View view) {
            super(view);
        }
    }
}
