/*
 * Shows a list of renewal templates the user can pick one of, along with agreement links, and
 * returns the chosen template id to the calling screen. On start-up the presenter is asked for the
 * list. onContinueInvestLoaded then fills the adapter and builds the protocol texts from tagged
 * markup. Tapping a row marks it as the only checked item in the shared investList, and confirm
 * reads that item back. Confirm also requires the agreement box before finishing with the id as
 * the result. While started, the screen also listens on EventBus for dialog messages.
 */
package com.mirito.activity.business.assets.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.adapter.ContinueTemplateAdapter;
import com.mirito.activity.business.assets.presenter.ContinueInvestContract;
import com.mirito.activity.business.assets.presenter.ContinueInvestPresenter;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.refresh.RRJCRefreshLayout;
import com.mirito.activity.custom.widgets.SingleButtonDialog;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.entity.ContinueInvestListResult;
import com.mirito.activity.entity.DialogResult;
import com.mirito.activity.session.SwitchCache;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContinuedInvestListActivity extends BaseAppActivity implements View.OnClickListener, ContinueInvestListView {

    private TextView emptyView;
    private RRJCRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ContinueTemplateAdapter adapter;
    private TextView investProtocolView;
    private TextView authProtocolView;
    private TextView fluidityView;
    private TextView onlineLoanView;
    private Button confirmButton;
    private CheckBox agreeCheckBox;
    /**
     * Switch value read in initView; only the value "1" pre-ticks the agreement box.
     */
    private String investAgreeFlag;

    /**
     * Shared by the adapter, the row click handler and confirm. It starts empty, so these see no
     * selection before the load arrives, and each non-null load replaces the reference.
     */
    private List<ContinueInvestListResult.ListBean> investList = new ArrayList<>();

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // Delegates so that initEvent can cast presenter to ContinueInvestContract.
        return createContinueInvestPresenter();
    }

    @NonNull
    public ContinueInvestContract createContinueInvestPresenter() {
        return new ContinueInvestPresenter();
    }

    @Override
    protected void initView() {
        getActionBarHelper().setBackVisible(true).setTitle(getString(R.string.assets_continue_invest_list)).setTitleVisible(true);
        // Read here and used in initData; if the switch is unset, "1".equals(null) is false and
        // the box starts unticked.
        investAgreeFlag = SwitchCache.getInstance().getSwitchValue("INVESTAGREE");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_continued_investlist);
        emptyView = (TextView) findViewById(R.id.tv_favourable);
        refreshLayout = (RRJCRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = refreshLayout.getRecyclerView();
        investProtocolView = (TextView) findViewById(R.id.tv_dtbxieyi);
        authProtocolView = (TextView) findViewById(R.id.tv_sqxieyi);
        fluidityView = (TextView) findViewById(R.id.tv_fengxian1);
        onlineLoanView = (TextView) findViewById(R.id.tv_fengxian2);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
        agreeCheckBox.setChecked("1".equals(investAgreeFlag));
        confirmButton = (Button) findViewById(R.id.btn_confirm);
    }

    @Override
    protected void initEvent() {
        emptyView.setText("暂无可用");
        // The colour depends on whether the shown text equals the empty-state string set just
        // above.
        emptyView.setTextColor(getResources().getColor("暂无可用".equals(emptyView.getText()) ?
                R.color.color_standard_4 : R.color.color_standard_5));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContinueTemplateAdapter(this);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh and load-more are off, so the list comes only from the single load
        // started in this method.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new ContinueTemplateAdapter.ContinueTemplateItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows whose isableInvest flag is 1 cannot be picked; tapping one returns early
                // and leaves the current selection as it was.
                if (investList.size() > 0 && investList.get(position).getIsableInvest() == 1) {
                    return;
                }
                // Single choice: every row is rewritten, so tapping position 2 of 4 leaves only
                // index 2 checked and the other three unchecked.
                for (int i = 0; i < investList.size(); ++i) {
                    investList.get(i).setChecked(i == position);
                }
                adapter.replaceData(investList);
            }
        });
        confirmButton.setOnClickListener(this);
        ((ContinueInvestContract) presenter).loadContinueInvestList();
        // Records an analytics event for opening the screen, passing the same current time as both
        // timestamps.
        Countly.sharedInstance().recordEvent("4085",
                ReportPayload.buildReportParams("FINANCE", "4085", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
    }

    @Override
    public void onContinueInvestLoaded(final ContinueInvestListResult result) {
        if (result != null) {
            // A null result keeps the previous list, which is still pushed to the adapter on the
            // next line.
            investList = result.getList();
        }
        adapter.replaceData(investList);
        // The protocol views are set up only when the text holds an <INVEST> tag; otherwise they
        // keep their layout state.
        if (result != null && result.getProtocolText().contains("<INVEST>")) {
            // Only the text before </INVEST> is shown, and the clickable span runs from where
            // <INVEST> stood to the end of that text. For "Read <INVEST>Terms</INVEST> now", the
            // prefix is "Read <INVEST>Terms" and startPosition is 5. The view shows "Read Terms"
            // with characters 5 to 10, "Terms", clickable.
            int startPosition = result.getProtocolText().split("</INVEST>")[0].indexOf("<INVEST>");
            SpannableString spannableString = new SpannableString(result.getProtocolText().split("</INVEST>")[0].replace("<INVEST>", ""));
            spannableString.setSpan(new ProtocolSpan(this, result.getInvestProtocolLink()), startPosition, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 配置给TextView
            investProtocolView.setText(spannableString);
            // 将LinkMovementMethod()设置给TextView(设置点击的移动方法)
            investProtocolView.setMovementMethod(LinkMovementMethod.getInstance());
            // 将TextView的highlight(高亮设置)设置成透明
            investProtocolView.setHighlightColor(Color.TRANSPARENT);
            // Each optional tag pair puts its enclosed text in its own view, and a tap opens that
            // pair's own link; a missing opening tag hides the view.
            if (result.getProtocolText().contains("<AUTH>")) {
                authProtocolView.setVisibility(View.VISIBLE);
                authProtocolView.setText(StringUtils.substringBetween(result.getProtocolText(), "<AUTH>", "</AUTH>"));
                authProtocolView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // result is final, so each listener opens the link from the load that set
                        // it up.
                        IntentNavigator.startH5WebWithField(ContinuedInvestListActivity.this, 0, result.getAuthProtocolLink());
                    }
                });
            } else {
                authProtocolView.setVisibility(View.GONE);
            }
            if (result.getProtocolText().contains("<FLUIDITY>")) {
                fluidityView.setVisibility(View.VISIBLE);
                fluidityView.setText(StringUtils.substringBetween(result.getProtocolText(), "<FLUIDITY>", "</FLUIDITY>"));
                fluidityView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentNavigator.startH5WebWithField(ContinuedInvestListActivity.this, 0, result.getFluidityUrl());
                    }
                });
            } else {
                fluidityView.setVisibility(View.GONE);
            }

            if (result.getProtocolText().contains("<ONLINE>")) {
                onlineLoanView.setVisibility(View.VISIBLE);
                onlineLoanView.setText(StringUtils.substringBetween(result.getProtocolText(), "<ONLINE>", "</ONLINE>"));
                onlineLoanView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentNavigator.startH5WebWithField(ContinuedInvestListActivity.this, 0, result.getOnlineLoanUrl());
                    }
                });
            } else {
                onlineLoanView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Empty when no row is checked, as getCheckedTemplateId returns "" then.
                String templeId = getCheckedTemplateId();
                if (TextUtils.isEmpty(templeId)) {
                    showToast("您还未选择续期产品");
                    return;
                }

                // Selection is tested before agreement, so with neither done the user sees the
                // missing-product toast first.
                if (!agreeCheckBox.isChecked()) {
                    showToast(getString(R.string.invest_agree_tips));
                    return;
                }

                // Analytics event for a confirmed choice, sent only after both checks pass.
                Countly.sharedInstance().recordEvent("4086",
                        ReportPayload.buildReportParams("FINANCE", "4086", null,
                                System.currentTimeMillis(), System.currentTimeMillis()), 1);
                // The caller reads the chosen id from the "templeId" extra of an RESULT_OK result.
                setResult(RESULT_OK, new Intent().putExtra("templeId", templeId));
                finish();
                break;
            default:
                break;
        }
    }

    private String getCheckedTemplateId() {
        // Returns the id of the first checked row in list order.
        for (ContinueInvestListResult.ListBean bean : investList) {
            if (bean.isChecked()) {
                return bean.getTemplateId();
            }
        }
        // The empty string here is what confirm treats as no selection.
        return "";
    }

    private SingleButtonDialog confirmDialog;

    // The dialogs below are posted on EventBus; the screen hears them while it is started.
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSingleBottomDialog(DialogResult dialogResult) {
        // Only code 7 shows a dialog; every other code is ignored.
        switch (dialogResult.getCode()) {
            case 7:
                // A still-visible earlier dialog gets its listener detached and is dismissed
                // before the new one replaces the field, so one dialog shows at a time.
                if (confirmDialog != null && confirmDialog.isVisible()) {
                    confirmDialog.setListener(null);
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }

                confirmDialog = SingleButtonDialog.newInstance(true, true, "", dialogResult.getContent(), "确认");
                confirmDialog.setListener(new SingleButtonDialog.ConfirmListener() {
                    @Override
                    public void doClick() {
                        // Reads the field when clicked, so it dismisses whichever dialog the field
                        // holds at that moment.
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show(getSupportFragmentManager(), "");
                break;
            default:
                break;
        }
    }

    @Override
    public void showNetError() {

    }

    /**
     * Clickable part of the investment protocol text. It is drawn in color_standard_1 without an
     * underline, and a tap opens url through the same in-app web navigation as the other protocol
     * links.
     */
    class ProtocolSpan extends ClickableSpan {

        private String url;

        private Context context;

        public ProtocolSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The colour is set after super, so it overrides the default link colour applied
            // there.
            ds.setColor(context.getResources().getColor(R.color.color_standard_1));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            IntentNavigator.startH5WebWithField(context, 0, url);
        }
    }

    @Override
    public void onLoadFailure() {

    }
}
