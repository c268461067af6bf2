/*
 * Shows the figures of a debt transfer prepared on an earlier screen and lets the user confirm it,
 * cancel it or read the transfer agreement. initView takes the transfer result, project type,
 * discount and description from the intent, initData shows the result's amounts, and the confirm
 * button sends those values to FastAbortPresenter. When the presenter answers through showCgtData,
 * the returned data is opened in H5WebActivity, the same page that shows the agreement.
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
import com.mirito.activity.business.assets.presenter.FastAbortContract;
import com.mirito.activity.business.assets.presenter.FastAbortPresenter;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.entity.AssignmentDebtNextResult;
import com.mirito.activity.entity.CgtDataEntity;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;

/**
 * Description:快捷转让登记
 */
public class FastAbortActivity extends BaseAppActivity implements View.OnClickListener, CgtDataView {

    private String projectType;
    private AssignmentDebtNextResult debtResult;
    private String discount;
    private TextView priceText;
    private TextView feeText;
    private TextView availableText;
    private TextView interestText;
    private Button confirmButton;
    private Button cancelButton;
    private TextView agreementText;
    private String desc;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView() {
        projectType = getIntent().getStringExtra("projectType");
        // The transfer result must come as a Serializable extra; it, the project type and the
        // discount are required, while desc is passed on as it arrives.
        debtResult = (AssignmentDebtNextResult) getIntent().getSerializableExtra("AssignmentDebtNextResult");
        discount = getIntent().getStringExtra("discount");
        desc = getIntent().getStringExtra("desc");
        if (debtResult == null || TextUtils.isEmpty(projectType) || TextUtils.isEmpty(discount)) {
            finish();
        }
    }

    @NonNull
    public FastAbortContract newPresenter() {
        return new FastAbortPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("债权转让").setTitleVisible(true).setBackVisible(true);
        setContentView(R.layout.act_assets_debt_transfer_next);
        initViews();
        bindData();
    }

    private void initViews() {
        priceText = (TextView) findViewById(R.id.tv_actual_transfer_price);
        feeText = (TextView) findViewById(R.id.tv_deduct_handling_fee);
        availableText = (TextView) findViewById(R.id.tv_eventually_available);
        interestText = (TextView) findViewById(R.id.tv_transfer_interest);
        confirmButton = (Button) findViewById(R.id.btn_sure_transfer);
        cancelButton = (Button) findViewById(R.id.btn_cancel_transfer);
        agreementText = (TextView) findViewById(R.id.tv_transfer_agreement);
    }

    private void bindData() {
        // The four amounts from the transfer result go into the text views unchanged, with no
        // formatting here.
        priceText.setText(debtResult.getAssignmentPrice());
        feeText.setText(debtResult.getManageFee());
        availableText.setText(debtResult.getFactMoney());
        interestText.setText(debtResult.getLoseMoney());
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {
        // Ignores taps that come too soon after the last one, so a double tap cannot send the
        // transfer twice.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_transfer_agreement:
                // The agreement address from the transfer result opens in H5WebActivity under the
                // "heml_url_text" extra, the same key showCgtData uses.
                Intent intent = new Intent(FastAbortActivity.this, H5WebActivity.class);
                intent.putExtra("heml_url_text", debtResult.getAssignmentProtocol());
                startActivity(intent);
                break;
            // Confirming sends desc, discount, the invest id and project type to the presenter;
            // its answer comes back through showCgtData.
            case R.id.btn_sure_transfer:
                if (!TextUtils.isEmpty(discount)) {
                    ;
                }
                ((FastAbortContract) presenter).loadCgtData(desc, discount, debtResult.getInvestId(), projectType);
                break;
            case R.id.btn_cancel_transfer:
                finish();
                break;
        }

    }

    /**
     * true shows the progress dialog while a request runs and false dismisses it.
     */
    @Override
    public void setLoading(boolean pullToRefresh) {
        if (pullToRefresh) {
            fragmentHelper.showProgress("数据加载中.....", true);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    /**
     * A null entity opens nothing, so the user stays on this screen.
     */
    @Override
    public void showCgtData(CgtDataEntity cgtDataEntity) {
        if (cgtDataEntity != null) {
            Intent intent = new Intent(FastAbortActivity.this, H5WebActivity.class);
            intent.putExtra("heml_url_text", cgtDataEntity.getCgtData());
            startActivity(intent);
        }
    }
}
