/*
 * Hosts a WebView-based screen that subclasses set up by calling initWebView and then loadUrl.
 * createWebView builds the view, configures storage, geolocation, zoom and file access, and
 * attaches the page, chrome and download handlers defined here. File-chooser requests from the
 * page are parked in mUploadMessage (older entry point) or mUploadMessage5 (onShowFileChooser).
 * The picker is then launched, and onActivityResult answers whichever callback matches the request
 * code before clearing it. Subclasses hook in through loadUrlPre, overrideUrlLoading,
 * showFileChooser, openFileChooser and interceptRequest, and onDestroy tears the view down.
 */
package com.velneria.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.udesk.R;

import com.renvenix.golo3.six.control.BaseThemeActivity;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.NodataView;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.velneria.view.ProgressWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

public class BaseWithWebViewActivity extends BaseThemeActivity {
	/**
	 * Callback from the openFileChooser entry points, answered by onActivityResult for request
	 * codes 1000 and 1003 and then set back to null.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Callback from onShowFileChooser, answered by onActivityResult for request codes 1001 and
	 * 1002 and then set back to null.
	 */
	private ValueCallback<Uri[]> mUploadMessage5;
	public static final int FILECHOOSER_RESULTCODE = 1000;
	public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 1001;
	public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5_SELECTPIC = 1002;
	public static final int FILECHOOSER_RESULTCODE_SELECTPIC = 1003;
	protected ProgressWebView webView;
	/**
	 * Last URL loaded or navigated to; the retry button in onReceivedError reloads it.
	 */
	private String url;
	private Map<String, String> extraHeaders;
	protected WebViewClient webViewClient;

	/**
	 * Builds the WebView on the application context and wires the handlers, but does not attach it
	 * to the layout; initWebView passes it to initView afterwards.
	 */
	void createWebView() {
		webView = new ProgressWebView(getApplicationContext());
		WebSettings mWebSettings = webView.getSettings();
		mWebSettings.setDatabaseEnabled(true); // 1. 开启数据库存储
		String databasePath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		mWebSettings.setGeolocationEnabled(true); // 2.开启定位
		mWebSettings.setGeolocationDatabasePath(databasePath);
		mWebSettings.setDomStorageEnabled(true);// 3.开启 DOM storage API 功能

        mWebSettings.setJavaScriptEnabled(true); //支持javascript
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        mWebSettings.setAllowFileAccess(true);//设置可以访问文件
        mWebSettings.setUseWideViewPort(true);// 支持 viewport

        mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 设置支持缩放  
        mWebSettings.setSupportZoom(true);  
        // 设置出现缩放工具  
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
		mWebSettings.setAppCacheEnabled(true);//支持缓存

		//允许访问内容提供者
		mWebSettings.setAllowContentAccess(true);
        //不允许通过file url加载的Javascript读取其他的本地文件
		mWebSettings.setAllowFileAccessFromFileURLs(false);
        //不允许通过file url加载的Javascript访问任意来源
		mWebSettings.setAllowUniversalAccessFromFileURLs(false);

		// Maps screen density to a default zoom: 120 dpi gives CLOSE, DENSITY_MEDIUM (160) gives
		// MEDIUM, 240 gives FAR, and any other value, such as 480, keeps the MEDIUM default.
		int mDensity = getResources().getDisplayMetrics().densityDpi;
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		switch (mDensity) {
			case 120:
				zoomDensity = WebSettings.ZoomDensity.CLOSE;
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				zoomDensity = WebSettings.ZoomDensity.MEDIUM;
				break;
			case 240:
				zoomDensity = WebSettings.ZoomDensity.FAR;
				break;
		}
		mWebSettings.setDefaultZoom(zoomDensity);

		// Mixed-content mode exists only from API 21, so older devices skip this call.
		if (Build.VERSION.SDK_INT >= 21) {
			mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Kept in a protected field so subclasses can reach the same client instance.
		webViewClient = new MyWebViewClient();
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(new MyWebViewChromeClient());
		webView.setDownloadListener(new MyDownLoadListener());
		webView.clearCache(true);
		// Runs after every setting and handler is in place and before initView, so a subclass can
		// still change settings or add JavaScript interfaces here.
		loadUrlPre();   //子类在加载 url 前需要的设置在此进行
	}
	protected void loadUrlPre(){
		
	}
	//加载初始布局
	protected void initWebView(int layId, int titleId, int... ids) {
		// The view must exist before initView receives it as the content view.
		createWebView();
		initView(layId, titleId, webView, ids);
	}
	//加载初始布局
	protected void initWebView(int layId, String titleStr, int... ids) {
		createWebView();
		initView(layId, titleStr, webView, ids);
	}

	/**
	 * Downloads are not handled in the WebView; the URL goes to GoloIntentManager.startUri.
	 */
	private class MyDownLoadListener implements DownloadListener{

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			GoloIntentManager.startUri(getBaseContext(), url);
		}


	}

