/*
 * Shows lending plan rows and counts each locked plan down to its opening. Binding sets the texts,
 * the hb and activity tags and up to three labels. It attaches help icons whose taps post a
 * DialogResult to the default EventBus, then picks the button style from the status. For status
 * "-1" with a countdown, a CountDownButtonTimer is started from the countdown minus the time
 * elapsed since replaceData stamped lastUpdateTime. Its ticks reveal a minutes:seconds label in
 * the final five minutes, and its finish restores a yellow button. countDownTimers tracks the
 * timers so that cancelAllTimers can stop them before the list goes away.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanListAdapterAlt extends BaseListAdapter<PlanListEntity.PlanListItem, BaseViewHolder> {
    /**
     * Stays null until setOnItemClickListener is called, and row clicks do nothing in the
     * meantime.
     */
    private OnItemClickListener onItemClickListener = null;
    /**
     * Keyed by each holder's countdown view, so a row has at most one entry. A rebind removes the
     * entry when it cancels a timer, and a new start puts it back.
     */
    HashMap<TextView, CountDownButtonTimer> countDownTimers = new HashMap<>();
    /**
     * Set by replaceData. While it is still zero, getRemainingTime subtracts the full current
     * epoch time, so any countdown comes out negative and finishes immediately.
     */
    private long lastUpdateTime = 0;
    public PlanListAdapterAlt(Context ctx) {
        super(ctx);
    }

    /**
     * Stops every tracked timer and clears the map; without this, timers keep updating row views
     * until they run out.
     */
    public void cancelAllTimers() {
        for (Map.Entry<TextView, CountDownButtonTimer> kvp : countDownTimers.entrySet()) {
            kvp.getValue().cancel();
        }
        countDownTimers.clear();
    }

    @Override
    protected int getContentItemViewType(int position) {
        return 1;
    }


    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout parameters; attachToRoot false lets the list add
        // the row itself.
        View view = inflater.inflate(R.layout.item_newdtb, parent, false);
        return new PlanViewHolder(view);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        PlanListEntity.PlanListItem itemData = data.get(position);
        PlanViewHolder viewHolder = (PlanViewHolder) holder;
        // Both branches set visibility, since a reused holder still shows whatever the last item
        // left.
        if ("1".equals(itemData.getHbStatus())) {
            viewHolder.hbIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.hbIcon.setVisibility(View.GONE);
        }

        if ("1".equals(itemData.getJxStatus())) {
            viewHolder.activityTag.setVisibility(View.VISIBLE);
            // Text is written only when the tag is visible; a hidden tag may keep old text that
            // nobody sees.
            viewHolder.activityTag.setText(itemData.getActivityTag());
        } else {
            viewHolder.activityTag.setVisibility(View.GONE);
        }

        // Sizes above three show the first three labels; a null list hides all label views.
        if(itemData.getLabels() != null) {
            switch (itemData.getLabels().size()) {
                case 0:
                    viewHolder.label1.setVisibility(View.GONE);
                    viewHolder.label2.setVisibility(View.GONE);
                    viewHolder.label3.setVisibility(View.GONE);
                    break;
                case 1:
                    viewHolder.label1.setText(itemData.getLabels().get(0));
                    viewHolder.label1.setVisibility(View.VISIBLE);
                    viewHolder.label2.setVisibility(View.GONE);
                    viewHolder.label3.setVisibility(View.GONE);
                    break;
                case 2:
                    viewHolder.label1.setText(itemData.getLabels().get(0));
                    viewHolder.label2.setText(itemData.getLabels().get(1));
                    viewHolder.label1.setVisibility(View.VISIBLE);
                    viewHolder.label2.setVisibility(View.VISIBLE);
                    viewHolder.label3.setVisibility(View.GONE);
                    break;
                default:
                    // Size 3 and any larger size land here, so index 2 is always valid.
                    viewHolder.label1.setText(itemData.getLabels().get(0));
                    viewHolder.label2.setText(itemData.getLabels().get(1));
                    viewHolder.label3.setText(itemData.getLabels().get(2));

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

        viewHolder.jxYield.setText(itemData.getJxYield());
        viewHolder.title.setText(itemData.getTitle());
        viewHolder.yieldView.setText(itemData.getYield());
        viewHolder.lockPeriod.setText(itemData.getLockPeriod());
        viewHolder.commitButton.setText(itemData.getStatusBtnText());
        // A null or empty caption falls back to the built-in default text.
        viewHolder.yieldText.setText(TextUtils.isEmpty(itemData.getYieldText())?"参考年回报率":itemData.getYieldText());
        viewHolder.lockPeriodText.setText(TextUtils.isEmpty(itemData.getLockPeriodText())?"服务期限":itemData.getLockPeriodText());

        // One drawable per bind serves both captions. Bounds are set from its minimum size because
        // setCompoundDrawables uses the bounds already on the drawable.
        final Drawable helpIconDrawable = ContextCompat.getDrawable(context, R.drawable.icon_help);
        helpIconDrawable.setBounds(0, 0, helpIconDrawable.getMinimumWidth(), helpIconDrawable.getMinimumHeight());

        setupHelpIcon(viewHolder.yieldText, helpIconDrawable, itemData.getIncomeDesc(), true);
        // Yield help needs only a non-empty income description. Lock period help also needs the
        // flag to read "1"; String.valueOf maps a null flag to "null", so no exception is thrown.
        setupHelpIcon(viewHolder.lockPeriodText, helpIconDrawable, itemData.getCopywriting(), String.valueOf(itemData.getIsShowQuestionMark()).equals("1"));

        // A recycled holder may still run its previous item's timer; stop it before rebinding.
        if (viewHolder.countDownTimer != null) {
            viewHolder.countDownTimer.cancel();
            viewHolder.countDownTimer = null;
            // Dropping the entry keeps the map from listing a timer that was cancelled here.
            countDownTimers.remove(viewHolder.countView);
        }

        // A null status throws NullPointerException. "-1" is the locked state that may count down,
        // "2" is the yellow button, and anything else is the unclickable style.
        switch (itemData.getStatus()){
            case "-1":
                viewHolder.commitButton.setBackgroundResource(R.drawable.btn_unclickable_selector);
                viewHolder.commitButton.setVisibility(View.VISIBLE);
                viewHolder.countView.setVisibility(View.GONE);
                //获取剩余时间
                if(!TextUtils.isEmpty(itemData.getCountDown())) {
                    // Long.valueOf throws NumberFormatException on non-numeric text. A remainder
                    // of zero or less makes start() call onFinish right away, which shows the
                    // yellow button.
                    long countDownMilliseconds = getRemainingTime(Long.valueOf(itemData.getCountDown()));

                    if (viewHolder.countDownTimer != null) {
                        viewHolder.countDownTimer.cancel();
                    }

                    // Ticks once a second. The timer writes straight into this holder, so the
                    // earlier cancel of the holder's previous timer must run first.
                    viewHolder.countDownTimer = new CountDownButtonTimer(countDownMilliseconds, 1000, viewHolder);
                    viewHolder.countDownTimer.start();

                    // Tracked so that cancelAllTimers can reach it.
                    countDownTimers.put(viewHolder.countView, viewHolder.countDownTimer);

                    // Rows already within 0 < ms ≤ 300000 switch now, before their first tick.
                    if(countDownMilliseconds <= 5*60*1000 && countDownMilliseconds > 0) {
                        viewHolder.commitButton.setVisibility(View.GONE);
                        viewHolder.countView.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case "2":
                // Status "2" shows a yellow button with no countdown and starts no timer.
                viewHolder.commitButton.setBackgroundResource(R.drawable.btn_yellow_selector);
                viewHolder.commitButton.setVisibility(View.VISIBLE);
                viewHolder.countView.setVisibility(View.GONE);
                break;
            default:
                // The countdown is hidden here too, because a reused holder may still show one
                // from an earlier item.
                viewHolder.commitButton.setBackgroundResource(R.drawable.btn_unclickable_selector);
                viewHolder.commitButton.setVisibility(View.VISIBLE);
                viewHolder.countView.setVisibility(View.GONE);
                break;
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        onItemClickListener = itemClickListener;
    }

    /**
     * 记录数据更新时间，用于计算倒计时的剩余时间
     */
    @Override
    public boolean replaceData(List<PlanListEntity.PlanListItem> items) {
        // Recorded before the base takes the new list, so later binds subtract the time elapsed
        // since this replacement.
        lastUpdateTime = System.currentTimeMillis();
        return super.replaceData(items);
    }

    /**
     * Runs the countdown for one holder. onTick redraws the remaining time every second, and
     * onFinish switches to the active button. It keeps writing to its holder even if that holder
     * shows another item, so binding cancels it first.
     */
    class CountDownButtonTimer extends CountDownTimer {
        private PlanViewHolder holder;
        public CountDownButtonTimer(long millisInFuture, long countDownInterval, PlanViewHolder viewHolder) {
            super(millisInFuture, countDownInterval);
            holder = viewHolder;
        }

        @Override
        public void onFinish() {
            // On finish the button takes the fixed caption and the yellow style, and the countdown
            // hides.
            holder.commitButton.setText("授权出借");
            holder.countView.setVisibility(View.GONE);
            holder.commitButton.setVisibility(View.VISIBLE);
            holder.commitButton.setBackgroundResource(R.drawable.btn_yellow_selector);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //计算时间
            final long totalSeconds = millisUntilFinished / 1000;

            long hours = millisUntilFinished / (60 * 60 * 1000);
            millisUntilFinished = millisUntilFinished - hours * 60 * 60 * 1000;

            long minutes = millisUntilFinished / (60 * 1000);
            millisUntilFinished = millisUntilFinished - minutes * 60 * 1000;

            long seconds = millisUntilFinished / 1000;


            // Integer division makes this true for any tick under 301000 ms, so a late tick that
            // skips 300 seconds still switches.
            if(totalSeconds <= 5*60) {
                //到点了!
                holder.commitButton.setVisibility(View.GONE);
                holder.countView.setVisibility(View.VISIBLE);
            }

            String timerHours = hours<10? "0"+String.valueOf(hours):String.valueOf(hours);
            // Pads to two digits, so 7 becomes "07" and 45 stays "45".
            String timerMinutes = minutes<10? "0"+String.valueOf(minutes):String.valueOf(minutes);
            String timerSeconds = seconds<10? "0"+String.valueOf(seconds):String.valueOf(seconds);

            // Only minutes and seconds are shown. The view is visible only in the last five
            // minutes, where hours is 0.
            holder.countView
                    .setText(
                            timerMinutes+":"+timerSeconds+"后开抢"
                    )
            ;
        }
    }

    /**
     * Subtracts the time since the last replaceData from the given remainder. For example, 600000
     * ms with 120000 ms elapsed gives 480000 ms.
     */
    public  long getRemainingTime(long originalRemainingTime) {
        return originalRemainingTime - (System.currentTimeMillis() - lastUpdateTime);
    }

    /**
     * Holds one row's views plus the timer now running for it; the whole row is registered as the
     * click target.
     */
    class PlanViewHolder extends BaseViewHolder implements View.OnClickListener {
        /**
         * Null when no countdown is active; replaced whenever a "-1" item with a countdown is
         * bound.
         */
        CountDownButtonTimer countDownTimer;
        ImageView hbIcon = (ImageView) findView(R.id.iv_hb);
        TextView label1 = (TextView) findView(R.id.tv_labels1);
        TextView label2 = (TextView) findView(R.id.tv_labels2);
        TextView label3 = (TextView) findView(R.id.tv_labels3);
        TextView activityTag = (TextView) findView(R.id.tv_jiaxi);
        TextView title = (TextView) findView(R.id.tv_title);
        TextView yieldView = (TextView) findView(R.id.tv_yield);
        TextView jxYield = (TextView) findView(R.id.tv_jxyield);
        TextView lockPeriod = (TextView) findView(R.id.tv_qx);
        TextView countView = (TextView) findView(R.id.tv_count);
        TextView commitButton = (TextView) findView(R.id.tv_commit);
        TextView yieldText = (TextView) findView(R.id.tv_yieldText);
        TextView lockPeriodText = (TextView) findView(R.id.tv_lockperiodText);

        public PlanViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            //快速点击拦截
            if(ClickGuard.getInstance().isFastClick()) {
                return;
            }

            if (onItemClickListener != null) {
                // The position comes from the holder at click time, not from the bind.
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * When shown with a non-empty description, adds the help icon at the right of the caption, and
     * a tap posts a DialogResult with code 2 carrying the text. Otherwise it removes both icon and
     * listener, so a reused caption cannot post a previous item's text.
     */
    private void setupHelpIcon(TextView view, Drawable drawable, final String desc, boolean isShow) {
        if(isShow && !TextUtils.isEmpty(desc)) {
            view.setCompoundDrawables(null, null, drawable, null);
            // Sets a 10-pixel gap between the text and the icon.
            view.setCompoundDrawablePadding(10);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogResult dr = new DialogResult();
                    dr.setCode(2);
                    // desc is final and captured by the listener, so each tap posts the text bound
                    // with it.
                    dr.setContent(desc);
                    org.greenrobot.eventbus.EventBus.getDefault().post(dr);
                }
            });
        } else {
            view.setCompoundDrawables(null,null, null,null);
            view.setOnClickListener(null);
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
     * Called with the clicked row view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
