/*
 * Lazily created, process-wide holder of the greenDAO database. It opens the database through a
 * DevOpenHelper on the application context, keeps one DaoMaster and a current DaoSession, and can
 * drop and recreate every table. The cache classes take their DAOs from getDaoSession.
 */
package com.mirito.activity.session;

import android.database.sqlite.SQLiteDatabase;

import com.mirito.activity.app.AppApplication;
import com.mirito.activity.entity.DaoMaster;
import com.mirito.activity.entity.DaoSession;
import com.mirito.androidlib.utils.AppUtils;

import org.greenrobot.greendao.query.QueryBuilder;

public class DatabaseHolder {
    private static DatabaseHolder instance;
    private final DaoMaster.DevOpenHelper helper;
    private DaoMaster master;
    private DaoSession session;

    public DatabaseHolder() {
        helper = new DaoMaster.DevOpenHelper(AppApplication.getInstance(), "RRJC.DB", null);
        // Opening the writable database here means the first getInstance call does disk work on
        // the calling thread.
        master = new DaoMaster(helper.getWritableDatabase());
        session = master.newSession();

        // SQL statements and bound values are logged only in debug builds.
        QueryBuilder.LOG_SQL = AppUtils.isDebug();
        QueryBuilder.LOG_VALUES = AppUtils.isDebug();
    }

    public static DatabaseHolder getInstance() {
        if (instance == null)
            instance = new DatabaseHolder();
        return instance;
    }

    public DaoMaster getDaoMaster() {
        return master;
    }

    public DaoSession getDaoSession() {
        return session;
    }

    /**
     * Replaces the stored session, so later getDaoSession calls return the new one; DAOs fetched
     * earlier still belong to the old session.
     */
    public DaoSession newSession() {
        session = master.newSession();
        return session;
    }

    /**
     * Drops every table (the true flag skips tables that don't exist) and recreates them empty on
     * the helper's writable database.
     */
    public void resetDatabase() {
        SQLiteDatabase db = getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoMaster.dropAllTables(daoMaster.getDatabase(), true); // drops all tables
        DaoMaster.createAllTables(daoMaster.getDatabase(), true); // creates the tables
    }

    private SQLiteDatabase getWritableDb() {
        return helper.getWritableDatabase();
    }

}
