package com.renvenix.golo3.interfaces.client;

import org.json.JSONObject;
import com.renvenix.golo3.interfaces.IBaseResponse;
import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.client.model.TechInSellerInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.HashMap;

/**
 * 指派技师
 */
public class AssigntechInterface extends BaseInterface {

	public AssigntechInterface(Context context) {
		super(context);
	}

	/**
	 *  指派技师查询技师信息
	 * @param params
	 * @param listener
	 */
	public void assignTech(HashMap<String, String> params,
			final HttpResponseEntityCallBack<TechInSellerInfo> listener) {
		execute(ApiPaths.ASSIGN_TECH_INFO, new AssignTechCallback( this, params, listener));
	}

	/**
	 * 指派技师
	 * @param client_id
	 * @param los_record_id
	 * @param listener
	 */
	public void submitAssign(String client_id,String los_record_id,
			final HttpResponseEntityCallBack<String> listener) {
		// SubmitAssignCallback takes the listener before los_record_id. Keep that order if
		// arguments change.
		execute(ApiPaths.SUBMIT_ASSIGN_TECH, new SubmitAssignCallback(this, client_id, listener, los_record_id));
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
		public static final int ASSIGN_TECH_LIST = 201;
		public static final int ASSIGN = 202;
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
	 * 指派技师查询（IBaseResponse 形式）：回调 Constants.ASSIGN_TECH_LIST 与技师列表
	 */
	public void assignTech(HashMap<String, String> params, final IBaseResponse response) {
		assignTech(params, new HttpResponseEntityCallBack<TechInSellerInfo>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, TechInSellerInfo data) {
				response.onResponse(Constants.ASSIGN_TECH_LIST, replyJson(status, httpCode, code, msg),
						data == null ? null : data.getTechList());
			}
		});
	}

	/**
	 * 指派技师（IBaseResponse 形式）：回调 Constants.ASSIGN 与服务器返回的文本
	 */
	public void submitAssign(String client_id, String los_record_id, final IBaseResponse response) {
		submitAssign(client_id, los_record_id, new HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, String data) {
				response.onResponse(Constants.ASSIGN, replyJson(status, httpCode, code, msg), data);
			}
		});
	}
}
