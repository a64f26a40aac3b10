/*
 * Shows one car's position as a marker on an AMap map, taken from the "lat" and "lon" string
 * extras. initData sets the map up once and may first animate to the saved city. When the map
 * finishes loading, onMapLoaded places the car marker and, 500 ms later, moves the camera to it at
 * zoom 16. The map view gets the activity's lifecycle calls through the overrides below.
 */
package com.zenmeno.instago.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.amap.inter.GetCenterPointListener;
import com.garsanex.dependencieslib.amap.utils.PoiSearchUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.result.MapData;

import java.util.ArrayList;
import java.util.List;

public class CarLocationMapsActivity extends BaseActivity implements AMap.OnMarkerClickListener,AMap.OnMapLoadedListener {

    /**
     * Taken from mMapView in initData; its null state is what keeps setup from running twice.
     */
    private AMap aMap;
    @BindView(R.id.map_car_location)
    public TextureMapView mMapView;
    /**
     * Kept as strings from the intent and parsed only in onMapLoaded.
     */
    private String carLat;
    private String carLon;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_car_location_maps);
        ButterKnife.bind(this);
        initToolBar(getString(R.string.str_car_location));
        setToolbarBackground(getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {
        //init mapview
        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();
            aMap.setOnMarkerClickListener(this);
        }
        carLat = getIntent().getStringExtra("lat");
        carLon = getIntent().getStringExtra("lon");
        mapAnim();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.map_car_location:
                break;
            default:

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view must get onCreate with the saved state before it can render, so mMapView
        // has to be bound by this point.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded only if the view was bound; the same check is used in onPause and onDestroy.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);//此方法必须重写
    }


    /**
     * 对地图进行设置
     */
    private void setUpMap() {
        // Marker clicks are consumed by onMarkerClick, and load completion drives onMapLoaded,
        // which draws the car.
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLoadedListener(this);

        UiSettings uiSettings = aMap.getUiSettings();
        //显示缩放按钮
        uiSettings.setZoomControlsEnabled(true);
        //显示定位按钮
        uiSettings.setMyLocationButtonEnabled(true);
        //显示比例尺
        uiSettings.setScaleControlsEnabled(true);
        //设置定位菜单的类型
        aMap.setMyLocationType(1);

        initLocationStyle();
    }

    /**
     * Uses a custom arrow icon centred on the position, with the accuracy circle's stroke and fill
     * transparent so only the arrow shows.
     */
    private void initLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0);
        myLocationStyle.myLocationType(6);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    //切换到城市
    private void mapAnim() {
        // Moves only when the saved city differs from the city the map last showed. The city's
        // center is looked up asynchronously and animated to at zoom 16.
        if (!sp.getString(Constant.CITY_NAME, getString(R.string.cc_sp_defaultcity))
                .equals(sp.getString("map_city_name", getString(R.string.cc_sp_defaultcity)))) {
            PoiSearchUtils query = PoiSearchUtils.getInstance();
            query.getCityLat(this, sp.getString(Constant.CITY_NAME,
                    getString(R.string.map_sp_defaultcity))
                    , new GetCenterPointListener() {
                        @Override
                        public void onGetPointListener(LatLonPoint point) {
                            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(point.getLatitude(),point
                                    .getLongitude()), 16));
                        }
                    });
        }
    }

    @Override
    public void onMapLoaded() {
        // Both extras must be numeric strings; they are parsed here, outside the try block.
        final double lon = Double.parseDouble(carLon);
        final double lat = Double.parseDouble(carLat);
        final ArrayList<Marker> markerOptionlst = new ArrayList<>();
        MarkerOptions markerOption = new MarkerOptions();

        try {
            // The marker icon is rendered from an inflated view. A failure while building or
            // adding it is printed, and the camera still moves.
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(getMarkerCarView
                    (R.mipmap.ic_car));
            Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.5f,0.5f)
                    .position(new LatLng(lat, lon)).icon(bitmapDescriptor));
            marker.setObject("");
            marker.setTitle("车辆");
            markerOptionlst.add(marker);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The camera move is posted 500 ms after load on a Handler bound to the current thread's
        // looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 16));
            }
        }, 500);

    }

    /**
     * Returning true marks every marker click as handled, so the map's default click behavior does
     * not run.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }

    /**
     * 自己设置的可动地图上的marker，修改方法
     *  参数 资源ID:resourceId
     */
    private View getMarkerCarView(int resourceId) {
        View convertView = View.inflate(mContext, R.layout.map_marker, null);
        SimpleDraweeView markerImg = (SimpleDraweeView) convertView.findViewById(R.id.sdv_map_marker);
        TextView carCount = (TextView) convertView.findViewById(R.id.tv_num);
        carCount.setVisibility(View.VISIBLE);
        markerImg.setImageResource(resourceId);
        carCount.setVisibility(View.GONE);
        carCount.setText("0");
        return convertView;
    }

    private void addMarkersToMap(List<MapData.DataBean> dataBean, String rentType, String type) {


    }
}
