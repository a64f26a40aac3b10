// Stand-in for the Baidu Map SDK: offline map downloads. The stand-in reaches no map server: it
// offers a small fixed catalogue of cities (sizes are rough), and a started download runs to the
// end on the main thread in two steps (half, then finished), each reported to the listener with
// TYPE_DOWNLOAD_UPDATE and the city's id. Nothing is written to storage.
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MKOfflineMap {

	/** A download's progress changed; the state argument is the city id. */
	public static final int TYPE_DOWNLOAD_UPDATE = 0;
	/** A newer version of a downloaded map exists. */
	public static final int TYPE_VER_UPDATE = 4;

	private static final Object[][] CITIES = {
			{ 131, "北京市", 61_000_000 },
			{ 289, "上海市", 52_000_000 },
			{ 257, "广州市", 48_000_000 },
			{ 340, "深圳市", 45_000_000 },
	};

	private MKOfflineMapListener listener;
	private final Map<Integer, MKOLUpdateElement> downloads = new LinkedHashMap<Integer, MKOLUpdateElement>();
	private Handler handler;

	public boolean init(MKOfflineMapListener listener) {
		this.listener = listener;
		return true;
	}

	public void destroy() {
		listener = null;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	public ArrayList<MKOLSearchRecord> getOfflineCityList() {
		ArrayList<MKOLSearchRecord> list = new ArrayList<MKOLSearchRecord>();
		for (Object[] c : CITIES) {
			MKOLSearchRecord r = new MKOLSearchRecord();
			r.cityID = (Integer) c[0];
			r.cityName = (String) c[1];
			r.size = (Integer) c[2];
			list.add(r);
		}
		return list;
	}

	/** The downloads, or null when there is none. */
	public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
		if (downloads.isEmpty()) {
			return null;
		}
		ArrayList<MKOLUpdateElement> list = new ArrayList<MKOLUpdateElement>();
		for (MKOLUpdateElement e : downloads.values()) {
			list.add(copy(e));
		}
		return list;
	}

	/** The download of a city, or null when it was never started. */
	public MKOLUpdateElement getUpdateInfo(int cityID) {
		MKOLUpdateElement e = downloads.get(cityID);
		return e == null ? null : copy(e);
	}

	public boolean start(int cityID) {
		Object[] city = find(cityID);
		if (city == null) {
			return false;
		}
		MKOLUpdateElement e = downloads.get(cityID);
		if (e == null) {
			e = new MKOLUpdateElement();
			e.cityID = cityID;
			e.cityName = (String) city[1];
			e.size = (Integer) city[2];
			downloads.put(cityID, e);
		}
		if (e.status == MKOLUpdateElement.FINISHED) {
			return false;
		}
		e.status = MKOLUpdateElement.DOWNLOADING;
		step(cityID);
		return true;
	}

	public boolean pause(int cityID) {
		MKOLUpdateElement e = downloads.get(cityID);
		if (e == null || e.status == MKOLUpdateElement.FINISHED) {
			return false;
		}
		e.status = MKOLUpdateElement.SUSPENDED;
		return true;
	}

	/** Downloads a city's newer map; the stand-in never has one. */
	public boolean update(int cityID) {
		MKOLUpdateElement e = downloads.get(cityID);
		return e != null && e.update && start(cityID);
	}

	public boolean remove(int cityID) {
		return downloads.remove(cityID) != null;
	}

	private void step(final int cityID) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				MKOLUpdateElement e = downloads.get(cityID);
				if (e == null || e.status != MKOLUpdateElement.DOWNLOADING) {
					return;
				}
				e.ratio = Math.min(100, e.ratio + 50);
				if (e.ratio == 100) {
					e.status = MKOLUpdateElement.FINISHED;
				}
				MKOfflineMapListener l = listener;
				if (l != null) {
					l.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityID);
				}
				if (e.ratio < 100) {
					step(cityID);
				}
			}
		});
	}

	private static Object[] find(int cityID) {
		for (Object[] c : CITIES) {
			if ((Integer) c[0] == cityID) {
				return c;
			}
		}
		return null;
	}

	private static MKOLUpdateElement copy(MKOLUpdateElement e) {
		MKOLUpdateElement c = new MKOLUpdateElement();
		c.cityID = e.cityID;
		c.cityName = e.cityName;
		c.ratio = e.ratio;
		c.size = e.size;
		c.status = e.status;
		c.update = e.update;
		return c;
	}
}
