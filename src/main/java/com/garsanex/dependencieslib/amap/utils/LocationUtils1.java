package com.garsanex.dependencieslib.amap.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.garsanex.dependencieslib.amap.bean.PositionEntity;
import com.garsanex.dependencieslib.amap.inter.OnLocationGetListener;

/**
 * 首页用的高德定位（独立于 LocationUtils 的实例）：每次定位成功后做逆地理编码取城市，再回调 onLocationGet 和 onRegecodeGet；
 * 定位失败回调 onFailed
 */
public class LocationUtils1 implements AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private static LocationUtils1 instance;

    private final Context context;
    private AMapLocationClient locationClient;
    private GeocodeSearch geocodeSearch;
    private OnLocationGetListener listener;
    private PositionEntity pending;

    protected LocationUtils1(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized LocationUtils1 getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtils1(context);
        }
        return instance;
    }

    public void setOnLocationGetListener(OnLocationGetListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
        }
        locationClient.startLocation();
    }

    /** 停止定位 */
    public void destroyLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /** 停止定位并释放定位客户端 */
    public void destory() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        pending = null;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) {
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        PositionEntity entity = new PositionEntity(location.getLatitude(), location.getLongitude(), location.getAddress(), null);
        pending = entity;
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(context);
            geocodeSearch.setOnGeocodeSearchListener(this);
        }
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(entity.latitue, entity.longitude), 200, GeocodeSearch.AMAP));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        PositionEntity entity = pending;
        pending = null;
        if (entity == null) {
            return;
        }
        if (result != null && result.getRegeocodeAddress() != null) {
            RegeocodeAddress address = result.getRegeocodeAddress();
            entity.city = address.getCity();
            if (entity.address == null || entity.address.length() == 0) {
                entity.address = address.getFormatAddress();
            }
            entity.aoiName = entity.address;
        }
        if (listener != null) {
            listener.onLocationGet(entity);
        }
        if (listener != null) {
            listener.onRegecodeGet(entity);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }
}
