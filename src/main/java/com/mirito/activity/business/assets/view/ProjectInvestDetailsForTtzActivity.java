/*
 * Shows one investment's details for a single borrowId as a reduced summary: title, period, dates,
 * rate, payment mode and rows of content. There are no tabs or slide layout. initView reads
 * borrowId and closes the screen when it is empty. initData sets the title, layout and views, and
 * initEvent asks the presenter to load details for borrowId together with the cached user name.
 * The presenter answers through setLoading, showMessage and showInvestDetailTtz. bindDetail then
 * fills the views and always hides the transfer button and its top line.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.adapter.BorrowInvestDetailTtzAdapter;
import com.mirito.activity.business.assets.presenter.InvestDetailsTtzPresenter;
import com.mirito.activity.business.assets.presenter.ProjectInvestDetailTtzPresenter;
import com.mirito.activity.entity.BorrowInvestDetailTtzResult;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;

import java.util.List;

/**
 * 出借详情
 */
public class ProjectInvestDetailsForTtzActivity extends BaseAppActivity implements
        View.OnClickListener, BorrowInvestTtzDetailView {

    private NestedScrollView scrollView;
    /**
     * The only intent extra read. It is the key for the detail load.
     */
    private String borrowId;
    private TextView titleText;
    private ImageView statusIcon;
    private TextView periodText;
    private TextView investTimeText;
    private TextView endTimeText;
    private TextView rateText;
    private TextView paymentText;
    private RecyclerView contentRecycler;
    private List<BorrowInvestDetailTtzResult.ContentListBean> contentList;
    private BorrowInvestDetailTtzAdapter contentAdapter;

    private TextView tipsText;
    private ImageView topLineIcon;
    private TextView transferButton;
    /**
     * Set from the result's borrow title by bindDetail.
     */
    private String borrowTitle;

    @NonNull
    @Override
    public InvestDetailsTtzPresenter createPresenter() {
        return new ProjectInvestDetailTtzPresenter();
    }

    @Override
    protected void initView() {
        borrowId = getIntent().getStringExtra("borrowId");
        // finish() only asks for the screen to close; the load in initEvent checks
        // borrowId again.
        if (TextUtils.isEmpty(borrowId)) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("出借详情").setBackVisible(true);
        setContentView(R.layout.act_assets_invest_project_details_ttz);
        findViews();
    }

    @Override
    protected void initEvent() {
        // The request carries the user name from LoginCache alongside borrowId.
        if (TextUtils.isEmpty(borrowId)) {
            return;
        }
        ((InvestDetailsTtzPresenter) presenter).loadProjectInvestDetailTtz(borrowId, LoginCache.getInstance().getUserName());
    }

    private void findViews() {
        scrollView = (NestedScrollView) findViewById(R.id.nest_invest_details_list);
        titleText = (TextView) findViewById(R.id.tv_project_title_name);//项目名称
        statusIcon = (ImageView) findViewById(R.id.iv_project_icon_status);//借款标状态
        periodText = (TextView) findViewById(R.id.tv_project_financial_period);//项目期限
        investTimeText = (TextView) findViewById(R.id.tv_invest_time);//起息时间
        endTimeText = (TextView) findViewById(R.id.tv_end_time);//结束时间
        rateText = (TextView) findViewById(R.id.tv_annual_rate);//年化收益率
        paymentText = (TextView) findViewById(R.id.tv_payment_mode);//还款方式
        contentRecycler = (RecyclerView) findViewById(R.id.rv_invest_content);//投资详情内容
        tipsText = (TextView) findViewById(R.id.tv_project_invest_tips);//投资详情提示
        topLineIcon = (ImageView) findViewById(R.id.iv_btn_tv_top_line);//转出上横线
        transferButton = (TextView) findViewById(R.id.btn_tv_transferred);//转出
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            // Progress is shown and dismissed through fragmentHelper, driven by the presenter's
            // loading state.
            fragmentHelper.showProgress("数据加载中.....", true);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showInvestDetailTtz(BorrowInvestDetailTtzResult borrowInvestDetailResult) {
        // A null result is ignored, and the views keep what the layout shows.
        if (borrowInvestDetailResult != null) {
            LogUtils.debug("--BorrowInvestDetailResult--" + borrowInvestDetailResult.toString());
            bindDetail(borrowInvestDetailResult);
        }
    }

    /**
     * Text fields are set directly from the result. Only the status icon and the content list are
     * set conditionally.
     */
    private void bindDetail(BorrowInvestDetailTtzResult data) {
        //项目标题名称
        borrowTitle = data.getBorrowTitle();
        titleText.setText(borrowTitle);
        //项目期限
        periodText.setText(data.getDeadline());
        //项目状态
        if (data.getBorrowStatus() == 20) {
            statusIcon.setBackgroundResource(R.drawable.icon_asset_delay);
        }
        //起息时间
        investTimeText.setText(data.getInvestTime());
        //到期时间
        endTimeText.setText(data.getEndDate());
        //年化收益率
        rateText.setText(data.getAnnualRate());
        //还款方式
        paymentText.setText(data.getPayment());
        //我的权益
        if ((data.getContentList() == null || data.getContentList().size() <= 0) == false) {
            // Only a non-empty list replaces contentList and rebuilds the adapter. A null or empty
            // list leaves any earlier rows in place.
            contentList = data.getContentList();
            if (contentList != null && contentList.size() > 0) {
                setupContentList(contentList);
            }
        }
        //操作按钮
        transferButton.setVisibility(View.GONE);
        topLineIcon.setVisibility(View.GONE);
    }

    /**
     * 隐藏协议按钮
     */
    private void initToolbar() {
        getActionBarHelper().setShareTextVisible(false);
    }

    /**
     * 设置投资内容
     */
    private void setupContentList(List<BorrowInvestDetailTtzResult.ContentListBean> list) {
        // Each call builds a new layout manager and adapter, replacing those from an earlier load.
        contentRecycler.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        contentAdapter = new BorrowInvestDetailTtzAdapter(list);
        contentRecycler.setAdapter(contentAdapter);
        contentAdapter.setContents(list);
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickGuard reports as too fast return before the switch.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_tv_transferred://转出
                break;
            case R.id.sv_switch_invest_details://滑动
                break;
        }
    }
}
