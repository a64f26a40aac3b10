/*
 * Maps software entries to and from the SQLite table shopping_car, each row keyed by an integer id
 * and matched by serial number and software id. greenDAO calls the overridden hooks to read
 * cursors, bind insert statements and write generated keys back. Hand-written methods build SQL
 * text with values escaped by quote for existence checks, listing and bulk deletes. The two read
 * methods run inside a database transaction and also hold the static objLock, so they are
 * serialized across every instance of this DAO.
 */
package com.renvenix.golo3.db.dao;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.interfaces.diagnose.ShoppingCarDTO;
import com.renvenix.golo3.tools.StringUtils;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarDao extends BaseDao<ShoppingCarDTO, Long> {


    /**
     * Static, so one monitor is shared by all ShoppingCarDao instances; it is held only by
     * isExistInShoppingCar and getShoppingList.
     */
    private static final Object objLock = new Object();

    public static final String TABLENAME = "shopping_car";

    /**
     * Each Property pairs a column index (ordinal) with a column name; the ordinals must match the
     * column order in createTable, because cursor reads and statement bindings are placed by
     * ordinal.
     */
    public static class Properties {
        /**
         * The true flag marks id as the primary key; it is the only such column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        public final static Property softId = new Property(1, String.class, "softId", false, "softId");
        public final static Property softName = new Property(2, String.class, "softName", false, "softName");
        public final static Property softPackageId = new Property(3, String.class, "softPackageId", false, "softPackageId");
        public final static Property version = new Property(4, String.class, "version", false, "version");
        public final static Property price = new Property(5, Double.class, "price", false, "price");
        public final static Property currencyId = new Property(6, Integer.class, "currencyId", false, "currencyId");
        public final static Property serialNo = new Property(7, String.class, "serialNo", false, "serialNo");
        public final static Property buyType = new Property(8, Integer.class, "buyType", false, "buyType");
        public final static Property totalPrice = new Property(9, Double.class, "totalPrice", false, "totalPrice");
        public final static Property date = new Property(10, String.class, "date", false, "date");
        public final static Property icon = new Property(11, String.class, "icon", false, "icon");
    }

    public ShoppingCarDao(DaoConfig config) {
        super(config);
    }

    public ShoppingCarDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes id an alias of the SQLite rowid, so an insert with id left
        // unbound gets a new value generated by SQLite.
        db.execSQL("CREATE TABLE " + constraint + TABLENAME + "("
                + Properties.id.columnName + " INTEGER PRIMARY KEY ,"
                + Properties.softId.columnName + " TEXT,"
                + Properties.softName.columnName + " TEXT,"
                + Properties.softPackageId.columnName + " TEXT,"
                + Properties.version.columnName + " TEXT,"
                + Properties.price.columnName + " DOUBLE,"
                + Properties.currencyId.columnName + " INTEGER,"
                + Properties.serialNo.columnName + " TEXT,"
                + Properties.buyType.columnName + " INTEGER,"
                + Properties.totalPrice.columnName + " DOUBLE,"
                + Properties.date.columnName + " TEXT,"
                + Properties.icon.columnName + " TEXT );");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME;
        db.execSQL(sql);
    }

    @Override
    protected ShoppingCarDTO readEntity(Cursor cursor, int offset) {
        // Columns are read at their ordinal with offset not added, so this variant expects the
        // table's columns to start at cursor index 0.
        ShoppingCarDTO entity = new ShoppingCarDTO();
        entity.setId(cursor.getLong(Properties.id.ordinal));
        entity.setSoftId(cursor.getString(Properties.softId.ordinal));
        entity.setSoftName(cursor.getString(Properties.softName.ordinal));
        entity.setSoftPackageId(cursor.getString(Properties.softPackageId.ordinal));
        entity.setVersion(cursor.getString(Properties.version.ordinal));
        // Numeric columns are read as text and parsed here; a NULL value gives a null string and
        // the parse throws, and so do the two Integer.parseInt calls below.
        entity.setPrice(Double.parseDouble(cursor.getString(Properties.price.ordinal)));
        entity.setCurrencyId(Integer.parseInt(cursor.getString(Properties.currencyId.ordinal)));
        entity.setSerialNo(cursor.getString(Properties.serialNo.ordinal));
        entity.setBuyType(Integer.parseInt(cursor.getString(Properties.buyType.ordinal)));
        entity.setTotalPrice(Double.parseDouble(cursor.getString(Properties.totalPrice.ordinal)));
        entity.setDate(cursor.getString(Properties.date.ordinal));
        entity.setIcon(cursor.getString(Properties.icon.ordinal));
        return entity;
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL id yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected void readEntity(Cursor cursor, ShoppingCarDTO entity, int offset) {
        // Every field of the entity is refreshed from the cursor, starting at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSoftId(cursor.getString(offset + Properties.softId.ordinal));
        entity.setSoftName(cursor.getString(offset + Properties.softName.ordinal));
        entity.setSoftPackageId(cursor.getString(offset + Properties.softPackageId.ordinal));
        entity.setVersion(cursor.getString(offset + Properties.version.ordinal));
        // Unlike the other readEntity, numbers here come from the typed cursor getters and every
        // index is shifted by offset.
        entity.setPrice(cursor.getDouble(offset + Properties.price.ordinal));
        entity.setCurrencyId(cursor.getInt(offset + Properties.currencyId.ordinal));
        entity.setSerialNo(cursor.getString(offset + Properties.serialNo.ordinal));
        entity.setBuyType(cursor.getInt(offset + Properties.buyType.ordinal));
        entity.setTotalPrice(cursor.getDouble(offset + Properties.totalPrice.ordinal));
        entity.setDate(cursor.getString(offset + Properties.date.ordinal));
        entity.setIcon(cursor.getString(offset + Properties.icon.ordinal));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ShoppingCarDTO entity) {
        // Clearing first means any column skipped below is inserted as NULL instead of keeping a
        // value from the statement's previous use.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so SQLite assigns the key; see
        // updateKeyAfterInsert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Bind indices are 1-based, hence ordinal + 1; empty strings are skipped as well as null
        // ones, so both are stored as NULL.
        if (!StringUtils.isEmpty(entity.getSoftId())) {
            stmt.bindString(Properties.softId.ordinal + 1, entity.getSoftId());
        }

        if (!StringUtils.isEmpty(entity.getSoftName())) {
            stmt.bindString(Properties.softName.ordinal + 1, entity.getSoftName());
        }

        if (!StringUtils.isEmpty(entity.getSoftPackageId())) {
            stmt.bindString(Properties.softPackageId.ordinal + 1, entity.getSoftPackageId());
        }

        if (!StringUtils.isEmpty(entity.getVersion())) {
            stmt.bindString(Properties.version.ordinal + 1, entity.getVersion());
        }

        // Numbers are bound as text, for example a price of 12.5 becomes "12.5"; the DOUBLE and
        // INTEGER column affinities convert such numeric text back to numbers on storage.
        stmt.bindString(Properties.price.ordinal + 1, String.valueOf(entity.getPrice()));

        stmt.bindString(Properties.currencyId.ordinal + 1, String.valueOf(entity.getCurrencyId()));

        if (!StringUtils.isEmpty(entity.getSerialNo())) {
            stmt.bindString(Properties.serialNo.ordinal + 1, entity.getSerialNo());
        }

        stmt.bindString(Properties.buyType.ordinal + 1, String.valueOf(entity.getBuyType()));

        stmt.bindString(Properties.totalPrice.ordinal + 1, String.valueOf(entity.getTotalPrice()));

        if (!StringUtils.isEmpty(entity.getDate())) {
            stmt.bindString(Properties.date.ordinal + 1, entity.getDate());
        }

        if (!StringUtils.isEmpty(entity.getIcon())) {
            stmt.bindString(Properties.icon.ordinal + 1, entity.getIcon());
        }

    }

    @Override
    protected Long updateKeyAfterInsert(ShoppingCarDTO entity, long rowId) {
        // The rowid returned by the insert equals id because of INTEGER PRIMARY KEY, so it is
        // copied back into the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(ShoppingCarDTO entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows through this DAO.
        return true;
    }

    /**
     * 转为SQL字面量，null 保持为 NULL
     */
    private static String quote(String value) {
        // sqlEscapeString wraps the value in single quotes and doubles inner quotes, so a'b
        // becomes 'a''b'; null becomes bare NULL, and since a comparison with NULL is never true,
        // such a condition matches no row.
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * 检测该软件是否已在购物车中
     */
    public boolean isExistInShoppingCar(String serialNo, String softId) {
        // Stays false when the query returns no cursor or the count is 0, and whenever either
        // argument is null.
        boolean bool = false;
        // The transaction is opened before taking the lock and ended in finally even if the query
        // throws.
        db.beginTransaction();
        try {
            synchronized (objLock) {
                String sql = String.format(
                        "select count(*)  from  %s where %s=%s and %s=%s",
                        TABLENAME,
                        Properties.serialNo.columnName,
                        quote(serialNo),
                        Properties.softId.columnName,
                        quote(softId)
                );
                Cursor cursor = sqlQuery(sql, null);
                if (cursor != null) {
                    // count(*) always yields exactly one row, so the loop runs once and the flag
                    // reflects that count.
                    while (cursor.moveToNext()) {
                        int count = cursor.getInt(0);
                        if (count > 0) {
                            bool = true;
                        } else {
                            bool = false;
                        }
                    }
                    cursor.close();
                }
            }
            // Marking success commits the read-only transaction; without it endTransaction rolls
            // back, which here has no effect on data.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return bool;

    }

    /**
     * 新增购物车数据
     */
    public boolean addShoppingCar(ShoppingCarDTO shoppingCarDTO) {
        try {
            // insert returns the new row id; exceptions are swallowed, so any failure, or an id of
            // 0 or below, reports false.
            long result = insert(shoppingCarDTO);
            if (result > 0)
                return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 获取购物车列表
     */
    public List<ShoppingCarDTO> getShoppingList() {
        List<ShoppingCarDTO> shopList = new ArrayList<ShoppingCarDTO>();
        db.beginTransaction();
        try {
            synchronized (objLock) {
                // The where 1=1 adds no filter: every row is returned, sorted by serial number; an
                // empty table gives an empty list.
                String sql = String.format(
                        "select *  from  %s where 1=1 order by  %s",
                        TABLENAME,
                        Properties.serialNo.columnName
                );
                Cursor cursor = sqlQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {

                        ShoppingCarDTO dto = new ShoppingCarDTO();
                        // Columns are looked up by name here, so this loop does not depend on
                        // column order the way readEntity does.
                        dto.setId(cursor.getLong(cursor.getColumnIndex(Properties.id.columnName)));
                        dto.setSoftId(cursor.getString(cursor.getColumnIndex(Properties.softId.columnName)));
                        dto.setSoftName(cursor.getString(cursor.getColumnIndex(Properties.softName.columnName)));
                        dto.setSoftPackageId(cursor.getString(cursor.getColumnIndex(Properties.softPackageId.columnName)));
                        dto.setVersion(cursor.getString(cursor.getColumnIndex(Properties.version.columnName)));
                        dto.setPrice(cursor.getDouble(cursor.getColumnIndex(Properties.price.columnName)));
                        dto.setCurrencyId(cursor.getInt(cursor.getColumnIndex(Properties.currencyId.columnName)));
                        dto.setSerialNo(cursor.getString(cursor.getColumnIndex(Properties.serialNo.columnName)));
                        dto.setBuyType(cursor.getInt(cursor.getColumnIndex(Properties.buyType.columnName)));
                        dto.setTotalPrice(cursor.getDouble(cursor.getColumnIndex(Properties.totalPrice.columnName)));
                        dto.setDate(cursor.getString(cursor.getColumnIndex(Properties.date.columnName)));
                        dto.setIcon(cursor.getString(cursor.getColumnIndex(Properties.icon.columnName)));
                        shopList.add(dto);

                    }
                    cursor.close();
                }

            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return shopList;
    }

    /**
     * 删除该软件
     */
    public void deleteSoft(ShoppingCarDTO soft) {
        if (soft != null) {
            // A null entry is ignored; otherwise the row is removed by greenDAO using the entity's
            // key.
            delete(soft);
        }
    }

    /**
     * 根据软件列表删除软件
     */
    public void deleteSofts(List<ShoppingCarDTO> softs) {
        if (softs != null) {
            for (ShoppingCarDTO car : softs) {
                // Each entry is deleted on its own, one delete call per element.
                delete(car);
            }
        }
    }

    /**
     * 根据软件id删除软件
     */
    public int deleteSoftBySoftId(String softId) {
        // A null softId returns 0 without touching the table.
        if (softId == null)
            return 0;
        // For softId a1 the where clause becomes softId='a1'; the result is whatever delete
        // reports for that clause.
        return delete(TABLENAME, String.format("%s=%s", Properties.softId.columnName, quote(softId)), null);
    }

    /**
     * 根据id集合删除记录
     */
    public int deleteSoftBySoftIds(List<String> softIds) {
        if (softIds != null && softIds.size() != 0) {
            // Builds a parenthesized list such as ('a','b') from the ids; a null or empty list
            // skips this and returns 0.
            StringBuilder sb = new StringBuilder();
            sb.append("(");
            for (int n = 0; n < softIds.size(); n++) {
                // The last id gets no trailing comma; any null id becomes NULL in the list and
                // matches no row.
                if (n == softIds.size() - 1) {
                    sb.append(quote(softIds.get(n)));
                } else {
                    sb.append(quote(softIds.get(n)));
                    sb.append(",");
                }
            }
            sb.append(")");
            // For ids a and b the clause becomes softId in ('a','b'), so all matching rows are
            // removed in one statement.
            return delete(TABLENAME, String.format("%s in %s", Properties.softId.columnName, sb.toString()), null);
        }
        return 0;
    }
}
