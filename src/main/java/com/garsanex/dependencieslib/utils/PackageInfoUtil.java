/*
 * Returns the version name of the app's own package; if the package cannot be found it prints the
 * stack trace and returns an empty string.
 */
package com.garsanex.dependencieslib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class PackageInfoUtil {

    /** 版本名，取不到时返回 "" */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
