/*
 * Asset totals plus two lists, list and residueList, both holding the nested text/value pairs.
 * Every string defaults to empty, and both lists are null until assigned.
 */
package com.mirito.activity.entity;

import java.util.List;

public class AssetsDistributionResult {
    private String frozenAmount = "";
    private String investingAmount = "";
    private List<ListBean> list;
    private String residueAmount = "";
    private List<ListBean> residueList;
    private String text = "";
    private String totalAssets = "";
    private String usableAmount = "";

    public String getFrozenAmount() {
        return frozenAmount;
    }

    public String getInvestingAmount() {
        return investingAmount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getResidueAmount() {
        return residueAmount;
    }

    public List<ListBean> getResidueList() {
        return residueList;
    }

    public String getText() {
        return text;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public String getUsableAmount() {
        return usableAmount;
    }

    /**
     * Shared by list and residueList: a label and its value, both kept as strings and empty by
     * default.
     */
    public static class ListBean {
        private String text = "";
        private String value = "";

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }
    }
}
