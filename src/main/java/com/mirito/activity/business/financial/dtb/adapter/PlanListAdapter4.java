/*
 * Binds plan list items into rows of a single content view type and runs a purchase countdown for
 * rows whose status is "-1" and that carry a countdown value. replaceData records when each data
 * load happens, and bindContentViewHolder uses computeRemainingTime to subtract the time passed
 * since then from the item's countdown before it starts a PurchaseCountdown. Each running timer is
 * kept both on its ItemViewHolder and in countDownTimers, keyed by the row's countdown TextView.
 * That lets a rebind stop a recycled row's old timer, and lets cancelAllTimers stop every tracked
 * timer at once. Row clicks go to the listener set through setOnItemClickListener.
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
import com.mirito.activity.entity.PlanListEntity;
import com.mirito.androidlib.utils.ClickGuard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanListAdapter4 extends BaseListAdapter<PlanListEntity.PlanListItem, BaseViewHolder> {

    /**
     * Stays null until setOnItemClickListener runs, and row clicks are dropped until then.
     */
    private OnItemClickListener listener = null;
    /**
     * Holds one entry per countdown view. A rebind removes the row's entry before it may put a new
     * timer under the same key, and put would replace that entry anyway.
     */
    HashMap<TextView, PurchaseCountdown> countDownTimers = new HashMap<>();
    /**
     * Wall-clock milliseconds of the last replaceData call, and 0 before the first one. Item
     * countdown values are measured from this moment.
     */
    private long lastRequestTime = 0L;

    public PlanListAdapter4(Context context) {
        super(context);
    }

    /**
     * The holders keep references to their cancelled timers, and the next bind of each holder
     * cancels that timer again before it makes a new one.
     */
    public void cancelAllTimers() {
        for (Map.Entry<TextView, PurchaseCountdown> demo : countDownTimers.entrySet()) {
            demo.getValue().cancel();
        }
        countDownTimers.clear();
    }

    /**
     * Ticks at the interval given at construction, which bindContentViewHolder sets to 1000 ms. It
     * writes to the views of the one holder it was made for, so it has to be cancelled before that
     * holder shows another item.
     */
    class PurchaseCountdown extends CountDownTimer {
        private ItemViewHolder timerItem;

        public PurchaseCountdown(long millisInFuture, long countDownInterval, ItemViewHolder item) {
            super(millisInFuture, countDownInterval);
            this.timerItem = item;
        }

        /**
         * Only the views change here. The item's status in data is left as it was, so binding the
         * item again follows its stored status, not the state set here.
         */
        @Override
        public void onFinish() {
            timerItem.commitButton.setText("授权出借");
            timerItem.countDownText.setVisibility(View.GONE);
            timerItem.commitButton.setVisibility(View.VISIBLE);
            timerItem.commitButton.setBackgroundResource(R.drawable.btn_yellow_selector);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Worked example: with 125,500 ms left, second is 125, hour is 0, minus is 2 and sec
            // is 5, so the text reads "02:05后开抢".
            long second = millisUntilFinished / 1000;
            long hour = millisUntilFinished / (60 * 60 * 1000);
            long leaveSecond = millisUntilFinished - hour * 60 * 60 * 1000;
            long minus = leaveSecond / (60 * 1000);
            leaveSecond = leaveSecond - minus * 60 * 1000;
            long sec = leaveSecond / 1000;
            String hourStr;
            String minusStr;
            String secStr;

            // Any tick with 300 whole seconds or fewer left switches the view here. Timers that
            // start with five minutes or less left are already switched at bind time.
            if (second <= 300) {
                timerItem.commitButton.setVisibility(View.GONE);
                timerItem.countDownText.setVisibility(View.VISIBLE);
            }

            if (hour < 10) {
                hourStr = "0" + String.valueOf(hour);
            } else {
                hourStr = String.valueOf(hour);
            }
            if (minus < 10) {
                minusStr = "0" + String.valueOf(minus);
            } else {
                minusStr = String.valueOf(minus);
            }
            if (sec < 10) {
                secStr = "0" + String.valueOf(sec);
            } else {
                secStr = String.valueOf(sec);
            }
            // Only minutes and seconds are written. The text view stays hidden until 300 seconds
            // or fewer remain, so while it is visible the minute part runs from 05 down to 00.
            timerItem.countDownText.setText(minusStr + ":" + secStr + "后开抢");

        }
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Every content row uses the same type, so createContentViewHolder always inflates the
        // same layout.
        return 1;
    }

    @Override
    public BaseViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindEmptyViewHolder(BaseViewHolder viewHolder, int position) {

    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder viewHolder, int position) {

    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_newdtb, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder viewHolder, int position) {
        PlanListEntity.PlanListItem item = data.get(position);
        // The cast holds because createContentViewHolder builds only ItemViewHolder instances.
        ItemViewHolder holder = (ItemViewHolder) viewHolder;

        if ("1".equals(item.getHbStatus())) {   //含有红包
            holder.hbIcon.setVisibility(View.VISIBLE);
        } else {
            holder.hbIcon.setVisibility(View.GONE);
        }
        if ("1".equals(item.getJxStatus())) {       //是加息标
            holder.jiaxiTag.setVisibility(View.VISIBLE);
            holder.jiaxiTag.setText(item.getActivityTag());
        } else {
            holder.jiaxiTag.setVisibility(View.GONE);
        }
        // A null list hides the three label views. A list of more than three shows the first
        // three labels.
        if (item.getLabels() == null) {
            holder.labels1.setVisibility(View.GONE);
            holder.labels2.setVisibility(View.GONE);
            holder.labels3.setVisibility(View.GONE);
        } else {
            switch (item.getLabels().size()) {
                case 0:
                    holder.labels1.setVisibility(View.GONE);
                    holder.labels2.setVisibility(View.GONE);
                    holder.labels3.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.labels1.setText(item.getLabels().get(0));
                    holder.labels1.setVisibility(View.VISIBLE);
                    holder.labels2.setVisibility(View.GONE);
                    holder.labels3.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.labels1.setText(item.getLabels().get(0));
                    holder.labels2.setText(item.getLabels().get(1));
                    holder.labels1.setVisibility(View.VISIBLE);
                    holder.labels2.setVisibility(View.VISIBLE);
                    holder.labels3.setVisibility(View.GONE);
                    break;
                case 3:
                default:
                    holder.labels1.setText(item.getLabels().get(0));
                    holder.labels2.setText(item.getLabels().get(1));
                    holder.labels3.setText(item.getLabels().get(2));
                    holder.labels1.setVisibility(View.VISIBLE);
                    holder.labels2.setVisibility(View.VISIBLE);
                    holder.labels3.setVisibility(View.VISIBLE);
                    break;
            }
        }
        holder.jxYield.setText(item.getJxYield());
        holder.title.setText(item.getTitle());
        holder.yieldText.setText(item.getYield());
        holder.lockPeriod.setText(item.getLockPeriod());
        holder.commitButton.setText(item.getStatusBtnText());

        // A recycled holder may still own a timer from the item it showed before. Without this
        // cancel, that timer would keep overwriting this row's button and countdown text.
        if (holder.countDown != null) {
            holder.countDown.cancel();
            countDownTimers.remove(holder.countDownText);
        }
        // Status "2" gets the yellow button, "-1" gets the unclickable button with an optional
        // countdown, and any other value gets the unclickable button with no timer. A null status
        // makes this String switch throw NullPointerException.
        switch (item.getStatus()) {
            case "2":
                holder.commitButton.setBackgroundResource(R.drawable.btn_yellow_selector);

                holder.commitButton.setVisibility(View.VISIBLE);
                holder.countDownText.setVisibility(View.GONE);
                break;
            case "-1":
                holder.commitButton.setBackgroundResource(R.drawable.btn_unclickable_selector);

                holder.commitButton.setVisibility(View.VISIBLE);
                holder.countDownText.setVisibility(View.GONE);
                // The countdown string is parsed as a decimal number of milliseconds, and
                // Long.valueOf throws NumberFormatException on non-numeric text.
                if (!TextUtils.isEmpty(item.getCountDown())) {
                    // Example: a countdown of "600000" on data loaded 20,000 ms ago gives 580,000
                    // ms. The timer then starts with 9 min 40 s left, and the button stays until
                    // 300 s remain.
                    long time = computeRemainingTime(Long.valueOf(item.getCountDown()));
                    if (holder.countDown != null) {
                        holder.countDown.cancel();
                    }
                    holder.countDown = new PurchaseCountdown(time, 1000, holder);
                    countDownTimers.put(holder.countDownText, holder.countDown);
                    // When time is zero or negative, CountDownTimer.start calls onFinish at once,
                    // so the row shows the yellow button straight away.
                    holder.countDown.start();
                    // The lower bound keeps a finished timer's row on the button that onFinish has
                    // just set up.
                    if (time <= 300000 && time > 0) {
                        holder.commitButton.setVisibility(View.GONE);
                        holder.countDownText.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                holder.commitButton.setBackgroundResource(R.drawable.btn_unclickable_selector);
                holder.commitButton.setVisibility(View.VISIBLE);
                holder.countDownText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Looks up the row's views once, at construction. countDown is the only field that changes
     * later, and bindContentViewHolder sets it.
     */
    class ItemViewHolder extends BaseViewHolder implements View.OnClickListener {

        ImageView hbIcon;
        TextView countDownText;         //倒计时
        TextView commitButton;          //抢购按钮

        TextView labels1;
        TextView labels2;
        TextView labels3;
        TextView jiaxiTag;              //加息标识
        TextView title;
        TextView yieldText;         //年化率
        TextView jxYield;       //加息
        TextView lockPeriod;        //期限

        PurchaseCountdown countDown;


        public ItemViewHolder(View itemView) {
            super(itemView);

            hbIcon = (ImageView) findView(R.id.iv_hb);
            labels1 = (TextView) findView(R.id.tv_labels1);
            labels2 = (TextView) findView(R.id.tv_labels2);
            labels3 = (TextView) findView(R.id.tv_labels3);
            jiaxiTag = (TextView) findView(R.id.tv_jiaxi);

            title = (TextView) findView(R.id.tv_title);
            yieldText = (TextView) findView(R.id.tv_yield);
            jxYield = (TextView) findView(R.id.tv_jxyield);
            lockPeriod = (TextView) findView(R.id.tv_qx);

            countDownText = (TextView) findView(R.id.tv_count);
            commitButton = (TextView) findView(R.id.tv_commit);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks that ClickGuard reports as too fast are dropped before they reach the
            // listener.
            if (ClickGuard.getInstance().isFastClick()) {
                return;
            }
            if (listener != null) {
                // The position is read at click time, not at bind time, so it reflects the
                // holder's current place in the adapter.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean replaceData(List<PlanListEntity.PlanListItem> data) {
        // The time is stamped before the data is handed on, so any row bound from the new data
        // already measures from this load.
        this.lastRequestTime = System.currentTimeMillis();
        return super.replaceData(data);
    }

    /**
     * Returns the given value minus the time since the last replaceData. Before the first
     * replaceData, lastRequestTime is 0, so elapsed is the whole current epoch time and the result
     * lands far below zero, which makes the timer finish at once.
     */
    public long computeRemainingTime(long timestamp) {
        long now = System.currentTimeMillis();
        long elapsed = now - lastRequestTime;
        return timestamp - elapsed;
    }
}
