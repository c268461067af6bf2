/*
 * Backs an expandable list of repayment months. Each group row shows a year, a month and either a
 * repayment amount or a no-payment label, and child rows show dated repayment entries drawn along
 * a timeline image. Every group reports the same children, the single list last passed to
 * setChildren. The caller therefore has to load the expanded month's entries there and refresh the
 * list itself, since setChildren sends no change notice. Group and child views are reused through
 * holders stored in the view tags, and both view getters decide labels by comparing an entry with
 * the one before it.
 */
package com.mirito.activity.business.assets.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.business.assets.view.ExpectedPaymentActivity;
import com.mirito.activity.entity.RepaymentDetailResult;
import com.mirito.androidlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预期还款列表Adapter
 */
public class ExpectedPaymentAdapter extends BaseExpandableListAdapter {

    private List<ExpectedPaymentActivity.GroupData> groups = new ArrayList<>();
    /**
     * One flat list serves all groups; with this empty default, every group shows no children
     * until setChildren is called.
     */
    private List<RepaymentDetailResult.ListBean> children = new ArrayList<>();
    private Context context;

    public ExpectedPaymentAdapter(Context context, List<ExpectedPaymentActivity.GroupData> groups) {
        this.context = context;
        this.groups = groups;

    }

    public void setChildren(List<RepaymentDetailResult.ListBean> children) {
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Ignores groupPosition, so each group reports the current children count.
        return children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    public ExpectedPaymentActivity.GroupData getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);

    }

    public RepaymentDetailResult.ListBean getChildItem(int groupPosition, int childPosition) {
        // groupPosition is not used; the child comes straight from the shared list.
        return children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        View item = convertView;
        ExpectedPaymentGroupHolder holder;
        // A fresh row is inflated and its views are cached in a holder tag; a reused row gets its
        // holder back from the tag.
        if (convertView == null) {
            holder = new ExpectedPaymentGroupHolder();
            item = LayoutInflater.from(context).inflate(R.layout.item_expected_payment_item, parent, false);
            holder.yearText = (TextView) item.findViewById(R.id.tv_item_year);
            holder.monthText = (TextView) item.findViewById(R.id.tv_item_mounth);
            holder.unfoldIcon = (ImageView) item.findViewById(R.id.iv_item_unfold);
            holder.accountText = (TextView) item.findViewById(R.id.tv_item_acount);
            holder.paymentRow = (RelativeLayout) item.findViewById(R.id.rl_item_payment);
            holder.arrowIcon = (ImageView) item.findViewById(R.id.iv_item_arrow);
            holder.accountNoText = (TextView) item.findViewById(R.id.tv_item_account_no);
            item.setTag(holder);

        } else
            holder = (ExpectedPaymentGroupHolder) item.getTag();

        holder.yearText.setText(groups.get(groupPosition).year);
        // Appends the month character 月, so a month of "3" shows as "3月".
        holder.monthText.setText(groups.get(groupPosition).month + "月");
        holder.accountText.setText(groups.get(groupPosition).repaymentDesc);

        // A month with neither repayment text nor status shows the no-payment label in place of the
        // amount and arrow.
        if ("".equals(groups.get(groupPosition).repaymentDesc)
                && "".equals(groups.get(groupPosition).status)) {

            holder.arrowIcon.setVisibility(View.GONE);
            holder.accountText.setVisibility(View.GONE);
            holder.accountNoText.setVisibility(View.VISIBLE);
            holder.accountNoText.setText("无回款");

        } else {
            holder.accountNoText.setVisibility(View.GONE);
            holder.accountText.setVisibility(View.VISIBLE);
            holder.arrowIcon.setVisibility(View.VISIBLE);
        }
        // The year is reset to visible first because the view may be recycled, then hidden when
        // the previous group has the same year: years X, X, Y show the year on groups 0 and 2
        // only.
        holder.yearText.setVisibility(View.VISIBLE);

        if (groupPosition >= 1) {
            if (groups.get(groupPosition).year.equals(groups.get(groupPosition - 1).year)) {
                holder.yearText.setVisibility(View.GONE);
            } else {
                holder.yearText.setVisibility(View.VISIBLE);
            }
        }
        // paymentRow's selected state mirrors whether the group is expanded.
        if (isExpanded) {
            holder.paymentRow.setSelected(true);
        } else
            holder.paymentRow.setSelected(false);
        return item;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {


        View item = convertView;
        ExpectedPaymentChildHolder holder;

        if (convertView == null) {
            holder = new ExpectedPaymentChildHolder();
            item = LayoutInflater.from(context).inflate(R.layout.item_expected_payment_little, parent, false);
            holder.monthText = (TextView) item.findViewById(R.id.tv_item_exp_little_month);
            holder.lineImage = (ImageView) item.findViewById(R.id.iv_item_exp_little_line);
            holder.typeText = (TextView) item.findViewById(R.id.tv_item_exp_little_type);
            holder.amountText = (TextView) item.findViewById(R.id.tv_item_exp_little_acount);
            item.setTag(holder);

        } else
            holder = (ExpectedPaymentChildHolder) item.getTag();

        RepaymentDetailResult.ListBean listBean = children.get(childPosition);
        // Writes a log line for each child bind.
        LogUtils.log("--childPosition--" + childPosition);
        holder.monthText.setText(listBean.getDate());
        holder.typeText.setText(listBean.getTitle());
        holder.amountText.setText(listBean.getAmount());
        // The timeline image starts from position: the first child gets the normal unfold image,
        // the last child the bottom image and the others the plain line. A single child is then
        // forced to the bottom image.
        if (childPosition == 0) {
            holder.monthText.setVisibility(View.VISIBLE);
            // The first child always shows its date, undoing any hiding left on a recycled view.
            holder.lineImage.setImageResource(R.drawable.ic_item_unfold_normal_2x);
        } else if (childPosition == children.size() - 1) {
            holder.lineImage.setImageResource(R.drawable.ic_item_unfold_bottom_2x);
        } else {
            holder.lineImage.setImageResource(R.drawable.ic_nomal_line_2x);
        }

        if (children.size() == 1) {
            holder.lineImage.setImageResource(R.drawable.ic_item_unfold_bottom_2x);
        }
        if (children.size() >= 2 && childPosition > 0) {
            if (listBean.getDate().equals(children.get(childPosition - 1).getDate())) {
                holder.monthText.setVisibility(View.INVISIBLE);
            } else {
                holder.monthText.setVisibility(View.VISIBLE);
            }
        }
        // An entry sharing a date with the previous one hides its date with INVISIBLE, which keeps
        // the column's space. A new date shows again and, unless it is the last entry, starts a
        // new segment with the normal unfold image. For dates A, A, B, B the images run unfold,
        // line, unfold, bottom, and the date shows on entries 0 and 2.
        if (childPosition >= 1) {
            if (listBean.getDate().equals(children.get(childPosition - 1).getDate())) {
                holder.monthText.setVisibility(View.INVISIBLE);
            } else {
                holder.monthText.setVisibility(View.VISIBLE);
                if (childPosition != children.size() - 1) {
                    holder.lineImage.setImageResource(R.drawable.ic_item_unfold_normal_2x);
                }

            }
        }

        return item;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Taps on repayment entries do not select them.
        return false;
    }

    /**
     * Caches the group row's views; a reused row reads it back from the view tag instead of
     * calling findViewById again.
     */
    class ExpectedPaymentGroupHolder {
        TextView yearText;
        TextView monthText;
        ImageView unfoldIcon;
        TextView accountText;
        TextView accountNoText;
        ImageView arrowIcon;
        RecyclerView recyclerView;
        RelativeLayout paymentRow;


    }

    class ExpectedPaymentChildHolder {
        TextView monthText;
        ImageView lineImage;
        TextView typeText;
        TextView amountText;

    }
}
