/*
 * View contract with a single call for showing a short message.
 */
package com.mirito.androidlib.mvp.base;

/**
 * MVP 视图接口
 */
public interface MvpView {

    void showToast(String message);
}
