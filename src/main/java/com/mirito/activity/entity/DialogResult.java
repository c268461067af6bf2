/*
 * Holds an int code and a content string, both changeable through setters. The no-argument
 * constructor leaves code at 0, while content starts as "" but setContent accepts null.
 */
package com.mirito.activity.entity;

public class DialogResult {
    private int code;
    private String content = "";

    public DialogResult() {
    }

    public DialogResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
