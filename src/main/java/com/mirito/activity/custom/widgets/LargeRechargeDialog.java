/*
 * A DialogFragment that inflates whatever layout id newInstance stored in its arguments and keeps
 * the inflated view, so callers can find and wire its children. getContentView returns null until
 * onCreateView has run, that is, until the fragment has been shown.
 */
package com.mirito.activity.custom.widgets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 大额充值说明对话框：显示传入的布局，getContentView() 返回其视图
 */
public class LargeRechargeDialog extends DialogFragment {

    private static final String KEY_LAYOUT = "layout";

    private View contentView;

    public static LargeRechargeDialog newInstance(int layoutId) {
        LargeRechargeDialog dialog = new LargeRechargeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_LAYOUT, layoutId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        contentView = inflater.inflate(getArguments().getInt(KEY_LAYOUT), container, false);
        return contentView;
    }

    public View getContentView() {
        return contentView;
    }
}
