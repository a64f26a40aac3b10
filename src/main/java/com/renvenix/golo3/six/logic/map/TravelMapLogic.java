/*
 * Polls a vehicle-position service and hands each result to an ITravelView. getRealGps fetches one
 * device's live record, fills TravelRealGps from its "gps" object and its "ds" entries, draws it
 * with drawLeader, then runs isSameTrip. isSameTrip compares the reported trip number with the
 * shared trip_sn field, which getHistory also sets when it loads a track, and calls switchTip when
 * the number changes. getBatchGps turns a JSON object keyed by serial number into marker data for
 * updateMark. getLeadeLat and getUserLat repeat those requests every five seconds on lazily
 * created pools, and stop() cancels requests and discards both pools.
 */
package com.renvenix.golo3.six.logic.map;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 行程相关地图功能处理类
 */

public class TravelMapLogic {

    /**
     * Same value as the literal -1 status the callbacks pass to the view when a request fails.
     */
    public int SERVER_ERRO = -1;

    /**
     * Builds its own TraveMapApi from the context; every callback checks mITravelView for null
     * before calling it, except isSameTrip.
     */
    public TravelMapLogic(Context context, ITravelView mITravelView) {
        super();
        this.context = context;
        this.mITravelView = mITravelView;
        api = new TraveMapApi(context);

    }

    Context context;
    LatLng lastlng;
    TraveMapApi api;
    ITravelView mITravelView;

    /**
     * Created on first use by getLeadeLat / getUserLat and set back to null by stop(), so polling
     * can be started again afterwards.
     */
    ScheduledExecutorService ScheduledLeaderService;
    ScheduledExecutorService ScheduledSUserervice;

