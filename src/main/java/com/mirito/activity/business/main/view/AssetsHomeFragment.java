/*
 * Drives the assets home screen: it loads the user's asset summary through an AssetsContract
 * presenter and shows it, or shows a single status panel with a login, open-account or activate
 * button instead. loadAssets runs on each resume, on pull-to-refresh and on any retrofit2.Response
 * posted to the default EventBus; it asks the presenter only when LoginCache holds a token. The
 * presenter answers through the AssetsHomeView callbacks: showAssetsHome stores the result in
 * assetsHomeResult, fills the amount texts and the project list, and attaches the click listeners.
 * The show-amount checkbox switches every amount text between real values and "****", and tells
 * the project adapter to do the same. Recharge, withdraw and the rights and risk checks end either
 * in a new screen or in an OperationDialogFragment whose confirm button picks the next screen from
 * a response status code.
 */
package com.mirito.activity.business.main.view;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.app.BaseToolbarFragment;
import com.mirito.activity.business.assets.adapter.ProjectTypeAdapter;
import com.mirito.activity.business.assets.view.AssetDistributionActivity;
import com.mirito.activity.business.assets.view.ExpectedPaymentActivity;
import com.mirito.activity.business.assets.view.MakeEverydayActivity;
import com.mirito.activity.business.assets.view.MineOffersActivity;
import com.mirito.activity.business.assets.view.RechargeActivity;
import com.mirito.activity.business.assets.view.TransitionRecordsActivity;
import com.mirito.activity.business.assets.view.WithdrawActivity;
import com.mirito.activity.business.main.presenter.AssetsContract;
import com.mirito.activity.business.main.presenter.AssetsPresenter;
import com.mirito.activity.business.mine.view.AccountInfoActivity;
import com.mirito.activity.business.mine.view.MineBankCardActivity;
import com.mirito.activity.business.mine.view.UnBindBankCardActivity;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.widgets.AnimationRefreshHeader;
import com.mirito.activity.custom.widgets.OperationDialogFragment;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.display.ProductMapper;
import com.mirito.activity.display.TextFormatter;
import com.mirito.activity.entity.AssetsHomeResult;
import com.mirito.activity.entity.CgtResult;
import com.mirito.activity.entity.RechargeResult;
import com.mirito.activity.entity.WithdrawResult;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for most views on the screen and as the view the presenter calls
 * back; the presenter field comes from createPresenter and is cast to AssetsContract wherever a
 * request is sent.
 */
public class AssetsHomeFragment extends BaseToolbarFragment implements View.OnClickListener, AssetsHomeView {

    private TextView tvMakeEveryday, tvTransitionRecords, tvAssetsTotal, tvAccumulatedIncome;//顶部
    private Button btnWithdraw, btnRecharge;//提现，充值
    private LinearLayout llAvailableBalance, llMineOffers, llExpectedPayment;
    private TextView tvBalance, tvMineOffers;//中间
    private TextView tvRepaymentDay, tvRepaymentDesc, tvReceivedInterest, tvReceivedPrincipal;//预计待收,待收利息，待收本金
    private TextView tvAssetsTotalTitle, tvAccumulatedIncomeTitle, tvOnlyPrincipal, tvOnlyInterest;//资产总计、累计投资授赚、仅回本、仅生息

    private Button btnAssetsStatus, btnProjectQueryRight;// 开户、激活、登录按钮
    private RelativeLayout rlAssetsStatus, rlAssetsRiskAssessment;//其他按钮, 风险测评按钮
    private TextView tvRiskAssessmentTips;//风险测评提示语
    private CheckBox cbShowAmount;//查看资产按钮
    private SpringView svRefresh;//下拉刷新

    /**
     * Set only in showAssetsHome, and only with non-null data. The amount toggle,
     * refreshAssetsView, the risk-assessment click and its dialog all read the latest copy.
     */
    private AssetsHomeResult assetsHomeResult;//首页数据结果集
    /**
     * Set by showAssetsHomeCache and showAssetsHomeUpdate just before the status button is shown,
     * and read when that button is clicked; showResultDialog takes its own cgtResult parameter
     * instead of this field.
     */
    private CgtResult cgtResult;//开户信息信息(存管) Result结果集

    /**
     * Shared by all four dialogs: each new dialog replaces the reference, so onDestroy can dismiss
     * only the most recent one.
     */
    private OperationDialogFragment resultDialog;//弹窗UI对象

    private RecyclerView rvProjectList;//项目类型
    private ProjectTypeAdapter projectAdapter;//适配器
    private BaseAppActivity activity;//Base activity

