package com.renvenix.golo3.business.car.data.logic;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.GoloeyeDao;
import com.renvenix.golo3.interfaces.car.goloeye.model.GoloeyeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The golo-eye (dash camera) messages pushed for the user's boxes, kept in the user's database
 * table GoloeyeMessage: storing a pushed item and listing the items of a box by type.
 */
public class CarDataLogic {

	private static CarDataLogic instance;

	protected CarDataLogic(Context context) {
	}

	public static synchronized CarDataLogic getInstance(Context context) {
		if (instance == null)
			instance = new CarDataLogic(context);
		return instance;
	}

	/** The user's database with the golo-eye table, or null when nobody is logged in. */
	protected SQLiteDatabase database() {
		DaoMaster master = DaoMaster.getInstance();
		if (master == null || master.getSession() == null)
			return null;
		SQLiteDatabase db = master.getSession().getDatabase();
		if (db != null)
			GoloeyeDao.createTable(db, true);
		return db;
	}

	/** Stores a pushed golo-eye item. */
	public void saveGoloeye(GoloeyeEntity item) {
		SQLiteDatabase db = database();
		if (db == null || item == null)
			return;
		db.execSQL("INSERT INTO " + GoloeyeDao.TABLENAME
				+ " (code, type, uid, serial_no, item_id, time, url, content) VALUES (?,?,?,?,?,?,?,?)",
				new Object[] { item.getCode(), item.getType(), item.getUid(), item.getSerial_no(), item.getItem_id(),
						item.getTime(), item.getUrl(), item.getContent() });
	}

	/** The items of a box with the given code (type of item), newest first. */
	public List<GoloeyeEntity> queryGoloeyeList(String serialNo, String code) {
		List<GoloeyeEntity> list = new ArrayList<GoloeyeEntity>();
		SQLiteDatabase db = database();
		if (db == null)
			return list;
		Cursor c = db.rawQuery("SELECT id, code, type, uid, serial_no, item_id, time, url, content FROM "
				+ GoloeyeDao.TABLENAME + " WHERE serial_no = ? AND code = ? ORDER BY time DESC",
				new String[] { serialNo == null ? "" : serialNo, code == null ? "" : code });
		try {
			while (c.moveToNext()) {
				GoloeyeEntity e = new GoloeyeEntity();
				e.setId(c.isNull(0) ? null : c.getLong(0));
				e.setCode(c.getString(1));
				e.setType(c.getString(2));
				e.setUid(c.getString(3));
				e.setSerial_no(c.getString(4));
				e.setItem_id(c.getString(5));
				e.setTime(c.getString(6));
				e.setUrl(c.getString(7));
				e.setContent(c.getString(8));
				list.add(e);
			}
		} finally {
			c.close();
		}
		return list;
	}
}
