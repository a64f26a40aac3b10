package com.renvenix.golo3.client.fragment;

import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.client.model.ClientGroupEnty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the filtered customer groups in the object cache ("client_fil_user"), where the next
 * opening reads them while they are not dirty.
 */
class CacheGroupsTask implements Runnable {

	private final ClientFragment fragment;
	private final List<ClientGroupEnty> groups;

	CacheGroupsTask(ClientFragment fragment, List<ClientGroupEnty> groups) {
		this.fragment = fragment;
		this.groups = groups;
	}

	@Override
	public void run() {
		fragment.objectCache.saveObject(AppConfig.getCachePrefix() + "client_fil_user",
				(Serializable) new ArrayList<ClientGroupEnty>(groups));
	}
}
