/*
 * Shows a report page in a WebView, configured from a WebViewEntity passed as an intent extra, and
 * offers title-bar actions on it: diagnose, consult, delete, favorite, share and edit a remark.
 * onCreate reads the entity and builds either a plain WebView or a WebView with a clickable
 * activation tip beneath it. It then sets which right-side buttons show, adds query parameters to
 * the URL and loads it. rightClick dispatches by button index, and the share menu builds item ids
 * that onClick maps back to share targets, several of which return through onActivityResult. The
 * page's file chooser also round-trips through onActivityResult via stored callback fields.
 */
package com.renvenix.golo3.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.maintenance.activity.PublishSerActivity;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.business.im.message.sender.MessageSender;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.diag.DiagnoseProcessManager;
import com.renvenix.golo3.friends.activity.MobileSelectActivity;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.report.interfaces.ReportInterface;
import com.renvenix.golo3.interfaces.favorite.interfaces.MyFavoriteReportInterface;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavUser;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavorParent;
import com.renvenix.golo3.interfaces.favorite.model.report.ReportItem;
import com.renvenix.golo3.message.view.RecentlyChatActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.LinkSpan;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.view.ShareMenu;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import message.chat.callback.ChatSendCallback;
import message.business.MessageParameters;
import message.model.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * url 容器
 *
 */
public class WebViewBaseActivity extends BaseActivity implements ShareMenu.ShareMenuListener {

