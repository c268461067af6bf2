/*
 * Binds coupon rows (AddListItem) for a picker screen. A row is blue when the entered invest
 * amount reaches the coupon's minimum use amount or no minimum is set, and gray otherwise. Tapping
 * an eligible unchecked row stores its position in Constants.STATE_SECOND and resets STATE_FIRST
 * and STATE_THIRD to -1. It then hands the coupon id and rate to the activity through setResult
 * and finishes it, while an ineligible row shows a toast instead. The stored position is read back
 * on every bind to keep the check mark.
 */
package com.mirito.activity.business.financial.dtb.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.entity.CouponListEntity;
import com.mirito.androidlib.utils.Constants;

public class CouponRateAdapter extends BaseListAdapter<CouponListEntity.AddListItem, BaseViewHolder> {

    /**
     * Amount the user entered. An empty string is compared as 0, and a non-numeric value makes
     * Double.parseDouble throw NumberFormatException during bind or click.
     */
    private String investAmount = "";
    /**
     * Activity that supplies colors, shows the toast and receives setResult and finish when a
     * coupon is chosen.
     */
    private BaseAppActivity activity;

    public CouponRateAdapter(Context context, BaseAppActivity activity, String investAmount) {
        super(context);
        this.activity = activity;
        this.investAmount = investAmount;
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_addrate, parent, false);
        return new RateViewHolder(view);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        final CouponListEntity.AddListItem item = data.get(position);
        final RateViewHolder rateHolder = (RateViewHolder) holder;
        //初始化界面
        if (!TextUtils.isEmpty(item.getMinUseAmount())) {
            // Example: investAmount "500" against minUseAmount "1000" gives 500 < 1000, so the row
            // turns gray (color_standard_4), while "1000" or more keeps it blue. An empty
            // minUseAmount skips this test and takes the blue branch.
            if (Double.parseDouble("".equals(investAmount) ? "0" : investAmount) < Double.parseDouble(item.getMinUseAmount())) {
                //字体颜色变灰
                rateHolder.dividerLine.setBackgroundResource(R.drawable.favourable_gray);
                // Every branch resets the divider and all five text colors, because a reused
                // holder would otherwise keep the previous row's colors.
                rateHolder.rateText.setTextColor(activity.getResources().getColor(R.color.color_standard_4));
                rateHolder.moneyMarkText.setTextColor(activity.getResources().getColor(R.color.color_standard_4));
                rateHolder.titleText.setTextColor(activity.getResources().getColor(R.color.color_standard_4));
                rateHolder.descText.setTextColor(activity.getResources().getColor(R.color.color_standard_4));
                rateHolder.validTimeText.setTextColor(activity.getResources().getColor(R.color.color_standard_4));
            } else {
                //字体颜色变蓝
                rateHolder.dividerLine.setBackgroundResource(R.drawable.favourable_blue);
                rateHolder.rateText.setTextColor(activity.getResources().getColor(R.color.color_standard_1));
                rateHolder.moneyMarkText.setTextColor(activity.getResources().getColor(R.color.color_standard_1));
                rateHolder.titleText.setTextColor(activity.getResources().getColor(R.color.color_standard_1));
                rateHolder.descText.setTextColor(activity.getResources().getColor(R.color.color_standard_1));
                rateHolder.validTimeText.setTextColor(activity.getResources().getColor(R.color.color_standard_1));
            }
        } else {
            //字体颜色变蓝
            rateHolder.dividerLine.setBackgroundResource(R.drawable.favourable_blue);
            rateHolder.rateText.setTextColor(activity.getResources().getColor(R.color.color_standard_1));
            rateHolder.moneyMarkText.setTextColor(activity.getResources().getColor(R.color.color_standard_1));
            rateHolder.titleText.setTextColor(activity.getResources().getColor(R.color.color_standard_1));
            rateHolder.descText.setTextColor(activity.getResources().getColor(R.color.color_standard_1));
            rateHolder.validTimeText.setTextColor(activity.getResources().getColor(R.color.color_standard_1));
        }

