// Stand-in for the Baidu Map SDK: a city whose offline map can be downloaded.
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOLSearchRecord {

	public int cityID;
	public String cityName;
	/** Size of the download in bytes. */
	public int size;
	/** The cities of a province, or null for a city. */
	public ArrayList<MKOLSearchRecord> childCities;
}
