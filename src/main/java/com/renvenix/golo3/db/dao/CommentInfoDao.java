/*
 * Maps CommentInfo to comment_table as a greenDAO-style DAO, with column metadata held in
 * Properties. The overridden hooks fill insert statements (bindValues), build objects from cursor
 * rows (readEntity, readKey) and write the generated row id back (updateKeyAfterInsert).
 * createTable and dropTable are static and run against a raw SQLiteDatabase.
 * getCommentInfos4Share_id and saveEntities are the entry points: one queries by share_id newest
 * first, the other inserts a whole list in one transaction.
 */
package com.renvenix.golo3.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.interfaces.o2o.model.CommentInfo;
import com.renvenix.golo3.tools.StringUtils;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * 跟帖被拉取时缓存到本地，作为跟贴数据源。
 */
public class CommentInfoDao extends BaseDao<CommentInfo, Long> {
    /**
     * Properties for the DAO.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and in a full-row cursor. id is the
         * only property flagged as the primary key.
         */
        public final static Property id = new Property(0, Long.class, "id",
                true, "id");
        public final static Property data_id = new Property(1, String.class,
                "data_id", false, "data_id");
        public final static Property content = new Property(2, String.class,
                "content", false, "content");
        public final static Property create_time = new Property(3, Long.class,
                "create_time", false, "create_time");
        public final static Property share_id = new Property(4, String.class,
                "share_id", false, "share_id");
        public final static Property uid = new Property(5, String.class,
                "uid", false, "uid");
        public final static Property to_uid = new Property(6, String.class,
                "to_uid", false, "to_uid");
    }

    public static final String TABLENAME = "comment_table";

    public CommentInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order must match the Properties ordinals, because bindValues and readEntity
        // address columns by ordinal, not by name.
        db.execSQL("CREATE TABLE " + constraint + "" + TABLENAME + "("
                + Properties.id.columnName + " INTEGER PRIMARY KEY ,"
                + Properties.data_id.columnName + " TEXT,"
                + Properties.content.columnName + " TEXT,"
                + Properties.create_time.columnName + " INTEGER,"
                + Properties.share_id.columnName + " TEXT,"
                + Properties.uid.columnName + " TEXT,"
                + Properties.to_uid.columnName + " TEXT" + " );");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME;
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CommentInfo entity) {
        // Clearing first makes every field skipped below bind as NULL instead of keeping the
        // previous entity's value. A null id lets SQLite assign the rowid.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        if (!StringUtils.isEmpty(entity.getData_id())) {
            // Statement parameters are 1-based, hence ordinal + 1: data_id, ordinal 1, binds to
            // parameter 2. Strings that StringUtils.isEmpty rejects are skipped and stored as
            // NULL.
            stmt.bindString(Properties.data_id.ordinal + 1, entity.getData_id());
        }

        if (!StringUtils.isEmpty(entity.getContent())) {
            stmt.bindString(Properties.content.ordinal + 1, entity.getContent());
        }

        // create_time is bound on every call, with no empty check.
        stmt.bindLong(Properties.create_time.ordinal + 1, entity.getCreated());

        if (!StringUtils.isEmpty(entity.getShare_id())) {
            stmt.bindString(Properties.share_id.ordinal + 1, entity.getShare_id());
        }

        if (!StringUtils.isEmpty(entity.getUid())) {
            stmt.bindString(Properties.uid.ordinal + 1, entity.getUid());
        }

        if (!StringUtils.isEmpty(entity.getTo_uid())) {
            stmt.bindString(Properties.to_uid.ordinal + 1, entity.getTo_uid());
        }

    }

    @Override
    protected Long getKey(CommentInfo entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            try {
                return entity.getId();
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    protected CommentInfo readEntity(Cursor cursor, int offset) {
        CommentInfo entity = new CommentInfo();
        // Reads at the property ordinals without adding offset, so it expects comment_table's
        // columns to start at index 0 of the row, as a select of the full table returns them.
        entity.setId(cursor.getLong(Properties.id.ordinal));
        entity.setData_id(cursor.getString(Properties.data_id.ordinal));
        entity.setContent(cursor.getString(Properties.content.ordinal));
        entity.setCreated(cursor.getLong(Properties.create_time.ordinal));
        entity.setShare_id(cursor.getString(Properties.share_id.ordinal));
        entity.setUid(cursor.getString(Properties.uid.ordinal));
        entity.setTo_uid(cursor.getString(Properties.to_uid.ordinal));
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, CommentInfo entity, int offset) {
        // Only the id is refreshed from the row. The entity's other fields keep their current
        // values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset
                + 0));
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected Long updateKeyAfterInsert(CommentInfo entity, long rowId) {
        // The new rowid becomes the entity's id, so a later update of the same object targets the
        // row just inserted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * 根据share_id获取相关跟贴。
     */
    public List<CommentInfo> getCommentInfos4Share_id(String share_id) {
        List<CommentInfo> result = null;

        if (!StringUtils.isEmpty(share_id)) {
            try {
                // No match gives an empty list. Only an empty share_id or a caught exception
                // yields null.
                result = queryBuilder().where(Properties.share_id.eq(share_id)).orderDesc(Properties.create_time).list();

            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * 缓存的数据
     */
    public void saveEntities(List<CommentInfo> entities) {
        // A null or empty list does nothing. Otherwise the list is copied into an array for
        // insertInTx, which inserts all the entities in one transaction.
        if (entities != null && !entities.isEmpty()) {
            int len = entities.size();
            CommentInfo[] array = new CommentInfo[len];
            for (int i = 0; i < len; i++) {
                array[i] = entities.get(i);
            }
            insertInTx(array);
        }
    }

}
