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
 * Stores the group members known for friend requests (group_friends table).
 */
public class GroupFriendsDao extends BaseDao<GroupFriendsEntity, Long> {

    public static final String TABLENAME = "group_friends";

    public GroupFriendsDao(DaoConfig config) {
        super(config);
    }

    public GroupFriendsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        public final static Property user_id = new Property(1, String.class, "user_id", false, "user_id");
        public final static Property face_ver = new Property(2, String.class, "face_ver", false, "face_ver");
        public final static Property reg_zone = new Property(3, String.class, "reg_zone", false, "reg_zone");
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + TABLENAME + "("
                + Properties.id.columnName + " INTEGER PRIMARY KEY ,"
                + Properties.user_id.columnName + " TEXT,"
                + Properties.face_ver.columnName + " TEXT,"
                + Properties.reg_zone.columnName + " TEXT );");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GroupFriendsEntity entity) {
        stmt.clearBindings();
        if (entity.getUser_id() != null) {
            stmt.bindString(Properties.user_id.ordinal + 1, entity.getUser_id());
        }
        if (entity.getFace_ver() != null) {
            stmt.bindString(Properties.face_ver.ordinal + 1, entity.getFace_ver());
        }
        if (entity.getReg_zone() != null) {
            stmt.bindString(Properties.reg_zone.ordinal + 1, entity.getReg_zone());
        }
    }

    @Override
    protected Long getKey(GroupFriendsEntity entity) {
        return null;
    }

    @Override
    protected GroupFriendsEntity readEntity(Cursor cursor, int offset) {
        GroupFriendsEntity entity = new GroupFriendsEntity();
        entity.setUser_id(cursor.getString(offset + Properties.user_id.ordinal));
        entity.setFace_ver(cursor.getString(offset + Properties.face_ver.ordinal));
        entity.setReg_zone(cursor.getString(offset + Properties.reg_zone.ordinal));
        return entity;
    }
}