    /**
     * A non-zero status reports drawLeader(-1, null, sn); a zero status with null data reaches the
     * view not at all.
     */
    public void getRealGps(final String sn) {
        api.getReal(sn, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int status, String msg, JSONObject data) {

                if (status == 0) {

                    if (data != null) {
                        JSONObject obj_gps = data.optJSONObject("gps");
                        JSONArray obj_ds = data.optJSONArray("ds");
                        // Base fields come from the "gps" object; the loop below then sets
                        // trip_sn, speed and mile from matching "ds" entries.
                        TravelRealGps gps = FastJsonTools.parseObject(obj_gps.toString(), TravelRealGps.class);
                        for (int i = 0; i < obj_ds.length(); i++) {
                            JSONObject temp = obj_ds.optJSONObject(i);
                            String id = temp.optString("id");
                            // Ids are matched exactly and any other id is ignored; if an id
                            // appears twice, the later entry overwrites the earlier one.
                            if (id.equals("0000051B")) {
                                int trip_sn = temp.optInt("value");
                                gps.setTrip_sn(trip_sn);
                            } else if (id.equals("0000030B")) {
                                // Only an is_support of exactly "0" forces "-1"; a missing key or
                                // any other value keeps the raw "value" string, e.g. is_support
                                // "0" with value "60" still yields speed "-1".
                                if (temp.has("is_support")) {
                                    if (temp.optString("is_support").equals("0")) {
                                        // 车速不支持-1
                                        gps.setSpeed("-1");
                                    } else {
                                        String speed = temp.optString("value");
                                        gps.setSpeed(speed);
                                    }
                                } else {
                                    String speed = temp.optString("value");
                                    gps.setSpeed(speed);
                                }
                            } else if (id.equals("0000051A")) {
                                if (temp.has("is_support")) {
                                    if (temp.optString("is_support").equals("0")) {
                                        // 里程不支持-1
                                        gps.setMile("-1");
                                    } else {
                                        String mile = temp.optString("value");
                                        gps.setMile(mile);
                                    }
                                } else {
                                    String mile = temp.optString("value");
                                    gps.setMile(mile);
                                }
                            }
                        }

                        if (mITravelView != null) {
                            mITravelView.drawLeader(0, gps, sn);
                        }

                        if (mITravelView != null) {
                            mITravelView.drawLeader(0, gps, sn);
                        }
                        // Checked after drawing, so the view already shows the new position when
                        // switchTip fires.
                        int trip_sn = gps.getTrip_sn();
                        isSameTrip(trip_sn);
                    }
                } else {
                    if (mITravelView != null) {
                        mITravelView.drawLeader(-1, null, sn);
                    }
                }
            }
        });
    }

    /**
     * Compares against the last stored trip number (0 until getHistory or an earlier call sets
     * it), then stores the new one, so switchTip fires once per change: stored 12, reported 13
     * gives one tip, and a second report of 13 gives none.
     */
    public void isSameTrip(int trip_sn) {
        if (trip_sn != this.trip_sn) {
            mITravelView.switchTip();
        }
        this.trip_sn = trip_sn;

    }

    /**
     * The response maps each serial number to an object holding lat/lon strings; iszoom is only
     * passed through to updateMark.
     */
    public void getBatchGps(String sns, final boolean iszoom) {
        api.getRealBatch(sns, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int status, String msg, JSONObject data) {

                if (status == 0) {

                    if (data != null && !StringUtils.isEmpty(data.toString())) {
                        Iterator<String> table = data.keys();
                        ArrayList<TravelGpsInfo> gpss = new ArrayList<TravelGpsInfo>();
                        ArrayList<String> snss = new ArrayList<String>();
                        // gpss and snss are filled in step, so index i in both lists refers to the
                        // same device, in the key order the JSON iterator yields.
                        while (table.hasNext()) {
                            String key = table.next();
                            JSONObject lat_lon = data.optJSONObject(key);
                            if (lat_lon != null) {
                                String lat = lat_lon.optString("lat");
                                String lon = lat_lon.optString("lon");
                                if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lon)) {
                                    TravelGpsInfo p = new TravelGpsInfo();
                                    // Double.valueOf throws NumberFormatException on a non-numeric
                                    // lat or lon, which ends this callback before updateMark is
                                    // reached.
                                    p.setLatitude(Double.valueOf(lat));
                                    p.setLongitude(Double.valueOf(lon));
                                    p.setGps_model(lat_lon.optInt("gps_model"));
                                    p.setDirection(lat_lon.optInt("direction"));

                                    p.setSn(key);
                                    // Status falls back to 0 when the key is absent.
                                    p.setStatus(lat_lon.optInt("status", 0));
                                    // 经纬度为0的点不加入
                                    if (p.getLatitude() != 0 && p.getLongitude() != 0) {
                                        gpss.add(p);
                                        snss.add(key);
                                    }
                                }
                            }
                        }
                        // With status 0 the view is called even when every point was filtered out,
                        // receiving empty lists.
                        if (mITravelView != null) {
                            mITravelView.updateMark(0, gpss, snss, iszoom);
                        }
                    }
                } else {
                    if (mITravelView != null) {
                        mITravelView.updateMark(-1, null, null, iszoom);
                    }
                }
            }
        });
    }

    /**
     * Trip number shared by getHistory (writer) and isSameTrip (reader and writer); callbacks and
     * the polling threads all touch it without synchronisation.
     */
    int trip_sn;

    /**
     * Unlike the other requests, a non-zero status or null data produces no view call at all.
     */
    public void getHistory(final String sn) {
        api.getHistory(sn, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int status, String msg, JSONObject data) {

                if (status == 0) {

                    if (data != null) {

                        int trip_sn = data.optInt("trip_sn");
                        // Stored so that later live polls through isSameTrip do not raise a tip
                        // for the trip already being shown.
                        TravelMapLogic.this.trip_sn = trip_sn;

                        JSONArray array = data.optJSONArray("locus");
                        // Stays null when "locus" is missing or empty, so drawHistory receives
                        // null rather than an empty list.
                        ArrayList<TravelGpsInfo> lists = null;
                        if (array != null && array.length() > 0) {
                            lists = new ArrayList<TravelGpsInfo>();
                            for (int i = 0; i < array.length(); i++) {
                                TravelGpsInfo gps = FastJsonTools.parseObject(
                                        array.optString(i), TravelGpsInfo.class);
                                // Entries that FastJsonTools returns as null are skipped; each
                                // kept point is tagged with the history's trip number.
                                if (gps != null) {
                                    gps.setTrip_sn(trip_sn);
                                    lists.add(gps);
                                }
                            }
                        }
                        // Missing fields default to 0 and "0".
                        int mileage = data.optInt("mileage", 0);
                        String stime_stamp = data.optString("stime_stamp", "0");
                        String etime_stamp = data.optString("etime_stamp", "0");
                        if (mITravelView != null) {
                            mITravelView.drawHistory(0, lists, sn, mileage, stime_stamp, etime_stamp);
                        }
                    }
                }
            }
        });
    }

    /**
     * Each call adds another periodic task to the same pool, so calling it twice makes two
     * requests every period.
     */
    public void getLeadeLat(final String sn) {

        if (ScheduledLeaderService == null) {
            ScheduledLeaderService = Executors.newScheduledThreadPool(5);
        }
        // First run after 1 second, then every 5 seconds; under the ScheduledExecutorService
        // contract, a run that throws suppresses all later runs of that task.
        ScheduledLeaderService.scheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {
                getRealGps(sn);
            }
        }, 1, 5, TimeUnit.SECONDS);

    }

    /**
     * 定时获取实时位置信息
     */
    public void getUserLat(final String sns, final boolean isZoom) {
        // Same scheme as getLeadeLat, with its own pool, so leader and batch polling can run
        // together and are stopped together.
        if (ScheduledSUserervice == null) {
            ScheduledSUserervice = Executors.newScheduledThreadPool(5);
        }
        {
            ScheduledSUserervice.scheduleAtFixedRate(new Runnable() {

                @Override
                public void run() {
                    getBatchGps(sns, isZoom);
                }
            }, 1, 5, TimeUnit.SECONDS);
        }
    }

    /**
     * 停止请求坐标点
     */
    public void stop() {
        L.d(TravelMapLogic.class.getSimpleName(), "stop");
        // Pending requests are cancelled first; shutdownNow then interrupts running tasks and
        // drops queued ones.
        api.cannelRequest();
        if (ScheduledLeaderService != null) {
            ScheduledLeaderService.shutdownNow();
            ScheduledLeaderService = null;
            L.d(TravelMapLogic.class.getSimpleName(), "ScheduledLeaderService.stop");
        }
        if (ScheduledSUserervice != null) {
            ScheduledSUserervice.shutdownNow();
            ScheduledSUserervice = null;
            L.d(TravelMapLogic.class.getSimpleName(), "ScheduledSUserervice.stop");
        }
    }
}
