/*
 * List adapter that sits between the header/footer handling of HeaderFooterAdapter and concrete
 * list screens, owning the model list and its mutations. Positions count the header first: with a
 * header and three items, position 0 is the header, positions 1 to 3 are items and position 4 is
 * the footer. Each mutation changes data and then sends a RecyclerView notification, either for
 * one position offset by the header count or a full refresh. Subclasses choose view types for
 * content positions.
 */
package com.mirito.activity.app;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表 Adapter
 *
 * @param <M>  Model
 * @param <VH> ViewHolder
 */

public abstract class BaseListAdapter<M, VH extends BaseViewHolder> extends HeaderFooterAdapter<M, VH> {

    private boolean loadingMore = false;

    public BaseListAdapter(Context context, List<M> data) {
        // Delegates first so the list exists before addAll; a null list throws
        // NullPointerException.
        this(context);
        this.data.addAll(data);
    }

    public BaseListAdapter(Context context) {
        super(context);
        this.data = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headerView != null) {
            return HEADER_VIEW_TYPE;
        }
        // The footer sits right after the last item: data.size() plus 0 or 1 for the header.
        if (position == data.size() + getHeaderViewCount() && footerView != null) {
            return FOOTER_VIEW_TYPE;
        }
        // Receives the raw adapter position, header offset included.
        return getContentItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return data.size() + getExtraItemCount();
    }

    public boolean replaceData(List<M> data) {
        this.data.clear();
        boolean result = this.data.addAll(data);
        notifyDataSetChanged();
        return result;
    }

    public boolean addItem(M item) {
        boolean result = this.data.add(item);
        if (result) {
            // Example: with a header, after adding a third item the insert is reported at 3 - 1 +
            // 1 = 3.
            notifyItemInserted(data.size() - 1 + getHeaderViewCount());
        }
        return result;
    }

    public boolean appendData(List<M> data) {
        // Adding an empty list returns false, so no refresh is triggered.
        boolean result = this.data.addAll(data);
        if (result) {
            notifyDataSetChanged();
        }
        return result;
    }

    public void insertItemAtTop(M item) {
        data.add(0, item);
        // The new item shows right after the header, or at 0 without one.
        notifyItemInserted(getHeaderViewCount());
    }

    public void prependData(List<M> data) {
        this.data.addAll(0, data);
        notifyDataSetChanged();
    }

    /**
     * Only stored here; the caller sets and reads it to avoid overlapping load-more requests.
     */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    protected abstract int getContentItemViewType(int position);

}
