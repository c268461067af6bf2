/*
 * Shows the user's asset breakdown: header amounts, a holdings list, and a three-slice pie of
 * invested principal, usable balance and frozen funds. initData sets the layout and looks up the
 * views, and initEvent asks the presenter to load. The presenter answers through
 * onDistributionLoaded. That callback runs fillHeader, which also stores the three amount strings
 * in fields, then the list setup, then computePercentages. computePercentages reads those stored
 * strings, so fillHeader must run before it. onDestroy drops the computed amounts and slices.
 */
package com.mirito.activity.business.assets.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.adapter.AssetsDistributionAdapter;
import com.mirito.activity.business.assets.presenter.AssetsDistributionPresenter;
import com.mirito.activity.business.assets.presenter.AssetsPresenterContract;
import com.mirito.activity.custom.views.PieChartView;
import com.mirito.activity.entity.AssetsDistributionResult;
import com.mirito.activity.entity.AssetsPieData;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @描述 资产分布
 */
public class AssetDistributionActivity extends BaseAppActivity implements AssetsDistributionView {
    //资产分布数据
    private AssetsDistributionResult distributionResult;
    //持仓列表数据

    private List<AssetsDistributionResult.ListBean> listItems;
    private AssetsDistributionAdapter holdingAdapter;
    //饼图数据源
    private List<AssetsPieData> pieDataList = new ArrayList<>();
    //顶部信息控件
    private TextView assetsAccountView;//总资产
    private TextView investPrincipalView;//在投本金
    private TextView availableBalanceView;//可用余额
    private TextView freezeAmountView;//冻结资金
    private RecyclerView holdingListView;//持仓列表
    //饼图相关
    private PieChartView pieChartView;//圆形图
    private TextView expandTipsView;//提示
    private TextView expandText1View;
    private TextView expandValue1View;
    private TextView expandText2View;
    private TextView expandValue2View;
    private TextView expandText3View;
    private TextView expandValue3View;

    /**
     * Raw amount strings copied from the result by fillHeader, each ending in a one-character
     * unit. They stay empty until data arrives, which makes computePercentages return early.
     */
    private String investingAmount = "";
    private String usableAmount = "";
    private String frozenAmount = "";
    private AssetsPieData investPieData;//在投本金
    private AssetsPieData balancePieData;//可用余额
    private AssetsPieData freezePieData;//冻结资金
    /**
     * Parsed amounts with the unit removed; for example, "1200.50元" becomes 1200.50.
     */
    private BigDecimal investAmount;//在投本金
    private BigDecimal balanceAmount;//可用余额
    private BigDecimal freezeAmount;//冻结资金
    private BigDecimal totalAmount;//总金额

