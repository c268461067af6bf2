/*
 * Shows a pull-to-refresh list of plans of one plan type and opens DtbSureActivity for the tapped
 * item. The "planType" extra is read once in initParams and passed to every loadPlanList call:
 * retry button, refresh, and onResume. MonthDtbPresenter answers through showLoading,
 * showPlanList, showNetError and showShareInfo. initData triggers the first refresh, and firstLoad
 * keeps onResume from loading until that first list has arrived. Sharing requires a login and
 * otherwise opens LoginActivity.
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
import com.mirito.activity.business.dtb.adapter.MonthDtbPlanAdapter;
import com.mirito.activity.business.dtb.presenter.MonthDtbPresenter;
import com.mirito.activity.business.dtb.presenter.MonthDtbPresenterImpl;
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
public class MonthDtbActivity extends BaseAppActivity
        implements MonthDtbView, ShareImageView.OnShareListener {
    private RecyclerView recyclerView;
    private MonthDtbPlanAdapter planAdapter;
    private SpringView refreshLayout; //刷新控件
    private ArrayList<PlanListEntity.PlanListItem> planList = new ArrayList<>();
    private RelativeLayout netErrorLayout;//错误布局
    private ShareImageView shareImageView;
    /**
     * Overwritten by the "type" extra and passed unchanged to DtbSureActivity on each tap.
     */
    private String type = "";//跳转到标的详情的标识
    /**
     * Overwritten by the "planType" extra and may be null. The same value goes to every list
     * request, so one screen instance only ever shows one plan type.
     */
    private String planType = "";//计划类型，加载列表时使用
    private Button refreshButton;
    /**
     * Set false only by showPlanList, so onResume starts reloading only after a successful first
     * load; a failed first load leaves it true.
     */
    private boolean firstLoad = true;

    @NonNull
    @Override
    public MvpPresenter newPresenter() {
        return createPlanPresenter();
    }

    /**
     * Typed factory behind newPresenter; the casts of mvpPresenter to MonthDtbPresenter below rely
     * on it.
     */
    @NonNull
    public MonthDtbPresenter createPlanPresenter() {
        return new MonthDtbPresenterImpl();
    }

    @Override
    protected void initParams() {
        type = getIntent().getStringExtra("type");
        planType = getIntent().getStringExtra("planType");
        // The title bar is shown only when both type and planType are non-empty.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(planType)) {
            getTitleBar().setTitle(getString(R.string.financial_monthdtb_title)).setShowDivider(true).setShowBack(true).setShowTitleBar(true);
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
        planAdapter = new MonthDtbPlanAdapter(this);
        recyclerView.setAdapter(planAdapter);
        // Retry: requests the list for the same planType, and a successful reply hides
        // netErrorLayout.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MonthDtbPresenter) mvpPresenter).loadPlanList(planType);
            }
        });
        // The activity serves as both context and OnShareListener, so share taps reach
        // onShareClick.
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
                ((MonthDtbPresenter) mvpPresenter).loadPlanList(planType);
            }

            @Override
            public void onLoadmore() {

            }
        });
        // Starts a refresh in code, which runs onRefresh above and so issues the first request.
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
        // From now on, onResume reloads the list.
        firstLoad = false;
        netErrorLayout.setVisibility(View.GONE);
        // Ends the refresh animation for every reply.
        refreshLayout.onFinishFreshAndLoad();
        if (planList != null) {
            planList.clear();
        }
        planList = dataList.getList();
        // Only a non-null, non-empty reply updates the adapter and installs the click listener; a
        // null or empty reply changes neither.
        if (planList != null && planList.size() > 0) {
            planAdapter.setData(planList);
            planAdapter.setOnItemClickListener(new MonthDtbPlanAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Ignores taps outside the current list. For example, position 3 with 3 items,
                    // or RecyclerView's -1, returns without opening anything.
                    if (planList == null || position < 0 || position >= planList.size()) {
                        return;
                    }
                    Intent intent = new Intent(MonthDtbActivity.this, DtbSureActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("planId", planList.get(position).getPlanId());
                    intent.putExtra("templateId", planList.get(position).getTemplateId());
                    startActivity(intent);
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
        // Shows the error layout and stops the animation; the list and firstLoad stay unchanged.
        netErrorLayout.setVisibility(View.VISIBLE);
        refreshLayout.onFinishFreshAndLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads with the same planType whenever the screen comes back after the first list.
        if (!firstLoad) {
            ((MonthDtbPresenter) mvpPresenter).loadPlanList(planType);
        }
    }

    @Override
    public void onShareClick() {
        //点击分享：未登录先去登录，已登录则请求分享信息
        if (!LoginManager.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            ((MonthDtbPresenter) mvpPresenter).loadShareInfo("0", "0", "12");
        }
    }
}
