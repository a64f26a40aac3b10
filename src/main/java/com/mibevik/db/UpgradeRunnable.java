/*
 * Opening the connection on the thread that runs this makes SQLiteOpenHelper create or upgrade the
 * database there instead of on the caller's thread; any failure is only printed.
 */
package com.mibevik.db;

import android.content.Context;

/**
 * 数据库升级线程：在后台打开报告数据库，版本变化时由 DBDao.onUpgrade 升级表结构
 */
public class UpgradeRunnable implements Runnable {
	private final Context context;

	public UpgradeRunnable(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			DBDao.getInstance(context).getConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
