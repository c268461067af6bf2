/*
 * Drives an on-screen keyboard, built from the idsymbols layout inside an IdentityVerifyDialog,
 * and types its keys into one EditText. The constructor finds the KeyboardView in the dialog,
 * attaches the keyboard and the key listener, and turns off key previews. show and hide only
 * change the view's visibility. Each key press edits the text at the cursor: cancel hides the
 * keyboard, delete removes the character before the cursor, and any other key inserts the
 * character for its code.
 */
package com.mirito.activity.custom.widgets;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.mirito.activity.R;

/**
 * 身份证键盘控制类
 */
public class IdKeyboardHelper {
    private KeyboardView keyboardView;
    private EditText editText;
    private Keyboard keyboard;

    /**
     * dialog must contain a KeyboardView with the id keyboard_view. Key previews are turned off,
     * and key presses edit editText.
     */
    public IdKeyboardHelper(IdentityVerifyDialog dialog, Context context, EditText editText) {
        this.editText = editText;
        keyboard = new Keyboard(context, R.xml.idsymbols);
        keyboardView = (KeyboardView) dialog.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyListener);
    }

    public void show() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        keyboardView.setVisibility(View.GONE);
    }

    /**
     * Field initializers run before the constructor body, so this listener is already set when the
     * constructor passes it to the KeyboardView. Only onKey reacts; the other callbacks are left
     * empty.
     */
    private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void swipeUp() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            //获得editText里的text
            Editable editable = editText.getText();
            //获得其起始位置
            int start = editText.getSelectionStart();
            // KEYCODE_CANCEL hides the keyboard without changing the text.
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                hide();
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // Delete does nothing on empty text or with the cursor at position 0.
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
            } else {
                // The key code is used directly as a character, so a key with code 48 inserts '0'.
                // The text goes in at the selection start, so any selected text stays rather than
                // being replaced.
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }
    };
}
