/*
 * Callbacks a map view implements to receive a trip's history track, the live position, other
 * vehicles' positions and a trip switch.
 */
package com.renvenix.golo3.six.logic.map;

import java.util.ArrayList;

public interface ITravelView {
	public void drawHistory(int code, ArrayList<TravelGpsInfo> mInfos, String serial_no,int mile,String startTime,String tripSn);

	public void drawLeader(int code, TravelRealGps gps, String serial_no);

	public void updateMark(int code, ArrayList<TravelGpsInfo> mInfos,
			ArrayList<String> sns, boolean isZoom);

	public void switchTip();
}
