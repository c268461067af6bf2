/*
 * Collects the terms for transferring one debt and moves on to the confirmation screen. initView
 * takes investId, projectTitle and projectType from the intent, and initEvent asks the presenter
 * for the debt details. showDebt fills the read-only fields, sets the discount hint to the allowed
 * range and stores the reason list, and only then attaches the Next and reason click listeners.
 * Next checks for a discount and a reason, sends description, discount and investId to the
 * presenter and records an analytics event. showDebtNext then opens the following screen with the
 * result, investId, the entered discount and a page source that is "1" for projectType "3" and "2"
 * otherwise.
 */
package com.mirito.activity.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.presenter.DebtTransferContract;
import com.mirito.activity.business.assets.presenter.DebtTransferPresenter;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.activity.custom.widgets.ReasonSelectorDialog;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.AssignmentDebtNextResult;
import com.mirito.activity.entity.AssignmentDebtResult;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.StringUtils;

import java.util.ArrayList;

/**
 * 债权转让页
 */
public class DebtTransferActivity extends BaseAppActivity implements View.OnClickListener, AssignmentDebtView {

    /**
     * Required together with projectTitle and projectType; initView finishes the screen when any
     * of them is missing.
     */
    private String investId;
    private String projectTitle;
    private String projectType;
    /**
     * Set from the input on each Next press and forwarded unchanged by showDebtNext, so the next
     * screen gets the value from the latest press.
     */
    private String discount = "";

    private TextView debtNameView;// 债权名称
    private TextView remainingPrincipalInterestView;// 待收待付
    private TextView remainingTermView;// 剩余期限
    private TextView principalView;// 债权本金
    private TextView interestDayView;
    private TextView interestManagementFeeView;// 管理费
    private TextView debtWorthView;// 债权价值
    private ClearEditText discountEdit;// 请输入折扣
    private ClearEditText descriptionEdit;// 请输入转让说明
    private TextView interestDayTitleView;
    private Button nextButton;

    private RelativeLayout causeLayout;// 转让原因区域
    private TextView causeText;// 转让原因Tv

    /**
     * Replaced by the server's list in showDebt; the reason dialog shows it and indexes into it.
     */
    private ArrayList<String> reasons = new ArrayList<>();

    private ReasonSelectorDialog reasonDialog;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // Every request later casts the presenter to DebtTransferContract, so the factory must
        // keep returning that type.
        return createDebtTransferPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public DebtTransferContract createDebtTransferPresenter() {
        return new DebtTransferPresenter();
    }

    @Override
    protected void initView() {
        final Intent intent = getIntent();
        investId = intent.getStringExtra("investId");
        projectTitle = intent.getStringExtra("projectTitle");
        projectType = intent.getStringExtra("projectType");
        // The title and id count as missing when blank, but the type only when empty.
        if (StringUtils.isBlank(investId) || StringUtils.isBlank(projectTitle) || TextUtils.isEmpty(projectType)) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("债权转让").setBackVisible(true);
        // bindViews needs the layout inflated first, or every findViewById here returns null.
        setContentView(R.layout.act_assets_debt_transfer);
        bindViews();
    }

    private void bindViews() {
        debtNameView = (TextView) findViewById(R.id.tv_debt_name);
        remainingPrincipalInterestView = (TextView) findViewById(R.id.tv_remaining_pending_principal_interest);
        remainingTermView = (TextView) findViewById(R.id.tv_remaining_term);
        principalView = (TextView) findViewById(R.id.tv_principal);
        interestDayView = (TextView) findViewById(R.id.tv_interest_day);
        interestManagementFeeView = (TextView) findViewById(R.id.tv_interest_management_fee);
        debtWorthView = (TextView) findViewById(R.id.tv_debt_worth);

        discountEdit = (ClearEditText) findViewById(R.id.cet_transfer_discount);
        descriptionEdit = (ClearEditText) findViewById(R.id.cet_transfer_description);
        interestDayTitleView = (TextView) findViewById(R.id.tv_interest_day_title);
        nextButton = (Button) findViewById(R.id.btn_transferred_next);
        causeLayout = (RelativeLayout) findViewById(R.id.rl_item_cause);
        causeText = (TextView) findViewById(R.id.tv_transfer_cause);
        // The watcher is attached as soon as the field is bound, so it normalises input even
        // before the debt details arrive.
        discountEdit.addTextChangedListener(discountWatcher);
    }

