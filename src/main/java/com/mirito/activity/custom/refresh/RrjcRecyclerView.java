/*
 * Supplies BaseLayout's content area as a FrameLayout that holds a RecyclerView, and triggers
 * BaseLayout's load-more when scrolling stops at the end of the list. An entry view can cover the
 * content: setEntryView hides the list and shows the view, and setAdapter removes the view again
 * and shows the list. While the entry view is shown, the content counts as being at its top, so a
 * pull down still refreshes.
 */
package com.mirito.activity.custom.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mirito.activity.custom.refresh.base.BaseLayout;

/**
 * RecyclerView with pull-down refresh and paging at its end (see BaseLayout). An entry view
 * (e.g. "no data") can replace the list; a bottom view stays under it.
 */
public class RrjcRecyclerView extends BaseLayout {

    /**
     * These fields must stay without initializers. createContentView assigns them from inside the
     * BaseLayout constructor, and a field initializer here would run afterwards and reset them.
     */
    private FrameLayout contentFrame;
    private RecyclerView recyclerView;
    private View entryView;
    private View bottomView;

    public RrjcRecyclerView(Context context) {
        super(context);
    }

    public RrjcRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createContentView(Context context) {
        contentFrame = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        contentFrame.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Only an idle list that cannot scroll further down asks for more. A list shorter
                // than the screen also qualifies when a scroll ends, and BaseLayout decides
                // whether a page is actually loaded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)) {
                    startLoadMore();
                }
            }
        });
        return contentFrame;
    }

    @Override
    protected boolean isContentAtTop() {
        return entryView != null || !recyclerView.canScrollVertically(-1);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration, int index) {
        recyclerView.addItemDecoration(decoration, index);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Setting an adapter always leaves entry-view mode, even when the entry view was shown for
        // an empty result.
        if (entryView != null) {
            contentFrame.removeView(entryView);
            entryView = null;
        }
        recyclerView.setVisibility(VISIBLE);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the view in place of the list (until the next setAdapter).
     */
    public void setEntryView(View view) {
        if (entryView != null) {
            contentFrame.removeView(entryView);
        }
        entryView = view;
        // addView throws if the view still has a parent, so a view reused from another container
        // is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        contentFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The list keeps its adapter and stays attached; it is only hidden until setAdapter shows
        // it again.
        recyclerView.setVisibility(GONE);
    }

    /**
     * Puts the view under the list, after the load-more footer.
     */
    public void setBottomView(View view) {
        if (bottomView != null) {
            removeView(bottomView);
        }
        bottomView = view;
        // The view is added to BaseLayout itself, not to the content frame, so it lands after the
        // footer at the bottom of the vertical layout. A later call replaces the previous view.
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
