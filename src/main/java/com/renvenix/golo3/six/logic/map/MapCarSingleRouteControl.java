/*
 * Drives a Baidu map that shows one vehicle's trip route and live position, plus markers for other
 * vehicles. TravelMapLogic fetches the data and calls back through the ITravelView methods. Each
 * callback posts its work to ApplicationConfig.handler, returns early if the activity is
 * finishing, and then updates shared state: the route points in leadrLats, the start and car
 * markers in userMark, other cars in otherMark, and the polyline. A typical flow is getHistory,
 * then drawHistory, which prepends the past track and calls getReal, then drawLeader for each live
 * point, which moves the camera and fires UPDATE_TIME. stop() resets everything, and the map
 * listeners track zoom and rotation.
 */
package com.renvenix.golo3.six.logic.map;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.renvenix.golo3.business.R;
import com.renvenix.golo3.business.map.logic.RecordLogic;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.map.utils.MapControlImp;
import com.renvenix.golo3.six.logic.map.utils.MapUtils;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapCarSingleRouteControl extends PropertyObservable implements
		ITravelView, BaiduMap.OnMapStatusChangeListener,
		BaiduMap.OnMarkerClickListener {

	private BaiduMap mAmap;
	private String mMile;
	private String sn;
	private String sns;
	private Map<String, String> carMap;
	private Context context;
	/**
	 * While true, the next non-zoom batch update fits the camera to the other cars once and then
	 * clears it; getBatchRool sets it again.
	 */
	private boolean isEvZomm = true;
	public static int UPDATE_TIME = 1;
	public static int CLICKMARK = 2;
	public static int MAPCHANGE = 3;
	/**
	 * Trip start in epoch seconds as text; it is static, so all instances share it. drawHistory
	 * and switchTip write it and uploadTime reads it.
	 */
	private static volatile String mStartTime;
	private DialogShow show;
	MapStatus camerPosition;
	private Polyline mLine;

	/**
	 * Key 1 is the route start marker, key 2 the current car marker.
	 */
	Map<Integer, Marker> userMark = new ArrayMap<Integer, Marker>();

	/**
	 * Markers for other vehicles, keyed by serial number.
	 */
	Map<String, Marker> otherMark = new ArrayMap<String, Marker>();

	/**
	 * Filled by addResus: keys 1/2 are the online/offline start icons and 3/4 the online/offline
	 * end icons.
	 */
	Map<Integer, BitmapDescriptor> markerRes = new ArrayMap<Integer, BitmapDescriptor>();

	private LatLng leaderLatlng;
	float bear;
	/**
	 * Static, updated by the map status listeners and reused whenever drawLeader re-centers the
	 * camera.
	 */
	static int zoom = 20;

	private CoordinateConverter gpsConverter;
	/**
	 * Route points: the history is prepended and live points are appended.
	 */
	List<LatLng> leadrLats = new ArrayList<LatLng>();

	private TravelMapLogic mapApi;

	private MapControlImp mMapControlImp;

	/**
	 * Registers this object as the map status and marker click listener; any exception during
	 * setup is printed and not rethrown.
	 */
	public MapCarSingleRouteControl(BaiduMap mAmap, Context context,
			DialogShow show) {
		this.mAmap = mAmap;
		try {
			this.show = show;
			mMapControlImp = new MapControlImp(mAmap);
			mapApi = new TravelMapLogic(context, this);
			mAmap.setOnMapStatusChangeListener(this);
			mAmap.setOnMarkerClickListener(this);
			gpsConverter = new CoordinateConverter();
			carMap = Singlton.getInstance(VehicleLogic.class).getSnMap();
			this.context = context;
			addResus();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private boolean isStart = false;

	/**
	 * sn is kept for later steps: drawHistory and switchTip use it to fetch the live position, and
	 * updateMark uses it to leave this car out of the other-vehicle markers.
	 */
	public void getHistory(String sn) {
		mapApi.getHistory(sn);
		this.sn = sn;
		if (show != null) {
			show.showDialog();
		}
	}

	public void getReal(String sn) {
		mapApi.getLeadeLat(sn);
	}

	/**
	 * 
	 * @param sns
	 * @param isAll
	 *            是否显示其他车辆
	 */
	public void getBatchRool(String sns, boolean isAll) {
		this.sns = sns;
		isEvZomm = true;
		// isStart stops repeated calls from starting another batch request until stop() clears it.
		if (!isStart) {
			mapApi.getUserLat(sns, isAll);
		}
		isStart = true;
	}

	@Override
	public void switchTip() {
		// Starts a fresh trip: the start time becomes now in seconds, and mMile "-1" makes the
		// next uploadTime take the reported mileage as its new baseline.
		ApplicationConfig.handler.post(new Runnable() {
			@Override
			public void run() {
				stop();
				mStartTime=System.currentTimeMillis()/1000+"";
				mMile = "-1";
				getReal(sn);
				getBatchRool(sns, false);
			}
		});
	}

	@Override
	public void drawHistory(int code, ArrayList<TravelGpsInfo> mInfos,
			String serial_no, int mile, String startTime,String trip_sn) {
		ApplicationConfig.handler.post(new Runnable() {
			@Override
			public void run() {
				if (((Activity) context).isFinishing()) {
					return;
				}
				if (show != null) {
					show.dismessDialog();
				}
				if (code == 0) {
					if (mInfos != null && mInfos.size() > 0) {
						ArrayList<LatLng> leadrs = MapUtils.converLat(gpsConverter,
								mInfos);
						// The history is inserted at index 0 so it comes before any live points
						// already collected.
						leadrLats.addAll(0, leadrs);
						// The route is only drawn when at least two history points exist, and
						// drawRoute itself needs more than two points in total.
						if (leadrs.size() > 1) {
							drawRoute();
						}
						synchronized (VehicleLogic.class) {

							mStartTime = startTime;
							mMile = mile + "";

						}

					}

					// The live position is requested whenever the code is 0, even when there is no
					// history.
					getReal(sn);
				}

			}
		});
	}

	public void drawRoute() {
		// With three or more points, the first call creates the polyline and later calls replace
		// its points.
		if (leadrLats.size() > 2) {
			if (mLine == null) {
				mLine = mMapControlImp.drawRoute(leadrLats);
			} else {
				mLine.setPoints(leadrLats);
			}
		}
	}

	@Override
	public void drawLeader(final int code, final TravelRealGps gps, String serial_no) {
		ApplicationConfig.handler.post(new Runnable() {
			@Override
			public void run() {
				if (((Activity) context).isFinishing()) {
					return;
				}
				if (code == 0 && gps != null) {
					uploadTime(gps);
					// Points with NaN or zero coordinates are skipped, as is a null conversion
					// result.
					if (!Double.isNaN(gps.getLat())
							&& !Double.isNaN(gps.getLon())
							&& gps.getLat() != 0 && gps.getLon() != 0) {
						LatLng latLng = new LatLng(gps.getLat(), gps.getLon());
						LatLng tlatlng = MapUtils.converTLatLng(gpsConverter,
								latLng, gps.getGps_model());
						if (tlatlng != null) {
							leaderLatlng = tlatlng;
							leadrLats.add(tlatlng);
							// With trip_sn 0 the start marker uses status 0, giving icon key 2,
							// and the car uses its reported status; otherwise both use status 1.
							// E.g. trip_sn 0 with status 1 gives a start icon of key 2 and a car
							// icon of key 3.
							if (gps.getTrip_sn() == 0) {
								if (leadrLats.size() > 0) {
									// A rotation of -1 leaves the marker's rotation unchanged.
									updateMark(1, 1, 0, leadrLats.get(0), serial_no,
											-1);
								}
								updateMark(1, 2, gps.getStatus(), tlatlng, serial_no,
										gps.getDirection());
							} else {
								if (leadrLats.size() > 0) {
									updateMark(1, 1, 1, leadrLats.get(0), serial_no,
											-1);
								}
								updateMark(1, 2, 1, tlatlng, serial_no,
										gps.getDirection());
							}
							drawRoute();
							if (camerPosition != null) {
								camerPosition = mAmap.getMapStatus();
							}
							// The camera centers on the newest point and keeps the rotation and
							// zoom last seen by the map listeners.
							camerPosition = new MapStatus.Builder()
									.target(leaderLatlng).rotate(bear)
									.zoom(zoom).build();
							mMapControlImp.moveToPoint(false, camerPosition);
						}
					}
				}

			}
		});

	}

	/**
	 * With no trip (trip_sn <= 0), UPDATE_TIME is fired with no values.
	 */
	public void uploadTime(TravelRealGps gps) {
		if (gps.getTrip_sn() <= 0) {
			fireEvent(UPDATE_TIME);
			return;
		}

		int min = 0;
		if (gps.getSys_time_stamp() != 0 && !StringUtils.isEmpty(mStartTime)
				&& (Long.valueOf(mStartTime).longValue() > 0)) {
			// Minutes since the start, e.g. a stamp of 1000120 with start 1000000 gives 2.
			min = (int) (gps.getSys_time_stamp() - Long.valueOf(mStartTime)
					.longValue()) / 60;
		}

		double mile = 0;
		// The first reading only sets the baseline and reports 0; later readings report the
		// difference, e.g. baseline "120.5" and current "123.0" give 2.5, formatted by numFormat1.
		if (StringUtils.isEmpty(mMile) || mMile.equals("-1")) {
			mMile = gps.getMile();
		} else {
			if (!StringUtils.isEmpty(gps.getMile()))
				mile = Double.parseDouble(gps.getMile()) - Double.parseDouble(mMile);
		}
		String speed = gps.getSpeed();
		fireEvent(UPDATE_TIME, RecordLogic.numFormat1.format(mile), min + "", speed);
	}

	/**
	 * Each other vehicle gets the negated direction here, and the other-vehicle branch applies it
	 * as given, so its marker ends up at -direction, just like the user car.
	 */
	@Override
	public void updateMark(final int code, final ArrayList<TravelGpsInfo> mInfos,
			final ArrayList<String> sns, final boolean isZoom) {
		ApplicationConfig.handler.post(new Runnable() {
			@Override
			public void run() {
				if (((Activity) context).isFinishing()) {
					return;
				}
				if (code == 0) {

					List<LatLng> latlngs = new ArrayList<LatLng>();

					for (TravelGpsInfo picture : mInfos) {
						if (!picture.getSn().equals(sn)) {

							LatLng latLng = new LatLng(picture.getLatitude(),
									picture.getLongitude());
							LatLng tlatlng = MapUtils.converTLatLng(
									gpsConverter, latLng,
									picture.getGps_model());
							latlngs.add(tlatlng);
							updateMark(2, 1, picture.getStatus(), tlatlng,
									picture.getSn(), -picture.getDirection());
						}
					}

					// With isZoom the camera always fits all the other cars; without it, only the
					// first update after getBatchRool does.
					if (isZoom) {
						if (latlngs.size() > 0) {
							mMapControlImp.moveToPoint(false, latlngs);
						}
					} else {
						if (latlngs.size() > 0 && isEvZomm) {
							mMapControlImp.moveToPoint(false, latlngs);
						}
						isEvZomm = false;
					}

				}

			}
		});

	}

	/**
	 * 类型 小车
	 * 
	 * @param markType
	 *            1当前车辆 2其他车辆
	 * @param status
	 *            状态
	 * @param markId
	 *            类型 1起点 2小车
	 * @param tlatlng
	 *            点位置
	 * @param serial_no
	 *            sn
	 * @param rota
	 *            方向
	 */
	public void updateMark(int markType, final int markId,
			final int status, LatLng tlatlng, String serial_no, float rota) {
		// Locks on the class, so every instance shares this lock; exceptions are printed and not
		// rethrown.
		synchronized (MapCarSingleRouteControl.class) {
			try {
				if (markType == 1) {
					Marker header = null;
					if (userMark.containsKey(markId)) {
						header = userMark.get(markId);
						header.setPosition(tlatlng);
					} else {
						// A new marker is titled with serial_no so a click can look up its name in
						// carMap.
						header = mMapControlImp.addMark(tlatlng,
								markerRes.get(3));
						header.setTitle(serial_no);
						userMark.put(markId, header);
					}
					// The start marker uses icon 1 or 2, and the car uses icon 3 or 4 rotated to
					// -rota; any other status keeps the current icon.
					if (markId == 1 && status == 1) {
						header.setIcon(markerRes.get(1));
						header.setToTop();
					} else if (markId == 1 && status == 0) {
						header.setIcon(markerRes.get(2));
						header.setToTop();
					} else if (markId == 2 && status == 1) {
						header.setIcon(markerRes.get(3));
						if (rota != -1) {
							header.setRotate(-rota);
						}
					} else if (markId == 2 && status == 0) {
						header.setIcon(markerRes.get(4));
						if (rota != -1) {
							header.setRotate(-rota);
						}
					}
				} else {
					if (otherMark.containsKey(serial_no)) {
						Marker other = otherMark.get(serial_no);
						other.setPosition(tlatlng);
						// Status 1 gives icon 3 and any other status gives icon 4.
						if (status == 1) {
							other.setIcon(markerRes.get(3));
						} else {
							other.setIcon(markerRes.get(4));
						}
						other.setRotate(rota);
					} else {
						Marker other = mMapControlImp.addMark(false, tlatlng,
								markerRes.get(3));
						other.setTitle(serial_no);
						other.setIcon(markerRes.get(3));
						otherMark.put(serial_no, other);
						other.setRotate(rota);
						if (status == 1) {
							other.setIcon(markerRes.get(3));
						} else {
							other.setIcon(markerRes.get(4));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Called again from stop() after the map is cleared.
	 */
	public void addResus() {
		markerRes.put(1, BitmapDescriptorFactory.fromResource(R.drawable.map_record_start_online));
		markerRes.put(2, BitmapDescriptorFactory.fromResource(R.drawable.map_record_start_offline));
		markerRes.put(3, BitmapDescriptorFactory.fromResource(R.drawable.map_record_end_online));
		markerRes.put(4, BitmapDescriptorFactory.fromResource(R.drawable.map_record_end_offline));
	}

	/**
	 * Stops polling and clears the overlays, markers and route points. Dropping mLine makes the
	 * next drawRoute create a new polyline.
	 */
	public void stop() {
		L.d(MapCarSingleRouteControl.class.getSimpleName(), "stop");
		if (mAmap != null) {
			mapApi.stop();
		}
		isStart = false;
		if (mAmap != null) {
			mAmap.clear();
		}
		userMark.clear();
		otherMark.clear();
		addResus();
		leadrLats.clear();
		mLine = null;
		camerPosition = null;
	}
	
	/**
	 * Unlike stop(), this keeps polling, the route points and the mLine reference.
	 */
	public void clear() {
		if (mAmap != null) {
			mAmap.clear();
		}
		if (userMark != null) {
			userMark.clear();
		}
		if (otherMark != null) {
			otherMark.clear();
		}
	}

	public interface DialogShow {
		public void notify(float bear);

		public void showDialog();

		public void dismessDialog();
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus cameraPosition) {
		if (cameraPosition != null) {
			// The zoom is truncated to an int, e.g. 15.7 becomes 15.
			zoom = (int) cameraPosition.zoom;
			bear = cameraPosition.rotate;
		}
		if (show != null) {
			show.notify(bear);
		}
	}

	@Override
	public void onMapStatusChange(MapStatus cameraPosition) {
		if (cameraPosition != null) {
			zoom = (int) cameraPosition.zoom;
			bear = cameraPosition.rotate;
		}
		if (show != null) {
			show.notify(bear);
		}
		// Any camera change hides the open info window and fires MAPCHANGE.
		mAmap.hideInfoWindow();
		fireEvent(MAPCHANGE);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Only titled markers react: the info window shows the vehicle name that carMap holds for
		// the title's serial number, and CLICKMARK carries the marker position.
		if (!StringUtils.isEmpty(marker.getTitle())) {
			TextView view = new TextView(context);
			view.setBackgroundResource(R.drawable.map_window);
			view.setText(carMap.get(marker.getTitle()));
			view.setGravity(Gravity.CENTER);
			view.setPadding(5, 0, 5, 0);
			InfoWindow window = new InfoWindow(view, marker.getPosition(), 0);
			mAmap.showInfoWindow(window);
			fireEvent(CLICKMARK, marker.getPosition());
		}
		return false;
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {

	}
}
