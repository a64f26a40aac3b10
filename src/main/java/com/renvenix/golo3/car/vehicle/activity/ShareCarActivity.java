/*
 * Lets the user choose one of their cars and what of it to share with a friend, sends the share
 * request and can store the shared data on the car. loadCars gets cars of types 3 and 2 and gives
 * the adapter eight true flags for each list position. The confirm button reads the selected car
 * id, share module and share time from the adapter, finds the matching car and calls shareCar with
 * a result callback. saveShareData writes shareDataList back onto selectedCar and saves it. It
 * depends on rightClick having set both fields. buildShareText turns item codes and fence ids into
 * a readable phrase.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.vehicle.adapter.CarGroupAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.ShareData;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareCarActivity extends BaseActivity implements View.OnClickListener {

	/** 车辆Logic类 */
	private VehicleLogic carLogic;
	/** 车辆列表 */
	private List<CarCord> carList;
	/** 车辆组适配器 */
	CarGroupAdapter carAdapter;
	/**好友id */
	String friendId;
	/**列表控件 */
	private ListView listView;
	/**车档案接口 */
	private CarArchivesInterface archivesInterface;
	/** 分享功能内容列表(保存功能内容和时间) */
	List<ShareData> shareDataList;
	/** 选择的车辆信息对像 */
	CarCord selectedCar;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		carLogic = ServiceLocator.getInstance(VehicleLogic.class);
		archivesInterface = new CarArchivesInterface(this);
		// Without this extra, friendId stays null and is passed to shareCar as null.
		if (getIntent().hasExtra("friend_id")) {
			friendId = getIntent().getStringExtra("friend_id");
		}
		initView(R.string.share_car, R.layout.share_car_main, new int[] { R.drawable.titlebar_sure_icon });
		loadCars();
	}

	/**
	 * 加载车辆信息
	 */
	private void loadCars() {
		listView = (ListView) findViewById(R.id.share_listview);
		// When no car is found, carAdapter stays null, so the confirm button does nothing.
		carList = carLogic.getCarsByTypes(new int[] { 3, 2 });
		if (carList != null && carList.size() > 0) {
			HashMap<Integer, List<Boolean>> shareDetailMap = new HashMap<Integer, List<Boolean>>();
			int i, j;
			for (i = 0; i < carList.size(); i++) {
				List<Boolean> childList = new ArrayList<Boolean>();
				// Each car gets eight flags, all true, keyed by its position in carList.
				for (j = 0; j < 8; j++) {
					childList.add(true);
				}
				shareDetailMap.put(i, childList);
			}
			carAdapter = new CarGroupAdapter(this, carList, shareDetailMap, false);
			listView.setAdapter(carAdapter);
		}
	}

	@Override
	protected void rightClick(int resId) {
		super.rightClick(resId);
		if (carAdapter != null) {
			String carId = carAdapter.getSelectedCarId();
			String shareModule = carAdapter.getShareModule();
			String shareTime = carAdapter.getShareTime();
			// Both values are reset on each press, so a car found by an earlier press is never
			// reused.
			selectedCar = null;
			String selectedSerialNo = "";
			// If several cars have the same id, the last match wins. If none matches, nothing is
			// sent, and a message is shown only when no car was selected.
			for (int i = 0; i < carList.size(); i++) {
				if (carList.get(i).getMine_car_id().equals(carId)) {
					selectedSerialNo = carList.get(i).getSerial_no();
					selectedCar = carList.get(i);
				}
			}
			if (selectedCar != null) {
				shareDataList = selectedCar.getShareDataList();
				if (!StringUtils2.isEmpty(carId)) {
					// Module and time are joined before the check, so the request is sent when
					// either is non-empty. Only when both are empty is the share-content prompt
					// shown.
					if (!StringUtils2.isEmpty(shareModule + shareTime)) {
						// The callback receives the module and time that were sent with the
						// request.
						archivesInterface.shareCar(carId, friendId, selectedSerialNo, shareModule, shareTime, new ShareResultCallback(this, shareModule, shareTime));
					} else {
						Toast.makeText(context, getString(R.string.pl_share_pro), 1000).show();
					}
				} else {
					Toast.makeText(context, getString(R.string.pl_select_car), 1000).show();
				}
			} else if (StringUtils2.isEmpty(carId)) {
				Toast.makeText(context, getString(R.string.pl_select_car), 1000).show();
			}
		}
	}

	/**
	 * 保存分享获取到的分享内容和分享时间
	 */
	final void saveShareData() {
		StringBuffer sharerBuffer = new StringBuffer();
		sharerBuffer.append("[");
		try {
			// One JSONObject is reused. Each pass overwrites the same three keys, so each string
			// appended holds only the current entry. Two entries give "[{...},{...}," before the
			// last character is cut.
			JSONObject jsonObject = new JSONObject();
			for (int i = 0; i < shareDataList.size(); i++) {
				jsonObject.put("sharer_id", shareDataList.get(i).getSharer_id());
				jsonObject.put("share_item", shareDataList.get(i).getShare_item());
				jsonObject.put("share_fence", shareDataList.get(i).getShare_fence());
				sharerBuffer.append(jsonObject.toString()).append(",");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This drops the final comma left by the loop so the closing bracket can follow.
		sharerBuffer.deleteCharAt(sharerBuffer.length() - 1);
		sharerBuffer = sharerBuffer.append("]");
		// The list is stored on selectedCar. That car is then saved, and set as current again
		// when it is the current car.
		CarCord mCarCord = selectedCar;
		mCarCord.setShareDataList(shareDataList);
		mCarCord.setSharer_data(sharerBuffer.toString());
		carLogic.saveCar(mCarCord);
		CarCord currentCar = carLogic.getCurrentCar();
		// Cars are matched by id, so the stored current car is replaced only when it is the same
		// car as the one just saved.
		if (currentCar != null && mCarCord.getMine_car_id() != null && mCarCord.getMine_car_id().equals(currentCar.getMine_car_id())) {
			carLogic.setCurrentCar(mCarCord);
		}
	}

	/**
	 * 构建分享文本内容
	 * @param shareItem 分享的内容
	 * @param bindsSN  电子围栏Id
	 * @return 分享文本
	 */
	final String buildShareText(String shareItem, String bindsSN) {
		String shareText = "";
		if (!StringUtils2.isEmpty(shareItem)) {
			// Codes "1" to "8" each add one label followed by "、", and any other code is skipped.
			// The last separator is then cut, so "1,3" gives the path label, "、", then the report
			// label.
			String[] items = shareItem.split(",");
			if (items != null && items.length > 0) {
				for (int j = 0; j < items.length; j++) {
					if (items[j].equals("1")) {
						shareText += getString(R.string.car_share_path) + "、";
					} else if (items[j].equals("2")) {
						shareText += getString(R.string.car_share_trip) + "、";
					} else if (items[j].equals("3")) {
						shareText += getString(R.string.car_share_report) + "、";
					} else if (items[j].equals("4")) {
						shareText += getString(R.string.car_share_warn_fault) + "、";
					} else if (items[j].equals("5")) {
						shareText += getString(R.string.car_share_warn_burgle) + "、";
					} else if (items[j].equals("6")) {
						shareText += getString(R.string.drive) + "、";
					} else if (items[j].equals("7")) {
						shareText += getString(R.string.car_share_warn_safety) + "、";
					} else if (items[j].equals("8")) {
						shareText += getString(R.string.car_share_warn_daily) + "、";
					}
				}
				if (!StringUtils2.isEmpty(shareText) && shareText.length() > 0) {
					shareText = shareText.substring(0, shareText.length() - 1);
				}
			}
		}
		// Fences are described only when bindsSN is non-empty and the adapter has a non-empty
		// fence list.
		if (!StringUtils2.isEmpty(bindsSN)) {
			List<EFence> fenceList = new ArrayList<EFence>();
			if (carAdapter != null) {
				fenceList = carAdapter.getFenceList();
			}
			if (fenceList != null && fenceList.size() > 0) {
				String[] items = bindsSN.split(",");
				if (items != null && items.length > 0) {
					// When item text exists, the fence part is joined with "、" and the "and"
					// string. Otherwise it starts the phrase.
					if (!StringUtils2.isEmpty(shareText)) {
						shareText += "、" + getString(R.string.and) + getString(R.string.electronic_fence) + "(";
					} else {
						shareText += getString(R.string.electronic_fence) + "(";
					}
					for (int i = 0; i < items.length; i++) {
						// Names follow the order of ids in bindsSN. An id that matches several
						// fences adds each of their names.
						for (int k = 0; k < fenceList.size(); k++) {
							if (items[i].equals(fenceList.get(k).getBounds_id())) {
								shareText += fenceList.get(k).getName() + "、";
							}
						}
					}
				}
				if (!StringUtils2.isEmpty(shareText) && shareText.length() > 0) {
					// Replaces the trailing separator with ")", or appends ")" when no name was added.
					if (shareText.endsWith("(")) {
						shareText += ")";
					} else {
						shareText = shareText.substring(0, shareText.length() - 1) + ")";
					}
				}
			}
		}
		return shareText;
	}
}
