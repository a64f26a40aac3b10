/*
 * Subclass with its own singleton, so a second caller gets a separate client, listener and pending
 * fix; this getInstance hides the parent's static one and uses its own field.
 */
package com.garsanex.dependencieslib.amap.utils;

import android.content.Context;

/**
 * 首页用的高德定位：与 LocationUtils 相同，但是独立的实例
 */
public class LocationUtils1 extends LocationUtils {

    private static LocationUtils1 instance;

    protected LocationUtils1(Context context) {
        super(context);
    }

    public static synchronized LocationUtils1 getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtils1(context);
        }
        return instance;
    }
}
