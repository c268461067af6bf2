/*
 * Draws a filled pie in which each entry's fraction (0 to 1) becomes a wedge of fraction × 360
 * degrees, filled with that entry's colour resource. Wedges start at 12 o'clock and run clockwise.
 * The radius is held in dp and converted to pixels both when measuring and when drawing.
 * setPieDataList only triggers a redraw, while setOuterRadius triggers a new measure as well as a
 * redraw.
 */
package com.mirito.activity.custom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.mirito.activity.entity.AssetsPieData;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产分布圆形图：每个 AssetsPieData 按其占比（0~1）画一个扇形，从正上方顺时针排列，颜色取其颜色资源
 */
public class PieChartView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private List<AssetsPieData> pieDataList = new ArrayList<>();
    /**
     * 外圆半径（dp）
     */
    private float outerRadius = 100f;

    public PieChartView(Context context) {
        super(context);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPieDataList(List<AssetsPieData> pieDataList) {
        // Copies the list, so later edits to the caller's list don't reach onDraw until this
        // method is called again.
        this.pieDataList = new ArrayList<>(pieDataList);
        invalidate();
    }

    public void setOuterRadius(float outerRadius) {
        this.outerRadius = outerRadius;
        requestLayout();
        invalidate();
    }

    private float radiusPx() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, outerRadius, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is the diameter in pixels plus padding, e.g. 100 dp at density 2 gives
        // 400 px. resolveSize then lets an exact spec replace it or an at-most spec cap it.
        int size = (int) (radiusPx() * 2);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Caps the radius at half the shorter side, so the pie still fits when the parent gave
        // less room than asked for. The pie is centred on the whole view, with padding not
        // subtracted.
        float radius = Math.min(radiusPx(), Math.min(getWidth(), getHeight()) / 2f);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Canvas angles start at 3 o'clock and grow clockwise, so -90 is 12 o'clock.
        float start = -90f;
        for (AssetsPieData data : pieDataList) {
            // For example, a percent of 0.25 gives a 90 degree wedge. A zero or negative sweep is
            // skipped, so it neither draws nor moves the start angle.
            float sweep = data.getPercent() * 360f;
            if (sweep <= 0) {
                continue;
            }
            paint.setColor(ContextCompat.getColor(getContext(), data.getColorRes()));
            // With useCenter true, each arc is closed to the centre, which makes a filled wedge
            // rather than a ring segment.
            canvas.drawArc(bounds, start, sweep, true, paint);
            start += sweep;
        }
    }
}
