/*
 * Shows a risk assessment result: the type, description and advised amount from the Intent fill
 * three text views, and a URL extra backs a retest link. `initView` reads all four extras, and
 * `initData` sets the toolbar and layout, then runs `findViews` before `bindViews`. The invest
 * button opens `MainActivity` with a `"jump"` extra and finishes. The retest text opens
 * `H5WebActivity` on the stored URL.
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
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.utils.ClickGuard;

public class RiskAssessmentResultActivity extends BaseAppActivity implements View.OnClickListener {
    /**
     * `resumeRiskTextView` is a `TextView` used as a clickable retest link.
     */
    private TextView riskStateDesTextView, riskStateAmountTextView, riskTypeTextView, resumeRiskTextView;
    private Button investNowButton;
    /**
     * The "" defaults are replaced in `initView` by `getStringExtra`, which can put null here;
     * every later check uses `TextUtils.isEmpty`, which handles both.
     */
    private String riskType = "";
    private String riskDesc = "";
    private String riskUrl = "";
    private String adviseInvestAmount = "";


    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return new SimplePresenter<>();
    }

    @Override
    protected void initView() {
        riskType = getIntent().getStringExtra("riskAssessmentType");
        riskDesc = getIntent().getStringExtra("riskAssessmentDesc");
        riskUrl = getIntent().getStringExtra("riskAssessmentUrl");
        adviseInvestAmount = getIntent().getStringExtra("riskAssessAdviseInvestAmount");
        // Any missing extra closes the screen. finish() does not return early, so the rest of
        // setup still runs, which is why bindViews checks each value again.
        if (TextUtils.isEmpty(riskType) || TextUtils.isEmpty(riskDesc)
                || TextUtils.isEmpty(adviseInvestAmount) || TextUtils.isEmpty(riskUrl)) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setToolbarVisible(true).setTitle("风险测评结果").setBackVisible(true);
        setContentView(R.layout.act_assets_risk_assessment_result);
        findViews();
        bindViews();
    }

    private void findViews() {
        investNowButton = (Button) findViewById(R.id.btn_invest_now);
        resumeRiskTextView = (TextView) findViewById(R.id.btn_tv_resume_risk);
        riskStateDesTextView = (TextView) findViewById(R.id.tv_risk_state_des);
        riskTypeTextView = (TextView) findViewById(R.id.tv_risk_type);
        riskStateAmountTextView = (TextView) findViewById(R.id.tv_risk_state_amount);
    }

    /**
     * The view lookups in findViews must come first, or these fields are still null here.
     */
    private void bindViews() {
        investNowButton.setOnClickListener(this);
        resumeRiskTextView.setOnClickListener(this);
        // An empty value leaves the layout's own text in place rather than writing an empty
        // string.
        if (!TextUtils.isEmpty(riskType)) {
            riskTypeTextView.setText(riskType);
        }
        if (!TextUtils.isEmpty(riskDesc)) {
            riskStateDesTextView.setText(riskDesc);
        }
        if (!TextUtils.isEmpty(adviseInvestAmount)) {
            riskStateAmountTextView.setText(adviseInvestAmount);
        }
    }


    @Override
    public void onClick(View v) {
        if (ClickGuard.getInstance().isFastClick()) return;
        switch (v.getId()) {
            case R.id.btn_invest_now:
                // Sends `"ItemMineOffersFragment"` under `"jump"` to `MainActivity`, then finishes
                // so Back from the main screen does not come back to this result.
                startActivity(new Intent(RiskAssessmentResultActivity.this, MainActivity.class).putExtra("jump", "ItemMineOffersFragment"));
                finish();
                break;
            case R.id.btn_tv_resume_risk:
                // Without a URL the retest tap does nothing.
                if (!TextUtils.isEmpty(riskUrl)) {
                    Intent callback = new Intent(RiskAssessmentResultActivity.this, H5WebActivity.class);
                    // The web screen reads the extra keys `"skip_webview_field"` and
                    // `"heml_url_text"` by exact spelling, so they must stay as written.
                    callback.putExtra("skip_webview_field", 0);
                    callback.putExtra("heml_url_text", riskUrl);
                    startActivity(callback);
                }
                break;
            default:

                break;
        }
    }

    @Override
    protected void initEvent() {

    }


}
