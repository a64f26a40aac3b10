/*
 * Sends the technician application requests (status, add, config) through the base interface's
 * execute, each answered by its own callback class. It also parses a JSON field that holds image
 * URL pairs into lists of remote CerApplyImageBean.
 */
package com.renvenix.golo3.business.apply.interfaces;

import android.content.Context;

import com.renvenix.golo3.business.apply.model.ApplyInfo;
import com.renvenix.golo3.business.apply.model.CerApplyImageBean;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.NetworkUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CerApplyInterface extends BaseInterface {

	public CerApplyInterface(Context context) {
		super(context);
	}

	/**
	 * 获得申请认证的状态
	 * 
	 * @param techId
	 *            技术员ID
	 * @param callBack
	 *            返回对象
	 */
	public void getApplyStatus(String techId,
			HttpResponseEntityCallBack<ApplyInfo> callBack) {
		// ApplyStatusCallback keeps the technician ID and the caller's callback for the answer.
		execute("technician_apply_service.get_apply_status", new ApplyStatusCallback(this, techId, callBack));
	}

	public void addApply(String pid, ApplyInfo info,
			HttpResponseEntityCallBack<String> callBack) {
		execute("technician_apply_service.add_apply", new AddApplyCallback(this, pid, info, callBack));
	}

	/**
	 * 获得申请认证的配置项
	 * 
	 * @param callBack
	 *            返回对象
	 */
	public void getApplyConfig(HttpResponseEntityCallBack<String> callBack) {
		execute(ApiPaths.GET_APPLY_CONFIG, new ApplyConfigCallback(this, callBack));
	}
	/**
	 * Reads the string at key, and getString throws JSONException when the key is absent. When
	 * NetworkUtils.isEmpty reports it empty, the list comes back empty; otherwise each inner array
	 * gives the thumb at index 0 and the image at index 1, marked remote. Example: [["t","i"]]
	 * gives one bean with thumb t and image i.
	 */
	List<CerApplyImageBean> parseImageList(String key,JSONObject json) throws JSONException{
		List<CerApplyImageBean> list = new ArrayList<CerApplyImageBean>();
		String imgJson = json.getString(key);	
		 if (!NetworkUtils.isEmpty(imgJson)) {
			 JSONArray phothoJson = NBSJSONArrayInstrumentation.init(imgJson);

				for (int i = 0; i < phothoJson.length(); i++) {
					CerApplyImageBean bean = new CerApplyImageBean();
					JSONArray jso = phothoJson.getJSONArray(i);
					String thumbUrl = jso.getString(0);
					String imgUrl = jso.getString(1);
					bean.setImgthumb(thumbUrl);
					bean.setImg(imgUrl);
					bean.setIsRemoteUrl(true);
					list.add(bean);
				}
	}
			 return list;
	}
}
