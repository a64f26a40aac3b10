// Stand-in for RxTool (com.vondear.rxtool): no registry serves it.
// Writes to the Android log.
package com.vondear.rxtool;

import android.util.Log;

public class RxLogTool {
    private static final String TAG = "RxLogTool";

    private RxLogTool() {
    }

    public static void e(Object message) {
        Log.e(TAG, String.valueOf(message));
    }
}
