/*
 * First stage of the refresh graphic, a picture that grows with the pull. onMeasure sizes the view
 * to the picture's aspect ratio, onLayout rescales the picture to the measured width, and onDraw
 * scales the canvas by the progress passed to setCurrentProgress. onLayout must run before the
 * first draw, since onDraw uses scaledBitmap.
 */
package com.mirito.activity.custom.refresh.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.mirito.activity.R;

/**
 * 刷新的第一个阶段，看见猪放大
 */
public class RrjcRefreshFirstStepView extends View {

    //缩放前的图片
    private Bitmap sourceBitmap;
    //缩放了
    private Bitmap scaledBitmap;
    //测量尺寸的图片
    private Bitmap measureBitmap;
    private int viewWidth;
    private int viewHeight;
    /**
     * Canvas scale factor; it starts at 0, so nothing is visible until a progress is set, and 1
     * draws the picture at full view width.
     */
    private float progress;

    public RrjcRefreshFirstStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadBitmaps(context);
    }

    public RrjcRefreshFirstStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps(context);
    }

    public RrjcRefreshFirstStepView(Context context) {
        super(context);
        loadBitmaps(context);
    }

    /**
     * Both fields come from the same drawable: one is rescaled in onLayout, the other only
     * supplies dimensions for measuring.
     */
    private void loadBitmaps(Context context){
        sourceBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.refreshing_image_pig_09));
        measureBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.refreshing_image_pig_09));
    }

    /**
     * Height follows from the measured width and the bitmap's aspect ratio; for a 200x100 bitmap
     * and a width of 300, the view is 300 by 150.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //视图的最终尺寸
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(widthMeasureSpec) * measureBitmap.getHeight() / measureBitmap.getWidth());
    }

    /**
     * 最终由父控件传递得到的尺寸
     * 如果支持wrapContent，macthParent
     */
    private int measureSize(int measureSpec){
        int result = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);

        // EXACTLY keeps the parent's size; AT_MOST caps the bitmap width at it (limit 500, width
        // 300 gives 300), and UNSPECIFIED takes the bitmap width.
        if(mode!=MeasureSpec.EXACTLY){
            int expectedSize = measureBitmap.getWidth();
            switch (mode){
                //wrapContent内容实际宽度与最大值取一个最小的
                case MeasureSpec.AT_MOST:
                    result = Math.min(expectedSize,result);
                    break;
                //什么也不指定
                case MeasureSpec.UNSPECIFIED:
                    result = expectedSize;
                    break;
            }
        }

        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        //按视图宽度等比缩放图片
        scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap,viewWidth,viewWidth * sourceBitmap.getHeight() / sourceBitmap.getWidth(),true);
    }

    /**
     * The scale is centred on the view middle and the picture sits a quarter of the view height
     * down, so it grows outward from the centre as progress rises.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //等比缩放
        canvas.scale(progress,progress,viewWidth/2,viewHeight/2);
        //绘制位置
        canvas.drawBitmap(scaledBitmap,0,viewHeight/4,null);
    }

    /**
     * 当前上拉或者下拉进度
     */
    public void setCurrentProgress(float progress){
        this.progress = progress;
        invalidate();
    }
}
