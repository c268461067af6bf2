/*
 * Lists projects for the id passed as the "vId" extra and closes at once when that extra is
 * missing. Pull-to-refresh loads page 1, and load-more asks for the next page. Each request sends
 * the empty projectType, the page as a string and that id. Between onStart and onStop the screen
 * listens on EventBus, and a DialogResult with code 11 triggers a fresh refresh.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.adapter.ProjectListAdapter;
import com.mirito.activity.business.assets.presenter.ProjectListContract;
import com.mirito.activity.business.assets.presenter.ProjectListPresenter;
import com.mirito.activity.custom.refresh.RRJCRefreshLayout;
import com.mirito.activity.custom.refresh.RefreshListeners;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.DialogResult;
import com.mirito.activity.entity.ProjectListResult;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectListForYzzActivity extends BaseAppActivity implements ProjectListView2 {
    private TextView topTips;
    private RRJCRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private List<ProjectListResult.ListBean> projectList = new ArrayList<>();
    private int page = 1;
    private ProjectListAdapter adapter;
    private String projectType;
    private String title;
    /**
     * Holds the "vId" extra and is sent with every list request.
     */
    private String extra = "";

    @Override
    @NonNull
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public ProjectListContract newPresenter() {
        return new ProjectListPresenter();
    }

    @Override
    protected void initView() {
        extra = getIntent().getStringExtra("vId");
        if (TextUtils.isEmpty(extra)) {
            finish();
        }
        // Both stay empty strings. The adapter and every request use these values.
        title = "";
        projectType = "";
        getActionBarHelper().setBackVisible(true).setTitle(title);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_project_list_for_yzz);

        topTips = (TextView) findViewById(R.id.top_tips);
        refreshLayout = (RRJCRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = refreshLayout.getRecyclerView();
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(ProjectListForYzzActivity.this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initEvent() {
        adapter = new ProjectListAdapter(ProjectListForYzzActivity.this, projectType, title);
        recyclerView.setAdapter(adapter);
        // Load-more raises page before the request, and refresh resets it to 1.
        refreshLayout.setOnRefreshAndLoadMoreListener(new RefreshListeners.OnRefreshAndLoadMoreListener() {

            @Override
            public void onLoadMore() {
                page = page + 1;
                ((ProjectListContract) presenter).loadProjectList(projectType, page + "", extra);
            }

            @Override
            public void onRefresh() {
                page = 1;
                ((ProjectListContract) presenter).loadProjectList(projectType, page + "", extra);
            }
        });
        adapter.setOnItemClickListener(new ProjectListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the tapped project with an empty type and the empty title.
                IntentNavigator.startProjectByStatus(ProjectListForYzzActivity.this, "", title, projectList.get(position));
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    public void showProjectList(ProjectListResult result) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // Page 1 clears the rows before appending, while later pages only append. An empty page 1
        // shows the empty view, and an empty later page leaves the rows as they are.
        if (result != null && result.getList().size() > 0) {
            if (page == 1) {
                projectList.clear();
            }
            projectList.addAll(result.getList());
            adapter.replaceData(projectList);
        } else {
            if (page == 1) {
                refreshLayout.showEmptyView();
            }
        }
    }

    @Override
    public void setLoading(boolean show) {
    }

    @Override
    public void showEmpty() {
        refreshLayout.finishRefresh();
        // Shows the network-error view in place of the list.
        refreshLayout.showNetErrorView();
    }

    @Override
    public void onLoadFailure() {
        refreshLayout.finishRefresh();

        // Undoes onLoadMore's increase. For example, if page 3 fails, page returns to 2 and the
        // next load-more asks for 3 again.
        if (page > 1) {
            page--;
        }
    }

    // The dialogs below are posted on EventBus; the screen hears them while it is started.
    @Override
    protected void onStart() {
        super.onStart();
        // Register here and unregister in onStop are paired, so each start registers this screen
        // once.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Codes other than 11 are ignored, and 11 refreshes through
     * onRefresh, which resets page to 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefresh(DialogResult result) {
        if (result.getCode() != 11) {
            return;
        }

        refreshLayout.autoRefresh();
    }

}
