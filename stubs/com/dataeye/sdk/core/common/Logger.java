// Stand-in for the DataEye SDK's debug logger (com.dataeye.sdk.core.common.Logger): no registry
// serves the SDK. Writes to the Android log under the SDK's tag.
package com.dataeye.sdk.core.common;

import android.util.Log;

public class Logger {
    private static final String TAG = "DCLOG";

    private Logger() {
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String message, Throwable throwable) {
        Log.d(TAG, String.valueOf(message), throwable);
    }
}
