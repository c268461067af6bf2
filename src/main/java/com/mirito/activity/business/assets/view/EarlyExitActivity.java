/*
 * Runs the early exit (transfer) form. It reads an investment id and an EarlyExitResult from the
 * Intent, shows the title, holding time, interest, fee and expected return, and lets the user pick
 * a reason and enter a discount. Confirming sends the discount, id, reason and request number to
 * the presenter. The presenter's showExitDiscount callback opens a confirmation dialog, and its
 * confirm action opens a web page with the result's cgtData. The EarlyExitResult is shared state:
 * the chosen reason index and the parsed discount are written into it.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.presenter.EarlyExitPresenter;
import com.mirito.activity.business.assets.presenter.PlanExitPresenter;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.activity.custom.widgets.ReasonSelectorDialog;
import com.mirito.activity.custom.widgets.TransferConfirmDialog;
import com.mirito.activity.entity.EarlyExitResult;
import com.mirito.activity.entity.ExitDiscountAndReasonResult;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.MaxLengthInputFilter;

import java.util.ArrayList;

/**
 * 转让Activity（提前退出）
 */

public class EarlyExitActivity extends BaseAppActivity implements View.OnClickListener, ExitDiscountView {

    private RelativeLayout causeLayout;
    private TextView causeText;
    private ClearEditText discountInput;
    private TextView productNumberText;
    private TextView holdTimeText;
    private RelativeLayout earnInterestLayout;
    private TextView earnInterestText;
    private TextView feesText;
    private TextView expectedReturnText;
    private Button cancelButton;
    private Button sureButton;
    private TextView exitDescText;
    /**
     * Filled from exitResult in initViews; the reason dialog's positions index into this list.
     */
    private ArrayList<String> reasons = new ArrayList();

    private String investId = "";//投资记录id
    /**
     * Comes from the Intent, is shown by bindExitResult, and receives the reason index and
     * discount as the user acts.
     */
    private EarlyExitResult exitResult;
    /**
     * Both dialogs are kept in fields so their listeners can dismiss them; onDestroy also
     * dismisses reasonDialog.
     */
    private ReasonSelectorDialog reasonDialog;
    private TransferConfirmDialog discountDialog;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public EarlyExitPresenter newPresenter() {
        // PlanExitPresenter is returned as EarlyExitPresenter, the type onClick casts presenter
        // to.
        return new PlanExitPresenter();
    }

    @Override
    protected void initView() {
        // An EarlyExitResult extra is required, and the screen closes without it. initViews also
        // checks for null before binding.
        investId = getIntent().getStringExtra("investId");
        exitResult = getIntent().getParcelableExtra("EarlyExitResult");
        if (exitResult == null) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        getActionBarHelper()
                .setToolbarVisible(true)
                .setTitle("提前退出")
                .setBackVisible(true);

        // setContentView must come before findViews looks up views, and findViews must come before
        // initViews wires listeners to them.
        setContentView(R.layout.act_assets_common_early_exit);
        findViews();
        initViews();
    }


    private void findViews() {
        causeLayout = (RelativeLayout) findViewById(R.id.rl_item_cause);
        causeText = (TextView) findViewById(R.id.tv_transfer_cause);
        discountInput = (ClearEditText) findViewById(R.id.cet_transfer_discount);
        productNumberText = (TextView) findViewById(R.id.tv_product_number);
        holdTimeText = (TextView) findViewById(R.id.tv_holding_time);
        earnInterestLayout =(RelativeLayout) findViewById(R.id.rl_earn_interest);
        earnInterestText = (TextView) findViewById(R.id.tv_earn_interest);
        feesText = (TextView) findViewById(R.id.tv_fees);
        expectedReturnText = (TextView) findViewById(R.id.tv_expected_return);
        exitDescText = findViewById(R.id.tv_early_exit_desc);
        cancelButton = (Button) findViewById(R.id.btn_early_exit_cancel);
        sureButton = (Button) findViewById(R.id.btn_early_exit_sure);
    }


    private void initViews() {
        InputFilter[] filters = new InputFilter[]{new MaxLengthInputFilter(100)};
        discountInput.setFilters(filters);
        causeLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);


