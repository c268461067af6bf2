/*
 * Holds a list of image addresses with an update flag and an update time as strings. The image
 * list is null when not filled.
 */
package com.mirito.activity.entity;

import java.util.List;

public class SplashEntity {
    private List<String> imageList;
    private String isUpdate = "";
    private String updateTime = "";

    public List<String> getImageList() {
        return imageList;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
