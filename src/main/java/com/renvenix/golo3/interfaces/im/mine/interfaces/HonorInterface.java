package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;

import com.renvenix.golo3.six.interfaces.GoloInterface;

import java.util.Map;

/**
 * The honors won by a user (params: uid, level) or a technician (params: tech_id, type), a page
 * at a time (offset, length).
 */
public class HonorInterface extends GoloInterface {

	public static final String GET_HONOR = "honor.get_honor";
	public static final String GET_TECH_HONOR = "honor.get_tech_honor";

	public HonorInterface(Context context) {
		super(context);
	}

	public <T> void getHonors(Map<String, String> params, HttpResponseEntityCallBack<T> callBack) {
		getServer(GET_HONOR, params, callBack);
	}

	public <T> void getTechHonors(Map<String, String> params, HttpResponseEntityCallBack<T> callBack) {
		getServer(GET_TECH_HONOR, params, callBack);
	}
}
