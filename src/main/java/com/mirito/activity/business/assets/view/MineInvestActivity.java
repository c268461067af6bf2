/*
 * Shows the user's lendings as four swipeable pages under a row of four radio tabs, and keeps the
 * checked tab and the shown page in step in both directions. initData inflates the layout, looks
 * up views, shows the content state and then builds the pages; setupFragments needs the radio
 * group and back image that showContentState finds, so that order must hold. Checking a tab moves
 * the pager through onCheckedChanged, and swiping a page calls checkTab, which sets each radio
 * button directly. Back, from the toolbar image or the hardware key, finishes the screen, first
 * opening MainActivity when this screen is the only one on ActivityStack.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.mirito.activity.R;
import com.mirito.activity.app.BaseAppActivity;
import com.mirito.activity.app.TabPageFragment;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.custom.permission.ActivityStack;
import com.mirito.androidlib.utils.ClickGuard;
import com.mirito.androidlib.mvp.presenter.BasePresenterImpl;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

import java.util.ArrayList;

/**
 * 我的的出借
 * 项目列表
 */

public class MineInvestActivity extends BaseAppActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private View titleView;
    private RadioGroup radioGroup;
    private RadioButton planRadio, jcPlanRadio, lightenTreasureRadio, yyzRadio;
    private ImageView backImage;
    private ViewPager viewPager;
    /**
     * Tab pages in pager order. Index 0 to 3 matches rb_btn_plan, rb_btn_jc_plan,
     * rb_btn_lighten_treasure and rb_btn_yyz.
     */
    private ArrayList<TabPageFragment> fragments = new ArrayList<>();
    private PlanPagerAdapter pagerAdapter;
    private RelativeLayout emptyLayout;
    /**
     * Looked up only in showEmptyState, so it stays null while the content state is shown.
     */
    private Button jumpInvestButton;

    @Override
    protected void initView() {

    }


    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // A generic presenter; this activity makes no presenter calls of its own.
        return new BasePresenterImpl<>();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before findViews, or every findViewById returns null and the
        // visibility calls in showContentState throw.
        setContentView(R.layout.act_assets_mine_invest);
        findViews();
        showContentState();
        setupFragments();
    }

    private void findViews() {
        titleView = findViewById(R.id.mine_invest_title);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_invest_default);
        viewPager = (ViewPager) findViewById(R.id.mine_invest_viewpager);
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Swaps the tab title and pager for the empty layout, shows the toolbar title and wires the
     * button that leads to MainActivity.
     */
    private void showEmptyState() {
        titleView.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        getActionBarHelper().setToolbarVisible(true).setTitle("我的出借").setTitleVisible(true);
        jumpInvestButton = (Button) findViewById(R.id.btn_jump_invest);
        emptyLayout.setVisibility(View.VISIBLE);
        jumpInvestButton.setOnClickListener(this);

    }

    private void showContentState() {
        titleView.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // The radio views and back image are looked up here rather than in findViews, so
        // setupFragments can only run after this method.
        radioGroup = (RadioGroup) findViewById(R.id.mrg_btn);
        planRadio = (RadioButton) findViewById(R.id.rb_btn_plan);
        jcPlanRadio = (RadioButton) findViewById(R.id.rb_btn_jc_plan);
        lightenTreasureRadio = (RadioButton) findViewById(R.id.rb_btn_lighten_treasure);
        yyzRadio = (RadioButton) findViewById(R.id.rb_btn_yyz);
        backImage = (ImageView) findViewById(R.id.mIvCommonBack);
        viewPager.setVisibility(View.VISIBLE);
    }

    private void setupFragments() {
        // Each page is built with its own position as a string, so page "2" sits at pager index 2.
        fragments.add(TabFragmentFactory.newInstance("0"));
        fragments.add(TabFragmentFactory.newInstance("1"));
        fragments.add(TabFragmentFactory.newInstance("2"));
        fragments.add(TabFragmentFactory.newInstance("3"));

        radioGroup.setOnCheckedChangeListener(this);
        backImage.setOnClickListener(this);

        pagerAdapter = new PlanPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // With four pages, a limit of 4 keeps every page alive, so switching tabs does not rebuild
        // them.
        viewPager.setOffscreenPageLimit(4);
        checkTab(R.id.rb_btn_plan);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Maps a checked radio id to its page index. Any other id leaves the pager where it is.
        switch (i) {
            case R.id.rb_btn_plan: {
                viewPager.setCurrentItem(0);
                break;
            }
            case R.id.rb_btn_jc_plan: {
                viewPager.setCurrentItem(1);
                break;
            }
            case R.id.rb_btn_lighten_treasure: {
                viewPager.setCurrentItem(2);
                break;
            }
            case R.id.rb_btn_yyz: {
                viewPager.setCurrentItem(3);
                break;
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Maps a page index back to its tab, so a swipe also moves the radio selection. Indexes
        // outside 0 to 3 change nothing.
        switch (i) {
            case 0: {
                checkTab(R.id.rb_btn_plan);
                break;
            }
            case 1: {
                checkTab(R.id.rb_btn_jc_plan);
                break;
            }
            case 2: {
                checkTab(R.id.rb_btn_lighten_treasure);
                break;
            }
            case 3: {
                checkTab(R.id.rb_btn_yyz);
                break;
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Sets all four buttons explicitly, one checked and three unchecked. An unknown id leaves them
     * as they are.
     */
    private void checkTab(int itemId) {
        switch (itemId) {
            case R.id.rb_btn_plan: {
                planRadio.setChecked(true);
                jcPlanRadio.setChecked(false);
                lightenTreasureRadio.setChecked(false);
                yyzRadio.setChecked(false);
                break;
            }
            case R.id.rb_btn_jc_plan: {
                planRadio.setChecked(false);
                jcPlanRadio.setChecked(true);
                lightenTreasureRadio.setChecked(false);
                yyzRadio.setChecked(false);
                break;
            }
            case R.id.rb_btn_lighten_treasure: {
                planRadio.setChecked(false);
                jcPlanRadio.setChecked(false);
                lightenTreasureRadio.setChecked(true);
                yyzRadio.setChecked(false);
                break;
            }
            case R.id.rb_btn_yyz: {
                planRadio.setChecked(false);
                jcPlanRadio.setChecked(false);
                lightenTreasureRadio.setChecked(false);
                yyzRadio.setChecked(true);
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks that ClickGuard reports as too fast are dropped before any handling.
        if (ClickGuard.getInstance().isFastClick())
            return;
        switch (view.getId()) {
            case R.id.mIvCommonBack: {
                onBackClick(view);
                break;
            }
            case R.id.btn_jump_invest: {
                Intent intent = new Intent(this, MainActivity.class);
                // The "jump" extra names the page MainActivity should open, and this screen then
                // finishes so back from there does not return here.
                intent.putExtra("jump", "ItemMineOffersFragment");
                startActivity(intent);
                this.finish();
                break;
            }
        }
    }

    @Override
    protected void onBackClick(View view) {
        // With a null top activity nothing happens. If the top is another class the screen just
        // finishes. If the top is this class and it is the only entry, for example the app was
        // opened straight onto this screen, MainActivity is started first so the user lands there.
        // Otherwise it just finishes.
        if (ActivityStack.top() != null && !TextUtils.isEmpty(ActivityStack.top().getClass().getName())) {
            if (!ActivityStack.top().getClass().getName().equals("com.mirito.activity.business.assets.view.MineInvestActivity")) {
                this.finish();
            } else if (ActivityStack.top().getClass().getName().equals("com.mirito.activity.business.assets.view.MineInvestActivity") && ActivityStack.size() == 1) {
                MineInvestActivity.this.startActivity(new Intent(MineInvestActivity.this, MainActivity.class));
                finish();
            } else {
                this.finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Follows the same rules as onBackClick. Returning true consumes the back press on
                // key down, even when there is no top activity, so the default handling does not
                // also run. Key up falls through to the superclass.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (ActivityStack.top() != null && !TextUtils.isEmpty(ActivityStack.top().getClass().getName())) {
                        if (!ActivityStack.top().getClass().getName().equals("com.mirito.activity.business.assets.view.MineInvestActivity")) {
                            this.finish();
                        } else if (ActivityStack.top().getClass().getName().equals("com.mirito.activity.business.assets.view.MineInvestActivity") && ActivityStack.size() == 1) {
                            MineInvestActivity.this.startActivity(new Intent(MineInvestActivity.this, MainActivity.class));
                            finish();
                        } else {
                            this.finish();
                        }
                    }
                    return true;
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serves the activity's fragments list. The pager asks only for positions below getCount, so
     * get(position) stays in range.
     */
    private class PlanPagerAdapter extends FragmentPagerAdapter {
        public PlanPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
