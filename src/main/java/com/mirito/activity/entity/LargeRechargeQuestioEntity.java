/*
 * Holds one question and its answer text, both read-only and empty by default.
 */
package com.mirito.activity.entity;

public class LargeRechargeQuestioEntity {
    private String answer = "";
    private String question = "";

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }
}
