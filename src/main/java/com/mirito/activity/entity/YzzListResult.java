/*
 * Read-only wrapper around a list of ZzqListEntitityBean items. Only the item type is
 * Serializable, so single items can be put into a Bundle or Intent, but the wrapper cannot.
 */
package com.mirito.activity.entity;

import java.io.Serializable;
import java.util.List;

public class YzzListResult {
    /**
     * Null, not empty, when never filled.
     */
    private List<ZzqListEntitityBean> zzqListEntitity;

    public List<ZzqListEntitityBean> getZzqListEntitity() {
        return zzqListEntitity;
    }

    public static class ZzqListEntitityBean implements Serializable {
        /**
         * Starts false and has no setter in this class, so it changes only through
         * reflection-based filling or deserialization.
         */
        private boolean choosed;
        private String status = "";
        private String surplusValue = "";
        private String title = "";
        private String usableRange = "";
        private String useScope = "";
        private String validTime = "";
        private String vId = "";

        public boolean isChoosed() {
            return choosed;
        }

        public String getStatus() {
            return status;
        }

        public String getSurplusValue() {
            return surplusValue;
        }

        public String getTitle() {
            return title;
        }

        public String getUsableRange() {
            return usableRange;
        }

        public String getUseScope() {
            return useScope;
        }

        public String getValidTime() {
            return validTime;
        }

        public String getvId() {
            return vId;
        }
    }
}
