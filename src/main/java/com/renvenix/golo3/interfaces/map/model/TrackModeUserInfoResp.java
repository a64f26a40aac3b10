/*
 * Builds TrackModeUserInfo entries from a JSON array of position objects. Entries are matched
 * against a comma-separated list of sns or user ids given to the constructor. decode walks each
 * array element and, for each expected key found there, reads the nested lat/lon strings into an
 * LcLatlng. getTrackModeUserInfos returns null until decode has run. Sn keys take precedence, so
 * ids are used only when no sn string was supplied.
 */
package com.renvenix.golo3.interfaces.map.model;

import com.renvenix.golo3.map.logic.mode.LcLatlng;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轨迹模式-----一键组队的响应信息
 *
 */
public class TrackModeUserInfoResp {
	private String[] usersns = null;
	private String[] userIds =null;
	private String slat = null;
	private String slon = null;
	private ArrayList<TrackModeUserInfo> trackuserinfolist = null;

	/**
	 * A null argument leaves its array null. split drops trailing empty pieces: "a#1,b#2," gives
	 * two entries, while "" gives one empty entry.
	 */
	public TrackModeUserInfoResp(String sns, String ids) {
		if (sns != null) {
			usersns = sns.split(",");
		}
		if (ids != null) {
			userIds = ids.split(",");
		}
	}

	/**
	 * Replaces the list on every call. One array element matching three keys adds three entries. A
	 * key found in several elements, or listed twice, adds one entry each time.
	 */
	public int decode(JSONArray jb) throws JSONException {
		trackuserinfolist = new ArrayList<TrackModeUserInfo>();
		for (int i = 0; i < jb.length(); i++) {
			JSONObject locjb = null;
			if (jb.optJSONObject(i) != null) {
				locjb = jb.optJSONObject(i);
			}
			if (locjb != null) {
				//根据数据更新用户信息
				if (usersns != null) {
					for (int j = 0; j < usersns.length; j++) {
						// Keeps the text before the last '#': "abc#1#2" becomes "abc#1". An sn
						// with no '#' makes lastIndexOf return -1, and substring(0, -1) then
						// throws StringIndexOutOfBoundsException.
						String key =  usersns[j].substring(0, usersns[j].lastIndexOf("#"));
						if ((key != null) && (!key.equals("null")) && (!key.equals("")) && (locjb.has(key))) {
							// Throws JSONException if the value under the key is not a JSON
							// object.
							JSONObject keyjb = locjb.getJSONObject(key);
							// These are fields, so they are reset here so that a previous user's
							// coordinates cannot carry over.
							slat = null;
							slon = null;
							TrackModeUserInfo locUserinfo = new TrackModeUserInfo();
							if (keyjb != null) {
								//更新用户的位置信息
								if(keyjb.has("lat")){
									slat = keyjb.getString("lat");
									// The literal texts "null", "true" and "false" count as
									// absent. For example, {"lat":"22.5","lon":"113.9"} yields
									// LcLatlng(22.5, 113.9), and non-numeric text makes
									// Double.valueOf throw NumberFormatException.
									if (slat == null || slat.equals("null") || slat.equals("true") || slat.equals("false")) {
										slat = null;
									}
								}
								if(keyjb.has("lon")){
									slon = keyjb.getString("lon");
									if (slon == null || slon.equals("null") || slon.equals("true") || slon.equals("false")) {
										slon = null;
									}
								}

								// Stores the trimmed key, without the '#' suffix.
								locUserinfo.setSn(key);
								if ((slat != null) && (slon != null)) {
									locUserinfo.setUserPoint(new LcLatlng(Double.valueOf(slat), Double.valueOf(slon)));
								} else {
									locUserinfo.setUserPoint(null);
								}

							}
							// Added even when no coordinates were found; userPoint is then null.
							trackuserinfolist.add(locUserinfo);
						}

					}
				} else if (userIds != null) {

					for (int m = 0; m < userIds.length; m++) {
						// Id keys are used as given, with no '#' trimming. The value's text must
						// not be "null" or empty before it is read as an object.
						if ((locjb.has(userIds[m])) && (!locjb.getString(userIds[m]).equals("null")) && (!locjb.getString(userIds[m]).equals(""))) {
							JSONObject keyjb = locjb.getJSONObject(userIds[m]);
							slat = null;
							slon = null;
							TrackModeUserInfo locUserinfo = new TrackModeUserInfo();
							if (keyjb != null) {
								//更新用户的位置信息
								if(keyjb.has("lat")){
									slat = keyjb.getString("lat");
									if (slat == null || slat.equals("null") || slat.equals("true") || slat.equals("false")) {
										slat = null;
									}
								}
								if(keyjb.has("lon")){
									slon = keyjb.getString("lon");
									if (slon == null || slon.equals("null") || slon.equals("true") || slon.equals("false")) {
										slon = null;
									}
								}

								locUserinfo.setUserId(userIds[m]);
								if ((slat != null) && (slon != null)) {
									locUserinfo.setUserPoint(new LcLatlng(Double.valueOf(slat), Double.valueOf(slon)));
								} else {
									locUserinfo.setUserPoint(null);
								}

							}
							trackuserinfolist.add(locUserinfo);
						}
					}
				}


			}
		}
		// Returns 0 whenever it finishes; failures surface only as exceptions.
		return 0;
	}

	/**
	 * Returns the live list itself, so callers' changes to it affect this response.
	 */
	public ArrayList<TrackModeUserInfo> getTrackModeUserInfos() {
		return trackuserinfolist;
	}

}
