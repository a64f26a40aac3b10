/*
 * Decodes a real-time vehicle status JSON into a TrackRealTimeGpsInfo. The constructor flag picks
 * the source: with isOnlyGps the given object is parsed directly, otherwise only its nested "gps"
 * object is parsed. parseData builds a new info on each call, copies each present key as text, and
 * sets latitude and longitude only as a pair. getTrackRealTimeGpsInfos returns the result of the
 * latest parse.
 */
package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackRealTimeGpsInfoResp {

	private static String tag = "TrackRealTimeGpsInfoResp";

	/**
	 * Null until parseData runs; if the gps object is missing, decode leaves the earlier value in
	 * place.
	 */
	private TrackRealTimeGpsInfo realTimeGpsInfo = null;
	private boolean isOnlyGps = false;

	public TrackRealTimeGpsInfoResp(boolean isOnlyGps) {
		this.isOnlyGps = isOnlyGps;
	}

	public void decode(JSONObject jsonObject) throws JSONException {
		if (isOnlyGps) {
			parseData(jsonObject);
		} else {
			// optJSONObject returns null when gps is absent or not an object, so nothing is
			// parsed.
			JSONObject gpsObject = jsonObject.optJSONObject("gps");
			if (gpsObject != null) {
				parseData(gpsObject);
			}
		}
	}

	public void parseData(JSONObject mJobject) throws JSONException {
		// A fresh object for each call, so fields from an earlier parse never carry over.
		realTimeGpsInfo = new TrackRealTimeGpsInfo();

		String slat = null;
		String slon = null;
		String gpstime = null;
		String delayTime = null;
		String gpsspeed = null;
		String tripsn = null;
		String direction = null;
		String dataspeed = null;
		String rpm = null;
		String temperature = null;
		String status = null;
		String systime = null;
		String idleRate = null;
		String speedCount = null;
		String suddenCount = null;

		String gpsModel = null;
		String suddenUpCount = null;
		String suddenDownCount = null;
		String signalCount = null;
		String signalStrength = null;
		String isMissing = null;
		String score = null;

		if (mJobject.has("lon")) {
			slon = mJobject.getString("lon");
			// Empty text and the "true" or "false" that getString gives for JSON booleans count as
			// no longitude.
			if (StringUtils.isEmpty(slon) || slon.equals("true") || slon.equals("false")) {
				slon = null;
			}
			GoloLog.v(tag, "TrackRealTimeGpsInfoResp SUCCESS0000:" + slon);
		}

		if (mJobject.has("lat")) {
			slat = mJobject.getString("lat");
			if (StringUtils.isEmpty(slat) || slat.equals("true") || slat.equals("false")) {
				slat = null;
			}
			GoloLog.v(tag, "TrackRealTimeGpsInfoResp SUCCESS1111:" + slat);
		}
		// Both coordinates or neither: lat "22.5" with lon "true" sets no position at all.
		if (slat != null && slon != null) {
			realTimeGpsInfo.setGpslat(slat);
			realTimeGpsInfo.setGpslon(slon);
		}

		// Unlike the coordinates, these keys are copied whenever present, even as empty text.
		if (mJobject.has("gps_time_stamp")) {
			gpstime = mJobject.getString("gps_time_stamp");
			realTimeGpsInfo.setGpstime(gpstime);
		}

		if (mJobject.has("delay_time_stamp")) {
			delayTime = mJobject.getString("delay_time_stamp");
			realTimeGpsInfo.setDelaytime(delayTime);

		}

		if (mJobject.has("gps_speed")) {
			gpsspeed = mJobject.getString("gps_speed");
			realTimeGpsInfo.setGpsspeed(gpsspeed);
		}

		if (mJobject.has("trip_sn")) {
			tripsn = mJobject.getString("trip_sn");
			realTimeGpsInfo.setTripsn(tripsn);
		}

		if (mJobject.has("direction")) {
			direction = mJobject.getString("direction");
			realTimeGpsInfo.setDirection(direction);
		}
		if (mJobject.has("data_speed")) {
			dataspeed = mJobject.getString("data_speed");
			realTimeGpsInfo.setDataspeed(dataspeed);
		}
		if (mJobject.has("rpm")) {
			rpm = mJobject.getString("rpm");
			realTimeGpsInfo.setRpm(rpm);
		}
		if (mJobject.has("temperature")) {
			temperature = mJobject.getString("temperature");
			realTimeGpsInfo.setTemperature(temperature);
		}
		if (mJobject.has("status")) {
			status = mJobject.getString("status");
			realTimeGpsInfo.setStatus(status);
		}

		if (mJobject.has("sys_time")) {
			systime = mJobject.getString("sys_time");
			realTimeGpsInfo.setSystime(systime);
		}

		if (mJobject.has("idle_rate")) {
			idleRate = mJobject.getString("idle_rate");
			realTimeGpsInfo.setIdlerate(idleRate);
		}

		if (mJobject.has("speeding_count")) {
			speedCount = mJobject.getString("speeding_count");
			realTimeGpsInfo.setSpeedCount(speedCount);
		}

		if (mJobject.has("sudden_count")) {
			suddenCount = mJobject.getString("sudden_count");
			realTimeGpsInfo.setSuddenCount(suddenCount);
		}

		if (mJobject.has("gps_model")) {
			gpsModel = mJobject.getString("gps_model");
			realTimeGpsInfo.setGpsModel(gpsModel);
		}

		if (mJobject.has("sudden_up_count")) {
			suddenUpCount = mJobject.getString("sudden_up_count");
			realTimeGpsInfo.setSuddenUpCount(suddenUpCount);
		}
		if (mJobject.has("sudden_down_count")) {
			suddenDownCount = mJobject.getString("sudden_down_count");
			realTimeGpsInfo.setSuddenDownCount(suddenDownCount);
		}
		if (mJobject.has("signal_count")) {
			signalCount = mJobject.getString("signal_count");
			realTimeGpsInfo.setSignalCount(signalCount);
		}
		if (mJobject.has("signal_strength")) {
			signalStrength = mJobject.getString("signal_strength");
			realTimeGpsInfo.setSignalStrength(signalStrength);
		}
		if (mJobject.has("is_missing")) {
			isMissing = mJobject.getString("is_missing");
			realTimeGpsInfo.setIsMissing(isMissing);
		}
		if (mJobject.has("score")) {
			score = mJobject.getString("score");
			realTimeGpsInfo.setScore(score);
		}
	}

	public TrackRealTimeGpsInfo getTrackRealTimeGpsInfos() {
		return realTimeGpsInfo;
	}

}
