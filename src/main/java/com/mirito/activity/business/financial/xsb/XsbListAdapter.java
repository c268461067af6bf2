/*
 * Shows a grouped list in which each group is a title row followed by one content row per entry in
 * that group's list. A content row gets a red-packet icon, a raise tag, up to three labels, yield
 * and period text, and help icons that post an EventBus DialogResult when clicked. Items with
 * status "-1" and a countdown value get a per-row CountDownTimer. setData records the load time,
 * and computeRemainingTime subtracts the time elapsed since then from the server countdown. Every
 * started timer is also stored in a map, so cancelAllTimers can cancel them and empty the map.
 */
package com.mirito.activity.business.financial.xsb;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.entity.DialogResult;
import com.mirito.activity.entity.XsbListResult;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XsbListAdapter extends GroupRecyclerAdapter<XsbListResult, BaseViewHolder, BaseViewHolder> {
    /**
     * Wall-clock millis taken in setData and read by computeRemainingTime. It stays 0 until
     * setData runs.
     */
    private long lastUpdateTime = 0;
    LayoutInflater inflater;
    Context context;
    /**
     * Keyed by the row's countText view, so rebinding the same holder overwrites its entry instead
     * of adding a second one. Only cancelAllTimers reads it.
     */
    HashMap<TextView, ContentCountDownTimer> countDownTimers = new HashMap<>();
    public XsbListAdapter(List<XsbListResult> data, Context context) {
        super(data);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected BaseViewHolder createGroupViewHolder(ViewGroup parent) {
        return new TitleHolder(inflater.inflate(R.layout.item_xsb_title, parent, false));
    }

    @Override
    protected BaseViewHolder createChildViewHolder(ViewGroup parent) {
        return new ContentHolder(inflater.inflate(R.layout.item_xsb_content, parent, false));
    }

    @Override
    protected void bindGroupViewHolder(BaseViewHolder holder, int groupIndex) {
        TitleHolder titleHolder = ((TitleHolder) holder);
        titleHolder.titleView.setText(getGroup(groupIndex).getProjectTitle());
    }

    @Override
    protected void bindChildViewHolder(BaseViewHolder holder, int groupIndex, int childIndex) {
        ContentHolder contentHolder = ((ContentHolder) holder);
        // Children are addressed by group index, then index into that group's own list.
        // getChildCount supplies the matching size.
        final XsbListResult.ListBean item = getGroup(groupIndex).getList().get(childIndex);
        //是否参与红包
        if ("1".equals(item.getHbStatus())) {
            contentHolder.hbIcon.setVisibility(View.VISIBLE);
        } else {
            contentHolder.hbIcon.setVisibility(View.GONE);
        }
        //是否加息
        if ("1".equals(item.getJxStatus())) {
            contentHolder.jiaxiText.setVisibility(View.VISIBLE);
            contentHolder.jiaxiText.setText(item.getActivityTag());
        } else {
            contentHolder.jiaxiText.setVisibility(View.GONE);
        }
        //label处理
        if (item.getLabels() != null) {
            // Every branch sets all three label views, because a recycled holder may still show
            // labels from another item. Lists longer than three fall into the default branch and
            // show only the first three.
            switch (item.getLabels().size()) {
                case 0:
                    contentHolder.labelView1.setVisibility(View.GONE);
                    contentHolder.labelView2.setVisibility(View.GONE);
                    contentHolder.labelView3.setVisibility(View.GONE);
                    break;
                case 1:
                    contentHolder.labelView1.setText(item.getLabels().get(0));
                    contentHolder.labelView1.setVisibility(View.VISIBLE);
                    contentHolder.labelView2.setVisibility(View.GONE);
                    contentHolder.labelView3.setVisibility(View.GONE);
                    break;
                case 2:
                    contentHolder.labelView1.setText(item.getLabels().get(0));
                    contentHolder.labelView2.setText(item.getLabels().get(1));
                    contentHolder.labelView1.setVisibility(View.VISIBLE);
                    contentHolder.labelView2.setVisibility(View.VISIBLE);
                    contentHolder.labelView3.setVisibility(View.GONE);
                    break;
                case 3:
                default:
                    contentHolder.labelView1.setText(item.getLabels().get(0));
                    contentHolder.labelView2.setText(item.getLabels().get(1));
                    contentHolder.labelView3.setText(item.getLabels().get(2));
                    contentHolder.labelView1.setVisibility(View.VISIBLE);
                    contentHolder.labelView2.setVisibility(View.VISIBLE);
                    contentHolder.labelView3.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            contentHolder.labelView1.setVisibility(View.GONE);
            contentHolder.labelView2.setVisibility(View.GONE);
            contentHolder.labelView3.setVisibility(View.GONE);
        }
        contentHolder.jxYieldText.setText(item.getJxYield());
        contentHolder.titleText.setText(item.getTitle());
        contentHolder.yieldText.setText(item.getYield());
        contentHolder.lockPeriodText.setText(item.getLockPeriod());
        contentHolder.commitButton.setText(item.getStatusBtnText());
        //动态设置加息后收益率相关属性
        contentHolder.yieldTitleText.setText(TextUtils.isEmpty(item.getYieldText()) ? "参考年回报率" : item.getYieldText());
        contentHolder.lockPeriodTitleText.setText(TextUtils.isEmpty(item.getLockPeriodTitle()) ? "服务期限" : item.getLockPeriodTitle());
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size first. The same instance is passed to both title views.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_help);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置可绘制的矩形区域
        // The yield help icon appears whenever incomeDesc is non-empty. The period icon also needs
        // isShowQuestionMark to read "1"; String.valueOf turns null into "null", which hides it.
        setupTextDrawable(contentHolder.yieldTitleText, drawable, item.getIncomeDesc(), true);
        setupTextDrawable(contentHolder.lockPeriodTitleText, drawable, item.getCopywriting(), String.valueOf(item.getIsShowQuestionMark()).equals("1") ? true : false);
        // A recycled holder can still own a running timer from its previous item. Cancelling it
        // keeps that timer from writing into this row.
        if (contentHolder.countDownTimer != null) {
            contentHolder.countDownTimer.cancel();
        }
        // "2" gets the yellow active button. "-1" gets the unclickable button plus an optional
        // countdown. Any other status gets the unclickable button with no countdown.
        switch (item.getStatus()) {
            case "2":
                contentHolder.commitButton.setBackgroundResource(R.drawable.btn_yellow_selector);
                contentHolder.commitButton.setVisibility(View.VISIBLE);
                contentHolder.countText.setVisibility(View.GONE);
                break;
            case "-1":
                contentHolder.commitButton.setBackgroundResource(R.drawable.btn_unclickable_selector);
                contentHolder.commitButton.setVisibility(View.VISIBLE);
                contentHolder.countText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getCountDown())) {
                    // For example, a countDown of "600000" read 30000 ms after setData leaves
                    // 570000 ms for the timer.
                    long countDownTime = computeRemainingTime(Long.valueOf(item.getCountDown()));
                    if (contentHolder.countDownTimer != null) {
                        contentHolder.countDownTimer.cancel();
                    }
                    // Ticks once per second, and onTick rewrites countText on each tick.
                    contentHolder.countDownTimer = new ContentCountDownTimer(countDownTime, 1000, contentHolder);
                    contentHolder.countDownTimer.start();
                    countDownTimers.put(contentHolder.countText, contentHolder.countDownTimer);
                    // This shows the countdown at bind time rather than waiting for the first
                    // tick. For 240000 ms it shows at once; for 570000 ms the button stays until
                    // onTick reaches 300 s. A remaining time of zero or less keeps the button, and
                    // the timer finishes straight away into onFinish's state.
                    if (countDownTime <= 5 * 60 * 1000 && countDownTime > 0) {//剩余五分钟内显示倒计时
                        contentHolder.commitButton.setVisibility(View.GONE);
                        contentHolder.countText.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                contentHolder.commitButton.setBackgroundResource(R.drawable.btn_unclickable_selector);
                contentHolder.commitButton.setVisibility(View.VISIBLE);
                contentHolder.countText.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected int getChildCount(XsbListResult group) {
        return group.getList().size();
    }

    public void cancelAllTimers() {
        // Cancels each timer stored in the map, then clears it. Holders keep their own timer
        // field, and bindChildViewHolder cancels that again before reuse.
        for (Map.Entry<TextView, ContentCountDownTimer> entry : countDownTimers.entrySet()) {
            entry.getValue().cancel();
        }
        countDownTimers.clear();
    }

    public long computeRemainingTime(long countDownTime) {
        //扣除数据加载后已经过去的时间
        long timeGaps = System.currentTimeMillis() - lastUpdateTime;
        return countDownTime - timeGaps;
    }

    /**
     * 重写列表项绑定数据方法，增加记录时间功能
     * @param list
     */
    @Override
    public void setData(List<XsbListResult> list) {
        // Stamped before super.setData, so any binding that the refresh triggers already measures
        // from the new load.
        lastUpdateTime = System.currentTimeMillis();
        super.setData(list);
    }

    /**
     * Views are looked up by field initializers when the holder is built. countDownTimer is the
     * timer currently writing into this row, or null.
     */
    class ContentHolder extends BaseViewHolder {
        ImageView hbIcon = findView(R.id.iv_hb);
        TextView labelView1 = findView(R.id.tv_labels1);
        TextView labelView2 = findView(R.id.tv_labels2);
        TextView labelView3 = findView(R.id.tv_labels3);
        TextView jiaxiText = findView(R.id.tv_jiaxi);
        TextView titleText = findView(R.id.tv_title);
        TextView yieldText = findView(R.id.tv_yield);
        TextView jxYieldText = findView(R.id.tv_jxyield);
        TextView lockPeriodText = findView(R.id.tv_qx);
        TextView countText = findView(R.id.tv_count);
        TextView commitButton = findView(R.id.tv_commit);
        TextView yieldTitleText = findView(R.id.tv_yieldText);
        TextView lockPeriodTitleText = findView(R.id.tv_lockperiodText);
        ContentCountDownTimer countDownTimer;

        ContentHolder(View itemView) {
            super(itemView);
        }
    }

    class TitleHolder extends BaseViewHolder {
        /**
         * bindTitle sets the same text that bindGroupViewHolder sets directly on this view.
         */
        TextView titleView = findView(R.id.title);

        TitleHolder(View itemView) {
            super(itemView);
        }

        void bindTitle(XsbListResult group) {
            titleView.setText(group.getProjectTitle());
        }
    }

    /**
     * Each timer writes only into the holder it was created with.
     */
    class ContentCountDownTimer extends CountDownTimer {
        ContentHolder holder;
        public ContentCountDownTimer(long millisInFuture, long countDownInterval, ContentHolder holder) {
            super(millisInFuture, countDownInterval);
            this.holder = holder;
        }

        @Override
        public void onFinish() {
            // On finish the row switches to the same yellow button state that status "2" gets at
            // bind time.
            holder.commitButton.setText("授权出借");
            holder.countText.setVisibility(View.GONE);
            holder.commitButton.setVisibility(View.VISIBLE);
            holder.commitButton.setBackgroundResource(R.drawable.btn_yellow_selector);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The time is split into whole hours, minutes within the hour and seconds within the
            // minute. For example, 185000 ms gives 0 h, 3 min and 5 s, and the text "03:05后开抢";
            // only minutes and seconds go into the text.
            long seconds = millisUntilFinished / 1000;
            long hours = millisUntilFinished / (1000 * 60 * 60);
            long minutes = (millisUntilFinished - hours * 60 * 60 * 1000) / (1000 * 60);
            String second = (millisUntilFinished - hours * 60 * 60 * 1000 - minutes * 60 * 1000) / 1000 + "";
            // From 300 whole seconds left onwards, the countdown text replaces the
            // button.
            if (seconds <= 5 * 60) {
                holder.commitButton.setVisibility(View.GONE);
                holder.countText.setVisibility(View.VISIBLE);
            }
            String hour = hours < 10 ? "0" + hours : hours + "";
            String minute = minutes < 10 ? "0" + minutes : minutes + "";
            // Seconds below 10 are zero-padded, matching the minute padding above.
            second = Long.valueOf(second) < 10 ? "0" + second : second;
            holder.countText.setText(minute + ":" + second + "后开抢");
        }
    }
    /**
     * When enabled and content is non-empty, the icon goes at the right with 10 px padding, and a
     * click posts a DialogResult with code 2 carrying content. Otherwise the icon and the listener
     * are both removed, so a recycled view keeps neither.
     */
    private void setupTextDrawable(TextView textView, Drawable drawable, String content, boolean isVisibility){
        if (isVisibility && !TextUtils.isEmpty(content)) {
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setCompoundDrawablePadding(10);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogResult event = new DialogResult();
                    event.setCode(2);
                    event.setContent(content);
                    EventBus.getDefault().post(event);
                }
            });

        } else {
            textView.setCompoundDrawables(null, null, null, null);
            textView.setOnClickListener(null);
        }

    }
}
