/*
 * Lists coupon entries in a RecyclerView with two layouts. Entries whose prize type reads "20" get
 * the YZZ layout; all others get the normal layout. `getItemViewType` picks the layout and
 * `onCreateViewHolder` inflates the matching holder. `onBindViewHolder` fills the texts, styles
 * the row by status ("0" used, "1" usable, "2" expired), and shows the "unavailable coupons" tip
 * above a row when its status differs from a preceding "1". The go buttons in both holders report
 * taps to one shared `ItemOtherClickListener`. The YZZ tip icon posts an explanation dialog
 * request on EventBus. `selectedPosition` is written by `setSelectedPosition` and resolved to an
 * entry by `getSelectedItem`.
 */
package com.mirito.activity.business.assets.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.entity.CouponListEntity;
import com.mirito.activity.entity.DialogResult;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.StringUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class ItemOtherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is held by reference, not copied. It is null until a list is passed in, and
     * `getItemCount` treats null as zero rows.
     */
    private ArrayList<CouponListEntity.AddedValueListItem> items;

    /**
     * The index read by `getSelectedItem`. It starts at 0, so the first entry counts as selected
     * until another index is set.
     */
    private int selectedPosition = 0;
    private ItemOtherClickListener listener = null;

    /**
     * The view type codes are these ordinals: `ITEM_TYPE_NORMAL` is 0 and `ITEM_TYPE_YZZ` is 1.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_NORMAL,
        ITEM_TYPE_YZZ
    }

    /**
     * Leaves `items` null, so the adapter shows no rows until `setItems` is called.
     */
    public ItemOtherAdapter() {
    }

    public ItemOtherAdapter(ArrayList<CouponListEntity.AddedValueListItem> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // `String.valueOf` lets the comparison work whatever type the prize type has. A prize type
        // of 20 gives "20" and ordinal 1 (YZZ). Any other value, including null (which becomes
        // "null"), gives ordinal 0.
        return "20".equals(String.valueOf(items.get(position).getPrizeType())) ? ITEM_TYPE.ITEM_TYPE_YZZ.ordinal() : ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types are compared by ordinal, so the layout chosen here stays in step with
        // `getItemViewType` only while both use the same enum constants.
        if (viewType == ITEM_TYPE.ITEM_TYPE_YZZ.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assets_mine_offers_other_yzz, parent, false);
            return new YzzViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assets_mine_offers_other, parent, false);
            return new NormalViewHolder(view);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class, not the view type, chooses the branch below; any holder that isn't a
        // `NormalViewHolder` is cast to `YzzViewHolder`.
        final CouponListEntity.AddedValueListItem model = items.get(position);
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder viewHolder = (NormalViewHolder) holder;
            // The row tag carries the bound entry, so code holding the row view can read its data
            // back.
            viewHolder.itemView.setTag(items.get(position));
            viewHolder.amount.setText(model.getSurplusValue());
            viewHolder.project.setText(model.getTitle());
            viewHolder.useDesc.setText(model.getUseScope());
            viewHolder.usePeriod.setText(model.getValidTime());
            // The tip text is written on every bind, but its visibility is decided only by the
            // position check after the status styling.
            viewHolder.unavailableTips.setText("以下为不可用券");
            // An empty or null status is styled as usable, like any other status than "0" and "2".
                // 券状态：0-已使用，1-可用，2-已过期
                if ("0".equals(model.getStatus())) {
                    // Used style. Each status branch sets the divider, all five text colors, the
                    // seal and the button visibility, so a recycled holder keeps nothing from the
                    // entry it showed before.
                    viewHolder.dividerLine.setBackgroundResource(R.drawable.favourable_gray);
                    viewHolder.moneyMark.setTextColor(Color.parseColor("#A7AAB6"));
                    viewHolder.amount.setTextColor(Color.parseColor("#A7AAB6"));
                    viewHolder.project.setTextColor(Color.parseColor("#A7AAB6"));
                    viewHolder.useDesc.setTextColor(Color.parseColor("#A7AAB6"));
                    viewHolder.usePeriod.setTextColor(Color.parseColor("#A7AAB6"));
                    viewHolder.statusIcon.setVisibility(View.VISIBLE);
                    viewHolder.statusIcon.setImageResource(R.drawable.icon_seal_used);
                    viewHolder.goButton.setVisibility(View.GONE);
                } else if ("2".equals(model.getStatus())) {
                    // Expired style: identical to the used branch except for the expired seal
                    // image.
                    viewHolder.dividerLine.setBackgroundResource(R.drawable.favourable_gray);
                    viewHolder.moneyMark.setTextColor(Color.parseColor("#A7AAB6"));
                    viewHolder.amount.setTextColor(Color.parseColor("#A7AAB6"));
                    viewHolder.project.setTextColor(Color.parseColor("#A7AAB6"));
                    viewHolder.useDesc.setTextColor(Color.parseColor("#A7AAB6"));
                    viewHolder.usePeriod.setTextColor(Color.parseColor("#A7AAB6"));
                    viewHolder.statusIcon.setVisibility(View.VISIBLE);
                    viewHolder.statusIcon.setImageResource(R.drawable.icon_seal_expired);
                    viewHolder.goButton.setVisibility(View.GONE);
                } else {
                    // Usable style: red divider, dark text, seal hidden and the go button shown.
                    viewHolder.dividerLine.setBackgroundResource(R.drawable.favourable_red);
                    viewHolder.moneyMark.setTextColor(Color.parseColor("#4C516A"));
                    viewHolder.amount.setTextColor(Color.parseColor("#4C516A"));
                    viewHolder.project.setTextColor(Color.parseColor("#4C516A"));
                    viewHolder.useDesc.setTextColor(Color.parseColor("#4C516A"));
                    viewHolder.usePeriod.setTextColor(Color.parseColor("#4C516A"));
                    viewHolder.statusIcon.setVisibility(View.GONE);
                    viewHolder.goButton.setVisibility(View.VISIBLE);
                    // This line is overridden by the position check below, which sets the tip's
                    // visibility for every status.
                    viewHolder.unavailableTips.setVisibility(View.GONE);

                }
            // Row 0 never shows the tip. The tip assumes usable coupons come first. For statuses
            // [1,1,0,2] it shows only above index 2.
            if (position >= 1) {
                // 前一个item为可用状态且当前状态与之不同，则显示不可用券的提示
                if (!TextUtils.equals(items.get(position).getStatus(), items.get(position - 1).getStatus()) && "1".equals(items.get(position - 1).getStatus())) {
                    // For example, a previous status of "1" with a current status of "2" or null
                    // shows the tip. A null previous status never shows it, because the previous
                    // row must be exactly "1".
                    viewHolder.unavailableTips.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.unavailableTips.setVisibility(View.GONE);

                }
            } else {
                // The first row has no predecessor, so the tip stays hidden there.
                viewHolder.unavailableTips.setVisibility(View.GONE);
            }
        } else {
            // This cast holds because `onCreateViewHolder` builds only the two holder types.
            YzzViewHolder viewHolder = (YzzViewHolder) holder;
            viewHolder.itemView.setTag(items.get(position));
            viewHolder.amount.setText(model.getSurplusValue());
            // An empty or null title falls back to a fixed coupon name, so the title view is never
            // blank.
            viewHolder.project.setText(TextUtils.isEmpty(model.getTitle()) ? "安心盈优先转让券" : model.getTitle());
            viewHolder.useDesc.setText(model.getUseScope());
            viewHolder.usePeriod.setText(model.getValidTime());
            // Only the YZZ layout has a usable-range field.
            viewHolder.useRange.setText(model.getUsableRange());
            viewHolder.unavailableTips.setText("以下为不可用券");
                // 券状态：0-已使用，1-可用，2-已过期
                if ("0".equals(model.getStatus()) || "2".equals(model.getStatus())) {
                    // Used and expired share the grey style; the seal image and the button label
                    // are then chosen by checking for "0" again, so "2" gets the expired seal and
                    // label. In this layout the go button stays visible in every state; only its
                    // label and background change.
                    viewHolder.dividerLine.setBackgroundResource(R.drawable.favourable_gray);
                    viewHolder.moneyMark.setTextColor(Color.parseColor("#A7AAB6"));
                    viewHolder.amount.setTextColor(Color.parseColor("#A7AAB6"));
                    viewHolder.project.setTextColor(Color.parseColor("#A7AAB6"));
                    viewHolder.useDesc.setTextColor(Color.parseColor("#A7AAB6"));
                    viewHolder.usePeriod.setTextColor(Color.parseColor("#A7AAB6"));
                    viewHolder.useStatusIcon.setVisibility(View.VISIBLE);
                    viewHolder.useStatusIcon.setImageResource("0".equals(model.getStatus()) ? R.drawable.icon_seal_used : R.drawable.icon_seal_expired);
                    viewHolder.goButton.setText("0".equals(model.getStatus()) ? "已使用" : "已过期");
                    viewHolder.goButton.setBackgroundResource(R.drawable.shape_button_circle_gray);
                } else {
                    // Any status other than "0" and "2", including null, gets the usable style and
                    // the "立即使用" label.
                    viewHolder.dividerLine.setBackgroundResource(R.drawable.favourable_red);
                    viewHolder.moneyMark.setTextColor(Color.parseColor("#4C516A"));
                    viewHolder.amount.setTextColor(Color.parseColor("#4C516A"));
                    viewHolder.project.setTextColor(Color.parseColor("#4C516A"));
                    viewHolder.useDesc.setTextColor(Color.parseColor("#4C516A"));
                    viewHolder.usePeriod.setTextColor(Color.parseColor("#4C516A"));
                    viewHolder.useStatusIcon.setVisibility(View.GONE);
                    viewHolder.goButton.setText("立即使用");
                    viewHolder.goButton.setBackgroundResource(R.drawable.shape_button_circle_yellow);
                    // As in the normal branch, the position check below decides the tip's
                    // visibility regardless of this line.
                    viewHolder.unavailableTips.setVisibility(View.GONE);

                }
            if (position >= 1) {
                // 前一个item为可用状态且当前状态与之不同，则显示不可用券的提示
                if (!TextUtils.equals(items.get(position).getStatus(), items.get(position - 1).getStatus()) && "1".equals(items.get(position - 1).getStatus())) {
                    // Same rule as the normal layout: the tip appears above the first row whose
                    // status differs from a preceding "1".
                    viewHolder.unavailableTips.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.unavailableTips.setVisibility(View.GONE);

                }
            } else {
                // Row 0 has no predecessor, so no tip is shown.
                viewHolder.unavailableTips.setVisibility(View.GONE);
            }

            // A new listener is attached on every bind, replacing the previous one; it reads
            // nothing from the entry, so every YZZ row posts the same request.
            viewHolder.tipsIcon.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View view) {
                                                         // The adapter opens no dialog itself. It builds a
                                                         // `DialogResult` with code 8 and the explanation
                                                         // text, then posts it on the default EventBus for
                                                         // whatever subscriber handles `DialogResult`.
                                                         DialogResult okDialog = new DialogResult();
                                                         okDialog.setCode(8);
                                                         okDialog.setContent("优转券是一个可以提升安心盈转投比例的卡券，仅限优先转让服务使用。\n" +
                                                                 "举个例子：\n" +
                                                                 "比如用户A在开通优先转让服务时，选择了15%的1个月安心盈+85%的6个月聚投plus续期，同时使用了10%的安心盈优转券，则拆分比例自动调整为25%的一个月安心盈+75%的6个月聚投plus续期。");
                                                         EventBus.getDefault().post(okDialog);
                                                     }

                                                 }
            );
        }
    }

    /**
     * Keeps the new list by reference and redraws every row; null is accepted and shows zero rows.
     */
    public void setItems(ArrayList<CouponListEntity.AddedValueListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, so a list must have been set first. Any caller holding the
     * same list object sees it emptied too.
     */
    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which keeps the no-argument constructor usable before
        // `setItems`.
        return items == null ? 0 : items.size();
    }

    /**
     * 普通券的ViewHolder
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView moneyMark;
        private TextView amount;
        private TextView project;
        private TextView useDesc;
        private TextView usePeriod;
        private ImageView statusIcon;
        private ImageView dividerLine;
        /**
         * A TextView here, while the YZZ holder casts the same `tv_went_use` id to a Button; each
         * cast matches its own layout.
         */
        private TextView goButton;
        private TextView unavailableTips;

        public NormalViewHolder(View itemView) {
            super(itemView);
            moneyMark = (TextView) itemView.findViewById(R.id.tv_money_mark);
            amount = (TextView) itemView.findViewById(R.id.tv_amount);
            project = (TextView) itemView.findViewById(R.id.tv_use_project);
            useDesc = (TextView) itemView.findViewById(R.id.tv_use_desc);
            usePeriod = (TextView) itemView.findViewById(R.id.tv_use_period);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_use_status);
            dividerLine = (ImageView) itemView.findViewById(R.id.iv_top_divider_line);
            goButton = (TextView) itemView.findViewById(R.id.tv_went_use);
            unavailableTips = (TextView) itemView.findViewById(R.id.tv_unavailable_offers_tips);
            // Only the go button is clickable; a tap elsewhere on the row reports nothing.
            goButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // `getAdapterPosition` can return `RecyclerView.NO_POSITION` (-1) while the row has no
            // current adapter position, such as during a pending data change. The listener
            // receives that value unchanged.
            if (ClickGuard.getInstance().isFastClick()) return;
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * 优转券持有者
     */
    public class YzzViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView moneyMark;
        private TextView amount;
        private TextView project;
        private ImageView tipsIcon;
        private TextView useDesc;
        private TextView usePeriod;
        private TextView useRange;
        private ImageView useStatusIcon;
        private ImageView dividerLine;
        private Button goButton;
        private TextView unavailableTips;

        public YzzViewHolder(View itemView) {
            super(itemView);
            moneyMark = (TextView) itemView.findViewById(R.id.tv_money_mark);
            amount = (TextView) itemView.findViewById(R.id.tv_amount);
            project = (TextView) itemView.findViewById(R.id.tv_use_project);
            // The tip icon's click handler is attached in `onBindViewHolder`, not here.
            tipsIcon = (ImageView) itemView.findViewById(R.id.tv_tips);
            useDesc = (TextView) itemView.findViewById(R.id.tv_use_desc);
            usePeriod = (TextView) itemView.findViewById(R.id.tv_use_period);
            useRange = (TextView) itemView.findViewById(R.id.tv_use_range);
            useStatusIcon = (ImageView) itemView.findViewById(R.id.iv_use_status);
            dividerLine = (ImageView) itemView.findViewById(R.id.iv_top_divider_line);
            // Same id as the normal layout's go button, but cast to Button because the YZZ layout
            // changes its background per status.
            goButton = (Button) itemView.findViewById(R.id.tv_went_use);
            unavailableTips = (TextView) itemView.findViewById(R.id.tv_unavailable_offers_tips);
            goButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Same fast-click filter and position rule as the normal holder, so both layouts
            // report taps identically.
            if (ClickGuard.getInstance().isFastClick()) return;
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * 设置监听器
     */
    public void setOnItemClickListener(ItemOtherClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置选中的位置
     */
    public void setSelectedPosition(int position) {
        // Stores the index without checking it and redraws all rows; `getSelectedItem` handles an
        // index past the end.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 获取选中的item
     */
    public CouponListEntity.AddedValueListItem getSelectedItem() {
        // Returns null when no list is set or the index is past the end; with 3 entries, index 3
        // gives null and index 2 gives the last entry.
        if (items != null && items.size() > selectedPosition) {
            return items.get(selectedPosition);
        }
        return null;
    }

    /**
     * Receives the tapped go-button view and its adapter position from either holder type.
     */
    public interface ItemOtherClickListener {
        void onItemClick(View view, int position);
    }
}
