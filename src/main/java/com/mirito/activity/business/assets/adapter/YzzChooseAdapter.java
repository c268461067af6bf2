/*
 * Shows coupons from the list given to the constructor in a RecyclerView, each with amount, title,
 * scope, validity, range and a checkbox. Binding greys a row and makes its checkbox unclickable
 * unless the status is empty or "1", and shows a used or expired seal on greyed rows. Checkbox
 * taps pass through ClickGuard and reach the listener set by setOnItemClickListener, along with
 * the adapter position. The tips icon posts a DialogResult with code 10 on the default EventBus.
 */
package com.mirito.activity.business.assets.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.entity.DialogResult;
import com.mirito.activity.entity.YzzListResult;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 选择优转券
 */
public class YzzChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private YzzItemClickListener clickListener = null;
    /**
     * Holds the caller's list itself, so later changes to it show after a notify call. A null list
     * makes the adapter show zero rows.
     */
    private ArrayList<YzzListResult.ZzqListEntitityBean> yzzList;

    public YzzChooseAdapter(ArrayList<YzzListResult.ZzqListEntitityBean> yzzList) {
        this.yzzList = yzzList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_assets_mine_offers_choose_yzz, parent, false);
        return new YzzViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final YzzListResult.ZzqListEntitityBean record = yzzList.get(position);
        YzzViewHolder itemHolder = (YzzViewHolder) holder;

        // The row's tag holds the bound record, so code that has only the item view can reach its
        // coupon.
        itemHolder.itemView.setTag(yzzList.get(position));

        itemHolder.amountText.setText(record.getSurplusValue());
        itemHolder.projectText.setText(record.getTitle());
        itemHolder.descText.setText(record.getUseScope());
        itemHolder.periodText.setText(record.getValidTime());
        itemHolder.rangeText.setText(record.getUsableRange());

        // Hidden on every bind, so a recycled row never shows this tip.
        itemHolder.unavailableTipsText.setVisibility(View.GONE);
        // The checkbox mirrors isChoosed, so the chosen state has to live on the record to survive
        // recycling.
        itemHolder.useCheckBox.setChecked(record.isChoosed());

        // An empty status or "1" counts as usable. Any other status greys the row and makes the
        // checkbox unclickable.
        if (StringUtils.isEmpty(record.getStatus()) || "1".equals(record.getStatus())) { // 未使用
            itemHolder.dividerLine.setBackgroundResource(R.drawable.favourable_red);
            itemHolder.moneyMark.setTextColor(Color.parseColor("#4C516A"));
            itemHolder.amountText.setTextColor(Color.parseColor("#4C516A"));
            itemHolder.projectText.setTextColor(Color.parseColor("#4C516A"));
            itemHolder.descText.setTextColor(Color.parseColor("#4C516A"));
            itemHolder.periodText.setTextColor(Color.parseColor("#4C516A"));

            itemHolder.statusIcon.setVisibility(View.GONE);
            // Set back to true here because a recycled row may have been made unclickable by an
            // earlier greyed record.
            itemHolder.useCheckBox.setClickable(true);
        } else { // 已使用或者已过期
            itemHolder.dividerLine.setBackgroundResource(R.drawable.favourable_gray);
            itemHolder.moneyMark.setTextColor(Color.parseColor("#A7AAB6"));
            itemHolder.amountText.setTextColor(Color.parseColor("#A7AAB6"));
            itemHolder.projectText.setTextColor(Color.parseColor("#A7AAB6"));
            itemHolder.descText.setTextColor(Color.parseColor("#A7AAB6"));
            itemHolder.periodText.setTextColor(Color.parseColor("#A7AAB6"));

            itemHolder.statusIcon.setVisibility(View.VISIBLE);
            // Status "0" gets the used seal, and every other non-usable status gets the expired
            // seal.
            itemHolder.statusIcon.setImageResource("0".equals(record.getStatus()) ? R.drawable.icon_seal_used : R.drawable.icon_seal_expired);
            // An unclickable checkbox ignores taps, so greyed coupons never reach onClick and
            // can't be chosen.
            itemHolder.useCheckBox.setClickable(false);
        }

        // The listener is replaced on each bind. It posts code 10 with the same explanation text
        // that ContinuePriorAdapter sends under code 9, and the subscriber decides how to show it.
        itemHolder.tipsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogResult result = new DialogResult();
                result.setCode(10);
                result.setContent("优转券是一个可以提升安心盈转投比例的卡券，仅限优先转让服务使用。" +
                        "\n举个例子：" +
                        "\n比如用户A在开通优先转让服务时，选择了15%的1个月安心盈+85%的6个月聚投plus续期，同时使用了10%的安心盈优转券，则拆分比例自动调整为25%的一个月安心盈+75%的6个月聚投plus续期。"
                );
                EventBus.getDefault().post(result);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return yzzList == null ? 0 : yzzList.size();
    }

    public void setOnItemClickListener(YzzItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface YzzItemClickListener {
        void onItemClick(View caller, int position);
    }

    public class YzzViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView moneyMark;
        private TextView amountText;
        private TextView projectText;
        private TextView descText;
        private TextView periodText;
        private TextView rangeText;
        private ImageView tipsIcon;
        private ImageView statusIcon;
        private ImageView dividerLine;
        private CheckBox useCheckBox;
        private TextView unavailableTipsText;

        public YzzViewHolder(View itemView) {
            super(itemView);
            moneyMark = (TextView) itemView.findViewById(R.id.tv_money_mark);
            amountText = (TextView) itemView.findViewById(R.id.tv_amount);
            projectText = (TextView) itemView.findViewById(R.id.tv_use_project);
            descText = (TextView) itemView.findViewById(R.id.tv_use_desc);
            periodText = (TextView) itemView.findViewById(R.id.tv_use_period);
            rangeText = (TextView) itemView.findViewById(R.id.tv_use_range);
            tipsIcon = (ImageView) itemView.findViewById(R.id.tv_tips);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_use_status);
            dividerLine = (ImageView) itemView.findViewById(R.id.iv_top_divider_line);
            useCheckBox = (CheckBox) itemView.findViewById(R.id.tv_went_use);
            unavailableTipsText = (TextView) itemView.findViewById(R.id.tv_unavailable_offers_tips);

            // Only the checkbox reports taps; the rest of the row has no listener here.
            useCheckBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // ClickGuard drops a tap that comes too soon after the previous one, so a quick double
            // tap toggles through the listener once.
            if (ClickGuard.getInstance().isFastClick()) {
                // 点击停止时间
                return;
            }
            if (clickListener != null) {
                // getAdapterPosition is the holder's live position and can be
                // RecyclerView.NO_POSITION (-1) while the list is changing.
                clickListener.onItemClick(v, this.getAdapterPosition());
            }
        }
    }
}
