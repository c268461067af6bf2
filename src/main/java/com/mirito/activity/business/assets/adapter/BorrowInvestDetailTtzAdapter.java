/*
 * Binds content beans to title/value rows like BorrowInvestDetailAdapter, but each bean's
 * contentStatus decides whether its texts are shown or hidden. Row taps pass ClickGuard's
 * fast-click check, then go to the optional listener with the row's adapter position. A selected
 * index, set through setSelectedPosition and starting at 0, is read only by getSelectedContent.
 */
package com.mirito.activity.business.assets.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.entity.BorrowInvestDetailTtzResult;
import com.mirito.androidlib.utils.ClickGuard;

import java.util.List;

public class BorrowInvestDetailTtzAdapter extends RecyclerView.Adapter {
    private List<BorrowInvestDetailTtzResult.ContentListBean> contents;
    /**
     * Read only by getSelectedContent; bindHolder does not look at it.
     */
    private int selectedPosition = 0;
    private ItemClickListener listener = null;

    public BorrowInvestDetailTtzAdapter(List<BorrowInvestDetailTtzResult.ContentListBean> datas) {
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
        // The bean is stored as the row's tag even when its texts end up hidden.
        viewHolder.itemView.setTag(contents.get(position));
        BorrowInvestDetailTtzResult.ContentListBean contentList = contents.get(position);
        // Only contentStatus 1 shows the texts. Any other value, such as 0 or 2, hides both with
        // GONE, while the row view itself stays in the list, keeps its tag and still receives
        // clicks.
        if (contentList.getContentStatus() == 1){
            // Visibility is reset to VISIBLE here because holders are recycled: a holder last
            // bound to a hidden bean would otherwise keep its texts gone.
            viewHolder.titleText.setVisibility(View.VISIBLE);
            viewHolder.valueText.setVisibility(View.VISIBLE);
            viewHolder.titleText.setText(contentList.getContentText());
            viewHolder.valueText.setText(contentList.getContentValue());
        }else {
            viewHolder.titleText.setVisibility(View.GONE);
            viewHolder.valueText.setVisibility(View.GONE);
        }
    }

    public void setContents(List<BorrowInvestDetailTtzResult.ContentListBean> contents) {
        this.contents = contents;
        notifyDataSetChanged();
    }

    public void clearContents() {
        // Empties the caller's list in place, then asks for a full rebind.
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

    public BorrowInvestDetailTtzResult.ContentListBean getSelectedContent() {
        // A null or too-short list gives null, for example two beans with selectedPosition 2.
        if (this.contents != null && this.contents.size() > this.selectedPosition) {
            return this.contents.get(this.selectedPosition);
        }
        return null;
    }


    public interface ItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
