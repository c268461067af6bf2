/*
 * Binds a list of FinancialEntity.FinancialItem records into two row layouts: position 0 always
 * gets the top card with an action button, and every later position gets the standard row.
 * createContentViewHolder picks the layout from getContentItemViewType, then bindContentViewHolder
 * fills that holder from the item at the same index of data. It fills labels, yield, lock period
 * and the hbStatus and jxStatus markers. Row and button taps go to the single OnItemClickListener
 * set through setOnItemClickListener. Help icons instead post a DialogResult on the default
 * EventBus. animateHbTips and bindHelpText serve both row kinds.
 */
package com.mirito.activity.business.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseListAdapter;
import com.mirito.activity.app.BaseViewHolder;
import com.mirito.activity.entity.DialogResult;
import com.mirito.activity.entity.FinancialEntity;
import com.mirito.androidlib.utils.ClickGuard;

import org.greenrobot.eventbus.EventBus;

public class FinancialAdapter extends BaseListAdapter<FinancialEntity.FinancialItem, BaseViewHolder> {
    /**
     * View-type codes returned by getContentItemViewType and switched on in
     * createContentViewHolder; any other value makes createContentViewHolder return null.
     */
    private static final int TYPE_TOP = 1;
    private static final int TYPE_ITEM = 2;
    /**
     * Stays null until setOnItemClickListener is called; both click paths check it at tap time, so
     * a listener set after binding still receives clicks from the top button.
     */
    private OnItemClickListener itemClickListener = null;