    @Override
    protected void initEvent() {
        ((DebtTransferContract) presenter).loadAssignmentDebt(investId);
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            loadingHelper.showProgress("数据加载中.....", false);
        } else {
            loadingHelper.dismissProgress();
        }
    }

    @Override
    public void showDebt(AssignmentDebtResult result) {
        if (result != null) {
            LogUtils.debug("--" + "AssignmentDebtResult" + "--" + result.toString());
            fillDebtInfo(result);
            // The reason list is taken only from a non-null result, so a null response leaves the
            // reason dialog empty.
            reasons = result.getReasons();
        }
    }

    @Override
    public void showDebtNext(AssignmentDebtNextResult result) {
        if (result != null) {
            LogUtils.debug("--" + "AssignmentDebtNextResult" + "--" + result.toString());
            // projectType "3" sends page source "1", and every other value sends "2". The next
            // screen records its analytics events only for "1".
            if (!TextUtils.isEmpty(projectType) && "3".equals(projectType)) {
                IntentNavigator.startDebtTransferNext(DebtTransferActivity.this, result, investId, discount, "1");
            }else{
                IntentNavigator.startDebtTransferNext(DebtTransferActivity.this, result, investId, discount, "2");
            }
        }
    }

    private TextWatcher discountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The whole field is reread rather than the changed span. Example: "9.567" has three
            // decimals, so it is cut at indexOf(".")+3 to "9.56" and the cursor moves to the end.
            String temp = discountEdit.getText().toString().trim();
            if (temp.length() > 0) {
                if (temp.equals("0") || temp.equals(".") || temp.equals("0.")) {
                    // Input that is only "0", "." or "0." is cleared outright, so the discount can
                    // never begin that way.
                    discountEdit.setText("");
                } else if (temp.contains(".") && temp.substring(temp.indexOf(".") + 1, temp.length()).length() > 2) {
                    // setText runs this callback again, but the second pass sees either an empty
                    // string or at most two decimals and changes nothing, so it does not loop.
                    discountEdit.setText(temp.substring(0, temp.indexOf(".") + 3));
                    discountEdit.setSelection(temp.substring(0, temp.indexOf(".") + 3).length());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    protected void fillDebtInfo(AssignmentDebtResult result) {
        debtNameView.setText(projectTitle);
        remainingPrincipalInterestView.setText(result.getRecievedPI());
        remainingTermView.setText(result.getRemainBorrowLimit());
        principalView.setText(result.getForPrincipal());
        interestDayView.setText(result.getPartMoney());
        interestDayTitleView.setText(result.getLastrepayDate());
        interestManagementFeeView.setText(result.getDebtFee());
        debtWorthView.setText(result.getForPrincipalAll());
        // The hint shows the allowed discount range as start~end from the response. The typed
        // value is not checked against it here.
        discountEdit.setHint("请输入" + result.getAssignmentSPercent() + "~" + result.getAssignmentEPercent());
        // Listeners are attached only once the details have loaded, so taps on Next or the reason
        // row before that do nothing.
        nextButton.setOnClickListener(this);
        causeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Repeat taps in quick succession are dropped, which keeps Next from sending duplicate
        // requests.
        if (ClickGuard.getInstance().isFastClick()) return;
        int vId = view.getId();
        if (vId == R.id.btn_transferred_next) {
            // Spaces are stripped, and a blank discount stops the flow with a toast before any
            // request is made.
            discount = discountEdit.getText().toString().trim().replaceAll(" ", "");
            if(StringUtils.isBlank(discount)){
                showToast("请输入折扣");
                return;
            }
            // The reason comes from the label text, so it is set only by picking an item in the
            // reason dialog.
            String cause = causeText.getText().toString().trim().replaceAll(" ", "");
            if (TextUtils.isEmpty(cause)) {
                showToast("请选择转让原因");
                return;
            }
            // An empty description is allowed and sent as is.
            String description = descriptionEdit.getText().toString().trim().replaceAll(" ", "");
            ((DebtTransferContract) presenter).loadAssignmentDebtNext(description, discount, investId);
            LogUtils.info("埋点上传projectType\n"+projectType +"\n5136");
            Countly.sharedInstance().recordEvent("5136", ReportPayload.buildReportParams("ASSET", "5136", null, System.currentTimeMillis(), System.currentTimeMillis()),1);
        } else  if (vId == R.id.rl_item_cause) {
            showReasonDialog();
        }
    }

    /**
     * 选择原因弹框
     */
    private void showReasonDialog() {
        // A new dialog is built on each tap. The field keeps the latest one so onDismissed and
        // onDestroy can reach it.
        reasonDialog = ReasonSelectorDialog.newInstance(true, reasons);
        reasonDialog.setListener(new ReasonSelectorDialog.OnReasonSelectedListener() {
            @Override
            public void onReasonSelected(View view, int type) {
                // Indexes outside the current reason list are ignored, and the label keeps its
                // previous text.
                if (type >= 0 && type < reasons.size()) {
                    causeText.setText(reasons.get(type));
                }
            }

            @Override
            public void onDismissed() {
                reasonDialog.dismiss();
            }
        });
        reasonDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog that is still visible is dismissed as the screen goes away. The reference is
        // then cleared either way.
        if(reasonDialog != null && reasonDialog.isVisible()){
            reasonDialog.dismiss();
        }
        reasonDialog = null;
    }
}
