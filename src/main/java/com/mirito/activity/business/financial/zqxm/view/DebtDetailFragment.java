/*
 * Shows the full detail of one debt, loaded by a presenter, and keeps the host's slide layout in
 * step with scrolling. newInstance puts the debt id into the arguments and onCreate reads it back.
 * onViewCreated binds the views, registers this fragment as the scroll listener and, if the id is
 * non-empty, asks the presenter to load it. The presenter answers through showDebtDetail, which
 * writes each section of the entity into its views and builds the pledge and not-yet-due lists.
 * While the user scrolls, onScrollChanged turns the host's slide layout on or off.
 */
package com.mirito.activity.business.financial.zqxm.view;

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
import com.mirito.activity.business.financial.zqxm.adapter.BorrowNotYetDueAdapter;
import com.mirito.activity.business.financial.zqxm.adapter.PledgeDetailAdapter;
import com.mirito.activity.business.financial.zqxm.presenter.FindDebtDetailContract;
import com.mirito.activity.business.financial.zqxm.presenter.FindDebtDetailPresenter;
import com.mirito.activity.custom.widgets.SmartScrollView;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.FindDebtDetailEntity;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * Shows the details of one debt. The host must be ZqxmSureActivity, because initViews and
 * onScrollChanged cast getActivity() to it and use its slideLayout.
 */
public class DebtDetailFragment extends BaseToolbarFragment implements DebtDetailView, SmartScrollView.ScrollListener {
    /**
     * Host activity, set in onViewCreated before the load starts; it is the context for the list
     * layout managers, the adapters and the risk link navigation.
     */
    private BaseAppActivity activity;

    /**
     * Id of the debt to show; onCreate replaces it with the argument, which may be null if the key
     * is missing. A null or empty id skips the load.
     */
    private String debtId = "";

    /**
     * Bound once in initViews. A fill writes only the views of sections present in the entity, so
     * a missing section leaves its views with their inflated text.
     */
    private TextView borrowIntroView, auctionHighPriceView, annualRateView, debtLimitView, debtSumView,
            auctionBasePriceView, auctionModeView, safeguardWayView, xmTitleView, contractNoView, borrowAmountView,
            hasRepayAmountView, borrowTimeView, deadlineView, useOfLoanView, paymentModeView, rateView, interestStartDateView,
            repaymentSourceView, borrowerNameView, idcardNoView, businessView, incomeView, assetsTitleView, riskView,
            assuranceMeasureView, borrowerBodyNatureView, overDueView, otherLoanView, riskTitleView, riskContentView, dueTitleView,
            unAssuranceMeasureView, relationView;
    /**
     * Help icon; its click listener is set only in fillDebtDetail, so a tap does nothing until a
     * detail has been shown.
     */
    private ImageView riskUrlHelpView;
    /**
     * Pledge list and not-yet-due list; each fill gives them a new layout manager and adapter.
     */
    private RecyclerView pledgeRecyclerView, dueRecyclerView;
    /**
     * Wraps the not-yet-due section; visible only when the entity's status is "1".
     */
    private LinearLayout dueLayout;
    /**
     * Adapters are rebuilt on every fill, so rows from an earlier fill are dropped.
     */
    private PledgeDetailAdapter pledgeAdapter;
    private BorrowNotYetDueAdapter dueAdapter;

    /**
     * Scroll container; it receives the host's slide layout and reports scroll changes to this
     * fragment.
     */
    private SmartScrollView scrollView;