    /**
     * Shares of the total, truncated to four decimals, with frozen taking the remainder.
     */
    private BigDecimal investPercent;//在投本金百分比
    private BigDecimal balancePercent;//可用余额百分比
    private BigDecimal freezePercent;//冻结资金百分比
    /**
     * Slice fractions from 0 to 1 that actually reach the pie chart, after the forced-zero,
     * minimum-slice and gap adjustments.
     */
    private float investPercentValue = 0;
    private float balancePercentValue = 0;
    private float freezePercentValue = 0;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // Delegates to newPresenter, which fixes the concrete type that initEvent later casts to
        // AssetsPresenterContract.
        return newPresenter();
    }

    @NonNull
    public AssetsPresenterContract newPresenter() {
        return new AssetsDistributionPresenter();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setBackVisible(true).setTitle("资产分布").setToolbarVisible(true);
        // The layout must be set before findViews looks up the views, or every findViewById returns
        // null.
        setContentView(R.layout.act_assets_distribution);
        findViews();

    }

    /**
     * Starts the single load; data comes back through onDistributionLoaded.
     */
    @Override
    protected void initEvent() {
        //数据加载
        ((AssetsPresenterContract) presenter).loadDistribution();
    }

    private void findViews() {
        assetsAccountView = (TextView) findViewById(R.id.tv_assets_account);
        investPrincipalView = (TextView) findViewById(R.id.tv_invest_principal);
        availableBalanceView = (TextView) findViewById(R.id.tv_available_balance);
        freezeAmountView = (TextView) findViewById(R.id.tv_freeze_amount);
        holdingListView = (RecyclerView) findViewById(R.id.rv_holding_list);
        pieChartView = (PieChartView) findViewById(R.id.pcv_assets_chart_view);
        expandTipsView = (TextView) findViewById(R.id.tv_expand_tips);
        expandText1View = (TextView) findViewById(R.id.tv_expand_text1);
        expandValue1View = (TextView) findViewById(R.id.tv_expand_value1);
        expandText2View = (TextView) findViewById(R.id.tv_expand_text2);
        expandValue2View = (TextView) findViewById(R.id.tv_expand_value2);
        expandText3View = (TextView) findViewById(R.id.tv_expand_text3);
        expandValue3View = (TextView) findViewById(R.id.tv_expand_value3);

        //持仓列表
        holdingListView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    }

    @Override
    public void showLoading(boolean visible) {
        // Shows a progress dialog through fragmentHelper while loading, and dismisses it
        // otherwise.
        if (visible) {
            fragmentHelper.showProgress("数据加载中.....", true);
        } else {
            fragmentHelper.dismissProgress();
        }

    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void onDistributionLoaded(AssetsDistributionResult result) {
        // A null result leaves the screen untouched.
        if (result != null) {
            LogUtils.info("------AssetDistributionActivity--------- " + result.toString());
            distributionResult = result;
            listItems = distributionResult.getList();
            //初始化头部视图
            fillHeader();
            //初始化持仓列表
            if (listItems != null && listItems.size() != 0) {
                // The list is built only for a non-empty holdings list; otherwise the RecyclerView
                // keeps no adapter.
                setupHoldingList(listItems);
            }
            //基于基本数据源做相关计算
            computePercentages();
        }
    }


    private void fillHeader() {
        investingAmount = distributionResult.getInvestingAmount();
        usableAmount = distributionResult.getUsableAmount();
        frozenAmount = distributionResult.getFrozenAmount();
        //设置金额
        setAmountText(assetsAccountView, distributionResult.getTotalAssets());
        setAmountText(investPrincipalView, investingAmount);
        setAmountText(availableBalanceView, usableAmount);
        setAmountText(freezeAmountView, frozenAmount);
        //文案及对应的金额展示
        setAmountText(expandValue1View, distributionResult.getResidueAmount());
        // Row one always shows the residue amount. The first two residue entries, when present,
        // fill rows two and three, and any further entries are ignored. With an empty list, those
        // rows keep their layout text.
        if (distributionResult.getResidueList().size() > 0) {
            expandText2View.setText(distributionResult.getResidueList().get(0).getText());
            expandValue2View.setText(distributionResult.getResidueList().get(0).getValue());
        }
        if (distributionResult.getResidueList().size() > 1) {
            expandText3View.setText(distributionResult.getResidueList().get(1).getText());
            expandValue3View.setText(distributionResult.getResidueList().get(1).getValue());
        }
        expandTipsView.setText(TextUtils.isEmpty(distributionResult.getText()) ? "" : distributionResult.getText());

    }

    /**
     * 设置加载完数据TextView文本
     *
     * @param textView 待设置文本
     * @param amount   显示文本
     */
    private void setAmountText(TextView textView, String amount) {
        // A null or empty amount shows the default amount string resource instead.
        if (!TextUtils.isEmpty(amount)) {
            textView.setText(amount);
        } else {
            textView.setText(R.string.common_default_display_text_amount);
        }
    }

    private void setupHoldingList(List<AssetsDistributionResult.ListBean> listBean) {
        // The adapter receives the list both through its constructor and through setItems.
        holdingAdapter = new AssetsDistributionAdapter(listBean);
        holdingListView.setAdapter(holdingAdapter);
        holdingAdapter.setItems(listBean);
    }

    /**
     * 基于基本数据源做相关计算
     * 1. 在投本金、可用余额、冻结资金的百分比。
     * 2. 对应的圆形图对象设置
     */
    private void computePercentages() {
        // If any amount string is empty, the pie is neither cleared nor redrawn.
        if (TextUtils.isEmpty(investingAmount) || TextUtils.isEmpty(usableAmount) || TextUtils.isEmpty(frozenAmount)) {
            return;
        }
        pieDataList.clear();//重置
        //去掉金额末尾的单位
        String investValue = investingAmount.substring(0, investingAmount.length() - 1);
        String usableValue = usableAmount.substring(0, usableAmount.length() - 1);
        String frozenValue = frozenAmount.substring(0, frozenAmount.length() - 1);
        // A string that held only the unit becomes empty and skips the pie. Otherwise each
        // remainder must parse as a plain decimal, or the BigDecimal constructor throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(investValue) && !TextUtils.isEmpty(usableValue) && !TextUtils.isEmpty(frozenValue)) {
            investAmount = new BigDecimal(investValue);
            balanceAmount = new BigDecimal(usableValue);
            freezeAmount = new BigDecimal(frozenValue);
            totalAmount = investAmount.add(balanceAmount).add(freezeAmount);
            // A zero total gives all-zero shares and avoids dividing by zero. Otherwise the invest
            // and balance shares are truncated to four places and frozen takes the rest, so the
            // three sum to exactly 1; for example, 1, 1, 1 gives 0.3333, 0.3333 and 0.3334.
            if (totalAmount.floatValue() != 0) {
                //计算百分比
                investPercent = investAmount.divide(totalAmount, 4, BigDecimal.ROUND_DOWN);
                balancePercent = balanceAmount.divide(totalAmount, 4, BigDecimal.ROUND_DOWN);
                freezePercent = BigDecimal.ONE.subtract(investPercent).subtract(balancePercent);
            } else {
                investPercent = BigDecimal.ZERO;
                balancePercent = BigDecimal.ZERO;
                freezePercent = BigDecimal.ZERO;
            }
            // An amount of "0.00元" gets a share of zero.
            if ("0.00元".equals(investingAmount)) {
                investPercentValue = 0;
                LogUtils.debug("--investPrincipalPercent--" + investPercentValue);
            } else {
                investPercentValue = investPercent.floatValue();
            }
            if ("0.00元".equals(usableAmount)) {
                balancePercentValue = 0;
                LogUtils.debug("--availableBalancePercent--" + balancePercentValue);
            } else {
                balancePercentValue = balancePercent.floatValue();
            }
            // An exact "0.00元" string overrides the remainder. For example, invest 1 and balance 2
            // give 0.3333 and 0.6666, so frozen would be 0.0001 but is forced to 0 here.
            if ("0.00元".equals(frozenAmount)) {
                freezePercentValue = 0;
                LogUtils.debug("--freezeAmountPercent--" + freezePercentValue);
            } else {
                freezePercentValue = freezePercent.floatValue();
            }

            LogUtils.debug("--percent--" + investPercentValue + balancePercentValue + freezePercentValue);

            // percents keeps slice order (invest, balance, frozen), while percents2 is a sorted
            // copy: index 0 is the smallest share and index 2 the largest. The loops find where
            // those values sit in percents; on ties, the later index wins, because each match
            // overwrites the last.
            float percents[] = {investPercentValue, balancePercentValue, freezePercentValue};
            float percents2[] = {investPercentValue, balancePercentValue, freezePercentValue};
            Arrays.sort(percents2);
            int maxIndex = 0;
            int minIndex = 0;
            for (int i = 0; i < percents.length; i++) {
                for (int j = 0; j < percents.length; j++) {
                    if (percents2[0] == percents[i]) {
                        minIndex = i;
                    }
                    if (percents2[2] == percents[i]) {
                        maxIndex = i;
                    }
                }
            }
            // Only the single smallest share, and only when it is above zero, is lifted to exactly
            // 0.01; the largest pays the difference, so the sum is kept. For example, 0.995,
            // 0.003, 0.002 becomes 0.987, 0.003, 0.01. If the smallest is zero, no change is made
            // even when another slice is tiny.
            if (percents2[0] < 0.01 && percents2[0] != 0) {
                percents[maxIndex] = percents[maxIndex] - 0.01f + percents[minIndex];
                percents[minIndex] = 0.01f;
                investPercentValue = percents[0];
                balancePercentValue = percents[1];
                freezePercentValue = percents[2];
            }
            if (freezePercentValue == 0 && investPercentValue == 0 && balancePercentValue == 0) {
                investPercentValue = 0;
                balancePercentValue = 0;
                freezePercentValue = 0;
            } else {
                // When frozen is zero but the other two fall short of 1, the gap goes to the
                // invest slice. In the 0.3333, 0.6666 example, invest becomes about 0.3334.
                if (freezePercentValue == 0 && (investPercentValue + balancePercentValue) != 1) {
                    float subResult = 1 - investPercentValue - balancePercentValue;
                    investPercentValue = investPercentValue + subResult;
                }
            }

            // Slices are added in the order invest, balance, frozen, with ids "0", "1" and "2" and
            // fixed colours.
            investPieData = new AssetsPieData("0", investPercentValue, R.color.color_standard_27);
            balancePieData = new AssetsPieData("1", balancePercentValue, R.color.color_standard_28);

            freezePieData = new AssetsPieData("2", freezePercentValue, R.color.color_standard_26);

            //持仓占比
            pieDataList.add(investPieData);
            pieDataList.add(balancePieData);
            pieDataList.add(freezePieData);

            if (pieDataList != null && pieDataList.size() != 0) {
                pieChartView.setPieDataList(pieDataList);
            }
            pieChartView.setOuterRadius(100f);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and releases the computed amounts, shares and slice
        // objects.
        if (investAmount != null || balanceAmount != null || freezeAmount != null) {
            investAmount = null;
            balanceAmount = null;
            freezeAmount = null;
        }
        if (investPieData != null || balancePieData != null || freezePieData != null) {
            investPieData = null;
            balancePieData = null;
            freezePieData = null;
        }
        if (totalAmount != null || investPercent != null || balancePercent != null || freezePercent != null) {
            totalAmount = null;
            investPercent = null;
            balancePercent = null;
            freezePercent = null;
        }

        // pieDataList is nulled only when it held entries.
        if (pieDataList != null && pieDataList.size() != 0) {
            pieDataList.clear();
            pieDataList = null;
        }
    }
}
