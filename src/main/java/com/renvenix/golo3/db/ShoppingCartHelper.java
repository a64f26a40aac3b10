package com.renvenix.golo3.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.golo3.db.dao.ShoppingCartDao;

public class ShoppingCartHelper extends SQLiteOpenHelper {

	private static final int version = 6;

	private static final String DB_NAME = "shoppingcart";

	public ShoppingCartHelper(Context context) {
		super(context, DB_NAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		ShoppingCartDao.createTable(db, false);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion > oldVersion) {
			dropData(db);
			ShoppingCartDao.createTable(db, false);

		}
	}

	private void dropData(SQLiteDatabase db) {
		ShoppingCartDao.dropTable(db, true);

	}

	// 获取某表的所有字段名
	protected String[] getColumnNames(SQLiteDatabase db, String table_name) {
		Cursor cursor = null;
		String[] nameStrings = null;
		try {
			// One result row per column of the table; each row's name field holds that column's
			// name.
			cursor = db.rawQuery("PRAGMA table_info(" + table_name + ")", null);
			if (cursor == null) {
				return null;
			}

			// 获取字段在索引中的位置
			String columnName = "name";
			int columnIndex = cursor.getColumnIndex(columnName);
			if (-1 == columnIndex) {
				return null;
			}

			int index = 0;
			nameStrings = new String[cursor.getCount()];
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				nameStrings[index++] = cursor.getString(columnIndex);
			}
		} catch (Exception e) {
			// Whatever was filled before the exception is returned, which may be null.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return nameStrings;
	}

}
