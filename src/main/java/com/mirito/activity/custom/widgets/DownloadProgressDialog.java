/*
 * A DialogFragment. newInstance stores the title, content and force flag in the argument Bundle,
 * and onCreateDialog reads them to build an AlertDialog around a progress bar and a percent label.
 * setProgress and setPercent do nothing until the dialog is built, since both views are null
 * before that. With force set, the dialog can't be dismissed and has no cancel button. Otherwise
 * the cancel button reports to the listener.
 */
package com.mirito.activity.custom.widgets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下载进度对话框：进度条与百分比；强制更新时不可取消
 */
public class DownloadProgressDialog extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_FORCE = "force";

    private DownloadDialogListener listener;
    private ProgressBar progressBar;
    private TextView percentView;

    /**
     * Values go through the arguments so they are still there when the fragment is recreated.
     */
    public static DownloadProgressDialog newInstance(String title, String content, boolean isForce) {
        DownloadProgressDialog dialog = new DownloadProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_CONTENT, content);
        bundle.putBoolean(KEY_FORCE, isForce);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(DownloadDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Expects 0 to 100, matching the bar's max. setPercent only sets the label, so callers keep
     * the two in step, e.g. 42 and 42 show the bar at 42 and "42%".
     */
    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void setPercent(int percent) {
        if (percentView != null) {
            percentView.setText(percent + "%");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Relies on arguments set by newInstance. A dialog made with the bare constructor has
        // none.
        boolean force = getArguments().getBoolean(KEY_FORCE);
        // On a DialogFragment this governs the back key and outside touches.
        setCancelable(!force);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp of padding on every side, converted to pixels.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        percentView = new TextView(getActivity());
        percentView.setText("0%");
        layout.addView(progressBar);
        layout.addView(percentView);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(KEY_TITLE))
                .setView(layout);
        if (!force) {
            // AlertDialog closes itself after a button click, so cancel both notifies the listener
            // and dismisses.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }
        return builder.create();
    }

    public interface DownloadDialogListener {

        void onConfirm();

        void onCancel();
    }
}
