/*
 * Binds plan items into rows that show status labels, yield and term texts, help icons that post a
 * dialog event on the EventBus, and a per-row countdown for items in status "-1". replaceData
 * records the load time. getRemainingMillis subtracts the time passed since then from each item's
 * countdown value, so a row bound later starts from a shorter duration. Each started timer is kept
 * in countDownTimers, keyed by its row's countdown TextView, and runs until cancelAllTimers runs
 * or a rebind of the same holder cancels it. Row clicks are throttled by ClickGuard and then
 * passed to the listener with the adapter position.
 */
package com.mirito.activity.business.financial.dtb.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.entity.DialogResult;
import com.mirito.activity.entity.PlanListEntity;
import com.mirito.androidlib.utils.ClickGuard;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类功能描述:  计划列表的Adapter
 */
public class PlanListAdapter3 extends BaseListAdapter<PlanListEntity.PlanListItem, BaseViewHolder> {
    /**
     * Receives row clicks; while it is null, clicks are dropped after the fast-click check.
     */
    private OnItemClickListener listener = null;

    /**
     * Live timers keyed by the countdown TextView of the holder that owns them; a rebind removes
     * the old entry before a new timer is put.
     */
    HashMap<TextView, ItemCountDownTimer> countDownTimers = new HashMap<>();

    /**
     * Wall-clock time in ms of the last replaceData; countdown values in the data are taken as
     * measured from this moment. It stays 0 until data is first replaced.
     */
    private long loadTime = 0;

    public PlanListAdapter3(Context context) {
        super(context);
    }

