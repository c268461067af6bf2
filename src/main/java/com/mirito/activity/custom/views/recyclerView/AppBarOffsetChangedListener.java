/*
 * Maps AppBarLayout offsets to EXPANDED, COLLAPSED or IDLE and calls onStateChanged only when the
 * state differs from the last one. currentState starts at IDLE, so a first offset in the middle
 * range reports nothing, while a first offset of 0 reports EXPANDED.
 */
package com.mirito.activity.custom.views.recyclerView;

import android.support.design.widget.AppBarLayout;

/**
 * 把 AppBarLayout 的偏移换成三种状态：完全展开、完全收起、中间；状态变化时才回调
 */
public abstract class AppBarOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
