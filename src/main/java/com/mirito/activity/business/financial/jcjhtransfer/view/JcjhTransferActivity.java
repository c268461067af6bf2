/*
 * Shows a pageable, sortable list of transfer items in a pull-to-refresh RecyclerView and opens a
 * detail screen when an item is tapped. Every reload goes through the presenter's loadList with
 * the shared sortType, pageNo and sortOrder fields, which the default-sort label, the three sort
 * checkboxes, pull-to-refresh, the retry button, load-more, onResume and the action-bar filter
 * toggle all set first. Results come back through showTransferList or showLoadError, which stop
 * the spinners and re-enable refresh. The activity registers with EventBus in initEvent and
 * unregisters in onDestroy; in between, DialogResult events with code 4 open a one-button dialog.
 */
package com.mirito.activity.business.financial.jcjhtransfer.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.financial.jcjhtransfer.adapter.JcjhTransferAdapter;
import com.mirito.activity.business.financial.jcjhtransfer.presenter.TransferListPresenter;
import com.mirito.activity.business.financial.jcjhtransfer.presenter.TransferListPresenterImpl;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.refresh.RRJCRefreshLayout;
import com.mirito.activity.custom.refresh.RefreshListeners;
import com.mirito.activity.custom.widgets.SingleButtonDialog;
import com.mirito.activity.entity.DialogResult;
import com.mirito.activity.entity.JcjhTransferListEntity;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnCheckedChangeListener itself so one handler serves all three sort checkboxes.
 */
