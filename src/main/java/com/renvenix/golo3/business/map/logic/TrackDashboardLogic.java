/*
 * Coordinates a vehicle track dashboard. startRealTimeTrack records the serial number and stops
 * any running manager thread. It asks the monitoring task for a WiFi password when a serial is
 * given, then requests the history track. Each history result is posted to the main thread, passed
 * to the registered ITrackCallBack, and followed by average-oil and real-time requests. Real-time
 * responses update shared state (current and last trip ids, track/trip status codes, trip start
 * and end times) through refreshTrackState and refreshRealTimeTrack, which also post to the main
 * looper. Direct monitoring results arrive via the CarMonitorCallBack methods and switch between
 * remote and real-time monitoring mode.
 */
package com.renvenix.golo3.business.map.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.interfaces.car.connector.callback.CarMonitorCallBack;
import com.renvenix.golo3.interfaces.car.connector.interfaces.CarMonitoringTask;
import com.renvenix.golo3.interfaces.client.ClientInterface;
import com.renvenix.golo3.interfaces.client.model.MileageEntity;
import com.renvenix.golo3.interfaces.map.interfaces.TrackInterfaceManager;
import com.renvenix.golo3.interfaces.map.model.CarMonitorDeal;
import com.renvenix.golo3.interfaces.map.model.TrackDataInfo;
import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.StringUtils;

import java.util.Map;

public class TrackDashboardLogic implements CarMonitorCallBack {

	private static String tag = TrackDashboardLogic.class.getSimpleName();

	/**
	 * Set by hasSerialSnDrive and cleared by ondestory; every notification checks it for null, so
	 * results produced before registration or after ondestory are not delivered.
	 */
	private ITrackCallBack	mTrackCallBack;

	/**
	 * 实时监控次数
	 */
	private int				monitorNum		= 0;
	
	/**
	 * 实时监控指令
	 */
	private CarMonitoringTask monitoringTask;

	/**
	 * Passed to TrackInterfaceManager and ClientInterface when initTrack builds them.
	 */
	private Context			mcontext;

	public TrackInterfaceManager	mTrackManager	= null;

	/**
	 * 停止追踪
	 */
	public boolean				isStopTrack		= true;

	/**
	 * Replaced by each successful history response; clearTrackCacheData clears the current
	 * instance in place rather than replacing it.
	 */
	private TrackHistoryInfo	mHistoryDataFromServer	= null;
	

	private boolean				isChangToRealtimeMonitor;
	/**
	 * Gates whether server-side real-time responses call refreshTrackState; it becomes false once
	 * the monitoring task delivers cmdCode 2 data, and returns to true on error 24 or a non-zero
	 * connect status.
	 */
	private boolean				isChangToRemoteMonitor;
	/**
	 * 当前页面处理
	 */
	public Handler				mHandler		= null;

	private String				curSelectedUserSn;
	private String				curSelectedUserCarSpeed;

	/**
	 * 当前监控处理内容
	 */
	private CarMonitorDeal	carMonitorDeal;

	// ///////////////////////////////历史轨迹
	/**
	 * GPS当前轨迹状态
	 */
	private int					curGFStatus;

	/**
	 * 当前历史轨迹状态
	 */
	private int					curTrackStatus;

	/**
	 * 当次行程状态
	 */
	private int					curTripStatus;

	/**
	 * Trip start and end times are passed with every callback; history sets both, normal GPS
	 * updates advance only the end, and a trip change sets both to the new fix's system time.
	 */
	private String				curTripStartTime	= "";

	private String				curTripEndTime		= "";

	/**
	 * 平均油耗
	 */
	private String				averageOilValue		= "";

	/**
	 * Last OBD status from the server; onSuccess copies its remaining oil and oil percentage onto
	 * monitoring results.
	 */
	private TrackStatusInfo		obdInfoFromService;

	/**
	 * 当前的tripId
	 */
	private String				mcurrmileageid				= "";
	/**
	 * Compared with mcurrmileageid in refreshRealTimeTrack; a history load sets both to the same
	 * value, so no trip change is detected until a later response carries a different id.
	 */
	private String				mlastmileageid				= "-1";

