/*
 * Lets the user pick a reason and a discount for a transfer and confirm it. initView reads
 * investId and the ManualTransferResult from the intent. initEvent fills the summary fields and
 * the reason list from that result. The sure button sends discount, investId, reason and the
 * request number to the presenter. The presenter replies through showExitDiscount, whose confirm
 * dialog opens the depository web page with the intent's CgtData.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.presenter.EarlyExitPresenter;
import com.mirito.activity.business.assets.presenter.PlanExitPresenter;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.activity.custom.widgets.ReasonSelectorDialog;
import com.mirito.activity.custom.widgets.TransferConfirmDialog;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.ExitDiscountAndReasonResult;
import com.mirito.activity.entity.ManualTransferResult;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;

import java.util.ArrayList;

/**
 * 手动转让：排队转让中的计划选择转让原因和折扣后确认转让，再到存管页面完成。
 * Reached through IntentNavigator.startManualTransfer (extras investId, ManualTransferResult).
 */
public class ManualTransferActivity extends BaseAppActivity implements View.OnClickListener, ExitDiscountView {

    private RelativeLayout causeLayout;
    private TextView causeText;
    private ClearEditText discountInput;
    private TextView productNumberText;
    private TextView holdTimeText;
    private TextView earnInterestText;
    private TextView feesText;
    private TextView deadlineText;
    private TextView descText;
    private Button cancelButton;
    private Button sureButton;

    /**
     * getStringExtra replaces this "" default with null when the extra is absent.
     */
    private String investId = "";
    private ManualTransferResult transferResult;
    /**
     * Starts empty and is replaced in initEvent only when the result carries a list. The reason
     * dialog shows whatever this list holds.
     */
    private ArrayList<String> reasons = new ArrayList<>();
    private ReasonSelectorDialog reasonDialog;
    private TransferConfirmDialog confirmDialog;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // onClick casts this object to EarlyExitPresenter, so PlanExitPresenter has to be one.
        return new PlanExitPresenter();
    }

    @Override
    protected void initView() {
        investId = getIntent().getStringExtra("investId");
        transferResult = getIntent().getParcelableExtra("ManualTransferResult");
        if (transferResult == null) {
            // finish() only asks for the activity to close, and the null check in initEvent
            // protects the setup code after it.
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setToolbarVisible(true).setTitle("手动转让").setBackVisible(true);
        setContentView(R.layout.act_assets_common_early_exit);
        causeLayout = (RelativeLayout) findViewById(R.id.rl_item_cause);
        causeText = (TextView) findViewById(R.id.tv_transfer_cause);
        discountInput = (ClearEditText) findViewById(R.id.cet_transfer_discount);
        productNumberText = (TextView) findViewById(R.id.tv_product_number);
        holdTimeText = (TextView) findViewById(R.id.tv_holding_time);
        earnInterestText = (TextView) findViewById(R.id.tv_earn_interest);
        feesText = (TextView) findViewById(R.id.tv_fees);
        deadlineText = (TextView) findViewById(R.id.tv_expected_return);
        descText = (TextView) findViewById(R.id.tv_early_exit_desc);
        cancelButton = (Button) findViewById(R.id.btn_early_exit_cancel);
        sureButton = (Button) findViewById(R.id.btn_early_exit_sure);
    }

    @Override
    protected void initEvent() {
        causeLayout.setOnClickListener(this);
        causeText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        if (transferResult != null) {
            productNumberText.setText(transferResult.getTitle());
            holdTimeText.setText(transferResult.getHoldTime());
            earnInterestText.setText(transferResult.getEarnInterest());
            feesText.setText(transferResult.getFeeAmount());
            deadlineText.setText(transferResult.getDeadLine());
            descText.setText(transferResult.getNewTips());
            // A null reason list keeps the empty default, so the dialog then has no reasons to
            // offer.
            if (transferResult.getReasons() != null) {
                reasons = transferResult.getReasons();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_item_cause:
            case R.id.tv_transfer_cause:
                showReasonDialog();
                break;
            case R.id.btn_early_exit_cancel:
                finish();
                break;
            case R.id.btn_early_exit_sure:
                // The text is trimmed, so a reason made only of spaces counts as empty and shows
                // the toast.
                String reason = causeText.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    showToast("请选择转让原因");
                    return;
                }
                String discount = discountInput.getText().toString().trim();
                if (TextUtils.isEmpty(discount)) {
                    showToast("请选择转让折扣");
                    return;
                }
                ((EarlyExitPresenter) presenter).loadPlanExitReason(discount, investId, reason, transferResult.getRequestNo());
                break;
        }
    }

    private void showReasonDialog() {
        // A new dialog is made on each call and replaces the field, so onDismissed always
        // dismisses the latest one.
        reasonDialog = ReasonSelectorDialog.newInstance(true, reasons);
        reasonDialog.setListener(new ReasonSelectorDialog.OnReasonSelectedListener() {
            @Override
            public void onDismissed() {
                reasonDialog.dismiss();
            }

            @Override
            public void onReasonSelected(View view, int position) {
                // An out-of-range position leaves the current reason unchanged.
                if (position >= 0 && position < reasons.size()) {
                    causeText.setText(reasons.get(position));
                }
            }
        });
        reasonDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void showExitDiscount(ExitDiscountAndReasonResult result) {
        // Like the reason dialog, a new confirm dialog is made for every result.
        confirmDialog = TransferConfirmDialog.newInstance(true, result);
        confirmDialog.setListener(new TransferConfirmDialog.TransferConfirmListener() {
            @Override
            public void onClose() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // The web page gets the CgtData from the intent's ManualTransferResult, not from
                // the result passed to showExitDiscount.
                IntentNavigator.startH5WebWithCode(ManualTransferActivity.this, 1, transferResult.getCgtData());
            }
        });
        confirmDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            loadingHelper.showProgress("数据加载中.....", true);
        } else {
            loadingHelper.dismissProgress();
        }
    }
}
