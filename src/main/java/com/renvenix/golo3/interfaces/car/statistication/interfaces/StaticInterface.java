package com.renvenix.golo3.interfaces.car.statistication.interfaces;

import com.renvenix.golo3.interfaces.IBaseResponse;
import android.content.Context;

import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.car.statistication.model.ExaminationAverageScore;
import com.renvenix.golo3.interfaces.car.statistication.model.ExceptionStream;
import com.renvenix.golo3.interfaces.car.statistication.model.ExceptionStreamDetail;
import com.renvenix.golo3.interfaces.car.statistication.model.LikeInfo;
import com.renvenix.golo3.interfaces.car.statistication.model.ReportCountFaultCode;
import com.renvenix.golo3.interfaces.car.statistication.model.StatisticReport;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method sends one named report service through execute, and its callback object receives the
 * reply.
 */
public class StaticInterface extends BaseInterface {

	public StaticInterface(Context context) {
		super(context);
	}

	/**
	 * 异常数据流TOP5
	 * @param mine_car_pk_id 车主车辆档案ID
	 * @param serial_no 完整序列码
	 * @param listener
	 */
	public void getDataFlow(String mine_car_pk_id, String serial_no, final HttpResponseEntityCallBack<List<ExceptionStream>> listener){
		execute("report_count.get_data_flow", 
		new DataFlowCallback(this, mine_car_pk_id, serial_no,listener));
	}
	
	/**
	 * 历史故障码
	 * @param mine_car_id
	 * @param serial_no
	 * @param page
	 * @param listener
	 */
	public void getFaultCode(String mine_car_id, String serial_no, String page, final HttpResponseEntityCallBack<ReportCountFaultCode> listener){
		execute("report_count.get_fault_code",new FaultCodeCallback(this, mine_car_id, serial_no,page, listener));
	}

	/**
	 * 平均分析数
	 * 
	 * @param mine_car_pk_id
	 *            车主车辆档案ID
	 * @param examination_time
	 *            system yyyy-MM-dd HH:mm:ss
	 * @param serial_no
	 *            完整序列码
	 * @param listener
	 */

	public void getExaminationAverageScore(String mine_car_pk_id,
			String examination_time, String serial_no,
			final HttpResponseEntityCallBack<ExaminationAverageScore> listener) {
		execute("report.examination_average_score",
				new AverageScoreCallback(this, serial_no, mine_car_pk_id,examination_time, listener));
	}

	/**
	 * 过场分析数
	 * 
	 * @param serial_no
	 *            完整序列码
	 * @param mine_car_pk_id
	 *            车主车辆档案ID
	 * @param examination_time
	 *            system yyyy-MM-dd HH:mm:ss
	 * @param item_sort
	 *            body调用: 1 发动机系统 2 车身控制系统 3 仪表显示系统 4 空调舒适系统 5 防盗匹配系统 6 音响娱乐系统
	 *            7 照明装置系统 8 电动车窗系统 9 电动座椅系统 10 安全气囊 11 导航系统 12 中控门锁 13 雨刷系统 chassis
	 *            head diagnose
	 * @param sub_item_sort
	 *            1 现在故障 2 历史故障 3 数据流异常
	 * @param listener
	 */

	public void getFaultDetail(String mine_car_pk_id, String examination_time,
			String serial_no, String item_sort, String sub_item_sort,
			String reportType, final HttpResponseEntityCallBack<List<ReportCountFaultCode> > listener) {
		execute("report_count.get_fault_detail", new FaultDetailCallback(this,
				mine_car_pk_id, examination_time, serial_no, item_sort,
				sub_item_sort, reportType, listener)
		);
	}
	/**
	 * 异常数据流详情
	 * @param mine_car_pk_id 车主车辆信息id
	 * @param system_time 当前时间
	 * @param serial_no 车辆序列号
	 * @param item 故障码系统id（body、chassis、head、diagnose）
	 * @param fcode 数据流的id
	 * @param totalCount 次数
	 * @param listener
	 */
	public void getDataFlowDetail(String mine_car_pk_id ,String system_time	,String serial_no ,String item ,String fcode ,String totalCount, final HttpResponseEntityCallBack<ExceptionStreamDetail> listener){
		execute("report_count.get_data_flow_detail", 
		new DataFlowDetailCallback(this,mine_car_pk_id ,system_time  ,serial_no,item,fcode,totalCount, listener));
	}
	/**
	 * Calls the same report_count.get_fault_detail service as getFaultDetail, but its callback
	 * yields a single ReportCountFaultCode instead of a list.
	 */
	public void getFaultDetailInfo(String mine_car_pk_id, String examination_time,
			String serial_no, String item_sort, String sub_item_sort,
			String reportType, final HttpResponseEntityCallBack<ReportCountFaultCode> listener) {
		execute("report_count.get_fault_detail", new FaultDetailInfoCallback(this,
				mine_car_pk_id, examination_time, serial_no, item_sort,
				sub_item_sort, reportType, listener)
		);
	}

