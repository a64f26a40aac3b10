/*
 * Stores car group bulletins in a local SQLite table that it creates and queries with hand-built
 * SQL through a BusiCategoryHelper. Each read and write method gets a database from the helper and
 * closes both the database and the helper before it returns. Rows go in through toContentValues
 * and come out through getCarGroupShareEntity, which map the same columns by name. A static lock
 * serialises the insert and delete loops across every instance.
 */
package com.renvenix.golo3.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvenix.golo3.db.BusiCategoryHelper;
import com.renvenix.golo3.db.DBCallBack;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupBulletinData;

import java.util.ArrayList;
import java.util.List;

public class CarGroupBulletinDao {

	public static final String TABLENAME = "cargroupbulletin_table";

	private BusiCategoryHelper helper;

	/**
	 * Reassigned by each method from the helper and closed again in its finally block, so no
	 * connection is kept between calls.
	 */
	private SQLiteDatabase db;

	// 保证同步的lock
	private static final Object objLock = new Object();

	/**
	 * Column names of the bulletin table.
	 */
	public static class Properties {

		// 车聊主键
		public final static String ID = "id";
		// 车聊主键ID
		public final static String DATA_ID = "data_id";
		// 车聊广播
		public final static String CONTENT = "content";

		// 创建时间
		public final static String CREATE_TIME = "create_time";
		// 群ID
		public final static String CAR_GROUP_ID = "car_group_id";
		// 用户ID 该条广播的发出者
		public final static String USER_ID = "user_id";
		// 点赞的人
		public final static String ATTITUDES = "attitudes";

	}

	public CarGroupBulletinDao(Context context) {
		this.helper = new BusiCategoryHelper(context);
	}

