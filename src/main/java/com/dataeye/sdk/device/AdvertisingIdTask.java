/*
 * Fetches the advertising id off the caller's thread. DeviceInfo.getAdvertisingId starts a new
 * Thread that runs this task. The task reads the id through AdvertisingIdProvider, stores it in
 * the shared static SdkConfig.advertisingId, and reports it to the callback. The callback
 * therefore runs on that worker thread: with code 0 and the id on success, or with code -1 and the
 * string "-1" when an IOException or other Exception is thrown.
 */
package com.dataeye.sdk.device;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.dataeye.sdk.core.SdkConfig;
import com.dataeye.sdk.core.common.Logger;

import java.io.IOException;

class AdvertisingIdTask
  implements Runnable
{
  private final Context context;
  private final DeviceInfo.AdvertisingIdCallback callback;

  AdvertisingIdTask(Context context, DeviceInfo.AdvertisingIdCallback callback)
  {
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void run()
  {
    try
    {
      long startTS = SystemClock.elapsedRealtime();
      String advertisingId = AdvertisingIdProvider.getInfo(this.context).getId();
      SdkConfig.advertisingId = advertisingId;
      Log.i("DCLOG", "AdvertisingID:" + advertisingId);
      this.callback.onResult(0, advertisingId);
      Logger.debug("Sdk GetAdvertisingID elapsed time:" + (SystemClock.elapsedRealtime() - startTS));
    }
    catch (IOException e)
    {
      this.callback.onResult(-1, "-1");
      e.printStackTrace();
    }
    catch (Exception e)
    {
      this.callback.onResult(-1, "-1");
      e.printStackTrace();
    }
  }
}
