/*
 * Sends appraisal requests: submitting an appraisal, submitting full or simplified shop
 * evaluations, listing a shop's appraisals, fetching one repair appraisal and querying appraisals
 * by user type. Each of these passes an ApiPaths key and a callback object to the inherited
 * execute, and that object carries the call's arguments and the caller's listener, so no request
 * parameters are built in this class. Two JSON helpers sit beside them: parseStringLists turns an
 * array into a list of string lists, and parseUserInfo fills an EventUserInfo together with its
 * UserFace.
 */
package com.renvenix.golo3.interfaces.appraise.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.appraise.model.AppraiseInfo;
import com.renvenix.golo3.interfaces.appraise.model.NewBusinessEvaluateInfo;
import com.renvenix.golo3.interfaces.appraise.model.NewSetAppraise;
import com.renvenix.golo3.interfaces.appraise.model.TypeAppraise;
import com.renvenix.golo3.interfaces.event.model.EventUserInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 评价接口 <br>
 */
public class AppraiseInterfaces extends BaseInterface {

	public AppraiseInterfaces(Context ctx) {
		super(ctx);
	}

	/**
	 * 提交评价
	 * 
	 * @param appraise
	 * @param callback
	 */
	public void submitAppraise(final NewSetAppraise appraise, final HttpResponseEntityCallBack<String> callback) {
		// Everything the request needs travels inside the callback object handed to execute
		// alongside the ApiPaths key; this method builds no parameters itself.
		execute(ApiPaths.SUBMIT_APPRAISE, new SubmitAppraiseCallback(this, appraise, callback));
	}

	/**
	 * 提交商家评分
	 */
	public void submitBusinessEvaluate(final String order_id, final String shop_id, final boolean is_recommend,
			final boolean is_anonymous, final String content, final String marks, final String thumb_url,
			final boolean display_quick, final HttpResponseEntityCallBack<NewBusinessEvaluateInfo> callback) {
		execute(ApiPaths.SUBMIT_BUSINESS_EVALUATE, new SubmitBusinessEvaluateCallback(this, order_id, shop_id,
				is_recommend, is_anonymous, content, marks, thumb_url, display_quick, callback));
	}

	/**
	 * 提交商家评分
	 */
	public void submitBusinessEvaluateSimple(final String order_id, final String pub_id, final boolean is_recommend,
			final boolean is_anonymous, final String content, final String marks,
			final HttpResponseEntityCallBack<NewBusinessEvaluateInfo> callback) {
		// Differs from submitBusinessEvaluate by its own ApiPaths key and by taking pub_id instead
		// of shop_id, with no thumb_url or display_quick.
		execute(ApiPaths.SUBMIT_BUSINESS_EVALUATE_SIMPLE, new SubmitBusinessEvaluateSimpleCallback(this, order_id,
				pub_id, is_recommend, is_anonymous, content, marks, callback));
	}

