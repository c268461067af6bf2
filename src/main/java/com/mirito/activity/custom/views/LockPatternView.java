/*
 * Draws a 3 by 3 grid of dots and turns a drag across them into an ordered list of Cell objects.
 * onTouchEvent passes each touch point, including batched history, to detectAndAddHit. That method
 * hit-tests the point, inserts any skipped middle dot, and appends to pattern while marking
 * selected. The listener is told about the start, each added cell, clears and the finished
 * pattern. setPattern and clearPattern set the same state from code, and onDraw paints it in the
 * displayMode colour, deriving all geometry from the current size.
 */
package com.mirito.activity.custom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码：3x3 个点，手指依次连过的点组成图案，抬起时交给 OnPatternListener。
 * 每个点写作 cell2String()（行 * 3 + 列，"0".."8"），图案即按连接顺序拼起来的字符串，string2Cell 反之。
 */
public class LockPatternView extends View {

    private static final int SIZE = 3;
    private static final int COLOR_NORMAL = Color.parseColor("#CCCCCC");
    private static final int COLOR_SELECTED = Color.parseColor("#2F80ED");
    private static final int COLOR_WRONG = Color.parseColor("#E8483B");

    /**
     * Correct：正在绘制或正常显示；Wrong：以错误颜色显示图案
     */
    public enum DisplayMode {
        Correct, Wrong
    }

    /**
     * 九宫格中的一个点
     */
    public static class Cell {
        /**
         * Only this view's constructor creates cells, one per grid position, so string2Cell
         * returns the same instances held in cells.
         */
        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public String cell2String() {
            // Row-major index, e.g. row 2, column 1 gives 7.
            return String.valueOf(row * SIZE + column);
        }
    }

    public interface OnPatternListener {

        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        /**
         * 手指抬起，图案完成
         */
        void onPatternDetected(List<Cell> pattern);
    }

    private final Cell[][] cells = new Cell[SIZE][SIZE];
    /**
     * Mirrors membership in pattern, so a dot already used is rejected without searching the list.
     */
    private final boolean[][] selected = new boolean[SIZE][SIZE];
    private final List<Cell> pattern = new ArrayList<>();
    private DisplayMode displayMode = DisplayMode.Correct;
    private OnPatternListener listener;
    /**
     * True from the first dot of a drag until ACTION_UP or a reset; it enables the trailing line
     * and the onPatternDetected call.
     */
    private boolean inProgress;
    private float touchX;
    private float touchY;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                cells[row][column] = new Cell(row, column);
            }
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * 显示给定的图案（如输错时以 Wrong 显示）
     */
    public void setPattern(DisplayMode mode, List<Cell> cellList) {
        // The reset first sets inProgress false, so a pattern shown from code has no trailing
        // line; cells are added as given, with no middle-dot filling.
        resetPattern();
        for (Cell cell : cellList) {
            pattern.add(cell);
            selected[cell.row][cell.column] = true;
        }
        displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        resetPattern();
        invalidate();
    }

    /**
     * 图案字符串转为点列表，每个字符为一个点的 cell2String()
     */
    public List<Cell> string2Cell(String text) {
        List<Cell> list = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            // Characters outside 0 to 8 are skipped, e.g. "0a48" gives the cells for 0, 4 and 8.
            int index = text.charAt(i) - '0';
            if (index >= 0 && index < SIZE * SIZE) {
                list.add(cells[index / SIZE][index % SIZE]);
            }
        }
        return list;
    }

    private void resetPattern() {
        pattern.clear();
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                selected[row][column] = false;
            }
        }
        // Returning to Correct here means a Wrong display ends on the next touch or clear.
        displayMode = DisplayMode.Correct;
        inProgress = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent. Height is the width when the height spec is unspecified, the
        // exact size when it is exact, and the smaller of the width and the limit when it is
        // at-most.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = width;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(width, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 每格边长：取宽高中较小者的三分之一，九宫格居中
     */
    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / (float) SIZE;
    }

    private float centerX(int column) {
        return (getWidth() - cellSize() * SIZE) / 2 + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        // A 300 by 400 view gives 100 per cell, so centerY(0) = (400 - 300) / 2 + 50 = 100, which
        // centres the grid vertically.
        return (getHeight() - cellSize() * SIZE) / 2 + cellSize() * (row + 0.5f);
    }

    /**
     * 触点落在某个点的圆内时返回该点
     */
    private Cell hitCell(float x, float y) {
        // Adjacent centres are a full cell apart, so circles of a third of a cell never overlap
        // and at most one dot can match.
        float radius = cellSize() / 3;
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return cells[row][column];
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        if (listener != null) {
            // The listener gets a copy, so it cannot change pattern through that list.
            listener.onPatternCellAdded(new ArrayList<>(pattern));
        }
    }

    /**
     * 连到新的点；跨过中间未选的点时（同行、同列或对角相隔一格）先连上中间点
     */
    private void detectAndAddHit(float x, float y) {
        Cell cell = hitCell(x, y);
        if (cell == null || selected[cell.row][cell.column]) {
            return;
        }
        if (pattern.isEmpty()) {
            inProgress = true;
            if (listener != null) {
                listener.onPatternStart();
            }
        } else {
            Cell last = pattern.get(pattern.size() - 1);
            int rowGap = cell.row - last.row;
            int columnGap = cell.column - last.column;
            // Gaps run from -2 to 2, and a middle dot exists only when neither is ±1: (0,0) to
            // (0,2) adds (0,1), and (0,0) to (2,2) adds (1,1), while (0,0) to (1,2) has a row gap
            // of 1 and adds nothing.
            if (Math.abs(rowGap) != 1 && Math.abs(columnGap) != 1) {
                Cell middle = cells[last.row + rowGap / 2][last.column + columnGap / 2];
                if (!selected[middle.row][middle.column]) {
                    addCell(middle);
                }
            }
        }
        addCell(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false and does not consume the touch.
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                resetPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                detectAndAddHit(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                // Batched points are checked in order before the current one, so a fast swipe does
                // not skip the dots it crossed.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    detectAndAddHit(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                detectAndAddHit(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                // Only a gesture that hit at least one dot reports a finished pattern.
                if (inProgress) {
                    inProgress = false;
                    if (listener != null) {
                        listener.onPatternDetected(new ArrayList<>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                resetPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        // Lines and selected dots use the selected colour in Correct mode and the wrong colour in
        // Wrong mode; unselected dots keep the normal colour.
        int color = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_SELECTED;
        linePaint.setColor(color);
        linePaint.setStrokeWidth(size / 20);
        for (int i = 1; i < pattern.size(); i++) {
            Cell from = pattern.get(i - 1);
            Cell to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), linePaint);
        }
        if (inProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            // This line from the last dot to the finger is drawn only while a gesture is in
            // progress.
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, linePaint);
        }
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                float cx = centerX(column);
                float cy = centerY(row);
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setStrokeWidth(size / 30);
                circlePaint.setColor(selected[row][column] ? color : COLOR_NORMAL);
                // The outline radius, size / 3, equals the hit radius in hitCell, and selected
                // dots also get a filled centre of radius size / 8.
                canvas.drawCircle(cx, cy, size / 3, circlePaint);
                if (selected[row][column]) {
                    circlePaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(cx, cy, size / 8, circlePaint);
                }
            }
        }
    }
}
