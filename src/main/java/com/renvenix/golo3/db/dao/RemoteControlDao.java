/*
 * Keeps a history of RemoteControl records in the history_remote table through greenDAO's BaseDao.
 * Scalar fields map to their own columns, while the info object and the controlInfos list are
 * stored as JSON text. That text is written with FastJsonTools in bindValues and parsed back in
 * the readEntity overloads. Column positions come from the Properties ordinals, which createTable,
 * bindValues and the readers must keep in the same order. saveOrUpdate and getSingleEntity treat
 * startTime as the identity of a record, and query pages through records by startTime, newest
 * first.
 */
package com.renvenix.golo3.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.db.DaoSession;
import com.renvenix.golo3.six.logic.remote.control.RemoteControl;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.StringUtils;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * 遥控诊断历史记录数据库管理
 */

public class RemoteControlDao extends BaseDao<RemoteControl, Long> {

    public static final String TABLENAME = "history_remote";

    public RemoteControlDao(DaoConfig config) {
        super(config);
    }

    public RemoteControlDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        /**
         * The primary key is stored in a column named id. Ordinals 0 to 8 give the cursor
         * positions and, plus one, the statement parameter indices.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        public final static Property serial_no = new Property(1, String.class, "serial_no", false, "serial_no");
        public final static Property car_plate_num = new Property(2, String.class, "car_plate_num", false, "car_plate_num");
        /**
         * startTime, endTime and state are primitives, so they have no null case: they are always
         * bound and always read back as a number.
         */
        public final static Property startTime = new Property(3, long.class, "startTime", false, "startTime");
        public final static Property endTime = new Property(4, long.class, "endTime", false, "endTime");
        public final static Property state = new Property(5, int.class, "state", false, "state");
        public final static Property info = new Property(6, String.class, "info", false, "info");
        public final static Property controlInfos = new Property(7, String.class, "controlInfos", false, "controlInfos");
        public final static Property report_url = new Property(8, String.class, "report_url", false, "report_url");
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(constraint).append(TABLENAME).append("(");
        // Columns follow the Properties ordinals; the times and state are INTEGER, and the text
        // and JSON fields are TEXT.
        builder.append(Properties.id.columnName).append(" INTEGER PRIMARY KEY,");
        builder.append(Properties.serial_no.columnName).append(" TEXT,");
        builder.append(Properties.car_plate_num.columnName).append(" TEXT,");
        builder.append(Properties.startTime.columnName).append(" INTEGER,");
        builder.append(Properties.endTime.columnName).append(" INTEGER,");
        builder.append(Properties.state.columnName).append(" INTEGER,");
        builder.append(Properties.info.columnName).append(" TEXT,");
        builder.append(Properties.controlInfos.columnName).append(" TEXT,");
        builder.append(Properties.report_url.columnName).append(" TEXT");
        builder.append(");");
        db.execSQL(builder.toString());
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME;
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RemoteControl entity) {
        // Clearing first makes every skipped field NULL instead of a value left from the previous
        // entity bound to the same statement.
        stmt.clearBindings();
        Long id = entity.id;
        // A null id leaves parameter 1 NULL, so SQLite assigns the INTEGER PRIMARY KEY on insert,
        // and updateKeyAfterInsert copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String serial_no = entity.serial_no;
        // The parameter index is ordinal + 1; serial_no has ordinal 1 and binds to parameter 2.
        // Strings that StringUtils.isEmpty rejects are stored as NULL.
        if (!StringUtils.isEmpty(serial_no)) {
            stmt.bindString(Properties.serial_no.ordinal + 1, serial_no);
        }
        String car_plate_num = entity.car_plate_num;
        if (!StringUtils.isEmpty(car_plate_num)) {
            stmt.bindString(Properties.car_plate_num.ordinal + 1, car_plate_num);
        }
        long startTime = entity.startTime;
        // Primitive fields are bound every time, including 0.
        stmt.bindLong(Properties.startTime.ordinal + 1, startTime);
        long endTime = entity.endTime;
        stmt.bindLong(Properties.endTime.ordinal + 1, endTime);
        int state = entity.state;
        stmt.bindLong(Properties.state.ordinal + 1, state);
        RemoteControl.ControlUser info = entity.info;
        // info is serialized to JSON and bound only when the serializer returns non-null text.
        String jsonString = FastJsonTools.toJSONString(info);
        if (jsonString != null) {
            stmt.bindString(Properties.info.ordinal + 1, jsonString);
        }
        List<RemoteControl.ControlInfo> controlInfos = entity.controlInfos;
        // A null or empty controlInfos list is left NULL, so an empty list reads back as null
        // rather than as an empty list.
        if (controlInfos != null && !controlInfos.isEmpty()) {
            String jsonArrayString = FastJsonTools.toJSONString(controlInfos);
            stmt.bindString(Properties.controlInfos.ordinal + 1, jsonArrayString);
        }
        String report_url = entity.report_url;
        if (!StringUtils.isEmpty(report_url)) {
            stmt.bindString(Properties.report_url.ordinal + 1, report_url);
        }
    }

    @Override
    protected Long getKey(RemoteControl entity) {
        if (entity != null) {
            // A null entity yields a null key.
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    protected RemoteControl readEntity(Cursor cursor, int offset) {
        // Columns are read at their absolute ordinals, so the cursor must expose the table's
        // columns in createTable order from position 0.
        RemoteControl entity = new RemoteControl();
        entity.id = cursor.getLong(Properties.id.ordinal);
        entity.startTime = cursor.getLong(Properties.startTime.ordinal);
        entity.endTime = cursor.getLong(Properties.endTime.ordinal);
        entity.state = cursor.getInt(Properties.state.ordinal);
        entity.serial_no = cursor.getString(Properties.serial_no.ordinal);
        entity.car_plate_num = cursor.getString(Properties.car_plate_num.ordinal);
        String jsonString = cursor.getString(Properties.info.ordinal);
        // info and controlInfos are parsed only when the stored JSON text is non-empty; otherwise
        // they keep whatever new RemoteControl() gave them.
        if (!StringUtils.isEmpty(jsonString)) {
            entity.info = FastJsonTools.parseObject(jsonString, RemoteControl.ControlUser.class);
        }
        String jsonArrayString = cursor.getString(Properties.controlInfos.ordinal);
        if (!StringUtils.isEmpty(jsonArrayString)) {
            entity.controlInfos = FastJsonTools.parseArray(jsonArrayString,
                    RemoteControl.ControlInfo.class);
        }
        String report_url = cursor.getString(Properties.report_url.ordinal);
        if (!StringUtils.isEmpty(report_url)) {
            entity.report_url = report_url;
        }
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, RemoteControl entity, int offset) {
        // Refreshes every field of an existing entity. Where the stored text is empty, this reader
        // sets info, controlInfos and report_url to null explicitly, clearing values the entity
        // held before, which the creating reader above does not do.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.startTime = cursor.getLong(Properties.startTime.ordinal);
        entity.endTime = cursor.getLong(Properties.endTime.ordinal);
        entity.state = cursor.getInt(Properties.state.ordinal);
        entity.serial_no = cursor.getString(Properties.serial_no.ordinal);
        entity.car_plate_num = cursor.getString(Properties.car_plate_num.ordinal);
        String jsonString = cursor.getString(Properties.info.ordinal);
        entity.info = StringUtils.isEmpty(jsonString) ? null
                : FastJsonTools.parseObject(jsonString, RemoteControl.ControlUser.class);
        String jsonArrayString = cursor.getString(Properties.controlInfos.ordinal);
        entity.controlInfos = StringUtils.isEmpty(jsonArrayString) ? null
                : FastJsonTools.parseArray(jsonArrayString, RemoteControl.ControlInfo.class);
        String report_url = cursor.getString(Properties.report_url.ordinal);
        entity.report_url = StringUtils.isEmpty(report_url) ? null : report_url;
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row window at offset, or null when that column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(RemoteControl entity, long rowId) {
        // Stores the SQLite rowid as the id, so later updates by key reach this row.
        entity.id = rowId;
        return rowId;
    }

    /**
     * 查询
     */
    public List<RemoteControl> query(int size, long lastTime, long beginTime) {
        List<RemoteControl> list;
        // The branch depends on which bounds are non-zero, and every branch returns at most size
        // rows, newest startTime first. With both bounds set, startTime must lie strictly between
        // them; with beginTime 1000 and lastTime 5000, only rows with startTime from 1001 to 4999
        // are returned.
        if (lastTime != 0 && beginTime != 0) {
            list = queryBuilder().where(Properties.startTime.lt(lastTime),
                    Properties.startTime.gt(beginTime)).orderDesc(Properties.startTime).limit(size)
                    .list();
        } else if (lastTime != 0) {
            // With only lastTime set, rows with startTime after lastTime are returned.
            list = queryBuilder().where(Properties.startTime.gt(lastTime)).orderDesc(
                    Properties.startTime).limit(size).list();
        } else if (beginTime != 0) {
            // With only beginTime set, rows with startTime before it are returned; beginTime 1000
            // and size 20 give up to 20 rows below 1000.
            list = queryBuilder().where(Properties.startTime.lt(beginTime)).orderDesc(
                    Properties.startTime).limit(size).list();
        } else {
            // With neither bound set, the size most recent records are returned.
            list = queryBuilder().orderDesc(Properties.startTime).limit(size).list();
        }
        return list;
    }

    public RemoteControl getSingleEntity(long startTime) {
        // Matches startTime exactly and returns the first such row, or null when none match.
        List<RemoteControl> list = queryBuilder().where(Properties.startTime.eq(startTime)).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public void saveOrUpdate(RemoteControl resp) {
        // A null record is ignored.
        if (resp == null) {
            return;
        }
        // startTime identifies a record here. A match is written with update(resp), which is keyed
        // on resp.id, so the stored id of the matching row is copied onto resp first.
        List<RemoteControl> controlList = queryBuilder().where(Properties.startTime.eq(resp.startTime)).list();
        if (controlList != null && !controlList.isEmpty()) {
            // When several rows share the same startTime, only the first one returned is
            // overwritten.
            RemoteControl controlRecord = controlList.get(0);
            if (controlRecord != null) {
                resp.id = controlRecord.id;
                update(resp);
            }
        } else {
            // With no row for this startTime the record is inserted, and updateKeyAfterInsert
            // stores the resulting rowid in resp.id.
            insert(resp);
        }
    }

    public List<RemoteControl> queryServicingEntities() {
        // Returns every record whose state equals 2, with no ordering applied.
        return queryBuilder().where(Properties.state.eq(2)).list();
    }

    public RemoteControl getEntityBySerialNo(String serial_no) {
        // A null or empty serial number returns null without running a query.
        if (StringUtils.isEmpty(serial_no)) {
            return null;
        }
        // Among the records with this serial number, the one with the latest startTime is
        // returned.
        List<RemoteControl> controlInfos = queryBuilder().where(
                Properties.serial_no.eq(serial_no)).orderDesc(Properties.startTime).list();
        if (controlInfos == null || controlInfos.isEmpty()) {
            return null;
        }
        return controlInfos.get(0);
    }
}
