/*
 * Horizontally scrolling row of text tabs bound to a ViewPager, one per adapter page, each showing
 * its page title. setViewPager registers an inner page listener and builds the tabs. The listener
 * colours the selected tab, scrolls it into view and forwards every page event to an optional
 * delegate. currentPosition is shared by the listener, the styling and onDraw, which paints a 2 dp
 * bar under that tab.
 */
package com.mirito.activity.custom.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab row for a ViewPager: one text tab per page title, the selected one coloured and
 * underlined; a tap selects its page. Page changes are passed on to the listener set by
 * setOnPageChangeListener.
 */
public class SmallTabStrip extends HorizontalScrollView {

    private static final int SELECTED_COLOR = 0xFFE8483B;
    private static final int NORMAL_COLOR = 0xFF666666;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int tabPadding;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private boolean shouldExpand = false;
    private int currentPosition = 0;

    public SmallTabStrip(Context context) {
        this(context, null);
    }

    public SmallTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // fillViewport lets the tab container stretch to the strip's width, which the weighted
        // tabs of shouldExpand need. setWillNotDraw(false) is required for onDraw, and so the
        // indicator, to run on this ViewGroup.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorPaint.setColor(SELECTED_COLOR);
        indicatorHeight = dp(2);
        tabPadding = dp(12);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Rebuilds the tabs so the new layout params apply. Before setViewPager this leaves the
     * container empty.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Throws when the pager has no adapter, since the tabs are built from it. Each call
        // registers one more PageListener on the pager.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new PageListener());
        // Taken from the pager so the right tab is coloured when the pager starts on a page other
        // than 0.
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Removes and recreates every tab, so call it after the adapter's count or titles change.
        tabsContainer.removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(tabPadding, tabPadding / 2, tabPadding, tabPadding / 2);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the tab's captured position. The resulting page selection reaches
                // PageListener, which restyles the tabs.
                pager.setCurrentItem(position);
            }
        });
        // With shouldExpand, every tab gets width 0 and weight 1, sharing the width equally.
        // Otherwise each tab is as wide as its text.
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, params);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == currentPosition ? SELECTED_COLOR : NORMAL_COLOR);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing when there are no tabs or currentPosition points past them, as after the
        // adapter shrinks.
        if (isInEditMode() || tabsContainer.getChildCount() == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        int height = getHeight();
        // The bar runs along the bottom edge, from the selected tab's left to its right.
        canvas.drawRect(tab.getLeft(), height - indicatorHeight, tab.getRight(), height, indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            updateTabStyles();
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Scrolls so the selected tab sits one padding width from the left edge.
                // smoothScrollTo clamps to the scrollable range.
                smoothScrollTo(tab.getLeft() - tabPadding, 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
