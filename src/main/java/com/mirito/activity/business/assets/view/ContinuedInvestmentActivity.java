/*
 * Shows the user's assets on two swipeable pages, index 0 for assets without continued investment
 * and index 1 for assets with it, and lets the user select items to turn the setting on or off.
 * The presenter loads each page through loadUserContinueList(page, index) and calls back
 * onProjectsLoaded for index 0 and onProjectsAppended for index 1. Those callbacks fill offList or
 * onList and hand the list to the matching adapter. Each item tap, select-all and finished load
 * runs refreshSelection, which rebuilds the count, total and comma-joined id string kept in
 * offSelection or onSelection. showConfirm reads those maps; turning the setting on goes through
 * ContinuedInvestListActivity and onActivityResult, while turning it off calls the presenter
 * directly.
 */
package com.mirito.activity.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.adapter.ContinuedInvestAdapter;
import com.mirito.activity.business.assets.adapter.ContinuedInvestAdapter2;
import com.mirito.activity.business.assets.presenter.ContinuedInvestPresenter;
import com.mirito.activity.business.assets.presenter.ProjectPlanPresenter;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.refresh.RRJCRefreshLayout;
import com.mirito.activity.custom.refresh.OnRefreshAndLoadMoreListener;
import com.mirito.activity.custom.refresh.listener.OnStateClickListener;
import com.mirito.activity.custom.widgets.OperationDialogFragment;
import com.mirito.activity.custom.widgets.SingleButtonDialog;
import com.mirito.activity.custom.widgets.SmallTabStrip;
import com.mirito.activity.entity.DialogResult;
import com.mirito.activity.entity.ProjectListResult;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.utils.ClickGuard;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 续投列表
 * <p>
 * 名词:
 * onAssets --> 已开启续投资产
 * offAssets --> 未开启续投资产
 */
public class ContinuedInvestmentActivity extends BaseAppActivity implements ProjectListView {


    private SmallTabStrip tabStrip; // 标题

    private ViewPager viewPager; // pager
    /**
     * Holds the off page at position 0 and the on page at position 1, the same order as the
     * adapter's titles array and the 0/1 index used everywhere else.
     */
    private ArrayList<View> pages = new ArrayList<>(); // 页容器

    private CheckBox onCheckAll; // 已开启续投全选
    private CheckBox offCheckAll; // 未开启续投全选

    private TextView onCheckCount; // 已开启续投已选笔数
    private TextView offCheckCount; // 未开启续投已选笔数

    private TextView onTotalMoney; // 已开启续投已选金额
    private TextView offTotalMoney; // 未开启续投已选金额

    private Button onOpenButton; // 已开启续投页按钮（关闭续投）
    private Button offOpenButton; // 未开启续投页按钮（开启续投）

    private RRJCRefreshLayout offRefreshLayout; // 未开启续投
    private RRJCRefreshLayout onRefreshLayout; // 已开启续投

    private RecyclerView offRecyclerView;
    private ContinuedInvestAdapter2 continuedAdapter;

    private RecyclerView onRecyclerView;
    private ContinuedInvestAdapter investedAdapter;

    /**
     * Selection state lives on the beans themselves via setChecked; these lists are what the
     * adapters are given and what refreshSelection walks.
     */
    private List<ProjectListResult.ListBean> onList = new ArrayList<>();
    private List<ProjectListResult.ListBean> offList = new ArrayList<>();

    /**
     * Filled only by refreshSelection under the keys "count" (int), "money" (two-decimal string)
     * and "tdprId" (comma-joined project ids); empty until the first recalculation, which is why
     * reads go through getMapValue.
     */
    private Map offSelection = new HashMap(); // 未开启续投选择的投资标
    private Map onSelection = new HashMap(); // 已开启续投选择的投资标

    /**
     * Page numbers of the last requested page; load-more increments them before the request, and
     * the error handlers step them back so a failed page can be requested again.
     */
    private int offPage = 1; // 未开启续投标分页
    private int onPage = 1; // 已开启续投标分页

