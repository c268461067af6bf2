/*
 * Asks the user to confirm leaving a held project early. It shows a title, values and a tip from
 * an EarlyExitResult, with cancel and confirm buttons that close the dialog and report to an
 * EarlyExitListener. newInstance stores the result and the custom flag in the arguments Bundle,
 * and onCreate reads the result back. onCreateView then binds the views and data, and onStart
 * sizes the window. Without the custom flag, onCreateDialog returns a ProgressDialog built from
 * the base class's message and cancelable fields instead of this layout.
 */
package com.mirito.activity.custom.widgets;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.entity.EarlyExitResult;
import com.mirito.androidlib.widget.dialog.BaseDialogFragment;

/**
 * 项目提前退出弹出框
 */
public class EarlyExitDialog extends BaseDialogFragment{
    private EarlyExitListener listener;
    /**
     * This is null when there are no arguments or the result is missing. bindData then leaves the
     * texts as the layout defines them.
     */
    private EarlyExitResult exitResult;
    private TextView titleView;
    private TextView holdAmountView;
    private TextView backMoneyView;
    private TextView earnInterestView;
    private TextView backMessageView;
    private TextView cancelView;
    private TextView confirmView;

    public static EarlyExitDialog newInstance(boolean isCustom, EarlyExitResult exitResult) {
        EarlyExitDialog dialog = new EarlyExitDialog();
        Bundle b = new Bundle();
        // The key "EarlyExitResult" must match the one onCreate reads.
        b.putParcelable("EarlyExitResult", exitResult);
        BaseDialogFragment.setCustom(b, isCustom);
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (custom) {
            // setStyle must run before the dialog is created, so it belongs in onCreate.
            setStyle(STYLE_NO_TITLE, R.style.dialog);
        }
        Bundle b = getArguments();
        if (b != null) {
            exitResult = (EarlyExitResult) b.getSerializable("EarlyExitResult");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (custom) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = inflater.inflate(R.layout.dialog_early_exit, container, false);
            // bindViews must run before bindData, which fills the found TextViews and sets their
            // listeners.
            bindViews(view);
            bindData();
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            return view;
        }
        // In non-custom mode the base class's view is returned, and onCreateDialog supplies a
        // ProgressDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics sDisplayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(sDisplayMetrics);
            // The width is 80% of the screen width; for example, a 1080 px screen gives 864 px.
            // The height wraps the content.
            dialog.getWindow().setLayout((int) (sDisplayMetrics.widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_holding_project_title);
        holdAmountView = (TextView) view.findViewById(R.id.tv_holding_amount);
        backMoneyView = (TextView) view.findViewById(R.id.tv_back_money);
        earnInterestView = (TextView) view.findViewById(R.id.tv_earn_interest);
        backMessageView = (TextView) view.findViewById(R.id.tv_back_message);
        cancelView = (TextView) view.findViewById(R.id.tv_back_cancel);
        confirmView = (TextView) view.findViewById(R.id.tv_back_confirm);
    }

    private void bindData() {
        if (exitResult != null) {
            titleView.setText(exitResult.getTitle());
            holdAmountView.setText(exitResult.getHoldTime());
            backMoneyView.setText(exitResult.getBackMoney());
            earnInterestView.setText(exitResult.getEarnInterest());
            backMessageView.setText(exitResult.getTips());
        }
        // Back and outside touches cannot close the dialog, so the user must choose cancel or
        // confirm.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Each button dismisses the dialog first and then notifies the listener, if setListener
        // gave it an EarlyExitListener.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null)
                    listener.onCancelClick();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null)
                    listener.onConfirmClick();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without the custom flag, the dialog is a ProgressDialog carrying the base class's
        // message and cancelable setting.
        if (!custom) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            return dialog;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * A null callback, or one that is not an EarlyExitListener, is ignored and leaves any earlier
     * listener in place.
     */
    public void setListener(DialogCallback callback) {
        if (callback != null && callback instanceof EarlyExitListener) {
            this.listener = (EarlyExitListener) callback;
        }
    }

    public interface EarlyExitListener extends DialogCallback {
        void onCancelClick();
        void onConfirmClick();
    }
}
