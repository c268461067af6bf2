/*
 * Runs a discovery screen that shows a banner carousel, four shortcut icons with badges, a
 * flipping strip of notice items and four child pages under tabs, all filled through a presenter.
 * The presenter answers through showDiscovery (banners, which are also re-posted on the EventBus),
 * showDiscoveryUpdate (icons, badges and message tips) and showNativeInfo (flipper items). Loads
 * start from onActivityCreated, onResume, pull-to-refresh, the enter animation, and EventBus login
 * and notice events. Two loaders skip calls that come within 500 ms of their last accepted call.
 * Badge counts also depend on a click time kept in default SharedPreferences and on notice JSON
 * kept through SpUtils.
 */
package com.mirito.activity.business.main.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mirito.activity.R;
import com.mirito.activity.app.BaseToolbarFragment;
import com.mirito.activity.business.assets.view.MineOffersActivity;
import com.mirito.activity.business.assets.view.ProjectListActivity;
import com.mirito.activity.business.discovery2.EnterpriseFragment;
import com.mirito.activity.business.discovery2.NewsFragment;
import com.mirito.activity.business.discovery2.OperationFragment;
import com.mirito.activity.business.discovery2.RecommendFragment;
import com.mirito.activity.business.financial.dtb.view.DtbSureActivity;
import com.mirito.activity.business.financial.dtb.view.EaseEarnDtbActivity;
import com.mirito.activity.business.financial.dtb.view.EaseWinDtbActivity;
import com.mirito.activity.business.financial.dtb.view.JcjhDtbActivity;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.business.main.presenter.DiscoveryContract;
import com.mirito.activity.business.main.adapter.TabPagerAdapter;
import com.mirito.activity.business.mine.view.MessageActivity;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.session.LoginCache;
import com.mirito.activity.custom.ly.count.android.sdk.Countly;
import com.mirito.activity.custom.views.BadgeView;
import com.mirito.activity.custom.views.recyclerView.AppBarOffsetChangedListener;
import com.mirito.activity.entity.DiscoveryEntity;
import com.mirito.activity.entity.LoginEntity;
import com.mirito.activity.entity.NativeInfoEntity;
import com.mirito.activity.entity.NoticeItemEntity;
import com.mirito.activity.entity.NoticeMsgEntity;
import com.mirito.activity.entity.ProjectListResult;
import com.mirito.activity.display.IntentNavigator;
import com.mirito.activity.utils.ReportPayload;
import com.mirito.androidlib.utils.GlideImageLoader;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are looked up in onCreateView and wired in onViewCreated, so those two must run in that
 * order before any presenter callback touches a view.
 */
public class DiscoveryFragment extends BaseToolbarFragment implements DiscoveryView {
    private SmartRefreshLayout refreshLayout;
    private TabLayout tabLayout;
    private TabLayout.Tab firstTab;// 第一个tab
    private TabLayout.Tab secondTab;// 第二个tab
    private TabLayout.Tab thirdTab;// 第三个tab
    private TabLayout.Tab fourthTab;// 第四个tab
    private ViewPager viewPager;
    private Toolbar toolbar2;
    private Banner banner;
    private RelativeLayout signLabel;//签到
    private RelativeLayout inviteLabel;//邀请
    private RelativeLayout benefitLabel;// 福利
    private RelativeLayout messageLabel;// 消息
    private ImageView signIcon;
    private ImageView inviteIcon;
    private ImageView benefitIcon;
    private ImageView messageIcon;
    private TextView signLabelText;
    private TextView inviteLabelText;
    private TextView benefitLabelText;
    private TextView messageLabelText;
    /**
     * Filled in parallel with bannerLinks by bindBanners, so index i in both lists refers to the
     * same banner entry.
     */
    private List<String> bannerImages = new ArrayList<>();
    private List<String> bannerLinks = new ArrayList<>();
    /**
     * Time of the last accepted requestDiscoveryIfDue call, in epoch milliseconds; starts at 0 so
     * the first call always passes the 500 ms check.
     */
    private Long lastNavigateTime = 0L;
    /**
     * Time of the last accepted requestCornerUpdate call, kept apart from lastNavigateTime so the
     * two loaders throttle independently.
     */
    private Long lastUpdateTime = 0L;
    /**
     * Zero-based index of the selected tab, set by the tab listener; page loads send it plus one,
     * so the first tab asks for page 1.
     */
    private int selectedTabPosition;
    private AppBarLayout appBarLayout;
    /**
     * Read from a string array resource in onCreate; setupTabs indexes entries 0 to 3 directly, so
     * the array needs at least four entries.
     */
    private String[] tabTitles;
    /**
     * Holds the "time" long written when the benefit shortcut is clicked; bindIcons reads it to
     * hide the benefit badge for the rest of that day.
     */
    private SharedPreferences preferences;
    private BadgeView benefitBadge;//福利
    private BadgeView messageBadge;// 消息
    /**
     * Last count parsed from the message icon's corner mark; the shown badge may be lower after
     * locally stored notice data is subtracted.
     */
    private int unreadCount; //未读消息数
    /**
     * Kept with noticeTips from the latest showDiscoveryUpdate that carried both values, and
     * passed as extras when the message shortcut opens MessageActivity.
     */
    private DiscoveryEntity.MailTipsBean mailTips;
    private DiscoveryEntity.NoticeTipsBean noticeTips;
    //原生
    private ViewFlipper nativeInfoFlipper;
    private LinearLayout nativeContainer;
    /**
     * 24 * 60 * 60 = 86,400 seconds.
     */
    public final static int SECONDS_PER_DAY = 24 * 60 * 60;
    /**
     * 86,400 * 1000L = 86,400,000 ms, computed as a long; isWithinSameDay and toDayIndex use it to
     * bucket timestamps into days.
     */
    public final static long MILLIS_PER_DAY = SECONDS_PER_DAY * 1000L;
    FrameLayout frameContainer;

