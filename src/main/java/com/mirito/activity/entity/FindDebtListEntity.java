/*
 * Holds one page of debt offers: the FindDebtListItem rows, a for-sale count kept as text, and the
 * PageEntity paging totals. Only the string fields have defaults. The row list, pageEntity and
 * each item's labels start null, so a response without them leaves nulls that callers must check.
 */
package com.mirito.activity.entity;

import java.util.ArrayList;
import java.util.List;

public class FindDebtListEntity {
    private ArrayList<FindDebtListItem> debtEntityList;
    private String forSaleCount = "";
    private PageEntity pageEntity;

    public ArrayList<FindDebtListItem> getDebtEntityList() {
        return debtEntityList;
    }

    public String getForSaleCount() {
        return forSaleCount;
    }

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    /**
     * Field spellings such as annualrate and borrowtitle differ from FindDebtInfoEntity's
     * annualRate and borrowTitle, so the two types do not match field for field.
     */
    public static class FindDebtListItem {
        private String annualrate = "";
        private String auctionhighprice = "";
        private String auctionmode = "";
        private String borrowId = "";
        private String borrowtitle = "";
        private String debtId = "";
        private String debtlimitDesc = "";
        private String debtstatus = "";
        /**
         * Has no initializer, unlike the string fields, so it is null when not filled.
         */
        private List<String> labels;

        public String getAnnualrate() {
            return annualrate;
        }

        public String getAuctionhighprice() {
            return auctionhighprice;
        }

        public String getAuctionmode() {
            return auctionmode;
        }

        public String getBorrowId() {
            return borrowId;
        }

        public String getBorrowtitle() {
            return borrowtitle;
        }

        public String getDebtId() {
            return debtId;
        }

        public String getDebtlimitDesc() {
            return debtlimitDesc;
        }

        public String getDebtstatus() {
            return debtstatus;
        }

        public List<String> getLabels() {
            return labels;
        }
    }
}
