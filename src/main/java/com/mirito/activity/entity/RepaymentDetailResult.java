/*
 * Holds a list of repayment detail rows, each with amount, date and title as read-only strings.
 * The list itself defaults to null.
 */
package com.mirito.activity.entity;

import java.util.List;

public class RepaymentDetailResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String amount = "";
        private String date = "";
        private String title = "";

        public String getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        public String getTitle() {
            return title;
        }
    }
}