	private class MyWebViewChromeClient extends WebChromeClient {

		/**
		 * Only the first accept type affects the choice of picker, in showFileChooser; the loop
		 * just logs all of them.
		 */
		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			String[] types = fileChooserParams.getAcceptTypes();
			for(String type:types)
				L.d(TAG, "onShowFileChooser", "accept=" + type);

			// A chooser still pending from an earlier request is answered with null first, so each
			// callback gets exactly one answer before it is replaced.
			if (mUploadMessage5 != null) {
				mUploadMessage5.onReceiveValue(null);
				mUploadMessage5 = null;
			}

				mUploadMessage5 = filePathCallback;
			// Returning false, when no activity can handle the intent, tells the WebView that no
			// chooser opened.
			return showFileChooser(fileChooserParams);
		}

		/**
		 * web 页图标变化时回调。
		 */
		@Override
		public void onReceivedIcon(WebView webView, Bitmap icon) {
			L.d(TAG, "onReceivedIcon");
			super.onReceivedIcon(webView, icon);
		}
		@Override
		public void onProgressChanged(WebView webView, int newProgress) {
			L.d(TAG, "onProgressChanged", "newProgress="+newProgress);
			// Updates the outer class's ProgressWebView, which uses newProgress (0 to 100) to draw
			// its bar.
			BaseWithWebViewActivity.this.webView.refresh(newProgress);
			super.onProgressChanged(webView, newProgress);
		}
		@Override
		public void onGeolocationPermissionsHidePrompt() {
			super.onGeolocationPermissionsHidePrompt();
			L.d(TAG, "onGeolocationPermissionsHidePrompt");
		}

