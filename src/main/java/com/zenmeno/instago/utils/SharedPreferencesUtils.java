/*
 * Reads and writes single values in one private preferences file named FILE_NAME, choosing the
 * typed SharedPreferences call from the runtime class of the value or of the default. Writes go
 * through apply(), so put and clear return before the file is written.
 */
package com.zenmeno.instago.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Stores and reads single values of the instago module in its SharedPreferences file. The type of
 * the stored value follows the type of the value (put) or of the default (get).
 */
public class SharedPreferencesUtils {
    public static final String FILE_NAME = "com.zenmeno.instago";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        // A null value removes the key instead of storing anything.
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Set) {
            editor.putStringSet(key, (Set<String>) object);
        } else {
            // Any other type is stored as its toString() text, so get() later returns a String for
            // it.
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        // The typed getters throw ClassCastException when the key holds another type: after
        // put(ctx, "n", 5), get(ctx, "n", 0) returns 5 but get(ctx, "n", 0L) fails.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Set) {
            return sp.getStringSet(key, (Set<String>) defaultObject);
        }
        // A null or untyped default falls through to the raw stored value of whatever type it has,
        // or to the default when the key is absent.
        Object value = sp.getAll().get(key);
        return value != null ? value : defaultObject;
    }

    public static void clear(Context context) {
        // Empties the whole file, every key that any caller stored through this class.
        getSp(context).edit().clear().apply();
    }
}
