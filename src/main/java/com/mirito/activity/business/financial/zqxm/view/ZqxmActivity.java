/*
 * Shows a paged, sortable list of debt items. Rows come from the presenter through
 * loadDebtList(sortField, page, sortOrder), and the replies arrive in showDebtList or
 * showNetError. Pull-to-refresh, the three sort boxes, the default-sort text, the retry button,
 * onResume and scrolling to the bottom all call that same method. They share sortField, sortOrder
 * and pageNum, so each request repeats the current sort. The loadingMore and dataLoaded flags
 * decide whether a page or resume request goes out. initEvent depends on initData having run,
 * because refreshLayout is only looked up there.
 */
package com.mirito.activity.business.financial.zqxm.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.financial.zqxm.adapter.DebtListAdapter;
import com.mirito.activity.business.financial.zqxm.presenter.ZqxmContract;
import com.mirito.activity.business.financial.zqxm.presenter.ZqxmPresenter;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.mirito.activity.custom.widgets.ShareImageView;
import com.mirito.activity.entity.FindDebtListEntity;
import com.mirito.activity.entity.PageEntity;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 债权项目列表
 */
public class ZqxmActivity extends BaseAppActivity implements CompoundButton.OnCheckedChangeListener, DebtListView,
        RecyclerViewScrollHelper.OnScrollPositionChangedListener, ShareImageView.TapListener {

    /**
     * Shown by showNetError(true) in place of the list, and hidden again when any list reply
     * arrives.
     */
    private RelativeLayout netErrorLayout;
    private Button refreshButton;
    private TextView defaultSortText;
    private CheckBox discountCheck, deadlineCheck, moneyCheck;
    private RecyclerView recyclerView;
    private DebtListAdapter adapter;
    private View emptyView;

    /**
     * On page 1 this field takes the reply's list object itself; on later pages the reply's items
     * are appended. The row click listener reads this field at click time, so it also sees
     * appended pages.
     */
    private ArrayList<FindDebtListEntity.FindDebtListItem> debtList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * The page info from the latest reply; onScrollToBottom reads its total page count.
     */
    private PageEntity pageEntity;
    private RecyclerViewScrollHelper scrollHelper;
    private View loadingMoreView;
    private ShareImageView shareImageView;

    /**
     * Empty means the default sort. Otherwise it is "ASC" or "DESC", set only by onCheckedChanged.
     */
    private String sortOrder = "";
    /**
     * Empty means the default sort. Otherwise it is "debtLimit", "auctionhighprice" or
     * "auctionmode", one for each sort box.
     */
    private String sortField = "";
    /**
     * One-based page number, sent to the presenter as a string through pageNum + "".
     */
    private int pageNum = 1;
    /**
     * Starts true, so the first onResume does not send a second request next to the autoRefresh
     * one.
     */
    private boolean dataLoaded = true;
    /**
     * Set while a next-page request is pending, so further bottom scrolls do nothing. Both
     * showDebtList and showNetError clear it.
     */
    private boolean loadingMore = false;
    private String projectType = "";

    /**
     * Reused for every row click and cleared first, so no keys are left over from an earlier item.
     */
    private ConcurrentHashMap<String, String> trackParams = new ConcurrentHashMap<>();

    /**
     * Attached to defaultSortText only; it is the one way back to the unsorted list.
     */
    private View.OnClickListener sortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clears the field and order and resets all three arrows. The boxes keep their checked
            // state, so the next tap on a box continues from its last direction. Restarts at page 1
            // so the reply replaces the list.
            sortOrder = "";
            sortField = "";
            pageNum = 1;
            // setCompoundDrawables draws nothing useful unless bounds are set, so the neutral
            // arrow gets its minimum size first. One instance is then shared by all three boxes.
            Drawable drawable = getResources().getDrawable(R.drawable.switch_no);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            deadlineCheck.setCompoundDrawables(null, null, drawable, null);
            moneyCheck.setCompoundDrawables(null, null, drawable, null);
            discountCheck.setCompoundDrawables(null, null, drawable, null);

            defaultSortText.setTextColor(getResources().getColor(R.color.color_standard_5));
            deadlineCheck.setTextColor(getResources().getColor(R.color.color_standard_1));
            moneyCheck.setTextColor(getResources().getColor(R.color.color_standard_1));
            discountCheck.setTextColor(getResources().getColor(R.color.color_standard_1));
            ((ZqxmContract) presenter).loadDebtList(sortField, pageNum + "", sortOrder);
        }
    };

    /**
     * Hands the base class the presenter from createPresenter. Every cast of presenter to
     * ZqxmContract in this class relies on that.
     */
    @NonNull
    public BasePresenter newPresenter() {
        return createPresenter();
    }

    @NonNull
    public ZqxmContract createPresenter() {
        return new ZqxmPresenter();
    }

    @Override
    protected void initView() {
        // The "type" extra is stored as projectType and passed on to click tracking (empty when
        // null) and unchanged to ZqxmSureActivity. It is null if the extra is absent.
        projectType = getIntent().getStringExtra("type");
        // Back button and title are both switched on; the title text comes from a string resource.
        getActionBarHelper().setTitle(getString(R.string.financial_zqxm_title)).setBackVisible(true).setTitleVisible(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, or every lookup would return null.
        setContentView(R.layout.activity_zqxm);

        // The helper reports top and bottom scroll events back to this activity through the
        // listener methods at the end of the class.
        scrollHelper = new RecyclerViewScrollHelper(this);
        scrollHelper.setCheckScrollToTopBottomTogether(false);
        scrollHelper.setCheckScrollToTopFirstBottomAfter(false);
        scrollHelper.setCheckIfItemViewFullRecycleViewForBottom(true);
        scrollHelper.setCheckIfItemViewFullRecycleViewForTop(true);
        scrollHelper.setTopOffsetFaultTolerance(100);
        scrollHelper.setBottomFaultTolerance(100);

        netErrorLayout = (RelativeLayout) findViewById(R.id.rl_net_error);
        refreshButton = (Button) findViewById(R.id.btn_state_refresh);
        emptyView = findViewById(R.id.rl_none);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sv_refresh);
        shareImageView = (ShareImageView) findViewById(R.id.iv_share_enter);

        defaultSortText = (TextView) findViewById(R.id.tv_default);
        discountCheck = (CheckBox) findViewById(R.id.check_discount);
        deadlineCheck = (CheckBox) findViewById(R.id.check_deadline);
        moneyCheck = (CheckBox) findViewById(R.id.check_money);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Attached before the adapter is set, so scroll checks see the list from its first layout.
        scrollHelper.attachToRecycleView(recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new DebtListAdapter(ZqxmActivity.this);
        // Inflated without a parent and added as the adapter's footer. It is only made visible
        // while a next-page request is being started.
        loadingMoreView = LayoutInflater.from(ZqxmActivity.this).inflate(R.layout.view_loading_more, null, false);
        adapter.setFooterView(loadingMoreView);
        recyclerView.setAdapter(adapter);

        shareImageView.setVisibility(View.GONE);

        defaultSortText.setOnClickListener(sortClickListener);
        deadlineCheck.setOnCheckedChangeListener(this);
        moneyCheck.setOnCheckedChangeListener(this);
        discountCheck.setOnCheckedChangeListener(this);
        // Retries with the current sort and pageNum unchanged. After a failed request for page 3,
        // pageNum is still 3, so page 3 is requested again and its reply is appended.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ZqxmContract) presenter).loadDebtList(sortField, pageNum + "", sortOrder);
            }
        });
        // Registers this activity as the tap listener, so taps on the share icon arrive in onTap.
        shareImageView.setup(this,this);
    }

    @Override
    protected void initEvent() {
        initRefresh();
    }

    private void initRefresh() {
        // Pull-to-refresh always restarts at page 1. Refresh stays disabled until showDebtList or
        // showNetError turns it back on, so a second pull cannot start while a request is pending.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                ((ZqxmContract) presenter).loadDebtList(sortField, pageNum + "", sortOrder);
                ZqxmActivity.this.refreshLayout.setEnableRefresh(false);
            }
        });
        // Triggers the listener above after a 200 ms delay; this is how the first page gets
        // loaded.
        refreshLayout.autoRefresh(200);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Neutral arrow for the two boxes that were not tapped.
        Drawable drawable = getResources().getDrawable(R.drawable.switch_no);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // Any box tap takes the highlight off the default-sort text.
        defaultSortText.setTextColor(getResources().getColor(R.color.color_standard_1));

        if (buttonView == deadlineCheck) {
            deadlineCheck.setTextColor(getResources().getColor(R.color.color_standard_5));
            moneyCheck.setTextColor(getResources().getColor(R.color.color_standard_1));
            discountCheck.setTextColor(getResources().getColor(R.color.color_standard_1));
            sortField = "debtLimit";
            moneyCheck.setCompoundDrawables(null, null, drawable, null);
            discountCheck.setCompoundDrawables(null, null, drawable, null);
            if (!isChecked) {
                //升序--箭头向上
                sortOrder = "ASC";
                Drawable upDrawable = getResources().getDrawable(R.drawable.switch_up);
                upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                deadlineCheck.setCompoundDrawables(null, null, upDrawable, null);
            } else {
                //降序--箭头向下
                sortOrder = "DESC";
                Drawable upDrawable = getResources().getDrawable(R.drawable.switch_down);
                upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                deadlineCheck.setCompoundDrawables(null, null, upDrawable, null);
            }
        } else if (buttonView == moneyCheck) {
            //债权转让价格
            deadlineCheck.setTextColor(getResources().getColor(R.color.color_standard_1));
            moneyCheck.setTextColor(getResources().getColor(R.color.color_standard_5));
            discountCheck.setTextColor(getResources().getColor(R.color.color_standard_1));
            sortField = "auctionhighprice";

            deadlineCheck.setCompoundDrawables(null, null, drawable, null);
            discountCheck.setCompoundDrawables(null, null, drawable, null);
            if (!isChecked) {
                //升序--箭头向上
                sortOrder = "ASC";
                Drawable upDrawable = getResources().getDrawable(R.drawable.switch_up);
                upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                moneyCheck.setCompoundDrawables(null, null, upDrawable, null);
            } else {
                //降序--箭头向下
                sortOrder = "DESC";
                Drawable upDrawable = getResources().getDrawable(R.drawable.switch_down);
                upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                moneyCheck.setCompoundDrawables(null, null, upDrawable, null);
            }
        } else if (buttonView == discountCheck) {
            deadlineCheck.setTextColor(getResources().getColor(R.color.color_standard_1));
            moneyCheck.setTextColor(getResources().getColor(R.color.color_standard_1));
            discountCheck.setTextColor(getResources().getColor(R.color.color_standard_5));
            sortField = "auctionmode";

            deadlineCheck.setCompoundDrawables(null, null, drawable, null);
            moneyCheck.setCompoundDrawables(null, null, drawable, null);
            if (!isChecked) {
                sortOrder = "ASC";
                Drawable upDrawable = getResources().getDrawable(R.drawable.switch_up);
                upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                discountCheck.setCompoundDrawables(null, null, upDrawable, null);
            } else {
                sortOrder = "DESC";
                Drawable upDrawable = getResources().getDrawable(R.drawable.switch_down);
                upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                discountCheck.setCompoundDrawables(null, null, upDrawable, null);
            }
        }
        // A new sort always restarts at page 1, so the reply replaces the list instead of being
        // appended to it.
        pageNum = 1;
        ((ZqxmContract) presenter).loadDebtList(sortField, pageNum + "", sortOrder);
    }

    @Override
    public void showLoading(boolean show) {
        if (show) fragmentHelper.showProgress(ZqxmActivity.this.getString(R.string.loading), false);
        else fragmentHelper.dismissProgress();
    }

    @Override
    public void showDebtList(FindDebtListEntity entity) {
        // After the first list arrives, each later onResume repeats the request with the current
        // sort, starting again from page 1.
        dataLoaded = false;
        // Whatever page this reply answers, another page may now be requested.
        loadingMore = false;
        netErrorLayout.setVisibility(View.GONE);
        // Ends the pull-to-refresh animation and re-enables the pull that onRefresh disabled.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(true);
        pageEntity = entity.getPageEntity();
        // Page 1 replies come from refresh, sort, resume or the first load, and they replace the
        // list; any other page is appended.
        if (pageNum == 1) {
            debtList = entity.getDebtEntityList();
        } else {
            debtList.addAll(entity.getDebtEntityList());
        }
        // A null or empty result hides the whole refresh layout and shows the empty view in its
        // place.
        if (debtList != null && debtList.size() > 0) {
            adapter.replaceData(debtList);
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            adapter.setSelectedPosition(entity.getForSaleCount());
            // Set again on every reply. The listener reads debtList at click time, not a copy made
            // here.
            adapter.setOnDebtItemClickListener(new DebtListAdapter.OnDebtItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // Only non-negative positions are used; any negative position is ignored.
                    if (position > -1) {
                        trackParams.clear();
                        trackParams.put("getProjectType", projectType == null ? "" : projectType);
                        trackParams.put("debtId", debtList.get(position).getDebtId());
                        trackParams.put("borrowId", debtList.get(position).getBorrowId());
                        // The tracked event gets the same timestamp for start and end, and a count
                        // of 1. Its parameters are built by ReportPayload from trackParams.
                        Countly.sharedInstance().recordEvent("4091", ReportPayload.buildReportParams("FINANCE", "4091", trackParams, System.currentTimeMillis(), System.currentTimeMillis()), 1);
                        Intent intent = new Intent(ZqxmActivity.this, ZqxmSureActivity.class);
                        // projectType is passed here as it is, even when null, while the tracking
                        // map above gets "" in that case.
                        intent.putExtra("getProjectType", projectType);
                        intent.putExtra("debtId", debtList.get(position).getDebtId());
                        intent.putExtra("borrowId", debtList.get(position).getBorrowId());
                        startActivity(intent);
                    }
                }
            });
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showNetError(boolean isError) {
        // Clears loadingMore even when isError is false. The list is only swapped for the error
        // layout when isError is true, and refresh is re-enabled either way.
        loadingMore = false;
        if (isError) {
            netErrorLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // dataLoaded only becomes false after the first successful reply, so returning from a
        // detail screen reloads page 1 with the current sort.
        if (!dataLoaded) {
            pageNum = 1;
            ((ZqxmContract) presenter).loadDebtList(sortField, pageNum + "", sortOrder);
        }
    }

    @Override
    public void showShare(ShareEntity entity) {
        shareImageView.startShare(entity);
    }

    @Override
    public void onTap() {
        // Sharing needs a login token; without one the login screen opens and no share request is
        // sent.
        if (!LoginCache.getInstance().hasToken()) {
            Intent intent = new Intent(ZqxmActivity.this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        ((ZqxmContract) presenter).loadShareInfo("0", "0", "6");
    }

    /**
     * 滚到底
     */
    @Override
    public void onScrollToBottom() {
        // Loads the next page only when the server gave a page count and the current page is below
        // it, and no page request is pending. With a total of "3" and pageNum 2, page 3 is
        // requested; at pageNum 3 nothing happens.
        if (pageEntity != null && !TextUtils.isEmpty(pageEntity.getTotalPage())) {
            // pageNum is compared with the server's total page count, which is parsed from a
            // string on every bottom scroll.
            if (pageNum < Integer.parseInt(pageEntity.getTotalPage()) && !loadingMore) {
                loadingMore = true;
                loadingMoreView.setVisibility(View.VISIBLE);
                // The worker thread only calls adapter.setLoadingMore(false). The page increment
                // and the request are posted back to the UI thread, so pageNum and presenter calls
                // stay on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            adapter.setLoadingMore(false);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // pageNum is raised before the request is sent. The footer is
                                    // hidden right after sending, not when the reply arrives.
                                    pageNum++;
                                    ((ZqxmContract) presenter).loadDebtList(sortField, pageNum + "", sortOrder);
                                    loadingMoreView.setVisibility(View.GONE);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Empty because reaching the top needs no action here; the method exists only to satisfy the
     * scroll listener interface.
     */
    @Override
    public void onScrollToTop() {
    }

    /**
     * Empty; the visibility flags are not used by this screen.
     */
    @Override
    public void onScrollToUnknown(boolean isTopVisible, boolean isBottomVisible) {
    }
}
