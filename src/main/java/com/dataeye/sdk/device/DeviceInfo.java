/*
 * Collects device and environment facts for the SDK. Most values are direct reads of Build fields
 * and Android system services. A few probes spawn shell processes (the wlan0 address file, su
 * listings), and one uses reflection on the hidden SystemProperties class. getAdvertisingId is the
 * only asynchronous entry: it hands an AdvertisingIdCallback to an AdvertisingIdTask on a new
 * thread. Several methods return an empty string when data is unavailable.
 */
package com.dataeye.sdk.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfo
{
    public static String getOsVersion()
    {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage(Context context)
    {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        return language;
    }

    private static String getSystemProperty(String propName)
    {
        String value;
        try
        {
            // android.os.SystemProperties is not part of the public SDK, so its static get(String)
            // is reached by reflection. Any reflection failure returns null, while a null property
            // value becomes the empty string.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");

            Method getMethod = systemPropertiesClass.getMethod("get", new Class[] { String.class });

            value = (String)getMethod.invoke(null, new Object[] { propName });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        if (value != null) {
            return value;
        }
        return "";
    }

    // Runs each command in the given shell and collects its combined output lines.
    private static ArrayList execCommands(String shell, ArrayList commands)
    {
        ArrayList output = new ArrayList();
        Process process = null;
        BufferedOutputStream stdin = null;
        BufferedReader stdout = null;
        try
        {
            process = Runtime.getRuntime().exec(shell);
            stdin = new BufferedOutputStream(process.getOutputStream());
            stdout = new BufferedReader(new InputStreamReader(process.getInputStream()));
            Iterator iterator = commands.iterator();
            while (iterator.hasNext())
            {
                String command = (String)iterator.next();
                // Appending 2>&1 merges each command's error output into stdout, so error messages
                // are collected alongside normal output.
                String commandLine = command + " 2>&1\n";
                stdin.write(commandLine.getBytes());
            }
            // The final exit makes the shell terminate, which lets readLine return null and end
            // the read loop. Without it, the loop would block waiting for more output.
            stdin.write("exit\n".getBytes());
            stdin.flush();
            while (true)
            {
                String line = stdout.readLine();
                if (line == null)
                {
                    process.waitFor();
                    break;
                }
                output.add(line);
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            // Streams are closed and the process destroyed even after an exception, and any lines
            // read before the failure are still returned.
            try { if (stdin != null) stdin.close(); } catch (IOException e) { }
            try { if (stdout != null) stdout.close(); } catch (IOException e) { }
            if (process != null) process.destroy();
        }
        return output;
    }

    public static void getAdvertisingId(Context context, AdvertisingIdCallback callback)
    {
        // Returns at once; the result arrives later through the callback on the new thread.
        new Thread(new AdvertisingIdTask(context, callback)).start();
    }

    public static boolean hasPackage(Context context,String packageName)
    {
        PackageManager manager = context.getPackageManager();
        List packageInfoList = manager.getInstalledPackages(0);
        List packageNameList = new ArrayList();
        if (packageInfoList != null)
        {
            for (int i = 0; i < packageInfoList.size(); i++)
            {
                String pn = ((PackageInfo)packageInfoList.get(i)).packageName;
                packageNameList.add(pn);
            }
        }
        // The installed package names are copied into a list, so contains compares by string
        // equality against every installed package returned.
        return packageNameList.contains(packageName);
    }

    public static String getModel()
    {
        return Build.MODEL;
    }

    public static String getAndroidId(Context context)
    {
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        // Concatenating with "" turns a null id into the text "null" rather than a null reference.
        return "" + androidId;
    }

    public static String getManufacturer()
    {
        return Build.MANUFACTURER;
    }

    public static String getMacAddress2(Context context)
    {
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wInfo = wifiManager.getConnectionInfo();
        String macAddress = wInfo.getMacAddress();
        // When the Wi-Fi API reports no address or an all-zero address, the value is read from the
        // wlan0 address file instead.
        if ((TextUtils.isEmpty(macAddress)) || ("00:00:00:00:00:00".equals(macAddress)))
        {
            macAddress = getWlanMacAddress();
        }
        return macAddress;
    }

    public static String getBrand()
    {
        return Build.BRAND;
    }

    public static String getScreenResolution(Context context)
    {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();

        display.getMetrics(metrics);

        String resolution = "";
        // The shorter side always comes first. For example, portrait 1080 by 1920 and landscape
        // 1920 by 1080 both give "1080x1920".
        if (metrics.heightPixels > metrics.widthPixels)
            resolution = metrics.widthPixels + "x" + metrics.heightPixels;
        else {
            resolution = metrics.heightPixels + "x" + metrics.widthPixels;
        }
        return resolution;
    }

    public static String getTimeZone()
    {
        TimeZone tz = TimeZone.getDefault();
        // Style 0 is TimeZone.SHORT, and false requests the standard-time name, so daylight saving
        // is never reflected. Locale.US fixes the wording regardless of device language.
        return tz.getDisplayName(false, 0, Locale.US);
    }

    public static String getNetworkType(Context context)
    {
        ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        String networkType = "";
        if ((networkInfo != null) && (networkInfo.isConnected()))
        {
            // Type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE; any other connected
            // type leaves the result empty.
            if (networkInfo.getType() == 1)
            {
                networkType = "WIFI";
            }
            else if (networkInfo.getType() == 0)
            {
                String extraInfo = networkInfo.getSubtypeName();
                // Mobile networks default to the numeric subtype, which is replaced only by the
                // three listed names. For example, an LTE connection yields "13".
                String mobileType = Integer.valueOf(networkInfo.getSubtype()).toString();

                if (extraInfo.equalsIgnoreCase("TD-SCDMA"))
                    mobileType = "TD-SCDMA";
                else if (extraInfo.equalsIgnoreCase("WCDMA"))
                    mobileType = "WCDMA";
                else if (extraInfo.equalsIgnoreCase("CDMA2000"))
                    mobileType = "CDMA2000";
                networkType = mobileType;
            }

        }

        return networkType;
    }

    public static String getWlanMacAddress()
    {
        String macAddress = "";
        InputStreamReader ir = null;
        LineNumberReader input = null;
        try
        {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");

            ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);

            String line = "";
            // Keeps the last line read, trimmed; on an IOException the empty default is returned.
            while ((line != null) && ((line = input.readLine()) != null)) {
                macAddress = line.trim();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (ir != null) ir.close();
                if (input != null) input.close(); 
            } catch (IOException ex1) {
                ex1.printStackTrace();
            }
        }
        return macAddress;
    }

    public static String getPlatform()
    {
        return getSystemProperty("ro.board.platform");
    }

    // Looks for a setuid "su" binary in every PATH directory.
    public static boolean isRooted()
    {
        String paths = System.getenv("PATH");
        ArrayList commands = new ArrayList();
        // Each PATH entry becomes one ls -l command. For example, PATH "/sbin:/system/bin" gives
        // "ls -l /sbin/su" and "ls -l /system/bin/su".
        String[] tempPaths = paths.split(":");
        for (int i = 0; i < tempPaths.length; i++) {
            commands.add("ls -l " + tempPaths[i] + "/su");
        }
        ArrayList temps = execCommands("/system/bin/sh", commands);
        String result = "";
        for (int i = 0; i < temps.size(); i++) {
            result = result + (String)temps.get(i);
        }
        // All output lines are joined without separators and searched for the listing of a
        // root-owned file with setuid and setgid bits. Only this exact mode string and column
        // spacing matches.
        return result.contains("-rwsr-sr-x root     root");
    }

    public interface AdvertisingIdCallback
    {
        /**
         * AdvertisingIdTask passes code 0 with the id on success, and -1 with the string "-1" on
         * failure.
         */
        void onResult(int code, String advertisingId);
    }
}
