/*
 * Tracks which public SDK interfaces have been called. It keeps a per-name call count in a static
 * LinkedHashMap that is seeded with a fixed set of names when the class loads. recordInvoke goes
 * through the lazily created singleton to addInvoke, which increments only names already present.
 * getStateString, required by InvokeStateSource, renders the map as one '0' or '1' per name, in
 * seeding order. Full counts are kept, but only whether each count is nonzero reaches the state
 * string.
 */
package com.dataeye.sdk.invoke;

import android.text.TextUtils;

import com.dataeye.sdk.core.common.InvokeStateSource;
import com.dataeye.sdk.core.common.Logger;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class InvokeCounter
  implements InvokeStateSource
{
  private static InvokeCounter instance;
  /**
   * Insertion order fixes the character positions in getStateString. Reordering, inserting or
   * removing a seeded name shifts what every later position means.
   */
  private static LinkedHashMap invokeCounts;

  /**
   * Runs once at class load, so the map is filled before any static method or instance can read
   * it.
   */
  static
  {
    invokeCounts = new LinkedHashMap();
    initCounts();
  }

  public static InvokeCounter getInstance()
  {
    // Instances hold no data of their own; every count lives in the static map, so all instances
    // see the same values.
    if (instance == null)
      instance = new InvokeCounter();
    return instance;
  }

  public static void recordInvoke(String invoke)
  {
    getInstance().addInvoke(invoke);
  }

  /**
   * Can be called again to reset every seeded name to zero. Re-putting an existing key keeps its
   * original position in a LinkedHashMap, so the state-string layout does not change.
   */
  public static void initCounts()
  {
    invokeCounts.put("DCAgent_initWithAppIdAndChannelId", Integer.valueOf(0));
    invokeCounts.put("DCAgent_onResume", Integer.valueOf(0));
    invokeCounts.put("DCAgent_onPause", Integer.valueOf(0));
    invokeCounts.put("DCAgent_openAdTracking", Integer.valueOf(0));
    invokeCounts.put("DCAgent_setVersion", Integer.valueOf(0));
    invokeCounts.put("DCAgent_getUid", Integer.valueOf(0));
    invokeCounts.put("DCAgent_setUploadInterval", Integer.valueOf(0));
    invokeCounts.put("DCAgent_uploadNow", Integer.valueOf(0));
    invokeCounts.put("DCOnlinleConfig_update", Integer.valueOf(0));
    invokeCounts.put("DCOnlinleConfig_getCachedConfig", Integer.valueOf(0));
    invokeCounts.put("DCError_reportError", Integer.valueOf(0));
    invokeCounts.put("DCEvent_onEvent", Integer.valueOf(0));
    invokeCounts.put("DCEvent_onEventDuration", Integer.valueOf(0));
    invokeCounts.put("DCEvent_onEventCount", Integer.valueOf(0));
    invokeCounts.put("DCAccount_createAccount", Integer.valueOf(0));
    invokeCounts.put("DCAccount_login", Integer.valueOf(0));
    invokeCounts.put("DCCoin_get", Integer.valueOf(0));
    invokeCounts.put("DCCoin_use", Integer.valueOf(0));
    invokeCounts.put("DCCoin_setCoinNum", Integer.valueOf(0));
    // addInvoke matches keys exactly, so a caller must pass the name as written here, including
    // any trailing space.
    invokeCounts.put("DCItem_get ", Integer.valueOf(0));
    invokeCounts.put("DCItem_use ", Integer.valueOf(0));
    invokeCounts.put("DCLevels_complete", Integer.valueOf(0));
    invokeCounts.put("DCRole_createRole", Integer.valueOf(0));
    invokeCounts.put("DCRole_deleteRole", Integer.valueOf(0));
    invokeCounts.put("DCRole_levelUp", Integer.valueOf(0));
    invokeCounts.put("DCRole_enable", Integer.valueOf(0));
    invokeCounts.put("DCRole_disable", Integer.valueOf(0));
    invokeCounts.put("DCTask_complete", Integer.valueOf(0));
    invokeCounts.put("DCVirtualCurrency_paymentSuccess", Integer.valueOf(0));
    invokeCounts.put("DCAppAgent_openPageTrack", Integer.valueOf(0));
    invokeCounts.put("DCResource_onDownloadFromResourceLocation", Integer.valueOf(0));
    invokeCounts.put("DCResource_onDownloadFromSearch", Integer.valueOf(0));
    invokeCounts.put("DCResource_onDownloadSuccess", Integer.valueOf(0));
    invokeCounts.put("DCResource_onSearch", Integer.valueOf(0));
    invokeCounts.put("DCResourceLocation_onShow", Integer.valueOf(0));
    invokeCounts.put("DCResourceLocation_onBatchShow", Integer.valueOf(0));
    invokeCounts.put("DCResourceLocation_onClick", Integer.valueOf(0));
    invokeCounts.put("DCPage_onEntry", Integer.valueOf(0));
    invokeCounts.put("DCPage_onExit", Integer.valueOf(0));
    invokeCounts.put("DCTracking_setEffectPoint", Integer.valueOf(0));
  }

  // One character per tracked interface, in insertion order: "1" if it was invoked at least once.
  @Override
  public String getStateString()
  {
    // With the 40 seeded names the result is always 40 characters. For example, if only the first
    // two interfaces were called, it is "11" followed by 38 zeros.
    StringBuffer invokeRecorder = new StringBuffer();
    Iterator iter = invokeCounts.entrySet().iterator();
    while (iter.hasNext())
    {
      Map.Entry entry = (Map.Entry)iter.next();
      int value = ((Integer)entry.getValue()).intValue();
      invokeRecorder.append(value > 0 ? "1" : "0");
    }
    return invokeRecorder.toString();
  }

  public void addInvoke(String invoke)
  {
    try
    {
      // Unknown or empty names are ignored rather than added, so the map and the state string
      // never grow beyond the seeded names.
      if ((invokeCounts != null) && (!TextUtils.isEmpty(invoke)) && (invokeCounts.containsKey(invoke)))
      {
        int count = ((Integer)invokeCounts.get(invoke)).intValue();
        // Integer is immutable, so the count is replaced with a new boxed value. If a count ever
        // wrapped past Integer.MAX_VALUE it would turn negative and read as '0' in the state
        // string.
        invokeCounts.put(invoke, Integer.valueOf(count + 1));
      }
    }
    catch (Exception e)
    {
      // Any exception is logged and swallowed, so recording a call never raises an error for the
      // SDK caller.
      Logger.debug("Invoke DCInterfaceCounter.addInvoke error, reason：" + e.getMessage(), e);
    }
  }
}
