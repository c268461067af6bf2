/*
 * Ties the five DAOs to one schema at version 3. It creates or drops their tables in a fixed order
 * and registers each DAO class so that AbstractDaoMaster builds a DaoConfig per class. newSession
 * passes that config map to DaoSession. The bundled DevOpenHelper handles any version change by
 * dropping every table and recreating it, so all stored rows are discarded on upgrade.
 */
package com.mirito.activity.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 3): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper, so raising this number makes an existing database go through
     * onUpgrade; with DevOpenHelper that empties all five tables.
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO creates its own table; a new DAO needs a line here, a matching line in
        // dropAllTables, and registration in the constructor and in DaoSession.
        ContinueToInvestSwitchEntityDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        NoticeItemEntityDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        LoginEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ContinueToInvestSwitchEntityDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        NoticeItemEntityDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        LoginEntityDao.dropTable(db, ifExists);
    }

    /** Opens a writable database with the dev helper and returns a new session on it. */
    public static DaoSession newDevSession(Context context, String name) {
        // Each call opens a new helper and a writable database and builds a new DaoMaster, so
        // repeated calls do not share one connection.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    /**
     * Implements only onCreate; subclasses must supply onUpgrade.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a newly created database, so plain CREATE TABLE without IF
            // NOT EXISTS is enough here.
            createAllTables(db, false);
        }
    }
     
    public static class DevOpenHelper extends OpenHelper {
        
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS lets the drop go through even when an older schema lacks one of the
            // tables; onCreate then rebuilds all five tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
        
 
    }

    /**
     * Wraps the platform SQLiteDatabase in greenDAO's StandardDatabase and delegates to the
     * Database constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Registration builds the daoConfigMap that DaoSession reads by DAO class; a class missing
     * here makes daoConfigMap.get return null in DaoSession.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ContinueToInvestSwitchEntityDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(NoticeItemEntityDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(LoginEntityDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The default session uses IdentityScopeType.Session, so entities loaded through one
        // session are cached within that session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
