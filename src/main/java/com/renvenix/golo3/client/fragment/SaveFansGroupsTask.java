/*
 * Writes the given fans groups through FileManager under the cache prefix plus "fans", on the
 * executor that FansFragment submits this task to.
 */
package com.renvenix.golo3.client.fragment;

import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.client.model.FansGroupEnty;
import com.renvenix.golo3.tools.FileManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the fans groups in the object cache ("fans"), off the main thread.
 */
class SaveFansGroupsTask implements Runnable {

	private final FansFragment fragment;
	private final List<FansGroupEnty> groups;

	SaveFansGroupsTask(FansFragment fragment, List<FansGroupEnty> groups) {
		this.fragment = fragment;
		this.groups = groups;
	}

	@Override
	public void run() {
		// The groups are copied into a new ArrayList, so the object written is Serializable and
		// separate from the fragment's live list.
		FileManager.getInstance().saveObject(AppConfig.getCachePrefix() + "fans",
				(Serializable) new ArrayList<FansGroupEnty>(groups));
	}
}
