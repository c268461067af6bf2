/*
 * Shows a pull-to-refresh list of plans and opens a confirmation screen for the row that is
 * tapped. The SpringView header starts each load through the presenter. The presenter answers
 * through showLoading, showPlanList or showNetError. The needLoad flag keeps onResume from
 * reloading until one list has arrived. The share icon widget calls back into this activity, which
 * checks login before asking the presenter for share data, and the result comes back to showShare.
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
import com.mirito.activity.business.dtb.adapter.DtbAdapter;
import com.mirito.activity.business.dtb.presenter.DtbPresenter2;
import com.mirito.activity.business.dtb.presenter.DtbPresenterImpl2;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.custom.widgets.RefreshHeader;
import com.mirito.activity.custom.widgets.ShareImageView;
import com.mirito.activity.entity.PlanListEntity;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.manager.LoginManager;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.MvpPresenter;

import java.util.ArrayList;

public class ScbDtbActivity extends BaseAppActivity implements DtbView, ShareImageView.OnShareListener {

    private RelativeLayout netErrorLayout;
    private Button refreshButton;

    private SpringView refreshView;
    private ShareImageView shareEnter;
    private RecyclerView recyclerView;

    private DtbAdapter adapter;
    /**
     * Rows last shown by the adapter; the click listener reads this field when a tap happens, so
     * it always indexes the latest non-empty list.
     */
    private ArrayList<PlanListEntity.PlanListItem> planList = new ArrayList<>();

    /**
     * Filled from the "type" extra; if that extra is absent, getStringExtra returns null, which
     * replaces this empty default and is then forwarded as the "type" extra of every confirmation
     * intent.
     */
    private String bizType = "";
    /**
     * Stays true until the first successful list arrives, so onResume does not fire a second
     * request alongside the first load started by callFresh.
     */
    private boolean needLoad = true;

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return createDtbPresenter();
    }

    @NonNull
    public DtbPresenter2 createDtbPresenter() {
        return new DtbPresenterImpl2();
    }

    @Override
    protected void initToolbar() {
        bizType = getIntent().getStringExtra("type");
        // The title is only set when a type was passed; otherwise the title bar keeps whatever the
        // base activity gave it.
        if (!TextUtils.isEmpty(bizType)) {
            getTitleBar().setTitle(getString(R.string.financial_scbdtb_title)).setBackVisible(true)
                    .setTitleCenter(true).setShadowVisible(true);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dtb);
        netErrorLayout = (RelativeLayout) findViewById(R.id.rl_net_error);
        refreshButton = (Button) findViewById(R.id.btn_state_refresh);
        refreshView = (SpringView) findViewById(R.id.sv_refresh);
        shareEnter = (ShareImageView) findViewById(R.id.iv_share_enter);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new DtbAdapter(this);
        recyclerView.setAdapter(adapter);

        // Retry after a network error calls the presenter directly instead of callFresh, so the
        // pull-down header is not shown for this request.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DtbPresenter2) presenter).loadPlanList();
            }
        });
        // The activity is passed both as the context and as the share listener that receives the
        // widget's callbacks.
        shareEnter.init(this, this);

    }

    @Override
    protected void initData() {
        initRefresh();
    }

    private void initRefresh() {
        refreshView.setHeader(new RefreshHeader());
        refreshView.setListener(new SpringView.OnFreshListener() {
            // pull down to refresh
            @Override
            public void onRefresh() {
                ((DtbPresenter2) presenter).loadPlanList();
            }

            // load more is not used here
            @Override
            public void onLoadmore() {

            }
        });
        // callFresh runs onRefresh above, and this is the only first load, so refreshView must
        // already be bound by initView before initData runs.
        refreshView.callFresh();
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            loadingDialog.show(getString(R.string.loading), false);
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showPlanList(PlanListEntity planListEntity) {
        // From here on, every onResume reloads the list, e.g. when returning from DtbSureActivity.
        needLoad = false;
        netErrorLayout.setVisibility(View.GONE);
        // Ends the pull-down animation whether or not the new list has rows.
        refreshView.onFinishFreshAndLoad();
        ArrayList<PlanListEntity.PlanListItem> newList = planListEntity.getList();
        // The previous list is emptied before the field is pointed at a non-empty new list.
        // When the new list is null or empty, planList, the adapter's rows and the click
        // listener are all kept as they were.
        if (newList != null && newList.size() > 0) {
            if (planList != null) {
                planList.clear();
            }
            planList = newList;
            adapter.setData(planList);
            adapter.setOnItemClickListener(new DtbAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(ScbDtbActivity.this, DtbSureActivity.class);
                    intent.putExtra("type", bizType);
                    // planId and templateId of the tapped row identify the plan on the
                    // confirmation screen, together with the type.
                    intent.putExtra("planId", planList.get(position).getPlanId());
                    intent.putExtra("templateId", planList.get(position).getTemplateId());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void showShare(ShareEntity shareEntity) {
        shareEnter.startShare(shareEntity);
    }

    @Override
    public void showNetError() {
        // The error layout is shown over the screen; rows from an earlier success stay in the
        // adapter underneath.
        netErrorLayout.setVisibility(View.VISIBLE);
        refreshView.onFinishFreshAndLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // reload only once the first load has completed
        if (!needLoad) {
            ((DtbPresenter2) presenter).loadPlanList();
        }
    }

    @Override
    public void checkLoginAndLoad() {
        // When not logged in, only the login screen opens; no share request is made, so the share
        // must be triggered again after logging in.
        if (!LoginManager.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            ((DtbPresenter2) presenter).loadShareInfo("0", "0", "10");
        }
    }
}
