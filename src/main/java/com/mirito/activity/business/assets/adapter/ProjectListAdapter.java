/*
 * Shows project rows with a title, rate, term, continuation marker, status icon and a nested
 * ProjectContentAdapter list of content lines. The base adapter supplies the data, inflater and
 * context. bindContentViewHolder builds a fresh nested adapter on each bind and forwards its line
 * clicks to this adapter's listener with the outer position. Whole-row taps go through the
 * holder's own guarded handler. The category and subCategory passed to the constructor are kept in
 * fields.
 */
package com.mirito.activity.business.assets.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.display.ProductMapper;
import com.mirito.activity.entity.ProjectListResult;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.utils.ClickGuard;

/**
 * 项目列表 多功能 获奖/续投
 */

public class ProjectListAdapter extends BaseListAdapter<ProjectListResult.ListBean, BaseViewHolder> {
    /**
     * Both default to empty and are overwritten by the constructor.
     */
    private String category = "";
    private String subCategory = "";
    private OnItemClickListener listener = null;

    public ProjectListAdapter(Context context, String category, String subCategory) {
        super(context);
        this.category = category;
        this.subCategory = subCategory;
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as MineInvestAdapter rows.
        View itemView = inflater.inflate(R.layout.item_assets_mine_invest_list, parent, false);
        return new ProjectViewHolder(itemView);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        // The holder cast below holds because createContentViewHolder only builds
        // ProjectViewHolder.
        ProjectListResult.ListBean item = data.get(position);
        final ProjectViewHolder investViewHolder = (ProjectViewHolder) holder;

        //设置Content
        investViewHolder.contentRecycler.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        investViewHolder.contentAdapter = new ProjectContentAdapter(context);
        investViewHolder.contentRecycler.setAdapter(investViewHolder.contentAdapter);
        // When the content list is null, nothing from this item is loaded into the new nested
        // adapter.
        if (item.getContentList() != null) {
            investViewHolder.contentAdapter.replaceData(item.getContentList());
        }
        // Forwarded taps go straight to the listener, as the content row has already passed the
        // double-click guard. The listener receives the content row's view with this row's adapter
        // position.
        investViewHolder.contentAdapter.setOnItemClickListener(new ProjectContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                /*
                 * Content中的内容可以点击的时候，点击事件放在这里。
                 * Content中的内容不可以点击的时候，点击事件就放在最下边的holder.itemView中。
                 * */

                if (listener != null) {
                    listener.onItemClick(view, investViewHolder.getAdapterPosition());
                }
            }
        });

        investViewHolder.titleView.setText(item.getTitle());

        investViewHolder.rateView.setText(item.getAnnualRate());// 收益率
        investViewHolder.termView.setText(item.getDeadline());// 期限

        // String.valueOf lets the flag be compared whatever its type. A value of 1 shows the
        // marker; anything else, including null, hides it.
        if (String.valueOf(item.getIsContinue()).equalsIgnoreCase("1")) {
            investViewHolder.isContinueView.setVisibility(View.VISIBLE);
        } else {
            investViewHolder.isContinueView.setVisibility(View.GONE);
        }

        // ProductMapper turns a non-empty status into a drawable id. A null or empty status sets
        // resource 0, so a recycled row loses its old icon.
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

    class ProjectViewHolder extends BaseViewHolder implements View.OnClickListener {
        private TextView titleView;
        private ImageView statusImage;
        private TextView rateView;
        private TextView termView;
        private TextView isContinueView;
        private RecyclerView contentRecycler;
        private ProjectContentAdapter contentAdapter;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_list_project_title);
            statusImage = (ImageView) itemView.findViewById(R.id.iv_item_list_status);
            rateView = (TextView) itemView.findViewById(R.id.tv_item_list_project_income_rate);
            termView = (TextView) itemView.findViewById(R.id.tv_item_list_project_earn_term);
            isContinueView = (TextView) itemView.findViewById(R.id.tv_item_list_project_is_continue);
            contentRecycler = (RecyclerView) itemView.findViewById(R.id.rv_list_item_content);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap that ClickGuard reports as too fast never reaches the listener.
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