    /**
     * Delegates to newPresenter, which returns a FindDebtDetailPresenter, the
     * FindDebtDetailContract type that onViewCreated casts presenter to.
     */
    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Stores the id under "debtId", the key onCreate reads, so the fragment must be made here for
     * onCreate to find its arguments.
     */
    public static DebtDetailFragment newInstance(String debtId) {
        DebtDetailFragment fragment = new DebtDetailFragment();
        Bundle args = new Bundle();
        args.putString("debtId", debtId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the fragment is built with its bare constructor,
        // getArguments() returns null and this line throws.
        debtId = getArguments().getString("debtId");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must extend BaseAppActivity; any other host makes this cast throw.
        activity = (BaseAppActivity) getActivity();

        // initViews must run first, because setListeners uses the scroll view it binds.
        initViews(view);

        setListeners();

        // With no id nothing is loaded and the views keep the layout's own text.
        if (TextUtils.isEmpty(debtId)) {
            return;
        }

        ((FindDebtDetailContract) presenter).loadDebtDetail(debtId);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment machinery adds the returned view to the
        // container.
        return inflater.inflate(R.layout.activity_find_debtdetail, container, false);
    }

    /**
     * Binds every content view. It also hands the host's slideLayout to the
     * scroll view.
     */
    private void initViews(View view) {
        auctionHighPriceView = (TextView) view.findViewById(R.id.tv_auctionhighprice);
        annualRateView = (TextView) view.findViewById(R.id.tv_annualrate);
        debtLimitView = (TextView) view.findViewById(R.id.tv_debtlimit);
        debtSumView = (TextView) view.findViewById(R.id.tv_debtsum);
        auctionBasePriceView = (TextView) view.findViewById(R.id.tv_auctionbaseprice);
        auctionModeView = (TextView) view.findViewById(R.id.tv_auctionmode);
        safeguardWayView = (TextView) view.findViewById(R.id.tv_safeguardWay);
        xmTitleView = (TextView) view.findViewById(R.id.tv_xmtitle);
        contractNoView = (TextView) view.findViewById(R.id.tv_contractNo);
        borrowAmountView = (TextView) view.findViewById(R.id.tv_borrowAmount);
        hasRepayAmountView = (TextView) view.findViewById(R.id.tv_hasRepayAmount);
        borrowTimeView = (TextView) view.findViewById(R.id.tv_borrowTime);
        deadlineView = (TextView) view.findViewById(R.id.tv_deadline);//期限
        useOfLoanView = (TextView) view.findViewById(R.id.tv_useOfLoan);
        paymentModeView = (TextView) view.findViewById(R.id.tv_paymentMode);
        rateView = (TextView) view.findViewById(R.id.tv_rate);
        interestStartDateView = (TextView) view.findViewById(R.id.tv_interestStartDate);
        repaymentSourceView = (TextView) view.findViewById(R.id.tv_repaymentSource);
        borrowerNameView = (TextView) view.findViewById(R.id.tv_borrowerName);
        idcardNoView = (TextView) view.findViewById(R.id.tv_idcardNo);
        businessView = (TextView) view.findViewById(R.id.tv_business);
        incomeView = (TextView) view.findViewById(R.id.tv_income);
        assetsTitleView = (TextView) view.findViewById(R.id.tv_assetsTitle);
        riskView = (TextView) view.findViewById(R.id.tv_risk);
        riskUrlHelpView = (ImageView) view.findViewById(R.id.iv_riskUrl_help);
        borrowIntroView = (TextView) view.findViewById(R.id.tv_borrowIntro);
        assuranceMeasureView = (TextView) view.findViewById(R.id.tv_assuranceMeasure);
        borrowerBodyNatureView = (TextView) view.findViewById(R.id.tv_borrowerBodyNature);
        overDueView = (TextView) view.findViewById(R.id.tv_overDue);
        otherLoanView = (TextView) view.findViewById(R.id.tv_otherLoan);
        riskTitleView = (TextView) view.findViewById(R.id.tv_risk_title);
        riskContentView = (TextView) view.findViewById(R.id.tv_risk_content);
        dueTitleView = (TextView) view.findViewById(R.id.tv_dueTitle);
        unAssuranceMeasureView = (TextView) view.findViewById(R.id.tv_unAssuranceMeasure);
        relationView = (TextView) view.findViewById(R.id.tv_relation);

        pledgeRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        dueRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_due);
        dueLayout = (LinearLayout) view.findViewById(R.id.ll_due);

        scrollView = (SmartScrollView) view.findViewById(R.id.sv_all);
        scrollView.setSlideDetailsLayout(((ZqxmSureActivity) getActivity()).slideLayout);//监听滑动
    }

    private void setListeners() {

        // From here on, every scroll of the content calls onScrollChanged.
        scrollView.setScrollViewListener(this);
    }