        // Without a result, reasons stays the empty list from its initializer.
        if (exitResult != null) {
            bindExitResult(exitResult);
            reasons = exitResult.getReasons();
        }
    }

    private void bindExitResult(EarlyExitResult exitResult) {
        productNumberText.setText(exitResult.getTitle());
        holdTimeText.setText(exitResult.getHoldTime());
        // "元" is stripped before parsing, so "0.00元" gives 0.0 and hides the interest row, while
        // "12.50元" keeps it shown. A null interest also leaves the row visible. The text is set in
        // every case.
        if (exitResult.getEarnInterest() != null && Double.parseDouble(exitResult.getEarnInterest().replaceAll("元", "")) == 0.00) {
            earnInterestLayout.setVisibility(View.GONE);
        } else {
            earnInterestLayout.setVisibility(View.VISIBLE);
        }
        earnInterestText.setText(exitResult.getEarnInterest());//赚取利息
        feesText.setText(exitResult.getFeeAmount());//手续费
        expectedReturnText.setText(exitResult.getBackMoney());//预期退出
        exitDescText.setText(exitResult.getNewTips());
    }

    @Override
    public void setLoading(boolean pullToRefresh) {
        // true shows the progress dialog with the loading text; false dismisses it.
        if (pullToRefresh) {
            loadingHelper.showProgress("数据加载中.....",true);
        } else {
            loadingHelper.dismissProgress();
        }
    }


    @Override
    public void showExitDiscount(ExitDiscountAndReasonResult exitDiscount) {
        showDiscountDialog(exitDiscount);
    }

    @Override
    public void onClick(View view) {
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_item_cause://选择理由
                showReasonDialog();
                break;
            case R.id.btn_early_exit_cancel:
                Countly.sharedInstance().recordEvent("5108",
                        ReportPayload.buildReportParams("ASSET", "5108", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);

                finish();
                break;
            case R.id.btn_early_exit_sure:
                Countly.sharedInstance().recordEvent("5107",
                        ReportPayload.buildReportParams("ASSET", "5107", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);

                // All spaces are removed, so text made only of spaces counts as no reason.
                String reason = causeText.getText().toString().trim().replaceAll(" ", "");
                if (TextUtils.isEmpty(reason)) {
                    showToast("请选择转让原因");
                    return;
                } else {
                if (TextUtils.isEmpty(discountInput.getText().toString())) {
                        showToast("请选择转让折扣");
                        return;
                    }
                // The input goes through Float.parseFloat and back to text, so "9.5" stays "9.5"
                // and "9" becomes "9.0" before it is sent.
                exitResult.setSwitchDiscount(Float.parseFloat(discountInput.getText().toString()) + "");

                ((EarlyExitPresenter) presenter).loadPlanExitReason(exitResult.getSwitchDiscount(), investId, reason, exitResult.getRequestNo());

                }
                break;
        }
    }

    private void showReasonDialog() {
        // A new dialog is built on every tap from the current reasons list.
        reasonDialog = ReasonSelectorDialog.newInstance(true, reasons);
        reasonDialog.setListener(new ReasonSelectorDialog.OnReasonSelectedListener() {
            @Override
            public void onDismissed() {
                reasonDialog.dismiss();
            }

            @Override
            public void onReasonSelected(View view, int position) {
                // Out-of-range positions are ignored; a valid one updates both the visible reason
                // and the index stored in exitResult.
                if (position >= 0 && position < reasons.size()) {
                    causeText.setText(reasons.get(position));
                    exitResult.setChoiceReasonIndex(position);
                }
            }
        });
        reasonDialog.show(getSupportFragmentManager(), "");
    }

    private void showDiscountDialog(ExitDiscountAndReasonResult exitDiscount) {
        discountDialog = TransferConfirmDialog.newInstance(true, exitDiscount);
        discountDialog.setListener(new TransferConfirmDialog.TransferConfirmListener() {
            @Override
            public void onClose() {
                discountDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // Event "5107" is recorded here as well as on the sure button, so one completed
                // exit records it twice.
                Countly.sharedInstance().recordEvent("5107",
                        ReportPayload.buildReportParams("ASSET", "5107", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);

                // Opens the web page through startH5WebWithCode with code 1 and the result's
                // cgtData.
                IntentNavigator.startH5WebWithCode(EarlyExitActivity.this, 1, exitResult.getCgtData());
            }
        });
        discountDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing only when visible avoids acting on a dialog that is not showing; the field is
        // then dropped.
        if (reasonDialog != null && reasonDialog.isVisible()) {
            reasonDialog.dismiss();
        }
        reasonDialog = null;
    }

    /**
     * Nothing is requested on start; the form depends only on the Intent extra until the user
     * confirms.
     */
    @Override
    protected void initEvent() {
    }
}
