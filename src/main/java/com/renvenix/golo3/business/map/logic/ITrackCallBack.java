package com.renvenix.golo3.business.map.logic;

import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;

/**
 * What TrackDashboardLogic hands to the dashboard screens: the current trip's history, the
 * realtime GPS data and the realtime box (GF) status.
 */
public interface ITrackCallBack {

	/** The history of the current trip; info is null when it could not be loaded. */
	void getHistoryTrack(int code, String startTime, String endTime, TrackHistoryInfo info);

	/** A realtime GPS sample of the box. */
	void getRealTimeGpsData(int statusCode, int locationType, String startTime, String endTime,
			TrackRealTimeGpsInfo info);

	/** A realtime status (data stream) sample of the box. */
	void getRealTimeGFData(int statusCode, int tripStatus, String startTime, String endTime,
			TrackStatusInfo info);
}