		/**
		 * Asks the user before granting location to the page origin. OK grants, while Cancel or
		 * dismissing the dialog denies, and the last argument false means the choice is not
		 * retained.
		 */
		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			L.d(TAG, "onGeolocationPermissionsShowPrompt", "origin="+origin);
			//询问用户后再回调，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
			new AlertDialog.Builder(BaseWithWebViewActivity.this)
					.setMessage(origin + " 请求获取您的位置")
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, true, false);
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, false, false);
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							callback.invoke(origin, false, false);
						}
					})
					.show();
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

		/**
		 * Every page request for media resources such as camera or microphone is refused.
		 */
		@Override
		public void onPermissionRequest(PermissionRequest request) {
			request.deny();
		}

		//获取到网页标题 
		@Override
		public void onReceivedTitle(WebView webView, String title) {
			L.d(TAG, "onReceivedTitle", "title="+title);
			setTitle(title);
		}

		/**
		 * Alerts are confirmed at once and true is returned, so the page continues and no dialog
		 * appears.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			L.d(TAG, "onJsAlert", "url="+url +" message"+message + " result="+result);
			result.confirm();
			return true;
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, "*/*");
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

			openFileChooser(uploadMsg, acceptType, null);
		}
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
									String capture) {
			L.d(TAG, "openFileChooser");

			// Stored so onActivityResult can answer it; unlike onShowFileChooser, a previous
			// pending callback is overwritten without being answered.
			mUploadMessage = uploadMsg;

			BaseWithWebViewActivity.this.openFileChooser(acceptType);
		}
	}

	private class MyWebViewClient extends WebViewClient{

		/**
		 * Each request is passed to interceptRequest for inspection only; the response always
		 * comes from the default handling.
		 */
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
														  WebResourceRequest request) {
			L.d(TAG, "shouldInterceptRequest", "request="+request.getUrl());
			interceptRequest(request);
			return super.shouldInterceptRequest(view, request);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			L.d(TAG, "shouldOverrideUrlLoading", "url=" + url);
			// The target is recorded before the decision, so a later load failure retries this
			// URL.
			BaseWithWebViewActivity.this.url = url;
			return overrideUrlLoading(url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
									   android.net.http.SslError error) {
			super.onReceivedSslError(view, handler, error);
		}
		// 如果没网络等失败的页面的操作
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			L.d(TAG, "onReceivedError", "error="+errorCode +" description="+description + " failingUrl="+failingUrl);
			// The error view shows "code:description", for example -6 and "timeout" give
			// "-6:timeout", and its button reloads url with the stored extraHeaders.
			loadFail(new NodataView.Builder(BaseWithWebViewActivity.this).errorMsg(errorCode+":"+description).errorBtnMsg(R.string.again_try_click).onCLick(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//重新加载
					loadUrl(url, extraHeaders);
				}

			}).build());
		}

	}
	/**
	 * Opens SelectPicActivity for a single picture; type doubles as the request code, and the
	 * result comes back as an ImgThumbBean under "imgPath".
	 */
	private void selectPic(int type){
		Bundle bundle = new Bundle();
		bundle.putInt("getPicType", 0);
		bundle.putInt("maxNum", 1);
		showActivityForResult(SelectPicActivity.class, bundle,type);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any non-OK result, including a cancelled picker, answers the pending callback with null
		// so the page's upload request is released.
		if(resultCode != RESULT_OK){
			if (requestCode == FILECHOOSER_RESULTCODE || requestCode == FILECHOOSER_RESULTCODE_SELECTPIC){
				if (null != mUploadMessage) {
					mUploadMessage.onReceiveValue(null);
					mUploadMessage = null;
				}
			}else if(requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5
					|| requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5_SELECTPIC) {
				// 5.0+新接口
				if (null != mUploadMessage5) {
					mUploadMessage5.onReceiveValue(null);
					mUploadMessage5= null;
				}
			}
			return;
		}

		Uri result = null;
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage) {
				return;
			}
			result =
					intent == null || resultCode != RESULT_OK ? null
							: intent.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}else if(requestCode == FILECHOOSER_RESULTCODE_SELECTPIC ){
			if (null == mUploadMessage) {
				return;
			}
			// The chosen picture is read from its thumbnail path and handed over as a file Uri.
			ImgThumbBean imgModel = (ImgThumbBean) intent.getSerializableExtra("imgPath");
			String selectPic = imgModel.getImgthumb();
			result = Uri.fromFile(new File(selectPic));
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		} else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
			// 5.0+新接口
			if (null == mUploadMessage5) {
				return;
			}
			// parseResult converts the returned intent into the Uri array that the newer callback
			// expects.
			mUploadMessage5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
			mUploadMessage5=null;

		} else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5_SELECTPIC) {
			// 5.0+新接口
			if (null == mUploadMessage5) {
				return;
			}
			ImgThumbBean imgModel = (ImgThumbBean) intent.getSerializableExtra("imgPath");
			String selectPic = imgModel.getImgthumb();
			Uri[] uris = new Uri[]{Uri.fromFile(new File(selectPic))};
			mUploadMessage5.onReceiveValue(uris);
			mUploadMessage5= null;
		}
	}
	// 非 http/https 协议交给系统处理
	protected boolean overrideUrlLoading(String url){
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		// Only http and https stay in the WebView; for example "tel:123" goes to
		// GoloIntentManager.startUri, and returning true stops the WebView loading it.
		if ("http".equals(scheme) || "https".equals(scheme)) {
			dismissLoadView();
			return false;
		}else{
			GoloIntentManager.startUri(this, uri);
			return true;

		}
	}
	/** 从Phone 中选择 */
	protected boolean showFileChooser(WebChromeClient.FileChooserParams fileChooserParams) {
		String types = fileChooserParams.getAcceptTypes()[0];
		//是否仅仅为图片
		if(types.equals("image/*")){
			selectPic(FILECHOOSER_RESULTCODE_FOR_ANDROID_5_SELECTPIC);
		}else{
			Intent intent = fileChooserParams.createIntent();
			try {
				startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
			} catch (ActivityNotFoundException e) {
				// No app can handle the intent, so the stored callback is dropped and false is
				// returned instead of answering it.
				mUploadMessage5 = null;
				return false;
			}
		}

		return true;
	}
	/**选择图片或文件*/
	protected void openFileChooser(String strAcceptType) {
		if(strAcceptType.equals("image/*")){
			selectPic(FILECHOOSER_RESULTCODE_SELECTPIC);
		}else{
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
		}
	}


	/**
	 * 加载地址，可附带额外的请求头
	 * @param url
	 * @param extraHeaders
	 */
	protected void loadUrl(String url , Map<String, String> extraHeaders) {
		// initWebView must run first, since webView is created only there.
		if (webView == null) {
			throw new NullPointerException("webview is not initiallization, please first invoke initWebView");
		}
		this.extraHeaders = extraHeaders;
		this.url = url;
		// Headers are sent only when the map is non-empty; a null or empty map loads the plain
		// URL.
		if (extraHeaders != null && !extraHeaders.isEmpty()) {
			webView.loadUrl(url, extraHeaders);
			this.extraHeaders = null;
		} else {
			webView.loadUrl(url);
		}
	}
	protected void loadUrl(String url) {
		loadUrl(url, null);
	}
	/** 调用web 中Js 方法 */
	protected void loadJs(String jsMethod, String para) {
		// Builds a javascript: URL, so jsMethod "show" with para "1" runs "javascript:show(1)";
		// para is inserted as is, so a string argument must carry its own quotes.
		String urlJs = "javascript:" + jsMethod + "(" + para + ")";
		webView.loadUrl(urlJs);
	}

	//设置webview js 链接注入方式
	protected void addJavascriptInterface(String... javascrpt) {
		// Exposes this activity to page scripts under each given name; a null or empty argument
		// registers nothing.
		if (javascrpt != null && javascrpt.length > 0) {
			for (String v : javascrpt) {
				webView.addJavascriptInterface(this, v);
			}
		}
	}
	protected void setTitle(String str){
		resetTitleMiddleMenu(str);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the page history and leaves the activity only when there is
		// none.
		if (webView != null && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			// 若当前页可以原路返回时，执行回退动作
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Clears the static sConfigCallback field of android.webkit.BrowserFrame through reflection;
	 * if the class or field does not exist, or access fails, nothing happens.
	 */
	private void releaseAllWebViewCallback() {
		try {
			Field sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
			if (sConfigCallback != null) {
				sConfigCallback.setAccessible(true);
				sConfigCallback.set(null, null);
			}
		} catch (NoSuchFieldException e) {
		} catch (ClassNotFoundException e) {
		} catch (IllegalAccessException e) {
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
				// Teardown order: blank the page and history, detach from the parent (which must
				// be a ViewGroup), hide, drop children, destroy, and finally clear the static
				// callback.
				if (webView != null) {
					webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
					webView.clearHistory();

					((ViewGroup) webView.getParent()).removeView(webView);
					webView.setVisibility(View.GONE);
					webView.removeAllViews();
					webView.destroy();
					releaseAllWebViewCallback();
				}
	}

	//拦截webview 所有请求
	protected void interceptRequest(WebResourceRequest request) {
		
	}
	
	
}
