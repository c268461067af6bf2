package com.mirito.androidlib.utils;

import android.text.InputFilter;

/**
 * Input filter that keeps a text field at most the given number of characters long.
 */
public class MaxLengthInputFilter extends InputFilter.LengthFilter {

    public MaxLengthInputFilter(int max) {
        super(max);
    }
}
