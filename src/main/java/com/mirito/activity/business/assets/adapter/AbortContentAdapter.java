/*
 * Shows a list of appointment-quit entries, each row with a radio button, a repayment date, a quit
 * amount and a lost-money value passed through TextFormatter with an orange font tag. A tap on a
 * row does three things when a listener is set and ClickGuard does not report a fast click: it
 * moves the checked radio to that row, rebinds every row so only one radio stays checked, and
 * reports the position. Two indexes are kept apart. checkedPosition drives the radios, while
 * selectedIndex, changed only through setSelectedIndex, decides what getSelectedBean returns.
 */
package com.mirito.activity.business.assets.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.entity.AppointmentQuitIndexResult;
import com.mirito.activity.display.TextFormatter;
import com.mirito.androidlib.utils.ClickGuard;

import java.util.List;

/**
 * 预约赎回内容适配器
 *
 */
public class AbortContentAdapter extends RecyclerView.Adapter<AbortContentAdapter.AbortContentViewHolder> {

    private List<AppointmentQuitIndexResult.ListBean> beans;
    private OnItemClickListener clickListener = null;
    /**
     * Read only by getSelectedBean; taps on rows never change it.
     */
    private int selectedIndex = 0;
    /**
     * Row whose radio is checked; starts at the first row and is replaced by the tapped row's
     * adapter position.
     */
    private int checkedPosition = 0;

    public AbortContentAdapter(List<AppointmentQuitIndexResult.ListBean> beans) {
        this.beans = beans;
    }

    @Override
    public AbortContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_assets_reserve_abort_content_list, parent, false);
        return new AbortContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AbortContentViewHolder holder, int position) {
        // Stores the bean as the row view's tag, so code that receives only the view in a click
        // can still read the data.
        holder.itemView.setTag(beans.get(position));
        AppointmentQuitIndexResult.ListBean bean = beans.get(position);
        // Set on every bind, so a recycled holder never keeps the check of the row it showed
        // before.
        holder.selectRadio.setChecked(position == checkedPosition);
        holder.dateView.setText(bean.getRepaymentDate());
        holder.quitAmountView.setText(bean.getQuitAmount());
        holder.lostRewardView.setText(TextFormatter.buildHighlightedText(
                bean.getLostMoney(), "<font color=\"#EA8B5A\">"));
    }

    public void setBeans(List<AppointmentQuitIndexResult.ListBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void clearBeans() {
        // Empties the same list object the adapter was given, so a caller holding that list sees
        // it emptied too.
        this.beans.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public AppointmentQuitIndexResult.ListBean getSelectedBean() {
        // Returns null when there is no list or the index is at or past its end, for example three
        // beans and selectedIndex 3.
        if (beans != null && beans.size() > selectedIndex) {
            return beans.get(selectedIndex);
        } else {
            return null;
        }
    }

    public class AbortContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RadioButton selectRadio;
        private TextView dateView;
        private TextView quitAmountView;
        private TextView lostRewardView;

        public AbortContentViewHolder(View itemView) {
            super(itemView);
            selectRadio = (RadioButton) itemView.findViewById(R.id.rb_repayment_date_selector);
            dateView = (TextView) itemView.findViewById(R.id.tv_repayment_date);
            quitAmountView = (TextView) itemView.findViewById(R.id.tv_quit_amount);
            lostRewardView = (TextView) itemView.findViewById(R.id.tv_lost_reward);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // When ClickGuard reports a fast click, the tap is dropped before any state changes.
            if (ClickGuard.getInstance().isFastClick()) {
                return;
            }
            if (clickListener != null) {
                // The position is recorded before the rebind so onBindViewHolder checks the new
                // row and unchecks the old one; the listener then receives that same position.
                checkedPosition = getAdapterPosition();
                notifyItemRangeChanged(0, beans.size());
                clickListener.onItemClick(v, checkedPosition);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
