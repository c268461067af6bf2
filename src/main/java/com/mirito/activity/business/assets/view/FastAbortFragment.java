/*
 * Screen for early exit from one investment by transferring its debt. It reads projectType and
 * investId from its arguments and asks the presenter for the quit plan when it becomes visible.
 * showPlanQuickQuit fills the labels, stores the selectable reasons and only then makes the reason
 * row clickable. The next button checks that a discount and a reason are present, saves the
 * discount and description in fields and calls confirmQuitEarly. showAssignmentDebtNext later
 * reads those saved fields to open the next step. The next, reason and cancel clicks each record
 * an analytics event when ProductMapper returns a code for projectType.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.app.BaseToolbarFragment;
import com.mirito.activity.business.assets.presenter.AssetsModel;
import com.mirito.activity.business.assets.presenter.QuitEarlyPresenter;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.activity.custom.widgets.ReasonSelectorDialog;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.display.ProductMapper;
import com.mirito.activity.entity.AssignmentDebtNextResult;
import com.mirito.activity.entity.PlanQuickQuitResult;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;

import java.util.ArrayList;

public class FastAbortFragment extends BaseToolbarFragment
        implements View.OnClickListener, FastAbortView {

    private TextView debtNameView;
    private TextView pendingPrincipalView;
    private TextView remainingTermView;
    private TextView principalView;
    private TextView interestDayView;
    private TextView interestFeeView;
    private TextView debtWorthView;
    private ClearEditText discountEdit;
    private ClearEditText descriptionEdit;
    private RelativeLayout causeLayout;
    private Button nextButton;
    private Button cancelButton;

    /**
     * Five labels that initListeners fills with fixed hint strings; nothing else in this class
     * reads or changes them.
     */
    private TextView reserveAbortView1,reserveAbortView2,reserveAbortView3,reserveAbortView4,reserveAbortView5;

    private ReasonSelectorDialog reasonDialog;

    private BaseAppActivity appActivity;

    /**
     * Set only when showPlanQuickQuit receives a non-null result, so a load that failed or
     * returned null is tried again the next time onVisible runs.
     */
    private Boolean submitted = false;   //防止重复加载
    /**
     * Replaced by the reasons of the loaded plan; the reason dialog shows this list, and
     * onReasonSelected indexes into it.
     */
    private ArrayList<String> reasons = new ArrayList<>();

    private TextView causeText;

    private String projectType;
    private String investId;

    /**
     * Set by the next button and read later in showAssignmentDebtNext, so navigation uses the
     * values from the most recent valid click.
     */
    private String transferDiscount;
    private String transferDescription;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The argument keys written here must match the keys read back in onCreate.
     */
    public static FastAbortFragment newInstance(String projectType, String investId) {
        FastAbortFragment fragment = new FastAbortFragment();
        Bundle bundle = new Bundle();
        bundle.putString("projectType", projectType);
        bundle.putString("investId", investId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments both fields stay null, and loadData then sends no request.
        if (bundle != null) {
            projectType = bundle.getString("projectType");
            investId = bundle.getString("investId");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a BaseAppActivity or this cast throws; appActivity is later used to
        // navigate and to finish.
        appActivity = (BaseAppActivity) getActivity();
    }

    /**
     * onClick and loadData cast the presenter to AssetsModel, so whatever this returns must
     * implement it.
     */
    @NonNull
    public AssetsModel newPresenter() {
        return new QuitEarlyPresenter();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.common_fra_assets_fast_abort, parent, false);
        // findViews must run first because initListeners uses the views it assigns.
        findViews(view);
        initListeners();

        return view;
    }

    @Override
    protected void onVisible() {
        // Once the plan has loaded, later visibility changes do not request it again.
        if (submitted) return;   //防止重复加载
        LogUtils.info("on---ItemProjectDetailsFragment lazyLoadData");
        loadData();

    }

    private void loadData() {
        // A null or empty investId means no request is made and the screen stays unfilled, with no
        // message to the user.
        if (!TextUtils.isEmpty(investId)) {
            ((AssetsModel) presenter).requestQuitEarly(investId);
            LogUtils.debug("--FastAbortFragment = --" + investId);
        }

    }


    private void findViews(View view) {

        debtNameView = (TextView) view.findViewById(R.id.tv_debt_name);
        pendingPrincipalView = (TextView) view.findViewById(R.id.tv_remaining_pending_principal_interest);
        remainingTermView = (TextView) view.findViewById(R.id.tv_remaining_term);
        principalView = (TextView) view.findViewById(R.id.tv_principal);
        interestDayView = (TextView) view.findViewById(R.id.tv_interest_day);
        interestFeeView = (TextView) view.findViewById(R.id.tv_interest_management_fee);
        debtWorthView = (TextView) view.findViewById(R.id.tv_debt_worth);
        discountEdit = (ClearEditText) view.findViewById(R.id.cet_transfer_discount);
        descriptionEdit = (ClearEditText) view.findViewById(R.id.cet_transfer_description);
        nextButton = (Button) view.findViewById(R.id.btn_transferred_next);
        cancelButton = (Button) view.findViewById(R.id.btn_transferred_cancel);

        reserveAbortView1 = (TextView) view.findViewById(R.id.tv_reserve_abort_1);
        reserveAbortView2 = (TextView) view.findViewById(R.id.tv_reserve_abort_2);
        reserveAbortView3 = (TextView) view.findViewById(R.id.tv_reserve_abort_3);
        reserveAbortView4 = (TextView) view.findViewById(R.id.tv_reserve_abort_4);
        reserveAbortView5 = (TextView) view.findViewById(R.id.tv_reserve_abort_5);

        causeLayout = (RelativeLayout)view.findViewById(R.id.rl_item_cause);
        causeText = (TextView)view.findViewById(R.id.tv_transfer_cause);

    }

    /**
     * The reason row gets no listener here; showPlanQuickQuit attaches it once reasons exist, so
     * taps before the plan loads do nothing.
     */
    private void initListeners() {
        nextButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);


        reserveAbortView1.setText(getActivity().getResources().getString(R.string.fast_abort_description_hint_1));
        reserveAbortView2.setText(getActivity().getResources().getString(R.string.fast_abort_description_hint_2));
        reserveAbortView3.setText(getActivity().getResources().getString(R.string.fast_abort_description_hint_3));
        reserveAbortView4.setText(getActivity().getResources().getString(R.string.fast_abort_description_hint_4));
        reserveAbortView5.setText(getActivity().getResources().getString(R.string.fast_abort_description_hint_5));
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // true shows the host BaseAppActivity's progress indicator with a loading text; false
        // dismisses it. Both branches cast the host, so it must be a BaseAppActivity.
        if (pullToRefresh) {
            ((BaseAppActivity) getActivity()).fragmentHelper.showProgress("数据加载中.....", true);
        } else {
            ((BaseAppActivity) getActivity()).fragmentHelper.dismissProgress();
        }
    }



    @Override
    public void showPlanQuickQuit(PlanQuickQuitResult result) {
        //填充数据
        if(result != null){
            LogUtils.debug("--FastAbortFragment--PlanQuickQuitResult--" + result.toString());
            // Marked before the views are filled, which stops onVisible from reloading.
            submitted = true;   //不再重复执行
            fillPlanInfo(result);
            // Reasons are stored before the row becomes clickable, so the dialog always opens on
            // the loaded list.
            reasons = result.getReasons();
            causeLayout.setOnClickListener(this);
        }
    }


    @Override
    public void showAssignmentDebtNext(AssignmentDebtNextResult result) {
        //跳转到下一步
        if (result != null){
            LogUtils.debug("--FastAbortFragment--AssignmentDebtNextResult--" + result.toString());

            // Because transferDiscount is only set by a valid next click, a result that arrives
            // before any such click does not navigate. The discount and description passed on are
            // the ones captured at that click.
            if (!TextUtils.isEmpty(investId) && !TextUtils.isEmpty(transferDiscount) && appActivity != null){
                IntentNavigator.startFastAbort(appActivity, result,projectType,transferDiscount,transferDescription);
            }
        }
    }

    /**
     * Each getter's value goes into its label as is, with no formatting.
     */
    private void fillPlanInfo(PlanQuickQuitResult result) {
        debtNameView.setText(result.getTitle());
        pendingPrincipalView.setText(result.getDueAmount());
        remainingTermView.setText(result.getRestDeadline());
        principalView.setText(result.getPrincipal());
        interestDayView.setText(result.getInterest());
        interestFeeView.setText(result.getInterestFee());
        debtWorthView.setText(result.getDebtValue());
    }

    @Override
    public void onClick(View view) {

        // When ClickGuard reports a too-fast click, the click is dropped for every button handled
        // below.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_transferred_next:

                // trim removes the outer whitespace and replaceAll removes every inner ASCII
                // space, so " 9 5 " becomes "95".
                transferDiscount = discountEdit.getText().toString().trim().replaceAll(" ", "");
                if (TextUtils.isEmpty(transferDiscount)) {
                    showToast("请输入转让折扣");
                    return;
                }
                // The reason counts as chosen only if the cause label has non-space text, which
                // onReasonSelected supplies.
                if(TextUtils.isEmpty(causeText.getText().toString().trim().replaceAll(" ", ""))){
                    showToast("请选择转让原因");
                    return;
                }
                // The description is optional; an empty string is sent as is.
                transferDescription = descriptionEdit.getText().toString().trim().replaceAll(" ", "");
                // Without an investId no request is sent, but the analytics event below is still
                // recorded.
                if (!TextUtils.isEmpty(transferDiscount) && !TextUtils.isEmpty(investId)){
                    ((AssetsModel) presenter).confirmQuitEarly(transferDescription,transferDiscount,investId);
                }

                // Reached only after both checks pass. The event is skipped when rate code C for
                // projectType is empty, and its start and end times are both the current time.
                if(!TextUtils.isEmpty(ProductMapper.getInstance().getRateCodeC(projectType))){
                    LogUtils.debug("埋点上传projectType\n" + projectType + "\n" + ProductMapper.getInstance().getRateCodeC(projectType));
                    //							页面扎点
                    Countly.sharedInstance().recordEvent(ProductMapper.getInstance().getRateCodeC(projectType), ReportPayload.buildReportParams("ASSET"
                            , ProductMapper.getInstance().getRateCodeC(projectType), null,System.currentTimeMillis(),System.currentTimeMillis()), 1);
                }


                break;
            // The dialog opens first; then event B is recorded under the same empty-code rule.
            case R.id.rl_item_cause:
                //选择原因
                showReasonDialog();

                if(!TextUtils.isEmpty(ProductMapper.getInstance().getRateCodeB(projectType))){
                    LogUtils.debug("埋点上传projectType\n" + projectType + "\n" + ProductMapper.getInstance().getRateCodeB(projectType));
                    //							页面扎点
                    Countly.sharedInstance().recordEvent(ProductMapper.getInstance().getRateCodeB(projectType), ReportPayload.buildReportParams("ASSET"
                            , ProductMapper.getInstance().getRateCodeB(projectType), null,System.currentTimeMillis(),System.currentTimeMillis()), 1);
                }



                break;
            // Event D is recorded under the same rule, and then the host activity is finished.
            case R.id.btn_transferred_cancel:

                if(!TextUtils.isEmpty(ProductMapper.getInstance().getRateCodeD(projectType))){
                    LogUtils.debug("埋点上传projectType\n" + projectType + "\n" + ProductMapper.getInstance().getRateCodeD(projectType));
                    //							页面扎点
                    Countly.sharedInstance().recordEvent(ProductMapper.getInstance().getRateCodeD(projectType), ReportPayload.buildReportParams("ASSET"
                            , ProductMapper.getInstance().getRateCodeD(projectType), null,System.currentTimeMillis(),System.currentTimeMillis()), 1);
                }


                // appActivity comes from onViewCreated; the view must have been created before
                // this click can happen.
                appActivity.finish();
                break;
        }
    }

    /**
     * A new dialog is built on each open and replaces the field, so onDestroyView only ever
     * handles the most recent one.
     */
    private void showReasonDialog() {
        reasonDialog = ReasonSelectorDialog.newInstance(true, reasons);
        reasonDialog.setListener(new ReasonSelectorDialog.OnReasonSelectedListener() {
            @Override
            public void onDismissed() {
                reasonDialog.dismiss();

            }

            @Override
            public void onReasonSelected(View conversionTextView, int position) {
                // Positions outside the reasons list are ignored and leave the label unchanged.
                if (position >= 0 && position < reasons.size()) {
                    causeText.setText(reasons.get(position));
                }
            }
        });
        // Shown through the host's support fragment manager with an empty tag.
        reasonDialog.show(getActivity().getSupportFragmentManager(), "");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A dialog still on screen is dismissed with the view, and the field is cleared so the
        // dialog is not kept after the view is gone.
        if (reasonDialog != null && reasonDialog.isVisible()) {
            reasonDialog.dismiss();
        }
        reasonDialog = null;
    }
}
