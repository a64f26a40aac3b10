/*
 * Builds avatar URLs from the app's configured base address, the user id, and optional version and
 * zone query parameters. The three public getters differ only in the size value they pass.
 */
package com.renvenix.golo3.tools;

import com.renvenix.golo3.six.config.ApplicationConfig;

/**
 * 用户头像地址：文件服务器地址（logo_url，未配置时用当前接口地址）+ 用户id、头像版本、注册区域和尺寸
 */
public class UserFaceUtils {

	/** 高清 */
	public static final String SIZE_HD = "hd";
	/** 普通 */
	public static final String SIZE_NORMAL = "normal";
	/** 缩略图 */
	public static final String SIZE_THUMB = "thumb";

	public static String getFaceHDUrl(String userId, String faceVer, String regZone) {
		return buildUrl(userId, faceVer, regZone, SIZE_HD);
	}

	public static String getFaceUrl(String userId, String faceVer, String regZone) {
		return buildUrl(userId, faceVer, regZone, SIZE_NORMAL);
	}

	public static String getFaceThumbnailUrl(String userId, String faceVer, String regZone) {
		return buildUrl(userId, faceVer, regZone, SIZE_THUMB);
	}

	static String buildUrl(String userId, String faceVer, String regZone, String size) {
		// An empty string, not null, is returned whenever the user id, the app info or both base
		// addresses are missing.
		if (StringUtils.isEmpty(userId) || ApplicationConfig.appInfo == null) {
			return "";
		}
		// logo_url is preferred; curPath is used only when logo_url is empty.
		String base = ApplicationConfig.appInfo.logo_url;
		if (StringUtils.isEmpty(base)) {
			base = ApplicationConfig.appInfo.curPath;
		}
		if (StringUtils.isEmpty(base)) {
			return "";
		}
		StringBuilder sb = new StringBuilder(base);
		// Example: base "files" with userId 7, faceVer 3 and an empty regZone gives
		// "files/face/7?size=normal&ver=3".
		if (!base.endsWith("/")) {
			sb.append('/');
		}
		sb.append("face/").append(userId).append("?size=").append(size);
		if (!StringUtils.isEmpty(faceVer)) {
			sb.append("&ver=").append(faceVer);
		}
		if (!StringUtils.isEmpty(regZone)) {
			sb.append("&zone=").append(regZone);
		}
		return sb.toString();
	}
}