	/**
	 * Set when history loads and cleared after the first normal GPS update; dealWithTripChanged
	 * uses it together with a trip id of "0".
	 */
	private boolean				isStartFromHistory			= false;
	private ClientInterface clientInterface;


	public TrackDashboardLogic(Context context) {

		mcontext = context;

		// initTrack builds every collaborator here, so the other methods can be called straight
		// after construction.
		initTrack();

	}

	/**
	 * 初始化服务对象
	 */
	public void initTrack() {
		// The task gets this object as its callback, so its results return through onSuccess and
		// onConnectStatus.
		monitoringTask = new CarMonitoringTask(this);
		monitorNum = 0;
		isChangToRealtimeMonitor = false;
		// Starts in remote mode, so server responses drive refreshTrackState until direct
		// monitoring succeeds.
		isChangToRemoteMonitor = true;
		mTrackManager = new TrackInterfaceManager(mcontext);
		mHistoryDataFromServer = new TrackHistoryInfo();
		// Bound to the main looper so every callback runs on the UI thread, whatever thread the
		// responses arrive on.
		mHandler = new Handler(Looper.getMainLooper());
		carMonitorDeal = new CarMonitorDeal();
		clientInterface = new ClientInterface(mcontext);
	}

	/**
	 * 开启实时车辆追踪
	 * 
	 * @param serialSn
	 *            设备序列号
	 */
	public void startRealTimeTrack(String serialSn) {

		L.d(
				tag,
				"startRealTimeTrack",
				"serialSn="
						+ (StringUtils.isEmpty(serialSn) ? "" : serialSn));

		monitorNum = 0;

		curSelectedUserSn = serialSn;

		// Stops tracking for a previously selected serial before the new one is used.
		mTrackManager.destoryThread();

		monitorNum = 0;
		// 没有序列号执行远程监控
		if (StringUtils.isEmpty(serialSn)) {

			monitorNum = 0;
			isChangToRealtimeMonitor = false;
			isChangToRemoteMonitor = true;

		} else {
			// 通过一次性查询是否存在WIFI密码判断，是否允许进行下一步查询。
			monitoringTask.queryWiFiPassword(serialSn);
		}
		// 获取历史轨迹数据
		getHistoryTrackData(serialSn);

	}

	/**
	 * 停止追踪;
	 * 
	 */
	public void stopCarTrack() {

		// The reset runs only when the manager reports that its thread has finished, so state
		// stays as it was until then.
		mTrackManager.destoryThread(new TrackInterfaceManager.onDestoryFinishCallBack() {

			@Override
			public void isFinish(int finishType) {
				clearTrackCacheData();
				if (monitoringTask != null) {
					monitoringTask.stop();
				}
				isStopTrack = true;
				totalMileage = "";
				// Resetting the counter to 0 makes the next getTotalMileage call send a request at
				// once.
				getTotalMileageTimes = 0;
				// getCurrentTripId returns null after this until new trip data arrives.
				mcurrmileageid = null;
			}
		});
	}

	/**
	 * 获取历史轨迹数据
	 * 
	 * @param serialSn 设备序列号
	 */
	public void getHistoryTrackData(String serialSn) {

		mTrackManager.getCarMonitorMapHistoryData(serialSn,
				new BaseInterface.HttpResponseEntityCallBack<TrackHistoryInfo>() {

					@Override
					public void onResponse(int errorType,
							String responseMsg,
							TrackHistoryInfo result) {
						// Cleared before dealWithHistoryTrack so its success path runs; this
						// happens for failed responses too.
						isStopTrack = false;
						dealWithHistoryTrack(errorType, result);

					}
				});

	}

	/**
	 * 
	 * 注册回调接口
	 * 
	 */
	public void hasSerialSnDrive(ITrackCallBack trackCallBack) {

		mTrackCallBack = trackCallBack;
	}

