/*
 * Maps car group share entries to cargroupshare_table through greenDAO, extending BaseDao with the
 * binding and cursor reading the framework calls. bindValues writes an entity into statement slots
 * that follow the Properties ordinals, and readEntity reads a row back from those same positions,
 * so both depend on the column order set in createTable. Queries go through queryBuilder with a
 * type, a car_group_id and an optional time window. Deleting a share also removes its comments
 * through the CommentInfoDao taken from the shared DaoMaster session.
 */
package com.renvenix.golo3.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.db.DBCallBack;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.tools.StringUtils;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table cargroupshare_table
 */
public class CarGroupShareDao extends BaseDao<CarGroupShareEntity, Long> {

    public static final String TABLENAME = "cargroupshare_table";

    /**
     * Properties of entity CarGroupShareEntity.
     */
    public static class Properties {
        // 车聊主键ID
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        // 车聊主键ID
        public final static Property data_id = new Property(1, String.class, "data_id", false, "data_id");
        // 车聊广播
        public final static Property content = new Property(2, String.class, "content", false, "content");

        // 创建时间
        public final static Property create_time = new Property(3, Long.class, "create_time", false, "create_time");
        // 群ID
        public final static Property car_group_id = new Property(4, String.class, "car_group_id", false, "car_group_id");
        // 车聊单位
        public final static Property type = new Property(5, Integer.class, "type", false, "type");
        // 用户ID 该条广播的发出者
        public final static Property user_id = new Property(6, String.class, "user_id", false, "user_id");
        // 点赞的人
        public final static Property attitudes = new Property(7, String.class, "attitudes", false, "attitudes");
    }

