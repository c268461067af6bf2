/*
 * Presents transaction-type labels as a single-choice list of radio buttons. selectedIndex is the
 * one state shared by binding and clicks: binding checks only the button at that index, and a tap
 * moves it and redraws every row so the old check clears. After the redraw, the listener receives
 * the new index.
 */
package com.mirito.activity.business.assets.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.mirito.activity.R;
import com.mirito.androidlib.utils.ClickGuard;

import java.util.List;

/**
 * 转账方式选择
 */
public class TransactionTypeAdapter extends RecyclerView.Adapter {

    private List<String> items;
    private OnTransactionTypeSelectedListener listener = null;

    /**
     * Starts at 0, so the first item shows as checked before any tap.
     */
    private int selectedIndex = 0;

    public TransactionTypeAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((TransactionTypeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public TransactionTypeViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_type, parent, false);
        return new TransactionTypeViewHolder(itemView);
    }

    public void bindItemHolder(TransactionTypeViewHolder viewHolder, int position) {
        // Setting checked on every bind, true or false, keeps recycled rows from carrying an old
        // check.
        viewHolder.radioButton.setChecked(position == selectedIndex);
        viewHolder.radioButton.setText(items.get(position));
    }


    public void setOnTypeSelectedListener(OnTransactionTypeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTransactionTypeSelectedListener {
        void onItemSelected(View item, int selectedIndex);
    }

    public class TransactionTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RadioButton radioButton;

        public TransactionTypeViewHolder(View itemView) {
            super(itemView);

            radioButton = (RadioButton) itemView.findViewById(R.id.tv_transaction_type);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps that ClickGuard reports as too fast change nothing.
            if (ClickGuard.getInstance().isFastClick()) {
                return;
            }

            if (listener != null) {
                // The selection only moves when a listener is registered; without one a tap leaves
                // the checks as they are.
                selectedIndex = getAdapterPosition();
                // Rebinding the whole range unchecks the previous row, e.g. moving from index 0 to
                // 2 in a three-item list rebinds rows 0 to 2.
                notifyItemRangeChanged(0, items.size());
                listener.onItemSelected(v, selectedIndex);
            }
        }
    }
}
