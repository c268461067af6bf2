/*
 * Shows a two-tab message centre, with notices on page 0 and mail on page 1, inside a ViewPager
 * driven by SmallTabStrip. initView requires both tip beans from the intent, closes otherwise, and
 * lets pickFirstPage choose the opening tab. The toolbar's share text acts as a "read all" action:
 * it posts a NoticeEntity or a MailEntity on EventBus depending on the tab in view. Leaving the
 * screen by either back path posts NoticeItemEntity. currentPage is the shared state tying the tab
 * selection to these actions.
 */
package com.mirito.activity.business.mine.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.assets.view.MailMessageFragment;
import com.mirito.activity.business.assets.view.NoticeMessageFragment;
import com.mirito.activity.custom.widgets.SmallTabStrip;
import com.mirito.activity.entity.DiscoveryEntity;
import com.mirito.activity.entity.MailEntity;
import com.mirito.activity.entity.NoticeEntity;
import com.mirito.activity.entity.NoticeItemEntity;
import com.mirito.activity.session.NoticeCache;
import com.mirito.androidlib.base.BaseFragment;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.utils.LogUtils;
import com.mirito.androidlib.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 通知中心-消息
 */
public class MessageActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener {

    private SmallTabStrip tabStrip;
    private ViewPager viewPager;
    private MessagePagerAdapter pagerAdapter;

    /**
     * Index 0 holds the notice fragment and index 1 the mail fragment; both currentPage and
     * onShareTextClick rely on this order.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    private DiscoveryEntity.MailTipsBean mailTips;
    private DiscoveryEntity.NoticeTipsBean noticeTips;

    /**
     * Set first by pickFirstPage, then kept in step with the visible tab by onPageSelected.
     */
    private int currentPage = 0;

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return new SimplePresenter<>();
    }

    @Override
    protected void initView() {
        this.mailTips = (DiscoveryEntity.MailTipsBean) getIntent().getSerializableExtra("mailTipsBean");
        this.noticeTips = (DiscoveryEntity.NoticeTipsBean) getIntent().getSerializableExtra("noticeTipsBean");
        //检测通知是否有误
        LogUtils.debug("--接收到的MailTipsBean = --" + mailTips);
        LogUtils.debug("--接收到的NoticeTipsBean = --" + noticeTips);
        // Both beans are required because pickFirstPage reads fields from each of them.
        if (mailTips == null || noticeTips == null) {
            finish();
            return;
        }

        currentPage = pickFirstPage();// 邮件和通知状态相关逻辑
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The share-text slot shows 一键读取; taps on it arrive in onShareTextClick.
        getActionBarHelper().setTitle("信息").setBackVisible(true).setShareText("一键读取").setShareTextVisible(true).setToolbarVisible(true);

        setContentView(R.layout.act_discovery_message);
        tabStrip = (SmallTabStrip) findViewById(R.id.discovery_message_tabs);
        viewPager = (ViewPager) findViewById(R.id.discovery_message_viewpager);
        initPages();
    }

    @Override
    protected void initEvent() {

    }

    private void initPages() {
        fragments.add(NoticeMessageFragment.newInstance());
        fragments.add(MailMessageFragment.newInstance());

        tabStrip.setShouldExpand(true);
        // A limit of 3 is above the two pages, so both fragments stay attached while switching
        // tabs.
        viewPager.setOffscreenPageLimit(3);

        pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Page changes reach onPageSelected through the strip, which is registered here before it
        // is bound to the pager.
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setViewPager(viewPager);
        // This is called after the adapter is set, so the page chosen by pickFirstPage already
        // exists.
        viewPager.setCurrentItem(currentPage);
    }

    /**
     * 处理邮件和通知的一些显示状态
     */
    private int pickFirstPage() {
        String mailStatus = mailTips.getMailStatus();// 邮件状态[1为有未读，0无]
        String mailTime = mailTips.getMailTime();// 邮件时间
        String noticeTime = noticeTips.getNoticeTime();// 通知时间
        String noticeFlag = noticeTips.getNoticeId();// 通知标识
        /**
         * 筛选消息界面显示以哪一个界面做首页
         * 1.如果没有接受到标识，都显示系统消息
         */
        if (StringUtils.isEmpty(mailStatus) || StringUtils.isEmpty(mailTime) || StringUtils.isEmpty(noticeTime)) {
            return 0;
        }
        // compareTo orders the times as strings, not as parsed times, so it is only chronological
        // when both share one fixed-width format. For example, "10:05" against "09:30" gives a
        // positive result and picks page 1.
        if (("1".equals(mailStatus) && mailTime.compareTo(noticeTime) > 0) ||
                ("1".equals(mailStatus) && NoticeCache.getInstance().getAllNoticeIds().contains(noticeFlag))) {
            return 1;
        } // 有未读邮件且邮件较新，或该通知已在缓存中时，显示第二页
        return 0;
    }

    @Override
    protected void onShareTextClick(View view) {
        // The event type tells which list the action applies to: NoticeEntity for page 0 and
        // MailEntity for page 1.
        if (currentPage == 0) {//系统消息
            EventBus.getDefault().post(new NoticeEntity());
        } else {
            EventBus.getDefault().post(new MailEntity());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both back paths post the same NoticeItemEntity, so listeners get it however the user
        // leaves.
        EventBus.getDefault().post(new NoticeItemEntity());
    }

    @Override
    protected void onBackClick(View view) {
        super.onBackClick(view);
        EventBus.getDefault().post(new NoticeItemEntity());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class MessagePagerAdapter extends FragmentPagerAdapter {

        private final String[] titles;

        public MessagePagerAdapter(FragmentManager fm) {
            super(fm);
            // The tab count comes from this array, so it must not list more titles than the two
            // fragments in the list, or getItem would index past the end.
            this.titles = getResources().getStringArray(R.array.discovery_message_title_list);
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
    }
}
