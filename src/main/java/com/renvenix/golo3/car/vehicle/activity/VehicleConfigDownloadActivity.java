/*
 * Reads the current car from VehicleLogic, looks up its stored config info by serial number, and
 * fills the version and date views once in onCreate. Nothing refreshes these views later.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.utils.ConfigLoader;

/**
 * 车型配置文件下载结果：当前车辆已下载的配置文件版本和发布日期（ConfigLoader 保存的"版本,日期"），确认后关闭。
 */
public class VehicleConfigDownloadActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.car_configuration, R.layout.vehicle_config_download, R.drawable.titlebar_sure_icon);
		TextView versionText = (TextView) findViewById(R.id.txtConfigVersion);
		TextView dateText = (TextView) findViewById(R.id.txtConfigDate);
		CarCord car = ServiceLocator.get(VehicleLogic.class).getCurrentCar();
		String info = car == null ? null : ConfigLoader.getVersionInfo(car.getSerial_no());
		// With no current car, no stored info, or an empty string, the not-downloaded text is
		// shown and the date view keeps what the layout set.
		if (info == null || info.length() == 0) {
			versionText.setText(R.string.vehicle_config_file_no_download);
			return;
		}
		// For info "12,D" the version reads "V12" and the date view shows "D". Without a comma,
		// only the version is set.
		String[] parts = info.split(",");
		versionText.setText(String.format("V%s", parts[0]));
		if (parts.length > 1) {
			dateText.setText(parts[1]);
		}
	}

	@Override
	protected void rightClick(int position) {
		// The right title button only closes the screen; no result is set.
		finish();
	}
}
