// Stand-in for the DataEye SDK's preference store (com.dataeye.sdk.core.common.Preferences): no
// registry serves the SDK. Values live in the app's own SharedPreferences.
package com.dataeye.sdk.core.common;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    private static final String FILE = "dc_preferences";

    private Preferences() {
    }

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** Whether the flag is stored in the preference file of the given name. */
    public static boolean hasFlag(Context context, String name, String flag) {
        if (context == null || flag == null) {
            return false;
        }
        return prefs(context, name).contains(flag);
    }

    public static String getString(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        return prefs(context, FILE).getString(key, defValue);
    }
}