	/**
	 * Always returns a list of lists whatever the input shape. Example: [["a","b"],["c"]] gives
	 * [[a,b],[c]], and ["a","b"] gives one inner list [[a,b]]. A null or empty array gives null
	 * rather than an empty list.
	 */
	public List<List<String>> parseStringLists(final JSONArray jsonArr) throws JSONException {
		List<List<String>> list = null;
		if (jsonArr != null && jsonArr.length() > 0) {
			list = new ArrayList<List<String>>();
			// Only the first element decides the shape; if it is neither an array nor a string,
			// the list comes back empty rather than null.
			Object tempObj = jsonArr.get(0);
			if (tempObj instanceof JSONArray) {// List<List<String>>类型
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONArray jsArr = jsonArr.getJSONArray(i);
					List<String> subList = new ArrayList<String>();
					for (int j = 0; j < jsArr.length(); j++) {
						subList.add(jsArr.getString(j));
					}
					list.add(subList);
				}
			} else if (tempObj instanceof String) {// List<String>类型
				List<String> subList = new ArrayList<String>();
				for (int i = 0; i < jsonArr.length(); i++) {
					subList.add(jsonArr.getString(i));
				}
				list.add(subList);
			}
		}
		return list;
	}

	/**
	 * 根据jsonObj获取用户信息
	 * 
	 * @param jsonObj
	 * @return
	 * @throws JSONException
	 */
	private EventUserInfo parseUserInfo(JSONObject jsonObj) throws JSONException {
		// user_id is read with getString before any has check, so a missing user_id throws
		// JSONException; every other field is copied only when present and non-empty, leaving the
		// object's defaults otherwise, and the UserFace is attached even when both face fields are
		// absent.
		EventUserInfo userInfo = new EventUserInfo();
		UserFace userFace = new UserFace();
		userInfo.setUser_id(jsonObj.getString("user_id"));
		if (jsonObj.has("face_thumb") && !StringUtils.isEmpty(jsonObj.getString("face_thumb"))) {
			userFace.setThumb_url(jsonObj.getString("face_thumb"));
		}
		if (jsonObj.has("face_url") && !StringUtils.isEmpty(jsonObj.getString("face_url"))) {
			userFace.setFace_url(jsonObj.getString("face_url"));
		}
		userInfo.setUserFace(userFace);
		if (jsonObj.has("sex") && !StringUtils.isEmpty(jsonObj.getString("sex"))) {
			userInfo.setSex(jsonObj.getString("sex"));
		}
		if (jsonObj.has("user_name") && !StringUtils.isEmpty(jsonObj.getString("user_name"))) {
			userInfo.setUser_name(jsonObj.getString("user_name"));
		}
		if (jsonObj.has("signature") && !StringUtils.isEmpty(jsonObj.getString("signature"))) {
			userInfo.setSignature(jsonObj.getString("signature"));
		}
		if (jsonObj.has("car_logo") && !StringUtils.isEmpty(jsonObj.getString("car_logo"))) {
			userInfo.setCarLogo(jsonObj.getString("car_logo"));
		}
		if (jsonObj.has("user_id") && !StringUtils.isEmpty(jsonObj.getString("user_id"))) {
			userInfo.setUser_id(jsonObj.getString("user_id"));
		}
		if (jsonObj.has("nick_name") && !StringUtils.isEmpty(jsonObj.getString("nick_name"))) {
			userInfo.setNick_name(jsonObj.getString("nick_name"));
		}
		if (jsonObj.has("roles") && !StringUtils.isEmpty(jsonObj.getString("roles"))) {
			userInfo.setRole(jsonObj.getString("roles"));
		}
		return userInfo;
	}

	/**
	 * 获取车行(4S店)评价列表
	 * 
	 * @param id
	 * @param page
	 * @param page_length
	 * @param evaluate_type
	 * @param order_conditions
	 */
	public void getTypeAppraises(final String id, final String page, final boolean page_asc,
			final String page_length, final String evaluate_type, final String order_conditions,
			final boolean is_asc, final HttpResponseEntityCallBack<List<TypeAppraise>> callback) {
		// All paging and ordering arguments are passed unchanged to TypeAppraisesCallback; nothing
		// is checked here.
		execute(ApiPaths.TYPE_APPRAISES, new TypeAppraisesCallback(this, id, page, page_asc, page_length,
				evaluate_type, order_conditions, is_asc, callback));
	}

	/**
	 * 获取维修评价
	 * 
	 * @param id
	 * @param callback
	 */
	public void getAppraiseInfo(String id, HttpResponseEntityCallBack<AppraiseInfo> callback) {
		execute(ApiPaths.APPRAISE_INFO, new AppraiseInfoCallback(this, id, callback));
	}

	/**
	 * 根据用户条件查询评价
	 */
	public void queryAppraise(final String user_type, final HttpResponseEntityCallBack callback) {
		execute(ApiPaths.QUERY_APPRAISE, new QueryAppraiseCallback(this, user_type, callback));
	}

	/**
	 * Requests already handed to the request manager finish on their own; nothing else is held.
	 */
	public void cancel() {
	}

	/**
	 * Requests already handed to the request manager finish on their own; nothing else is held.
	 */
	public void destroy() {
	}
}
