package com.mirito.activity.custom.refresh.base;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Header of a BaseLayout, shown while the list is pulled down. States: 18 idle (pull to
 * refresh), 19 refreshing, 20 release to refresh.
 */
public abstract class BaseRefreshView extends LinearLayout {

    public static final int STATE_IDLE = 18;
    public static final int STATE_REFRESHING = 19;
    public static final int STATE_RELEASE = 20;

    protected Context context;
    private int currentState = STATE_IDLE;

    public BaseRefreshView(Context context) {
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
