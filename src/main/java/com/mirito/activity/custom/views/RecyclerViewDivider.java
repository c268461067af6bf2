/*
 * Reserves size pixels after every item in getItemOffsets and paints a light grey rectangle into
 * that gap in onDraw, which draws beneath the items. An orientation of HORIZONTAL_LINE puts the
 * gap below each item, and any other value puts it to the right.
 */
package com.mirito.activity.custom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One-pixel grey divider after each item. orientation is that of the line: 0 = horizontal lines
 * between the rows of a vertical list, 1 = vertical lines between the columns of a horizontal
 * list.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LINE = 0;

    private final Paint paint = new Paint();
    private final int orientation;
    /**
     * Thickness in raw pixels, not dp, so the line is one device pixel on any screen density.
     */
    private final int size = 1;

    public RecyclerViewDivider(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == HORIZONTAL_LINE) {
            // Only the bottom offset is added, so the last item also gets a line after it.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == HORIZONTAL_LINE) {
                // Starts just past the child's bottom margin, where the gap reserved by
                // getItemOffsets begins, and spans the list's width inside its padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                // Starts just past the child's right margin and spans the list's height inside its
                // top and bottom padding.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
