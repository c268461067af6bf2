/*
 * Describes one project with rate, id, title, deadline and invested amount as strings, and a
 * status as an int.
 */
package com.mirito.activity.entity;

public class ProjectListForTtzEntity {
    private String annualRate = "";
    private String borrowId = "";
    /**
     * This is the only numeric field. When unfilled it reads 0, which callers cannot tell apart
     * from a real status of 0.
     */
    private int borrowStatus;
    private String borrowTitle = "";
    private String deadline = "";
    private String investAmount = "";

    public String getAnnualRate() {
        return annualRate;
    }

    public String getBorrowId() {
        return borrowId;
    }

    public int getBorrowStatus() {
        return borrowStatus;
    }

    public String getBorrowTitle() {
        return borrowTitle;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getInvestAmount() {
        return investAmount;
    }
}
