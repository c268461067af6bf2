/*
 * Shows and hides a progress dialog and a confirm dialog through a FragmentManager, each under a
 * fixed tag. The progress dialog is also remembered in a field. That way a dismiss called right
 * after a show finds it even if its add transaction has not run yet. A confirm dialog is shown
 * only when no visible one exists under its tag.
 */
package com.mirito.androidlib.widget.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

public class DialogManager {

    private static final String PROGRESS_TAG = "dialog_progress";
    private static final String CONFIRM_TAG = "dialog_comfirm";
    protected FragmentManager fragmentManager;
    /** The progress dialog last shown here, found even before its add has run. */
    private ProgressDialogFragment progress;

    public DialogManager(@NonNull FragmentManager fragmentManager, Bundle instanceState) {

        this.fragmentManager = fragmentManager;

    }

    /**
     * Removes the previous progress dialog and adds the new one in the same transaction. A second
     * call therefore replaces the first dialog, with the new message, instead of stacking on it.
     */
    public void showProgress(String message, boolean cancelable) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment dialogFragment = progress != null ? progress : fragmentManager.findFragmentByTag(PROGRESS_TAG);

        if (dialogFragment != null) {
            transaction.remove(dialogFragment);
        }
        progress = ProgressDialogFragment.newInstance(message, cancelable);

        progress.show(transaction, PROGRESS_TAG);

    }

    public void showConfirm(String title, String message, boolean cancelable, ConfirmDialog.ConfirmListener listener) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment existing = fragmentManager.findFragmentByTag(CONFIRM_TAG);

        // If a confirm dialog is already visible, this call does nothing and the new listener is
        // dropped.
        if (existing != null && existing.isVisible()) {
            return;
        }
        ConfirmDialog dialogFragment = ConfirmDialog.newInstance(title, message, cancelable);

        dialogFragment.show(transaction, CONFIRM_TAG);
        // Runs the add now so the dialog exists before setListener. The listener is still attached
        // before any button can be tapped.
        fragmentManager.executePendingTransactions();
        dialogFragment.setListener(listener);

    }

    public void dismissProgress() {

        ProgressDialogFragment dialogFragment = progress != null ? progress : (ProgressDialogFragment) fragmentManager.findFragmentByTag(PROGRESS_TAG);
        // Cleared first so that a later show or dismiss falls back to the tag lookup.
        progress = null;
        // Any existing dialog is dismissed, even after state is saved. An IllegalArgumentException
        // from dismissing is logged and swallowed.
        if (dialogFragment != null) {
            try {
                dialogFragment.dismissAllowingStateLoss();
                fragmentManager.beginTransaction().remove(dialogFragment).commitAllowingStateLoss();
            } catch (IllegalArgumentException e) {
                Log.e("IllegalArgumentExc", "Error dismissing ");
            }
        }

    }

    public void dismissConfirm() {

        Fragment dialogFragment = fragmentManager.findFragmentByTag(CONFIRM_TAG);
        if (dialogFragment != null) {
            ((ConfirmDialog) dialogFragment).dismiss();
            // Uses commit, not commitAllowingStateLoss as dismissProgress does, so this must be
            // called before the host saves its state.
            fragmentManager.beginTransaction().remove(dialogFragment).commit();
        }

    }

    public void release() {
    }


}
