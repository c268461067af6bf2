/*
 * Shows the outcome screen after an investment attempt. initView reads it from intent extras,
 * initData lays it out, and initEvent decides whether the service-renewal block and an advert
 * appear. The presenter reports back through the InvestAdView callbacks: showInvestAd fills the
 * advert row, showLoading and showRefreshDone set the static renewal flag, and showEmpty drives
 * the progress indicator. Renewal starts from a button or from the dialog raised by
 * showContinueSwitch, and opens ContinuedInvestListActivity for a result that onActivityResult
 * turns into a presenter submitInvest call. Leaving by back or by the invest button finishes with
 * result code 2, and the two main buttons pass their clicks to trackClick for reporting.
 */
package com.mirito.activity.business.financial.dtb.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.view.ContinuedInvestListActivity;
import com.mirito.activity.business.financial.dtb.presenter.InvestSuccessContract;
import com.mirito.activity.business.financial.dtb.presenter.InvestSuccessPresenter;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.widgets.OperationDialogFragment;
import com.mirito.activity.entity.ContinueToInvestSwitchEntity;
import com.mirito.activity.entity.ContinueToInvestSwitchEntity.SwitchItem;
import com.mirito.activity.entity.InvestAdEntity;
import com.mirito.activity.entity.PlanBuyEntity;
import com.mirito.activity.session.SwitchCache;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;

import java.util.concurrent.ConcurrentHashMap;

public class InvestSuccessActivity extends BaseAppActivity implements View.OnClickListener, InvestAdView {
    private LinearLayout continueLayout,adLayout,debtDetailsLayout,serviceContinueLayout;
    private Button lookButton,investButton;
    private TextView contentView,moneyView,profitView;
    private TextView continueOpenTipsText;
    private TextView continueTipsText;
    private Button continueButton;
    private Button serviceContinueButton;
    private RelativeLayout lineLayout,profitLayout;
    private ImageView iconView;
    /**
     * Holds the "title" extra, which the code only compares with SUCCESS_FLAG to choose between
     * the success and failure layouts; it is never shown as text.
     */
    private String titleText ="";
    private String contentText ="";
    private String moneyText="";
    private String profitText ="";
    private String pageTitle ="";
    private String projectType ="";
    private String templateId = "";
    private String borrowId = "";
    private String debtId = "";
    private String investId = "";
    /**
     * Holds the parsed "ZDXT" value from the last showContinueSwitch call. It starts at 0, so an
     * entity without that key leaves the renewal layout hidden unless an earlier call set it to
     * STATE_OPEN.
     */
    private int continueSwitch;
    public static final String SUCCESS_FLAG = "0";
    private OperationDialogFragment tipDialog;
    ContinueToInvestSwitchEntity continueSwitchEntity;
    private TextView adContentText;
    private String openTipText;
    private String closeTipText;
    /**
     * Static, so the value outlives this activity instance and every later instance in the process
     * sees it. The service-renewal button reads it to refuse a second start, showLoading sets it
     * and showRefreshDone clears it.
     */
    public static boolean continueOpened = false;
    public static final int MODE_SINGLE = 1;
    public static final int STATE_OPEN = 1;

    public static final boolean DEBUG_MODE = false;
    private static final String PROJECT_TYPE_CODE = "4";
    /**
     * Reused across trackClick calls. A case whose ids are null does not clear it, so that event
     * carries whatever the previous call left in the map.
     */
    private ConcurrentHashMap<String, String> countlyParams = new ConcurrentHashMap<>();

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public InvestSuccessContract newPresenter() {
        return new InvestSuccessPresenter();
    }

