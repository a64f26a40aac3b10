/*
 * Stores and reads category rows in one SQLite table, where the dataType column tells apart the
 * kinds of row: 1 for those read by queryTypes, 2 queryItems, 3 queryDistance, 4 queryCity and 5
 * queryMallItems. Each query method builds a where clause from int arguments and passes it to
 * getResult or getResultCount, which add the select, run it and map rows. Each save method does an
 * upsert: it updates rows matching a key of columns and inserts when none matched. Every public
 * operation opens the database through the helper and closes both the database and the helper
 * before returning, so calls can be made in any order. The static createTable and dropTable
 * methods are called with a database handed in and do not use the helper.
 */
package com.renvenix.golo3.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvenix.golo3.db.BusiCategoryHelper;
import com.renvenix.golo3.interfaces.o2o.model.Category;

import java.util.ArrayList;

public class BusiCategoryDao {

    /**
     * Column names shared by createTable, toContentValues, the where clauses and the cursor reads;
     * getResult also spells the same names as literals, so a rename must be made in both places.
     */
    public static class Properties {

        /**
         * Const 主键(id) 标识(备用字段) 名称 数据类型 类型 o2o类型 城市类型 版本号 是否显示(展示类型)
         */
        public static final String ID = "id";
        /**
         * Part of the match key in every save method; a null strKey is stored as NULL but matched
         * against "", and NULL never equals "" in SQL, so such an item is inserted again on each
         * save.
         */
        public static final String STR_KEY = "strKey";
        public static final String NAME = "name";
        /**
         * Selects the kind of row: each query method fixes one value from 1 to 5, and each save
         * method matches on the value carried by the item.
         */
        public static final String DATA_TYPE = "dataType";
        public static final String TYPE_KEY = "typeKey";
        public static final String BUSI_TYPE = "busiType";
        public static final String CITY_TYPE = "cityType";
        public static final String VERSION = "version";
        /**
         * Only queryMallItems and queryMallItemsCount filter on this column, keeping rows with
         * isShow=1; the other queries return rows whatever their isShow.
         */
        public static final String IS_SHOW = "isShow";

    }

    public static final String TABLENAME = "busi_category";

    /**
     * Built once per DAO; getWritableDatabase reopens it after each method has closed it.
     */
    private BusiCategoryHelper helper;
    /**
     * Reassigned at the start of every operation and closed in its finally block, so it only holds
     * a usable handle during one call.
     */
    private SQLiteDatabase db;
    /**
     * Static, so the update-or-insert loops of all batch saves are serialized across every
     * instance; opening the database and starting the transaction happen before the lock is taken.
     */
    private static final Object objLock = new Object();

    public BusiCategoryDao(Context context) {
        this.helper = new BusiCategoryHelper(context);
    }

    /**
     * 根据大类查询分类
     * 
     * @param busiType
     *            大类
     */
    public ArrayList<Category> queryTypes(int busiType) {
        // For busiType 3 this builds "where dataType=1 and busiType=3"; getResult then adds the
        // select in front and "order by id" after.
        StringBuffer whereStr = new StringBuffer("where ").append(Properties.DATA_TYPE).append("=")
                .append(1).append(" and ").append(Properties.BUSI_TYPE)
                .append("=").append(busiType);
        return getResult(whereStr.toString());
    }

    /**
     * Same filter as queryTypes, so the count equals the size of the list it returns; keep the two
     * clauses identical.
     */
    public int queryTypesCount(int busiType) {
        StringBuffer whereStr = new StringBuffer("where ").append(Properties.DATA_TYPE).append("=")
                .append(1).append(" and ").append(Properties.BUSI_TYPE)
                .append("=").append(busiType);
        return getResultCount(whereStr.toString());
    }

    /**
     * 根据类型查询分类项目
     * 
     * @param typeKey
     *            分类
     * @param busiType
     *            大类
     */
    public ArrayList<Category> queryItems(int typeKey, int busiType) {
        // For typeKey 7 and busiType 3 this builds "where dataType=2 and typeKey=7 and
        // busiType=3".
        StringBuffer whereStr = new StringBuffer("where ").append(Properties.DATA_TYPE).append("=")
                .append(2).append(" and ").append(Properties.TYPE_KEY)
                .append("=").append(typeKey).append(" and ").append(Properties.BUSI_TYPE)
                .append("=").append(busiType);
        return getResult(whereStr.toString());
    }