    public FinancialAdapter(Context context) {
        super(context);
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

    /**
     * Both layouts are inflated with attachToRoot false, so the parent supplies layout params
     * without the view being added to it here.
     */
    @Override
    public BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TOP:
                View topView = inflater.inflate(R.layout.fragment_financial_top_item, parent, false);
                return new TopItemViewHolder(topView);
            case TYPE_ITEM:
                return new FinancialItemViewHolder(inflater.inflate(R.layout.fragment_financial_item, parent, false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void bindContentViewHolder(BaseViewHolder holder, int position) {
        // position both indexes data and chooses the layout through getContentItemViewType, so
        // index 0 must arrive with a TopItemViewHolder and every other index with a
        // FinancialItemViewHolder, or the casts below throw.
        final FinancialEntity.FinancialItem financialItem = data.get(position);
        int type = getContentItemViewType(position);
        if (getContentItemViewType(position) == TYPE_TOP) {
            TopItemViewHolder viewHolder = (TopItemViewHolder) holder;
            // hbStatus of exactly "0" hides the marker; any other value, null included, shows it
            // with the hbTips text and starts the shake. The GONE branch matters because holders
            // are reused, and without it a recycled row would keep the previous item's marker.
            if ("0".equals(financialItem.getHbStatus())) {
                // 不显示
                viewHolder.hbStatusView.setVisibility(View.GONE);
            } else {
                viewHolder.hbStatusView.setVisibility(View.VISIBLE);
                viewHolder.hbContent.setText(financialItem.getHbTips());
                animateHbTips(viewHolder.hbStatusView, viewHolder.hbContent);
            }
            // 设置标题
            viewHolder.contentTitle.setText(financialItem.getTitle());

            // 设置标签
            if (financialItem.getLabels() != null) {
                // At most three labels are shown: a list longer than three falls into the default
                // branch, and only its first three entries appear. Each branch sets all three
                // visibilities, so a reused row never keeps old labels. Example: labels ["A","B"]
                // fills labels1 and labels2 and hides labels3.
                switch (financialItem.getLabels().size()) {
                    case 0:
                        viewHolder.labels1.setVisibility(View.GONE);
                        viewHolder.labels2.setVisibility(View.GONE);
                        viewHolder.labels3.setVisibility(View.GONE);
                        break;
                    case 1:
                        viewHolder.labels1.setText(financialItem.getLabels().get(0));
                        viewHolder.labels1.setVisibility(View.VISIBLE);
                        viewHolder.labels2.setVisibility(View.GONE);
                        viewHolder.labels3.setVisibility(View.GONE);
                        break;
                    case 2:
                        viewHolder.labels1.setText(financialItem.getLabels().get(0));
                        viewHolder.labels2.setText(financialItem.getLabels().get(1));
                        viewHolder.labels1.setVisibility(View.VISIBLE);
                        viewHolder.labels2.setVisibility(View.VISIBLE);
                        viewHolder.labels3.setVisibility(View.GONE);
                        break;
                    case 3:
                    default:
                        viewHolder.labels1.setText(financialItem.getLabels().get(0));
                        viewHolder.labels2.setText(financialItem.getLabels().get(1));
                        viewHolder.labels3.setText(financialItem.getLabels().get(2));
                        viewHolder.labels1.setVisibility(View.VISIBLE);
                        viewHolder.labels2.setVisibility(View.VISIBLE);
                        viewHolder.labels3.setVisibility(View.VISIBLE);
                }
            } else {
                // A null label list hides all three views, the same result as an empty list.
                viewHolder.labels1.setVisibility(View.GONE);
                viewHolder.labels2.setVisibility(View.GONE);
                viewHolder.labels3.setVisibility(View.GONE);
            }
            // 设置预计年化利率
            viewHolder.yieldAmount.setText(financialItem.getYield());
            viewHolder.yieldText.setText(financialItem.getYieldText());
            // Explicit bounds from the minimum size are needed because setCompoundDrawables,
            // unlike its WithIntrinsicBounds variant, draws nothing for a drawable whose bounds
            // are empty.
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_help);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The yield help is always enabled for the top card, so its icon and tap appear
            // whenever incomeDesc is non-empty.
            bindHelpText(viewHolder.yieldText, drawable, financialItem.getIncomeDesc(), true);

            // 设置加息标签和加息利率
            if ("0".equals(financialItem.getJxStatus())) {
                // The same "0"-means-hidden rule as hbStatus, applied to the activeTag text;
                // jxRate below is written whatever jxStatus holds.
                viewHolder.jxStatus.setVisibility(View.GONE);
            } else {
                viewHolder.jxStatus.setVisibility(View.VISIBLE);
                viewHolder.jxStatus.setText(financialItem.getActiveTag());
            }
            viewHolder.jxRate.setText(financialItem.getJxRate());
            // A new listener is attached on every bind. Because this branch only runs for index 0,
            // the button always reports position 0.
            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(v, position);
                }
            });
        } else {
            // This branch mirrors the top branch, adding the lock-period text and the deal value.
            // It has no button; taps on this row come from FinancialItemViewHolder.onClick.
            FinancialItemViewHolder viewHolder = (FinancialItemViewHolder) holder;
            if ("0".equals(financialItem.getHbStatus())) {
                // 不显示
                viewHolder.hbStatusView.setVisibility(View.GONE);
            } else {
                viewHolder.hbStatusView.setVisibility(View.VISIBLE);
                viewHolder.hbContent.setText(financialItem.getHbTips());
                animateHbTips(viewHolder.hbStatusView, viewHolder.hbContent);
            }
            // 设置标题
            viewHolder.title.setText(financialItem.getTitle());
            // 设置标签
            if (financialItem.getLabels() != null) {
                switch (financialItem.getLabels().size()) {
                    case 0:
                        viewHolder.labels1.setVisibility(View.GONE);
                        viewHolder.labels2.setVisibility(View.GONE);
                        viewHolder.labels3.setVisibility(View.GONE);
                        break;
                    case 1:
                        viewHolder.labels1.setText(financialItem.getLabels().get(0));
                        viewHolder.labels1.setVisibility(View.VISIBLE);
                        viewHolder.labels2.setVisibility(View.GONE);
                        viewHolder.labels3.setVisibility(View.GONE);
                        break;
                    case 2:
                        viewHolder.labels1.setText(financialItem.getLabels().get(0));
                        viewHolder.labels2.setText(financialItem.getLabels().get(1));
                        viewHolder.labels1.setVisibility(View.VISIBLE);
                        viewHolder.labels2.setVisibility(View.VISIBLE);
                        viewHolder.labels3.setVisibility(View.GONE);
                        break;
                    case 3:
                    default:
                        viewHolder.labels1.setText(financialItem.getLabels().get(0));
                        viewHolder.labels2.setText(financialItem.getLabels().get(1));
                        viewHolder.labels3.setText(financialItem.getLabels().get(2));
                        viewHolder.labels1.setVisibility(View.VISIBLE);
                        viewHolder.labels2.setVisibility(View.VISIBLE);
                        viewHolder.labels3.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.labels1.setVisibility(View.GONE);
                viewHolder.labels2.setVisibility(View.GONE);
                viewHolder.labels3.setVisibility(View.GONE);
            }
            // 设置预计年化利率
            viewHolder.yieldAmount.setText(financialItem.getYield());
            viewHolder.yieldText.setText(financialItem.getYieldText());
            // 设置锁定期
            viewHolder.lockperiodText.setText(financialItem.getLockperiodText());
            // 设置绑定文字
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_help);
            // The same drawable object is attached to both yieldText and lockperiodText of this
            // row.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            bindHelpText(viewHolder.yieldText, drawable, financialItem.getIncomeDesc(), true);
            // The lock-period help appears only when isShowQuestionMark reads as "1" in text form
            // and copywriting is non-empty. Example: 1 with copywriting "x" shows the icon and
            // tap; 0, or an empty copywriting, removes both.
            bindHelpText(viewHolder.lockperiodText, drawable, financialItem.getCopywriting(), String.valueOf(financialItem.getIsShowQuestionMark()).equals("1"));
            // 设置加息标签和加息利率
            if ("0".equals(financialItem.getJxStatus())) {
                viewHolder.jxStatus.setVisibility(View.GONE);
            } else {
                viewHolder.jxStatus.setVisibility(View.VISIBLE);
                viewHolder.jxStatus.setText(financialItem.getActiveTag());
            }
            viewHolder.jxRate.setText(financialItem.getJxRate());
            // deal receives getLockperiod(), a separate value from the getLockperiodText() shown
            // on lockperiodText.
            viewHolder.deal.setText(financialItem.getLockperiod());
        }
    }

    /**
     * 动画效果
     *
     * @param helpView 触发View
     * @param tipView  提示View
     */
    private void animateHbTips(final View helpView, final View tipView) {
        // The shake repeats endlessly in reverse mode; each bind calls startAnimation again, which
        // replaces any animation already running on that view.
        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.hb_shake);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        helpView.startAnimation(animation);
        // A tap disables the marker, slides the tip in, and once that slide has ended and two more
        // seconds have passed, hides the tip and makes the marker clickable again.
        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clickability is dropped first, so repeated taps cannot restart the slide while
                // the tip is on screen.
                helpView.setClickable(false);
                final Animation animation = AnimationUtils.loadAnimation(context, R.anim.view_left_to_right);
                tipView.setVisibility(View.VISIBLE);
                tipView.startAnimation(animation);
                new Thread() {
                    @Override
                    public void run() {
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The tip stays two seconds, without holding up the main thread.
                                tipView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        helpView.setClickable(true);
                                        tipView.setVisibility(View.GONE);
                                    }
                                }, 2000);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                }.start();
            }
        });
    }

    /**
     * Replaces any earlier listener. Passing null silences the top button and makes a standard row
     * remove its own click listener on its next tap.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置辅助文字
     *
     * @param textView  文本框
     * @param drawable  图标
     * @param textValue 文本字符
     * @param isEnable  是否绑定
     */
    private void bindHelpText(final TextView textView, final Drawable drawable, final String textValue, boolean isEnable) {
        // Both branches set the drawable and the click listener, so a recycled TextView never
        // keeps a previous item's help. When enabled with text, the icon goes on the right with
        // 10px padding, and a tap posts a DialogResult with code 1 and the text as content.
        // Otherwise the icon is removed and the listener cleared.
        if (isEnable && !TextUtils.isEmpty(textValue)) {
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setCompoundDrawablePadding(10);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogResult result = new DialogResult();
                    result.setCode(1);
                    result.setContent(textValue);
                    // textValue was captured when the row was bound, so the posted content is the
                    // text of the item bound at that time.
                    EventBus.getDefault().post(result);
                }
            });
        } else {
            textView.setCompoundDrawables(null, null, null, null);
            textView.setOnClickListener(null);
        }
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Only index 0 is the top card, so the first element of data is always rendered as the
        // header with the action button.
        if (position == 0) {
            return TYPE_TOP;
        }
        return TYPE_ITEM;
    }

    // 标准内容
    class FinancialItemViewHolder extends BaseViewHolder implements View.OnClickListener {
        ImageView hbStatusView;
        TextView hbContent;
        TextView title;
        TextView labels1, labels2, labels3;
        TextView yieldAmount, yieldText, jxStatus, jxRate, deal;
        TextView lockperiodText;

        public FinancialItemViewHolder(View itemView) {
            super(itemView);
            // The whole row is the click target; child views are looked up once here and reused on
            // every bind.
            itemView.setOnClickListener(this);
            hbStatusView = (ImageView) findView(R.id.iv_hbStatus);
            hbContent = (TextView) findView(R.id.tv_hbContent);
            title = (TextView) findView(R.id.tv_title);
            labels1 = (TextView) findView(R.id.tv_labels1);
            labels2 = (TextView) findView(R.id.tv_labels2);
            labels3 = (TextView) findView(R.id.tv_labels3);
            yieldAmount = (TextView) findView(R.id.tv_yield);
            jxStatus = (TextView) findView(R.id.tv_jxStatus);
            jxRate = (TextView) findView(R.id.tv_jxRate);
            deal = (TextView) findView(R.id.tv_deal);
            yieldText = (TextView) findView(R.id.tv_yieldText);
            lockperiodText = (TextView) findView(R.id.tv_lockperiodText);
        }

        @Override
        public void onClick(View v) {
            // 点击事件
            if (ClickGuard.getInstance().isFastClick()) return;
            if (itemClickListener != null) {
                itemView.setOnClickListener(this);
                itemClickListener.onItemClick(v, getAdapterPosition());
            } else {
                itemView.setOnClickListener(null);
            }
        }
    }

    // 头部
    class TopItemViewHolder extends BaseViewHolder {
        ImageView hbStatusView;
        TextView hbContent;
        TextView contentTitle;
        TextView labels1, labels2, labels3;
        TextView yieldAmount, yieldText, jxStatus, jxRate;
        Button actionButton;

        public TopItemViewHolder(View itemView) {
            // Unlike the standard row, itemView gets no click listener here; only actionButton
            // reacts, wired in bindContentViewHolder. Both holders look up the same ids, such as
            // tv_labels1 and tv_yield, in their own layouts.
            super(itemView);
            hbStatusView = (ImageView) findView(R.id.iv_hbStatus);
            hbContent = (TextView) findView(R.id.tv_hbContent);
            contentTitle = (TextView) findView(R.id.tv_content_title);
            labels1 = (TextView) findView(R.id.tv_labels1);
            labels2 = (TextView) findView(R.id.tv_labels2);
            labels3 = (TextView) findView(R.id.tv_labels3);
            yieldAmount = (TextView) findView(R.id.tv_yield);
            jxStatus = (TextView) findView(R.id.tv_jxStatus);
            jxRate = (TextView) findView(R.id.tv_jxRate);
            yieldText = (TextView) findView(R.id.tv_yieldText);
            actionButton = (Button) findView(R.id.btn);
        }
    }

    /**
     * Receives the clicked view and a position: the top button always reports 0, and a standard
     * row reports its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