	/***
	 * 处理返回的历史数据
	 */
	private void dealWithHistoryTrack(int errorType,
			TrackHistoryInfo result) {

		if (0 == errorType) {
			clearTrackCacheData();
			mHistoryDataFromServer = result;
			if (mHistoryDataFromServer != null && !isStopTrack) {

				// An empty trip_sn maps both ids to "0". For example, trip_sn "57" sets both to
				// "57"; a later real-time id of "57" is no change, while "58" is a trip change.
				String trackId = mHistoryDataFromServer.getTrip_sn();

				if (StringUtils.isEmpty(trackId)) {
					mlastmileageid = "0";
					mcurrmileageid = "0";
				} else {
					mlastmileageid = trackId;
					mcurrmileageid = trackId;
				}

				isStartFromHistory = true;

				curTripStartTime = mHistoryDataFromServer.getStime();
				curTripEndTime = mHistoryDataFromServer.getEtime();

				// 100001 marks history loaded; any failure stores 100002, which makes
				// refreshRealTimeTrack route GPS data to dealWithGetHistoryTripFail.
				curTrackStatus = 100001;
				refreshHistoryTrack(100001, true, result);

			} else {

				curTrackStatus = 100002;
				refreshHistoryTrack(100002, false, null);
			}

		} else {
			curTrackStatus = 100002;
			refreshHistoryTrack(100002, false, null);

		}

	}

	/**
	 * 
	 * 赋值历史轨迹
	 * 
	 */
	public void refreshHistoryTrack(final int requestCode,
			final Boolean isSuccess,
			final TrackHistoryInfo result) {

		// After notifying, the posted task always chains the oil request and a real-time request,
		// whether the history succeeded or not.
		mHandler.post(new Runnable() {

			@Override
			public void run() {

				if (isSuccess) {

					if (mTrackCallBack != null) {

						mTrackCallBack.getHistoryTrack(requestCode,
								curTripStartTime,
								curTripEndTime,
								result);
					}
				} else {
					if (mTrackCallBack != null) {

						mTrackCallBack
								.getHistoryTrack(requestCode, "", "", null);
					}
				}
				
				//获取平均油耗
				getCarMonitorAvageOilData();
				// 获取实时数据
				getRealTimeGFData(curSelectedUserSn);

			}
		});

	}

	/**
	 * 获取平均油耗
	 */
	public String getAvageOilValue() {

		return averageOilValue;
	}

	/**
	 * 获取平均油耗数据
	 * 
	 */

	public void getCarMonitorAvageOilData() {

		// The result feeds getAvageOilValue and the remaining-mileage check in onSuccess; an error
		// clears it to "".
		mTrackManager.getAvageOilConsumptionData(curSelectedUserSn,
				new BaseInterface.HttpResponseEntityCallBack<String>() {

					@Override
					public void onResponse(int errorType,
							String responseMsg,
							String result) {

						if (0 == errorType) {
							averageOilValue = result;

						} else {
							averageOilValue = "";
						}
					}

				});

	}
	
	/**
	 * GPS实时数据
	 */
	public void getRealTimeGFData(String serialSn) {

		mTrackManager.getCarTrackData(serialSn,
				new BaseInterface.HttpResponseEntityCallBack<TrackDataInfo>() {

					@Override
					public void onResponse(int errorType,
							String responseMsg,
							TrackDataInfo result) {

						// Passed as false in each failure branch below.
						Boolean isSuccess = false;

						if (0 == errorType) {

							if (result != null
									&& result.getTrackStatusInfo() != null) {
								// 保存OBD数据
								obdInfoFromService = result.getTrackStatusInfo();

								// 获取当前行程id
								if (obdInfoFromService.getMonmileageid() != null) {
									mcurrmileageid = obdInfoFromService.getMonmileageid();
								}
								// 获取实时车速
								if (obdInfoFromService.getMoncarspeed() != null) {
									curSelectedUserCarSpeed = obdInfoFromService.getMoncarspeed();
								}
								
								// 获取智能手机总里程
								if (StringUtils.isEmpty(obdInfoFromService.getMonodometer())
										|| obdInfoFromService.getMonodometer().equals("-1")) {
									getTotalMileage();
								}

								// Skipped once direct monitoring has taken over, so the two
								// sources do not both report state.
								if (isChangToRemoteMonitor) {
									refreshTrackState(true, obdInfoFromService);
								}

							} else {
								if (isChangToRemoteMonitor) {
									refreshTrackState(isSuccess, null);
								}
								
								 // 获取智能手机总里程
								getTotalMileage();
							}

							// 获取GPS信息
							if (result != null
									&& result.getTrackRealTimeGpsInfo() != null) {

								TrackRealTimeGpsInfo newGPSInfo = result.getTrackRealTimeGpsInfo();
								// Coordinates present give trip status 110006, otherwise 110007;
								// both report success, so the status code alone picks the handling
								// in refreshRealTimeTrack.
								if (!StringUtils.isEmpty(newGPSInfo.getLat())
										&& !StringUtils.isEmpty(newGPSInfo.getLon())) {
									curTripStatus = 110006;

									refreshRealTimeTrack(true,
											newGPSInfo);

								} else {
									curTripStatus = 110007;
									refreshRealTimeTrack(true, newGPSInfo);
								}

							} else {
								curTripStatus = 110007;
								refreshRealTimeTrack(true, null);
							}

						} else {

							if (isChangToRemoteMonitor) {
								refreshTrackState(isSuccess, null);
							}
							
							// 获取智能手机总里程
							getTotalMileage();

							// A failed request leads to track status 100004 and a callback with no
							// GPS data.
							refreshRealTimeTrack(isSuccess, null);
						}

					}

				});

	}
	
