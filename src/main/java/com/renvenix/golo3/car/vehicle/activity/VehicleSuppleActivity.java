/*
 * Collects a car's missing VIN and production year before diagnosis. onCreate reads the CarCord
 * from the intent and closes all activities through AppManager if it is absent. It then starts
 * config lookups by auto code and by serial number, each of which saves its result through
 * ConfigLoader, and registers a receiver for the config-download-finished broadcast. The VIN row
 * opens an editor whose result fills the VIN and, from its tenth character, the year; the confirm
 * button saves the car through VehicleLogic. A successful save event opens
 * InspectAllChoiceActivity with startDiag and closes this screen. A finished download does the
 * same when not in remote mode.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.diag.ConfigFileDownloadFinishReceiver;
import com.renvenix.golo3.http.BaseException;
import com.renvenix.golo3.http.HttpRequestCallBack;
import com.renvenix.golo3.http.Request;
import com.renvenix.golo3.http.ResponseInfo;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.utils.ConfigLoader;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Map;

/**
 * 补充车辆缺少的VIN码和车款年份
 *
 */
public class VehicleSuppleActivity extends BaseActivity implements ConfigFileDownloadFinishReceiver.ConfigDownloadListener {
	private LinearLayout vinLayout;
	TextView vinText;
	TextView producedYearText;
	VehicleLogic vehicleLogic;
	CarCord carCord;
	private VehicleConfigInterface configInterface;
	private String autoCode;
	ImageView vinMustImage;
	/**
	 * Stays true in the shown code, so a save with an empty VIN is refused.
	 */
	boolean vinRequired = true;
	private ConfigFileDownloadFinishReceiver downloadReceiver;
	private String serialNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.vehicle_supple_information, R.layout.activity_vehicle_supple,
				new int[] { R.drawable.titlebar_sure_icon });

		vinLayout = (LinearLayout) findViewById(R.id.llVehicleVinCode);
		vinText = (TextView) findViewById(R.id.txtVehicleVINCode);
		producedYearText = (TextView) findViewById(R.id.editProducedYear);
		vinMustImage = (ImageView) findViewById(R.id.imgVinCodemust);
		vinLayout.setOnClickListener(this);
		vehicleLogic = ServiceLocator.get(VehicleLogic.class);
		// Subscribes only to SAVE_CAR events; onDestroy removes the listener.
		vehicleLogic.addListener(eventListener, new int[] { VehicleLogic.SAVE_CAR });
		Intent intent = getIntent();
		carCord = (CarCord) intent.getSerializableExtra("car");
		// remote is static, so the value set by the latest launch is shared by every instance and
		// read by the event listener and onDownloadFinished.
		remote = intent.getBooleanExtra("remote", false);
		if (carCord == null) {
			AppManager.getInstance().finishAll();
			return;
		}
		autoCode = carCord.getAuto_code();
		vinMustImage.setVisibility(View.VISIBLE);
		serialNo = carCord.getSerial_no();
		// Both lookups are started without waiting for each other, and each saves its config on
		// its own success.
		loadConfigByAutoCode();
		loadConfigBySerial();
		downloadReceiver = new ConfigFileDownloadFinishReceiver(this);
		if (!downloadReceiver.isRegistered()) {
			try {
				// From API 33, a runtime receiver needs an export flag; RECEIVER_NOT_EXPORTED
				// stops other apps sending to it. Registration errors are ignored.
				if (Build.VERSION.SDK_INT >= 33) {
					this.registerReceiver(downloadReceiver, new IntentFilter("configfile_download_finish"), Context.RECEIVER_NOT_EXPORTED);
				} else {
					this.registerReceiver(downloadReceiver, new IntentFilter("configfile_download_finish"));
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 根据串号获取senddata，devtype，sn
	 */
	private void loadConfigBySerial() {
		// Whichever loader runs first creates the interface.
		if (configInterface == null) {
			configInterface = new VehicleConfigInterface(context);
		}
		if (serialNo != null) {
			configInterface.getConfigBySerialNo(serialNo, new HttpRequestCallBack<Object>() {

				@Override
				public void requestStartMsg(String message) {
				}

				@Override
				public void requestSuccess(ResponseInfo<Object> responseInfo) {
					if (responseInfo != null && responseInfo.result != null) {
						Map<String, Object> map = (Map<String, Object>) responseInfo.result;
						carCord.setSenddata((String) map.get("senddata"));
						// devtype is turned into a string by concatenation, so a number is
						// accepted. senddata and sn are cast and must be strings or null.
						carCord.setDevtype("" + map.get("devtype"));
						carCord.setSn((String) map.get("sn"));
						ConfigLoader.save(configInterface, carCord.getSerial_no(), autoCode, carCord.getDevtype(),
								carCord.getSn(), carCord.getSenddata());
					}
				}

				@Override
				public void requestFailure(Request request, BaseException error) {
				}
			});
		}
	}

	/**
	 * 根据autocode获取sn，senddata，devtype
	 */
	private void loadConfigByAutoCode() {
		if (configInterface == null) {
			configInterface = new VehicleConfigInterface(context);
		}
		if (autoCode != null) {
			configInterface.getConfigByAutoCode(autoCode, NetworkUtils.getLanguage(), new HttpRequestCallBack<Object>() {

				@Override
				public void requestStartMsg(String message) {
				}

				@Override
				public void requestSuccess(ResponseInfo<Object> responseInfo) {
					if (responseInfo != null && responseInfo.result != null) {
						Map<String, Object> map = (Map<String, Object>) responseInfo.result;
						// Unlike the serial lookup, this saves the values only through
						// ConfigLoader and leaves carCord unchanged.
						ConfigLoader.save(configInterface, carCord.getSerial_no(), autoCode,
								(String) map.get("devtype"), (String) map.get("sn"), (String) map.get("senddata"));
					}
				}

				@Override
				public void requestFailure(Request request, BaseException error) {
				}
			});
		}
	}

	private EventListener eventListener = new EventListener() {

		@Override
		public void onEvent(int eventType, int ret, Event object) {
			// The loading dialog is dismissed for every SAVE_CAR event. RESULT_OK moves on to
			// diagnosis and, in remote mode, notifies the static listener. An unsuccessful event
			// shows its description.
			LoadingDialog.dismiss(context);
			if (object != null) {
				if (ret == Activity.RESULT_OK) {
					Intent intent = new Intent(VehicleSuppleActivity.this, InspectAllChoiceActivity.class);
					intent.putExtra("startDiag", true);
					startActivity(intent);
					AppManager.getInstance().finishActivity(context);
					if (remote && listener != null)
						listener.onConfirm();
				} else if (!object.isSuccess()) {
					Toast.makeText(VehicleSuppleActivity.this,
							getString(R.string.user_save_vehicle_error, object.getDesc()), Toast.LENGTH_SHORT).show();
				}

			}
		}
	};

	/**
	 * Static, so the listener outlives any one activity instance and stays set until it is
	 * replaced.
	 */
	public static void setListener(OnSupplyActionListener listener) {
		VehicleSuppleActivity.listener = listener;
	}

	static OnSupplyActionListener listener;
	static boolean remote;

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.llVehicleVinCode: {
			Intent intent = new Intent(this, ModifyVehicleVinCodeActivity.class);
			intent.putExtra("", vinText.getText().toString());
			startActivityForResult(intent, 2);
		}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (vehicleLogic != null)
			vehicleLogic.removeListener(eventListener);
		// The registered flag prevents a second unregister, which would throw.
		if (downloadReceiver != null && downloadReceiver.isRegistered()) {
			this.unregisterReceiver(downloadReceiver);
			downloadReceiver.setRegistered(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 0: {
				// An autoCode result updates the car and saves the serial number and auto code
				// pair.
				if (data.hasExtra("autoCode")) {
					String autoCode = data.getStringExtra("autoCode");
					carCord.setAuto_code(autoCode);
					ConfigLoader.save(configInterface, carCord.getSerial_no(), carCord.getAuto_code());
				}
			}
				break;
			case 2: {
				if (data.hasExtra("")) {
					String vin = data.getStringExtra("");
					vinText.setText(vin);
					// The year comes from the tenth character (index 9), so a VIN shorter than 10
					// characters leaves the year field unchanged.
					if (vin.length() >= 10) {
						setYearFromVin(vin);
					}
				}
			}
				break;
			}
		}

	}

	@Override
	protected void rightClick(int id) {
		switch (id) {
		case 0: {
			String vin = vinText.getText().toString();
			String producedYear = producedYearText.getText().toString();
			// If both fields are empty, the user is prompted and nothing is saved. A VIN alone
			// allows saving; a year alone is refused while vinRequired is true.
			if (StringUtils2.isEmpty(producedYear) && StringUtils2.isEmpty(vin)) {
				Toast.makeText(this, R.string.car_select_vin_years, Toast.LENGTH_SHORT).show();
				return;
			}
			carCord.setCar_brand_vin(vin);
			carCord.setCar_producing_year(producedYear);
			// The dialog is shown before the VIN check, so the refusal branch has to dismiss it
			// itself.
			LoadingDialog.show(context, getString(R.string.string_sending));
			if (!StringUtils2.isEmpty(vin)) {
				vehicleLogic.saveCar(carCord);
			} else {
				if (!vinRequired) {
					vehicleLogic.saveCar(carCord);
				} else {
					Toast.makeText(this, R.string.car_pl_vin, Toast.LENGTH_LONG).show();
					LoadingDialog.dismiss(context);
				}
			}
		}
			break;

		default:
			break;
		}
	}

	/**
	 * Maps the model-year character at index 9. Digits 1 to 9 give 2001 to 2009, and letters from
	 * A give 2010 onward, skipping I, O, Q, U and Z; for example 'K' gives 2019 and 'Y' gives
	 * 2030. Any other character, such as '0' or a lowercase letter, leaves the year text
	 * unchanged.
	 */
	private void setYearFromVin(String vin) {
		String year = null;
		char y = vin.charAt(9);
		switch (y) {
		case '1':
			year = "2001";
			break;
		case '2':
			year = "2002";
			break;
		case '3':
			year = "2003";
			break;
		case '4':
			year = "2004";
			break;
		case '5':
			year = "2005";
			break;
		case '6':
			year = "2006";
			break;
		case '7':
			year = "2007";
			break;
		case '8':
			year = "2008";
			break;
		case '9':
			year = "2009";
			break;
		case 'A':
			year = "2010";
			break;
		case 'B':
			year = "2011";
			break;
		case 'C':
			year = "2012";
			break;
		case 'D':
			year = "2013";
			break;
		case 'E':
			year = "2014";
			break;
		case 'F':
			year = "2015";
			break;
		case 'G':
			year = "2016";
			break;
		case 'H':
			year = "2017";
			break;
		case 'J':
			year = "2018";
			break;
		case 'K':
			year = "2019";
			break;
		case 'L':
			year = "2020";
			break;
		case 'M':
			year = "2021";
			break;
		case 'N':
			year = "2022";
			break;
		case 'P':
			year = "2023";
			break;
		case 'R':
			year = "2024";
			break;
		case 'S':
			year = "2025";
			break;
		case 'T':
			year = "2026";
			break;
		case 'V':
			year = "2027";
			break;
		case 'W':
			year = "2028";
			break;
		case 'X':
			year = "2029";
			break;
		case 'Y':
			year = "2030";
			break;
		}
		if (year != null) {
			producedYearText.setText(year);
		}
	}

	@Override
	public void onDownloadFinished() {
		// In remote mode the screen stays open. Otherwise a finished download goes straight to
		// diagnosis, just as a successful save does.
		if (!remote) {
			Intent intent = new Intent(context, InspectAllChoiceActivity.class);
			intent.putExtra("startDiag", true);
			context.startActivity(intent);
			AppManager.getInstance().finishActivity(context);
		}
	}

	/**
	 * Only onConfirm is called here, after a successful save in remote mode.
	 */
	public interface OnSupplyActionListener {
		public void onConfirm();

		public void onCancel();
	}
}
