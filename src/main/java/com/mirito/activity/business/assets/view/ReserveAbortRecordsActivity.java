/*
 * Shows the details for leaving a reserved investment early and lets the user cancel the
 * reservation. The caller's intent must provide a project type, project title, invest id and type;
 * without any of them the screen closes. The presenter's response fills the exit description, the
 * lost reward, the amount and the repayment date, and stores the invest id and deadline from the
 * server. The cancel button opens a confirm dialog, and confirming sends those two stored values
 * to abortReserve. showError sends status 0 to the project list and shows other failures as a
 * toast.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.presenter.ReserveAbortContract;
import com.mirito.activity.business.assets.presenter.ReserveAbortPresenter;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.widgets.OperationDialogFragment;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.display.TextFormatter;
import com.mirito.activity.entity.ReserveAbortRecordsResult;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;

/**
 * 提前退出
 */

public class ReserveAbortRecordsActivity extends BaseAppActivity implements View.OnClickListener, ReserveAbortRecordsView {

    private TextView quitDescView, lostRewardView, quitAmountView, repaymentDateView,
            abortHint1View, abortHint2View, abortHint3View, abortHint4View, abortHint5View;
    private Button cancelButton;
    private OperationDialogFragment confirmDialog;

    private String projectType;
    private String projectTitle;
    private String investId;
    private String type;
    /**
     * Invest id from the server response, not from the intent; submitCancel uses this one.
     */
    private String resultInvestId;
    /**
     * Set only when the response contains an appointment; without it submitCancel sends nothing.
     */
    private String deadline;

    @Override
    @NonNull
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public ReserveAbortContract newPresenter() {
        return new ReserveAbortPresenter();
    }

    @Override
    protected void initView() {
        projectType = getIntent().getStringExtra("projectType");
        projectTitle = getIntent().getStringExtra("projectTitle");
        investId = getIntent().getStringExtra("investId");
        type = getIntent().getStringExtra("type");

        // All four extras are required: type and investId for the request, projectType and
        // projectTitle for the project list in showError.
        if (TextUtils.isEmpty(projectType) || TextUtils.isEmpty(projectTitle)
                || TextUtils.isEmpty(investId) || TextUtils.isEmpty(type)) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper()
                .setTitle("提前退出")
                .setBackVisible(true);
        setContentView(R.layout.act_assets_reserve_abort_records);
        findViews();
        bindViews();
    }

    @Override
    protected void initEvent() {
        // Checked again, so no request is sent when the screen is closing because extras were
        // missing.
        if (!TextUtils.isEmpty(investId) && !TextUtils.isEmpty(type)) {
            ((ReserveAbortContract) presenter).requestReserveAbortRecords(type, investId);
        }
    }

    private void findViews() {
        quitDescView = (TextView) findViewById(R.id.tv_quit_desc);
        lostRewardView = (TextView) findViewById(R.id.tv_item_quit_lost_reward);
        quitAmountView = (TextView) findViewById(R.id.tv_item_quit_amount);
        repaymentDateView = (TextView) findViewById(R.id.tv_item_repayment_date);
        cancelButton = (Button) findViewById(R.id.btn_reserve_cancel);
        abortHint1View = (TextView) findViewById(R.id.tv_reserve_abort_1);
        abortHint2View = (TextView) findViewById(R.id.tv_reserve_abort_2);
        abortHint3View = (TextView) findViewById(R.id.tv_reserve_abort_3);
        abortHint4View = (TextView) findViewById(R.id.tv_reserve_abort_4);
        abortHint5View = (TextView) findViewById(R.id.tv_reserve_abort_5);
    }

    private void bindViews() {
        cancelButton.setOnClickListener(this);
        abortHint1View.setText(R.string.cancel_reserve_abort_description_hint_1);
        abortHint2View.setText(R.string.cancel_reserve_abort_description_hint_2);
        // Only the first two hints have text; the other three are cleared.
        abortHint3View.setText("");
        abortHint4View.setText("");
        abortHint5View.setText("");
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            fragmentHelper.showProgress("数据加载中.....", true);
        } else {
            fragmentHelper.dismissProgress();
        }
    }

    @Override
    public void showRecords(ReserveAbortRecordsResult recordsResult) {
        if (recordsResult != null) {
            LogUtils.debug("--ReserveAbortRecordsActivity--" + recordsResult.toString());

            quitDescView.setText(recordsResult.getQuitDesc());
            // Saved for submitCancel, which needs this value together with deadline.
            resultInvestId = recordsResult.getInvestId();

            if (recordsResult.getAppointment() != null)
                showAppointment(recordsResult.getAppointment());
        }
    }

    private void showAppointment(ReserveAbortRecordsResult.AppointmentBean appointmentBean) {
        // The lost reward is wrapped with an orange font tag so it stands out from the other
        // values.
        lostRewardView.setText(TextFormatter.buildHighlightedText(appointmentBean.getLostMoney(), "<font color=\"#EA8B5A\">"));
        quitAmountView.setText(appointmentBean.getQuitAmount());
        repaymentDateView.setText(appointmentBean.getRepaymentDate());
        deadline = appointmentBean.getDeadline();
    }

    @Override
    public void showError(HttpResponse httpResponse) {
        if (httpResponse != null) {
            LogUtils.debug("--ReserveAbortRecordsActivity-httpResponse-" + httpResponse.toString());

            /**
             * status
             0：跳转到项目列表
             其他：提示msg
             */
            if (httpResponse.getStatus() == 0) {
                IntentNavigator.startProjectList(ReserveAbortRecordsActivity.this, projectType, projectTitle);
            } else {
                showToast(httpResponse.getMsg());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.getInstance().isFastClick())
            return;

        switch (v.getId()) {
            case R.id.btn_reserve_cancel:
                // The event is recorded on every tap that opens the dialog, whether or not the
                // user later confirms.
                showCancelDialog();

                /** 埋点 */
                LogUtils.debug("埋点上传projectType\n" + projectType + "\n5124");
                Countly.sharedInstance().recordEvent("5124",
                        ReportPayload.buildReportParams("ASSET", "5124",
                                null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                break;
        }
    }

    private void showCancelDialog() {
        // The dialog has no title or detail text, only the question with a cancel and a confirm
        // button.
        confirmDialog = OperationDialogFragment.newInstance("", "", "", "您确定要撤销吗？", true, true, "取消", "确定");

        confirmDialog.setCallback(new OperationDialogFragment.OperationCallback() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // The dialog is dismissed before the request is sent, so it is gone when the
                // loading indicator appears.
                confirmDialog.dismiss();
                submitCancel();
            }

            @Override
            public void onDetailClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show(getSupportFragmentManager(), "");
    }

    private void submitCancel() {
        // If either value is missing, confirming does nothing and no message is shown.
        if (!TextUtils.isEmpty(deadline) && !TextUtils.isEmpty(resultInvestId)) {
            ((ReserveAbortContract) presenter).abortReserve(deadline, resultInvestId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only a dialog still on screen is dismissed; the reference is always dropped.
        if (confirmDialog != null && confirmDialog.isVisible())
            confirmDialog.dismiss();
        confirmDialog = null;
    }
}
