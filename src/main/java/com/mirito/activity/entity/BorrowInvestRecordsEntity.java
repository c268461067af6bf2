/*
 * Pairs a list of invest record items with a PageEntity; both start null and nothing here sets
 * them.
 */
package com.mirito.activity.entity;

import java.util.ArrayList;

public class BorrowInvestRecordsEntity {
    private ArrayList<BorrowInvestRecordsItem> borrowInvestList;
    private PageEntity pageEntity;

    /**
     * Returns the ArrayList itself, so callers that add or remove items change this entity's
     * contents.
     */
    public ArrayList<BorrowInvestRecordsItem> getBorrowInvestList() {
        return borrowInvestList;
    }

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    /**
     * Each record holds three strings defaulting to "", including the amount, which must be parsed
     * before any arithmetic.
     */
    public static class BorrowInvestRecordsItem {
        private String inverstor = "";
        private String investAmount = "";
        private String investTime = "";

        public String getInverstor() {
            return inverstor;
        }

        public String getInvestAmount() {
            return investAmount;
        }

        public String getInvestTime() {
            return investTime;
        }
    }
}
