/*
 * Adds nothing to BasePresenter; SimplePresenter implements it.
 */
package com.mirito.androidlib.mvp.presenter;

public interface MvpPresenter<V> extends BasePresenter<V> {
}
