/*
 * Keeps one row per sharing member in shared_track_user, mapping SharedTrackUserInfo by fixed
 * column positions. bindValues binds positions 1 to 5 and readEntity reads offsets 0 to 4, both
 * following the Properties ordinals and createTable's column order. saveSharing keeps each member
 * to a single row by deleting any rows of that user id before inserting the new one.
 */
package com.renvenix.golo3.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.db.DaoSession;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

import message.model.SharedTrackUserInfo;

/**
 * The car-group members whose cars share their live track with the user (one row per member):
 * written when their track-share messages come in (ReceiveMessageTask), read by the driving and
 * track screens for the heads above the map.
 */
public class SharedTrackUserInfoDao extends BaseDao<SharedTrackUserInfo, Long> {

    public static final String TABLENAME = "shared_track_user";

    public SharedTrackUserInfoDao(DaoConfig config) {
        super(config);
    }

    public SharedTrackUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        public final static Property user_id = new Property(1, String.class, "userId", false, "user_id");
        public final static Property car_id = new Property(2, String.class, "carId", false, "car_id");
        public final static Property face_url = new Property(3, String.class, "faceUrl", false, "face_url");
        /**
         * create_time is a primitive int, so it is always bound and is read without a null check.
         */
        public final static Property create_time = new Property(4, int.class, "createTime", false, "create_time");
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + TABLENAME + " (" + Properties.id.columnName
                + " INTEGER PRIMARY KEY, " + Properties.user_id.columnName + " TEXT, "
                + Properties.car_id.columnName + " TEXT, " + Properties.face_url.columnName + " TEXT, "
                + Properties.create_time.columnName + " INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SharedTrackUserInfo entity) {
        stmt.clearBindings();
        // Columns left null stay unbound after clearBindings and are stored as NULL; a null id
        // lets SQLite assign the rowid.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getUserId() != null) {
            stmt.bindString(2, entity.getUserId());
        }
        if (entity.getCarId() != null) {
            stmt.bindString(3, entity.getCarId());
        }
        if (entity.getFaceUrl() != null) {
            stmt.bindString(4, entity.getFaceUrl());
        }
        stmt.bindLong(5, entity.getCreateTime());
    }

    @Override
    protected Long getKey(SharedTrackUserInfo entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected SharedTrackUserInfo readEntity(Cursor cursor, int offset) {
        // The argument order matches the constructor call in saveSharing: id, userId, carId,
        // faceUrl, createTime.
        return new SharedTrackUserInfo(cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getInt(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(SharedTrackUserInfo entity, long rowId) {
        // The rowid SQLite assigned becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    /** Every member sharing with the user, as stored. */
    public List<SharedTrackUserInfo> queryAll() {
        // Returns every row of the table, with no ordering requested.
        return loadAll();
    }

    /**
     * The member shares the track of this car from now on (createTime in seconds): the member's row
     * is replaced.
     */
    public void saveSharing(String userId, String carId, String faceUrl, int createTime) {
        // Deleting first means a member who switches to another car ends up with only the new row,
        // which gets a new id.
        removeSharing(userId);
        insert(new SharedTrackUserInfo(null, userId, carId, faceUrl, createTime));
    }

    /** The member no longer shares a track with the user. */
    public void removeSharing(String userId) {
        // Deletes in SQL by user_id; entities already loaded are left attached to the session
        // rather than detached.
        queryBuilder().where(Properties.user_id.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
