/*
 * Binds each ContinuePriorListResult.ComboListBean in the adapter's data list to one inflated row.
 * A row shows either a single-product layout or a two-module split layout, the coupon availability
 * text, and a continue button whose label and background come from the record's combo status.
 * Continue-button taps pass through ClickGuard and reach the listener set by
 * setOnItemClickListener, along with the holder's adapter position. Coupon-text taps start
 * ChooseYzzActivity for a result from the hosting ContinuedPriorListActivity. Tips-icon taps post
 * a DialogResult on the default EventBus. The empty and item hooks return null or do nothing, so
 * this adapter builds content rows only.
 */
package com.mirito.activity.business.assets.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.business.assets.view.ChooseYzzActivity;
import com.mirito.activity.business.assets.view.ContinuedPriorListActivity;
import com.mirito.activity.entity.ContinuePriorListResult;
import com.mirito.activity.entity.DialogResult;
import com.mirito.androidlib.utils.ClickGuard;

import org.greenrobot.eventbus.EventBus;

/**
 * 续投优先转让列表
 */

public class ContinuePriorAdapter extends BaseListAdapter<ContinuePriorListResult.ComboListBean, BaseViewHolder> {

    /**
     * Receives continue-button taps; it stays null until setOnItemClickListener is called, and
     * until then taps are dropped.
     */
    private ContinuePriorItemClickListener itemClickListener = null;

    /**
     * Passed unchanged as the "investId" extra to ChooseYzzActivity for every row, so every row in
     * this list refers to the same investment.
     */
    private String investId;

