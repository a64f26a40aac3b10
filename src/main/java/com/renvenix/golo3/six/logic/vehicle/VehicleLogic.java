/*
 * Keeps the user's car list in memory and mirrors it as JSON in the default SharedPreferences
 * under "carInfos". Server calls add, update, delete, bind, unbind and query cars, and most of
 * them report back through fireEvent with an event constant and the error code as a string. Most
 * successful callbacks change carCordList and then call saveLocal and saveSNToMessage, so the
 * cached JSON and the MessageParameters serial lists follow the list. currentIndex marks the
 * current car: getCurrentCarCord resolves it lazily, while createCar, deleteCarArchive and
 * switchCar move it. Brand, plate and engine-type lists are cached separately, and static helpers
 * classify a device serial number by its prefix.
 */
package com.renvenix.golo3.six.logic.vehicle;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.renvenix.golo3.business.push.ProblemReportPushMsg;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.CarModel;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;
import com.renvenix.golo3.interfaces.car.connector.model.ConnectorVersion;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.CarConfigInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.logic.business.BusinessLogic;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.DestoryAble;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import message.business.MessageParameters;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listeners learn results only through fireEvent. Apart from SWITCH_CAR, the first element of each
 * event array is the error code as a string, where "0" means success, and any later elements carry
 * data or the server message.
 */
public class VehicleLogic extends BaseLogic implements DestoryAble {
	/**
	 * Return values of getGoloType. They form a separate set from the event codes below, so
	 * GOLO_IOS_TYPE_1 can share the value 4 with QUERY_CAR_ARCHIVE without clashing.
	 */
	public final static int GOLO_TYPE_NO = -1;
	public final static int GOLO_ANDROID_TYPE_1 = 1;
	public final static int GOLO_TYPE_2 = 2;
	public final static int GOLO_TYPE_3_4 = 3;
	public final static int GOLO_IOS_TYPE_1 = 4;
	public final static int GOLO_TYPE_1S = 5;
	/**
	 * 查询车辆信息
	 */
	public final static int QUERY_CAR_ARCHIVE = 4;
	/**
	 * 添加车辆
	 */
	public static final int CREATE_CAR = 7;
	/**
	 * 删除车辆
	 */
	public static final int DELETE_CAR = 9;
	/**
	 * 获取车辆品牌
	 */
	public final static int QUERY_BRAND = 6;
	/**
	 * 获取车型
	 */
	public final static int GET_MODEL = 16;
	/**
	 * 修改车辆信息
	 */
	public static final int UPDATE_CAR_INFO = 41;
	/**
	 * 修改车辆配置信息
	 */
	public static final int UPDATE_CAR_CONFIG = 48;
	/**
	 * 设置默认车辆
	 */
	public static final int SET_DEFAULT_CAR = 49;
	/**
	 * 获取可刷写版本
	 */
	public static final int GET_CONFID_DOWAN_MODE = 50;
	/**
	 * 开通车联网
	 */
	public static final int PRODUCT_REGIST_PRODUCT = 51;
	/**
	 * 获取盒子信息
	 */
	public static final int CONNECTOR_INFO = 52;
	/**
	 * 更换车联网
	 */
	public static final int CHANGE_CONNECTOR = 53;
	/**
	 * 取消车联网
	 */
	public static final int UNREGISTER_GOLO_BOX = 38;
	/**
	 * 请求车牌
	 */
	public static final int GET_CAR_PLATE = 55;
	/**
	 * 请求软件配置
	 */
	public static final int GET_SOFT_CONFIG = 56;
	/**
	 * 切换车辆
	 */
	public static final int SWITCH_CAR = 57;

	/**
	 * Fired by queryCar with either the fetched CarCord, the message, or -9996 alone when the
	 * reply list is missing or empty.
	 */
	public static final int GET_SINGLE_CARINFO = 64;

	/**
	 * Filled only by the queryEngineType callback and null until that callback runs. The lookup
	 * methods fall back to EngineType.getDefault() while it is null or empty.
	 */
	private List<CarCord.EngineType> engineTypes;

	/**
	 * A value of -1, or any index outside the list, means "not resolved yet", and
	 * getCurrentCarCord then picks a car. The field is volatile because network callbacks and pool
	 * threads read and write it.
	 */
	private volatile int currentIndex = -1;// 当前处于选择的车辆索引
	/**
	 * Replaced wholesale by server lists and by getCarCords, so callers should not keep references
	 * across a refresh. queryCarArchive and deleteCarArchive change it inside
	 * synchronized(VehicleLogic.class).
	 */
	private List<CarCord> carCordList = new ArrayList<CarCord>();
	/**
	 * Sorted brand list cached by parseCarBrand; destory empties it.
	 */
	private List<CarSeries> carSeries;
	/**
	 * Plate list loaded from the assets by getSyncCarPlate and kept for the life of this object.
	 */
	private List<CarPlate> carPlates;
	/**
	 * Used only by getConnectorInfo, and its requests are the only ones cannelRequest cancels.
	 */
	private CarConfigInterface carConfigInterface=new CarConfigInterface(ApplicationConfig.context);

