// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat.StatService): no registry serves it.
// Page and event records stay in memory on this device; nothing is sent anywhere.
package com.baidu.mobstat;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class StatService {
    private static final Map<String, Long> openPages = new HashMap<String, Long>();
    private static final Map<String, Integer> eventCounts = new HashMap<String, Integer>();

    private StatService() {
    }

    public static synchronized void onPageStart(Context context, String pageName) {
        openPages.put(pageName, System.currentTimeMillis());
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
        openPages.remove(pageName);
    }

    public static synchronized void onEvent(Context context, String eventId, String label, int acc) {
        Integer count = eventCounts.get(eventId);
        eventCounts.put(eventId, (count == null ? 0 : count) + acc);
    }
}
