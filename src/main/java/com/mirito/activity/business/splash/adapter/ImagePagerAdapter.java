/*
 * Serves a fixed list of prebuilt views to a ViewPager, one page per entry, attaching each view
 * when it is paged in and detaching it when it is paged out.
 */
package com.mirito.activity.business.splash.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private List<View> views;

    public ImagePagerAdapter(List<View> views){
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
}
