/*
 * Keeps the paging totals as strings, so callers parse them before comparing them with page
 * numbers.
 */
package com.mirito.activity.entity;

public class PageEntity {
    private String totalCount = "";
    private String totalPage = "";

    public String getTotalCount() {
        return totalCount;
    }

    public String getTotalPage() {
        return totalPage;
    }
}
