/*
 * View sized from a bitmap: the width is the bitmap width, capped by an AT_MOST limit or
 * overridden by an EXACTLY size, and the height keeps the bitmap's aspect ratio. With no onDraw
 * override only the background is drawn; the bitmap serves just for measuring.
 */
package com.mirito.activity.custom.refresh.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import com.mirito.activity.R;

public class RrjcRefreshThirdStepView extends View {
    private Bitmap bitmap;

    public RrjcRefreshThirdStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadBitmap();
    }

    public RrjcRefreshThirdStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmap();
    }

    public RrjcRefreshThirdStepView(Context context) {
        super(context);
        loadBitmap();
    }

    private void loadBitmap(){
        bitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.refreshing_image_pig_09));
    }


    /**
     * Both dimensions come from the width spec; at width 300, a 200x100 bitmap yields a height of
     * 150, truncated as integer division.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //视图的最终尺寸
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(widthMeasureSpec) * bitmap.getHeight() / bitmap.getWidth());
    }

    /**
     * 最终由父控件传递得到的尺寸
     * 如果支持wrapContent，macthParent
     */
    private int measureSize(int measureSpec){
        int result = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);

        // Under AT_MOST with a limit of 100 and a bitmap 200 wide, the result is 100; under
        // UNSPECIFIED it is 200.
        if(mode!=MeasureSpec.EXACTLY){
            int expectedSize = bitmap.getWidth();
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
}
