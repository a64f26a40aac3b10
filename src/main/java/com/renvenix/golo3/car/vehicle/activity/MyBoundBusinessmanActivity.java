/*
 * Shows the shop bound to a car as a list with at most one entry. onCreate reads the car id,
 * serial number, pub id and a fallback shop entity from the intent, registers eventListener with
 * VehicleLogic for events 20 and 21, and caches the car list and current car. It then builds the
 * list and loads the data. loadShopData prefers the shop stored in the local database for the pub
 * id and falls back to the entity passed in. The static instance points to the live activity until
 * it is destroyed.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.o2o.shops.model.BaseShopEntity;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.shop.adapter.AttentionShopAdapter;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的车辆-绑定商家
 */
public class MyBoundBusinessmanActivity extends BaseActivity {
	/**
	 * Cleared in onDestroy only while it still points to this activity, so an older screen being
	 * destroyed does not wipe a newer one.
	 */
	public static MyBoundBusinessmanActivity instance;
	Context activityContext;
	String mineCarId;
	/**
	 * Empty rather than null when no pub_id extra is passed, so the database lookup always
	 * receives a string.
	 */
	private String pubId = "";
	String serialNo;
	
	AttentionShopAdapter shopAdapter;
	private ListView listView;
	private FinalBitmap bitmapCache;
	VehicleLogic carLogic;
	
	List<CarCord> carList;
	ArrayList<BaseShopEntity> shopList = new ArrayList<BaseShopEntity>();
	private BaseShopEntity shopEntity;
	int selectedIndex = -1;
	CarCord currentCar;

	// 接收广播通知
	private EventListener eventListener = new BoundShopEventListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityContext = this;
		instance = this;
		if (getIntent().hasExtra("mine_car_id")) {
			mineCarId = getIntent().getStringExtra("mine_car_id");
		}
		// The key is read exactly as spelled, so senders must use the same "searila_no" key.
		if (getIntent().hasExtra("searila_no")) {
			serialNo = getIntent().getStringExtra("searila_no");
		}
		if (getIntent().hasExtra("pub_id")) {
			pubId = getIntent().getStringExtra("pub_id");
		}
		if (getIntent().hasExtra("entity")) {
			shopEntity = (BaseShopEntity) getIntent().getSerializableExtra("entity");
		}
		carLogic = ServiceLocator.getService(VehicleLogic.class);
		// Listens for event codes 20 and 21; the listener is removed again in onDestroy.
		carLogic.addListener(eventListener, new int[] { 20, 21 });
		carList = carLogic.getCarList();
		currentCar = carLogic.getCurrentCar();
		
		initView(R.string.car_bind_bus, R.layout.attention_business);
		initList();
		loadShopData();
	}
	
	private void initList() {
		bitmapCache = new FinalBitmap(this);
		listView = (ListView) findViewById(R.id.listview_bus);
		// The serial number is handed to the adapter together with the bitmap cache.
		shopAdapter = new AttentionShopAdapter(this, bitmapCache, true, true, serialNo);
		listView.setAdapter(shopAdapter);
		listView.setOnItemClickListener(new BoundShopItemClickListener(this));
	}
	
	private void loadShopData() {
		LoadingDialog.show(activityContext, getString(R.string.string_loading));
		// The database row wins over the intent entity; with neither, the list stays empty.
		BaseShopEntity shop = DaoMaster.getInstance().getSession().getShopsDao().queryBaseShopEntityById(pubId);
		if (shop != null) {
			shopList.add(shop);
		}else if (shopEntity != null) {
			shopList.add(shopEntity);
		}
		if (null != shopAdapter) {
			// The data comes from the local database, so the loading dialog is dismissed straight
			// away.
			LoadingDialog.dismiss(activityContext);
			shopAdapter.setData(shopList);
		}
	}

	void showNoDataState(int state, int title, int... button) {
		// A new retry listener is built on each call and passed with the title and button ids to
		// the no-data view.
		BindShopClickListener retryListener = new BindShopClickListener(this);
		showNodataView(retryListener, title, button);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwards the resume to the bitmap cache, which initList has already created.
		bitmapCache.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		carLogic.removeListener(eventListener);
		if (instance == this) instance = null;
	}

}
