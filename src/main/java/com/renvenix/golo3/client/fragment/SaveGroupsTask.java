package com.renvenix.golo3.client.fragment;

import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.client.model.ClientGroupEnty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the customer groups of one user in the object cache ("client" plus the user id).
 */
class SaveGroupsTask implements Runnable {

	private final ClientFragment fragment;
	private final List<ClientGroupEnty> groups;
	private final String userId;

	SaveGroupsTask(ClientFragment fragment, List<ClientGroupEnty> groups, String userId) {
		this.fragment = fragment;
		this.groups = groups;
		this.userId = userId;
	}

	@Override
	public void run() {
		fragment.objectCache.saveObject(AppConfig.getCachePrefix() + "client" + userId,
				(Serializable) new ArrayList<ClientGroupEnty>(groups));
	}
}
