package com.renvenix.golo3.business.im.group;

import com.renvenix.golo3.tools.PropertyObservable;

/**
 * Announces group notices (join requests and answers) to the screens that list them: the notice
 * store fires NOTICES_SAVED after a batch is saved.
 */
public class GroupNoticeEvent extends PropertyObservable {

	/** 新的入群通知 */
	public static final int NEW_NOTICE = 589840;
	/** 入群通知已保存 */
	public static final int NOTICES_SAVED = 589841;
}
