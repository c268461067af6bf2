/*
 * Pull tracking is split in two. onInterceptTouchEvent decides from the finger's downward travel
 * whether a pull has begun, and onTouchEvent sizes the header while the finger moves and starts or
 * cancels the refresh on release. Paging is a counter: startRefresh resets currentPage to 1,
 * startLoadMore advances it before calling onLoadMore, and loadMoreComplete compares it with
 * totalPages to set the footer state. isRefreshing and isLoadingMore read the states of the header
 * and footer views.
 */
package com.mirito.activity.custom.refresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mirito.activity.custom.refresh.impl.LoaderView;
import com.mirito.activity.custom.refresh.impl.RefreshView;

/**
 * Vertical layout of header (pull-down refresh view), content and footer (load-more view). A pull
 * down while the content is at its top shows the header; released past its height it refreshes.
 * The subclass calls startLoadMore when its content reaches the end; it loads the next page while
 * load more is enabled and pages remain. The listener gets onRefresh / onLoadMore; the owner ends
 * them with refreshComplete / loadMoreComplete.
 */
public abstract class BaseLayout extends LinearLayout {

    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    protected BaseRefreshView refreshView;
    protected BaseLoaderView loaderView;
    private RefreshListener listener;
    private final int touchSlop;
    /**
     * Header height a pull must reach to refresh: 60 dp in pixels, which is 180 px on a density-3
     * screen.
     */
    private final int headerHeight;
    private float downY;
    private boolean pulling;
    private boolean pullLoadEnable = true;
    /**
     * With the default of 1 and no setTotalPages call, startLoadMore never loads a page.
     */
    private int totalPages = 1;
    private int currentPage = 1;

    public BaseLayout(Context context) {
        this(context, null);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        refreshView = new RefreshView(context);
        // The header starts at height 0 and only grows through setHeaderHeight, so it stays hidden
        // until a pull or startRefresh.
        addView(refreshView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // createContentView runs here, inside this constructor, before the subclass's field
        // initializers and constructor body, so it must not rely on those. Weight 1 gives the
        // content all the space the header and footer leave.
        addView(createContentView(context), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        loaderView = new LoaderView(context);
        loaderView.setVisibility(GONE);
        addView(loaderView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The scrolling content between header and footer. */
    protected abstract View createContentView(Context context);

    /** Whether the content is scrolled to its very top (a pull down then refreshes). */
    protected abstract boolean isContentAtTop();

    public void setOnRefreshAndLoadingListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
        // Turning load-more off hides the footer at once; turning it on shows nothing until the
        // next startLoadMore.
        if (!enable) {
            loaderView.setVisibility(GONE);
        }
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public boolean isRefreshing() {
        return refreshView.getState() == BaseRefreshView.STATE_REFRESHING;
    }

    public boolean isLoadingMore() {
        return loaderView.getState() == BaseLoaderView.STATE_LOADING;
    }

    public void refreshComplete() {
        refreshView.setState(BaseRefreshView.STATE_IDLE);
        setHeaderHeight(0);
    }

    public void loadMoreComplete() {
        // Example: with totalPages 3, the load that moved currentPage to 3 ends in STATE_NO_MORE
        // and the footer stays visible; at page 2 it ends IDLE and the footer hides.
        loaderView.setState(currentPage >= totalPages ? BaseLoaderView.STATE_NO_MORE : BaseLoaderView.STATE_IDLE);
        if (loaderView.getState() == BaseLoaderView.STATE_IDLE) {
            loaderView.setVisibility(GONE);
        }
    }

    /** Starts a refresh as if the user had pulled. */
    public void startRefresh() {
        // Resetting the page here means the first load after a refresh counts as page 2 again.
        currentPage = 1;
        refreshView.setState(BaseRefreshView.STATE_REFRESHING);
        setHeaderHeight(headerHeight);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    protected void startLoadMore() {
        // No page is requested while load-more is off, while a refresh or another load is running,
        // or once the last page is reached.
        if (!pullLoadEnable || isRefreshing() || isLoadingMore() || currentPage >= totalPages) {
            // At the last page and past page 1, the footer shows the no-more state. A single-page
            // list, with currentPage still 1, shows no footer at all.
            if (pullLoadEnable && currentPage >= totalPages && currentPage > 1) {
                loaderView.setVisibility(VISIBLE);
                loaderView.setState(BaseLoaderView.STATE_NO_MORE);
            }
            return;
        }
        // The counter moves before onLoadMore, so it already includes the page being fetched;
        // loadMoreComplete then compares it with totalPages.
        currentPage++;
        loaderView.setVisibility(VISIBLE);
        loaderView.setState(BaseLoaderView.STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = refreshView.getLayoutParams();
        // A finger dragged back above its start gives a negative height, which is clamped to 0.
        params.height = Math.max(0, height);
        refreshView.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts unclaimed and measures its travel from this DOWN position.
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A pull is claimed only once the finger has moved down more than the touch slop,
                // while the content is at its top and no refresh is running. Returning true from
                // then on sends the rest of the gesture to onTouchEvent instead of the content.
                if (!isRefreshing() && ev.getY() - downY > touchSlop && isContentAtTop()) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that reach this view without passing the intercept go through the same check
        // here. If no pull starts, LinearLayout handles them, and DOWN is claimed so that the MOVE
        // events which may start a pull keep arriving.
        if (!pulling && !onInterceptTouchEvent(ev)) {
            boolean handled = super.onTouchEvent(ev);
            return handled || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The header follows half the finger travel. 300 px down gives 150 px, which stays
                // IDLE with a 180 px headerHeight; 360 px gives 180 px and switches to
                // STATE_RELEASE.
                int height = (int) ((ev.getY() - downY) / 2);
                setHeaderHeight(height);
                refreshView.setState(height >= headerHeight ? BaseRefreshView.STATE_RELEASE : BaseRefreshView.STATE_IDLE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // Released in RELEASE, the header jumps to headerHeight and onRefresh fires.
                // Released short of it, the header collapses to 0.
                if (refreshView.getState() == BaseRefreshView.STATE_RELEASE) {
                    startRefresh();
                } else {
                    refreshComplete();
                }
                return true;
            default:
                // Other actions are consumed while a pull is in progress.
                return true;
        }
    }
}
