/*
 * Shows a paged notice list in a RecyclerView with pull-to-refresh, asking a NoticeContract
 * presenter for pages and getting them back through the NoticeView callbacks. onActivityCreated
 * requests page 1 as a refresh. A refresh from the SpringView header also reloads page 1, and
 * reaching the list bottom, reported by RecyclerViewScrollHelper, requests the next page.
 * showNotice replaces or appends rows and records the total page and item counts; the page count
 * bounds later requests and the item count is saved when notices are marked read. An EventBus
 * subscription, registered from onStart to onStop, asks the presenter to mark all notices read.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.app.BaseToolbarFragment;
import com.mirito.activity.business.main.presenter.NoticeContract;
import com.mirito.activity.business.main.presenter.NoticeMsgPresenter;
import com.mirito.activity.business.main.view.NoticeView;
import com.mirito.activity.business.notice.NoticeAdapter;
import com.mirito.activity.business.discovery.NoticeListAdapter;
import com.mirito.activity.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.mirito.activity.custom.widgets.AnimationRefreshHeader;
import com.mirito.activity.entity.NoticeEntity;
import com.mirito.activity.entity.NoticeItemEntity;
import com.mirito.activity.entity.NoticeMsgEntity;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeMessageFragment extends BaseToolbarFragment implements NoticeView,
        RecyclerViewScrollHelper.OnScrollPositionChangedListener {

    private SpringView springView;
    private RecyclerView recyclerView;
    private NoticeListAdapter adapter;
    private NoticeAdapter noticeAdapter;
    private RecyclerViewScrollHelper scrollHelper;
    /**
     * loadNextPage post-increments this: with 2 it requests page 2 and leaves 3. It goes back to 2
     * on each refresh.
     */
    private int nextPage = 2; //每次启动默认从第2页开始加载(默认第1页已经预加载)
    /**
     * Set from the page data in showNotice; until a response carries it, it stays 0, so
     * loadNextPage requests nothing.
     */
    private int totalPage; //总页数
    /**
     * Latest total item count from showNotice; onNoticeRetry writes it into the saved
     * NoticeMsgEntity.
     */
    private int totalCount;
    private List<NoticeItemEntity> noticeList;
    private View loadingView;
    private int page;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return createNoticePresenter();
    }

    public static NoticeMessageFragment newInstance() {
        return new NoticeMessageFragment();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //用于实现分页
        scrollHelper = new RecyclerViewScrollHelper(this);
        // These settings tune when the helper reports top and bottom positions; of its callbacks,
        // only onScrollToBottom does anything here, and it triggers loadNextPage.
        scrollHelper.setCheckScrollToTopBottomTogether(false);
        scrollHelper.setCheckScrollToTopFirstBottomAfter(false);
        scrollHelper.setCheckIfItemViewFullRecycleViewForBottom(true);
        scrollHelper.setCheckIfItemViewFullRecycleViewForTop(true);
        scrollHelper.setTopOffsetFaultTolerance(100);
        scrollHelper.setBottomFaultTolerance(100);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // recyclerView must already have been found by createContentView at this point, because it
        // is configured and given this adapter below.
        adapter = new NoticeListAdapter(activity);

        loadingView = LayoutInflater.from(activity).inflate(R.layout.view_loading_more, null, false);

        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), WrapContentLinearLayoutManager.VERTICAL, false));

        // Hands the RecyclerView to the scroll helper, which reports positions back through this
        // fragment's OnScrollPositionChangedListener methods.
        scrollHelper.attachToRecycleView(recyclerView);

        //添加脚部加载更多视图
        adapter.setFooterView(loadingView);
        // The footer is set before the adapter is attached; showNoticeEmpty later toggles the
        // visibility of this same loading view.
        recyclerView.setAdapter(adapter);

        //获取资讯列表
        ((NoticeContract) presenter).loadNoticePage(1,true);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_message, container, false);
        springView = (SpringView) view.findViewById(R.id.sv_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_notice_message);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSpringView();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @NonNull
    public NoticeContract createNoticePresenter() {
        return new NoticeMsgPresenter();
    }


    private void initSpringView() {
        springView.setHeader(new AnimationRefreshHeader());

        // 设置 刷新和加载更多的回调
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                NoticeMessageFragment.this.onRefresh();
            }

            @Override
            public void onLoadmore() {
            }
        });

        // Runs on the header right after it is installed, through getHeader.
        springView.getHeader().onFinishAnim();

    }

    //刷新加载
    private void onRefresh() {
        // Only logs; the argument has no effect in showLoadError.
        showLoadError(true);

        // Reloads page 1 as a refresh, so showNotice replaces the rows and sets nextPage back to
        // 2.
        if(presenter!=null){
            ((NoticeContract) presenter).loadNoticePage(1,true);
        }
    }

    private void loadNextPage() {
        // Requests only while nextPage is within totalPage: with totalPage 3, pages 2 and 3 are
        // requested, then nextPage 4 stops further calls. nextPage advances when the request is
        // sent, not when it succeeds.
        if (presenter != null && nextPage<=totalPage) {
            ((NoticeContract) presenter).loadNoticePage(nextPage++, false);
        }
    }

    @Override
    public void showLoadError(boolean isNetError) {
        LogUtils.d("onShowRefreshView-----");
    }

    @Override
    public void showNotice(NoticeEntity entity, boolean isRefresh) {
        // 关闭上拉加载控件
        springView.onFinishFreshAndLoad();

        // The refresh animation was stopped above, so it ends even when entity is null; a null
        // entity changes nothing else.
        if (entity != null ) {
            // 获取分页数据
            if (!TextUtils.isEmpty(entity.getPageEntity().getTotalPage())) {
                // Counts are parsed only when totalPage is non-empty, and totalCount is parsed in
                // the same step, so both must be numeric strings or parseInt throws
                // NumberFormatException.
                totalPage = Integer.parseInt(entity.getPageEntity().getTotalPage());
                totalCount = Integer.parseInt(entity.getPageEntity().getTotalCount());
            }

            List<NoticeItemEntity> pageList = entity.getMobileNoticeList();
            // A refresh replaces the rows and resets nextPage, even when it is empty. A null or
            // empty next page leaves the adapter unchanged.
            if (isRefresh) {
                nextPage = 2;
                // 替换返回数据
                adapter.replaceData(pageList != null ? pageList : new ArrayList<NoticeItemEntity>());
            } else if ((pageList != null) && (pageList.size() > 0)) {
                // 追加返回数据
                adapter.appendData(pageList);
            }
        }
    }

    @Override
    public void onNoticeRetry() {
        if(adapter != null){
            // Reads the saved NoticeMsgEntity JSON (default empty string), sets its totalCount to
            // the latest count and writes it back; when nothing is saved, a new entity holding
            // only that count is stored.
            String jsonStr = (String) SpUtils.get("notice_msg_key","");
            if (TextUtils.isEmpty(jsonStr)) {
                NoticeMsgEntity noticeMsgEntity = new NoticeMsgEntity();
                noticeMsgEntity.setTotalCount(totalCount);
                SpUtils.put("notice_msg_key", (Object) new Gson().toJson(noticeMsgEntity));
            } else {
                NoticeMsgEntity noticeMsgEntity = new Gson().fromJson(jsonStr,NoticeMsgEntity.class);
                noticeMsgEntity.setTotalCount(totalCount);
                SpUtils.put("notice_msg_key", (Object) new Gson().toJson(noticeMsgEntity));
            }

            // Rows are marked read in the adapter after the count has been saved.
            adapter.markAllRead();
        }
    }

    @Override
    public void showNoticeLoading(boolean show) {
        // Both branches cast the host to BaseAppActivity, so this fragment must be hosted by one.
        if (show) {
            ((BaseAppActivity) getActivity()).fragmentHelper.showProgress("数据加载中...", false);
        } else {
            ((BaseAppActivity) getActivity()).fragmentHelper.dismissProgress();
        }

    }

    @Override
    public void onScrollToTop() {

    }

    @Override
    public void onScrollToBottom() {
        // The only paging trigger: each bottom report tries the next page, bounded by totalPage.
        loadNextPage();
    }

    @Override
    public void onScrollToUnknown(boolean isScrollTop, boolean isScrollEnd) {

    }

    @Override
    public void showNoticeEmpty(final boolean show) {

        // The visibility change is posted to the UI thread via runOnUiThread from a new thread, so
        // it takes effect after this method returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // true shows the footer loading view; false sets it GONE so it takes no
                        // space.
                        loadingView.setVisibility(show?View.VISIBLE:View.GONE);
                    }
                });
            }
        }).start();
    }

    /**
     * Delivered on the main thread only while registered; any non-null NoticeEntity posted to the
     * default EventBus makes the presenter mark all notices read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateReadStatusAll(NoticeEntity entity) {
        if (entity != null) {
            ((NoticeContract) presenter).markAllNoticesRead();
        }
    }

}
