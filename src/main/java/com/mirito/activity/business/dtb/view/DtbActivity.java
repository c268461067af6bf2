/*
 * Shows a pull-to-refresh list of plans and opens DtbSureActivity for a tapped plan. The presenter
 * made by createPlanPresenter does the loading and calls back into showLoading, showPlanList,
 * showNetError and showShareInfo; every request goes through mvpPresenter cast to DtbPresenter.
 * initViews wires the list, the retry button and the share icon, and initData starts the first
 * refresh. Once a list has arrived, each onResume reloads it. The share icon sends a user who is
 * not logged in to LoginActivity and otherwise asks the presenter for share data.
 */
package com.mirito.activity.business.dtb.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.liaoinstan.springview.widget.SpringView;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.dtb.adapter.DtbPlanAdapter;
import com.mirito.activity.business.dtb.presenter.DtbPresenter;
import com.mirito.activity.business.dtb.presenter.DtbPresenterImpl;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.custom.widgets.RefreshHeader;
import com.mirito.activity.custom.widgets.ShareImageView;
import com.mirito.activity.entity.PlanListEntity;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.manager.LoginManager;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.MvpPresenter;

import java.util.ArrayList;

/**
 * UI：计划列表界面
 *
 */
public class DtbActivity extends BaseAppActivity implements DtbView, ShareImageView.OnShareListener {
    private RecyclerView recyclerView;
    private DtbPlanAdapter planAdapter; // 适配器
    private SpringView refreshLayout; //刷新控件
    private ArrayList<PlanListEntity.PlanListItem> planList = new ArrayList<>();
    private RelativeLayout netErrorLayout;//错误布局
    private ShareImageView shareImageView;
    /**
     * Replaced by the "type" extra in initParams, so it is null when the extra is absent. A
     * non-empty value turns the title bar on, and the value is forwarded unchanged to
     * DtbSureActivity on every item tap.
     */
    private String type = "";//跳转到标的详情的标识
    private Button refreshButton;
    /**
     * Stays true until showPlanList first runs, so onResume does not fire a second load while the
     * initial refresh is still pending. A network error leaves it true, so resuming after a failed
     * first load does not retry.
     */
    private boolean firstLoad = true;

    @NonNull
    @Override
    public MvpPresenter newPresenter() {
        return createPlanPresenter();
    }

    /**
     * Typed factory behind newPresenter; the casts of mvpPresenter to DtbPresenter below depend on
     * the presenter being this type.
     */
    @NonNull
    public DtbPresenter createPlanPresenter() {
        return new DtbPresenterImpl();
    }

    @Override
    protected void initParams() {
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            getTitleBar().setTitle(getString(R.string.financial_dtb_title)).setShowDivider(true).setShowBack(true).setShowTitleBar(true);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dtb);
        netErrorLayout = (RelativeLayout) findViewById(R.id.rl_net_error);
        refreshButton = (Button) findViewById(R.id.btn_state_refresh);
        refreshLayout = (SpringView) findViewById(R.id.sv_refresh);
        shareImageView = (ShareImageView) findViewById(R.id.iv_share_enter);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        planAdapter = new DtbPlanAdapter(this);
        recyclerView.setAdapter(planAdapter);
        // Retry button: requests the list again, and a successful reply hides netErrorLayout in
        // showPlanList.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DtbPresenter) mvpPresenter).loadPlanList();
            }
        });
        // Passes this activity both as context and as OnShareListener, so taps on the share icon
        // arrive in onShareClick.
        shareImageView.bind(this, this);
    }

    @Override
    protected void initData() {
        initRefresh();
    }

    private void initRefresh() {
        refreshLayout.setHeader(new RefreshHeader());
        refreshLayout.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                ((DtbPresenter) mvpPresenter).loadPlanList();
            }

            @Override
            public void onLoadmore() {
            }
        });
        // Starts a refresh programmatically, which runs onRefresh above and so issues the first
        // loadPlanList.
        refreshLayout.callFresh();
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            loadingDialog.showLoading(getString(R.string.loading), false);
        } else {
            loadingDialog.hideLoading();
        }
    }

    @Override
    public void showPlanList(PlanListEntity dataList) {
        // Marks the first successful load, so from now on onResume reloads the list.
        firstLoad = false;
        netErrorLayout.setVisibility(View.GONE);
        // Ends the spring refresh animation whether or not the reply has items.
        refreshLayout.onFinishFreshAndLoad();
        if (planList != null) {
            planList.clear();
        }
        planList = dataList.getList();
        // Only a non-null, non-empty list updates the adapter and installs the click listener; for
        // a null or empty reply neither is touched.
        if (planList != null && planList.size() > 0) {
            planAdapter.setData(planList);
            planAdapter.setOnItemClickListener(new DtbPlanAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The check reads the planList field at tap time, so it uses the newest list.
                    // For example, position 2 with a list of size 2 is ignored, as is
                    // RecyclerView's -1 for no position.
                    if (position > -1 && planList != null && position < planList.size()) {
                        Intent intent = new Intent(DtbActivity.this, DtbSureActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("planId", planList.get(position).getPlanId());
                        intent.putExtra("templateId", planList.get(position).getTemplateId());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void showShareInfo(ShareEntity shareResult) {
        shareImageView.startShare(shareResult);
    }

    @Override
    public void showNetError() {
        // Shows the error layout and stops the refresh animation, leaving planList and firstLoad
        // as they were.
        netErrorLayout.setVisibility(View.VISIBLE);
        refreshLayout.onFinishFreshAndLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!firstLoad) {
            ((DtbPresenter) mvpPresenter).loadPlanList();
        }
    }

    @Override
    public void onShareClick() {
        //点击分享：未登录先去登录，已登录则请求分享信息
        if (!LoginManager.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            ((DtbPresenter) mvpPresenter).loadShareInfo("0", "0", "2");
        }
    }
}
