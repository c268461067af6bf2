package com.mirito.activity.entity;

/**
 * Row of the USER_INFO table that DaoMaster creates and DaoSession registers. No code reads or writes
 * it, so it holds only its key.
 */
public class UserInfo {
    private Long id;

    public UserInfo(Long id) {
        this.id = id;
    }

    public UserInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
