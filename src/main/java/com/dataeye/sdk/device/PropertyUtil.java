/*
 * Reads settings from the shared PropertyStore.properties map. It falls back to the caller's
 * default when the map is null or the key is missing or empty.
 */
package com.dataeye.sdk.device;

import android.text.TextUtils;

import com.dataeye.sdk.core.PropertyStore;

public class PropertyUtil
{
  public static String getProperty(String key, String defaultValue)
  {
    String resultValue = defaultValue;

    if (PropertyStore.properties != null) {
      String property = (String)PropertyStore.properties.get(key);

      if (!TextUtils.isEmpty(property)) {
        resultValue = property;
      }
    }

    return resultValue;
  }

  public static boolean getBooleanProperty(String key, boolean defaultValue) {
    boolean resultValue = defaultValue;

    if (PropertyStore.properties != null) {
      String property = (String)PropertyStore.properties.get(key);

      if (TextUtils.isEmpty(property)) {
        return resultValue;
      }

      // Case-insensitive on/yes/1 mean true and off/no/0 mean false. Anything else goes to
      // Boolean.parseBoolean, so, for example, "enabled" gives false rather than the default.
      if (("on".equals(property.toLowerCase())) || ("yes".equals(property.toLowerCase())) || ("1".equals(property.toLowerCase())))
      {
        return true;
      }if (("off".equals(property.toLowerCase())) || ("no".equals(property.toLowerCase())) || ("0".equals(property.toLowerCase())))
      {
        return false;
      }

      return Boolean.parseBoolean(property);
    }

    return resultValue;
  }
}
