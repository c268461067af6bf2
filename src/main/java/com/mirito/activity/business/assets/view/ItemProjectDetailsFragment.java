/*
 * Shows the detail page of one loan item, whose borrowId is passed in through newInstance's
 * arguments. The first time the fragment becomes visible, onVisible asks the presenter to load
 * that id. The presenter answers through setLoading and showBorrowDetail, which fills the basic,
 * loan, borrower, pledge, pending-repayment and risk sections from whichever parts of the response
 * are present. The host must be a ProjectInvestDetailsActivity: its slideLayout is handed to the
 * scroll view and is enabled or disabled from onScrollChanged. dataLoaded stops later visibility
 * changes from reloading once a response has been shown.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.app.BaseToolbarFragment;
import com.mirito.activity.business.assets.adapter.PledgeAdapter;
import com.mirito.activity.business.assets.presenter.BorrowDetailContract;
import com.mirito.activity.business.assets.presenter.ProjectDetailsPresenter;
import com.mirito.activity.business.financial.yyz.adapter.BorrowNotYetDueAdapter;
import com.mirito.activity.custom.widgets.SmartScrollView;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.BorrowDetailEntity;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：标的详情界面
 */
public class ItemProjectDetailsFragment extends BaseToolbarFragment implements BorrowDetailView, SmartScrollView.ScrollListener {


    /**
     * Read from the arguments in onCreate; when it is null or empty, loadDetail sends no request.
     */
    private String borrowId;
    /**
     * Host activity cached in onViewCreated; used as the context for the list layout managers and
     * adapters, and for opening the risk help page.
     */
    private BaseAppActivity activity;

    private SmartScrollView scrollView;
    private TextView safeguardWayView;//保障方式
    private TextView riskView;//风险等级
    private ImageView riskUrlHelpView;//风险等级加载详情页

    private TextView titleView;//借款标题
    private TextView borrowIntroView;//借款描述
    private TextView contractNoView;//合同编号
    private TextView borrowAmountView;//借款金额
    private TextView hasRepayAmountView;//已还款金额
    private TextView borrowTimeView;//借款时间
    private TextView assuranceMeasureView;//保障措施
    private TextView deadlineView;//借款期限
    private TextView useOfLoanView;//借款用途
    private TextView paymentModeView;//还款方式
    private TextView rateView;//年利率
    private TextView repaymentSourceView;//还款来源
    private TextView interestStartDateView;//利息起算日
    private TextView unAssuranceMeasureView;//保障措施
    private TextView relationView;

    private TextView assetsCarTitle;//抵押物列表标题
    private RecyclerView assetsCarList;//抵押物列表

    private PledgeAdapter assetsCarAdapter;


    private TextView borrowerNameView;//被投资人姓名
    private TextView borrowerBodyNatureView;//被投资人账户属性
    private TextView idcardNoView;//被投资人身份证号
    private TextView businessView;//借款人经营情况
    private TextView incomeView;//借款人收入情况
    private TextView overDueView;//借款人逾期情况
    private TextView otherLoanView;//借款人外部融资借款

    private TextView dueTitle;//待还款列表标题
    private RecyclerView dueList;//待还款列表
    private BorrowNotYetDueAdapter dueAdapter;
    private LinearLayout dueLayout;

    private TextView riskTitle;//标的风险评估标题
    private TextView riskContent;//标的风险评估内容

    /**
     * Set only when showBorrowDetail receives a non-null entity, so a failed or null load leaves
     * it false and the next onVisible requests again.
     */
    private Boolean dataLoaded = false;//是否已加载数据

    /**
     * Pointed at each response's pledge list on every bind rather than filled in place.
     */
    private List<BorrowDetailEntity.PledgeDetail.PledgeDetailBean> pledgeItems = new ArrayList<>();

