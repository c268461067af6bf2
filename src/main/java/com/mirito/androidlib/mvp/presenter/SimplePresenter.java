/*
 * Stores the attached view in one field that detachView resets, so getView is null both before
 * attach and after detach.
 */
package com.mirito.androidlib.mvp.presenter;

/**
 * 持有视图的 Presenter；视图解绑后 getView() 返回 null
 */
public class SimplePresenter<V> implements MvpPresenter<V> {

    private V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