	/**
	 * 总里程数
	 */
	private String totalMileage = "";

	private int getTotalMileageTimes = 0;

	/**
	 * 获取智能手机总里程
	 */
	public void getTotalMileage() {

		// Sends a request only when the counter is a multiple of 12, so calls 0, 12, 24 … hit the
		// server; the counter increments on every call.
		if (getTotalMileageTimes % 12 == 0) {
			Map<String, String> param = new ArrayMap<String, String>();
			param.put("serial_no", curSelectedUserSn);
			clientInterface.getMileage(param, new BaseInterface.HttpResponseEntityCallBack<MileageEntity>() {
				@Override
				public void onResponse(int errorCode, String responseMessage, MileageEntity result) {

					// A failed or empty response keeps the previous total.
					if (result != null && !StringUtils.isEmpty(result.getTotal_mileage())) {
						totalMileage = result.getTotal_mileage();
					}
				}
			});
		}
		getTotalMileageTimes++;
	}
	
	/**
	 * 返回从服务器获取到的总里程
	 */
	public String getTotalMilageFromServer() {
		return totalMileage;
	}

	/**
	 * 
	 * 赋值实时GF轨迹数据
	 * 
	 */
	public void refreshTrackState(final Boolean isSuccess,
			final TrackStatusInfo result) {

		mHandler.post(new Runnable() {

			@Override
			public void run() {

				// Both branches set trip status 110006; only the GF status differs, 100005 on
				// success and 100006 on failure.
				if (isSuccess) {
					curGFStatus = 100005;
					curTripStatus = 110006;

					if (mTrackCallBack != null) {

						mTrackCallBack.getRealTimeGFData(
								curGFStatus,
								curTripStatus,
								curTripStartTime,
								curTripEndTime,
								result);
					}
				} else {
					curGFStatus = 100006;
					curTripStatus = 110006;

					if (mTrackCallBack != null) {

						mTrackCallBack.getRealTimeGFData(
								curGFStatus,
								curTripStatus,
								curTripStartTime,
								curTripEndTime,
								null);
					}
				}
			}
		});

	}

	/**
	 * 
	 * 赋值实时GPS轨迹数据
	 * 
	 */
	public void refreshRealTimeTrack(final Boolean isSuccess,
			final TrackRealTimeGpsInfo result) {

		L.d(tag, "refreshRealTimeTrack", "result=" + result);

		mHandler.post(new Runnable() {

			@Override
			public void run() {

				// Checks run in order: history failed, trip id changed, trip ongoing, trip route
				// failed; only the first match is handled.
				if (isSuccess) {

					// 历史轨迹获取失败
					if (curTrackStatus == 100002) {

						dealWithGetHistoryTripFail(result);

					} else if (!StringUtils.isEmpty(mcurrmileageid)
							&& !StringUtils.isEmpty(mlastmileageid)
							&& !mcurrmileageid.equals(mlastmileageid)) {

						// With last "57" and current "58", the change is handled only if the fix
						// has coordinates.
						if (result != null
								&& !StringUtils.isEmpty(result.getLat())
								&& !StringUtils.isEmpty(result.getLon())) {

							dealWithTripChanged(result);

						}

						// Synced even when the fix lacked coordinates, so each id change is acted
						// on at most once.
						mlastmileageid = mcurrmileageid;

					} else if (curTripStatus == 110006) { // 当次行程路线数据正常返回

						// After stopCarTrack, updates in this state are ignored.
						if (!isStopTrack) {

							if (result != null) {
								dealWithNomalGpsData(result);
							}

							// 历史轨迹没有被覆盖
							isStartFromHistory = false;

						}

					} else if (curTripStatus == 110007 // 当次行程路线获取失败
							&& mTrackCallBack != null && result != null) {

						// The end time advances to the fix's system time even though the trip
						// route failed.
						curTripEndTime = result.getSys_time();

						mTrackCallBack.getRealTimeGpsData(
								100003,
								110007,
								curTripStartTime,
								curTripEndTime,
								result);
					}

				} else {
					// Request failure resets both statuses and reports no data.
					curTrackStatus = 100004;
					curTripStatus = 110006;

					if (mTrackCallBack != null) {

						mTrackCallBack.getRealTimeGpsData(
								100004,
								110006,
								curTripStartTime,
								curTripEndTime,
								null);
					}
				}
			}
		});

	}

