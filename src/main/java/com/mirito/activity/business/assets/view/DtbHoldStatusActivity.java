/*
 * Shows one investment holding. It reads a project type, a title and a ListBean from the launching
 * Intent, asks the AssetsDtbPresenter for plan details and, for some types, an old-versus-new
 * continue-investment comparison. It then fills a RecyclerView and a comparison panel, and shows
 * or hides the quit and continue controls. Presenter callbacks store their results in fields that
 * the click handlers read later, so each onClick branch depends on its callback having already
 * arrived. Choosing a plan in the comparison rewrites the shared projectBean in place, opens the
 * matching project screen and finishes this one.
 */
package com.mirito.activity.business.assets.view;

import android.content.Intent;
import android.graphics.Color;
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
import com.mirito.activity.business.assets.presenter.AssetsDtbPresenter;
import com.mirito.activity.business.assets.presenter.ItemMineInvestPresenter;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.widgets.EarlyExitDialog;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.display.ProductMapper;
import com.mirito.activity.entity.ContinueDiffResult;
import com.mirito.activity.entity.ContinueToInvestSwitchEntity;
import com.mirito.activity.entity.EarlyExitResult;
import com.mirito.activity.entity.InvestAdEntity;
import com.mirito.activity.entity.NewInvestPlanDetails;
import com.mirito.activity.entity.ProjectListResult;
import com.mirito.activity.session.SwitchCache;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.net.HttpResponse;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every button and card, and as the presenter's view through
 * InvestAdView.
 */
