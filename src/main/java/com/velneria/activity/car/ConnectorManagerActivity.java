/*
 * Shows the current car's connector serial and activation date and lets the user replace or unbind
 * the connector. onCreate reads the car record from the shared VehicleLogic instance, builds two
 * rows, subscribes to three VehicleLogic actions and requests the connector info. Every reply
 * comes back asynchronously through onMessageReceive, which either fills the date row or reports
 * the result of a replace or unbind. Without a car record the activity closes at once. onDestroy
 * cancels any pending request and unsubscribes.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixConnectorLayoutBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.connector.model.ConnectorVersion;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConnectorManagerActivity extends BaseActivity {
	private String serial_no;
	private VehicleLogic vehicleLogic;
	private CarCord carCord;
	private ConnectorVersion connectorVersion;
	private List<BaseView> baseViews;
	SixConnectorLayoutBinding connectorLayoutBinding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		vehicleLogic = Singlton.getInstance(VehicleLogic.class);
		carCord = vehicleLogic.getCurrentCarCord();
		// Without a current car record nothing on the screen can be filled, so the activity closes
		// before it registers listeners or inflates the layout.
		if (carCord == null) {
			showToast(R.string.getcarfailed);
			finishActivity();
			return;
		}
		// 52: connector info, 38: unbind box, 53: replace box
		vehicleLogic.addListener(this, VehicleLogic.CONNECTOR_INFO, VehicleLogic.UNREGISTER_GOLO_BOX, VehicleLogic.CHANGE_CONNECTOR);
		serial_no = carCord.getSerial_no();
		connectorLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.six_connector_layout, null, false);
		initView(cn.udesk.R.drawable.six_back, R.string.connector_info, connectorLayoutBinding.getRoot());
		// Row order matters: index 1 is the activation-date row, which starts with no content and
		// is filled by refreshUI once the connector info arrives.
		baseViews = new ArrayList<>();
		baseViews.add(new BaseView(this).title(R.string.serial_no).goneGuide().content(carCord.getSerial_no()));
		baseViews.add(new BaseView(this).title(R.string.activate_date).goneGuide());
		BaseViewUtils.addItems(this, baseViews, connectorLayoutBinding.items, null);
		connectorLayoutBinding.deleteConnector.setOnClickListener(this);
		connectorLayoutBinding.changeConnector.setOnClickListener(this);
		// A serial that begins with the five-character prefix 97629 hides both action buttons; an
		// empty serial, or any other prefix, shows them.
		if (!StringUtils.isEmpty(serial_no) && serial_no.substring(0, 5).equals("97629")) {
			connectorLayoutBinding.deleteConnector.setVisibility(View.GONE);
			connectorLayoutBinding.changeConnector.setVisibility(View.GONE);
		} else {
			connectorLayoutBinding.deleteConnector.setVisibility(View.VISIBLE);
			connectorLayoutBinding.changeConnector.setVisibility(View.VISIBLE);
		}
		loadData();
	}

	/**
	 * Sends the user id as cc and the serial as serialNo; the loading view stays up until
	 * onMessageReceive handles the CONNECTOR_INFO reply.
	 */
	private void loadData() {
		Map<String, String> map = new ArrayMap<>();
		map.put("cc", ApplicationConfig.getUserId());
		map.put("serialNo", carCord.getSerial_no());
		vehicleLogic.getConnectorInfo(map);
		showLoadView(cn.udesk.R.string.loading);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		vehicleLogic.cannelRequest();
		vehicleLogic.removeListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.change_connector:
			showNoticeDialog(1);
			break;
		case R.id.delete_connector:
			showNoticeDialog(2);
			break;
		}
	}

	/**
	 * type 1 asks to replace the connector and type 2 to unbind it, and onClick passes only these
	 * two values. The request is sent only after the user confirms, and cancelling the progress
	 * dialog cancels the pending request.
	 */
	private void showNoticeDialog(final int type) {
		int titleInt = 0;
		int contentInt = 0;
		if (type == 1) {
			titleInt = R.string.change_connector_confirm;
			contentInt = R.string.replace_connector_remind;
		} else if (type == 2) {
			titleInt = R.string.delete_connector_confirm;
			contentInt = R.string.unregister_golobox_remind;
		}
		new MaterialDialog.Builder(context).title(titleInt).content(contentInt).negativeText(R.string.Cancel).positiveText(cn.udesk.R.string.confirm).onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog dialog, DialogAction which) {
				Map<String, String> map = new ArrayMap<>();
				// Both requests carry the car's mine_car_id; a replace adds the serial, and an
				// unbind adds is_delete set to 1.
				map.put("mine_car_id", carCord.getMine_car_id());
				if (type == 1) {
					map.put("serial_no", carCord.getSerial_no());
					vehicleLogic.replaceConnector(map);
				} else if (type == 2) {
					map.put("is_delete", "1");
					vehicleLogic.deleteCarArchive(map);
				}
				showProgressDialog(cn.udesk.R.string.loading, new Runnable() {
					@Override
					public void run() {
						vehicleLogic.cannelRequest();
					}
				});
			}
		}).show();
	}

	@Override
	public void onMessageReceive(Object from, int action, Object... args) {
		super.onMessageReceive(from, action, args);
		if (from instanceof VehicleLogic) {
			// Each VehicleLogic reply carries its error code as a string in args[0], with 0
			// meaning success.
			int errorcode = Integer.parseInt((String) args[0]);
			switch (action) {
			case VehicleLogic.CONNECTOR_INFO:
				dismissLoadView();
				if (0 == errorcode) {
					connectorVersion = (ConnectorVersion) args[1];
				}
				// refreshUI runs even when the request fails, but it changes nothing while
				// connectorVersion is null, so the date row stays empty.
				refreshUI();
				break;
			case VehicleLogic.UNREGISTER_GOLO_BOX:
				dismissProgressDialog();
				if (errorcode == 0) {
					showToast(R.string.unregister_golo_suc);
					finishActivity();
				} else {
					showToast(R.string.unregister_golo_fail);
				}
				break;
			case VehicleLogic.CHANGE_CONNECTOR:
				dismissProgressDialog();
				if (errorcode == 0) {
					showToast(R.string.replace_connector_success);
					// On success the activation screen takes the place of this one; on failure
					// args[1] holds the message text shown to the user.
					skipActivity(ConnectorActivateActivity.class);
				} else {
					showToast(args[1].toString());
				}
				break;
			}
		}
	}

	/**
	 * Writes the registration time into the activation-date row at index 1, and does nothing until
	 * a successful CONNECTOR_INFO reply has stored connectorVersion.
	 */
	private void refreshUI() {
		if (connectorVersion == null) {
			return;
		}
		baseViews.get(1).content(connectorVersion.getRegTime());
	}
}
