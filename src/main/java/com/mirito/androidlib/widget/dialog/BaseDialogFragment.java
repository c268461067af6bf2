/*
 * Base dialog fragment that carries its display settings in the fragment's arguments Bundle.
 * Subclasses' static factories fill a Bundle through the protected static setters, and onCreate
 * copies each entry back into the protected fields that subclasses read in onCreateDialog and
 * onCreateView. Because the values live in the arguments, the fragment gets them back when it is
 * recreated with its host. onAttach requires the host to be a BaseActivity and keeps it in
 * activity. show adds the fragment with an open transition and commits while allowing state loss.
 */
package com.mirito.androidlib.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirito.androidlib.base.BaseActivity;
import com.mirito.androidlib.base.BaseFragment;

public class BaseDialogFragment extends DialogFragment {
    /**
     * Bundle keys shared by the static setters and readArguments. A setter and its read must use
     * the same key, or the value arrives as null, 0 or false.
     */
    private static final String TITLE_KEY = "dialog_title";
    private static final String TOP_MESSAGE_KEY = "dialog_top_message";
    private static final String MESSAGE_KEY = "dialog_message";
    private static final String MESSAGE_TWO_KEY = "dialog_message_two";
    private static final String MESSAGE_GRAVITY_KEY = "dialog_message_gravity";
    private static final String TAG_KEY = "dialog_tag";
    private static final String CANCELABLE_KEY = "dialog_cancelable";
    private static final String CUSTOM_KEY = "dialog_custom";
    private static final String CUSTOM_LEFT_KEY = "dialog_custom_left";
    private static final String CUSTOM_RIGHT_KEY = "dialog_custom_right";
    private static final String CUSTOM_CENTER_KEY = "dialog_custom_center";
    protected boolean dismissed;
    protected BaseActivity activity;
    protected String title;
    protected String topMessage;
    protected String message;
    protected String messageTwo;
    /**
     * This default holds only when onCreate finds no arguments. Otherwise readArguments replaces
     * it with getInt, which gives 0 when the gravity key was never set.
     */
    protected int messageGravity = Gravity.CENTER;
    protected boolean cancelable = false;
    protected boolean custom = false;
    protected String leftText;
    protected String rightText;
    protected String centerText;
    protected String tag;

    /**
     * Writes the title entry into a Bundle that is later passed to setArguments. With a null
     * bundle the call does nothing.
     */
    @NonNull
    protected static void setTitle2(Bundle bundle, String title) {
        if (bundle == null)
            return;
        bundle.putString(TITLE_KEY, title);
    }

    @NonNull
    protected static void setMessageTwo(Bundle bundle, String messageTwo) {
        if (bundle == null)
            return;
        bundle.putString(MESSAGE_TWO_KEY, messageTwo);
    }

    @NonNull
    protected static void setTopMessage(Bundle bundle, String topMessage) {
        if (bundle == null)
            return;
        bundle.putString(TOP_MESSAGE_KEY, topMessage);
    }

    @NonNull
    protected static void setCancelable2(Bundle bundle, boolean cancelable) {
        if (bundle == null)
            return;
        bundle.putBoolean(CANCELABLE_KEY, cancelable);
    }

    /**
     * Unlike the other setters here, this one has no null check, so the bundle must not be null.
     */
    @NonNull
    protected static void setCustom(Bundle bundle, boolean custom) {
        bundle.putBoolean(CUSTOM_KEY, custom);
    }

    protected static void setTag(Bundle bundle, String tag) {
        if (bundle == null)
            return;
        bundle.putString(TAG_KEY, tag);
    }

    @NonNull
    protected static void setMessage2(Bundle bundle, String message) {
        if (bundle == null)
            return;
        bundle.putString(MESSAGE_KEY, message);
    }

    @NonNull
    protected static void setMessageGravity(Bundle bundle, int gravity) {
        if (bundle == null)
            return;
        bundle.putInt(MESSAGE_GRAVITY_KEY, gravity);
    }

    @NonNull
    protected static void setCenterText(Bundle bundle, String centerText) {
        if (bundle == null)
            return;
        bundle.putString(CUSTOM_CENTER_KEY, centerText);
    }

    @NonNull
    protected static void setLeftText(Bundle bundle, String leftText) {
        if (bundle == null)
            return;
        bundle.putString(CUSTOM_LEFT_KEY, leftText);
    }

    @NonNull
    protected static void setRightText(Bundle bundle, String rightText) {
        if (bundle == null)
            return;
        bundle.putString(CUSTOM_RIGHT_KEY, rightText);
    }


    /**
     * Arguments are read before setCancelable, so the fragment uses the cancelable flag from the
     * factory. With no arguments the field keeps its default, false.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
        setCancelable(cancelable);
    }


    /**
     * Copies every key back into its field. Keys the factory did not set come back as null for
     * strings, false for booleans and 0 for the gravity. For example, ConfirmDialog.newInstance
     * leaves custom false and messageGravity 0.
     */
    private void readArguments(@Nullable Bundle arguments) {
        if (getArguments() == null || arguments == null)
            return;
        title = arguments.getString(TITLE_KEY);
        topMessage = arguments.getString(TOP_MESSAGE_KEY);
        message = arguments.getString(MESSAGE_KEY);
        messageTwo = arguments.getString(MESSAGE_TWO_KEY);
        messageGravity = arguments.getInt(MESSAGE_GRAVITY_KEY);
        custom = arguments.getBoolean(CUSTOM_KEY);
        tag = arguments.getString(TAG_KEY);
        cancelable = arguments.getBoolean(CANCELABLE_KEY);
        leftText = arguments.getString(CUSTOM_LEFT_KEY);
        rightText = arguments.getString(CUSTOM_RIGHT_KEY);
        centerText = arguments.getString(CUSTOM_CENTER_KEY);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Activity activity) {
        // Only a BaseActivity host is accepted. Any other host throws IllegalArgumentException
        // while attaching, which happens before onCreate runs.
        super.onAttach(activity);
        if (this.getActivity() instanceof BaseActivity) {
            this.activity = (BaseActivity) this.getActivity();
        } else {
            throw new IllegalArgumentException("Your Activity must be the instance of BaseActivity!");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!(getParentFragment() instanceof BaseFragment) && activity != null) {
        }
    }

    /**
     * Adds this fragment under tag in the caller's transaction and commits it with
     * commitAllowingStateLoss. Showing after the host has saved state does not throw, but the
     * dialog may not survive a restore. Returns the commit id.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag);
        return transaction.commitAllowingStateLoss();
    }

    /**
     * Marker type for listeners handed to subclasses. ConfirmDialog.setListener accepts it and
     * keeps it only if it is a ConfirmListener.
     */
    public interface DialogCallback {


    }
}
