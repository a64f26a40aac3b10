// Stand-in for the Baidu Map SDK: offline map downloads. The stand-in reaches no map server, so
// it knows no downloadable city: the city list is empty, nothing is downloaded, and start, pause,
// update and remove of a city answer false.
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOfflineMap {

	private MKOfflineMapListener listener;

	public boolean init(MKOfflineMapListener listener) {
		this.listener = listener;
		return true;
	}

	public void destroy() {
		listener = null;
	}

	public ArrayList<MKOLSearchRecord> getOfflineCityList() {
		return new ArrayList<MKOLSearchRecord>();
	}

	/** The downloads, or null when there is none. */
	public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
		return null;
	}

	/** The download of a city, or null when it was never started. */
	public MKOLUpdateElement getUpdateInfo(int cityID) {
		return null;
	}

	public boolean start(int cityID) {
		return false;
	}

	public boolean pause(int cityID) {
		return false;
	}

	public boolean update(int cityID) {
		return false;
	}

	public boolean remove(int cityID) {
		return false;
	}
}
