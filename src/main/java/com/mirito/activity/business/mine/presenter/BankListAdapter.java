/*
 * Binds a list of bank entries to RecyclerView rows. Each row shows an icon looked up from the
 * bank code, the bank name, the limit text and a recommend badge. Row clicks first pass a
 * fast-click guard and then reach the registered OnBankClickListener with the adapter position. A
 * selected position is stored separately so callers can read the chosen bank back through
 * getSelectedBank.
 */
package com.mirito.activity.business.mine.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.display.BankIconMapper;
import com.mirito.activity.entity.BankListResult;

import java.util.ArrayList;

public class BankListAdapter extends RecyclerView.Adapter {
    /**
     * The list object passed in is kept as is, not copied, so clear() empties the caller's list as
     * well.
     */
    private ArrayList<BankListResult.BankListBean> banks;
    /**
     * Starts at 0, so getSelectedBank returns the first bank until setSelectedPosition is called;
     * bindViewHolder never reads it.
     */
    private int selectedPosition = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter is raw, so the holder has to be cast; the cast holds because
        // onCreateViewHolder only ever creates a BankViewHolder.
        bindViewHolder((BankViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBankViewHolder(parent, viewType);
    }

    public BankListAdapter(ArrayList<BankListResult.BankListBean> banks) {
        this.banks = banks;
    }

    public BankViewHolder createBankViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_belongs_bank_list, parent, false);
        return new BankViewHolder(itemView);
    }

    public void bindViewHolder(BankViewHolder holder, int position) {
        // The bean is stored as the row's tag so a click handler can read it back from the view.
        holder.itemView.setTag(banks.get(position));
        BankListResult.BankListBean bank = banks.get(position);
        holder.bankIcon.setBackgroundResource(BankIconMapper.getInstance().getBankIconRes(bank
                .getBankCode()));
        holder.bankName.setText(bank.getBankName());
        holder.bankLimit.setText(bank.getBankLimit());
        // Only the exact string "1" shows the badge; null or any other value hides it, and GONE is
        // set explicitly because row views are recycled.
        if("1".equals(bank.getIsRecommend())){
            holder.recommendIcon.setVisibility(View.VISIBLE);
        }else{
            holder.recommendIcon.setVisibility(View.GONE);
        }
    }

    public void setBanks(ArrayList<BankListResult.BankListBean> banks) {
        this.banks = banks;
        notifyDataSetChanged();
    }

    public void clear() {
        if (banks != null) {
            banks.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return banks == null ? 0 : banks.size();
    }

    private OnBankClickListener listener = null;

    public class BankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView bankIcon;
        private TextView bankName;
        private TextView bankLimit;
        private ImageView recommendIcon;

        public BankViewHolder(View itemView) {
            super(itemView);
            bankIcon = (ImageView) itemView.findViewById(R.id.iv_icon_bank);
            bankName = (TextView) itemView.findViewById(R.id.tv_bank_name);
            bankLimit = (TextView) itemView.findViewById(R.id.tv_bank_des);
            recommendIcon = (ImageView) itemView.findViewById(R.id.iv_icon_recommend);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (com.mirito.androidlib.utils.ClickGuard.getInstance().isFastClick()) {
                return;
            }
            if (listener != null) {
                // The position can be RecyclerView.NO_POSITION while the item is being removed; it
                // is passed on unchanged.
                listener.onBankClick(view, getAdapterPosition());
            }
        }
    }

    public void setOnBankClickListener(OnBankClickListener listener) {
        this.listener = listener;
    }

    public interface OnBankClickListener {
        void onBankClick(View v, int position);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public BankListResult.BankListBean getSelectedBank() {
        // Returns null when no list is set or the index is past the end, for example a list of
        // size 3 with position 3.
        if (banks != null && banks.size() > selectedPosition) {
            return banks.get(selectedPosition);
        } else {
            return null;
        }
    }
}
