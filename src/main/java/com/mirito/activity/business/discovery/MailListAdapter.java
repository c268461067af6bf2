/*
 * Shows mail rows with a title, a time and text colors that depend on a string status. Status "1"
 * is drawn unread and status "3" is drawn read. Tapping a row that has a URL marks the row "3" in
 * memory, recolors it at once and opens H5WebActivity with the mail id and URL. markAllRead sets
 * every row to "3" and refreshes the list. The read state lives only in the bound MailEntity
 * objects and is not saved anywhere in this adapter.
 */
package com.mirito.activity.business.discovery;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.entity.MailEntity;

public class MailListAdapter extends BaseListAdapter<MailEntity.MailListEntitiesBean, BaseViewHolder> {
    public MailListAdapter(Context Context) {
        super(Context);
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Each position reports its own content view type, so no two rows share a type.
        return position;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Item and empty holders are not built by this adapter; it returns null for both and
        // leaves their bind methods empty.
        return null;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        // Every content row inflates item_notice_message, the same layout the notice adapters use.
        View view = inflater.inflate(R.layout.item_notice_message,
                parent, false);
        return new MailViewHolder(view);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        final MailEntity.MailListEntitiesBean mailListEntitiesBean = data.get(position);
        final MailViewHolder mailViewHolder = (MailViewHolder) holder;
        mailViewHolder.titleView.setText(mailListEntitiesBean.getTitle());
        mailViewHolder.subtitleView.setText(mailListEntitiesBean.getTime());
        // Colors are applied during every bind, so they follow the status held in the data item,
        // including a status changed by a click or by markAllRead.
        applyStatusColors(mailListEntitiesBean, mailViewHolder);
        mailViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows with a null or empty URL ignore taps and keep their status.
                if (!TextUtils.isEmpty(mailListEntitiesBean.getUrl())) {
                    //标记已读
                    mailListEntitiesBean.setStatus("3");
                    applyStatusColors(mailListEntitiesBean, mailViewHolder);
                    // skip_webview_field is fixed at 0, and the mail id and URL travel under
                    // "message_id" and "heml_url_text" for H5WebActivity to read.
                    Intent intent = new Intent(context, H5WebActivity.class);
                    intent.putExtra("skip_webview_field", 0);
                    intent.putExtra("message_id", mailListEntitiesBean.getMailId());
                    intent.putExtra("heml_url_text", mailListEntitiesBean.getUrl());
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * 应用状态和颜色
     */
    private void applyStatusColors(MailEntity.MailListEntitiesBean mailListEntitiesBean, MailViewHolder mailViewHolder) {
        // getStatus() must be non-null, or equals throws. Any status other than "3" or "1" sets no
        // color, so the row keeps the colors its view already had.
        if (mailListEntitiesBean.getStatus().equals("3")) {
            //已读
            mailViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.color_standard_6));
            mailViewHolder.subtitleView.setTextColor(context.getResources().getColor(R.color.color_standard_6));
        } else if (mailListEntitiesBean.getStatus().equals("1")) {
            //未读
            mailViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.color_standard_1));
            mailViewHolder.subtitleView.setTextColor(context.getResources().getColor(R.color.color_standard_4));
        }
    }

    /**
     * 全部标记为已读
     */
    public void markAllRead() {
        // notifyDataSetChanged runs once per item inside the loop, and an empty list triggers no
        // refresh at all.
        for (MailEntity.MailListEntitiesBean bean : data) {
            bean.setStatus("3");
            notifyDataSetChanged();
        }
    }

    @Override
    public BaseViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindEmptyViewHolder(BaseViewHolder holder, int position) {

    }

    class MailViewHolder extends BaseViewHolder {
        /**
         * These lookups run as field initializers right after super(view) returns, so findView
         * searches the view passed to the constructor.
         */
        TextView titleView = (TextView) findView(R.id.tv_notice_message_title);
        TextView subtitleView = (TextView) findView(R.id.tv_notice_message_subtitle);
        RelativeLayout layout = (RelativeLayout) findView(R.id.ll_notice_msg);

        public MailViewHolder(View view) {
            super(view);
        }
    }

}
