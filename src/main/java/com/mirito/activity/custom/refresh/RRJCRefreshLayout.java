/*
 * Wraps a SmartRefreshLayout that holds a RecyclerView, plus a sibling container for placeholder
 * screens, behind the RefreshListeners interface. Enable flags, finish calls, auto-triggers and
 * state queries are forwarded to the inner layout, and its state is translated into the local
 * RefreshState enum. Pull-down and pull-up callbacks are stored in fields and reached through
 * library listener wrappers. The show methods switch between the refresh area and the placeholder
 * container. Each time a placeholder is shown, every click listener registered through
 * setViewClickListener is bound again.
 */
package com.mirito.activity.custom.refresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mirito.activity.R;
import com.mirito.activity.custom.refresh.listener.OnStateClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装的刷新布局
 */
public class RRJCRefreshLayout extends LinearLayout implements RefreshListeners{

    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    LinearLayout infoContainer;
    Context context;

    /**
     * 当前显示的状态布局
     */
    View placeholderView;

    /**
     * 所有点击view的点击监听
     */
    Map<Integer, OnStateRefreshListener> clickListeners=new HashMap<>();

    /**
     * 下拉刷新监听
     */
    OnRefreshListener refreshListener;
    /**
     * 上拉加载更多监听
     */
    OnLoadMoreListener loadMoreListener;
    /**
     * 下拉刷新、上拉加载更多监听
     */
    OnRefreshAndLoadMoreListener refreshAndLoadMoreListener;

    /**
     * Every constructor keeps the context for later inflation in showLayout and builds the child
     * views through initView.
     */
    public RRJCRefreshLayout(Context context){
        super(context);
        this.context=context;
        initView(context, null);
    }

    public RRJCRefreshLayout(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
        this.context=context;
        initView(context, attrs);
    }

