/*
 * Stores notice items in the NoticeItemEntity table through a DAO from DatabaseHolder's shared
 * session, and reads their notice ids back. Each getInstance call builds a new cache. The query
 * field only holds the builder made by the most recent call and is reassigned every time. If the
 * DAO lookup failed, dao stays null and later calls throw a NullPointerException.
 */
package com.mirito.activity.session;

import com.mirito.activity.entity.NoticeItemEntity;
import com.mirito.activity.entity.NoticeItemEntityDao;
import com.mirito.androidlib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 通知信息 缓存
 **/
public class NoticeCache {
    private NoticeItemEntityDao dao;
    private QueryBuilder<NoticeItemEntity> query;

    public static NoticeCache getInstance() {
        return new NoticeCache();
    }

    private NoticeCache() {
        DatabaseHolder databaseHolder = DatabaseHolder.getInstance();
        if (null != databaseHolder) {
            try { //Nullpointer
                if (null != databaseHolder.getDaoSession())
                    dao = databaseHolder.getDaoSession().getNoticeItemEntityDao();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log("NoticeItemEntityDao Null Crash");
            }
        }
    }

    /**
     * 读取保存的第一条id
     */
    public String getFirstNoticeId() {
        // An empty table yields an empty string rather than null.
        String noticeId = "";
        query = dao.queryBuilder();
        List<NoticeItemEntity> noticeItemEntities = query.list();
        if (noticeItemEntities != null && noticeItemEntities.size() > 0) {
            // The loop always reads row 0, so the result is the first row in the DAO's default
            // query order.
            for (int i = 0; i < noticeItemEntities.size(); i++) {
                noticeId = noticeItemEntities.get(0).getNoticeId();
            }
        }
        return noticeId;
    }

    /**
     * 持久化
     */
    public void save(NoticeItemEntity item) {
        // When rows exist, insertOrReplace overwrites an item whose key is already stored; on an
        // empty table a plain insert is used.
        query = dao.queryBuilder();

        List<NoticeItemEntity> noticeItemEntities = query.list();
        if (noticeItemEntities != null && noticeItemEntities.size() > 0) {
            dao.insertOrReplace(item);
        } else {
            dao.insert(item);
        }
    }

    //获取所有的noticeID集合
    public List<String> getAllNoticeIds() {
        // Ids come back in query order; with no rows the list is empty, never null.
        List<String> noticeIds = new ArrayList<>();
        query = dao.queryBuilder();
        List<NoticeItemEntity> noticeItemEntities = query.list();

        if (noticeItemEntities != null && noticeItemEntities.size() > 0) {
            for (int i = 0; i < noticeItemEntities.size(); i++) {
                noticeIds.add(noticeItemEntities.get(i).getNoticeId());
            }
        }
        return noticeIds;
    }


    /**
     * Removes every stored notice when at least one exists.
     */
    public void clear() {
        query = dao.queryBuilder();
        List<NoticeItemEntity> noticeItemEntities = query.list();
        if (noticeItemEntities != null && noticeItemEntities.size() > 0) {
            dao.deleteAll();
        }
    }

   
}
