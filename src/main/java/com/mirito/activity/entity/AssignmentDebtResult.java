/*
 * Flat set of string values plus a list of reason strings. The strings start empty, and reasons
 * stays null until assigned.
 */
package com.mirito.activity.entity;

import java.util.ArrayList;

public class AssignmentDebtResult {
    private String assignmentEPercent = "";
    private String assignmentSPercent = "";
    private String debtFee = "";
    private String forPrincipal = "";
    private String forPrincipalAll = "";
    private String lastrepayDate = "";
    private String partMoney = "";
    /**
     * An ArrayList, matching the parameter of ReasonSelectorDialog.newInstance, so these reasons
     * can be passed to it directly; callers must handle null.
     */
    private ArrayList<String> reasons;
    private String recievedPI = "";
    private String remainBorrowLimit = "";

    public String getAssignmentEPercent() {
        return assignmentEPercent;
    }

    public String getAssignmentSPercent() {
        return assignmentSPercent;
    }

    public String getDebtFee() {
        return debtFee;
    }

    public String getForPrincipal() {
        return forPrincipal;
    }

    public String getForPrincipalAll() {
        return forPrincipalAll;
    }

    public String getLastrepayDate() {
        return lastrepayDate;
    }

    public String getPartMoney() {
        return partMoney;
    }

    public ArrayList<String> getReasons() {
        return reasons;
    }

    public String getRecievedPI() {
        return recievedPI;
    }

    public String getRemainBorrowLimit() {
        return remainBorrowLimit;
    }
}
