/*
 * Shows a pull-to-refresh list of plans and opens DtbSureActivity for the tapped item, using
 * JcjhDtbPresenter for the list and share requests. The presenter reports back through
 * showLoading, showPlanList, showNetError and showShareInfo, and every request casts mvpPresenter
 * to JcjhDtbPresenter. initViews builds the list, the retry button and the share icon on the
 * shared activity_dtb layout, and initData triggers the first refresh. After the first list
 * arrives, each onResume requests a fresh one. Sharing needs a logged-in user and otherwise opens
 * LoginActivity.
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
import com.mirito.activity.business.dtb.adapter.JcjhDtbPlanAdapter;
import com.mirito.activity.business.dtb.presenter.JcjhDtbPresenter;
import com.mirito.activity.business.dtb.presenter.JcjhDtbPresenterImpl;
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
public class JcjhDtbActivity extends BaseAppActivity
        implements JcjhDtbView, ShareImageView.OnShareListener {
    private RecyclerView recyclerView;
    private JcjhDtbPlanAdapter planAdapter;
    private SpringView refreshLayout; //刷新控件
    private ArrayList<PlanListEntity.PlanListItem> planList = new ArrayList<>();
    private RelativeLayout netErrorLayout;//错误布局
    private ShareImageView shareImageView;
    /**
     * Overwritten by the "type" extra, so it is null without that extra. A non-empty value enables
     * the title bar, and the value is forwarded to DtbSureActivity on every tap.
     */
    private String type = ""; //跳转到标的详情的标识
    private Button refreshButton;
    /**
     * Cleared only by showPlanList. Until then onResume skips loading, so opening the screen does
     * not request the list twice; after a failed first load it stays true.
     */
    private boolean firstLoad = true;

    @NonNull
    @Override
    public MvpPresenter newPresenter() {
        return createPlanPresenter();
    }

    /**
     * Typed factory behind newPresenter; each cast of mvpPresenter to JcjhDtbPresenter below
     * relies on this type.
     */
    @NonNull
    public JcjhDtbPresenter createPlanPresenter() {
        return new JcjhDtbPresenterImpl();
    }

    @Override
    protected void initParams() {
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            getTitleBar().setTitle(getString(R.string.financial_jcjhdtb_title)).setShowDivider(true).setShowBack(true).setShowTitleBar(true);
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
        planAdapter = new JcjhDtbPlanAdapter(this);
        recyclerView.setAdapter(planAdapter);
        // Retry: requests the list again, and a successful reply hides netErrorLayout.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((JcjhDtbPresenter) mvpPresenter).loadPlanList();
            }
        });
        // The activity acts as both context and OnShareListener, so share taps arrive in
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
                ((JcjhDtbPresenter) mvpPresenter).loadPlanList();
            }

            @Override
            public void onLoadmore() {

            }
        });
        // Triggers a refresh in code, which calls onRefresh above and so makes the first
        // loadPlanList request.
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
        // From here on, onResume reloads the list.
        firstLoad = false;
        netErrorLayout.setVisibility(View.GONE);
        // Stops the refresh animation for every reply, empty or not.
        refreshLayout.onFinishFreshAndLoad();
        if (planList != null) {
            // The old list is emptied before the field is pointed at the new reply.
            planList.clear();
        }
        // The list may be null; it is then treated as empty. The adapter always shows the new
        // list, and the click listener is set only for a non-empty one.
        planList = dataList.getList();
        if (planList == null) {
            planList = new ArrayList<>();
        }
        planAdapter.setData(planList);
        if (planList.size() > 0) {
            planAdapter.setOnItemClickListener(new JcjhDtbPlanAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Negative positions, such as RecyclerView's -1 for no position, are ignored.
                    // The item is read from the planList field at tap time, so a tap after a
                    // reload uses the newest list.
                    if (position > -1) {
                        Intent intent = new Intent(JcjhDtbActivity.this, DtbSureActivity.class);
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
        // Shows the error layout and stops the refresh animation; the adapter keeps its last data
        // and firstLoad is unchanged.
        netErrorLayout.setVisibility(View.VISIBLE);
        refreshLayout.onFinishFreshAndLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the first list, returning to this screen (for example from DtbSureActivity)
        // fetches the list again.
        if (!firstLoad) {
            ((JcjhDtbPresenter) mvpPresenter).loadPlanList();
        }
    }

    @Override
    public void onShareClick() {
        //点击分享：未登录先去登录，已登录则请求分享信息
        if (!LoginManager.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            ((JcjhDtbPresenter) mvpPresenter).loadShareInfo("0", "0", "8");
        }
    }
}
