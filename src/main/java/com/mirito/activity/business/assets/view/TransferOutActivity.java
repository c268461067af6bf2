/*
 * Transfer-out form. At startup `initEvent` asks the presenter for home data, and `showHome` fills
 * the held amount and tips and only then wires the confirm button. Confirm strips spaces from the
 * input and sends it to `transferOut`, or shows a toast when nothing is entered. `showResult`
 * opens the success screen with the result's `outInfo`. A `TextWatcher` on the amount field cuts
 * input to at most two decimals.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.presenter.TransferOutContract;
import com.mirito.activity.business.assets.presenter.TransferOutPresenter;
import com.mirito.activity.custom.widgets.ClearEditText;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.TransferOutHomeResult;
import com.mirito.activity.entity.TransferOutResult;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.StringUtils;

public class TransferOutActivity extends BaseAppActivity implements View.OnClickListener, TransferOutView {

    private TextView holdingAmountTextView, commonDesTextView;
    private ClearEditText amountEdit;
    private Button confirmButton;


    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
    }

    @NonNull
    public TransferOutContract newPresenter() {
        return new TransferOutPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("转出").setBackVisible(true).setToolbarVisible(true);
        setContentView(R.layout.act_assets_transferred_out);
        initViews();
    }

    @Override
    protected void initView() {

    }

    private void initViews() {
        holdingAmountTextView = (TextView) findViewById(R.id.tv_holding_amount);
        commonDesTextView = (TextView) findViewById(R.id.tv_common_des);
        amountEdit = (ClearEditText) findViewById(R.id.cet_transferred_amount);
        confirmButton = (Button) findViewById(R.id.btn_confirm_transferred);

        // `amountWatcher` is a field initializer, so it is already built when `initViews` runs.
        amountEdit.addTextChangedListener(amountWatcher);
    }

    @Override
    protected void initEvent() {
        ((TransferOutContract) presenter).loadTransferOutHome();
    }

    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            fragmentHelper.showProgress("数据加载中.....", false);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void showHome(TransferOutHomeResult result) {
        if (result != null) {
            LogUtils.info("--TransferOutHomeResult--" + result.toString());

            holdingAmountTextView.setText(result.getHoldAmount());
            commonDesTextView.setText(getString(R.string.transferred_tips));
            // The confirm listener is set only after home data arrives, so taps before that, or
            // after a null result, do nothing.
            confirmButton.setOnClickListener(this);
        }

    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showResult(TransferOutResult result) {
        if (result != null) {
            LogUtils.info("--TransferOutResult--" + result.toString());
            // The success screen receives `getOutInfo()`, and `TransferOutSuccessActivity` shows
            // it as its amount text.
            IntentNavigator.startTransferOutSuccess(this, result.getOutInfo());
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.getInstance().isFastClick()) return;
        switch (v.getId()) {
            case R.id.btn_confirm_transferred:
                // For " 1 000.5 " the code trims to "1 000.5", then removes inner spaces to give
                // "1000.5".
                String amount = amountEdit.getText().toString().trim().replaceAll(" ", "");
                if (StringUtils.isEmpty(amount)) {
                    showMessage("请输入转出金额");
                } else {
                    ((TransferOutContract) presenter).transferOut(amount);
                }
                break;
            default:
                break;
        }
    }

    // 金额最多保留两位小数
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field itself, which holds the same text as `s`.
            String amount = amountEdit.getText().toString().trim();

            if (amount.length() > 0 && amount.contains(".")) {
                String decimal = amount.substring(amount.indexOf(".") + 1, amount.length());
                // For "12.345": `decimal` is "345", which is longer than 2, so the field becomes
                // "12.34" with the cursor at index 5. `setText` calls this method again, but
                // "12.34" passes the check unchanged, so the re-entry stops there.
                if (decimal.length() > 2) {
                    amountEdit.setText(amount.substring(0, amount.indexOf(".") + 3));
                    amountEdit.setSelection(amount.substring(0, amount.indexOf(".") + 3).length());
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

}
