/*
 * A DialogFragment with a button bar (cancel text on the left, confirm text on the right) above a
 * single-column NumberPicker. Options and flags travel in the argument Bundle set by newInstance
 * and are read in onCreateView, which builds the views in code. Wheel changes report the newly
 * shown option, and both buttons report the option at the wheel's current value. The buttons only
 * call the listener and don't dismiss, so closing is left to the listener.
 */
package com.mirito.activity.custom.widgets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * 单列选项选择框：取消、确定和滚轮；滚动时回调 onItemSelected，按键回调 onCancel / onConfirm（都带当前选项）
 */
public class OptionPickerDialog extends DialogFragment {

    private static final String KEY_OPTIONS = "options";
    private static final String KEY_CANCEL = "cancel";
    private static final String KEY_CONFIRM = "confirm";
    private static final String KEY_CANCELABLE = "cancelable";
    private static final String KEY_CYCLIC = "cyclic";
    private static final String KEY_EDITABLE = "editable";

    private OptionPickerListener listener;
    private NumberPicker picker;
    private String[] options;

    /**
     * cyclic turns on the wheel's wrap-around. editable lets the wheel's text field take focus for
     * typing.
     */
    public static OptionPickerDialog newInstance(String[] options, String cancelText, String confirmText,
                                                 boolean cancelable, boolean cyclic, boolean editable) {
        OptionPickerDialog dialog = new OptionPickerDialog();
        Bundle args = new Bundle();
        args.putStringArray(KEY_OPTIONS, options);
        args.putString(KEY_CANCEL, cancelText);
        args.putString(KEY_CONFIRM, confirmText);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        args.putBoolean(KEY_CYCLIC, cyclic);
        args.putBoolean(KEY_EDITABLE, editable);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OptionPickerListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Must hold at least one option. An empty array makes the max value -1, which NumberPicker
        // does not accept.
        options = args.getStringArray(KEY_OPTIONS);
        setCancelable(args.getBoolean(KEY_CANCELABLE));

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(getContext());
        TextView cancelView = new TextView(getContext());
        TextView confirmView = new TextView(getContext());
        cancelView.setText(args.getString(KEY_CANCEL));
        confirmView.setText(args.getString(KEY_CONFIRM));
        // End gravity pushes the confirm text to the right edge of its half.
        confirmView.setGravity(Gravity.END);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        cancelView.setPadding(padding, padding, padding, padding);
        confirmView.setPadding(padding, padding, padding, padding);
        // Equal weights with zero widths split the bar into two halves.
        bar.addView(cancelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirmView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(options.length - 1);
        // Set after the range so the array length matches max - min + 1, e.g. three options give
        // values 0 to 2, each showing its string.
        picker.setDisplayedValues(options);
        picker.setWrapSelectorWheel(args.getBoolean(KEY_CYCLIC));
        // Blocking descendant focus keeps the inner text field from taking focus, so the wheel can
        // only be scrolled, not typed into.
        picker.setDescendantFocusability(args.getBoolean(KEY_EDITABLE)
                ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                if (listener != null) {
                    // The value indexes options directly because the min value is 0.
                    listener.onItemSelected(options[newVal]);
                }
            }
        });
        root.addView(picker);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Cancel also passes the current option, e.g. "B" when the wheel rests on
                    // index 1 of {"A","B","C"}.
                    listener.onCancel(options[picker.getValue()]);
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(options[picker.getValue()]);
                }
            }
        });
        return root;
    }

    public interface OptionPickerListener {
        void onCancel(String data);

        void onConfirm(String data);

        void onItemSelected(String data);
    }
}
