/*
 * Caches comment records in the local SQLite table commentbybulletin_table, reached through a
 * BusiCategoryHelper. The static createTable and dropTable methods manage the table itself,
 * outside any instance. Writes (insert, saveEntities, and removeTable through delete) each open a
 * writable database, run their statements inside a transaction under a process-wide lock, then
 * close both the database and the helper. The share_id query opens a readable database and closes
 * it the same way. toContentValues and getCommentInfo convert between CommentInfo and rows, and
 * getTableFiled supplies the select prefix that the query extends.
 */
package com.renvenix.golo3.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvenix.golo3.db.BusiCategoryHelper;
import com.renvenix.golo3.interfaces.o2o.model.CommentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价本地缓存，按share_id查询
 */
public class CommentByBulletinDao {


    /**
     * 创建表commentbybulletin_table。
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        if (db == null) {
            return;
        }
        // With ifNotExists set, calling this on a database that already has the table does nothing
        // instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // id is INTEGER PRIMARY KEY, so it aliases the SQLite rowid and is filled in on insert.
        // create_time is declared LONG, which SQLite gives NUMERIC affinity, so stored long values
        // read back through getLong.
        String sql = new StringBuffer("CREATE TABLE ").append(constraint)
                .append(TABLENAME).append(" ( ")
                .append(Properties.ID).append(" INTEGER PRIMARY KEY , ")
                .append(Properties.DATA_ID).append(" TEXT , ")
                .append(Properties.CONTENT).append(" TEXT , ")
                .append(Properties.CREATE_TIME).append(" LONG ,")
                .append(Properties.SHARE_ID).append(" TEXT ,")
                .append(Properties.TO_UID).append(" TEXT ,")
                .append(Properties.USER_ID).append(" TEXT ")
                .append(");").toString();

        db.execSQL(sql);
    }

    /**
     * 删除表commentbybulletin_table。
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
                + TABLENAME;
        db.execSQL(sql);
    }

    /**
     * Properties for the DAO.
     */
    public static class Properties {
        public static final String ID = "id";
        public static final String DATA_ID = "data_id";
        public static final String CONTENT = "content";
        public static final String CREATE_TIME = "create_time";
        public static final String SHARE_ID = "share_id";
        public static final String USER_ID = "user_id";
        public static final String TO_UID = "to_uid";
    }

    /**
     * The same name is used by the DDL, the inserts, the select prefix and removeTable.
     */
    public static final String TABLENAME = "commentbybulletin_table";

    /**
     * Static, so one lock is shared by every instance in the process, and inserts and deletes made
     * through different DAO objects never run their statements at the same time.
     */
    private static final Object objLock = new Object();
    /**
     * Reassigned by each public call to the connection it opens, and closed in that call's finally
     * block.
     */
    private SQLiteDatabase db;
    private BusiCategoryHelper helper;

    public CommentByBulletinDao(Context context) {
        helper = new BusiCategoryHelper(context);
    }

