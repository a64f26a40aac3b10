/*
 * Drives a map screen that shows the user's own car and the drivers near it. In live mode
 * getReclyeNear schedules a 5-second poll: each run fetches the car's position through
 * getRealBatch, then the users near it through getNearUserInfo, then posts the result to the
 * shared handler so setMarker redraws the map on that handler's thread. Offline mode, entered
 * through getOnfflineNear, stops polling and redraws from the offline list cached by the last
 * successful fetch. The type field picks the mode and the marker style, and isFist limits camera
 * fitting to the first non-empty render after each switch. Event 100 is fired after that fitted
 * render, after any empty render, and when polling stops because the car's position is missing.
 */
package com.renvenix.golo3.six.logic.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renvenix.golo3.business.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.map.utils.MapControlImp;
import com.renvenix.golo3.six.logic.map.utils.MapUtils;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearByMapLogic extends PropertyObservable {
	Context context;

	TraveMapApi api;
	TrackClient client;
	MapControlImp mapControlImp;
	/**
	 * Offline users from the latest nearby query that returned code 0, at most 100;
	 * getOnfflineNear draws this list.
	 */
	private ArrayList<NearUserEntity> nearbyonfflineList;
	/**
	 * Car icons, loaded on first use in addMyMarker.
	 */
	private BitmapDescriptor online;
	private BitmapDescriptor offline;
	private ScheduledThreadPoolExecutor scheduledThreadPool;

	/**
	 * Handle of the polling task; the executor queue is checked for it so a second copy is not
	 * scheduled while it is still queued.
	 */
	private Future getnearbyuserinfo;
	/**
	 * Own-car position from the last setMarker call, reused when switching to offline mode.
	 */
	private TravelGpsInfo mGps;

	/**
	 * Current mode, -1 until the first switch; 1 draws users as avatar views and any other value
	 * as plain icons. Both mode switches return early when asked for the mode already set.
	 */
	int type = -1;
	/**
	 * True until the first non-empty render after a mode switch; that render fits the camera to
	 * the points and clears it.
	 */
	boolean isFist = true;
	/**
	 * One inflated layout shared by every avatar marker; its text and image are rewritten before
	 * each snapshot.
	 */
	View markerView;

	public NearByMapLogic(Context context, TrackClient client, BaiduMap map) {
		super();
		this.context = context;
		api = new TraveMapApi(context);
		this.client = client;
		markerView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.map_car_posi_marker_layout, null);
		// If wrapping the map fails, the exception is only printed and mapControlImp stays null.
		try {
			mapControlImp = new MapControlImp(map);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Starts live polling for the car with serial sn: the task runs at once and then every 5000 ms
	 * on one worker thread.
	 */
	public void getReclyeNear(String sn, int type) {
		if (this.type == type) {
			return;
		}
		this.type = type;
		isFist = true;
		// stop and getOnfflineNear set the executor to null, so returning to live mode builds a
		// fresh one.
		if (scheduledThreadPool == null) {
			scheduledThreadPool = new ScheduledThreadPoolExecutor(1);
		}
		if (!scheduledThreadPool.getQueue().contains(getnearbyuserinfo)) {
			mGetNearbyUsrInfoData = new GetNearbyUsrInfoData(sn, type);
			getnearbyuserinfo = scheduledThreadPool.scheduleAtFixedRate(mGetNearbyUsrInfoData, 0, 5 * 1000,
					TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * Switches to offline mode: shuts down polling, which interrupts a running task, cancels
	 * pending requests, and redraws from the cached offline list and last own-car position without
	 * any network call.
	 */
	public void getOnfflineNear(String sn, int type) {
		if (this.type == type) {
			return;
		}
		if (scheduledThreadPool != null) {
			scheduledThreadPool.shutdownNow();
		}
		scheduledThreadPool = null;

		api.cannelRequest();
		// Removes this object's pending setMarker posts from the shared handler, including those
		// from in-flight live results, so they cannot replace the offline markers.
		ApplicationConfig.handler.removeCallbacksAndMessages(this);
		// setMarker reads type to choose the marker style, so type must be set before the redraw.
		this.type = type;
		isFist = true;
		Log.v("xlc", "离线");
		setMarker(nearbyonfflineList, mGps);

	}

	GetNearbyUsrInfoData mGetNearbyUsrInfoData;

	public class GetNearbyUsrInfoData implements Runnable {
		private int type;
		private String sn;

		@Override
		public void run() {
			getNearUser(sn, type);
			try {
				// Keeps the single worker busy for 4900 of each 5000 ms; fixed-rate runs never
				// overlap, so a slow run only delays the next. shutdownNow interrupts this sleep,
				// and the interrupt is swallowed.
				Thread.sleep(5 * 1000 - 100);
			} catch (InterruptedException e) {
			}

		}

		public GetNearbyUsrInfoData(String sn, int type) {
			super();
			this.type = type;
			this.sn = sn;
		}

	};

	/**
	 * Fetches the latest GPS record for sn from a reply keyed by serial and, when it holds
	 * non-zero coordinates, chains to the nearby-user query centred on it. A non-zero code does
	 * nothing, so polling goes on.
	 */
	public void getNearUser(final String sn, final int type) {
		api.getRealBatch(sn, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

			@Override
			public void onResponse(int code, String message, JSONObject result) {
				if (code == 0) {
					// An empty reply, or one with no entry for sn, stops polling and fires event
					// 100.
					if (result == null || StringUtils.isEmpty(result.toString())) {
						stop();
						fireEvent(100);
					} else {
						JSONObject json = result.optJSONObject(sn);
						if (json != null) {
							String latitude = json.optString("lat");
							String longitude = json.optString("lon");
							if (!StringUtils.isEmpty(latitude) && !StringUtils.isEmpty(longitude)) {
								final TravelGpsInfo gps = new TravelGpsInfo();
								gps.setLatitude(Double.valueOf(latitude));
								gps.setLongitude(Double.valueOf(longitude));
								gps.setGps_model(json.optInt("gps_model"));
								gps.setDirection(json.optInt("direction"));
								gps.setSn(sn);
								gps.setStatus(json.optInt("status", 0));
								// A latitude or longitude of 0 counts as no fix and skips the
								// nearby query for this tick.
								if (gps.getLatitude() != 0 && gps.getLongitude() != 0) {
									getNearUserInfo(gps, gps.getLatitude(), gps.getLongitude(), type);

								}
							}

						} else {
							stop();
							fireEvent(100);
						}

					}

				}

			}

		});
	}

	/**
	 * Own-car marker; setMarker sets it back to null after each redraw because clear() has removed
	 * it.
	 */
	Marker myMarker;

	/**
	 * Places the own car at coordinates converted by gpsModel, rotated by the negated direction.
	 * Status 1 shows the online icon; any other status shows the offline icon raised above other
	 * markers. Because setMarker nulls myMarker after each call, redraws from there always take
	 * the creation branch.
	 */
	public void addMyMarker(final LatLng latLng, final int gpsModel, int status, int direction) {
		if (myMarker == null) {
			online = BitmapDescriptorFactory.fromResource(R.drawable.my_car_online);

			myMarker = mapControlImp.addMark(MapUtils.converTLatLng(latLng, gpsModel), online);
			myMarker.setRotate(-direction);
		} else {
			myMarker.setRotate(-direction);
			myMarker.setPosition(MapUtils.converTLatLng(latLng, gpsModel));
		}
		if (status == 1) {
			myMarker.setIcon(online);
		} else {
			if (offline == null) {
				offline = BitmapDescriptorFactory.fromResource(R.drawable.my_car_offline);
			}
			myMarker.setIcon(offline);
			myMarker.setToTop();

		}
	}

	/**
	 * Queries users within "50" of the car and splits them. Rows with car_status "1" go into a
	 * local list that is drawn now, up to 20; rows with "0" go into a new cached offline list, up
	 * to 100. The caller's own user id and other statuses are skipped. The counters keep counting
	 * past the caps, so the loop breaks only once both are full, for example after the 20th online
	 * and the 100th offline row.
	 */
	public void getNearUserInfo(final TravelGpsInfo gps, double latitude, double longitude, final int type) {
		api.getNearByUser(longitude, latitude, "50", new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

			@Override
			public void onResponse(final int errorCode, String message, JSONArray result) {
				Log.v("xlc", "getNearUserInfo = " + errorCode);
				final ArrayList<NearUserEntity> nearbyUserinfolist = new ArrayList<NearUserEntity>();
				if (errorCode == 0) {
					try {
						// The cached list is replaced before parsing, so a JSONException leaves it
						// holding the rows read so far.
						nearbyonfflineList = new ArrayList<NearUserEntity>();
						NearUserEntity mNearUserEntity;
						int onlineNum = 0, offlineNum = 0;
						if (result != null && result.length() > 0) {
							for (int i = 0; i < result.length(); i++) {
								JSONObject rowDataJsonObject = result.getJSONObject(i);
								mNearUserEntity = new NearUserEntity();
								if (rowDataJsonObject != null) {
									if (rowDataJsonObject.has("user_id")) {
										mNearUserEntity.setUser_id(rowDataJsonObject.getString("user_id"));
									}
									if (rowDataJsonObject.has("nick_name")) {
										mNearUserEntity.setNick_name(rowDataJsonObject.getString("nick_name"));
									}
									if (rowDataJsonObject.has("face_url")) {
										mNearUserEntity.setFace_url(rowDataJsonObject.getString("face_url"));
									}
									if (rowDataJsonObject.has("sn")) {
										mNearUserEntity.setSn(rowDataJsonObject.getString("sn"));
									}
									if (rowDataJsonObject.has("lat")) {
										mNearUserEntity.setLat(rowDataJsonObject.optDouble("lat", 0));
									}
									if (rowDataJsonObject.has("lon")) {
										mNearUserEntity.setLon(rowDataJsonObject.optDouble("lon", 0));
									}
									if (rowDataJsonObject.has("car_status")) {
										mNearUserEntity.setCar_status(rowDataJsonObject.getString("car_status"));
									}
									if (rowDataJsonObject.has("speed")) {
										mNearUserEntity.setSpeed(rowDataJsonObject.getString("speed"));
									}
									if (rowDataJsonObject.has("roles")) {
										mNearUserEntity.setRoles(rowDataJsonObject.getString("roles"));
									}
									if (rowDataJsonObject.has("gps_model")) {
										mNearUserEntity.setGps_model(rowDataJsonObject.optInt("gps_model"));
									}
									if (!mNearUserEntity.getUser_id().equals(ApplicationConfig.getUserId())) {
										// keep at most 20 online and 100 offline users
										String car_status = mNearUserEntity.getCar_status();
										if (car_status.equals("1")) {
											if (onlineNum < 20) {
												nearbyUserinfolist.add(mNearUserEntity);
											}
											onlineNum++;
										} else if (car_status.equals("0")) {
											if (offlineNum < 100) {
												nearbyonfflineList.add(mNearUserEntity);
											}
											offlineNum++;
										}
										if (onlineNum >= 20 && offlineNum >= 100) {
											break;
										}
									}
								}

							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						// Posted with this object as token so getOnfflineNear can remove it; the
						// current uptime makes it run as soon as the handler is free. It also runs
						// after a parse error, with the rows read so far. Code -9997 skips the
						// redraw.
						ApplicationConfig.handler.postAtTime(new Runnable() {

							@Override
							public void run() {
								if (errorCode != -9997) {
									setMarker(nearbyUserinfolist, gps);
								}
							}
						}, NearByMapLogic.this, SystemClock.uptimeMillis());
					}

				} else {
					// A failed query still redraws with an empty list: other users are cleared,
					// the own car stays, and event 100 fires.
					ApplicationConfig.handler.postAtTime(new Runnable() {

						@Override
						public void run() {
							if (errorCode != -9997) {
								setMarker(nearbyUserinfolist, gps);
							}
						}
					}, NearByMapLogic.this, SystemClock.uptimeMillis());
				}

			}

		});

	}

	/**
	 * Rebuilds the whole map: clears every marker, adds the own car when gps is given, then adds
	 * one marker per user. The list parameter shadows the field of the same name.
	 */
	public void setMarker(List<NearUserEntity> nearbyonfflineList, TravelGpsInfo gps) {
		Log.v("xlc", "setMarker");
		mGps = gps;
		mapControlImp.clear();
		if (gps != null) {
			addMyMarker(new LatLng(gps.getLatitude(), gps.getLongitude()), gps.getGps_model(), gps.getStatus(),
					gps.getDirection());
		}
		myMarker = null;
		ArrayList<LatLng> pointList = new ArrayList<LatLng>();
		LatLng mLatLng;
		if (nearbyonfflineList != null && !nearbyonfflineList.isEmpty()) {
			for (NearUserEntity nearUserEntity : nearbyonfflineList) {
				if (type == 1) {
					mLatLng = getMakeView(nearUserEntity);
				} else {
					mLatLng = addMarker(nearUserEntity);
				}

				pointList.add(mLatLng);
			}

		}
		// Only the first non-empty render after a mode switch moves the camera to fit all user
		// points; later polls keep the current view.
		if (!pointList.isEmpty()) {
			if (isFist) {
				isFist = false;
				mapControlImp.moveToPoint(false, pointList);
				fireEvent(100);
			}
		}
		if (pointList.isEmpty()) {
			fireEvent(100);
		}
	}

	/**
	 * Adds a plain icon at the user's converted position and stores the entity under key "data" in
	 * the marker's extras; returns null and adds no marker when context is null.
	 */
	public LatLng addMarker(NearUserEntity data) {
		if (context == null) {
			return null;
		}
		Marker mMapMarker;
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", data);
		LatLng mLatLng = MapUtils.converTLatLng(new LatLng(data.getLat(), data.getLon()), data.getGps_model());
		mMapMarker = mapControlImp.addMark(mLatLng,
				BitmapDescriptorFactory.fromResource(R.drawable.map_record_end_offline));
		mMapMarker.setExtraInfo(bundle);
		return mLatLng;
	}

	/**
	 * Draws the shared view with the default head, nickname and speed, then snapshots it as the
	 * marker icon. It then starts an avatar load whose result redraws that icon. Context must be
	 * an Activity, and no load starts while it is finishing.
	 */
	public LatLng getMakeView(NearUserEntity data) {
		if (context == null) {
			return null;
		}
		Marker mMapMarker;
		TextView user_name = (TextView) markerView.findViewById(R.id.user_name);
		user_name.setText("");
		TextView car_speed = (TextView) markerView.findViewById(R.id.car_speed);
		user_name.setText("");
		ImageView user_icon = (ImageView) markerView.findViewById(R.id.user_icon);
		user_icon.setImageResource(com.renvenix.golo3.business.R.drawable.square_default_head);
		user_name.setText(data.getNick_name());
		car_speed.setText(data.getSpeed() + "km/h");
		LatLng mLatLng = MapUtils.converTLatLng(new LatLng(data.getLat(), data.getLon()), data.getGps_model());
		// The icon is taken from the view as it looks now, so markerView can be reused for the
		// next user.
		mMapMarker = mapControlImp.addMark(mLatLng, BitmapDescriptorFactory.fromView(markerView));
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", data);
		mMapMarker.setExtraInfo(bundle);
		if (context != null && !((Activity) context).isFinishing()) {
			Glide.with(context).load(data.getFace_url()).asBitmap().into(new myTag(data, mMapMarker));
		}
		return mLatLng;

	}

	/**
	 * Glide target that keeps the user and marker, so each loaded avatar lands on its own marker.
	 */
	public class myTag extends SimpleTarget<Bitmap> {
		NearUserEntity data;
		Marker marker;

		public myTag(NearUserEntity data, Marker marker) {
			this.data = data;
			this.marker = marker;
		}

		@Override
		public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
			setMarkInfo(data, bitmap, marker);
		}

	};

	/**
	 * Every field of the shared view is rewritten before the snapshot, since by the time the
	 * avatar arrives the view may hold another user's data.
	 */
	public void setMarkInfo(NearUserEntity data, Bitmap bitmap, Marker marker) {
		TextView user_name = (TextView) markerView.findViewById(R.id.user_name);
		TextView car_speed = (TextView) markerView.findViewById(R.id.car_speed);
		ImageView user_icon = (ImageView) markerView.findViewById(R.id.user_icon);
		user_icon.setImageBitmap(bitmap);
		user_name.setText(data.getNick_name());
		car_speed.setText(data.getSpeed() + "km/h");
		marker.setIcon(BitmapDescriptorFactory.fromView(markerView));

	}

	/**
	 * Cancels pending requests and shuts down polling. type is left as it is, so a later
	 * getReclyeNear with the same type returns without restarting.
	 */
	public void stop() {
		api.cannelRequest();
		if (scheduledThreadPool != null) {
			scheduledThreadPool.shutdownNow();
		}
		scheduledThreadPool = null;
	}

}
