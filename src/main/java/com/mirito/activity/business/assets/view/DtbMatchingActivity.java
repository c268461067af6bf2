/*
 * Shows the matching progress of one investment identified by the extras "investId", "status",
 * "type" and "projectTitle". initData shows or hides the amount rows depending on the type, and
 * initEvent requests the plan details. showInvestPlanDetails fills in the amounts, decides on the
 * return button for types "2" and "4", and applies the renewal switch parameters loaded from
 * SwitchCache. Renewal is toggled in onContinueClick. Turning it off calls changePlanStatus right
 * away. Turning it on first goes to ContinuedInvestListActivity and calls changePlanStatus in
 * onActivityResult with the chosen template. A confirmed return calls loadInvestInfo, and
 * showHttpResponse opens the return-success screen when a response arrives.
 */
package com.mirito.activity.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.presenter.AssetsDtbPresenter;
import com.mirito.activity.business.assets.presenter.ItemMineInvestPresenter;
import com.mirito.activity.custom.widgets.OperationDialogFragment;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.ContinueDiffResult;
import com.mirito.activity.entity.ContinueToInvestSwitchEntity;
import com.mirito.activity.entity.EarlyExitResult;
import com.mirito.activity.entity.InvestAdEntity;
import com.mirito.activity.entity.NewInvestPlanDetails;
import com.mirito.activity.session.SwitchCache;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;

import java.util.ArrayList;

/**
 * 匹配页面
 */
public class DtbMatchingActivity extends BaseAppActivity implements View.OnClickListener, InvestAdView {

    private String investId, status;
    private String projectTitle;
    /**
     * "0", "1" and "7" hide the amount rows, "2" and "4" allow the return button, and only "1"
     * allows the renewal controls.
     */
    private String matchType;//从上个页面获取的type参数，根据type值进行操作
    /**
     * "1" means the renewal switch is on. parseSwitchParams takes it from the "ZDXT" item and
     * falls back to "0" when that item's value is empty.
     */
    private String zdxtStatus;//续期开关
    private RelativeLayout holdAmountLayout;
    private RelativeLayout matchedAmountLayout;
    private RelativeLayout noMatchingLayout;
    private TextView holdAmountView;
    private TextView matchedAmountView;
    private TextView tipsView;
    private TextView noMatchingBackView;
    private OperationDialogFragment confirmDialog;
    private TextView closeContinuedView;
    private LinearLayout continueLayout;
    private Button continueButton;
    /**
     * Used only when non-empty; otherwise the views keep their layout text.
     */
    private String openText, closeText;//开/关状态下续期提醒文案
    private NewInvestPlanDetails planDetails;
    private ContinueToInvestSwitchEntity continueSwitchEntity;
    private ArrayList<ContinueToInvestSwitchEntity.SwitchItem> switchItems;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @NonNull
    public AssetsDtbPresenter buildPresenter() {
        return new ItemMineInvestPresenter();
    }

