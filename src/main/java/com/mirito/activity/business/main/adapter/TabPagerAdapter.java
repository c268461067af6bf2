/*
 * Feeds a ViewPager with fragment pages and tab titles kept in two parallel lists. addFragment
 * appends to both in display order, and getItem, getCount and getPageTitle read them by the same
 * position index.
 */
package com.mirito.activity.business.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Shares its index with titles; addFragment is the only method that appends, so the two lists
     * always stay the same length.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Return the Fragment associated with a specified position
     *
     * @param position
     * @return
     */
    @Override
    public Fragment getItem(int position) {
        // Position must lie in 0..getCount()-1, or List.get throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    /**
     * Return the number of views available.
     *
     * @return
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Call order sets tab order. Pages added after the pager is attached also need
     * notifyDataSetChanged, which this method does not call.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
