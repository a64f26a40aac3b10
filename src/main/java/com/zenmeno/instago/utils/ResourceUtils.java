/*
 * Thin wrappers that read a colour, drawable or string by resource id from the given context;
 * colour and drawable go through ContextCompat, so they are read the same way on older Android
 * versions.
 */
package com.zenmeno.instago.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Reads resources of the given context.
 */
public class ResourceUtils {

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    public static String getString(Context context, int stringId) {
        return context.getResources().getString(stringId);
    }
}
