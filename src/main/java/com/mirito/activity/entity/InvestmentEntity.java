/*
 * Holds a page of investment records plus PageEntity paging totals. Each record gives amount,
 * device type, join time and user name as text. The records list and pageEntity have no defaults,
 * so both are null when a response omits them.
 */
package com.mirito.activity.entity;

import java.util.ArrayList;

public class InvestmentEntity {
    private PageEntity pageEntity;
    private ArrayList<InvestmentItem> records;

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public ArrayList<InvestmentItem> getRecords() {
        return records;
    }

    public static class InvestmentItem {
        private String amount = "";
        private String deviceType = "";
        private String joinTime = "";
        private String userName = "";

        public String getAmount() {
            return amount;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getJoinTime() {
            return joinTime;
        }

        public String getUserName() {
            return userName;
        }
    }
}
