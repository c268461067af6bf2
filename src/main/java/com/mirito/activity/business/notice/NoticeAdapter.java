/*
 * Backs a RecyclerView of notices whose colors show whether each notice id is in NoticeCache.
 * NoticeListAdapter adds to that cache when a notice is opened. bindHolder sets read colors 6 and
 * 6 for cached ids, and unread colors 1 and 4 for other ids or a missing id, then fills the title
 * and time. Row clicks pass through ClickGuard and reach the registered listener with the adapter
 * position. selectedPosition is kept separately, and only getSelectedItem reads it.
 */
package com.mirito.activity.business.notice;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.entity.NoticeItemEntity;
import com.mirito.activity.session.NoticeCache;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.ResourceUtils;
import com.mirito.androidlib.utils.StringUtils;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {

    /**
     * Defaults to 0, so getSelectedItem returns the first item until setSelectedPosition is
     * called.
     */
    private int selectedPosition = 0; // 记录选中的ITEM
    private List<NoticeItemEntity> items;  //公告消息列表
    /**
     * Stays null until setOnItemClickListener is called, and clicks are ignored while it is null.
     */
    private OnItemClickListener listener = null;

    public NoticeAdapter(List<NoticeItemEntity> items) {
        // The list is kept by reference, so clear() and outside changes affect the same list.
        this.items = items;
    }


    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public NoticeViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_message,
                parent,false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(NoticeViewHolder holder, int position) {
        // Each row view is tagged with its item, so code holding the view can get the notice back.
        holder.itemView.setTag(items.get(position));
        NoticeItemEntity noticeItemEntity = items.get(position);


        //公告消息已读
        LogUtils.debug("--数据库中的noticeId-- = " + NoticeCache.getInstance().getAllNoticeIds());
        // Items without a noticeId cannot be in the cache, so they get the unread colors.
        if (!StringUtils.isEmpty(noticeItemEntity.getNoticeId())) {
            // Read state comes only from NoticeCache, so a notice opened from NoticeListAdapter
            // shows as read here on the next bind.
            if(NoticeCache.getInstance().getAllNoticeIds().contains(noticeItemEntity.getNoticeId())){
                holder.titleView.setTextColor(ResourceUtils.getResources().getColor(R.color.color_standard_6));
                holder.subtitleView.setTextColor(ResourceUtils.getResources().getColor(R.color.color_standard_6));
            }else {
                holder.titleView.setTextColor(ResourceUtils.getResources().getColor(R.color.color_standard_1));
                holder.subtitleView.setTextColor(ResourceUtils.getResources().getColor(R.color.color_standard_4));
            }
        } else {
            holder.titleView.setTextColor(ResourceUtils.getResources().getColor(R.color.color_standard_1));
            holder.subtitleView.setTextColor(ResourceUtils.getResources().getColor(R.color.color_standard_4));
        }


        // Text is set after the colors. Both are set on every bind, so a recycled holder never
        // keeps the previous row's content or colors.
        holder.titleView.setText(noticeItemEntity.getTitle());
        holder.subtitleView.setText(noticeItemEntity.getTime());

    }

    public void setItems(List<NoticeItemEntity> items) {
        this.items = items;
        // setItems replaces the reference and redraws every row.
        notifyDataSetChanged();
    }

    public void clear() {
        // clear() empties the current list in place, which is the caller's list if it was passed
        // in by reference.
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public class NoticeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView, subtitleView;
        private RelativeLayout layout;

        public NoticeViewHolder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.ll_notice_msg);
            titleView = (TextView) view.findViewById(R.id.tv_notice_message_title);
            subtitleView = (TextView) view.findViewById(R.id.tv_notice_message_subtitle);
            // Only the ll_notice_msg layout gets the listener, so taps elsewhere in the row do not
            // reach onItemClick.
            layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps that ClickGuard treats as too fast are dropped before the listener sees them.
            if (ClickGuard.getInstance().isFastClick()) {
                // 快速 暴力 点击保护
                return;
            }
            if (listener != null) {
                // getAdapterPosition() can be RecyclerView.NO_POSITION if the holder is no longer
                // bound, and the listener receives that value as is.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws every row, although bindHolder does not read selectedPosition.
        notifyDataSetChanged();
    }

    public NoticeItemEntity getSelectedItem() {
        // Returns null when items is null or the position is past the end. For example, with 3
        // items and selectedPosition 3 it returns null.
        if (items != null && items.size() > selectedPosition) {
            return items.get(selectedPosition);
        }
        return null;
    }
}
