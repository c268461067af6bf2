/*
 * Carries one submitDesc string, defaulting to "", and is Serializable; it does not override
 * toString.
 */
package com.mirito.activity.entity;

import java.io.Serializable;

/**
 * 解绑提交
 */

public class UnbindBankSubmitResult implements Serializable {
    private String submitDesc = "";

    public String getSubmitDesc() {
        return submitDesc;
    }

    public void setSubmitDesc(String submitDesc) {
        this.submitDesc = submitDesc;
    }
}