    @Override
    protected void initView() {
        investId = getIntent().getStringExtra("investId");
        status = getIntent().getStringExtra("status");
        matchType = getIntent().getStringExtra("type");
        projectTitle = getIntent().getStringExtra("projectTitle");
        // Any missing extra finishes the activity; initData and initEvent make their own emptiness
        // checks before using these values.
        if (TextUtils.isEmpty(investId) || TextUtils.isEmpty(status) || TextUtils.isEmpty(matchType) || TextUtils.isEmpty(projectTitle)) {
            finish();
        } else {
            getActionBarHelper().setTitle(projectTitle).setBackVisible(true);
        }

        // When the cache holds nothing, continueSwitchEntity stays null and showInvestPlanDetails
        // never touches the renewal views.
        if (SwitchCache.getInstance().load() != null) {
            continueSwitchEntity = SwitchCache.getInstance().load();
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(com.mirito.activity.R.layout.act_assets_dtb_matching);
        //绑定视图相关数据
        if (!TextUtils.isEmpty(matchType)) {
            bindViews(matchType);
        }
    }

    private void bindViews(String matchType) {

        holdAmountView = (TextView) findViewById(R.id.tv_hold_amount);
        matchedAmountView = (TextView) findViewById(R.id.tv_matched_success_amount);
        tipsView = (TextView) findViewById(R.id.tv_dtb_matching_tips);
        noMatchingBackView = (TextView) findViewById(R.id.tv_no_matching_back);
        holdAmountLayout = (RelativeLayout) findViewById(R.id.rl_hold_amount);//持有待匹配
        matchedAmountLayout = (RelativeLayout) findViewById(R.id.rl_matched_success_amount);//本次匹配成功
        noMatchingLayout = (RelativeLayout) findViewById(R.id.rl_no_matching_button_content);
        closeContinuedView = (TextView) findViewById(R.id.btv_close_continued);//关闭续期作用
        continueLayout = (LinearLayout) findViewById(R.id.ll_service_continue);
        continueButton = (Button) findViewById(R.id.btn_service_continue);

        // For example, type "3" shows both amount rows and leaves the return-button container as
        // the layout sets it. Types "0", "1" and "7" hide both rows and that container.
        if (!"0".equals(matchType) && !"1".equals(matchType) && !"7".equals(matchType)) {
            holdAmountLayout.setVisibility(View.VISIBLE);//持有待匹配
            matchedAmountLayout.setVisibility(View.VISIBLE);//本次匹配成功金额
        } else {
            //当type=0,1,7时候全部隐藏
            noMatchingLayout.setVisibility(View.GONE);
            holdAmountLayout.setVisibility(View.GONE);
            matchedAmountLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initEvent() {
        if (!TextUtils.isEmpty(investId) && !TextUtils.isEmpty(status) && !TextUtils.isEmpty(matchType)) {
            ((AssetsDtbPresenter) presenter).fetchInvestPlanDetails(investId, status, matchType);//请求计划明细
        }
    }

    @Override
    public void onClick(View v) {
        if (com.mirito.androidlib.utils.ClickGuard.getInstance().isFastClick()) {
            return;
        }
        // Both renewal views lead to onContinueClick, which chooses between closing and opening
        // from the plan's current isContinue value, not from which view was tapped.
        switch (v.getId()) {
            case com.mirito.activity.R.id.btn_service_continue:
                //关闭状态下的续期操作
                onContinueClick();
                break;
            case R.id.btv_close_continued:
                //开启状态下的续期操作
                onContinueClick();
                break;
            case R.id.tv_no_matching_back:
                showExitDialog();
                break;
        }
    }

    /**
     * 退出dialog显示
     */
    private void showExitDialog() {
        // A confirm dialog with no title or detail text and with "取消" and "确认退回" as its buttons;
        // it is kept in a field so onDestroy can dismiss it.
        confirmDialog = OperationDialogFragment.newInstance("", "", "", "正在为您匹配项目中，确定要退回吗？",
                true, true, "取消", "确认退回");
        confirmDialog.setCallback(new OperationDialogFragment.OperationCallback() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // Only confirm sends the cancel request, before closing the dialog; cancel and
                // detail only close it.
                cancelMatching();
                confirmDialog.dismiss();
            }

            @Override
            public void onDetailClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 取消匹配
     */
    private void cancelMatching() {
        // The return request uses only the investment id.
        if (!TextUtils.isEmpty(investId)) {
            ((AssetsDtbPresenter) presenter).loadInvestInfo(investId);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            loadingHelper.showProgress("数据加载中.....", true);
        } else {
            loadingHelper.dismissProgress();
        }
    }

    @Override
    public void showInvestPlanDetails(NewInvestPlanDetails result) {
        if (result != null) {
            planDetails = result;
            // The amount texts are filled whenever matching data is present, even for types whose
            // amount rows are hidden.
            if (result.getMatchingData() != null) {
                showMatchingData(result.getMatchingData());
            }

            // Only types "2" and "4" decide on the return button, and only isButtonShow "1" shows
            // it. A null value leaves the button as it was.
            if ("2".equals(matchType) || "4".equals(matchType)) {
                if (result.getIsButtonShow() != null) {
                    //是否显示退回按钮
                    if ("1".equals(result.getIsButtonShow())) {
                        showNoMatchingButton(true);
                    } else {
                        showNoMatchingButton(false);
                    }

                }

            }
            // Runs after planDetails is assigned, because updateContinueVisibility reads
            // planDetails.getIsContinue. An entity with no switch items skips the renewal views
            // entirely.
            if (continueSwitchEntity != null && continueSwitchEntity.getSwitchParams().size() != 0) {
                //获取索引下对应的值
                parseSwitchParams(continueSwitchEntity);
            }
        }
    }

    private void parseSwitchParams(ContinueToInvestSwitchEntity switchEntity) {
        switchItems = switchEntity.getSwitchParams();
        // Later items with the same key overwrite earlier ones, and unknown keys are ignored. If
        // no "ZDXT" item exists, zdxtStatus keeps its previous value, which is null the first time
        // and is then treated as off.
        for (ContinueToInvestSwitchEntity.SwitchItem item : switchItems) {
            LogUtils.log("--取得键：--" + item.getTypeKey());
            LogUtils.log("--对应的值为：--" + item.getValue());
            switch (item.getTypeKey()) {
                case "ZDXT":
                    if (item.getValue() != null && !TextUtils.isEmpty(item.getValue())) {
                        zdxtStatus = item.getValue();
                    } else {
                        zdxtStatus = "0";
                    }
                    break;
                case "ZDXT_OPEN_TEXT":
                    openText = item.getValue();
                    break;
                case "ZDXT_CLOSE_TEXT":
                    closeText = item.getValue();
                    break;
            }
        }

        updateContinueVisibility(zdxtStatus);

    }

    private void updateContinueVisibility(String zdxtStatus) {
        // Example: type "1" with ZDXT "1" and isContinue "1" shows the close-renewal text.
        // isContinue "0" shows the continue button instead. An empty isContinue changes neither
        // view. Any other type or switch value hides both.
        if ("1".equals(matchType) && "1".equals(zdxtStatus)) {//匹配中且续期开关开启
            if (!TextUtils.isEmpty(planDetails.getIsContinue())) {
                if ("1".equals(planDetails.getIsContinue())) {
                    setContinueVisible(true);
                } else {
                    setContinueVisible(false);
                }
            }
        } else {
            //非匹配中或开关未开启时,续期均不展示
            closeContinuedView.setVisibility(View.GONE);
            continueLayout.setVisibility(View.GONE);
        }


    }

    private void showNoMatchingButton(boolean isShow) {
        //type=2 ; 4
        if (isShow) {
            noMatchingLayout.setVisibility(View.VISIBLE);
            noMatchingBackView.setOnClickListener(this);
        }
    }

    private void showMatchingData(NewInvestPlanDetails.MatchingDataBean result) {
        // The server strings are shown as they come; the tips view gets the left (unmatched)
        // amount.
        holdAmountView.setText(result.getInvestMoney());
        tipsView.setText(result.getLeftMoney());
        matchedAmountView.setText(result.getMatchedMoney());
    }


    @Override
    public void showContinueDiff(ContinueDiffResult result) {

    }

    @Override
    public void showInvestAd(InvestAdEntity result) {

    }

    @Override
    public void showEarlyExit(EarlyExitResult result) {

    }

    @Override
    public void showHttpResponse(HttpResponse response) {
        // The response result is passed on as a string together with the title to the
        // return-success screen.
        if (response != null && !TextUtils.isEmpty(projectTitle)) {
            IntentNavigator.startReturnSuccess(this, projectTitle, response.getResult().toString());
        }
    }

    @Override
    public void showMessage(String result) {
        // Only the message "true" triggers a reload. It requests the plan details again with the
        // same arguments and checks as initEvent, posted to the UI thread.
        if ("true".equals(result)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //更新状态
                    if (!TextUtils.isEmpty(investId) && !TextUtils.isEmpty(status) && !TextUtils.isEmpty(matchType)) {
                        ((AssetsDtbPresenter) presenter).fetchInvestPlanDetails(investId, status, matchType);//请求计划明细
                    }
                }
            });
        }
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onLoadFailure() {

    }

    private void setContinueVisible(boolean isShow) {
        // true means renewal is on: the text view that turns it off is shown with the open text
        // and the button row is hidden. false shows the button row with the close text and hides
        // the text view. Each branch also registers the click listener for the view it shows.
        if (isShow) {
            closeContinuedView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(openText)) closeContinuedView.setText(openText);
            continueLayout.setVisibility(View.GONE);
            closeContinuedView.setOnClickListener(this);
        } else {
            continueLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(closeText)) continueButton.setText(closeText);
            continueButton.setOnClickListener(this);
            closeContinuedView.setVisibility(View.GONE);
        }
    }

