/*
 * Lets the user browse three kinds of coupons on a tabbed pager and shows a red dot on each tab
 * whose count is not "0". initView reads the template id, amount and three count strings from the
 * intent. initEvent builds the three fragments, attaches the pager and tab strip, opens the first
 * tab with a positive count, and sets the dots. The action-bar text button finishes with result
 * code 1 and ticketFlag "0".
 */
package com.mirito.activity.business.financial.dtb.view;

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
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;
import com.mirito.androidlib.utils.LogUtils;

import java.util.ArrayList;

/**
 * 优惠券选择
 */

public class FavourableActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener{
    private ImageView redPacketRed;
    private ImageView addRateRed;
    private ImageView voucherRed;
    private SmallTabStrip tabStrip;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private RedPacketFragment redPacketFragment;
    private AddRateFragment rateFragment;
    private VoucherFragment voucherFragment;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String tempId = "";
    private String money = "";
    private String tzhbRed = "";
    private String zzqRed = "";
    private String djqRed = "";

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return new SimplePresenter<>();
    }

    @Override
    protected void initView() {
        tempId = getIntent().getStringExtra("tempId");
        money = getIntent().getStringExtra("money");
        tzhbRed = getIntent().getStringExtra("tzhbRed");
        zzqRed  = getIntent().getStringExtra("zzqRed");
        djqRed  = getIntent().getStringExtra("djqRed");

        // The early return only skips the title setup. The fields keep the intent values, possibly
        // null, and initEvent copes with missing counts.
        if (TextUtils.isEmpty(tempId) || TextUtils.isEmpty(tzhbRed) || TextUtils.isEmpty(zzqRed) || TextUtils.isEmpty(djqRed))return;

        getActionBarHelper().setTitle(getString(R.string.financial_youhui_title)).setTitleVisible(true).setBackVisible(true).setShareText(getString(R.string.financial_youhui_shiyong)).setShareTextVisible(true).setToolbarVisible(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_favourable);
        tabStrip = (SmallTabStrip) findViewById(R.id.tab);
        viewPager= (ViewPager) findViewById(R.id.viewpager);
        redPacketRed = (ImageView) findViewById(R.id.redpacket_red);
        addRateRed = (ImageView) findViewById(R.id.addrate_red);
        voucherRed = (ImageView) findViewById(R.id.voucher_red);
    }

    @Override
    protected void initEvent() {
        // Each fragment gets its own code and the template id. Only the first two also get the
        // amount.
        redPacketFragment = RedPacketFragment.newInstance("2",tempId,money);
        rateFragment = AddRateFragment.newInstance("3",tempId,money);
        voucherFragment = VoucherFragment.newInstance("1",tempId);
        fragments.add(redPacketFragment);
        fragments.add(rateFragment);
        fragments.add(voucherFragment);

        tabStrip.setShouldExpand(true);
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not rebuild the fragments.
        viewPager.setOffscreenPageLimit(2);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The activity's own page callbacks are all empty, so this listener changes nothing yet.
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setViewPager(viewPager);

        LogUtils.log("tzhbRed:" + tzhbRed + "||zzqRed:" + zzqRed + "||djqRed:" + djqRed);
        // Opens the first tab with a positive count. For example, tzhbRed "0" and zzqRed "3"
        // select page 1. If all counts are 0, or any is missing, the pager stays on page 0. A
        // present count must be an integer string, because Integer.valueOf throws
        // NumberFormatException otherwise.
        if (TextUtils.isEmpty(tzhbRed) || TextUtils.isEmpty(zzqRed) || TextUtils.isEmpty(djqRed)) viewPager.setCurrentItem(0);
        else if (Integer.valueOf(tzhbRed) > 0) viewPager.setCurrentItem(0);
        else if (Integer.valueOf(zzqRed) > 0) viewPager.setCurrentItem(1);
        else if (Integer.valueOf(djqRed) > 0) viewPager.setCurrentItem(2);

        // A dot is hidden only for the exact string "0". A null or "00" count still shows it.
        if ("0".equals(tzhbRed)){
            redPacketRed.setVisibility(View.GONE);
        } else {
            redPacketRed.setVisibility(View.VISIBLE);
        }

        if ("0".equals(zzqRed)){
            addRateRed.setVisibility(View.GONE);
        } else {
            addRateRed.setVisibility(View.VISIBLE);
        }

        if ("0".equals(djqRed)){
            voucherRed.setVisibility(View.GONE);
        } else {
            voucherRed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onShareTextClick(View view) {
        Intent intent = new Intent();
        // The caller receives result code 1 with ticketFlag "0" in its result handler.
        intent.putExtra("ticketFlag","0");
        setResult(1,intent);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) { }

    @Override
    public void onPageScrollStateChanged(int state) { }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * The title array is read when the adapter is built. Its length drives getCount, so it
         * must not exceed the three fragments, or getItem throws IndexOutOfBoundsException.
         */
        private String[] titles = getResources().getStringArray(R.array.favourable_title);

        public TabPagerAdapter(FragmentManager fm) {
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
            // Returns the instances built in initEvent instead of creating new fragments.
            return fragments.get(position);
        }
    }
}
