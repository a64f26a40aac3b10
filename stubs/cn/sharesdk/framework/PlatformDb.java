// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework): no registry serves ShareSDK. The
// authorization record of one platform, kept in the app's SharedPreferences. Nothing signs in
// through this stand-in, so it stays empty unless something put values in it.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
    private final SharedPreferences prefs;

    PlatformDb(Context context, String platformName) {
        prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs.getString(key, null);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getToken() {
        return get("token");
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getUserGender() {
        return get("gender");
    }

    public boolean isValid() {
        return getToken() != null && getUserId() != null;
    }

    public void removeAccount() {
        prefs.edit().clear().apply();
    }
}
