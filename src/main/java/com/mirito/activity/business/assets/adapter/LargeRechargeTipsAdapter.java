/*
 * Lists plain tip strings in a RecyclerView, one text row per string. Creation and binding are
 * delegated to the public createTipHolder and bindTipHolder.
 */
package com.mirito.activity.business.assets.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirito.activity.R;

import java.util.ArrayList;

/**
 *大额充值
 *温馨提示Adapter
 */

public class LargeRechargeTipsAdapter extends RecyclerView.Adapter {

    private ArrayList<String> tips;

    /**
     * A null list is accepted and shows no rows, because getItemCount reports 0 for it.
     */
    public LargeRechargeTipsAdapter(ArrayList<String> tips){
        this.tips = tips;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTipHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindTipHolder((TipViewHolder) holder, i);
    }

    public TipViewHolder createTipHolder(ViewGroup parent, int viewType) {
        // Because the parent passed to inflate is null, the layout_ attributes on the tip layout's
        // root are not applied.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_large_recharge_tips, null);
        return new TipViewHolder(itemView);
    }

    public void bindTipHolder(TipViewHolder holder, int position) {
        // Rows are neither tagged nor clickable; binding only sets the text.
        String s = tips.get(position);
        holder.tipView.setText(s);
    }

    @Override
    public int getItemCount() {
        return tips == null ? 0 : tips.size();
    }

    public class TipViewHolder extends RecyclerView.ViewHolder{

        private TextView tipView;

        public TipViewHolder(View itemView) {
            super(itemView);

            tipView = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }
}
