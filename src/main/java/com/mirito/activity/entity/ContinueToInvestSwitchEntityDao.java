/*
 * Maps ContinueToInvestSwitchEntity to a one-column table with no primary key. On write, the
 * SwitchItem list is serialized with SwitchItemConverter.toJson and bound as text. On read, a
 * non-null column is parsed back with parseSwitchItems. The key methods return null or false, so
 * rows cannot be fetched or matched by key.
 */
package com.mirito.activity.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirito.activity.session.SwitchItemConverter;

import java.util.ArrayList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONTINUE_TO_INVEST_SWITCH_ENTITY".
*/
public class ContinueToInvestSwitchEntityDao extends AbstractDao<ContinueToInvestSwitchEntity, Void> {

    public static final String TABLENAME = "CONTINUE_TO_INVEST_SWITCH_ENTITY";

    /**
     * Properties of entity ContinueToInvestSwitchEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches the "offset + 0" reads in readEntity; the bind index used for the same
         * column is 1 because SQLite statement parameters are 1-based.
         */
        public final static Property SwitchParams = new Property(0, String.class, "switchParams", false, "SWITCH_PARAMS");
    }

    /**
     * One converter instance serves both directions, so the text produced by toJson must be
     * something parseSwitchItems can read back.
     */
    private final SwitchItemConverter switchParamsConverter = new SwitchItemConverter();

    public ContinueToInvestSwitchEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ContinueToInvestSwitchEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and is a no-op
        // when the table already exists; with false, it fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTINUE_TO_INVEST_SWITCH_ENTITY\" (" + //
                "\"SWITCH_PARAMS\" TEXT);"); // 0: switchParams
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTINUE_TO_INVEST_SWITCH_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContinueToInvestSwitchEntity entity) {
        // Statements can be reused across entities, so without clearing, a null switchParams would
        // keep the previous entity's JSON bound instead of writing NULL.
        stmt.clearBindings();
 
        ArrayList<ContinueToInvestSwitchEntity.SwitchItem> switchParams = entity.getSwitchParams();
        if (switchParams != null) {
            stmt.bindString(1, switchParamsConverter.toJson(switchParams));
        }
    }

    /**
     * Overload for Android's own SQLiteStatement; it must stay identical to the DatabaseStatement
     * version so both write paths store the same text.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContinueToInvestSwitchEntity entity) {
        stmt.clearBindings();
 
        ArrayList<ContinueToInvestSwitchEntity.SwitchItem> switchParams = entity.getSwitchParams();
        if (switchParams != null) {
            stmt.bindString(1, switchParamsConverter.toJson(switchParams));
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so no key is read from the cursor.
        return null;
    }
        
    /** @inheritdoc */
    @Override
    public ContinueToInvestSwitchEntity readEntity(Cursor cursor, int offset) {
        // Uses the constructor that takes the list; a SQL NULL column gives a null list rather
        // than an empty one.
        ContinueToInvestSwitchEntity entity = new ContinueToInvestSwitchEntity( //
            cursor.isNull(offset + 0) ? null : switchParamsConverter.parseSwitchItems(cursor.getString(offset + 0)) // switchParams
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContinueToInvestSwitchEntity entity, int offset) {
        // Overwrites switchParams on an existing entity, with the same NULL-to-null rule as the
        // constructing variant.
        entity.setSwitchParams(cursor.isNull(offset + 0) ? null : switchParamsConverter.parseSwitchItems(cursor.getString(offset + 0)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(ContinueToInvestSwitchEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ContinueToInvestSwitchEntity entity) {
        // With no primary key, getKey returns null and hasKey returns false for every entity.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ContinueToInvestSwitchEntity entity) {
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}
