/*
 * Keeps a map from icon keys to URL strings, cached in a private SharedPreferences file together
 * with a config version number. The constructor loads the cache into the shared static map, and
 * getIconsUrl asks the server for the config, sending the cached version. When the reply's version
 * differs from the cached one, or nothing was cached yet, the reply's icon JSON and version are
 * saved and the map is rebuilt from them. getUrl4Key then reads URLs from the map, using key names
 * such as those in Config.
 */
package com.renvenix.golo3.interfaces.icons;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.StringUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class IconUrlsConfigLogic {
    /**
     * 缓存的xml文件名
     */
    private final static String FILE_NAME = "icon_urls";
    /**
     * 缓存的配置版本
     */
    private final static String VERSION = "config_no";
    /**
     * 缓存的配置的图标数据
     */
    private final static String VALUE = "icon";
    /**
     * Static, so every instance reads and refreshes one shared map; it is filled only by setMap
     * from the cached icon JSON.
     */
    private static Map<String, String> params;
    private IconUrlsInterface iconUrlsInterface;
    
    public IconUrlsConfigLogic(Context context) {
        // Loads from preferences only while the shared map is empty, so creating a second instance
        // does not reread the cache.
        setMap(false);
        iconUrlsInterface = new IconUrlsInterface(context);
    }
    /**
     * 返回该xml文件
     */
    private SharedPreferences getIconUrlsPreferences() {
        // Uses the application-wide context held by ApplicationConfig, not the context given to
        // the constructor.
        return ApplicationConfig.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private int getVersion() {
        // Returns 0 when no version has been stored, and getIconsUrl treats 0 as a reason to
        // always save the reply.
        return getIconUrlsPreferences().getInt(VERSION, 0);
    }
    
    /**
     * 获取以icon key值对的Map
     * @param isChange 是否覆盖默认数据
     */
    private void setMap(boolean isChange) {
        if(params == null) {
            params = new ArrayMap<String, String>();
        }
        // Reloads when nothing is loaded yet or when the caller forces it after storing new data;
        // clearing first drops keys that are absent from the new data.
        if(params.isEmpty() || isChange) {
            params.clear();
            String data = getIconUrlsPreferences().getString(VALUE, "");
            if(!StringUtils.isEmpty(data)) {
                try {
                    String key;
                    String value;
                    // The stored text is a JSON object of key to URL, so {"icon2":"a.png"} yields
                    // icon2 mapped to a.png; a parse error ends the loop and keeps only the
                    // entries added before it.
                    JSONObject jsonObject = new JSONObject(data);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        key = iterator.next();
                        value = jsonObject.getString(key);
                        params.put(key, value);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
    
    /**
     * 获取图标url
     */
    public void getIconsUrl() {
        // This request map is separate from the static params field it shadows; config_no carries
        // the cached version as text, which is "0" when nothing is cached.
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("config_no", getVersion() + "");
        iconUrlsInterface.getIconUrls(params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int errorCode, String message, JSONObject jsonObject) {
                if (errorCode == 0) {
                    if (jsonObject != null) {
                        int oldVersion = getVersion();
                        int curVersion = jsonObject.optInt("config_no");
                        // With a cached 3, a reply of 3 changes nothing and a reply of 4 stores 4
                        // plus the new icon text; a reply without config_no reads as 0 from
                        // optInt, which differs from 3 and is stored.
                        if (oldVersion == 0 || oldVersion != curVersion) {
                            SharedPreferences.Editor editor = getIconUrlsPreferences().edit();
                            editor.putInt(VERSION, curVersion);
                            editor.putString(VALUE, jsonObject.optString("icon"));
                            // commit writes synchronously, so setMap(true) then rereads the new
                            // text; a reply without an icon key stores an empty string and leaves
                            // the map empty.
                            editor.commit();
                            setMap(true);
                        }
                    }
                }
            }
        });
    }
    
    /**
     * 获取图标url
     * @param callBack 获取接口数据的回调
     */
    public void getIconsUrl(final BaseInterface.HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("config_no", getVersion() + "");
        // Performs the same cache update as the overload without a callback.
        iconUrlsInterface.getIconUrls(params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int errorCode, String message, JSONObject jsonObject) {
                if (errorCode == 0) {
                    if (jsonObject != null) {
                        int oldVersion = getVersion();
                        int curVersion = jsonObject.optInt("config_no");
                        if (oldVersion == 0 || oldVersion != curVersion) {
                            SharedPreferences.Editor editor = getIconUrlsPreferences().edit();
                            editor.putInt(VERSION, curVersion);
                            editor.putString(VALUE, jsonObject.optString("icon"));
                            editor.commit();
                            setMap(true);
                        }
                    }
                }
                // Runs for every reply, error or not, after any cache update, so the caller sees
                // the refreshed map.
                callBack.onResponse(errorCode, message, jsonObject);
            }
        });
    }
    
    /**
     * 根据键获取对应的值
     * @param key 键
     */
    public String getUrl4Key(String key) {
        if(!StringUtils.isEmpty(key)) {
            // Returns null for a null or empty key and for a key that is not in the map.
            return params.containsKey(key) ? params.get(key) : null;
        }
        return null;
    }
    
    /**
     * Key names looked up through getUrl4Key in the map built from the cached icon JSON.
     */
    public final static class Config {
        /**
         * 用户的分享图标url
         */
        public final static String SHARE_LOGO = "icon2";
        public final static String REPORT_TYPE_A = "icon3";
        public final static String REPORT_TYPE_G = "icon1";
        public final static String REPORT_TYPE_R = "icon4";
        public final static String REPORT_TYPE_T = "icon5";
        public final static String REPORT_TYPE_X = "icon6";
    }
}