public class DtbHoldStatusActivity extends BaseAppActivity implements View.OnClickListener, InvestAdView {

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // Every later cast of presenter to AssetsDtbPresenter depends on this returning the object
        // built in newPresenter.
        return newPresenter();
    }

    /**
     * Creates an ItemMineInvestPresenter, returned under the AssetsDtbPresenter type that each
     * presenter call in this class casts to.
     */
    @NonNull
    public AssetsDtbPresenter newPresenter() {
        return new ItemMineInvestPresenter();
    }

    @Override
    public void showHttpResponse(HttpResponse response) {

    }

    @Override
    public void onLoadFailure() {

    }

    @Override
    protected void initView() {

        //获取上一个页面传过来的参数
        projectType = getIntent().getStringExtra("projectType");
        projectTitle = getIntent().getStringExtra("projectTitle");
        projectBean = getIntent().getParcelableExtra("ProjectListResult");

        // finish() does not return from this method, so the switch cache below is still read when
        // an extra is missing.
        if (TextUtils.isEmpty(projectType) || TextUtils.isEmpty(projectTitle) || projectBean == null) {
            finish();
        } else {
            // The share text shown here opens the scatter list in onShareTextClick.
            getActionBarHelper()
                    .setTitle(projectTitle)
                    .setBackVisible(true)
                    .setShareText("查看散标")
                    .setShareTextVisible(true);
        }

        // 拿取服务端存在缓存中的数据
        if (SwitchCache.getInstance().load() != null) {
            // With no cache or an empty parameter list, the three switch texts stay null, so the
            // ZDXT checks in updateButtons fail and no continue controls appear.
            switchEntity = SwitchCache.getInstance().load();
            if (switchEntity != null && switchEntity.getSwitchParams().size() != 0) {
                parseSwitchParams(switchEntity);
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be inflated before initViews, because every findViewById there depends
        // on it.
        setContentView(R.layout.act_assets_dtb_hold_status);
        initViews();
    }

    @Override
    protected void initEvent() {

        // requestData reads projectBean and projectType, so initView must already have filled
        // them.
        requestData();
    }

    @Override
    protected void onShareTextClick(View view) {

        // Drops a tap that comes too soon after the previous one, so a double tap opens only one
        // list.
        if (ClickGuard.getInstance().isFastClick())
            return;

        //统计投资计划点击事件
        if (!TextUtils.isEmpty(projectType) && !"2".equals(projectType))
            if (!TextUtils.isEmpty(ProductMapper.getInstance().getPlanCodeB(projectType)))
                Countly.sharedInstance().recordEvent(ProductMapper.getInstance().getPlanCodeB(projectType),
                        ReportPayload.buildReportParams("ASSET", ProductMapper.getInstance().getPlanCodeB(projectType),
                                null, System.currentTimeMillis(), System.currentTimeMillis()), 1);

        // Navigation needs the same three launch values that initView checks; without them the tap
        // only records the event.
        if (!TextUtils.isEmpty(projectType) && !TextUtils.isEmpty(projectTitle) && projectBean != null) {
            IntentNavigator.startScatterList(this, projectType, projectTitle, projectBean);
        }
    }

    // 续投开关参数
    private ContinueToInvestSwitchEntity switchEntity;
    /**
     * Container of the comparison panel; bindContinueDiff shows it only when a result with an old
     * plan arrives.
     */
    private LinearLayout continueBeforeAfterLayout;

    // 续投试点  更新左侧和右侧投资方案
    private TextView leftTitle, leftLabels1, leftLabels2, leftMoney, leftDate;
    /**
     * The single right-hand card, used when the comparison is not a combo.
     */
    private TextView rightTitle, rightLabels1, rightLabels2, rightMoney, rightDate;

    // 续投试点  更新右侧组合上下投资方案
    private TextView rightTitleUp, rightLabels1Up, rightLabels2Up, rightMoneyUp, rightDateUp;
    /**
     * Bottom combo card, filled only when the combo has a second entry.
     */
    private TextView rightTitleDown, rightLabels1Down, rightLabels2Down, rightMoneyDown, rightDateDown;
    /**
     * leftLayout, rightLayout, rightUpLayout and rightDownLayout are click targets that open the
     * plan each card shows; rightGroupLayout wraps the up and down pair.
     */
    private LinearLayout leftLayout, rightLayout, rightGroupLayout, rightUpLayout, rightDownLayout;

    // 续投新旧方案对比数据
    private ContinueDiffResult continueDiffResult;

    /**
     * Shown as the opposite of closeContinuedButton: when isContinue is "1" the close button
     * shows, otherwise this layout does.
     */
    private LinearLayout serviceContinueLayout;
    private Button serviceContinueButton;

    private String projectType;
    private String projectTitle;
    /**
     * Also rewritten by jumpToInvest just before it hands the bean to the next screen.
     */
    private ProjectListResult.ListBean projectBean;

    private RecyclerView recyclerView;

    /**
     * Quit control for product types other than "1" and "7"; quitJtPlusButton serves those two
     * types.
     */
    private Button quitButton;
    private Button quitJtPlusButton;
    private ImageView topLineImage;
    private InvestPlanAdapter adapter;
    /**
     * Stays null until showInvestPlanDetails delivers data, yet the quit and continue handlers
     * dereference it.
     */
    private NewInvestPlanDetails investPlanDetails;

    private TextView closeContinuedButton;
    /**
     * Kept so onDestroy can dismiss a dialog that is still visible.
     */
    private EarlyExitDialog quitDialog;

    // 续投开关参数值
    private String switchOpenText;
    /**
     * Filled by parseSwitchParams; updateButtons reads only switchZdxtText, where "1" enables the
     * continue controls.
     */
    private String switchCloseText;
    private String switchZdxtText;

    /**
     * bindPlanDetails replaces this reference with the list inside each new details object.
     */
    private List<NewInvestPlanDetails.DataListBean> dataList = new ArrayList<>();

    private void initViews() {

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Vertical and not reversed, so plan rows run top to bottom.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new InvestPlanAdapter(this);
        recyclerView.setAdapter(adapter);

        quitButton = (Button) findViewById(R.id.btn_quit_early);
        topLineImage = (ImageView) findViewById(R.id.iv_top_line_quit_early_list);

        // 续投试点  双方案对比
        continueBeforeAfterLayout = (LinearLayout) findViewById(R.id.continue_invest_before_after);
        leftTitle = (TextView) findViewById(R.id.tv_left_title);
        leftLabels1 = (TextView) findViewById(R.id.tv_left_labels1);
        leftLabels2 = (TextView) findViewById(R.id.tv_left_labels2);
        leftMoney = (TextView) findViewById(R.id.tv_left_money);
        leftDate = (TextView) findViewById(R.id.tv_left_date);
        rightTitle = (TextView) findViewById(R.id.tv_right_title);
        rightLabels1 = (TextView) findViewById(R.id.tv_right_labels1);
        rightLabels2 = (TextView) findViewById(R.id.tv_right_labels2);
        rightMoney = (TextView) findViewById(R.id.tv_right_money);
        rightDate = (TextView) findViewById(R.id.tv_right_date);

        rightTitleUp = (TextView) findViewById(R.id.tv_right_title_up);
        rightLabels1Up = (TextView) findViewById(R.id.tv_right_labels1_up);
        rightLabels2Up = (TextView) findViewById(R.id.tv_right_labels2_up);
        rightMoneyUp = (TextView) findViewById(R.id.tv_right_money_up);
        rightDateUp = (TextView) findViewById(R.id.tv_right_date_up);

        rightTitleDown = (TextView) findViewById(R.id.tv_right_title_down);
        rightLabels1Down = (TextView) findViewById(R.id.tv_right_labels1_down);
        rightLabels2Down = (TextView) findViewById(R.id.tv_right_labels2_down);
        rightMoneyDown = (TextView) findViewById(R.id.tv_right_money_down);
        rightDateDown = (TextView) findViewById(R.id.tv_right_date_down);

        leftLayout = (LinearLayout) findViewById(R.id.ll_left);
        rightLayout = (LinearLayout) findViewById(R.id.ll_right);
        rightGroupLayout = (LinearLayout) findViewById(R.id.ll_right_group);
        rightUpLayout = (LinearLayout) findViewById(R.id.ll_right_up);
        rightDownLayout = (LinearLayout) findViewById(R.id.ll_right_down);

        // Card listeners are set once here, whereas the buttons get their listeners in
        // updateButtons only when shown.
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        rightUpLayout.setOnClickListener(this);
        rightDownLayout.setOnClickListener(this);

        closeContinuedButton = (TextView) findViewById(R.id.btv_close_continued);

        serviceContinueLayout = (LinearLayout) findViewById(R.id.ll_service_continue);
        serviceContinueButton = (Button) findViewById(R.id.btn_service_continue);
        quitJtPlusButton = (Button) findViewById(R.id.btn_quit_early_for_jtplus);
    }

    @Override
    public void setLoading(boolean isLoading) {

        // Shows a progress indicator with a loading message while a request runs and removes it
        // when the request ends.
        if (isLoading) {
            loadingHelper.showProgress("数据加载中.....", true);
        } else {
            loadingHelper.dismissProgress();
        }
    }

    @Override
    public void showInvestPlanDetails(NewInvestPlanDetails details) {
        // A null result is ignored, so the list and buttons keep their previous state.
        if (details != null) {

            LogUtils.debug("--NewInvestPlanDetails--" + details.toString());

            investPlanDetails = details;
            // investPlanDetails is assigned first because updateButtons reads isContinue from the
            // field, not from the argument.
            bindPlanDetails(investPlanDetails);
            updateButtons();
        }
    }

    //获取服务端切换参数
    private ArrayList<ContinueToInvestSwitchEntity.SwitchItem> switchItems;

    // 得到动态切换参数
    private void parseSwitchParams(ContinueToInvestSwitchEntity switchEntity) {

        // Kept in a field as well as being parsed here.
        switchItems = switchEntity.getSwitchParams();

        for (ContinueToInvestSwitchEntity.SwitchItem item : switchItems) {
            String typeKey = item.getTypeKey();

            // Unknown keys are ignored, and a repeated key keeps its last value; for example
            // ZDXT=1 followed by ZDXT=0 leaves "0". A null typeKey would throw, because a switch
            // on a null String does.
            switch (typeKey) {
                case "ZDXT":
                    switchZdxtText = String.valueOf(item.getValue());
                    break;
                case "ZDXT_OPEN_TEXT":
                    switchOpenText = String.valueOf(item.getValue());
                    break;
                case "ZDXT_CLOSE_TEXT":
                    switchCloseText = String.valueOf(item.getValue());
                    break;
            }
        }
    }

    // 根据服务端返回信息更新按钮
    private void updateButtons() {
        // 公共部分
        topLineImage.setVisibility(View.GONE);
        quitButton.setVisibility(View.GONE);
        closeContinuedButton.setVisibility(View.GONE);
        serviceContinueLayout.setVisibility(View.GONE);
        quitJtPlusButton.setVisibility(View.GONE);

        // Types "1" and "7" use quitJtPlusButton; every other type, including a null one, uses
        // quitButton in the else branch.
        if ("1".equals(projectType) || "7".equals(projectType)) {
            // With status "3", all of these controls stay hidden.
            if ("3".equals(projectBean.getStatus())) {
                if ("1".equals(projectType)) {
                    if ("1".equals(switchZdxtText)) {
                        boolean isExit = "1".equals(String.valueOf(investPlanDetails.getIsContinue()));
                    }
                }
            } else if ("1".equals(projectBean.getStatus())) {
                // Status "1" always offers the quit button for these types; the continue controls
                // depend on the switch below.
                quitJtPlusButton.setVisibility(View.VISIBLE);
                quitJtPlusButton.setOnClickListener(this);

                // Only type "1" with the ZDXT switch at "1" gets continue controls. For example,
                // isContinue "1" shows the close button and hides the continue layout, and "0"
                // does the reverse.
                if ("1".equals(switchZdxtText) && "1".equals(projectType)) {
                    // 是否展示服务继续，取决于后台返回的字段集合
                    boolean isExit = "1".equals(String.valueOf(investPlanDetails.getIsContinue()));
                    closeContinuedButton.setVisibility(isExit ? View.VISIBLE : View.GONE);
                    serviceContinueLayout.setVisibility(isExit ? View.GONE : View.VISIBLE);

                    closeContinuedButton.setOnClickListener(this);
                    serviceContinueButton.setOnClickListener(this);
                }
            }
        } else {

            // 2.退出中
            if ("2".equals(projectBean.getStatus())) {
                // Status "2" shows a greyed, unclickable quit button with no listener attached.
                topLineImage.setVisibility(View.VISIBLE);
                quitButton.setVisibility(View.VISIBLE);
                quitButton.setTextColor(Color.parseColor("#A7AAB6"));
                quitButton.setText("退出中");
                quitButton.setClickable(false);
            } else if ("3".equals(projectBean.getStatus())) {

                // Status "3" keeps both views hidden, as the reset above already left them.
                quitButton.setVisibility(View.GONE);
                topLineImage.setVisibility(View.GONE);
            } else {
                // Any other status, including null, shows an active quit button.
                quitButton.setVisibility(View.VISIBLE);
                topLineImage.setVisibility(View.VISIBLE);
                quitButton.setOnClickListener(this);
            }
        }
    }

    // 绑定计划详情列表
    private void bindPlanDetails(NewInvestPlanDetails details) {

        // 设置当前的点
        if (details.getPointEnd() != null && !TextUtils.isEmpty(details.getPointEnd())) {
            // The adapter's current point changes only when pointEnd is non-empty; otherwise it
            // keeps the previous one.
            adapter.setCurrentPosition(details.getPointEnd());
        }

        if (dataList != null && dataList.size() != 0) {
            dataList.clear();
        }

        // dataList now refers to the details object's own list. If that list is null or empty,
        // replaceData is skipped and the adapter keeps whatever rows it had.
        dataList = details.getDataList();
        if (dataList != null && dataList.size() != 0) {
            adapter.replaceData(dataList);
        }
    }

    @Override
    public void showMessage(String msg) {

        // Only the exact string "true" triggers a refresh, run on the UI thread; any other message
        // is ignored.
        if ("true".equals(msg)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 重新请求数据
                    requestData();
                }
            });
        }
    }

    @Override
    public void showNetError() {

    }

    // 安心投  续投查看投资方案对比
    @Override
    public void showContinueDiff(ContinueDiffResult continueDiffResult) {
        // Stored so that the card clicks in onClick can read the plans that were shown.
        this.continueDiffResult = continueDiffResult;
        bindContinueDiff(this.continueDiffResult);
    }

    // 续投更新新旧投资方案对比
    private void bindContinueDiff(ContinueDiffResult continueDiffResult) {
        // Without an old plan, the whole comparison panel is hidden and no card is filled.
        if (continueDiffResult != null && continueDiffResult.getOldPlan() != null) {
            continueBeforeAfterLayout.setVisibility(View.VISIBLE);

            leftTitle.setText(continueDiffResult.getOldPlan().getTitle());
            leftLabels1.setText(continueDiffResult.getOldPlan().getYield());
            leftLabels2.setText(continueDiffResult.getOldPlan().getLockPeriod());
            leftMoney.setText("待收本金：" + continueDiffResult.getOldPlan().getHoldingAmount());
            leftDate.setText("到期时间：" + continueDiffResult.getOldPlan().getExitTime());

            // A combo shows the grouped pair instead of the single right card, and fills the top
            // card from comboList index 0.
            if (continueDiffResult.isIsCombo()) {
                rightGroupLayout.setVisibility(View.VISIBLE);

                rightLayout.setVisibility(View.GONE);

                rightTitleUp.setText(continueDiffResult.getComboList().get(0).getTitle());
                rightLabels1Up.setText(continueDiffResult.getComboList().get(0).getYield());
                rightLabels2Up.setText(continueDiffResult.getComboList().get(0).getLockPeriod());
                rightMoneyUp.setText("持有金额：" + continueDiffResult.getComboList().get(0).getHoldingAmount());
                rightDateUp.setText("到期时间：" + continueDiffResult.getComboList().get(0).getExitTime());

                // A simple combo uses only index 0. Otherwise index 1 fills the bottom card, so
                // the list must hold at least two entries.
                if (continueDiffResult.isComboSimple()) { // 只有一个组合方案投资时
                    rightDownLayout.setVisibility(View.GONE);
                } else {
                    rightDownLayout.setVisibility(View.VISIBLE);

                    rightTitleDown.setText(continueDiffResult.getComboList().get(1).getTitle());
                    rightLabels1Down.setText(continueDiffResult.getComboList().get(1).getYield());
                    rightLabels2Down.setText(continueDiffResult.getComboList().get(1).getLockPeriod());
                    rightMoneyDown.setText("持有金额：" + continueDiffResult.getComboList().get(1).getHoldingAmount());
                    rightDateDown.setText("到期时间：" + continueDiffResult.getComboList().get(1).getExitTime());
                }
            } else {
                rightGroupLayout.setVisibility(View.GONE);

                rightLayout.setVisibility(View.VISIBLE);
                // A non-combo result fills the single right card from newPlan.
                rightTitle.setText(continueDiffResult.getNewPlan().getTitle());
                rightLabels1.setText(continueDiffResult.getNewPlan().getYield());
                rightLabels2.setText(continueDiffResult.getNewPlan().getLockPeriod());
                rightMoney.setText("持有金额：" + continueDiffResult.getNewPlan().getHoldingAmount());
                rightDate.setText("到期时间：" + continueDiffResult.getNewPlan().getExitTime());
            }
        } else {
            continueBeforeAfterLayout.setVisibility(View.GONE);
        }
    }

    // 我的资产  实现提前退出接口回调
    @Override
    public void showEarlyExit(EarlyExitResult earlyExitResult) {
        // A null result is ignored; the id passed on is the current projectBean id, which
        // jumpToInvest may have changed.
        if (earlyExitResult != null) {
            LogUtils.debug("earlyExitResult = " + earlyExitResult.toString());
            IntentNavigator.startEarlyExit(this, projectBean.getProjectId(), earlyExitResult);
        }
    }

    // 功能点击实现
    @Override
    public void onClick(View v) {

        // Repeated fast taps on any control are dropped here.
        if (ClickGuard.getInstance().isFastClick())
            return;

        switch (v.getId()) {

            // 提前退出
            case R.id.btn_quit_early:
                // Without a quit type the tap does nothing, and no tracking event is recorded.
                if (investPlanDetails.getQuitType() == null || TextUtils.isEmpty(investPlanDetails
                        .getQuitType()))
                    return;
                // Quit type "1" goes straight to the quit screen. For any other type,
                // appointmentStatus "1" opens the reservation records and everything else also
                // opens the quit screen.
                if ("1".equals(investPlanDetails.getQuitType())) {
                    IntentNavigator.startQuitEarly(this, projectType, projectBean.getProjectId(),
                            investPlanDetails.getQuitType());
                } else {
                    // 预约转让中
                    if ("1".equals(investPlanDetails.getAppointmentStatus())) {
                        IntentNavigator.startReserveAbortRecords(this, projectType, projectTitle,
                                projectBean.getProjectId(), investPlanDetails.getQuitType());
                    } else {
                        IntentNavigator.startQuitEarly(this, projectType, projectBean.getProjectId(),
                                investPlanDetails.getQuitType());
                    }
                }

                // The tracking event is sent only for type "4", and only when a rate code exists
                // for it.
                if ("4".equals(projectType)) {
                    if (!TextUtils.isEmpty(ProductMapper.getInstance().getRateCodeA(projectType)))
                        Countly.sharedInstance().recordEvent(ProductMapper.getInstance().getRateCodeA(projectType),
                                ReportPayload.buildReportParams("ASSET", ProductMapper.getInstance().getRateCodeA(projectType),
                                        null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                }
                break;

            case R.id.btn_quit_early_for_jtplus:
                // The event is recorded for types "1" and "4", but onQuitJtPlusClick itself acts
                // only for types "0", "1" and "7".
                if ("1".equals(projectType) || "4".equals(projectType)) {
                    if (!TextUtils.isEmpty(ProductMapper.getInstance().getRateCodeA(projectType)))
                        Countly.sharedInstance().recordEvent(ProductMapper.getInstance().getRateCodeA(projectType),
                                ReportPayload.buildReportParams("ASSET", ProductMapper.getInstance().getRateCodeA(projectType),
                                        null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                }
                onQuitJtPlusClick();
                break;

            // Both continue controls route to one handler, which decides by isContinue whether to
            // open or close continuation.
            case R.id.btn_service_continue:
                onContinueInvestClick();
                break;

            case R.id.btv_close_continued:
                onContinueInvestClick();
                break;

            // The left card is the old plan; the empty templateType makes jumpToInvest open it as
            // type "1".
            case R.id.ll_left:
                if (continueDiffResult != null) {

                    jumpToInvest(continueDiffResult.getOldPlan().getInvestId(),
                            continueDiffResult.getOldPlan().getPlanId(),
                            continueDiffResult.getOldPlan().getWebStatus(), "");

                }
                break;

            case R.id.ll_right:
                if (continueDiffResult != null) {

                    jumpToInvest(continueDiffResult.getNewPlan().getInvestId(),
                            continueDiffResult.getNewPlan().getPlanId(),
                            continueDiffResult.getNewPlan().getWebStatus(), "");

                }
                break;

            // The bottom card maps to combo index 1 and passes that item's templateType.
            case R.id.ll_right_down:
                if (continueDiffResult != null && !continueDiffResult.getComboList().isEmpty()) {

                    jumpToInvest(continueDiffResult.getComboList().get(1).getInvestId(),
                            continueDiffResult.getComboList().get(1).getPlanId(),
                            continueDiffResult.getComboList().get(1).getWebStatus(),
                            String.valueOf(continueDiffResult.getComboList().get(1).getTemplateType()));

                }
                break;

            // The top card maps to combo index 0.
            case R.id.ll_right_up:
                if (continueDiffResult != null && !continueDiffResult.getComboList().isEmpty()) {

                    jumpToInvest(continueDiffResult.getComboList().get(0).getInvestId(),
                            continueDiffResult.getComboList().get(0).getPlanId(),
                            continueDiffResult.getComboList().get(0).getWebStatus(),
                            String.valueOf(continueDiffResult.getComboList().get(0).getTemplateType()));

                }
                break;
        }
    }

    // 跳转投资页面，templateType 为 1 时为安心盈
    private void jumpToInvest(String investId, String planId, String status, String templateType) {

        // Opening the plan already on screen does nothing. investId must be non-null, since equals
        // is called on it.
        if (investId.equals(projectBean.getProjectId())) {
            return;
        }

        // Logs the current and the target project id and status.
        LogUtils.info("当前InvestId|Status：" + projectBean.getProjectId() + "|" + projectBean.getStatus() + "跳转New InvestId|Status：" + investId + "|" + status);

        // 将复用的项目参数改为新项目参数
        projectBean.setProjectId(investId);
        projectBean.setPlanId(planId);
        projectBean.setStatus(status);

        // templateType "1" opens type "7" with its product title. Anything else, including the ""
        // from the left and right cards, opens type "1".
        IntentNavigator.startProjectByStatus(this, "1".equals(templateType) ? "7" : "1",
                "1".equals(templateType) ? "安心盈" : "聚投PLUS", projectBean);

        // Finishing leaves the newly started project screen in place of this one.
        finish();
    }

    // click继续投资按钮实现跳转
    protected void onContinueInvestClick() {

        // An empty isContinue makes the tap do nothing.
        if (!TextUtils.isEmpty(investPlanDetails.getIsContinue())) {

            // isContinue "1" records event 5202 and asks the presenter to change the plan status
            // with an empty template id and mode 2.
            if ("1".equals(investPlanDetails.getIsContinue())) {
                if (!TextUtils.isEmpty(projectBean.getProjectId())) {
                    Countly.sharedInstance().recordEvent("5202",
                            ReportPayload.buildReportParams(
                                    "ASSET", "5202", null,
                                    System.currentTimeMillis(), System.currentTimeMillis()), 1);

                    ((AssetsDtbPresenter) presenter).changePlanStatus(projectBean.getProjectId(), "", 2);
                }
            } else {

                // Otherwise, event 5200 is recorded and the list of continue plans is opened for a
                // result under request code 111, which onActivityResult matches.
                if (!TextUtils.isEmpty(projectBean.getProjectId())) {

                    Countly.sharedInstance().recordEvent("5200",
                            ReportPayload.buildReportParams(
                                    "ASSET", "5200", null,
                                    System.currentTimeMillis(), System.currentTimeMillis()), 1);

                    // 选择续投方案
                    startActivityForResult(new Intent(this
                            , ContinuedInvestListActivity.class), 111);
                }
            }
        }
    }

    // 回调获取选取的服务继续方案
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 111) {

            // Only RESULT_OK applies the choice: the chosen templeId is sent with mode 1, and data
            // must be non-null in that case.
            if (resultCode == RESULT_OK) {

                ((AssetsDtbPresenter) presenter).changePlanStatus(projectBean.getProjectId(),
                        data.getStringExtra("templeId"), 1);
            }
        }
    }

    // 同步网络请求数据
    private void requestData() {

        // The details request needs a project id, a status and a type; if any is empty, no details
        // are requested.
        if (!TextUtils.isEmpty(projectBean.getProjectId())
                && !TextUtils.isEmpty(projectBean.getStatus())
                && !TextUtils.isEmpty(projectType)) {
            ((AssetsDtbPresenter) presenter).fetchInvestPlanDetails(projectBean.getProjectId(),
                    projectBean.getStatus(), projectType);
        }

        // 请求续投双方案对比数据
        if (!TextUtils.isEmpty(projectBean.getProjectId())
                && ("1".equals(projectType)
                || "3".equals(projectType) || ("7".equals(projectType)))) {
            // 安心投续投双方案请求接口
            ((AssetsDtbPresenter) presenter).loadContinueDiff(projectBean.getProjectId());
        }
    }


    // 可退出时请求提前退出数据，否则提示退出说明
    private void handleQuit(boolean isCanQuit) {
        // An allowed quit fetches the early-exit result, which comes back through showEarlyExit;
        // without a project id nothing is requested.
        if (isCanQuit) {
            if (TextUtils.isEmpty(projectBean.getProjectId()))
                return;

            ((AssetsDtbPresenter) presenter).loadEarlyExitResult(projectBean.getProjectId());
        } else {
            // When quitting is not allowed, the server's quit text is shown as a toast, and
            // nothing happens if that text is empty.
            if (TextUtils.isEmpty(investPlanDetails.getQuitText()))
                return;

            showToast(investPlanDetails.getQuitText());
        }
    }


    // 提前终止点击
    private void onQuitJtPlusClick() {

        // Other product types ignore this tap.
        if ("0".equals(projectType) || "1".equals(projectType) || "7".equals(projectType)) {

            // canQuit "1" allows quitting, any other non-empty value refuses it, and an empty
            // value does nothing.
            if (!TextUtils.isEmpty(investPlanDetails.getCanQuit())) {
                if ("1".equals(investPlanDetails.getCanQuit())) {
                    // 可以提前终止
                    handleQuit(true);
                } else {
                    // 不能提前终止
                    handleQuit(false);
                }
            }
        }
    }

    // 提前终止dialog
    private void showQuitDialog(final EarlyExitResult earlyExitResult) {
        // Creates an early-exit dialog for the given result and shows it without a tag.
        quitDialog = EarlyExitDialog.newInstance(true, earlyExitResult);
        quitDialog.show(getSupportFragmentManager(), "");
        quitDialog.setListener(new EarlyExitDialog.EarlyExitListener() {
            @Override
            public void onCancelClick() {

                // Cancelling only drops the reference, so onDestroy has nothing to dismiss.
                quitDialog = null;
            }

            @Override
            public void onConfirmClick() {
                // Confirming opens the web page with code 1 and the result's cgtData.
                IntentNavigator.startH5WebWithCode(DtbHoldStatusActivity.this, 1,
                        earlyExitResult.getCgtData());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A dialog still on screen is dismissed before the reference is cleared.
        if (quitDialog != null && quitDialog.isVisible()) {
            quitDialog.dismiss();
        }
        quitDialog = null;
    }

    @Override
    public void showInvestAd(InvestAdEntity adEntity) {

    }
}
