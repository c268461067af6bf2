/*
 * Shows a plan's transfer details. It reads the project, type and title from the launching Intent,
 * asks the presenter for plan details, fills the list, and decides which action rows to show from
 * the project type, the plan's isContinue value and switch values in SwitchCache. The request in
 * initEvent depends on the project read in initView, and updateButtons depends on the views bound
 * in initData. Clicks open help pages, ask the presenter for manual-transfer data, or start child
 * screens with request codes 111, 112 and 113, whose results are handled in onActivityResult. A
 * result that marks a renewal as done relaunches the project screen for the new status and closes
 * this one.
 */
package com.mirito.activity.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.adapter.InvestPlanAdapter;
import com.mirito.activity.business.assets.presenter.DtbQueueTransferContract;
import com.mirito.activity.business.assets.presenter.DtbQueueTransferPresenter;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.display.ProductMapper;
import com.mirito.activity.session.SwitchCache;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.views.JcjhTransferProgressBar;
import com.mirito.activity.entity.DialogResult;
import com.mirito.activity.entity.ManualTransferResult;
import com.mirito.activity.entity.NewInvestPlanDetails;
import com.mirito.activity.entity.ProjectListResult;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划详情：转让进度、续期与手动转让入口
 */
public class DtbQueueTransferActivity extends BaseAppActivity implements View.OnClickListener, ManualTransferView {

    private RecyclerView recyclerView;
    private Button transferHelpButton;
    LinearLayout transferProgressLayout;
    JcjhTransferProgressBar transferProgressBar;
    private ImageView progressHelpIcon;

    private Button serviceContinueButton;
    private Button manualTransferButton;
    private Button priorTransferButton;


    /**
     * These three come from the launching Intent in initView and are required; they are sent with
     * requests and passed on to every follow-up screen.
     */
    private String projectTitle;
    private String projectType;
    private ProjectListResult.ListBean project;

    private String transferSwitch;
    /**
     * Switch value read once in initView; "1" lets updateButtons show the transfer progress row.
     */
    private String continueFlag;
    private LinearLayout serviceContinueLayout;
    private ImageView continueRaiseIcon;
    private LinearLayout priorTransferLayout;
    private TextView transferTipsView;

