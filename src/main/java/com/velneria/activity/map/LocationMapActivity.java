/*
 * Runs in one of two modes, chosen by the launching intent. skipByLocation passes "lat" and "lng",
 * so the page only centres on that point and marks it. skipByAddress passes no coordinates and
 * waits for a result with request code 100. In that mode the page tracks the device once, keeps
 * the BDLocation from the callback, and returns it as "data" when the right menu is tapped.
 */
package com.velneria.activity.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.udesk.R;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.six.logic.map.utils.GpsInfo;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;

/**
 * 地图页面
 */
public class LocationMapActivity extends MapBaseActivity implements TrackClient.LocationChangedListener {
    /**
     * Holds the fix stored by onLocationChanged; it is null until one arrives, and rightClick
     * returns whatever it holds at that moment.
     */
    BDLocation location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra("lat")) {
            // If the "lng" extra is missing, the longitude defaults to 0.
            LatLng latlng = new LatLng(intent.getDoubleExtra("lat", 0), intent.getDoubleExtra("lng", 0));
            mapControlImp.moveToPoint(true, latlng);
            mapControlImp.addMark(latlng, BitmapDescriptorFactory.fromResource(R.drawable.myposition));
        } else {
            client.setListener(this);
            client.StartTrack(true);
            resetTitleRightMenu(com.renvenix.golo3.R.string.Ok);
        }
    }

    @Override
    protected void rightClick(int id, View view) {
        super.rightClick(id, view);
        Intent backIntent = new Intent();
        // Sends the stored fix back to the caller that used skipByAddress; this is null if no fix
        // arrived before the tap.
        backIntent.putExtra("data", location);
        // 设置结果，并进行传送
        this.setResult(RESULT_OK, backIntent);
        finishActivity();
    }

    public static void skipByLocation(Context context, double latitude, double longitude) {
        Intent intent = new Intent(context, LocationMapActivity.class);
        intent.putExtra("lat", latitude);
        intent.putExtra("lng", longitude);
        context.startActivity(intent);
    }

    public static void skipByAddress(Activity activity) {
        Intent intent = new Intent(activity, LocationMapActivity.class);
        activity.startActivityForResult(intent, 100);
    }


    @Override
    public void onLocationChanged(GpsInfo location, BDLocation LocationResult) {
        // Tracking stops after the first callback, whether or not that callback carried a fix.
        client.stopTrack();
        if (location != null) {
            this.location = LocationResult;
            LatLng latLng = new LatLng(LocationResult.getLatitude(), LocationResult.getLongitude());
        } else {
            showToast(com.renvenix.golo3.R.string.pre_location_fail_try);
        }
    }

}
