/*
 * Binds a list of content beans to title/value rows and reports row taps to an optional listener,
 * after ClickGuard filters out taps it reports as fast. Besides the list, the adapter keeps a
 * selected index that only getSelectedContent reads; setSelectedPosition stores it and rebinds all
 * rows. Rows are built by createHolder and filled by bindHolder, and the RecyclerView overrides
 * delegate to these two methods.
 */
package com.mirito.activity.business.assets.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.entity.BorrowInvestDetailResult;
import com.mirito.androidlib.utils.ClickGuard;

import java.util.List;

public class BorrowInvestDetailAdapter extends RecyclerView.Adapter {
    private List<BorrowInvestDetailResult.ContentListBean> contents;
    /**
     * Starts at 0, so getSelectedContent returns the first bean until another index is set.
     */
    private int selectedPosition = 0;
    /**
     * Null until setListener is called; taps on rows are dropped while it stays null.
     */
    private ItemClickListener listener = null;

    public BorrowInvestDetailAdapter(List<BorrowInvestDetailResult.ContentListBean> datas) {
        this.contents = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ContentViewHolder) holder, position);
    }

    public ContentViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_invest_content, parent, false);
        return new ContentViewHolder(view);
    }

    public void bindHolder(ContentViewHolder viewHolder, int position) {
        // Tagging the row with its bean lets code holding only the view recover the bound item.
        viewHolder.itemView.setTag(contents.get(position));
        BorrowInvestDetailResult.ContentListBean contentList = contents.get(position);
        viewHolder.titleText.setText(contentList.getContentText());
        viewHolder.valueText.setText(contentList.getContentValue());
    }

    public void setContents(List<BorrowInvestDetailResult.ContentListBean> contents) {
        this.contents = contents;
        notifyDataSetChanged();
    }

    public void clearContents() {
        // Clears the shared list in place, which also empties the list the caller passed in.
        this.contents.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.contents == null ? 0 : contents.size();
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleText;
        private TextView valueText;

        public ContentViewHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(R.id.tv_item_content_title);
            this.valueText = (TextView) itemView.findViewById(R.id.tv_item_content_value);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (ClickGuard.getInstance().isFastClick())
                return;
            if (listener != null) {
                // getAdapterPosition reports the row's current position, which can differ from the
                // one used at bind time and is RecyclerView.NO_POSITION (-1) if the row has been
                // removed.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public BorrowInvestDetailResult.ContentListBean getSelectedContent() {
        // Returns null when the list is null or too short: with three beans, index 3 fails the
        // size check and yields null.
        if (this.contents != null && this.contents.size() > this.selectedPosition) {
            return this.contents.get(this.selectedPosition);
        }
        return null;
    }


    public interface ItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
