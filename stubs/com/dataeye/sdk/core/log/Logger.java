// Stand-in for the DataEye SDK's plain logger (com.dataeye.sdk.core.log.Logger): no registry serves
// the SDK. Writes to the Android log under the SDK's tag.
package com.dataeye.sdk.core.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "DCLOG";

    private Logger() {
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
