package com.renvenix.golo3.business.notify;

import com.renvenix.golo3.tools.PropertyObservable;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Pushed chat rooms (rooms, groups or car teams) that were created for the user or changed:
 * the room ids are kept, and listeners hear 1 (added) or 2 (changed) with the room id.
 */
public abstract class RoomNotifyLogic extends PropertyObservable {

	public static final int ADDED = 1;
	public static final int UPDATED = 2;

	private final Set<String> rooms = new LinkedHashSet<String>();

	protected void added(String roomJid) {
		if (roomJid == null)
			return;
		synchronized (rooms) {
			rooms.add(roomJid);
		}
		fireEvent(ADDED, roomJid);
	}

	protected void updated(String roomJid) {
		if (roomJid == null)
			return;
		synchronized (rooms) {
			rooms.add(roomJid);
		}
		fireEvent(UPDATED, roomJid);
	}

	public Set<String> getRooms() {
		synchronized (rooms) {
			return new LinkedHashSet<String>(rooms);
		}
	}
}
