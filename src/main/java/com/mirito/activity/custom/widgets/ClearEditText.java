/*
 * An AppCompatEditText that shows a clear icon in the right compound-drawable slot only while it
 * has focus and holds text. Focus changes and text changes both go through setClearIconVisible,
 * which keeps the other three drawables and swaps only the right one. A touch released over the
 * right padding strip empties the text. The view registers itself as its own focus listener, so a
 * focus listener set later replaces it.
 */
package com.mirito.activity.custom.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Input box of the forms (amounts, discounts, phone numbers) with a clear icon at its right end,
 * shown while it has focus and holds text; a tap on the icon empties it.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    private Drawable clearDrawable;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout's drawableRight, else the platform's clear icon.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // A square icon at 1.2 times the text size, e.g. 40 px text gives a 48 px icon.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        // Hidden at first. init runs in every constructor, before any focus or typing.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on release, and only while the icon is shown, since the right slot is null
        // when it is hidden.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit strip runs between the right edge of the text area and the inner edge of the
            // right padding, where the icon sits. The vertical position is not checked.
            boolean onIcon = event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight();
            if (onIcon) {
                setText("");
            }
        }
        // The event is still passed on, so normal focus and cursor handling take place.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Without focus, the icon stays hidden even when text is set from code.
        if (hasFocus) {
            setClearIconVisible(text.length() > 0);
        }
    }
}
