/*
 * Shows repayment entries as a timeline grouped by date. A row that shares year and month-and-day
 * with the row above hides its date labels and shows a plain line icon. The source list is held by
 * reference and copied into DateIncome rows on every getItemCount call, so onBindViewHolder reads
 * whatever that last rebuild produced. The first row carries the circle icon and the last row the
 * bottom icon. Every other row shows either the line icon or the normal unfold icon, depending on
 * whether its date changes.
 */
package com.mirito.activity.business.assets.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.entity.RepaymentFilterDetailResult;
import com.mirito.androidlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RepaymentFilterAdapter extends RecyclerView.Adapter<RepaymentFilterAdapter.RepaymentFilterViewHolder> {
    /**
     * Kept by reference; changes the caller makes to this list appear after the next getItemCount
     * rebuild.
     */
    private final List<RepaymentFilterDetailResult.ListBean> sourceBeans;
    //用于展示的集合，sourceBeans中的元素经过处理后才填入
    private final List<DateIncome> dateItems = new ArrayList<>();
    /**
     * Taken from the first parent seen in onCreateViewHolder and reused for every later inflation.
     */
    private Context context;

    public RepaymentFilterAdapter(List<RepaymentFilterDetailResult.ListBean> sourceBeans) {
        this.sourceBeans = sourceBeans;
    }

    @Override
    public RepaymentFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_repayment_filter,
                parent, false);
        return new RepaymentFilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RepaymentFilterViewHolder holder, int position) {
        // Relies on getItemCount having rebuilt dateItems since sourceBeans last changed.
        holder.yearView.setText(dateItems.get(position).repayYear);
        holder.monthView.setText(dateItems.get(position).repayDate);
        holder.typeView.setText(dateItems.get(position).itemTitle);
        holder.amountView.setText(dateItems.get(position).itemAmount);
        // Row 0 sets its labels visible explicitly because a recycled holder may still have them
        // hidden. A one-row list lands here and gets the circle icon, not the bottom one.
        if (position == 0) {
            holder.yearView.setVisibility(View.VISIBLE);
            holder.monthView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.drawable.ic_circle_unfold);
        } else if (position == dateItems.size() - 1) {
            holder.iconView.setImageResource(R.drawable.ic_item_unfold_bottom_2x);
        }
        // Grouping traced for three rows with dates A, A, B in the same year. Row 1 matches row 0,
        // hides its labels and takes the line icon. Row 2 differs, shows its labels and, being
        // last, ends with the bottom icon.
        if (dateItems.size() >= 2) {
            if (position > 0) {
                LogUtils.d("------mDatas.size()-------" + dateItems.size() + "----------mDatas------------" + dateItems.toString());
                if (dateItems.get(position).repayDate.equals(dateItems.get(position - 1).repayDate) && dateItems.get(position).repayYear.equals(dateItems.get(position - 1).repayYear)) {
                    holder.yearView.setVisibility(View.INVISIBLE);
                    holder.monthView.setVisibility(View.INVISIBLE);
                    holder.iconView.setImageResource(R.drawable.ic_nomal_line_2x);
                } else {
                    holder.yearView.setVisibility(View.VISIBLE);
                    holder.monthView.setVisibility(View.VISIBLE);
                    holder.iconView.setImageResource(R.drawable.ic_item_unfold_normal_2x);
                }
                // The last-row icon is set again here because the branch just above overwrote the
                // icon chosen earlier.
                if (position == 0) {
                    holder.iconView.setImageResource(R.drawable.ic_circle_unfold);
                } else if (position == dateItems.size() - 1) {
                    holder.iconView.setImageResource(R.drawable.ic_item_unfold_bottom_2x);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (sourceBeans == null) {
            return 0;
        }
        // Rebuilt from scratch on each call, so the shown rows follow the current contents of
        // sourceBeans; a null list reports zero rows and leaves dateItems untouched.
        dateItems.clear();
        for (int i = 0; i < sourceBeans.size(); i++) {
            String year = sourceBeans.get(i).getYear();
            String monthAndDay = sourceBeans.get(i).getMonthAndDay();
            dateItems.add(new DateIncome(year, monthAndDay, sourceBeans.get(i).getTitle(), sourceBeans.get(i).getAmount()));

        }
        return dateItems.size();
    }

    /**
     * One display row holding year, month-and-day, title and amount copied from a source bean.
     */
    class DateIncome {
        public String itemTitle;
        public String itemAmount;
        public String repayYear;
        public String repayDate;

        public DateIncome(String repayYear, String repayDate, String itemTitle, String itemAmount) {
            this.repayYear = repayYear;
            this.repayDate = repayDate;
            this.itemTitle = itemTitle;
            this.itemAmount = itemAmount;
        }

        @Override
        public String toString() {
            return "DateIncome{" +
                    "itemTitle='" + itemTitle + '\'' +
                    ", itemAmount='" + itemAmount + '\'' +
                    ", repayYear='" + repayYear + '\'' +
                    ", repayDate='" + repayDate + '\'' +
                    '}';
        }
    }

    /**
     * Static holder for one timeline row: date labels, connector icon, title and amount.
     */
    static class RepaymentFilterViewHolder extends RecyclerView.ViewHolder {
        TextView monthView;
        TextView yearView;
        ImageView iconView;
        TextView typeView;
        TextView amountView;

        RepaymentFilterViewHolder(View itemView) {
            super(itemView);
            monthView = (TextView) itemView.findViewById(R.id.tv_month);
            yearView = (TextView) itemView.findViewById(R.id.tv_year);
            iconView = (ImageView) itemView.findViewById(R.id.iv_item_exp_little_line);
            typeView = (TextView) itemView.findViewById(R.id.tv_item_exp_little_type);
            amountView = (TextView) itemView.findViewById(R.id.tv_item_exp_little_acount);
        }
    }
}
