/*
 * Shows a menu dialog pinned near the bottom of the screen, with an online service entry, a
 * hotline entry and a cancel entry. When the custom flag is set, it inflates its own layout, shows
 * the left and right texts from the arguments, and reports the two entries to a
 * BottomMenuListener. Without that flag, onCreateDialog returns a ProgressDialog built from the
 * base class's message and cancelable fields instead. newInstance writes everything through
 * BaseDialogFragment's static helpers, and onCreate copies the texts out of the base-class fields
 * before onCreateView uses them.
 */
package com.mirito.activity.custom.widgets;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.androidlib.widget.dialog.BaseDialogFragment;

/**
 * 底部菜单弹出框
 */
public class BottomMenuDialog extends BaseDialogFragment {
    /**
     * onlineServiceText holds the left text, hotlineText the right text.
     */
    private String onlineServiceText;
    private String hotlineText;
    private TextView onlineServiceView;
    private TextView hotlineView;
    private TextView cancelView;
    private BottomMenuListener listener;

    /**
     * isCustom chooses between the menu layout and a plain ProgressDialog. isCancelable only
     * affects the ProgressDialog case, because setupListeners makes the custom menu non-cancelable
     * anyway.
     */
    public static BottomMenuDialog newInstance(boolean isCustom, boolean isCancelable,
                                               String leftText, String rightText) {
        BottomMenuDialog dialog = new BottomMenuDialog();
        Bundle b = new Bundle();
        BaseDialogFragment.setCustom(b, isCustom);
        BaseDialogFragment.setCancelable2(b, isCancelable);
        BaseDialogFragment.setLeftText(b, leftText);
        BaseDialogFragment.setRightText(b, rightText);
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it sits in onCreate rather
        // than onCreateView.
        if (custom) {
            setStyle(STYLE_NO_TITLE, R.style.dialog);
        }
        // leftText and rightText are base-class fields, read here after super.onCreate has run.
        onlineServiceText = this.leftText;
        hotlineText = this.rightText;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (custom) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = inflater.inflate(R.layout.view_dialog_bottom_menu, container, false);
            // bindViews must come first, because setupListeners and bindData both use the
            // TextViews it finds.
            bindViews(view);
            setupListeners();
            bindData();
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            return view;
        }
        // In non-custom mode the base class supplies the view, and the dialog itself comes from
        // onCreateDialog below.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics sDisplayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(sDisplayMetrics);
            // The width is 85% of the screen width; for example, a 1080 px screen gives 918 px.
            // The height wraps the content.
            dialog.getWindow().setLayout((int) (sDisplayMetrics.widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
            Window window = getDialog().getWindow();
            window.setGravity(Gravity.BOTTOM);
            // The 30 px bottom padding on the decor view lifts the menu off the bottom edge.
            window.getDecorView().setPadding(0, 0, 0, 30);
            window.setWindowAnimations(R.style.dialogAnim);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The attributes are set to the same 85% width as setLayout, and this second
            // assignment replaces MATCH_PARENT.
            lp.width = (int) (sDisplayMetrics.widthPixels * 0.85f);
            window.setAttributes(lp);
        }
    }

    private void bindViews(View view) {
        onlineServiceView = (TextView) view.findViewById(R.id.tv_online_service);
        hotlineView = (TextView) view.findViewById(R.id.tv_call_customer_service_hotline);
        cancelView = (TextView) view.findViewById(R.id.tv_single_cancel);
    }

    private void setupListeners() {
        // The back key and outside touches cannot close the menu, so only the three entries can
        // dismiss it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // The menu is dismissed before the listener runs. Without a listener from setListener,
        // the tap only dismisses it.
        onlineServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null)
                    listener.onOnlineServiceClick();
            }
        });

        hotlineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null)
                    listener.onHotlineClick();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * This is protected, so a subclass can override it to show other text.
     */
    protected void bindData() {
        onlineServiceView.setText(onlineServiceText);
        hotlineView.setText(hotlineText);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This branch mirrors onCreateView: without the custom flag, the whole dialog is a
        // ProgressDialog showing the base class's message.
        if (!custom) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            return dialog;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * A null callback, or one that is not a BottomMenuListener, is ignored and leaves any earlier
     * listener in place.
     */
    public void setListener(DialogCallback callback) {
        if (callback != null && callback instanceof BottomMenuListener) {
            this.listener = (BottomMenuListener) callback;
        }
    }

    public interface BottomMenuListener extends DialogCallback {
        void onOnlineServiceClick();

        void onHotlineClick();
    }
}
