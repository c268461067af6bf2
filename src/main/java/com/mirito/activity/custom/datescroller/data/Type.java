package com.mirito.activity.custom.datescroller.data;

/**
 * Which date fields the date picker dialog lets the user choose.
 */
public enum Type {
    YEAR_MONTH_DAY
}
