/*
 * Wraps a single read-only groupName that defaults to empty.
 */
package com.mirito.activity.entity;

/**
 * 推送分组
 */
public class PushUserGroup {
    private String groupName = "";

    public String getGroupName() {
        return groupName;
    }
}