	/**
	 * Reads "carInfos" only when the in-memory list is null or empty. A successful parse installs
	 * a new list object. When the stored string is empty, the current, possibly empty, list is
	 * returned unchanged.
	 */
	public List<CarCord> getCarCords() {
		if (null == carCordList || carCordList.isEmpty()) {
			String localCarCord = getLocalCarCords();
			if (!StringUtils.isEmpty(localCarCord)) {
				carCordList = FastJsonTools.parseArray(localCarCord,
						CarCord.class);
			}
		}
		return carCordList;
	}

	/**
	 * Looks only at memory and does not load from preferences, so it returns false until
	 * getCarCords or a server reply has filled the list.
	 */
	public boolean isHasCar() {
		return null != carCordList && carCordList.size() > 0;
	}

	private SharedPreferences getLoginInfoPreferences() {
		return PreferenceManager
				.getDefaultSharedPreferences(ApplicationConfig.context);
	}

	/**
	 * currentIndex is left as it is. getCurrentCarCord re-resolves it once it falls outside the
	 * now-empty list. carPlates is also kept.
	 */
	@Override
	public void destory() {
		getLoginInfoPreferences().edit().remove("carInfos").remove("car_brand")
				.commit();
		carCordList.clear();
		if (carSeries != null) {
			carSeries.clear();
		}

		if (engineTypes != null) {
			engineTypes.clear();
		}
	}

	/**
	 * Serializes the whole list and writes it with commit, which is synchronous. Every change to a
	 * car object should be followed by this call so that the cache matches memory.
	 */
	private void saveLocal() {
		getLoginInfoPreferences().edit()
				.putString("carInfos", FastJsonTools.toJSONString(carCordList))
				.commit();
	}

	private String getLocalCarCords() {
		return getLoginInfoPreferences().getString("carInfos", "");
	}

	/**
	 * 查询车辆信息
	 */
	public void queryCarArchive() {
		BusinessLogic.clean();
		List<CarCord> carList = getCarCords();
		// Listeners can therefore receive QUERY_CAR_ARCHIVE twice: first "0" for the cached list,
		// then again with the server's error code.
		if (carList != null && !carList.isEmpty()) {// 先用本地缓存的车辆列表通知
			saveSNToMessage();
			fireEvent(QUERY_CAR_ARCHIVE, new Object[] { String.valueOf(0) });
		}
		Map<String, String> params = new ArrayMap<String, String>();
		getServer(InterfaceConfig.MINE_CAR_GET_CAR_INFO_LIST, params, new BaseInterface.HttpResponseEntityCallBack<List<CarCord>>() {
			@Override
			public void onResponse(int errorCode, String message, List<CarCord> list) {
				synchronized (VehicleLogic.class) {
					// An empty server list keeps the old cars but still rewrites the cache and the
					// serial lists. For example, two cached cars plus a reply of [] with code 0
					// leaves both cars in place.
					if (errorCode == 0 && null != list) {
						if (!list.isEmpty()) {
							carCordList = list;
						}
						saveLocal();
						saveSNToMessage();
					}
					fireEvent(QUERY_CAR_ARCHIVE, new Object[] {
							String.valueOf(errorCode) });
				}
			}
		});
		// 顺便获取一下发动机类型数据
		queryEngineType();
	}

