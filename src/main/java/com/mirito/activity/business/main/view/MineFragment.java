package com.mirito.activity.business.main.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirito.activity.R;
import com.mirito.androidlib.base.BaseFragment;
import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.mvp.presenter.SimplePresenter;

public class MineFragment extends BaseFragment {

    /**
     * Factory with no arguments, so the new fragment carries no argument bundle.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view returned by the base class is discarded; only the layout inflated below is
        // used.
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment's view is attached to the container by the
        // host, not here.
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // This page gets a presenter with no page-specific behaviour.
        return new SimplePresenter<>();
    }
}
