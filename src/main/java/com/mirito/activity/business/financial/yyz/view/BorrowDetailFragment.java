/*
 * Shows the full detail of one borrow inside a YyzSureActivity host. newInstance puts the borrow
 * id into the arguments, onCreate reads it back, and onViewCreated binds the views and asks the
 * presenter to load that id. The presenter answers through showBorrowDetail, which fills every
 * section via fillDetail. The scroll view shares the host's slideDetailsLayout, and
 * onScrollChanged switches that layout on or off as the content scrolls, so the fragment only
 * works when attached to YyzSureActivity.
 */
package com.mirito.activity.business.financial.yyz.view;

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
import com.mirito.activity.business.financial.yyz.adapter.BorrowNotYetDueAdapter;
import com.mirito.activity.business.financial.yyz.adapter.PledgeDetailAdapter;
import com.mirito.activity.business.financial.yyz.presenter.BorrowDetailContract;
import com.mirito.activity.business.financial.yyz.presenter.BorrowDetailPresenter;
import com.mirito.activity.custom.widgets.SmartScrollView;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.BorrowDetailEntity;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;

public class BorrowDetailFragment extends BaseToolbarFragment<BorrowDetailView, BorrowDetailContract> implements BorrowDetailView, SmartScrollView.ScrollListener {
    /**
     * Defaults to empty and is replaced in onCreate by the "borrowId" argument, which is null if
     * the key is absent; both empty and null skip loading.
     */
    private String borrowId = "";
    private TextView safeguardText, titleText, deadlineText, hasRepayAmountText, useOfLoanText;
    private TextView contractNoText, borrowTimeText, paymentModeText, repaymentSourceText, relationText, interestStartDateText, unAssuranceMeasureText;
    private TextView borrowAmountText, rateText, assuranceMeasureText, borrowIntroText, riskContentText;
    private TextView borrowerNameText, idcardNoText, businessText, incomeText, borrowerBodyNatureText;
    private TextView overDueText, otherLoanText, assetsTitleText, riskText, riskTitleText, dueTitleText;
    private ImageView riskHelpIcon;
    private RecyclerView pledgeRecycler;//质押物列表
    private PledgeDetailAdapter pledgeAdapter;
    private RecyclerView dueRecycler;//未还清借款列表
    private LinearLayout dueLayout;
    private BorrowNotYetDueAdapter notYetDueAdapter;
    /**
     * Set in onViewCreated and used as the context for both adapters and for opening the risk
     * page.
     */
    private BaseAppActivity hostActivity;
    /**
     * Receives the host's slideDetailsLayout in initViews and reports its scrolls to
     * onScrollChanged.
     */
    private SmartScrollView scrollView;

    @Override
    @NonNull
    public BorrowDetailContract createPresenter() {
        // Delegates to newPresenter, which always returns a new BorrowDetailPresenter.
        return newPresenter();
    }


