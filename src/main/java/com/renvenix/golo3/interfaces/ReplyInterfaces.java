/*
 * Wraps three reply requests (detail, submit and list). Each one passes its ApiPaths key, and a
 * request object holding the caller's params and callback, to BaseInterface.execute. The callback
 * reaches the request object unchanged; how and when it is invoked is decided by those request
 * classes.
 */
package com.renvenix.golo3.interfaces;

import android.content.Context;

import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.Map;

import org.json.JSONObject;

/**
 * 发表回复请求接口
 *
 */
public class ReplyInterfaces extends BaseInterface {
	
	public ReplyInterfaces(Context context) {
		super(context);
	}

	/**
	 * 获得回复详情
	 */
	public void getReplyDetail(Map<String, String> params, HttpResponseEntityCallBack<JSONObject> callback) {
		this.execute(com.renvenix.golo3.config.ApiPaths.REPLY_DETAIL, new ReplyDetailRequest(this, params, callback));
	}
	
	/**
     * 发表回复
     */
    public void submitReply(Map<String, String> params, HttpResponseCallBack callback) {
    	// Submit takes the plain HttpResponseCallBack, while the detail and list calls expect a
    	// JSONObject result.
    	this.execute(com.renvenix.golo3.config.ApiPaths.SUBMIT_REPLY, new ReplySubmitRequest(this, params, callback));
    }
    
    /**
     * 获取回复列表
     */
    public void getReplyList(Map<String, String> params, HttpResponseEntityCallBack<JSONObject> callback) {
    	this.execute(com.renvenix.golo3.config.ApiPaths.REPLY_LIST, new ReplyListRequest(this, params, callback));
    }

}
