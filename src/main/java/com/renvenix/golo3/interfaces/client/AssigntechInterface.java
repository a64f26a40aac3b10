package com.renvenix.golo3.interfaces.client;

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
}
