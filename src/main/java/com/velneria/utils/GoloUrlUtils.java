/*
 * Builds help and legal page addresses for the in-app web pages. getUrl maps an integer page code
 * to a fixed address and picks a Chinese or English variant from the default locale's language.
 * For the version page it also joins a compact form of the app version, made by sVersion, with the
 * app id.
 */
package com.velneria.utils;

import com.renvenix.golo3.six.config.ApplicationConfig;

import java.util.Locale;

/**
 * 获取Golo相关的H5页面地址的工具类
 */
public class GoloUrlUtils {
	/**
	 * Treats dots and hyphens alike and joins at most the first three segments with no separator;
	 * for example "3.2.1-beta" becomes "3-2-1-beta", splits into [3, 2, 1, beta], and yields
	 * "321", while "5" stays "5".
	 */
	private static String sVersion(String appVer) {
		String[] strArray = appVer.replace('.', '-').split("-");
		String result = "";
		for (int i = 0; i < strArray.length && i <= 2; ++i) {
			result += strArray[i];
		}
		return result;
	}
	
	
	public static String getUrl(int which) {
		String url = null;
		// Only an exact "zh" selects the -cn pages; every other language value gets the -en page.
		String lan = Locale.getDefault().getLanguage();
		switch (which) {
		case 1://版本信息
			String ver = sVersion(ApplicationConfig.app_version);
			url = "http://help.example/ver/";
			if (lan.equals("zh")) {
				url += ver +ApplicationConfig.appInfo.app_id + "-cn.html";
			} else {
				url += ver +ApplicationConfig.appInfo.app_id + "-en.html";
			}
			break;
		case 2://功能介绍
			if (lan.equals("zh")) {
				url = "http://help.example/showfunction-cn.html";
			} else {
				url = "http://help.example/showfunction-en.html";
			}
			break;
		case 3://快速入门
			if (lan.equals("zh")) {
				url = "http://help.example/quickstart-app-cn.html";
			} else {
				url = "http://help.example/quickstart-app-en.html";
			}
			break;
		case 4://app常见问题
			if (lan.equals("zh")) {
				url = "http://help.example/faq-app-cn.html";
			} else {
				url = "http://help.example/faq-app-en.html";
			}
			break;
		case 5://用户手册
			if (lan.equals("zh")) {
				url = "http://help.example/usermanual-cn.html";
			} else {
				url = "http://help.example/usermanual-en.html";
			}
			break;
		case 12:
			url = "http://help.example/hongbao/description.html";
			break;
		case 13:
			url = "http://help.example/hongbao/hbinteract.html";
			break;
		case 14:
			//golo服务条款
			url = "http://pages.example/?action=legal.golo_service";
			break;
		case 15:
			//车医生服务条款
			url = "http://pages.example/?action=legal.carcare_cn";
			break;
		// Codes not listed, such as 0 or 6 to 11, leave url null, so callers must handle a null
		// result.
		default:
			break;
		}
		return url;
	}
}
