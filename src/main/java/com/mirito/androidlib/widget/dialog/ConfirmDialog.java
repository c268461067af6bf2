/*
 * Yes/no dialog whose buttons dismiss it and then notify an optional ConfirmListener. newInstance
 * stores the title, message and cancelable flag in the arguments. It never sets the custom flag,
 * so onCreateDialog builds an AlertDialog. The listener is not kept in the arguments: it must be
 * attached with setListener after creation, and it is lost if the fragment is recreated.
 */
package com.mirito.androidlib.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mirito.androidlib.R;

public class ConfirmDialog extends BaseDialogFragment {


    /**
     * Overwritten with the newest dialog on each newInstance call.
     */
    private static ConfirmDialog instance;
    private ConfirmListener listener;

    public static ConfirmDialog newInstance(String title, String message, boolean cancelable) {

        instance = new ConfirmDialog();

        Bundle bundle = new Bundle();
        setTitle2(bundle, title);
        setMessage2(bundle, message);
        setCancelable2(bundle, cancelable);
        instance.setArguments(bundle);

        return instance;

    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // With custom false the dialog is a platform AlertDialog with a positive and a negative
        // button. The custom case falls back to DialogFragment's plain Dialog, filled by
        // onCreateView.
        if (!custom) {
            Dialog dialog =  new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The dialog is dismissed before the listener runs.
                                    // Without a ConfirmListener from setListener, the tap only
                                    // dismisses the dialog.
                                    ConfirmDialog.this.dismiss();
                                    if (listener != null)
                                        listener.onConfirm();

                                }
                            }
                    )
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {

                                // Cancel mirrors the confirm button: it dismisses first, then
                                // calls onCancel if a listener is set.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ConfirmDialog.this.dismiss();
                                    if (listener != null)
                                        listener.onCancel();
                                }

                            }).create();
            return dialog;
        } else
            return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Returns the custom layout as the dialog's content and removes its title bar.
        // requestWindowFeature has to run before the dialog gets its content view, which
        // DialogFragment sets after onCreateView returns.
        if (this.custom) {
            View view = inflater.inflate(R.layout.dialog_custom_progress, container, false);
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            return view;
        } else
            return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * A null callback, or one that is not a ConfirmListener, is ignored and leaves any earlier
     * listener in place.
     */
    public void setListener(DialogCallback listener) {

        if (listener == null)
            return;
        if (listener instanceof ConfirmListener) {
            this.listener = (ConfirmListener) listener;
        }

    }

    public interface ConfirmListener extends DialogCallback {


        void onConfirm();

        void onCancel();
    }


}
