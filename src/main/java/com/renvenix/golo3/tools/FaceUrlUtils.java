/*
 * Builds user avatar URLs by forwarding every call to UserFaceUtils, offering several names for
 * the same lookups. The String overloads pass regZone on. The int overloads take no region:
 * getLargeFaceUrl passes null in its place, and getFaceUrl calls UserFaceUtils.buildUrl with null
 * and a size name from sizeName.
 */
package com.renvenix.golo3.tools;

/**
 * 用户头像地址（同 UserFaceUtils）
 */
public class FaceUrlUtils {

	public static String getFaceUrl(String userId, String faceVer, String regZone) {
		return UserFaceUtils.getFaceUrl(userId, faceVer, regZone);
	}

	/** size：0 普通，1 高清，2 缩略图 */
	public static String getFaceUrl(String userId, String faceVer, int size) {
		return UserFaceUtils.buildUrl(userId, faceVer, null, sizeName(size));
	}

	public static String getLargeFaceUrl(String userId, String faceVer, String regZone) {
		return UserFaceUtils.getFaceHDUrl(userId, faceVer, regZone);
	}

	public static String getLargeFaceUrl(String userId, String faceVer, int size) {
		return UserFaceUtils.getFaceHDUrl(userId, faceVer, null);
	}

	public static String buildFaceUrl(String userId, String faceVer, String regZone) {
		return UserFaceUtils.getFaceUrl(userId, faceVer, regZone);
	}

	/** isLarge 为 true 时取高清头像 */
	public static String buildFaceUrl(String userId, boolean isLarge, String regZone) {
		// No face version is passed here, only the region.
		return isLarge ? UserFaceUtils.getFaceHDUrl(userId, null, regZone) : UserFaceUtils.getFaceUrl(userId, null, regZone);
	}

	public static String buildFaceUrl(String userId, String faceVer, int size) {
		return getFaceUrl(userId, faceVer, size);
	}

	public static String buildUrl(String userId, String faceVer, String regZone) {
		return UserFaceUtils.getFaceUrl(userId, faceVer, regZone);
	}

	private static String sizeName(int size) {
		// 1 maps to HD, 2 to the thumbnail, and any other value, such as 0 or 5, to the normal
		// size.
		return size == 1 ? UserFaceUtils.SIZE_HD : size == 2 ? UserFaceUtils.SIZE_THUMB : UserFaceUtils.SIZE_NORMAL;
	}
}
