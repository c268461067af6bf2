/*
 * Draws a determinate bar itself instead of using the platform drawables: a light grey rounded
 * track, with a red rounded part whose length is progress over max. onMeasure gives it a 6dp
 * default height.
 */
package com.mirito.activity.custom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Flat horizontal progress bar of a transfer: grey track, coloured reached part with rounded
 * ends.
 */
public class JcjhTransferProgressBar extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int barHeight;

    public JcjhTransferProgressBar(Context context) {
        this(context, null);
    }

    public JcjhTransferProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public JcjhTransferProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
        barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes the spec size in every mode, and height resolves the 6dp default against the
        // parent's limit.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(barHeight, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // A corner radius of half the height makes both ends semicircles.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(0xFFEEEEEE);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // A max of 0 draws no reached part; progress 30 of max 120 gives 0.25, so the red part
        // spans a quarter of the width.
        float percent = getMax() > 0 ? getProgress() * 1.0f / getMax() : 0;
        rect.set(0, 0, getWidth() * percent, getHeight());
        paint.setColor(0xFFE8483B);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