    /**
     * The context goes to the base adapter and is later cast to ContinuedPriorListActivity in the
     * coupon click, so the adapter must be built with that activity or the click throws
     * ClassCastException.
     */
    public ContinuePriorAdapter(Context context, String investId){
        super(context);
        this.investId = investId;
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {

        // Inflated against parent for its layout params but not attached, because RecyclerView
        // attaches the row itself.
        View itemView = inflater.inflate(R.layout.item_assets_continue_prior_list_new, parent, false);
        return new ContinuePriorViewHolder(itemView);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder bh, int i) {
        // Copied into a final local so the anonymous listener below can send it as the "position"
        // extra; it is the position at bind time, not the holder's live position.
        final int position = i;
        final ContinuePriorListResult.ComboListBean record = data.get(position);
        ContinuePriorViewHolder holder = (ContinuePriorViewHolder) bh;

        //title
        holder.titleText.setText(record.getTitile());
        // tips
        holder.tipText1.setText(record.getTopContent());
        holder.tipText2.setText(record.getCenterContent());
        holder.tipText3.setText(record.getBottomContent());
        // Each tip block is hidden when its text is null or empty, so a record with only
        // topContent shows one tip line.
        holder.layoutTip1.setVisibility(TextUtils.isEmpty(record.getTopContent()) ? View.GONE : View.VISIBLE);
        holder.layoutTip2.setVisibility(TextUtils.isEmpty(record.getCenterContent()) ? View.GONE : View.VISIBLE);
        holder.layoutTip3.setVisibility(TextUtils.isEmpty(record.getBottomContent()) ? View.GONE : View.VISIBLE);
        //复投方式
        if (record.isComboSimple()) { // 单一复投
            holder.simpleLayout.setVisibility(View.VISIBLE);
            holder.normalLayout.setVisibility(View.GONE);
            //名称
            holder.simpleModuleName.setText(record.getProName());
            //转让比例标签
            holder.simpleRatioLabel.setText(record.getComboAmountProRateContent());
            //转让利率标签
            holder.simpleRateLabel.setText(record.getRateTitle());
            //转让比例、利率
            holder.simpleRatioText.setText(record.getProProRate());
            holder.simpleRateText.setText(record.getProYearRate());
        } else { // 复合复投
            holder.simpleLayout.setVisibility(View.GONE);
            holder.normalLayout.setVisibility(View.VISIBLE);
            //模块一
            holder.module1Name.setText(record.getProName());
            // Both composite modules share the same ratio and rate labels, joined to the values
            // with a full-width colon; for example, a label "比例" and a proProRate of "15%" give
            // "比例：15%".
            holder.ratio1Text.setText(record.getComboAmountProRateContent() + "：" + record.getProProRate());
            holder.rate1Text.setText(record.getRateTitle() + "：" + record.getProYearRate());
            //模块二
            holder.module2Name.setText(record.getPlusName());
            holder.ratio2Text.setText(record.getComboAmountProRateContent() + "：" + record.getPlusProRate());
            holder.rate2Text.setText(record.getRateTitle() + "：" + record.getPlusYearRate());
        }

        // Availability is decided on the count string: null, empty or "0" mean none, and anything
        // else means some. For example, "3" shows "3个可用" in #EA8B5A, while "0" shows "暂无可用" in
        // #A7AAB6.
        boolean isZzq = !TextUtils.isEmpty(record.getYzjCount()) && !"0".equals(record.getYzjCount() + "");
        holder.yzzQuantityText.setText(isZzq ? record.getYzjCount() + "个可用" : "暂无可用");
        holder.yzzQuantityText.setTextColor(Color.parseColor(isZzq ? "#EA8B5A" : "#A7AAB6"));

        // The listener is replaced on every bind, so a recycled row never keeps the previous
        // record's extras. When the count said no coupon was available, the tap is ignored.
        final boolean available = isZzq;
        holder.yzzQuantityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!available) {
                    return;
                }
                ((ContinuedPriorListActivity) context).startActivityForResult(new Intent(context, ChooseYzzActivity.class)
                        .putExtra("plusTemplateId", record.getPlusTemplateId())
                        .putExtra("proTemplateId", record.getProTemplateId())
                        .putExtra("investId", investId)
                        .putExtra("position", position), 2);
            }
        });

        // A coupon already attached to the record overwrites the count text with its surplus
        // percentage. The click rule above still follows the count-based availability.
        if(record.getZzqListEntitityBean() != null) {
            holder.yzzQuantityText.setText("可提升安心盈比例" + record.getZzqListEntitityBean().getSurplusValue() + "%");
        }
        //优转券tips
        holder.yzzTipsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts code 9 with a fixed explanation text; the DialogResult subscriber on the
                // default EventBus decides how to show it.
                DialogResult result = new DialogResult();
                result.setCode(9);
                result.setContent("优转券是一个可以提升安心盈转投比例的卡券，仅限优先转让服务使用。" +
                                "\n举个例子：" +
                                "\n比如用户A在开通优先转让服务时，选择了15%的1个月安心盈+85%的6个月聚投plus续期，同时使用了10%的安心盈优转券，则拆分比例自动调整为25%的一个月安心盈+75%的6个月聚投plus续期。"
                );
                EventBus.getDefault().post(result);
            }
        });
        //继续复投的按钮状态
        holder.continueButton.setText(record.getComboStatus().getName());
        // Status value "0" gives the #D1D1D1 background and any other value gives #E48214.
        // getComboStatus() is read without a null check, so every record must carry one.
        if ("0".equals(record.getComboStatus().getValue())) {
            holder.continueButton.setBackgroundColor(Color.parseColor("#D1D1D1"));
        } else {
            holder.continueButton.setBackgroundColor(Color.parseColor("#E48214"));
        }
    }

    public void setOnItemClickListener(ContinuePriorItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public interface ContinuePriorItemClickListener {
        void onItemClick(View caller, int position);
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Every content row reports view type 1, matching the single holder type built in
        // createContentViewHolder.
        return 1;
    }

    @Override
    public BaseViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        // Returns null, so this adapter supplies no empty-state holder of its own.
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

    class ContinuePriorViewHolder extends BaseViewHolder implements View.OnClickListener {

        /**
         * These field initializers run right after super(itemView) returns, so each view is looked
         * up once per holder and bind only fills in content.
         */
        TextView titleText = (TextView) findView(R.id.tv_prior_title);
        //上、中、下tips部分
        TextView tipText1 = (TextView) findView(R.id.tv_prior_tip_1);
        TextView tipText2 = (TextView) findView(R.id.tv_prior_tip_2);
        TextView tipText3 = (TextView) findView(R.id.tv_prior_tip_3);
        LinearLayout layoutTip1 = (LinearLayout) findView(R.id.layout_prior_tip_1);
        LinearLayout layoutTip2 = (LinearLayout) findView(R.id.layout_prior_tip_2);
        LinearLayout layoutTip3 = (LinearLayout) findView(R.id.layout_prior_tip_3);
        ImageView yzzTipsIcon = (ImageView) findView(R.id.yzz_tips);

        //复合复投
        LinearLayout normalLayout = (LinearLayout) findView(R.id.ll_prior_normal);
        TextView module1Name = (TextView) findView(R.id.tv_prior_1_module_name);
        TextView ratio1Text = (TextView) findView(R.id.tv_prior_1_ratio);
        TextView rate1Text = (TextView) findView(R.id.tv_prior_1_rate);
        TextView module2Name = (TextView) findView(R.id.tv_prior_2_module_name);
        TextView ratio2Text = (TextView) findView(R.id.tv_prior_2_ratio);
        TextView rate2Text = (TextView) findView(R.id.tv_prior_2_rate);
        //单一复投
        LinearLayout simpleLayout = (LinearLayout) findView(R.id.ll_prior_simple);
        TextView simpleModuleName = (TextView) findView(R.id.tv_prior_simple_module_name);
        TextView simpleRatioLabel = (TextView) findView(R.id.tv_prior_simple_ratioText);
        TextView simpleRateLabel = (TextView) findView(R.id.tv_prior_simple_rateText);
        TextView simpleRatioText = (TextView) findView(R.id.tv_prior_simple_ratio);
        TextView simpleRateText = (TextView) findView(R.id.tv_prior_simple_rate);
        //优转券
        TextView yzzQuantityText = (TextView) findView(R.id.yzz_available_quantity);
        //继续复投按钮
        Button continueButton = (Button) findView(R.id.btn_to_continue_prior);

        public ContinuePriorViewHolder(View itemView) {
            super(itemView);
            // Only the continue button goes through itemClickListener; the coupon text and tips
            // icon get their own listeners during bind.
            continueButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // ClickGuard drops a tap that follows the previous one too quickly, so a double tap
            // triggers one callback.
            if (ClickGuard.getInstance().isFastClick()) {
                // 点击停止时间
                return;
            }
            if (itemClickListener != null) {
                // getAdapterPosition gives the holder's current position, which can differ from
                // the bind-time position after inserts or removals and is RecyclerView.NO_POSITION
                // (-1) while layout is pending.
                itemClickListener.onItemClick(v, this.getAdapterPosition());
            }
        }
    }


}
