/*
 * Runs the vehicle-configuration requests used before diagnosis through one shared
 * VehicleConfigInterface. Each reply becomes an Event posted through postEvent. Every Event
 * carries a command constant, the callback's status code and a result, so a listener can tell
 * which request answered and whether it succeeded. The public methods return nothing, so results
 * reach listeners only through the posted events. cancel() acts on the same shared interface that
 * sent the requests.
 */
package com.renvenix.golo3.diag;

import com.renvenix.golo3.business.BaseBusiness;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.interfaces.car.config.model.ConfigINIBean;
import com.renvenix.golo3.interfaces.car.config.model.VehicleStatusData;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.DestoryAble;
import com.renvenix.golo3.tools.GoloLog;

import java.util.HashMap;
import java.util.Locale;

public class DiagnoseProcessHandler extends BaseBusiness implements DestoryAble {

	// //////////////// 请求command开始//////////////////////

	/**
	 * 获取车系配置id的命令
	 */
	public static final int QUERY_CAR_SERIES_CONFIG_ID_CMD = 100;
	/**
	 * 获取车辆状态
	 */
	public static final int QUERY_CAR_STATUS_CMD = 101;
	/**
	 * 获取已经配置成功的车型结构文件
	 */
	public static final int QUERY_CONFIG_INI_CMD = 102;
	/**
	 * 提交远程诊断请求
	 */
	public static final int SUBMIT_REMOTE_REQUEST = 103;
	/**
	 * golo平台发送红包类型
	 */
	public static final int GOLO_HONGBAO_TYPE = 104;
	// //////////////// 请求command结束//////////////////////

	// //////////////// 业务逻辑接口/////////////////
	/**
	 * 配置诊断的主页接口
	 */
	private VehicleConfigInterface vehicleConfigInterface;

	/**
	 * 构造函数
	 * 
	 */
	public DiagnoseProcessHandler() {
		// One interface instance sends every request, which is why cancel() can reach them through
		// this field.
		vehicleConfigInterface = new VehicleConfigInterface(
				ApplicationConfig.context);
	}

	/**
	 * 获取已经下载成功的车型结构文件地址
	 * 
	 * @param serialNo
	 */
	public void getConfigedINIInfo(final String serialNo) {
		// The default locale's language, such as "en", is sent with the serial number in the INI
		// request.
		String languageCode = Locale.getDefault().getLanguage();
		vehicleConfigInterface.getConfigedSuccessINIInfo(serialNo,
				languageCode,
				new BaseInterface.HttpResponseEntityCallBack<ConfigINIBean>() {

					@Override
					public void onResponse(int code, String msg, ConfigINIBean result) {
						// The event is posted as QUERY_CONFIG_INI_CMD whatever the status code, so
						// listeners should check the status code before using the result.
						Event<ConfigINIBean> event = new Event<ConfigINIBean>(
								"", QUERY_CONFIG_INI_CMD);
						event.setStatusCode(code);
						event.setResult(result);
						postEvent(event);
					}

				});
	}

	public void getVehicleStatus(final String serialNo) {
		vehicleConfigInterface.getVehicleStatus(serialNo, new BaseInterface.HttpResponseEntityCallBack<VehicleStatusData>() {
			@Override
			public void onResponse(int statusCode, String msg, VehicleStatusData result) {
				// The value -1 is posted whenever statusCode is not 0, and result is only read
				// when the status code is 0.
				int carStatus = -1;
				if (statusCode == 0) {
					carStatus = result.getCar_status();
				} else {
					GoloLog.d("golo", "get car series config id fail. " + msg);
				}
				Event<Integer> event = new Event<Integer>("", QUERY_CAR_STATUS_CMD);
				event.setStatusCode(statusCode);
				event.setResult(carStatus);
				postEvent(event);
			}
		});
	}

	public void submitRemoteRequest(String serialNo, String pdtSn, String configContent) {
		vehicleConfigInterface.submitRemoteRequest(serialNo, pdtSn, configContent,
				new BaseInterface.HttpResponseEntityCallBack<String>() {
					@Override
					public void onResponse(int statusCode, String msg, String result) {
						Event<Integer> event = new Event<Integer>("", SUBMIT_REMOTE_REQUEST);
						event.setStatusCode(statusCode);
						// The reply string is not passed on: the result is always 0, and only the
						// status code tells success from failure.
						event.setResult(0);
						postEvent(event);
					}
				});
	}

	public void getGoloHongbaoType(String serialNo) {
		vehicleConfigInterface.getGoloHongbaoType(serialNo, new BaseInterface.HttpResponseEntityCallBack<HashMap<String,String>>() {
			@Override
			public void onResponse(int statusCode, String msg, HashMap<String, String> result) {
				// The map from the response is passed on as the event result, together with the
				// status code.
				Event<HashMap<String,String>> event = new Event<HashMap<String,String>>("", GOLO_HONGBAO_TYPE);
				event.setStatusCode(statusCode);
				event.setResult(result);
				postEvent(event);
			}
		});
	}

	public void cancel() {
		if(vehicleConfigInterface != null){
			// Cancels through the same interface instance that the request methods above use.
			vehicleConfigInterface.cancelRequest();
		}
	}

	@Override
	public void destory() {

	}

}
