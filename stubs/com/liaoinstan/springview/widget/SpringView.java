/*
 * Stand-in for the SpringView library, which no registry here serves: a pull-to-refresh container
 * holding one content child and a header. A vertical drag past a threshold with the content at
 * its top shows the header and calls OnFreshListener.onRefresh, at its bottom onLoadmore;
 * callFresh posts the refresh call; the caller ends either with onFinishFreshAndLoad.
 */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.BaseHeader;

/**
 * A pull, a release, callFresh and onFinishFreshAndLoad move the content and show or hide the
 * header container at once, without the spring-back animation SpringView gives. A pull up moves
 * the content and calls onLoadmore, but no footer is drawn.
 */
public class SpringView extends FrameLayout {

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private final FrameLayout headerContainer;
    private BaseHeader header;
    private OnFreshListener listener;
    private boolean enable = true;
    private boolean refreshing;
    private boolean loading;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pulling;
    private boolean pastLimit;
    private int touchSlop;
    private int threshold;
    private float downY;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerContainer = new FrameLayout(context);
        headerContainer.setVisibility(INVISIBLE);
        addView(headerContainer, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** The content is the first child other than the header container; it is drawn over it. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerContainer) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void setHeader(BaseHeader header) {
        this.header = header;
        headerContainer.removeAllViews();
        if (header != null) {
            View view = header.getView(LayoutInflater.from(getContext()), headerContainer);
            if (view != null && view.getParent() == null) {
                headerContainer.addView(view);
            }
        }
    }

    public BaseHeader getHeader() {
        return header;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Shows the header and posts the refresh call, as a pull down past the threshold does. */
    public void callFresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!refreshing) {
                    startRefresh();
                }
            }
        });
    }

    /** Ends a refresh or load-more: the header stops and the content returns to its place. */
    public void onFinishFreshAndLoad() {
        if (refreshing && header != null) {
            header.onFinishAnim();
        }
        refreshing = false;
        loading = false;
        setOffset(0);
    }

    private void startRefresh() {
        refreshing = true;
        setOffset(Math.max(threshold, headerContainer.getHeight()));
        if (header != null) {
            header.onStartAnim();
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        loading = true;
        // Here the content snaps back to 0 before onLoadmore, so nothing stays shown while
        // loading. SpringView keeps its footer in view until onFinishFreshAndLoad.
        setOffset(0);
        if (listener != null) {
            listener.onLoadmore();
        }
    }

    private void setOffset(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        headerContainer.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
    }

    private boolean startDrag(float dy) {
        View content = content();
        if (!enable || listener == null || content == null || refreshing || loading) {
            return false;
        }
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            pulling = 1;
        } else if (dy < -touchSlop && !content.canScrollVertically(1)) {
            pulling = -1;
        } else {
            return false;
        }
        pastLimit = false;
        if (pulling > 0 && header != null) {
            header.onPreDrag(headerContainer);
        }
        return true;
    }

    private void drag(float dy) {
        float offset = (pulling > 0 ? Math.max(0, dy) : Math.min(0, dy)) / 2;
        setOffset(offset);
        boolean past = Math.abs(offset) >= threshold;
        if (pulling > 0 && header != null) {
            header.onDropAnim(headerContainer, (int) offset);
            if (past != pastLimit) {
                header.onLimitDes(headerContainer, past);
            }
        }
        pastLimit = past;
    }

    private void release() {
        int pulled = pulling;
        pulling = 0;
        if (pulled > 0 && pastLimit) {
            startRefresh();
        } else if (pulled < 0 && pastLimit) {
            startLoadMore();
        } else {
            setOffset(0);
        }
        pastLimit = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0 && startDrag(ev.getY() - downY)) {
                    downY = ev.getY();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0) {
                    if (startDrag(ev.getY() - downY)) {
                        downY = ev.getY();
                    }
                } else {
                    drag(ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling != 0) {
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
