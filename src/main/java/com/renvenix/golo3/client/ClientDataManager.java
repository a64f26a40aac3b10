package com.renvenix.golo3.client;

import java.util.HashSet;
import java.util.Set;

/**
 * Which cached customer data of the seller tools is out of date: the customer list, the filtered
 * customer list and the customer groups. A screen that changed customers marks them; the list
 * pages then load from the server instead of their cache, and clear the mark when they did.
 * A mark starts set, so the first load always goes to the server.
 */
public class ClientDataManager {

	public static final String KEY_CLIENT = "client";
	public static final String KEY_FILTERED_CLIENT = "client_fil_user";
	public static final String KEY_GROUP = "client_group";

	private static final ClientDataManager instance = new ClientDataManager();

	private final Set<String> clean = new HashSet<String>();

	private ClientDataManager() {
	}

	public static ClientDataManager getInstance() {
		return instance;
	}

	public synchronized boolean isDirty(String key) {
		return !clean.contains(key);
	}

	public synchronized void setDirty(String key, boolean dirty) {
		if (dirty) {
			clean.remove(key);
		} else {
			clean.add(key);
		}
	}

	public void setClientDirty(boolean dirty) {
		setDirty(KEY_CLIENT, dirty);
	}

	public void setFilteredClientDirty(boolean dirty) {
		setDirty(KEY_FILTERED_CLIENT, dirty);
	}

	public void setGroupDirty(boolean dirty) {
		setDirty(KEY_GROUP, dirty);
	}

	/** Customers were changed on another screen: every customer list is out of date. */
	public void setClientChanged(boolean changed) {
		setClientDirty(changed);
		setFilteredClientDirty(changed);
	}

	public void setGroupChanged(boolean changed) {
		setGroupDirty(changed);
	}
}
