/*
 * A process-wide SQLiteOpenHelper singleton for one report table. getConnection opens and caches a
 * writable database, addReport inserts a row stamped with the user value stored under CCKey, and
 * queryReport reads rows for one user and type. Both data methods take an optional database handle
 * and fall back to the cached connection when it is null or closed. getInstance and getConnection
 * are synchronized, so threads that call at the same time share one helper and one open
 * connection.
 */
package com.mibevik.db;

import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mibevik.entity.Report;
import com.mibevik.util.MySharedPreferences;

/**
 * 诊断报告的本地数据库：报告名、创建时间、接头序列号、文件路径、类型（"0" 文本/图片报告，"1" 数据流记录），
 * 以及保存时登录的用户（CCKey）
 */
public class DBDao extends SQLiteOpenHelper {
	public static final String DB_NAME = "mibevik_report.db";
	public static final int DB_VERSION = 1;
	public static final String TABLE_REPORT = "report";

	private static DBDao instance;
	private final Context context;
	private SQLiteDatabase connection;

	private DBDao(Context context) {
		// an activity may ask in a field initializer, before it has its base context
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	public static synchronized DBDao getInstance(Context context) {
		// Only the first caller's context is kept; contexts passed later are ignored.
		if (instance == null) {
			instance = new DBDao(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_REPORT
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, reportName TEXT, creationTime TEXT, serialNo TEXT,"
				+ " reportPath TEXT, reportType TEXT, cc TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Because onCreate uses IF NOT EXISTS, an upgrade adds the table only when it is missing
		// and leaves an existing table's columns as they are.
		onCreate(db);
	}

	/** 打开（必要时创建或升级）数据库 */
	public synchronized SQLiteDatabase getConnection() {
		// Opens again if the cached database has been closed.
		if (connection == null || !connection.isOpen()) {
			connection = getWritableDatabase();
		}
		return connection;
	}

	private SQLiteDatabase usable(SQLiteDatabase db) {
		return db != null && db.isOpen() ? db : getConnection();
	}

	/** 保存一条报告记录 */
	public long addReport(String reportName, String creationTime, String serialNo, String reportPath,
			String reportType, SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		values.put("reportName", reportName);
		values.put("creationTime", creationTime);
		values.put("serialNo", serialNo);
		values.put("reportPath", reportPath);
		values.put("reportType", reportType);
		// The user is read from preferences at insert time, so the row belongs to whoever is
		// stored under CCKey at that moment.
		values.put("cc", MySharedPreferences.getStringValue(context, "CCKey"));
		// insert returns the new row id, or -1 if the insert fails.
		return usable(db).insert(TABLE_REPORT, null, values);
	}

	/** 查询某用户某类型的报告，按创建时间倒序 */
	public List<Report> queryReport(String cc, String reportType, SQLiteDatabase db) {
		List<Report> list = new ArrayList<Report>();
		Cursor cursor = usable(db).query(TABLE_REPORT,
				new String[] { "reportName", "creationTime", "serialNo", "reportPath", "reportType", "cc" },
				"cc = ? AND reportType = ?", new String[] { cc == null ? "" : cc, reportType },
				null, null, "creationTime DESC");
		try {
			while (cursor.moveToNext()) {
				Report report = new Report();
				// Column indexes follow the order of the projection above.
				report.setReportName(cursor.getString(0));
				report.setCreationTime(cursor.getString(1));
				report.setSerialNo(cursor.getString(2));
				report.setReportPath(cursor.getString(3));
				report.setReportType(cursor.getString(4));
				report.setCc(cursor.getString(5));
				list.add(report);
			}
		} finally {
			// Closed in finally so the cursor is released even when reading a row throws.
			cursor.close();
		}
		return list;
	}
}
