/*
 * A pager page that lists shops around the device's location, 10 at a time. On creation it sets up
 * the list, shows a loading dialog and requests the location. Location, refresh and item-click
 * handling live in separate listener classes that are given this fragment. They can read and set
 * its package-visible fields such as locationX, locationY, pageNumber and loading. loadShops picks
 * the request by the index argument: index 0 asks for shops of type 1 and index 1 for nearby
 * shops. refreshData asks for the location again while none is known, and otherwise restarts at
 * page 1.
 */
package com.renvenix.golo3.shop.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapScrollListener;
import com.renvenix.golo3.interfaces.o2o.shops.interfaces.ShopsInterface;
import com.renvenix.golo3.interfaces.o2o.shops.model.UnfamiliarShopEntity;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.shop.adapter.ShopAdapter;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.KJListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 *
 * 车商列表
 *
 */

public class ShopListNearFragment extends ViewPagerFragment
        implements android.view.View.OnClickListener, ViewPagerFragment.OnPageReloadListener {
    private ShopsInterface shopsInterface;
    KJListView listView;
    ShopAdapter shopAdapter;
    ArrayList<UnfamiliarShopEntity> shops;

    /**
     * 1-based page to request next; refreshData resets it to 1.
     */
    int pageNumber = 1;
    private int pageSize = 10;
    LocationManager locationManager;
    /**
     * Coordinates as strings. refreshData treats either one being empty as no location yet.
     */
    String locationX, locationY;
    private int index;

    /**
     * Set before a request, so loadShops ignores calls while it is true.
     */
    boolean loading = false;

    private FinalBitmap bitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.shops_list, null);
        View wrapper = wrapContentView(contentView, getActivity());
        listView = (KJListView) wrapper.findViewById(R.id.shops_listview);
        initList();

        return wrapper;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        // Index from BUNDLE_INDEX_KEY, cast through byte, so only values -128 to 127 survive
        // unchanged. With no arguments it is -1, which matches neither request in loadShops. A
        // bundle without the key gives 0.
        this.index = (bundle != null ? (byte) bundle
                .getInt("BUNDLE_INDEX_KEY") : -1);
    }

    private void initList() {
        bitmap = new FinalBitmap(getActivity());
        shopsInterface = new ShopsInterface(getActivity());
        locationManager = new LocationManager();
        shopAdapter = new ShopAdapter(this.getActivity(), bitmap);
        listView.setAdapter(shopAdapter);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setOnRefreshListener(new NearRefreshListener(this));
        listView.setOnScrollListener(new BitmapScrollListener(bitmap, false,
                true));
        listView.setOnItemClickListener(new NearItemClickListener(this));
        // Without a network nothing is requested, and the list stays empty until refreshData runs.
        if (NetworkUtils.isNetworkAvailable(this.getActivity())) {

            LoadingDialog.show(this.getActivity(),
                    R.string.string_loading);
            locationManager.setLocationListener(new NearLocationCallback(this));
            locationManager.requestLocation(getActivity());
        } else {
            Toast.makeText(this.getActivity(), R.string.no_network_info,
                    Toast.LENGTH_SHORT).show();
        }
    }

    final void loadShops() {
        if (loading) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(this.getActivity())) {
            // Only the first page shows the loading dialog; later pages load without it.
            if (pageNumber == 1) {
                LoadingDialog.show(this.getActivity(),
                        R.string.string_loading);
            }
            loading = true;
            // Page number and size go out as strings, so page 2 of 10 is sent as "2" and "10".
            switch (index) {
                case 0:
                    shopsInterface.getShopsByType("1", locationX, locationY,
                            pageNumber + "", pageSize + "",
                            new NearShopCallback(
                                    ShopListNearFragment.this));
                    break;
                case 1:
                    shopsInterface.getNearbyShops(
                            locationX, locationY, pageNumber
                                    + "", pageSize + "",
                            new NearShopPageCallback(
                                    ShopListNearFragment.this));
                    break;
                default:
                    break;
            }

        } else {
            // Offline, a page number above 1 is moved back by one (3 becomes 2) while page 1 stays
            // 1, and any loading dialog is closed.
            if (pageNumber > 1) {
                pageNumber--;
            }
            LoadingDialog.dismiss(this.getActivity());
            Toast.makeText(this.getActivity(), R.string.no_network_info,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only reports the click to NBSEventTrace; no view action follows.
        NBSEventTrace.onClickEvent(v);
    }

    /**
     * Pager reload hook. With no location it shows the dialog and asks again, relying on the
     * listener set in initList. With a location it restarts from page 1.
     */
    @Override
    public void refreshData() {
        if (StringUtils.isEmpty(locationX)
                || StringUtils.isEmpty(locationY)) {
            LoadingDialog.show(this.getActivity(),
                    R.string.string_loading);
            locationManager.requestLocation(getActivity());
        } else {
            pageNumber = 1;
            loadShops();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (bitmap != null) {
            bitmap.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bitmap != null) {
            bitmap.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.onDestroy();
            bitmap.exitTasksEarly(true);
            bitmap = null;
        }
        if (locationManager != null) {
            locationManager.stopLocation();
            locationManager = null;
        }
        if (shopsInterface != null) {
            // Drops pending shop requests so their callbacks do not reach a destroyed fragment.
            shopsInterface.destroy();
            shopsInterface = null;
        }
    }


}
