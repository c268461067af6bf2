/*
 * Shows one investment's details in a SlideDetailsLayout. The top part is a summary with rows of
 * content, tips and an action button. Below it are three tabbed fragments, each built from
 * borrowId. initView reads the intent extras and closes the screen when projectType or investId is
 * empty. initData sets up the action bar, the layout, the views and the pager, and initEvent asks
 * the presenter to load the details. The presenter answers through setLoading and
 * showInvestDetail, and bindDetail fills the summary. For status "3" it also hides the actions and
 * locks the slide. Taps on the action button or the action bar's share text record a Countly event
 * and then navigate through IntentNavigator.
 */
package com.mirito.activity.business.assets.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.adapter.BorrowInvestDetailAdapter;
import com.mirito.activity.business.assets.presenter.InvestDetailsPresenter;
import com.mirito.activity.business.assets.presenter.ProjectInvestDetailPresenter;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.widgets.SlideDetailsLayout;
import com.mirito.activity.custom.widgets.SmallTabStrip;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.display.ProductMapper;
import com.mirito.activity.entity.BorrowInvestDetailResult;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.activity.utils.WrapContentLinearLayoutManager;
import com.mirito.androidlib.base.BaseFragment;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 出借详情
 */
public class ProjectInvestDetailsActivity extends BaseAppActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, BorrowInvestDetailView, SlideDetailsLayout.OnSlideDetailsListener {

    private SmallTabStrip tabStrip;
    private ViewPager viewPager;
    private InvestDetailsPagerAdapter pagerAdapter;

