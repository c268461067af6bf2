/*
 * Wraps a list of FinancialItem entries, each a flat set of string fields plus a list of labels.
 * The outer list and each item's labels start null, and every String starts as "".
 */
package com.mirito.activity.entity;

import java.util.ArrayList;
import java.util.List;

public class FinancialEntity {
    /**
     * Held as an ArrayList and returned without copying, so a caller's changes to it are changes
     * to this entity.
     */
    private ArrayList<FinancialItem> list;

    public ArrayList<FinancialItem> getList() {
        return list;
    }

    /**
     * Has seventeen String fields and one List of String. Values such as yield, jxRate and
     * lockperiod are text and must be parsed before any arithmetic.
     */
    public static class FinancialItem {
        private String activeTag = "";
        private String copywriting = "";
        private String hbStatus = "";
        private String hbTips = "";
        private String incomeDesc = "";
        /**
         * This flag is a String, not a boolean, so callers compare its text and must decide what
         * "" means.
         */
        private String isShowQuestionMark = "";
        private String jxRate = "";
        private String jxStatus = "";
        private List<String> labels;
        private String lockperiod = "";
        private String lockperiodText = "";
        private String planType = "";
        private String projectId = "";
        private String projectType = "";
        private String templateId = "";
        private String title = "";
        private String yield = "";
        private String yieldText = "";

        public String getActiveTag() {
            return activeTag;
        }

        public String getCopywriting() {
            return copywriting;
        }

        public String getHbStatus() {
            return hbStatus;
        }

        public String getHbTips() {
            return hbTips;
        }

        public String getIncomeDesc() {
            return incomeDesc;
        }

        public String getIsShowQuestionMark() {
            return isShowQuestionMark;
        }

        public String getJxRate() {
            return jxRate;
        }

        public String getJxStatus() {
            return jxStatus;
        }

        /**
         * Returns the list itself, or null when unset.
         */
        public List<String> getLabels() {
            return labels;
        }

        public String getLockperiod() {
            return lockperiod;
        }

        public String getLockperiodText() {
            return lockperiodText;
        }

        public String getPlanType() {
            return planType;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectType() {
            return projectType;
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
