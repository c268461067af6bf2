/*
 * A DialogFragment that wraps the platform DatePicker in an AlertDialog. The Builder writes
 * straight into a single dialog instance, and onCreateDialog reads those fields to bound the
 * picker and choose its start date. Confirming turns the picked year, month and day into
 * milliseconds at local midnight and passes them to the callback. Cancelling only closes the
 * dialog.
 */
package com.mirito.activity.custom.datescroller;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;

import com.mirito.activity.custom.datescroller.data.Type;
import com.mirito.activity.custom.datescroller.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * Date picker dialog: a date between the minimum and maximum, starting at the current one;
 * confirming hands the chosen day (as milliseconds) to the callback.
 */
public class DateScrollerDialog extends DialogFragment {

    private Type type = Type.YEAR_MONTH_DAY;
    private String label;
    private boolean cyclic;
    /**
     * A value of 0 or less means no lower bound. The same holds for maxMillis, and a currentMillis
     * of 0 or less falls back to the current time.
     */
    private long minMillis;
    private long maxMillis;
    private long currentMillis;
    private OnDateSetListener callback;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker picker = new DatePicker(getActivity());
        if (minMillis > 0) {
            picker.setMinDate(minMillis);
        }
        if (maxMillis > 0) {
            picker.setMaxDate(maxMillis);
        }
        Calendar current = Calendar.getInstance();
        // The start date is clamped into the bounds: with minMillis 5,000 and currentMillis 2,000,
        // the picker opens at 5,000.
        long start = currentMillis > 0 ? currentMillis : System.currentTimeMillis();
        if (minMillis > 0 && start < minMillis) {
            start = minMillis;
        }
        if (maxMillis > 0 && start > maxMillis) {
            start = maxMillis;
        }
        current.setTimeInMillis(start);
        // Calendar.MONTH is zero-based, which matches the month argument of DatePicker, so no
        // conversion is needed.
        picker.updateDate(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        return new AlertDialog.Builder(getActivity())
                .setTitle(label)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        // clear() zeroes hour, minute, second and millisecond, so the result is
                        // the start of the chosen day in the default time zone, not the current
                        // time of day.
                        chosen.clear();
                        chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        // Without a callback, the OK button just closes the dialog.
                        if (callback != null) {
                            callback.onDateSet(DateScrollerDialog.this, chosen.getTimeInMillis());
                        }
                    }
                })
                .create();
    }

    public static class Builder {
        /**
         * Each Builder owns one dialog, and build returns that same instance, so setters called
         * after build still change it.
         */
        private final DateScrollerDialog dialog = new DateScrollerDialog();

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public Builder setLabel(String label) {
            dialog.label = label;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            dialog.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillis(long millis) {
            dialog.minMillis = millis;
            return this;
        }

        public Builder setMaxMillis(long millis) {
            dialog.maxMillis = millis;
            return this;
        }

        public Builder setCurrentMillis(long millis) {
            dialog.currentMillis = millis;
            return this;
        }

        public Builder setCallback(OnDateSetListener callback) {
            dialog.callback = callback;
            return this;
        }

        public DateScrollerDialog build() {
            return dialog;
        }
    }
}