    private OperationDialogFragment confirmDialog; // 确认开启/关闭续投
    private SingleButtonDialog bottomDialog; // 下部dialog

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // The cast to ContinuedInvestPresenter used throughout this class relies on this being the
        // presenter.
        return newPresenter();
    }

    @NonNull
    public ContinuedInvestPresenter newPresenter() {
        // ProjectPlanPresenter must be a ContinuedInvestPresenter for this return to compile; the
        // base class keeps it in the presenter field.
        return new ProjectPlanPresenter();
    }

    @Override
    protected void initView() {
        getActionBarHelper().setBackVisible(true).setTitle(getString(R.string.assets_batch_invest)).setToolbarVisible(true);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before findViews looks up views, and findViews must create the
        // pager and RecyclerViews before setupTabs and initListeners use them.
        setContentView(R.layout.activity_continued_investment);
        findViews();
        setupTabs();
        initListeners();
    }

    /**
     * find views
     */
    private void findViews() {
        tabStrip = (SmallTabStrip) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.continued_invest_viewpager);
        // create contentView
        View offView = LayoutInflater.from(this).inflate(R.layout.continued_invest_off, null); // 未开启续投
        View onView = LayoutInflater.from(this).inflate(R.layout.continued_invest_on, null); // 已开启续投
        // bind views
        offCheckCount = (TextView) offView.findViewById(R.id.check_count);
        onCheckCount = (TextView) onView.findViewById(R.id.check_count);
        offTotalMoney = (TextView) offView.findViewById(R.id.check_total_money);
        onTotalMoney = (TextView) onView.findViewById(R.id.check_total_money);
        offCheckAll = (CheckBox) offView.findViewById(R.id.check_all);
        onCheckAll = (CheckBox) onView.findViewById(R.id.check_all);
        offOpenButton = (Button) offView.findViewById(R.id.btn_open_continued);
        onOpenButton = (Button) onView.findViewById(R.id.btn_open_continued);
        // add pages
        pages.add(offView);
        pages.add(onView);
        // set adapters
        InvestmentPagerAdapter viewPagerAdapter = new InvestmentPagerAdapter(pages);
        viewPager.setAdapter(viewPagerAdapter);
        // refresh layouts
        offRefreshLayout = (RRJCRefreshLayout) offView.findViewById(R.id.refresh_layout);
        onRefreshLayout = (RRJCRefreshLayout) onView.findViewById(R.id.refresh_layout);
        // recyclerViews
        offRecyclerView = offRefreshLayout.getRecyclerView();
        onRecyclerView = onRefreshLayout.getRecyclerView();
        offRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        onRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * setup tabs
     */
    private void setupTabs() {
        tabStrip.setShouldExpand(true); // 撑开每个tab
        // Binds the strip to the pager so tab titles come from
        // InvestmentPagerAdapter.getPageTitle.
        tabStrip.setViewPager(viewPager);
    }

    /**
     * init listeners
     */
    private void initListeners() {
        // 适配器
        continuedAdapter = new ContinuedInvestAdapter2(this);
        // Adapters are attached before any data arrives; the lists are still empty here and are
        // filled by the load callbacks.
        offRecyclerView.setAdapter(continuedAdapter);
        continuedAdapter.replaceData(offList);
        investedAdapter = new ContinuedInvestAdapter(this);
        onRecyclerView.setAdapter(investedAdapter);
        investedAdapter.replaceData(onList);

        continuedAdapter.setOnItemClickListener(new ContinuedInvestAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps arriving too quickly after the previous one are dropped, so one double tap
                // does not toggle an item twice.
                if (ClickGuard.getInstance().isFastClick())
                    return;
                // 改变点击 item 选中状态
                boolean isChecked = offList.get(position).isChecked();
                // Flips the bean's own flag; the totals are rebuilt from all beans rather than
                // adjusted by this one item.
                offList.get(position).setChecked(!isChecked);
                // Recalculates before the row redraws, so the footer count, total and select-all
                // box match the new state.
                recalcSelection(0);
                continuedAdapter.notifyItemChanged(position);
            }
        });

        investedAdapter.setOnItemClickListener(new ContinuedInvestAdapter.ContinuedInvestItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (ClickGuard.getInstance().isFastClick())
                    return;
                // 改变点击 item 选中状态
                boolean isChecked = onList.get(position).isChecked();
                onList.get(position).setChecked(!isChecked);
                recalcSelection(1);
                investedAdapter.notifyItemChanged(position);
            }
        });
        // 设置全选按钮
        offCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already changed its state when the click arrives, so its
                // current value is the select-all target.
                setAllChecked(0, offCheckAll.isChecked());
            }
        });
        onCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllChecked(1, onCheckAll.isChecked());
            }
        });
        // 开启/关闭续投按钮点击事件
        offOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is the off page, so this button leads to turning continued investment
                // on.
                showConfirm(0);
            }
        });
        onOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirm(1);
            }
        });
        // offAssets refresh layout
        offRefreshLayout.setOnRefreshAndLoadMoreListener(new OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1; onProjectsLoaded then clears offList before
                // adding the new results.
                offPage = 1;
                ((ContinuedInvestPresenter) presenter).loadUserContinueList(offPage, 0);
            }

            @Override
            public void onLoadMore() {
                // Requests the next page; if it fails, onTabSelected or onPageChanged steps
                // offPage back by one.
                offPage++;
                ((ContinuedInvestPresenter) presenter).loadUserContinueList(offPage, 0);
            }
        });
        // onAssets refresh layout
        onRefreshLayout.setOnRefreshAndLoadMoreListener(new OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Same flow as the off page, but index 1 makes the presenter answer through
                // onProjectsAppended.
                onPage = 1;
                ((ContinuedInvestPresenter) presenter).loadUserContinueList(onPage, 1);
            }

            @Override
            public void onLoadMore() {
                onPage++;
                ((ContinuedInvestPresenter) presenter).loadUserContinueList(onPage, 1);
            }
        });
        // click event
        offRefreshLayout.setOnStateClickListener(R.id.btn_state_refresh, new OnStateClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the state layout restarts from page 1, like a pull-to-refresh.
                offPage = 1;
                ((ContinuedInvestPresenter) presenter).loadUserContinueList(offPage, 0);
            }
        });
        onRefreshLayout.setOnStateClickListener(R.id.btn_state_refresh, new OnStateClickListener() {
            @Override
            public void onClick(View view) {
                onPage = 1;
                ((ContinuedInvestPresenter) presenter).loadUserContinueList(onPage, 1);
            }
        });
    }

    @Override
    protected void initEvent() {
        // Resets both page counters and loads both lists at once, so both tabs are filled without
        // waiting for a swipe.
        offPage = 1;
        onPage = 1;
        // 加载未开启列表
        ((ContinuedInvestPresenter) presenter).loadUserContinueList(offPage, 0);
        // 加载已开启列表
        ((ContinuedInvestPresenter) presenter).loadUserContinueList(onPage, 1);
    }

    @Override
    public void onProjectsLoaded(ProjectListResult projectListResult) {
        // Results for index 0 (off page); both spinners are stopped because the call may answer
        // either a refresh or a load-more.
        offRefreshLayout.finishRefresh();
        offRefreshLayout.finishLoadMore();
        // A first-page result replaces the list; later pages are appended to what is already
        // loaded.
        if(offPage == 1)
            offList.clear();
        // An empty first page shows the no-data layout; an empty later page leaves the list as it
        // was, which marks the end of paging.
        if(projectListResult.getList() == null || projectListResult.getList().size() == 0) {
            if(offPage == 1) {
                offRefreshLayout.showLayout(R.layout.common_none_trade);
            }
        }else {
            offRefreshLayout.showContent();
            offList.addAll(projectListResult.getList());
            continuedAdapter.replaceData(offList);
        }
        // Runs even on empty results so the footer resets, for example to 0 items and ¥0.00 after
        // a refresh returns nothing.
        recalcSelection(0);
    }

    @Override
    public void onProjectsAppended(ProjectListResult projectListResult) {
        // Mirror of onProjectsLoaded for index 1, filling onList and investedAdapter.
        onRefreshLayout.finishRefresh();
        onRefreshLayout.finishLoadMore();
        if(onPage == 1)
            onList.clear();
        if(projectListResult.getList() == null || projectListResult.getList().size() == 0) {
            if(onPage == 1) {
                onRefreshLayout.showLayout(R.layout.common_none_trade);
            }
        }else {
            onRefreshLayout.showContent();
            onList.addAll(projectListResult.getList());
            investedAdapter.replaceData(onList);
        }
        recalcSelection(1);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // A pull-to-refresh request reloads both lists from page 1 through initEvent.
        if(pullToRefresh) {
            initEvent();
        }
    }

    @Override
    public void onTabSelected(int pos) {
        // Recalculates the page's selection, then ends its spinners, rolls back the page counter
        // and shows the network-error layout for index 0 or 1.
        recalcSelection(pos);
        switch (pos) {
            case 0:
                offRefreshLayout.finishRefresh();
                offRefreshLayout.finishLoadMore();
                // Undoes the increment made by onLoadMore, so the next load-more asks again for
                // the page that failed; page 1 stays at 1.
                if(offPage > 1)
                    offPage--;
                offRefreshLayout.showLayout(R.layout.common_net_error);
                break;
            case 1:
                onRefreshLayout.finishRefresh();
                onRefreshLayout.finishLoadMore();
                if(onPage > 1)
                    onPage--;
                onRefreshLayout.showLayout(R.layout.common_net_error);
                break;
        }
    }

    @Override
    public void onPageChanged(int page) {
        // 取消全选
        if(offPage == 1)
            setAllChecked(0, false);
        else if(onPage == 1)
            setAllChecked(1, false);
        // 处理 layout 加载错误
        switch (page) {
            // Same recovery as onTabSelected but showing the loading-error layout.
            case 0:
                offRefreshLayout.finishRefresh();
                offRefreshLayout.finishLoadMore();
                if(offPage > 1)
                    offPage--;
                offRefreshLayout.showLayout(R.layout.common_loading_error);
                break;
            case 1:
                onRefreshLayout.finishRefresh();
                onRefreshLayout.finishLoadMore();
                if(onPage > 1)
                    onPage--;
                onRefreshLayout.showLayout(R.layout.common_loading_error);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the request code used by showConfirm when starting ContinuedInvestListActivity;
        // its result supplies "templeId", which is sent with the off page's selected ids and
        // status 1.
        if(requestCode == 111 && resultCode == RESULT_OK) {
            ((ContinuedInvestPresenter) presenter).changePlanStatus(offSelection.get("tdprId").toString(), data.getStringExtra("templeId"), 1);
        }
    }

    /**
     * 重新计算选择的投资标
     */
    public synchronized void refreshSelection(int pageIndex, boolean selectAll, boolean assetsAll) {
        // Only one of the two branches runs per call, so one builder serves both pages.
        StringBuilder tdprIdBuilder = new StringBuilder();
        // 未开启续投标列表
        if(pageIndex == 0) {
            int count = 0;
            double money = 0;
            for (ProjectListResult.ListBean bean : offList) {
                // In select-all mode every bean is first set to assetsAll, then counted in the
                // same pass.
                if(selectAll) {
                    bean.setChecked(assetsAll);
                }
                if (bean.isChecked()) {
                    count++;
                    // The amount is the first content entry with "元" removed; checked items
                    // "1000.00元" and "500元" give count 2 and money 1500.0, shown as "¥1500.00".
                    String _money = bean.getContentList().get(0).getValue();
                    money += Double.valueOf(_money.replace("元", ""));
                    // The first id is appended bare and later ones with a leading comma; ids 12
                    // and 34 give "12,34".
                    tdprIdBuilder.append(TextUtils.isEmpty(tdprIdBuilder) ? bean.getProjectId() : "," +bean.getProjectId());
                }
            }
            // A select-all changes many rows, so the whole list redraws; single taps redraw just
            // their row in the click listener.
            if(selectAll)
                continuedAdapter.notifyDataSetChanged();
            offSelection.put("count", count);
            offSelection.put("money", new DecimalFormat("#0.00").format(money));
            offSelection.put("tdprId", tdprIdBuilder.toString());
            offCheckCount.setText("已选择：" + count + "笔");
            offTotalMoney.setText("¥" + new DecimalFormat("#0.00").format(money));
            // The select-all box is ticked only when every loaded item is checked; an empty list
            // always leaves it unticked.
            offCheckAll.setChecked(offList.size() == 0 ? false : count == offList.size());
        }
        // 已开启续投标列表
        if(pageIndex == 1) {
            int count = 0;
            double money = 0;
            for (ProjectListResult.ListBean bean : onList) {
                if(selectAll) {
                    bean.setChecked(assetsAll);
                }
                if (bean.isChecked()) {
                    count++;
                    String _money = bean.getContentList().get(0).getValue();
                    money += Double.valueOf(_money.replace("元", ""));
                    tdprIdBuilder.append(TextUtils.isEmpty(tdprIdBuilder) ? bean.getProjectId() : "," +bean.getProjectId());
                }
            }
            if(selectAll)
                investedAdapter.notifyDataSetChanged();
            onSelection.put("count", count);
            onSelection.put("money", new DecimalFormat("#0.00").format(money));
            onSelection.put("tdprId", tdprIdBuilder.toString());
            onCheckCount.setText("已选择：" + count + "笔");
            onTotalMoney.setText("¥" + new DecimalFormat("#0.00").format(money));
            onCheckAll.setChecked(onList.size() == 0 ? false : count == onList.size());
        }
    }

    /**
     * 重新计算选择的投资标
     */
    public void recalcSelection(int pageIndex) {
        // Only re-counts the current flags without changing any bean.
        refreshSelection(pageIndex, false, false);
    }

    /**
     * 设置是否全选
     */
    public void setAllChecked(int pageIndex, boolean selectAll) {
        // Sets every bean on the page to selectAll, then counts and redraws.
        refreshSelection(pageIndex, true, selectAll);
    }

    /**
     * 显示开启/关闭续投确认dialog
     */
    private void showConfirm(final int isOpen) {
        // isOpen is the page index: 0 turns continued investment on for offSelection, 1 turns it
        // off for onSelection.
        if(isOpen == 0) {
            // 开启续投
            // 如果没选择提示：
            if("0".equals(getMapValue("count", offSelection).toString())) {
                // getMapValue returns 0 when nothing has been counted yet, so both a missing and a
                // zero count reach this message.
                showToast(getString(R.string.assets_not_choose_yet));
                return;
            }
            // The dialog body shows the count and total from the page's selection map.
            confirmDialog = OperationDialogFragment.newInstanceWithView(
                    getString(R.string.assets_open_continue_invest_confirm),
                    buildConfirmView(offSelection),
                    true,
                    getString(R.string.cancel),
                    getString(R.string.assets_confirm)
            );
            confirmDialog.setCallback(new OperationDialogFragment.OperationCallback() {
                @Override
                public void onCancel() {
                    confirmDialog.dismiss();
                }
                @Override
                public void onConfirm() {
                    // The enable flow continues in ContinuedInvestListActivity; its result comes
                    // back to onActivityResult with code 111.
                    startActivityForResult(new Intent(ContinuedInvestmentActivity.this, ContinuedInvestListActivity.class), 111);
                    confirmDialog.dismiss();
                    // Records event "5207" with the ASSET report params, using the current time as
                    // both timestamps.
                    Countly.sharedInstance().recordEvent("5207", ReportPayload.buildReportParams("ASSET", "5207", null, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                }
                @Override
                public void onDetailClick() {
                    confirmDialog.dismiss();
                }
            });

            // The dialog is stored in confirmDialog because its callbacks dismiss it through that
            // field.
            confirmDialog.show(getSupportFragmentManager(), "");
        }else if(isOpen == 1) {
            // 关闭续投
            if("0".equals(getMapValue("count", onSelection).toString())) {
                // Same empty check as above, against the on page's selection.
                showToast(getString(R.string.assets_not_choose_yet));
                return;
            }

            confirmDialog = OperationDialogFragment.newInstanceWithView(
                    getString(R.string.assets_close_continue_invest_confirm),
                    buildConfirmView(onSelection),
                    true,
                    getString(R.string.cancel),
                    getString(R.string.assets_confirm)
            );
            confirmDialog.setCallback(new OperationDialogFragment.OperationCallback() {
                @Override
                public void onCancel() {
                    confirmDialog.dismiss();
                }
                @Override
                public void onConfirm() {
                    ((ContinuedInvestPresenter) presenter).changePlanStatus(onSelection.get("tdprId").toString(), "", 2);
                    // Disabling needs no extra screen: the ids go straight to the presenter with
                    // an empty template id and status 2.
                    confirmDialog.dismiss();
                }
                @Override
                public void onDetailClick() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * 创建确认view
     */
    private View buildConfirmView(Map selection) {
        // Inflated fresh on each call, so every dialog shows the selection as it is at that
        // moment.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_content_continue_invest, null, false);
        // right text views
        TextView rightCount = (TextView) view.findViewById(R.id.tv_right_count);
        TextView rightMoney = (TextView) view.findViewById(R.id.tv_right_money);
        // 设置笔数和金额
        rightCount.setText(getMapValue("count", selection) + "笔");
        rightMoney.setText(getMapValue("money", selection) + "元");

        return view;
    }

    // 安全获取map中某个value
    public Object getMapValue(String key, Map map) {
        // Returns the Integer 0 for a null or empty map or a missing key, so callers can always
        // call toString() on the result.
        if(map == null || map.size() == 0 || !map.containsKey(key))
            return 0;
        return map.get(key);
    }

    /**
     * 续投界面 tab 适配器
     */
    public class InvestmentPagerAdapter extends PagerAdapter {

        //Tab标签
        String[] titles = new String[]{
                getString(R.string.assets_plus_not_continue_invest),
                getString(R.string.assets_plus_continue_invest)
        };

        /**
         * The same list the activity filled in findViews; the adapter only adds and removes these
         * existing views.
         */
        private List<View> pages;

        public InvestmentPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the cached page view from the container without discarding it, so it can be
            // added again later.
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself is returned as the key object, which isViewFromObject checks by
            // identity.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    // The dialogs below are posted on EventBus; the screen hears them while it is started.
    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means showSingleBottomDialog receives
        // events only while the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSingleBottomDialog(DialogResult result) {
        // Only events with code 6 open a dialog; all others are ignored here.
        if(result.getCode() == 6) {
            // 关闭上一个dialog，再弹出
            if(bottomDialog != null && bottomDialog.isVisible()) {
                // Clears the listener before dismissing so the old dialog cannot act after it is
                // replaced.
                bottomDialog.setListener(null);
                bottomDialog.dismiss();
                bottomDialog = null;
            }

            // Built from the event's content with an empty title and a single confirm button.
            bottomDialog = SingleButtonDialog.newInstance(
                    true,
                    true,
                    "",
                    result.getContent(),
                    "确认"
            );

            bottomDialog.setListener(new SingleButtonDialog.ConfirmListener() {
                @Override
                public void doClick() {
                    // The button only closes the dialog; no further action is taken.
                    bottomDialog.dismiss();
                }
            });

            // Shown with the support fragment manager; bottomDialog keeps the reference so the
            // next code-6 event can close it first.
            bottomDialog.show(getSupportFragmentManager(), "");
        }
    }
}
