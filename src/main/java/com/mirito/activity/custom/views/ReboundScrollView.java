/*
 * Lets the first child of a ScrollView follow a drag past the top or bottom edge at half the
 * finger distance instead of scrolling, then animates it back on release. dispatchTouchEvent keeps
 * the drag start in startY and a moved flag for the current gesture. Once an overscroll drag has
 * begun, every further move of that gesture is consumed here until up or cancel.
 */
package com.mirito.activity.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * ScrollView whose content follows a drag past its top or bottom edge (at half the distance) and
 * springs back when released.
 */
public class ReboundScrollView extends ScrollView {

    private static final float MOVE_FACTOR = 0.5f;
    private static final int ANIM_TIME = 300;

    private View contentView;
    private float startY;
    private boolean moved = false;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Only the first child is moved. Without a child, no rebound happens and touches go
            // straight to ScrollView.
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance since startY. startY is reset on each move that scrolls normally, so
                // the offset counts only from the point where the edge was reached.
                int deltaY = (int) (ev.getY() - startY);
                boolean atTop = !canScrollVertically(-1);
                boolean atBottom = !canScrollVertically(1);
                // Once moved is set, the content follows the finger in either direction until
                // release. Returning true keeps ScrollView from scrolling during the overscroll.
                // For example, a 200 px pull at the top shifts the content by 100 px.
                if ((atTop && deltaY > 0) || (atBottom && deltaY < 0) || moved) {
                    contentView.setTranslationY(deltaY * MOVE_FACTOR);
                    moved = true;
                    return true;
                }
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moved) {
                    // Clears the real translation at once and plays a view animation from the old
                    // offset to 0 over it, so the content seems to slide back over ANIM_TIME ms.
                    TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTranslationY(), 0);
                    anim.setDuration(ANIM_TIME);
                    contentView.setTranslationY(0);
                    contentView.startAnimation(anim);
                    moved = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
