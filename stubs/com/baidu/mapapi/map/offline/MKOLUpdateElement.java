// Stand-in for the Baidu Map SDK: the download state of one city's offline map.
package com.baidu.mapapi.map.offline;

public class MKOLUpdateElement {

	public static final int DOWNLOADING = 1;
	public static final int WAITING = 2;
	public static final int SUSPENDED = 3;
	public static final int FINISHED = 4;

	public int cityID;
	public String cityName;
	/** Percent downloaded. */
	public int ratio;
	/** Size of the city's map data in bytes. */
	public int size;
	public int status;
	/** True when a newer version can be downloaded. */
	public boolean update;
}
