package com.renvenix.golo3.business.notify;

import com.renvenix.golo3.tools.PropertyObservable;

/**
 * A pushed "new version" notice ("version|description"): the newest version and its description
 * are kept and listeners hear 1 with them.
 */
public abstract class UpdateNotifyLogic extends PropertyObservable {

	public static final int UPDATE = 1;

	private String version;
	private String info;

	public void notifyUpdate(String versionAndInfo) {
		if (versionAndInfo == null)
			return;
		int bar = versionAndInfo.indexOf('|');
		version = bar >= 0 ? versionAndInfo.substring(0, bar) : versionAndInfo;
		info = bar >= 0 ? versionAndInfo.substring(bar + 1) : "";
		fireEvent(UPDATE, version, info);
	}

	public String getVersion() {
		return version;
	}

	public String getInfo() {
		return info;
	}
}
