/*
 * Builds item_yyz rows for borrow list entries through BaseListAdapter's content-row hooks. The
 * item and empty hooks return null or do nothing. Each row shows title, rate, term, amount in 元
 * and status-dependent colours and progress. It also shows up to three labels and a tips banner on
 * the row whose 1-based position equals filterId. Row clicks pass through ClickGuard to the
 * registered OnItemClickListener.
 */
package com.mirito.activity.business.financial.yyz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.custom.widgets.RoundProgressBarWidthNumber;
import com.mirito.activity.entity.BorrowListEntity;
import com.mirito.androidlib.utils.ClickGuard;

public class BorrowListAdapter extends BaseListAdapter<BorrowListEntity.BorrowListItem, BaseViewHolder> {

    /**
     * A 1-based row number as a decimal string; empty means no row shows the tips banner.
     */
    private String filterId = "";
    private OnItemClickListener itemClickListener = null;

    public BorrowListAdapter(Context context) {
        super(context);
    }

    /**
     * 设置待打标的项目
     * @param filterId
     */
    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View content = inflater.inflate(R.layout.item_yyz, parent, false);
        return new BorrowListHolder(content);
    }

    @Override
    public BaseViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindEmptyViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        BorrowListEntity.BorrowListItem item = data.get(position);
        BorrowListHolder itemHolder = (BorrowListHolder) holder;
        // filterId "3" shows the banner on position 2, the third row. A non-empty filterId must
        // parse as an int, or parseInt throws.
        if (!TextUtils.isEmpty(filterId) && Integer.parseInt(filterId) == position + 1) {
            itemHolder.tipsLayout.setVisibility(View.VISIBLE);
        } else {
            itemHolder.tipsLayout.setVisibility(View.GONE);
        }
        itemHolder.titleText.setText(item.getBorrowTitle());
        itemHolder.annualRateText.setText(item.getAnnualRate());
        itemHolder.deadLineText.setText(item.getDeadLine());
        itemHolder.borrowAmountText.setText(item.getBorrowAmount() + "元");
        //动态显示服务期限相关标题
        itemHolder.yieldTypeText.setText(TextUtils.isEmpty(item.getYieldText()) ? "年化利率" : item.getYieldText());
        itemHolder.lockPeriodTypeText.setText(TextUtils.isEmpty(item.getLockperiodText()) ? "期限" : item.getLockperiodText());
        // Status "2" uses the standard colours, a progress value and a percent text. Every other
        // status greys all five text views and resets progress to 0.
        switch (item.getBorrowstatus()){
            case "2":
                itemHolder.titleText.setTextColor(context.getResources().getColor(R.color.color_standard_1));
                itemHolder.annualRateText.setTextColor(context.getResources().getColor(R.color.color_standard_5));
                itemHolder.borrowAmountText.setTextColor(context.getResources().getColor(R.color.color_standard_5));
                itemHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_standard_5));
                itemHolder.deadLineText.setTextColor(context.getResources().getColor(R.color.color_standard_1));
                if (!TextUtils.isEmpty(item.getSchedules())) {
                    // The cast truncates: "45.8" gives progress 45, while the text below shows
                    // "45.8%".
                    int percent = (int) Double.parseDouble(item.getSchedules());
                    itemHolder.progressBar.setProgress(percent);
                } else {
                    itemHolder.progressBar.setProgress(0);
                }
                itemHolder.statusText.setText(item.getSchedules() + "%");
                break;
            default:
                itemHolder.titleText.setTextColor(context.getResources().getColor(R.color.color_standard_4));
                itemHolder.annualRateText.setTextColor(context.getResources().getColor(R.color.color_standard_4));
                itemHolder.borrowAmountText.setTextColor(context.getResources().getColor(R.color.color_standard_4));
                itemHolder.statusText.setTextColor(context.getResources().getColor(R.color.color_standard_4));
                itemHolder.deadLineText.setTextColor(context.getResources().getColor(R.color.color_standard_4));
                itemHolder.progressBar.setProgress(0);
                // Outside status "2", schedules is shown as-is without a percent sign.
                itemHolder.statusText.setText(item.getSchedules());
                break;
        }
        //label处理
        if (item.getLabels() != null) {
            // Same three-slot scheme as elsewhere: every branch sets all three views for recycled
            // holders, and more than three labels show the first three.
            switch (item.getLabels().size()) {
                case 0:
                    itemHolder.labelText1.setVisibility(View.GONE);
                    itemHolder.labelText2.setVisibility(View.GONE);
                    itemHolder.labelText3.setVisibility(View.GONE);
                    break;
                case 1:
                    itemHolder.labelText1.setText(item.getLabels().get(0));
                    itemHolder.labelText1.setVisibility(View.VISIBLE);
                    itemHolder.labelText2.setVisibility(View.GONE);
                    itemHolder.labelText3.setVisibility(View.GONE);
                    break;
                case 2:
                    itemHolder.labelText1.setText(item.getLabels().get(0));
                    itemHolder.labelText2.setText(item.getLabels().get(1));
                    itemHolder.labelText1.setVisibility(View.VISIBLE);
                    itemHolder.labelText2.setVisibility(View.VISIBLE);
                    itemHolder.labelText3.setVisibility(View.GONE);
                    break;
                case 3:
                default:
                    itemHolder.labelText1.setText(item.getLabels().get(0));
                    itemHolder.labelText2.setText(item.getLabels().get(1));
                    itemHolder.labelText3.setText(item.getLabels().get(2));
                    itemHolder.labelText1.setVisibility(View.VISIBLE);
                    itemHolder.labelText2.setVisibility(View.VISIBLE);
                    itemHolder.labelText3.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            itemHolder.labelText1.setVisibility(View.GONE);
            itemHolder.labelText2.setVisibility(View.GONE);
            itemHolder.labelText3.setVisibility(View.GONE);
        }
    }
    /**
     * The whole row is the click target; the listener is set once in the constructor.
     */
    class BorrowListHolder extends BaseViewHolder implements View.OnClickListener{
        RelativeLayout tipsLayout = findView(R.id.rl_tips);
        TextView labelText1 = findView(R.id.tv_labels1);
        TextView labelText2 = findView(R.id.tv_labels2);
        TextView labelText3 = findView(R.id.tv_labels3);
        TextView titleText = findView(R.id.tv_borrowTitle);
        TextView borrowAmountText = findView(R.id.tv_borrowAmount);
        TextView annualRateText = findView(R.id.tv_annualRate);
        TextView deadLineText = findView(R.id.tv_deadLine);
        TextView statusText = findView(R.id.tv_status);
        RoundProgressBarWidthNumber progressBar = findView(R.id.progressBar1);
        TextView yieldTypeText = findView(R.id.tv_yieldText);
        TextView lockPeriodTypeText = findView(R.id.tv_lockperiodText);

        public BorrowListHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks that ClickGuard reports as too fast are dropped.
            if (ClickGuard.getInstance().isFastClick()) {
                return;
            }
            if (itemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // laid out or removed.
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    @Override
    protected int getContentItemViewType(int position) {
        return 1;
    }

    /**
     * Passing null removes the listener, and clicks then do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }
}
