package com.mirito.activity.custom.views.recyclerView;

import android.support.v7.widget.RecyclerView;

/**
 * Tells a listener when a RecyclerView has been scrolled to its top or its bottom edge (within a
 * tolerance in pixels), checked each time a scroll comes to rest.
 */
public class RecyclerViewScrollHelper extends RecyclerView.OnScrollListener {

    public interface OnScrollPositionChangedListener {
        void onScrollToTop();

        void onScrollToBottom();

        /**
         * Neither edge reached, or both reached while that case is not reported as top/bottom.
         */
        void onScrollToUnknown(boolean isTop, boolean isBottom);
    }

    private final OnScrollPositionChangedListener listener;
    private RecyclerView recyclerView;
    /** When the content does not fill the view both edges are reached; report both. */
    private boolean checkScrollToTopBottomTogether = true;
    /** With both reported, top comes first and bottom after (else bottom first). */
    private boolean checkScrollToTopFirstBottomAfter = true;
    /** Report the top edge only when the items fill the view. */
    private boolean checkFullForTop = false;
    /** Report the bottom edge only when the items fill the view. */
    private boolean checkFullForBottom = false;
    private int topOffsetFaultTolerance = 0;
    private int bottomFaultTolerance = 0;

    public RecyclerViewScrollHelper(OnScrollPositionChangedListener listener) {
        this.listener = listener;
    }

    public void attachToRecycleView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(this);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(this);
    }

    public void setCheckScrollToTopBottomTogether(boolean check) {
        this.checkScrollToTopBottomTogether = check;
    }

    public void setCheckScrollToTopFirstBottomAfter(boolean check) {
        this.checkScrollToTopFirstBottomAfter = check;
    }

    public void setCheckIfItemViewFullRecycleViewForTop(boolean check) {
        this.checkFullForTop = check;
    }

    public void setCheckIfItemViewFullRecycleViewForBottom(boolean check) {
        this.checkFullForBottom = check;
    }

    public void setTopOffsetFaultTolerance(int tolerance) {
        this.topOffsetFaultTolerance = tolerance;
    }

    public void setBottomFaultTolerance(int tolerance) {
        this.bottomFaultTolerance = tolerance;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            checkPosition(view);
        }
    }

    private void checkPosition(RecyclerView view) {
        int offset = view.computeVerticalScrollOffset();
        int extent = view.computeVerticalScrollExtent();
        int range = view.computeVerticalScrollRange();
        boolean full = range > extent;
        boolean isTop = offset <= topOffsetFaultTolerance && (full || !checkFullForTop);
        boolean isBottom = range - offset - extent <= bottomFaultTolerance && (full || !checkFullForBottom);
        if (isTop && isBottom) {
            if (!checkScrollToTopBottomTogether) {
                listener.onScrollToUnknown(true, true);
            } else if (checkScrollToTopFirstBottomAfter) {
                listener.onScrollToTop();
                listener.onScrollToBottom();
            } else {
                listener.onScrollToBottom();
                listener.onScrollToTop();
            }
        } else if (isTop) {
            listener.onScrollToTop();
        } else if (isBottom) {
            listener.onScrollToBottom();
        } else {
            listener.onScrollToUnknown(false, false);
        }
    }
}
