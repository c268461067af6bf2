/*
 * Callback for a tap on a child row, given the row view plus its group and child positions.
 */
package com.mirito.activity.business.financial.xsb;

import android.view.View;

/**
 * title: 列表Item点击监听
 */
public interface ChildClickListener {

    void onChildClick(View itemView, int groupPosition, int childPosition);
}
