/*
 * Shows the user's investment rows in a RecyclerView. Each row has a title, rate, term, status
 * icon and a nested vertical RecyclerView listing the item's content lines. Each bind builds a
 * fresh ContentAdapter for the nested list and sends its row clicks to this adapter's listener.
 * Taps on the outer row go through the holder's own guarded handler instead, and both paths report
 * the outer row's adapter position. The items list is shared with the caller through the
 * constructor, setItems and clearItems, and selectedPosition is read only by getSelectedItem.
 */
package com.mirito.activity.business.assets.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirito.activity.R;
import com.mirito.activity.display.ProductMapper;
import com.mirito.activity.entity.MineInvestListResult;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.utils.ClickGuard;

import java.util.List;

/**
 * 资产 - 我的投资 - 项目列表
 */

public class MineInvestAdapter extends RecyclerView.Adapter {
    /**
     * Can be null; getItemCount returns 0 then, while binding and clearItems need it non-null.
     */
    private List<MineInvestListResult.ListBean> items;

    private int selectedPosition = 0;
    /**
     * Set by the constructor and used for the nested layout managers and adapters.
     */
    private Context context;
    private OnItemClickListener listener = null;

    public MineInvestAdapter(Context context, List<MineInvestListResult.ListBean> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    public MineInvestViewHolder inflateItemView(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored field.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_assets_mine_invest_list, parent, false);
        return new MineInvestViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindInvestItem((MineInvestViewHolder) holder, position);
    }

    public void bindInvestItem(final MineInvestViewHolder holder, int position) {
        // The row view carries its bound item as its tag.
        holder.itemView.setTag(items.get(position));
        MineInvestListResult.ListBean item = items.get(position);
        //设置Content
        holder.contentRecycler.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        holder.contentAdapter = new ContentAdapter(context);
        holder.contentRecycler.setAdapter(holder.contentAdapter);
        // The item's content list is handed to the new nested adapter.
        holder.contentAdapter.replaceData(item.getContentList());

        holder.contentRecycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "mContexts", Toast.LENGTH_LONG).show();
            }
        });
        // Content rows take the tap themselves and have already passed the double-click guard, so
        // it is forwarded straight to the listener, which gets the content row's view with this
        // item's adapter position.
        holder.contentAdapter.setOnItemClickListener(new ContentAdapter.ContentClickListener() {
            @Override
            public void onItemClick(View mView, int position) {
                /**Content中的内容可以点击的时候，点击事件放在这里。*/
                /**Content中的内容不可以点击的时候，点击事件就放在最下边的holder.itemView中。*/
                if (listener != null) {
                    listener.onItemClick(mView, holder.getAdapterPosition());
                }
            }
        });

        holder.titleView.setText(item.getTitle());

        holder.rateView.setText(item.getAnnualRate());// 收益率
        holder.termView.setText(item.getDeadline());// 期限
        // ProductMapper turns a non-empty status into a drawable id. A null or empty status sets
        // resource 0, which clears a recycled row's old icon.
        if (!TextUtils.isEmpty(item.getStatus())) {
            int mark = ProductMapper.getInstance().getNumericMarkIcon(item.getStatus());
            holder.statusImage.setBackgroundResource(mark);
        } else {
            holder.statusImage.setBackgroundResource(0);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<MineInvestListResult.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clearItems() {
        // Empties the shared list object in place and needs it to be non-null.
        items.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        // Stores the index and then redraws every row.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Returns the item at selectedPosition, or null when the list is null or its size is not above
     * the index.
     */
    public MineInvestListResult.ListBean getSelectedItem() {
        if (items != null && items.size() > selectedPosition) {
            return items.get(selectedPosition);
        }
        return null;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Its contentAdapter field is replaced on every bind, not only when the holder is created.
     */
    public class MineInvestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private ImageView statusImage;
        private TextView rateView;
        private TextView termView;
        private RecyclerView contentRecycler;
        private ContentAdapter contentAdapter;

        public MineInvestViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_list_project_title);

            statusImage = (ImageView) itemView.findViewById(R.id.iv_item_list_status);

            rateView = (TextView) itemView.findViewById(R.id.tv_item_list_project_income_rate);
            termView = (TextView) itemView.findViewById(R.id.tv_item_list_project_earn_term);
            contentRecycler = (RecyclerView) itemView.findViewById(R.id.rv_list_item_content);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap that ClickGuard reports as too fast is dropped before the listener is reached.
            boolean fastDoubleClick = ClickGuard.getInstance().isFastClick();
            if (fastDoubleClick) {
                return;
            }
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
