/*
 * A horizontal settings row built in code: a title from the itemTitle XML attribute, a
 * right-aligned value text filling the remaining width, and a " >" arrow. The setters change only
 * the value text, its colour and the arrow's visibility, so the title can only come from XML.
 */
package com.mirito.activity.custom.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirito.activity.R;

/**
 * 设置项：左侧标题（itemTitle 属性），右侧文字和箭头
 */
public class PreferenceNoIconItem extends LinearLayout {

    private TextView titleView;
    private TextView itemTextView;
    private TextView arrowView;

    public PreferenceNoIconItem(Context context) {
        this(context, null);
    }

    public PreferenceNoIconItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 14 dp on every side, e.g. 42 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        // Lets the row take pressed state and click listeners, since none of its children are
        // clickable.
        setClickable(true);
        titleView = new TextView(context);
        itemTextView = new TextView(context);
        itemTextView.setGravity(Gravity.END);
        arrowView = new TextView(context);
        arrowView.setText(" >");
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 stretches the value text between the title and the arrow, and its
        // end gravity right-aligns it next to the arrow.
        addView(itemTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            // Read only when created from XML, otherwise the title stays empty. The TypedArray is
            // recycled once the title has been read.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PreferenceNoIconItem);
            titleView.setText(a.getString(R.styleable.PreferenceNoIconItem_itemTitle));
            a.recycle();
        }
    }

    public void setItemText(String text) {
        itemTextView.setText(text);
    }

    public void setItemTextColor(int color) {
        itemTextView.setTextColor(color);
    }

    public void setArrowVisible(boolean visible) {
        // GONE rather than invisible, so the value text widens into the arrow's space.
        arrowView.setVisibility(visible ? VISIBLE : GONE);
    }
}
