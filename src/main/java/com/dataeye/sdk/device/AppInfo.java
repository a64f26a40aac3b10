/*
 * Reads the running app's own package data through PackageManager: an MD5 hex fingerprint of its
 * first signing certificate, its package name, its version name and its version code. The lookups
 * that go through PackageManager catch any exception, print it and return the empty string they
 * started with, so callers get "" rather than an error.
 */
package com.dataeye.sdk.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.util.Locale;

/**
 *         App相关信息获取
 */
public class AppInfo {
	/**
	 * 返回32位小写
	 */
	public static String getAppSignatureMd5(Context context) {
		String sign = "";
		try {
			String packageName = context.getPackageName();
			// 获取应用程序对应的签名信息
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName,
							PackageManager.GET_SIGNATURES);

			// Only the first signature is hashed, and the 16-byte MD5 digest becomes 32 hex
			// characters.
			byte[] data = packageInfo.signatures[0].toByteArray();
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(data);
			byte[] digest = md.digest();
			sign = "";
			for (int i = 0; i < digest.length; i++) {
				// Masking with 0xff turns a negative byte such as -1 into 255, giving "ff". A
				// one-digit result such as "a" for 10 is padded to "0a", so each byte yields
				// exactly two characters.
				String temp = Integer.toHexString(0xff & digest[i]);
				if (temp.length() == 1) {
					sign += "0" + temp;
				} else {
					sign += temp;
				}
			}
			sign = sign.toLowerCase(Locale.ENGLISH);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sign;
	}


	public static String getPackageName(Context context) {
        // A null context gives "" instead of throwing.
        if (context != null) {
            return context.getPackageName();
        }
        return "";
    }



	public static String getVersionName(Context context) {
		String ret = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			ret = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}


    public static String getVersionCode(Context context) {
		String ret = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);

			// Appending to "" turns the int version code into text, so 42 becomes "42".
			ret += packageInfo.versionCode;
		} catch (Exception e) {
            e.printStackTrace();
		}
		return ret;
	}
}