    /**
     * Same filter as queryItems; the two must change together.
     */
    public int queryItemCount(int typeKey, int busiType) {
        StringBuffer whereStr = new StringBuffer("where ").append(Properties.DATA_TYPE).append("=")
                .append(2).append(" and ").append(Properties.TYPE_KEY)
                .append("=").append(typeKey).append(" and ").append(Properties.BUSI_TYPE)
                .append("=").append(busiType);
        return getResultCount(whereStr.toString());
    }

    /**
     * 根据距离类型查询分类
     * 
     * @param typeKey
     *            分类
     * @param busiType
     *            大类
     */
    public ArrayList<Category> queryDistance(int typeKey, int busiType) {
        // Same shape as queryItems but with dataType 3, e.g. "where dataType=3 and typeKey=7 and
        // busiType=3".
        StringBuffer whereStr = new StringBuffer("where ").append(Properties.DATA_TYPE).append("=")
                .append(3).append(" and ").append(Properties.TYPE_KEY)
                .append("=").append(typeKey).append(" and ").append(Properties.BUSI_TYPE)
                .append("=").append(busiType);
        return getResult(whereStr.toString());
    }

    /**
     * Same filter as queryDistance; the two must change together.
     */
    public int queryDistanceCount(int typeKey, int busiType) {
        StringBuffer whereStr = new StringBuffer("where ").append(Properties.DATA_TYPE).append("=")
                .append(3).append(" and ").append(Properties.TYPE_KEY)
                .append("=").append(typeKey).append(" and ").append(Properties.BUSI_TYPE)
                .append("=").append(busiType);
        return getResultCount(whereStr.toString());
    }

    /**
     * 根据城市类型查询分类
     * 
     * @param busiType
     *            大类
     * @param typeKey
     *            分类
     * @param cityType
     *            城市类型
     */
    public ArrayList<Category> queryCity(int busiType, int typeKey, int cityType) {
        // Parameters arrive as busiType, typeKey, cityType, unlike queryItems which takes typeKey
        // first; the clause ends "and cityType=N", e.g. "where dataType=4 and typeKey=7 and
        // busiType=3 and cityType=2".
        StringBuffer whereStr = new StringBuffer("where ").append(Properties.DATA_TYPE).append("=")
                .append(4).append(" and ").append(Properties.TYPE_KEY)
                .append("=").append(typeKey).append(" and ").append(Properties.BUSI_TYPE)
                .append("=").append(busiType).append(" and ").append(Properties.CITY_TYPE)
                .append("=").append(cityType);
        return getResult(whereStr.toString());
    }

    /**
     * Same filter and parameter order as queryCity.
     */
    public int queryCityCount(int busiType, int typeKey, int cityType) {
        StringBuffer whereStr = new StringBuffer("where ").append(Properties.DATA_TYPE).append("=")
                .append(4).append(" and ").append(Properties.TYPE_KEY)
                .append("=").append(typeKey).append(" and ").append(Properties.BUSI_TYPE)
                .append("=").append(busiType).append(" and ").append(Properties.CITY_TYPE)
                .append("=").append(cityType);
        return getResultCount(whereStr.toString());
    }

    /**
     * 查询golo商城目录
     */
    public ArrayList<Category> queryMallItems() {
        // Takes no arguments: the clause is always "where dataType=5 and isShow=1 and
        // busiType=100".
        StringBuffer whereStr = new StringBuffer("where ").append(Properties.DATA_TYPE).append("=")
                .append(5).append(" and ").append(Properties.IS_SHOW)
                .append("=1").append(" and ").append(Properties.BUSI_TYPE).append("=")
                .append(100);
        return getResult(whereStr.toString());
    }

    /**
     * Same fixed filter as queryMallItems.
     */
    public int queryMallItemsCount() {
        StringBuffer whereStr = new StringBuffer("where ").append(Properties.DATA_TYPE).append("=")
                .append(5).append(" and ").append(Properties.IS_SHOW)
                .append("=1").append(" and ").append(Properties.BUSI_TYPE).append("=")
                .append(100);
        return getResultCount(whereStr.toString());
    }

