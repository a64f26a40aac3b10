/*
 * Shows charging stations as markers on an AMap map and slides up a detail panel when a marker is
 * tapped. The station list is requested from the server using the map coordinates stored in shared
 * preferences. A marker tap fills the name and distance from the bean attached to that marker,
 * then requests the station detail. That reply sets the station code and destination coordinates,
 * which the rule, stake-list, detail and navigation actions read later. EventBus events for
 * location changes and for the tab index re-centre the map, reload the list, or hide the panel,
 * and the fragment's lifecycle callbacks are forwarded to the map view.
 */
package com.zenmeno.instago.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.amap.inter.GetCenterPointListener;
import com.garsanex.dependencieslib.amap.utils.PoiSearchUtils;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.MapUtil;
import com.garsanex.dependencieslib.utils.StringUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.zenmeno.instago.activity.ChargeRuleActivity;
import com.zenmeno.instago.activity.ChargeStakeListActivity;
import com.zenmeno.instago.activity.ChargeStationDetailActivity;
import com.zenmeno.instago.activity.GPSNavActivity;
import com.zenmeno.instago.base.BaseFragment;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.ChargeStationDetailRequest;
import com.zenmeno.instago.net.request.ChargeStationListRequest;
import com.zenmeno.instago.net.result.ChargeStationBean;
import com.zenmeno.instago.net.result.ChargeStationListBean;
import com.zenmeno.instago.net.result.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The three AMap listeners are registered on the map in setUpMap, while onClick overrides the
 * BaseFragment handler that initListener attaches to the panel views.
 */
