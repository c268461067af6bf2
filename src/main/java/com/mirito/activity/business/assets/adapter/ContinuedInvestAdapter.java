/*
 * Binds each ProjectListResult.ListBean to a selectable row with title, rate, term, a continue
 * badge, a status icon, and a variable set of name/value lines built on every bind. Checkbox taps
 * and row taps pass through ClickGuard and reach the listener set by setOnItemClickListener, along
 * with the adapter position. Only content rows are built; the empty and item hooks return null or
 * do nothing.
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
 * 续投可转让列表
 */
public class ContinuedInvestAdapter extends BaseListAdapter<ProjectListResult.ListBean, BaseViewHolder> {

    private ContinuedInvestItemClickListener itemClickListener = null;

    public ContinuedInvestAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_assets_continued_invest_list, parent, false);
        return new ContinuedInvestViewHolder(itemView);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        final ProjectListResult.ListBean record = data.get(position);
        ContinuedInvestViewHolder bh = (ContinuedInvestViewHolder) holder;

        bh.titleText.setText(record.getTitle());
        bh.rateText.setText(record.getAnnualRate());
        bh.termText.setText(record.getDeadline());
        // isContinue is compared as text, so 1 or "1" shows the badge, and anything else,
        // including null (which becomes "null"), hides it.
        bh.continueText.setVisibility(String.valueOf(record.getIsContinue()).equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
        // Cleared first because a recycled holder still has the lines of its previous record;
        // without this, lines would pile up on each rebind.
        bh.contentLayout.removeAllViews();
        // getContentList() must not be null; an empty list leaves the container empty. A record
        // with three entries inflates three new line views on every bind.
        for (int i = 0; i < record.getContentList().size(); i++) {
            // Inflated with no parent, so the root's layout_* attributes are ignored and addView
            // applies the container's default layout params.
            View contentItemView = inflater.inflate(R.layout.common_item_content, null, false);
            TextView nameText = (TextView) contentItemView.findViewById(R.id.tv_item_content_title);
            TextView valueText = (TextView) contentItemView.findViewById(R.id.tv_item_content_value);
            nameText.setText(record.getContentList().get(i).getText());
            valueText.setText(record.getContentList().get(i).getValue());
            bh.contentLayout.addView(contentItemView);
        }

        bh.checkBox.setChecked(record.isChecked());
        if (!TextUtils.isEmpty(record.getStatus())) {
            // A non-empty status is turned into an icon resource by ProductMapper. An empty one
            // sets resource 0, which removes any background left by a recycled row.
            bh.statusIcon.setBackgroundResource(ProductMapper.getInstance().getNumericMarkIcon(record.getStatus()));
        } else {
            bh.statusIcon.setBackgroundResource(0);
        }
    }

    public void setOnItemClickListener(ContinuedInvestItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public interface ContinuedInvestItemClickListener {
        void onItemClick(View caller, int position);
    }

    @Override
    protected int getContentItemViewType(int position) {
        return 1;
    }

    @Override
    public BaseViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindEmptyViewHolder(BaseViewHolder holder, int position) {}

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {}

    class ContinuedInvestViewHolder extends BaseViewHolder implements View.OnClickListener {

        private TextView titleText;
        private ImageView statusIcon;
        private TextView rateText;
        private TextView termText;
        private TextView continueText;
        private LinearLayout contentLayout;
        private CheckBox checkBox;

        /**
         * Views are found once in the constructor, so bind only sets their content.
         */
        public ContinuedInvestViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_item_list_project_title);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_item_list_status);
            rateText = (TextView) itemView.findViewById(R.id.tv_item_list_project_income_rate);
            termText = (TextView) itemView.findViewById(R.id.tv_item_list_project_earn_term);
            continueText = (TextView) itemView.findViewById(R.id.tv_item_list_project_is_continue);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_container);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_item);

            // The checkbox and the whole row share one listener, and the tapped view is passed on
            // so the caller can tell them apart.
            checkBox.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (ClickGuard.getInstance().isFastClick()) {
                // 点击停止时间
                return;
            }
            if (itemClickListener != null) {
                // The holder's live adapter position is sent, which can be
                // RecyclerView.NO_POSITION (-1) while the list is being laid out.
                itemClickListener.onItemClick(v, this.getAdapterPosition());
            }
        }
    }
}
