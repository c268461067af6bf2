/*
 * Masks a password field so it always shows exactly four '*', whatever the real length.
 * getTransformation wraps the text in a CharSequence whose length, characters and copies are
 * fixed, and the view draws that sequence instead of the real text. The wrapped source is stored
 * but never read.
 */
package com.mirito.activity.custom.widgets;

import android.text.GetChars;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * 密码显示转换，固定显示四个'*'
 */
public class PasswordMaskTransformation extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(source);
    }

    private static class MaskedCharSequence implements CharSequence, GetChars {
        private CharSequence source;

        public MaskedCharSequence(CharSequence source) {
            this.source = source;
        }

        public int length() {
            // The length is fixed at 4, so an empty, 1-character or 12-character password all show
            // "****".
            return 4;
        }

        public char charAt(int index) {
            return '*';
        }

        public CharSequence subSequence(int start, int end) {
            // For example, subSequence(1, 3) makes a 2-character array that getChars fills, giving
            // "**".
            char[] dest = new char[end - start];
            getChars(start, end, dest, 0);
            return new String(dest);
        }

        public String toString() {
            // This always returns "****", since it copies the full fixed length.
            return subSequence(0, length()).toString();
        }

        public void getChars(int start, int end, char[] dest, int off) {
            for (int i = start; i < end; i++) {
                // Replace every character with '*'.
                dest[i - start + off] = '*';
            }
        }
    }
}
