/*
 * Groups several detail sections, each a nested static type, under one root object that only
 * exposes getters. Most sections are single objects, while the not-yet-due and pledge sections
 * each wrap a title plus a list of name/value rows. Every String field starts as "", every list or
 * nested-object field starts as null, and no method here assigns any of them. A caller reading a
 * section must therefore check it for null before calling its getters.
 */
package com.mirito.activity.entity;

import java.util.List;

public class BorrowDetailEntity {
    private BorrowDetail borrowDetail;
    private BorrowNotYetDueDetail borrowNotYetDueDetail;
    private BorrowerDetail borrowerDetail;
    private String capitalSafe = "";
    /**
     * This status string is stored apart from the borrowNotYetDueDetail section it sits beside.
     * Nothing here ties the two together, so that section may still be null whatever this string
     * holds.
     */
    private String notYetDueDetailStatus = "";
    private PledgeDetail pledgeDetail;
    private String risk = "";
    private RiskAssessDetailVo riskAssessDetailVo;
    private String riskUrl = "";

    /**
     * Returns the stored reference itself, so every caller shares the same nested object, which is
     * null when no value was set.
     */
    public BorrowDetail getBorrowDetail() {
        return borrowDetail;
    }

    public BorrowNotYetDueDetail getBorrowNotYetDueDetail() {
        return borrowNotYetDueDetail;
    }

    public BorrowerDetail getBorrowerDetail() {
        return borrowerDetail;
    }

    public String getCapitalSafe() {
        return capitalSafe;
    }

    public String getNotYetDueDetailStatus() {
        return notYetDueDetailStatus;
    }

    public PledgeDetail getPledgeDetail() {
        return pledgeDetail;
    }

    public String getRisk() {
        return risk;
    }

    public RiskAssessDetailVo getRiskAssessDetailVo() {
        return riskAssessDetailVo;
    }

    public String getRiskUrl() {
        return riskUrl;
    }

    /**
     * All fifteen fields are Strings, including the amounts, the rate and the dates. Any
     * arithmetic or date handling must parse them first and cope with the "" default.
     */
    public static class BorrowDetail {
        private String assuranceMeasure = "";
        private String borrowAmount = "";
        private String borrowIntro = "";
        private String borrowTime = "";
        private String contractNo = "";
        private String deadline = "";
        private String hasRepayAmount = "";
        private String interestStartDate = "";
        private String paymentMode = "";
        private String rate = "";
        private String relation = "";
        private String repaymentSource = "";
        private String title = "";
        private String unAssuranceMeasure = "";
        private String useOfLoan = "";

        public String getAssuranceMeasure() {
            return assuranceMeasure;
        }

        public String getBorrowAmount() {
            return borrowAmount;
        }

        public String getBorrowIntro() {
            return borrowIntro;
        }

        public String getBorrowTime() {
            return borrowTime;
        }

        public String getContractNo() {
            return contractNo;
        }

        public String getDeadline() {
            return deadline;
        }

        public String getHasRepayAmount() {
            return hasRepayAmount;
        }

        public String getInterestStartDate() {
            return interestStartDate;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public String getRate() {
            return rate;
        }

        public String getRelation() {
            return relation;
        }

        public String getRepaymentSource() {
            return repaymentSource;
        }

        public String getTitle() {
            return title;
        }

        public String getUnAssuranceMeasure() {
            return unAssuranceMeasure;
        }

        public String getUseOfLoan() {
            return useOfLoan;
        }
    }

    /**
     * Holds a title plus a list of name/value rows, the same shape PledgeDetail uses. The two are
     * separate classes, so a list of one cannot be passed where the other is expected.
     */
    public static class BorrowNotYetDueDetail {
        private List<BorrowNotYetDueDetailBean> list;
        private String title = "";

        /**
         * Returns the list itself, not a copy, so changes a caller makes show up in this entity.
         * The list is null when unset, and iterating it then throws a NullPointerException.
         */
        public List<BorrowNotYetDueDetailBean> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        /**
         * One row holding a name and a value, both plain strings that default to "".
         */
        public static class BorrowNotYetDueDetailBean {
            private String name = "";
            private String value = "";

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }

    /**
     * Seven string fields, each "" unless something sets it.
     */
    public static class BorrowerDetail {
        private String borrowerBodyNature = "";
        private String borrowerName = "";
        private String business = "";
        private String idcardNo = "";
        private String income = "";
        private String otherLoan = "";
        private String overDue = "";

        public String getBorrowerBodyNature() {
            return borrowerBodyNature;
        }

        public String getBorrowerName() {
            return borrowerName;
        }

        public String getBusiness() {
            return business;
        }

        public String getIdcardNo() {
            return idcardNo;
        }

        public String getIncome() {
            return income;
        }

        public String getOtherLoan() {
            return otherLoan;
        }

        public String getOverDue() {
            return overDue;
        }
    }

    /**
     * Same title-plus-rows shape as BorrowNotYetDueDetail, with its own row class.
     */
    public static class PledgeDetail {
        private List<PledgeDetailBean> list;
        private String title = "";

        public List<PledgeDetailBean> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public static class PledgeDetailBean {
            private String name = "";
            private String value = "";

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }

    /**
     * Holds a title and a content string; nothing here links it to the root's riskUrl or risk
     * strings.
     */
    public static class RiskAssessDetailVo {
        private String content = "";
        private String title = "";

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }
}