	/**
	 * 处理当次轨迹请求失败
	 */
	private void dealWithGetHistoryTripFail(TrackRealTimeGpsInfo carNewGps) {

		L.d(tag, "dealWithGetHistoryTripFail", "carNewGps=" + carNewGps);

		clearTrackCacheData();

		// Times are cleared because there is no trip history to anchor them.
		curTripStartTime = curTripEndTime = "";

		if (mTrackCallBack != null) {

			mTrackCallBack.getRealTimeGpsData(
					curTrackStatus,
					curTripStatus,
					"",
					"",
					carNewGps);
		}

		if (carNewGps != null
				&& !StringUtils.isEmpty(carNewGps.getLat())
				&& !StringUtils.isEmpty(carNewGps.getLon())) {

			// Once a fix with coordinates arrives, the track status leaves 100002, so later
			// updates stop coming here.
			curTrackStatus = 100003;
			curTripStatus = 110002;

		}

	}

	/**
	 * 处理行程变换数据
	 */
	public void dealWithTripChanged(TrackRealTimeGpsInfo carNewGps) {

		L.d(tag, "dealWithTripChanged", "carNewGps=" + carNewGps);

		curTrackStatus = 100003;
		// Started from history with no trip ("0"): times are kept and 110004 is reported;
		// otherwise a new trip begins with start and end both at the fix's system time.
		if (isStartFromHistory && mcurrmileageid.equals("0")) {

			curTripStatus = 110004;

		} else {

			curTripStartTime = curTripEndTime = carNewGps.getSys_time();
			curTripStatus = 110005;

		}

		if (mTrackCallBack != null) {

			mTrackCallBack.getRealTimeGpsData(
					curTrackStatus,
					curTripStatus,
					curTripStartTime,
					curTripEndTime,
					carNewGps);
		}

		// The history cache is cleared only after the callback has been notified.
		clearTrackCacheData();

	}

	/**
	 * 处理正常行程数据
	 */
	public void dealWithNomalGpsData(TrackRealTimeGpsInfo carNewGps) {

		L.d(tag, "dealWithNomalGpsData", "carNewGps=" + carNewGps);

		// Every fix moves the trip end time to its own system time.
		curTripEndTime = carNewGps.getSys_time();

		if (carNewGps.getStatus() == 0) {

			curTrackStatus = 100003;
			curTripStatus = 110006;

			if (mTrackCallBack != null) {

				mTrackCallBack.getRealTimeGpsData(
						100003,
						110006,
						curTripStartTime,
						carNewGps.getSys_time(),
						carNewGps);
			}

		} else {

			curTrackStatus = 100003;
			curTripStatus = 110006;

			if (mTrackCallBack != null) {

				mTrackCallBack.getRealTimeGpsData(
						100003,
						110006,
						curTripStartTime,
						curTripEndTime,
						carNewGps);
			}

		}

	}

	/**
	 * 获取当前的tripId
	 */
	public String getCurrentTripId() {

		return mcurrmileageid;
	}

	/**
	 * 是否正在行程中
	 */
	public boolean isDriving() {

		String tripId = getCurrentTripId();

		// A positive numeric id means a trip is in progress: "57" gives true, while "0" from an
		// empty history gives false.
		return !StringUtils.isEmpty(tripId) && Integer.parseInt(tripId) > 0;
	}