    /**
     * 保存或更新
     */
    public long saveCategory(Category category) {
        // Stays -1 when the update matched rows or when any step throws, so callers only get a row
        // id when a new row was inserted.
        long id = -1;
        try {
            db = helper.getWritableDatabase();
            ContentValues cv = toContentValues(category);
            StringBuffer whereStr = new StringBuffer();
            // The key is strKey, dataType and busiType only, so an existing row with the same
            // three values is overwritten even if its typeKey or cityType differ.
            whereStr.append(Properties.STR_KEY).append("=? and ").append(Properties.DATA_TYPE)
                    .append("=? and ").append(Properties.BUSI_TYPE).append("=?");

            // update returns the number of rows changed; zero means no row has this key yet, so
            // the values are inserted instead.
            if (db.update(TABLENAME, cv, whereStr.toString(),
                    new String[] {
                            (category.getStrKey() == null ? "" : category.getStrKey()),
                        String.valueOf(category.getDataType()),
                            String.valueOf(category.getBusiType())}) <= 0) {
                // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
                id = db.insert(TABLENAME, null, cv);
            } else {
                id = -1;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing here means the next operation on this DAO reopens the database through the
            // helper.
            if (db != null) {
                db.close();
            }
            if (helper != null) {
                helper.close();
            }
        }
        return id;
    }

    /**
     * 批量保存或更新距离数据
     */
    public void saveDistanceList(ArrayList<Category> list) {
        // Opening the database and beginning the transaction are outside the try, so an exception
        // here reaches the caller and the finally block does not run.
        db = helper.getWritableDatabase();
        // One transaction covers the whole list: if an update throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row written in this batch.
        db.beginTransaction();
        try {
            synchronized (objLock) {
                for (Category item : list) {
                    ContentValues cv = toContentValues(item);
                    StringBuffer whereStr = new StringBuffer();
                    // The key adds typeKey to the three columns used by saveTypesList, so the same
                    // strKey may exist once per typeKey.
                    whereStr.append(Properties.STR_KEY).append("=? and ")
                            .append(Properties.DATA_TYPE).append("=? and ")
                            .append(Properties.BUSI_TYPE).append("=? and ")
                            .append(Properties.TYPE_KEY).append("=?");

                    if (db.update(
                            TABLENAME,
                            cv,
                            whereStr.toString(),
                            new String[] {
                                    (item.getStrKey() == null ? "" : item.getStrKey()),
                                    String.valueOf(item.getDataType()),
                                    String.valueOf(item.getBusiType()),
                                    String.valueOf(item.getTypeKey())}) <= 0) {
                        // The row id is not kept; insert returns -1 on failure without throwing,
                        // so a failed insert does not roll back the batch.
                        db.insert(TABLENAME, null, cv);
                    }
                }
            }
            // Must run after the loop and before endTransaction, or all changes of the batch are
            // discarded.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                // endTransaction comes before close so the transaction is committed or rolled back
                // on an open connection.
                db.endTransaction();
                db.close();
            }
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * 批量保存或更新大类数据
     */
    public void saveTypesList(ArrayList<Category> list) {
        db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            synchronized (objLock) {
                for (Category item : list) {
                    ContentValues cv = toContentValues(item);
                    StringBuffer whereStr = new StringBuffer();
                    // Three-column key (strKey, dataType, busiType), the same as saveCategory and
                    // saveGoloMallCategory.
                    whereStr.append(Properties.STR_KEY).append("=? and ")
                            .append(Properties.DATA_TYPE).append("=? and ")
                            .append(Properties.BUSI_TYPE).append("=?");

                    if (db.update(
                            TABLENAME,
                            cv,
                            whereStr.toString(),
                            new String[] {
                                    (item.getStrKey() == null ? "" : item.getStrKey()),
                                    String.valueOf(item.getDataType()),
                                    String.valueOf(item.getBusiType())}) <= 0) {
                        db.insert(TABLENAME, null, cv);
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * 批量保存或更新小项目数据
     */
    public void saveItemsList(ArrayList<Category> list) {
        db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            synchronized (objLock) {
                for (Category item : list) {
                    ContentValues cv = toContentValues(item);
                    StringBuffer whereStr = new StringBuffer();
                    // Four-column key including typeKey, the same as saveDistanceList.
                    whereStr.append(Properties.STR_KEY).append("=? and ")
                            .append(Properties.DATA_TYPE).append("=? and ")
                            .append(Properties.BUSI_TYPE).append("=? and ")
                            .append(Properties.TYPE_KEY).append("=?");

                    if (db.update(
                            TABLENAME,
                            cv,
                            whereStr.toString(),
                            new String[] {
                                    (item.getStrKey() == null ? "" : item.getStrKey()),
                                    String.valueOf(item.getDataType()),
                                    String.valueOf(item.getBusiType()),
                                    String.valueOf(item.getTypeKey())}) <= 0) {
                        db.insert(TABLENAME, null, cv);
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * 批量保存或更新城市数据
     */
    public void saveCitysList(ArrayList<Category> list) {
        db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            synchronized (objLock) {
                for (Category item : list) {
                    ContentValues cv = toContentValues(item);
                    StringBuffer whereStr = new StringBuffer();
                    // Five-column key, the only one that includes cityType, so one strKey can be
                    // stored once for each city type under the same typeKey and busiType.
                    whereStr.append(Properties.STR_KEY).append("=? and ")
                            .append(Properties.DATA_TYPE).append("=? and ")
                            .append(Properties.BUSI_TYPE).append("=? and ")
                            .append(Properties.TYPE_KEY).append("=? and ")
                            .append(Properties.CITY_TYPE).append("=?");

                    if (db.update(
                            TABLENAME,
                            cv,
                            whereStr.toString(),
                            new String[] {
                                    (item.getStrKey() == null ? "" : item.getStrKey()),
                                    String.valueOf(item.getDataType()),
                                    String.valueOf(item.getBusiType()),
                                    String.valueOf(item.getTypeKey()),
                                    String.valueOf(item.getCityType())}) <= 0) {
                        db.insert(TABLENAME, null, cv);
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * 批量保存golo商城分类
     */
    public void saveGoloMallCategory(ArrayList<Category> list) {
        db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            synchronized (objLock) {
                for (Category item : list) {
                    ContentValues cv = toContentValues(item);
                    StringBuffer whereStr = new StringBuffer();
                    // Three-column key; the isShow value is written by toContentValues but is not
                    // part of the match.
                    whereStr.append(Properties.STR_KEY).append("=? and ")
                            .append(Properties.DATA_TYPE).append("=? and ")
                            .append(Properties.BUSI_TYPE).append("=?");

                    if (db.update(
                            TABLENAME,
                            cv,
                            whereStr.toString(),
                            new String[] {(item.getStrKey() == null ? "" : item.getStrKey()),
                                String.valueOf(item.getDataType()),
                                String.valueOf(item.getBusiType())}) <= 0) {
                        db.insert(TABLENAME, null, cv);
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            if (helper != null) {
                helper.close();
            }
        }
    }

    /*
     * The business logic (BusiLogic) names the batches by what they hold: the parent types, the
     * items, the distance rows and the golo mall entries.
     */
    public void saveParentCategories(ArrayList<Category> list) {
        // Each alias delegates unchanged, so it keeps the match key and transaction handling of
        // the method it calls.
        saveTypesList(list);
    }

    public void saveItemCategories(ArrayList<Category> list) {
        saveItemsList(list);
    }

    public void saveDistanceCategories(ArrayList<Category> list) {
        saveDistanceList(list);
    }

    public void saveGoloMallCategories(ArrayList<Category> list) {
        saveGoloMallCategory(list);
    }

    /** The types (dataType 1) of every business type, in id order. */
    public ArrayList<Category> getAllCategories() {
        return getResult("where " + Properties.DATA_TYPE + "=1");
    }

    /** The types (dataType 1) of one business type, as queryTypes. */
    public ArrayList<Category> getCategoriesByType(byte busiType) {
        // The byte argument is widened to int, so only busiType values from -128 to 127 can be
        // asked for through this method.
        return queryTypes(busiType);
    }

    /** How many types (dataType 1) are stored for all business types. */
    public int countAll() {
        return getResultCount("where " + Properties.DATA_TYPE + "=1");
    }

    /** How many types (dataType 1) are stored for one business type, as queryTypesCount. */
    public int countByType(int busiType) {
        return queryTypesCount(busiType);
    }

    /**
     * Writes every column except id; SQLite assigns id on insert because it is an INTEGER PRIMARY
     * KEY, and an update leaves the existing id unchanged.
     */
    private ContentValues toContentValues(final Category category) {
        ContentValues cv = new ContentValues();
        cv.put(Properties.STR_KEY, category.getStrKey());
        cv.put(Properties.NAME, category.getName());
        cv.put(Properties.DATA_TYPE, category.getDataType());
        cv.put(Properties.TYPE_KEY, category.getTypeKey());
        cv.put(Properties.BUSI_TYPE, category.getBusiType());
        cv.put(Properties.CITY_TYPE, category.getCityType());
        cv.put(Properties.IS_SHOW, category.getIsShow());
        cv.put(Properties.VERSION, category.getVersion());
        return cv;
    }

    /**
     * 获取数据列总数
     */
    private int getResultCount(String whereStr) {
        // Stays 0 when the query throws or returns no row, so a failure reads the same as an empty
        // table.
        int res = 0;
        try {
            StringBuffer buffer = new StringBuffer();
            // For the queryTypes clause with busiType 3 this gives "select count(id) as res_count
            // from busi_category where dataType=1 and busiType=3"; id is never NULL, so every
            // matching row is counted.
            buffer.append("select ").append("count(").append("id").append(") as res_count")
                    .append(" from ").append(TABLENAME).append(" ").append(whereStr);
            db = helper.getWritableDatabase();
            Cursor cursor = db.rawQuery(buffer.toString(), null);
            // A count query yields exactly one row; the loop reads that row and breaks at once.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    res = cursor.getInt(cursor.getColumnIndex("res_count"));
                    break;
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (helper != null) {
                helper.close();
            }
        }
        return res;
    }

    private ArrayList<Category> getResult(String whereStr) {
        // Stays null if opening the database or running the query throws; otherwise an empty or
        // filled list is returned, so callers must allow for null.
        ArrayList<Category> list = null;
        Cursor cursor = null;
        try {
            StringBuffer buffer = new StringBuffer();
            // Produces "select id,strKey,name,dataType,typeKey,busiType,cityType,isShow,version
            // from busi_category <where> order by id", so results come back in ascending id order.
            buffer.append("select ").append("id").append(",").append("strKey").append(",")
                    .append("name").append(",").append("dataType").append(",").append("typeKey")
                    .append(",").append("busiType").append(",").append("cityType").append(",")
                    .append("isShow").append(",").append("version").append(" from ")
                    .append(TABLENAME).append(" ").append(whereStr).append(" order by ")
                    .append(Properties.ID);
            db = helper.getWritableDatabase();
            cursor = db.rawQuery(buffer.toString(), null);
            list = new ArrayList<Category>();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Columns are read by name rather than position, so the select order above can
                    // change without breaking the mapping.
                    int id = cursor.getInt(cursor.getColumnIndex(Properties.ID));
                    String strKey = cursor.getString(cursor.getColumnIndex(Properties.STR_KEY));
                    String name = cursor.getString(cursor.getColumnIndex(Properties.NAME));
                    int dataType = cursor.getInt(cursor.getColumnIndex(Properties.DATA_TYPE));
                    int typeKey = cursor.getInt(cursor.getColumnIndex(Properties.TYPE_KEY));
                    int busiType = cursor.getInt(cursor.getColumnIndex(Properties.BUSI_TYPE));
                    int cityType = cursor.getInt(cursor.getColumnIndex(Properties.CITY_TYPE));
                    int version = cursor.getInt(cursor.getColumnIndex(Properties.VERSION));
                    int isShow = cursor.getInt(cursor.getColumnIndex(Properties.IS_SHOW));
                    // The constructor gets typeKey before dataType, which differs from the select
                    // column order; the values are picked by the local names, not by position.
                    Category item = new Category(strKey, name, typeKey, dataType, busiType, version);
                    // id, isShow and cityType are not taken by the constructor and are set
                    // afterwards.
                    item.setId(id);
                    item.setIsShow(isShow);
                    item.setCityType(cityType);
                    list.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
            if (helper != null) {
                helper.close();
            }
        }
        return list;
    }

    /** 创建表 */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // A null database makes this a no-op instead of throwing.
        if (db == null) {
            return;
        }

        StringBuffer buffer = new StringBuffer();
        // With ifNotExists true this gives "CREATE TABLE IF NOT EXISTS busi_category ( id INTEGER
        // PRIMARY KEY , strKey TEXT , ...". No unique constraint is declared on the key columns,
        // so one row per key is kept only by the update-first logic of the save methods.
        buffer.append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "").append(TABLENAME)
                .append(" ( ")
                .append(Properties.ID).append(" INTEGER PRIMARY KEY , ")
                .append(Properties.STR_KEY).append(" TEXT , ")
                .append(Properties.NAME).append(" TEXT , ")
                .append(Properties.DATA_TYPE).append(" INTEGER ,")
                .append(Properties.TYPE_KEY).append(" INTEGER ,")
                .append(Properties.BUSI_TYPE).append(" INTEGER ,")
                .append(Properties.CITY_TYPE).append(" INTEGER ,")
                .append(Properties.IS_SHOW).append(" INTEGER ,")
                .append(Properties.VERSION).append(" INTEGER")
                .append(");");

        db.execSQL(buffer.toString());
    }

    /** 删除表 */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent, and execSQL
        // reports it as an exception.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME;
        db.execSQL(sql);
    }
}
