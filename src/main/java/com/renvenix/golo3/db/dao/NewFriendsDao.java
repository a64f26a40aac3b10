/*
 * Stores NewFriendsEntity records in the new_friends table through greenDAO's BaseDao. The table
 * has one INTEGER key column and fifteen further columns, and each column's position comes from
 * its Properties ordinal. The overridden hooks bind and read by those positions, so createTable,
 * bindValues and readEntity must keep the same column order. On top of them sit helpers keyed on
 * friend_id rather than on the row id. saveNewFriends updates by friend_id and inserts only when
 * nothing matched, queryFriend and delete look rows up by friend_id, and isCheck holds the "0"/"1"
 * value that queryNoCheckNumber counts and setAllChecked sets.
 */
package com.renvenix.golo3.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.interfaces.im.friends.model.NewFriendsEntity;
import com.renvenix.golo3.tools.StringUtils;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友
 */
public class NewFriendsDao extends BaseDao<NewFriendsEntity, Long> {


    /**
     * Table name shared by the DDL helpers and by the raw update, delete and select calls below.
     */
    public static final String TABLENAME = "new_friends";


    public NewFriendsDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public NewFriendsDao(DaoConfig config) {
        super(config);
    }


    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS new_friends(...),
        // so running it against a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are listed in Properties ordinal order, with id first as _id. The 1-based
        // parameter indices in bindValues and the cursor positions in readEntity both rely on this
        // order.
        db.execSQL("CREATE TABLE " + constraint + TABLENAME + "(" +
                Properties.id.columnName + " INTEGER PRIMARY KEY ," +
                Properties.friend_id.columnName + " TEXT," +
                Properties.nickName.columnName + " TEXT," +
                Properties.userName.columnName + " TEXT," +
                Properties.rename.columnName + " TEXT," +
                Properties.role.columnName + " TEXT," +
                Properties.sex.columnName + " TEXT," +
                Properties.signature.columnName + " TEXT," +
                Properties.face_url.columnName + " TEXT," +
                Properties.content.columnName + " TEXT," +
                Properties.type.columnName + " TEXT," +
                Properties.isCheck.columnName + " TEXT," +
                Properties.car_url.columnName + " TEXT," +
                Properties.car_name.columnName + " TEXT," +
                Properties.update_time.columnName + " TEXT," +
                Properties.create_time.columnName + " TEXT"
                + " );");

    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw; with true
        // it is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME;
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NewFriendsEntity entity) {
        // Clearing first makes every field skipped below go in as NULL instead of a value left
        // over from the previous entity bound to the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the INTEGER PRIMARY KEY on insert,
        // and updateKeyAfterInsert copies that rowid back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Statement parameters are 1-based while ordinals start at 0, hence ordinal + 1; friend_id
        // has ordinal 1 and binds to parameter 2. Strings that StringUtils.isEmpty rejects are
        // skipped and so are stored as NULL.
        if (!StringUtils.isEmpty(entity.getFriend_id())) {
            stmt.bindString(Properties.friend_id.ordinal + 1, entity.getFriend_id());
        }
        if (!StringUtils.isEmpty(entity.getNickName())) {
            stmt.bindString(Properties.nickName.ordinal + 1, entity.getNickName());
        }
        if (!StringUtils.isEmpty(entity.getUserName())) {
            stmt.bindString(Properties.userName.ordinal + 1, entity.getUserName());
        }
        if (!StringUtils.isEmpty(entity.getRename())) {
            stmt.bindString(Properties.rename.ordinal + 1, entity.getRename());
        }
        if (!StringUtils.isEmpty(entity.getRole())) {
            stmt.bindString(Properties.role.ordinal + 1, entity.getRole());
        }
        if (!StringUtils.isEmpty(entity.getSex())) {
            stmt.bindString(Properties.sex.ordinal + 1, entity.getSex());
        }
        if (!StringUtils.isEmpty(entity.getSignature())) {
            stmt.bindString(Properties.signature.ordinal + 1, entity.getSignature());
        }
        if (!StringUtils.isEmpty(entity.getFace_url())) {
            stmt.bindString(Properties.face_url.ordinal + 1, entity.getFace_url());
        }
        if (!StringUtils.isEmpty(entity.getContent())) {
            stmt.bindString(Properties.content.ordinal + 1, entity.getContent());
        }
        if (!StringUtils.isEmpty(entity.getType())) {
            stmt.bindString(Properties.type.ordinal + 1, entity.getType());
        }
        if (!StringUtils.isEmpty(entity.getIsCheck())) {
            stmt.bindString(Properties.isCheck.ordinal + 1, entity.getIsCheck());
        }
        if (!StringUtils.isEmpty(entity.getCar_url())) {
            stmt.bindString(Properties.car_url.ordinal + 1, entity.getCar_url());
        }
        if (!StringUtils.isEmpty(entity.getCar_name())) {
            stmt.bindString(Properties.car_name.ordinal + 1, entity.getCar_name());
        }
        // The two timestamps are Long values, bound as integers only when they are non-null.
        if (entity.getUpdate_time() != null) {
            stmt.bindLong(Properties.update_time.ordinal + 1, entity.getUpdate_time());
        }
        if (entity.getCreate_time() != null) {
            stmt.bindLong(Properties.create_time.ordinal + 1, entity.getCreate_time());
        }


    }

    @Override
    protected void attachEntity(NewFriendsEntity entity) {
        super.attachEntity(entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row window that starts at offset; a NULL id gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected NewFriendsEntity readEntity(Cursor cursor, int offset) {
        // Each column is read at its absolute Properties ordinal, so the cursor must hold the
        // table's columns in createTable order starting at position 0.
        NewFriendsEntity entity = new NewFriendsEntity(
                cursor.getString(Properties.friend_id.ordinal));
        entity.setId(cursor.getLong(Properties.id.ordinal));
        entity.setFriend_id(cursor.getString(Properties.friend_id.ordinal));
        entity.setNickName(cursor.getString(Properties.nickName.ordinal));
        entity.setUserName(cursor.getString(Properties.userName.ordinal));

        entity.setRename(cursor.getString(Properties.rename.ordinal));
        entity.setRole(cursor.getString(Properties.role.ordinal));
        entity.setSex(cursor.getString(Properties.sex.ordinal));
        entity.setSignature(cursor.getString(Properties.signature.ordinal));
        entity.setFace_url(cursor.getString(Properties.face_url.ordinal));
        entity.setContent(cursor.getString(Properties.content.ordinal));
        entity.setType(cursor.getString(Properties.type.ordinal));
        entity.setIsCheck(cursor.getString(Properties.isCheck.ordinal));
        entity.setCar_url(cursor.getString(Properties.car_url.ordinal));
        entity.setCar_name(cursor.getString(Properties.car_name.ordinal));
        entity.setUpdate_time(cursor.getLong(Properties.update_time.ordinal));
        entity.setCreate_time(cursor.getLong(Properties.create_time.ordinal));

        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, NewFriendsEntity entity, int offset) {
        // Only the id is refreshed from the cursor; every other field of the given entity keeps
        // its current value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long updateKeyAfterInsert(NewFriendsEntity entity, long rowId) {
        // Writes the rowid SQLite assigned on insert back into the entity, so later calls by key
        // reach this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(NewFriendsEntity entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * 保存一个
     *
     * @param entity
     */
    public void saveNewFriends(NewFriendsEntity entity) {
        // A null entity is ignored.
        if (entity != null) {
            // Upsert keyed on friend_id: every row with the same friend_id is overwritten with the
            // entity's non-null fields. Because toContentValues leaves out id, the stored keys
            // stay as they were.
            int update = update(TABLENAME, toContentValues(entity), Properties.friend_id.columnName + "=?",
                    new String[]{String.valueOf(entity.getFriend_id())});
            // When no row matched, update returns 0 and the entity is inserted as a new row, which
            // also gives it an id through updateKeyAfterInsert.
            if (update <= 0) {
                insert(entity);
            }
        }
    }

    public NewFriendsEntity queryFriend(String id) {
        QueryBuilder<NewFriendsEntity> build = queryBuilder();
        build.where(Properties.friend_id.eq(id));
        NewFriendsEntity friendsEntity = new NewFriendsEntity(id);
        List<NewFriendsEntity> list = build.list();
        // Only the first matching row is returned, and null is returned when no row has that
        // friend_id.
        if (list != null && list.size() > 0) {
            friendsEntity = list.get(0);
        } else {
            friendsEntity = null;
        }
        return friendsEntity;
    }

    /**
     * 查询未处理的数量
     */
    public int queryNoCheckNumber() {
        QueryBuilder<NewFriendsEntity> build = queryBuilder();
        // Only rows whose isCheck text is exactly "0" are counted; other values and NULL are not.
        // The matching rows are loaded as full entities and the list size is returned, or 0 when
        // the list is null.
        build.where(Properties.isCheck.eq("0"));
        List<NewFriendsEntity> list = build.list();
        return null != list ? list.size() : 0;
    }

    public void delete(String friendId) {
        // A null friendId returns without touching the table; otherwise every row with that
        // friend_id is removed.
        if (friendId == null) {
            return;
        }
        delete(TABLENAME, Properties.friend_id.columnName + "=?", new String[]{friendId});
    }

    public void setAllChecked() {
        ContentValues values = new ContentValues();
        // The property name and the column name are both "isCheck", which is why the name field
        // works as the ContentValues key; the same holds for every key used in toContentValues.
        values.put(Properties.isCheck.name, "1");
        // With a null where clause the update applies to every row, setting isCheck to "1", after
        // which queryNoCheckNumber returns 0.
        update(TABLENAME, values, null, null);
    }


    /**
     * 查询所有好友，按创建时间倒序
     */
    public List<NewFriendsEntity> queryAllFriends() {
        List<NewFriendsEntity> entities = new ArrayList<>();

        // Raw select ordered by create_time, newest first. Each row becomes an entity through
        // NewFriendsEntity's Cursor constructor, not through readEntity.
        Cursor cursor = query(String.format("select * from %s order by %s DESC",
                TABLENAME, Properties.create_time.columnName), null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    entities.add(new NewFriendsEntity(cursor));
                }
                // The finally block closes the cursor even though the list is returned from inside
                // the try. A table with no rows gives an empty list, while a null cursor gives
                // null.
                return entities;
            } finally {
                cursor.close();
            }
        } else {
            return null;
        }
    }

    /**
     * 类对象值装换成ContentValues对象
     */
    public ContentValues toContentValues(NewFriendsEntity entity) {
        // Builds the column values that saveNewFriends writes. id is never included, so an update
        // made with these values cannot change a row's key.
        ContentValues contentValues = new ContentValues();
        // putValue skips only null, so a null field leaves the stored column unchanged on update,
        // while an empty string is written as is. bindValues differs here: it stores strings that
        // StringUtils.isEmpty rejects as NULL.
        putValue(contentValues, Properties.friend_id.name, entity.getFriend_id());
        putValue(contentValues, Properties.nickName.name, entity.getNickName());
        putValue(contentValues, Properties.userName.name, entity.getUserName());
        putValue(contentValues, Properties.rename.name, entity.getRename());
        putValue(contentValues, Properties.role.name, entity.getRole());
        putValue(contentValues, Properties.sex.name, entity.getSex());
        putValue(contentValues, Properties.signature.name, entity.getSignature());
        putValue(contentValues, Properties.face_url.name, entity.getFace_url());

        putValue(contentValues, Properties.content.name, entity.getContent());
        putValue(contentValues, Properties.type.name, entity.getType());
        putValue(contentValues, Properties.isCheck.name, entity.getIsCheck());
        putValue(contentValues, Properties.car_url.name, entity.getCar_url());
        putValue(contentValues, Properties.car_name.name, entity.getCar_name());
        // The timestamps are put as Long values only when set.
        if (entity.getUpdate_time() != null) {
            contentValues.put(Properties.update_time.name, entity.getUpdate_time());
        }
        if (entity.getCreate_time() != null) {
            contentValues.put(Properties.create_time.name, entity.getCreate_time());
        }


        return contentValues;
    }

    private void putValue(ContentValues contentValues, String string, String value) {
        if (value != null) {
            contentValues.put(string, value);
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity NewFriendsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 15 give the cursor positions and, plus one, the statement parameter
         * indices. id is the primary key and is stored in the _id column, while every other
         * property's name equals its column name.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property friend_id = new Property(1, String.class, "friend_id", false, "friend_id");
        public final static Property nickName = new Property(2, String.class, "nickName", false, "nickName");
        public final static Property userName = new Property(3, String.class, "userName", false, "userName");

        public final static Property rename = new Property(4, String.class, "rename", false, "rename");
        public final static Property role = new Property(5, String.class, "role", false, "role");
        public final static Property sex = new Property(6, String.class, "sex", false, "sex");
        public final static Property signature = new Property(7, String.class, "signature", false, "signature");
        public final static Property face_url = new Property(8, String.class, "face_url", false, "face_url");
        public final static Property content = new Property(9, String.class, "content", false, "content");
        public final static Property type = new Property(10, String.class, "type", false, "type");
        public final static Property isCheck = new Property(11, String.class, "isCheck", false, "isCheck");
        public final static Property car_url = new Property(12, String.class, "car_url", false, "car_url");
        public final static Property car_name = new Property(13, String.class, "car_name", false, "car_name");
        public final static Property update_time = new Property(14, Long.class, "update_time", false, "update_time");
        public final static Property create_time = new Property(15, Long.class, "create_time", false, "create_time");
    }
}
