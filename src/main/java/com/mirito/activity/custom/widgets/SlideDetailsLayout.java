package com.mirito.activity.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two stacked pages: the front page (first child) fills the layout and the details page (second
 * child) waits below it. Dragging up at the end of the front page opens the details; dragging
 * down while the details sit at their top (the layout is enabled) closes them again.
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        OPEN, CLOSE
    }

    public interface OnSlideDetailsListener {
        void onSlideStatusChanged(Status status);
    }

    /** Share of the height a drag must pass to switch pages. */
    private static final float SWITCH_PERCENT = 0.2f;

    public Status status = Status.CLOSE;
    private OnSlideDetailsListener listener;
    private final int touchSlop;
    private float downY;
    private float offset;
    private boolean dragging;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    public void open(boolean smooth) {
        switchTo(Status.OPEN);
    }

    public void close(boolean smooth) {
        switchTo(Status.CLOSE);
    }

    private void switchTo(Status target) {
        offset = 0;
        dragging = false;
        boolean changed = status != target;
        status = target;
        requestLayout();
        if (changed && listener != null) {
            listener.onSlideStatusChanged(status);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            childHeight = Math.max(childHeight, child.getMeasuredHeight());
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = childHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        int top = (status == Status.OPEN ? -height : 0) + (int) offset;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            int childTop = top + i * height;
            child.layout(0, childTop, r - l, childTop + height);
        }
    }

    /**
     * With the front page shown, an upward drag scrolls it or opens the details, and a downward
     * one scrolls it while it is not at its top; a parent (the pull-to-refresh layout) leaves
     * those drags to this layout.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return status == Status.CLOSE && getChildCount() > 1 && (direction > 0 || getChildAt(0).canScrollVertically(direction));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (status == Status.CLOSE && dy < -touchSlop && !getChildAt(0).canScrollVertically(1)) {
                    dragging = true;
                } else if (status == Status.OPEN && dy > touchSlop && !getChildAt(1).canScrollVertically(-1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // The front page only moves up, the details page only moves down.
                offset = status == Status.CLOSE ? Math.min(0, dy) : Math.max(0, dy);
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(offset) > getHeight() * SWITCH_PERCENT) {
                    switchTo(status == Status.CLOSE ? Status.OPEN : Status.CLOSE);
                } else {
                    switchTo(status);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
