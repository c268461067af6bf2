/*
 * Holds the details of one investment plan. It carries status flags, a matching-money summary, a
 * list of timeline entries, and several link fields. Every String field defaults to "" and
 * comboContinue defaults to false, but matchingData and dataList stay null until set. All logic
 * lies outside this class: it only stores values and prints them in toString.
 */
package com.mirito.activity.entity;

import java.util.List;

public class NewInvestPlanDetails {

    /**
     * Flags here and below are Strings, not booleans, so callers compare them as text; "" means
     * unset.
     */
    private String appointmentStatus = "";
    /**
     * Null until set, so read its amounts only after a null check.
     */
    private MatchingDataBean matchingData;
    private String pointEnd = "";
    private String quitType = "";
    /**
     * Timeline entries; null rather than empty until set.
     */
    private List<DataListBean> dataList;
    /**
     * The field name starts with a capital Q, but it is reached through getQuitText and
     * setQuitText; the capital letter also appears as "QuitText" in toString.
     */
    private String QuitText = "";
    private String canQuit = "";
    private String isButtonShow = "";
    private String isContinue = "";
    /**
     * The only primitive flag here, so unset reads as false rather than "".
     */
    private boolean comboContinue = false;
    private String comboLimitAmountContent = "";
    private String exitProgress = "";
    private String url = "";
    private String url2 = "";
    private String renewalTransferUrl = "";

    public String getRenewalTransferUrl() {
        return renewalTransferUrl;
    }

    public void setRenewalTransferUrl(String renewalTransferUrl) {
        this.renewalTransferUrl = renewalTransferUrl;
    }

    public String getComboLimitAmountContent() {
        return comboLimitAmountContent;
    }

    public void setComboLimitAmountContent(String comboLimitAmountContent) {
        this.comboLimitAmountContent = comboLimitAmountContent;
    }

    public boolean isComboContinue() {
        return comboContinue;
    }

    public void setComboContinue(boolean comboContinue) {
        this.comboContinue = comboContinue;
    }

    /**
     * Unlike most setters here, this one assigns without "this." because the parameter is named
     * value and does not shadow the field.
     */
    public void setUrl(String value) {
        url = value;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public void setExitProgress(String value) {
        exitProgress = value;
    }

    public String getExitProgress() {
        return exitProgress;
    }

    public String getAppointmentStatus() {
        return appointmentStatus;
    }

    public void setAppointmentStatus(String appointmentStatus) {
        this.appointmentStatus = appointmentStatus;
    }

    public MatchingDataBean getMatchingData() {
        return matchingData;
    }

    public void setMatchingData(MatchingDataBean matchingData) {
        this.matchingData = matchingData;
    }

    public String getPointEnd() {
        return pointEnd;
    }

    public void setPointEnd(String pointEnd) {
        this.pointEnd = pointEnd;
    }

    public String getQuitType() {
        return quitType;
    }

    public void setQuitType(String quitType) {
        this.quitType = quitType;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public String getQuitText() {
        return QuitText;
    }

    /**
     * Assigns without "this." because the parameter quitText differs in case from the field
     * QuitText, so there is no shadowing.
     */
    public void setQuitText(String quitText) {
        QuitText = quitText;
    }

    public String getCanQuit() {
        return canQuit;
    }

    public void setCanQuit(String canQuit) {
        this.canQuit = canQuit;
    }

    public String getIsButtonShow() {
        return isButtonShow;
    }

    public void setIsButtonShow(String isButtonShow) {
        this.isButtonShow = isButtonShow;
    }

    public String getIsContinue() {
        return isContinue;
    }

    public void setIsContinue(String isContinue) {
        this.isContinue = isContinue;
    }

    @Override
    public String toString() {
        // Nested beans add their own toString output; a null matchingData or dataList prints as
        // "null".
        return "NewInvestPlanDetails{" +
                "appointmentStatus='" + appointmentStatus + '\'' +
                ", matchingData=" + matchingData +
                ", pointEnd='" + pointEnd + '\'' +
                ", quitType='" + quitType + '\'' +
                ", dataList=" + dataList +
                ", QuitText='" + QuitText + '\'' +
                ", canQuit='" + canQuit + '\'' +
                ", isButtonShow='" + isButtonShow + '\'' +
                ", isContinue='" + isContinue + '\'' +
                ", comboContinue=" + comboContinue +
                ", comboLimitAmountContent='" + comboLimitAmountContent + '\'' +
                ", exitProgress='" + exitProgress + '\'' +
                ", url='" + url + '\'' +
                ", url2='" + url2 + '\'' +
                ", renewalTransferUrl='" + renewalTransferUrl + '\'' +
                '}';
    }

    /**
     * Money breakdown for the plan, all kept as text; nothing here checks how the three values
     * relate, so any sum must be parsed and computed by the caller.
     */
    public static class MatchingDataBean {

        private String investMoney = "";
        private String leftMoney = "";
        private String matchedMoney = "";

        public String getInvestMoney() {
            return investMoney;
        }

        public void setInvestMoney(String investMoney) {
            this.investMoney = investMoney;
        }

        public String getLeftMoney() {
            return leftMoney;
        }

        public void setLeftMoney(String leftMoney) {
            this.leftMoney = leftMoney;
        }

        public String getMatchedMoney() {
            return matchedMoney;
        }

        public void setMatchedMoney(String matchedMoney) {
            this.matchedMoney = matchedMoney;
        }

        @Override
        public String toString() {
            return "MatchingDataBean{" +
                    "investMoney='" + investMoney + '\'' +
                    ", leftMoney='" + leftMoney + '\'' +
                    ", matchedMoney='" + matchedMoney + '\'' +
                    '}';
        }
    }

    /**
     * One timeline entry; its four String fields default to "", so a row built without data still
     * shows empty text rather than null.
     */
    public static class DataListBean {
        /**
         * date :
         * explanation :
         * redPacketText :
         * iconShow :
         */

        private String date = "";
        private String explanation = "";
        private String redPacketText = "";
        private String iconShow = "";

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getExplanation() {
            return explanation;
        }

        public void setExplanation(String explanation) {
            this.explanation = explanation;
        }

        public String getRedPacketText() {
            return redPacketText;
        }

        public void setRedPacketText(String redPacketText) {
            this.redPacketText = redPacketText;
        }

        public String getIconShow() {
            return iconShow;
        }

        public void setIconShow(String iconShow) {
            this.iconShow = iconShow;
        }

        @Override
        public String toString() {
            return "DataListBean{" +
                    "date='" + date + '\'' +
                    ", explanation='" + explanation + '\'' +
                    ", redPacketText='" + redPacketText + '\'' +
                    ", iconShow='" + iconShow + '\'' +
                    '}';
        }
    }


}