	/**
	 * 解析故障码条目列表
	 * @param jsonArray
	 * @return 故障码条目集合
	 */
	private List<ReportCountFaultCode.ReportCountFaultCodeItem> parseFaultCodeItems(JSONArray jsonArray) {
		List<ReportCountFaultCode.ReportCountFaultCodeItem> list = new ArrayList<ReportCountFaultCode.ReportCountFaultCodeItem>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject json = jsonArray.getJSONObject(i);
				if (json != null) {
					// ReportCountFaultCodeItem is an inner class, so each item needs an enclosing
					// ReportCountFaultCode, and a new one is made per entry.
					ReportCountFaultCode.ReportCountFaultCodeItem item = (new ReportCountFaultCode()).new ReportCountFaultCodeItem();
					// A field that is absent or empty leaves its setter uncalled, so the item
					// keeps its default for that field.
					if (json.has("sub_sys") && !StringUtils2.isEmpty(json.getString("sub_sys"))) {
						item.setSub_sys(json.getString("sub_sys"));
					}
					if (json.has("fcode") && !StringUtils2.isEmpty(json.getString("fcode"))) {
						item.setFcode(json.getString("fcode"));
					}
					if (json.has("item") && !StringUtils2.isEmpty(json.getString("item"))) {
						item.setItem(json.getString("item"));
					}
					if (json.has("desc") && !StringUtils2.isEmpty(json.getString("desc"))) {
						item.setDesc(json.getString("desc"));
					}
					list.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 评分走势图
	 * 
	 * @param mine_car_pk_id
	 *            车主车辆档案ID
	 * @param serial_no
	 *            完整序列码
	 * @param examination_time
	 *            system yyyy-MM-dd HH:mm:ss
	 * @param listener
	 */

	public void getExaminationScoreGraph(String mine_car_pk_id,
			String serial_no, String examination_time, final HttpResponseEntityCallBack<HashMap<String, ArrayList<String>>> listener) {

		execute("report.examination_average_score_graph", new ScoreGraphCallback(this, mine_car_pk_id,examination_time, serial_no,listener));
	}
	
	/**
	 * 诊断和增强分析对比页面接口
	 * @param serial_no 完整诊断序列码
	 * @param mine_car_profiles_id 车主车辆信息id
	 * @param user_id  用户id
	 * @param listener
	 */
	public void getDiagToAnalysis(String serial_no, String mine_car_profiles_id,
			String user_id,final HttpResponseEntityCallBack<List<StatisticReport>> listener) {
		execute("user.diag2analysis", new DiagToAnalysisCallback(this, 
				serial_no, mine_car_profiles_id, user_id, listener));
	}
	
	public void like(String source_id, String post_id,String user_id, final HttpResponseEntityCallBack<LikeInfo> listener) {
		execute("like_service.like", new LikeCallback(this, source_id,
				post_id, user_id, listener));
	}

	/**
	 * Gives "" when json is null, when the key is absent, when getString throws, or when the value
	 * reads as "null". JSON null comes back from getString as the text "null", and a real string
	 * "null" is mapped to "" as well.
	 */
	@Override
	public String decodeJsonString(JSONObject json, String key) {
		String value = "";
		try {
			value = json != null && json.has(key) ? ""+ json.getString(key)
					: "";
			if (value.equals("null")) {
				value = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Logs every key and value read through this method, including empty results.
		LogUtils.log("tag", "decodeJsonString keyName string==" + key +"=="+ value , null);
		return value;
	}

	/**
	 * Requests already handed to the request manager finish on their own; nothing else is held.
	 */
	public void cancelRequests() {
	}

	/**
	 * Codes of the IBaseResponse replies: the request ids and what parseJson makes of a reply.
	 */
	public static final class Constants {
		public static final int SUCCESS = 0;
		public static final int FAILURE = 1;
		public static final int TOKEN_ERROR = 2;
		public static final int GET_AVERAGE_SCORE = 101;
		public static final int GET_FAULT_CODE_COUNT = 102;
	}

	/**
	 * What a reply (the returnJson of an IBaseResponse) says: Constants.SUCCESS,
	 * Constants.TOKEN_ERROR when the session was refused, or Constants.FAILURE.
	 */
	public static int parseJson(String returnJson) {
		try {
			JSONObject json = new JSONObject(returnJson);
			if (json.optInt("http_code") == 401) {
				return Constants.TOKEN_ERROR;
			}
			return json.optInt("code", -1) == 0 && json.optInt("status") == 4 ? Constants.SUCCESS : Constants.FAILURE;
		} catch (Exception e) {
			return Constants.FAILURE;
		}
	}

	/**
	 * The reply state as the returnJson of an IBaseResponse.
	 */
	static String replyJson(int status, int httpCode, int code, String msg) {
		JSONObject json = new JSONObject();
		try {
			json.put("status", status);
			json.put("http_code", httpCode);
			json.put("code", code);
			json.put("msg", msg == null ? "" : msg);
		} catch (Exception e) {
			// the keys are plain, nothing can fail
		}
		return json.toString();
	}

	/**
	 * 平均分（IBaseResponse 形式）：回调 Constants.GET_AVERAGE_SCORE 与 ExaminationAverageScore
	 */
	public void getExaminationAverageScore(String serial_no, String examination_time, String mine_car_pk_id,
			final IBaseResponse response) {
		getExaminationAverageScore(mine_car_pk_id, examination_time, serial_no,
				new HttpResponseEntityCallBack<ExaminationAverageScore>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg, ExaminationAverageScore data) {
						response.onResponse(Constants.GET_AVERAGE_SCORE, replyJson(status, httpCode, code, msg), data);
					}
				});
	}

	/**
	 * 故障码统计（IBaseResponse 形式）：回调 Constants.GET_FAULT_CODE_COUNT 与 ReportCountFaultCode
	 */
	public void getFaultCode(String serial_no, String mine_car_id, String page, final IBaseResponse response) {
		getFaultCode(mine_car_id, serial_no, page, new HttpResponseEntityCallBack<ReportCountFaultCode>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, ReportCountFaultCode data) {
				response.onResponse(Constants.GET_FAULT_CODE_COUNT, replyJson(status, httpCode, code, msg), data);
			}
		});
	}
}