    /**
     * Pointed at each response's pending-repayment list on every bind rather than filled in place.
     */
    private List<BorrowDetailEntity.BorrowNotYetDueDetail.BorrowNotYetDueDetailBean> dueItems = new ArrayList<>();

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // Delegates to newPresenter; loadDetail later casts the presenter to BorrowDetailContract,
        // so whatever newPresenter returns must implement it.
        return newPresenter();
    }

    public static ItemProjectDetailsFragment newInstance(String borrowId) {
        // Stores the id under the key "borrowId", which is the key onCreate reads back.
        ItemProjectDetailsFragment fragment = new ItemProjectDetailsFragment();
        Bundle args = new Bundle();
        args.putString("borrowId", borrowId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment arguments are kept across recreation, so the id is restored from them here and
        // not only set by the factory.
        Bundle args = getArguments();
        if (args != null) {
            borrowId = args.getString("borrowId");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (BaseAppActivity) getActivity();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showLoadingMore() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void onVisible() {
        // Lazy load: once a response has been bound, becoming visible again does nothing.
        if (dataLoaded) return;
        LogUtils.debug("on---ItemProjectDetailsFragment lazyLoadData");
        loadDetail();
    }

    @NonNull
    public BorrowDetailContract newPresenter() {
        return new ProjectDetailsPresenter();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up right after inflation, so every field is set before a presenter
        // callback can bind data to it.
        View view = inflater.inflate(R.layout.item_fra_assets_project_details, container, false);
        initViews(view);
        return view;
    }

    private void loadDetail() {
        // A null or empty id skips the request silently, and dataLoaded stays false.
        if (!TextUtils.isEmpty(borrowId)) {
            ((BorrowDetailContract) presenter).load(borrowId);
        }
    }

    private void initViews(View view) {

        scrollView = (SmartScrollView) view.findViewById(R.id.smart_scroll_view_details_list);

        // Casts the host to ProjectInvestDetailsActivity, so any other host throws
        // ClassCastException here. Both the scroll view and onScrollChanged act on that activity's
        // slideLayout.
        scrollView.setSlideDetailsLayout(((ProjectInvestDetailsActivity) getActivity()).slideLayout);

        safeguardWayView = (TextView) view.findViewById(R.id.tv_safeguardWay);
        riskView = (TextView) view.findViewById(R.id.tv_risk);//风险等级评估项目
        riskUrlHelpView = (ImageView) view.findViewById(R.id.iv_riskUrl_help);//风险等级评估项目

        titleView = (TextView) view.findViewById(R.id.tv_xmtitle);
        borrowIntroView = (TextView) view.findViewById(R.id.tv_borrowIntro);
        contractNoView = (TextView) view.findViewById(R.id.tv_contractNo);
        borrowAmountView = (TextView) view.findViewById(R.id.tv_borrowAmount);
        hasRepayAmountView = (TextView) view.findViewById(R.id.tv_hasRepayAmount);
        deadlineView = (TextView) view.findViewById(R.id.tv_deadline);
        useOfLoanView = (TextView) view.findViewById(R.id.tv_useOfLoan);
        borrowTimeView = (TextView) view.findViewById(R.id.tv_borrowTime);
        paymentModeView = (TextView) view.findViewById(R.id.tv_paymentMode);
        rateView = (TextView) view.findViewById(R.id.tv_rate);
        interestStartDateView = (TextView) view.findViewById(R.id.tv_interestStartDate);
        repaymentSourceView = (TextView) view.findViewById(R.id.tv_repaymentSource);
        assuranceMeasureView = (TextView) view.findViewById(R.id.tv_assuranceMeasure);
        unAssuranceMeasureView = (TextView) view.findViewById(R.id.tv_unAssuranceMeasure);
        relationView = (TextView) view.findViewById(R.id.tv_relation);

        assetsCarTitle = (TextView) view.findViewById(R.id.tv_assets_car_title);
        assetsCarList = (RecyclerView) view.findViewById(R.id.rv_assets_car_list);

        borrowerNameView = (TextView) view.findViewById(R.id.tv_borrowerName);
        borrowerBodyNatureView = (TextView) view.findViewById(R.id.tv_borrowerBodyNature);
        idcardNoView = (TextView) view.findViewById(R.id.tv_idcardNo);
        businessView = (TextView) view.findViewById(R.id.tv_business);
        incomeView = (TextView) view.findViewById(R.id.tv_income);
        overDueView = (TextView) view.findViewById(R.id.tv_overDue);
        otherLoanView = (TextView) view.findViewById(R.id.tv_otherLoan);

        dueTitle = (TextView) view.findViewById(R.id.tv_dueTitle);
        dueList = (RecyclerView) view.findViewById(R.id.recycler_due);

        riskTitle = (TextView) view.findViewById(R.id.tv_risk_title);
        riskContent = (TextView) view.findViewById(R.id.tv_risk_content);

        dueLayout = (LinearLayout) view.findViewById(R.id.ll_due);

        // Registers this fragment so that onScrollChanged receives the scroll offsets.
        scrollView.setScrollViewListener(this);
    }

    @Override
    public void setLoading(boolean pullToRefresh) {
        // true shows the host's progress dialog with the loading text; false dismisses it.
        if (pullToRefresh) ((BaseAppActivity) getActivity()).fragmentHelper.showProgress("数据加载中.....", true);
        else ((BaseAppActivity) getActivity()).fragmentHelper.dismissProgress();
    }

    @Override
    public void showBorrowDetail(final BorrowDetailEntity entity) {
        // A null entity is ignored entirely and leaves dataLoaded false, so the next onVisible
        // retries.
        if (entity != null) {
            LogUtils.info("--ItemProjectDetailsFragment--" + entity.toString());

            // Set before binding, so later visibility changes do not reload. Each section below is
            // bound only if its own part of the response is present, and absent parts keep their
            // previous text.
            dataLoaded = true;

            //显示借款基础信息
            bindBasicInfo(entity);

            //显示借款详情
            if (entity.getBorrowDetail() != null) {
                bindBorrowDetail(entity.getBorrowDetail());
            }
            //显示被投资人详情
            if (entity.getBorrowerDetail() != null) {
                bindBorrowerDetail(entity.getBorrowerDetail());
            }
            //显示抵押物详情
            if (entity.getPledgeDetail() != null) {
                bindPledgeDetail(entity.getPledgeDetail());
            }
            //显示待还详情
            if (entity.getBorrowNotYetDueDetail() != null && "1".equals(entity.getNotYetDueDetailStatus())) {
                // The due section is shown only when its data is non-null and the status is
                // exactly "1". For example, status "0" with a non-null list hides the whole
                // layout.
                bindNotYetDueDetail(entity.getBorrowNotYetDueDetail());
                dueLayout.setVisibility(View.VISIBLE);
            } else {
                dueLayout.setVisibility(View.GONE);
            }
            //标的风险评估
            if (entity.getRiskAssessDetailVo() != null) {
                bindRiskAssess(entity.getRiskAssessDetailVo());
            }
        }
    }

    /**
     * Text is replaced only for non-null values, so a missing value keeps what the view showed
     * before. The click listener is reset on every call and captures this entity, so a tap opens
     * the risk URL of the most recent response.
     */
    private void bindBasicInfo(final BorrowDetailEntity entity) {
        //担保方式
        if (entity.getCapitalSafe() != null) {
            safeguardWayView.setText(entity.getCapitalSafe());
        }

        //风险等级
        if (entity.getRisk() != null) {
            riskView.setText(entity.getRisk());
        }

        //风险等级评估项目
        riskUrlHelpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickGuard reports as too fast are dropped, so repeated taps do not
                // open the page several times.
                if (ClickGuard.getInstance().isFastClick()) {
                    return;
                }
                // An empty or null risk URL makes the tap do nothing.
                if (!TextUtils.isEmpty(entity.getRiskUrl())) {
                    IntentNavigator.startH5WebWithField(activity, 0, entity.getRiskUrl());
                }
            }
        });
    }

    /**
     * Unlike bindBasicInfo, every value here is set without a null check, so each field mirrors
     * this response.
     */
    private void bindBorrowDetail(BorrowDetailEntity.BorrowDetail entity) {
        // 标的标题
        titleView.setText(entity.getTitle());

        //标的介绍
        borrowIntroView.setText(entity.getBorrowIntro());
        //合同编号
        contractNoView.setText(entity.getContractNo());
        //借款金额
        borrowAmountView.setText(entity.getBorrowAmount());

        //已还款金额
        hasRepayAmountView.setText(entity.getHasRepayAmount());

        //借款时间
        borrowTimeView.setText(entity.getBorrowTime());

        //保障措施
        assuranceMeasureView.setText(entity.getAssuranceMeasure());

        //借款期限
        deadlineView.setText(entity.getDeadline());

        //借款用途
        useOfLoanView.setText(entity.getUseOfLoan());

        //还款方式
        paymentModeView.setText(entity.getPaymentMode());

        //年利率
        rateView.setText(entity.getRate());

        //还款来源
        repaymentSourceView.setText(entity.getRepaymentSource());

        //利息起算日
        interestStartDateView.setText(entity.getInterestStartDate());

        //保障措施
        unAssuranceMeasureView.setText(entity.getUnAssuranceMeasure());

        relationView.setText(entity.getRelation());
    }

    /**
     * 抵押物信息绑定
     */
    private void bindPledgeDetail(BorrowDetailEntity.PledgeDetail entity) {
        // The caller already checks for null. The title is replaced only when it is non-empty;
        // otherwise the layout's existing title stays.
        if (entity != null) {

            if (!TextUtils.isEmpty(entity.getTitle())) {
                assetsCarTitle.setText(entity.getTitle());
            }

            if (pledgeItems != null && pledgeItems.size() != 0) {
                // Empties the list held from an earlier response before the field is pointed at
                // the new one.
                pledgeItems.clear();
            }

            pledgeItems = entity.getList();

            // A null or empty new list skips showPledgeList, so the RecyclerView keeps whatever
            // adapter it already had.
            if (pledgeItems != null && pledgeItems.size() != 0) {
                showPledgeList(pledgeItems);

            }
        }
    }

    /**
     * 借款人信息
     */
    private void bindBorrowerDetail(BorrowDetailEntity.BorrowerDetail entity) {
        //被投资人姓名
        borrowerNameView.setText(entity.getBorrowerName());
        //被投资人账户属性
        borrowerBodyNatureView.setText(entity.getBorrowerBodyNature());
        //被投资人身份证号
        idcardNoView.setText(entity.getIdcardNo());
        //经营情况
        businessView.setText(entity.getBusiness());
        //收入情况
        incomeView.setText(entity.getIncome());
        //逾期情况
        overDueView.setText(entity.getOverDue());
        //外部融资借款
        otherLoanView.setText(entity.getOtherLoan());
    }

    /**
     * 待还款信息
     */
    private void bindNotYetDueDetail(BorrowDetailEntity.BorrowNotYetDueDetail entity) {
        // Same flow as bindPledgeDetail: a non-empty title replaces the heading, the previous list
        // is emptied, and a null or empty new list leaves the existing adapter and rows in place.
        if (entity != null) {

            if (!TextUtils.isEmpty(entity.getTitle())) {
                dueTitle.setText(entity.getTitle());
            }

            if (dueItems != null && dueItems.size() != 0) {
                dueItems.clear();
            }

            dueItems = entity.getList();

            if (dueItems != null && dueItems.size() != 0) {
                showDueList(dueItems);
            }
        }
    }

    private void showDueList(List<BorrowDetailEntity.BorrowNotYetDueDetail.BorrowNotYetDueDetailBean> items) {
        // Each call builds a new layout manager and adapter, so a later response replaces the rows
        // rather than adding to them.
        dueList.setLayoutManager(new WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        dueAdapter = new BorrowNotYetDueAdapter(activity);
        dueList.setAdapter(dueAdapter);
        dueAdapter.replaceData(items);
    }

    /**
     * 标的风险评估
     */
    private void bindRiskAssess(BorrowDetailEntity.RiskAssessDetailVo entity) {
        // Set without null checks; the title and content come straight from the response.
        riskTitle.setText(entity.getTitle());
        riskContent.setText(entity.getContent());
    }

    private void showPledgeList(List<BorrowDetailEntity.PledgeDetail.PledgeDetailBean> items) {
        // Like showDueList, each call installs a fresh layout manager and adapter. The adapter
        // receives the list both in its constructor and through setItems.
        assetsCarList.setLayoutManager(new WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        assetsCarAdapter = new PledgeAdapter(items);
        assetsCarList.setAdapter(assetsCarAdapter);
        assetsCarAdapter.setItems(items);
    }


    @Override
    public void onScrollChanged(SmartScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // Acts only when the offset grows. The slide layout is enabled when the new offset is at
        // or above the top and disabled otherwise; for example, moving from 0 to 40 disables it.
        // Offsets that shrink leave it unchanged.
        if (oldScrollY < scrollY) {//如果是上滑
            if (scrollY <= 0) {
                ((ProjectInvestDetailsActivity) getActivity()).slideLayout.setEnabled(true);
            } else {
                ((ProjectInvestDetailsActivity) getActivity()).slideLayout.setEnabled(false);

            }

        }
    }

}
