/*
 * Lists cash-back red packets so the user can pick one to apply to a loan amount given at
 * construction. Rows before selectedPosition are drawn red and the rest gray. The checked row is
 * the one whose index equals the static Constants.STATE_FIRST, which outlives this adapter.
 * Tapping an unchecked row checks it and then either rejects it with a toast, when the amount is
 * empty or below the packet's minimum, or records it in STATE_FIRST, clears STATE_SECOND and
 * STATE_THIRD, and finishes the activity with result code 1 and the packet's details.
 */
package com.mirito.activity.business.financial.dtb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.custom.widgets.OperationDialogFragment;
import com.mirito.activity.entity.CouponListEntity;
import com.mirito.androidlib.utils.Constants;

public class RedPacketAdapter extends BaseListAdapter<CouponListEntity.RedPacketListItem, BaseViewHolder> {

    /**
     * Count of leading rows drawn in the usable style: positions 0 to selectedPosition-1 get red.
     * It defaults to 0, which grays every row.
     */
    private int selectedPosition;

    private OperationDialogFragment dialog;

    /**
     * Supplies resources, toasts, the result intent and the fragment manager; the adapter finishes
     * it once a packet is chosen.
     */
    private BaseAppActivity activity;

    /**
     * Loan amount as text; an empty string makes every packet fail the check.
     */
    private String loanAmount = "";

    public RedPacketAdapter(Context context, BaseAppActivity activity,String loanAmount) {
        super(context);
        this.activity = activity;
        this.loanAmount = loanAmount;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;

    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_redpacket, parent, false);
        return new RedPacketViewHolder(view);
    }

    @Override
    public void bindContentViewHolder(final BaseViewHolder holder, final int position) {
        final CouponListEntity.RedPacketListItem item = data.get(position);
        final RedPacketViewHolder viewHolder = (RedPacketViewHolder) holder;

        // position > selectedPosition-1 means position >= selectedPosition. Example: with
        // selectedPosition 2, rows 0 and 1 are red and row 2 onward gray. Both branches set every
        // color, so reused holders keep no style from another row.
        if(position > selectedPosition-1){
            viewHolder.typeIcon.setBackgroundResource(R.drawable.favourable_gray);
            viewHolder.rmbText.setTextColor(activity.getResources().getColor(R.color.color_standard_4));
            viewHolder.amountText.setTextColor(activity.getResources().getColor(R.color.color_standard_4));
            viewHolder.timeText.setTextColor(activity.getResources().getColor(R.color.color_standard_4));
            viewHolder.minUseAmountText.setTextColor(activity.getResources().getColor(R.color.color_standard_4));
            viewHolder.useScopeText.setTextColor(activity.getResources().getColor(R.color.color_standard_4));
        }else{
            viewHolder.typeIcon.setBackgroundResource(R.drawable.favourable_red);
            viewHolder.rmbText.setTextColor(activity.getResources().getColor(R.color.color_standard_1));
            viewHolder.amountText.setTextColor(activity.getResources().getColor(R.color.color_standard_1));
            viewHolder.timeText.setTextColor(activity.getResources().getColor(R.color.color_standard_1));
            viewHolder.minUseAmountText.setTextColor(activity.getResources().getColor(R.color.color_standard_1));
            viewHolder.useScopeText.setTextColor(activity.getResources().getColor(R.color.color_standard_1));
        }

        viewHolder.amountText.setText(item.getAmount());
        viewHolder.timeText.setText(item.getValidTime());
        // Builds the condition text from the minimum amount; a minimum of 100 reads "满100元可用".
        viewHolder.minUseAmountText.setText("满"+item.getMinUseAmount()+"元可用");
        viewHolder.useScopeText.setText(item.getUsableRange());
        // Holders are reused, so the check is cleared first and then set only for the row stored
        // in Constants.STATE_FIRST.
        viewHolder.checkBox.setChecked(false);
        // Not clickable by itself, so taps reach redLayout, whose listener drives the checked
        // state.
        viewHolder.checkBox.setClickable(false);
        if (Constants.STATE_FIRST == position) {
            viewHolder.checkBox.setChecked(true);
        }
        viewHolder.redLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is checked before the amount test so the row responds at once; a failed
                // test unchecks it again.
                if (!viewHolder.checkBox.isChecked()) {
                    viewHolder.checkBox.setChecked(true);

                    // Both strings go through Double.parseDouble, which throws
                    // NumberFormatException on non-numeric text. Example: amount "5000" against
                    // minimum "10000" fails and shows the toast, while "10000" against "10000"
                    // passes, since equal is not less.
                    if("".equals(loanAmount) || Double.parseDouble(loanAmount) < Double.parseDouble(item.getMinUseAmount())) {
                        viewHolder.checkBox.setChecked(false);
                        activity.showToast("当前返现红包不满足使用条件，请重新选择。");
                    }else{
                        // Setting STATE_SECOND and STATE_THIRD to -1 leaves this packet as the
                        // only recorded selection among the three static slots.
                        Constants.STATE_THIRD = -1;
                        Constants.STATE_SECOND = -1;
                        Constants.STATE_FIRST = position;

                        // The result carries ticketFlag "2", the packet id, its amount as "hb" and
                        // its minimum as "hbAmount"; setResult followed by finish returns them to
                        // the caller with code 1.
                        Intent intent = new Intent();
                        intent.putExtra("ticketFlag", "2");
                        intent.putExtra("id", item.getId());
                        intent.putExtra("hb", item.getAmount());
                        intent.putExtra("hbAmount", item.getMinUseAmount());
                        activity.setResult(1, intent);
                        activity.finish();
                    }

                } else {
                    // Tapping a checked row only unchecks the box; STATE_FIRST keeps its value, so
                    // a later rebind checks it again.
                    viewHolder.checkBox.setChecked(false);
                }
            }
        });
    }

    class RedPacketViewHolder extends BaseViewHolder {

        RelativeLayout redLayout = (RelativeLayout) findView(R.id.rl_selector_red);
        ImageView typeIcon = (ImageView) findView(R.id.iv_type);
        TextView rmbText = (TextView) findView(R.id.tv_rmb);
        TextView amountText = (TextView) findView(R.id.tv_amount);
        TextView timeText = (TextView) findView(R.id.tv_time);
        //使用条件
        TextView minUseAmountText = (TextView) findView(R.id.tv_minUseAmount);
        TextView useScopeText = (TextView) findView(R.id.tv_useScope);
        //选择
        CheckBox checkBox = (CheckBox) findView(R.id.check_red);

        public RedPacketViewHolder(View view) {
            super(view);
        }
    }

    /**
     * 出借金额不够时的提示
     */
    private void showInsufficientAmountDialog(String invest) {
        dialog = OperationDialogFragment.newInstance(activity.getString(R.string.tips_title),
                "",
                "",
                "您当前选择的返现红包需要出借" + invest + "或以上才可使用，请输入正确的出借金额",
                true,
                true,
                activity.getString(R.string.cancel),
                activity.getString(R.string.determine)
        );

        dialog.setCallback(new OperationDialogFragment.OperationCallback() {
            @Override
            public void onConfirm() {
                activity.finish();
                dialog.dismiss();
            }

            @Override
            public void onDetailClick() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                activity.finish();
                dialog.dismiss();
            }
        });

        dialog.show(activity.getSupportFragmentManager(), "");
    }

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
