/*
 * Parcelable holder for an early-exit choice: ten text fields, a list of reasons and the index of
 * the chosen reason. The Parcel constructor and writeToParcel must handle the fields in exactly
 * the same order, because a Parcel stores values by position only. The class declares only the
 * Parcel constructor, so instances come from CREATOR or from subclasses.
 */
package com.mirito.activity.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 保存提前退出选择的实体
 */

public class EarlyExitResult implements Parcelable{
    private String tips;//持有周期激励说明
    private String earnInterest;//已赚利息
    private String title;//产品标题
    private String holdTime;//持有时间
    private String backMoney;//应返金额
    private String cgtData;
    private String newTips;//续投说明
    private String feeAmount;//手续费
    private String switchDiscount;//续投折扣
    private String requestNo;//请求编号

    private ArrayList<String> reasons;//理由集合

    /**
     * Starts at 0 and is carried through the Parcel; neither the constructor nor the setter checks
     * it against the size of reasons.
     */
    private int choiceReasonIndex = 0;//选择退出理由的下标

    /**
     * Reads follow the order of writeToParcel; for example, inserting a field in writeToParcel
     * without inserting it at the same spot here shifts every later value into the wrong field.
     */
    protected EarlyExitResult(Parcel in) {
        tips = in.readString();
        earnInterest = in.readString();
        title = in.readString();
        holdTime = in.readString();
        backMoney = in.readString();
        cgtData = in.readString();
        newTips = in.readString();
        feeAmount = in.readString();
        switchDiscount = in.readString();
        requestNo = in.readString();
        // Pairs with writeStringList; a null list written on one side is read back as null, not as
        // an empty list.
        reasons = in.createStringArrayList();
        choiceReasonIndex = in.readInt();
    }

    /**
     * Android looks up the static field named CREATOR to rebuild instances, so its name and static
     * final modifiers are required.
     */
    public static final Creator<EarlyExitResult> CREATOR = new Creator<EarlyExitResult>() {
        @Override
        public EarlyExitResult createFromParcel(Parcel in) {
            return new EarlyExitResult(in);
        }

        @Override
        public EarlyExitResult[] newArray(int size) {
            return new EarlyExitResult[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tips);
        dest.writeString(earnInterest);
        dest.writeString(title);
        dest.writeString(holdTime);
        dest.writeString(backMoney);
        dest.writeString(cgtData);
        dest.writeString(newTips);
        dest.writeString(feeAmount);
        dest.writeString(switchDiscount);
        dest.writeString(requestNo);
        dest.writeStringList(reasons);
        // Written last, so the constructor must read it last, with readInt after
        // createStringArrayList.
        dest.writeInt(choiceReasonIndex);
    }

    public int getChoiceReasonIndex() {
        return choiceReasonIndex;
    }

    /**
     * Stores any int, including negative values or values at or beyond the size of reasons.
     */
    public void setChoiceReasonIndex(int choiceReasonIndex) {
        this.choiceReasonIndex = choiceReasonIndex;
    }
    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getEarnInterest() {
        return earnInterest;
    }

    public void setEarnInterest(String earnInterest) {
        this.earnInterest = earnInterest;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHoldTime() {
        return holdTime;
    }

    public void setHoldTime(String holdTime) {
        this.holdTime = holdTime;
    }

    public String getBackMoney() {
        return backMoney;
    }

    public void setBackMoney(String backMoney) {
        this.backMoney = backMoney;
    }

    public String getCgtData() {
        return cgtData;
    }

    public void setCgtData(String cgtData) {
        this.cgtData = cgtData;
    }

    public String getNewTips() {
        return newTips;
    }

    public void setNewTips(String newTips) {
        this.newTips = newTips;
    }

    public String getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(String feeAmount) {
        this.feeAmount = feeAmount;
    }

    public String getSwitchDiscount() {
        return switchDiscount;
    }

    public void setSwitchDiscount(String switchDiscount) {
        this.switchDiscount = switchDiscount;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public ArrayList<String> getReasons() {
        return reasons;
    }

    public void setReasons(ArrayList<String> reasons) {
        this.reasons = reasons;
    }
}