    private String openText, closeText;
    private String transferNote;
    /**
     * Replaced by the list from each details response; it is cleared first when it holds items.
     */
    private List<NewInvestPlanDetails.DataListBean> dataList = new ArrayList();
    private InvestPlanAdapter transferAdapter;
    /**
     * Latest details from the presenter. It is null until the first response arrives, which is why
     * the help-page clicks check it before reading URLs.
     */
    private NewInvestPlanDetails investPlanDetails;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // Delegates to newPresenter so the presenter is a DtbQueueTransferContract, which the
        // casts of presenter in this class depend on.
        return newPresenter();
    }

    @NonNull
    public DtbQueueTransferContract newPresenter() {
        return new DtbQueueTransferPresenter();
    }

    @Override
    protected void initView() {
        projectType = getIntent().getStringExtra("projectType");
        projectTitle = getIntent().getStringExtra("projectTitle");
        project = getIntent().getParcelableExtra("ProjectListResult");

        // All three extras are required. finish() only schedules the close, so the switch reads
        // below still run, and requestTransferInfo checks the project again before using it.
        if (!TextUtils.isEmpty(projectType) && !TextUtils.isEmpty(projectTitle) && project != null) {
            getActionBarHelper()
                    .setTitle(projectTitle).setBackVisible(true).setShareText("查看散标").setShareTextVisible(true).setToolbarVisible(true);

        } else {
            finish();
        }
        // These switch values are captured once per launch. In contrast, updateButtons reads FWXQ,
        // FWXQTB and SDZR again on every response.
        transferSwitch = SwitchCache.getInstance().getSwitchValue("ZDXT");
        openText = SwitchCache.getInstance().getSwitchValue("ZDXT_OPEN_TEXT");
        closeText = SwitchCache.getInstance().getSwitchValue("ZDXT_CLOSE_TEXT");
        continueFlag = SwitchCache.getInstance().getSwitchValue("ZRJDT");
    }

    @Override
    protected void initData(Bundle bundle) {
        // The layout must be set before bindViews looks up its views.
        setContentView(R.layout.act_assets_dtb_queue_transfer);
        bindViews();
    }

    @Override
    protected void initEvent() {
        requestTransferInfo();
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        transferAdapter = new InvestPlanAdapter(this);
        recyclerView.setAdapter(transferAdapter);
        transferAdapter=new InvestPlanAdapter(this);
        recyclerView.setAdapter(transferAdapter);


        transferHelpButton = findViewById(R.id.btn_transfer_help);
        transferHelpButton.setOnClickListener(this);

        transferProgressLayout = findViewById(R.id.ll_transfer_progress);
        transferProgressBar = findViewById(R.id.pb_jcjhtransfer);
        progressHelpIcon = findViewById(R.id.transfer_progress_help);
        progressHelpIcon = findViewById(R.id.transfer_progress_help);
        progressHelpIcon.setOnClickListener(this);

        serviceContinueLayout = findViewById(R.id.ll_service_continue);
        serviceContinueButton = findViewById(R.id.btn_service_continue);
        continueRaiseIcon = findViewById(R.id.icon_continue_raise);

        manualTransferButton = findViewById(R.id.btn_manual_transfer);

        priorTransferLayout = findViewById(R.id.ll_prior_transfer);
        priorTransferButton = findViewById(R.id.btn_prior_transfer);

        transferTipsView = findViewById(R.id.tv_transfer_tips);

        serviceContinueButton.setOnClickListener(this);
        manualTransferButton.setOnClickListener(this);
        priorTransferButton.setOnClickListener(this);
    }

    @Override
    public void setLoading(boolean pullToRefresh) {
        if (pullToRefresh) {
            loadingHelper.showProgress("数据加载中.....",true);
        } else {
            loadingHelper.dismissProgress();
        }

    }

    @Override
    public void showInvestPlanDetails(NewInvestPlanDetails data) {
        // A null response is ignored, which leaves the current list and buttons as they were.
        if (data != null) {
            LogUtils.debug("--NewInvestPlanDetails--" + data.toString());
            this.investPlanDetails = data;
            // The list and the buttons are both built from the same stored details, so onClick
            // later reads the values the buttons were based on.
            updateTransferList(this.investPlanDetails);
            updateButtons(this.investPlanDetails);
        }
    }

    /**
     * Every optional row is hidden first, so each response starts from a blank state. Only project
     * types "1" and "7" can show rows; any other type leaves them all hidden.
     */
    private void updateButtons(NewInvestPlanDetails investPlanDetails) {
        transferProgressLayout.setVisibility(View.GONE);
        serviceContinueLayout.setVisibility(View.GONE);
        manualTransferButton.setVisibility(View.GONE);
        priorTransferLayout.setVisibility(View.GONE);
        transferTipsView.setVisibility(View.GONE);

        if ("1".equals(projectType)) {
            // isContinue is compared as text, so any value other than "1" opens the progress,
            // continue and manual-transfer rows to their switches.
            if (!"1".equals(String.valueOf(investPlanDetails.getIsContinue()))) {
                transferProgressLayout.setVisibility("1".equals(continueFlag) ? View.VISIBLE : View.GONE);
                progressHelpIcon.setVisibility(TextUtils.isEmpty(investPlanDetails.getUrl2()) ? View.GONE : View.VISIBLE);
                // Each row is shown only when its switch value is exactly "1".
                serviceContinueLayout.setVisibility(SwitchCache.getInstance().getSwitchValue("FWXQ").equals("1") ? View.VISIBLE : View.GONE);
                continueRaiseIcon.setVisibility(SwitchCache.getInstance().getSwitchValue("FWXQTB").equals("1") ? View.VISIBLE : View.GONE);
                manualTransferButton.setVisibility(SwitchCache.getInstance().getSwitchValue("SDZR").equals("1") ? View.VISIBLE : View.GONE);
            }
            if (!TextUtils.isEmpty(investPlanDetails.getExitProgress())){
                // 进度按万分比显示
                int progress = (int) (Double.valueOf(investPlanDetails.getExitProgress()) * 100);
                // With max 10000 the bar keeps two decimal places of a percentage. For example,
                // "45.67" becomes 4567 of 10000, and "12.345" becomes 1234.5, which the int cast
                // truncates to 1234. The bar is set even if its row stays hidden.
                transferProgressBar.setMax(10000);
                transferProgressBar.setProgress(progress);
            }
            // The prior-transfer row and the tips follow isComboContinue alone, whatever
            // isContinue is.
            priorTransferLayout.setVisibility(investPlanDetails.isComboContinue() ? View.VISIBLE : View.GONE);
            transferTipsView.setVisibility(investPlanDetails.isComboContinue() ? View.VISIBLE : View.GONE);
        }
        else if ("7".equals(projectType)){
            if (!"1".equals(String.valueOf(investPlanDetails.getIsContinue()))) {
                manualTransferButton.setVisibility(SwitchCache.getInstance().getSwitchValue("SDZR").equals("1") ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * A non-empty pointEnd sets the adapter's current position. The adapter receives data only
     * when the new list is non-empty.
     */
    private void updateTransferList(NewInvestPlanDetails investPlanDetails) {
        if (investPlanDetails.getPointEnd() != null && !TextUtils.isEmpty(investPlanDetails.getPointEnd())) {
            transferAdapter.setCurrentPosition(investPlanDetails.getPointEnd());
        }
        if (dataList != null && dataList.size() != 0) {
            dataList.clear();
        }
        dataList = investPlanDetails.getDataList();
        if (dataList != null && dataList.size() != 0) {
            transferAdapter.replaceData(dataList);
        }
    }

    @Override
    public void showManualTransfer(ManualTransferResult result) {
        // Presenter callback for loadManualTransfer; it opens the manual transfer screen with the
        // project id and the returned result.
        IntentNavigator.startManualTransfer(this, project.getProjectId(), result);
    }

    @Override
    public void showMessage(String message) {
        // Only the exact message "true" is acted on. It sets the project status to "9", opens the
        // screen for that status and closes this one; any other message is ignored without showing
        // anything.
        if ("true".equals(message)) {
            LogUtils.info("单独续期成功！");
            project.setStatus("9");
            IntentNavigator.startProjectByStatus(this, projectType, projectTitle, project);
            finish();
        }
    }

    @Override
    protected void onShareTextClick(View view) {

        // Repeated taps within ClickGuard's window are dropped here and in onClick.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }

        // The event is recorded only when the type is not "2" and ProductMapper has a plan code
        // for it. That code serves as both the event key and the report code.
        if (!TextUtils.isEmpty(projectType) && !"2".equals(projectType)
                && !TextUtils.isEmpty(ProductMapper.getInstance().getPlanCodeB(projectType))) {
            Countly.sharedInstance().recordEvent(ProductMapper.getInstance().getPlanCodeB(projectType),
                    ReportPayload.buildReportParams("ASSET", ProductMapper.getInstance().getPlanCodeB(projectType),
                            null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
        }
        if (!TextUtils.isEmpty(projectType) && !TextUtils.isEmpty(projectTitle) && project != null) {
            IntentNavigator.startScatterList(this, projectType, projectTitle, project);
        }

    }

    @Override
    public void onClick(View view) {
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_transfer_help://转让说明
                if (investPlanDetails != null && !TextUtils.isEmpty(investPlanDetails.getUrl())) {
                    IntentNavigator.startH5WebWithField(DtbQueueTransferActivity.this, 0, investPlanDetails.getUrl());
                }
                break;
            case R.id.transfer_progress_help:
                if (investPlanDetails != null && !TextUtils.isEmpty(investPlanDetails.getUrl2())) {
                    IntentNavigator.startH5WebWithField(DtbQueueTransferActivity.this, 0, investPlanDetails.getUrl2());
                }
                break;
            // The result comes back in onActivityResult under 111.
            case R.id.btn_service_continue:
                Countly.sharedInstance().recordEvent("5200",
                        ReportPayload.buildReportParams("ASSET", "5200", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);

                startActivityForResult(new Intent(this, ContinuedInvestListActivity.class), 111);
                break;
            case R.id.btn_manual_transfer://申请转让
                Countly.sharedInstance().recordEvent("5203",
                        ReportPayload.buildReportParams("ASSET", "5203", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);

                ((DtbQueueTransferContract) presenter).loadManualTransfer(project.getProjectId());
                break;
            // A non-empty limit message blocks prior transfer with a toast and stops here.
            case R.id.btn_prior_transfer:
                Countly.sharedInstance().recordEvent("5147",
                        ReportPayload.buildReportParams("ASSET", "5147", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);

                if (investPlanDetails != null && !TextUtils.isEmpty(investPlanDetails.getComboLimitAmountContent())){
                    showToast(investPlanDetails.getComboLimitAmountContent());
                    return;
                }
                // 首次进入时先展示说明页
                if(!TextUtils.isEmpty(investPlanDetails.getRenewalTransferUrl()) && !SpUtils.getBoolean("showPriorTips")) {
                    // The flag is saved before the page opens, so the explanation appears at most
                    // once. If the user leaves it without RESULT_OK, the next tap goes straight to
                    // the list.
                    SpUtils.put("showPriorTips", true);
                    startActivityForResult(new Intent(this, H5WebActivity.class).putExtra("heml_url_text", investPlanDetails.getRenewalTransferUrl()), 113);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("investId", project.getProjectId());
                    if (investPlanDetails != null)
                        intent.putExtra("renewalTransferUrl", investPlanDetails.getRenewalTransferUrl());
                    intent.setClass(this, ContinuedPriorListActivity.class);
                    startActivityForResult(intent, 112);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 OK triggers changePlanStatus with the templeId returned by the continue list.
        // Results that are not RESULT_OK are ignored for every code.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            ((DtbQueueTransferContract) presenter).changePlanStatus(
                    project.getProjectId(), data.getStringExtra("templeId"), 1);
        } else if (requestCode == 112 && resultCode == RESULT_OK) {
            // 112 OK sets the status to "8", relaunches for that status, closes this screen and
            // posts DialogResult(11) on the default EventBus.
            LogUtils.info("组合续期成功！");
            project.setStatus("8");
            IntentNavigator.startProjectByStatus(this, projectType, projectTitle, project);
            finish();
            org.greenrobot.eventbus.EventBus.getDefault().post(new DialogResult(11));
        }else if (requestCode == 113 && resultCode == RESULT_OK) {
            // 113 OK means the explanation page was accepted, so the same prior-transfer list the
            // click opens is started under 112.
            Intent intent = new Intent();
            intent.putExtra("investId", project.getProjectId());
            if (investPlanDetails != null)
                intent.putExtra("renewalTransferUrl", investPlanDetails.getRenewalTransferUrl());
            intent.setClass(this, ContinuedPriorListActivity.class);
            startActivityForResult(intent, 112);
        }
    }

    private void requestTransferInfo() {
        // If any of these four values is empty, no request is made and the list and rows stay
        // empty.
        if (project != null && !TextUtils.isEmpty(project.getProjectId()) && !TextUtils.isEmpty(project.getStatus())
                && !TextUtils.isEmpty(projectType)) {
            ((DtbQueueTransferContract) presenter).loadNewInvestPlanDetails(
                    project.getProjectId(), project.getStatus(), projectType);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadFailure() {
    }

    @Override
    public void showNetError() {
    }

}
