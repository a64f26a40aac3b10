/*
 * Lets the user pick a point on a map and returns the chosen address, coordinates and city to the
 * caller. The starting address and coordinates come from the launch extras. Setting this activity
 * as the map's location source makes the map call activate, which requests device fixes. The first
 * fix, or the first failure, moves the camera and then stops location again through deactivate.
 * Each time the camera stops, onCameraChangeFinish stores the centre point and starts an
 * asynchronous reverse geocode, and onRegeocodeSearched writes the resulting address and city into
 * the shared fields that the confirm button sends back. The search row opens another screen, whose
 * result overwrites the same fields and moves the camera.
 */
package com.zenmeno.instago.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.base.BaseActivity;

/**
 * The activity listens to itself: the map drives activate and deactivate and the camera callbacks,
 * the location client delivers fixes, and the geocoder delivers address results.
 */
public class SendGetCarMapActivity extends BaseActivity implements LocationSource,
        AMap.OnMapLoadedListener, AMap.OnCameraChangeListener,AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * This view needs every lifecycle call forwarded to it; see onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy below.
     */
    @BindView(R.id.callcar_map)
    MapView mMapView;
    private AMap aMap;
    @BindView(R.id.item_search)
    LinearLayout itemSearch;
    @BindView(R.id.bt_by_car)
    Button btEnsure;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.sdv_map_location)
    SimpleDraweeView mapLocation;
    @BindView(R.id.tv_address)
    TextView mSearchText;
    /**
     * activate sets this and deactivate clears it. onLocationChanged drops fixes while it is null,
     * so a fix that arrives after deactivate neither moves the camera nor changes the coordinates.
     */
    private OnLocationChangedListener mListener;
    private GeocodeSearch geocoderSearch;
    /**
     * This is the last successful device fix, used by the locate button. It stays null until the
     * first fix, and until then the button does nothing.
     */
    private LatLng mLocationLatLng;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Holds the address text that is shown in the label and returned as select_location. It comes
     * from the extras, then from a geocode result or the search screen.
     */
    private String mLocationCity;
    /**
     * mlat and mLng hold the currently selected point. The extras, a device fix, a camera stop and
     * a search result each overwrite them, and the confirm button sends them back.
     */
    private double mlat;
    private double mLng;
    /**
     * Stays null until a geocode result or a search result supplies a value, so confirming before
     * that returns a null cityName.
     */
    private String mCityName;
    /**
     * A single query point that initData creates and onCameraChangeFinish updates in place before
     * each reverse geocode.
     */
    private LatLonPoint latLonPoint;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_send_get_car_map);
        setStatusBarFull(this, 66,null);
        ButterKnife.bind(this);
        itemSearch.setOnClickListener(this);
        btEnsure.setOnClickListener(this);
        mapLocation.setOnClickListener(this);
        // The field takes no focus, so a tap opens the search screen through onClick rather than a
        // keyboard.
        etSearch.setFocusable(false);
        etSearch.setHint(R.string.ccm_et_text_search);
        etSearch.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The same keys (locationCity, latitue, longitude) are passed on to the search screen in
        // onClick.
        Bundle extras = getIntent().getExtras();
        mLocationCity = extras.getString("locationCity");
        mlat = extras.getDouble("latitue");
        mLng = extras.getDouble("longitude");
        // The label shows the stored map_location value, or a tap-to-choose prompt when that value
        // is absent.
        mSearchText.setText(sp.getString("map_location", "请点击选择地址"));
        // The map is fetched and configured only once, and setUpMap's setLocationSource call is
        // what leads the map to call activate.
        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();
        }

        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(SendGetCarMapActivity.this);
        // Created here so that onCameraChangeFinish always has a point to update.
        latLonPoint = new LatLonPoint(0, 0);
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
        aMap.setOnCameraChangeListener(this);
        UiSettings mUiSettings = aMap.getUiSettings();
        // The built-in zoom and locate buttons are hidden, and the sdv_map_location view acts as
        // the locate button instead.
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScaleControlsEnabled(true);
        // 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        initLocationStyle();
    }

    /**
     * 设置自定义定位小蓝点
     */
    private void initLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.mipmap.ic_location_arrow));
        // The icon is centred on the fix, and the transparent accuracy circle with zero stroke
        // leaves only the arrow icon visible.
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0);
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Inflates the map_marker layout, shows only its point image set to the given resource, and
     * hides the other image.
     */
    private View getMarkerView(int pointPic) {
        View markerView = View.inflate(this, R.layout.map_marker, null);
        SimpleDraweeView sdvMapMarker = (SimpleDraweeView) markerView.findViewById(R.id.sdv_map_marker);
        SimpleDraweeView sdvMapMarkerPoint = (SimpleDraweeView) markerView.findViewById(R.id.sdv_map_markerpoint);
        sdvMapMarkerPoint.setVisibility(View.VISIBLE);
        sdvMapMarker.setVisibility(View.GONE);
        sdvMapMarkerPoint.setImageResource(pointPic);
        return markerView;
    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        switch (v.getId()){
            case R.id.item_search:
            case R.id.et_search:
                // request code 101 is used for the search screen, but onActivityResult acts on any
                // RESULT_OK whatever the request code.
                Bundle bundle = new Bundle();
                bundle.putString("locationCity", mLocationCity);
                bundle.putDouble("latitue", mlat);
                bundle.putDouble("longitude", mLng);
                bundle.putString("hint", "请输入地址");
                startActivityForResult(SelectLocationActivity.class,bundle,101);
                break;
            case R.id.bt_by_car:
                // Returns whatever the shared fields hold at this moment, so the result reflects
                // the most recent of the extras, a fix, a camera stop, a geocode result or a
                // search result.
                Intent intent1 = new Intent();
                intent1.putExtra("select_location",mLocationCity);
                intent1.putExtra("lat",mlat);
                intent1.putExtra("lng",mLng);
                intent1.putExtra("cityName",mCityName);
                setResult(RESULT_OK,intent1);
                finish();
                break;
            case R.id.sdv_map_location:
                // Recentres on the last device fix at zoom 15. Before the first fix this does
                // nothing.
                if (mLocationLatLng != null) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLocationLatLng, 15));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            // When the search screen is left with the back key it sends keyDown=true along with
            // RESULT_OK. Such a result is ignored, so the current selection is kept.
            boolean keyDown = data.getBooleanExtra("keyDown",false);
            if (!keyDown){
                mLocationCity = data.getStringExtra("select_location");
                // A missing coordinate becomes -1 and the camera is moved to that value.
                mlat = data.getDoubleExtra("lat",-1d);
                mLng = data.getDoubleExtra("lng",-1d);
                mCityName = data.getStringExtra("cityName");
                mSearchText.setText(mLocationCity);
                // Once this move stops, onCameraChangeFinish reverse geocodes the new centre, so
                // the address and city may be replaced by the geocoded ones.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mlat, mLng), 15));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also finishes with RESULT_OK, marked keyDown=true, the same convention this
        // screen checks in onActivityResult, so the caller can tell back from confirm.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("keyDown",true);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // A client is built only while the field is null. Because deactivate nulls it, a later
        // activate builds a fresh client, and the loading indicator stays up until deactivate
        // runs.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
            LoadingUtils.getInstance().showLoading(this);
        }
    }

    @Override
    public void deactivate() {
        LoadingUtils.getInstance().stopLoading();
        mListener = null;
        // A repeated call, such as the one in onDestroy after an earlier fix, finds the client
        // null and only clears the loading indicator and the listener again.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                LogUtils.e("AmapErr--------" + "定位成功，精度：" + aMapLocation.getLongitude()+"纬度："+aMapLocation.getLatitude());
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                // The fix is stored for the locate button and becomes the selected point. The
                // camera move then triggers reverse geocoding, and deactivate stops further fixes
                // so the camera does not keep following the device.
                mLocationLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                mlat = aMapLocation.getLatitude();
                mLng = aMapLocation.getLongitude();
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mlat, mLng), 15));
                deactivate();
            } else {
                // On failure the coordinates from the extras remain selected, location is stopped
                // and a toast is shown.
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                LogUtils.d("AmapErr----------" + errText);
                deactivate();
                ToastUtils.showToast(this, getString(R.string.map_text_faillocation));
            }
        }
    }


    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Any camera stop, whether from a drag or from animateCamera, makes the centre the
        // selection. For example, a centre at 31.23, 121.47 sets mlat=31.23 and mLng=121.47 and
        // queries that point.
        LatLng target = cameraPosition.target;
        LogUtils.d("屏幕中心点" + "：" + "纬度：" + target.latitude + "精度------" + target.longitude + "cameraposition:"
                + cameraPosition.toString());
        mlat = target.latitude;
        mLng = target.longitude;
        latLonPoint.setLatitude(mlat);
        latLonPoint.setLongitude(mLng);
        getAddress(latLonPoint);
    }

    /**
     * 响应逆地理编码
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                GeocodeSearch.AMAP);
        // The result arrives later in onRegeocodeSearched. Until then the label still shows the
        // previous address while mlat and mLng already hold the new point.
        geocoderSearch.getFromLocationAsyn(query);//设置异步逆地理编码请求
    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only rCode 1000 with a non-null formatted address updates anything. Any other outcome
        // leaves the label, address and city unchanged without a message.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress().getFormatAddress();
                latLonPoint = result.getRegeocodeQuery().getPoint();
                // When the city is empty the province is used instead: a result with an empty city
                // and province P sets mCityName to P.
                mCityName = TextUtils.isEmpty(result.getRegeocodeAddress().getCity()) ? result.getRegeocodeAddress().getProvince() : result.getRegeocodeAddress().getCity();
                mLocationCity = addressName;
                mSearchText.setText(mLocationCity);
                LogUtils.d("屏幕中心地址：" + mLocationCity + ",城市：" + mCityName);
            }
        }
    }

    /**
     * 地理编码回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    /**
     * 生命周期方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView must already be bound, which happens in initView, before this line runs, or the
        // call fails on a null field.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
    }

    @Override
    protected void onDestroy() {
        // Releases the location client and the loading indicator before the map view is destroyed.
        deactivate();
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is paused and resumed along with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map view's own state into the same bundle that onCreate later hands back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }
}
