/*
 * Plain data holders for a list of combination entries, with no logic beyond accessors and
 * toString. Each ComboListBean pairs "plus" and "pro" values (template ids, names, lock periods,
 * remaining amounts, rates, continue ids, year rates) with display text fields, a nested
 * ComboStatusBean, a YzzListResult.ZzqListEntitityBean reference, a comboSimple flag and yzjCount.
 * Every String field starts as "", so a bean whose setters are never called returns "" rather than
 * null. Object-typed fields and the outer comboList start as null and need a null check before
 * use.
 */
package com.mirito.activity.entity;

import java.util.List;

/**
 * des 续投组合列表
 */

public class ContinuePriorListResult {

    /**
     * No default value, so comboList stays null until setComboList is called, and callers that
     * iterate it must handle null as well as an empty list.
     */
    private List<ComboListBean> comboList;

    public List<ComboListBean> getComboList() {
        return comboList;
    }

    public void setComboList(List<ComboListBean> comboList) {
        this.comboList = comboList;
    }

    /**
     * Declared static, so a ComboListBean can be created without an enclosing
     * ContinuePriorListResult instance.
     */
    public static class ComboListBean {
        /**
         * The "" initializers hold only until a setter runs; passing null to any setter stores
         * null, and getters then return it unchanged.
         */
        private String plusTemplateId = "";
        private String proTemplateId = "";
        private String topContent = "";
        private String centerContent = "";
        private String proName = "";
        private String plusName = "";
        private String proLockPeriod = "";
        private String plusLockPeriod = "";
        private String plusRemainAmount = "";
        private String proRemainAmount = "";
        private String plusProRate = "";
        private String proProRate = "";
        /**
         * Unlike the String fields, comboStatus has no default and is null until set; toString
         * then prints "comboStatus=null".
         */
        private ComboStatusBean comboStatus;
        private String bottomContent = "";
        private String plusContinueId = "";
        private String proContinueId = "";
        /**
         * The field is spelled "titile" and its accessors are getTitile and setTitile, so renaming
         * it also renames the accessors that callers use.
         */
        private String titile = "";
        private String rateTitle = "";
        private String plusYearRate = "";//组合战略
        private String proYearRate = "";//组合战术
        private String comboAmountProRateContent = "";//金额占比
        /**
         * The field name starts with a capital letter, which is why the setter can assign it
         * without "this."; the parameter continueTypeContent differs only in case.
         */
        private String ContinueTypeContent = "";

        /**
         * Accessors for zzqListEntitityBean sit above the field declaration; Java allows a field
         * to be used before its declaration inside a class body.
         */
        public YzzListResult.ZzqListEntitityBean getZzqListEntitityBean() {
            return zzqListEntitityBean;
        }

        public void setZzqListEntitityBean(YzzListResult.ZzqListEntitityBean zzqListEntitityBean) {
            this.zzqListEntitityBean = zzqListEntitityBean;
        }

        /**
         * Null until set, and the only field that toString leaves out, so its contents never
         * appear in logged output.
         */
        private YzzListResult.ZzqListEntitityBean zzqListEntitityBean;

        public String getYzjCount() {
            return yzjCount;
        }

        public void setYzjCount(String yzjCount) {
            this.yzjCount = yzjCount;
        }

        /**
         * A primitive boolean, so it reads false until setComboSimple(true) is called and can
         * never be null.
         */
        private boolean comboSimple;//是否为简单组合

        public boolean isComboSimple() {
            return comboSimple;
        }

        public void setComboSimple(boolean comboSimple) {
            this.comboSimple = comboSimple;
        }

        /**
         * Declared after its accessors, but it still gets the same "" default as the other String
         * fields.
         */
        private String yzjCount = "";//续投

        public String getPlusTemplateId() {
            return plusTemplateId;
        }

        public void setPlusTemplateId(String plusTemplateId) {
            this.plusTemplateId = plusTemplateId;
        }

        public String getProTemplateId() {
            return proTemplateId;
        }

        public void setProTemplateId(String proTemplateId) {
            this.proTemplateId = proTemplateId;
        }

        public String getTopContent() {
            return topContent;
        }

        public String getCenterContent() {
            return centerContent;
        }

        public void setCenterContent(String centerContent) {
            this.centerContent = centerContent;
        }

        public void setTopContent(String topContent) {
            this.topContent = topContent;
        }

        public String getProName() {
            return proName;
        }

        public void setProName(String proName) {
            this.proName = proName;
        }

        public String getPlusName() {
            return plusName;
        }

        public void setPlusName(String plusName) {
            this.plusName = plusName;
        }

        public String getProLockPeriod() {
            return proLockPeriod;
        }

        public void setProLockPeriod(String proLockPeriod) {
            this.proLockPeriod = proLockPeriod;
        }

        public String getPlusLockPeriod() {
            return plusLockPeriod;
        }

