package com.renvenix.golo3.business.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.PropertyObservable;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat room of each car group (group id to room id), kept per user in the preferences;
 * syncRooms reloads them for the user now logged in.
 */
public class ChatRoomManager extends PropertyObservable {

	private final Map<String, String> rooms = new HashMap<String, String>();

	private SharedPreferences prefs() {
		Context ctx = ApplicationConfig.context;
		if (ctx == null)
			return null;
		String uid = ApplicationConfig.getUserId();
		return ctx.getSharedPreferences("group_rooms_" + (uid == null ? "" : uid), Context.MODE_PRIVATE);
	}

	public synchronized void saveRoomId(String groupId, String roomId) {
		if (groupId == null || roomId == null)
			return;
		rooms.put(groupId, roomId);
		SharedPreferences sp = prefs();
		if (sp != null)
			sp.edit().putString(groupId, roomId).apply();
	}

	public synchronized String getRoomId(String groupId) {
		return rooms.get(groupId);
	}

	public synchronized void syncRooms() {
		rooms.clear();
		SharedPreferences sp = prefs();
		if (sp == null)
			return;
		for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
			if (e.getValue() instanceof String)
				rooms.put(e.getKey(), (String) e.getValue());
		}
	}
}
