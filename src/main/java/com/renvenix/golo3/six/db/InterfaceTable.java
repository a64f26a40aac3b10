/*
 * Keeps key/value pairs in a SQLite table, used as a lookup from an action key to its url. All
 * instances share one static Helper, created by the first constructor that gets a context; until
 * it exists every method returns without touching the database. The helper is created under the
 * class lock, while the methods synchronize on their own instance.
 */
package com.renvenix.golo3.six.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.golo3.six.config.ApplicationConfig;

import org.json.JSONObject;

import java.util.List;

/**
 * 接口地址表：保存服务器下发的 action → url 对应关系（key/value）
 */
public class InterfaceTable {

	private static final String DB_NAME = "golo_six_interface.db";
	private static final int DB_VERSION = 1;
	public static final String TABLE_NAME = "interface_config";
	public static final String KEY = "key";
	public static final String VALUE = "value";

	private static Helper helper;

	public InterfaceTable() {
		// Uses the app-wide context from ApplicationConfig; if that is null, no helper is made.
		this(ApplicationConfig.context);
	}

	public InterfaceTable(Context context) {
		synchronized (InterfaceTable.class) {
			if (helper == null && context != null) {
				// The application context is used so the static helper does not hold on to the
				// caller's activity or other short-lived context.
				helper = new Helper(context.getApplicationContext());
			}
		}
	}

	private static class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The key column is the primary key, so a table holds at most one row per key.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (\"" + KEY
					+ "\" TEXT PRIMARY KEY, \"" + VALUE + "\" TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops the table with all its rows and creates it again empty.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}

	/**
	 * 根据 key 查 value，没有时返回 null
	 */
	public synchronized String searchValue4Key(String key) {
		if (helper == null || key == null) {
			return null;
		}
		Cursor cursor = null;
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			// The key is passed as a bound argument rather than joined into the SQL text.
			cursor = db.query(TABLE_NAME, new String[]{VALUE}, "\"" + KEY + "\"=?",
					new String[]{key}, null, null, null);
			// Only the first row is read; the primary key allows at most one match.
			if (cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			// Any database error is printed and handled like a missing key, so the method returns
			// null.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * 批量写入 {"key":..,"value":..}，key 相同则覆盖
	 */
	public synchronized void insertArray(List<JSONObject> list) {
		if (helper == null || list == null) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		// All rows are written in one transaction. If an exception is thrown at the third object,
		// the first two are rolled back as well.
		db.beginTransaction();
		try {
			for (JSONObject jo : list) {
				if (jo == null) {
					continue;
				}
				ContentValues values = new ContentValues();
				// optString turns a missing "key" or "value" into empty text, so such an object is
				// still stored rather than skipped.
				values.put(KEY, jo.optString("key"));
				values.put(VALUE, jo.optString("value"));
				// A row with the same key is replaced by the new one.
				db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public synchronized void deleteTable() {
		if (helper == null) {
			return;
		}
		try {
			// Removes every row but keeps the table; errors are only printed.
			helper.getWritableDatabase().delete(TABLE_NAME, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
