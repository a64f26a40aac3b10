/*
 * Shows a list of shops near the user's current position and lets the user open a search or bind a
 * chosen shop to the car. onCreate reads the car id and serial number extras and registers for
 * event 20 on the shared VehicleLogic service. It then builds the screen, where initViews starts a
 * location request when a network is available. loadShops asks ShopsInterface for one page of
 * shops using the stored latitude, longitude and shop types, with a ShopListCallback for the
 * result. The title-bar buttons pass the car extras on to the search screen or to
 * ShopBindActivity. Lifecycle methods forward pause, resume and destroy to the image loader and
 * stop location updates on exit.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.o2o.shops.interfaces.ShopsInterface;
import com.renvenix.golo3.interfaces.o2o.shops.model.BaseShopEntity;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.search.SearchShopActivity;
import com.renvenix.golo3.shop.adapter.AttentionShopAdapter;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;

import java.util.ArrayList;

@SuppressWarnings("deprecation") 
public class AttentionBusinessmanActivity extends BaseActivity {
    /** 上下文 */
    Context context;

    /** 列表 */
    ListView listView;

    /** 网络获取的店铺列表 */
    ArrayList<BaseShopEntity> shops = new ArrayList<BaseShopEntity>();

    /** 店铺列表适配器 */
    AttentionShopAdapter adapter;

    /** 网络请求店铺接口 */
    private ShopsInterface shopsInterface;

    /** 加载列表图片工具类 */
    private FinalBitmap bitmap;

    /** 服务端的页码 */
    private int page = 1;

    /** 每页条数 */
    private int pageSize = 10;

    /**
     * Registered for event 20 in onCreate and removed in onDestroy.
     */
    private EventListener eventListener = new ShopEventListener(this);

    /** 经度 */
    String longitude;

    /** 纬度 */
    String latitude;
    private VehicleLogic carService;

    /** 定位 */
    LocationManager locationManager;

    private String searialNo;

    private String types;

    private String mineCarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        shopsInterface = new ShopsInterface(context);

        if (getIntent().hasExtra("mine_car_id")) {
            mineCarId = getIntent().getStringExtra("mine_car_id");
        }
        if (getIntent().hasExtra("searila_no")) {
            searialNo = getIntent().getStringExtra("searila_no");
        }

        carService = ServiceLocator.getInstance(VehicleLogic.class);
        carService.addListener(eventListener, new int[] {20});
        initView(R.string.recommend_shops, R.layout.attention_business,
                new int[] {R.drawable.titlebar_search_iocn});
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // 首先获取地理位置
        locationManager = new LocationManager();
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Types are set only on this branch; without a network at start they stay null, and
            // loadShops would send null.
            types = "1,2"; // 固定取1，2类型的商家
            setLoadViewVisibleOrGone(true, R.string.locating);
            locationManager.requestLocation(this);
        } else {
            Toast.makeText(this, R.string.no_network_info, Toast.LENGTH_SHORT).show();
        }
        // The listener is attached after the request has already started.
        locationManager.setOnLocationListener(new LocationCallback(this));
        bitmap = new FinalBitmap(this);

        listView = (ListView) findViewById(R.id.listview_bus);

        adapter = new AttentionShopAdapter(this, bitmap, false, true);
        listView.setAdapter(adapter);

        // Row clicks go to ShopItemClickListener.
        listView.setOnItemClickListener(new ShopItemClickListener(this));
    }

    /**
     * 加载店铺列表
     */
    final void loadShops() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            setLoadViewVisibleOrGone(true, R.string.string_loading);
            // Page and page size go out as text, e.g. "1" and "10"; page is never changed in this
            // code, so each call asks for the first page.
            shopsInterface.getShopList(latitude, longitude, types, page + "", pageSize + "",
                    new ShopListCallback(this));
        } else {
            Toast.makeText(this, R.string.no_network_info, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        bitmap.onPause();
    }

    @Override
    protected void rightClick(int index) {
        super.rightClick(index);
        switch (index) {
            // Index 0 is the search icon passed to initView. The search screen gets search=1 plus
            // the car extras.
            case 0:
                Intent intent = new Intent(this, SearchShopActivity.class);
                intent.putExtra("search", 1);
                intent.putExtra("searila_no", searialNo);
                intent.putExtra("mine_car_id", mineCarId);
                startActivity(intent);
                break;
            case 1:
                // With no shops loaded nothing happens and no toast is shown; with shops but no
                // selection (-1) the user is asked to pick one.
                if (adapter != null && shops != null && shops.size() > 0) {
                    int poi = adapter.getSelectedPosition();
                    if (poi != -1) {
                        // The shop's id goes as "pub_id", and the whole shop entity goes as
                        // "entity".
                        intent = new Intent(this, ShopBindActivity.class);
                        intent.putExtra("pub_id", shops.get(poi).getShop_id());
                        intent.putExtra("searila_no", searialNo);
                        intent.putExtra("mine_car_id", mineCarId);
                        intent.putExtra("entity", shops.get(poi));
                        startActivity(intent);
                    } else {
                        Toast.makeText(context, getString(R.string.pl_select_attention_bus),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        bitmap.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        carService.removeListener(eventListener);
        if (locationManager != null) {
            locationManager.stop();
            locationManager = null;
        }

        if (bitmap != null) {
            bitmap.onDestroy();
            // The loader is destroyed first, then its pending tasks are told to exit early, and
            // the field is cleared so later lifecycle calls cannot reach it.
            bitmap.exitTasksEarly(true);
            bitmap = null;
        }
    }
}
