/*
 * Shows financial products in a pull-to-refresh RecyclerView and opens a screen chosen by each
 * tapped item's project type. The fragment calls loadFinancial on the presenter on the first
 * automatic refresh, on pull, on retry and after login. The FinancialView callbacks showFinancial
 * and showLoadError both end the refresh and turn pulling back on. The items field is shared:
 * showFinancial replaces it, and the click listener reads it at tap time. Each routed tap and the
 * visible span between onStart and onStop are reported through Countly, and event-bus registration
 * lasts from onCreate to onDestroy.
 */
package com.mirito.activity.business.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.app.BaseToolbarFragment;
import com.mirito.activity.business.financial.dtb.view.DtbActivity;
import com.mirito.activity.business.financial.dtb.view.DtbSureActivity;
import com.mirito.activity.business.financial.dtb.view.EaseEarnDtbActivity;
import com.mirito.activity.business.financial.dtb.view.EaseWinDtbActivity;
import com.mirito.activity.business.financial.dtb.view.JcjhDtbActivity;
import com.mirito.activity.business.financial.dtb.view.MonthDtbActivity;
import com.mirito.activity.business.financial.dtb.view.ScbDtbActivity;
import com.mirito.activity.business.financial.jcjhtransfer.view.JcjhTransferActivity;
import com.mirito.activity.business.financial.jcjhtransfer.view.JcjhTransferSureActivity;
import com.mirito.activity.business.financial.xsb.XsbListActivity;
import com.mirito.activity.business.financial.yyz.view.YyzActivity;
import com.mirito.activity.business.financial.zqxm.view.ZqxmActivity;
import com.mirito.activity.business.main.presenter.FinancialContract;
import com.mirito.activity.business.main.presenter.FinancialPresenter;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.custom.event.EventBusHelper;
import com.mirito.activity.custom.event.FragmentEventListener;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.widgets.ShareImageView;
import com.mirito.activity.entity.FinancialEntity;
import com.mirito.activity.entity.FinancialEntity.FinancialItem;
import com.mirito.activity.entity.LoginEntity;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 理财产品
 */

