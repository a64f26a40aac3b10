/*
 * Decodes a trip history JSON object into a TrackHistoryInfo. decode copies the start and end
 * times, mileage, trip number and start oil value when present and non-empty, and turns the locus
 * array into a list of LcLatlng points. Each decode call replaces the previous result, and
 * getTrackHistoryInfos returns null until decode has run. Failures such as a non-array locus or
 * non-numeric coordinate text propagate as exceptions from decode.
 */
package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.map.logic.mode.LcLatlng;

import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackHistoryInfoResp {

	private static String tag = "TrackHistoryInfoResp";

	/**
	 * Holds the result of the latest decode call, or null before the first call.
	 */
	private TrackHistoryInfo trackHistoryInfoList = null;

	public void decode(JSONObject jsonObject) throws Exception {
		String starttime = null;
		String endtime = null;
		String mileage = null;
		String tripsn = null;
		String startOil = null;
		String slat = null;
		String slon = null;
		String gpsModel = null;
		List<LcLatlng> pointlist = new ArrayList<LcLatlng>();

		GoloLog.v(tag, "TrackHistoryInfoResp1111");
		// A new object is created before any key is read, so an exception partway leaves a partly
		// filled result.
		trackHistoryInfoList = new TrackHistoryInfo();
		if (jsonObject.has("stime") && !StringUtils.isEmpty(jsonObject.getString("stime"))) {
			starttime = jsonObject.getString("stime");
			trackHistoryInfoList.setStime(starttime);
		}
		if (jsonObject.has("etime") && !StringUtils.isEmpty(jsonObject.getString("etime"))) {
			endtime = jsonObject.getString("etime");
			trackHistoryInfoList.setEtime(endtime);
		}
		if (jsonObject.has("mileage") && !StringUtils.isEmpty(jsonObject.getString("mileage"))) {
			mileage = jsonObject.getString("mileage");
			trackHistoryInfoList.setMileage(mileage);
		}

		if (jsonObject.has("trip_sn") && !StringUtils.isEmpty(jsonObject.getString("trip_sn"))) {
			tripsn = jsonObject.getString("trip_sn");
			trackHistoryInfoList.setTrip_sn(tripsn);
		}

		if (jsonObject.has("start_oil") && !StringUtils.isEmpty(jsonObject.getString("start_oil"))) {
			startOil = jsonObject.getString("start_oil");
			trackHistoryInfoList.setStart_oil(startOil);
		}

		if (jsonObject.has("locus")) {
			// getJSONArray throws when locus is not an array, and the exception leaves decode.
			JSONArray mArray = jsonObject.getJSONArray("locus");

			if (mArray != null && mArray.length() > 0) {
				JSONObject pointObject;

				for (int i = 0; i < mArray.length(); i++) {
					pointObject = mArray.optJSONObject(i);
					// Cleared for each point, so coordinates from an earlier point never pair with
					// a later one.
					slat = null;
					slon = null;
					if (pointObject != null) {
						if (pointObject.has("Latitude")
								&& !StringUtils
										.isEmpty(pointObject.getString("Latitude"))) {
							slat = pointObject.getString("Latitude");
							// getString returns "true" or "false" for JSON booleans, so those
							// values count as missing coordinates.
							if (StringUtils.isEmpty(slat) || slat.equals("true")
									|| slat.equals("false")) {
								slat = null;
							}
						}

						if (pointObject.has("Longitude")
								&& !StringUtils.isEmpty(pointObject.getString("Longitude"))) {
							slon = pointObject.getString("Longitude");
							if (StringUtils.isEmpty(slon) || slon.equals("true")
									|| slon.equals("false")) {
								slon = null;
							}
						}
						if (pointObject.has("gps_model")&& !StringUtils.isEmpty(pointObject.getString("gps_model"))) {
							gpsModel=pointObject.getString("gps_model");
							// Set for every point that carries gps_model, so the last such point
							// wins.
							trackHistoryInfoList.setGpsModel(gpsModel);
						}
						// A point is added only when both coordinates are usable; for example,
						// Latitude "22.5" with Longitude "false" adds nothing.
						if (slat != null && slon != null) {
							LcLatlng mLcLatlng = new LcLatlng(Double.valueOf(slat),
									Double.valueOf(slon));
							pointlist.add(mLcLatlng);
						}
					}
				}

			}

			// Set whenever locus is present, so an empty array yields an empty list rather than no
			// list.
			trackHistoryInfoList.setLocus(pointlist);
		}
	}

	public TrackHistoryInfo getTrackHistoryInfos() {
		return trackHistoryInfoList;
	}

}
