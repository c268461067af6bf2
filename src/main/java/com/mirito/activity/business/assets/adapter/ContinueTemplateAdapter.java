/*
 * Binds each ContinueInvestListResult.ListBean to a selectable row showing title, yield, lock
 * period, an optional bonus-rate tip, and either a checkbox or an unavailable reason. Checkbox
 * taps and whole-row taps pass through ClickGuard and reach the listener set by
 * setOnItemClickListener, along with the adapter position. The yield and lock-period labels can
 * carry a help icon that posts a DialogResult with code 7 on the default EventBus. Only content
 * rows are built; the empty and item hooks return null or do nothing.
 */
package com.mirito.activity.business.assets.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.entity.ContinueInvestListResult;
import com.mirito.activity.entity.DialogResult;
import com.mirito.androidlib.utils.ClickGuard;

import org.greenrobot.eventbus.EventBus;

/**
 * 续投项目列表
 */

public class ContinueTemplateAdapter extends BaseListAdapter<ContinueInvestListResult.ListBean, BaseViewHolder> {

    private ContinueTemplateItemClickListener itemClickListener = null;

    public ContinueTemplateAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.item_assets_continue_templete_list, parent, false);
        return new ContinueTemplateViewHolder(itemView);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        // Rows are recycled, so every view touched below is set on both branches; otherwise a row
        // would keep state from a previous record.
        final ContinueInvestListResult.ListBean record = data.get(position);
        ContinueTemplateViewHolder bh = (ContinueTemplateViewHolder) holder;

        bh.titleText.setText(record.getTitle());
        bh.yieldText.setText(record.getYield());
        bh.yieldLabelText.setText(record.getYieldText());
        bh.lockPeriodText.setText(record.getLockPeriodText());

        // Only jxStatus "1" shows the tip line; any other value, including null, hides it.
        if ("1".equals(record.getJxStatus())) {
            bh.jxStatusText.setVisibility(View.VISIBLE);
            bh.jxStatusText.setText(record.getJxTips());
        } else {
            bh.jxStatusText.setVisibility(View.GONE);
        }

        bh.jxRateText.setText(record.getJxYield());
        bh.dealText.setText(record.getLockPeriod());
        // The checkbox mirrors the record's isChecked, so selection has to be kept on the bean for
        // it to survive recycling.
        bh.checkBox.setChecked(record.isChecked());
        // isableInvest 1 swaps the checkbox for the unavailable text, so such a row can't be
        // ticked by its box. The row itself still forwards taps.
        if (record.getIsableInvest() == 1) {
            bh.decText.setVisibility(View.VISIBLE);
            bh.checkBox.setVisibility(View.GONE);
            bh.decText.setText(String.valueOf(record
                    .getUnableContext()));
        } else {
            bh.decText.setVisibility(View.GONE);
            bh.checkBox.setVisibility(View.VISIBLE);
        }


        // A fresh drawable is loaded per bind and given bounds from its minimum size, because
        // setCompoundDrawables draws nothing for a drawable without bounds. Both labels share this
        // one instance.
        Drawable helpIcon = ContextCompat.getDrawable(context, R.drawable.icon_help);
        helpIcon.setBounds(0, 0, helpIcon.getMinimumWidth(), helpIcon.getMinimumHeight());

        // The yield label qualifies unconditionally and shows the icon whenever incomeDesc is
        // non-empty. The lock-period label also needs isShowQuestionMark to read "1".
        applyHelpDrawable(bh.yieldLabelText, helpIcon, record.getIncomeDesc(), true);
        applyHelpDrawable(bh.lockPeriodText, helpIcon, record.getCopywriting(), String.valueOf(record.getIsShowQuestionMark()).equals("1"));

    }

    public void setOnItemClickListener(ContinueTemplateItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public interface ContinueTemplateItemClickListener {
        void onItemClick(View caller, int position);
    }

    /**
     * Either adds the icon on the right with 10 px padding and a click that posts the text, or
     * clears both. The clearing branch matters because a recycled label may still hold the icon
     * and listener from its last record.
     */
    private void applyHelpDrawable(final TextView textView, Drawable helpIcon, final String text, boolean applyDrawable) {
        if (applyDrawable && !TextUtils.isEmpty(text)) {
            textView.setCompoundDrawables(null, null, helpIcon, null);
            textView.setCompoundDrawablePadding(10);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogResult result = new DialogResult();
                    // Code 7 carries the label's help text; the DialogResult subscriber on the
                    // default EventBus decides how to show it.
                    result.setCode(7);
                    result.setContent(text);
                    EventBus.getDefault().post(result);
                }
            });
        } else {
            textView.setCompoundDrawables(null, null, null, null);
            textView.setOnClickListener(null);
        }
    }

    @Override
    protected int getContentItemViewType(int position) {
        // All content rows share view type 1, the only holder type this adapter creates.
        return 1;
    }

    @Override
    public BaseViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindEmptyViewHolder(BaseViewHolder holder, int position) {}

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {}

    class ContinueTemplateViewHolder extends BaseViewHolder implements View.OnClickListener {

        /**
         * Views are looked up in field initializers, which run right after super(itemView), so
         * each lookup happens once per holder.
         */
        ImageView hbStatusIcon = (ImageView) findView(R.id.iv_hbStatus);
        TextView hbContentText = (TextView) findView(R.id.tv_hbContent);
        TextView titleText = (TextView) findView(R.id.tv_title);
        TextView labels1Text = (TextView) findView(R.id.tv_labels1);
        TextView labels2Text = (TextView) findView(R.id.tv_labels2);
        TextView labels3Text = (TextView) findView(R.id.tv_labels3);
        TextView yieldText = (TextView) findView(R.id.tv_yield);
        TextView jxStatusText = (TextView) findView(R.id.tv_jxStatus);
        TextView jxRateText = (TextView) findView(R.id.tv_jxRate);
        TextView dealText = (TextView) findView(R.id.tv_deal);
        TextView yieldLabelText = (TextView) findView(R.id.tv_yieldText);
        TextView lockPeriodText = (TextView) findView(R.id.tv_lockperiodText);
        TextView decText = (TextView) findView(R.id.tv_dec);
        CheckBox checkBox = (CheckBox) findView(R.id.check_item);

        public ContinueTemplateViewHolder(View itemView) {
            super(itemView);
            // The checkbox and the whole row share one listener, so the caller receives the tapped
            // view as caller and can tell which was hit.
            checkBox.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (ClickGuard.getInstance().isFastClick()) {
                // 点击停止时间
                return;
            }
            if (itemClickListener != null) {
                // The position is the holder's live adapter position and can be
                // RecyclerView.NO_POSITION (-1) during layout changes.
                itemClickListener.onItemClick(v, this.getAdapterPosition());
            }
        }
    }
}
