/*
 * Sends electronic-fence requests for a box through EfenceInterface and reports each answer to
 * observers with fireEvent, using the int constants as event ids. Each event's first argument is
 * the status string "suc" or "fail" ("empty" is also possible for the list). It is followed by the
 * data, the fence or the server message. getInstance keeps one shared object built with the first
 * context passed in, and destroy or release cancels the interface's pending requests.
 */
package com.renvenix.golo3.business.map.logic;

import android.content.Context;

import com.renvenix.golo3.interfaces.map.interfaces.EfenceInterface;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.PropertyObservable;

import java.util.List;

import org.json.JSONObject;

public class EfenceLogic extends PropertyObservable {
	
	/**
	 * Event ids in use are 1 list, 2 add, 3 delete, 4 edit, 5 new bounds and 6 car location; a new
	 * id must not repeat one of these.
	 */
	public final static int EFENCE_LIST = 0x000000001;
	public final static int EFENCE_ADD = 0x000000002;
	private static EfenceLogic mLogic;
	private EfenceInterface mInterface;

	/**
	 * Later calls return the same object and ignore their context.
	 */
	public static EfenceLogic getInstance(Context context) {
		if(mLogic == null){
			mLogic = new EfenceLogic(context);
		}
		return mLogic;
	}

	public EfenceLogic(Context context) {
		mInterface = new EfenceInterface(context);
	}
	
	public void getEfenceList(String male_id,String car_id){
		mInterface.geEFenceListFromServer(male_id, car_id, new BaseInterface.HttpResponseEntityCallBack<List<EFence>>() {

			@Override
			public void onResponse(int errorCode, String message, List<EFence> data) {
				// Observers of EFENCE_LIST get the status in a one- or two-element array; only
				// "suc" carries the list as the second element.
				switch (errorCode) {
				// no data
				case -9996:
					fireEvent(EFENCE_LIST, new Object[] { "empty" });
					break;
					
				case 0:
					fireEvent(EFENCE_LIST, new Object[] { "suc",data });
					break;
				default:
					fireEvent(EFENCE_LIST, new Object[] { "fail"});
					break;
				}
			}
		});
	}
	
