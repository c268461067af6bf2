/*
 * Wraps a list of bank entries, each holding code, limit, name and recommendation flag as strings
 * that default to empty. The list is null until assigned.
 */
package com.mirito.activity.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BankListResult {
    private ArrayList<BankListBean> bankList;

    public ArrayList<BankListBean> getBankList() {
        return bankList;
    }

    /**
     * Serializable, so an entry can be put in an Intent or Bundle as a Serializable extra.
     */
    public static class BankListBean implements Serializable {
        private String bankCode = "";
        private String bankLimit = "";
        private String bankName = "";
        private String isRecommend = "";

        public String getBankCode() {
            return bankCode;
        }

        public String getBankLimit() {
            return bankLimit;
        }

        public String getBankName() {
            return bankName;
        }

        public String getIsRecommend() {
            return isRecommend;
        }
    }
}
