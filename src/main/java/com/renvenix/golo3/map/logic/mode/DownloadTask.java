package com.renvenix.golo3.map.logic.mode;

/**
 * A city's offline map download: state 1 downloading, 2 waiting, 3 paused, 4 finished (others
 * an error), the percent done, the size in bytes, and whether a newer map is out.
 */
public class DownloadTask {

	public int cityId;
	public String cityName;
	public int size;
	public int state;
	public int progress;
	public boolean hasUpdate;
	public boolean needUpdate;
}
