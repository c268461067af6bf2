/*
 * RecyclerView adapter base that holds at most one header and one footer view alongside a model
 * list. It splits holder creation and binding between those views and subclass content.
 * createHolder wraps the stored header or footer view for their view types and sends every other
 * type to createContentViewHolder. bindViewHolder skips header and footer holders and passes the
 * rest to bindContentViewHolder. Setting or removing a header or footer triggers a full refresh,
 * and data is assigned by subclasses, not here.
 */
package com.mirito.activity.app;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirito.androidlib.utils.LogUtils;

import java.util.List;

/**
 * 包含头部与尾部的 RecyclerView Adapter
 * @param <M>  Model
 * @param <VH> ViewHolder
 */

public abstract class HeaderFooterAdapter<M, VH extends BaseViewHolder> extends RecyclerView.Adapter {

    private static final String TAG = "BaseAdapter";
    /**
     * item view type.
     */
    protected static final int HEADER_VIEW_TYPE = 1 << 10;
    /**
     * The header is 1024 and the footer 2048. Content view types must differ from both, or
     * createHolder would route them to the header or footer.
     */
    protected static final int FOOTER_VIEW_TYPE = 1 << 11;
    protected       Context       context;
    protected       LayoutInflater inflater;
    protected       List<M>        data;
    protected View headerView;
    protected       View                              footerView;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position ) {
        // The cast holds because createHolder returns BaseViewHolder for every type.
        bindViewHolder((BaseViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HeaderFooterAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW_TYPE) {
            // Wraps the stored View itself, not a newly inflated one.
            return new BaseViewHolder(headerView);
        } else if (viewType == FOOTER_VIEW_TYPE) {
            return new BaseViewHolder(footerView);
        }
        return createContentViewHolder(parent, viewType);
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType != HEADER_VIEW_TYPE && viewType != FOOTER_VIEW_TYPE) {
            // The position is passed unchanged, header offset included, so content binders must
            // subtract getHeaderViewCount to index data.
            bindContentViewHolder(holder, position);
        }
    }

    public void setHeaderView(View headerView) {
        // A null header is rejected with a warning and the current one is kept; use
        // removeHeaderView to clear it.
        if (headerView == null) {
            Log.w(TAG, "add the header view is null");
            return;
        }
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void removeHeaderView() {
        // Refreshes only when a header was actually removed.
        if (headerView != null) {
            headerView = null;
            notifyDataSetChanged();
        }
    }

    public void setFooterView(View footerView) {
        if (footerView == null) {
            LogUtils.print(TAG, "add the footer view is null");
            return;
        }
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public void removeFooterView() {
        if (footerView != null) {
            footerView = null;
            notifyDataSetChanged();
        }
    }

    public int getExtraItemCount() {
        // The result is 0, 1 or 2, and getItemCount adds it to the data size.
        int headerCount = headerView == null ? 0 : 1;
        int footerCount = footerView == null ? 0 : 1;
        return headerCount + footerCount;
    }

    public int getHeaderViewCount() {
        return headerView == null ? 0 : 1;
    }

    public int getFooterViewCount() {
        return footerView == null ? 0 : 1;
    }

    public abstract VH createEmptyViewHolder(ViewGroup parent, int viewType);

    public abstract void bindEmptyViewHolder(BaseViewHolder holder, int position);

    public abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(BaseViewHolder holder, int position);

    public abstract VH createContentViewHolder(ViewGroup parent, int viewType);

    public abstract void bindContentViewHolder(BaseViewHolder holder, int position);

    @Override
    public abstract long getItemId(int position);

}