    /**
     * Hands the base class the presenter built by newPresenter; later calls cast the inherited
     * presenter field to DiscoveryContract.
     */
    @NonNull
    @Override
    public com.mirito.androidlib.mvp.presenter.BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Takes no arguments and sets no bundle, so every instance starts with the same defaults.
     */
    public static DiscoveryFragment newInstance() {
        DiscoveryFragment fragment = new DiscoveryFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences and tab titles are loaded here, before any view exists, because bindIcons
        // and setupTabs read them later.
        preferences= PreferenceManager.getDefaultSharedPreferences(context);
        tabTitles = context.getResources().getStringArray(R.array.strings_main_tabs_titles);
        // Registration lasts from onCreate until the unregister in onDestroy, so the @Subscribe
        // methods below can run at any point while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @NonNull
    public com.mirito.activity.business.main.presenter.DiscoveryContract newPresenter() {
        return new com.mirito.activity.business.main.presenter.DiscoveryPresenter();
    }

    /**
     * Inflates the screen layout and stores every view reference that the setup and bind methods
     * use; a layout change that drops one of these ids leaves its field null.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.sv_refresh);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar);
        toolbar2 = (Toolbar) view.findViewById(R.id.toolbar);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        banner = (Banner) view.findViewById(R.id.banner);

        inviteLabel = (RelativeLayout) view.findViewById(R.id.rl_discovery_label_invite);
        signLabel = (RelativeLayout) view.findViewById(R.id.rl_discovery_label_sign);
        benefitLabel = (RelativeLayout) view.findViewById(R.id.rl_discovery_label_benifit);
        messageLabel = (RelativeLayout) view.findViewById(R.id.rl_discovery_label_message);
        signLabelText = (TextView) view.findViewById(R.id.tv_discovery_label_sign);
        inviteLabelText = (TextView) view.findViewById(R.id.tv_discovery_label_invite);
        benefitLabelText = (TextView) view.findViewById(R.id.tv_discovery_label_benifit);
        messageLabelText = (TextView) view.findViewById(R.id.tv_discovery_label_message);
        signIcon = (ImageView) view.findViewById(R.id.iv_discovery_label_sign);
        inviteIcon = (ImageView) view.findViewById(R.id.iv_discovery_label_invite);
        benefitIcon = (ImageView) view.findViewById(R.id.iv_discovery_label_benifit);
        messageIcon = (ImageView) view.findViewById(R.id.iv_discovery_label_message);

        benefitBadge = (BadgeView) view.findViewById(R.id.bv_discovery_label_benifit);
        messageBadge = (BadgeView) view.findViewById(R.id.bv_discovery_label_message);

        nativeInfoFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);
        nativeContainer = (LinearLayout) view.findViewById(R.id.native_ll);

        return view;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discovery, container, false);
    }

    /**
     * The setup order only matters in that all three need the view fields set in onCreateView;
     * none of them loads data.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRefresh();
        setupAppBar();
        setupTabs();
    }

    /**
     * Starts the first page load once the host activity exists; the call goes through the 500 ms
     * throttle, which also starts the window that onResume checks.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.d("LogInterceptor: onActivityCreated 0");
        requestDiscoveryIfDue();
    }

    /**
     * Login reloads the current page without throttling, then posts a NoticeItemEntity, which this
     * fragment also receives in onEventUpdateCorner, so a login also refreshes the corner data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGetLoginEntity(LoginEntity loginEntity) {
        requestDiscovery();
        EventBus.getDefault().post(new NoticeItemEntity());
    }

    /**
     * 发现
     */
    private void requestDiscovery() {
        // Unlike requestDiscoveryIfDue, this path ignores the 500 ms window and does not update
        // lastNavigateTime; pull-to-refresh and login both use it.
        if (presenter != null) {

            ((DiscoveryContract) presenter).loadDiscoveryPage(selectedTabPosition+1);
        }
    }

    /**
     * The refresh spinner is stopped before the null check, so a pull-to-refresh ends even when no
     * data arrives.
     */
    @Override
    public void showDiscovery(DiscoveryEntity discoveryEntity) {
        refreshLayout.finishRefresh();
        if (discoveryEntity != null) {
            //轮播
            bindBanners(discoveryEntity.getBannerList());
            // Re-posts the whole entity on the EventBus so that other subscribers to
            // DiscoveryEntity can receive the same data.
            EventBus.getDefault().post(discoveryEntity);
        }
    }

    /**
     * Unlike showDiscovery, this dereferences discoveryEntity without a null check, so the
     * presenter must pass a non-null value.
     */
    @Override
    public void showDiscoveryUpdate(DiscoveryEntity discoveryEntity) {
        refreshLayout.finishRefresh();
        //icon
        bindIcons(discoveryEntity.getIconList());
        // The tips are replaced only when both are present; otherwise the previous pair, or null
        // before the first such response, stays in place for the message shortcut.
        if (discoveryEntity.getNoticeTips() !=null && discoveryEntity.getMailTips()!=null){
            mailTips=discoveryEntity.getMailTips();
            noticeTips=discoveryEntity.getNoticeTips();
        }
    }
    @Override
    public void showLoadError(boolean show) {

    }

    /**
     * Reached after loadNativeInfo, which onCreateAnimation requests when the fragment enters.
     */
    @Override
    public void showNativeInfo(ArrayList<NativeInfoEntity> nativeInfoEntities) {
        bindNativeInfo(nativeInfoEntities);
    }

    /**
     * Pull-to-refresh is enabled only while the app bar is fully expanded; in the collapsed and
     * in-between states the second toolbar's visibility follows the state and refresh stays off.
     */
    private void setupAppBar() {
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetChangedListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarOffsetChangedListener.State state) {
                // Collapsed: the compact toolbar replaces the hidden header, and refresh is off so
                // a downward drag scrolls content instead of reloading.
                if (state == AppBarOffsetChangedListener.State.COLLAPSED) {
                    //收缩状态
                    toolbar2.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableRefresh(false);
                } else if (state == AppBarOffsetChangedListener.State.EXPANDED) {
                    //展开状态
                    toolbar2.setVisibility(View.GONE);
                    refreshLayout.setEnableRefresh(true);

                } else {
                    //不确定
                    toolbar2.setVisibility(View.GONE);
                    // Any state that is neither collapsed nor expanded is treated like a partly
                    // scrolled header: toolbar hidden, refresh off.
                    refreshLayout.setEnableRefresh(false);
                }
            }
        });

    }

    /**
     * Each pull reloads the page for the selected tab; showDiscovery or showDiscoveryUpdate then
     * stops the spinner.
     */
    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                requestDiscovery();
            }
        });
    }

    /**
     * Builds up to four tabs from tabTitles, then attaches a pager with four child fragments whose
     * titles come from the same array.
     */
    private void setupTabs() {
        // Only indexes 0 to 3 create tabs; extra titles are skipped by the switch and fewer than
        // four leave some tab fields null.
        for (int i = 0; i < tabTitles.length; i++) {
            switch (i) {
                case 0:
                    firstTab = tabLayout.newTab();//创建tab
                    firstTab.setText(tabTitles[i]);//设置文字
                    tabLayout.addTab(firstTab);//设置到tablayout中
                    break;
                case 1:
                    secondTab = tabLayout.newTab();
                    secondTab.setText(tabTitles[i]);

                    tabLayout.addTab(secondTab);
                    break;
                case 2:
                    thirdTab = tabLayout.newTab();
                    thirdTab.setText(tabTitles[i]);
                    tabLayout.addTab(thirdTab);
                    break;
                case 3:
                    fourthTab = tabLayout.newTab();
                    fourthTab.setText(tabTitles[i]);
                    tabLayout.addTab(fourthTab);
                    break;
            }
        }

        // Uses the child fragment manager so the four pages belong to this fragment and are
        // managed with it.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        adapter.addFragment(RecommendFragment.newInstance(), tabTitles[0]);
        adapter.addFragment(NewsFragment.newInstance(), tabTitles[1]);
        adapter.addFragment(OperationFragment.newInstance(), tabTitles[2]);
        adapter.addFragment(EnterpriseFragment.newInstance(), tabTitles[3]);
        viewPager.setAdapter(adapter);
        // Links tab selection and page swipes, so either one moves the other.
        tabLayout.setupWithViewPager(viewPager);// 将TabLayout与ViewPager联系在一起
        // A limit of 3 with four pages keeps all of them created while any one is shown.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only stores the index; the next load, from refresh, login or resume, uses it
                // rather than loading on every tab switch.
                selectedTabPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    /**
     * Binds the four shortcut icons by position (0 sign, 1 invite, 2 benefit, 3 message), setting
     * text, image, badge and click handler for each.
     */
    private void bindIcons(final List<DiscoveryEntity.IconListBean> iconListBeans) {

        // Any list that is not exactly four entries long is ignored entirely, leaving the previous
        // texts, images and listeners as they were.
        if (iconListBeans != null && iconListBeans.size() == 4) {
            for (int i = 0; i < iconListBeans.size(); i++) {
                switch (i) {
                    // Sign shortcut: a logged-in user gets an analytics event and the icon's link
                    // in H5WebActivity; without a token the login screen opens instead.
                    case 0:
                        signLabelText.setText(iconListBeans.get(i).getText());
                        Glide.with(this.context).load(iconListBeans.get(i).getImgPath()).into(signIcon);
                        final int index0 = i;
                        signLabel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The token is checked at click time, not bind time, so logging in
                                // after binding takes effect without a rebind.
                                if (LoginCache.getInstance().hasToken()) {
                                    Countly.sharedInstance().recordEvent("3030",
                                            ReportPayload.buildReportParams("HOMEPAGE", "3030", null, System
                                                    .currentTimeMillis(), System.currentTimeMillis()), 1);
                                    Intent intent = new Intent(context, H5WebActivity.class);
                                    intent.putExtra("heml_url_text", iconListBeans.get(index0).getLink());
                                    intent.putExtra("isShare", iconListBeans.get(index0).getIsShare());
                                    intent.putExtra("share_id", iconListBeans.get(index0).getShareId());
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        break;
                    // Invite shortcut: has no login check and adds a skip_webview_field extra of 0
                    // that the sign shortcut does not send.
                    case 1:
                        inviteLabelText.setText(iconListBeans.get(i).getText());
                        Glide.with(this.context).load(iconListBeans.get(i).getImgPath()).into(inviteIcon);
                        final int index1 = i;
                        inviteLabel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Countly.sharedInstance().recordEvent("15",
                                        ReportPayload.buildReportParams("INVITE", "15", null, System
                                                .currentTimeMillis(), System.currentTimeMillis()), 1);
                                Intent intent = new Intent(context, H5WebActivity.class);
                                intent.putExtra("skip_webview_field",0);
                                intent.putExtra("heml_url_text", iconListBeans.get(index1).getLink());
                                intent.putExtra("isShare", iconListBeans.get(index1).getIsShare());
                                intent.putExtra("share_id", iconListBeans.get(index1).getShareId());
                                context.startActivity(intent);
                            }
                        });
                        break;

                    // Benefit shortcut: the badge shows the corner mark, capped at "99+", but is
                    // hidden when the stored click time falls on today.
                    case 2:
                        // Defaults to 0 when the benefit shortcut was never clicked; 0 is far more
                        // than a day before now, so the badge is shown.
                        final long salt=preferences.getLong("time",0);
                        benefitLabelText.setText(iconListBeans.get(i).getText());
                        Glide.with(this.context).load(iconListBeans.get(i).getImgPath()).into(benefitIcon);

                        // An empty corner mark leaves the badge text unchanged; a non-empty one
                        // must parse as an int.
                        String cornerMark=iconListBeans.get(i).getCornerMark();
                        if (!TextUtils.isEmpty(cornerMark))
                        {
                            // For example, a mark of 150 shows "99+", a mark of 7 shows "7", and a
                            // mark of 0 or below clears the badge, in each shown case unless the
                            // benefit was clicked today.
                            if (Integer.parseInt(iconListBeans.get(i).getCornerMark()) > 99) {
                                if (isWithinSameDay(salt,System.currentTimeMillis())){
                                    benefitBadge.setText(null);
                                }else {
                                    benefitBadge.setText("99+");
                                }
                            } else if (Integer.parseInt(iconListBeans.get(i).getCornerMark()) > 0 && Integer.parseInt(iconListBeans.get(i).getCornerMark()) < 100) {
                                if (isWithinSameDay(salt,System.currentTimeMillis())){
                                    benefitBadge.setText(null);
                                }else {
                                    benefitBadge.setText(iconListBeans.get(i).getCornerMark()+"");
                                }
                            } else {
                                // Zero or negative counts clear the badge whatever the stored
                                // click time.
                                benefitBadge.setText(null);
                            }
                        }
                        // Like the sign shortcut, a logged-out user is sent to the login screen
                        // and no click time is stored.
                        benefitLabel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (LoginCache.getInstance().hasToken()) {
                                    Countly.sharedInstance().recordEvent("3040",
                                            ReportPayload.buildReportParams("HOMEPAGE", "3040", null, System
                                                    .currentTimeMillis(), System.currentTimeMillis()), 1);
                                    // 记录点击福利的时间，当天内不再显示角标
                                    SharedPreferences.Editor editor = preferences.edit();
                                    // The click time is written before the next screen opens;
                                    // commit() writes synchronously, so the value is in place
                                    // before bindIcons next reads it. The badge itself changes
                                    // only at that next bindIcons.
                                    editor.putLong("time", System.currentTimeMillis());
                                    editor.commit();
                                    Intent intent = new Intent(context, MineOffersActivity.class);
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    context.startActivity(intent);
                                }
                            }
                        });
                        break;
                    // Message shortcut: the badge starts as the raw corner mark, then may be
                    // replaced by a count reduced by notice data kept locally under
                    // "notice_msg_key".
                    case 3:
                        messageLabelText.setText(iconListBeans.get(i).getText());
                        Glide.with(this.context).load(iconListBeans.get(i).getImgPath()).into(messageIcon);
                        // Set before the adjustment below so that, when the adjusted count is
                        // negative and neither branch at the end applies, the raw server value
                        // stays visible.
                        messageBadge.setText(iconListBeans.get(i).getCornerMark());
                        if (!TextUtils.isEmpty(iconListBeans.get(i).getCornerMark())) {
                            unreadCount = Integer.parseInt(iconListBeans.get(i).getCornerMark());
                            int badgeCount = unreadCount;
                            // Stored as a JSON string through SpUtils; an empty value means no
                            // local notice data and the raw unread count is used.
                            String noticeJson = (String) SpUtils.get("notice_msg_key", "");

                            if (!TextUtils.isEmpty(noticeJson)) {
                                Gson gson = new Gson();
                                NoticeMsgEntity noticeMsgEntity = gson.fromJson(noticeJson, NoticeMsgEntity.class);
                                // Requires a non-null id list before any adjustment; the stored
                                // JSON must also parse into a non-null NoticeMsgEntity.
                                if (noticeMsgEntity.getNoticeIds() != null && noticeMsgEntity.getNoticeIds().size() >= 0) {
                                    // With a non-zero total, that total is subtracted and then one
                                    // more for each stored id above lastNoticeId; with a zero
                                    // total, the number of stored ids is subtracted instead.
                                    if (noticeMsgEntity.getTotalCount() != 0) {
                                        // Example: unread 10, totalCount 3, noticeIds "5", "7",
                                        // "9" and lastNoticeId "6" gives 10 - 3 = 7, then ids 7
                                        // and 9 each subtract one, for 5.
                                        badgeCount = unreadCount - noticeMsgEntity.getTotalCount();

                                        for(int j = 0;j < noticeMsgEntity.getNoticeIds().size();j++){
                                            // An empty lastNoticeId stops the loop on its first
                                            // pass, so only totalCount is subtracted; ids and
                                            // lastNoticeId must otherwise parse as ints.
                                            if(TextUtils.isEmpty(noticeMsgEntity.getLastNoticeId())) {
                                                break;
                                            }
                                            if (Integer.parseInt(noticeMsgEntity.getNoticeIds().get(j)) > Integer.parseInt(noticeMsgEntity.getLastNoticeId())) {
                                                badgeCount--;
                                            }
                                        }

                                    } else {
                                        // Example: unread 2 with four stored ids gives -2, which
                                        // neither branch below displays, so the badge keeps the
                                        // raw "2" set earlier.
                                        badgeCount = unreadCount - noticeMsgEntity.getNoticeIds().size() ;
                                    }
                                }
                            }
                            // Caps the display at "99+"; counts from 0 to 99 show as the number
                            // and negative counts leave the earlier text.
                            if (badgeCount > 99) {
                                messageBadge.setText("99+");
                            } else if (badgeCount >= 0 && badgeCount < 100) {
                                messageBadge.setText(badgeCount + "");
                            }
                        }
                        // Opens the message list with whatever tips the latest showDiscoveryUpdate
                        // stored; both may still be null if no response carried them.
                        messageLabel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Countly.sharedInstance().recordEvent("3050",
                                        ReportPayload.buildReportParams("HOMEPAGE", "3050", null, System
                                                .currentTimeMillis(), System.currentTimeMillis()), 1);
                                Intent intent = new Intent(context, MessageActivity.class);
                                intent.putExtra("mailTipsBean",mailTips);
                                intent.putExtra("noticeTipsBean",noticeTips);
                                LogUtils.i("--传过去的mailTipsBean = --"+String.valueOf(mailTips));
                                LogUtils.i("--传过去的noticeTipsBean = --"+String.valueOf(noticeTips));
                                context.startActivity(intent);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Rebuilds the flipper from scratch on each call: one inflated row per entry, each with its
     * own click handler chosen by the entry's jump type.
     */
    private void bindNativeInfo(ArrayList<NativeInfoEntity> nativeInfo) {
        // A null or empty list hides the whole strip; the flipper is still cleared below, so old
        // rows do not remain.
        if (nativeInfo != null && nativeInfo.size() > 0) {
            nativeContainer.setVisibility(View.VISIBLE);
        } else {
            nativeContainer.setVisibility(View.GONE);
        }

        // Cleared before adding so repeated calls do not stack rows from earlier responses.
        nativeInfoFlipper.removeAllViews();
        for (int i = 0; nativeInfo != null && i < nativeInfo.size(); i++) {
            final NativeInfoEntity info = nativeInfo.get(i);
            // Inflated without a parent so the row can be added to the flipper afterwards.
            View item = View.inflate(context, R.layout.item_only_msg, null);
            Button oinlyMsgBtn = (Button) item.findViewById(R.id.btn_only_msg);//按钮值
            oinlyMsgBtn.setText(info.getButtonText());
            TextView top = (TextView) item.findViewById(R.id.title_top);//公告标题
            top.setText(info.getMsgTitle());
            TextView bottom = (TextView) item.findViewById(R.id.title_bottom);//公告内容
            bottom.setText(info.getMsgContent());
            oinlyMsgBtn.setClickable(false);//按钮不接收点击，由整条处理
            // The whole row handles the click because the button inside it was made non-clickable
            // above.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Countly.sharedInstance().recordEvent("3080", ReportPayload.buildReportParams("HOMEPAGE", "3080",
                            null,
                            System.currentTimeMillis(),
                            System.currentTimeMillis()), 1);
                    // Jump types 1 to 3 open the offers screen on tab 0, 1 or 2; 4 opens a product
                    // screen; 5 opens a project by type and status; 6 and 7 open the same project
                    // list; 8 opens a web page; any other type does nothing.
                    switch (info.getInfoJumpType()) {
                        case 1:
                            context.startActivity(new Intent(context, MineOffersActivity.class).putExtra("tab",0));
                            break;
                        case 2:
                            context.startActivity(new Intent(context, MineOffersActivity.class).putExtra("tab",1));
                            break;
                        case 3:
                            context.startActivity(new Intent(context, MineOffersActivity.class).putExtra("tab",2));
                            break;
                        case 4:
                            // Type 4 handles only project types "4", "8" and "9"; any other
                            // project type makes the click do nothing beyond the analytics event.
                            if ("4".equals(info.getProjectType())) {
                                // A non-zero planId goes to DtbSureActivity with title, planId,
                                // templateId and type as strings; zero opens the product-specific
                                // screen with only the type.
                                if (info.getPlanId() != 0) {
                                    Intent intent = new Intent(context, DtbSureActivity.class);
                                    intent.putExtra("title",info.getProjectTitle());
                                    intent.putExtra("planId", info.getPlanId()+"");
                                    intent.putExtra("templateId", info.getTemplateId()+"");
                                    intent.putExtra("type", info.getProjectType());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, JcjhDtbActivity.class);
                                    intent.putExtra("type", info.getProjectType());
                                    startActivity(intent);
                                }
                            } else if ("8".equals(info.getProjectType())) {// 轻松赚
                                if (info.getPlanId() != 0) {
                                    Intent intent = new Intent(context, DtbSureActivity.class);
                                    intent.putExtra("title",info.getProjectTitle());
                                    intent.putExtra("planId", info.getPlanId()+"");
                                    intent.putExtra("templateId", info.getTemplateId()+"");
                                    intent.putExtra("type", info.getProjectType());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, EaseEarnDtbActivity.class);
                                    intent.putExtra("type", info.getProjectType());
                                    startActivity(intent);
                                }

                            } else if ("9".equals(info.getProjectType())) {
                                if (info.getPlanId() != 0) {
                                    Intent intent = new Intent(context, DtbSureActivity.class);
                                    intent.putExtra("title",info.getProjectTitle());
                                    intent.putExtra("planId", info.getPlanId()+"");
                                    intent.putExtra("templateId", info.getTemplateId()+"");
                                    intent.putExtra("type", info.getProjectType());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, EaseWinDtbActivity.class);
                                    intent.putExtra("type", info.getProjectType());
                                    startActivity(intent);
                                }

                            }
                            break;
                        case 5:
                            // Builds a list entry from the notice so the IntentNavigator helpers
                            // can open it as if it had been chosen from a project list.
                            ProjectListResult.ListBean listBean = new ProjectListResult.ListBean();
                            listBean.setStatus(info.getStatus() + "");

                            listBean.setProjectId(String.valueOf(info.getInvestId()));
                            listBean.setTitle(info.getProjectTitle());
                            LogUtils.d("listBean:" + listBean.toString());
                            // The numeric type is turned into a string so it can be compared with
                            // "1" and "7" and passed to the navigator.
                            String type = "" + info.getType();
                            // Types "1" and "7" go through startProjectByStatus; all others choose
                            // between the matching screen and the hold-status detail screen.
                            if("1".equals(type) || "7".equals(type)){
                                LogUtils.d("listBean:" + "toJumpDtbDetail");
                                IntentNavigator.startProjectByStatus(context,type,listBean.getTitle(),listBean);
                            }else {
                                // Only an exact "0" status opens the matching screen; every other
                                // status opens the hold-status detail screen.
                                if ("0".equals(info.getStatus())) {
                                    IntentNavigator.startDtbMatching(context, listBean.getProjectId() + "", listBean.getStatus(), type, listBean.getTitle());
                                } else {
                                    //其他直接进详情
                                    IntentNavigator.startDtbHoldStatus(context, type, listBean.getTitle(), listBean);
                                }
                            }

                            break;
                        // Types 6 and 7 send identical extras, so both open the same list for the
                        // notice's project type and title.
                        case 6:
                            Intent intent1=new Intent(context, ProjectListActivity.class);
                            intent1.putExtra("projectType",info.getProjectType());
                            intent1.putExtra("projectTitle",info.getProjectTitle());
                            startActivity(intent1);
                            break;
                        case 7:
                            Intent intent=new Intent(context, ProjectListActivity.class);
                            intent.putExtra("projectType",info.getProjectType());
                            intent.putExtra("projectTitle",info.getProjectTitle());
                            startActivity(intent);
                            break;
                        // Sends only the jump URL; unlike the banner and shortcut links, no share
                        // or login extras are added.
                        case 8:// h5跳转
                            Intent intent2=new Intent(context, H5WebActivity.class);
                            intent2.putExtra("heml_url_text",info.getJumpUrl());
                            context.startActivity(intent2);
                            break;
                        default:
                            break;
                    }
                }
            });
            nativeInfoFlipper.addView(item);
        }

        // The listener's three callbacks are empty, so adding it changes nothing about how the
        // rows flip.
        nativeInfoFlipper.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    /**
     * True only when both times are less than one day apart and fall on the same day index after
     * the default time zone offset is applied.
     */
    private boolean isWithinSameDay(long salt, long firstReadTime) {
        // The one-day window means a stored value of 0 never matches today, so an unset click time
        // never hides the benefit badge.
        long d=salt-firstReadTime;
        return (d < 1 * MILLIS_PER_DAY && d> -1 * MILLIS_PER_DAY) &&
                toDayIndex(salt) == toDayIndex(firstReadTime);
    }

    /**
     * Shifts the UTC millisecond time by the default zone's offset at that instant, then divides
     * by a day, so times on the same local date share one index.
     */
    private long toDayIndex(long d) {
        long tz = TimeZone.getDefault().getOffset(d);
        // Example: an offset of 28,800,000 ms and d = 57,600,000 give 86,400,000 / 86,400,000 = 1,
        // while d = 50,000,000 gives 78,800,000 / 86,400,000 = 0.
        long idx = (d + tz) / MILLIS_PER_DAY;

        return idx;
    }
    /**
     * Compares year, month and day of month in the default calendar, returning false as soon as
     * one field differs; nothing in this class calls it.
     */
    private boolean isSameCalendarDay(Date cal1, Date cal2) {
        boolean ret = true;

        Calendar calendar1=Calendar.getInstance();
        calendar1.setTime(cal1);
        Calendar calendar2=Calendar.getInstance();
        calendar2.setTime(cal2);
        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);

        ret = ret && year1 == year2;

        int month1 = calendar1.get(Calendar.MONTH);
        int month2 = calendar2.get(Calendar.MONTH);

        ret = ret && (month1 == month2);

        int day1 = calendar1.get(Calendar.DAY_OF_MONTH);
        int day2 = calendar2.get(Calendar.DAY_OF_MONTH);

        ret = ret && day1 == day2;

        return ret;
    }

    /**
     * Rebuilds the image and link lists from the given banners and restarts the carousel; clicks
     * read the original list, so click index i matches image i.
     */
    public void bindBanners(final List<DiscoveryEntity.BannerListBean> banners) {
        // Both lists are cleared first so a shorter or empty response leaves no stale images or
        // links.
        bannerImages.clear();
        bannerLinks.clear();
        if (banners != null && banners.size() > 0) {
            for (int i = 0; i < banners.size(); i++) {
                DiscoveryEntity.BannerListBean bannerListBean = banners.get(i);
                bannerImages.add(i, bannerListBean.getImagePath());
                bannerLinks.add(i, bannerListBean.getBannerLink());
            }
        }
        // The style, loader, delay and indicator are applied again on every call, not only the
        // first.
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());

        banner.setImages(bannerImages);// 设置图片资源
        banner.isAutoPlay(true);// 设置自动轮播
        banner.setDelayTime(3000);// 设置轮播时间
        banner.setIndicatorGravity(6);
        // Starts with the images loaded just above, auto-playing every 3000 ms.
        banner.start();// 启动轮播图

        //图片点击跳转
        banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int index) {
                // Reads from the banners argument captured by this listener; a later bindBanners
                // call installs a new listener with the new list.
                DiscoveryEntity.BannerListBean bannerListBean = banners.get(index);
                if (bannerListBean != null) {
                    String bannerUrl = bannerListBean.getBannerLink();
                    // A banner with an empty link does nothing on click: no analytics event is
                    // recorded and no page opens.
                    if (!TextUtils.isEmpty(bannerUrl)) {

                        // The banner's image path is attached as extra event data so the click can
                        // be told apart per banner.
                        ConcurrentHashMap<String, String> segmentation = new ConcurrentHashMap<>();
                        segmentation.put("imageAddress",bannerListBean.getImagePath());

                        Countly.sharedInstance().recordEvent("3020",
                                ReportPayload.buildReportParams("HOMEPAGE", "3020", segmentation, System.currentTimeMillis(), System.currentTimeMillis()), 1);

                        // Passes the link with the banner's login, share id and share flags to the
                        // web screen.
                        Intent intent = new Intent(context, H5WebActivity.class);
                        intent.putExtra("heml_url_text", bannerUrl);
                        intent.putExtra("isLogin", bannerListBean.getIsLogin());
                        intent.putExtra("share_id", bannerListBean.getShareId());
                        intent.putExtra("isShare", bannerListBean.getIsShare());
                        context.startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Any posted IconListBean triggers a throttled corner reload; the bean's contents are not
     * read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGetIconList(DiscoveryEntity.IconListBean iconListBean) {
        LogUtils.d("LogInterceptor: onEventGetIconList 1");
        requestCornerUpdate();
    }

    /**
     * Also reached from this fragment's own login handler, which posts a NoticeItemEntity after
     * reloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateCorner(NoticeItemEntity entity) {
        LogUtils.d("LogInterceptor: onEventUpdateCorner 1");
        requestCornerUpdate();
    }

    /**
     * Drops calls within 500 ms of the last accepted one; when accepted, it records the time
     * before asking the presenter for fresh corner data.
     */
    private void requestCornerUpdate() {
        // Example: accepted at 1,000 ms, a call at 1,400 ms is skipped (difference 400) and one at
        // 1,600 ms passes (difference 600).
        if (presenter != null & System.currentTimeMillis() - lastUpdateTime > 500L) {
            lastUpdateTime = System.currentTimeMillis();
            ((DiscoveryContract) presenter).loadDiscovery();
        }
    }

    /**
     * Same 500 ms rule as requestCornerUpdate but with its own timestamp, so a corner reload and a
     * page reload can both run in the same instant.
     */
    private void requestDiscoveryIfDue() {
        // A call landing within 500 ms of the one from onActivityCreated, such as an onResume
        // shortly after, is skipped instead of loading the page twice.
        if (presenter != null && System.currentTimeMillis() - lastNavigateTime > 500L) {
            lastNavigateTime = System.currentTimeMillis();
            ((DiscoveryContract) presenter).loadDiscoveryPage(selectedTabPosition+1);
        }
    }

    /**
     * Each return to the screen refreshes both the corner data and the current page, each subject
     * to its own 500 ms throttle.
     */
    @Override
    public void onResume() {
        super.onResume();

        LogUtils.d("LogInterceptor: onResume 2");
        requestCornerUpdate();
        requestDiscoveryIfDue();
    }

    /**
     * Loads the notice strip only when the fragment is entering, then returns the base class's
     * animation unchanged.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        LogUtils.d("LogInterceptor: onCreateAnimation :" + enter);
        // The presenter is used here without the null check the other loaders have, so it must
        // already be set when the enter animation is created.
        if (enter) {
            ((DiscoveryContract) presenter).loadNativeInfo();
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }
}