    /**
     * Handed to the adapter when it is built and then replaced in showAssetsHome by the server's
     * list, so it can become null if the response has no list.
     */
    private List<AssetsHomeResult.InvestInfoListBean> investInfoList = new ArrayList<>();

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // The returned AssetsPresenter is what the later casts to AssetsContract depend on.
        return newPresenter();
    }

    /**
     * 资产首页
     *
     * @return AssetsHomeFragment
     */
    public static AssetsHomeFragment newInstance() {
        AssetsHomeFragment fragment = new AssetsHomeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy; it is what lets takenOutOfDate
        // receive events.
        EventBus.getDefault().register(this);
    }


    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_assets, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be a BaseAppActivity, because its fragmentHelper shows the progress and
        // its fragment manager shows the result dialogs.
        activity = (BaseAppActivity) getActivity();
        initViews(view);
        // initViews must run first because the refresh and list setup use the views it binds.
        setupRefresh();
        setupProjectList();
    }

    //初始化控件
    private void initViews(View view) {
        tvMakeEveryday = ((TextView) view.findViewById(R.id.tv_make_everyday));

        tvTransitionRecords = ((TextView) view.findViewById(R.id.tv_transition_records));
        tvAssetsTotal = ((TextView) view.findViewById(R.id.tv_assets_total));
        tvAccumulatedIncome = ((TextView) view.findViewById(R.id.tv_accumulated_income));

        btnWithdraw = ((Button) view.findViewById(R.id.btn_withdraw));
        btnRecharge = ((Button) view.findViewById(R.id.btn_recharge));

        llAvailableBalance = (LinearLayout) view.findViewById(R.id.ll_available_balance);
        tvBalance = (TextView) view.findViewById(R.id.tv_balance);

        llMineOffers = (LinearLayout) view.findViewById(R.id.ll_mine_offers);
        tvMineOffers = (TextView) view.findViewById(R.id.tv_mine_offers);

        llExpectedPayment = (LinearLayout) view.findViewById(R.id.ll_expected_payment);
        tvRepaymentDay = (TextView) view.findViewById(R.id.tv_repayment_day);
        tvRepaymentDesc = (TextView) view.findViewById(R.id.tv_repayment_desc);
        rlAssetsRiskAssessment = (RelativeLayout) view.findViewById(R.id.rl_assets_risk_assessment);

        tvReceivedInterest = (TextView) view.findViewById(R.id.tv_received_interest);
        tvReceivedPrincipal = (TextView) view.findViewById(R.id.tv_received_principal);
        tvAssetsTotalTitle = (TextView) view.findViewById(R.id.tv_assets_total_title);
        tvAccumulatedIncomeTitle = (TextView) view.findViewById(R.id.tv_accumulated_income_title);
        cbShowAmount = (CheckBox) view.findViewById(R.id.cb_show_amount);
        tvOnlyPrincipal = (TextView) view.findViewById(R.id.tv_only_principal);
        tvOnlyInterest = (TextView) view.findViewById(R.id.tv_only_interest);
        btnProjectQueryRight = (Button) view.findViewById(R.id.btn_assets_project_query_right);
        rlAssetsStatus = (RelativeLayout) view.findViewById(R.id.rl_assets_status);
        btnAssetsStatus = (Button) view.findViewById(R.id.btn_assets_status);
        svRefresh = (SpringView) view.findViewById(R.id.sv_refresh);
        rvProjectList = ((RecyclerView) view.findViewById(R.id.rv_assets_project_list_view));
        tvRiskAssessmentTips = (TextView) view.findViewById(R.id.tv_assets_risk_assessment_tips);

        cbShowAmount.setOnCheckedChangeListener(showAmountListener);
        // initViews runs before setupProjectList, so if this call changes the state the listener
        // runs while projectAdapter and assetsHomeResult are still null. That is why
        // updateAmountViews null-checks both.
        cbShowAmount.setChecked(true);
    }

    /**
     * 设置 项目
     */
    private void setupProjectList() {
        // Built with the same list object held in investInfoList at this point; later data reaches
        // the adapter through setItems.
        projectAdapter = new ProjectTypeAdapter(investInfoList);
        rvProjectList.setAdapter(projectAdapter);
        rvProjectList.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        projectAdapter.setOnItemClickListener(new ProjectTypeAdapter.ProjectTypeClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Marks the tapped row as selected first, so getSelectedItem returns the tapped
                // item.
                projectAdapter.setSelectedPosition(position);
                AssetsHomeResult.InvestInfoListBean investInfoListBean = projectAdapter.getSelectedItem();
                if (investInfoListBean != null) {
                    LogUtils.logDetail("--展示的项目类型Type--= " + investInfoListBean.getName());
                    LogUtils.logDetail("--展示的项目名称Name--= " + investInfoListBean.getTitle());
                    // The analytics event is sent only when the item name is non-empty, is not "2"
                    // and maps to a non-empty channel code; navigation below happens in every case
                    // where the item is non-null.
                    if (!TextUtils.isEmpty(investInfoListBean.getName()) &&
                            !"2".equals(investInfoListBean.getName()) &&
                            !TextUtils.isEmpty(ProductMapper.getInstance().getChannelCode(investInfoListBean.getName()))) {
                        LogUtils.log("埋点上传projectType\n" + investInfoListBean.getName() + "\n" + ProductMapper.getInstance().getChannelCode(investInfoListBean.getName()));
                        Countly.sharedInstance().recordEvent(ProductMapper.getInstance().getChannelCode(investInfoListBean.getName()),
                                ReportPayload.buildReportParams("ASSET", ProductMapper.getInstance().getChannelCode(investInfoListBean.getName()), null,
                                        System.currentTimeMillis(), System.currentTimeMillis()), 1);
                    }
                    // Passes the item's name and title on as the project list's type and heading.
                    IntentNavigator.startProjectList(getActivity(), investInfoListBean.getName(), investInfoListBean.getTitle());
                }
            }
        });
    }

    /**
     * 加载
     */
    private void loadAssets() {
        // Without a token nothing is requested, and the status panel with the login button
        // replaces the content.
        if (LoginCache.getInstance().hasToken()) {
            ((AssetsContract) presenter).loadAssetsHome();
            LogUtils.log("--investInfoList--" + investInfoList);
        } else {
            showLoginButton();
        }
    }

    /**
     * 刷新按钮状态
     */
    private void updateAccountStatus() {
        //判断存管状态
        LogUtils.log("--存管状态--" + LoginCache.getInstance().getCgtStatus());
        // A status of "1" or "2" swaps the scrolling content for the status panel; any other
        // value, null included, shows the content and hides the panel.
        if ("1".equals(LoginCache.getInstance().getCgtStatus()) || "2".equals(LoginCache.getInstance().getCgtStatus())) {
            svRefresh.setVisibility(View.GONE);
            rlAssetsStatus.setVisibility(View.VISIBLE);
        } else {
            //刷新
            svRefresh.setVisibility(View.VISIBLE);
            rlAssetsStatus.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新加载配置
     */
    private void setupRefresh() {
        // Runs after initViews, since svRefresh is bound there.
        svRefresh.setHeader(new AnimationRefreshHeader());
        svRefresh.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                loadAssets();
            }

            @Override
            public void onLoadmore() {
            }
        });
        // Starts a refresh as soon as the screen is built, so the listener above loads the data
        // without waiting for the user to pull.
        svRefresh.callFresh();
    }

    /**
     * 资产相关点击监听
     */
    private CompoundButton.OnCheckedChangeListener showAmountListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A tap that lands inside the fast-click window is undone, so the checkbox keeps
            // matching the amount texts. The initial setChecked(true) is not a tap and always applies.
            if (buttonView.isPressed() && ClickGuard.getInstance().isFastClick()) {
                // The listener is removed while the check is reverted, so the revert does not call
                // this method again and the amount texts stay as they were.
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(!isChecked);
                buttonView.setOnCheckedChangeListener(this);
                return;
            }
            // The switch only matches cb_show_amount, the one checkbox this listener is attached
            // to.
            switch (buttonView.getId()) {
                case R.id.cb_show_amount:
                    updateAmountViews(isChecked, tvAssetsTotal, tvAccumulatedIncome, tvBalance, tvMineOffers, tvRepaymentDay, tvReceivedInterest, tvReceivedPrincipal);
                    break;
            }
        }
    };

    /**
     * 资产相关 Textview 默认值
     *
     * @param isChecked                state
     * @param tvAssetsTotal            资产总计
     * @param tvAccumulatedIncome      累计收益
     * @param tvBalance                账户余额
     * @param tvMineOffers             我的卡劵
     * @param tvRepaymentDay           预计收益
     * @param tvReceivedInterest       待收利息
     * @param tvReceivedPrincipal      待收本金
     */
    private void updateAmountViews(boolean isChecked,
                                   TextView tvAssetsTotal,
                                   TextView tvAccumulatedIncome,
                                   TextView tvBalance,
                                   TextView tvMineOffers,
                                   TextView tvRepaymentDay,
                                   TextView tvReceivedInterest,
                                   TextView tvReceivedPrincipal) {
        // Showing amounts restores the repayment description; hiding them makes it INVISIBLE, so
        // the layout keeps its space.
        if (isChecked) {
            tvRepaymentDesc.setVisibility(View.VISIBLE);
            // With no data yet, only the description's visibility changes and the amount texts
            // keep whatever they showed before.
            if (assetsHomeResult == null)
                return;
            tvAssetsTotal.setText(assetsHomeResult.getTotalAssets());
            tvAccumulatedIncome.setText(assetsHomeResult.getTotalProceeds());

            if (!TextUtils.isEmpty(assetsHomeResult.getUsableSum())) {
                // An empty usable sum leaves the previous balance text in place instead of writing
                // a bare unit.
                tvBalance.setText(TextFormatter.appendYuanUnit(assetsHomeResult.getUsableSum()));

            }
            tvMineOffers.setText(assetsHomeResult.getVoucherCount());
            tvRepaymentDay.setText(assetsHomeResult.getRepaymentDay());//本期预计待收
            tvReceivedInterest.setText(assetsHomeResult.getWaitInterest());//待受利息
            tvReceivedPrincipal.setText(assetsHomeResult.getWaitPrincipal());//待受本金
            // The else branch can run from initViews before setupProjectList creates the
            // adapter.
            if (projectAdapter != null) {
                projectAdapter.setAmountVisible(true);
            }
        } else {
            // The mask is written even before any data has loaded, so the texts can never briefly
            // show real numbers while hidden.
            tvRepaymentDesc.setVisibility(View.INVISIBLE);
            tvAssetsTotal.setText("****");
            tvAccumulatedIncome.setText("****");
            tvBalance.setText("****");
            tvRepaymentDay.setText("****");
            tvMineOffers.setText("****");
            tvReceivedInterest.setText("****");
            tvReceivedPrincipal.setText("****");
            if (projectAdapter != null) {
                projectAdapter.setAmountVisible(false);
            }
        }
    }

    @NonNull
    public AssetsContract newPresenter() {
        return new AssetsPresenter();
    }

    @Override
    public void showLoadError(boolean isError) {
        if (isError) {
            // Despite the parameter name, true shows the loading progress with its message and
            // false dismisses it.
            activity.fragmentHelper.showProgress("数据加载中.....", false);
        } else {
            activity.fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void showWithdrawResult(WithdrawResult data, HttpResponse response) {
        // Any non-zero status opens the result dialog with the server message, and the status
        // becomes the dialog type; for example status 33 leads to the unbind-card screen when
        // confirmed. Status 0 goes straight to withdrawal.
        if (response.getStatus() != 0) {
            if (data == null) {
                showResultDialog(null, response.getMsg(), response.getStatus());
            } else {
                showResultDialog(data.getCgt(), response.getMsg(), response.getStatus());
            }
        } else {
            // Reached only with status 0; data is not read on this path.
            startActivity(new Intent(activity, WithdrawActivity.class));
        }
    }

    @Override
    public void showRechargeResult(RechargeResult data, HttpResponse response) {
        if (response.getStatus() != 0) {
            if (data == null) {
                showResultDialog(null, response.getMsg(), response.getStatus());
            } else {
                showResultDialog(data.getCgt(), response.getMsg(), response.getStatus());
            }
        } else {
            startActivity(new Intent(activity, RechargeActivity.class));
        }
    }

    @Override
    public void showAssetsHome(AssetsHomeResult data) {
        // The refresh animation is stopped first, so it ends even when data is null.
        svRefresh.onFinishFreshAndLoad();
        if (data != null) {
            LogUtils.logDetail("--AssetsHomeResult--" + data.toString());
            this.assetsHomeResult = data;
            updateAccountStatus();
            refreshAssetsView();
            // Guards against a null list, which the assignment below leaves behind when a response
            // carries no project list.
            if (investInfoList != null && investInfoList.size() > 0) {
                investInfoList.clear();
            }
            // The field now points at the response's list, so the next refresh clears this list
            // rather than the one the adapter was built with.
            investInfoList = data.getInvestInfoList();
            // A null list leaves the adapter showing its previous items.
            if (investInfoList != null) {
                updateProjectList(investInfoList);
            }
        }
    }

    //设置项目
    private void updateProjectList(List<AssetsHomeResult.InvestInfoListBean> investInfoList) {
        // The only place new project data reaches the adapter after it is created.
        projectAdapter.setItems(investInfoList);
    }

    @Override
    public void showAssetsHomeCache(AssetsHomeResult data) {
        if (data != null) {
            // The stored cgtResult is what the status button's click handler reads later; the
            // button is shown only when it is non-null.
            cgtResult = data.getCgt();
            if (cgtResult != null) {
                // Code "30" selects the open-account text and also records the open-account
                // analytics event in showAccountButton.
                showAccountButton("30");
            }
        }
    }

    @Override
    public void showAssetsHomeUpdate(AssetsHomeResult data) {
        if (data != null) {
            cgtResult = data.getCgt();
            if (cgtResult != null) {
                // Code "31" selects the activate text; no analytics event is recorded for it when
                // shown.
                showAccountButton("31");
            }
        }
    }

    @Override
    public void onRechargeClick() {
        // Only stops the refresh animation; no screen is opened from here.
        svRefresh.onFinishFreshAndLoad();
    }

    @Override
    public void onRefreshAssets() {
        svRefresh.onFinishFreshAndLoad();
    }

    @Override
    public void showRefreshState(boolean isSuccess) {
        // On success the confirm-rights button is hidden straight away instead of waiting for the
        // next load; on failure it stays visible so the user can retry.
        if (isSuccess) {
            showToast("确认权益成功。");
            btnProjectQueryRight.setVisibility(View.GONE);
        } else {
            showToast("确认权益失败。");
        }
    }

    /**
     * 刷新资产
     */
    protected void refreshAssetsView() {
        if (assetsHomeResult != null) {
            // Titles and descriptions are always taken from the latest result, whatever the
            // show-amount state.
            tvRepaymentDesc.setText(assetsHomeResult.getRepaymentDesc());//预计回款

            if (!TextUtils.isEmpty(assetsHomeResult.getTotalAssetsText())) {
                tvAssetsTotalTitle.setText(assetsHomeResult.getTotalAssetsText());
            } else {
                tvAssetsTotalTitle.setText(R.string.assets_home_only_principal);
            }
            if (!TextUtils.isEmpty(assetsHomeResult.getTotalProceedsText())) {
                tvAccumulatedIncomeTitle.setText(assetsHomeResult.getTotalProceedsText());
            } else {
                tvAccumulatedIncomeTitle.setText("剩余收益（元）");
            }

            // Repeats the show and hide rules of updateAmountViews so that a reload respects the
            // current checkbox state; unlike there, the balance is always written here, with "元"
            // appended.
            if (cbShowAmount.isChecked()) {
                tvAssetsTotal.setText(assetsHomeResult.getTotalAssets());
                tvAccumulatedIncome.setText(assetsHomeResult.getTotalProceeds());
                tvBalance.setText(assetsHomeResult.getUsableSum() + "元");
                tvMineOffers.setText(assetsHomeResult.getVoucherCount());
                tvRepaymentDay.setText(assetsHomeResult.getRepaymentDay());
                tvReceivedInterest.setText(assetsHomeResult.getWaitInterest());
                tvReceivedPrincipal.setText(assetsHomeResult.getWaitPrincipal());
            } else {
                tvAssetsTotal.setText("****");
                tvAccumulatedIncome.setText("****");
                tvBalance.setText("****");
                tvRepaymentDay.setText("****");
                tvMineOffers.setText("****");
                tvReceivedInterest.setText("****");
                tvReceivedPrincipal.setText("****");
            }

            // Only a flag of "1" shows the everyday-earnings entry and gives it its click
            // listener; otherwise it is hidden.
            if ("1".equals(assetsHomeResult.getCurrentHoldFlag())) {
                tvMakeEveryday.setVisibility(View.VISIBLE);
                tvMakeEveryday.setOnClickListener(this);
            } else {
                tvMakeEveryday.setVisibility(View.GONE);
            }

            // An empty risk type leaves the tip text as it was.
            if (assetsHomeResult.getRiskAssessType() != null && !TextUtils.isEmpty(assetsHomeResult.getRiskAssessType())) {
                tvRiskAssessmentTips.setText(assetsHomeResult.getRiskAssessType());
            }

            if (!TextUtils.isEmpty(assetsHomeResult.getResidueAmount())) {
                tvOnlyPrincipal.setText(assetsHomeResult.getResidueAmount());
            }
            if (!TextUtils.isEmpty(assetsHomeResult.getResidueInvest())) {
                tvOnlyInterest.setText(assetsHomeResult.getResidueInvest());
            }

            // The confirm-rights button is visible only when confirmed equals "1"; any other
            // value, empty included, hides it.
            if (!TextUtils.isEmpty(assetsHomeResult.getConfirmed()) && "1".equals(assetsHomeResult.getConfirmed())) {
                btnProjectQueryRight.setVisibility(View.VISIBLE);
            } else {
                btnProjectQueryRight.setVisibility(View.GONE);
            }
        }
        // These listeners are attached only here, so before the first successful load these views
        // do not respond to taps; they are attached again even when assetsHomeResult is null.
        tvTransitionRecords.setOnClickListener(this);
        tvAssetsTotal.setOnClickListener(this);
        btnWithdraw.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        llAvailableBalance.setOnClickListener(this);
        llMineOffers.setOnClickListener(this);
        llExpectedPayment.setOnClickListener(this);
        rlAssetsRiskAssessment.setOnClickListener(this);
        btnProjectQueryRight.setOnClickListener(this);

    }

    /**
     * 账户信息对话框
     */
    private void showResultDialog(final CgtResult cgtResult, String msg, final int type) {
        // A fresh dialog is built each time, and its callback captures the cgtResult and type
        // passed in.
        resultDialog = OperationDialogFragment.newInstance("提示", "", "", msg, true, true, "取消", "确定");
        resultDialog.setCallback(new OperationDialogFragment.OperationCallback() {

            @Override
            public void onCancel() {
                resultDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // A fast repeat tap returns before dismiss, so the dialog stays open.
                if (ClickGuard.getInstance().isFastClick())
                    return;
                // Only statuses 30 to 35 lead somewhere; any other status just closes the dialog.
                switch (type) {
                    case 30:
                        //跳转开户
                        if (cgtResult == null) {
                            break;
                        }
                        // An audit status of "0" goes to the native account-info screen; any other
                        // value opens the returned HTML in a web page with code 1.
                        if ("0".equals(cgtResult.getAuditStatus())) {
                            startActivity(new Intent(activity, AccountInfoActivity.class));
                        } else {
                            IntentNavigator.startH5WebWithCode(activity, 1, cgtResult.getHtmlData());
                        }
                        break;
                    // Types 31, 32 and 35 behave the same way: they open cgtResult's HTML when
                    // present and do nothing otherwise.
                    case 31:
                        if (cgtResult != null)
                            IntentNavigator.startH5WebWithCode(activity, 1, cgtResult.getHtmlData());
                        break;
                    case 32:
                        if (cgtResult != null)
                            IntentNavigator.startH5WebWithCode(activity, 1, cgtResult.getHtmlData());
                        break;
                    case 33:
                        //解绑
                        startActivity(new Intent(activity, UnBindBankCardActivity.class));
                        break;
                    // The bank-card screen receives the extra "status" set to "1".
                    case 34:
                        Intent intent = new Intent(activity, MineBankCardActivity.class);
                        intent.putExtra("status", "1");
                        startActivity(intent);
                        break;
                    case 35:
                        if (cgtResult != null)
                            IntentNavigator.startH5WebWithCode(activity, 1, cgtResult.getHtmlData());
                        break;
                    default:
                        break;
                }
                // Runs after every case, including the breaks taken when cgtResult is null.
                resultDialog.dismiss();
            }

            @Override
            public void onDetailClick() {
                if (ClickGuard.getInstance().isFastClick())
                    return;
                // The detail link opens the protocol URL with code 0, while confirm opens the HTML
                // data with code 1.
                if (cgtResult != null)
                    IntentNavigator.startH5WebWithCode(activity, 0, cgtResult.getProtocolUrl());
                resultDialog.dismiss();
            }
        });
        // The dialog is shown on the activity's fragment manager with an empty tag.
        resultDialog.show(activity.getSupportFragmentManager(), "");
    }

    /**
     * 登录按钮
     */
    private void showLoginButton() {
        // The same panel also serves the open-account and activate states; only the button text
        // and its click action differ.
        svRefresh.setVisibility(View.GONE);
        rlAssetsStatus.setVisibility(View.VISIBLE);
        btnAssetsStatus.setText(getString(R.string.assets_make_money_immediately));
        // The listener replaces any earlier one on the shared button, so only the last state shown
        // decides what a tap does.
        btnAssetsStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.getInstance().isFastClick())
                    return;
                startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * 显示开户或者激活按钮
     *
     * @param accountCode 开户code
     */
    private void showAccountButton(final String accountCode) {
        // The content is hidden even if updateAccountStatus showed it before, so the last call
        // wins.
        svRefresh.setVisibility(View.GONE);
        rlAssetsStatus.setVisibility(View.VISIBLE);
        if ("30".equals(accountCode)) {//开户
            // The event is recorded each time the open-account button is shown, which happens on
            // every showAssetsHomeCache call with account info.
            Countly.sharedInstance().recordEvent("060", ReportPayload.buildReportParams("OPEN_ACCOUNT", "060", null,
                    System.currentTimeMillis(), System.currentTimeMillis()), 1);

            btnAssetsStatus.setText(getString(R.string.assets_open_account_immediately));
        } else if ("31".equals(accountCode)) {//激活
            btnAssetsStatus.setText(getString(R.string.assets_activation_immediately));
        }
        // The click handler reads the cgtResult field when tapped, not when the button is set up.
        btnAssetsStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.getInstance().isFastClick())
                    return;
                if ("30".equals(accountCode)) {//开户
                    Countly.sharedInstance().recordEvent("070", ReportPayload.buildReportParams("OPEN_ACCOUNT", "070", null,
                            System.currentTimeMillis(), System.currentTimeMillis()), 1);

                    // For both codes an audit status of "1" opens the HTML data in a web page and
                    // any other value opens the account-info screen; this is the reverse test of
                    // dialog type 30, which checks for "0".
                    if ("1".equals(cgtResult.getAuditStatus())) {
                        IntentNavigator.startH5WebWithCode(activity, 1, cgtResult.getHtmlData());
                    } else {//点击开户
                        startActivity(new Intent(activity, AccountInfoActivity.class));
                    }
                } else if ("31".equals(accountCode)) {//激活
                    if ("1".equals(cgtResult.getAuditStatus())) {
                        IntentNavigator.startH5WebWithCode(activity, 1, cgtResult.getHtmlData());
                    } else {
                        startActivity(new Intent(activity, AccountInfoActivity.class));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One guard covers every case below, so a fast second tap on any of these views is
        // ignored.
        if (ClickGuard.getInstance().isFastClick())
            return;
        switch (v.getId()) {
            case R.id.btn_assets_project_query_right:
                // Confirming asks the presenter to check the pay password with "2"; the outcome
                // shown in the code is showRefreshState's toast and the hidden button.
                resultDialog = OperationDialogFragment.newInstance("", "", "", "是否确认权益？", true, true, "取消", "确认");
                resultDialog.setCallback(new OperationDialogFragment.OperationCallback() {

                    @Override
                    public void onCancel() {
                        resultDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        // The dialog closes before the request is sent.
                        resultDialog.dismiss();
                        ((AssetsContract) presenter).checkPayPassword("2");
                    }

                    @Override
                    public void onDetailClick() {
                        resultDialog.dismiss();
                    }
                });
                resultDialog.show(getActivity().getSupportFragmentManager(), "");
                break;
            case R.id.btn_recharge:
                // btnRecharge
                Map<String, String> rechargeReportPayload = ReportPayload
                        .buildReportParams("RECHARGE", "091", null,
                                System.currentTimeMillis(), System.currentTimeMillis());
                // The event is recorded before the check, so it is sent even when the check later
                // opens the result dialog instead of the recharge screen.
                Countly.sharedInstance().recordEvent("091", rechargeReportPayload, 1);
                //检测充值资格
                ((AssetsContract) presenter).loadRecharge();
                break;
            case R.id.btn_withdraw:
                // 提现按钮
                Map<String, String> withDrawRreportPayload = ReportPayload
                        .buildReportParams("WITHDRAW", "092", null,
                                System.currentTimeMillis(), System.currentTimeMillis());
                Countly.sharedInstance().recordEvent("092", withDrawRreportPayload, 1);
                //检测提现资格
                ((AssetsContract) presenter).loadWithdraw();
                break;
            // The balance row and the records text open the same records screen but record
            // different event codes.
            case R.id.ll_available_balance://额度流水
                LogUtils.log("埋点上传\n5050");
                Countly.sharedInstance().recordEvent("5050",
                        ReportPayload.buildReportParams("ASSET", "5050", null,
                                System.currentTimeMillis(), System.currentTimeMillis()), 1);
                startActivity(new Intent(activity, TransitionRecordsActivity.class));
                break;
            case R.id.ll_expected_payment:
                LogUtils.log("埋点上传\n5070");
                Countly.sharedInstance().recordEvent("5070",
                        ReportPayload.buildReportParams("ASSET", "5070", null,
                                System.currentTimeMillis(), System.currentTimeMillis()), 1);
                startActivity(new Intent(activity, ExpectedPaymentActivity.class));
                break;
            case R.id.ll_mine_offers:
                LogUtils.log("埋点上传\n5030");
                Countly.sharedInstance().recordEvent("5030",
                        ReportPayload.buildReportParams("ASSET", "5030", null,
                                System.currentTimeMillis(), System.currentTimeMillis()), 1);
                startActivity(new Intent(activity, MineOffersActivity.class));
                break;
            case R.id.tv_make_everyday:
                startActivity(new Intent(activity, MakeEverydayActivity.class));
                break;
            case R.id.tv_transition_records:
                LogUtils.log("埋点上传\n5060");
                Countly.sharedInstance().recordEvent("5060",
                        ReportPayload.buildReportParams("ASSET", "5060", null,
                                System.currentTimeMillis(), System.currentTimeMillis()), 1);
                startActivity(new Intent(activity, TransitionRecordsActivity.class));
                break;
            case R.id.rl_assets_risk_assessment://风险测评
                // Nothing happens, not even the event, unless the risk status is non-empty; the
                // event is recorded after handleRiskAssess has already started its navigation or
                // dialog.
                if (assetsHomeResult.getRiskAssessStatus() != null && !TextUtils.isEmpty(assetsHomeResult.getRiskAssessStatus())) {
                    handleRiskAssess(assetsHomeResult.getRiskAssessStatus());
                    LogUtils.log("埋点上传\n5080");
                    Countly.sharedInstance().recordEvent("5080",
                            ReportPayload.buildReportParams("ASSET", "5080", null,
                                    System.currentTimeMillis(), System.currentTimeMillis()), 1);
                }
                break;
            // The event code is recorded before the asset distribution screen opens.
            case R.id.tv_assets_total:
                LogUtils.log("埋点上传\n5010");
                Countly.sharedInstance().recordEvent("5010",
                        ReportPayload.buildReportParams("ASSET", "5010", null,
                                System.currentTimeMillis(), System.currentTimeMillis()), 1);
                startActivity(new Intent(activity, AssetDistributionActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 处理风险测评
     */
    private void handleRiskAssess(String result) {
        // A status of "1" opens the result screen only when type, description, advised amount and
        // URL are all non-null; if any is null, the tap does nothing.
        if ("1".equals(result)) {
            if (assetsHomeResult.getRiskAssessType() != null && assetsHomeResult.getRiskAssessDesc() != null
                    && assetsHomeResult.getRiskAssessAdviseInvestAmount() != null && assetsHomeResult.getRiskAssessUrl() != null) {
                IntentNavigator.startRiskAssessmentResult(getActivity(), assetsHomeResult.getRiskAssessType(),
                        assetsHomeResult.getRiskAssessDesc(), assetsHomeResult.getRiskAssessUrl(), assetsHomeResult.getRiskAssessAdviseInvestAmount());
            }
        } else {
            // Every other non-empty status asks the user to start the assessment.
            showRiskAssessDialog();
        }
    }

    /**
     * 风险测评弹窗
     */
    private void showRiskAssessDialog() {
        resultDialog = OperationDialogFragment.newInstance("风险测评", "", "",
                "看看您属于哪一类出借人", true, true, "下次再说", "开始评测");
        resultDialog.setCallback(new OperationDialogFragment.OperationCallback() {

            @Override
            public void onCancel() {
                resultDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // The page opens only when the URL is non-empty, but the dialog closes either way.
                if (!TextUtils.isEmpty(assetsHomeResult.getRiskAssessUrl())) {
                    IntentNavigator.startH5WebPlain(activity, assetsHomeResult.getRiskAssessUrl());
                }
                resultDialog.dismiss();
            }

            @Override
            public void onDetailClick() {
                resultDialog.dismiss();
            }
        });
        resultDialog.show(getActivity().getSupportFragmentManager(), "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the figures are current after returning from any screen
        // opened here; together with the callFresh in setupRefresh, a first start can request the
        // data twice.
        loadAssets();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Only a dialog that is still showing is dismissed; the reference is cleared in both
        // cases.
        if (resultDialog != null && resultDialog.isVisible()) {
            resultDialog.dismiss();
        }
        resultDialog = null;
    }

    /**
     * 登录过期提示登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void takenOutOfDate(retrofit2.Response event) {
        // Any retrofit2.Response posted on the default bus triggers a reload on the main thread;
        // the event's contents are not read.
        loadAssets();
    }
}
