/*
 * Shares a red-packet list of {text, link, image url, title} by reordering its entries into
 * ShareManager calls, always with the application context. The QQ and Qzone variants use shareTo
 * positions 2 and 3 with the link as content, so only an http or https link goes out as a web
 * page.
 */
package com.renvenix.golo3.utils;

import com.renvenix.golo3.six.config.ApplicationConfig;

import java.util.List;

/**
 * 红包分享：参数为 {文字, 链接, 图片地址, 标题}
 */
public class ShareUtils {

	/**
	 * A null list or missing index yields null rather than an exception.
	 */
	private static String at(List<String> p, int i) {
		return p != null && p.size() > i ? p.get(i) : null;
	}

	public static void shareToWechatFriend(List<String> p) {
		ShareManager.getInstance().shareToWechatFriend(ApplicationConfig.context, at(p, 0), at(p, 2), at(p, 1), at(p, 3));
	}

	public static void shareToWechatMoments(List<String> p) {
		ShareManager.getInstance().shareToWechatMoments(ApplicationConfig.context, at(p, 0), at(p, 2), at(p, 1), at(p, 3));
	}

	public static void shareToSinaWeibo(List<String> p) {
		ShareManager.getInstance().shareToSinaWeibo(ApplicationConfig.context, at(p, 0), at(p, 2), at(p, 1), at(p, 3));
	}

	public static void shareToQQFriend(List<String> p) {
		ShareManager.getInstance().shareTo(2, at(p, 3), at(p, 0), at(p, 1));
	}

	public static void shareToQzone(List<String> p) {
		ShareManager.getInstance().shareTo(3, at(p, 3), at(p, 0), at(p, 1));
	}
}