    public CarGroupShareDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }
    /** 创建表 */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The table is built from the Properties column names, so renaming a column there also
        // changes the table schema.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + TABLENAME + "(" + //
                Properties.id.columnName + " INTEGER PRIMARY KEY ," + // 0: id
                Properties.data_id.columnName + " TEXT," + // 1: data_id
                Properties.content.columnName + " TEXT," + // 2: content
                Properties.create_time.columnName + " INTEGER," + // 3: create_time
                Properties.car_group_id.columnName + " TEXT," + // 4: car_group_id
                Properties.type.columnName + " INTEGER," + // 5: type
                Properties.user_id.columnName + " TEXT," + // 6: user_id
                Properties.attitudes.columnName + " TEXT " +
                ");");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME;
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CarGroupShareEntity entity) {
        // Clearing first matters because greenDAO reuses statements; any slot left unbound below
        // is then written as NULL and not as the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite assigns a new rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Empty strings are skipped as well as null, so an empty data_id, content, car_group_id,
        // user_id or attitudes is stored as NULL.
        if (!StringUtils.isEmpty(entity.getData_id())) {
            stmt.bindString(2, entity.getData_id());
        }
        if (!StringUtils.isEmpty(entity.getContent())) {
            stmt.bindString(3, entity.getContent());
        }
        stmt.bindLong(4, entity.getCreate_time());
        if (!StringUtils.isEmpty(entity.getCar_group_id())) {
            stmt.bindString(5, entity.getCar_group_id());
        }
        stmt.bindLong(6, entity.getType());

        if (!StringUtils.isEmpty(entity.getUser_id())) {
            stmt.bindString(7, entity.getUser_id());
        }
        if (!StringUtils.isEmpty(entity.getAttitudes())) {
            stmt.bindString(8, entity.getAttitudes());
        }

    }


    @Override
    protected Long getKey(CarGroupShareEntity entity) {
        // A null entity gives a null key, and any exception from getId is swallowed with the same
        // null result.
        Long key = null;
        try {
            key = entity != null ? entity.getId() : null;
        } catch (Exception e) {
        }

        return key;
    }

    // Columns are read at their fixed positions; the offset is not applied
    @Override
    protected CarGroupShareEntity readEntity(Cursor cursor, int offset) {
        CarGroupShareEntity entity = new CarGroupShareEntity();
        entity.setId(cursor.getLong(Properties.id.ordinal));
        entity.setData_id(cursor.getString(Properties.data_id.ordinal));
        entity.setContent(cursor.getString(Properties.content.ordinal));
        entity.setCreate_time(cursor.getLong(Properties.create_time.ordinal));
        entity.setCar_group_id(cursor.getString(Properties.car_group_id.ordinal));
        entity.setType(cursor.getInt(Properties.type.ordinal));
        entity.setUser_id(cursor.getString(Properties.user_id.ordinal));
        entity.setAttitudes(cursor.getString(Properties.attitudes.ordinal));
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, CarGroupShareEntity entity, int offset) {
        // Only the id is refreshed from the cursor; the other fields of the passed entity keep
        // their current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(CarGroupShareEntity entity, long rowId) {
        // The SQLite rowid returned by the insert becomes the entity's id and its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Lists up to limit shares whose type equals type and whose car_group_id equals the userId
     * argument, with zero meaning a time bound is not set.
     */
    public void getCarGroupShareEntities4Type(int type, String userId, int limit, Long timeFrom, Long timeTo, DBCallBack<List<CarGroupShareEntity>> callBack) {
        if (timeFrom != 0 && timeTo != 0) {
            try {
                // Both bounds give rows strictly between them, newest first; for example timeFrom
                // 5000 and timeTo 1000 keep create_time 1001 to 4999, and a row at exactly 1000 is
                // excluded.
                callBack.dbSucess(queryBuilder().where(Properties.create_time.lt(timeFrom), Properties.create_time.gt(timeTo),//
                        Properties.type.eq(type), Properties.car_group_id.eq(userId))
                        .orderDesc(Properties.create_time)
                        .limit(limit)
                        .list());
            } catch (Exception e) {
                callBack.dbFaiel(e);
            }
        } else {
            try {
                // Only timeFrom reads forward, oldest first; only timeTo reads backward, newest
                // first; neither bound gives the newest limit rows of that type and group.
                callBack.dbSucess(timeFrom != 0 ? queryBuilder().where(Properties.create_time.gt(timeFrom), Properties.type.eq(type), Properties.car_group_id.eq(userId))//
                        .orderAsc(Properties.create_time)
                        .limit(limit)
                        .list() : timeTo != 0 ? queryBuilder().where(Properties.create_time.lt(timeTo), Properties.type.eq(type), Properties.car_group_id.eq(userId)).orderDesc(Properties.create_time)
                        .limit(limit)
                        .list() : queryBuilder().where(Properties.type.eq(type), Properties.car_group_id.eq(userId))
                        .orderDesc(Properties.create_time)
                        .limit(limit)
                        .list());
            } catch (Exception e) {
                callBack.dbFaiel(e);
            }
        }
    }

    /**
     * 保存车聊缓存
     */
    public void saveEntities(List<CarGroupShareEntity> entities) {
        // Null or empty input returns before any database work.
        if (entities == null || entities.isEmpty())
            return;

        int k = 0;
        int size = entities.size();
        CarGroupShareEntity[] newEntities = new CarGroupShareEntity[size];
        for (int i = 0; i < size; i++) {
            newEntities[k++] = entities.get(i);
        }

        // insertInTx writes the whole list inside one greenDAO transaction, and each entity gets
        // its id back through updateKeyAfterInsert.
        insertInTx(entities);
    }

    /**
     * 描述：删除一条分享数据 以及 其对应的评论
     * 
     * @param shareEntity
     */
    public void deleteCarGroupShareDataAndComment(CarGroupShareEntity shareEntity) {
        if (shareEntity != null) {
            // The share row is removed by its key first; its comments are then found by the
            // share's data_id and deleted one at a time.
            delete(shareEntity);

            CommentInfoDao dao = DaoMaster.getInstance().getSession().getReviewDao();
            List<com.renvenix.golo3.interfaces.o2o.model.CommentInfo> commentInfos = dao.getCommentInfos4Share_id(shareEntity.getData_id());
            if (commentInfos != null && commentInfos.size() > 0) {
                for (int i = 0; i < commentInfos.size(); i++) {
                    dao.delete(commentInfos.get(i));
                }
            }
        }
    }

    /**
     * 描述：通过分享的ID 获取对应的 Entity
     * 
     * @param postId 分享数据的ID
     */
    public CarGroupShareEntity getCarGroupShareEntity4PostId(String postId) {
        CarGroupShareEntity entity = null;
        if (!TextUtils.isEmpty(postId)) {
            // Matching is on data_id, not on the id key, and only the first row of the result is
            // returned, or null when the id is empty or nothing matches.
            List<CarGroupShareEntity> list = queryBuilder().where(Properties.data_id.eq(postId)).list();
            if (list != null && !list.isEmpty()) {
                entity = list.get(0);
            }
        }
        return entity;
    }

}
