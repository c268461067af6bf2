/*
 * Shows a paged, sortable list of debt items and opens a detail screen when an item is tapped.
 * Pull-to-refresh, the sort controls, the retry button, onResume and reaching the list bottom all
 * call the presenter's loadDebtList with the shared sortField, pageIndex (sent as a string) and
 * sortOrder. As the ZqxmView, the activity gets results in showDebtList, which replaces the list
 * for page 1 and appends for later pages, or in showNetError. The share icon asks the presenter
 * for share info only when the user is logged in, and the result arrives in showShareInfo.
 */
package com.mirito.activity.business.zqxm.view;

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

import com.liaoinstan.springview.widget.SpringView;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.manager.LoginManager;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.business.zqxm.adapter.ZqxmAdapter;
import com.mirito.activity.business.zqxm.presenter.ZqxmPresenter;
import com.mirito.activity.business.zqxm.presenter.ZqxmPresenterImpl;
import com.mirito.activity.custom.views.recyclerView.RecyclerViewScrollHelper;
import com.mirito.activity.custom.widgets.RefreshHeader;
import com.mirito.activity.custom.widgets.ShareImageView;
import com.mirito.activity.entity.FindDebtListEntity;
import com.mirito.activity.entity.PageEntity;
import com.mirito.activity.entity.ShareEntity;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;