        public void setPlusLockPeriod(String plusLockPeriod) {
            this.plusLockPeriod = plusLockPeriod;
        }

        public String getPlusRemainAmount() {
            return plusRemainAmount;
        }

        public void setPlusRemainAmount(String plusRemainAmount) {
            this.plusRemainAmount = plusRemainAmount;
        }

        public String getProRemainAmount() {
            return proRemainAmount;
        }

        public void setProRemainAmount(String proRemainAmount) {
            this.proRemainAmount = proRemainAmount;
        }

        public String getPlusProRate() {
            return plusProRate;
        }

        public void setPlusProRate(String plusProRate) {
            this.plusProRate = plusProRate;
        }

        public String getProProRate() {
            return proProRate;
        }

        public void setProProRate(String proProRate) {
            this.proProRate = proProRate;
        }

        public ComboStatusBean getComboStatus() {
            return comboStatus;
        }

        public void setComboStatus(ComboStatusBean comboStatus) {
            this.comboStatus = comboStatus;
        }

        public String getBottomContent() {
            return bottomContent;
        }

        public void setBottomContent(String bottomContent) {
            this.bottomContent = bottomContent;
        }

        public String getPlusContinueId() {
            return plusContinueId;
        }

        public void setPlusContinueId(String plusContinueId) {
            this.plusContinueId = plusContinueId;
        }

        public String getProContinueId() {
            return proContinueId;
        }

        public void setProContinueId(String proContinueId) {
            this.proContinueId = proContinueId;
        }

        public String getTitile() {
            return titile;
        }

        public void setTitile(String titile) {
            this.titile = titile;
        }

        public String getRateTitle() {
            return rateTitle;
        }

        public void setRateTitle(String rateTitle) {
            this.rateTitle = rateTitle;
        }

        public String getPlusYearRate() {
            return plusYearRate;
        }

        public void setPlusYearRate(String plusYearRate) {
            this.plusYearRate = plusYearRate;
        }

        public String getProYearRate() {
            return proYearRate;
        }

        public void setProYearRate(String proYearRate) {
            this.proYearRate = proYearRate;
        }

        public String getComboAmountProRateContent() {
            return comboAmountProRateContent;
        }

        public void setComboAmountProRateContent(String comboAmountProRateContent) {
            this.comboAmountProRateContent = comboAmountProRateContent;
        }

        public String getContinueTypeContent() {
            return ContinueTypeContent;
        }

        public void setContinueTypeContent(String continueTypeContent) {
            ContinueTypeContent = continueTypeContent;
        }

        /**
         * Prints every field except zzqListEntitityBean, with String values in single quotes and
         * comboStatus shown through its own toString; a field added to the class must also be
         * added here to show up in this output.
         */
        @Override
        public String toString() {
            return "ComboListBean{" +
                    "plusTemplateId='" + plusTemplateId + '\'' +
                    ", proTemplateId='" + proTemplateId + '\'' +
                    ", topContent='" + topContent + '\'' +
                    ", centerContent='" + centerContent + '\'' +
                    ", proName='" + proName + '\'' +
                    ", plusName='" + plusName + '\'' +
                    ", proLockPeriod='" + proLockPeriod + '\'' +
                    ", plusLockPeriod='" + plusLockPeriod + '\'' +
                    ", plusRemainAmount='" + plusRemainAmount + '\'' +
                    ", proRemainAmount='" + proRemainAmount + '\'' +
                    ", plusProRate='" + plusProRate + '\'' +
                    ", proProRate='" + proProRate + '\'' +
                    ", comboStatus=" + comboStatus +
                    ", bottomContent='" + bottomContent + '\'' +
                    ", plusContinueId='" + plusContinueId + '\'' +
                    ", proContinueId='" + proContinueId + '\'' +
                    ", titile='" + titile + '\'' +
                    ", rateTitle='" + rateTitle + '\'' +
                    ", plusYearRate='" + plusYearRate + '\'' +
                    ", proYearRate='" + proYearRate + '\'' +
                    ", comboAmountProRateContent='" + comboAmountProRateContent + '\'' +
                    ", ContinueTypeContent='" + ContinueTypeContent + '\'' +
                    ", comboSimple=" + comboSimple +
                    ", yzjCount='" + yzjCount + '\'' +
                    '}';
        }

        /**
         * Static nested key/name/value triple; all three start as "" in the same way as the String
         * fields of ComboListBean.
         */
        public static class ComboStatusBean {
            private String key = "";
            private String name = "";
            private String value = "";

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            /**
             * Single-quotes each value, so an empty field shows as key='' and is easy to tell
             * apart from null.
             */
            @Override
            public String toString() {
                return "ComboStatusBean{" +
                        "key='" + key + '\'' +
                        ", name='" + name + '\'' +
                        ", value='" + value + '\'' +
                        '}';
            }
        }
    }
}