	public void setMutiEfenceAlarm(String serial_no){
		// The response is ignored and no event is fired.
		mInterface.setMutiEfenceAlarm(serial_no, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

			@Override
			public void onResponse(int errorCode, String message, JSONObject data) {
              		
			}			
		});
	}
	
	public void destroy() {
		mInterface.cancelRequest();
	}


	public final static int EFENCE_EDIT = 4;
	public final static int CAR_LOCATION = 6;

	/** The fences of a box (or of a car group); fires EFENCE_LIST. */
	public void requestFences(String serialNo, String groupId) {
		getEfenceList(serialNo, groupId);
	}

	/**
	 * Saves a new rectangular fence of a box: in/out alarm mode, the bounds and whether to send a
	 * text message; fires EFENCE_ADD with "suc" (or "fail" and the message).
	 */
	public void addEfence(String name, String serialNo, String mode, String minLatitude, String maxLatitude,
			String minLongitude, String maxLongitude, String groupId, String smsFlag) {
		// The bounds arrive as strings in the order min lat, max lat, min lon, max lon, unlike the
		// order in updateEfenceBounds; is_wgs is always sent as "1".
		java.util.Map<String, String> params = new java.util.HashMap<String, String>();
		params.put("name", name);
		params.put("serial_no", serialNo);
		params.put("if_on", mode);
		params.put("min_latitude", minLatitude);
		params.put("max_latitude", maxLatitude);
		params.put("min_longitude", minLongitude);
		params.put("max_longitude", maxLongitude);
		params.put("is_wgs", "1");
		// A null flag is sent as "0" so the key is always present; group_id is sent only when
		// given.
		params.put("if_sms", smsFlag == null ? "0" : smsFlag);
		if (groupId != null)
			params.put("group_id", groupId);
		mInterface.postServer(com.renvenix.golo3.config.InterfaceConfig.SAVE_EFENCE, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int errorCode, String message, JSONObject data) {
						// The event carries the server message on success as well as on failure.
						fireEvent(EFENCE_ADD, errorCode == 0 ? "suc" : "fail", message);
					}
				});
	}

	/** Saves the name, alarm mode and text-message flag of a fence; fires EFENCE_EDIT. */
	public void updateEfence(final EFence efence) {
		java.util.Map<String, String> params = new java.util.HashMap<String, String>();
		params.put("id", efence.getBounds_id());
		params.put("serial_no", efence.getSerial_no());
		params.put("name", efence.getName());
		params.put("if_on", String.valueOf(efence.getIf_on()));
		params.put("if_sms", efence.getIf_sms() == null ? "0" : efence.getIf_sms());
		mInterface.postServer(com.renvenix.golo3.config.InterfaceConfig.EDITE_EFENCE, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int errorCode, String message, JSONObject data) {
						// The original fence is passed back in both cases so observers know which
						// one was meant; it is not changed here.
						fireEvent(EFENCE_EDIT, errorCode == 0 ? "suc" : "fail", efence);
					}
				});
	}

	/**
	 * The position of the car of a fence; fires CAR_LOCATION with "suc" and a map holding
	 * "Latitude" and "Longitude", or "fail".
	 */
	public void queryCarLocation(String efenceId) {
		mInterface.queryFence(efenceId, null, new BaseInterface.HttpResponseEntityCallBack<Object>() {
			@Override
			public void onResponse(int errorCode, String message, Object data) {
				java.util.Map<String, String> latlng = null;
				// Either key spelling is accepted, e.g. {"lat": 22.5, "lon": 113.9} becomes
				// {"Latitude": "22.5", "Longitude": "113.9"}; any other data type or a missing
				// value leads to "fail" with the message.
				if (errorCode == 0 && data instanceof java.util.Map) {
					java.util.Map<?, ?> m = (java.util.Map<?, ?>) data;
					Object lat = m.containsKey("Latitude") ? m.get("Latitude") : m.get("lat");
					Object lon = m.containsKey("Longitude") ? m.get("Longitude") : m.get("lon");
					if (lat != null && lon != null) {
						latlng = new java.util.HashMap<String, String>();
						latlng.put("Latitude", String.valueOf(lat));
						latlng.put("Longitude", String.valueOf(lon));
					}
				}
				if (latlng != null)
					fireEvent(CAR_LOCATION, "suc", latlng);
				else
					fireEvent(CAR_LOCATION, "fail", message);
			}
		});
	}

	public final static int EFENCE_DELETE = 3;
	public final static int EFENCE_MODIFY = 5;

	/** Deletes a fence of a box; fires EFENCE_DELETE with "suc" and the bounds id, or "fail" and the message. */
	public void deleteEfence(String serialNo, final String boundsId) {
		java.util.Map<String, String> params = new java.util.HashMap<String, String>();
		params.put("serial_no", serialNo);
		params.put("id", boundsId);
		mInterface.postServer(com.renvenix.golo3.config.InterfaceConfig.DELETE_EFENCE, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int errorCode, String message, JSONObject data) {
						// On success the bounds id is returned so the caller can find the removed
						// fence in its own list.
						fireEvent(EFENCE_DELETE, errorCode == 0 ? "suc" : "fail", errorCode == 0 ? boundsId : message);
					}
				});
	}

	/**
	 * Moves a fence to new GPS bounds (the name and alarm mode stay); fires EFENCE_MODIFY with "suc"
	 * and the fence carrying its new bounds, or "fail" and the message.
	 */
	public void updateEfenceBounds(final EFence efence, final double minLatitude, final double minLongitude,
			final double maxLatitude, final double maxLongitude) {
		java.util.Map<String, String> params = new java.util.HashMap<String, String>();
		params.put("id", efence.getBounds_id());
		// serial_no is left out when the fence has none.
		if (efence.getSerial_no() != null)
			params.put("serial_no", efence.getSerial_no());
		params.put("name", efence.getName());
		params.put("if_on", String.valueOf(efence.getIf_on()));
		params.put("min_latitude", String.valueOf(minLatitude));
		params.put("max_latitude", String.valueOf(maxLatitude));
		params.put("min_longitude", String.valueOf(minLongitude));
		params.put("max_longitude", String.valueOf(maxLongitude));
		params.put("is_wgs", "1");
		mInterface.postServer(com.renvenix.golo3.config.InterfaceConfig.EDITE_EFENCE, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int errorCode, String message, JSONObject data) {
						// The fence object is updated only after the server accepts, so on "fail"
						// it still holds its old bounds.
						if (errorCode == 0) {
							efence.setMin_latitude(minLatitude);
							efence.setMin_longitude(minLongitude);
							efence.setMax_latitude(maxLatitude);
							efence.setMax_longitude(maxLongitude);
							fireEvent(EFENCE_MODIFY, "suc", efence);
						} else {
							fireEvent(EFENCE_MODIFY, "fail", message);
						}
					}
				});
	}

	public void release() {
		// Same as destroy: pending requests are cancelled.
		destroy();
	}
}
