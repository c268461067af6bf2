/*
 * Progress dialog fragment built from a message and a cancelable flag. newInstance never sets
 * custom, so onCreateDialog returns a platform ProgressDialog showing the message. The custom
 * branches of onCreateDialog and onCreateView use a layout without a title instead.
 */
package com.mirito.androidlib.widget.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mirito.androidlib.R;

public class ProgressDialogFragment extends BaseDialogFragment {


    /**
     * Stores only the message and the cancelable flag. Title and gravity read back as null and 0,
     * and this class does not use them.
     */
    public static ProgressDialogFragment newInstance(String message, boolean cancelable) {
        ProgressDialogFragment instance = new ProgressDialogFragment();

        Bundle bundle = new Bundle();

        setMessage2(bundle, message);
        setCancelable2(bundle, cancelable);

        instance.setArguments(bundle);
        return instance;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Same custom path as ConfirmDialog: inflates the custom progress layout and requests no
        // title before DialogFragment installs it.
        if (this.custom) {
            View view = inflater.inflate(R.layout.dialog_custom_progress, container, false);
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            return view;
        } else
            return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cancelable flag is set on the ProgressDialog directly, as well as on the fragment in
        // onCreate.
        if (!this.custom) {
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
            return progressDialog;
        } else
            return super.onCreateDialog(savedInstanceState);
    }


}
