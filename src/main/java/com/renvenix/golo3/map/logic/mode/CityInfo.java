package com.renvenix.golo3.map.logic.mode;

import java.util.List;

/**
 * A city (or a province with its cities) of the offline map list: id, name, size text, the
 * letter it is sorted under, its cities, and its download when one was started.
 */
public class CityInfo {

	private int cityId;
	private String name;
	private String size;
	private String sortKey;
	private List<CityInfo> childCities;
	private DownloadTask downloadTask;

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public List<CityInfo> getChildCities() {
		return childCities;
	}

	public void setChildCities(List<CityInfo> childCities) {
		this.childCities = childCities;
	}

	public DownloadTask getDownloadTask() {
		return downloadTask;
	}

	public void setDownloadTask(DownloadTask downloadTask) {
		this.downloadTask = downloadTask;
	}
}
