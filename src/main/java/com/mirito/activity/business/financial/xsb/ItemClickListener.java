/*
 * Callback for a tap on a flat list row, given the row view and its position.
 */
package com.mirito.activity.business.financial.xsb;

import android.view.View;

/**
 * title: 列表Item点击监听
 */
public interface ItemClickListener {

    void onItemClick(View itemView,int position);
}