	/**
	 * 查询车辆信息
	 */
	public void queryCar(String mineCarId) {
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("mine_car_id", mineCarId);
		getServer(InterfaceConfig.QUERY_CAR_INFO, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int errorCode, String message, JSONObject jsonObject) {
				if (errorCode == 0) {
					CarCord currentCarCord = getCurrentCarCord();
					JSONArray array = jsonObject.optJSONArray("list");
					if (array != null && array.length() > 0) {
						CarCord carCord = FastJsonTools.parseObject(
								array.optJSONObject(0).toString(),
								CarCord.class);
						// Only the QR code URL is copied into the current car, and only if that
						// car is still in the list. The event still carries the whole fetched
						// record, even when nothing local changed.
						int index = carCordList.indexOf(currentCarCord);
						if (index >= 0 && index < carCordList.size()) {
							currentCarCord.setQrcode_url(carCord.getQrcode_url());
							saveSNToMessage();
							saveLocal();
						}
						fireEvent(
								GET_SINGLE_CARINFO,
								new Object[] { String.valueOf(errorCode), carCord });
					} else {
						fireEvent(GET_SINGLE_CARINFO,
								new Object[] { String.valueOf(-9996) });
					}
				} else {
					fireEvent(GET_SINGLE_CARINFO,
							new Object[] { String.valueOf(errorCode), message });
				}
			}

		});
	}

	/**
	 * 获取车型
	 */
	public void getCarModel(Map<String, String> params) {
		// A successful reply with no models is reported as -9996 plus the message, so listeners
		// receive a list only on code 0.
		getServer(InterfaceConfig.MINE_CAR_QUERY_MARKET_CAR_TYPE, params, new BaseInterface.HttpResponseEntityCallBack<List<CarModel>>() {
			@Override
			public void onResponse(int errorCode, String message, List<CarModel> data) {
				if (errorCode == 0) {
					if (null == data || data.isEmpty()) {
						fireEvent(GET_MODEL, new Object[] { String.valueOf(-9996), message });
					} else {
						fireEvent(GET_MODEL, new Object[] { String.valueOf(errorCode), data });
					}
				} else {
					fireEvent(GET_MODEL, new Object[] { String.valueOf(errorCode), message });
				}
			}
		});
	}

	/**
	 * 添加车辆
	 */
	public void createCar(final Map<String, String> params) {
		postServer(InterfaceConfig.MINE_CAR_SAVE_MINE_CAR_INFO, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int errorCode, String message, JSONObject jsonObject) {
				if (errorCode == 0) {
					// Builds the local record from the request params by reflection; the server
					// supplies only the id and the logo URL. The new car becomes current; for
					// example, with two existing cars currentIndex becomes 2.
					CarCord carCord = new CarCord();
					FastJsonTools.flectSetValue(carCord, params);
					carCord.setMine_car_id(jsonObject.optString("mine_car_id"));
					carCord.setLogo_url(jsonObject.optString("logo_url"));
					carCordList.add(carCord);
					currentIndex = carCordList.size() - 1;
					saveLocal();
					saveSNToMessage();// 通知Message
				}
				fireEvent(CREATE_CAR, new Object[] { String.valueOf(errorCode),
						message });
			}
		});
	}

	/**
	 * 获取车辆品牌
	 */
	public void getCarBrandList(Map<String, String> params) {
		// 本地获取，内存
		// 内存-》本地缓存-服务器-》
		if (null != carSeries && !carSeries.isEmpty()) {
			// Lookup order is memory, then the "car_brand" preference, then the server. The memory
			// hit fires synchronously, while the preference path fires later from parseCarBrand's
			// pool thread. An empty stored string falls through to the server.
			fireEvent(QUERY_BRAND,
					new Object[] { String.valueOf(0), carSeries });
			return;
		}
		// 本地缓存
		if (getLoginInfoPreferences().contains("car_brand")) {
			String carBrand = getLoginInfoPreferences().getString("car_brand",
					"");
			if (!StringUtils.isEmpty(carBrand)) {
				parseCarBrand(carBrand);
				return;
			}
		}
		// 服务器
		getServer(InterfaceConfig.MINE_CAR_QUERY_X431_CAR_SERIES, params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
			@Override
			public void onResponse(int errorCode, String message, JSONArray data) {
				if (errorCode == 0) {
					if (data != null && data.length() > 0) {
						// The raw JSON is stored before parsing, so the next call skips the server
						// even if the app restarts.
						getLoginInfoPreferences().edit().putString("car_brand", data.toString()).commit();
						parseCarBrand(data.toString());
					} else {
						fireEvent(QUERY_BRAND, new Object[] { String.valueOf(-9996), message });
					}
				} else {
					fireEvent(QUERY_BRAND, new Object[] { String.valueOf(errorCode), message });
				}
			}
		});
	}

	/**
	 * Runs on a pool thread, and its event fires from that thread. Each sort key is the first
	 * letter of the series name's uppercased pinyin. Two names are remapped so they sort under C;
	 * for example, "ZHANGAN" becomes "CHANGAN" with sortKey 'C'. carSeries is assigned only after
	 * Collections.sort, so the memory path never returns an unsorted list.
	 */
	void parseCarBrand(final String jsonArray) {
		ThreadPoolManager.getInstance(VehicleLogic.class.getSimpleName()).startTaskThread(new Runnable() {
			@Override
			public void run() {
				List<CarSeries> list = FastJsonTools.parseArray(jsonArray, CarSeries.class);
				for (CarSeries series : list) {
					String key = StringUtils.getPingYin(series.carSeriesName).toUpperCase();
					if (key.equals("ZHANGAN")) {
						key = "CHANGAN";
					}
					if (key.equals("ZHANGCHENG")) {
						key = "CHANGCHENG";
					}
					series.sortKey = key.charAt(0);
				}
				Collections.sort(list);
				carSeries = list;
				fireEvent(QUERY_BRAND, new Object[] { String.valueOf(0), list });
			}
		});
	}

	/**
	 * 修改车辆信息
	 */
	public void updateCar(final Map<String, String> params,
			final CarCord carCord) {
		// Params are applied to the given object only after the server succeeds. saveLocal
		// persists the change only when that object belongs to carCordList, as the car from
		// getCurrentCarCord does.
		postServer(InterfaceConfig.MINE_CAR_UPDATE_MINE_CAR, params,
				new BaseInterface.HttpResponseEntityCallBack<String>() {
					@Override
					public void onResponse(int errorCode, String message,
							String data) {
						if (errorCode == 0) {
							FastJsonTools.flectSetValue(carCord, params);
							saveSNToMessage();// 通知Message
							saveLocal();
						}
						fireEvent(UPDATE_CAR_INFO, new Object[] {
								String.valueOf(errorCode), message });
					}
				});
	}

	/**
	 * 修改当前车辆信息
	 */
	public void updateCurrentCar(Map<String, String> params) {
		// Targets whatever car getCurrentCarCord resolves to, which can be the default car when no
		// car has been chosen.
		updateCar(params, getCurrentCarCord());
	}

	/**
	 * 车辆配置修改
	 */
	public void updateCarConfig(final String mineCarId, String vin,
			String serialNo) {
		// A null or empty VIN is sent as an empty string. The local car list is not changed, and
		// the event carries only the error code.
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("mine_car_id", mineCarId);
		if (!StringUtils.isEmpty(vin)) {
			params.put("new_brand_vin", vin);
		} else {
			params.put("new_brand_vin", "");
		}
		params.put("serial_no", serialNo);
		postServer("mine_car.change_car_vin", params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int errorCode, String message,
							JSONObject jsonObject) {
						fireEvent(UPDATE_CAR_CONFIG,
								new Object[] { String.valueOf(errorCode) });
					}
				});
	}

	/**
	 * 删除车辆信息
	 */
	public void deleteCarArchive(final Map<String, String> params) {
		getServer(InterfaceConfig.MINE_CAR_REMOVE_MINE_CAR, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int errorCode, String message,
							JSONObject aPIResult) {
						// The mere presence of an "is_delete" key switches the event to
						// UNREGISTER_GOLO_BOX. Its value then decides between removing the car
						// (empty value) and unbinding its device.
						int event_code = DELETE_CAR;
						String is_delete = "";
						if (params.containsKey("is_delete")) {
							event_code = UNREGISTER_GOLO_BOX;
							is_delete = params.get("is_delete");
						}
						if (errorCode == 0) {
							String deleteMineCarId = params.get("mine_car_id");
							// The push message count is cleared for the id in params on both
							// paths.
							Singlton.getInstance(ProblemReportPushMsg.class).clearMsgCount4CarId(deleteMineCarId);// 清空云阅消息
							if (StringUtils.isEmpty(is_delete)) {
								synchronized (VehicleLogic.class) {
									// Matches by mine_car_id, and only the first match is removed.
									// If the id is not found, the list, the cache and the event
									// are unaffected, apart from the error code.
									int size = carCordList.size();
									int removeIndex = -1;
									for (int i = 0; i < size; i++) {
										CarCord carCord = carCordList.get(i);
										if (carCord.getMine_car_id().equals(deleteMineCarId)) {
											removeIndex = i;
											break;
										}
									}
									if (removeIndex >= 0 && removeIndex < size) {
										carCordList.remove(removeIndex);
										// Keeps the same car current when an earlier one is
										// removed. For example, with [A,B,C] and current 2 (C),
										// removing A makes current 1, still C. Removing C itself
										// clamps current to 1 (B), and an emptied list gives -1.
										if (removeIndex < currentIndex) {
											currentIndex--;
										}
										int newSize = carCordList.size();
										if (currentIndex >= newSize) {
											currentIndex = newSize - 1;
										}
										saveSNToMessage();// 通知Message
										saveLocal();
									}
								}
							} else {// 解绑车联网
								// The unbind acts on the current car, not on the mine_car_id in
								// params. The log file named after the serial is deleted before
								// the serial is cleared, because the path is derived from it.
								CarCord carcord = getCurrentCarCord();
								FileTool.deleFile(FileTool.getPath4Name(carcord
										.getSerial_no()));// 删除本地log文件
								carcord.setSerial_no("");
								carcord.setOld_serial_no("");
								carcord.clearShopInfo();
								saveSNToMessage();
								saveLocal();
							}
						}
						fireEvent(event_code, new Object[] {
								String.valueOf(errorCode), message });
					}
				});
	}

	/**
	 * Returns null, not an empty array, for a null or empty list; otherwise the names are in list
	 * order.
	 */
	public String[] getCarModelNames(List<CarModel> carModels) {
		if (carModels == null || carModels.isEmpty()) {
			return null;
		}
		String[] models = new String[carModels.size()];
		for (int i = 0, size = carModels.size(); i < size; i++) {
			models[i] = carModels.get(i).carType;
		}
		return models;
	}

	/**
	 * 是否属于当前车牌
	 */
	public boolean hasCurPlateNum(String mineCarPlateNum) {
		// Compares plate numbers ignoring case.
		if (carCordList == null || carCordList.isEmpty()) {
			return false;
		}
		for (CarCord carCord : carCordList) {
			if (carCord.getMine_car_plate_num().equalsIgnoreCase(
					mineCarPlateNum)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 设置默认车辆
	 */
	public void setDefaultCar(final Map<String, String> params) {
		// Clears the first car flagged as default, then flags the first car whose id matches
		// params. If no id matches, no car is left as default. The cache is rewritten on success
		// even when the list is empty.
		getServer(InterfaceConfig.SET_DEFAULT_CEHICLE, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int errorCode, String message,
							JSONObject aPIResult) {
						if (errorCode == 0) {
							if (!carCordList.isEmpty()) {
								String setDefaultMineCarId = params
										.get("mine_car_id");
								for (CarCord carCord : carCordList) {
									if ("1".equals(carCord.getIs_default())) {
										carCord.setIs_default("0");
										break;
									}
								}
								for (CarCord carCord : carCordList) {
									if (setDefaultMineCarId.equals(carCord
											.getMine_car_id())) {
										carCord.setIs_default("1");
										break;
									}
								}
							}
							saveLocal();
						}
						fireEvent(SET_DEFAULT_CAR, new Object[] {
								String.valueOf(errorCode), message });
					}
				});
	}

	/**
	 * 开通车联网服务
	 */
	public void activateConnector(Map<String, String> params) {
		activateConnector(params, getCurrentCarCord());
	}

	/**
	 * 开通车联网服务
	 */
	public void activateConnector(final Map<String, String> params,
			final CarCord carCord) {
		// On success the serial number from params is written into the given car, and that change
		// persists only if the car is in carCordList.
		getServer("product.regist_product_afterConfig", params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int errorCode, String message,
							JSONObject aPIResult) {
						if (errorCode == 0) {
							carCord.setSerial_no(params.get("serial_no"));
							saveSNToMessage();// 通知Message
							saveLocal();
						}
						fireEvent(PRODUCT_REGIST_PRODUCT, new Object[] {
								String.valueOf(errorCode), message });
					}
				});
	}

	/**
	 * 通知后台盒子下载配置文件
	 */
	public void notiAPKdownConfigFile(String sn) {
		// The info payload is fixed, and the reply is ignored: no event fires and no local state
		// changes. The request goes through goloInterface rather than getServer.
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("serial_no", sn);
		params.put("info", "{\"41\":\"1\"}");
		goloInterface.getServer(InterfaceConfig.CAR_CONTROL_SERVICE_NEW_CONFIG, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int errorCode, String message, JSONObject data) {

			}
		});
	}

	/**
	 * 获取SN对应的盒子信息
	 */
	public void getConnectorInfo(Map<String, String> params) {
		carConfigInterface.getServer(InterfaceConfig.QUERY_SERIAL_NO_MAX_VERSION, params, new BaseInterface.HttpResponseEntityCallBack<List<ConnectorVersion>>() {
			@Override
			public void onResponse(int errorCode, String message,List<ConnectorVersion> data) {
				// Only the first ConnectorVersion is reported. An empty or null list on success
				// gives -9996 with no message.
				if (errorCode == 0) {
					
					if (null != data && data.size()>0) {
						fireEvent(CONNECTOR_INFO,new Object[] { String.valueOf(errorCode),data.get(0) });
					} else {
						fireEvent(CONNECTOR_INFO,new Object[] { String.valueOf(-9996) });
					}
					
				} else {
					fireEvent(CONNECTOR_INFO,new Object[] { String.valueOf(errorCode), message });
				}
			}
		});
	}

	/**
	 * 更换盒子
	 */
	public void replaceConnector(final Map<String, String> params) {
		postServer(InterfaceConfig.MINE_CAR_CHANGE_CAR_SERIAL, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int errorCode, String message,
							JSONObject aPIResult) {
						if (errorCode == 0) {
							// The message count and the log file are keyed by the id and serial in
							// params, but the serial fields are cleared on the current car. Here
							// they are set to null, where the unbind path in deleteCarArchive sets
							// them to "".
							Singlton.getInstance(ProblemReportPushMsg.class).clearMsgCount4CarId(params.get("mine_car_id").toString());// 清空云阅消息
							FileTool.deleFile(FileTool.getPath4Name(params.get("serial_no")));// 删除本地log文件
							CarCord carcord = getCurrentCarCord();
							carcord.setSerial_no(null);
							carcord.setOld_serial_no(null);
							carcord.clearShopInfo();
							saveSNToMessage();// 通知Message
							saveLocal();
						}
						fireEvent(CHANGE_CONNECTOR, new Object[] {
								String.valueOf(errorCode), message });
					}
				});
	}

	/**
	 * soft_name is URL-encoded before being put in the params. UTF-8 is supported on every Java
	 * platform, so the catch is not expected to run; if it did, no request would be sent and no
	 * event would fire.
	 */
	public void getCarConfigVersion(String serialNo, String soft_name,
			String display_lan) {
		try {
			Map<String, String> params = new ArrayMap<String, String>();
			params.put("serial_no", serialNo);
			params.put("soft_name", URLEncoder.encode(soft_name, "UTF-8"));
			params.put("display_lan", display_lan);
			params.put("token", ApplicationConfig.getToken());
			getServer(InterfaceConfig.PRODUCT_CHECK_PRODUCT_UPDATE, params,
					new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
						@Override
						public void onResponse(int errorCode, String message,
								JSONObject data) {
							fireEvent(GET_SOFT_CONFIG, new Object[] {
									String.valueOf(errorCode), message });
						}
					});
		} catch (UnsupportedEncodingException e) {
		}
	}

	/**
	 * Each property key is an area, and its value is a comma-separated list of plates. The sort
	 * key is the first pinyin letter of the area, and singleArea is the first character of the
	 * first plate; for example, "X1,X2" gives plates [X1,X2] and singleArea "X". Properties keys
	 * come back in hash order, hence the sort. Any exception returns null and leaves the field
	 * untouched.
	 */
	private List<CarPlate> getSyncCarPlate(Context context) {
		if (carPlates == null || carPlates.isEmpty()) {
			try {
				Properties properties = new Properties();
				InputStream in = context.getAssets().open("car_plate.properties");
				BufferedReader bf = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				properties.load(bf);
				in.close();
				Enumeration<Object> enu = properties.keys();
				CarPlate carPlate;
				// This local list shadows the field, which is assigned only after the whole file
				// has parsed and been sorted.
				List<CarPlate> carPlates = new ArrayList<CarPlate>();
				while (enu.hasMoreElements()) {
					Object key = enu.nextElement();
					carPlate = new CarPlate();
					carPlate.area = key.toString();
					String pingy = StringUtils.getPingYin(carPlate.area).toUpperCase();
					carPlate.sortKey = pingy.charAt(0);
					carPlate.plates = new ArrayList<String>();
					String s = properties.getProperty(key.toString());
					String[] p = s.split(",");
					for (String plate : p) {
						carPlate.plates.add(plate);
					}
					carPlate.singleArea = carPlate.plates.get(0).substring(0, 1);
					carPlates.add(carPlate);
				}
				Collections.sort(carPlates);
				this.carPlates = carPlates;
			} catch (Exception e) {
				return null;
			}
		}
		return carPlates;
	}

	public List<CarPlate> getSyncCarPlate() {
		return getSyncCarPlate(ApplicationConfig.context);
	}

	/**
	 * A cached list fires synchronously. Otherwise the asset is loaded on a pool thread, and -9997
	 * is fired when loading left carPlates null.
	 */
	public void getCarPlate(final Context context) {
		if (carPlates != null && !carPlates.isEmpty()) {
			fireEvent(GET_CAR_PLATE, new Object[] { String.valueOf(0),
					carPlates });
			return;
		}
		ThreadPoolManager
				.getInstance(VehicleLogic.class.getSimpleName())
				.startTaskThread(new Runnable() {
					public void run() {
						getSyncCarPlate(context);
						if (carPlates != null) {
							fireEvent(GET_CAR_PLATE, new Object[] {
									String.valueOf(0), carPlates });
						} else {
							fireEvent(GET_CAR_PLATE,
									new Object[] { String.valueOf(-9997) });
						}
					}
				});
	}

	/**
	 * 获取可刷写软件
	 */
	public void getExamineMode(String serialNo) {
		Map<String, String> map = new ArrayMap<String, String>();
		map.put("serial_no", serialNo);
		// 服务器
		getServer(InterfaceConfig.GET_EXAMINE_MODE, map, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int errorCode, String message, JSONObject data) {
				// examine_mode stays null on failure or when data is null. If the key is absent,
				// org.json's optString returns "".
				String examine_mode = null;
				if (errorCode == 0 && null != data) {
					examine_mode = data.optString("examine_mode");
				}
				fireEvent(GET_CONFID_DOWAN_MODE, new Object[] { String.valueOf(errorCode), examine_mode });
			}
		});
	}

	/**
	 * 获取发动机类型列表
	 */
	public void queryEngineType() {
		// Sends null params and stores data whatever the error code is; no event is fired.
		getServer(InterfaceConfig.GET_CAR_ENGINE_TYPE, null, new BaseInterface.HttpResponseEntityCallBack<List<CarCord.EngineType>>() {
			@Override
			public void onResponse(int errorCode, String message, List<CarCord.EngineType> data) {
				engineTypes = data;
			}
		});
	}

	/**
	 * Returns the default type while no list is loaded, but null when a loaded list has no
	 * matching id. getEngineType4Name follows the same rule.
	 */
	public CarCord.EngineType getEngineType4Id(int id) {
		if (engineTypes == null || engineTypes.isEmpty()) { return CarCord.EngineType.getDefault(); }

		for (CarCord.EngineType engineType : engineTypes) {
			if (engineType.getId() == id) { return engineType; }
		}
		return null;
	}

	public CarCord.EngineType getEngineType4Name(String name) {
		if (engineTypes == null || engineTypes.isEmpty()) { return CarCord.EngineType.getDefault(); }

		for (CarCord.EngineType engineType : engineTypes) {
			if (engineType.getName().equals(name)) { return engineType; }
		}
		return null;
	}

	/**
	 * While no list is loaded, this returns a one-element array holding the default type's name,
	 * which matches getEngineTypeIndex returning 0.
	 */
	public String[] getEngineTypeNames() {
		if (engineTypes == null || engineTypes.isEmpty()) {
			String[] names = new String[] { CarCord.EngineType.getDefault()
					.getName() };
			return names;
		}
		int size = engineTypes.size();
		String[] names = new String[size];
		for (int j = 0; j < size; j++) {
			CarCord.EngineType engineType = engineTypes.get(j);
			names[j] = engineType.getName();
		}
		return names;
	}

	/**
	 * Returns 0 when nothing is loaded, so index 0 points at the single default name, and -1 when
	 * a loaded list lacks the id.
	 */
	public int getEngineTypeIndex(int engineTypeId) {
		if (engineTypes == null || engineTypes.isEmpty()) {
			return 0;
		}
		int size = engineTypes.size();
		for (int i = 0; i < size; i++) {
			CarCord.EngineType carEngineType = engineTypes.get(i);
			if (engineTypeId == carEngineType.getId()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the first loaded type, so it depends on the order the server sends.
	 */
	public CarCord.EngineType getPetrolPower() {
		if (engineTypes == null || engineTypes.isEmpty())
			return CarCord.EngineType.getDefault();
		return engineTypes.get(0);
	}

	public CarCord getCurrentCarCord() {
		if (carCordList != null && !carCordList.isEmpty()) {
			int size = carCordList.size();
			// Resolves a stale index by preferring the first car with is_default "1" and belong
			// "0", falling back to 0. For example, with [B(default, belong 1), C(default, belong
			// 0)] it picks index 1. The chosen index is stored, so later calls return the same car
			// until the list or the index changes.
			if (currentIndex < 0 || currentIndex >= size) {
				for (int i = 0; i < size; i++) {
					CarCord car = carCordList.get(i);
					// 优先选择用户自己添加的默认车辆
					if ("1".equals(car.getIs_default())
							&& "0".equals(car.getBelong())) {
						currentIndex = i;
						break;
					}
				}
				if (currentIndex < 0 || currentIndex >= size) {
					currentIndex = 0;
				}
			}
			return carCordList.get(currentIndex);
		}
		return null;
	}

	public void switchCar(CarCord newCurrentCarCord) {
		int newCurrentIndex = -1;
		// A null car, or one that is not in the list, gives -1, so the next getCurrentCarCord
		// falls back to the default car. SWITCH_CAR fires only when the index actually changes,
		// and it carries no arguments.
		if (null != newCurrentCarCord) {
			for (int i = 0, size = carCordList.size(); i < size; i++) {
				if (newCurrentCarCord.equals(carCordList.get(i))) {
					newCurrentIndex = i;
					break;
				}
			}
		}
		if (newCurrentIndex != currentIndex) {
			currentIndex = newCurrentIndex;
			fireEvent(SWITCH_CAR);
		}
	}

	/**
	 * Skips cars without a serial number, and each entry ends with a comma. For example, A (belong
	 * "0") and B (belong "1") give carSnList "A,B," and carSnOwnList "A,".
	 */
	private void saveSNToMessage() {
		StringBuilder sbSerialNoList = new StringBuilder();
		StringBuilder sbSerialNoOwnList = new StringBuilder();
		for (CarCord carcord : carCordList) {
			String serial_no = carcord.getSerial_no();
			if (!StringUtils.isEmpty(serial_no)) {
				sbSerialNoList.append(serial_no).append(",");
				if (TextUtils.equals("0", carcord.getBelong())) {
					sbSerialNoOwnList.append(serial_no).append(",");
				}
			}
		}
		MessageParameters.carSnList = sbSerialNoList.toString();
		MessageParameters.carSnOwnList = sbSerialNoOwnList.toString();
	}

	public static int getGoloType(String serialNo) {
		if (StringUtils.isEmpty(serialNo)) {
			return GOLO_TYPE_NO;
		}
		int type;
		// The parse runs before any prefix test, so a non-numeric serial throws
		// NumberFormatException. For example, "966290000100" is below 966290000501 and gives
		// GOLO_TYPE_2, while "966290000520" falls in the range and gives GOLO_TYPE_3_4. Any
		// unmatched prefix also gives GOLO_TYPE_3_4.
		long serialNoInt = Long.parseLong(serialNo);
		if (serialNo.startsWith("96689")) {
			type = GOLO_IOS_TYPE_1;
		} else if (serialNo.startsWith("96749")) {
			type = GOLO_ANDROID_TYPE_1;
		} else if (serialNo.startsWith("97129")) {
			type = GOLO_TYPE_1S;
		} else
		/**
		 * Golo2: 966290000001-966290000500
		 * Golo3: 966290000501-966290000560
		 */
		if (serialNo.startsWith("96629") && (serialNoInt < 966290000501L || serialNoInt > 966290000560L)) {
			type = GOLO_TYPE_2;
		} else {
			type = GOLO_TYPE_3_4;
		}

		return type;
	}

	/**
	 * Pure prefix tests that never parse the number, so they accept non-numeric serials.
	 */
	public static boolean isGolo4G(String serialNo) {
		if (StringUtils.isEmpty(serialNo)) {
			return false;
		}
		return serialNo.startsWith("97999");
	}

	public static boolean isGolo2G(String serialNo) {
		if (StringUtils.isEmpty(serialNo)) {
			return false;
		}
		return serialNo.startsWith("97839");
	}

	public boolean isCurrentCarGolo1OrGolo1s() {
		CarCord carCord = getCurrentCarCord();
		return null != carCord && isGolo1OrGolo1s(carCord.getSerial_no());
	}

	public boolean isCurrentCarGoloX() {
		CarCord carCord = getCurrentCarCord();
		// False when there is no current car or it has no serial; otherwise a prefix test.
		return null == carCord || StringUtils.isEmpty(carCord.getSerial_no()) ? false : carCord.getSerial_no().startsWith("97229");
	}

	public boolean isGolo1OrGolo1s(String serialNo) {
		// Shares getGoloType's parse, so a non-numeric serial throws here too.
		int goloType = getGoloType(serialNo);
		return goloType == GOLO_IOS_TYPE_1 || goloType == GOLO_ANDROID_TYPE_1 || goloType == GOLO_TYPE_1S;
	}

	/**
	 * 获取车辆SN拼接串
	 * */
	public String getSns(String excludeSerialNo) {
		// Concatenates the non-empty serials, each followed by a comma, skipping any equal to
		// excludeSerialNo; a null excludeSerialNo skips none. For example, serials A, B and C with
		// B excluded return "A,C,".
		String serialNos = "";
		if (null == carCordList || carCordList.isEmpty()
				|| carCordList.size() == 0){
			return serialNos;
		}
		for (int i = 0; i < carCordList.size(); i++) {
			CarCord car = carCordList.get(i);
			if (excludeSerialNo != null) {
				if (!StringUtils.isEmpty(car.getSerial_no()) && !car.getSerial_no().equals(excludeSerialNo)) {
					serialNos = serialNos + car.getSerial_no() + ",";
				}
			} else {
				if (!StringUtils.isEmpty(car.getSerial_no())) {
					serialNos = serialNos + car.getSerial_no() + ",";
				}
			}
		}
		if (serialNos != null) {
			serialNos.replace(",", "");
		}
		return serialNos;
	}

	/**
	 * 获取SN-Map的拼接串
	 * */
	public Map getSnMap() {
		// Maps each non-empty serial to its plate number; a later car with the same serial
		// overwrites the earlier entry.
		Map snMap = new ArrayMap();
		if (null == carCordList || carCordList.isEmpty()
				|| carCordList.size() == 0){
			return snMap;
		}
		for (int i = 0; i < carCordList.size(); i++) {
			CarCord car = carCordList.get(i);
			if (!StringUtils.isEmpty(car.getSerial_no()))
				snMap.put(car.getSerial_no(), car.getMine_car_plate_num());
		}
		return snMap;
	}

	/**
	 * 获取默认车辆
	 */
	public CarCord getDefault() {
		if (null == carCordList) {
			return null;
		}
		// Returns the first car whose is_default is "1", in list order.
		for (CarCord carCord : carCordList) {
			if (carCord.getIs_default().equals("1")) {
				return carCord;
			}
		}
		return null;
	}

	public boolean hasSameVin(String vin) {
		// Compares VINs ignoring case and skips cars with an empty VIN.
		if (carCordList != null && !carCordList.isEmpty()) {
			for (CarCord carCord : carCordList) {
				String car_brand_vin = carCord.getCar_brand_vin();
				if (!StringUtils.isEmpty(car_brand_vin) && car_brand_vin.equalsIgnoreCase(vin)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void cannelRequest() {
		if (carConfigInterface != null) {
			carConfigInterface.cancelRequest();
		}
	}

	/**
	 * Exact, case-sensitive match that returns the first car with that serial; an empty argument
	 * returns null at once.
	 */
	public CarCord getCarCord4SerialNo(String serialNo) {
		if (StringUtils.isEmpty(serialNo)) {
			return null;
		}

		if (carCordList != null && !carCordList.isEmpty()) {
			for (CarCord carCord : carCordList) {
				String serial_no = carCord.getSerial_no();
				if (!StringUtils.isEmpty(serial_no) && serial_no.equals(serialNo)) {
					return carCord;
				}
			}
		}

		return null;
	}

}
