/*
 * Looks up vehicle details and maintenance items by VIN through VINInterface and reports each
 * result to listeners as an event. Each query builds a parameter map, and its callback fires a
 * success event with the returned list or a failure event with the message. Success depends only
 * on whether the entity is non-null, not on the error code. destory does nothing, so the logic
 * holds no resources of its own to release.
 */
package com.renvenix.golo3.business.vin;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.interfaces.vin.VINInterface;
import com.renvenix.golo3.interfaces.vin.model.VINInfo;
import com.renvenix.golo3.interfaces.vin.model.VINPTInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.DestoryAble;
import com.renvenix.golo3.tools.PropertyObservable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * vin码查询相关
 */
public class VINLogic extends PropertyObservable implements DestoryAble {
    /**
     * 查询VIN码详情成功
     */
    public static final int QUERY_DETAIL_SUCCESS = 3;
    /**
     * 查询保养项目成功
     */
    public static final int QUERY_MAINTENANCE_SUCCESS = 4;
    /**
     * 点击列表Item
     */
    public static final int CHOICE_VIN_ITEM = 5;
    /**
     * 查询VIN码详情失败
     */
    public static final int QUERY_DETAIL_FAIL = 6;
    /**
     * 查询保养项目失败
     */
    public static final int QUERY_MAINTENANCE_FAIL = 7;

	/**
	 * Made once per logic with the context given to the constructor; both queries go through it.
	 */
	private VINInterface vinInterface;

	public VINLogic(Context _context) {
		super();
		vinInterface = new VINInterface(_context);
	}

	/**
	 * 请求车型详情
	 * @param vin 车架号
	 */
	public void queryVINDetail(String vin) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("vin", vin);
		vinInterface.queryVIN(map,new BaseInterface.HttpResponseEntityCallBack<List<VINInfo>>() {
			@Override
			public void onResponse(int error, String msg, List<VINInfo> entity) {
				if(entity != null) { 	//数据返回成功
					// The event payload is a one-element array, so listeners read the list at
					// index 0.
					fireEvent(QUERY_DETAIL_SUCCESS, new Object[]{entity});
				}else {
					// On failure the payload is the server message, which may be whatever the
					// interface passed when the entity was null.
					fireEvent(QUERY_DETAIL_FAIL, new Object[]{msg});
				}
			}
		});
	}

	/**
	 * 请求保养项目
	 * @param vin 车架号
	 * @param gls gls 参数
	 */
	public void queryMaintenance(String vin, String gls) {

		Map<String, String> map = new ArrayMap<String, String>();
		map.put("vin", vin);
		// gls is sent next to the VIN as a second query parameter.
		map.put("gls", gls);
		vinInterface.queryMaintenance(map,new BaseInterface.HttpResponseEntityCallBack<List<VINPTInfo>>() {
			@Override
			public void onResponse(int error, String msg, List<VINPTInfo> entity) {
			    if(entity != null) {
			        // Same payload shape as the detail query: a one-element array holding the
			        // returned list.
			        fireEvent(QUERY_MAINTENANCE_SUCCESS,new Object[]{entity});
                }else{
                    fireEvent(QUERY_MAINTENANCE_FAIL,new Object[]{msg});
                }
			}
		});
	}

	/**
	 * 销毁
	 */
	@Override
	public void destory() {

	}

}
