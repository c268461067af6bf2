/*
 * Holds a list of question-and-answer items. Each item's strings default to empty, while the list
 * itself stays null when not filled.
 */
package com.mirito.activity.entity;

import java.util.ArrayList;

public class ProblemEntity {
    private ArrayList<ProblemItem> questions;

    public ArrayList<ProblemItem> getQuestions() {
        return questions;
    }

    public static class ProblemItem {
        private String answer = "";
        private String question = "";

        public String getAnswer() {
            return answer;
        }

        public String getQuestion() {
            return question;
        }
    }
}
