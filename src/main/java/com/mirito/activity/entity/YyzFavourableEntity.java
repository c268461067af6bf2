/*
 * Read-only pair of strings, an unused value and its unit, each "" until filled.
 */
package com.mirito.activity.entity;

public class YyzFavourableEntity {
    private String djqUnusedValue = "";
    private String useUnit = "";

    public String getDjqUnusedValue() {
        return djqUnusedValue;
    }

    public String getUseUnit() {
        return useUnit;
    }
}
