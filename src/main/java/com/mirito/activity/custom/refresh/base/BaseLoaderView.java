package com.mirito.activity.custom.refresh.base;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Footer of a BaseLayout, shown at the end of the list. States: 33 idle (pull to load more),
 * 34 release to load, 35 loading, 36 no more data.
 */
public abstract class BaseLoaderView extends LinearLayout {

    public static final int STATE_IDLE = 33;
    public static final int STATE_RELEASE = 34;
    public static final int STATE_LOADING = 35;
    public static final int STATE_NO_MORE = 36;

    protected Context context;
    private int currentState = STATE_IDLE;

    public BaseLoaderView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        initView(context);
    }

    protected void initView(Context context) {
    }

    public void setState(int state) {
        this.currentState = state;
    }

    public int getState() {
        return currentState;
    }
}
