package com.renvenix.golo3.map.manager;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.renvenix.golo3.map.logic.mode.CityInfo;
import com.renvenix.golo3.map.logic.mode.DownloadTask;
import com.renvenix.golo3.tools.PropertyObservable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Offline maps through the map SDK: the cities that can be downloaded (cityList, with their
 * names by id), the downloads (downloadTasks), and starting, pausing and updating them. Events:
 * 16 a download progressed (the task), 17 the cities' download states changed, 18 the downloads
 * list changed, 19 a download finished (the city's name).
 */
public class OfflineMapManager extends PropertyObservable implements MKOfflineMapListener {

	public static final int EVENT_PROGRESS = 16;
	public static final int EVENT_CITY_STATE = 17;
	public static final int EVENT_TASKS = 18;
	public static final int EVENT_FINISHED = 19;

	public static OfflineMapManager instance;

	public final List<CityInfo> cityList = new ArrayList<CityInfo>();
	public final Map<Integer, String> cityNameMap = new HashMap<Integer, String>();
	public final List<DownloadTask> downloadTasks = new ArrayList<DownloadTask>();

	private MKOfflineMap offlineMap;

	public static synchronized OfflineMapManager getInstance() {
		if (instance == null) {
			instance = new OfflineMapManager();
		}
		return instance;
	}

	private OfflineMapManager() {
		offlineMap = new MKOfflineMap();
		offlineMap.init(this);
		loadCities();
		refreshTasks();
	}

	private void loadCities() {
		cityList.clear();
		cityNameMap.clear();
		List<MKOLSearchRecord> records = offlineMap.getOfflineCityList();
		if (records == null) {
			return;
		}
		for (MKOLSearchRecord record : records) {
			cityList.add(toCity(record));
		}
	}

	private CityInfo toCity(MKOLSearchRecord record) {
		CityInfo city = new CityInfo();
		city.setCityId(record.cityID);
		city.setName(record.cityName);
		city.setSize(formatSize(record.size));
		cityNameMap.put(record.cityID, record.cityName);
		if (record.childCities != null && !record.childCities.isEmpty()) {
			List<CityInfo> children = new ArrayList<CityInfo>();
			for (MKOLSearchRecord child : record.childCities) {
				children.add(toCity(child));
			}
			city.setChildCities(children);
		}
		return city;
	}

	/** Reads the downloads again from the SDK and links them to their cities. */
	public void refreshTasks() {
		downloadTasks.clear();
		List<MKOLUpdateElement> elements = offlineMap.getAllUpdateInfo();
		if (elements != null) {
			for (MKOLUpdateElement e : elements) {
				downloadTasks.add(toTask(e));
			}
		}
		for (CityInfo city : cityList) {
			linkTask(city);
		}
		fireEvent(EVENT_TASKS);
		fireEvent(EVENT_CITY_STATE);
	}

	private void linkTask(CityInfo city) {
		city.setDownloadTask(findTask(city.getCityId()));
		if (city.getChildCities() != null) {
			for (CityInfo child : city.getChildCities()) {
				linkTask(child);
			}
		}
	}

	private DownloadTask toTask(MKOLUpdateElement e) {
		DownloadTask task = new DownloadTask();
		task.cityId = e.cityID;
		task.cityName = e.cityName;
		task.size = e.size;
		task.state = e.status;
		task.progress = e.ratio;
		task.hasUpdate = e.update;
		task.needUpdate = e.update;
		return task;
	}

	private DownloadTask findTask(int cityId) {
		for (DownloadTask task : downloadTasks) {
			if (task.cityId == cityId) {
				return task;
			}
		}
		return null;
	}

	/** Whether any downloaded city has a newer map. */
	public boolean hasUpdate() {
		for (DownloadTask task : downloadTasks) {
			if (task.hasUpdate) {
				return true;
			}
		}
		return false;
	}

	public boolean isUpdatable(int cityId) {
		DownloadTask task = findTask(cityId);
		return task != null && task.hasUpdate;
	}

	public void start(int cityId) {
		offlineMap.start(cityId);
		refreshTasks();
	}

	public void pause(int cityId) {
		offlineMap.pause(cityId);
		refreshTasks();
	}

	public void update(int cityId) {
		offlineMap.update(cityId);
		refreshTasks();
	}

	/** Removes a city's download and its map data. */
	public void remove(int cityId) {
		offlineMap.remove(cityId);
		refreshTasks();
	}

	/** Updates every city that has a newer map. */
	public void updateAll() {
		for (DownloadTask task : new ArrayList<DownloadTask>(downloadTasks)) {
			if (task.hasUpdate) {
				offlineMap.update(task.cityId);
			}
		}
		refreshTasks();
	}

	/** Pauses every running or waiting download (the network went away). */
	public void stopAll() {
		for (DownloadTask task : new ArrayList<DownloadTask>(downloadTasks)) {
			if (task.state == MKOLUpdateElement.DOWNLOADING || task.state == MKOLUpdateElement.WAITING) {
				offlineMap.pause(task.cityId);
			}
		}
		refreshTasks();
	}

	/**
	 * The download state of a group of cities (a whole province): 4 when all are finished, 1 when
	 * any is downloading or waiting, 0 otherwise.
	 */
	public int getDownloadState(int[] cityIds) {
		boolean allDone = cityIds != null && cityIds.length > 0;
		boolean running = false;
		if (cityIds != null) {
			for (int id : cityIds) {
				DownloadTask task = findTask(id);
				if (task == null || task.state != MKOLUpdateElement.FINISHED) {
					allDone = false;
				}
				if (task != null && (task.state == MKOLUpdateElement.DOWNLOADING
						|| task.state == MKOLUpdateElement.WAITING)) {
					running = true;
				}
			}
		}
		return allDone ? 4 : (running ? 1 : 0);
	}

	/** A finished download is marked done (full progress, no update pending). */
	public void completeTask(int cityId) {
		DownloadTask task = findTask(cityId);
		if (task != null) {
			task.state = MKOLUpdateElement.FINISHED;
			task.progress = 100;
			task.hasUpdate = false;
			task.needUpdate = false;
		}
	}

	/** The SDK's state of a finished city is read again, so maps use the new data. */
	public void updateMapData(int cityId) {
		MKOLUpdateElement element = offlineMap.getUpdateInfo(cityId);
		DownloadTask task = findTask(cityId);
		if (element != null && task != null) {
			task.size = element.size;
			task.hasUpdate = element.update;
		}
	}

	/** A size in bytes as KB or MB text. */
	public String formatSize(int size) {
		if (size < 1024 * 1024) {
			return new DecimalFormat("0.0").format(size / 1024.0) + "KB";
		}
		return new DecimalFormat("0.0").format(size / (1024.0 * 1024.0)) + "MB";
	}

	@Override
	public void onGetOfflineMapState(int type, int state) {
		if (type != MKOfflineMap.TYPE_DOWNLOAD_UPDATE) {
			return;
		}
		MKOLUpdateElement element = offlineMap.getUpdateInfo(state);
		DownloadTask task = findTask(state);
		if (element != null) {
			if (task == null) {
				refreshTasks();
				task = findTask(state);
			} else {
				task.state = element.status;
				task.progress = element.ratio;
				task.hasUpdate = element.update;
			}
		}
		if (task != null) {
			fireEvent(EVENT_PROGRESS, task);
			fireEvent(EVENT_CITY_STATE);
			if (task.progress >= 100 && task.state == MKOLUpdateElement.FINISHED) {
				fireEvent(EVENT_FINISHED, task.cityName);
			}
		}
	}

	public void destroy() {
		if (offlineMap != null) {
			offlineMap.destroy();
			offlineMap = null;
		}
		instance = null;
	}
}
