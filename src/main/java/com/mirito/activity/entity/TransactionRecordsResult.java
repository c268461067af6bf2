/*
 * Holds a page of transaction records with PageEntity paging totals. Each record gives amount,
 * balance, record id, time and type as strings. Both the list and pageEntity default to null.
 */
package com.mirito.activity.entity;

import java.util.List;

public class TransactionRecordsResult {
    private List<ListBean> list;
    private PageEntity pageEntity;

    public List<ListBean> getList() {
        return list;
    }

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public static class ListBean {
        private String amount = "";
        private String balance = "";
        private String recordId = "";
        private String time = "";
        private String type = "";

        public String getAmount() {
            return amount;
        }

        public String getBalance() {
            return balance;
        }

        public String getRecordId() {
            return recordId;
        }

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }
    }
}
