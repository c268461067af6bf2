/*
 * Lists the coupons that apply to the item given by the prizeType and vId intent extras, and
 * applies the one the user taps. initView closes the page if either extra is empty, initData
 * builds the toolbar and list, and initEvent sends the first useCoupon request through the
 * CouponContract presenter. Results arrive in showCoupons, which builds a fresh adapter or shows
 * an empty view. A tap sends execute, and its outcome returns through showError, where status 0
 * means success and confirming the dialog closes the page. page is never changed, so only page 1
 * is ever requested.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.adapter.CouponAdapter;
import com.mirito.activity.business.assets.presenter.CouponContract;
import com.mirito.activity.business.assets.presenter.CouponPresenter;
import com.mirito.activity.custom.refresh.RrjcRecyclerView;
import com.mirito.activity.custom.refresh.base.BaseLayout;
import com.mirito.activity.custom.widgets.SingleButtonDialog;
import com.mirito.activity.entity.PageEntity;
import com.mirito.activity.entity.UseCouponResult;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.base.BaseApplication;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.StringUtils;

import java.util.List;

/**
 * 使用增值券
 */
public class UseCouponActivity extends BaseAppActivity implements UseCouponView, BaseLayout.RefreshListener {
    private RrjcRecyclerView recyclerView;
    private CouponAdapter adapter;
    private RelativeLayout noNetLayout;
    private RelativeLayout loadFailLayout;
    private Button refreshButton;

    private PageEntity pageEntity;
    private SingleButtonDialog confirmDialog;
    private String vId;
    private String prizeType;
    /**
     * The list from the most recent response, handed to a new adapter each time.
     */
    private List<UseCouponResult.ArticleProjListBean> coupons;
    private int totalPages = 0;// 总共页数
    /**
     * Stays 1, and every useCoupon call sends it.
     */
    private int page = 1; // 当前页码


    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // The presenter comes from createCouponPresenter, and every request below casts it to
        // CouponContract, so it must keep implementing that type.
        return createCouponPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @NonNull
    public CouponContract createCouponPresenter() {
        return new CouponPresenter();
    }

    @Override
    protected void initView() {
        prizeType = getIntent().getStringExtra("prizeType");
        vId = getIntent().getStringExtra("vId");
        // If either extra is empty the page closes; both are sent with every useCoupon request.
        if (StringUtils.isEmpty(prizeType) || StringUtils.isEmpty(vId)) {
            finish();
        }
    }


    @Override
    protected void initData(Bundle state) {
        getActionBarHelper().setTitle("使用优惠券").setBackVisible(true).setToolbarVisible(true);
        setContentView(R.layout.fra_assets_item_invest);
        initRecyclerView();

    }


    private void initRecyclerView() {
        recyclerView = (RrjcRecyclerView) findViewById(R.id.mine_invest_list);
        noNetLayout = (RelativeLayout) findViewById(R.id.rl_net_error);
        loadFailLayout = (RelativeLayout) findViewById(R.id.rl_loading_fail);
        refreshButton = (Button) findViewById(R.id.btn_state_refresh);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(BaseApplication.getAppContext(),LinearLayoutManager.VERTICAL,false));
        // This activity receives the list's onRefresh and onLoadMore callbacks.
        recyclerView.setOnRefreshAndLoadingListener(this);

    }

    /**
     * Sends the first coupon request, page 1, with the two intent extras.
     */
    @Override
    protected void initEvent() {
        ((CouponContract) presenter).useCoupon(String.valueOf(page), prizeType, vId);
    }

    /**
     * 显示加载进度
     *
     * @param isShow : true 显示进度view<br>
     *               设置为false 进度view消失
     */
    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            fragmentHelper.showProgress("数据加载中.....", false);
        } else {
            // 隐藏等待框
            fragmentHelper.dismissProgress();
        }
    }



    /**
     * A new adapter replaces any earlier one on each response, and the click listener is bound to
     * that new adapter.
     */
    private void showCoupons(final List<UseCouponResult.ArticleProjListBean> coupons) {
        adapter = new CouponAdapter(coupons);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CouponAdapter.CouponClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position is marked as selected and then read back; if no coupon comes
                // back, nothing is sent.
                adapter.setSelectedIndex(position);
                UseCouponResult.ArticleProjListBean selectCoupon = adapter.getSelectedCoupon();
                // The selected coupon's investId, prizeType, pType and vId go to execute, and its
                // result returns through showError.
                if (selectCoupon != null) {
                    LogUtils.debug("--使用券--= " + position + selectCoupon.getPrizeType() + "+" + selectCoupon.getVId());
                    ((CouponContract) presenter).execute(selectCoupon.getInvestId(),
                            selectCoupon.getPrizeType(), selectCoupon.getPType(), selectCoupon.getVId());

                }
            }
        });
    }

    @Override
    public void showCoupons(UseCouponResult data) {
        noNetLayout.setVisibility(View.GONE);
        loadFailLayout.setVisibility(View.GONE);

        if (data != null) {
            LogUtils.debug("--UseCouponResult--" + data.toString());
            pageEntity = data.getPageEntity();
            if (pageEntity != null) {
                // totalPages comes from parsing the page entity's totalPage string.
                totalPages = Integer.parseInt(pageEntity.getTotalPage());
            }
            coupons = data.getArticleProjList();
            // A non-empty list is shown; a null or empty list disables pull-load and shows an
            // empty view with a no-coupons message.
            if (coupons != null && coupons.size() > 0) {
                LogUtils.verbose("-------增值券-----" + coupons.toString());
                showCoupons(coupons);
            } else {
                recyclerView.setPullLoadEnable(false);
                ViewGroup emptyView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.common_none_favorable,
                        (ViewGroup) findViewById(android.R.id.content), false);
                ((TextView) emptyView.findViewById(R.id.tv_state_des)).setText("暂无可用的增值券");
                recyclerView.setEntryView(emptyView);
            }
        }
        // Called even when data is null, so the refresh indicator always stops.
        recyclerView.refreshComplete();
    }

    @Override
    public void showError(HttpResponse response) {
        // Handles the result of execute: status 0 shows a fixed success message, any other status
        // shows the server's msg, and a null response does nothing.
        if (response != null) {
            if (response.getStatus() == 0) {
                showResultDialog("增值券使用成功", response.getStatus());
            } else {
                showResultDialog(response.getMsg(), response.getStatus());
            }
        }
    }

    /**
     * 显示使用券信息结果
     */
    private void showResultDialog(String msg, final int status) {
        // An empty message shows no dialog at all, for example a failure whose msg is empty.
        if (StringUtils.isEmpty(msg)) {
            return;
        }

        confirmDialog = SingleButtonDialog.newInstance(true, true, "", msg, "确定");
        confirmDialog.setListener(new SingleButtonDialog.ConfirmListener() {
            @Override
            public void doClick() {
                // Only a success closes the page after confirming; on failure the dialog is
                // dismissed and the user stays to pick again.
                if (status == 0) {
                    finish();
                }
                confirmDialog.dismiss();
            }
        });

        confirmDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onRefresh() {
        ((CouponContract) presenter).useCoupon(String.valueOf(page), prizeType, vId);
    }

    @Override
    public void onLoadMore() {
        // Load-more finishes at once and disables further pulls, so only the first page is ever
        // shown.
        recyclerView.loadMoreComplete();
        recyclerView.setPullLoadEnable(false);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and cleared only if it is still showing.
        if (confirmDialog != null && confirmDialog.isVisible()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }
}
