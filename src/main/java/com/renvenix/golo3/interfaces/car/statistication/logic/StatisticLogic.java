package com.renvenix.golo3.interfaces.car.statistication.logic;

import android.content.Context;

import com.renvenix.golo3.interfaces.car.statistication.interfaces.StaticInterface;
import com.renvenix.golo3.tools.BaseLogic;

/**
 * 诊断增强数据对比  业务逻辑处理类
 *
 */
public class StatisticLogic extends BaseLogic {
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
	 * Fault-code (DTC) statistics of a report, one page: the same request as getDiagToAnalysis.
	 * Listeners get event 4.
	 */
	public void loadDtcStatistics(String reportId, String pageIndex, String pageSize) {
		getDiagToAnalysis(reportId, pageIndex, pageSize);
	}

	/**
	 * Drops the listeners and resets the interface, as release does.
	 */
	public void destroy() {
		clearListeners();
		release();
	}

	/**
	 * The abnormal data streams (top 5) of a car: the same request as getDataFlow. Listeners get
	 * event 1.
	 */
	public void loadExceptionStreams(String carId, String serialNo) {
		getDataFlow(carId, serialNo);
	}
}
