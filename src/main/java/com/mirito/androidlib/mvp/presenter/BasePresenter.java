/*
 * Callers pair attachView on creation with detachView on destruction.
 */
package com.mirito.androidlib.mvp.presenter;

/**
 * MVP Presenter 接口：界面创建后绑定视图，销毁时解绑
 */
public interface BasePresenter<V> {

    void attachView(V view);

    void detachView();
}
