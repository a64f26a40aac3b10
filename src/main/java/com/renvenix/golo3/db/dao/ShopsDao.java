/*
 * Maps BaseShopEntity objects to rows of the SQLite table shops_table through the greenDAO DAO
 * contract. Properties fixes each field's column ordinal, and createTable declares the columns in
 * that same order. bindValues writes an entity into an insert or update statement, and readEntity
 * rebuilds one from a cursor row. The id column is the key, and after an insert the new row id is
 * written back into the entity. queryBaseShopEntityById, also reachable as queryById, finds a shop
 * by its shop_id text rather than by the numeric key.
 */
package com.renvenix.golo3.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.db.DaoSession;
import com.renvenix.golo3.interfaces.o2o.shops.model.BaseShopEntity;
import com.renvenix.golo3.tools.StringUtils;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

/**
 * DAO for table "shops_table".
 */
public class ShopsDao extends BaseDao<BaseShopEntity, Long> {

    /**
     * dropTable uses this constant, while createTable spells the same name literally, so both must
     * be changed together.
     */
    public static final String TABLENAME = "shops_table";

    /**
     * Properties of entity BaseShopEntity.<br>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: readEntity reads the cursor column at that
         * index, and bindValues binds at ordinal + 1 because SQLiteStatement parameters count from
         * 1. Only id passes true as the fourth argument, which marks it as the primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        /**
         * queryBaseShopEntityById searches on this column, but createTable puts no UNIQUE
         * constraint on it.
         */
        public final static Property shop_id = new Property(1, String.class, "shop_id", false, "shop_id");
        public final static Property shop_name = new Property(2, String.class, "shop_name", false, "shop_name");
        public final static Property shop_roles = new Property(3, String.class, "shop_roles", false, "shop_roles");
        public final static Property reg_zone = new Property(4, String.class, "reg_zone", false, "reg_zone");
        public final static Property face_ver = new Property(5, String.class, "face_ver", false, "face_ver");
        public final static Property attribute = new Property(6, String.class, "attribute", false, "attribute");
        public final static Property shop_signature = new Property(7, String.class, "shop_signature", false, "shop_signature");
        public final static Property shop_thumb_url = new Property(8, String.class, "shop_thumb_url", false, "shop_thumb_url");
        public final static Property shop_face_url = new Property(9, String.class, "shop_face_url", false, "shop_face_url");
        public final static Property shop_address = new Property(10, String.class, "shop_address", false, "shop_address");
        public final static Property shop_star_level = new Property(11, String.class, "shop_star_level", false, "shop_star_level");
        public final static Property shop_phone = new Property(12, String.class, "shop_phone", false, "shop_phone");
    }

    public ShopsDao(DaoConfig config) {
        super(config);
    }

    public ShopsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Column order here must match the Properties ordinals, because binding and reading both
        // go by position. Declaring id as INTEGER PRIMARY KEY makes it SQLite's row id, so an
        // insert with no id bound gets a row id assigned by SQLite.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "shops_table("
                + Properties.id.columnName + " INTEGER PRIMARY KEY ,"
                + Properties.shop_id.columnName + " TEXT,"
                + Properties.shop_name.columnName + " TEXT,"
                + Properties.shop_roles.columnName + " TEXT,"
                + Properties.reg_zone.columnName + " TEXT,"
                + Properties.face_ver.columnName + " TEXT,"
                + Properties.attribute.columnName + " TEXT,"
                + Properties.shop_signature.columnName + " TEXT,"
                + Properties.shop_thumb_url.columnName + " TEXT,"
                + Properties.shop_face_url.columnName + " TEXT,"
                + Properties.shop_address.columnName + " TEXT,"
                + Properties.shop_star_level.columnName + " TEXT,"
                + Properties.shop_phone.columnName + " TEXT );");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME;
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BaseShopEntity entity) {
        // Clearing resets every parameter to NULL, so a field left unbound below cannot carry a
        // value over from an earlier use of the same statement.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, which lets SQLite choose the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each text field is bound only when StringUtils.isEmpty reports it as not empty;
        // otherwise it is stored as NULL. For example, shop_id has ordinal 1 and so binds to
        // parameter 2.
        if (!StringUtils.isEmpty(entity.getShop_id())) {
            stmt.bindString(Properties.shop_id.ordinal + 1, entity.getShop_id());
        }

        if (!StringUtils.isEmpty(entity.getShop_name())) {
            stmt.bindString(Properties.shop_name.ordinal + 1, entity.getShop_name());
        }

        if (!StringUtils.isEmpty(entity.getShop_roles())) {
            stmt.bindString(Properties.shop_roles.ordinal + 1, entity.getShop_roles());
        }

        if (!StringUtils.isEmpty(entity.getReg_zone())) {
            stmt.bindString(Properties.reg_zone.ordinal + 1, entity.getReg_zone());
        }

        if (!StringUtils.isEmpty(entity.getFace_ver())) {
            stmt.bindString(Properties.face_ver.ordinal + 1, entity.getFace_ver());
        }

        if (!StringUtils.isEmpty(entity.getAttribute())) {
            stmt.bindString(Properties.attribute.ordinal + 1, entity.getAttribute());
        }

        if (!StringUtils.isEmpty(entity.getShop_signature())) {
            stmt.bindString(Properties.shop_signature.ordinal + 1, entity.getShop_signature());
        }

        if (!StringUtils.isEmpty(entity.getShop_thumb_url())) {
            stmt.bindString(Properties.shop_thumb_url.ordinal + 1, entity.getShop_thumb_url());
        }

        if (!StringUtils.isEmpty(entity.getShop_face_url())) {
            stmt.bindString(Properties.shop_face_url.ordinal + 1, entity.getShop_face_url());
        }

        if (!StringUtils.isEmpty(entity.getShop_address())) {
            stmt.bindString(Properties.shop_address.ordinal + 1, entity.getShop_address());
        }

        if (!StringUtils.isEmpty(entity.getShop_star_level())) {
            stmt.bindString(Properties.shop_star_level.ordinal + 1, entity.getShop_star_level());
        }

        if (!StringUtils.isEmpty(entity.getShop_phone())) {
            stmt.bindString(Properties.shop_phone.ordinal + 1, entity.getShop_phone());
        }
    }

    @Override
    protected Long getKey(BaseShopEntity entity) {
        // Returns null both for a null entity and for an entity that has no id yet.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected BaseShopEntity readEntity(Cursor cursor, int offset) {
        // Each field is read from the cursor column at its Properties ordinal, in the order that
        // createTable declares the columns.
        BaseShopEntity entity = new BaseShopEntity();
        entity.setId(cursor.getLong(Properties.id.ordinal));
        entity.setShop_id(cursor.getString(Properties.shop_id.ordinal));
        entity.setShop_name(cursor.getString(Properties.shop_name.ordinal));
        entity.setShop_roles(cursor.getString(Properties.shop_roles.ordinal));
        entity.setReg_zone(cursor.getString(Properties.reg_zone.ordinal));
        entity.setFace_ver(cursor.getString(Properties.face_ver.ordinal));
        entity.setAttribute(cursor.getString(Properties.attribute.ordinal));
        entity.setShop_signature(cursor.getString(Properties.shop_signature.ordinal));
        entity.setShop_thumb_url(cursor.getString(Properties.shop_thumb_url.ordinal));
        entity.setShop_face_url(cursor.getString(Properties.shop_face_url.ordinal));
        entity.setShop_address(cursor.getString(Properties.shop_address.ordinal));
        entity.setShop_star_level(cursor.getString(Properties.shop_star_level.ordinal));
        entity.setShop_phone(cursor.getString(Properties.shop_phone.ordinal));
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, BaseShopEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Returns null rather than 0 when the id column at offset is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(BaseShopEntity entity, long rowId) {
        // Copies the SQLite row id into the entity, so after an insert the caller's object carries
        // its new key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Same as queryBaseShopEntityById; the older screens ask for it by this name. */
    public BaseShopEntity queryById(String shopId) {
        return queryBaseShopEntityById(shopId);
    }

    public BaseShopEntity queryBaseShopEntityById(String shopId) {
        // A null shopId returns null without running any query.
        if (shopId == null) {
            return null;
        }

        QueryBuilder<BaseShopEntity> qb = queryBuilder();
        qb.where(Properties.shop_id.eq(shopId));
        // The one-row limit keeps unique() from failing when several rows share a shop_id. It then
        // returns the first row found, or null when no row matches.
        qb.limit(1);
        return qb.unique();
    }

}