    /**
     * 缓存的数据
     */
    public void saveEntities(List<CommentInfo> entities) {
        if (entities == null) {
            return;
        }

        // A null list returns before any database is opened. An empty list still opens the
        // database, commits an empty transaction and closes it.
        db = helper.getWritableDatabase();

        // All rows share one transaction. If anything in the loop throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back every row of this call.
        db.beginTransaction();

        try {
            synchronized (objLock) {
                for (CommentInfo comment : entities) {
                    ContentValues values = toContentValues(comment);
                    db.insert(TABLENAME, null, values);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both the database and the helper are closed here, so the next call reopens through
            // getWritableDatabase.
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
     * 缓存数据
     */
    public void insert(CommentInfo object) {

        // There is no null check here. A null object makes toContentValues throw, the catch prints
        // the error, and the transaction is rolled back.
        db = helper.getWritableDatabase();

        db.beginTransaction();
        try {
            synchronized (objLock) {
                ContentValues values = toContentValues(object);
                db.insert(TABLENAME, null, values);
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
     * 根据share_id获取相关跟贴。
     */
    public List<CommentInfo> getCommentInfos4Share_id(String share_id) {
        List<CommentInfo> result = null;

        // A null or empty share_id skips the query and returns null.
        if (!TextUtils.isEmpty(share_id)) {
            StringBuffer sql = new StringBuffer(getTableFiled());
            // share_id is bound as the ? argument. Rows come newest first: create_time 300, then
            // 200, then 100.
            sql.append(" where ")
                    .append(Properties.SHARE_ID)
                    .append(" = ? ")
                    .append(" order by ")
                    .append(Properties.CREATE_TIME).append(" desc ");

            Cursor cursor = null;

            try {
                db = helper.getReadableDatabase();
                cursor = db.rawQuery(sql.toString(), new String[]{share_id});
                // result stays null when no row matches. Callers therefore get null, not an empty
                // list, both when there is no data and when the query fails.
                if (cursor != null && cursor.getCount() > 0) {
                    result = new ArrayList<CommentInfo>();
                    while (cursor.moveToNext()) {
                        CommentInfo info = getCommentInfo(cursor);
                        result.add(info);
                    }
                }
            } catch (Exception e) {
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

        }
        return result;
    }

    /**
     * 清空表commentbybulletin_table。
     */
    public void removeTable() {
        // A null whereClause makes delete remove every row while keeping the table.
        delete(TABLENAME, null, null);
    }

    /**
     * delete
     *
     * @return 删除的行数，出错时为0
     */
    protected int delete(String table, String whereClause, String[] whereArgs) {
        int result = 0;
        try {

            db = helper.getWritableDatabase();

            // When this thread already holds the database lock, for example inside a transaction
            // it began, the delete runs in that context instead of starting a transaction of its
            // own.
            if (db.isDbLockedByCurrentThread()) {
                synchronized (objLock) {
                    result = db.delete(table, whereClause, whereArgs);
                }
            } else {
                db.beginTransaction();
                try {
                    synchronized (objLock) {
                        result = db.delete(table, whereClause, whereArgs);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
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

        // Stays 0 when an exception is caught, so 0 can mean either that nothing was deleted or
        // that the delete failed.
        return result;
    }

    /**
     * id is left out so that SQLite assigns it. The entity's uid goes into the user_id column.
     */
    private ContentValues toContentValues(CommentInfo object) {

        ContentValues contentValues = new ContentValues();
        contentValues.put(Properties.SHARE_ID, object.getShare_id());
        contentValues.put(Properties.CONTENT, object.getContent());
        contentValues.put(Properties.CREATE_TIME, object.getCreated());
        contentValues.put(Properties.DATA_ID, object.getData_id());
        contentValues.put(Properties.TO_UID, object.getTo_uid());
        contentValues.put(Properties.USER_ID, object.getUid());

        return contentValues;
    }

    /**
     * Columns are looked up by name, so their order in getTableFiled's select list does not
     * matter. Each column must still appear there, or getColumnIndex returns -1.
     */
    private CommentInfo getCommentInfo(Cursor cursor) {
        CommentInfo comment = new CommentInfo();
        comment.setId(cursor.getLong(cursor.getColumnIndex(Properties.ID)));
        comment.setData_id(cursor.getString(cursor.getColumnIndex(Properties.DATA_ID)));
        comment.setContent(cursor.getString(cursor.getColumnIndex(Properties.CONTENT)));
        comment.setCreated(cursor.getLong(cursor.getColumnIndex(Properties.CREATE_TIME)));
        comment.setShare_id(cursor.getString(cursor.getColumnIndex(Properties.SHARE_ID)));
        comment.setUid(cursor.getString(cursor.getColumnIndex(Properties.USER_ID)));
        comment.setTo_uid(cursor.getString(cursor.getColumnIndex(Properties.TO_UID)));
        return comment;
    }

    /**
     * Select prefix with no WHERE clause. getCommentInfos4Share_id appends its filter and ordering
     * to it.
     */
    private String getTableFiled() {
        return "select " + Properties.ID + " , " + Properties.SHARE_ID
                + " , " + Properties.CONTENT + " , " + Properties.CREATE_TIME
                + " , " + Properties.DATA_ID + " , " + Properties.TO_UID + " , " + Properties.USER_ID
                + " from " + TABLENAME;
    }

}
