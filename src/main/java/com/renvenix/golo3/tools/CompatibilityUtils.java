/*
 * Launches the system camera to write a photo to a fixed file, creating the folder first if
 * needed.
 */
package com.renvenix.golo3.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;

import com.renvenix.golo3.view.selectimg.FileConstant;

import java.io.File;

/**
 * 系统版本兼容的调用
 */
public class CompatibilityUtils {

	/**
	 * 打开相机拍照，照片保存为 FileConstant.SELECT_IMG_PATH 下的 &lt;name&gt;.jpg
	 */
	public static void openCamera(Activity activity, String name, int requestCode) {
		File dir = new File(FileConstant.SELECT_IMG_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The same name always maps to the same path, so callers read the photo back by that name
		// once the result arrives.
		File out = new File(dir, name + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 允许 file:// 地址交给相机应用
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		// The VM policy replaced just above applies to the whole process and stays in force after
		// this method returns.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
		activity.startActivityForResult(intent, requestCode);
	}
}
