/*
 * Shows and hides a KeyboardView inside the activity, loaded from R.xml.symbols, that types into
 * one EditText. The constructor looks up the keyboard view, tips layout, submit button and
 * SlideDetailsLayout in the activity, so they must be present in its current layout. In onKey the
 * cancel key hides the keyboard, delete removes the character before the cursor, and any other key
 * inserts its code as a character at the cursor. While the keyboard is shown, the slide layout
 * swallows touches, the SpringView is disabled, the tips are hidden and the submit button sits
 * above the keyboard. hideKeyboard reverses each of these.
 */
package com.mirito.activity.custom.widgets;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.liaoinstan.springview.widget.SpringView;
import com.mirito.activity.R;

public class SecureKeyboardHelper {
    private EditText editText;
    private SpringView springView;
    private Keyboard keyboard;
    private KeyboardView keyboardView;
    private RelativeLayout tipsLayout;
    private Button submitButton;
    private SlideDetailsLayout slideLayout;

    public SecureKeyboardHelper(Activity activity, Context context, EditText editText, SpringView springView) {
        this.editText = editText;
        this.springView = springView;
        this.keyboard = new Keyboard(context, R.xml.symbols);
        this.keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
        tipsLayout = (RelativeLayout) activity.findViewById(R.id.tips);
        submitButton = (Button) activity.findViewById(R.id.btn_submit);
        this.slideLayout = (SlideDetailsLayout) activity.findViewById(R.id.sv_switch);
        this.keyboardView.setKeyboard(keyboard);
        this.keyboardView.setEnabled(true);//设置是否可点击，默认可点击
        this.keyboardView.setPreviewEnabled(false);//设置为false，点击时键盘放大图不显示
        // keyListener is a field initializer, so it has already been assigned when the constructor
        // body runs here.
        this.keyboardView.setOnKeyboardActionListener(keyListener);
    }

    //自定义点击事件处理
    private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {

        // Only onKey does anything; the swipe, text, press and release callbacks are left empty.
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

        // 主要方法点击键盘上的键
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // 获取EditText的Editable对象
            Editable editable = editText.getText();
            // 获取光标位置
            int start = editText.getSelectionStart();
            // 点击 "done" 收起键盘
            if (primaryCode == Keyboard.KEYCODE_CANCEL)
                hideKeyboard();
            // 点击 "delete"
            else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // With the text "ab|c" and the cursor at 2, the range 1 to 2 is deleted and "b"
                // goes away. At cursor 0, or on empty text, nothing changes.
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
            }
            // 其他键插入对应字符
            else if (start >= 0)
                editable.insert(start, Character.toString((char) primaryCode));
        }
    };

    public void showKeyboard() {
        // Only a GONE keyboard is shown, and hideKeyboard acts only on a VISIBLE one, so an
        // INVISIBLE keyboard is changed by neither method.
        int visibility = keyboardView.getVisibility();
        if (visibility == View.GONE) {
            // Returning true consumes every touch, so the slide layout cannot scroll behind the
            // open keyboard.
            slideLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            springView.setEnable(false);
            keyboardView.setVisibility(View.VISIBLE);
            tipsLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The ABOVE rule is added to the same params object already attached to the button,
            // placing the button directly over the keyboard.
            submitButton.setLayoutParams(params);
            params.addRule(RelativeLayout.ABOVE, R.id.keyboard_view);
            params.setMargins(0, 0, 0, 0);
        }
    }

    public void hideKeyboard() {
        int visibility = keyboardView.getVisibility();
        if (visibility == View.VISIBLE) {
            // Returning false hands touches back to the slide layout's normal handling.
            slideLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            springView.setEnable(true);
            keyboardView.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            submitButton.setLayoutParams(params);
            // With the keyboard gone, the submit button is pinned to the bottom of its parent
            // again.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(0, 0, 0, 0);
        }
    }
}
