/*
 * Reads the phone's contacts as name and number pairs on an AsyncTask, builds MobileEntity objects
 * sorted by an upper-cased pinyin key, and hands the list to a listener on the main thread. Only
 * one task is held at a time: load cancels the previous one through release, and a cancelled task
 * does not reach the listener. The application context is stored rather than the one passed in.
 */
package com.renvenix.golo3.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.renvenix.golo3.interfaces.im.friends.model.MobileEntity;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 读取手机通讯录（姓名、号码），按拼音排序，在主线程回调
 */
public class MobileContactLoader {

	public interface OnLoadListener {
		void onLoad(List<MobileEntity> contacts);
	}

	private final Context context;
	private AsyncTask<Void, Void, List<MobileEntity>> task;

	public MobileContactLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	public void load(final OnLoadListener listener) {
		// Cancels a pending load so an older result cannot arrive after a newer request.
		release();
		task = new AsyncTask<Void, Void, List<MobileEntity>>() {
			@Override
			protected List<MobileEntity> doInBackground(Void... params) {
				return query();
			}

			@Override
			protected void onPostExecute(List<MobileEntity> result) {
				// isCancelled covers release being called after the query finished but before
				// delivery.
				if (listener != null && !isCancelled()) {
					listener.onLoad(result);
				}
			}
		};
		task.execute();
	}

	List<MobileEntity> query() {
		List<MobileEntity> list = new ArrayList<MobileEntity>();
		Cursor c = null;
		try {
			c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
			// The query is over phone data rows, so a contact with several numbers yields one
			// entity per number; rows without a number are skipped.
			while (c != null && c.moveToNext()) {
				String name = c.getString(0);
				String number = c.getString(1);
				if (StringUtils.isEmpty(number)) {
					continue;
				}
				MobileEntity e = new MobileEntity();
				e.setNick_name(name);
				// Spaces and dashes are stripped, so "138 0013-8000" becomes "13800138000".
				e.setMobile(number.replace(" ", "").replace("-", ""));
				// A null name is converted as an empty string rather than passed on as null.
				e.setSort_key(StringUtils.getPingYin(name == null ? "" : name).toUpperCase());
				list.add(e);
			}
		} catch (SecurityException e) {
			// no permission to read contacts: empty list
		} finally {
			if (c != null) {
				c.close();
			}
		}
		// String.valueOf turns a null sort key into the text "null" instead of throwing.
		Collections.sort(list, new Comparator<MobileEntity>() {
			@Override
			public int compare(MobileEntity a, MobileEntity b) {
				return String.valueOf(a.getSort_key()).compareTo(String.valueOf(b.getSort_key()));
			}
		});
		return list;
	}

	/**
	 * With no task this does nothing; cancel(true) may interrupt the background query.
	 */
	public void release() {
		if (task != null) {
			task.cancel(true);
			task = null;
		}
	}
}
