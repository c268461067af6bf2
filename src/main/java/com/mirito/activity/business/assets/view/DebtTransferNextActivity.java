/*
 * Confirms a debt transfer using the figures the previous screen sent as an
 * AssignmentDebtNextResult. initView reads that result, investId, discount and pageSourceType, and
 * finishes when any of them is missing. initEvent shows price, fee, final amount and loss, then
 * wires the three click targets. Confirm calls loadCgtData when pageSourceType is "1" and
 * loadCgtDataByAccount otherwise, both with type "3". Cancel simply finishes. The agreement link
 * and the URL returned through showMessage both open H5WebActivity, and analytics events are
 * recorded only for page source "1".
 */
package com.mirito.activity.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.presenter.DebtTransferNextPresenter;
import com.mirito.activity.business.assets.presenter.DebtTransferNextPresenterImpl;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.entity.AssignmentDebtNextResult;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;

/**
 * 债权转让  下一步
 */
public class DebtTransferNextActivity extends BaseAppActivity implements View.OnClickListener, InvestConfirmView {

    private AssignmentDebtNextResult nextResult;
    private String investId;
    private String discount;
    /**
     * The "1" default is overwritten by the intent extra, which can be null; initView then
     * finishes the screen.
     */
    private String pageSourceType = "1";
    private TextView assignmentPriceView;// 实际转让价格
    private TextView manageFeeView;// 扣除服务费
    private TextView factMoneyView;// 最终可得
    private TextView loseMoneyView;// 转让损失
    private Button sureButton;// 确定转让
    private Button cancelButton;// 取消转让
    private TextView agreementView;//《债权转让协议》

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // Both submit paths cast the presenter to DebtTransferNextPresenter, so the factory must
        // keep returning that type.
        return createDebtTransferNextPresenter();
    }

    @NonNull
    public DebtTransferNextPresenter createDebtTransferNextPresenter() {
        return new DebtTransferNextPresenterImpl();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        nextResult = (AssignmentDebtNextResult) intent.getSerializableExtra("AssignmentDebtNextResult");
        investId = intent.getStringExtra("investId");
        discount = intent.getStringExtra("discount");
        pageSourceType = intent.getStringExtra("pageSourceType");
        // Every value used later in initEvent and onClick must be present, so a missing one ends
        // the screen.
        if (nextResult == null || TextUtils.isEmpty(investId) ||TextUtils.isEmpty(pageSourceType) || TextUtils.isEmpty(discount)) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("债权转让").setBackVisible(true);
        setContentView(R.layout.act_assets_debt_transfer_next);
        // bindViews needs the layout inflated first, or the lookups return null.
        bindViews();
    }

    private void bindViews() {
        assignmentPriceView = (TextView) findViewById(R.id.tv_actual_transfer_price);
        manageFeeView = (TextView) findViewById(R.id.tv_deduct_handling_fee);
        factMoneyView = (TextView) findViewById(R.id.tv_eventually_available);
        loseMoneyView = (TextView) findViewById(R.id.tv_transfer_interest);
        sureButton = (Button) findViewById(R.id.btn_sure_transfer);
        cancelButton = (Button) findViewById(R.id.btn_cancel_transfer);
        agreementView = (TextView) findViewById(R.id.tv_transfer_agreement);
    }

    @Override
    protected void initEvent() {
        // All four amounts are shown as the strings the previous screen received; nothing is
        // recalculated here.
        assignmentPriceView.setText(nextResult.getAssignmentPrice());
        manageFeeView.setText(nextResult.getManageFee());
        factMoneyView.setText(nextResult.getFactMoney());
        loseMoneyView.setText(nextResult.getLoseMoney());
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Repeat taps in quick succession are dropped, which keeps confirm from sending the
        // transfer twice.
        if (ClickGuard.getInstance().isFastClick()) return;
        int vId = view.getId();
        if (vId == R.id.btn_sure_transfer) {
            // Page source "1" records its analytics event and uses loadCgtData. Any other source
            // uses the account variant with an empty first argument, and both pass discount,
            // investId and "3".
            if (!TextUtils.isEmpty(pageSourceType) && "1".equals(pageSourceType)) {
                LogUtils.info("数据上传\n" + "5137");
                Countly.sharedInstance().recordEvent("5137", ReportPayload.buildReportParams("ASSET", "5137", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                ((DebtTransferNextPresenter) presenter).loadCgtData(discount, investId, "3");
            } else {
                ((DebtTransferNextPresenter) presenter).loadCgtDataByAccount("", discount, investId, "3");
            }
        } else if (vId == R.id.btn_cancel_transfer) {
            if (!TextUtils.isEmpty(pageSourceType) && "1".equals(pageSourceType)) {
                LogUtils.info("数据上传\n" + "5138");
                Countly.sharedInstance().recordEvent("5138", ReportPayload.buildReportParams("ASSET", "5138", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
            }
            // Cancelling sends nothing and just returns to the previous screen.
            finish();
        } else if (vId == R.id.tv_transfer_agreement) {
            if (!TextUtils.isEmpty(pageSourceType) && "1".equals(pageSourceType)) {
                LogUtils.info("数据上传\n" + "5139");
                Countly.sharedInstance().recordEvent("5139", ReportPayload.buildReportParams("ASSET", "5139", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
            }
            // The agreement URL from the result is handed to the web screen under the key
            // "heml_url_text".
            Intent intentH5 = new Intent(this, H5WebActivity.class);
            intentH5.putExtra("heml_url_text", nextResult.getAssignmentProtocol());
            startActivity(intentH5);
        }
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
    public void showMessage(String url) {
        // The presenter supplies the URL to open. It uses the same web screen and key as the
        // agreement link.
        Intent intentH5 = new Intent(this, H5WebActivity.class);
        intentH5.putExtra("heml_url_text", url);
        startActivity(intentH5);
    }
}
