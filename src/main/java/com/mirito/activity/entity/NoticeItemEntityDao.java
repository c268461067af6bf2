/*
 * Maps NoticeItemEntity objects to the SQLite table NOTICE_ITEM_ENTITY through greenDAO, keyed by
 * the text column NOTICE_ID. createTable and dropTable run the DDL, the bindValues overloads write
 * an entity into statement parameters 1 to 5, and the readEntity and readKey methods read cursor
 * columns from a given offset. The Properties ordinals, the column order in CREATE TABLE, the bind
 * indexes and the cursor offsets must all stay in the same order. Adding or reordering a column
 * means changing all four together.
 */
package com.mirito.activity.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class NoticeItemEntityDao extends AbstractDao<NoticeItemEntity, String> {

    /**
     * Must match the quoted table name in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "NOTICE_ITEM_ENTITY";

    /**
     * Properties of entity NoticeItemEntity, with their column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag set to true make noticeId the entity's key; the other
         * properties pass false.
         */
        public final static Property NoticeId = new Property(0, String.class, "noticeId", true, "NOTICE_ID");
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        /**
         * Kept as a primitive boolean but stored as an INTEGER column, written as 1/0 and read
         * back as non-zero.
         */
        public final static Property IsRead = new Property(4, boolean.class, "isRead", false, "IS_READ");
    }


    public NoticeItemEntityDao(DaoConfig config) {
        super(config);
    }

    public NoticeItemEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running this again on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTICE_ITEM_ENTITY\" (" +
                "\"NOTICE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: noticeId
                "\"TIME\" TEXT," + // 1: time
                "\"TITLE\" TEXT," + // 2: title
                "\"URL\" TEXT," + // 3: url
                "\"IS_READ\" INTEGER NOT NULL );"); // 4: isRead
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTICE_ITEM_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoticeItemEntity entity) {
        // The statement is reused across entities, so old bindings are cleared first; a null
        // String below is then simply not bound, and the column gets SQL NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
 
        String noticeId = entity.getNoticeId();
        if (noticeId != null) {
            // Statement parameters count from 1, while cursor columns below count from offset + 0,
            // so noticeId is parameter 1 and column offset + 0.
            stmt.bindString(1, noticeId);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        // Always bound, because IS_READ is NOT NULL: true becomes 1, false becomes 0.
        stmt.bindLong(5, entity.getIsRead() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's own SQLiteStatement; a change
     * to one must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NoticeItemEntity entity) {
        stmt.clearBindings();
 
        String noticeId = entity.getNoticeId();
        if (noticeId != null) {
            stmt.bindString(1, noticeId);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        stmt.bindLong(5, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL column gives a null key rather than an empty string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NoticeItemEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 4, so a changed constructor signature
        // must keep this order.
        NoticeItemEntity entity = new NoticeItemEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // noticeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.getShort(offset + 4) != 0 // isRead
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NoticeItemEntity entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructor form,
        // e.g. a stored IS_READ of 1 sets isRead to true.
        entity.setNoticeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsRead(cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(NoticeItemEntity entity, long rowId) {
        // The key is the text noticeId, not SQLite's rowid, so rowId is ignored and the entity's
        // own key is returned.
        return entity.getNoticeId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(NoticeItemEntity entity) {
        // Returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getNoticeId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(NoticeItemEntity entity) {
        // True only when noticeId is non-null.
        return entity.getNoticeId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's base class write key and field changes back into the
        // entity objects it handles.
        return true;
    }
    
}