public class JcjhTransferActivity extends BaseAppActivity implements CompoundButton.OnCheckedChangeListener,
    JcjhTransferListView {

    private RRJCRefreshLayout refreshLayout;

    private TextView defaultSortView;
    private CheckBox deadlineCheck;
    private CheckBox moneyCheck;
    private CheckBox discountCheck;

    private RecyclerView recyclerView;
    private JcjhTransferAdapter adapter;
    /**
     * Paging info from the latest successful response; it stays null until the first list arrives,
     * and onLoadMore refuses to load more until then.
     */
    private JcjhTransferListEntity.PageEntityBean pageEntity;
    /**
     * Items shown so far: replaced on page 1, appended to on later pages, and indexed by position
     * when an item is clicked.
     */
    private ArrayList<JcjhTransferListEntity.JutouAssignmentListBean> assignmentList = new ArrayList<>();
    /**
     * Sort order and type sent with every loadList call; the default-sort click resets them to
     * DESC and "0", and each checkbox sets its own type.
     */
    private String sortOrder = "DESC";
    private String sortType = "0";
    /**
     * Page last requested: onLoadMore increments it before loading, showLoadError steps it back
     * when that load fails, and every other reload sets it to 1.
     */
    private int pageNo = 1;
    /**
     * Stays true until the first list arrives, which keeps onResume from issuing a second load
     * alongside the initial auto-refresh.
     */
    private boolean firstLoad = true;
    /**
     * Read from the intent in initView and passed on to the detail screen and the item-click
     * analytics event.
     */
    private String type = "";
    /**
     * Tracks which title label is showing: a click while false switches to 我的转让 and sets it true,
     * and a click while true switches back to 全部转让.
     */
    private boolean filterMode = false;
    /**
     * Reusable payload map for item-click analytics.
     */
    private ConcurrentHashMap<String, String> requestParams = new ConcurrentHashMap<>();

    private String title = "";
    /**
     * Current help dialog, kept so that a new DialogResult can dismiss a visible one before
     * showing another.
     */
    private SingleButtonDialog dialog;

    /**
     * Every load casts the inherited presenter field to TransferListPresenter, so the presenter
     * created here must implement that interface.
     */
    @Override
    public BasePresenter createPresenter() {
        return createTransferPresenter();
    }

    public
    @NonNull
    TransferListPresenter createTransferPresenter() {
        return new TransferListPresenterImpl();
    }

    @Override
    protected void initView() {
        // Either extra may be absent; only the title has a fallback, and an empty or missing title
        // shows the default title string.
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        getActionBarHelper().setTitle(TextUtils.isEmpty(title) ? getString(R.string.financial_jtzq_title) : title)
            .setBackVisible(true).setTitleVisible(true).setShareTextVisible(true);
    }

    @Override
    protected void onShareTextClick(View v) {
        // Ignores rapid repeat taps, and sends users without a token to login instead of
        // switching.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        if (!LoginCache.getInstance().hasToken()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // In filter mode a click shows the 'filter' action text and titles the list 全部转让;
        // otherwise it shows the 'all' text and 我的转让. The flag flips only after the swap.
        if (filterMode) {
            getActionBarHelper().setShareText(getString(R.string.financial_jtzq_filter)).setShareTextVisible(true);
            switchFilter("全部转让");
        } else {
            getActionBarHelper().setShareText(getString(R.string.financial_jtzq_all)).setShareTextVisible(true);
            switchFilter("我的转让");
        }
        filterMode = !filterMode;
    }

    /**
     * Shows which transfers are listed (the label as title) and reloads them from page 1.
     */
    private void switchFilter(String label) {
        getActionBarHelper().setTitle(label);
        // Only the title follows the label; the load uses the same sort fields as any other page-1
        // reload.
        pageNo = 1;
        ((TransferListPresenter) presenter).loadList(sortType, pageNo + "", sortOrder);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before the views are looked up, and the checkbox listeners are
        // attached last because onCheckedChanged touches all four sort views.
        setContentView(R.layout.activity_jcjh_transfer);
        refreshLayout = (RRJCRefreshLayout) findViewById(R.id.sv_refresh);
        defaultSortView = (TextView) findViewById(R.id.tv_default);
        discountCheck = (CheckBox) findViewById(R.id.check_discount);
        deadlineCheck = (CheckBox) findViewById(R.id.check_deadline);
        moneyCheck = (CheckBox) findViewById(R.id.check_money);
        // The RecyclerView belongs to the refresh layout, which drives pull-to-refresh and
        // load-more on it.
        recyclerView = refreshLayout.getRecyclerView();
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(JcjhTransferActivity.this, LinearLayoutManager.VERTICAL, false));

        adapter = new JcjhTransferAdapter(this);
        recyclerView.setAdapter(adapter);

        defaultSortView.setOnClickListener(defaultSortClickListener);
        deadlineCheck.setOnCheckedChangeListener(this);
        moneyCheck.setOnCheckedChangeListener(this);
        discountCheck.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initEvent() {
        // The help dialog arrives as a DialogResult event.
        EventBus.getDefault().register(this);
        // initRefresh ends by triggering the first load through autoRefresh.
        initRefresh();
    }

    private void initRefresh() {
        //设置下拉刷新和加载更多监听
        refreshLayout.setOnRefreshAndLoadMoreListener(new RefreshListeners.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh stays disabled until showTransferList or showLoadError re-enables it, so
                // a second page-1 request cannot start while one is pending.
                pageNo = 1;
                ((TransferListPresenter) presenter).loadList(sortType, pageNo + "", sortOrder);
                refreshLayout.setEnableRefresh(false);
            }

            @Override
            public void onLoadMore() {
                // Loads more only when paging info exists and the current page is below the total.
                // For example, totalPage "3" with pageNo 3 just stops the load-more spinner.
                if (pageEntity != null && !TextUtils.isEmpty(pageEntity.getTotalPage()) && pageNo < Integer.parseInt(pageEntity.getTotalPage())) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                adapter.setLoadingMore(false);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The page is advanced on the UI thread right before the
                                        // request, so showLoadError can undo it if this load
                                        // fails.
                                        pageNo++;
                                        ((TransferListPresenter) presenter).loadList(sortType, pageNo + "", sortOrder);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });

        //设置点击网络错误时的刷新事件
        refreshLayout.setViewClickListener(R.id.btn_state_refresh, new RefreshListeners.OnStateRefreshListener() {
            @Override
            public void onStateRefresh(View view) {
                // The error-state retry button reloads page 1 and, like pull-to-refresh, disables
                // refresh until a result comes back.
                pageNo = 1;
                ((TransferListPresenter) presenter).loadList(sortType, pageNo + "", sortOrder);
                refreshLayout.setEnableRefresh(false);
            }
        });
        //首次加载数据
        refreshLayout.autoRefresh(200);
    }

    /**
     * Restores the default sort (DESC, type "0"), gives every checkbox the neutral icon,
     * highlights the default label and reloads page 1. The checkboxes' checked states are left
     * unchanged, so the next tap on one still toggles from its previous state.
     */
    private TextView.OnClickListener defaultSortClickListener = new TextView.OnClickListener() {
        @Override
        public void onClick(View v) {
            sortOrder = "DESC";
            sortType = "0";
            // setCompoundDrawables draws a drawable with its current bounds, so the bounds have to
            // be set before it is attached.
            Drawable nor = getResources().getDrawable(R.drawable.switch_no);
            nor.setBounds(0, 0, nor.getMinimumWidth(), nor.getMinimumHeight());
            deadlineCheck.setCompoundDrawables(null, null, nor, null);
            moneyCheck.setCompoundDrawables(null, null, nor, null);
            discountCheck.setCompoundDrawables(null, null, nor, null);
            //选项变色
            defaultSortView.setTextColor(getResources().getColor(R.color.color_standard_5));
            deadlineCheck.setTextColor(getResources().getColor(R.color.color_standard_1));
            moneyCheck.setTextColor(getResources().getColor(R.color.color_standard_1));
            discountCheck.setTextColor(getResources().getColor(R.color.color_standard_1));
            pageNo = 1;
            ((TransferListPresenter) presenter).loadList(sortType, pageNo + "", sortOrder);
        }
    };

    /**
     * Each checkbox picks its sort type (deadline "2", money "1", discount "3"). The checked state
     * picks the order: checked gives DESC with the down arrow, and unchecked gives ASC with the up
     * arrow. The other two boxes get the neutral icon and normal color, and the default label is
     * unhighlighted. Because the checked state alternates on each tap, tapping the same box again
     * flips between DESC and ASC.
     */
    @Override
    public void onCheckedChanged(CompoundButton selectCheckBox, boolean isChecked) {
        //初始化
        Drawable nor = getResources().getDrawable(R.drawable.switch_no);
        nor.setBounds(0, 0, nor.getMinimumWidth(), nor.getMinimumHeight());
        defaultSortView.setTextColor(getResources().getColor(R.color.color_standard_1));
        if (selectCheckBox == deadlineCheck) {
            deadlineCheck.setTextColor(getResources().getColor(R.color.color_standard_5));
            moneyCheck.setTextColor(getResources().getColor(R.color.color_standard_1));
            discountCheck.setTextColor(getResources().getColor(R.color.color_standard_1));
            sortType = "2";
            moneyCheck.setCompoundDrawables(null, null, nor, null);
            discountCheck.setCompoundDrawables(null, null, nor, null);

            if (!isChecked) {
                sortOrder = "ASC";
                Drawable mDrawableTop = getResources().getDrawable(R.drawable.switch_up);
                mDrawableTop.setBounds(0, 0, mDrawableTop.getMinimumWidth(), mDrawableTop.getMinimumHeight());
                deadlineCheck.setCompoundDrawables(null, null, mDrawableTop, null);
            } else {
                sortOrder = "DESC";
                Drawable mDrawableTop = getResources().getDrawable(R.drawable.switch_down);
                mDrawableTop.setBounds(0, 0, mDrawableTop.getMinimumWidth(), mDrawableTop.getMinimumHeight());
                deadlineCheck.setCompoundDrawables(null, null, mDrawableTop, null);
            }
        } else if (selectCheckBox == moneyCheck) {
            deadlineCheck.setTextColor(getResources().getColor(R.color.color_standard_1));
            moneyCheck.setTextColor(getResources().getColor(R.color.color_standard_5));
            discountCheck.setTextColor(getResources().getColor(R.color.color_standard_1));
            sortType = "1";
            deadlineCheck.setCompoundDrawables(null, null, nor, null);
            discountCheck.setCompoundDrawables(null, null, nor, null);
            if (!isChecked) {
                sortOrder = "ASC";
                Drawable mDrawableTop = getResources().getDrawable(R.drawable.switch_up);
                mDrawableTop.setBounds(0, 0, mDrawableTop.getMinimumWidth(), mDrawableTop.getMinimumHeight());
                moneyCheck.setCompoundDrawables(null, null, mDrawableTop, null);
            } else {
                sortOrder = "DESC";
                Drawable mDrawableTop = getResources().getDrawable(R.drawable.switch_down);
                mDrawableTop.setBounds(0, 0, mDrawableTop.getMinimumWidth(), mDrawableTop.getMinimumHeight());
                moneyCheck.setCompoundDrawables(null, null, mDrawableTop, null);
            }
        } else if (selectCheckBox == discountCheck) {
            deadlineCheck.setTextColor(getResources().getColor(R.color.color_standard_1));
            moneyCheck.setTextColor(getResources().getColor(R.color.color_standard_1));
            discountCheck.setTextColor(getResources().getColor(R.color.color_standard_5));
            sortType = "3";
            deadlineCheck.setCompoundDrawables(null, null, nor, null);
            moneyCheck.setCompoundDrawables(null, null, nor, null);
            if (!isChecked) {
                sortOrder = "ASC";
                Drawable mDrawableTop = getResources().getDrawable(R.drawable.switch_up);
                mDrawableTop.setBounds(0, 0, mDrawableTop.getMinimumWidth(), mDrawableTop.getMinimumHeight());
                discountCheck.setCompoundDrawables(null, null, mDrawableTop, null);
            } else {
                sortOrder = "DESC";
                Drawable mDrawableTop = getResources().getDrawable(R.drawable.switch_down);
                mDrawableTop.setBounds(0, 0, mDrawableTop.getMinimumWidth(), mDrawableTop.getMinimumHeight());
                discountCheck.setCompoundDrawables(null, null, mDrawableTop, null);
            }
        }
        // Every sort change starts over from page 1, so the pages appended afterwards all share
        // one order.
        pageNo = 1;
        ((TransferListPresenter) presenter).loadList(sortType, pageNo + "", sortOrder);
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            loadingHelper.showProgress(getString(R.string.loading), false);
        } else {
            loadingHelper.dismissProgress();
        }
    }

    @Override
    public void showTransferList(JcjhTransferListEntity transferListEntity) {
        // Marks the first load done so that onResume reloads from now on. The spinners then stop
        // and refresh is enabled again whatever the content.
        firstLoad = false;
        //停止刷新和加载更多
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableRefresh(true);
        pageEntity = transferListEntity.getPageEntity();
        // Page 1 takes the response list as the new list and later pages append to it, so pageNo
        // must still hold the requested page when this runs. For example, pageNo 2 with 10
        // existing items and 10 new ones gives 20.
        if (pageNo == 1) {
            assignmentList = transferListEntity.getJutouAssignmentList();
        } else {
            assignmentList.addAll(transferListEntity.getJutouAssignmentList());
        }
        if (assignmentList != null && assignmentList.size() > 0) {
            refreshLayout.showContent();
            // The whole accumulated list is handed to the adapter each time, not just the new
            // page.
            adapter.replaceData(assignmentList);
            // The listener is set again on every successful load and reads assignmentList at click
            // time, so positions index the latest list.
            adapter.setOnItemClickListener(new JcjhTransferAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Negative positions are ignored.
                    if (position > -1) {
                        //数数统计，点击某个债权
                        requestParams.clear();
                        requestParams.put("getProjectType", type);
                        requestParams.put("debtId", assignmentList.get(position).getDebtId());
                        Countly.sharedInstance().recordEvent("4102", ReportPayload.buildReportParams(
                            "FINANCE", "4102", requestParams,
                            System.currentTimeMillis(), System.currentTimeMillis()
                        ), 1);
                        Intent intent = new Intent(JcjhTransferActivity.this, JcjhTransferSureActivity.class);
                        intent.putExtra("type", type);
                        // The detail screen has to read the id under the extra key "debId".
                        intent.putExtra("debId", assignmentList.get(position).getDebtId());
                        startActivity(intent);
                    }
                }
            });
        } else {
            // An empty or missing list shows the no-data layout instead of the list.
            refreshLayout.showLayout(R.layout.common_none_trade);
        }
    }

    @Override
    public void showLoadError(boolean isError) {
        // Only a real error swaps in the network-error layout, whose retry button is wired in
        // initRefresh. In every case the spinners stop and refresh is re-enabled.
        if (isError) {
            refreshLayout.showLayout(R.layout.common_net_error);
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableRefresh(true);
        // Steps back the page that onLoadMore advanced, so the next load-more asks for the same
        // page again; a failed page 3 leaves pageNo at 2.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 with the current sort when returning from another screen.
        if (!firstLoad) {
            pageNo = 1;
            ((TransferListPresenter) presenter).loadList(sortType, pageNo + "", sortOrder);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSingleBottomDialog(final DialogResult dialogResult) {
        // Only DialogResult events with code 4 are handled here; all others are ignored.
        if (dialogResult.getCode() != 4) {
            return;
        }
        // A visible dialog is detached from its listener and dismissed, so only one is shown at a
        // time.
        if (dialog != null && dialog.isVisible()) {
            dialog.setListener(null);
            dialog.dismiss();
            dialog = null;
        }
        // Shows the event's content with an empty title; the single button dismisses it.
        dialog = SingleButtonDialog.newInstance(true, true, "",
                dialogResult.getContent(), "我知道了");
        dialog.setListener(new SingleButtonDialog.ConfirmListener() {
            @Override
            public void doClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initEvent, so DialogResult events stop reaching this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
