/*
 * Public avatar URL field, empty until assigned.
 */
package com.mirito.activity.entity;

public class AvatarUrlResult {
    public String avatarUrl = "";
}