    public RRJCRefreshLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        // Attaches the inflated layout directly to this view; every other method dereferences the
        // three fields found below.
        LayoutInflater.from(context).inflate(R.layout.refresh_recyceleview_layout, this, true);
        infoContainer=(LinearLayout)findViewById(R.id.info_container);
        smartRefreshLayout=(SmartRefreshLayout)findViewById(R.id.smart_refresh_layout);
        recyclerView=(RecyclerView)findViewById(R.id.recycle_view);
    }

    public RecyclerView getRecyclerView(){
        return recyclerView;
    }

    @Override
    public ViewGroup getRefreshLayout(){
        return smartRefreshLayout;
    }

    @Override
    public void setEnableLoadMore(boolean enable){
        smartRefreshLayout.setEnableLoadMore(enable);
    }

    @Override
    public void setEnableRefresh(boolean enable){
        smartRefreshLayout.setEnableRefresh(enable);
    }

    @Override
    public void setEnableAutoLoadMore(boolean enable){
        smartRefreshLayout.setEnableAutoLoadMore(enable);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener){
        this.refreshListener=listener;
        // The wrapper reads the field when the event fires, so a null listener simply skips the
        // call.
        smartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout){
                if(refreshListener != null)
                    refreshListener.onRefresh();
            }
        });
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener){
        this.loadMoreListener=listener;
        smartRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout){
                if(loadMoreListener != null){
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    @Override
    public void setOnRefreshAndLoadMoreListener(RefreshListeners.OnRefreshAndLoadMoreListener listener){
        this.refreshAndLoadMoreListener=listener;
        // Sends both pull-down and pull-up events to the one combined listener, and each call is
        // guarded against null.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout){
                if(refreshAndLoadMoreListener != null){
                    refreshAndLoadMoreListener.onRefresh();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout){
                if(refreshAndLoadMoreListener != null){
                    refreshAndLoadMoreListener.onLoadMore();

                }
            }

        });
    }

    @Override
    public void finishRefresh(){
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void finishRefreshDelayed(int delayed){
        smartRefreshLayout.finishRefresh(delayed);
    }

    @Override
    public void finishLoadMore(){
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void finishLoadMoreDelayed(int delayed){
        smartRefreshLayout.finishLoadMore(delayed);
    }

    @Override
    public boolean autoRefresh(){
        return smartRefreshLayout.autoRefresh();
    }

    @Override
    public boolean autoRefresh(int delayed){
        return smartRefreshLayout.autoRefresh(delayed);
    }

    @Override
    public boolean autoLoadMore(){
        return smartRefreshLayout.autoLoadMore();
    }

    @Override
    public boolean autoLoadMore(int delayed){
        return smartRefreshLayout.autoLoadMore(delayed);
    }

    @Override
    public boolean isLoadingMore(){
        // The library's loading flag is what this reports as loading more.
        return smartRefreshLayout.isLoading();
    }


    @Override
    public boolean isLoadMoreEnabled(){
        return smartRefreshLayout.isEnableLoadMore();
    }

    @Override
    public RefreshState getState(){
        // Library states without a case below keep this default, so None is returned for them;
        // PullUpToLoad, ReleaseToRefresh, ReleaseToLoad, RefreshReleased and LoadReleased are
        // never produced here.
        RefreshState state=RefreshState.None;
        switch(smartRefreshLayout.getState()){
            case None:{
                state=RefreshState.None;
            }
            break;
            case LoadFinish:{
                state=RefreshState.LoadFinish;
            }
            break;
            case Loading:{
                state=RefreshState.Loading;
            }
            break;
            case PullDownCanceled:{
                state=RefreshState.PullDownCanceled;
            }
            break;
            case PullDownToRefresh:{
                state=RefreshState.PullDownToRefresh;
            }
            break;
            case RefreshFinish:{
                state=RefreshState.RefreshFinish;
            }
            break;
            case PullUpCanceled:{
                state=RefreshState.PullUpCanceled;
            }
            break;
            case Refreshing:{
                state=RefreshState.Refreshing;
            }
            break;
        }
        return state;
    }

    public void showContent(){
        // Only hides the placeholder container and leaves its child in place; the next show call
        // replaces it.
        smartRefreshLayout.setVisibility(VISIBLE);
        infoContainer.setVisibility(GONE);
    }

    public void showEmptyView(){
        showLayout(R.layout.common_none_trade);
    }

    public void showNetErrorView(){
        showLayout(R.layout.common_net_error);
    }


    public void showLayout(int layoutId){
        // The view is inflated without a parent, so the root's XML layout params are not applied;
        // MATCH_PARENT params are set explicitly so it fills the container.
        placeholderView=LayoutInflater.from(context).inflate(layoutId, null, false);
        LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        placeholderView.setLayoutParams(params);
        // Clearing first keeps at most one placeholder in the container.
        infoContainer.removeAllViews();
        infoContainer.addView(placeholderView);
        infoContainer.setVisibility(VISIBLE);
        smartRefreshLayout.setVisibility(GONE);
        // The placeholder's views are new, so each stored listener is bound again to the view with
        // the same id; an id missing from this layout is only logged by setViewClickListener.
        for(Map.Entry<Integer, OnStateRefreshListener> entry : clickListeners.entrySet()){
            setViewClickListener(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Unlike showLayout, this leaves placeholderView unchanged.
     */
    public void showCustomView(View error){
        error.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        infoContainer.removeAllViews();
        // A view that already has a parent cannot be added again, so it is detached first; if it
        // was inside infoContainer, removeAllViews has already cleared its parent.
        ViewGroup parent=(ViewGroup)error.getParent();
        if(parent != null){
            parent.removeView(error);
        }
        infoContainer.addView(error);
        infoContainer.setVisibility(VISIBLE);
        smartRefreshLayout.setVisibility(GONE);
        for(Map.Entry<Integer, OnStateRefreshListener> entry : clickListeners.entrySet()){
            setViewClickListener(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 自定义view的点击事件
     *
     * @param id 要监听的view的id
     */
    public void setViewClickListener(int id, final OnStateRefreshListener listener){
        try{
            // The listener is stored before the lookup, so it is kept for later placeholders even
            // when the current one lacks the id; a later call with the same id replaces the
            // earlier entry.
            clickListeners.put(id, listener);
            // With no matching view this returns null, and the next line throws a
            // NullPointerException that the catch below only logs.
            View viewById=infoContainer.findViewById(id);
            viewById.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v){
                    listener.onStateRefresh(v);
                }
            });
        }catch(Exception e){
            Log.d("TAG", "not find the id=====" + e.toString());
        }
    }

    /**
     * 状态布局中某个view的点击事件, for listeners written as OnStateClickListener.
     */
    public void setOnStateClickListener(int id, final OnStateClickListener listener){
        // Wraps the OnStateClickListener as an OnStateRefreshListener, so it goes through the same
        // store and rebinding as setViewClickListener.
        setViewClickListener(id, new OnStateRefreshListener() {
            @Override
            public void onStateRefresh(View v){
                listener.onClick(v);
            }
        });
    }
}
