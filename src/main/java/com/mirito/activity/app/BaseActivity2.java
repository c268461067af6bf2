/*
 * Abstract base activity that adds nothing to the MVP base activity; onCreate only delegates to
 * it.
 */
package com.mirito.activity.app;

import android.os.Bundle;

import com.mirito.androidlib.mvp.BaseMvpActivity;

public abstract class BaseActivity2 extends BaseMvpActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
