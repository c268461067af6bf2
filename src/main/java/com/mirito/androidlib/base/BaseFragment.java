/*
 * Base fragment for the MVP screens. onAttach stores the host context and activity, onCreate
 * attaches the presenter from createPresenter with this fragment as its view, and onDestroy
 * detaches it. As with the activity base, the subclass must implement V itself, because the cast
 * is unchecked.
 */
package com.mirito.androidlib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.mirito.androidlib.mvp.presenter.BasePresenter;

/**
 * MVP Fragment 基类：创建 Presenter 并在 Fragment 存活期间绑定视图
 */
public abstract class BaseFragment<V, P extends BasePresenter<V>> extends Fragment {

    protected P presenter;
    protected Context context;
    protected Activity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.hostActivity = getActivity();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public abstract P createPresenter();

    public void showToast(String message) {
        // context is set only in onAttach, so a toast requested before attach is dropped silently.
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessage(String message) {
        showToast(message);
    }
}
