package com.renvenix.golo3.interfaces.map.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.map.model.LiftFootOfenGoInfo;
import com.renvenix.golo3.interfaces.map.model.RoutePoint;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.TaskExecutor;

import java.util.List;

/**
 * Footprint and frequent-place requests for a user.
 */
public class LifeFootPrintInterface extends BaseInterface {
	static String TAG = "TrackInterface";

	public LifeFootPrintInterface(Context context) {
		super(context);
	}

	public  void getFootPrintsByPage(int page, HttpResponseEntityCallBack<List<RoutePoint>> listener) {
		// Skips execute and queues the callback on a TaskExecutor queue named after this class, so
		// every instance of this class uses that same queue.
		TaskExecutor.getQueue(LifeFootPrintInterface.class.getName())
			.execute(new FootPrintPageCallback(this,page,listener));
	}

	/**
	 * 足迹范围检索
	 * 
	 * @param uid 用户id
	 * @param start_time 开始时间
	 * @param end_time 结束时间
	 * @param listener  回调
	 */
	public void getFootPrintsByRange(String uid, String start_time, String end_time,
			HttpResponseEntityCallBack<List<RoutePoint>> listener) {
		execute(ApiPaths.FOOTPRINT_RANGE,
				new FootPrintRangeCallback(this,uid,start_time,end_time,listener));
	}

	/**
	 * 查询常去地点信息列表
	 * 
	 * @param uid 用户id
	 * @param name 可选参数
	 * @param listener  回调
	 */
	public void getOftenGoPlaces(String uid, String name,
			HttpResponseEntityCallBack<List<LiftFootOfenGoInfo>> listener) {
		// A null or empty name (per StringUtils.isEmpty) selects OFTEN_GO_PLACES, otherwise
		// OFTEN_GO_PLACES_BY_NAME. name goes to the callback in both cases.
		execute(StringUtils.isEmpty(name) ? ApiPaths.OFTEN_GO_PLACES
				: ApiPaths.OFTEN_GO_PLACES_BY_NAME,
				new OftenGoCallback(this,uid,name,listener));

	}

	/**
	 *  足迹详情接口
	 * 
	 * @param uid 用户id
	 * @param fid 足迹id
	 * @param token 登录凭证
	 * @param listener 回调
	 */
	public void getFootPrintDetail(String uid, String fid, String token,
			HttpResponseEntityCallBack<LiftFootOfenGoInfo> listener) {
		execute(ApiPaths.FOOTPRINT_DETAIL,
				new FootPrintDetailCallback(this,uid,fid,token,listener));

	}

	/**
	 *  保存轨迹信息
	 * 
	 * @param uid 用户id
	 * @param footprint 足迹信息
	 * @param listener	回调
	 */
	private void getFootPrintSave(String uid, LiftFootOfenGoInfo footprint,
			HttpResponseEntityCallBack<LiftFootOfenGoInfo> listener) {
		// Private, so it can only be reached from inside this class.
		execute(ApiPaths.FOOTPRINT_SAVE, new FootPrintSaveCallback(this,uid,footprint,listener));

	}

	/**
	 *  获取轨迹信息分享url
	 * 
	 * @param uid 用户id
	 * @param fid 足迹id
	 * @param token 登录凭证
	 * @param listener 回调
	 */
	public void getFootPrintShareUrl(String uid, String fid, String token,
			HttpResponseEntityCallBack<String> listener) {
		// The share link arrives as a plain String through the listener.
		execute(ApiPaths.FOOTPRINT_SHARE_URL,
				new FootPrintShareCallback(this,uid,fid,token,listener));
	}

}
