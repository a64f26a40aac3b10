/*
 * Single shared hub for third-party sharing through ShareSDK: it builds share parameters, sends
 * them to a named platform and acts as that platform's action listener. Each completion, error or
 * cancel is first passed to one optional extra PlatformActionListener, then published as a
 * SHARE_RESULT event carrying the platform name and a RESULT_* code to subscribed property
 * listeners. Many public methods are aliases: the link helpers route to WeChat friends, WeChat
 * Moments or Sina Weibo, and the view helpers snapshot a view to a file first.
 */
package com.renvenix.golo3.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.renvenix.golo3.tools.FileManager;
import com.renvenix.golo3.tools.PropertyObservable;

import java.io.IOException;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 第三方分享（ShareSDK）。分享结束时发出事件 SHARE_RESULT，参数为 平台名、结果（RESULT_*）
 */
public class ShareManager extends PropertyObservable implements PlatformActionListener {

	/** 分享结果事件 */
	public static final int SHARE_RESULT = 1;
	/**
	 * Result codes sent as the second event argument.
	 */
	public static final int RESULT_COMPLETE = 0;
	public static final int RESULT_ERROR = 1;
	public static final int RESULT_CANCEL = 2;

	private static final ShareManager instance = new ShareManager();
	/**
	 * Only one extra listener is kept; registering another replaces it.
	 */
	private PlatformActionListener extraListener;

