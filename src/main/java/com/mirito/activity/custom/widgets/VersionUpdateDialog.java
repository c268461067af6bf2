/*
 * Dialog fragment showing a title and message from its arguments with an update button. A second
 * button and cancelability are added only when the update is not forced. newInstance packs the
 * three values, onCreateDialog reads them back, and the buttons call the listener held in a field.
 */
package com.mirito.activity.custom.widgets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * 版本更新对话框：强制更新时只有“立即更新”，且不可取消
 */
public class VersionUpdateDialog extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_FORCE = "force";

    /**
     * Not kept in the arguments, so a recreated dialog has no listener until setListener is called
     * again. Its buttons then only close the dialog.
     */
    private VersionUpdateListener listener;

    public static VersionUpdateDialog newInstance(String title, String content, boolean isForce) {
        VersionUpdateDialog dialog = new VersionUpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_CONTENT, content);
        bundle.putBoolean(KEY_FORCE, isForce);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public VersionUpdateDialog setListener(VersionUpdateListener listener) {
        this.listener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Assumes the arguments exist, which holds when the dialog comes from newInstance.
        boolean force = getArguments().getBoolean(KEY_FORCE);
        // When forced, back presses and outside taps do not close the dialog.
        setCancelable(!force);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(KEY_TITLE))
                .setMessage(getArguments().getString(KEY_CONTENT))
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onUpdate();
                        }
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            });
        }
        return builder.create();
    }

    public interface VersionUpdateListener {

        void onUpdate();

        void onClose();
    }
}
