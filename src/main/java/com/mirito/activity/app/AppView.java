package com.mirito.activity.app;

import com.mirito.androidlib.mvp.base.MvpView;

/**
 * View 接口
 */
public interface AppView extends MvpView {
}
