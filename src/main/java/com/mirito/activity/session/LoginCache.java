/*
 * Reads and writes the logged-in user's record in the LoginEntity table, which saveEntity keeps at
 * one row. Each getInstance call builds a new cache, but all instances take their DAO from
 * DatabaseHolder's shared session. Every getter lists the whole table, reads the first row, and
 * returns null when the table is empty. The save methods change that first row and write it back
 * through saveEntity. If the DAO lookup failed, dao stays null and any later call throws a
 * NullPointerException.
 */
package com.mirito.activity.session;

import android.text.TextUtils;

import com.mirito.activity.entity.LoginEntity;
import com.mirito.activity.entity.LoginEntityDao;
import com.mirito.androidlib.utils.LogUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 会话管理
 **/
public class LoginCache {
    private LoginEntityDao dao;
    private final DatabaseHolder databaseHolder;
    private LoginEntity entity;
    private QueryBuilder<LoginEntity> query;

    /**
     * Returns a fresh instance on each call; no state is kept between instances apart from the
     * shared database session.
     */
    public static LoginCache getInstance() {
        return new LoginCache();
    }

    private LoginCache() {
        databaseHolder = DatabaseHolder.getInstance();
        // Any failure while fetching the DAO is only logged, leaving dao null.
        try { //Nullpointer
            if (null != databaseHolder)
                if (null != databaseHolder.getDaoSession())
                    this.dao = databaseHolder.getDaoSession().getLoginEntityDao();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("LoginEntityDao Null Crash");
        }

    }

    /**
     * Each pass of the loop checks row 0, so the result is whether the first row has a non-empty
     * token; an empty table gives false.
     */
    public boolean hasToken() {
        boolean hasToken = false;
        List<LoginEntity> loginEntities = dao.queryBuilder().list();
        if (loginEntities != null && loginEntities.size() > 0) {
            for (int i = 0; i < loginEntities.size(); i++) {
                if (!TextUtils.isEmpty(loginEntities.get(0).getToken())) {
                    hasToken = true;
                }
            }
        }
        return hasToken;
    }

    /**
     * Gives the first row's token, or null when no row exists.
     */
    public String getToken() {
        String token = null;
        List<LoginEntity> loginEntities = dao.queryBuilder().list();
        if (loginEntities != null && loginEntities.size() > 0) {
            for (int i = 0; i < loginEntities.size(); i++) {
                token = loginEntities.get(0).getToken();
            }
        }
        return token;
    }

    /**
     * With no stored row nothing is written, yet the token is still returned, so this never
     * creates a login record.
     */
    public String saveToken(String token) {
        List<LoginEntity> loginEntities = dao.queryBuilder().list();
        if (loginEntities != null && loginEntities.size() > 0) {
            for (int i = 0; i < loginEntities.size(); i++) {
                LoginEntity loginEntity = loginEntities.get(0);
                loginEntity.setToken(token);
                saveEntity(loginEntity);
            }
        }
        return token;
    }

    /**
     * Same value as getLoginUserName: both read userName from the first row.
     */
    public String getUserName() {
        String userName = null;
        List<LoginEntity> loginEntities = dao.queryBuilder().list();
        if (loginEntities != null && loginEntities.size() > 0) {
            for (int i = 0; i < loginEntities.size(); i++) {
                userName = loginEntities.get(0).getUserName();
            }
        }
        return userName;
    }

    public String getLoginUserName() {
        String loginName = null;
        List<LoginEntity> loginEntities = dao.queryBuilder().list();
        if (loginEntities != null && loginEntities.size() > 0) {
            for (int i = 0; i < loginEntities.size(); i++) {
                loginName = loginEntities.get(0).getUserName();
            }
        }
        return loginName;
    }

    public String getHeadImage() {
        String headImg = null;
        List<LoginEntity> loginEntities = dao.queryBuilder().list();
        if (loginEntities != null && loginEntities.size() > 0) {
            for (int i = 0; i < loginEntities.size(); i++) {
                headImg = loginEntities.get(0).getHeadImg();
            }
        }
        return headImg;
    }

    //认证状态
    public String getAuditStatus() {
        String auditStatus = null;
        List<LoginEntity> loginEntities = dao.queryBuilder().list();
        if (loginEntities != null && loginEntities.size() > 0) {
            for (int i = 0; i < loginEntities.size(); i++) {
                auditStatus = loginEntities.get(0).getAuditStatus();
            }
        }
        return auditStatus;
    }

    //托管状态
    public String getCgtStatus() {
        String cgtStatus = null;
        List<LoginEntity> loginEntities = dao.queryBuilder().list();
        if (loginEntities != null && loginEntities.size() > 0) {
            for (int i = 0; i < loginEntities.size(); i++) {
                cgtStatus = loginEntities.get(0).getCgtStatus();
            }
        }
        return cgtStatus;
    }

    //客服认证信息
    public String getUdeskToken() {
        String udeskToken = null;
        List<LoginEntity> loginEntities = dao.queryBuilder().list();
        if (loginEntities != null && loginEntities.size() > 0) {
            for (int i = 0; i < loginEntities.size(); i++) {
                udeskToken = loginEntities.get(0).getUdeskToken();
            }
        }
        return udeskToken;
    }

    //托管状态更新
    public String saveCgtStatus(String cgtStatus) {
        List<LoginEntity> loginEntities = dao.queryBuilder().list();
        if (loginEntities != null && loginEntities.size() > 0) {
            for (int i = 0; i < loginEntities.size(); i++) {
                LoginEntity loginEntity = loginEntities.get(0);
                LogUtils.log("--这是数据库loginEntity--" + loginEntity);
                loginEntity.setCgtStatus(cgtStatus);
                saveEntity(loginEntity);
            }
        }
        return cgtStatus;
    }

    /**
     * Keeps the table at one row: in one transaction, all existing rows are deleted, then the given entity is
     * inserted. This lets a loaded entity be saved again.
     */
    public void saveEntity(final LoginEntity loginEntity) {
        // Running inside the session's transaction makes the delete and the insert commit
        // together, so a failing insert also undoes the delete.
        dao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                List<LoginEntity> loginEntities = dao.queryBuilder().list();
                if (loginEntities != null && loginEntities.size() > 0) {
                    dao.deleteAll();
                }
                dao.insert(loginEntity);
            }
        });
    }

    /**
     * After this, every getter returns null and hasToken returns false.
     */
    public void clearLogin() {
        List<LoginEntity> loginEntities = dao.queryBuilder().list();
        if (loginEntities != null && loginEntities.size() > 0) {
            dao.deleteAll();
        }
    }

    /**
     * Drops and recreates every table in the database, not only the login table.
     */
    public void resetDatabase() {
        databaseHolder.resetDatabase();
    }

}
