/*
 * Shows one row per investment entity with the borrow title, rate, term, the invested amount under
 * a fixed label, and a status icon for one borrow status only. There is no nested content list
 * here. A single title/value pair found directly in the row layout is filled on each bind. Row
 * taps pass the click guard and then reach the listener with the row view and the adapter
 * position.
 */
package com.mirito.activity.business.assets.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.entity.ProjectListForTtzEntity;
import com.mirito.androidlib.utils.ClickGuard;

/**
 * 资产 - 我的投资 - 天天赚
 */

public class TtzInvestAdapter extends BaseListAdapter<ProjectListForTtzEntity, BaseViewHolder> {
    /**
     * Null until setOnItemClickListener is called, and taps are dropped while it is null.
     */
    private OnItemClickListener listener = null;

    public TtzInvestAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_assets_mine_invest_ttz, parent, false);
        return new TtzViewHolder(itemView);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        ProjectListForTtzEntity item = data.get(position);
        // The cast holds because createContentViewHolder only builds TtzViewHolder.
        TtzViewHolder investViewHolder = (TtzViewHolder) holder;

        investViewHolder.titleView.setText(item.getBorrowTitle());

        investViewHolder.rateView.setText(item.getAnnualRate());// 收益率
        investViewHolder.termView.setText(item.getDeadline());// 期限

        // The continuation marker is always hidden for these rows, whatever the data holds.
        investViewHolder.isContinueView.setVisibility(View.GONE);
        // The label is fixed text, and the value is the invested amount from the entity.
        investViewHolder.contentTitleView.setText("出借金额");
        investViewHolder.contentValueView.setText(item.getInvestAmount());

        // Only borrow status 20 sets an icon. For any other status the status image background is
        // cleared here.
        if (item.getBorrowStatus() == 20) {
            investViewHolder.statusImage.setBackgroundResource(R.drawable.icon_asset_delay);
        } else {
            investViewHolder.statusImage.setBackgroundResource(0);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Every content position uses the same view type.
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

    class TtzViewHolder extends BaseViewHolder implements View.OnClickListener {
        private TextView titleView;
        private ImageView statusImage;
        private TextView rateView;
        private TextView termView;
        private TextView isContinueView;
        private RecyclerView contentRecycler;
        private ProjectContentAdapter contentAdapter;
        private TextView contentTitleView;
        private TextView contentValueView;

        /**
         * Looks up every view once; the content title and value are plain TextViews found directly
         * in the row layout.
         */
        public TtzViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_list_project_title);
            statusImage = (ImageView) itemView.findViewById(R.id.iv_item_list_status);
            rateView = (TextView) itemView.findViewById(R.id.tv_item_list_project_income_rate);
            termView = (TextView) itemView.findViewById(R.id.tv_item_list_project_earn_term);
            isContinueView = (TextView) itemView.findViewById(R.id.tv_item_list_project_is_continue);

            contentRecycler = (RecyclerView) itemView.findViewById(R.id.rv_list_item_content);
            contentTitleView = (TextView) itemView.findViewById(R.id.tv_item_content_title);
            contentValueView = (TextView) itemView.findViewById(R.id.tv_item_content_value);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap that ClickGuard reports as too fast is ignored before the listener check.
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
