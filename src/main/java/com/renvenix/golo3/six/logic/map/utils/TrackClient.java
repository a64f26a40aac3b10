/*
 * Tracks the device position through a LocationClient that calls back into this object, and turns
 * each fix into results for two kinds of listener. StartTrack must run first: it builds fresh
 * options and starts the client, either for one fix or for a fix every location_durtions ms. Every
 * fix goes raw to locationListener, and is then sorted into success or failure. On success,
 * listener gets a GpsInfo; on failure it gets null. Observers also receive a GET_LOCATION or
 * GET_LOCATION_FAIR event. stopTrack stops the client and clears it, so the next StartTrack
 * rebuilds it through init.
 */
package com.renvenix.golo3.six.logic.map.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.PropertyObservable;

public class TrackClient extends PropertyObservable implements BDLocationListener {
    private LocationClient locationClient = null;
    private LocationClientOption locationOption = null;
    private LocationChangedListener listener;
    private LocationListener locationListener;

    /**
     * Interval in milliseconds used as the scan span in continuous mode: 5 * 1000 = 5000, so one
     * fix about every five seconds.
     */
    int location_durtions = 5 * 1000;

    /**
     * Event ids passed to fireEvent from onReceiveLocation, with the raw BDLocation as the event
     * value.
     */
    public static final int GET_LOCATION = 1;
    public static final int GET_LOCATION_FAIR = 2;

    public TrackClient() {
        init();
    }

    private void init() {
        locationClient = new LocationClient(ApplicationConfig.context);
        // This option object is replaced in initOptions before any start, so the client never runs
        // with it.
        locationOption = new LocationClientOption();
        // Registering this object routes every fix to onReceiveLocation until stopTrack
        // unregisters it.
        locationClient.registerLocationListener(this);
    }

    /**
     * Builds a new option object on each call so settings from an earlier start don't carry over;
     * isFrist true gives scan span 0 (a single fix), false gives 5000 ms (repeated fixes).
     */
    private void initOptions(boolean isFrist) {
        locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        locationOption.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
        locationOption.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        locationOption.setIsNeedLocationDescribe(false);// 返回的定位结果包含地址描述信息
        locationOption.setNeedDeviceDirect(false);// 返回的定位结果包含手机机头的方向
        locationOption.setIgnoreKillProcess(false);
        if (isFrist) {
            locationOption.setScanSpan(0);// 设置发起定位请求的间隔时间为0ms，即单次定位
        } else {
            locationOption.setScanSpan(location_durtions);
        }
    }

    /**
     * <br>功能简述:设置定位监听
     *
     * @see LocationChangedListener
     */
    public void setListener(LocationChangedListener listener) {
        this.listener = listener;
    }

    /** 设置定位结果（百度原始定位）监听 */
    public void setLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    /**
     * <br>功能简述:开启位置监听
     */
    public void StartTrack(boolean isFrist) {
        // After stopTrack the client is null, so a restart creates a new one and registers this
        // listener again.
        if (locationClient == null) {
            init();
        }
        initOptions(isFrist);
        // Options go in before start so the chosen scan span applies to this run.
        locationClient.setLocOption(locationOption);
        locationClient.start();
    }

    /**
     * <br>功能简述:停止位置摄监听
     */
    public void stopTrack() {
        if (null != locationClient) {
            if (locationClient.isStarted()) {
                locationClient.stop();// 关闭定位请求
            }
            locationClient.unRegisterLocationListener(this);// 注销监听函数
        }
        // Clearing both fields is what lets StartTrack detect the stopped state and call init
        // again.
        locationClient = null;
        locationOption = null;
    }

    @Override
    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {

    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The raw listener sees every callback, failed fixes included, before any success check.
        if (locationListener != null) {
            locationListener.onLocationListener(location);
        }
        // 仅 GPS/网络/离线/缓存定位结果为成功，其余（如 167 服务端定位失败）均为失败
        if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation
                || location.getLocType() == BDLocation.TypeOffLineLocation
                || location.getLocType() == BDLocation.TypeCacheLocation)) {
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            GpsInfo locationData = new GpsInfo();
            locationData.setLatLng(point);
            locationData.setLatitude(location.getLatitude());
            locationData.setLongitude(location.getLongitude());
            // Direction is cut to an int, so 87.9 becomes 87.
            locationData.setDirection((int) location.getDirection());
            locationData.setSpeed(location.getSpeed());
            locationData.setCollectionTime(location.getTime());
            locationData.setCoordinateType(2);
            if (listener != null) {
                listener.onLocationChanged(locationData, location);
            }
            // The direct listener is told before PropertyObservable observers.
            fireEvent(GET_LOCATION, location);
        } else {
            if (listener != null) {
                // On failure the listener gets a null GpsInfo along with the raw location, which
                // may itself be null.
                listener.onLocationChanged(null, location);
            }
            fireEvent(GET_LOCATION_FAIR, location);
        }
    }

    /**
     * Only logs when the object is collected and releases nothing, so stopTrack is what actually
     * stops the client.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        L.i(TrackClient.class.getSimpleName(), "finalize");
    }

    /**
     * Receives each BDLocation exactly as delivered, whatever its result type.
     */
    public interface LocationListener {

        void onLocationListener(BDLocation location);
    }

    /**
     * currentGPSInfo is null when the fix was not a GPS, network, offline or cache result.
     */
    public interface LocationChangedListener {

        void onLocationChanged(GpsInfo currentGPSInfo, BDLocation bdLocation);
    }

}