	public static ShareManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		ShareSDK.initSDK(context);
	}

	/**
	 * Only clears the extra listener; the context is unused and property listeners stay
	 * subscribed.
	 */
	public void release(Context context) {
		extraListener = null;
	}

	/** 额外接收平台回调 */
	public void setPlatformActionListener(PlatformActionListener listener) {
		extraListener = listener;
	}

	/**
	 * A host may be both kinds: as a PropertyListener it is subscribed to SHARE_RESULT, as a
	 * PlatformActionListener it replaces the extra listener.
	 */
	public void register(Object host) {
		if (host instanceof com.renvenix.golo3.tools.PropertyListener) {
			addListener((com.renvenix.golo3.tools.PropertyListener) host, SHARE_RESULT);
		}
		if (host instanceof PlatformActionListener) {
			extraListener = (PlatformActionListener) host;
		}
	}

	public void unregister(Object host) {
		if (host instanceof com.renvenix.golo3.tools.PropertyListener) {
			removeListener((com.renvenix.golo3.tools.PropertyListener) host);
		}
		// Cleared only if this host is the current extra listener, so unregistering an older host
		// leaves a newer one in place.
		if (host == extraListener) {
			extraListener = null;
		}
	}

	/** 分享到平台 platformName */
	public void share(Context context, String platformName, Platform.ShareParams sp) {
		Platform platform = ShareSDK.getPlatform(platformName);
		// An unknown platform name gets an immediate error event, since no platform callback will
		// follow.
		if (platform == null) {
			fireEvent(SHARE_RESULT, platformName, RESULT_ERROR);
			return;
		}
		// This manager is set as listener on every share, replacing any the platform had.
		platform.setPlatformActionListener(this);
		platform.share(sp);
	}

	/** 把 view 截图为图片后分享 */
	public void shareViewImage(View view, Context context, String platformName, Platform.ShareParams sp) {
		String path = saveViewImage(view);
		// If the snapshot fails, sp is shared as given, without an image.
		if (path != null) {
			sp.setImagePath(path);
			sp.setShareType(Platform.SHARE_IMAGE);
		}
		share(context, platformName, sp);
	}

	/**
	 * Alias of shareViewImage, as is the share overload that takes a View.
	 */
	public void shareWithView(View view, Context context, String platformName, Platform.ShareParams sp) {
		shareViewImage(view, context, platformName, sp);
	}

	public void share(View view, Context context, String platformName, Platform.ShareParams sp) {
		shareViewImage(view, context, platformName, sp);
	}

	/** view 截图保存为文件，返回路径；失败返回 null */
	public String saveViewImage(View view) {
		// A view with no size yet cannot be drawn into a bitmap.
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		// ARGB_8888 uses 4 bytes per pixel: a 1080 by 1920 view takes about 8 MB.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new android.graphics.Canvas(bitmap));
		try {
			// The current time in milliseconds in the name gives repeated snapshots different
			// names.
			return FileManager.getInstance().saveBitmap("share_" + System.currentTimeMillis(), bitmap);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * captureView, captureScreen and saveScreenshot are all aliases of saveViewImage.
	 */
	public String captureView(View view) {
		return saveViewImage(view);
	}

	public String captureScreen(View view) {
		return saveViewImage(view);
	}

	public String saveScreenshot(View view) {
		return saveViewImage(view);
	}

	/** 链接（网页）分享 */
	private void shareLink(Context context, String platformName, String text, String imageUrl, String url,
			String title) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setText(text);
		sp.setImageUrl(imageUrl);
		sp.setUrl(url);
		// The url serves as both the page url and the title url.
		sp.setTitleUrl(url);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		share(context, platformName, sp);
	}

	/**
	 * Shares a web page to WeChat friends; the five methods below are aliases of it.
	 */
	public void shareToWechatFriend(Context context, String text, String imageUrl, String url, String title) {
		shareLink(context, Wechat.NAME, text, imageUrl, url, title);
	}

	public void shareWechat(Context context, String text, String imageUrl, String url, String title) {
		shareToWechatFriend(context, text, imageUrl, url, title);
	}

	public void shareLinkToFriends(Context context, String text, String imageUrl, String url, String title) {
		shareToWechatFriend(context, text, imageUrl, url, title);
	}

	public void shareLink(Context context, String text, String imageUrl, String url, String title) {
		shareToWechatFriend(context, text, imageUrl, url, title);
	}

	public void shareWeb(Context context, String text, String imageUrl, String url, String title) {
		shareToWechatFriend(context, text, imageUrl, url, title);
	}

	public void shareToFriend(Context context, String text, String imageUrl, String url, String title) {
		shareToWechatFriend(context, text, imageUrl, url, title);
	}

	/**
	 * Shares a web page to WeChat Moments; the five methods below are aliases of it.
	 */
	public void shareToWechatMoments(Context context, String text, String imageUrl, String url, String title) {
		shareLink(context, WechatMoments.NAME, text, imageUrl, url, title);
	}

	public void shareWechatMoments(Context context, String text, String imageUrl, String url, String title) {
		shareToWechatMoments(context, text, imageUrl, url, title);
	}

	public void shareWechatCircle(Context context, String text, String imageUrl, String url, String title) {
		shareToWechatMoments(context, text, imageUrl, url, title);
	}

	public void shareToMoments(Context context, String text, String imageUrl, String url, String title) {
		shareToWechatMoments(context, text, imageUrl, url, title);
	}

	public void shareLinkAlt(Context context, String text, String imageUrl, String url, String title) {
		shareToWechatMoments(context, text, imageUrl, url, title);
	}

	public void shareWebPlatform(Context context, String text, String imageUrl, String url, String title) {
		shareToWechatMoments(context, text, imageUrl, url, title);
	}

	public void shareToSinaWeibo(Context context, String text, String imageUrl, String url, String title) {
		Platform.ShareParams sp = new Platform.ShareParams();
		// Weibo gets no title or page type: the url is appended to the text after a space, so text
		// "Hi" and url U give "Hi U"; null parts are left out.
		sp.setText((text == null ? "" : text) + (url == null ? "" : " " + url));
		sp.setImageUrl(imageUrl);
		share(context, SinaWeibo.NAME, sp);
	}

	/**
	 * This method and the next are aliases of shareToSinaWeibo.
	 */
	public void shareSinaWeibo(Context context, String text, String imageUrl, String url, String title) {
		shareToSinaWeibo(context, text, imageUrl, url, title);
	}

	public void shareToWeibo(Context context, String text, String imageUrl, String url, String title) {
		shareToSinaWeibo(context, text, imageUrl, url, title);
	}

	/**
	 * 按菜单位置分享：0 微信好友，1 朋友圈，2 QQ，3 QQ空间，4 新浪微博；content 为图片路径或链接
	 */
	public void shareTo(int position, String title, String text, String content) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setText(text);
		boolean link = content != null && (content.startsWith("http://") || content.startsWith("https://"));
		if (link) {
			sp.setUrl(content);
			sp.setTitleUrl(content);
			sp.setShareType(Platform.SHARE_WEBPAGE);
		} else {
			sp.setImagePath(content);
			sp.setShareType(Platform.SHARE_IMAGE);
		}
		String[] names = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};
		// An out-of-range position returns without firing any event.
		if (position < 0 || position >= names.length) {
			return;
		}
		// The application-wide context is used because this method is given none.
		share(com.renvenix.golo3.six.config.ApplicationConfig.context, names[position], sp);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		// The extra listener is called before the event is fired, in each of the three callbacks.
		if (extraListener != null) {
			extraListener.onComplete(platform, action, result);
		}
		fireEvent(SHARE_RESULT, platform == null ? null : platform.getName(), RESULT_COMPLETE);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		if (extraListener != null) {
			extraListener.onError(platform, action, throwable);
		}
		fireEvent(SHARE_RESULT, platform == null ? null : platform.getName(), RESULT_ERROR);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (extraListener != null) {
			extraListener.onCancel(platform, action);
		}
		fireEvent(SHARE_RESULT, platform == null ? null : platform.getName(), RESULT_CANCEL);
	}
}
