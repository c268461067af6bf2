/*
 * Binds plan list rows, filling in yield, term, remaining amount and button labels, and picks a
 * progress, countdown or idle style from each row's status string. A countdown row starts an
 * ItemCountDownTimer whose length is the loaded countdown minus the time elapsed since replaceData
 * stamped startTime. Each holder owns at most one timer and cancels it when it is rebound. Every
 * started timer is also kept in countDownTimers so cancelTimers can stop them all. Row clicks go
 * from PlanViewHolder to the optional OnItemClickListener.
 */
package com.mirito.activity.business.financial.dtb.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.custom.widgets.RoundProgressBarWidthNumber;
import com.mirito.activity.entity.PlanListEntity;
import com.mirito.androidlib.utils.ClickGuard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanListAdapter extends BaseListAdapter<PlanListEntity.PlanListItem, BaseViewHolder> {
    private OnItemClickListener itemClickListener = null;
    /**
     * Every timer started in bind, keyed by its row's countText. Putting a new timer for the same
     * view replaces the old entry.
     */
    HashMap<TextView, ItemCountDownTimer> countDownTimers = new HashMap<>();
    /**
     * Wall-clock time of the last replaceData. Until replaceData runs it is 0, so
     * getRemainingMillis would subtract the whole current epoch time.
     */
    private long startTime = 0;

    /**
     * 结束倒计时
     */
    public void cancelTimers() {
        // Cancels each recorded timer and empties the map. A timer that is not cancelled keeps
        // ticking into its holder's views.
        for (Map.Entry<TextView, ItemCountDownTimer> entry : countDownTimers.entrySet()) {
            ItemCountDownTimer countdownTimer = entry.getValue();
            countdownTimer.cancel();
        }
        countDownTimers.clear();
    }

    public PlanListAdapter(Context context) {
        super(context);
    }


    @Override
    protected int getContentItemViewType(int position) {
        return 1;
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_dtb, parent, false);
        return new PlanViewHolder(view);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        final PlanListEntity.PlanListItem item = data.get(position);
        final PlanViewHolder planHolder = (PlanViewHolder) holder;
        // Both flags match only the string "1". Null or any other value hides the marker.
        if ("1".equals(item.getHbStatus())) {
            planHolder.hbImage.setVisibility(View.VISIBLE);
        } else {
            planHolder.hbImage.setVisibility(View.GONE);
        }
        if ("1".equals(item.getJxStatus())) {
            planHolder.jiaxiText.setVisibility(View.VISIBLE);
            planHolder.jiaxiText.setText(item.getActivityTag());
        } else {
            planHolder.jiaxiText.setVisibility(View.GONE);
        }
        planHolder.jxYieldText.setText(item.getJxYield());
        planHolder.titleText.setText(item.getTitle());
        planHolder.yieldText.setText(item.getYield());
        planHolder.lockText.setText(item.getLockPeriod());
        planHolder.remainingText.setText(item.getRemainAmount() + "元");
        planHolder.middleButtonText.setText(item.getBtnMiddleText());
        planHolder.topButtonText.setText(item.getBtnTopText());
        planHolder.bottomButtonText.setText(item.getBtnBottomText());
        // Falls back to fixed labels when the loaded label is empty or null.
        planHolder.yieldLabel.setText(TextUtils.isEmpty(item.getYieldText()) ? "参考年回报率" : item.getYieldText());
        planHolder.lockPeriodLabel.setText(TextUtils.isEmpty(item.getLockPeriodText()) ? "服务期限" : item.getLockPeriodText());
        // A recycled holder may still be running the timer of the row it showed before. Cancelling
        // it here stops that timer from overwriting this row.
        if (planHolder.countDownTimer != null) {
            planHolder.countDownTimer.cancel();
            planHolder.countDownTimer = null;
        }

        // A null status throws NullPointerException, since a String switch dereferences its value.
        switch (item.getStatus()) {
            case "2":
                planHolder.roundImage.setVisibility(View.GONE);
                planHolder.progressBar.setVisibility(View.VISIBLE);
                planHolder.middleButtonText.setVisibility(View.VISIBLE);
                planHolder.countText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getSchedules())) {
                    // Example: schedules "45.8" gives progress 45 because the cast truncates,
                    // while the label reads "45.8%". An empty value sets progress 0, and
                    // non-numeric text makes parseDouble throw.
                    double dSchedules = Double.parseDouble(item.getSchedules());
                    int progress = (int) dSchedules;
                    planHolder.progressBar.setProgress(progress);

                } else {
                    planHolder.progressBar.setProgress(0);
                }
                planHolder.middleButtonText.setText(item.getSchedules() + "%");
                planHolder.middleButtonText.setTextColor(context.getResources().getColor(
                        R.color.color_standard_5));
                break;
            case "-1":
                planHolder.roundImage.setVisibility(View.VISIBLE);
                planHolder.progressBar.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getCountDown())) {
                    // The countdown is treated as milliseconds left at load time. With countDown
                    // 600000 and a bind 20 s after replaceData, the timer gets 580000. Non-numeric
                    // text makes Long.valueOf throw. An empty countdown starts no timer and leaves
                    // count and middle visibility as they were.
                    long countDown = Long.valueOf(item.getCountDown()).longValue();
                    long remainingMillis = getRemainingMillis(countDown);
                    if (planHolder.countDownTimer != null) {
                        planHolder.countDownTimer.cancel();
                    }
                    planHolder.countDownTimer = new ItemCountDownTimer(remainingMillis, 1000, planHolder);
                    planHolder.countDownTimer.start();

                    countDownTimers.put(planHolder.countText, planHolder.countDownTimer);
                    //倒计时不足5分钟时 显示开抢图标
                    if (remainingMillis <= 300000 && remainingMillis > 0) {
                        planHolder.topButtonText.setText("");
                        planHolder.bottomButtonText.setText(R.string.financial_dtb_kaiqiang);
                        planHolder.countText.setVisibility(View.VISIBLE);
                        planHolder.middleButtonText.setVisibility(View.GONE);
                    } else {
                        planHolder.countText.setVisibility(View.GONE);
                        planHolder.middleButtonText.setVisibility(View.VISIBLE);
                    }
                }
                planHolder.middleButtonText.setTextColor(context.getResources().getColor(
                        R.color.white_color));
                break;
            // Any other status shows an empty progress ring with the middle text in
            // color_standard_4.
            default:
                planHolder.progressBar.setProgress(0);
                planHolder.roundImage.setVisibility(View.GONE);
                planHolder.progressBar.setVisibility(View.VISIBLE);
                planHolder.middleButtonText.setVisibility(View.VISIBLE);
                planHolder.countText.setVisibility(View.GONE);
                planHolder.middleButtonText.setTextColor(context.getResources().getColor(
                        R.color.color_standard_4));
                break;

        }


    }

    /**
     * Passing null turns row clicks off, since onClick checks for a listener.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public boolean replaceData(List<PlanListEntity.PlanListItem> list) {
        // Stamps the load time before the base class replaces the data, so every countdown in this
        // batch is measured from the same moment.
        startTime = System.currentTimeMillis();
        return super.replaceData(list);
    }

    /**
     * Converts a load-time countdown into what is left now by subtracting the milliseconds elapsed
     * since startTime. The result can be zero or negative.
     */
    public long getRemainingMillis(long ms) {
        //减去数据加载后已经过去的时间
        long delay = System.currentTimeMillis() - startTime;
        return ms - delay;
    }


    /**
     * 倒计时
     */
    class ItemCountDownTimer extends CountDownTimer {
        /**
         * Holder whose views this timer writes. Bind cancels the timer before the holder shows
         * another row.
         */
        private PlanViewHolder holder;

        public ItemCountDownTimer(long millisInFuture, long countDownInterval, PlanViewHolder holder) {
            super(millisInFuture, countDownInterval);
            this.holder = holder;
        }

        @Override
        public void onFinish() {
            // When time runs out, the row switches to the progress style at 0% and its top and
            // bottom labels are cleared.
            holder.roundImage.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.middleButtonText.setVisibility(View.VISIBLE);
            holder.countText.setVisibility(View.GONE);

            holder.progressBar.setProgress(0);
            holder.topButtonText.setText("");
            holder.bottomButtonText.setText("");
            holder.middleButtonText.setText("0" + "%");
            holder.middleButtonText.setTextColor(context.getResources().getColor(
                    R.color.color_standard_5));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division splits the time. Example: 245300 ms gives timeSeconds 245, hours 0,
            // minutes 4 and seconds 5, shown as "04:05".
            long timeSeconds = millisUntilFinished / 1000;
            long hours = millisUntilFinished / (1000 * 60 * 60);
            long minutes = (millisUntilFinished - hours * 60 * 60 * 1000) / (60 * 1000);

            long seconds = (millisUntilFinished - hours * 60 * 60 * 1000
                    - minutes * 60 * 1000) / 1000;

            // Switches to the grab label once the remaining whole seconds reach 300, also when a
            // late tick skips 300. Rows that start under 5 minutes were already switched during
            // bind.
            if (timeSeconds <= 300) {
                holder.topButtonText.setText("");
                holder.bottomButtonText.setText(R.string.financial_dtb_kaiqiang);
                holder.countText.setVisibility(View.VISIBLE);
                holder.middleButtonText.setVisibility(View.GONE);
            }
            String hoursStr;
            String minutesStr;
            String secondsStr;
            // Values under 10 get a leading zero so each field has two digits.
            if (hours < 10) {
                hoursStr = "0" + String.valueOf(hours);
            } else {
                hoursStr = String.valueOf(hours);
            }
            if (minutes < 10) {
                minutesStr = "0" + String.valueOf(minutes);
            } else {
                minutesStr = String.valueOf(minutes);
            }
            if (seconds < 10) {
                secondsStr = "0" + String.valueOf(seconds);
            } else {
                secondsStr = String.valueOf(seconds);
            }
            holder.countText.setText(minutesStr + ":" + secondsStr);
        }
    }


    /**
     * Row views plus the row's current timer. The whole row view is the click target.
     */
    class PlanViewHolder extends BaseViewHolder implements View.OnClickListener {
        ItemCountDownTimer countDownTimer;
        ImageView roundImage = (ImageView) findView(R.id.iv_round);
        ImageView hbImage = (ImageView) findView(R.id.iv_hb);
        TextView jiaxiText = (TextView) findView(R.id.tv_jiaxi);
        TextView titleText = (TextView) findView(R.id.tv_title);
        TextView yieldText = (TextView) findView(R.id.tv_yield);
        TextView jxYieldText = (TextView) findView(R.id.tv_jxyield);
        TextView lockText = (TextView) findView(R.id.tv_qx);
        TextView remainingText = (TextView) findView(R.id.tv_remainingAmount);
        TextView countText = (TextView) findView(R.id.tv_count);
        TextView middleButtonText = (TextView) findView(R.id.tv_btnMiddleText);
        TextView topButtonText = (TextView) findView(R.id.tv_btnTopText);
        TextView bottomButtonText = (TextView) findView(R.id.tv_btnBottomText);
        TextView yieldLabel = (TextView) findView(R.id.tv_yieldText);
        TextView lockPeriodLabel = (TextView) findView(R.id.tv_lockperiodText);
        RoundProgressBarWidthNumber progressBar = (RoundProgressBarWidthNumber) findView(R.id.progressBar1);

        public PlanViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks that ClickGuard reports as fast are dropped. A negative adapter position,
            // meaning the holder has no current position, or a missing listener also ends the
            // click.
            if (ClickGuard.getInstance().isFastClick()) {
                return;
            }
            if (itemClickListener != null && getAdapterPosition() >= 0) {
                itemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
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
     * Receives the clicked row view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
