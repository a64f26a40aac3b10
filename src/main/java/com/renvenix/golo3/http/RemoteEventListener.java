package com.renvenix.golo3.http;

/**
 * 远程请求结果的消息 id
 */
public interface RemoteEventListener {
	/** 订单详情请求成功 */
	int SUCCESS_IN_ORDER_DET = 0x1001;
	/** 订单详情请求失败 */
	int FAILED_IN_ORDER_DET = 0x1002;
}
