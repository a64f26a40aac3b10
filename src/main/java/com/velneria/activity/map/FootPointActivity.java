/*
 * Shows a vehicle's footprint points as map markers and opens a trip screen when a marker is
 * tapped. Picking a car in WithCarWindow clears the map and asks MapTrackLogic for that car's
 * footprints. The reply comes back through onMessageReceive with id 3, the same id registered in
 * onCreate and removed in onDestroy. Each point becomes a marker titled with its mile ID, and
 * onMarkerClick passes that title on as the trip id. With no points, it falls back to the base
 * class location tracking.
 */
package com.velneria.activity.map;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.map.model.RecordPlayGps;
import com.renvenix.golo3.six.logic.map.MapCarSingleRouteControl;
import com.renvenix.golo3.six.logic.map.MapTrackLogic;
import com.renvenix.golo3.six.logic.map.utils.MapUtils;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.view.WithCarWindow;

import java.util.List;

public class FootPointActivity extends MapBaseActivity implements
        MapCarSingleRouteControl.DialogShow, BaiduMap.OnMarkerClickListener {
    private MapTrackLogic logic;
    private WithCarWindow withCarWindow;
    private BitmapDescriptor bitmapDescriptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded once and shared by every footprint marker, then recycled in onDestroy.
        bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.six_marker_foot);
        logic = new MapTrackLogic(this);
        logic.addListener(this, 3);
        withCarWindow = new WithCarWindow(this, new WithCarWindow.SelectCarCallBack() {

            @Override
            public void selectCar(CarCord car, boolean isSuccess, int start, int end) {
                // Only a successful selection of a car that has a serial number sends a request;
                // otherwise the map is left as it was.
                if (isSuccess) {
                    if (car == null || StringUtils.isEmpty(car.getSerial_no())) {
                        return;
                    }
                    // Clearing first keeps the markers of a previously selected car from mixing
                    // with the new ones.
                    mAmap.clear();
                    // The range starts at the value from DateUtil.getBefore(29) and ends at the
                    // current Unix time in seconds, and both bounds are sent as strings.
                    logic.getFootPoint(DateUtil.getBefore(29) + "",
                            System.currentTimeMillis() / 1000 + "", car.getSerial_no());
                }
            }
        });
        resetTitle(cn.udesk.R.drawable.six_back, withCarWindow.getCarView());
    }

    @Override
    public void onMessageReceive(Object sender, int id, Object... parm) {
        super.onMessageReceive(sender, id, parm);
        if (sender instanceof MapTrackLogic) {
            // parm[0] must be a numeric string, or Integer.valueOf throws NumberFormatException.
            int state = Integer.valueOf((String) parm[0]);
            if (id == 3) {
                List<RecordPlayGps> list = (List<RecordPlayGps>) parm[1];
                // 判断是否有足迹
                if (list != null && list.size() > 0) {
                    List<LatLng> pLatLngs = MapUtils.getGps(this, list);
                    if (pLatLngs == null) {
                        return;
                    }
                    // Relies on pLatLngs index i matching list index i, because marker i takes its
                    // title from list item i.
                    for (int i = 0; i < pLatLngs.size(); i++) {
                        Marker marker = mapControlImp.addMark(pLatLngs.get(i), bitmapDescriptor);
                        marker.setTitle(list.get(i).getMileID());
                    }

                    mapControlImp.moveToPoint(false, pLatLngs);
                    // The click listener is attached only after the markers have been placed.
                    mapControlImp.getMap().setOnMarkerClickListener(this);
                } else {
                    showToast("没有发现你的足迹");
                    // Starting tracking hands over to MapBaseActivity, whose TrackClient handler
                    // records the fix and, with the default locationType of 1, centres the map on
                    // the user's own position.
                    client.StartTrack(true);
                }

            }

        }
    }

    /**
     * These DialogShow callbacks do nothing on this screen.
     */
    @Override
    public void showDialog() {
    }

    @Override
    public void dismessDialog() {

    }

    @Override
    public void notify(float value) {

    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // 隐藏信息窗口
        mapControlImp.getMap().hideInfoWindow();
        // A marker without a title opens nothing; a titled one opens TripSingleActivity with the
        // title as the "id" extra.
        if (marker.getTitle() != null) {
            Intent intent = new Intent(FootPointActivity.this, TripSingleActivity.class);
            intent.putExtra("id", marker.getTitle());
            startActivity(intent);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmapDescriptor != null) {
            bitmapDescriptor.recycle();
            bitmapDescriptor = null;
        }
        // Unregisters with the same id 3 that onCreate registered.
        logic.removeListener(this, 3);
        withCarWindow.onDestory();
    }

}
