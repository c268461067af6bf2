/*
 * Binds transfer-list rows for a BaseListAdapter that only ever uses its content view type: the
 * empty and item creators return null and getContentItemViewType always returns 1. Each bind takes
 * the row from data by position and shows the tips layout only on the row matching
 * selectedPosition. It colours the text by debt status, fills up to three labels and wires
 * optional help icons. Tapping a help icon posts a DialogResult with code 4 and the help text on
 * the default EventBus. Tapping a row goes through ClickGuard to the registered
 * OnItemClickListener with the adapter position.
 */
package com.mirito.activity.business.financial.jcjhtransfer.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.entity.DialogResult;
import com.mirito.activity.entity.JcjhTransferListEntity;
import com.mirito.androidlib.utils.ClickGuard;

import org.greenrobot.eventbus.EventBus;

/**
 * description：债权转让列表的适配器
 */
public class JcjhTransferAdapter extends BaseListAdapter<JcjhTransferListEntity.JutouAssignmentListBean, BaseViewHolder> {

    /**
     * Compared as a number against position + 1; the empty default shows no tips on any row.
     */
    private String selectedPosition = "";

    public JcjhTransferAdapter(Context context) {
        super(context);
    }

    /**
     * 设置选中的标
     *
     * @param selectedPosition 选中标的序号，从1开始
     */
    public void setSelectedPosition(String selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public BaseViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_invest_jcjhtransfer, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void bindEmptyViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        // data is indexed with the position as given, so the position must be a valid index into
        // data.
        final JcjhTransferListEntity.JutouAssignmentListBean entity = data.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        // 设置选中标的
        if (TextUtils.isEmpty(selectedPosition) || Integer.parseInt(selectedPosition) != position + 1) {
            viewHolder.tipsLayout.setVisibility(View.GONE);
        } else {
            viewHolder.tipsLayout.setVisibility(View.VISIBLE);
        }
        // Both branches set every colour and the tip's visibility because holders are recycled,
        // and a row would otherwise keep the colours of the row last bound to it. Status "2"
        // restores the tip colours captured in the ViewHolder and uses standard colours 1 and 5,
        // while any other status greys everything with colour 4.
        if ("2".equals(entity.getDebtstatus())) {
            viewHolder.annualRateTip.setVisibility(View.VISIBLE);
            viewHolder.annualRateTip.setTextColor(viewHolder.annualRateTipColors);
            viewHolder.borrowTitle.setTextColor(context.getResources().getColor(R.color.color_standard_1));
            viewHolder.annualRate.setTextColor(context.getResources().getColor(R.color.color_standard_5));
            viewHolder.auctionHighPrice.setTextColor(context.getResources().getColor(R.color.color_standard_5));
            viewHolder.debtLimit.setTextColor(context.getResources().getColor(R.color.color_standard_1));
            viewHolder.auctionMode.setTextColor(context.getResources().getColor(R.color.color_standard_1));
        } else {
            viewHolder.annualRateTip.setVisibility(View.VISIBLE);
            viewHolder.annualRateTip.setTextColor(context.getResources().getColor(R.color.color_standard_4));
            viewHolder.borrowTitle.setTextColor(context.getResources().getColor(R.color.color_standard_4));
            viewHolder.annualRate.setTextColor(context.getResources().getColor(R.color.color_standard_4));
            viewHolder.auctionHighPrice.setTextColor(context.getResources().getColor(R.color.color_standard_4));
            viewHolder.debtLimit.setTextColor(context.getResources().getColor(R.color.color_standard_4));
            viewHolder.auctionMode.setTextColor(context.getResources().getColor(R.color.color_standard_4));
        }

        // Only zero to three labels are handled. A null list, or one with more than three, hides
        // all label views.
        viewHolder.labels1.setVisibility(View.GONE);
        viewHolder.labels2.setVisibility(View.GONE);
        viewHolder.labels3.setVisibility(View.GONE);
        if (entity.getLabels() != null) {
            switch (entity.getLabels().size()) {
                case 0:
                    viewHolder.labels1.setVisibility(View.GONE);
                    viewHolder.labels2.setVisibility(View.GONE);
                    viewHolder.labels3.setVisibility(View.GONE);
                    break;
                case 1:
                    viewHolder.labels1.setText(entity.getLabels().get(0));
                    viewHolder.labels1.setVisibility(View.VISIBLE);
                    viewHolder.labels2.setVisibility(View.GONE);
                    viewHolder.labels3.setVisibility(View.GONE);
                    break;
                case 2:
                    viewHolder.labels1.setText(entity.getLabels().get(0));
                    viewHolder.labels2.setText(entity.getLabels().get(1));
                    viewHolder.labels1.setVisibility(View.VISIBLE);
                    viewHolder.labels2.setVisibility(View.VISIBLE);
                    viewHolder.labels3.setVisibility(View.GONE);
                    break;
                case 3:
                    viewHolder.labels1.setText(entity.getLabels().get(0));
                    viewHolder.labels2.setText(entity.getLabels().get(1));
                    viewHolder.labels3.setText(entity.getLabels().get(2));
                    viewHolder.labels1.setVisibility(View.VISIBLE);
                    viewHolder.labels2.setVisibility(View.VISIBLE);
                    viewHolder.labels3.setVisibility(View.VISIBLE);
                    break;
            }
        }
        viewHolder.borrowTitle.setText(entity.getBorrowtitle());

        viewHolder.annualRate.setText(entity.getAnnualrate());
        viewHolder.auctionHighPrice.setText(entity.getAuctionhighprice());
        viewHolder.debtLimit.setText(entity.getDebtlimit());
        viewHolder.auctionMode.setText(entity.getAuctionmode());

        // The drawable needs bounds because setCompoundDrawables draws with the bounds it is
        // given, and its minimum size keeps the icon at its own size. One instance is shared by
        // both help icons of the row.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_help);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // The rate's icon depends only on incomeDesc being non-empty. The deadline's icon also
        // needs isShowQuestionMark, whatever its type, to give exactly "1" through String.valueOf;
        // null becomes "null" and fails.
        bindHelpIcon(viewHolder.annualRate, drawable, entity.getIncomeDesc(), true);
        bindHelpIcon(viewHolder.deadline, drawable, entity.getCopywriting(), String.valueOf(entity.getIsShowQuestionMark()).equals("1"));
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Every content row uses the single layout created in createContentViewHolder.
        return 1;
    }


