/*
 * Lists the user's cars bound to one shop, identified by pub id, and switches to a mode for
 * picking another car to bind. bindMode 0 shows boundCars; the right title tap switches to 1 and
 * fills unboundCars, and a second tap with a car selected opens ShopBindActivity. A left tap or
 * the back key in mode 1 returns to mode 0 and boundCars. When opened with a mine_car_id only that
 * car is listed and the add icon is not shown. eventListener is registered for events 21 and 20
 * for the screen's whole life.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.vehicle.adapter.VehicleListAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.o2o.shops.model.BaseShopEntity;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的绑定车辆列表--车辆绑定
 */
public class MyBoundVehiclesActivity extends BaseActivity {
	private ListView listView;
	VehicleListAdapter vehicleAdapter;
	VehicleLogic carLogic;
	int bindState;
	CarCord currentCar;
	List<CarCord> boundCars = new ArrayList<CarCord>();
	List<CarCord> unboundCars = new ArrayList<CarCord>();
	/**
	 * Empty by default; cars are matched against it, so with no pub_id extra only cars whose pub
	 * id equals "" count as bound.
	 */
	String pubId = "";
	int bindMode = 0;//1为绑定车辆，0为查看车辆
	BaseShopEntity shopEntity = new BaseShopEntity();
	int selectedPosition = 0;
	/**
	 * Index in unboundCars of a car already bound to another shop, recorded just before
	 * ShopBindActivity is opened.
	 */
	int unbindIndex = -1;
	String mineCarId = "";//车辆选择界面传过来,可以是"",表示非车辆选择界面进入