        if (!TextUtils.isEmpty(item.getRate())) {
            // Drops the last character of the rate, so "1.5%" displays as "1.5", and a
            // one-character rate shows as empty. The full string is still sent back as jx on
            // selection.
            rateHolder.rateText.setText(item.getRate().substring(0, item.getRate().length() - 1));
        } else {
            rateHolder.rateText.setText("");
        }
        rateHolder.validTimeText.setText(item.getValidTime());
        rateHolder.titleText.setText(item.getTitle());
        rateHolder.descText.setText(item.getDesc());

        // Holders are reused, so the box is cleared on every bind and ticked again only for the
        // stored position. It is made non-clickable so taps are handled by selectorLayout's
        // listener.
        rateHolder.checkBox.setChecked(false);
        rateHolder.checkBox.setClickable(false);
        //状态保持
        if (Constants.STATE_SECOND == position) {
            // The chosen position lives in the static STATE_SECOND, so it is matched by position, not
            // by coupon id, on every rebind.
            rateHolder.checkBox.setChecked(true);
        }
        //选择
        rateHolder.selectorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box is ticked before the eligibility test and unticked again if the amount
                // is short, so an ineligible tap leaves the row unchecked and the activity open.
                if (!rateHolder.checkBox.isChecked()) {
                    rateHolder.checkBox.setChecked(true);

                    if (!TextUtils.isEmpty(item.getMinUseAmount())) {
                        if (Double.parseDouble("".equals(investAmount) ? "0" : investAmount) < Double.parseDouble(item.getMinUseAmount())) {
                            rateHolder.checkBox.setChecked(false);
                            activity.showToast("当前增益券不满足使用条件，请重新选择。");
                            return;
                        }
                    }

                    // Clears the other two static selection slots and records the position this
                    // row had when it was bound, which the next bind of this list reads back.
                    Constants.STATE_FIRST = -1;
                    Constants.STATE_THIRD = -1;
                    Constants.STATE_SECOND = position;
                    Intent intent = new Intent();
                    // The result Intent carries ticketFlag "3", the coupon id and the unmodified
                    // rate string, and result code 1 goes to setResult before finish closes the
                    // picker.
                    intent.putExtra("ticketFlag", "3");
                    intent.putExtra("id", item.getId());
                    intent.putExtra("jx", item.getRate());
                    activity.setResult(1, intent);
                    activity.finish();
                } else {
                    // Tapping an already checked row only unticks the box. Constants.STATE_SECOND
                    // keeps its value, so the tick comes back on the next bind.
                    rateHolder.checkBox.setChecked(false);
                }
            }
        });
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Every content row uses view type 1. The item and empty holders below are returned as
        // null, and their binds do nothing.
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

    /**
     * Holds the row views. Field initializers run right after super(view) returns, so the lookups
     * happen once per created holder.
     */
    class RateViewHolder extends BaseViewHolder {
        ImageView dividerLine = (ImageView) findView(R.id.iv_top_divider_line);
        LinearLayout selectorLayout = (LinearLayout) findView(R.id.rl_selector);
        TextView rateText = (TextView) findView(R.id.tv_rate);
        TextView validTimeText = (TextView) findView(R.id.tv_validTime);
        TextView titleText = (TextView) findView(R.id.tv_title_content);
        TextView useScopeText = (TextView) findView(R.id.tv_useScope);
        TextView descText = (TextView) findView(R.id.tv_use_offers_desc);
        CheckBox checkBox = (CheckBox) findView(R.id.check_addrate);
        TextView moneyMarkText;

        public RateViewHolder(View view) {
            super(view);
            checkBox = (CheckBox) findView(R.id.check_addrate);
            moneyMarkText = (TextView) findView(R.id.tv_money_mark);
        }
    }
}
