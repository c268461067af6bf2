/*
 * Reports the position of the item the user selected.
 */
package com.mirito.activity.business.mine.presenter;

public interface SelectCallback {
    void onSelect(int position);
}
