package com.mirito.activity.entity;

/**
 * Row of the USER table that DaoMaster creates and DaoSession registers. No code reads or writes
 * it, so it holds only its key.
 */
public class User {
    private Long id;

    public User(Long id) {
        this.id = id;
    }

    public User() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