    @Override
    protected void initView() {
        // Any extra may be absent; getStringExtra then yields null, which replaces the field's
        // empty-string default.
        titleText = getIntent().getStringExtra("title");
        contentText = getIntent().getStringExtra("content");
        moneyText = getIntent().getStringExtra("money");
        profitText = getIntent().getStringExtra("shouyi");
        projectType = getIntent().getStringExtra("getProjectType");
        templateId = getIntent().getStringExtra("templateId");
        borrowId = getIntent().getStringExtra("borrowId");
        debtId = getIntent().getStringExtra("debtId");
        investId = getIntent().getStringExtra("investId");
        if (titleText ==null || contentText ==null || projectType == null){
            return;
        }
        // Turns a null or empty investId into "", the value later passed to submitInvest in
        // onActivityResult.
        if(TextUtils.isEmpty(investId)) {
            investId = "";
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        // A title extra of "0" (SUCCESS_FLAG) gives the success title; any other value, including
        // null, gives the failure title.
        if(SUCCESS_FLAG.equals(titleText)){
            pageTitle = getString(R.string.financial_dtb_touzi_chengg);
        }else{
          pageTitle = getString(R.string.financial_dtb_touzi_shibai);
        }
        getActionBarHelper().setTitle(pageTitle).setBackVisible(true).setToolbarVisible(true);
        setContentView(R.layout.act_invest_success);

        iconView = (ImageView) findViewById(R.id.iv_nodata_tips);
        debtDetailsLayout = (LinearLayout) findViewById(R.id.ll_debt_details);

        contentView = (TextView) findViewById(R.id.tv_content);
        moneyView = (TextView) findViewById(R.id.tv_money);
        profitView = (TextView) findViewById(R.id.tv_shouyi);

        lookButton = (Button) findViewById(R.id.btn_look);
        investButton = (Button)findViewById(R.id.btn_invest);
        lineLayout= (RelativeLayout)findViewById(R.id.rl_line);
        profitLayout= (RelativeLayout)findViewById(R.id.rl_shouyi);

        if(SUCCESS_FLAG.equals(titleText)){//成功
            // A missing "shouyi" extra hides both the divider row and the profit row, so a success
            // shows only the content and the amount.
            if(profitText ==null){
                lineLayout.setVisibility(View.GONE);
                profitLayout.setVisibility(View.GONE);
            }else{
                lineLayout.setVisibility(View.VISIBLE);
                profitLayout.setVisibility(View.VISIBLE);
            }
            iconView.setBackgroundResource(R.drawable.icon_touzi_success);
            debtDetailsLayout.setVisibility(View.VISIBLE);
        }else{//失败
            iconView.setBackgroundResource(R.drawable.icon_touzi_fail);
            debtDetailsLayout.setVisibility(View.GONE);
        }

        contentView.setText(contentText);
        moneyView.setText(moneyText+"元");
        profitView.setText(profitText);
        lookButton.setOnClickListener(this);
        investButton.setOnClickListener(this);

        // These renewal and advert views keep their layout visibility until showContinueSwitch,
        // updateContinueView or showInvestAd changes it.
        adLayout = (LinearLayout) findViewById(R.id.ll_invest_ad);
        adContentText = (TextView) findViewById(R.id.text_ad_content);
        continueOpenTipsText = (TextView) findViewById(R.id.tv_invest_continue_open_tips);
        continueButton = (Button) findViewById(R.id.btn_invest_continue);
        continueTipsText = (TextView) findViewById(R.id.tv_invest_continue_tips);
        continueLayout = (LinearLayout)findViewById(R.id.ll_invest_continue);
        continueButton.setOnClickListener(this);

        serviceContinueLayout = (LinearLayout)findViewById(R.id.ll_service_continue);
        serviceContinueButton = (Button)findViewById(R.id.btn_service_continue);
        serviceContinueButton.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
        // The service-renewal block is touched only for project type "4" after a success. In every
        // other case its visibility stays as the layout sets it, and the "ZDXT" switch must read
        // exactly "1" to show it.
        if(PROJECT_TYPE_CODE.equals(projectType) && SUCCESS_FLAG.equals(titleText)){
            boolean serviceSwitch = "1".equals(SwitchCache.getInstance().getSwitchValue("ZDXT"));
            if(serviceSwitch){
                serviceContinueLayout.setVisibility(View.VISIBLE);
            }else{
                serviceContinueLayout.setVisibility(View.GONE);
            }
        }

        // Maps the project type to an advert type: "8" gives 801, "9" gives 901, and any other
        // type keeps 0, which skips the advert request.
        int typeCode = 0;
        if("8".equals(projectType)){
            typeCode = 801;
        }else if("9".equals(projectType)){
            typeCode = 901;
        }
        // The advert is requested only after a success, so on failure the advert row keeps its
        // layout default.
        if(typeCode != 0 && SUCCESS_FLAG.equals(titleText)){
            ((InvestSuccessContract) presenter).loadInvestAd(typeCode);
        }
    }

    /**
     * 显示续期投资开通
     */
    public void showContinueSwitch(ContinueToInvestSwitchEntity switchEntity){
        // Reads the renewal settings from the entity's key-value items, and ignores any keys not
        // listed. "ZDXT" goes through Integer.parseInt, so a non-numeric value throws
        // NumberFormatException; the two text keys store "" for an empty value. When ZDXT equals
        // STATE_OPEN (1), the opening dialog is shown with the close-state text passed as its
        // originalRate argument. Any other value hides the renewal layout.
        if(switchEntity == null){
            return;
        }
        if(switchEntity.getSwitchParams() == null){
            return;
        }
        for (SwitchItem item : switchEntity.getSwitchParams()) {
            switch (item.getTypeKey()) {
                case "ZDXT":
                    continueSwitch = Integer.parseInt(item.getValue());
                    break;
                case "ZDXT_OPEN_TEXT":
                    openTipText = TextUtils.isEmpty(item.getValue())?"":item.getValue();
                    break;
                case "ZDXT_CLOSE_TEXT":
                    closeTipText = TextUtils.isEmpty(item.getValue())?"":item.getValue();
                    break;
            }
        }
        if (continueSwitch == STATE_OPEN) {
            showOpenContinueDialog(closeTipText);
        } else {
            hideContinueLayout();
        }
    }

    @Override
    protected void onBackClick(View view) {
        // Result code 2 is the same code set by the back key and the invest button, so the caller
        // receives one signal for all three exits.
        Intent intent = new Intent();
        setResult(2, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is consumed here; every other key event goes to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            setResult(2, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // When ClickGuard reports a fast click, the tap is dropped, which keeps a double tap from
        // starting the same screen twice.
        if(ClickGuard.getInstance().isFastClick()){
            return;
        }
        Intent intent;
        switch (v.getId()){
            // Opens MainActivity with the "assets" flag and finishes this screen, so going back
            // from there does not return here.
            case R.id.btn_look :
                trackClick("0");
                intent = new Intent (this, MainActivity.class);
                intent.putExtra("assets",true);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_invest:
                trackClick("1");
                intent = new Intent();
                setResult(2, intent);
                finish();
                break;
            case R.id.btn_invest_continue:
                startContinueInvest();
                break;
            case R.id.btn_service_continue:
                // Because continueOpened is static, a renewal opened from an earlier instance
                // still blocks this button until showRefreshDone clears the flag.
                if(continueOpened){
                    showToast("您已开启续期");
                    return;
                }
                startContinueInvest();
                break;
        }
    }

    /**
     * Picks an event id from the project type and entry: "0" takes the higher id of each pair (for
     * example 4043 and 4042). Types outside "1" to "7" send nothing, and neither does a null
     * projectType.
     */
    private void trackClick(String entry) {
        // Each case checks its own ids, and type "3" needs both borrowId and debtId. When a
        // required id is null, the map is not cleared, so the event sends the params from the
        // previous call. Example: projectType "2" with entry "1" records 4082 with getProjectType
        // and borrowId.
        if (projectType == null) {
            return;
        }
        switch (projectType) {
            case "1":
            case "4":
            case "5":
            case "6":
                if (templateId != null) {
                    countlyParams.clear();
                    countlyParams.put("getProjectType", projectType);
                    countlyParams.put("templateId", templateId);
                }
                if ("0".equals(entry)) {
                    Countly.sharedInstance().recordEvent("4043",
                            ReportPayload.buildReportParams("FINANCE",
                                    "4043", countlyParams, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                } else {
                    Countly.sharedInstance().recordEvent("4042",
                            ReportPayload.buildReportParams("FINANCE",
                                    "4042", countlyParams, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                }
                break;
            case "2":
                if (borrowId != null) {
                    countlyParams.clear();
                    countlyParams.put("getProjectType", projectType);
                    countlyParams.put("borrowId", borrowId);
                }
                if ("0".equals(entry)) {
                    Countly.sharedInstance().recordEvent("4083",
                            ReportPayload.buildReportParams("FINANCE",
                                    "4083", countlyParams, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                } else {
                    Countly.sharedInstance().recordEvent("4082",
                            ReportPayload.buildReportParams("FINANCE",
                                    "4082", countlyParams, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                }
                break;
            case "3":
                if (borrowId != null && debtId != null) {
                    countlyParams.clear();
                    countlyParams.put("getProjectType", projectType);
                    countlyParams.put("borrowId", borrowId);
                    countlyParams.put("debtId", debtId);
                }
                if ("0".equals(entry)) {
                    Countly.sharedInstance().recordEvent("4101",
                            ReportPayload.buildReportParams("FINANCE",
                                    "4101", countlyParams, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                } else {
                    Countly.sharedInstance().recordEvent("4100",
                            ReportPayload.buildReportParams("FINANCE",
                                    "4100", countlyParams, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                }
                break;
            case "7":
                if (debtId != null) {
                    countlyParams.clear();
                    countlyParams.put("getProjectType", projectType);
                    countlyParams.put("debtId", debtId);
                }
                if ("0".equals(entry)) {
                    Countly.sharedInstance().recordEvent("4110",
                            ReportPayload.buildReportParams("FINANCE",
                                    "4110", countlyParams, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                } else {
                    Countly.sharedInstance().recordEvent("4109",
                            ReportPayload.buildReportParams("FINANCE",
                                    "4109", countlyParams, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                }
                break;
        }
    }

    private void showOpenDialog(String rightText, String leftText, final PlanBuyEntity orderEntity, String operateItemType,
                                String titleText, String contentText, String originalRate, int editable) {
        // Each call builds a new dialog and overwrites tipDialog; an earlier dialog is not
        // dismissed here.
        tipDialog = OperationDialogFragment.newInstance(
                operateItemType,
                titleText,
                contentText,
                originalRate,
                true,
                false,
                leftText,
                rightText);
        tipDialog.setGravity(Gravity.LEFT);
        // Confirm opens the renewal list the same way as the renewal button. Cancel shows the
        // not-opened renewal panel with its open button, and detail clicks do nothing.
        tipDialog.setCallback(new OperationDialogFragment.OperationCallback() {
            @Override
            public void onConfirm() {
                startContinueInvest();
            }

            @Override
            public void onCancel() {
                // 暂时不续期，下次再说
                updateContinueView(false);
            }

            @Override
            public void onDetailClick() {
            }
        });
        FragmentManager fragment = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragment.beginTransaction();
        tipDialog.show(fragmentTransaction, "");
    }

    /**
     * 显示续期标签逻辑
     */
    private void updateContinueView(boolean isOpenContinue){
        // Empty tip texts fall back to one shared string resource, so both states show the same
        // tip unless the switch data supplied its own. The fallback is stored in the fields and
        // reused by later calls.
        if(TextUtils.isEmpty(openTipText)){
            openTipText = getResources().getString(R.string.assets_continued_invest_text_tips);
        }
        if(TextUtils.isEmpty(closeTipText)){
            closeTipText = getResources().getString(R.string.assets_continued_invest_text_tips);
        }
        // Both branches make the panel visible; only the opened state hides the open button.
        if(isOpenContinue){
            continueLayout.setVisibility(View.VISIBLE);
            continueOpenTipsText.setText(getResources().getString(R.string.assets_invest_project_tips_2));
            continueTipsText.setText(openTipText);
            continueButton.setVisibility(View.GONE);
        }else {
            continueLayout.setVisibility(View.VISIBLE);
            continueOpenTipsText.setText(getResources().getString(R.string.assets_not_open_continued_invest_tips));
            continueTipsText.setText(closeTipText);
            continueButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏续期布局
     */
    public void hideContinueLayout(){
        // Hides only the panel; the tip texts and continueSwitch keep their values.
        continueLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(boolean isOpenContinue) {
        // The boolean argument is stored as the static renewal flag rather than driving a loading
        // view; progress is handled in showEmpty instead.
        continueOpened = isOpenContinue;
    }

    @Override
    public void showEmpty(boolean showMessage) {
        // True shows the progress indicator with the loading text, and false dismisses it.
        if(showMessage) {
            loadingHelper.showProgress(getString(R.string.loading),false);
        }else {
            loadingHelper.dismissProgress();
        }
    }

    @Override
    public void showInvestAd(final InvestAdEntity entity) {
        // The advert row is hidden when there is no entity or no target URL; advert text alone is
        // not enough to show it.
        if(entity == null || TextUtils.isEmpty(entity.getRefUrl())){
            adLayout.setVisibility(View.GONE);
        }else {
            adLayout.setVisibility(View.VISIBLE);
            adContentText.setText(entity.getAdvertiseText());
            // The listener captures this entity, so a later call with another entity replaces both
            // the listener and the target URL.
            adLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Countly.sharedInstance().recordEvent("4045",
                            ReportPayload.buildReportParams("FINANCE",
                                    "4045", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                    Intent intent = new Intent(InvestSuccessActivity.this, H5WebActivity.class);
                    intent.putExtra("heml_url_text", entity.getRefUrl());
                    intent.putExtra("isShare","1");
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 选中续期投资开启续期
     */
    public void showOpenContinueDialog(String originalRate){
        // The right button opens renewal and the left one declines. The tips string is passed as
        // the operation type, while the title and content are empty.
        showOpenDialog(getResources().getString(R.string.assets_project_open_continued),
                getResources().getString(R.string.assets_btn_not_open_continued_invest), null,
                getResources().getString(R.string.assets_open_continued_invest_tips), "", "",
                originalRate, 0);
    }

    public void startContinueInvest(){
        // Records 4084 on every start, whether it comes from a button or from the dialog's
        // confirm.
        Countly.sharedInstance().recordEvent("4084",
                ReportPayload.buildReportParams("FINANCE",
                        "4084", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
        // 0x6F is 111, the request code onActivityResult matches; changing one without the other
        // stops the submit from running.
        startActivityForResult(new Intent(this, ContinuedInvestListActivity.class), 0x6F);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request 111 submits. The template id is read from the
        // "templeId" extra and sent with investId and MODE_SINGLE (1).
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                String templeId = data.getStringExtra("templeId");
                ((InvestSuccessContract) presenter).submitInvest(investId, templeId, MODE_SINGLE);
            }
        }}

    @Override
    public void showRefreshDone() {
        // Clears the static flag, which re-enables the service-renewal button for this instance
        // and later ones.
        continueOpened = false;
    }
}