public class FinancialFragment extends BaseToolbarFragment
        implements FinancialView ,FragmentEventListener,ShareImageView.TapListener{

    private RecyclerView recyclerView;
    private FinancialAdapter adapter;
    /**
     * Starts as an empty list and is replaced by the entity's list in showFinancial. The click
     * listener reads this field when a tap happens, so it indexes whichever list was assigned
     * last, not the one present when the listener was made.
     */
    private ArrayList<FinancialItem> items=new ArrayList<>();

    /**
     * Made visible only by showLoadError(true), which also hides refreshLayout; showFinancial
     * reverses both.
     */
    private RelativeLayout netErrorView;
    private Button retryButton;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set up in initViews with this fragment as its tap listener, so taps on it arrive in onTap;
     * it starts hidden.
     */
    private ShareImageView shareView;

    /**
     * Host activity, cast in onViewCreated and used as the Context for the layout manager, the
     * adapter, the share view and every Intent. A host that is not a BaseAppActivity fails there
     * with a ClassCastException.
     */
    private BaseAppActivity activity;

    /**
     * startTime is reset in onStart. It is the start of the visible-span event in onStop and is
     * passed as both time arguments of every click event; endTime is only written and read in
     * onStop.
     */
    private long startTime, endTime;
    /**
     * Reused for every click report. Each branch clears it before putting the type, so no entry
     * from an earlier tap reaches the next report. ConcurrentHashMap rejects null values, but a
     * null project type would already have failed in the switch.
     */
    private ConcurrentHashMap<String, String> eventParams = new ConcurrentHashMap<>();

    /**
     * Delegates to createMainPresenter. Its FinancialPresenter is the object that the later casts
     * of presenter to FinancialContract rely on.
     */
    @Override
    @NonNull
    public BasePresenter createPresenter() {
        return createMainPresenter();
    }

    /**
     * No arguments are bundled; the fragment reads none.
     */
    public static FinancialFragment newInstance() {
        return new FinancialFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistered in onDestroy, so the registration covers the fragment's whole lifetime,
        // including periods when its view has been destroyed.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored before the init calls because initViews and initTitleAndList pass it as the
        // Context.
        activity= (BaseAppActivity) getActivity();
        // Order matters. initViews looks up the views that initTitleAndList and initRefresh use,
        // so moving it later causes a NullPointerException.
        initViews(view);
        initTitleAndList();
        initRefresh();
    }

    @Override
    protected View createContentView(LayoutInflater inflater,
                                     @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_financial, container, false);
    }

    private void initViews(View view) {
        netErrorView = (RelativeLayout) view.findViewById(R.id.rl_net_error);
        retryButton = (Button) view.findViewById(R.id.btn_state_refresh);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.sv_refresh);
        shareView = (ShareImageView) view.findViewById(R.id.iv_share_enter);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Passing this makes the fragment the TapListener, so a tap reaches onTap. Hiding the
        // entry here means it starts invisible whatever the layout says.
        shareView.setup(activity,this);
        shareView.setVisibility(View.GONE);
    }

    private void initTitleAndList() {
        // Sets the page title and hides the back arrow.
        getActions().setTitle(getString(R.string.financial_title)).setBackVisible(false);
        recyclerView.setFocusable(false);
        adapter = new FinancialAdapter(activity);
        recyclerView.setAdapter(adapter);

        // Retry repeats the same load as a pull. A successful result then hides the error view and
        // shows the list again in showFinancial.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FinancialContract) presenter).loadFinancial();
            }
        });
    }

    private void initRefresh() {
        // A pull starts loadFinancial and turns pulling off until showFinancial or showLoadError
        // turns it back on, so repeated pulls do not queue extra loads while one is pending.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
                ((FinancialContract) presenter).loadFinancial();
                refreshLayout.setEnableRefresh(false);
            }
        });
        // Fires the listener above after a 200 ms delay, and that performs the first load. Without
        // this call the list stays empty until the user pulls.
        refreshLayout.autoRefresh(200);
    }

    @NonNull
    public FinancialContract createMainPresenter() {
        return new FinancialPresenter();
    }

    @Override
    public void showFinancial(FinancialEntity financialEntity) {
        netErrorView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(true);
        // Empties the previous list object before the field is pointed at the new list. The null
        // check covers an earlier entity whose list was null.
        if (items != null) {
            items.clear();
        }
        // If the new list is null or empty, the block below is skipped, so the adapter keeps its
        // old rows and the old click listener stays in place.
        items = financialEntity.getList();
        if (items != null && items.size() > 0) {
            // The old listener is detached, the rows are replaced, and a new listener is attached.
            // That listener reads items at tap time instead of capturing this list.
            adapter.setOnItemClickListener(null);
            adapter.replaceData(items);
            adapter.setOnItemClickListener(new FinancialAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    FinancialItem item;
                    // Any exception here drops the tap without reporting or navigating. Examples
                    // are a stale position beyond the current list, or a null items field left by
                    // a later empty load.
                    try {
                        item = items.get(position);
                    } catch (Exception e) {
                        return;
                    }
                    // Routes by the project type string. Types 1, 4, 5, 6, 8 and 9 report event
                    // 4030 and follow one pattern: projectId "-1" opens that type's own screen
                    // with the type extra, and any other id opens DtbSureActivity with title,
                    // planId, templateId and type. Types 2, 3 and 10 do not branch on the id, and
                    // type 7 uses its own pair of screens. An unlisted type such as "11" matches
                    // no case, so nothing is reported or opened.
                    switch (item.getProjectType()) {
                        case "1":
                            eventParams.clear();
                            eventParams.put("getProjectType", item.getProjectType());
                            Countly.sharedInstance().recordEvent("4030", ReportPayload.buildReportParams("FINANCE", "4030", eventParams, startTime, startTime), 1);
                            // "-1".equals(...) also accepts a null projectId, which takes the else
                            // branch and passes a null planId.
                            if ("-1".equals(item.getProjectId())) {
                                Intent intent = new Intent(activity, DtbActivity.class);
                                intent.putExtra("type", item.getProjectType());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, DtbSureActivity.class);
                                intent.putExtra("title", item.getTitle());
                                intent.putExtra("planId", item.getProjectId());
                                intent.putExtra("templateId", item.getTemplateId());
                                intent.putExtra("type", item.getProjectType());
                                startActivity(intent);
                            }
                            break;
                        // Always opens YyzActivity with only the type extra. The projectId, title
                        // and templateId are not passed.
                        case "2":
                            eventParams.clear();
                            eventParams.put("getProjectType", item.getProjectType());
                            Countly.sharedInstance().recordEvent("4070", ReportPayload.buildReportParams("FINANCE", "4070", eventParams, startTime, startTime), 1);
                            Intent yyzIntent = new Intent(activity, YyzActivity.class);
                            yyzIntent.putExtra("type", item.getProjectType());
                            startActivity(yyzIntent);
                            break;
                        // Reports event 128 instead of the 4030 used by the plan types, and always
                        // opens ZqxmActivity with only the type.
                        case "3":
                            eventParams.clear();
                            eventParams.put("getProjectType", item.getProjectType());
                            Countly.sharedInstance().recordEvent("128", ReportPayload.buildReportParams("FINANCE", "128", eventParams, startTime, startTime), 1);
                            Intent intent3 = new Intent(activity, ZqxmActivity.class);
                            intent3.putExtra("type", item.getProjectType());
                            startActivity(intent3);
                            break;
                        case "4":
                            eventParams.clear();
                            eventParams.put("getProjectType", item.getProjectType());
                            Countly.sharedInstance().recordEvent("4030", ReportPayload.buildReportParams("FINANCE", "4030", eventParams, startTime, startTime), 1);
                            // Same routing as type 1, except the "-1" screen is JcjhDtbActivity.
                            if ("-1".equals(item.getProjectId())) {
                                Intent intent4 = new Intent(activity, JcjhDtbActivity.class);
                                intent4.putExtra("type", item.getProjectType());
                                startActivity(intent4);
                            } else {
                                Intent intent = new Intent(activity, DtbSureActivity.class);
                                intent.putExtra("title", item.getTitle());
                                intent.putExtra("planId", item.getProjectId());
                                intent.putExtra("templateId", item.getTemplateId());
                                intent.putExtra("type", item.getProjectType());
                                startActivity(intent);
                            }
                            break;
                        case "5":
                            eventParams.clear();
                            eventParams.put("getProjectType", item.getProjectType());
                            Countly.sharedInstance().recordEvent("4030", ReportPayload.buildReportParams("FINANCE", "4030", eventParams, startTime, startTime), 1);
                            // Same routing as type 1, except the "-1" screen is ScbDtbActivity.
                            if ("-1".equals(item.getProjectId())) {
                                Intent intent5 = new Intent(activity, ScbDtbActivity.class);
                                intent5.putExtra("type", item.getProjectType());
                                startActivity(intent5);
                            } else {
                                Intent intent = new Intent(activity, DtbSureActivity.class);
                                intent.putExtra("title", item.getTitle());
                                intent.putExtra("planId", item.getProjectId());
                                intent.putExtra("templateId", item.getTemplateId());
                                intent.putExtra("type", item.getProjectType());
                                startActivity(intent);
                            }
                            break;
                        case "6":
                            eventParams.clear();
                            eventParams.put("getProjectType", item.getProjectType());
                            Countly.sharedInstance().recordEvent("4030", ReportPayload.buildReportParams("FINANCE", "4030", eventParams, startTime, startTime), 1);
                            if ("-1".equals(item.getProjectId())) {
                                Intent intent6 = new Intent(activity, MonthDtbActivity.class);
                                intent6.putExtra("type", item.getProjectType());
                                // Type 6 is the only case that passes planType, and only on the
                                // "-1" path. Its detail path sends the same four extras as the
                                // other plan types.
                                intent6.putExtra("planType", item.getPlanType());
                                startActivity(intent6);
                            } else {
                                Intent intent = new Intent(activity, DtbSureActivity.class);
                                intent.putExtra("title", item.getTitle());
                                intent.putExtra("planId", item.getProjectId());
                                intent.putExtra("templateId", item.getTemplateId());
                                intent.putExtra("type", item.getProjectType());
                                startActivity(intent);
                            }
                            break;
                        case "7":
                            eventParams.clear();
                            eventParams.put("getProjectType", item.getProjectType());
                            // Type 7 reports event 129 and uses the transfer screens. Its "-1"
                            // path also passes the title, and its detail path sends the id under
                            // the key debId, not planId.
                            Countly.sharedInstance().recordEvent("129", ReportPayload.buildReportParams("FINANCE", "129", eventParams, startTime, startTime), 1);
                            if ("-1".equals(item.getProjectId())) {
                                Intent intent8 = new Intent(activity, JcjhTransferActivity.class);
                                intent8.putExtra("type", item.getProjectType());
                                intent8.putExtra("title",item.getTitle());
                                startActivity(intent8);
                            } else {
                                Intent intent = new Intent(activity, JcjhTransferSureActivity.class);
                                intent.putExtra("title", item.getTitle());
                                intent.putExtra("debId", item.getProjectId());
                                intent.putExtra("templateId", item.getTemplateId());
                                intent.putExtra("type", item.getProjectType());
                                startActivity(intent);
                            }
                            break;
                        case "8":
                            eventParams.clear();
                            eventParams.put("getProjectType", item.getProjectType());
                            Countly.sharedInstance().recordEvent("4030", ReportPayload.buildReportParams("FINANCE", "4030", eventParams, startTime, startTime), 1);
                            // Same routing as type 1, except the "-1" screen is
                            // EaseEarnDtbActivity.
                            if ("-1".equals(item.getProjectId())) {
                                Intent intent7 = new Intent(activity, EaseEarnDtbActivity.class);
                                intent7.putExtra("type", item.getProjectType());
                                startActivity(intent7);
                            } else {
                                Intent intent = new Intent(activity, DtbSureActivity.class);
                                intent.putExtra("title", item.getTitle());
                                intent.putExtra("planId", item.getProjectId());
                                intent.putExtra("templateId", item.getTemplateId());
                                intent.putExtra("type", item.getProjectType());
                                startActivity(intent);
                            }
                            break;
                        case "9":
                            eventParams.clear();
                            eventParams.put("getProjectType", item.getProjectType());
                            Countly.sharedInstance().recordEvent("4030", ReportPayload.buildReportParams("FINANCE", "4030", eventParams, startTime, startTime), 1);
                            // Same routing as type 1, except the "-1" screen is
                            // EaseWinDtbActivity.
                            if ("-1".equals(item.getProjectId())) {
                                Intent intent9 = new Intent(activity, EaseWinDtbActivity.class);
                                intent9.putExtra("type", item.getProjectType());
                                startActivity(intent9);
                            } else {
                                Intent intent = new Intent(activity, DtbSureActivity.class);
                                intent.putExtra("title", item.getTitle());
                                intent.putExtra("planId", item.getProjectId());
                                intent.putExtra("templateId", item.getTemplateId());
                                intent.putExtra("type", item.getProjectType());
                                startActivity(intent);
                            }
                            break;
                        case "10":
                            eventParams.clear();
                            eventParams.put("getProjectType", item.getProjectType());
                            // Type 10 reports event 4032 and always opens XsbListActivity with all
                            // four extras, whatever the projectId; a "-1" id is passed through
                            // unchanged.
                            Countly.sharedInstance().recordEvent("4032", ReportPayload.buildReportParams("FINANCE", "4032", eventParams, startTime, startTime), 1);
                            Intent intent10 = new Intent(activity, XsbListActivity.class);
                            intent10.putExtra("title", item.getTitle());
                            intent10.putExtra("planId", item.getProjectId());
                            intent10.putExtra("templateId", item.getTemplateId());
                            intent10.putExtra("type", item.getProjectType());
                            startActivity(intent10);
                            break;

                    }


                }
            });
        }
    }


    @Override
    public void showShare(ShareEntity shareEntity) {
        shareView.startShare(shareEntity);
    }

    @Override
    public void onLoginSuccess(LoginEntity loginEntity) {
        ((FinancialContract) presenter).loadFinancial();
    }

    @Override
    public void showLoadError(boolean isErr) {
        // Only a true flag swaps the list for the error view. Both values end the refresh and turn
        // pulling back on, so false just stops the spinner and leaves the current content visible.
        if (isErr) {
            netErrorView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset on every start, so each onStop reports only the latest visible span. Click events
        // between start and stop reuse this value.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        endTime = System.currentTimeMillis();
        // Example: a start at 10,000 ms and a stop at 25,000 ms report a 15,000 ms span as event
        // 118, with no extra params.
        Countly.sharedInstance().recordEvent("118", ReportPayload.buildReportParams("FINANCE", "118", null, startTime, endTime), 1);
    }

    @Override
    public void onTap() {
        // Without a stored token the user is sent to login and no share request is made.
        // onLoginSuccess only reloads the list, so the user must tap again after logging in.
        if (!LoginCache.getInstance().hasToken()) {
            startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        ((FinancialContract) presenter).loadShareInfo("0", "0", "1");
    }
}