    /**
     * Create the fragment through this method, because onCreate reads the id back from the
     * arguments and fails on a fragment that was created without them.
     */
    public static BorrowDetailFragment newInstance(String borrowId) {
        BorrowDetailFragment fragment = new BorrowDetailFragment();

        Bundle args = new Bundle();
        args.putString("borrowId", borrowId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        borrowId = getArguments().getString("borrowId");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The cast means the host must extend BaseAppActivity.
        hostActivity = (BaseAppActivity) getActivity();
        // Views must be bound before the load below, because the result is written straight into
        // them.
        initViews(view);
        setListeners();
        // With no id, nothing is requested and the layout stays as inflated.
        if (TextUtils.isEmpty(borrowId)) {
            return;
        }
        presenter.loadBorrowDetail(borrowId);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false so the inflated view is not attached to the container here.
        return inflater.inflate(R.layout.activity_information, container, false);
    }

    private void initViews(View view) {
        safeguardText = (TextView) view.findViewById(R.id.tv_safeguardWay);
        titleText = (TextView) view.findViewById(R.id.tv_xmtitle);
        contractNoText = (TextView) view.findViewById(R.id.tv_contractNo);
        borrowAmountText = (TextView) view.findViewById(R.id.tv_borrowAmount);
        hasRepayAmountText = (TextView) view.findViewById(R.id.tv_hasRepayAmount);
        borrowTimeText = (TextView) view.findViewById(R.id.tv_borrowTime);
        deadlineText = (TextView) view.findViewById(R.id.tv_deadline);
        useOfLoanText = (TextView) view.findViewById(R.id.tv_useOfLoan);
        paymentModeText = (TextView) view.findViewById(R.id.tv_paymentMode);
        rateText = (TextView) view.findViewById(R.id.tv_rate);
        interestStartDateText = (TextView) view.findViewById(R.id.tv_interestStartDate);
        repaymentSourceText = (TextView) view.findViewById(R.id.tv_repaymentSource);
        borrowerNameText = (TextView) view.findViewById(R.id.tv_borrowerName);
        idcardNoText = (TextView) view.findViewById(R.id.tv_idcardNo);
        businessText = (TextView) view.findViewById(R.id.tv_business);
        incomeText = (TextView) view.findViewById(R.id.tv_income);
        assetsTitleText = (TextView) view.findViewById(R.id.tv_assetsTitle);
        riskText = (TextView) view.findViewById(R.id.tv_risk);
        riskHelpIcon = (ImageView) view.findViewById(R.id.iv_riskUrl_help);
        borrowIntroText = (TextView) view.findViewById(R.id.tv_borrowIntro);
        assuranceMeasureText = (TextView) view.findViewById(R.id.tv_assuranceMeasure);
        borrowerBodyNatureText = (TextView) view.findViewById(R.id.tv_borrowerBodyNature);
        overDueText = (TextView) view.findViewById(R.id.tv_overDue);
        otherLoanText = (TextView) view.findViewById(R.id.tv_otherLoan);
        riskTitleText = (TextView) view.findViewById(R.id.tv_risk_title);
        riskContentText = (TextView) view.findViewById(R.id.tv_risk_content);
        dueTitleText = (TextView) view.findViewById(R.id.tv_dueTitle);
        unAssuranceMeasureText = (TextView) view.findViewById(R.id.tv_unAssuranceMeasure);
        relationText = (TextView) view.findViewById(R.id.tv_relation);
        pledgeRecycler = (RecyclerView) view.findViewById(R.id.recycler_view);
        dueRecycler = (RecyclerView) view.findViewById(R.id.recycler_due);
        dueLayout = (LinearLayout) view.findViewById(R.id.ll_due);
        scrollView = (SmartScrollView) view.findViewById(R.id.sv_all);
        // The cast throws ClassCastException unless the host is YyzSureActivity.
        scrollView.setSlideDetailsLayout(((YyzSureActivity) getActivity()).slideDetailsLayout);
    }

    private void setListeners() {
        // Only the scroll listener is wired here; the risk help click is set later in fillDetail
        // because it needs the loaded entity.
        scrollView.setScrollViewListener(this);
    }

    /**
     * Writes each section of the entity into its views. Capital safety and risk text are always
     * written, while any null section is skipped and its views keep their previous text.
     */
    private void fillDetail(final BorrowDetailEntity entity) {
        safeguardText.setText(entity.getCapitalSafe());
        riskText.setText(entity.getRisk());
        if (entity.getBorrowDetail() != null) {
            titleText.setText(entity.getBorrowDetail().getTitle());
            contractNoText.setText(entity.getBorrowDetail().getContractNo());
            borrowAmountText.setText(entity.getBorrowDetail().getBorrowAmount());
            hasRepayAmountText.setText(entity.getBorrowDetail().getHasRepayAmount());
            borrowTimeText.setText(entity.getBorrowDetail().getBorrowTime());
            deadlineText.setText(entity.getBorrowDetail().getDeadline());
            useOfLoanText.setText(entity.getBorrowDetail().getUseOfLoan());
            paymentModeText.setText(entity.getBorrowDetail().getPaymentMode());
            rateText.setText(entity.getBorrowDetail().getRate());
            interestStartDateText.setText(entity.getBorrowDetail().getInterestStartDate());
            repaymentSourceText.setText(entity.getBorrowDetail().getRepaymentSource());
            assuranceMeasureText.setText(entity.getBorrowDetail().getAssuranceMeasure());
            borrowIntroText.setText(entity.getBorrowDetail().getBorrowIntro());
            unAssuranceMeasureText.setText(entity.getBorrowDetail().getUnAssuranceMeasure());
            relationText.setText(entity.getBorrowDetail().getRelation());
        }
        if (entity.getBorrowerDetail() != null) {
            borrowerNameText.setText(entity.getBorrowerDetail().getBorrowerName());
            idcardNoText.setText(entity.getBorrowerDetail().getIdcardNo());
            businessText.setText(entity.getBorrowerDetail().getBusiness());
            incomeText.setText(entity.getBorrowerDetail().getIncome());
            borrowerBodyNatureText.setText(entity.getBorrowerDetail().getBorrowerBodyNature());
            overDueText.setText(entity.getBorrowerDetail().getOverDue());
            otherLoanText.setText(entity.getBorrowerDetail().getOtherLoan());
        }
        if (entity.getRiskAssessDetailVo() != null) {
            riskTitleText.setText(entity.getRiskAssessDetailVo().getTitle());
            riskContentText.setText(entity.getRiskAssessDetailVo().getContent());
        }
        if (entity.getPledgeDetail() != null) {
            assetsTitleText.setText(entity.getPledgeDetail().getTitle());
            // A new layout manager and adapter are created on every call, so a second result
            // replaces the first list instead of adding to it.
            pledgeRecycler.setLayoutManager(new WrapContentLinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false));
            pledgeAdapter = new PledgeDetailAdapter(hostActivity);
            pledgeRecycler.setAdapter(pledgeAdapter);
            // A null or empty list leaves the new adapter without data, so the pledge list shows
            // nothing.
            if (entity.getPledgeDetail().getList() != null && entity.getPledgeDetail().getList().size() > 0) {
                pledgeAdapter.replaceData(entity.getPledgeDetail().getList());
            }
        }
        // Only status "1" shows the not-yet-due block; any other value, null included, hides it.
        // With status "1" but no detail object, the block is shown with its title left unset.
        if ("1".equals(entity.getNotYetDueDetailStatus())) {
            if (entity.getBorrowNotYetDueDetail() != null) {
                dueTitleText.setText(entity.getBorrowNotYetDueDetail().getTitle());
                dueRecycler.setLayoutManager(new WrapContentLinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false));
                notYetDueAdapter = new BorrowNotYetDueAdapter(hostActivity);
                dueRecycler.setAdapter(notYetDueAdapter);
                if (entity.getBorrowNotYetDueDetail().getList() != null && entity.getBorrowNotYetDueDetail().getList().size() > 0) {
                    notYetDueAdapter.replaceData(entity.getBorrowNotYetDueDetail().getList());
                }
            }
            dueLayout.setVisibility(View.VISIBLE);
        } else {
            dueLayout.setVisibility(View.GONE);
        }
        // The listener captures this entity, so a tap opens the risk URL of the latest result as a
        // web page through IntentNavigator.
        riskHelpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentNavigator.startH5WebWithField(hostActivity, 0, entity.getRiskUrl());
            }
        });
    }

    @NonNull
    public BorrowDetailContract newPresenter() {
        return new BorrowDetailPresenter();
    }

    /**
     * Left empty, so this fragment shows no progress indicator while the detail loads.
     */
    @Override
    public void showLoading(boolean show) {

    }

    @Override
    public void showBorrowDetail(BorrowDetailEntity entity) {
        // Expects a non-null entity, since fillDetail dereferences it immediately.
        fillDetail(entity);
    }

    @Override
    public void onScrollChanged(SmartScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Acts only when y grows. The host's slide layout is enabled when the new offset is zero
        // or less and disabled otherwise; for example, a move from 0 to 40 disables it. Moves
        // where y shrinks leave it as it was.
        if (oldy < y) {
            // 向下滑动
            if (y <= 0) {
                ((YyzSureActivity) getActivity()).slideDetailsLayout.setEnabled(true);
            } else {
                ((YyzSureActivity) getActivity()).slideDetailsLayout.setEnabled(false);
            }
        }
    }
}
