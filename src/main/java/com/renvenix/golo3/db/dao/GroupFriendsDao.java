/*
 * Maps GroupFriendsEntity objects to rows of group_friends_table for greenDAO. Properties fixes
 * each column's position, and every step depends on it: createTable declares the columns in that
 * order, bindValues binds at position plus one, and readEntity reads at offset plus position. The
 * id column is the key; an insert without an id lets SQLite pick the row id, which
 * updateKeyAfterInsert writes back into the entity. Text columns are bound in a loop that pairs
 * the TEXT array with values() by index.
 */
package com.renvenix.golo3.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.db.DaoSession;
import com.renvenix.golo3.interfaces.im.group.model.GroupFriendsEntity;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Stores the requests to join the user's car groups (group_friends_table, 19 columns, as the first
 * commit's DaoMaster migrates it).
 */
public class GroupFriendsDao extends BaseDao<GroupFriendsEntity, Long> {

    /**
     * Shared by createTable and dropTable, so both statements name the same table.
     */
    public static final String TABLENAME = "group_friends_table";

    public GroupFriendsDao(DaoConfig config) {
        super(config);
    }

    public GroupFriendsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The first Property argument is the column position. It must match the column order in
     * createTable, because bindValues and readEntity index by it. The fourth argument marks id as
     * the primary key.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        public final static Property user_id = new Property(1, String.class, "user_id", false, "user_id");
        public final static Property sex = new Property(2, Integer.class, "sex", false, "sex");
        public final static Property role = new Property(3, String.class, "role", false, "role");
        public final static Property nick_name = new Property(4, String.class, "nick_name", false, "nick_name");
        public final static Property face_ver = new Property(5, String.class, "face_ver", false, "face_ver");
        public final static Property reg_zone = new Property(6, String.class, "reg_zone", false, "reg_zone");
        public final static Property face_url = new Property(7, String.class, "face_url", false, "face_url");
        public final static Property group_id = new Property(8, String.class, "group_id", false, "group_id");
        public final static Property group_url = new Property(9, String.class, "group_url", false, "group_url");
        public final static Property group_name = new Property(10, String.class, "group_name", false, "group_name");
        public final static Property car_name = new Property(11, String.class, "car_name", false, "car_name");
        public final static Property car_url = new Property(12, String.class, "car_url", false, "car_url");
        public final static Property content = new Property(13, String.class, "content", false, "content");
        public final static Property create_time = new Property(14, Long.class, "create_time", false, "create_time");
        public final static Property in_group = new Property(15, String.class, "in_group", false, "in_group");
        public final static Property type = new Property(16, String.class, "type", false, "type");
        public final static Property is_valid = new Property(17, String.class, "is_valid", false, "is_valid");
        public final static Property un_read = new Property(18, String.class, "un_read", false, "un_read");
    }

    /** the text columns, in the order of values() */
    private static final Property[] TEXT = { Properties.user_id, Properties.role, Properties.nick_name,
            Properties.face_ver, Properties.reg_zone, Properties.face_url, Properties.group_id, Properties.group_url,
            Properties.group_name, Properties.car_name, Properties.car_url, Properties.content, Properties.in_group,
            Properties.type, Properties.is_valid, Properties.un_read };

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it does not fail
     * on a database that already has the table. An INTEGER PRIMARY KEY column is SQLite's row id.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + TABLENAME + "("
                + Properties.id.columnName + " INTEGER PRIMARY KEY ,"
                + Properties.user_id.columnName + " TEXT,"
                + Properties.sex.columnName + " INTEGER,"
                + Properties.role.columnName + " TEXT,"
                + Properties.nick_name.columnName + " TEXT,"
                + Properties.face_ver.columnName + " TEXT,"
                + Properties.reg_zone.columnName + " TEXT,"
                + Properties.face_url.columnName + " TEXT,"
                + Properties.group_id.columnName + " TEXT,"
                + Properties.group_url.columnName + " TEXT,"
                + Properties.group_name.columnName + " TEXT,"
                + Properties.car_name.columnName + " TEXT,"
                + Properties.car_url.columnName + " TEXT,"
                + Properties.content.columnName + " TEXT,"
                + Properties.create_time.columnName + " INTEGER,"
                + Properties.in_group.columnName + " TEXT,"
                + Properties.type.columnName + " TEXT,"
                + Properties.is_valid.columnName + " TEXT,"
                + Properties.un_read.columnName + " TEXT );");
    }

    /**
     * With ifExists false, dropping a missing table makes execSQL throw.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME);
    }

    /**
     * Index i here must name the same column as TEXT[i]. For example, values[0] is user_id and
     * TEXT[0] has position 1, so it is bound at index 2. sex and create_time are left out because
     * they are bound as numbers.
     */
    private static String[] values(GroupFriendsEntity e) {
        return new String[] { e.getUser_id(), e.getRole(), e.getNick_name(), e.getFace_ver(), e.getReg_zone(),
                e.getFace_url(), e.getGroup_id(), e.getGroup_url(), e.getGroup_name(), e.getCar_name(), e.getCar_url(),
                e.getContent(), e.getIn_group(), e.getType(), e.getIs_valid(), e.getUn_read() };
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GroupFriendsEntity entity) {
        // The statement may still carry bindings from an earlier entity, so they are cleared
        // first; any parameter left unbound afterwards, such as a null text, is written as NULL.
        stmt.clearBindings();
        // A null id stays unbound, so on insert SQLite assigns the next row id to the INTEGER
        // PRIMARY KEY column.
        if (entity.getId() != null) {
            // SQLite parameter indexes start at 1 while positions start at 0, hence the +1.
            stmt.bindLong(Properties.id.ordinal + 1, entity.getId());
        }
        stmt.bindLong(Properties.sex.ordinal + 1, entity.getSex());
        stmt.bindLong(Properties.create_time.ordinal + 1, entity.getCreate_time());
        String[] values = values(entity);
        for (int i = 0; i < TEXT.length; i++) {
            if (values[i] != null) {
                stmt.bindString(TEXT[i].ordinal + 1, values[i]);
            }
        }
    }

    /**
     * greenDAO uses this key to find the entity's row for update and delete.
     */
    @Override
    protected Long getKey(GroupFriendsEntity entity) {
        return entity.getId();
    }

    /**
     * Overrides BaseDao's version so the entity itself also carries the new row id after the
     * insert, not only the returned key.
     */
    @Override
    protected Long updateKeyAfterInsert(GroupFriendsEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected GroupFriendsEntity readEntity(Cursor cursor, int offset) {
        GroupFriendsEntity entity = new GroupFriendsEntity();
        // offset is the cursor index of this entity's first column, so the same code reads rows
        // whose columns do not start at 0. Only id is checked for null, which gives a null key.
        entity.setId(cursor.isNull(offset + Properties.id.ordinal) ? null : cursor.getLong(offset + Properties.id.ordinal));
        entity.setUser_id(cursor.getString(offset + Properties.user_id.ordinal));
        entity.setSex(cursor.getInt(offset + Properties.sex.ordinal));
        entity.setRole(cursor.getString(offset + Properties.role.ordinal));
        entity.setNick_name(cursor.getString(offset + Properties.nick_name.ordinal));
        entity.setFace_ver(cursor.getString(offset + Properties.face_ver.ordinal));
        entity.setReg_zone(cursor.getString(offset + Properties.reg_zone.ordinal));
        entity.setFace_url(cursor.getString(offset + Properties.face_url.ordinal));
        entity.setGroup_id(cursor.getString(offset + Properties.group_id.ordinal));
        entity.setGroup_url(cursor.getString(offset + Properties.group_url.ordinal));
        entity.setGroup_name(cursor.getString(offset + Properties.group_name.ordinal));
        entity.setCar_name(cursor.getString(offset + Properties.car_name.ordinal));
        entity.setCar_url(cursor.getString(offset + Properties.car_url.ordinal));
        entity.setContent(cursor.getString(offset + Properties.content.ordinal));
        entity.setCreate_time(cursor.getLong(offset + Properties.create_time.ordinal));
        entity.setIn_group(cursor.getString(offset + Properties.in_group.ordinal));
        entity.setType(cursor.getString(offset + Properties.type.ordinal));
        entity.setIs_valid(cursor.getString(offset + Properties.is_valid.ordinal));
        entity.setUn_read(cursor.getString(offset + Properties.un_read.ordinal));
        return entity;
    }
}