	/** 创建表 */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		if (db == null) {
			return;
		}

		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
		// cargroupbulletin_table ( ... ), so calling it on an existing table does not throw.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		StringBuffer createTable = new StringBuffer();
		createTable.append("CREATE TABLE ").append(constraint).append(TABLENAME).append(" ( ");
		// An INTEGER PRIMARY KEY column aliases the SQLite rowid, so inserts that leave id out, as
		// toContentValues does, get a new id assigned.
		createTable.append(Properties.ID).append(" INTEGER PRIMARY KEY , ");
		createTable.append(Properties.DATA_ID).append(" TEXT , ");
		createTable.append(Properties.CONTENT).append(" TEXT , ");
		// LONG is not one of SQLite's named type words, so the column takes NUMERIC affinity and
		// still stores the millisecond values as integers.
		createTable.append(Properties.CREATE_TIME).append(" LONG ,");
		createTable.append(Properties.CAR_GROUP_ID).append(" TEXT ,");
		createTable.append(Properties.USER_ID).append(" TEXT ,");
		createTable.append(Properties.ATTITUDES).append(" TEXT ");
		createTable.append(");");
		db.execSQL(createTable.toString());
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME;
		db.execSQL(sql);
	}

	/**
	 * Delivers at most limit bulletins to callBack, with the time window picked from timeFrom and
	 * timeTo, where zero means that bound is not set.
	 */
	public void getCarGroupBulletinData(int limit, Long timeFrom, Long timeTo, DBCallBack<List<CarGroupBulletinData>> callBack) {
		List<CarGroupBulletinData> list = new ArrayList<CarGroupBulletinData>();
		Cursor cursor = null;
		StringBuffer buffer = new StringBuffer();
		buffer.append(getTableFiled());
		// With both bounds set, rows older than timeFrom and no older than timeTo come newest
		// first; for example limit 20, timeFrom 5000, timeTo 1000 gives where create_time < 5000
		// and create_time >= 1000 order by create_time desc limit 20.
		if (timeFrom != 0 && timeTo != 0) {
			buffer.append(" where " + Properties.CREATE_TIME + " < " + timeFrom + " and " + Properties.CREATE_TIME + " >= " + timeTo);
			buffer.append(" order by " + Properties.CREATE_TIME + " desc limit " + limit);
		} else if (timeFrom != 0) {
			// With only timeFrom set the query looks forward in time, so rows newer than it are
			// returned oldest first.
			buffer.append(" where " + Properties.CREATE_TIME + " > " + timeFrom);
			buffer.append(" order by " + Properties.CREATE_TIME + " asc limit " + limit);
		} else if (timeTo != 0) {
			buffer.append(" where " + Properties.CREATE_TIME + " < " + timeTo);
			buffer.append(" order by " + Properties.CREATE_TIME + " desc limit " + limit);
		} else {
			buffer.append(" order by " + Properties.CREATE_TIME + " desc limit " + limit);
		}
		try {
			db = helper.getWritableDatabase();
			cursor = db.rawQuery(buffer.toString(), null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					CarGroupBulletinData data = getCarGroupShareEntity(cursor);
					if (data != null) { // 判空
						list.add(data);
					}
				}
			}
			// An empty table or no matching rows still reports success, with an empty list.
			callBack.dbSucess(list);
		} catch (Exception e) {
			// On any exception the partly filled list is dropped and only the error reaches the
			// callback.
			callBack.dbFaiel(e);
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

	/** 执行车聊缓存的保存 */
	public void saveEntities(List<CarGroupBulletinData> datas) {
		// A null list is ignored; an empty list opens and commits an empty transaction.
		if (datas == null) {
			return;
		}
		ContentValues values;
		db = helper.getWritableDatabase();
		// All inserts share one transaction, so they are committed together or rolled back
		// together.
		db.beginTransaction();
		try {
			synchronized (objLock) {
				for (CarGroupBulletinData data : datas) {
					values = toContentValues(data);
					db.insert(TABLENAME, null, values);
				}
			}
			// Only reached if every insert ran without throwing; otherwise endTransaction rolls
			// back and the exception is only printed.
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
	 * Looks up a bulletin by its data_id and returns the first matching row, or null for an empty
	 * id, no match or any exception.
	 */
	public CarGroupBulletinData getCarGroupShareEntity4DataId(String id) {
		CarGroupBulletinData data = null;
		if (!TextUtils.isEmpty(id)) {
			Cursor cursor = null;
			// The id is bound as a ? argument, so its text is never joined into the SQL.
			StringBuffer buffer = new StringBuffer(getTableFiled() + " where " + Properties.DATA_ID + " = ?");
			try {
				db = helper.getReadableDatabase();
				cursor = db.rawQuery(buffer.toString(), new String[] { id });
				if (cursor != null && cursor.getCount() > 0) {
					if (cursor.moveToNext()) {
						data = getCarGroupShareEntity(cursor);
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
		return data;
	}

	/*
	 * 更新单条车聊广播, 失败时返回 -1
	 */
	public int update(CarGroupBulletinData info) {
		int i = 0;
		ContentValues cv = toContentValues(info);
		db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Both id and data_id must match; the row count changed is returned, so 0 means no
			// such row.
			i = db.update(TABLENAME, cv, Properties.ID + " =? and " + Properties.DATA_ID + " =? ", new String[] { "" + info.getId(), info.getData_id() });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			i = -1;
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
			if (helper != null) {
				helper.close();
			}

		}
		return i;
	}

	public void removeTable() {
		// A null where clause removes every row of the table while keeping the table itself.
		delete(TABLENAME, null, null);
	}

	protected int delete(String tableName, String where, String[] whereArgs) {
		int number = 0;

		try {
			db = helper.getWritableDatabase();
			// When this thread already holds the database lock, as inside an open transaction, the
			// delete runs in that work instead of starting a nested transaction.
			if (db.isDbLockedByCurrentThread()) {
				synchronized (objLock) {
					number = db.delete(tableName, where, whereArgs);
				}
			} else {
				db.beginTransaction();
				try {
					synchronized (objLock) {
						number = db.delete(tableName, where, whereArgs);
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

		return number;
	}

	/**
	 * The id column is not put, so an insert gets a new rowid and an update leaves the stored id
	 * unchanged.
	 */
	private ContentValues toContentValues(CarGroupBulletinData data) {
		ContentValues values = new ContentValues();
		values.put(Properties.ATTITUDES, data.getAttitudes());
		values.put(Properties.CAR_GROUP_ID, data.getCar_group_id());
		values.put(Properties.CONTENT, data.getContent());
		values.put(Properties.CREATE_TIME, data.getCreate_time());
		values.put(Properties.DATA_ID, data.getData_id());
		values.put(Properties.USER_ID, data.getUser_id());
		return values;
	}

	/**
	 * Columns are found by name with getColumnIndex, so the order in the select list from
	 * getTableFiled does not matter.
	 */
	private CarGroupBulletinData getCarGroupShareEntity(Cursor cursor) {
		CarGroupBulletinData data = new CarGroupBulletinData();
		data.setAttitudes(cursor.getString(cursor.getColumnIndex(Properties.ATTITUDES)));
		data.setCar_group_id(cursor.getString(cursor.getColumnIndex(Properties.CAR_GROUP_ID)));
		data.setContent(cursor.getString(cursor.getColumnIndex(Properties.CONTENT)));
		data.setCreate_time(cursor.getLong(cursor.getColumnIndex(Properties.CREATE_TIME)));
		data.setData_id(cursor.getString(cursor.getColumnIndex(Properties.DATA_ID)));
		data.setUser_id(cursor.getString(cursor.getColumnIndex(Properties.USER_ID)));
		data.setId(cursor.getLong(cursor.getColumnIndex(Properties.ID)));
		return data;
	}

	private String getTableFiled() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("select ");
		buffer.append(Properties.ID).append(" , ");
		buffer.append(Properties.ATTITUDES).append(" , ");
		buffer.append(Properties.CAR_GROUP_ID).append(" , ");
		buffer.append(Properties.CONTENT).append(" , ");
		buffer.append(Properties.CREATE_TIME).append(" , ");
		buffer.append(Properties.DATA_ID).append(" , ");
		buffer.append(Properties.USER_ID);
		buffer.append(" from ").append(TABLENAME);
		return buffer.toString();
	}
}
