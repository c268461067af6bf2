/*
 * Holds a notice summary: a total count, the last notice id, and a list of notification ids. The
 * fields start as 0, "" and an empty ArrayList, so a new instance can be read without null checks.
 */
package com.mirito.activity.entity;

import java.util.ArrayList;
import java.util.List;

public class NoticeMsgEntity {
    //对应model 的 total
    private int mTotalCount = 0;
    //对应 model的 lastNoticeId
    private String mLastNoticeId = "";
    //对应 model 的list， ids 种存放的是 notificationId
    private List<String> mNoticeIds = new ArrayList<>();

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

    public String getLastNoticeId() {
        return mLastNoticeId;
    }

    public void setLastNoticeId(String lastNoticeId) {
        mLastNoticeId = lastNoticeId;
    }

    public List<String> getNoticeIds() {
        return mNoticeIds;
    }

    public void setNoticeIds(List<String> noticeIds) {
        // Stores the caller's list directly, so passing null makes getNoticeIds return null.
        mNoticeIds = noticeIds;
    }
}
