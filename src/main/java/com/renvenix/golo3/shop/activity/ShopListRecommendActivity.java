/*
 * Lists recommended shops for the signed-in user near the current location. On a resume with no
 * shops loaded it sets vehicleTypes, shows a locating view and requests the location.
 * RecommendLocationCallback, set in initViews, is registered to receive that location. loadShops
 * sends the location, vehicle types and paging to getRecommendShops, with RecommendShopCallback
 * taking the answer. Refresh, item clicks and the login prompt go to separate callback classes
 * that are given this activity.
 */
package com.renvenix.golo3.shop.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapScrollListener;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.o2o.shops.interfaces.ShopsInterface;
import com.renvenix.golo3.interfaces.o2o.shops.model.UnfamiliarShopEntity;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.shop.adapter.ShopAdapter;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.Date;

/**
 *
 * 推荐车商
 *
 */
public class ShopListRecommendActivity extends BaseActivity {

    KJListView listView;
    private ShopsInterface shopsInterface;
    private FinalBitmap bitmap;
    /**
     * While this is null, each resume by a signed-in user starts locating again.
     */
    ArrayList<UnfamiliarShopEntity> shops;
    ShopAdapter adapter;
    LocationManager locationManager;
    /**
     * Location as strings, passed as they are to getRecommendShops.
     */
    String locationX, locationY;
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Comma-separated vehicle type codes: 1,2 when the user has a vehicle, 1 otherwise.
     */
    private String vehicleTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.recommend_shops,
                R.layout.shops_list_recommend_fragment_layout, new int[]{});
        initViews();
    }

    private void initViews() {
        locationManager = new LocationManager();
        shopsInterface = new ShopsInterface(this);
        bitmap = new FinalBitmap(this);
        locationManager.setLocationListener(new RecommendLocationCallback(this));

        listView = (KJListView) findViewById(R.id.shops_listview);
        adapter = new ShopAdapter(this, bitmap);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new BitmapScrollListener(bitmap, false,
                true));
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setNormalText(getString(R.string.pull_normal_title));
        listView.setReady(getString(R.string.pull_ready_title));
        listView.setRefreshingText(getString(R.string.pull_refreshing_title));
        listView.setRefreshTime(new Date().toLocaleString());
        listView.setOnItemClickListener(new RecommendItemClickListener(this));
        listView.setOnRefreshListener(new RecommendRefreshListener(this));
    }

    final void loadShops() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The loading view is shown before the request and hidden again at the start of the
            // next resume.
            setLoadViewVisibleOrGone(true, R.string.string_loading);
            shopsInterface.getRecommendShops(
                    locationX,
                    locationY,
                    vehicleTypes,
                    pageNumber + "",
                    pageSize + "",
                    new RecommendShopCallback(this));
        } else {
            Toast.makeText(this, R.string.no_network_info, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        bitmap.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        bitmap.onResume();
        // Any loading view left from an earlier request is hidden first. It is shown again with
        // locating text only if a new location request starts.
        setLoadViewVisibleOrGone(false);
        if (ServiceLocator.get(UserLogic.class)
                .isLoggedIn()) {
            // Once shops holds a list, resuming does not reload.
            if (shops == null) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (ServiceLocator.get(VehicleLogic.class).hasVehicle()) {
                        vehicleTypes = "1,2";
                    } else {
                        vehicleTypes = 1 + "";
                    }
                    setLoadViewVisibleOrGone(true, R.string.locating);
                    locationManager.requestLocation(ShopListRecommendActivity.this);
                } else {
                    Toast.makeText(this, R.string.no_network_info,
                            Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            showNodataView(new RecommendLoginCallback(
                            this), R.string.login_hint_tv_String,
                    R.string.maintenance_immediately_login);
        }

    }

    /**
     * Stops location updates and the bitmap loader, and clears both fields; the null checks let
     * the method run without either being set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.stopLocation();
            locationManager = null;
        }
        if (bitmap != null) {
            bitmap.onDestroy();
            bitmap.exitTasksEarly(true);
            bitmap = null;
        }
    }

}