public class NewChargeStationFragment extends BaseFragment implements
        AMap.OnMarkerClickListener, AMap.OnMapClickListener,
        AMap.OnMapLoadedListener {
    //==============地图相关==============
    @BindView(R.id.map)
    TextureMapView mMapView;
    /**
     * Obtained once in initView, where the null check makes setUpMap run only the first time for
     * this instance.
     */
    AMap aMap;
    //==============地图相关==============

    //    ===========ui===========
    @BindView(R.id.iv_relocate)
    ImageView mIvRelocate;
    @BindView(R.id.tv_charging_rule)
    TextView mTvChargingRule;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_charge_station_name)
    TextView mTvChargeStationName;
    @BindView(R.id.tv_open_status)
    TextView mTvOpenStatus;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_open_time)
    TextView mTvOpenTime;
    @BindView(R.id.tv_park)
    TextView mTvPark;
    @BindView(R.id.tv_fast_charge_num)
    TextView mTvFastChargeNum;
    @BindView(R.id.tv_slow_charge_num)
    TextView mTvSlowChargeNum;
    @BindView(R.id.tv_fast_charge_free_num)
    TextView mTvFastChargeFreeNum;
    @BindView(R.id.tv_slow_charge_free_num)
    TextView mTvSlowChargeFreeNum;
    @BindView(R.id.ll_to_here)
    LinearLayout mLlToHere;
    @BindView(R.id.ll_charge_station_status)
    LinearLayout mLlChargeStationStatus;
    @BindView(R.id.ll_charge_station_detail)
    LinearLayout mLlChargeStationDetail;
    @BindView(R.id.ll_charge_station)
    LinearLayout mLlChargeStation;
    //==============ui==============

    private Marker marker;
    /**
     * Mirrors the direction of the last initAnimation call and is read through getIsDialog.
     */
    private boolean isDialogShow;
    /**
     * Set only by a successful detail reply, so it stays null until the first detail arrives and
     * is then sent as-is to the rule and stake-list pages.
     */
    private String mStationcode;
    /**
     * Replaced by every successful list reply; the markers hold their own references to these
     * beans.
     */
    private List<ChargeStationBean> mChargeStationList;
    /**
     * Markers currently on the map; they are removed and the list cleared before each redraw, so
     * stations from an older reply do not linger.
     */
    private List<Marker> mMarkerList = new ArrayList<>();
    /**
     * True from a marker tap until a map tap, tab change or dismissDialog, and it gates onMapClick
     * so tapping empty map while no station is selected starts no slide-down animation.
     */
    private boolean isClickMarker;
    /**
     * Detail bean of the most recently answered detail request, passed as a parcelable to the
     * detail page.
     */
    private ChargeStationBean mClickChargeStationBean;

    private LatLng mStartLatlng;
    /**
     * Start coordinates for navigation, refreshed from preferences in selectMap each time the
     * chooser opens.
     */
    private double mLatitude = 0.f;
    private double mLongitude = 0.f;
    /**
     * Stays empty and is passed as the start name to the AMap route call.
     */
    private String mAddress = "";
    /**
     * 当前页面位置（充电页为 3）
     */
    private int pageIndex;

    /**
     * Destination coordinates from the last detail reply; they remain 0 until one arrives.
     */
    private double mEndLat = 0.f;
    private double mEndLng = 0.f;

    public static Fragment newInstance() {
        return new NewChargeStationFragment();
    }

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_charge_station;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        // Registered before the first request so location and tab events are delivered;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();
        }
        initListener();
        mapAnim();
        // An empty string is sent when no coordinates have been stored yet.
        getChargeStationList(sp.getString("map_lat", ""), sp.getString("map_lng", ""));
    }

    /**
     * If the selected city differs from the map's stored city, the selected city name is resolved
     * to a centre point and the camera flies there at zoom 11; otherwise the camera flies to the
     * stored coordinates after a 500 ms delay on a Handler.
     */
    private void mapAnim() {
        if (!sp.getString(Constant.CITY_NAME, getString(R.string.cc_sp_defaultcity)).equals(sp.getString("map_city_name", getString(R.string.cc_sp_defaultcity)))) {
            final PoiSearchUtils psu = PoiSearchUtils.getInstance();
            psu.getCityLat(getActivity(), sp.getString(Constant.CITY_NAME, activity.getString(R.string.map_sp_defaultcity)), new GetCenterPointListener() {

                @Override
                public void onGetPointListener(LatLonPoint start) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(start.getLatitude(), start.getLongitude()), 11));//缩放级别
                }
            });

        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(StringUtils.doubleParse(sp.getString("map_lat", "")), StringUtils.doubleParse(sp.getString("map_lng", ""))), 11));//缩放级别
                }
            }, 500);

        }
    }


    private void initListener() {
        mIvRelocate.setOnClickListener(this);
        mTvChargingRule.setOnClickListener(this);
        mLlToHere.setOnClickListener(this);
        mLlChargeStationStatus.setOnClickListener(this);
        mLlChargeStationDetail.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The base handler runs first, then this switch handles the panel and relocate views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_relocate:
                // Relocating is ignored unless the charging tab is the current page.
                if (pageIndex == 3) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(StringUtils.doubleParse(sp.getString("map_lat", "")), StringUtils.doubleParse(sp.getString("map_lng", ""))), 11));//缩放级别
                }
                break;
            case R.id.tv_charging_rule:
                //收费标准
                Bundle bundle2 = new Bundle();
                // May still be null if no detail reply has arrived yet.
                bundle2.putString("chargeStationCode", mStationcode);
                startActivity(ChargeRuleActivity.class, bundle2);
                break;

            case R.id.ll_to_here:
                // Missing preferences default to "0", which gives a 0,0 start point.
                mStartLatlng = new LatLng(StringUtils.doubleParse(sp.getString("map_lat", "0")), StringUtils.doubleParse(sp.getString("map_lng", "0")));
                if (mStartLatlng != null) {
                    selectMap();
                } else {
                    ToastUtils.showToast(activity, getString(R.string.locate_failed));
                }
                break;

            case R.id.ll_charge_station_status:
                //充电桩列表
                Bundle bundle1 = new Bundle();
                bundle1.putString("chargeStationCode", mStationcode);
                startActivity(ChargeStakeListActivity.class, bundle1);
                break;

            case R.id.ll_charge_station_detail:
                //充电站详情

                Bundle bundle = new Bundle();
                // Holds the bean from the latest detail reply, or null before the first one.
                bundle.putParcelable("chargeStationBean", mClickChargeStationBean);
                startActivity(ChargeStationDetailActivity.class, bundle);

                break;
            default:
                break;
        }
    }

    /**
     * 获取充电站列表
     */
    private void getChargeStationList(String latitude, String longitude) {
        // The area id falls back to 3 when no area id is stored.
        ChargeStationListRequest request = new ChargeStationListRequest(latitude, longitude, sp.getInt(Constant.CITY_AREA_ID, 3));
        activity.mNetManager.getData(ServerApi.Api.GET_CHARGE_STATION_LIST, request, new JsonCallback<ChargeStationListBean>(ChargeStationListBean.class) {
            @Override
            public void onSuccess(ChargeStationListBean findChargeStationBean, Call call, Response response) {
                // A null reply is ignored and the existing markers stay on the map.
                if (findChargeStationBean != null) {
                    mChargeStationList = findChargeStationBean.getData();
                    // An empty list removes every marker, and the notice toast only appears while
                    // the charging tab is showing.
                    if (mChargeStationList.size() == 0) {
                        if (pageIndex == 3) {
                            ToastUtils.showToast(activity, "充电站陆续添加中，敬请期待");
                        }
                        for (Marker marker : mMarkerList) {
                            marker.remove();
                        }
                        mMarkerList.clear();
                    } else {
                        // A non-empty list redraws all markers from scratch.
                        addMarkersToMap(mChargeStationList);
                    }
                }
            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // Errors are logged, and the toast appears only on the charging tab; the markers
                // are left as they were.
                LogUtils.d("=getChargeStationList==erro===" + erroMessage);
                if (pageIndex == 3) {
                    ToastUtils.showToast(activity, erroMessage);
                }
            }
        });
    }

    /**
     * 获取充电站详情
     */
    private void getChargeStationDetail(int stationId) {
        ChargeStationDetailRequest request = new ChargeStationDetailRequest(stationId);
        activity.mNetManager.getData(ServerApi.Api.GET_CHARGE_STATION_DETAIL, request, new JsonCallback<ChargeStationBean>(ChargeStationBean.class) {
            @Override
            public void onSuccess(ChargeStationBean chargeStationBean, Call call, Response response) {
                if (chargeStationBean != null) {
                    // These fields are stored before the panel is filled, because the rule,
                    // stake-list, detail and navigation actions read them afterwards.
                    mClickChargeStationBean = chargeStationBean;
                    mStationcode = chargeStationBean.getStationcode();
                    mEndLat = StringUtils.doubleParse(chargeStationBean.getLatitude());
                    mEndLng = StringUtils.doubleParse(chargeStationBean.getLongitude());
                    initChargeStation(chargeStationBean);
                }
            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LogUtils.d("=getChargeStationList==erro===" + erroMessage);
                if (pageIndex == 3) {
                    ToastUtils.showToast(activity, erroMessage);
                }
            }
        });
    }


    private void addMarkersToMap(List<ChargeStationBean> chargeStationList) {
        // One animation instance is shared by every marker and scales it from half to full size
        // over 300 ms.
        Animation animation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(300);
        for (Marker marker : mMarkerList) {
            marker.remove();//清除所有的标记
        }
        mMarkerList.clear();
        // Each marker gets a fresh descriptor for the normal icon; the highlighted icon is only
        // set on tap.
        for (ChargeStationBean mPoint : chargeStationList) {
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_stakestation);

            MarkerOptions markerOption = new MarkerOptions()
                    .anchor(0.5f, 0.5f)//设置图片的中心点是图片的中央
                    .draggable(true)
                    .position(new LatLng(Double.valueOf(mPoint.getLatitude()),
                            Double.valueOf(mPoint.getLongitude())))
                    .icon(bitmapDescriptor);
            Marker marker = aMap.addMarker(markerOption);
            marker.setAnimation(animation);
            // Attaches the bean so that onMarkerClick can read it back by a cast.
            marker.setObject(mPoint);
            mMarkerList.add(marker);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        isClickMarker = true;
        ChargeStationBean chargeStationBean = (ChargeStationBean) marker.getObject();
        mTvChargeStationName.setText(chargeStationBean.getName());
        mTvDistance.setText(StringUtils.mToKm(chargeStationBean.getDistance()));
        getChargeStationDetail(chargeStationBean.getId());
        initAnimation(mLlChargeStation, true);

        // The previous selection is reset to the normal icon first; tapping the same marker again
        // resets it and then re-highlights it.
        if (this.marker != null) {
            this.marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_stakestation));
        }

        marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_stakestation_sel));
        // Draws the highlighted marker above any overlapping ones.
        marker.setToTop();
        this.marker = marker;
        return true;
    }

    private void initChargeStation(ChargeStationBean chargeStationBean) {
        // An open value of 0 shows the not-open text, and any other value shows the open text.
        mTvOpenStatus.setText(chargeStationBean.getOpen() == 0 ? "不对外开放" : "对外开放");
        // City, county and road are joined with no separator; a null part would appear as the text
        // "null" through string concatenation.
        mTvLocation.setText(chargeStationBean.getCity() + chargeStationBean.getCounty() + chargeStationBean.getRoad());
        mTvOpenTime.setText("开放时间 " + chargeStationBean.getOpenTime());
        mTvPark.setText(chargeStationBean.getParking());
        // Each count gets a trailing space, so the coloured span covers the number plus that
        // space.
        setRichText("快充 ", chargeStationBean.getFastTotal() + " ", mTvFastChargeNum);
        setRichText("空闲 ", chargeStationBean.getFastFreeNum() + " ", mTvFastChargeFreeNum);
        setRichText("慢充 ", chargeStationBean.getSlowTotal() + " ", mTvSlowChargeNum);
        setRichText("空闲 ", chargeStationBean.getSlowFreeNum() + " ", mTvSlowChargeFreeNum);

    }

    /**
     * Colours only the second part. For example, "快充 " (3 chars) plus "12 " gives a span from 3 to
     * 6. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
     */
    private void setRichText(String message, String messageBlue, TextView textView) {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message + messageBlue);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.master_color));
        spannableStringBuilder.setSpan(foregroundColorSpan, message.length(), message.length() + messageBlue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Acts only when a marker tap opened the panel, so the panel is not slid down twice.
        if (isClickMarker) {
            initAnimation(mLlChargeStation, false);
            if (marker != null) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_stakestation));
                marker = null;
            }
            isClickMarker = false;
        }
    }

    /**
     * 选择导航地图
     */
    private void selectMap() {

        // Start coordinates are re-read on each open, with missing values defaulting to "0".
        mLatitude = StringUtils.doubleParse(sp.getString("map_lat", "0"));
        mLongitude = StringUtils.doubleParse(sp.getString("map_lng", "0"));

        ArrayList<String> itemList = new ArrayList<>();
        // Only installed apps are listed, so positions shift, and the click handler re-checks
        // installation to map a position back to an entry. With both apps installed the items are
        // AMap, Baidu, built-in; with neither, position 0 is the built-in map.
        if (MapUtil.isInstallAMap()) {
            itemList.add("高德地图");
        }
        if (MapUtil.isInstallBaiduMap()) {
            itemList.add("百度地图");
        }
        itemList.add("内置地图");
        // An array sized to the list, so toArray fills it rather than allocating another.
        String[] contentS = new String[itemList.size()];
        final ActionSheetDialog dialog = new ActionSheetDialog(activity, itemList.toArray(contentS), null);
        dialog.title("请选择导航种类")
                .lvBgColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.color_text_content))
                .itemTextColor(getResources().getColor(R.color.color_text_important))
                .titleBgColor(getResources().getColor(R.color.white))
                .cancelText(getResources().getColor(R.color.color_text_important))
                .titleTextSize_SP(16)
                .layoutAnimation(null)
                .cancelText("取消")
                .show();
        // A tap outside the sheet closes it without choosing.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        if (MapUtil.isInstallAMap()) {
                            guideAMap();
                        } else if (MapUtil.isInstallBaiduMap()) {
                            baiduDirect();
                        } else {
                            locateMap();
                        }
                        // superDismiss closes the sheet after the chosen navigation has been
                        // started.
                        dialog.superDismiss();
                        break;
                    case 1:
                        dialog.superDismiss();
                        if (MapUtil.isInstallBaiduMap()) {
                            baiduDirect();
                        } else {
                            locateMap();
                        }

                        break;
                    case 2:
                        dialog.superDismiss();
                        locateMap();
                        break;
                }
            }
        });
    }

    //-----------高德地图导航-----------
    private void guideAMap() {
        // Start and end coordinates are passed as decimal strings, the start name is the empty
        // mAddress, and the app name comes from a string resource.
        MapUtil.routeAMap(activity, getResources().getString(cn.udesk.R.string.app_name), mLatitude + "", mLongitude + "", mAddress, mEndLat + "", mEndLng + "", "", "2");
    }

    //-----------百度地图驾车导航-----------

    private void baiduDirect() {
        //高德坐标转百度坐标
        double[] bd_lat_lon1 = MapUtil.gdToBd(Double.parseDouble(mLatitude + ""), Double.parseDouble(mLongitude + ""));
        // The string round trip returns the same double. Index 0 and 1 of each result are passed
        // as latitude and longitude in that order.
        double[] bd_lat_lon = MapUtil.gdToBd(Double.parseDouble(mEndLat + ""), Double.parseDouble(mEndLng + ""));
        String mMode = "driving";

        MapUtil.routeBaiduMap(activity, bd_lat_lon1[0] + "", bd_lat_lon1[1] + "", bd_lat_lon[0] + "", bd_lat_lon[1] + "", mMode);
    }

    //-----------内置地图导航-----------

    private void locateMap() {
        // The bundle keys are read by GPSNavActivity; the destination is 0,0 if no detail has
        // arrived.
        Bundle bundle = new Bundle();
        bundle.putDouble("mStartLat", mLatitude);
        bundle.putDouble("mStartLng", mLongitude);

        bundle.putDouble("mEndLat", mEndLat);
        bundle.putDouble("mEndLng", mEndLng);

        bundle.putInt("mode", 0);

        LogUtils.d("----POI--mStartLat>" + mLatitude + "---" + mLongitude);
        LogUtils.d("----POI--mEndLat>" + mEndLat + "---" + mEndLng);

        startActivity(GPSNavActivity.class, bundle);
    }


    /**
     * 利用ObjectAnimator 加载移动动画
     * setTranslationY(float) 坐标相对于自身原来的坐标的距离
     */
    public void initAnimation(View mView, boolean isShow) {
        // Showing slides the view from its own height to 0, and hiding slides it from 0 down to
        // its height. For a 300 px panel, showing animates 300 to 0 over 500 ms. Before layout
        // getHeight returns 0, so no movement is seen.
        isDialogShow = isShow;
        ObjectAnimator tranY;
        if (isShow) {
            tranY = ObjectAnimator.ofFloat(mView, "translationY", mView.getHeight(), 0);
        } else {
            tranY = ObjectAnimator.ofFloat(mView, "translationY", 0, mView.getHeight());
        }
        tranY.setDuration(500);//动画持续时间
        tranY.setRepeatCount(0);//设置动画重复次数
        // Visibility is set to VISIBLE in both directions, so a slid-down panel stays visible but
        // translated; only the page_index event sets it to GONE.
        mLlChargeStation.setVisibility(View.VISIBLE);
        tranY.start();
    }


    private void setUpMap() {
        // This fragment becomes the marker and map click listener, which is what drives the panel
        // show and hide.
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        //设置地图属性相关
        UiSettings mUiSettings = aMap.getUiSettings();
        // The built-in zoom, my-location and scale controls are hidden; relocation uses
        // mIvRelocate instead.
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScaleControlsEnabled(false);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        initLocationStyle();
    }

    //----------------------初始化定位小蓝点------------------------------
    private void initLocationStyle() {
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_arrow));// 设置小蓝点的图标
        myLocationStyle.anchor(0.5f, 0.5f);
        // The accuracy circle is made transparent with zero stroke, so only the custom arrow icon
        // is drawn.
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0);
        myLocationStyle.myLocationType(5);

        // The style is applied before the location layer is enabled, so the layer shows with this
        // style.
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 构建地图标记视图
     *
     * @param markerPic          主图
     * @param pointPic           角标
     * @return 标记视图
     */
    private View getMarkerView(int markerPic, int pointPic) {
        // Inflates a new, unattached view on each call, makes the badge image visible, and sets
        // both image resources.
        View markerView = View.inflate(activity, R.layout.map_marker, null);
        SimpleDraweeView sdvMapMarker = (SimpleDraweeView) markerView.findViewById(R.id.sdv_map_marker);
        SimpleDraweeView sdvMapMarkerPoint = (SimpleDraweeView) markerView.findViewById(R.id.sdv_map_markerpoint);
        sdvMapMarkerPoint.setVisibility(View.VISIBLE);
        sdvMapMarker.setImageResource(markerPic);
        sdvMapMarkerPoint.setImageResource(pointPic);
        return markerView;
    }


    @Override
    public void onMapLoaded() {

    }


    /**
     * Delivered on the main thread, where the map and view calls below run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent message) {
        switch (message.getTag()) {
            case "NewMainActivity_location_change":

                // The payload is cast to String; only "1" re-centres the map and reloads the list,
                // and any other value is ignored.
                String t = (String) message.getT();
                if ("1".equals(t)) {
                    mapAnim();
                    getChargeStationList(sp.getString("map_lat", ""), sp.getString("map_lng", ""));
                }
                break;
            case "page_index":
                // The payload is unboxed as an Integer; a different type would throw
                // ClassCastException.
                int index = (int) message.getT();
                pageIndex = index;
                // Entering the charging tab reloads the list from the stored coordinates.
                if (index == 3) {
                    getChargeStationList(sp.getString("map_lat", ""), sp.getString("map_lng", ""));
                } else {
                    // Leaving the tab hides the panel at once, with no slide, resets the selected
                    // marker's icon and forgets it.
                    if (marker != null) {
                        marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_stakestation));
                    }
                    marker = null;
                    isClickMarker = false;
                    mLlChargeStation.setVisibility(View.GONE);
                }
                break;
        }
    }


    public boolean getIsDialog() {
        // Reflects the direction of the last initAnimation call, not whether the panel is on
        // screen.
        return isDialogShow;
    }

    public void dismissDialog() {
        // Slides the panel down and restores the selected marker's icon; marker keeps its value.
        initAnimation(mLlChargeStation, false);
        isClickMarker = false;
        if (marker != null) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_stakestation));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //初始化地图
        super.onViewCreated(view, savedInstanceState);
        // Forwards the saved state so the map view can restore itself, as the AMap lifecycle
        // requires.
        mMapView.onCreate(savedInstanceState);
        LogUtils.e("-----NewChargeStationFragment--onViewCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        //在onResume时执行mMapView.onResume (),实现地图生命周期管理
        mMapView.onResume();
        LogUtils.e("-----NewChargeStationFragment--onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        //在onPause时执行mMapView.onPause (),实现地图生命周期管理
        mMapView.onPause();
        LogUtils.e("-----NewChargeStationFragment--onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        EventBus.getDefault().unregister(this);
        LogUtils.e("-----NewChargeStationFragment--onDestroy");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 在onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
        LogUtils.e("-----NewChargeStationFragment--onSaveInstanceState");
    }
}
