package com.renvenix.golo3.config;

/**
 * ApiRequest 取得 action 地址后的回调
 */
public interface RequestCallback {
	/** 取得地址 */
	void searchActionSuccess(String url);

	/** 取不到地址 */
	void searchActionFaile();
}
