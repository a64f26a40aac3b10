package com.renvenix.golo3.interfaces.car.statistication.logic;

import android.content.Context;

import com.renvenix.golo3.interfaces.car.statistication.interfaces.StaticInterface;
import com.renvenix.golo3.tools.BaseLogic;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * 诊断增强数据对比  业务逻辑处理类
 *
 */
public class StatisticLogic extends BaseLogic {

	public static final String LOAD_EXCEPTION_STREAMS = "statistic.load_exception_streams";
	public static final String REMOVE_LISTENER = "statistic.remove_listener";
	/**
	 * Lazily created singleton. Only the context from the first getInstance call is kept, and
	 * later calls ignore their argument.
	 */
	private static StatisticLogic instance = null;

	private StaticInterface staticInterface;

	private Context context;

	public StatisticLogic(Context context) {
		super();
		this.context = context;
		staticInterface = new StaticInterface(this.context);
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public synchronized static StatisticLogic getInstance(Context context) {
		if (instance == null) {
			instance = new StatisticLogic(context);
		}
		return instance;
	}
	
	/**
	 * 异常数据流TOP5
	 * @param user_id  用户id
	 * @param serial_no  完整诊断序列码 
	 */
	public void getDataFlow(String user_id,String serial_no){
		if(null == staticInterface){
			staticInterface = new StaticInterface(context);
		}
		staticInterface.getDataFlow(
				user_id, serial_no, new StatisticDataFlowCallback(this));
	}
	
	/**
	 * 异常数据流详情
	 * @param mine_car_pk_id 车主车辆信息id
	 * @param system_time 当前时间 FORMAT_DATE_TIME  yyyy-MM-dd HH:mm:ss  
	 * @param serial_no 车辆序列号
	 * @param item 故障码系统id
	 * @param fcode 数据流的id 
	 * @param totalCount 累计异常次数
	 */
	public void getDataFlowDetail(String mine_car_pk_id ,String system_time ,String serial_no ,String item ,String fcode ,float totalCount){
		// The constructor always sets staticInterface, so this only rebuilds it if the field was
		// later cleared.
		if(null == staticInterface){
			staticInterface = new StaticInterface(context);
		}
		// totalCount becomes text through String.valueOf, so 3f is sent as "3.0".
		staticInterface.getDataFlowDetail(mine_car_pk_id, system_time, serial_no, fcode, item,  String.valueOf(totalCount), 
				new StatisticDataFlowDetailCallback(this));	
	}
	
	/**
	 * 诊断和增强分析对比页面接口
	 * @param serial_no 完整诊断序列码 
	 * @param mine_car_profiles_id 车主车辆信息id
	 * @param user_id 用户id
	 */
	public void getDiagToAnalysis(String serial_no, String mine_car_profiles_id,
			String user_id) {
		if(null == staticInterface){
			staticInterface = new StaticInterface(context);
		}	
		staticInterface.getDiagToAnalysis(
				serial_no, mine_car_profiles_id, user_id, new StatisticDiagCallback(this));
	}

	/**
	 * Resets the interface through init(). The singleton and its staticInterface stay in place for
	 * reuse.
	 */
	public void release() {
		if (staticInterface != null) {
			staticInterface.init();
		}
	}

	/**
	 * loadExceptionStreams: sends the caller's values to the LOAD_EXCEPTION_STREAMS action and hands the reply to the callback.
	 */
	public void loadExceptionStreams(final String carId, final HttpResponseEntityCallBack<JSONObject> callBack) {
		execute(LOAD_EXCEPTION_STREAMS, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> params = new HashMap<String, String>();
				if (carId != null) {
					params.put("car_id", carId);
				}
				getJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}

	/**
	 * removeListener: sends the caller's values to the REMOVE_LISTENER action and hands the reply to the callback.
	 */
	public void removeListener(final HttpResponseEntityCallBack<JSONObject> callBack) {
		execute(REMOVE_LISTENER, new RequestCallback() {
			@Override
			public void searchActionSuccess(String url) {
				Map<String, String> params = new HashMap<String, String>();
				
				postJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
						JSONObject result = null;
						if (status == 4 && code == 0 && data != null) {
							result = data;
						}
						callBack.onResponse(status, httpCode, code, msg, result);
					}
				});
			}

			@Override
			public void searchActionFaile() {
				callBack.onResponse(8, 0, -1, null, null);
			}
		});
	}
}
