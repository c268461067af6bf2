/*
 * Holds four values as strings, each starting as "" so a getter returns an empty string until its
 * setter runs. Setters store whatever they receive, including null.
 */
package com.mirito.activity.entity;

public class MineCouponsRed {
    private String djqRed = "";
    private String jxqRed = "";
    private String tzhbRed = "";
    private String zzqRed = "";

    public String getDjqRed() {
        return djqRed;
    }

    public void setDjqRed(String djqRed) {
        this.djqRed = djqRed;
    }

    public String getJxqRed() {
        return jxqRed;
    }

    public void setJxqRed(String jxqRed) {
        this.jxqRed = jxqRed;
    }

    public String getTzhbRed() {
        return tzhbRed;
    }

    public void setTzhbRed(String tzhbRed) {
        this.tzhbRed = tzhbRed;
    }

    public String getZzqRed() {
        return zzqRed;
    }

    public void setZzqRed(String zzqRed) {
        this.zzqRed = zzqRed;
    }

    /**
     * Prints the four fields in declaration order, each in single quotes.
     */
    @Override
    public String toString() {
        return "MineCouponsRed{" +
                "djqRed='" + djqRed + '\'' +
                ", jxqRed='" + jxqRed + '\'' +
                ", tzhbRed='" + tzhbRed + '\'' +
                ", zzqRed='" + zzqRed + '\'' +
                '}';
    }
}
