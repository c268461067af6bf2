package com.mirito.activity.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll changes to a listener. Placed in the details page of a
 * SlideDetailsLayout, it enables that layout again when scrolled back to its top, so a drag down
 * there closes the details.
 */
public class SmartScrollView extends ScrollView {

    public interface ScrollListener {
        void onScrollChanged(SmartScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollListener scrollViewListener;
    private SlideDetailsLayout slideDetailsLayout;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setSlideDetailsLayout(SlideDetailsLayout slideDetailsLayout) {
        this.slideDetailsLayout = slideDetailsLayout;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (slideDetailsLayout != null && y <= 0) {
            slideDetailsLayout.setEnabled(true);
        }
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
