/*
 * Binds debt items into rows of the item_zqxm layout and reports row clicks to an optional
 * listener. A selected position set from outside marks one row by showing its tips layout. Each
 * item's debt status picks the text colors and decides whether the rate tip is shown, and up to
 * three labels are displayed. Each holder is its own row's click listener: it drops rapid repeat
 * clicks through ClickGuard and passes the adapter position on. Because holders are reused, every
 * branch in bindContentViewHolder sets both the visible and the hidden state, so nothing carries
 * over from the item a holder showed before.
 */
package com.mirito.activity.business.financial.zqxm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.entity.FindDebtListEntity;
import com.mirito.androidlib.utils.ClickGuard;

public class DebtListAdapter extends BaseListAdapter<FindDebtListEntity.FindDebtListItem, BaseViewHolder> {
    /**
     * Stored as text and compared with position+1 during binding, so it counts from 1. An empty
     * value marks no row.
     */
    private String selectedPosition = "";
    /**
     * It stays null until setOnDebtItemClickListener is called; clicks made while it is null are
     * dropped.
     */
    private OnDebtItemClickListener listener = null;

    public DebtListAdapter(Context activity) {
        super(activity);
    }

    /**
     * Only stores the value; rows already bound change only when they are bound again.
     */
    public void setSelectedPosition(String selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    protected int getContentItemViewType(int position) {
        return 1;
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_zqxm, parent, false);
        return new DebtListHolder(itemView);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        FindDebtListEntity.FindDebtListItem findDebtListItem = data.get(position);
        DebtListHolder debtListHolder = (DebtListHolder) holder;

        // Example: with selectedPosition "3", the row at position 2, the third item, shows its
        // tips layout. parseInt throws if the value is not a number.
        if(!TextUtils.isEmpty(selectedPosition) && Integer.parseInt(selectedPosition) == position+1){
            debtListHolder.tipsLayout.setVisibility(View.VISIBLE);
        }else{
            debtListHolder.tipsLayout.setVisibility(View.GONE);
        }

        // Status "2" gets colors 1 and 5 and shows the rate tip. Every other status, null
        // included, sets all five texts to color 4 and hides the tip.
        if("2".equals(findDebtListItem.getDebtstatus())) {
            debtListHolder.annualRateTipText.setVisibility(View.VISIBLE);
            debtListHolder.borrowTitleText.setTextColor(context.getResources().getColor(R.color.color_standard_1));
            debtListHolder.annualRateText.setTextColor(context.getResources().getColor(R.color.color_standard_5));
            debtListHolder.auctionHighPriceText.setTextColor(context.getResources().getColor(R.color.color_standard_5));
            debtListHolder.debtLimitDescText.setTextColor(context.getResources().getColor(R.color.color_standard_1));
            debtListHolder.auctionModeText.setTextColor(context.getResources().getColor(R.color.color_standard_1));
        }else {
            debtListHolder.annualRateTipText.setVisibility(View.GONE);
            debtListHolder.borrowTitleText.setTextColor(context.getResources().getColor(R.color.color_standard_4));
            debtListHolder.annualRateText.setTextColor(context.getResources().getColor(R.color.color_standard_4));
            debtListHolder.auctionHighPriceText.setTextColor(context.getResources().getColor(R.color.color_standard_4));
            debtListHolder.debtLimitDescText.setTextColor(context.getResources().getColor(R.color.color_standard_4));
            debtListHolder.auctionModeText.setTextColor(context.getResources().getColor(R.color.color_standard_4));
        }

        // Every label count, and a null label list, sets the visibility of all three label views,
        // so labels from a previously bound item do not stay visible.
        if(findDebtListItem.getLabels() != null) {
            // Example: with five labels, the default branch shows the first three and the rest are
            // not shown.
            switch (findDebtListItem.getLabels().size()) {
                case 0:
                    debtListHolder.labels1Text.setVisibility(View.GONE);
                    debtListHolder.labels2Text.setVisibility(View.GONE);
                    debtListHolder.labels3Text.setVisibility(View.GONE);
                    break;
                case 1:
                    debtListHolder.labels1Text.setText(findDebtListItem.getLabels().get(0));
                    debtListHolder.labels1Text.setVisibility(View.VISIBLE);
                    debtListHolder.labels2Text.setVisibility(View.GONE);
                    debtListHolder.labels3Text.setVisibility(View.GONE);
                    break;
                case 2:
                    debtListHolder.labels1Text.setText(findDebtListItem.getLabels().get(0));
                    debtListHolder.labels2Text.setText(findDebtListItem.getLabels().get(1));
                    debtListHolder.labels1Text.setVisibility(View.VISIBLE);
                    debtListHolder.labels2Text.setVisibility(View.VISIBLE);
                    debtListHolder.labels3Text.setVisibility(View.GONE);
                    break;
                // Reached for three or more labels; only indexes 0 to 2 are read.
                default:
                    debtListHolder.labels1Text.setText(findDebtListItem.getLabels().get(0));
                    debtListHolder.labels2Text.setText(findDebtListItem.getLabels().get(1));
                    debtListHolder.labels3Text.setText(findDebtListItem.getLabels().get(2));
                    debtListHolder.labels1Text.setVisibility(View.VISIBLE);
                    debtListHolder.labels2Text.setVisibility(View.VISIBLE);
                    debtListHolder.labels3Text.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            debtListHolder.labels1Text.setVisibility(View.GONE);
            debtListHolder.labels2Text.setVisibility(View.GONE);
            debtListHolder.labels3Text.setVisibility(View.GONE);
        }

        // These texts are written on every bind, whatever the status.
        debtListHolder.borrowTitleText.setText(findDebtListItem.getBorrowtitle());

        debtListHolder.annualRateText.setText(findDebtListItem.getAnnualrate());
        debtListHolder.auctionHighPriceText.setText(findDebtListItem.getAuctionhighprice());

        debtListHolder.debtLimitDescText.setText(findDebtListItem.getDebtlimitDesc());

        debtListHolder.auctionModeText.setText(findDebtListItem.getAuctionmode());
    }

    @Override
    public BaseViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindEmptyViewHolder(BaseViewHolder holder, int position) {

    }

    /**
     * 设置listener
     */
    public void setOnDebtItemClickListener(OnDebtItemClickListener listener){
        this.listener = listener;
    }
    /**
     * Receives the clicked row view and the holder's adapter position.
     */
    public interface OnDebtItemClickListener{
        void onItemClick(View view, int position);
    }
    class DebtListHolder extends BaseViewHolder implements View.OnClickListener {

        /**
         * Shown only on the row that matches selectedPosition.
         */
        RelativeLayout tipsLayout;

        TextView labels1Text;
        TextView labels2Text;
        TextView labels3Text;

        TextView borrowTitleText;

        TextView annualRateText;
        TextView annualRateTipText;
        TextView auctionHighPriceText;

        TextView debtLimitDescText;
        TextView auctionModeText;

        public DebtListHolder(View itemView) {
            super(itemView);
            tipsLayout= (RelativeLayout) findView(R.id.rl_tips);
            labels1Text= (TextView) findView(R.id.tv_labels1);
            labels2Text=(TextView) findView(R.id.tv_labels2);
            labels3Text=(TextView) findView(R.id.tv_labels3);
            borrowTitleText=(TextView) findView(R.id.tv_borrowtitle);
            annualRateText=(TextView) findView(R.id.tv_annualrate);
            annualRateTipText= (TextView) findView(R.id.tv_annualrate_tip);
            auctionHighPriceText=(TextView) findView(R.id.tv_auctionhighprice);
            debtLimitDescText=(TextView) findView(R.id.tv_debtlimitDesc);
            auctionModeText=(TextView) findView(R.id.tv_auctionmode);
            // Because the holder reads the adapter's listener field at click time, a listener set
            // after rows exist still receives their clicks.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // 短时间内重复点击时不处理
            if (ClickGuard.getInstance().isFastClick()) {
                return;
            }
            if(listener != null){
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout change is
                // pending, and that value is passed on as it is.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
