/*
 * Holds the options offered for continuing an investment: a list of plan entries plus protocol
 * text, two protocol links and two URLs that apply to the whole list. Each ListBean describes one
 * selectable entry with its template id, title, yield and related display texts, an isableInvest
 * value with a message for when the entry cannot be invested in, and a checked flag. The three
 * protocol fields and the list start null, while fluidityUrl and onlineLoanUrl start as "". In a
 * ListBean every string starts as "", isableInvest starts at 0 and checked starts false.
 */
package com.mirito.activity.entity;

import java.util.List;

public class ContinueInvestListResult {

    /**
     * list : [{"jxStatus":"1","jxTips":"组合名称","jxYield":"280%","lockPeriod":"第7天","templateId":"104333","title":"新4001","yield":"280%","yieldText":"年化"}]
     */
    private String authProtocolLink;
    /**
     * authProtocolLink, investProtocolLink and protocolText have no initializer, so they read null
     * until set, unlike the two URL fields below.
     */
    private String investProtocolLink;
    private String protocolText;
    /**
     * Null until setList runs; callers have to tell a missing list apart from an empty one.
     */
    private List<ListBean> list;
    //流向
    private String fluidityUrl = "";
    private String onlineLoanUrl = "";

    public String getFluidityUrl() {
        return fluidityUrl;
    }

    public void setFluidityUrl(String fluidityUrl) {
        this.fluidityUrl = fluidityUrl;
    }

    public String getOnlineLoanUrl() {
        return onlineLoanUrl;
    }

    public void setOnlineLoanUrl(String onlineLoanUrl) {
        this.onlineLoanUrl = onlineLoanUrl;
    }

    public String getAuthProtocolLink() {
        return authProtocolLink;
    }

    public void setAuthProtocolLink(String authProtocolLink) {
        this.authProtocolLink = authProtocolLink;
    }

    public String getInvestProtocolLink() {
        return investProtocolLink;
    }

    public void setInvestProtocolLink(String investProtocolLink) {
        this.investProtocolLink = investProtocolLink;
    }

    public String getProtocolText() {
        return protocolText;
    }

    public void setProtocolText(String protocolText) {
        this.protocolText = protocolText;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference, so toggling checked on an entry in that list is seen
     * through getList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * jxStatus : 1
         * jxTips : 组合名称
         * jxYield : 280%
         * lockPeriod : 第7天
         * templateId : 104333
         * title : 新4001
         * yield : 280%
         * yieldText : 年化
         */
        private Integer isableInvest;
        /**
         * Stored apart from isableInvest; changing one never clears or sets the other.
         */
        private String unableContext;//该组合下无产品 提示描述
        private String lockPeriodText;//锁定期文本
        private String jxTips;
        /**
         * jxStatus, jxYield and jxTips are kept apart from yield and yieldText; the class derives
         * none of them from another.
         */
        private String jxStatus;
        private String jxYield;
        private String lockPeriod;
        private String templateId;
        private String title;
        private String yield;
        private String yieldText;
        /**
         * Primitive boolean, so it starts false and can never be null; it has no entry in the
         * sample key list above.
         */
        private boolean checked;
        private String copywriting = "";
        private String isShowQuestionMark = "";//是否显示问号1:显示，为空或其他不现实
        private String incomeDesc = "";//收益文风

        /**
         * Sets every field except checked, which keeps its false default; copywriting,
         * isShowQuestionMark and incomeDesc get "" both at declaration and here.
         */
        public ListBean () {
            isableInvest = 0;
            unableContext = "";
            lockPeriodText = "";
            jxTips = "";
            jxStatus = "";
            jxYield = "";
            lockPeriod = "";
            templateId = "";
            title = "";
            yield = "";
            yieldText = "";
            copywriting = "";
            isShowQuestionMark = "";
            incomeDesc = "";
        }
        public String getLockPeriodText() {
            return lockPeriodText;
        }

        public void setLockPeriodText(String lockPeriodText) {
            this.lockPeriodText = lockPeriodText;
        }

        public String getCopywriting() {
            return copywriting;
        }

        public void setCopywriting(String copywriting) {
            this.copywriting = copywriting;
        }

        public String getIsShowQuestionMark() {
            return isShowQuestionMark;
        }

        public void setIsShowQuestionMark(String isShowQuestionMark) {
            this.isShowQuestionMark = isShowQuestionMark;
        }

        public String getIncomeDesc() {
            return incomeDesc;
        }

        public void setIncomeDesc(String incomeDesc) {
            this.incomeDesc = incomeDesc;
        }

        public Integer getIsableInvest() {
            return isableInvest;
        }

        /**
         * Accepts null because the field is an Integer; unboxing that null, e.g. in
         * getIsableInvest() == 1, throws NullPointerException.
         */
        public void setIsableInvest(Integer isableInvest) {
            this.isableInvest = isableInvest;
        }

        public String getUnableContext() {
            return unableContext;
        }

        public void setUnableContext(String unableContext) {
            this.unableContext = unableContext;
        }

        public String getJxTips() {
            return jxTips;
        }

        public void setJxTips(String jxTips) {
            this.jxTips = jxTips;
        }

        public String getJxStatus() {
            return jxStatus;
        }

        public void setJxStatus(String jxStatus) {
            this.jxStatus = jxStatus;
        }

        public String getJxYield() {
            return jxYield;
        }

        public void setJxYield(String jxYield) {
            this.jxYield = jxYield;
        }

        public String getLockPeriod() {
            return lockPeriod;
        }

        public void setLockPeriod(String lockPeriod) {
            this.lockPeriod = lockPeriod;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getYield() {
            return yield;
        }

        public void setYield(String yield) {
            this.yield = yield;
        }

        public String getYieldText() {
            return yieldText;
        }

        public void setYieldText(String yieldText) {
            this.yieldText = yieldText;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Plain store with no side effects; it does not uncheck the other entries in the list.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