    /**
     * Required intent extra. It is passed to the load, to the transfer screen and, with investId,
     * to the protocol screen.
     */
    private String projectType;
    private String investId;
    /**
     * Optional extra. It keys all three tab fragments and is passed to the protocol screen. It may
     * be null if the extra is absent.
     */
    private String borrowId;
    private TextView tvInvestTime;
    private TextView tvEndTime;
    private TextView tvAnnualRate;
    private RecyclerView rvProjectDetailsContent;
    private ImageView ivProjectICONStatus;
    private TextView tvProjectTitleName;
    private ImageView ivBtnTVTopLine;
    private TextView tvBtnTransferred;
    /**
     * Set only by bindDetail. The transfer click requires it, so the button does nothing before
     * the details have loaded.
     */
    private String title;
    private List<BorrowInvestDetailResult.ContentListBean> contentList;
    private TextView tvRegularNowWorking;
    private TextView tvRegularInterestPeriod;
    /**
     * Optional extra, used only when opening the protocol screen.
     */
    private String planId;
    public SlideDetailsLayout slideLayout;
    private BorrowInvestDetailAdapter contentAdapter;
    private NestedScrollView scrollView;
    /**
     * Page order of the tab fragments. It is indexed by getItem and must line up with
     * invest_details_title_list.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();//子fragment列表

    @NonNull
    @Override
    public InvestDetailsPresenter createPresenter() {
        return new ProjectInvestDetailPresenter();
    }

    @Override
    protected void initView() {
        projectType = getIntent().getStringExtra("projectType");
        investId = getIntent().getStringExtra("investId");
        borrowId = getIntent().getStringExtra("borrowId");
        planId = getIntent().getStringExtra("planId");
        // The load needs both projectType and investId. borrowId and planId may be empty and are
        // passed on as they are.
        if (TextUtils.isEmpty(projectType) || TextUtils.isEmpty(investId)) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("出借详情").setBackVisible(true).setShareText("协议").setShareTextVisible(true);
        // The layout is set here, before initViews, because initViews's findViewById calls need it.
        setContentView(R.layout.act_assets_mine_invest_project_details);
        // initViews must come before setupPager, which uses the slideLayout, tabStrip and viewPager
        // that initViews looks up.
        initViews();
        setupPager();
    }

    @Override
    protected void initEvent() {
        // Repeats the check from initView, because finish() there does not stop the remaining
        // setup calls.
        if (!TextUtils.isEmpty(investId) && !TextUtils.isEmpty(projectType)) {
            ((InvestDetailsPresenter) presenter).loadProjectInvestDetail(investId, projectType);
            LogUtils.debug("--ProjectInvestDetailsActivity上传的investId = --" + investId);
        }
    }

    private void initViews() {
        slideLayout = (SlideDetailsLayout) findViewById(R.id.sv_switch_invest_details);
        scrollView = (NestedScrollView) findViewById(R.id.nest_invest_details_list);
        tvProjectTitleName = (TextView) findViewById(R.id.tv_project_title_name);//项目名称
        ivProjectICONStatus = (ImageView) findViewById(R.id.iv_project_icon_status);//借款标状态
        tvRegularNowWorking = (TextView) findViewById(R.id.tv_project_financial_period);//项目期限
        tvInvestTime = (TextView) findViewById(R.id.tv_invest_time);//起息时间
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);//结束时间
        tvAnnualRate = (TextView) findViewById(R.id.tv_annual_rate);//年化收益率
        tvRegularInterestPeriod = (TextView) findViewById(R.id.tv_payment_mode);//还款方式
        rvProjectDetailsContent = (RecyclerView) findViewById(R.id.rv_invest_content);//投资详情内容
        tvProjectTips = (TextView) findViewById(R.id.tv_project_invest_tips);//投资详情提示
        ivBtnTVTopLine = (ImageView) findViewById(R.id.iv_btn_tv_top_line);//转出上横线
        tvBtnTransferred = (TextView) findViewById(R.id.btn_tv_transferred);//转出
        tabStrip = (SmallTabStrip) findViewById(R.id.st_invest_details_tab);
        viewPager = (ViewPager) findViewById(R.id.invest_details_viewpager);
        // Tapping the slide layout opens it to the tab pages. onClick handles this under
        // sv_switch_invest_details.
        slideLayout.setOnClickListener(this);
        //投资详情滑动监听
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
            }
        });
    }

    /**
     * Assigned in initViews like the other views. bindDetail shows it only when the result has
     * tips.
     */
    private TextView tvProjectTips;

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            loadingHelper.showProgress("数据加载中.....", true);
        } else {
            loadingHelper.dismissProgress();
        }
    }

    @Override
    public void showInvestDetail(BorrowInvestDetailResult borrowInvestDetailResult) {
        // A null result is ignored, and the views keep what the layout shows.
        if (borrowInvestDetailResult != null) {
            LogUtils.debug("--BorrowInvestDetailResult--" + borrowInvestDetailResult.toString());
            bindDetail(borrowInvestDetailResult);
        }
    }

    /**
     * Text fields are set directly from the result, even if their values are null. The status
     * icon, content list, tips and button each depend on whether their value is present.
     */
    private void bindDetail(BorrowInvestDetailResult borrowInvestDetailResult) {
        //项目标题名称
        title = borrowInvestDetailResult.getTitle();
        tvProjectTitleName.setText(title);
        //项目期限
        tvRegularNowWorking.setText(borrowInvestDetailResult.getDeadline());
        //项目状态
        if (borrowInvestDetailResult.getStatus() != null && !TextUtils.isEmpty(borrowInvestDetailResult.getStatus())) {
            // ProductMapper maps the status string to the status icon. Status "3" also calls
            // hideActionsAndLockSlide.
            ivProjectICONStatus.setBackgroundResource(ProductMapper.getInstance().getShortStatusMarkIcon(borrowInvestDetailResult.getStatus()));
            String status = borrowInvestDetailResult.getStatus();
            if ("3".equals(status)) {
                hideActionsAndLockSlide();
            }
        }
        //起息时间
        tvInvestTime.setText(borrowInvestDetailResult.getInvestTime());
        //到期时间
        tvEndTime.setText(borrowInvestDetailResult.getEndTime());
        //年化收益率
        tvAnnualRate.setText(borrowInvestDetailResult.getAnnualRate());
        //还款方式
        tvRegularInterestPeriod.setText(borrowInvestDetailResult.getPaymentMode());
        //我的权益
        if ((borrowInvestDetailResult.getContentList() == null || borrowInvestDetailResult.getContentList().size() <= 0) == false) {
            // Only a non-empty list replaces contentList and rebuilds the adapter. A null or empty
            // list leaves any earlier rows in place.
            contentList = borrowInvestDetailResult.getContentList();
            if (contentList != null && contentList.size() > 0) {
                setupContentList(contentList);
            }
        }
        //项目操作提示
        if (TextUtils.isEmpty(borrowInvestDetailResult.getTips())) {
            tvProjectTips.setVisibility(View.GONE);
        } else {
            tvProjectTips.setVisibility(View.VISIBLE);
            tvProjectTips.setText(borrowInvestDetailResult.getTips());
        }
        //操作按钮
        if (!TextUtils.isEmpty(borrowInvestDetailResult.getButtonText())) {
            ivBtnTVTopLine.setVisibility(View.VISIBLE);
            tvBtnTransferred.setVisibility(View.VISIBLE);
            tvBtnTransferred.setText(borrowInvestDetailResult.getButtonText());
            // Status "2" shows the button grey with no click listener. Any other status, including
            // an empty one, makes it clickable and routes taps to onClick.
            if ((!TextUtils.isEmpty(borrowInvestDetailResult.getStatus()) && "2".equals(borrowInvestDetailResult.getStatus())) == false) {
                tvBtnTransferred.setOnClickListener(this);
            } else {
                String grayTVColor = "#A7AAB6";
                tvBtnTransferred.setTextColor(Color.parseColor(grayTVColor));
            }
        } else {
            // With no button text, both the button and the line above it are hidden.
            tvBtnTransferred.setVisibility(View.GONE);
            ivBtnTVTopLine.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏协议按钮和底部内容，并拦截触摸事件
     */
    private void hideActionsAndLockSlide() {
        // Hides the share text, so the protocol screen cannot be opened from here.
        getActionBarHelper().setShareTextVisible(false);
        findViewById(R.id.ll_invest_content_bottom).setVisibility(View.GONE);
        // Returning true consumes every touch on the slide layout. Neither dragging nor the click
        // in onClick can open it, so the tab pages stay out of reach.
        slideLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * 设置投资内容
     */
    private void setupContentList(List<BorrowInvestDetailResult.ContentListBean> list) {
        // Each call builds a new layout manager and adapter, replacing those from an earlier load.
        rvProjectDetailsContent.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        contentAdapter = new BorrowInvestDetailAdapter(list);
        rvProjectDetailsContent.setAdapter(contentAdapter);
        contentAdapter.setContents(list);
    }

    /**
     * fragment添加
     */
    private void setupPager() {
        slideLayout.setOnSlideDetailsListener(this);
        // All three fragments get borrowId even when it is empty. This order must match the titles
        // array.
        fragments.add(ItemProjectDetailsFragment.newInstance(borrowId));
        fragments.add(ItemRepaymentRecordsFragment.newInstance(borrowId));
        fragments.add(InvestRecordsFragment.newInstance(borrowId));
        tabStrip.setShouldExpand(true);
        // A limit of four pages on each side covers all three pages, so none is destroyed while
        // swiping, even though the adapter is state-based.
        viewPager.setOffscreenPageLimit(4);
        pagerAdapter = new InvestDetailsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickGuard reports as too fast are dropped before any action or event is
        // recorded.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_tv_transferred://转出
                // The title comes from bindDetail, so taps before the details load do nothing.
                // Otherwise Countly event 5135 is recorded with the current time as both
                // timestamps, and the debt transfer screen opens.
                if (!TextUtils.isEmpty(investId) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(projectType)) {
                    LogUtils.debug("埋点上传projectType" + "\n" + projectType + "\n" + "5135");
                    Countly.sharedInstance().recordEvent("5135",
                            ReportPayload.buildReportParams("ASSET", "5135", null, System.currentTimeMillis(),
                                    System.currentTimeMillis()), 1);
                    IntentNavigator.startDebtTransfer(this, investId, title, projectType);
                }
                break;
            case R.id.sv_switch_invest_details://滑动
                // Opens the slide layout to show the tab pages.
                slideLayout.open(true);
                break;
        }
    }

    @Override
    protected void onShareTextClick(View rightView) {
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        Countly.sharedInstance().recordEvent("5139",
                ReportPayload.buildReportParams("ASSET", "5139", null, System.currentTimeMillis(),
                        System.currentTimeMillis()), 1);
        // Opens the protocol screen with type "3" and the three ids. borrowId or planId may be
        // null if their extras were absent.
        IntentNavigator.startProtocol(this, "3", investId, borrowId, planId);
    }

    public class InvestDetailsPagerAdapter extends FragmentStatePagerAdapter {
        private final String[] titles = getResources().getStringArray(R.array.invest_details_title_list);

        public InvestDetailsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed on
            // notifyDataSetChanged, so pages are rebuilt through getItem.
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    public void onSlideStatusChanged(SlideDetailsLayout.Status status) {
        // Whenever the layout leaves OPEN, the summary is scrolled back to the top. Posting the
        // scroll runs it on a later pass of the main thread's queue, after the current change has
        // been handled.
        if (status != SlideDetailsLayout.Status.OPEN) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    //滚动到顶部
                    scrollView.fullScroll(View.FOCUS_UP);
                }
            });
        }
    }
}
