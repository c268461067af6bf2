/*
 * Hosts three tabs, RedPacketFragment, AddRateFragment and VoucherFragment, in a ViewPager driven
 * by a SmallTabStrip, all built from Intent extras. initParams reads the template id, the money
 * and three red-dot flags. initData creates the fragments, attaches TitlePagerAdapter, picks the
 * opening tab from the static SelectState indices and shows or hides each tab's red dot. The title
 * bar's right text closes the screen with a result for the caller. The page-change callbacks do
 * nothing.
 */
package com.mirito.activity.business.dtb.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.custom.widgets.SmallTabStrip;
import com.mirito.androidlib.mvp.presenter.BasePresenterImpl;
import com.mirito.androidlib.mvp.presenter.MvpPresenter;
import com.mirito.androidlib.utils.SelectState;

import java.util.ArrayList;

/**
 * UI:优惠界面
 *
 */
public class FavourableActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener {
    private SmallTabStrip tabStrip;
    private ViewPager viewPager;
    private TitlePagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private ImageView redPacketRedDot, addRateRedDot, voucherRedDot;
    /**
     * planFragment holds the red-packet tab (index 0) and investFragment the add-rate tab (index
     * 1).
     */
    private RedPacketFragment planFragment;
    private AddRateFragment investFragment;
    private VoucherFragment voucherFragment;
    /**
     * Each value is overwritten by its extra in initParams and may become null. tzhbRed, zzqRed
     * and djqRed are the dot flags for tabs 0, 1 and 2.
     */
    private String tempId = "";
    private String money = "";
    private String tzhbRed = "";
    private String zzqRed = "";
    private String djqRed = "";

    @NonNull
    @Override
    public MvpPresenter newPresenter() {
        return new BasePresenterImpl<>();
    }

    @Override
    protected void initParams() {
        tempId = getIntent().getStringExtra("tempId");
        money = getIntent().getStringExtra("money");
        tzhbRed = getIntent().getStringExtra("tzhbRed");
        zzqRed = getIntent().getStringExtra("zzqRed");
        djqRed = getIntent().getStringExtra("djqRed");
        // The full title bar, with its right-hand text, appears only if tempId and all three dot
        // flags are non-empty; money is not checked.
        if (!TextUtils.isEmpty(tempId) && (!TextUtils.isEmpty
                (tzhbRed)) && (!TextUtils.isEmpty
                (zzqRed)) && (!TextUtils.isEmpty
                (djqRed))) {
            getTitleBar().setTitle(getString(R.string.financial_youhui_title))
                    .setShowDivider(true)
                    .setShowBack(true)
                    .setRightText(getString(R.string.financial_youhui_shiyong))
                    .setShowRightText(true)
                    .setShowTitleBar(true);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_favourable);
        tabStrip = (SmallTabStrip) findViewById(R.id.tab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        redPacketRedDot = (ImageView) findViewById(R.id.redpacket_red);
        addRateRedDot = (ImageView) findViewById(R.id.addrate_red);
        voucherRedDot = (ImageView) findViewById(R.id.voucher_red);
    }

    @Override
    protected void initData() {
        // Each fragment gets its own first argument ("2", "3", "1") and the same tempId, and only
        // the red-packet tab also gets money. The order of the adds fixes the tab order.
        planFragment = RedPacketFragment.newInstance("2", tempId, money);
        investFragment = AddRateFragment.newInstance("3", tempId);
        voucherFragment = VoucherFragment.newInstance("1", tempId);
        fragments.add(planFragment);
        fragments.add(investFragment);
        fragments.add(voucherFragment);

        tabStrip.setShouldExpand(true);// 设置indicator 是否撑开宽度平分
        // A limit of 2 keeps both neighbouring pages alive, so all three fragments stay created
        // while the user swipes.
        viewPager.setOffscreenPageLimit(2);// 设置分页加载的size

        pagerAdapter = new TitlePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setViewPager(viewPager);

        // The first SelectState index that is not -1 wins. For example, red packet -1 and add rate
        // 0 opens tab 1. With all three at -1, the pager stays on tab 0.
        if (SelectState.redPacketSelectedIndex != -1) {
            viewPager.setCurrentItem(0);
        } else if (SelectState.addRateSelectedIndex != -1) {
            viewPager.setCurrentItem(1);
        } else if (SelectState.voucherSelectedIndex != -1) {
            viewPager.setCurrentItem(2);
        }
        // Only the exact string "0" hides a dot, so a missing (null) flag shows it.
        if ("0".equals(tzhbRed)) {
            redPacketRedDot.setVisibility(View.GONE);
        } else {
            redPacketRedDot.setVisibility(View.VISIBLE);
        }
        if ("0".equals(zzqRed)) {
            addRateRedDot.setVisibility(View.GONE);
        } else {
            addRateRedDot.setVisibility(View.VISIBLE);
        }
        if ("0".equals(djqRed)) {
            voucherRedDot.setVisibility(View.GONE);
        } else {
            voucherRedDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onTitleRightClick(View view) {
        // Sends result code 1 with ticketFlag "0" back to the activity that started this screen,
        // then closes.
        Intent intent = new Intent();
        intent.putExtra("ticketFlag", "0");
        setResult(1, intent);
        finish();
    }

    /**
     * Page titles come from the favourable_title string array. getItem indexes the fragments list,
     * so the array must not hold more entries than the three fragments.
     */
    public class TitlePagerAdapter extends FragmentPagerAdapter {
        private String[] titles;

        public TitlePagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
            // Loaded once per adapter; getCount is the array length, so the number of tabs follows
            // the resource.
            titles = getResources().getStringArray(R.array.favourable_title);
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
            return fragments.get(position);
        }
    }

    /**
     * Required by the listener passed to the tab strip; no per-page behaviour is attached.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


}
