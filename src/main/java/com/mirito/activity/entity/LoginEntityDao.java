/*
 * Maps LoginEntity objects to the LOGIN_ENTITY table through greenDAO, using eight TEXT columns
 * and no key column. Writing goes through bindValues, which puts each field into statement
 * parameters 1 to 8. Reading goes through readEntity, which takes cursor columns offset+0 to
 * offset+7 in the same order, and Properties names the same columns with ordinals 0 to 7. These
 * three orderings and the CREATE TABLE column list must agree, or values land in the wrong field.
 * The key type is Void, so the key methods return null or false.
 */
package com.mirito.activity.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extends AbstractDao with Void as the key type, so there is no id to read back or store on the
 * entity.
 */
public class LoginEntityDao extends AbstractDao<LoginEntity, Void> {

    public static final String TABLENAME = "LOGIN_ENTITY";

    public LoginEntityDao(DaoConfig config) {
        super(config);
    }

    public LoginEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists set, the statement succeeds when the table already exists; without it,
     * SQLite rejects a second creation. No column is a primary key or unique, so inserting the
     * same values twice keeps two rows.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_ENTITY\" (" +
                "\"USER_NAME\" TEXT," + // 0: userName
                "\"HEAD_IMG\" TEXT," + // 1: headImg
                "\"TOKEN\" TEXT," + // 2: token
                "\"AUDIT_STATUS\" TEXT," + // 3: auditStatus
                "\"CGT_STATUS\" TEXT," + // 4: cgtStatus
                "\"LEVEL\" TEXT," + // 5: level
                "\"UDESK_TOKEN\" TEXT," + // 6: udeskToken
                "\"IS_EMPLOYEE\" TEXT);"); // 7: isEmployee
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginEntity entity) {
        // Clears any parameters left from an earlier use of this statement. Without this, a field
        // that is null now would keep the previous entity's value instead of being bound as NULL.
        stmt.clearBindings();

        // Parameters are 1-based, so userName (column ordinal 0) goes to parameter 1. A null field
        // is skipped and stays NULL.
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(1, userName);
        }

        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(2, headImg);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }

        String auditStatus = entity.getAuditStatus();
        if (auditStatus != null) {
            stmt.bindString(4, auditStatus);
        }

        String cgtStatus = entity.getCgtStatus();
        if (cgtStatus != null) {
            stmt.bindString(5, cgtStatus);
        }

        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(6, level);
        }

        String udeskToken = entity.getUdeskToken();
        if (udeskToken != null) {
            stmt.bindString(7, udeskToken);
        }

        String isEmployee = entity.getIsEmployee();
        if (isEmployee != null) {
            stmt.bindString(8, isEmployee);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but for Android's SQLiteStatement;
     * any change to positions or fields must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginEntity entity) {
        stmt.clearBindings();

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(1, userName);
        }

        String headImg = entity.getHeadImg();
        if (headImg != null) {
            stmt.bindString(2, headImg);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }

        String auditStatus = entity.getAuditStatus();
        if (auditStatus != null) {
            stmt.bindString(4, auditStatus);
        }

        String cgtStatus = entity.getCgtStatus();
        if (cgtStatus != null) {
            stmt.bindString(5, cgtStatus);
        }

        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(6, level);
        }

        String udeskToken = entity.getUdeskToken();
        if (udeskToken != null) {
            stmt.bindString(7, udeskToken);
        }

        String isEmployee = entity.getIsEmployee();
        if (isEmployee != null) {
            stmt.bindString(8, isEmployee);
        }
    }

    /**
     * There is no key column, so no key is read from the cursor.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * offset is the index of this entity's first column in the cursor row, so with offset 3,
     * userName comes from column 3 and isEmployee from column 10. NULL columns yield null, not the
     * "" default.
     */
    @Override
    public LoginEntity readEntity(Cursor cursor, int offset) {
        LoginEntity entity = new LoginEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userName
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // headImg
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // auditStatus
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cgtStatus
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // level
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // udeskToken
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // isEmployee
        );
        return entity;
    }

    /**
     * Refills an existing object in place, using the same column order as the constructor-based
     * readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, LoginEntity entity, int offset) {
        entity.setUserName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHeadImg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuditStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCgtStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLevel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUdeskToken(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsEmployee(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * The rowId from the insert is ignored and nothing is set on the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(LoginEntity entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(LoginEntity entity) {
        return null;
    }

    /**
     * Always false, because no entity has a key.
     */
    @Override
    public boolean hasKey(LoginEntity entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity LoginEntity, with their column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, type, field name, primary-key flag and column name. The
         * ordinals equal the cursor offsets in readEntity and are one less than the bind
         * positions, and every primary-key flag is false.
         */
        public final static Property UserName = new Property(0, String.class, "userName", false, "USER_NAME");
        public final static Property HeadImg = new Property(1, String.class, "headImg", false, "HEAD_IMG");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property AuditStatus = new Property(3, String.class, "auditStatus", false, "AUDIT_STATUS");
        public final static Property CgtStatus = new Property(4, String.class, "cgtStatus", false, "CGT_STATUS");
        public final static Property Level = new Property(5, String.class, "level", false, "LEVEL");
        public final static Property UdeskToken = new Property(6, String.class, "udeskToken", false, "UDESK_TOKEN");
        public final static Property IsEmployee = new Property(7, String.class, "isEmployee", false, "IS_EMPLOYEE");
    }

}
