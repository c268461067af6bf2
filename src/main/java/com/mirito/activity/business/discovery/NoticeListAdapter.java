/*
 * Shows notice rows and keeps their read state as JSON in SpUtils under "notice_msg_key". The
 * stored NoticeMsgEntity holds a list of clicked notice ids plus a lastNoticeId. saveReadStatus
 * adds a clicked id to that list, and markAllRead sets lastNoticeId to the first row's id.
 * applyReadColors reads both to pick each row's colors at bind time. A click also saves the notice
 * to NoticeCache, the store that NoticeAdapter reads.
 */
package com.mirito.activity.business.discovery;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.entity.NoticeItemEntity;
import com.mirito.activity.entity.NoticeMsgEntity;
import com.mirito.activity.session.NoticeCache;
import com.mirito.androidlib.utils.SpUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class NoticeListAdapter extends BaseListAdapter<NoticeItemEntity, BaseViewHolder> {


    public NoticeListAdapter(Context Context) {
        super(Context);
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Each position gets its own content view type, so no two rows share one.
        return position;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Item and empty holders are not created here; both return null.
        return null;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {


    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_notice_message,
                parent, false);
        // Content rows use item_notice_message, the same layout as MailListAdapter and
        // NoticeAdapter.
        return new NoticeListViewHolder(view);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        final NoticeItemEntity noticeItemEntity = data.get(position);
        final NoticeListViewHolder noticeListViewHolder = (NoticeListViewHolder) holder;
        noticeListViewHolder.titleView.setText(noticeItemEntity.getTitle());
        noticeListViewHolder.subtitleView.setText(noticeItemEntity.getTime());
        // Colors come from the stored read record, not from the item's isRead flag.
        applyReadColors(noticeItemEntity, noticeListViewHolder);

        noticeListViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows without a URL ignore taps and are not marked read.
                if (!TextUtils.isEmpty(noticeItemEntity.getUrl())) {
                    //item 点击
                    ConcurrentHashMap<String, String> clickMap = new ConcurrentHashMap<>();
                    clickMap.put("noticeId ", noticeItemEntity.getNoticeId());
                    // The id is saved to the SpUtils record before the row is recolored, so later
                    // binds of this row also show it as read.
                    noticeItemEntity.setIsRead(true);
                    saveReadStatus(noticeItemEntity);

                    // The colors are set directly on the holder, so the tapped row turns grey
                    // without waiting for a rebind.
                    noticeListViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.color_standard_6));
                    noticeListViewHolder.subtitleView.setTextColor(context.getResources().getColor(R.color.color_standard_6));

                    // skip_webview_field is 0, and the notice id and URL are sent under
                    // "message_id" and "heml_url_text".
                    Intent intent = new Intent(context, H5WebActivity.class);
                    intent.putExtra("skip_webview_field", 0);
                    intent.putExtra("message_id", noticeItemEntity.getNoticeId());
                    intent.putExtra("heml_url_text", noticeItemEntity.getUrl());
                    context.startActivity(intent);
                    // The notice also goes to NoticeCache, which is where NoticeAdapter looks up
                    // read ids.
                    NoticeCache.getInstance().save(noticeItemEntity);
                }
            }
        });
    }

    /**
     * 本地保存消息状态
     *
     * @param noticeItemEntity
     */
    private void saveReadStatus(NoticeItemEntity noticeItemEntity) {
        //获取已读消息集合
        String noticeMsg = (String) SpUtils.get("notice_msg_key", "");
        // With no stored record, a new entity is written that holds only this id, and its
        // lastNoticeId stays unset.
        if (TextUtils.isEmpty(noticeMsg)) {
            //如果无消息 保存消息状态并更新已读集合
            NoticeMsgEntity noticeMsgEntity = new NoticeMsgEntity();
            noticeMsgEntity.getNoticeIds().add(noticeItemEntity.getNoticeId());
            SpUtils.put("notice_msg_key", (Object) new Gson().toJson(noticeMsgEntity));
        } else {
            //存在已读消息，更新已读集合
            NoticeMsgEntity noticeMsgEntity2 = new Gson().fromJson(noticeMsg, NoticeMsgEntity.class);
            List<String> noticeIds = noticeMsgEntity2.getNoticeIds();
            //列表是否已包含该 id
            if (!noticeIds.contains(noticeItemEntity.getNoticeId())) {
                //未包含id时添加新id
                noticeIds.add(noticeItemEntity.getNoticeId());
            }
            // The whole entity is written back, so an existing lastNoticeId survives this update.
            SpUtils.put("notice_msg_key", (Object) new Gson().toJson(noticeMsgEntity2));
        }
    }


    /**
     * 根据本地保存的状态改变消息的字体颜色
     *
     * @param noticeItemEntity
     * @param noticeListViewHolder
     */
    private void applyReadColors(NoticeItemEntity noticeItemEntity, NoticeListViewHolder noticeListViewHolder) {
        //获取本地存储的noticeId集合实体类
        String noticeMsg = (String) SpUtils.get("notice_msg_key", "");
        // With no stored record, every row counts as unread and gets colors 1 and 4.
        if (TextUtils.isEmpty(noticeMsg)) {
            // 1不存在信息的已读记录(默认语句),说明所有的消息都属于未读状态
            noticeListViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.color_standard_1));
            noticeListViewHolder.subtitleView.setTextColor(context.getResources().getColor(R.color.color_standard_4));
        } else {
            //2存在已读记录, 按已读集合设置颜色
            NoticeMsgEntity noticeMsgEntity2 = new Gson().fromJson(noticeMsg, NoticeMsgEntity.class);
            // Step 2 colors the row as read only when its id is in the clicked-id list.
            if (noticeMsgEntity2.getNoticeIds().contains(noticeItemEntity.getNoticeId())) {
                noticeListViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.color_standard_6));
                noticeListViewHolder.subtitleView.setTextColor(context.getResources().getColor(R.color.color_standard_6));
            } else {
                noticeListViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.color_standard_1));
                noticeListViewHolder.subtitleView.setTextColor(context.getResources().getColor(R.color.color_standard_4));
            }

            // 3存在最近一条已读信息 lastNoticeId判断是否对应消息为新消息.判断最新的消息id大于服务器端返回集合的消息
            if (!TextUtils.isEmpty(noticeMsgEntity2.getLastNoticeId()) && (Integer.valueOf(Integer.parseInt(noticeMsgEntity2.getLastNoticeId())) >=
                    Integer.parseInt(noticeItemEntity.getNoticeId()))) {
                noticeListViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.color_standard_6));
                noticeListViewHolder.subtitleView.setTextColor(context.getResources().getColor(R.color.color_standard_6));
            }
        }
    }

    /**
     * 记录消息已读的noticeId 变更文字颜色
     */
    public void markAllRead() {
        // A null or empty list is a no-op, which also avoids reading data.get(0).
        if (data == null || data.size() == 0) {
            return;
        }

        //标记已读, 同步更改字体颜色
        String noticeMsg = (String) SpUtils.get("notice_msg_key", "");
        if (TextUtils.isEmpty(noticeMsg)) {
            //1不存在已读集合, 只记录列表第一条消息 id,全部已读
            NoticeMsgEntity noticeMsgEntity = new NoticeMsgEntity();
            // A fresh record stores no clicked ids, only the first row's id as lastNoticeId. Rows
            // whose numeric id is not greater than that id then show as read.
            noticeMsgEntity.setLastNoticeId(data.get(0).getNoticeId());
            SpUtils.put("notice_msg_key", (Object) new Gson().toJson(noticeMsgEntity));
        } else {
            //2存在noticeId记录集合
            NoticeMsgEntity noticeMsgEntity2 = new Gson().fromJson(noticeMsg, NoticeMsgEntity.class);
            // lastNoticeId is overwritten even when the new first id is smaller than the stored
            // one, and the clicked-id list is kept.
            noticeMsgEntity2.setLastNoticeId(data.get(0).getNoticeId());
            SpUtils.put("notice_msg_key", (Object) new Gson().toJson(noticeMsgEntity2));
        }
        // isRead is set only in memory. The refresh below recolors rows from the stored
        // lastNoticeId, not from this flag.
        for (NoticeItemEntity noticeItemEntity : data) {
            noticeItemEntity.setIsRead(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        // Empty-state holders are not provided by this adapter.
        return null;
    }

    @Override
    public void bindEmptyViewHolder(BaseViewHolder holder, int position) {

    }

    class NoticeListViewHolder extends BaseViewHolder {
        /**
         * Initializers run after super(view), so findView searches the inflated row.
         */
        TextView titleView = (TextView) findView(R.id.tv_notice_message_title);
        TextView subtitleView = (TextView) findView(R.id.tv_notice_message_subtitle);
        RelativeLayout layout = (RelativeLayout) findView(R.id.ll_notice_msg);

        public NoticeListViewHolder(View view) {
            super(view);
        }
    }

}