	// 接收广播通知
	private EventListener eventListener = new VehicleEventListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		carLogic = ServiceLocator.getService(VehicleLogic.class);
		if(getIntent().hasExtra("pub_id")){
			pubId = getIntent().getStringExtra("pub_id");
		}
		if(getIntent().hasExtra("mine_car_id")){
			mineCarId = getIntent().getStringExtra("mine_car_id");
		}
		currentCar = carLogic.getCurrentCar();
		carLogic.addListener(eventListener, new int[] { 21, 20 });
		// The add icon is only added to the title when no car id was passed.
		if(!StringUtils2.isEmpty(mineCarId)){
			initView(R.string.binding_vehicle, R.layout.share_car_main);
		}else{
			initView(R.string.binding_vehicle, R.layout.share_car_main,R.drawable.titlebar_add_icon);
		}
		initList();
	}
	
	void initList() {
		listView = (ListView) findViewById(R.id.share_listview);
		shopEntity = DaoMaster.getInstance().getSession().getShopsDao().queryBaseShopEntityById(pubId);
		// Cleared first so calling initList again does not list the same cars twice.
		if(boundCars!=null && boundCars.size() > 0){
			boundCars.clear();
		}
		
		List<CarCord> carList = carLogic.getCarList();
		if(!StringUtils2.isEmpty(mineCarId)){
			/** 车辆选择界面传过来,"",表示非车辆选择界面进入 */
			for(int i = 0; i<carList.size();i++){
				if(mineCarId.equals(carList.get(i).getMine_car_id())){
					boundCars.add(carList.get(i));
				}
			}
			
		}else{
			if (null != carList && carList.size() > 0) {
				for (int i = 0; i < carList.size(); i++) {
					CarCord carCord = carList.get(i);
					// 已绑定的车
					if (carCord.getBelong().equals("0")
							&& !StringUtils2.isEmpty(carCord.getSerial_no())) {
						
						if ( pubId.equals(carCord.getPub_id()))
						{
							boundCars.add(carCord);
						}
						
					}
				}
			}
		}
		
		// Mode 0 in the adapter shows the bound list.
		vehicleAdapter = new VehicleListAdapter(this, boundCars, 0);
		listView.setAdapter(vehicleAdapter);
		/** 判断数据的有效性 */
		if (boundCars == null || boundCars.isEmpty()) {
			
			// The empty view offers the vehicle_binds button.
			showNoDataState(0, R.string.no_bound_car, R.string.vehicle_binds);
		}

		listView.setOnItemClickListener(new VehicleItemClickListener(this));
	}


	private void showNoDataState(int state, int title, int... button) {
		// state, 0 for the bound list or 1 for the pick list, is passed to the retry listener.
		VehicleRetryListener retryListener = new VehicleRetryListener(this, state);
		showNodataView(retryListener, title, button);
	}
	
	@Override
	protected void rightClick(int index) {
		super.rightClick(index);
		
		// The first tap switches to pick mode and swaps the add icon for a confirm icon.
		if(bindMode == 0){

			setTitle(getString(R.string.add_new_bind_car));
			resetTitleRightMenu(R.drawable.titlebar_sure_icon);
		
			bindMode = 1;
			if(unboundCars!=null && unboundCars.size() > 0){
				unboundCars.clear();
			}
			
			List<CarCord> carList = carLogic.getCarList();
			if (null != carList && carList.size() > 0) {
				for (int i = 0; i < carList.size(); i++) {
					CarCord carCord = carList.get(i);
					// 已绑定的车
					if (carCord.getBelong().equals("0")
							&& !StringUtils2.isEmpty(carCord.getSerial_no())) {
						 
						// Candidates are the same qualifying cars whose pub id differs from this
						// shop's, including cars bound to another shop.
						if ( !pubId.equals(carCord.getPub_id()))
						{
							unboundCars.add(carCord);
						}
					}
				}
			}
			vehicleAdapter.setData(unboundCars, 1);
			
			/** 判断数据的有效性 */
			if (unboundCars == null || unboundCars.isEmpty()) {
				
				// With no candidates the empty view has no button and the right menu is reset with
				// no icon.
				showNoDataState(1,R.string.no_yes_bound_car);
				resetTitleRightMenu();
			}else{
				goneNoDataView();
			}
			
		}else
		{
			if(unboundCars!=null && unboundCars.size() > 0)
			{
				// A selected index of -1 means nothing is picked, so a toast asks for a car.
				if(vehicleAdapter.getSelectedIndex() == -1)
				{
					Toast.makeText(this, getString(R.string.pl_select_car), Toast.LENGTH_SHORT).show();
					return;
				}else
				{
					Intent intent = new Intent(this, ShopBindActivity.class);
					intent.putExtra("pub_id", pubId);
					intent.putExtra("searila_no", unboundCars.get(vehicleAdapter.getSelectedIndex()).getSerial_no());
					int selectIndex = vehicleAdapter.getSelectedIndex();
					// A car with both a pub id and a pub name is already bound elsewhere, so
					// isUnbound is sent and its index remembered.
					if(!StringUtils2.isEmpty(unboundCars.get(selectIndex).getPub_id()) && !StringUtils2.isEmpty(unboundCars.get(selectIndex).getPub_name()))
					{
						intent.putExtra("isUnbound", 1);
						unbindIndex = selectIndex;
					}
					intent.putExtra("flag", "1");//flag = 1 绑定车辆进来
					startActivity(intent);
				}
				
			}
		}
	}
	
	@Override
	protected void leftClick() {
		
		// In pick mode the left button returns to the bound list instead of leaving the screen.
		if(bindMode == 1)
		{
			setTitle(getString(R.string.binding_vehicle));
			resetTitleRightMenu(R.drawable.titlebar_add_icon);
			
			bindMode = 0;
			// The selection position is reset along with the mode.
			selectedPosition = 0;
			vehicleAdapter.setData(boundCars, 0);
			/** 判断数据的有效性 */
			if (boundCars == null || boundCars.isEmpty()) {
				
				showNoDataState(0, R.string.no_bound_car, R.string.vehicle_binds);
			}else{
				goneNoDataView();
			}
		}
		else
		{
			super.leftClick();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key repeats the left-button return to the bound list and returns true to
		// consume the event.
		if (keyCode == KeyEvent.KEYCODE_BACK && bindMode == 1) 
		{
			setTitle(getString(R.string.binding_vehicle));
			resetTitleRightMenu(R.drawable.titlebar_add_icon);
			
			bindMode = 0;
			selectedPosition = 0;
			vehicleAdapter.setData(boundCars, 0);
			/** 判断数据的有效性 */
			if (boundCars == null || boundCars.isEmpty()) {
				
				showNoDataState(0, R.string.no_bound_car, R.string.vehicle_binds);
			}else{
				goneNoDataView();
			}
			
			return true;
		} 
		else 
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Unregisters the listener added in onCreate.
		carLogic.removeListener(eventListener);
	}
}
