/*
 * Carries a group of string values, a reason list, a float and an int, and moves them between
 * Android components as a Parcelable. writeToParcel writes eleven values and the Parcel
 * constructor reads them back in the same order, so the two lists must change together. The nested
 * cgt object is not written, so a copy rebuilt through CREATOR has cgt null. The only constructor
 * takes a Parcel.
 */
package com.mirito.activity.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ManualTransferResult implements Parcelable {

    /**
     * Not part of the parcel; it is set only through setCgt.
     */
    private CgtBean cgt;
    private String cgtData;
    private String deadLine;
    private String earnInterest;
    private String feeAmount;
    private String holdTime;
    private String newTips;
    private String title;
    private String requestNo;
    /**
     * Written with writeStringList and read with createStringArrayList, so a null list comes back
     * null and an empty one comes back empty.
     */
    private ArrayList<String> reasons;
    /**
     * Both defaults are replaced by the values read in the Parcel constructor.
     */
    private float discount = 0;
    private int choiceReasonIndex = 0;

    /**
     * Each read consumes the next value written by writeToParcel. Moving one read, or adding a
     * field to only one side, shifts every later value; title, for example, would then take
     * requestNo's text.
     */
    protected ManualTransferResult(Parcel in) {
        cgtData = in.readString();
        deadLine = in.readString();
        earnInterest = in.readString();
        feeAmount = in.readString();
        holdTime = in.readString();
        newTips = in.readString();
        title = in.readString();
        requestNo = in.readString();
        reasons = in.createStringArrayList();
        discount = in.readFloat();
        choiceReasonIndex = in.readInt();
    }

    /**
     * Parcelable needs this static CREATOR. createFromParcel delegates to the Parcel constructor,
     * and newArray returns an array of nulls of the given size.
     */
    public static final Creator<ManualTransferResult> CREATOR = new Creator<ManualTransferResult>() {
        @Override
        public ManualTransferResult createFromParcel(Parcel in) {
            return new ManualTransferResult(in);
        }

        @Override
        public ManualTransferResult[] newArray(int size) {
            return new ManualTransferResult[size];
        }
    };

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public int getChoiceReasonIndex() {
        return choiceReasonIndex;
    }

    public void setChoiceReasonIndex(int choiceReasonIndex) {
        this.choiceReasonIndex = choiceReasonIndex;
    }

    public CgtBean getCgt() {
        return cgt;
    }

    public void setCgt(CgtBean cgt) {
        this.cgt = cgt;
    }

    public String getCgtData() {
        return cgtData;
    }

    public void setCgtData(String cgtData) {
        this.cgtData = cgtData;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    public String getEarnInterest() {
        return earnInterest;
    }

    public void setEarnInterest(String earnInterest) {
        this.earnInterest = earnInterest;
    }

    public String getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(String feeAmount) {
        this.feeAmount = feeAmount;
    }

    public String getHoldTime() {
        return holdTime;
    }

    public void setHoldTime(String holdTime) {
        this.holdTime = holdTime;
    }

    public String getNewTips() {
        return newTips;
    }

    public void setNewTips(String newTips) {
        this.newTips = newTips;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getReasons() {
        return reasons;
    }

    public void setReasons(ArrayList<String> reasons) {
        this.reasons = reasons;
    }

    /**
     * cgt prints through Object's default toString because CgtBean has no override, while reasons
     * prints as a bracketed list.
     */
    @Override
    public String toString() {
        return "ManualTransferResult{" +
                "cgt=" + cgt +
                ", cgtData='" + cgtData + '\'' +
                ", deadLine='" + deadLine + '\'' +
                ", earnInterest='" + earnInterest + '\'' +
                ", feeAmount='" + feeAmount + '\'' +
                ", holdTime='" + holdTime + '\'' +
                ", newTips='" + newTips + '\'' +
                ", title='" + title + '\'' +
                ", requestNo='" + requestNo + '\'' +
                ", reasons=" + reasons +
                ", discount=" + discount +
                ", choiceReasonIndex=" + choiceReasonIndex +
                '}';
    }

    /**
     * A plain holder of three strings that start as null. It is not Parcelable and is not included
     * in writeToParcel.
     */
    public static class CgtBean {
        private String auditStatus;
        private String htmlData;
        private String protocolUrl;

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getHtmlData() {
            return htmlData;
        }

        public void setHtmlData(String htmlData) {
            this.htmlData = htmlData;
        }

        public String getProtocolUrl() {
            return protocolUrl;
        }

        public void setProtocolUrl(String protocolUrl) {
            this.protocolUrl = protocolUrl;
        }
    }
    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. The write order here is what the Parcel constructor reads, with the
     * reasons list first after the strings and the two primitives last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cgtData);
        dest.writeString(deadLine);
        dest.writeString(earnInterest);
        dest.writeString(feeAmount);
        dest.writeString(holdTime);
        dest.writeString(newTips);
        dest.writeString(title);
        dest.writeString(requestNo);
        dest.writeStringList(reasons);
        dest.writeFloat(discount);
        dest.writeInt(choiceReasonIndex);
    }
}
