/*
 * Opens the system installer for an apk file passed as a file URI.
 */
package com.renvenix.golo3.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

import java.io.File;

/**
 * 安装包
 */
public class ApkUtils {

	/** 打开系统安装界面安装 apk */
	public static void installApk(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// NEW_TASK lets a non-Activity context start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}
}
