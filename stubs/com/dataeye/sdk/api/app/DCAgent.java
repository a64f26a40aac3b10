// Stand-in for the DataEye analytics SDK entry point (com.dataeye.sdk.api.app.DCAgent): no registry
// serves it. It keeps the session state of this device; nothing is sent anywhere.
package com.dataeye.sdk.api.app;

import android.content.Context;

import com.dataeye.sdk.core.common.Logger;

public class DCAgent {
    private static boolean adTracking;
    private static int resumedPages;

    private DCAgent() {
    }

    public static void openAdTracking() {
        adTracking = true;
    }

    public static synchronized void resume(Context context) {
        resumedPages++;
        Logger.debug("DCAgent resume " + (context == null ? "" : context.getClass().getName()));
    }

    public static synchronized void pause(Context context) {
        if (resumedPages > 0) {
            resumedPages--;
        }
        Logger.debug("DCAgent pause " + (context == null ? "" : context.getClass().getName()));
    }
}
