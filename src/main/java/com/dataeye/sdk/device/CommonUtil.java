/*
 * Stateless static helpers used across the SDK: a seconds clock, an MD5 hex digest, checks on
 * process importance, permissions and the keyguard, and string trimming and URL encoding that
 * return a value instead of throwing.
 */
package com.dataeye.sdk.device;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dataeye.codec.HexEncoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.List;

public class CommonUtil
{
  public static int currentTimeSeconds()
  {
    return (int)(System.currentTimeMillis() / 1000L);
  }

  public static String md5(String str)
  {
    // hash stays null if anything fails, including a null str, because every exception is
    // swallowed. The bytes come from the platform default charset.
    String hash = null;
    try
    {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.reset();
      digest.update(str.getBytes());
      byte[] bytes = digest.digest();
      hash = HexEncoder.encode(bytes);
    }
    catch (Exception e)
    {
    }
    return hash;
  }

  // true when this app's process is running with the foreground importance (100)
  public static boolean isAppInForeground(Context context)
  {
    ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
      // Only the process whose name equals the package name is checked, so other processes of the
      // same app never count as foreground.
      if ((appProcess.processName.equals(context.getPackageName())) && (appProcess.importance == 100))
      {
        return true;
      }
    }

    return false;
  }

  public static boolean hasPermissions(Context context, String... permissions)
  {
    PackageManager pm = context.getPackageManager();
    for (int i = 0; i < permissions.length; i++) {
      int res = pm.checkPermission(permissions[i], context.getPackageName());
      // checkPermission returns 0 (PERMISSION_GRANTED) for a granted permission. The first
      // permission not granted ends the loop with false, and an empty argument list yields true.
      if (res != 0)
        return false;
    }
    return true;
  }

  public static String trimOrEmpty(String text)
  {
    // TextUtils.isEmpty covers both null and "", so a null input comes back as an empty string
    // rather than null.
    if (TextUtils.isEmpty(text))
      return "";
    return text.trim();
  }

  public static boolean isScreenLocked(Context context)
  {
    KeyguardManager mKeyguardManager = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);

    if (mKeyguardManager.inKeyguardRestrictedInputMode())
      return true;
    return false;
  }

  public static String urlEncode(String str)
  {
    // If the charset exception is thrown, the method returns the empty string instead of null.
    String arge = "";
    try
    {
      arge = URLEncoder.encode(str, "utf-8");
    }
    catch (UnsupportedEncodingException e)
    {
    }
    return arge;
  }
}
