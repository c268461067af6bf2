/*
 * Read-only list page data: a project title and type plus a list of ListBean items, each carrying
 * status, yield, lock-period, label and button-text values. Numeric and flag-like values,
 * including the yields and isShowQuestionMark, are kept as strings, so any comparison or
 * arithmetic needs parsing first.
 */
package com.mirito.activity.entity;

import java.util.List;

public class XsbListResult {
    /**
     * No default here, so list is null rather than empty when never filled; check it before
     * iterating.
     */
    private List<ListBean> list;
    private String projectTitle = "";
    private String projectType = "";

    public List<ListBean> getList() {
        return list;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public String getProjectType() {
        return projectType;
    }

    /**
     * One list item; every string defaults to "" so a missing value never reads as null.
     */
    public static class ListBean {
        private String activityTag = "";
        private String copywriting = "";
        /**
         * countDown is a string, so any timer built from it must parse it first.
         */
        private String countDown = "";
        private String hbStatus = "";
        private String incomeDesc = "";
        private String isShowQuestionMark = "";
        private String jxStatus = "";
        private String jxYield = "";
        /**
         * labels has no default and is null when never filled, unlike the strings around it.
         */
        private List<String> labels;
        private String lockPeriod = "";
        private String lockPeriodTitle = "";
        private String planId = "";
        private String status = "";
        private String statusBtnText = "";
        private String templateId = "";
        private String title = "";
        private String yield = "";
        private String yieldText = "";

        public String getActivityTag() {
            return activityTag;
        }

        public String getCopywriting() {
            return copywriting;
        }

        public String getCountDown() {
            return countDown;
        }

        public String getHbStatus() {
            return hbStatus;
        }

        public String getIncomeDesc() {
            return incomeDesc;
        }

        public String getIsShowQuestionMark() {
            return isShowQuestionMark;
        }

        public String getJxStatus() {
            return jxStatus;
        }

        public String getJxYield() {
            return jxYield;
        }

        public List<String> getLabels() {
            return labels;
        }

        public String getLockPeriod() {
            return lockPeriod;
        }

        public String getLockPeriodTitle() {
            return lockPeriodTitle;
        }

        public String getPlanId() {
            return planId;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusBtnText() {
            return statusBtnText;
        }

        public String getTemplateId() {
            return templateId;
        }

        public String getTitle() {
            return title;
        }

        public String getYield() {
            return yield;
        }

        public String getYieldText() {
            return yieldText;
        }
    }
}
