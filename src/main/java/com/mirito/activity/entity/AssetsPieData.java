package com.mirito.activity.entity;

/**
 * One slice of the asset distribution pie: its id, its share of the whole and its colour
 * resource. Built in AssetDistributionActivity and handed to the pie chart view.
 */
public class AssetsPieData {
    private String id;
    private float percent;
    private int colorRes;

    public AssetsPieData(String id, float percent, int colorRes) {
        this.id = id;
        this.percent = percent;
        this.colorRes = colorRes;
    }

    public String getId() {
        return id;
    }

    public float getPercent() {
        return percent;
    }

    public int getColorRes() {
        return colorRes;
    }
}
