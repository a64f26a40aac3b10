// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): no registry serves it.
// Events and the signed-in profile stay in memory on this device; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final Map<String, Integer> eventCounts = new HashMap<String, Integer>();
    private static String profileId;

    private MobclickAgent() {
    }

    public static synchronized void onEvent(Context context, String eventId) {
        Integer count = eventCounts.get(eventId);
        eventCounts.put(eventId, count == null ? 1 : count + 1);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        onEvent(context, eventId);
    }

    public static synchronized void onProfileSignIn(String userId) {
        profileId = userId;
    }

    public static synchronized void onProfileSignOff() {
        profileId = null;
    }
}
