package com.mirito.activity.custom.refresh.listener;

import android.view.View;

/**
 * A click on a view of a refresh layout's state layout (empty / net error), e.g. its retry button.
 */
public interface OnStateClickListener {
    void onClick(View view);
}
