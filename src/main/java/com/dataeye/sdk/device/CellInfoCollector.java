/*
 * Reads the serving cell and its neighbours from TelephonyManager into a map whose values are all
 * strings: mcc, mnc, lac, cellid, and the neighbours as JSON array text under "others". It returns
 * null when the SIM is not in the ready state, when no cell location is known, or when the
 * location is neither GSM nor CDMA. Callers must handle that null as well as the declared
 * JSONException.
 */
package com.dataeye.sdk.device;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.dataeye.sdk.core.common.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CellInfoCollector
{
  public static HashMap getCellLocationInfo(Context context)
    throws JSONException
  {
    HashMap paramsMap = new HashMap();
    TelephonyManager teleManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    if (!isValidSimState(teleManager.getSimState()))
    {
      Logger.debug("Invoke getCellLocationInfo , validSim = false ");
      return null;
    }
    String networkOperator = teleManager.getNetworkOperator();
    // The operator string is MCC followed by MNC: its first three characters become the MCC and
    // the rest the MNC. For example, "12305" gives mcc 123 and mnc 5, because parseInt drops the
    // leading zero.
    int mcc = Integer.parseInt(networkOperator.substring(0, 3));
    int mnc = Integer.parseInt(networkOperator.substring(3));
    CellLocation cellLocation = teleManager.getCellLocation();
    if (cellLocation != null)
    {
      int lac = 0;
      int cellid = 0;
      if ((cellLocation instanceof GsmCellLocation))
      {
        GsmCellLocation cellLocationTmp = (GsmCellLocation)teleManager.getCellLocation();
        lac = cellLocationTmp.getLac();
        cellid = cellLocationTmp.getCid();
      }
      else if ((cellLocation instanceof CdmaCellLocation))
      {
        CdmaCellLocation cellLocationTmp = (CdmaCellLocation)teleManager.getCellLocation();
        // For CDMA the network id fills lac and the base station id fills cellid, so both radio
        // types produce the same keys.
        lac = cellLocationTmp.getNetworkId();
        cellid = cellLocationTmp.getBaseStationId();
      }
      else
      {
        Logger.debug("Invoke getCellLocationInfo , cellLocation is nukown ");
        return null;
      }
      paramsMap.put("mcc", mcc + "");
      paramsMap.put("mnc", mnc + "");
      paramsMap.put("lac", lac + "");
      paramsMap.put("cellid", cellid + "");

      List neighboringInfoList = teleManager.getNeighboringCellInfo();
      JSONArray others = new JSONArray();
      int strengthtmp = 0;
      for (Iterator iterator = neighboringInfoList.iterator(); iterator.hasNext(); )
      {
        NeighboringCellInfo neighboringCell = (NeighboringCellInfo)iterator.next();
        // Derives a strength value as -133 + 2 * rssi; for example, an rssi of 10 gives -113. Both
        // the raw rssi and this derived value are stored.
        strengthtmp = -133 + 2 * neighboringCell.getRssi();
        JSONObject obj = new JSONObject();
        obj.put("cid", neighboringCell.getCid() + "");
        obj.put("rssi", neighboringCell.getRssi() + "");
        obj.put("strength", strengthtmp + "");
        others.put(obj);
      }
      // The neighbour array is stored as its JSON text, so every value in the returned map is a
      // String.
      paramsMap.put("others", others.toString() + "");
    }
    else
    {
      Logger.debug("Invoke getCellLocationInfo , cellLocation = null ");
      return null;
    }
    return paramsMap;
  }

  // only state 5 (SIM ready) counts as valid
  private static boolean isValidSimState(int simstate)
  {
    switch (simstate)
    {
    case 0:
    case 1:
    case 2:
    case 3:
    case 4:
      return false;
    case 5:
      return true;
    }
    return false;
  }
}
