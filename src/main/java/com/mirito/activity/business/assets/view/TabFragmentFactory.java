package com.mirito.activity.business.assets.view;

import android.os.Bundle;

import com.mirito.activity.app.TabPageFragment;

/**
 * Makes the pages of MineInvestActivity: one TabPageFragment per kind of investment.
 */
public class TabFragmentFactory {

    public static TabPageFragment newInstance(String type) {
        TabPageFragment fragment = new TabPageFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }
}