public class ZqxmActivity extends BaseAppActivity
        implements CompoundButton.OnCheckedChangeListener, ZqxmView, RecyclerViewScrollHelper.OnScrollPositionChangedListener, ShareImageView.OnShareListener {

    /**
     * 对应刷新的布局
     */
    private SpringView springView;
    /**
     * 底部刷新布局
     */
    private View loadingMoreView;
    /**
     * 网络出错布局
     */
    private RelativeLayout netErrorLayout;
    /**
     * 刷新按钮
     */
    private Button refreshButton;
    /**
     * 默认排列
     */
    private TextView defaultSortView;
    /**
     * 到期时间
     */
    private CheckBox deadlineCheckBox;
    /**
     * 价格
     */
    private CheckBox moneyCheckBox;
    /**
     * 折让率
     */
    private CheckBox discountCheckBox;
    /**
     * recycleView实例
     */
    private RecyclerView recyclerView;
    /**
     * 页面分享控件
     */
    private ShareImageView shareImageView;
    /**
     * 列表adapter
     */
    private ZqxmAdapter adapter;
    /**
     * 空布局
     */
    private View emptyView;
    /**
     * Its text is set in initView to a fixed no-records message, shown when a response has no
     * items.
     */
    private TextView emptyTextView;
    /**
     * recycle滚动监听
     */
    private RecyclerViewScrollHelper scrollHelper;
    /**
     * 分页信息
     */
    private PageEntity pageEntity;

    /**
     * Set to the response's list on page 1, so it may become null there. Later pages are appended
     * to it, and item clicks read from it when the click happens.
     */
    private ArrayList<FindDebtListEntity.FindDebtListItem> debtList = new ArrayList<>();
    /**
     * Holds "ASC" or "DESC" from onCheckedChanged, or an empty string after the default sort is
     * chosen.
     */
    private String sortOrder = "";
    /**
     * Holds "debtLimit", "auctionhighprice" or "auctionmode" from the checkboxes, or an empty
     * string for default sorting.
     */
    private String sortField = "";
    /**
     * A 1-based page number. Every refresh, sort change and resume reset it to 1, and only
     * onScrollToBottom increments it. showDebtList also reads it to choose between replacing and
     * appending, so it must be set before each request.
     */
    private int pageIndex = 1;
    /**
     * Cleared only by a successful showDebtList, so onResume does not send a second request while
     * the first load from callFresh is pending. It also stays true after a failed first load.
     */
    private boolean firstLoad = true;

    /**
     * Every later use of presenter casts it to ZqxmPresenter, which relies on this method's return
     * type.
     */
    @NonNull
    @Override
    public ZqxmPresenter createPresenter() {
        return new ZqxmPresenterImpl();
    }

    @Override
    protected void initTitleBar() {
        getTitleBar().setTitle(getString(R.string.financial_zqxm_title)).setBackVisible(true).setTitleVisible(true).setDividerVisible(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zqxm);

        // recyclerView添加滑动监听
        scrollHelper = new RecyclerViewScrollHelper(this);
        // The helper was built with this activity as its listener, so these settings decide when
        // onScrollToTop and onScrollToBottom below are called.
        scrollHelper.setCheckScrollToTopBottomTogether(false);
        scrollHelper.setCheckScrollToTopFirstBottomAfter(false);
        scrollHelper.setCheckIfItemViewFullRecycleViewForBottom(true);
        scrollHelper.setCheckIfItemViewFullRecycleViewForTop(true);

        scrollHelper.setTopOffsetFaultTolerance(100);
        scrollHelper.setBottomFaultTolerance(100);

        netErrorLayout = (RelativeLayout) findViewById(R.id.rl_net_error);
        refreshButton = (Button) findViewById(R.id.btn_state_refresh);
        emptyView = findViewById(R.id.rl_none);
        emptyTextView = (TextView) findViewById(R.id.tv_state_des);
        springView = (SpringView) findViewById(R.id.sv_refresh);
        shareImageView = (ShareImageView) findViewById(R.id.iv_share_enter);
        defaultSortView = (TextView) findViewById(R.id.tv_default);
        discountCheckBox = (CheckBox) findViewById(R.id.check_discount);
        deadlineCheckBox = (CheckBox) findViewById(R.id.check_deadline);
        moneyCheckBox = (CheckBox) findViewById(R.id.check_money);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The helper is attached before the layout manager and adapter are set.
        scrollHelper.attachToRecycleView(recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ZqxmAdapter(ZqxmActivity.this);
        //上拉加载更多
        loadingMoreView = LayoutInflater.from(this).inflate(R.layout.view_loading_more, null, false);
        adapter.addFooterView(loadingMoreView);
        recyclerView.setAdapter(adapter);

        defaultSortView.setOnClickListener(defaultClickListener);
        deadlineCheckBox.setOnCheckedChangeListener(this);
        moneyCheckBox.setOnCheckedChangeListener(this);
        discountCheckBox.setOnCheckedChangeListener(this);
        emptyTextView.setText("暂无记录");
        // A retry sends the current pageIndex without resetting it. If a later page had failed,
        // the same page is requested again and its items are appended.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ZqxmPresenter) presenter).loadDebtList(
                        sortField, "" + pageIndex, sortOrder);
            }
        });
        // The activity is passed as the share listener, so share taps come to onShareClick.
        shareImageView.init(this, this);
    }

    @Override
    protected void initData() {
        initSpringView();
    }

    /**
     * 初始化springview
     */
    private void initSpringView() {

        // Sets a RefreshHeader as the pull-down header before the listener is attached and the
        // refresh starts.
        springView.setHeader(new RefreshHeader());
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes showDebtList replace the list instead of appending to
                // it.
                pageIndex = 1;
                ((ZqxmPresenter) presenter).loadDebtList(sortField, "" + pageIndex, sortOrder);
            }

            // This is empty because paging is driven by onScrollToBottom, not by SpringView.
            @Override
            public void onLoadmore() {
            }
        });
        // Starting the refresh in code runs onRefresh, which sends the first request of the
        // screen.
        springView.callFresh();
    }

    /**
     * 默认选中按键点击事件
     */
    private View.OnClickListener defaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Empty sort strings are sent as the sort parameters, and the result replaces the list
            // because pageIndex is 1.
            sortOrder = "";
            sortField = "";
            pageIndex = 1;

            // setCompoundDrawables draws with the drawable's current bounds, so the bounds must be
            // set first or the icon has zero size.
            Drawable drawable_no = getResources().getDrawable(R.drawable.switch_no);
            drawable_no.setBounds(0, 0, drawable_no.getMinimumWidth(), drawable_no.getMinimumHeight());
            deadlineCheckBox.setCompoundDrawables(null, null, drawable_no, null);
            moneyCheckBox.setCompoundDrawables(null, null, drawable_no, null);
            discountCheckBox.setCompoundDrawables(null, null, drawable_no, null);

            // The chosen control gets color_standard_5 and the others get color_standard_1.
            // onCheckedChanged uses the same scheme.
            defaultSortView.setTextColor(getResources().getColor(R.color.color_standard_5));
            deadlineCheckBox.setTextColor(getResources().getColor(R.color.color_standard_1));
            moneyCheckBox.setTextColor(getResources().getColor(R.color.color_standard_1));
            discountCheckBox.setTextColor(getResources().getColor(R.color.color_standard_1));
            ((ZqxmPresenter) presenter).loadDebtList(
                    sortField, "" + pageIndex, sortOrder);
        }
    };

    /**
     * A tap flips only the tapped box's checked state, and the other boxes are never unchecked.
     * Checked gives "DESC" with the switch_down icon, and unchecked gives "ASC" with the switch_up
     * icon. For example, an unchecked deadline box tapped once sends sortField "debtLimit" with
     * "DESC", and tapped again sends "ASC".
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // One drawable instance serves as the neutral icon for both non-selected boxes.
        Drawable drawable_no = getResources().getDrawable(R.drawable.switch_no);
        drawable_no.setBounds(0, 0, drawable_no.getMinimumWidth(), drawable_no.getMinimumHeight());
        defaultSortView.setTextColor(getResources().getColor(R.color.color_standard_1));

        if (compoundButton == deadlineCheckBox) {
            // 按截止时间
            deadlineCheckBox.setTextColor(getResources().getColor(R.color.color_standard_5));
            moneyCheckBox.setTextColor(getResources().getColor(R.color.color_standard_1));
            discountCheckBox.setTextColor(getResources().getColor(R.color.color_standard_1));

            sortField = "debtLimit";

            moneyCheckBox.setCompoundDrawables(null, null, drawable_no, null);
            discountCheckBox.setCompoundDrawables(null, null, drawable_no, null);
            if (!b) {
                sortOrder = "ASC";
                Drawable drawable_down = getResources().getDrawable(R.drawable.switch_up);
                drawable_down.setBounds(0, 0, drawable_down.getMinimumWidth(), drawable_down.getMinimumHeight());
                deadlineCheckBox.setCompoundDrawables(null, null, drawable_down, null);
            } else {
                sortOrder = "DESC";
                Drawable drawable_up = getResources().getDrawable(R.drawable.switch_down);
                drawable_up.setBounds(0, 0, drawable_up.getMinimumWidth(), drawable_up.getMinimumHeight());
                deadlineCheckBox.setCompoundDrawables(null, null, drawable_up, null);
            }
        } else if (compoundButton == moneyCheckBox) {
            // 按价格
            deadlineCheckBox.setTextColor(getResources().getColor(R.color.color_standard_1));
            moneyCheckBox.setTextColor(getResources().getColor(R.color.color_standard_5));
            discountCheckBox.setTextColor(getResources().getColor(R.color.color_standard_1));

            sortField = "auctionhighprice";

            deadlineCheckBox.setCompoundDrawables(null, null, drawable_no, null);
            discountCheckBox.setCompoundDrawables(null, null, drawable_no, null);
            if (!b) {
                sortOrder = "ASC";
                Drawable drawable_down = getResources().getDrawable(R.drawable.switch_up);
                drawable_down.setBounds(0, 0, drawable_down.getMinimumWidth(), drawable_down.getMinimumHeight());
                moneyCheckBox.setCompoundDrawables(null, null, drawable_down, null);
            } else {
                sortOrder = "DESC";
                Drawable drawable_up = getResources().getDrawable(R.drawable.switch_down);
                drawable_up.setBounds(0, 0, drawable_up.getMinimumWidth(), drawable_up.getMinimumHeight());
                moneyCheckBox.setCompoundDrawables(null, null, drawable_up, null);
            }
        } else if (compoundButton == discountCheckBox) {
            // 按折让率
            deadlineCheckBox.setTextColor(getResources().getColor(R.color.color_standard_1));
            moneyCheckBox.setTextColor(getResources().getColor(R.color.color_standard_1));
            discountCheckBox.setTextColor(getResources().getColor(R.color.color_standard_5));

            sortField = "auctionmode";

            deadlineCheckBox.setCompoundDrawables(null, null, drawable_no, null);
            moneyCheckBox.setCompoundDrawables(null, null, drawable_no, null);
            if (!b) {
                sortOrder = "ASC";
                Drawable drawable_down = getResources().getDrawable(R.drawable.switch_up);
                drawable_down.setBounds(0, 0, drawable_down.getMinimumWidth(), drawable_down.getMinimumHeight());
                discountCheckBox.setCompoundDrawables(null, null, drawable_down, null);
            } else {
                sortOrder = "DESC";
                Drawable drawable_up = getResources().getDrawable(R.drawable.switch_down);
                drawable_up.setBounds(0, 0, drawable_up.getMinimumWidth(), drawable_up.getMinimumHeight());
                discountCheckBox.setCompoundDrawables(null, null, drawable_up, null);
            }
        }
        // Any sort change restarts from page 1, so the new order replaces the list rather than
        // being appended after old pages.
        pageIndex = 1;
        ((ZqxmPresenter) presenter).loadDebtList(sortField, "" + pageIndex, sortOrder);
    }

    /**
     * Uses the loadingDialog inherited from the base activity. The false argument is passed
     * through to its show method as given.
     */
    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            loadingDialog.show(getString(R.string.loading), false);
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showDebtList(FindDebtListEntity findDebtListEntity) {
        // Clearing the flag lets later onResume calls reload the list, and finishing the refresh
        // stops the pull animation.
        firstLoad = false;
        netErrorLayout.setVisibility(View.GONE);
        springView.onFinishFreshAndLoad();

        // Kept for onScrollToBottom, which reads the total page count from it.
        pageEntity = findDebtListEntity.getPageEntity();
        // A page-1 response replaces the list. With pageIndex 3, for example, the response items
        // are added after those of pages 1 and 2.
        if (pageIndex == 1) {//第一页数据刷新
            debtList = findDebtListEntity.getDebtEntityList();
        } else {
            debtList.addAll(findDebtListEntity.getDebtEntityList());
        }

        // This null check covers a page-1 response that had no list.
        if (debtList != null && debtList.size() > 0) {
            adapter.setData(debtList);
            emptyView.setVisibility(View.GONE);
            springView.setVisibility(View.VISIBLE);
            adapter.setForSaleCount(findDebtListEntity.getForSaleCount());
            // The listener is set again after each response. It reads debtList when a click
            // happens, so it sees the latest list.
            adapter.setOnItemClickListener(new ZqxmAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Negative positions are ignored. Otherwise the item's debtId and borrowId go
                    // as extras to ZqxmSureActivity.
                    if (position > -1) {
                        Intent debt = new Intent(ZqxmActivity.this, ZqxmSureActivity.class);
                        debt.putExtra("debtId", debtList.get(position).getDebtId());
                        debt.putExtra("borrowId", debtList.get(position).getBorrowId());
                        startActivity(debt);
                    }
                }
            });
        } else {
            // 没有数据就显示空布局
            springView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetError() {
        // The error layout replaces the list until a later showDebtList hides it. The refresh is
        // finished so the header stops waiting.
        springView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        springView.onFinishFreshAndLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 with the current sort, so data changed on another
        // screen shows up here.
        if (!firstLoad) {
            // Page 1 is set first so the response replaces the list rather than being appended.
            pageIndex = 1;
            ((ZqxmPresenter) presenter).loadDebtList(sortField, "" + pageIndex, sortOrder);
        }
    }

    @Override
    public void showShareInfo(ShareEntity item) {
        // Share data from the presenter is passed to the share view to start sharing.
        shareImageView.startShare(item);
    }

    @Override
    public void onShareClick() {
        // A logged-out user is sent to LoginActivity and no share info is requested. Otherwise the
        // presenter is asked for it with fixed arguments.
        if (!LoginManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            ((ZqxmPresenter) presenter).loadShareInfo("0", "0", "6");
        }
    }

    /**
     * Reaching the top needs no action on this screen.
     */
    @Override
    public void onScrollToTop() {

    }

    @Override
    public void onScrollToBottom() {
        // This needs pageEntity, which a prior showDebtList sets. The next page loads only while
        // pageIndex is below a non-empty totalPage, so with totalPage "3", page 2 leads to page 3
        // and page 3 leads to nothing.
        if (!TextUtils.isEmpty(pageEntity.getTotalPage()) && pageIndex < Integer.parseInt(pageEntity.getTotalPage())) {
            //显示loading
            loadingMoreView.setVisibility(View.VISIBLE);
            // The worker thread only calls adapter.setLoading(false). The page increment, the
            // request and the view change are posted back to the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        adapter.setLoading(false);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Incrementing before the request makes showDebtList append the
                                // result. The footer is hidden as soon as the request is sent, not
                                // when the result arrives.
                                pageIndex++;
                                ((ZqxmPresenter) presenter).loadDebtList(sortField, "" + pageIndex, sortOrder);
                                //隐藏loading布局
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

    /**
     * Scroll positions between top and bottom need no action.
     */
    @Override
    public void onScrollToUnknown(boolean toTop, boolean toBottom) {

    }
}
