/*
 * Shows the signed-in user's mail in a paged list with pull-to-refresh, or a login prompt when
 * LoginCache holds no token. onCreate configures the scroll helper, createContentView finds the
 * views and wires up refresh and login, and onActivityCreated attaches the adapter with a footer
 * and requests page 1. Later pages are requested from onScrollToBottom while nextPage does not
 * exceed totalPages, and showMail either replaces the rows on a refresh or appends them. While
 * started, the fragment listens on EventBus: a LoginEntity refreshes the login state and the data,
 * and a MailEntity asks the presenter to mark all mail read.
 */
package com.mirito.activity.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.app.BaseToolbarFragment;
import com.mirito.activity.business.discovery.MailListAdapter;
import com.mirito.activity.business.main.presenter.MailContract;
import com.mirito.activity.business.main.presenter.MailPresenter;
import com.mirito.activity.business.main.view.MailView;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.custom.views.RecyclerViewDivider;
import com.mirito.activity.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.mirito.activity.custom.widgets.AnimationRefreshHeader;
import com.mirito.activity.entity.LoginEntity;
import com.mirito.activity.entity.MailEntity;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收到的邮件界面
 */

public class MailMessageFragment extends BaseToolbarFragment implements MailView,
        RecyclerViewScrollHelper.OnScrollPositionChangedListener {

    private SpringView refreshView;
    private RecyclerView messageList;
    private View loadMoreView;
    private MailListAdapter messageAdapter;
    private RecyclerViewScrollHelper scrollHelper;
    private LinearLayout loginPromptLayout;

    //分页记录下一页数
    private int nextPage = 2;
    private int pageNumber;
    /**
     * Parsed from each response's page info. It stays 0 until a response gives a non-empty value,
     * and at 0 loadNextPage goes straight to the end-of-list footer.
     */
    private int totalPages;
    /**
     * Set when the login button is tapped and cleared by showMail; while it is true, each onResume
     * reloads page 1.
     */
    private Boolean loadPending = false;
    private Button loginButton;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public static MailMessageFragment newInstance() {
        return new MailMessageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before any view exists, and attached to the list in onActivityCreated.
        scrollHelper = new RecyclerViewScrollHelper(this);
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
        messageAdapter = new MailListAdapter(hostActivity);
        // Footer shared by the paging progress and the end-of-list or empty message. It is
        // inflated without a parent because the adapter adds it to the list.
        loadMoreView = LayoutInflater.from(hostActivity).inflate(R.layout.view_loading_more, null, false);

        messageList.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        scrollHelper.attachToRecycleView(messageList);
        messageList.addItemDecoration(new RecyclerViewDivider(hostActivity, 0));
        messageAdapter.setFooterView(loadMoreView);
        // The adapter is installed before page 1 is requested, so showMail always has an adapter
        // to fill. That request is made whatever the login state.
        messageList.setAdapter(messageAdapter);

        ((MailContract) presenter).loadMailPage(1, true);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mail_message, container, false);
        refreshView = (SpringView) view.findViewById(R.id.sv_refresh);
        initRefresh();
        messageList = (RecyclerView) view.findViewById(R.id.rv_notice_message);
        loginPromptLayout = (LinearLayout) view.findViewById(R.id.ll_notice_msg_login);
        loginButton = (Button) view.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers that a login was started, so onResume reloads after the user returns
                // from LoginActivity.
                loadPending = true;
                onLoginClick(v);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are found in createContentView, so the login state can already be applied here.
        updateLoginState();
    }

    private void updateLoginState() {
        // With a token the list is shown and the prompt hidden; without one it is the reverse.
        if (LoginCache.getInstance().hasToken()) {
            loginPromptLayout.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        } else {
            loginPromptLayout.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGetLoginEntity(LoginEntity entity) {
        // Runs on the main thread when a login result is posted; it switches the views and reloads
        // page 1.
        updateLoginState();
        refreshData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the fragment is
        // stopped are not received.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    @NonNull
    public MailContract newPresenter() {
        return new MailPresenter();
    }

    private void onLoginClick(View view) {
        startActivity(new Intent(hostActivity, LoginActivity.class));
    }

    private void initRefresh() {
        refreshView.setHeader(new AnimationRefreshHeader());
        refreshView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadmore() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // If a login was started, page 1 is reloaded on return. loadPending stays true until a
        // response reaches showMail, so each return before that reloads again.
        if (loadPending) {
            updateLoginState();
            ((MailContract) presenter).loadMailPage(1, true);
        }
    }

    private void refreshData() {
        // showLoadError only logs, so in effect this requests page 1 as a refresh.
        showLoadError(true);
        if (presenter != null) ((MailContract) presenter).loadMailPage(1, true);
    }

    private void loadNextPage() {
        if (presenter != null) {
            // The post-increment requests the current page and advances nextPage before the
            // response arrives. Example: with totalPages 3, scrolls to the bottom request pages 2
            // and 3, and the third scroll shows the end message.
            if (nextPage <= totalPages) {
                ((MailContract) presenter).loadMailPage(nextPage++, false);
                TextView textView = (TextView) loadMoreView.findViewById(R.id.tv_loading_more);
                loadMoreView.findViewById(R.id.pb_loading_more).setVisibility(View.VISIBLE);//加载更多进度条
                textView.setText("正在加载中...");
            } else {
                loadMoreView.setVisibility(View.VISIBLE);//加载更多底部布局
                TextView textView = (TextView) loadMoreView.findViewById(R.id.tv_loading_more);
                loadMoreView.findViewById(R.id.pb_loading_more).setVisibility(View.GONE);//加载更多进度条
                textView.setText("只可查看最近6个月的消息记录");
            }
        }
    }

    @Override
    public void showLoadError(boolean pullToRefresh) {
        LogUtils.debug("onShowRefreshView-----");
    }

    @Override
    public void showMail(MailEntity entity, boolean refresh) {
        // Ends the refresh or load-more animation whatever the response holds.
        refreshView.onFinishFreshAndLoad();
        loadPending = false;

        if (entity != null) {
            // A non-numeric total page count throws NumberFormatException; an empty one keeps the
            // previous total.
            if (!TextUtils.isEmpty(entity.getPageEntity().getTotalPage()))
                totalPages = Integer.parseInt(entity.getPageEntity().getTotalPage());//获取总页数
            List<MailEntity.MailListEntitiesBean> list = entity.getMailListEntities();
            // A refreshed response replaces the rows and resets paging to page 2, even when it
            // is empty. An empty next page changes nothing.
            if (refresh) {
                nextPage = 2;
                messageAdapter.replaceData(list != null ? list : new ArrayList<MailEntity.MailListEntitiesBean>());
            } else if (list != null && list.size() > 0) {
                messageAdapter.appendData(list);
            }
        }
    }

    @Override
    public void showMailLoading(boolean pullToRefresh) {
        // true shows the host's progress dialog; false dismisses it.
        if (pullToRefresh) ((BaseAppActivity) getActivity()).fragmentHelper.showProgress("数据加载中...", false);
        else ((BaseAppActivity) getActivity()).fragmentHelper.dismissProgress();
    }


    @Override
    public void onMailRefresh() {
        if (messageAdapter != null) {
            // Marks every row in the adapter read; before the adapter exists this does nothing.
            messageAdapter.markAllRead();
        }
    }

    @Override
    public void onScrollToBottom() {
        //加载下一页数据
        loadNextPage();
    }

    @Override
    public void onScrollToTop() {

    }

    @Override
    public void onScrollToUnknown(boolean isTopViewFullRecycleView, boolean isBottomViewFullRecycleView) {

    }

    @Override
    public void showMailEmpty(final boolean empty) {
        // 建立一个新的线程，完成要跑的东西
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 通过Activity的runOnUiThread方法包装UI操作
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The footer is shown for an empty result and hidden otherwise.
                        loadMoreView.setVisibility(empty ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateReadStatusAll(MailEntity entity) {
        // A MailEntity posted on the bus asks the presenter to mark all mail read; null events are
        // ignored.
        if (entity != null) {
            ((MailContract) presenter).markAllMailsRead();
        }
    }
}