    /**
     * Cancels every tracked timer and empties the map, so none of them calls onTick or onFinish on
     * these views afterwards.
     */
    public void cancelAllTimers() {
        for (Map.Entry<TextView, ItemCountDownTimer> entry : countDownTimers.entrySet()) {
            ItemCountDownTimer cdt = entry.getValue();
            cdt.cancel();
        }
        countDownTimers.clear();
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_newdtb, parent, false);
        return new PlanViewHolder(view);
    }

    /**
     * Resets every view a reused holder may carry from an earlier item: each visibility branch
     * sets both states, and any running timer is cancelled before the status decides whether a new
     * one starts.
     */
    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        PlanListEntity.PlanListItem item = data.get(position);
        PlanViewHolder viewHolder = (PlanViewHolder) holder;

        // Only "1" shows the icon; any other value, null included, hides it, because equals is
        // called on the literal.
        if ("1".equals(item.getHbStatus())) {
            viewHolder.hbIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.hbIcon.setVisibility(View.GONE);
        }

        if ("1".equals(item.getJxStatus())) {
            viewHolder.activityTag.setVisibility(View.VISIBLE);
            viewHolder.activityTag.setText(item.getActivityTag());
        } else {
            viewHolder.activityTag.setVisibility(View.GONE);
        }

        // Up to three labels fill label1, label2 and label3 in order. A list of more than three
        // shows the first three.
        ArrayList<String> labels = item.getLabels();
        if (labels != null) {
            switch (item.getLabels().size()) {
                case 0:
                    viewHolder.label1.setVisibility(View.GONE);
                    viewHolder.label2.setVisibility(View.GONE);
                    viewHolder.label3.setVisibility(View.GONE);
                    break;
                case 1:
                    viewHolder.label1.setText(item.getLabels().get(0));
                    viewHolder.label1.setVisibility(View.VISIBLE);
                    viewHolder.label2.setVisibility(View.GONE);
                    viewHolder.label3.setVisibility(View.GONE);
                    break;
                case 2:
                    viewHolder.label1.setText(item.getLabels().get(0));
                    viewHolder.label2.setText(item.getLabels().get(1));
                    viewHolder.label1.setVisibility(View.VISIBLE);
                    viewHolder.label2.setVisibility(View.VISIBLE);
                    viewHolder.label3.setVisibility(View.GONE);
                    break;
                case 3:
                default:
                    viewHolder.label1.setText(item.getLabels().get(0));
                    viewHolder.label2.setText(item.getLabels().get(1));
                    viewHolder.label3.setText(item.getLabels().get(2));
                    viewHolder.label1.setVisibility(View.VISIBLE);
                    viewHolder.label2.setVisibility(View.VISIBLE);
                    viewHolder.label3.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            viewHolder.label1.setVisibility(View.GONE);
            viewHolder.label2.setVisibility(View.GONE);
            viewHolder.label3.setVisibility(View.GONE);
        }

        viewHolder.jxYield.setText(item.getJxYield());
        viewHolder.title.setText(item.getTitle());
        viewHolder.yieldRate.setText(item.getYield());
        viewHolder.term.setText(item.getLockPeriod());
        viewHolder.commitButton.setText(item.getStatusBtnText());

        // Null or empty captions fall back to the built-in default texts.
        viewHolder.yieldText.setText(TextUtils.isEmpty(item.getYieldText()) ? "参考年回报率" : item.getYieldText());
        viewHolder.lockPeriodText.setText(TextUtils.isEmpty(item.getLockPeriodText()) ? "服务期限" : item.getLockPeriodText());

        // The drawable is given bounds equal to its minimum size, because setCompoundDrawables
        // draws nothing for a drawable whose bounds are unset.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_help);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        bindHelpIcon(viewHolder.yieldText, drawable, item.getIncomeDesc(), true);
        // The yield icon depends only on its text being present; the lock-period icon also needs
        // getIsShowQuestionMark to print as "1", since String.valueOf turns any value, null
        // included, into text before the compare.
        bindHelpIcon(viewHolder.lockPeriodText, drawable, item.getCopywriting(), String.valueOf(item.getIsShowQuestionMark()).equals("1"));

        // A reused holder may still own a timer from its earlier item; it is stopped and
        // unregistered here so it cannot overwrite this item's views.
        if (viewHolder.timer != null) {
            viewHolder.timer.cancel();
            countDownTimers.remove(viewHolder.countDown);
        }

        // Status "2" shows the yellow button, "-1" a disabled button with an optional countdown,
        // and any other value only the disabled button. A null status throws in the string switch.
        switch (item.getStatus()) {
            case "2":
                viewHolder.commitButton.setBackgroundResource(R.drawable.btn_yellow_selector);
                viewHolder.commitButton.setVisibility(View.VISIBLE);
                viewHolder.countDown.setVisibility(View.GONE);
                break;
            case "-1":
                viewHolder.commitButton.setBackgroundResource(R.drawable.btn_unclickable_selector);
                viewHolder.commitButton.setVisibility(View.VISIBLE);
                viewHolder.countDown.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getCountDown())) {
                    // Long.valueOf throws NumberFormatException on non-numeric text. Example:
                    // 600000 bound 120000 ms after replaceData gives ms = 480000, an 8-minute
                    // timer, so the button stays until a tick reaches 300 seconds.
                    long countDownValue = Long.valueOf(item.getCountDown());
                    long ms = getRemainingMillis(countDownValue); // 减去从数据返回到现在经过的时间
                    if (viewHolder.timer != null) {
                        viewHolder.timer.cancel();
                    }
                    // A timer is started even when ms is zero or negative; CountDownTimer then
                    // calls onFinish at once, which switches the row to the active button.
                    viewHolder.timer = new ItemCountDownTimer(ms, 1000, viewHolder);
                    viewHolder.timer.start();
                    countDownTimers.put(viewHolder.countDown, viewHolder.timer);

                    // 如果不超过5分钟,那就要显示出来
                    if (ms <= 5 * 60 * 1000 && ms > 0) {
                        viewHolder.commitButton.setVisibility(View.GONE);
                        viewHolder.countDown.setVisibility(View.VISIBLE);
                    }
                }

                break;
            default:
                viewHolder.commitButton.setBackgroundResource(R.drawable.btn_unclickable_selector);
                viewHolder.commitButton.setVisibility(View.VISIBLE);
                viewHolder.countDown.setVisibility(View.GONE);
                break;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean replaceData(List<PlanListEntity.PlanListItem> data) {
        // Stamped before the superclass replaces the data, so every countdown in the new list is
        // measured from this load.
        loadTime = System.currentTimeMillis();
        return super.replaceData(data);
    }

    /**
     * Counts down in one-second steps and writes straight to one holder's views. It belongs to the
     * holder, not the item, which is why a rebind must cancel it.
     */
    class ItemCountDownTimer extends CountDownTimer {
        private PlanViewHolder viewHolder;

        public ItemCountDownTimer(long millisInFuture, long countDownInterval, PlanViewHolder holder) {
            super(millisInFuture, countDownInterval);
            this.viewHolder = holder;
        }

        @Override
        public void onFinish() {
            // The row switches to the active look: fixed button text and yellow background, with
            // the countdown hidden. The item's status itself is not changed.
            viewHolder.commitButton.setText("授权出借");
            viewHolder.countDown.setVisibility(View.GONE);
            viewHolder.commitButton.setVisibility(View.VISIBLE);
            viewHolder.commitButton.setBackgroundResource(R.drawable.btn_yellow_selector);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 272500 ms gives hours 0, minutes 272500/60000 = 4 and seconds (272500 -
            // 240000)/1000 = 32, shown as "04:32" plus the suffix; only minutes and seconds reach
            // the text.
            long remainedSecs = millisUntilFinished / 1000;
            String hours = String.valueOf(millisUntilFinished / 3600000);
            String minutes = String.valueOf((millisUntilFinished - (Long.valueOf(hours) * 60 * 60 * 1000)) / (60 * 1000));
            String seconds = String.valueOf((millisUntilFinished - (Long.valueOf(hours) * 60 * 60 * 1000) - (Long.valueOf(minutes) * 60 * 1000)) / 1000);

            // Switches to the countdown on any tick with 300 seconds or fewer left, matching the
            // 5-minute rule in bindContentViewHolder.
            if (remainedSecs <= 5 * 60) {
                viewHolder.commitButton.setVisibility(View.GONE);
                viewHolder.countDown.setVisibility(View.VISIBLE);
            }

            // Single digits get a leading zero so each part is two characters wide.
            if (Integer.valueOf(hours) < 10) {
                hours = "0" + hours;
            }
            if (Integer.valueOf(minutes) < 10) {
                minutes = "0" + minutes;
            }
            if (Integer.valueOf(seconds) < 10) {
                seconds = "0" + seconds;
            }
            viewHolder.countDown.setText(minutes + ":" + seconds + "后开抢");
        }

    }

    /**
     * Looks up its views once when created and holds the row's current timer; the whole row is the
     * click target.
     */
    class PlanViewHolder extends BaseViewHolder implements View.OnClickListener {
        ImageView hbIcon = (ImageView) findView(R.id.iv_hb);
        TextView label1 = (TextView) findView(R.id.tv_labels1);
        TextView label2 = (TextView) findView(R.id.tv_labels2);
        TextView label3 = (TextView) findView(R.id.tv_labels3);
        TextView activityTag = (TextView) findView(R.id.tv_jiaxi);
        TextView title = (TextView) findView(R.id.tv_title);
        TextView yieldRate = (TextView) findView(R.id.tv_yield);
        TextView jxYield = (TextView) findView(R.id.tv_jxyield);
        TextView term = (TextView) findView(R.id.tv_qx);
        TextView yieldText = (TextView) findView(R.id.tv_yieldText);
        TextView lockPeriodText = (TextView) findView(R.id.tv_lockperiodText);
        TextView countDown = (TextView) findView(R.id.tv_count);
        TextView commitButton = (TextView) findView(R.id.tv_commit);
        ItemCountDownTimer timer;

        public PlanViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Quick repeated taps are dropped by the shared ClickGuard before the listener sees
            // them.
            if (ClickGuard.getInstance().isFastClick()) {
                return;
            }

            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Can return zero or a negative value once the time has passed. Example: 300000 with 50000 ms
     * elapsed gives 250000. Before any replaceData, loadTime is 0, so the whole current epoch time
     * is subtracted.
     */
    public long getRemainingMillis(long millis) {
        long now = System.currentTimeMillis();
        long passed = now - loadTime;
        return millis - passed;
    }

    /**
     * 绑定帮助事件
     * @param yieldRate 目标文本控件
     * @param drawable  icon
     * @param content   弹窗内容
     * @param showIcon  是否显示Icon
     */
    private void bindHelpIcon(TextView yieldRate, Drawable drawable, final String content, boolean showIcon) {
        // Both branches set the drawable and the click listener, so a reused view never keeps
        // another item's icon or dialog text. A click posts a DialogResult with code 3 and the
        // text, for an EventBus subscriber to handle.
        if (showIcon && !TextUtils.isEmpty(content)) {
            yieldRate.setCompoundDrawables(null, null, drawable, null);
            yieldRate.setCompoundDrawablePadding(10);
            yieldRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogResult dialogResult = new DialogResult();
                    dialogResult.setCode(3);
                    dialogResult.setContent(content);
                    EventBus.getDefault().post(dialogResult);
                }
            });
        } else {
            yieldRate.setCompoundDrawables(null, null, null, null);
            yieldRate.setOnClickListener(null);
        }
    }

    /**
     * Every content row uses the single view type 1.
     */
    @Override
    protected int getContentItemViewType(int position) {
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
}
