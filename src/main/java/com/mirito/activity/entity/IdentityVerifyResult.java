/*
 * Wraps one read-only string that defaults to empty, and is Serializable.
 */
package com.mirito.activity.entity;

import java.io.Serializable;

public class IdentityVerifyResult implements Serializable {
    private String hideCellphone = "";

    public String getHideCellphone() {
        return hideCellphone;
    }
}
