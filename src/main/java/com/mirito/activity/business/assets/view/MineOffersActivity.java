/*
 * Shows the user's coupons as four swipeable CouponListFragment pages, one per coupon type, under
 * a tab strip bound to a ViewPager. onCreate sets the layout, looks up the two views and builds
 * the pages. An optional integer "tab" extra, read in initView, picks the starting page. Back,
 * from the toolbar or the hardware key, closes the screen, and first opens MainActivity when this
 * is the only entry on ActivityStack. While started, the screen listens on the default EventBus
 * and turns DialogResult events with code 8 into a single-button dialog, replacing any dialog
 * already showing.
 */
package com.mirito.activity.business.assets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.custom.permission.ActivityStack;
import com.mirito.activity.custom.widgets.SingleButtonDialog;
import com.mirito.activity.custom.widgets.SmallTabStrip;
import com.mirito.activity.entity.DialogResult;
import com.mirito.androidlib.base.BaseFragment;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 优惠卷页面
 */
public class MineOffersActivity extends BaseAppActivity implements ViewPager.OnPageChangeListener {

    /**
     * tab滑动条
     */
    private SmallTabStrip tabStrip;

    /**
     * ViewPage对象
     */
    private ViewPager viewPager;

    /**
     * fragment adapterS
     */
    private MineOffersPagerAdapter pagerAdapter;
    /**
     * 子fragment列表
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    /**
     * Dialog currently shown for an event. It is kept so a later event can dismiss it, and so the
     * confirm listener can close it.
     */
    private SingleButtonDialog dialog;
    /**
     * Index of the page to open first. 0 leaves the ViewPager on its default first page.
     */
    private int initialTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_assets_mine_offers);
        findViews();
        // Builds the tabs and pages, so it must run after findViews has looked up
        // tabStrip and viewPager, or they are still null.
        initPages();
    }

    private void findViews() {
        tabStrip = (SmallTabStrip) findViewById(R.id.mine_offers_tabs);
        viewPager = (ViewPager) findViewById(R.id.mine_offers_viewpager);
    }

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return new SimplePresenter<>();
    }

    @Override
    protected void initView() {

        // An absent extra reads as 0, so only a nonzero value changes initialTab. For example,
        // tab=2 makes initPages open the third page.
        if(getIntent().getIntExtra("tab",0)!=0){
            initialTab = getIntent().getIntExtra("tab",0);
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getActionBarHelper().setTitle("我的优惠").setBackVisible(true);
    }

    @Override
    protected void initEvent() {

    }

    /**
     * 页面的初始化操作
     */
    private void initPages() {
        //添加fragment

        fragments.add(CouponListFragment.newInstance(CouponListFragment.TYPE_RED_PACKET));
        // List order is page order: getItem(position) returns fragments.get(position), and titles
        // come from a string array by the same index. The array must list titles in this order and
        // have no more entries than this list, because getCount uses the array's length.
        fragments.add(CouponListFragment.newInstance(CouponListFragment.TYPE_INTEREST_COUPON));
        fragments.add(CouponListFragment.newInstance(CouponListFragment.TYPE_VOUCHER));
        fragments.add(CouponListFragment.newInstance(CouponListFragment.TYPE_DEDUCTION_COUPON));
        tabStrip.setShouldExpand(true);
        // A limit of five pages on each side covers all four pages, so once created every coupon
        // list stays alive while the user swipes.
        viewPager.setOffscreenPageLimit(5);
        pagerAdapter = new MineOffersPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Registers this activity for page changes through the strip. Its three handlers below are
        // empty.
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setViewPager(viewPager);

        //当外部调用指定tab所对应的页面时
        if(initialTab!=0){
            // Runs after setAdapter, because the ViewPager can only move to a page once it has an
            // adapter. ViewPager clamps an index past the last page to the last page.
            viewPager.setCurrentItem(initialTab);
        }

    }

    /**
     * Call If top view back button is clicked
     */
    @Override
    protected void onBackClick(View v) {
        // The top activity's full class name is compared as a string with this class's name. When
        // this is the only activity on the stack, MainActivity is started before finishing so the
        // user lands there. If top() is null or its name is empty, nothing happens.
        if (ActivityStack.top() != null && !TextUtils.isEmpty(ActivityStack.top().getClass().getName())) {
            if (ActivityStack.top().getClass().getName()
                    .equals("com.mirito.activity.business.assets.view.MineOffersActivity") && ActivityStack.size() == 1) {
                Intent mainIntent = new Intent(this, MainActivity.class);
                startActivity(mainIntent);
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies the same rule as onBackClick. It returns true for every back key-down, even when
        // top() is null, so the default back handling never runs. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (ActivityStack.top() != null && !TextUtils.isEmpty(ActivityStack.top().getClass().getName())) {
                if (ActivityStack.top().getClass().getName()
                        .equals("com.mirito.activity.business.assets.view.MineOffersActivity") && ActivityStack.size() == 1) {
                    Intent mainIntent = new Intent(this, MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * fragment adapter
     */
    public class MineOffersPagerAdapter extends FragmentPagerAdapter {
        /**
         * Read when the adapter is constructed. Its length sets the page count.
         */
        private final String[] titles = getResources().getStringArray(R.array.mine_offers_title_list);

        public MineOffersPagerAdapter(FragmentManager fm) {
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
            // FragmentPagerAdapter calls this only when no fragment for the position is already
            // attached in the FragmentManager. In that case the prebuilt instance from the list is
            // handed over.
            return (Fragment) fragments.get(position);
        }
    }

    // The dialogs below are posted on EventBus; the screen hears them while it is started.
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the register call in onStart, so events posted while the screen is stopped
        // are not delivered here.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收弹窗事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSingleBottomDialog(DialogResult evt) {
        // Only events with code 8 are handled. All others are ignored.
        if (evt.getCode() == 8) {
            // Clears the listener and dismisses a visible earlier dialog before building a new
            // one, so at most one such dialog shows at a time.
            if (dialog != null && dialog.isVisible()) {
                dialog.setListener(null);
                dialog.dismiss();
                dialog = null;
            }

            // Built with an empty title, the event's content aligned left, and a single button
            // labelled 我知道了.
            dialog = SingleButtonDialog.newInstanceWithGravity(true,
                    true,
                    "",
                    evt.getContent(),
                    Gravity.LEFT,
                    "我知道了"
            );
            dialog.setListener(new SingleButtonDialog.ConfirmListener() {

                @Override
                public void doClick() {
                    // Reads the field at click time, so this dismisses whichever dialog the field
                    // holds at that moment.
                    dialog.dismiss();
                }
            });
            // Shown through the support FragmentManager with an empty tag.
            dialog.show(getSupportFragmentManager(), "");
        }
    }
}