    /**
     * Expects a non-null entity. Capital safety and risk level are set directly; each other
     * section is written only when its sub-object is non-null, and its text values go to setText
     * as they come.
     */
    private void fillDebtDetail(final FindDebtDetailEntity entity) {
        safeguardWayView.setText(entity.getCapitalSafe());//保障方式
        riskView.setText(entity.getRisk());//风险等级
        if (entity.getBorrowDetail() != null) {//借款详情
            xmTitleView.setText(entity.getBorrowDetail().getTitle());
            contractNoView.setText(entity.getBorrowDetail().getContractNo());//合同编号
            borrowAmountView.setText(entity.getBorrowDetail().getBorrowAmount());//借款金额/元
            hasRepayAmountView.setText(entity.getBorrowDetail().getHasRepayAmount());//待还本金/元
            borrowTimeView.setText(entity.getBorrowDetail().getBorrowTime());//借款日期
            deadlineView.setText(entity.getBorrowDetail().getDeadline());//期限
            useOfLoanView.setText(entity.getBorrowDetail().getUseOfLoan());//借款用途
            paymentModeView.setText(entity.getBorrowDetail().getPaymentMode());//还款方式
            rateView.setText(entity.getBorrowDetail().getRate());//计息方式
            interestStartDateView.setText(entity.getBorrowDetail().getInterestStartDate());//计息日期
            repaymentSourceView.setText(entity.getBorrowDetail().getRepaymentSource());//还款来源
            assuranceMeasureView.setText(entity.getBorrowDetail().getAssuranceMeasure());//保障措施
            borrowIntroView.setText(entity.getBorrowDetail().getBorrowIntro());//借款简介
            unAssuranceMeasureView.setText(entity.getBorrowDetail().getUnAssuranceMeasure());
            relationView.setText(entity.getBorrowDetail().getRelation());
        }

        if (entity.getBorrowerDetail() != null) {//借款人基本情况
            borrowerNameView.setText(entity.getBorrowerDetail().getBorrowerName());
            idcardNoView.setText(entity.getBorrowerDetail().getIdcardNo());//身份证号
            businessView.setText(entity.getBorrowerDetail().getBusiness());//行业
            incomeView.setText(entity.getBorrowerDetail().getIncome());
            borrowerBodyNatureView.setText(entity.getBorrowerDetail().getBorrowerBodyNature());
            overDueView.setText(entity.getBorrowerDetail().getOverDue());//借款人逾期情况
            otherLoanView.setText(entity.getBorrowerDetail().getOtherLoan());//其他贷款
        }

        if (entity.getRiskAssessDetailVo() != null) {//风险控制
            riskTitleView.setText(entity.getRiskAssessDetailVo().getTitle());
            riskContentView.setText(entity.getRiskAssessDetailVo().getContent());
        }

        if (entity.getDebtDetail() != null) {//债权详情
            auctionHighPriceView.setText(entity.getDebtDetail().getAuctionHighPrice());//最高认购
            annualRateView.setText(entity.getDebtDetail().getAnnualRate());//收益率
            debtLimitView.setText(entity.getDebtDetail().getDebtLimit());//期限
            debtSumView.setText(entity.getDebtDetail().getDebtsum());//债权总价值
            auctionBasePriceView.setText(entity.getDebtDetail().getAuctionBasePrice());//起拍价
            auctionModeView.setText(entity.getDebtDetail().getAuctionMode());//竞拍方式
        }

        // The adapter starts new and empty. It gets rows only when the list is non-null and has at
        // least one item, so a null or empty list shows no rows.
        if (entity.getPledgeDetail() != null) {//抵押物信息列表
            assetsTitleView.setText(entity.getPledgeDetail().getTitle());
            pledgeRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            pledgeAdapter = new PledgeDetailAdapter(activity);
            pledgeRecyclerView.setAdapter(pledgeAdapter);

            if (entity.getPledgeDetail().getList() != null && entity.getPledgeDetail().getList().size() > 0) {
                pledgeAdapter.replaceData(entity.getPledgeDetail().getList());
            }
        }

        // Comparing on the literal copes with a null status, which hides the section. With status
        // "1" but no not-yet-due detail, the section is still shown with its title and list left
        // untouched.
        if ("1".equals(entity.getNotYetDueDetailStatus())) {
            if (entity.getBorrowNotYetDueDetail() != null) {//借款未到期列表
                dueTitleView.setText(entity.getBorrowNotYetDueDetail().getTitle());

                dueRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                dueAdapter = new BorrowNotYetDueAdapter(activity);
                dueRecyclerView.setAdapter(dueAdapter);

                if (entity.getBorrowNotYetDueDetail().getList() != null && entity.getBorrowNotYetDueDetail().getList().size() > 0) {
                    dueAdapter.replaceData(entity.getBorrowNotYetDueDetail().getList());
                }
            }
            dueLayout.setVisibility(View.VISIBLE);
        } else {
            dueLayout.setVisibility(View.GONE);
        }

        // The listener holds this entity, so the link opened is the risk URL from the latest fill.
        riskUrlHelpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentNavigator.startH5WebWithField(activity, 0, entity.getRiskUrl());
            }
        });

    }

    @NonNull
    public FindDebtDetailContract newPresenter() {
        return new FindDebtDetailPresenter();
    }

    @Override
    public void showLoading(boolean show) {

    }

    /**
     * Presenter callback with the loaded entity; all the work is done in fillDebtDetail.
     */
    @Override
    public void showDebtDetail(FindDebtDetailEntity entity) {
        fillDebtDetail(entity);
    }

    @Override
    public void onScrollChanged(SmartScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Acts only while the scroll offset y grows; when y shrinks, the slide layout keeps its
        // state. Within that case, y at or below 0 enables it and any positive y disables it:
        // going from oldy 0 to y 30 turns the slide layout off.
        if (oldy < y) {
            // 向上滑动
            if (y <= 0) {
                ((ZqxmSureActivity) getActivity()).slideLayout.setEnabled(true);
            } else {
                ((ZqxmSureActivity) getActivity()).slideLayout.setEnabled(false);
            }
        }
    }
}
