package com.mirito.androidlib.mvp.presenter;

/**
 * 不加载数据的界面使用的空 Presenter
 */
public class BasePresenterImpl<V> extends SimplePresenter<V> {
}
