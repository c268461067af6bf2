/*
 * Lists TTZ entries for the logged-in user and opens a detail screen for the tapped entry.
 * initView sends a user with no token to the login screen and closes this one. initData inflates
 * the layout and sets the layout manager on the refresh layout's RecyclerView. initEvent attaches
 * the adapter and the refresh listener, then autoRefresh triggers the first load by user name.
 * Results collect in entityList, which feeds the adapter.
 */
package com.mirito.activity.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.adapter.TtzInvestAdapter;
import com.mirito.activity.business.assets.presenter.ProjectListForTtzPresenter;
import com.mirito.activity.business.assets.presenter.ProjectListTtzPresenter;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.custom.refresh.RRJCRefreshLayout;
import com.mirito.activity.custom.refresh.RefreshListeners;
import com.mirito.activity.entity.ProjectListForTtzEntity;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ProjectListForTTZActivity extends BaseAppActivity implements ProjectListForTtzView {

    private RRJCRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Rows behind the adapter. Item clicks index into this list by position.
     */
    private List<ProjectListForTtzEntity> entityList = new ArrayList<>();

    /**
     * Starts at 1. Nothing here increases it, and onLoadFailure lowers it only while it is above
     * 1.
     */
    private int page = 1;
    private TtzInvestAdapter adapter;
    private String title;

    @Override
    @NonNull
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public ProjectListForTtzPresenter newPresenter() {
        return new ProjectListTtzPresenter();
    }

    @Override
    protected void initView() {
        title = "";

        getActionBarHelper().setBackVisible(true)
                .setTitle(title);

        // With no login token the login screen opens and this screen finishes.
        if (!LoginCache.getInstance().hasToken()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_project_list_for_ttz);
        refreshLayout = (RRJCRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = refreshLayout.getRecyclerView();
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(ProjectListForTTZActivity.this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initEvent() {
        // The adapter is set before autoRefresh, so the first result has somewhere to go.
        adapter = new TtzInvestAdapter(ProjectListForTTZActivity.this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RefreshListeners.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((ProjectListForTtzPresenter) presenter).loadProjectListTtz(LoginCache.getInstance().getUserName());
            }
        });
        adapter.setOnItemClickListener(new TtzInvestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the borrowId of the tapped entry to the detail screen.
                startActivity(new Intent(ProjectListForTTZActivity.this, ProjectInvestDetailsForTtzActivity.class).putExtra("borrowId", entityList.get(position).getBorrowId()));
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    public void showProjectListTtz(ArrayList<ProjectListForTtzEntity> entities) {
        // Both indicators stop before the result is handled, whatever it holds.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // A non-empty result on page 1 clears the list first, so a refresh replaces the rows. An
        // empty page 1 shows the empty view.
        if (entities != null && entities.size() > 0) {
            if (page == 1) {
                entityList.clear();
            }
            entityList.addAll(entities);
            adapter.replaceData(entityList);
        } else {
            if (page == 1) {
                refreshLayout.showEmptyView();
            }
        }

    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void setLoading(boolean show) {
    }

    @Override
    public void showEmpty() {
        refreshLayout.finishRefresh();
        // Shows the refresh layout's network-error view.
        refreshLayout.showNetErrorView();
    }

    @Override
    public void onLoadFailure() {
        // Rolls page back by one when it is above 1, so the next request asks again for the page
        // that failed.
        refreshLayout.finishRefresh();

        if (page > 1) {
            page--;
        }
    }
}
