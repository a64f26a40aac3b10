/*
 * Helpers for app-private and external storage paths, directory creation, and reading flags and
 * strings through Preferences. Empty or null keys return 0 or null before Preferences is
 * consulted.
 */
package com.dataeye.sdk.device;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.dataeye.sdk.core.common.Preferences;

import java.io.File;

public class StorageUtil
{
  /**
   * Returns a bit mask in which bit 0 (value 1) is set when Preferences reports the flag for the
   * key. No other bit is ever set, so the result is 0 or 1.
   */
  public static int getFlag(Context pContext, String flag, String pKeyName)
  {
    if (TextUtils.isEmpty(pKeyName)) {
      return 0;
    }
    int nFlag = 0;
    String sTempName = pKeyName;
    boolean isExist = false;
    if ((sTempName != null) && (!sTempName.equals("")))
    {
      isExist = Preferences.hasFlag(pContext, sTempName, flag);
      if (isExist)
        nFlag |= 1;
    }
    return nFlag;
  }

  public static String getFilesPath(Context pContext)
  {
    String lPackageWorkPath = "";
    if (pContext != null) {
      lPackageWorkPath = pContext.getFilesDir().getAbsolutePath();
    }
    return lPackageWorkPath;
  }

  /**
   * Returns null for an empty key. Otherwise it asks Preferences.getString with "" as the default,
   * so the two cases can be told apart.
   */
  public static String getStringValue(Context pContext, String pFlag)
  {
    if (TextUtils.isEmpty(pFlag)) {
      return null;
    }
    String sKey = "";
    if (!TextUtils.isEmpty(pFlag)) {
      sKey = Preferences.getString(pContext, pFlag, "");
    }
    return sKey;
  }

  public static void createDir(String pFileName) {
    File dir = new File(pFileName);
    try {
      // mkdirs also creates any missing parent directories; an existing path is left untouched.
      if (!dir.exists())
        dir.mkdirs();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public static boolean isExternalStorageMounted() {
    return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
  }

  public static String getExternalStoragePath() {
    File lTempPath = null;
    if (isExternalStorageMounted()) {
      lTempPath = Environment.getExternalStorageDirectory();
    }
    // Returns an empty string when external storage is not mounted.
    return lTempPath != null ? lTempPath.toString() : "";
  }
}
