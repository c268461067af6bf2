/*
 * Base activity for the MVP screens. onCreate builds a DialogManager from the fragment manager and
 * saved state, asks the subclass for its presenter and attaches this activity as the view;
 * onDestroy detaches it again. Subclasses must implement the view type V themselves, because the
 * attach uses an unchecked cast.
 */
package com.mirito.androidlib.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.mirito.androidlib.mvp.presenter.BasePresenter;
import com.mirito.androidlib.widget.dialog.DialogManager;

/**
 * MVP Activity 基类：创建 Presenter 并在界面存活期间绑定视图
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity {

    protected P presenter;
    protected DialogManager loadingHelper;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the presenter, so it already exists when a subclass's createPresenter
        // runs.
        loadingHelper = new DialogManager(getSupportFragmentManager(), savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @NonNull
    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
