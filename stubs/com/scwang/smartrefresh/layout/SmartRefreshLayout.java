/*
 * Stand-in for the SmartRefreshLayout library, which no registry here serves: a pull-to-refresh
 * container holding one content child. A vertical drag past a threshold with the content at its
 * top starts a refresh, at its bottom a load-more; the caller's listener does the work and the
 * caller ends it with finishRefresh / finishLoadMore. autoRefresh posts the refresh call.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * No header or footer is drawn here: only the content child moves, by half the drag distance, and
 * it drops back to 0 at release. SmartRefreshLayout shows and animates a header and footer, and
 * keeps them open while refreshing or loading.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;
    private int touchSlop;
    private int threshold;
    private float downY;

    public SmartRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPullDown() {
        View content = content();
        return enableRefresh && refreshListener != null && content != null
                && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = content();
        return enableLoadMore && loadMoreListener != null && content != null
                && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev.getY() - downY)) {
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
                float dy = ev.getY() - downY;
                if (state == RefreshState.None) {
                    if (startDrag(dy)) {
                        downY = ev.getY();
                    }
                    return true;
                }
                drag(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Starts a pull when the drag passes the touch slop toward an edge the content has reached. */
    private boolean startDrag(float dy) {
        if (state != RefreshState.None) {
            return false;
        }
        if (dy > touchSlop && canPullDown()) {
            state = RefreshState.PullDownToRefresh;
            return true;
        }
        if (dy < -touchSlop && canPullUp()) {
            // With auto load-more on, loading starts here only on an upward drag past the touch
            // slop with the content at its bottom. SmartRefreshLayout starts it when the content
            // scrolls to its end.
            if (enableAutoLoadMore) {
                // Auto load-more starts as soon as the content is pulled up at its bottom.
                startLoadMore();
                return false;
            }
            state = RefreshState.PullUpToLoad;
            return true;
        }
        return false;
    }

    private void drag(float dy) {
        View content = content();
        if (state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh) {
            float offset = Math.max(0, dy) / 2;
            content.setTranslationY(offset);
            state = offset >= threshold ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh;
        } else if (state == RefreshState.PullUpToLoad || state == RefreshState.ReleaseToLoad) {
            float offset = Math.min(0, dy) / 2;
            content.setTranslationY(offset);
            state = -offset >= threshold ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad;
        }
    }

    private void release() {
        View content = content();
        if (content != null) {
            content.setTranslationY(0);
        }
        switch (state) {
            case ReleaseToRefresh:
                startRefresh();
                break;
            case ReleaseToLoad:
                startLoadMore();
                break;
            case PullDownToRefresh:
                // PullDownCanceled, PullUpCanceled, RefreshFinish and LoadFinish are each replaced
                // by None at once, so getState never returns them here. SmartRefreshLayout holds
                // them during its animations.
                state = RefreshState.PullDownCanceled;
                state = RefreshState.None;
                break;
            case PullUpToLoad:
                state = RefreshState.PullUpCanceled;
                state = RefreshState.None;
                break;
            default:
                break;
        }
    }

    private void startRefresh() {
        state = RefreshState.Refreshing;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = RefreshState.Loading;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Refreshing) {
                    state = RefreshState.RefreshFinish;
                    state = RefreshState.None;
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Loading) {
                    state = RefreshState.LoadFinish;
                    state = RefreshState.None;
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        // Here autoRefresh only calls the listener after the delay, with no header opened and no
        // content moved, unlike the library's animated refresh.
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.None) {
                    startRefresh();
                }
            }
        }, Math.max(0, delayed));
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        return autoLoadMore(0);
    }

    @Override
    public boolean autoLoadMore(int delayed) {
        if (state != RefreshState.None || !enableLoadMore) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.None) {
                    startLoadMore();
                }
            }
        }, Math.max(0, delayed));
        return true;
    }

    @Override
    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    @Override
    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    @Override
    public RefreshState getState() {
        return state;
    }
}
