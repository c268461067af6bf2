/*
 * Nested public-field holders: overall repayment totals, then month items that each hold day
 * items. String fields start as "", while repaymentAmount and every list start as null.
 */
package com.mirito.activity.entity;

import java.util.List;

public class FilterByMonthEntity {


    public RepaymentAmountBean repaymentAmount;
    public List<MonthRepayItemsBean> monthRepayItems;

    public static class RepaymentAmountBean {
        public String waitAmount = "";
        public String waitInterest = "";
        public String waitPrincipal = "";
    }

    public static class MonthRepayItemsBean {
        public String repayDate = "";
        public String repayYear = "";
        public List<DayRepayItemsBean> dayRepayItems;

        public static class DayRepayItemsBean {
            public String repayAmount = "";
            public String repayDesc = "";
        }
    }
}
