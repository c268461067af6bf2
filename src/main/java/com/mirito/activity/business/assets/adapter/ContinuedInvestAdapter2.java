/*
 * Shows a list of projects as rows. Each row has a title, rate, term, a continuation marker, a
 * checkbox, a status icon and a stack of text/value lines built from the item's content list. The
 * base list adapter supplies the inflater and the data list. createContentViewHolder builds a
 * ContinuedInvestViewHolder that looks up its views once, and bindContentViewHolder fills them for
 * each position. Taps on the row or on its checkbox pass the click guard and reach the listener
 * with the tapped view and the adapter position. The tick shown always comes from item.isChecked()
 * on each bind, so the listener has to update that flag for a toggle to survive rebinding.
 */
package com.mirito.activity.business.assets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.display.ProductMapper;
import com.mirito.activity.entity.ProjectListResult;
import com.mirito.androidlib.utils.ClickGuard;

/**
 * 资产 - 我的投资 - 符合标 - 项目列表
 */

public class ContinuedInvestAdapter2 extends BaseListAdapter<ProjectListResult.ListBean, BaseViewHolder> {
    /**
     * Null until setOnItemClickListener is called, and taps are dropped while it is null.
     */
    private OnItemClickListener listener = null;

    public ContinuedInvestAdapter2(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_assets_continued_invest_list, parent, false);
        return new ContinuedInvestViewHolder(itemView);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        // The holder cast below holds because createContentViewHolder only builds
        // ContinuedInvestViewHolder.
        ProjectListResult.ListBean item = data.get(position);
        ContinuedInvestViewHolder investViewHolder = (ContinuedInvestViewHolder) holder;

        investViewHolder.titleView.setText(item.getTitle());

        investViewHolder.rateView.setText(item.getAnnualRate());// 收益率
        investViewHolder.termView.setText(item.getDeadline());// 期限

        // String.valueOf lets the flag be compared whatever its type. A value of 1 gives "1" and
        // shows the marker; anything else hides it, including null, which becomes "null".
        investViewHolder.isContinueView.setVisibility(String.valueOf(item.getIsContinue()).equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);


        // Holders are recycled, so the old lines must be cleared first. Without this, a row
        // rebound from a 3-line item to a 2-line item would show 5 lines.
        investViewHolder.contentContainer.removeAllViews();
        for (int i = 0; i < item.getContentList().size(); i++) {
            // Each line is inflated with no parent and is attached by addView below, one view per
            // content entry.
            View itemContentView = inflater.inflate(R.layout.common_item_content, null, false);
            TextView titleView = (TextView) itemContentView.findViewById(R.id.tv_item_content_title);
            TextView valueView = (TextView) itemContentView.findViewById(R.id.tv_item_content_value);
            titleView.setText(item.getContentList().get(i).getText());
            valueView.setText(item.getContentList().get(i).getValue());
            investViewHolder.contentContainer.addView(itemContentView);
        }

        // Resets the box from the model so a recycled row does not keep another item's tick.
        investViewHolder.checkBox.setChecked(item.isChecked());

        // ProductMapper turns a non-empty status into a drawable id. A null or empty status sets
        // resource 0, which clears the background so a recycled row loses the previous icon.
        if (!TextUtils.isEmpty(item.getStatus())) {
            int mark = ProductMapper.getInstance().getNumericMarkIcon(item.getStatus());
            investViewHolder.statusImage.setBackgroundResource(mark);
        } else {
            investViewHolder.statusImage.setBackgroundResource(0);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Every content position gets the same view type, so all rows use one holder kind.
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

    class ContinuedInvestViewHolder extends BaseViewHolder implements View.OnClickListener {
        private TextView titleView;
        private ImageView statusImage;
        private TextView rateView;
        private TextView termView;
        private TextView isContinueView;
        private LinearLayout contentContainer;
        private CheckBox checkBox;

        public ContinuedInvestViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_list_project_title);
            statusImage = (ImageView) itemView.findViewById(R.id.iv_item_list_status);
            rateView = (TextView) itemView.findViewById(R.id.tv_item_list_project_income_rate);
            termView = (TextView) itemView.findViewById(R.id.tv_item_list_project_earn_term);
            isContinueView = (TextView) itemView.findViewById(R.id.tv_item_list_project_is_continue);
            contentContainer = (LinearLayout) itemView.findViewById(R.id.content_container);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_item);

            checkBox.setOnClickListener(this);  //子控件的click事件要单独设置
            itemView.setOnClickListener(this);
        }

        /**
         * The tapped view is passed on, so the listener can tell a checkbox tap from a tap on the
         * row.
         */
        @Override
        public void onClick(View view) {
            // A tap that ClickGuard reports as too fast is ignored entirely.
            boolean fastDoubleClick = ClickGuard.getInstance().isFastClick();
            if (fastDoubleClick) {
                return;
            }
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
