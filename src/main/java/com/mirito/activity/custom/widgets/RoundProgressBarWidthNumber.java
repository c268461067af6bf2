/*
 * Determinate progress bar drawn as a square ring. A grey full circle sits under a red arc that
 * starts at twelve o'clock and runs clockwise over progress/max, with the truncated percentage
 * centred inside. Its default size is 48 dp, and onMeasure makes it square.
 */
package com.mirito.activity.custom.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Round progress bar: a grey ring, the reached part as a coloured arc, and the percentage in the
 * middle.
 */
public class RoundProgressBarWidthNumber extends ProgressBar {

    private static final int REACHED_COLOR = 0xFFE8483B;
    private static final int UNREACHED_COLOR = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final int ringWidth;
    private final int defaultSize;

    public RoundProgressBarWidthNumber(Context context) {
        this(context, null);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
        // With max at 100, progress values read directly as percents. onDraw divides by whatever
        // max is set later.
        setMax(100);
        ringWidth = dp(3);
        defaultSize = dp(48);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The smaller resolved size makes the view square. For example, at density 2 an exact 200
        // px width and an unspecified height give min(200, 96) = 96 px.
        int size = Math.min(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        float half = ringWidth / 2f;
        // Inset by half the stroke so the ring, centred on this rectangle, stays inside the view:
        // 96 px with a 6 px stroke gives 3 to 93.
        arcRect.set(half, half, size - half, size - half);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(UNREACHED_COLOR);
        canvas.drawArc(arcRect, 0, 360, false, paint);
        // A max of zero falls back to 0 instead of dividing. The int cast below truncates, so 2 of
        // 3 shows 66%.
        float percent = getMax() > 0 ? getProgress() * 1.0f / getMax() : 0;
        paint.setColor(REACHED_COLOR);
        canvas.drawArc(arcRect, -90, percent * 360, false, paint);
        String text = (int) (percent * 100) + "%";
        paint.setStyle(Paint.Style.FILL);
        float textWidth = paint.measureText(text);
        // ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the glyphs are vertically centred. The text keeps the reached colour set above.
        float textY = size / 2f - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(text, (size - textWidth) / 2, textY, paint);
    }
}
