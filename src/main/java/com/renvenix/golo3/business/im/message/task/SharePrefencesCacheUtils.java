/*
 * Keeps one string per group id, a message time, in a private SharedPreferences file named after
 * the current user id followed by "carshare". A lazily created singleton holds that file;
 * getInstance returns null while UserInfoManager reports no user id, so callers must handle null.
 * release drops the instance so that the next getInstance opens the file for whoever is logged in
 * then.
 */
package com.renvenix.golo3.business.im.message.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfoManager;

import java.util.Map;

public class SharePrefencesCacheUtils {

    private static volatile SharePrefencesCacheUtils instance = null;

    SharedPreferences spInfo = null;


    private SharePrefencesCacheUtils() {
        spInfo = ApplicationConfig.context.getSharedPreferences(ApplicationConfig.getUserId()+ "carshare", Context.MODE_PRIVATE);
    }



    public static SharePrefencesCacheUtils getInstance() {
        if (instance == null) {
            synchronized (SharePrefencesCacheUtils.class) {
                // The null check is repeated inside the lock so two threads that both passed the
                // outer check still create only one instance.
                if (instance == null && !TextUtils.isEmpty(UserInfoManager.getInstance().getUserId())) {
                    instance = new SharePrefencesCacheUtils();
                }
            }
        }
        return instance;
    }


    public static void release() {
        synchronized (SharePrefencesCacheUtils.class) {
            instance = null;
        }
    }

    public void setGroupCarShared(String groupId, String messageTime) {
        spInfo.edit().putString(groupId, messageTime).commit();
    }

    public String getGroupCarShared(String groupId) {
        // Groups never stored, and groups blanked by clear, both come back as an empty string.
        return spInfo.getString(groupId, "");
    }

    public void clear() {
        Map<String, ?> map = spInfo.getAll();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            System.out.println(entry.getKey() + " " + entry.getValue());
            // Keys are kept and each value is overwritten with an empty string rather than
            // removed.
            spInfo.edit().putString(entry.getKey(), "").commit();
        }
    }
}
