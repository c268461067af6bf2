/*
 * Renders match-target entries through BaseListAdapter. Each row shows a title, a state icon and a
 * nested vertical RecyclerView of that entry's content lines. Only the content hooks build and
 * bind rows: content rows report view type 1, while the empty and item holder hooks return null
 * and bind nothing. Taps on the row and on any nested line both reach the one
 * OnScatterItemClickListener with the outer row's adapter position.
 */
package com.mirito.activity.business.assets.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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
import com.mirito.activity.entity.MatchTargetListResult;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.utils.ClickGuard;

public class ScatterListAdapter extends BaseListAdapter<MatchTargetListResult.ListBean, BaseViewHolder> {

    private String tabName = "";
    private String category = "";

    private OnScatterItemClickListener listener = null;


    public ScatterListAdapter(Context context, String tabName, String category) {
        super(context);
        this.tabName = tabName;
        this.category = category;
    }

    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        // inflater, context and data are not declared in this class and come from BaseListAdapter.
        View itemView = inflater.inflate(R.layout.item_assets_scatter_list, parent, false);
        return new ScatterViewHolder(itemView);
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder viewHolder, int position) {

        MatchTargetListResult.ListBean scatter = data.get(position);

        final ScatterViewHolder holder = (ScatterViewHolder) viewHolder;

        //set recycler view
        holder.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // A new inner adapter and layout manager are made on every bind, so a recycled row never
        // shows the previous entry's lines or listener.
        holder.innerAdapter = new TargetContentAdapter(context);
        holder.recyclerView.setAdapter(holder.innerAdapter);

        // The lines are loaded before the click listener is attached. Both are redone on each
        // bind.
        holder.innerAdapter.replaceData(scatter.getContentList());
        // Taps on a nested content line go straight to the outer listener, as the line has already
        // passed the double-click guard. The outer listener gets the inner view but the outer row's
        // adapter position; the inner position is ignored.
        holder.innerAdapter.setOnItemClickListener(new TargetContentAdapter.ContentClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (listener != null) {
                    listener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });

        holder.titleView.setText(scatter.getTitle());

        // TextUtils.isEmpty treats null and "" alike, so both clear the icon with resource 0. Any
        // other state string is mapped through getNumericMarkIcon.
        if (!TextUtils.isEmpty(scatter.getState())) {
            int iconRcid = ProductMapper.getInstance().getNumericMarkIcon(scatter.getState());
            holder.statusIcon.setBackgroundResource(iconRcid);
        } else {
            holder.statusIcon.setBackgroundResource(0);
        }


    }

    @Override
    protected int getContentItemViewType(int i) {
        // Every content row reports type 1, so all rows share one holder type.
        return 1;
    }

    @Override
    public BaseViewHolder createEmptyViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void bindEmptyViewHolder(BaseViewHolder baseViewHolder, int i) {

    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder baseViewHolder, int i) {

    }

    public void setOnItemClickListener(OnScatterItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * position is always the outer row's adapter position, whether the tap hit the row or one of
     * its nested lines.
     */
    public interface OnScatterItemClickListener {
        void onItemClick(View item, int position);
    }

    class ScatterViewHolder extends BaseViewHolder implements View.OnClickListener {

        private TextView titleView;
        private ImageView statusIcon;
        private RecyclerView recyclerView;

        /**
         * Replaced on every bind, so it always belongs to the entry currently shown.
         */
        private TargetContentAdapter innerAdapter;

        public ScatterViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_item_scatter_title);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_item_scatter_status);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_item_scatter_list_view);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps that ClickGuard reports as too fast are dropped before the listener sees them.
            if (ClickGuard.getInstance().isFastClick()) {
                return;
            }

            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