    /**
     * 續期开启/关闭的操作逻辑
     */
    protected void onContinueClick() {
        // isContinue "1" asks to close renewal with an empty template id and mode 2. Any other
        // non-empty value opens the renewal list for a result under request code 111. An empty
        // isContinue does nothing.
        if (!TextUtils.isEmpty(planDetails.getIsContinue())) {
            if ("1".equals(planDetails.getIsContinue())) {
                if (!TextUtils.isEmpty(investId)) {
                    ((AssetsDtbPresenter) presenter).changePlanStatus(investId, "", 2);//请求关闭续期
                }
            } else {
                if (!TextUtils.isEmpty(investId)) {
                    //跳转续投项目列表
                    startActivityForResult(new Intent(this, ContinuedInvestListActivity.class), 111);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 111 ending with RESULT_OK opens renewal: the returned "templeId" extra is
        // sent with mode 1. A cancelled pick changes nothing.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            ((AssetsDtbPresenter) presenter).changePlanStatus(investId, data.getStringExtra("templeId"), 1);//请求开启续期
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still on screen is dismissed and the reference is dropped, so the callbacks
        // cannot reach a destroyed activity through it.
        if (confirmDialog != null && confirmDialog.isVisible())
            confirmDialog.dismiss();
        confirmDialog = null;
    }

}
