/*
 * Shares web pages and screenshots through ShareSDK platforms from one process-wide instance, and
 * reports each outcome as a Toast. Every share path looks up the platform by name, stores it and
 * its params in the shared mPlatform and mShareParams fields (each call overwrites them),
 * registers this object as listener and calls share. The listener callbacks package the outcome
 * into a Message and hand it to UIHandler, which calls handleMessage on the UI thread. The
 * screenshot variants first save the root view as a JPEG, upload it, and share only once the
 * server returns a url.
 */
package com.renvenix.golo3.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.PropertyObservable;
import com.mob.MobSDK;
import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用来分享
 *
 */
public class ShareSdkManager extends PropertyObservable implements
		Handler.Callback, PlatformActionListener {

	/**
	 * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialisation
	 * makes that creation happen once across threads.
	 */
	private static class SingletonHolder {
		static final ShareSdkManager INSTANCE = new ShareSdkManager();
	}

	public static ShareSdkManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Initiate sdk in a application
	 * 
	 */
	public void initSDK(Context context) {
		MobSDK.init(context);
	}

	/** Platform */
	private Platform mPlatform = null;

	/** Share parameter */
	private Platform.ShareParams mShareParams = null;

	/** Sina weibo */
	public static final String SINA_WEIBO = "SinaWeibo";
	/** Moments */
	public static final String WECHAT_MOMENTS = "WechatMoments";

	/**
	 * Title rules: start from the wechat_demo_title resource, then a non-empty name replaces it,
	 * cut to 28 characters plus "..." (a 30-char name gives a 31-char title). For SinaWeibo the
	 * full uncut name wins and also becomes the text. The image is set only when logo_url is
	 * non-null.
	 */
	private Platform.ShareParams getPlatformShareParams(String platform, String name,
			String logo_url, String share_url, String shareInfo) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(ApplicationConfig.context
				.getString(R.string.wechat_demo_title)); // Wechat use this title

		if (name != null && !TextUtils.isEmpty(name)) {
			if (name.length() > 28) {
				sp.setTitle(name.substring(0, 28) + "...");
			} else {
				sp.setTitle(name);
			}
		} else {
			// Nulling an empty name keeps the Weibo branch below from overwriting the default
			// title.
			name = null;
		}

		if (SINA_WEIBO.equals(platform)) {
			if (name != null) {
				sp.setTitle(name);
			}
			sp.setText(sp.getTitle());
		}
		if (logo_url != null) {
			sp.setImageUrl(logo_url);
		}
		// 分享web
		sp.setShareType(Platform.SHARE_WEBPAGE);
		// The share type is always webpage, and share_url is set as-is, even when null.
		sp.setUrl(share_url);
		return sp;
	}

	/** 分享接口 */
	private void share(String platform, String name, String logo_url,
			String share_url, String shareInfo) {
		// getPlatform can return null for an unknown name; then nothing is shared and no callback,
		// so no Toast, follows.
		mPlatform = ShareSDK.getPlatform(platform);
		mShareParams = getPlatformShareParams(platform, name, logo_url,
				share_url, shareInfo);
		if (mPlatform != null) {
			//设置监听器
			mPlatform.setPlatformActionListener(ShareSdkManager.this);
			//分享
			mPlatform.share(mShareParams);
		}
	}

	public void shareToWxfriends(String name, String logo_url,
			String share_url, String shareInfo) {
		// A null name becomes "", which getPlatformShareParams treats as empty, so the default
		// resource title is used.
		if (name == null)
			name = "";
		// Routes to the WECHAT_MOMENTS platform.
		share(WECHAT_MOMENTS, name, logo_url, share_url, shareInfo);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// 取消分享时的一些 handler 处理事件
		Message msgCancel = Message.obtain();
		// arg1 codes read by handleMessage: 1 complete, 2 error, 3 cancel. arg2 carries the SDK
		// action, and obj is the platform.
		msgCancel.arg1 = 3;
		msgCancel.arg2 = action;
		msgCancel.obj = platform;
		UIHandler.sendMessage(msgCancel, this);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// 回调成功返回一些 handler 处理事件
		Message msg_co = Message.obtain();
		msg_co.arg1 = 1;
		msg_co.arg2 = action;
		msg_co.obj = platform;
		UIHandler.sendMessage(msg_co, this);
	}

	@Override
	public void onError(Platform platform, int action, final Throwable t) {
		t.printStackTrace();
		// 出错时的一些 handler 处理事件
		Message msg_err = Message.obtain();
		msg_err.arg1 = 2;
		msg_err.arg2 = action;
		// Here obj is the Throwable rather than the platform, which is why case 2 of handleMessage
		// casts it.
		msg_err.obj = t;
		UIHandler.sendMessage(msg_err, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		String info = "";
		// For success and cancel, obj is a platform whose simple class name "SinaWeibo" suppresses
		// the Toast. For errors it is the exception class name, so this never matches.
		if (SINA_WEIBO
				.equals(msg.obj.getClass().getSimpleName())) {
			return false;
		}
		switch (msg.arg1) {
		case 1: // 成功
		{
			info = ApplicationConfig.context
					.getString(R.string.share_send_suc);
		}
			break;
		case 2: // 失败
		{
            //Specific error is displayed
			GoloLog.v("ShareSdkManager", "ShareSdkManager onError:" + ((Throwable) msg.obj).getClass().getModifiers()
					+":" + ((Throwable) msg.obj).getClass().getSimpleName());
			// A missing WeChat client and an unsupported timeline both show the same
			// client-unavailable text. Any other error gets the generic failure text.
			if("WechatClientNotExistException".equals(((Throwable) msg.obj).getClass().getSimpleName())){
				info = ApplicationConfig.context.getString(R.string.wechat_client_inavailable_golo);
			}else if("WechatTimelineNotSupportedException".equals(((Throwable) msg.obj).getClass().getSimpleName())){
				info = ApplicationConfig.context.getString(R.string.wechat_client_inavailable_golo);
			}else{
				info = ApplicationConfig.context.getString(R.string.share_failed_golo);
			}
		}
			break;
		case 3: // 取消
		{
			info = ApplicationConfig.context
					.getString(R.string.cancel_share);
			break;
		}
		}

		// The Toast is skipped only when the resolved string equals this literal exactly, so this
		// depends on the active locale's resource text.
		if (!info.equals("分享失败")) {
			Toast.makeText(ApplicationConfig.context, info, Toast.LENGTH_SHORT)
			.show();
		}
		// Always returns false after handling.
		return false;
	}

	/**
	 * 普通分享接口
	 */
	public void shareToPlatform(Context context, String name, Platform.ShareParams sp) {
		try{
			// QQ and QZone need an installed QQ client that isValidQQ accepts; otherwise a long
			// Toast is shown and nothing is shared. Any exception in this method is printed and
			// swallowed.
			if((QQ.NAME.equals(name) || QZone.NAME.equals(name))&&!isValidQQ(context)){
				Toast.makeText(context, context.getResources().getText(R.string.qq_client_inavailable_golo),Toast.LENGTH_LONG).show();
				return;
			}
			mPlatform = ShareSDK.getPlatform(name);
			mShareParams = sp;
			if (mPlatform != null) {
				mPlatform.setPlatformActionListener(ShareSdkManager.this);
				mPlatform.share(mShareParams);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * Saves the current window as a JPEG named after the current millisecond in the "picture"
	 * folder. If the folder exists it is passed to FileTool.deleFile; otherwise it is created.
	 * Returns the file path, or null when the drawing cache is null or writing fails.
	 */
	public String captureScreenPicPath(View v) {
		File cutFile = new File(FileTool.getPath4Name("picture"));
		if (cutFile.exists()) {
			FileTool.deleFile(cutFile);
		} else {
			cutFile.mkdirs();
		}
		cutFile = new File(cutFile, System.currentTimeMillis() + ".jpg");

		View view =	v.getRootView();
//		ScreenShot
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache(true);
		Bitmap bm = view.getDrawingCache();
		if(bm != null){
			// 图片文件路径
			String sdCardPath = cutFile.getPath();
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(sdCardPath);
				// JPEG quality 100, the highest setting.
				bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception ignored) {
					}
				}
			}
			view.setDrawingCacheEnabled(false);
			return sdCardPath;
		}
		
		return null;
		
	}
	
	
	/**
	 * Capture, then upload to FILE_UPLOAD with type "1" and the image under "file". Only when the
	 * response has code 0 and a "url" field are url, titleUrl and imagePath set on the caller's sp
	 * before it goes through shareToPlatform, so the QQ check still applies. A failed capture or
	 * upload ends silently.
	 */
	public void shareToPlatformForGoloSix(final View v,
			final Context context, final String name, final Platform.ShareParams sp) {
		
		final	String screenPicPath = captureScreenPicPath(v);
		L.e("jdoe", " screenPicPath="+screenPicPath);
		if(screenPicPath != null){
			
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("type", "1");
			Map<String, File> filesParams = new ArrayMap<>();
			filesParams.put("file", new File(screenPicPath));
			
			GoloInterface mGoloInterface = new GoloInterface(context);
			mGoloInterface.postFileServer(InterfaceConfig.FILE_UPLOAD, params,
					filesParams, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
						@Override
						public void onResponse(int code, String msg,
								JSONObject t) {
							L.e("jdoe",
									"golo6.0 新写截图上传后分享 code =" + code + " msg=" + msg
											+ " jsonObject=" + (t == null? "null":t.toString()));
							if (code == 0) {
								if (t != null && t.has("url")) {
									String url = t.optString("url");
									// The context must be an Activity, or this cast throws. A
									// finishing Activity drops the share.
									if (context == null
											|| ((Activity) context).isFinishing()) {
										return;
									}
									sp.setUrl(url);
									sp.setTitleUrl(url);
									sp.setImagePath(screenPicPath);

									shareToPlatform(context, name, sp);
								}
							}
						

						}
					});
		
		}
		
		
	}
	
	/**
	 * Same capture-and-upload flow, but the share goes through shareToWxfriends. The fixed text
	 * becomes the name, and so the title, the app logo becomes the image and the uploaded url
	 * becomes the link.
	 */
	public void shareToPlatformForWeCharFriend(final View v,
			final Context context) {
		
		final	String screenPicPath = captureScreenPicPath(v);
		L.e("jdoe", " screenPicPath="+screenPicPath);
		if(screenPicPath != null){
			
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("type", "1");
			Map<String, File> filesParams = new ArrayMap<>();
			filesParams.put("file", new File(screenPicPath));
			
			GoloInterface mGoloInterface = new GoloInterface(context);
			mGoloInterface.postFileServer(InterfaceConfig.FILE_UPLOAD, params,
					filesParams, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
						@Override
						public void onResponse(int code, String msg,
								JSONObject t) {
							L.e("jdoe",
									"golo6.0 新写截图上传后分享 code =" + code + " msg=" + msg
											+ " jsonObject=" + (t == null? "null":t.toString()));
							if (code == 0) {
								if (t != null && t.has("url")) {
									String url = t.optString("url");
									if (context == null
											|| ((Activity) context).isFinishing()) {
										return;
									}
									
									Platform.ShareParams sp = new Platform.ShareParams();
									sp.setText("我分享了一段行程快去看看吧!");
									sp.setUrl(url);
									shareToWxfriends(
											sp.getText(),
											ApplicationConfig.appInfo.logo_url,
											sp.getUrl(),
											context.getResources()
													.getString(R.string.new_share_recordlist_title));
								}
							}
						

						}
					});
		
		}
		
		
	}
	
	/**
	 * Accepts QQ 4.6 and later, parsing versionName split on dots. For example "4.7.2" gives major
	 * 4, minor 7, so true; "4.5" is false; "5" has no minor and is true. A missing package throws
	 * inside the try and yields false.
	 */
	public boolean isValidQQ(Context context) {
		PackageInfo pi = null;
		try {
			pi = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);

			if (pi == null)
				return false;
		} catch (Throwable e) {
			return false;
		}

		String[] versions = pi.versionName.split("\\.");
		// unparsable version parts count as 0
		int[] numbers = new int[versions.length];
		for (int i = 0; i < versions.length; i++) {
			try {
				// A part that is not an integer, such as "8a", counts as 0, so "4.x" gives minor 0
				// and is rejected.
				numbers[i] = Integer.parseInt(versions[i]);
			} catch (Throwable e) {
				numbers[i] = 0;
			}
		}
		int major = versions.length > 0 ? numbers[0] : 0;
		int minor = versions.length > 1 ? numbers[1] : 0;

		if (major >= 5 || (major >= 4 && minor >= 6))
			return true;
		return false;
	}

}