	/**
	 * Static reference to the live instance; assigned in onCreate only when the entity is present,
	 * and cleared in onDestroy.
	 */
	public static WebViewBaseActivity activeInstance = null;
	protected WebView webView;
	private ArrayList<HashMap<String, Object>> shareMenuItems;
	private ShareMenu shareMenu;
	MyFavoriteReportInterface favoriteInterface;
	WebViewEntity reportEntity;
	PopupWindow remarkPopup;
	private View remarkView;
	EditText remarkEdit;
	ReportInterface reportInterface;
	private DiagnoseProcessManager diagManager;
	/**
	 * Request code for MobileSelectActivity; onActivityResult acts on it whenever data is
	 * non-null, regardless of resultCode.
	 */
	private final int friendsRequestCode = 200;
	/**
	 * Visibility flags for buttons 0 and 1 outside the "141" layout; consultEnabled is set only in
	 * onCreate.
	 */
	boolean consultEnabled = false;
	boolean diagEnabled = false;
	/**
	 * An icon's index here is the menuId that rightClick receives and the slot in the visibles
	 * array: 0 diagnose, 1 consult, 2 delete, 3 favorite, 4 share, 5 remark.
	 */
	int[] rightIconIds = { R.drawable.titlebar_clear_codes, R.drawable.titlebar_consult, R.drawable.titlebar_delete_icon,
			R.drawable.titlebar_collect_icon, R.drawable.titlebar_share_icon, R.drawable.titlebar_edit_icon };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		reportEntity = (WebViewEntity) getIntent().getSerializableExtra(WebViewEntity.class.getName());
		if (reportEntity == null) {
			Toast.makeText(context, "获取链接地址失败", Toast.LENGTH_SHORT).show();
			AppManager.getAppManager().finishActivity();
		} else {
			// Consult is honoured only when the "consult" key exists and the report type is 1, 6
			// or 7; for example, type 4 with consult=true keeps the button hidden.
			if (getIntent().getExtras().containsKey("consult")
					&& (reportEntity.getDiag_report_type() == 1 || reportEntity.getDiag_report_type() == 6
							|| reportEntity.getDiag_report_type() == 7)) {
				consultEnabled = getIntent().getBooleanExtra("consult", false);
			}
			favoriteInterface = new MyFavoriteReportInterface(this);
			// Both branches assign the webView field before loadPageUrl runs further down.
			if (reportEntity.isShowActivate()) {
				initView(reportEntity.getTitle(), buildActivateView(), rightIconIds);
			} else {
				initWebView(reportEntity.getTitle(), rightIconIds);
			}
			activeInstance = this;
			if ("141".equals(AppConfig.PRODUCT_ID)) {
				// Under "141", slots 0, 1 and 3 are always hidden; in both branches the favorite
				// slot is passed false.
				setRightButtonsVisible(rightIconIds.length, new boolean[] { false, false, reportEntity.isDelete(), false, reportEntity.isShare(), reportEntity.isRemak() });
			} else {
				setRightButtonsVisible(rightIconIds.length, new boolean[] { diagEnabled, consultEnabled, reportEntity.isDelete(), false, reportEntity.isShare(), reportEntity.isRemak() });
			}

			String url = reportEntity.getUrl();
			// Example: a shareable URL "…?id=5" that is also marked beShared becomes
			// "…?id=5&source=1&is_ext=1"; a URL with the excluded prefix gets only "&is_ext=1".
			if (reportEntity.isShare() && !url.startsWith("http://bbs.vendor.example")) {
				url = reportEntity.getUrl() + "&source=1";
			}
			// Fires an asynchronous archive lookup alongside the page load; it does not wait for
			// it.
			checkReportArchive();
			if (reportEntity.isBeShared()) {
				url += "&is_ext=1";
			}
			loadPageUrl(url);
		}
	}

	/**
	 * Builds the plain WebView: JavaScript on, wide viewport with overview mode so the page fits
	 * the screen width, zoom only when the entity allows it. The cache is disabled and cleared, so
	 * every open fetches fresh content. initView then places the view under the given title and
	 * right icons.
	 */
	protected void initWebView(String title, int... rightIconIds) {
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);

		WebSettings curSettings = webView.getSettings();

		curSettings.setUseWideViewPort(true);
		curSettings.setLoadWithOverviewMode(true);
		if (reportEntity.isZoom()) {
			curSettings.setSupportZoom(true); // 支持缩放
			curSettings.setBuiltInZoomControls(true); // 出现缩放工具
		}
		curSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.clearCache(true);
		webView.setWebViewClient(new UrlWebViewClient());
		webView.setWebChromeClient(new FileChooserChromeClient());
		initView(title, webView, rightIconIds);
	}
	
	/**
	 * Asks for the report archive only when a report id exists and the network is up; otherwise it
	 * does nothing, and ReportArchiveCallback handles the reply.
	 */
	private void checkReportArchive() {
		String report_id = reportEntity.getReport_id();
		if (!StringUtils.isEmpty(report_id) && NetworkUtils.isNetworkAvailable(this)) {
			new CarArchivesInterface(this)
					.getReportArchive(null, report_id, new ReportArchiveCallback(this));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// webView stays null when onCreate bailed out for a missing entity.
		if (webView != null) {
			webView.destroy();
		}
		activeInstance = null;
		// diagManager is non-null only after the diagnose button was pressed; releasing it and
		// destroying the singleton ends that session with the activity.
		if (diagManager != null) {
			diagManager.release();
			DiagnoseProcessManager.destroyInstance();
		}
	}

	/**
	 * Sets visibility for the first min(childCount, count) children of the right title layout.
	 * visibles must have at least that many entries; with 6 icons and 6 flags, each child is set
	 * from its own flag.
	 */
	protected void setRightButtonsVisible(int count, boolean[] visibles) {
		if (title_right_layout != null) {
			int childCount = title_right_layout.getChildCount();
			for (int i = 0; i < childCount; i++) {
				if (i >= count) {
					break;
				}
				title_right_layout.getChildAt(i).setVisibility(visibles[i] ? View.VISIBLE : View.GONE);
			}
		}
	}

	/**
	 * 网页下方附带可点击的激活提示
	 */
	private ScrollView buildActivateView() {
		Log.i("initViewWithActivate", "initViewWithActivate");
		ScrollView scrollView = new ScrollView(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Assigns the shared webView field, so loadPageUrl and onKeyDown use this instance; unlike
		// initWebView, it applies no viewport or zoom settings.
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.clearCache(true);
		webView.setWebViewClient(new UrlWebViewClient());
		webView.setWebChromeClient(new FileChooserChromeClient());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		TextView contentTextView = new TextView(this);
		contentTextView.setLayoutParams(params);

		String firstPartTextContent = getString(R.string.webview_actvate_golo_tip);
		String secondPartTextContent = getString(R.string.webview_actvate_golo_tip2);
		// The spans cover only the connector text, from first.length() to total − second.length().
		// Example: first 10 chars, connector 4, second 6 gives total 20 and a span of 10..14.
		String textContent = firstPartTextContent + getString(R.string.activate_golo_connector) + secondPartTextContent;
		SpannableString ss = new SpannableString(textContent);
		final UnderlineSpan ulSpan = new UnderlineSpan();
		final BackgroundColorSpan bgSpan = new BackgroundColorSpan(0xFF00FF00);
		ss.setSpan(ulSpan, firstPartTextContent.length(), textContent.length() - secondPartTextContent.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		ss.setSpan(bgSpan, firstPartTextContent.length(), textContent.length() - secondPartTextContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new LinkSpan(new ActivateConnectorClickListener(this), false), firstPartTextContent.length(), textContent.length() - secondPartTextContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Without LinkMovementMethod the TextView would not forward taps to the LinkSpan.
		contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
		contentTextView.setText(ss);
		contentTextView.setTextSize(16);
		layout.addView(webView);
		layout.addView(contentTextView);
		scrollView.addView(layout);
		return scrollView;
	}

	protected void loadPageUrl(String pageUrl) {
		// With no WebView or an empty URL it only shows a toast, and the loading indicator is
		// never turned on.
		if (webView == null || TextUtils.isEmpty(pageUrl)) {
			Toast.makeText(this, "url is not null", Toast.LENGTH_LONG).show();
			return;
		}
		// The loading indicator shown here is hidden again in UrlWebViewClient.onPageFinished.
		setLoadViewVisibleOrGone(true);
		webView.loadUrl(pageUrl);

	}

	/**
	 * Answers a page's file input by opening ImagePicker for a single image. The callback is held
	 * until onActivityResult delivers the pick, and false is returned when no picker activity
	 * exists.
	 */
	private class FileChooserChromeClient extends WebChromeClient {

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			uploadCallbackArray = filePathCallback;
			boolean hasActivity = true;
			try {
				ImagePicker.pickImage(WebViewBaseActivity.this, imageChooserRequestCode, 0, 1);
			} catch (ActivityNotFoundException ex) {
				hasActivity = false;
				uploadCallbackArray = null;
			}
			return hasActivity;
		}
	}

	/**
	 * uploadCallback serves the pre-Lollipop branch of onActivityResult, while uploadCallbackArray
	 * is filled by onShowFileChooser; the request code ties the picker result back to them.
	 */
	ValueCallback<Uri> uploadCallback;
	ValueCallback<Uri[]> uploadCallbackArray;
	private final int imageChooserRequestCode = 9;

	private class UrlWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// tel: links open the dialer through ACTION_VIEW; any other URL loads in this same
			// WebView. Returning true means the WebView does not handle the URL itself.
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			} else {
				view.loadUrl(url);
			}

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			setLoadViewVisibleOrGone(false);
		}
	}

	// 覆盖物理较返回建操作
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history only when the entity permits it and there is history;
		// otherwise default back handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() && reportEntity.isCanGoBack()) {
			// 返回键退回上一页
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void rightClick(int menuId) {
		super.rightClick(menuId);
		// In this layout menu ids 0 and 1 fall to default and do nothing.
		if ("141".equals(AppConfig.PRODUCT_ID)) {
			switch (menuId) {
			case 2:// 删除
				if ("121".equals(AppConfig.PRODUCT_ID)) {
					confirmDeleteReport(reportEntity.getReport_id(), reportEntity.getDiag_report_type() + "");
				} else {
					confirmDeleteReport(reportEntity.getReport_id(), "-1");
				}
				break;
			case 3:// 收藏
				favoriteCurrentReport();
				break;
			case 4:// 分享
				showShareMenu();
				break;
			case 5:// 备注
				showRemarkPopup();
				break;

			default:
				break;
			}
		} else {
			switch (menuId) {
			case 0:
				// Drops any earlier diagnose singleton before taking a new one bound to this
				// activity; a title equal to the all-inspection string starts mode 7, any other
				// title starts mode 6.
				DiagnoseProcessManager.destroyInstance();
				diagManager = DiagnoseProcessManager.getInstance(this);
				if (reportEntity.getTitle().equals(getString(R.string.report_all_inspection))) {
					diagManager.startDiagnose(this, null, 7);
				} else {
					diagManager.startDiagnose(this, null, 6);
				}
				break;
			case 1:
				// Consult needs a logged-in user, or it opens the login screen instead. A blank
				// report URL shows a toast rather than opening PublishSerActivity.
				if (ServiceLocator.get(UserLogic.class).isLogin()) {
					if (NetworkUtils.isBlank(reportEntity.getUrl())) {
						Toast.makeText(this, R.string.report_id_is_null, Toast.LENGTH_LONG).show();
					} else {
						Intent intent = new Intent(this, PublishSerActivity.class);
						intent.setAction("com.renvenix.golo3.car.maintenance.activity.PublishSerActivity");
						intent.putExtra("report_name", reportEntity.getTitle());
						intent.putExtra("report_url", reportEntity.getUrl());
						showActivity(this, intent);
					}
				} else {
					showActivity(context, LoginActivity.class);
				}
				break;
			case 2:// 删除
				// The type sent with the delete is the report type as text under "121", and "-1"
				// otherwise.
				if ("121".equals(AppConfig.PRODUCT_ID)) {
					confirmDeleteReport(reportEntity.getReport_id(), reportEntity.getDiag_report_type() + "");
				} else {
					confirmDeleteReport(reportEntity.getReport_id(), "-1");
				}
				break;
			case 3:// 收藏
				favoriteCurrentReport();
				break;
			case 4:// 分享
				showShareMenu();
				break;
			case 5:// 备注
				showRemarkPopup();
				break;

			default:
				break;
			}
		}
	}

	public void confirmDeleteReport(final String id, final String type) {
		// DeleteReportCallback receives the type and id; what happens on confirm is left to it.
		ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, new DeleteReportCallback(this, type, id));
		confirmDialog.show();
		confirmDialog.setTitle(R.string.please_confirm_delete_report_msg);
		confirmDialog.setPositiveButton(R.string.confirm_string, 0);
		confirmDialog.setNegativeButton(R.string.btn_cancel);
	}

	/**
	 * Builds a "report" favorite owned by the current user; "&source=1" is always appended here,
	 * unlike onCreate, which checks the share flag.
	 */
	private void favoriteCurrentReport() {
		// 构造收藏对象
		FavorParent favorParent = new FavorParent();
		favorParent.setType("report");
		FavUser favUser = new FavUser();
		favUser.setUser_id(ServiceLocator.get(UserLogic.class).getUserId());
		favorParent.setFavUser(favUser);
		ReportItem reportItem = new ReportItem();
		reportItem.setText(reportEntity.getTitle());
		reportItem.setUrl(reportEntity.getUrl() + "&source=1");
		reportItem.setType(reportEntity.getDiag_report_type());
		reportItem.setExamination_time(reportEntity.getExamination_time());
		reportItem.setMine_car_plate_num(reportEntity.getCar_plate_num());
		favorParent.setReportItem(reportItem);
		addFavorite(favorParent);
	}

	public void addFavorite(FavorParent favorParent) {
		// Only exceptions thrown synchronously by saveFavorite reach this catch and show fav_fail;
		// the asynchronous outcome goes to FavoriteCallback.
		try {
			favoriteInterface.saveFavorite(favorParent, false, new FavoriteCallback(WebViewBaseActivity.this));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.fav_fail, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reused for every group share sent from onActivityResult request code 5.
	 */
	ChatSendCallback shareCallback = new ShareSendCallback(WebViewBaseActivity.this);


	private void showShareMenu() {
		// 检查登录
		boolean bool = ServiceLocator.get(UserLogic.class).isLogin();
		if(!bool) {
			startActivity(new Intent(context, LoginActivity.class));
			return;
		}
		ShareManager.getInstance().init(context);
		shareMenu = new ShareMenu(this);
		shareMenuItems = new ArrayList<HashMap<String, Object>>();
		String shareTextMenus[] = { resources.getString(R.string.bottom_menu_sub_golo_friend), resources.getString(R.string.find_group_golo_text),
				resources.getString(R.string.bottom_menu_sub_qq_friend), resources.getString(R.string.bottom_menu_sub_qq_zone),
				resources.getString(R.string.bottom_menu_sub_wechar_friend), resources.getString(R.string.bottom_menu_sub_wechar_friend_circle),
				resources.getString(R.string.bottom_menu_sub_qq_sin_weibo), resources.getString(R.string.bottom_menu_sub_phonecontracts) };
		final int pic_golo_friend_id = R.drawable.bottom_menu_sub_golo_friend_b; // golo好友
		final int pic_golo_group_id = R.drawable.bottom_menu_sub_golo_group; // 粉丝圈
		final int pic_qq_friend_id = R.drawable.bottom_menu_sub_qq_b; // qq好友
		final int pic_qz_friend_id = R.drawable.bottom_menu_sub_zone_b; // qq空间
		final int pic_wc_friend_id = R.drawable.bottom_menu_sub_wechar_b; // 微信
		final int pic_wc_project_friend_id = R.drawable.bottom_menu_sub_wechar_circle_b; // 微信朋友圈
		final int pic_wb_friend_id = R.drawable.bottom_menu_sub_sinweibo_b; // 新浪微博
		final int pic_phone_num_friend_id = R.drawable.bottom_menu_sub_contracts_friend_b; // 通讯录好友
		final int imageId[] = { pic_golo_friend_id, pic_golo_group_id, pic_qq_friend_id, pic_qz_friend_id, pic_wc_friend_id, pic_wc_project_friend_id,
				pic_wb_friend_id, pic_phone_num_friend_id };

		// Each item's id is 2130706432 + i, and onClick switches on these exact values; for
		// example, i = 4 (WeChat friend) gives 2130706436. Reordering either array, or giving them
		// different lengths, breaks the mapping.
		for (int i = 0; i < shareTextMenus.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", 2130706432 + i);
			map.put("text", shareTextMenus[i]);
			map.put("img_id", imageId[i]);
			shareMenuItems.add(map);
		}
		shareMenu.setShareMenuListener(this);
		shareMenu.show(shareMenuItems, title_right_layout, 3);
	}

	@Override
	public void onClick(int resid) {
		shareMenu.dismiss();
		Wechat.ShareParams wechatParams = new Wechat.ShareParams();
		wechatParams.url = reportEntity.getUrl();
		String shareText;
		// Picks the message text. The plain-share product gets the text without a nickname.
		// Otherwise, report types other than 1, 4, 6 and 7 use nickname plus title; type 6 passes
		// the second test and uses score only; types 1, 4 and 7 use title plus score.
		if (AppConfig.PRODUCT_ID.equals(AppConfig.PLAIN_SHARE_PRODUCT_ID)) {
			shareText = String.format(getString(R.string.share_message), "", reportEntity.getTitle());
		} else if (reportEntity.getDiag_report_type() != 1 && reportEntity.getDiag_report_type() != 4
				&& reportEntity.getDiag_report_type() != 6 && reportEntity.getDiag_report_type() != 7) {
			shareText = String.format(getString(R.string.share_message_with_nickname), ServiceLocator.get(UserLogic.class).getNickName(), reportEntity.getTitle());
		} else if (reportEntity.getDiag_report_type() != 1 && reportEntity.getDiag_report_type() != 4
				&& reportEntity.getDiag_report_type() != 7) {
			shareText = String.format(getString(R.string.share_message_with_score), reportEntity.getScore());
		} else {
			shareText = String.format(getString(R.string.share_message_with_score_type), reportEntity.getTitle(), reportEntity.getScore());
		}

		switch (resid) {
		// 微信
		case 2130706436:
			// WeChat friend share carries the title, message text and report URL.
			Wechat.ShareParams shareParams = new Wechat.ShareParams();
			shareParams.setTitle(reportEntity.getTitle());
			shareParams.setText(shareText);
			shareParams.shareType = 4;
			shareParams.setUrl(reportEntity.getUrl());
			ShareManager.getInstance().share(this, Wechat.NAME, shareParams);
			break;

		// 朋友圈
		case 2130706437:
			// Moments and Weibo shares use a picture URL taken from resources along with the text,
			// URL and title.
			ShareManager.getInstance().shareToWechatMoments(this, shareText, resources.getString(R.string.friends_share_pic_url), reportEntity.getUrl(), reportEntity.getTitle());
			break;

		// 新浪微博
		case 2130706438:
			ShareManager.getInstance().shareToSinaWeibo(this, shareText, resources.getString(R.string.friends_share_pic_url), reportEntity.getUrl(), reportEntity.getTitle());
			break;

		// qq好友
		case 2130706434:
			// QQ friend share links the title to the report URL.
			QQ.ShareParams qqShareParams = new QQ.ShareParams();
			qqShareParams.setTitleUrl(reportEntity.getUrl()); // 标题的超链接
			qqShareParams.setTitle(reportEntity.getTitle());// 分享标题
			qqShareParams.setText(shareText);
			qqShareParams.setImageUrl("http://files.vendor.example/face/def/g2x.jpg");
			ShareManager.getInstance().share(context, QQ.NAME, qqShareParams);
			break;

		// Qzone
		case 2130706435:
			// QZone share uses the report URL as page, title link and site link.
			QZone.ShareParams qqZoneParams = new QZone.ShareParams();
			qqZoneParams.setUrl(reportEntity.getUrl());
			qqZoneParams.setTitle(reportEntity.getTitle()); // 标题
			qqZoneParams.setTitleUrl(reportEntity.getUrl());
			qqZoneParams.setSite(reportEntity.getTitle());
			qqZoneParams.setSiteUrl(reportEntity.getUrl());
			qqZoneParams.setText(shareText); // 描述
			qqZoneParams.setImageUrl("http://files.vendor.example/face/def/g2x.jpg");
			qqZoneParams.setShareType(4);
			ShareManager.getInstance().share(context, QZone.NAME, qqZoneParams);
			break;

		// 粉丝圈
		case 2130706433:
			// Fan circle share needs login; the group picker opens with request code 5, and its
			// picked ids are sent in onActivityResult.
			boolean bool = ServiceLocator.get(UserLogic.class).isLogin();
			if (bool) {
				Intent intent = new Intent(context, MyCarGroupActivity.class);
				intent.putExtra("flag", 19);
				startActivityForResult(intent, 5);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}

			break;

		// golo好友
		case 2130706432:
			// Builds an outgoing single-chat message holding the text and a "check_report" JSON
			// payload. It is handed as the "forward" extra to RecentlyChatActivity, where the
			// recipient is picked; the JSONException can only come from reportObj.put.
			try {
				ChatMessage sendMessage = new ChatMessage();
				sendMessage.setType(MessageParameters.Type.single.name());
				sendMessage.setSenderId(AppConfig.getUserId());
				sendMessage.setStatus(ChatMessage.STATUS.init.name());
				sendMessage.setFlag(ChatMessage.FLAG.read.name());
				sendMessage.setDirection(1);
				sendMessage.setTime(System.currentTimeMillis() + MessageParameters.TIME_OFFSET);
				sendMessage.setText(shareText);
				JSONObject reportObj = new JSONObject();
				reportObj.put("url", reportEntity.getUrl() + "&source=1");
				reportObj.put("title_name", reportEntity.getTitle());
				sendMessage.putContent("check_report", reportObj);
				Intent intent = new Intent(context, RecentlyChatActivity.class);
				intent.putExtra("forward", sendMessage);
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		// 手机通讯录
		case 2130706439:
			// The chosen contacts come back in onActivityResult under friendsRequestCode.
			showActivityForResult(this, MobileSelectActivity.class, friendsRequestCode);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 5 is handled only on RESULT_OK with a non-empty id list. It sends a group
		// share using the same text rules as onClick, minus the plain-share product branch.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 5:
				List shareId = (List) data.getSerializableExtra("shareIds");
				if (shareId != null && shareId.size() > 0) {
					MessageSender sender = new MessageSender();
					try {
						String shareText;
						if (reportEntity.getDiag_report_type() != 1 && reportEntity.getDiag_report_type() != 4
								&& reportEntity.getDiag_report_type() != 6 && reportEntity.getDiag_report_type() != 7) {
							shareText = String.format(getString(R.string.share_message_with_nickname), ServiceLocator.get(UserLogic.class).getNickName(), reportEntity.getTitle());
						} else if (reportEntity.getDiag_report_type() != 1 && reportEntity.getDiag_report_type() != 4
								&& reportEntity.getDiag_report_type() != 7) {
							shareText = String.format(getString(R.string.share_message_with_score), reportEntity.getScore());
						} else {
							shareText = String.format(getString(R.string.share_message_with_score_type), reportEntity.getTitle(), reportEntity.getScore());
						}
						sender.sendShareMessage(shareId, shareText, reportEntity.getTitle(), reportEntity.getUrl() + "&source=1",
								MessageParameters.Type.group, shareCallback);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

			}
		}
		// 短信接口
		if (requestCode == friendsRequestCode && data != null) {
			// The SMS body is the share text followed directly by the report URL, with no
			// separator.
			List chosenMobileList = (List) data.getSerializableExtra("FRIENDS_MOBILE_INVITE_RESULT");
			String shareText;
			if (reportEntity.getDiag_report_type() != 1 && reportEntity.getDiag_report_type() != 4
					&& reportEntity.getDiag_report_type() != 6 && reportEntity.getDiag_report_type() != 7) {
				shareText = String.format(getString(R.string.share_message_with_nickname), ServiceLocator.get(UserLogic.class).getNickName(), reportEntity.getTitle());
			} else if (reportEntity.getDiag_report_type() != 1 && reportEntity.getDiag_report_type() != 4
					&& reportEntity.getDiag_report_type() != 7) {
				shareText = String.format(getString(R.string.share_message_with_score), reportEntity.getScore());
			} else {
				shareText = String.format(getString(R.string.share_message_with_score_type), reportEntity.getTitle(), reportEntity.getScore());
			}
			ImagePicker.sendSmsInvite(this, chosenMobileList, shareText + reportEntity.getUrl());
		}
		if (requestCode == imageChooserRequestCode) {
			// resultCode -1 is RESULT_OK; on cancel, null is delivered so the page's pending file
			// request is answered.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (resultCode != -1) {
					if (uploadCallbackArray != null) {
						uploadCallbackArray.onReceiveValue(null);
					}
					return;
				}
				ImgThumbBean pathBean = (ImgThumbBean) data.getSerializableExtra("imgPath");
				// The callback is cleared only after delivering a Uri; if no path came back, it is
				// kept.
				if (uploadCallbackArray != null && pathBean != null) {
					Uri[] imgUris = new Uri[] { Uri.fromFile(new File(pathBean.getImgthumb())) };
					uploadCallbackArray.onReceiveValue(imgUris);
					uploadCallbackArray = null;
				}
			} else {
				if (resultCode != -1) {
					if (uploadCallback != null) {
						uploadCallback.onReceiveValue(null);
					}
					return;
				}
				ImgThumbBean pathBean = (ImgThumbBean) data.getSerializableExtra("imgPath");
				if (uploadCallback != null && pathBean != null) {
					Uri imgUri = Uri.fromFile(new File(pathBean.getImgthumb()));
					if (imgUri != null) {
						uploadCallback.onReceiveValue(imgUri);
						uploadCallback = null;
					}
				}
			}
		}
	}

	/**
	 * 备注信息 编辑状态
	 */
	public void showRemarkPopup() {
		// The remark view is inflated once and reused, with input capped at 15 characters. The
		// button listeners and the PopupWindow are recreated on every call.
		if (remarkView == null) {
			remarkView = (RelativeLayout) inflater.inflate(R.layout.personalinformation_text_edit, null);
			remarkEdit = (EditText) remarkView.findViewById(R.id.etxtContent);
			InputFilter[] filters = { new InputFilter.LengthFilter(15) };
			remarkEdit.setFilters(filters);
			remarkEdit.setOnEditorActionListener(new RemarkEditorActionListener(this));
		}
		// An existing remark is prefilled; otherwise only the hint is shown.
		if (reportEntity.getReMark() != null) {
			remarkEdit.setText(reportEntity.getReMark());
		} else {
			remarkEdit.setHint(getString(R.string.remark_hint));
		}
		Button btnCancel = (Button) remarkView.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new RemarkCancelClickListener(this));
		Button btnSure = (Button) remarkView.findViewById(R.id.btnSure);
		btnSure.setOnClickListener(new RemarkSureClickListener(this));
		remarkPopup = new PopupWindow(remarkView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		remarkPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// A background drawable is set together with outside-touchable and focusable, so taps
		// outside the popup can dismiss it.
		remarkPopup.setBackgroundDrawable(new ColorDrawable());
		remarkPopup.setOutsideTouchable(true);
		remarkPopup.setFocusable(true);
		remarkPopup.showAtLocation(titleName, Gravity.NO_GRAVITY, 0, 0);
		remarkPopup.update();
	}

	@Override
	protected void leftClick() {
		// The left-button work is passed to LeftClickCallback on TaskExecutor rather than run
		// here.
		TaskExecutor.getInstance(AppConfig.getAppContext()).execute(new LeftClickCallback(this));
	}

}
