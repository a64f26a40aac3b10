package com.zenmeno.instago.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用市场。
 */
public class MarketUtils {

    /** The packages of the installed app stores (those that open "market://details" links). */
    public static ArrayList<String> queryInstalledMarketPkgs(Context context) {
        ArrayList<String> pkgs = new ArrayList<>();
        // A null context gives an empty list rather than null.
        if (context == null) {
            return pkgs;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (infos != null) {
            for (ResolveInfo info : infos) {
                String pkg = info.activityInfo.packageName;
                // One package can offer several matching activities; each package is listed once,
                // in the order the package manager returned them.
                if (!pkgs.contains(pkg)) {
                    pkgs.add(pkg);
                }
            }
        }
        return pkgs;
    }
}
