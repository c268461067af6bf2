package com.mirito.activity.custom.datescroller.listener;

import com.mirito.activity.custom.datescroller.DateScrollerDialog;

/**
 * Called when the user confirms a date in the date picker dialog.
 */
public interface OnDateSetListener {
    void onDateSet(DateScrollerDialog dialog, long timeInMillis);
}
