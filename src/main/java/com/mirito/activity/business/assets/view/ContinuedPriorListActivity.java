/*
 * Lists the transfer packages offered for one investment and submits the one the user confirms.
 * initView reads the extras. initEvent wires the list and its pull-to-refresh, then asks the
 * presenter for the packages, which come back through showContinuePriorList. comboList is the
 * shared state: each load replaces it, the row-click handler and the dialog builder read it, and
 * onActivityResult adds a coupon to one entry. A confirmed row goes to the presenter as a transfer
 * with a coupon or as a plain payment. Success finishes the screen with RESULT_OK and failure
 * triggers a refresh, while a DialogResult posted with code 9 pops a single-button notice.
 */
package com.mirito.activity.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.adapter.ContinuePriorAdapter;
import com.mirito.activity.business.assets.presenter.ContinuePriorContract;
import com.mirito.activity.business.assets.presenter.ContinuePriorPresenter;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.refresh.RRJCRefreshLayout;
import com.mirito.activity.custom.refresh.OnRefreshListener;
import com.mirito.activity.custom.widgets.OperationDialogFragment;
import com.mirito.activity.custom.widgets.SingleButtonDialog;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.ContinuePriorListResult;
import com.mirito.activity.entity.DialogResult;
import com.mirito.activity.entity.YzzListResult;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContinuedPriorListActivity extends BaseAppActivity implements View.OnClickListener, ContinuePriorListView {

    /**
     * Required extra: initView finishes the screen when it is empty, and every list load and
     * submit passes it to the presenter.
     */
    private String investId;
    /**
     * Stays "" unless the extra is non-null, so the share-text visibility and its click handler
     * can both rely on an isEmpty check.
     */
    private String renewalTransferUrl = "";//续卖规则地址

    private RRJCRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ContinuePriorAdapter adapter;

    /**
     * Starts as an empty list so the click handler's isEmpty guard holds before the first load;
     * showContinuePriorList swaps in the server's list instance.
     */
    private List<ContinuePriorListResult.ComboListBean> comboList = new ArrayList<>();

    /**
     * Kept in a field so the dialog's own callbacks can dismiss it; each row click replaces it
     * with a new instance.
     */
    private OperationDialogFragment confirmDialog;
    private SingleButtonDialog bottomDialog;

    /**
     * The presenter built here is later cast to ContinuePriorContract for every request, so the
     * two factory methods must keep returning that type.
     */
    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return createContinuePriorPresenter();
    }

    @NonNull
    public ContinuePriorContract createContinuePriorPresenter() {
        return new ContinuePriorPresenter();
    }

    @Override
    protected void initView() {
        // With no investId nothing else can load, so the screen finishes and returns before
        // reading the optional URL.
        if (TextUtils.isEmpty(getIntent().getStringExtra("investId"))) {
            finish();
            return;
        }
        investId = getIntent().getStringExtra("investId");
        if (getIntent().getStringExtra("renewalTransferUrl") != null) {
            renewalTransferUrl = getIntent().getStringExtra("renewalTransferUrl");
        }
        LogUtils.d("investId", investId);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The share text is shown only when initView stored a non-empty rule URL, so this depends
        // on initView having run first.
        setContentView(R.layout.activity_continued_prior_list);
        getActionBarHelper()
                .setTitle("优先转让套餐选择").setBackVisible(true)
                .setShareText("说明").setShareTextVisible(!TextUtils.isEmpty(renewalTransferUrl));

        refreshLayout = (RRJCRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = refreshLayout.getRecyclerView();
    }

    @Override
    protected void onShareTextClick(View v) {
        if (!TextUtils.isEmpty(renewalTransferUrl)) {
            IntentNavigator.startH5WebPlain(this, renewalTransferUrl);
        }
    }

    @Override
    protected void initEvent() {
        // The adapter receives investId as well as the rows; load-more is switched off because the
        // whole list arrives in one response.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContinuePriorAdapter(this, investId);
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableLoadMore(false);//禁止加载更多
        // Pull-to-refresh repeats the initial request for the same investId; its response ends the
        // spinner in showContinuePriorList.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((ContinuePriorContract) presenter).loadContinueInvestList(investId);
            }
        });
        adapter.setOnItemClickListener(new ContinuePriorAdapter.ContinuePriorItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Taps that arrive before any rows are loaded are ignored.
                if (comboList.isEmpty()) {
                    return;
                }
                // Rows whose combo status value is "0" do nothing when tapped, so no dialog opens
                // for them.
                if ("0".equals(comboList.get(position).getComboStatus().getValue())) {
                    return;
                }
                //点击弹窗确认优先转让套餐
                confirmDialog = OperationDialogFragment.newInstanceWithView(
                        "",
                        buildDialogContent(comboList.get(position)),
                        true,
                        getString(R.string.cancel),
                        getString(R.string.assets_confirm));
                // position is captured as final, so both the callbacks and the dialog content
                // refer to the row as it stood in comboList when it was tapped.
                confirmDialog.setCallback(new OperationDialogFragment.OperationCallback() {
                    @Override
                    public void onCancel() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {

                        // The analytics event is recorded before the submit. In the branch below,
                        // a null coupon count still counts as not "0", so the choice then depends
                        // only on whether a coupon bean was attached.
                        Countly.sharedInstance().recordEvent("5148", ReportPayload.buildReportParams("ASSET", "5148", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                        //有优转券且已选择时带上优转券提交，否则直接提交优先转让
                        if (!"0".equals(comboList.get(position).getYzjCount()) && comboList.get(position).getZzqListEntitityBean() != null) {
                            //存在优转券使用
                            ((ContinuePriorContract) presenter).submitTransfer(investId, comboList.get(position).getPlusTemplateId(), comboList.get(position).getProTemplateId(), comboList.get(position).getZzqListEntitityBean().getvId());
                        } else {
                            ((ContinuePriorContract) presenter).submitPayment(investId, comboList.get(position).getPlusTemplateId(), comboList.get(position).getProTemplateId());
                        }
                        // The dialog closes right after the request is sent. The outcome arrives
                        // later through showContinuePriorResult, not here.
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onDetailClick() {
                        confirmDialog.dismiss();
                    }
                });
                // Tapping a row's details only dismisses the dialog; it starts no request.
                confirmDialog.show(getSupportFragmentManager(), "");
            }
        });
        ((ContinuePriorContract) presenter).loadContinueInvestList(investId);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The refresh spinner is stopped whatever the result. A null result keeps the previous list,
     * which is still handed to the adapter again.
     */
    @Override
    public void showContinuePriorList(ContinuePriorListResult result) {
        refreshLayout.finishRefresh();
        if (result != null) {
            comboList = result.getComboList();
        }
        adapter.replaceData(comboList);
    }

    /**
     * message is not used. Success returns RESULT_OK to the caller and closes the screen, while
     * failure reloads the list so the rows reflect the server's current state.
     */
    @Override
    public void showContinuePriorResult(boolean isOK, String message) {
        if (isOK) {
            setResult(RESULT_OK);
            finish();
        } else {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 自定义dialog布局
     */
    private View buildDialogContent(ContinuePriorListResult.ComboListBean bean) {
        // The layout is inflated without a parent and the finished view is handed to
        // OperationDialogFragment as its body.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_custom_content_continue_prior, null, false);
        TextView tvPriorTitle = ((TextView) contentView.findViewById(R.id.tv_prior_title));//转让套餐
        TextView tvPriorContent = ((TextView) contentView.findViewById(R.id.tv_prior_content));//套餐详情价格占比
        TextView tvPriorTips = ((TextView) contentView.findViewById(R.id.tv_prior_tips));//安心盈tips
        tvPriorTitle.setText(bean.getTitile());//套餐名称
        // A count counts as present only when it is neither empty nor "0", so a null count or "0"
        // shows no tip.
        final boolean hasYzjCount = (!TextUtils.isEmpty(bean.getYzjCount()) && !"0".equals(bean.getYzjCount()));
        // The tip nudges toward a coupon only when coupons exist, none is attached yet and the
        // package is not a simple one.
        if (hasYzjCount && bean.getZzqListEntitityBean() == null && !bean.isComboSimple()) {
            //有优转券但未选择使用
            tvPriorTips.setText("提示：" + "您有" + bean.getYzjCount() + "个优转券未选择使用，使用优转券后可提升安心盈转让比例哦~");
        }
        if (bean.isComboSimple()) {
            //简单套餐只显示资产占比
            tvPriorContent.setText(bean.getProName() + "，占比:" + bean.getProProRate());
        } else {
            //未选择优转券时直接显示原占比
            if (bean.getZzqListEntitityBean() == null) {
                tvPriorContent.setText(bean.getProName() + "，占比:" + bean.getProProRate() + "；\n" + bean.getPlusName() + "，占比:" + bean.getPlusProRate());
            } else {
                //选择了优转券则按优转券计算占比
                String[] propor = calculateRates(bean.getZzqListEntitityBean(), bean.getProProRate().replace("%", ""), bean.getPlusProRate().replace("%", ""));
                // Both rates have "%" stripped before calculateRates parses them. propor[0] is the
                // first rate raised by the coupon, and propor[1] is what remains out of 100.
                tvPriorContent.setText("使用优转券后：\n" + bean.getProName() + "，占比:" + propor[0] + "；\n" + bean.getPlusName() + "，占比:" + propor[1]);
            }
        }
        return contentView;
    }

    /**
     * Returns {first rate, second rate} as display strings. With a coupon, the first is
     * surplusValue plus proj and the second is 100 minus that, so plus is ignored. Example:
     * surplus "5.123" and proj "60" give 65.123, then 65.13, so the result is "65.13%" and
     * "34.87%".
     */
    private String[] calculateRates(YzzListResult.ZzqListEntitityBean yzzBean, String proj, String plus) {
        String[] rates = new String[2];
        if (yzzBean != null) {
            // Both values go through Double parsing, so they must be numeric strings; a
            // non-numeric one throws NumberFormatException.
            BigDecimal total = BigDecimal.valueOf(Double.valueOf(yzzBean.getSurplusValue())).add(BigDecimal.valueOf(Double.valueOf(proj)));
            // Rounds UP at two decimals on the decimal sum of the two values, so any tail past two
            // places raises the last digit.
            Double formatTotal = total.setScale(2, RoundingMode.UP).doubleValue();
            // This is true when the rounded total has no fraction, such as 70.0, so the first rate
            // is printed as "70%" instead of "70.0%".
            boolean isInteger = (formatTotal - Math.round(formatTotal)) == 0;
            // A total of 100 or more is capped at "100%". The "%" suffix is attached only in the
            // non-capped branch, because + binds tighter than ?:.
            rates[0] = formatTotal.doubleValue() >= 100 ? "100%" : (isInteger ? String.valueOf(formatTotal.intValue()) : String.valueOf(formatTotal.doubleValue())) + "%";
            // The inner ternary mixes int and double, so it is promoted to double and %.2f always
            // gets a double. A total of 70 therefore gives "30.00%", and 65.13 gives "34.87%".
            rates[1] = formatTotal.doubleValue() >= 100 ? "0%" : String.valueOf(String.format("%.2f", 100 - (isInteger ? formatTotal.intValue() : formatTotal.doubleValue()))) + "%";
        } else {
            // With no coupon the parsed-free inputs are echoed back with "%" re-added.
            // buildDialogContent only calls this with a coupon, so this branch is not reached from
            // there.
            rates[0] = proj + "%";
            rates[1] = plus + "%";
        }
        return rates;
    }

    /**
     * Request code 2 with RESULT_OK carries back a coupon chosen for one row. Storing it on that
     * combo changes both the row display and the next confirmation dialog and submit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // A missing "position" extra falls back to row 0.
            int position = data.getIntExtra("position", 0);
            YzzListResult.ZzqListEntitityBean bean = (YzzListResult.ZzqListEntitityBean) data.getSerializableExtra("yzz");
            LogUtils.debug("position:" + position + "||ZzqListEntitityBean" + bean);
            // Returning without a coupon leaves the row's current coupon unchanged.
            if (bean != null) {
                comboList.get(position).setZzqListEntitityBean(bean);
                adapter.notifyDataSetChanged();
            }
        }
    }

    // The dialogs below are posted on EventBus; the screen hears them while it is started.
    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so events are delivered only
        // between the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only code 9 is handled; every other DialogResult is ignored. The handler runs on the main
     * thread, so it can show the fragment directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSingleBottomDialog(DialogResult result) {
        if (result.getCode() != 9) return;
        // A notice that is still showing has its listener cleared and is dismissed before the new
        // one replaces it, so only one is on screen. A hidden old instance is simply dropped.
        if (bottomDialog != null && bottomDialog.isVisible()) {
            bottomDialog.setListener(null);
            bottomDialog.dismiss();
            bottomDialog = null;
        }
        bottomDialog = SingleButtonDialog.newInstanceWithGravity(true, true, "", result.getContent(), Gravity.LEFT, "我知道了");
        bottomDialog.setListener(new SingleButtonDialog.ConfirmListener() {
            @Override
            public void doClick() {
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onLoadFailure() {
    }

    @Override
    public void showNetError() {
    }
}
