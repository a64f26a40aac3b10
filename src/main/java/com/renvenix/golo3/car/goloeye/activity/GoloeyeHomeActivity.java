/*
 * Shows the home screen for the device's functions, with entries that open GoloeyeFunctionActivity
 * in photo (1), video (3) or calibration (2) mode. Each entry first checks that the current car
 * has a serial number; otherwise it shows an activation dialog whose button id 2 opens
 * ConnectorActivateActivity. onCreate builds the views and the car picker, then registers with
 * UserLogic for ids 2 and 3 and with VehicleLogic for event 4. onDestroy removes both
 * registrations. The picker sets the current car and moves to the first loaded car when the
 * current one is missing from a list of several cars.
 */
package com.renvenix.golo3.car.goloeye.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.car.connector.activity.ConnectorActivateActivity;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.utils.CarWindow;
import com.lidroid.xutils.HttpUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

/**
 * GoloEye 首页
 */
public class GoloeyeHomeActivity extends BaseActivity implements
		DialogInterface.OnCancelListener, View.OnClickListener, ConfirmDialog2.DialogListener,MessageListener,CarWindow.CarSelectedListener  {
	
	private RelativeLayout layoutCarPicture;
	private RelativeLayout layoutTakePicture;
	private RelativeLayout layoutTakeVideo;
	private RelativeLayout layoutTakeCmd;
	/**
	 * Kept as a field so onDestroy can remove the same listener it registered.
	 */
	VehicleLogic vehicleLogic;
	private CarWindow carWindow;
	private List<CarCord> carList;
	// 当前车辆
	private CarCord currentCar;

	private ConfirmDialog2 dialog;
	private UserLogic imLogic;
	private HttpUtils bitmapUtils;
	/**
	 * Both carId and serialNo are copied from the current car in initCarWindow and stay null when
	 * there is none.
	 */
	private String carId = null;
	private String serialNo = null;

	// 车辆发布接口
	public static String carIssuedUrl="http://api.test.example:8008/application/?action=car_control_service.car_issued&minecar_id=?&serinal_no=?&type=?";

    boolean pending;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		initViews();

		imLogic = ServiceLocator.get(UserLogic.class);
		imLogic.addListener(this, new int[]{2, 3});

		vehicleLogic = ServiceLocator.get(VehicleLogic.class);
		vehicleLogic.addEventListener(carEventListener,
				new int[]{4});
		bitmapUtils = new HttpUtils(500);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		imLogic.removeListener(this);
		vehicleLogic.removeEventListener(carEventListener);
	}
    /**
     * Created as a field initializer, so it already exists when onCreate registers it.
     */
    private EventListener carEventListener = new CarEventListener(GoloeyeHomeActivity.this);

	//初始化界面
	private void initViews() {
		initView(getResources().getString(R.string.golo_eye),R.layout.goloeye_home);
		initCarWindow();
		this.resetTitleRightMenu(R.string.share_delete_string,R.string.add_string);
		layoutCarPicture = (RelativeLayout) findViewById(R.id.layout_car_picture);
		layoutTakePicture = (RelativeLayout) findViewById(R.id.layout_take_picture);
		layoutTakeVideo = (RelativeLayout) findViewById(R.id.layout_take_video);
		layoutTakeCmd = (RelativeLayout) findViewById(R.id.layout_take_cmd);

		layoutCarPicture.setOnClickListener(this);
		layoutTakePicture.setOnClickListener(this);
		layoutTakeVideo.setOnClickListener(this);
		layoutTakeCmd.setOnClickListener(this);
	}

	// 初始化选择车辆窗口
	void initCarWindow() {
		carWindow = new CarWindow(context, carTitleName, layout_car, 556, 3);
		// May be null, which leaves carId and serialNo unset.
		currentCar = carWindow.getCurrentCar();
		if (currentCar != null) {
			serialNo = currentCar.getSerial_no();
			carId = currentCar.getMine_car_id();
		}
		carList = carWindow.loadCars(556,
				new int[] { 3 });
		// With zero or one car the title stays plain; with two or more it gets a drop-down arrow,
		// and a current car missing from the list is replaced by the first car and saved to
		// VehicleLogic.
		if (carList != null && carList.size() > 1) {
			if (!carList.contains(currentCar)) {
				currentCar = carList.get(0);
				serialNo = currentCar.getSerial_no();
				carId = currentCar.getMine_car_id();
				ServiceLocator.get(VehicleLogic.class).setCurrentCar(currentCar);

			}
			layout_car.setVisibility(View.VISIBLE);
			// Reads the plate from the picker's current car rather than the local field.
			carTitleName.setText(carWindow.getCurrentCar().getMine_car_plate_num());

			carTitleName.setCompoundDrawablesWithIntrinsicBounds(null,null,
					context.getResources().getDrawable(R.drawable.pull_down),null);
		}
		carWindow.setCarSelectedListener(this);
	}

	// 连接器 选择车辆 监听事件
	@Override
	public void onCarSelected(CarCord car, int type) {
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
			case R.id.title_car: {
				carWindow.showPopup();
			}
			
			break;
			case R.id.layout_take_picture://拍照
				// The same guard runs for all three modes, and only the mode extra differs between
				// them.
				if(currentCar == null || StringUtils2.isEmpty(currentCar.getSerial_no())){
					showActivateDialog();
				}else{
					Intent intent = new Intent(this,GoloeyeFunctionActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
				}
			break;
			case R.id.layout_take_video://录像
				if(currentCar == null || StringUtils2.isEmpty(currentCar.getSerial_no())){
					showActivateDialog();
				}else{
					Intent intent = new Intent(this,GoloeyeFunctionActivity.class);
					intent.putExtra("type", 3);
					startActivity(intent);
				}

			break;
			case R.id.layout_take_cmd://校准
				if(currentCar == null || StringUtils2.isEmpty(currentCar.getSerial_no())){
					showActivateDialog();
				}else{
					Intent intent = new Intent(this,GoloeyeFunctionActivity.class);
					intent.putExtra("type", 2);
					startActivity(intent);
				}

			break;
			
			default:
				break;
		}
	}
	
	@Override
	public void onMessageReceive(Object sender, int msgId, Object... params) {
		
	}
	@Override
	protected void rightClick(int id) {
		switch (id) {
		default:
			break;
		}
	}

	private void showActivateDialog() {
		// Closes any earlier dialog so that only one is ever shown.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		dialog = new ConfirmDialog2(this, this);
		dialog.setOnCancelListener(this);
		// The dialog cannot be dismissed with back, so the user has to choose a button.
		dialog.setCancelable(false);
		dialog.show();
		dialog.setLeftButton(R.string.connector_later_activation);
		// Id 2 is the only id onSumit acts on.
		dialog.setButton(R.string.connector_immediately_activation, 2);
		dialog.setTitle(R.string.connector_no_activation_messsag);

	}

	@Override
	public void onCancel(DialogInterface arg0) {

	}

	@Override
	public void onSumit(int id) {
		switch (id) {
			case 2:
				context.startActivity(new Intent(context,
						ConnectorActivateActivity.class));
				break;
			default:
				break;
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onClose() {
	}
}