    /**
     * description：投标列表item
     */
    class ViewHolder extends BaseViewHolder implements View.OnClickListener {

        RelativeLayout tipsLayout;
        TextView labels1, labels2, labels3;//标签
        TextView borrowTitle;//标题
        TextView annualRate;//参考年利率
        TextView annualRateTip;
        ColorStateList annualRateTipColors;
        TextView deadline;
        TextView auctionHighPrice;
        TextView debtLimit;
        TextView auctionMode;


        public ViewHolder(View itemView) {
            super(itemView);
            tipsLayout = findView(R.id.rl_tips);
            labels1 = findView(R.id.tv_labels1);
            labels2 = findView(R.id.tv_labels2);
            labels3 = findView(R.id.tv_labels3);

            borrowTitle = findView(R.id.tv_borrowtitle);
            annualRate = findView(R.id.tv_annualrate);
            annualRateTip = findView(R.id.tv_annualrate_tip);
            // Read before any bind changes the colour, so these are the layout's own tip colours
            // that status "2" rows restore.
            annualRateTipColors = annualRateTip.getTextColors();
            deadline = findView(R.id.tv_deadline);
            auctionHighPrice = findView(R.id.tv_auctionhighprice);
            debtLimit = findView(R.id.tv_debtlimitDesc);
            auctionMode = findView(R.id.tv_auctionmode);

            // The whole row is the click target; the help listeners set on annualRate and deadline
            // take taps on those views instead.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Taps that ClickGuard reports as too soon after the previous one are dropped.
            if (ClickGuard.getInstance().isFastClick()) {
                return;
            }
            // Row taps do nothing until setOnItemClickListener has supplied a listener.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private OnItemClickListener itemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Sets or clears the icon and the listener together, since a recycled view must not keep the
     * previous row's icon or dialog text.
     */
    private void bindHelpIcon(TextView tagView, Drawable drawable, final String content, boolean bindEvent) {
        if (bindEvent && !TextUtils.isEmpty(content)) {
            tagView.setCompoundDrawables(null, null, drawable, null);
            // The padding between the text and the icon on its right is given in pixels.
            tagView.setCompoundDrawablePadding(10);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // content is captured as final, so each listener posts the text of the row it
                    // was bound for.
                    DialogResult dialogResult = new DialogResult();
                    dialogResult.setCode(4);
                    dialogResult.setContent(content);
                    EventBus.getDefault().post(dialogResult);
                }
            });
        } else {
            tagView.setCompoundDrawables(null, null, null, null);
            tagView.setOnClickListener(null);
        }
    }
}
