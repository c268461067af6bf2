/*
 * Draws a vertical timeline of plan steps. Each row gets a status icon picked from its position
 * relative to currentPosition and to the end of the list, plus a date and one or two text lines.
 * Row text comes from the explanation and the red-packet text; any segment between <RRJC> and
 * </RRJC> in the red-packet text becomes an orange font span through Html.fromHtml. The reward
 * line is hidden whenever it ends up empty, and taps that ClickGuard lets through reach an
 * optional listener with the adapter position.
 */
package com.mirito.activity.business.assets.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.entity.NewInvestPlanDetails;
import com.mirito.androidlib.utils.ClickGuard;

public class InvestPlanAdapter extends BaseListAdapter<NewInvestPlanDetails.DataListBean, BaseViewHolder> {

    private InvestPlanClickListener clickListener = null;

    /**
     * Index of the current step, held as a string and parsed on every bind. It must hold a number
     * before any row past the first is bound, because parsing the empty default throws
     * NumberFormatException.
     */
    private String currentPosition = "";

    public String getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(String currentPosition) {
        this.currentPosition = currentPosition;
    }

    public InvestPlanAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_dtb_hold_status, parent, false);
        return new InvestPlanViewHolder(view);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        NewInvestPlanDetails.DataListBean bean = data.get(position);
        InvestPlanViewHolder viewHolder = (InvestPlanViewHolder) holder;
        // Icon choice traced with five rows and currentPosition "2": row 0 type_one, row 1
        // type_two, row 2 type_three, row 3 type_four, row 4 (last, 5 > 3) type_five. With
        // currentPosition "4" the last row matches 5 == 4 + 1 and gets type_six. Row 0 takes
        // type_one whatever currentPosition is.
        if (position == 0) {
            viewHolder.statusIconView.setBackgroundResource(R.drawable.type_one);
        } else if (position < Integer.parseInt(currentPosition)) {
            viewHolder.statusIconView.setBackgroundResource(R.drawable.type_two);
        } else if (position == Integer.parseInt(currentPosition) && position + 1 != data.size()) {
            viewHolder.statusIconView.setBackgroundResource(R.drawable.type_three);
        } else if (position > Integer.parseInt(currentPosition) && position + 1 != data.size() ) {
            viewHolder.statusIconView.setBackgroundResource(R.drawable.type_four);
        } else if (position + 1 == data.size() && data.size() > Integer.parseInt(currentPosition) + 1) {
            viewHolder.statusIconView.setBackgroundResource(R.drawable.type_five);
        } else if (position + 1 == data.size() && data.size() == Integer.parseInt(currentPosition) + 1) {
            viewHolder.statusIconView.setBackgroundResource(R.drawable.type_six);
        }
        viewHolder.timeView.setText(bean.getDate());

        // The main line shows the explanation when it is set, or when there is no red-packet text.
        // Only when the explanation is empty and red-packet text exists does the red-packet text
        // go here.
        if (!TextUtils.isEmpty(bean.getExplanation()) || TextUtils.isEmpty(bean.getRedPacketText())) {
            viewHolder.moneyView.setText(bean.getExplanation());
        } else {
            String text = bean.getRedPacketText();
            if (!(TextUtils.isEmpty(text)) && text.contains("<RRJC>")) {
                // For "a<RRJC>5</RRJC>b": text1 is "a", text2 is "b" and text3 is "5", giving
                // a<font color="#EA8B5A">5</font>b.
                String text1 = text.split("<RRJC>")[0];
                // The -1 limit keeps a trailing empty string, so text ending in </RRJC> still has
                // an element at index 1.
                String text2 = text.split("</RRJC>", -1)[1];
                String text3 = text.split("<RRJC>")[1].substring(0, text.split("<RRJC>")[1].indexOf
                        ("</RRJC>"));
                viewHolder.moneyView.setText(Html.fromHtml(text1 + "<font color=\"#EA8B5A\">" + text3 + "</font>" + text2));
                viewHolder.rewardView.setText("");
            } else {
                viewHolder.moneyView.setText(text);
            }
        }

        // The reward line is filled only when both the explanation and the red-packet text are
        // present. In that case the main line holds the explanation and this line holds the
        // formatted red-packet text.
        if (TextUtils.isEmpty(bean.getExplanation()) || TextUtils.isEmpty(bean.getRedPacketText()))
            viewHolder.rewardView.setText("");
        else {
            String text = bean.getRedPacketText();
            // Same <RRJC> split as above: left, highlighted middle, right.
            if (!TextUtils.isEmpty(text) && text.contains("<RRJC>")) {
                String left = text.split("<RRJC>")[0];
                String right = text.split("</RRJC>", -1)[1];
                String mid = text.split("<RRJC>")[1].substring(0, text.split("<RRJC>")[1].indexOf("</RRJC>"));
                viewHolder.rewardView.setText(Html.fromHtml(left + "<font color=\"#EA8B5A\">" + mid + "</font>" + right));
            } else {
                viewHolder.rewardView.setText(text);
            }
        }
        // Hides the reward line when the branches above left it empty, so such rows lose that
        // line's space entirely.
        viewHolder.rewardView.setVisibility(TextUtils.isEmpty(viewHolder.rewardView.getText()) ? View.GONE : View.VISIBLE);
    }

    public void setOnItemClickListener(InvestPlanClickListener listener) {
        this.clickListener = listener;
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
    public void bindItemViewHolder(BaseViewHolder viewHolder, int position) {

    }

    @Override
    public BaseViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindEmptyViewHolder(BaseViewHolder viewHolder, int position) {

    }

    class InvestPlanViewHolder extends BaseViewHolder implements View.OnClickListener {

        ImageView statusIconView;

        TextView timeView;

        TextView moneyView;

        TextView rewardView;

        public InvestPlanViewHolder(View itemView) {
            super(itemView);
            statusIconView = (ImageView) findView(R.id.iv_status);
            timeView = (TextView) findView(R.id.tv_time);
            moneyView = (TextView) findView(R.id.tv_money);
            rewardView = (TextView) findView(R.id.tv_jiangli);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // When ClickGuard reports a fast click, the tap is dropped.
            if (ClickGuard.getInstance().isFastClick()) {
                return;
            }
            if (clickListener != null) {
                // The position can be RecyclerView.NO_POSITION while an adapter update is pending.
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface InvestPlanClickListener {

        void onItemClick(View view, int position);
    }
}