	/**
	 * 清理缓存数据
	 */
	public void clearTrackCacheData() {

		// 行程缓存
		if (mHistoryDataFromServer != null) {
			mHistoryDataFromServer.clear();
		}
	}

	@Override
	public void onSuccess(TrackStatusInfo trackStatusInfo) {

		// cmdCode 2 carries monitoring data; cmdCode 4 carries an error code.
		int cmdCode = trackStatusInfo.getCmdCode();
		
		L.d(tag, "onSuccess", "cmdCode="+cmdCode);
		
		if (2 == cmdCode) {

			// Oil values come from the last server OBD data and stay empty if none has arrived.
			String monremainoil = "";
			String monoilpercent = "";
			if (obdInfoFromService != null) {
				monremainoil = obdInfoFromService.getMonremainoil();
				monoilpercent = obdInfoFromService
						.getMonoilpercent();
			}

			if (null != trackStatusInfo) {
				isChangToRealtimeMonitor = true;
				isChangToRemoteMonitor = false;
				TrackStatusInfo statusInfo = null;

				// The first result after a reset passes true to updateCurrentCarMonitor; later
				// ones pass false.
				if (monitorNum > 0) {

					statusInfo = carMonitorDeal.updateCurrentCarMonitor(trackStatusInfo, false);
				} else {
					statusInfo = carMonitorDeal.updateCurrentCarMonitor(trackStatusInfo, true);
				}
				if (statusInfo != null) {
					// 获取当前行程id
					if (statusInfo.getMonmileageid() != null) {
						mcurrmileageid = statusInfo.getMonmileageid();
					}
					// 获取实时车速
					if (statusInfo.getMoncarspeed() != null) {
						curSelectedUserCarSpeed = statusInfo.getMoncarspeed();
					}
					// 剩余油量
					if (StringUtils.isEmpty(monremainoil) || monremainoil.equals("-1")) {
						statusInfo.setMonremainOilFlag("-1");
						statusInfo.setMonremainoil(null);
					} else {
						statusInfo.setMonremainoil(monremainoil);
						statusInfo.setMonremainOilFlag("0");
					}
					// 剩余油量百分比
					if (StringUtils.isEmpty(monoilpercent) || monoilpercent.equals("-1")) {
						if (statusInfo.getMonremainoil() == null) {
							statusInfo.setMonremainOilFlag("-1");
						}
						statusInfo.setMonoilpercent(null);
					} else {
						statusInfo.setMonoilpercent(monoilpercent);
						statusInfo.setMonremainOilFlag("1");
					}

					// 符合条件，可以显示剩余里程
					boolean isShowRemainMileage = TrackConfig.isShowRemainMileage(statusInfo, averageOilValue);
					if (isShowRemainMileage) {
						statusInfo.setShowMonitor(true);
					}

					refreshTrackState(true, statusInfo);
				} else {
					refreshTrackState(false, null);
				}
				// Counts every cmdCode 2 result, so only the first after a reset is treated as
				// initial.
				monitorNum++;
			}
		} else if (4 == cmdCode) {
			
			int errorCode = trackStatusInfo.getErrorCode();
			
			// Error 24 returns to remote mode; error 22 restarts monitoring; other codes change
			// nothing.
			if (24 == errorCode) {
				monitorNum = 0;
				isChangToRealtimeMonitor = false;
				isChangToRemoteMonitor = true;

			} else if (22 == errorCode) {
				monitoringTask.startCarMonitoring();
			}
		}
	}

	@Override
	public void onConnectStatus(int type, String info) {
		
		L.d(tag, "onConnectStatus", "statusCode="+type);

		// Status 0 starts monitoring; any other status falls back to remote mode.
		if (type == 0) {

			monitoringTask.startCarMonitoring();

		} else {

			monitorNum = 0;
			isChangToRealtimeMonitor = false;
			isChangToRemoteMonitor = true;

		}

	}
	
	/**
	 * Stopping is asynchronous, but the callback is cleared at once, so tasks already posted find
	 * it null and skip notifying.
	 */
	public void ondestory() {

		stopCarTrack();
		mTrackCallBack = null;
	}
	
}
