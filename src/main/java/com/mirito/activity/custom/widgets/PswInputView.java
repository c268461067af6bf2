/*
 * Text field capped at four characters that calls the registered callback with the whole text
 * whenever an edit inserts characters and leaves exactly four. The host sets the callback, may
 * empty the field for another try and can hide the keyboard.
 */
package com.mirito.activity.custom.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;

/**
 * Entry of the 4-character image captcha: reports the code once all 4 characters are typed.
 */
public class PswInputView extends AppCompatEditText {

    private static final int LENGTH = 4;
    private InputCallBack inputCallBack;

    public interface InputCallBack {
        void onInputFinish(String psw);
    }

    public PswInputView(Context context) {
        super(context);
        init();
    }

    public PswInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PswInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The length filter trims any insertion beyond the room left, so pasting a longer string
        // keeps only its first characters up to four and still reports once.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setSingleLine(true);
        setGravity(Gravity.CENTER);
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // lengthAfter > 0 means this change inserted characters, so an edit that only deletes
        // never reports. setText with a four-character string (lengthAfter 4) reports as well.
        // With no callback set, nothing happens.
        if (text.length() == LENGTH && lengthAfter > 0 && inputCallBack != null) {
            inputCallBack.onInputFinish(text.toString());
        }
    }

    /** Empties the entry for a new try. */
    public void clearText() {
        setText("");
    }

    /** Hides the soft keyboard. */
    public void close() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
