/*
 * Gathers four lists of differently shaped items, three djq string values, a useUnit string and a
 * PageEntity into one root object. The pairing of list and item type does not follow from the
 * names: jiaXiListEntity holds AddListItem, zzqListEntitity holds AddedValueListItem,
 * redpackListEntity holds RedPacketListItem and voucherListEntity holds VoucherListItem. The lists
 * and pageEntity start null, while every String starts as "".
 */
package com.mirito.activity.entity;

import java.util.ArrayList;

public class CouponListEntity {
    /**
     * The three djq values are kept as Strings, so any sum or comparison must parse them and
     * handle the "" default.
     */
    private String djqExpiredValue = "";
    private String djqUnusedValue = "";
    private String djqUseValue = "";
    private ArrayList<AddListItem> jiaXiListEntity;
    private PageEntity pageEntity;
    private ArrayList<RedPacketListItem> redpackListEntity;
    private String useUnit = "";
    private ArrayList<VoucherListItem> voucherListEntity;
    private ArrayList<AddedValueListItem> zzqListEntitity;

    public String getDjqExpiredValue() {
        return djqExpiredValue;
    }

    public String getDjqUnusedValue() {
        return djqUnusedValue;
    }

    public String getDjqUseValue() {
        return djqUseValue;
    }

    /**
     * Returns the list itself rather than a copy. It is null when unset, so check it before
     * iterating.
     */
    public ArrayList<AddListItem> getJiaXiListEntity() {
        return jiaXiListEntity;
    }

    public PageEntity getPageEntity() {
        return pageEntity;
    }

    public ArrayList<RedPacketListItem> getRedpackListEntity() {
        return redpackListEntity;
    }

    public String getUseUnit() {
        return useUnit;
    }

    public ArrayList<VoucherListItem> getVoucherListEntity() {
        return voucherListEntity;
    }

    public ArrayList<AddedValueListItem> getZzqListEntitity() {
        return zzqListEntitity;
    }

    /**
     * AddListItem is the only item type with a rate field. Like RedPacketListItem, it also carries
     * minUseAmount and an id.
     */
    public static class AddListItem {
        private String desc = "";
        private String id = "";
        private String minUseAmount = "";
        private String rate = "";
        private String status = "";
        private String title = "";
        private String usableRange = "";
        private String useScope = "";
        private String validTime = "";

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public String getMinUseAmount() {
            return minUseAmount;
        }

        public String getRate() {
            return rate;
        }

        public String getStatus() {
            return status;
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
    }

    /**
     * Uses vId instead of id and adds prizeType and surplusValue. Its getter getvId keeps the
     * lowercase v of the field name.
     */
    public static class AddedValueListItem {
        private String prizeType = "";
        private String status = "";
        private String surplusValue = "";
        private String title = "";
        private String usableRange = "";
        private String useScope = "";
        private String validTime = "";
        private String vId = "";

        public String getPrizeType() {
            return prizeType;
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

    /**
     * amount and minUseAmount are both Strings, so comparing them needs parsing first.
     */
    public static class RedPacketListItem {
        private String amount = "";
        private String id = "";
        private String minUseAmount = "";
        private String status = "";
        private String usableRange = "";
        private String useScope = "";
        private String validTime = "";

        public String getAmount() {
            return amount;
        }

        public String getId() {
            return id;
        }

        public String getMinUseAmount() {
            return minUseAmount;
        }

        public String getStatus() {
            return status;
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
    }

    /**
     * Has no id field, unlike AddListItem and RedPacketListItem and unlike AddedValueListItem's
     * vId, so vouchers cannot be keyed by an identifier from this type.
     */
    public static class VoucherListItem {
        private String amount = "";
        private String remark = "";
        private String status = "";
        /**
         * usedValue and amount are separate strings, and nothing here checks one against the
         * other.
         */
        private String usedValue = "";
        private String validTime = "";

        public String getAmount() {
            return amount;
        }

        public String getRemark() {
            return remark;
        }

        public String getStatus() {
            return status;
        }

        public String getUsedValue() {
            return usedValue;
        }

        public String getValidTime() {
            return validTime;
        }
    }
}
