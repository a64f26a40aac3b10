package com.renvenix.golo3.tools;

import android.content.Context;

/**
 * 聊天数据服务：由聊天模块实现并通过 ServiceLocator.register 注册，经 ServiceLocator.getIMDataService 取用。
 */
public interface IMDataService {

	/** 已保存的商家聊天记录用户信息，没有时为 null */
	Object getShopChatHistoryUserInfo(Context context);
}
