/*
 * Shows one report in a sliding view of pages plus a row of title-bar buttons, all driven by the
 * WebViewEntity passed in the launch Intent. setupPages must run first: it reads that entity into
 * reportEntity, and every later handler reads it back for the URL, title, type and score.
 * rightClick sends button presses to re-diagnosis, consultation, delete, favorite, share and
 * remark flows; shares chosen through the menu come back through onClick and then
 * onActivityResult. When AppConfig.BRANCH_ID is "121", the activity also listens to CarReportLogic
 * for unread-reply counts and shows them as a badge on page 1.
 */
package com.renvenix.golo3.report.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.business.report.CarReportLogic;
import com.renvenix.golo3.business.im.message.logic.MessageSender;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.car.maintenance.activity.PublishSerActivity;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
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
import com.renvenix.golo3.report.adapter.ReportAndReplyAdapter;
import com.renvenix.golo3.report.fragment.ReportWebViewFragment;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.view.ShareMenu;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看报告activity
 * 
 */
public class MyReportAndReplyActivity extends SlidingAroundableActivity implements PageChangeListener, MessageListener, ShareMenu.ShareMenuListener {

	/**
	 * Report descriptor read from the Intent extra keyed by the WebViewEntity class name; null
	 * only if setupPages finished the activity early.
	 */
	WebViewEntity reportEntity;
	/**
	 * Created in onCreate after setupPages and used to add favorites; destroyed in onDestroy.
	 */
	MyFavoriteReportInterface favoriteInterface;
	/**
	 * 内容实现接口
	 */
	ReportInterface reportInterface;

	/**
	 * 点评窗口视图
	 */
	private View remarkView;

	/**
	 * 点评内容输入框
	 */
	EditText remarkInput;

	/**
	 * 点评词窗体
	 */
	PopupWindow remarkPopup;

	/**
	 * 图片选择结果监听
	 */
	private ImagePathListener imagePathListener;

	/**
	 * One optional receiver, told when a CarReportLogic unread-count message arrives; setting
	 * another replaces it.
	 */
	private MessageCountListener messageCountListener;

	/**
	 * Set only when the re-diagnose button (index 0) is pressed; onDestroy releases it and clears
	 * the shared instance only in that case.
	 */
	private DiagnoseProcessManager diagnoseManager;

	/**
	 * Supplies the report page and, outside the single-page seller case, the reply page; onKeyDown
	 * treats page 0 as a ReportWebViewFragment.
	 */
	private ReportAndReplyAdapter pagerAdapter;

	/**
	 * 分享选择好友请求码
	 */
	private final int inviteRequestCode = 200;
	/**
	 * Rebuilt on every showShareMenu call; onClick dismisses it before acting on the chosen item.
	 */
	private ShareMenu shareMenu;
	/**
	 * Each entry holds "id" (base id plus list index), "text" and "img_id"; onClick switches on
	 * those ids.
	 */
	private ArrayList<HashMap<String, Object>> shareMenuItems;

	/**
	 * True only when the Intent carries "consult" as true and the report type is 1, 6 or 7;
	 * controls the consult button (index 1).
	 */
	boolean consult = false;
	/**
	 * Visibility of the first title-bar button; nothing in this class sets it to true.
	 */
	boolean firstTabVisible = false;

	/**
	 * Title-bar icons, in the order of the indexes rightClick receives: 0 clear codes, 1 consult,
	 * 2 delete, 3 collect, 4 share, 5 edit.
	 */
	int[] tabIcons = new int[] { R.drawable.titlebar_clear_codes, R.drawable.titlebar_consult, R.drawable.titlebar_delete_icon,
			R.drawable.titlebar_collect_icon, R.drawable.titlebar_share_icon, R.drawable.titlebar_edit_icon, };

	/**
	 * If setupPages finishes the activity for a missing entity, favoriteInterface is still created
	 * here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupPages();
		favoriteInterface = new MyFavoriteReportInterface(this);
	}

	/**
	 * 设置Fragment页面
	 */
	private void setupPages() {
		reportEntity = (WebViewEntity) getIntent().getSerializableExtra(WebViewEntity.class.getName());
		if (reportEntity == null) {
			Toast.makeText(context, getString(R.string.get_url_fail), 0).show();
			AppManager.getInstance().finishCurrentActivity();
			return;
		}
		// Example: a "consult" extra of true with report type 6 sets consult; with type 4 the
		// extra is ignored and consult stays false.
		if (getIntent().getExtras().containsKey("consult") && (reportEntity.getDiag_report_type() == 1 || reportEntity.getDiag_report_type() == 6 || reportEntity.getDiag_report_type() == 7) ) {
			consult = this.getIntent().getBooleanExtra("consult", false);
		}		
		// Registers for CarReportLogic action 1, the action onMessageReceive handles; onDestroy
		// removes the listener under the same branch check.
		if ("121".equals(AppConfig.BRANCH_ID)) {
			ServiceLocator.get(CarReportLogic.class).addListener(this, 1);
		}
		boolean is_Seller_Detecting = getIntent().getBooleanExtra("is_Seller_Detecting", false);
		// For a seller-detecting launch under branch "141" or the seller branch, only the report
		// page is built, with no right icons, page listener, detail load or unread badge.
		if ((AppConfig.BRANCH_ID.equals("141") || AppConfig.SELLER_BRANCH_ID.equals(AppConfig.BRANCH_ID)) && is_Seller_Detecting) {
			String[] titles = new String[] { getString(R.string.report) };
			pagerAdapter = new ReportAndReplyAdapter(getSupportFragmentManager(), titles, getIntent().getExtras());
			initSlidableFragment(reportEntity.getTitle(), pagerAdapter, new int[0]);
			if (pagerAdapter.getCount() <= 1) {
				// 只有1个页面时隐藏标签栏
				setTabVisible(false);
			}
		} else {
			// Two pages, report then maintenance reply; page index 1 is the one whose badge
			// updateMessageCount sets.
			String[] titles = new String[] { getString(R.string.report), getResources().getString(R.string.maintenance_reply) };
			pagerAdapter = new ReportAndReplyAdapter(getSupportFragmentManager(), titles, getIntent().getExtras());
			// Each flag lines up with tabIcons by position; the collect button (index 3) is always
			// hidden here.
			setRightItemsVisible(tabIcons.length, new boolean[] { firstTabVisible, consult, reportEntity.isDelete(), false, reportEntity.isShare(), reportEntity.isRemak() });
			initSlidableFragment(reportEntity.getTitle(), pagerAdapter, tabIcons);
			setOnPageChangeListener(this);
			// Both run after initSlidableFragment, because the badge they may set lives in the tab
			// bar that call builds.
			loadReportDetail();
			updateMessageCount();
		}
	}

	/**
	 * 更新红点提示
	 */
	private void updateMessageCount() {
		// The badge is only refreshed while the report page (0) is showing; once the user is on
		// the reply page, onPageSelected has already cleared it.
		if ("121".equals(AppConfig.BRANCH_ID)) {
			if (getCurrentPoint() == 0) {
				// Unread count is looked up by car id, serial number and post id, but cleared in
				// onPageSelected by car id and post id only.
				int value = ServiceLocator.get(CarReportLogic.class).getUnreadCount(reportEntity.getCar_id(), reportEntity.getSerial_no(), reportEntity.getPost_id());
				setMessageCount(1, value);
			}
		}
	}

	/**
	 * 获取报告信息
	 */
	private void loadReportDetail() {
		String reportId = reportEntity.getReport_id();
		// With no report id or no network, nothing is requested and the page keeps what the Intent
		// supplied.
		if (StringUtils.isEmpty(reportId) || !NetworkUtils.isNetworkAvailable(this)) {
			return;
		}

		CarArchivesInterface fileInterface = new CarArchivesInterface(this);
		// The detail result arrives asynchronously in ReportDetailCallback, which is given this
		// activity.
		fileInterface.getReportInfo(null, reportId, new ReportDetailCallback(this));
	}

	/**
	 * 切换Page页面
	 */
	@Override
	public void onPageSelected(int arg0) {
		// Opening the reply page (index 1) counts as reading it: the badge on tab 1 goes to zero
		// and the stored unread count is cleared.
		if ("121".equals(AppConfig.BRANCH_ID)) {
			if (getCurrentPoint() == 1) {
				setMessageCount(1, 0);
				ServiceLocator.get(CarReportLogic.class).clearUnreadCount(reportEntity.getCar_id(), reportEntity.getPost_id());
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/**
	 * 返回键事件
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the report page, Back first goes to the fragment's goBack; if it returns true the key
		// is consumed and the activity stays open.
		if (pagerAdapter.instantiateItem(null, 0) != null) {
			if (getCurrentPoint() == 0) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (((ReportWebViewFragment) pagerAdapter.instantiateItem(null, 0)).goBack()) {
						return true;
					}
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 销毁事件
	 */
	@Override
	protected void onDestroy() {
		// Releases only what this activity created; the CarReportLogic listener is removed under
		// the same branch check used to add it.
		super.onDestroy();
		if (favoriteInterface != null) {
			favoriteInterface.destroy();
		}
		if (reportInterface != null) {
			reportInterface.destroy();
		}
		if ("121".equals(AppConfig.BRANCH_ID)) {
			ServiceLocator.get(CarReportLogic.class).removeListener(this);
		}
		if (diagnoseManager != null) {
			diagnoseManager.release();
			DiagnoseProcessManager.clearInstance();
		}
	}
	

	/**
	 * 设置右边前amount个按钮是否显示
	 * 
	 * @param amount
	 *            : 要设置的按钮个数
	 * @param visible
	 *            ：按钮是否显示
	 */
	protected void setRightItemsVisible(int amount, boolean[] visible) {
		// Sets at most amount buttons and never more than the layout holds; example: amount 6 with
		// 4 children changes children 0 to 3 only. visible needs at least that many entries.
		if (title_right_layout != null) {
			for (int i = 0, j = title_right_layout.getChildCount(); i < j && i < amount; i++) {
				title_right_layout.getChildAt(i).setVisibility(visible[i] ? View.VISIBLE : View.GONE);
			}
		}
	}

	@Override
	protected void rightClick(int which) {
		// Under branch "141" the clear-codes and consult buttons (0 and 1) do nothing beyond the
		// superclass handling.
		super.rightClick(which);
		if ("141".equals(AppConfig.BRANCH_ID)) {
			switch (which) {
			case 2:
				if ("121".equals(AppConfig.BRANCH_ID)) {
					showDeleteReportDialog(reportEntity.getReport_id(), reportEntity.getDiag_report_type() + "");
				} else {
					showDeleteReportDialog(reportEntity.getReport_id(), "-1");
				}
				break;
			case 3:
				favoriteReport();
				break;
			case 4:
				showShareMenu();
				break;
			case 5:
				showRemarkPopup();
				break;
			default:
				break;
			}

		} else {
			switch (which) {
			case 0:
				// The shared instance is cleared first so each press starts from a new manager
				// bound to this activity; mode 7 is used when the title equals the all-inspection
				// string, otherwise 6.
				DiagnoseProcessManager.clearInstance();
				diagnoseManager = DiagnoseProcessManager.getInstance(this);
				if (reportEntity.getTitle().equals(getString(R.string.report_all_inspection))) {
					diagnoseManager.startDiagnose(this, null, 7);
				} else {
					diagnoseManager.startDiagnose(this, null, 6);
				}
				break;
			case 1:
				// Consulting needs a logged-in user and a report URL; without login the login
				// screen opens instead.
				if (ServiceLocator.get(UserLogic.class).isLogin()) {
					if (NetworkUtils.isEmpty(reportEntity.getUrl())) {
						Toast.makeText(MyReportAndReplyActivity.this, R.string.report_id_is_null, 1).show();
						return;
					}
					Intent intent = new Intent(this, PublishSerActivity.class);
					intent.setAction("com.renvenix.golo3.car.maintenance.activity.PublishSerActivity");
					intent.putExtra("report_name", reportEntity.getTitle());
					intent.putExtra("report_url", reportEntity.getUrl());
					showActivity(MyReportAndReplyActivity.this, intent);
				} else {
					showActivity(context, LoginActivity.class);
				}
				break;
			case 2:
				// Report type goes to the delete callback as a string: the real type under branch
				// "121", otherwise "-1".
				if ("121".equals(AppConfig.BRANCH_ID)) {

					showDeleteReportDialog(reportEntity.getReport_id(), reportEntity.getDiag_report_type() + "");

				} else {
					showDeleteReportDialog(reportEntity.getReport_id(), "-1");
				}
				break;
			case 3:
				favoriteReport();
				break;
			case 4:
				showShareMenu();
				break;
			case 5:
				showRemarkPopup();
				break;
			default:
				break;
			}
		}

	}
	/**
	 * 弹出删除详单框
	 */
	public void showDeleteReportDialog(String reportId, String reportType) {
		// The dialog is shown before its title and buttons are set; the delete itself happens in
		// DeleteConfirmCallback.
		ConfirmDialog2 dialog = new ConfirmDialog2(this, new DeleteConfirmCallback(this, reportType, reportId));
		dialog.show();
		dialog.setTitle(R.string.please_confirm_delete_report_msg);
		dialog.setPositiveButton(R.string.confirm_string, 0);
		dialog.setNegativeButton(R.string.btn_cancel);
	}

	private void favoriteReport() {
		FavorParent parent = new FavorParent();
		// Builds a "report" favorite owned by the current user id.
		parent.setType("report");

		FavUser FavUser = new FavUser();
		FavUser.setUser_id(ServiceLocator.get(UserLogic.class).getUserId());
		parent.setFavUser(FavUser);

		ReportItem reportItem = new ReportItem();
		reportItem.setText(reportEntity.getTitle());
		// The same "&source=1" suffix is added to the URL when a report is forwarded in IM or
		// shared to a group.
		reportItem.setUrl(reportEntity.getUrl() + "&source=1");
		reportItem.setType(reportEntity.getDiag_report_type());
		reportItem.setExamination_time(reportEntity.getExamination_time());
		reportItem.setMine_car_plate_num(reportEntity.getCar_plate_num());
		parent.setReportItem(reportItem);
		sendFavorite(parent);
	}

	public void sendFavorite(FavorParent item) {
		try {
			// Only exceptions thrown during the call show the failure toast here; the request's
			// outcome is reported to FavoriteCallback.
			favoriteInterface.addFavorite(item, false, new FavoriteCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.fav_fail, 0).show();
		}
	}

	private void showShareMenu() {
		// Without login the login screen opens and no menu is shown.
		if (!ServiceLocator.get(UserLogic.class).isLogin()) {
			startActivity(new Intent(context, LoginActivity.class));
		} else {
			ShareManager.getInstance().init(context);
			shareMenu = new ShareMenu(this);
			shareMenuItems = new ArrayList<HashMap<String, Object>>();
			// names and mIds are parallel lists of eight entries, so index i pairs a label with
			// its icon.
			String[] names = { resources.getString(R.string.bottom_menu_sub_golo_friend), resources.getString(R.string.find_group_golo_text), resources.getString(R.string.bottom_menu_sub_qq_friend), resources.getString(R.string.bottom_menu_sub_qq_zone), resources.getString(R.string.bottom_menu_sub_wechar_friend),
					resources.getString(R.string.bottom_menu_sub_wechar_friend_circle), resources.getString(R.string.bottom_menu_sub_qq_sin_weibo), resources.getString(R.string.bottom_menu_sub_phonecontracts) };
			int[] mIds = { R.drawable.bottom_menu_sub_golo_friend_b, R.drawable.bottom_menu_sub_golo_group, R.drawable.bottom_menu_sub_qq_b, R.drawable.bottom_menu_sub_zone_b, R.drawable.bottom_menu_sub_wechar_b, R.drawable.bottom_menu_sub_wechar_circle_b, R.drawable.bottom_menu_sub_sinweibo_b, R.drawable.bottom_menu_sub_contracts_friend_b };
			for (int i = 0; i < names.length; i++) {
				HashMap<String, Object> item = new HashMap<String, Object>();
				// Example: the QQ entry is index 2, so its id is the base plus 2, the value
				// onClick matches for QQ.
				item.put("id", 2130706432 + i);
				item.put("text", names[i]);
				item.put("img_id", mIds[i]);
				shareMenuItems.add(item);
			}
			shareMenu.setListener(this);
			shareMenu.show(shareMenuItems, title_right_layout, 3);
		}

	}

	/**
	 * shareMenu事件监听
	 */
	@Override
	public void onClick(int id) {
		// The same text is used by every share target: types 1, 4 and 7 use the title-and-score
		// format; type 6 uses the score-only format; any other type uses the user's nickname and
		// the title.
		shareMenu.dismiss();

		// 设置参数对象
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.url = reportEntity.getUrl();
		String text = "";
		if (reportEntity.getDiag_report_type() == 1 || reportEntity.getDiag_report_type() == 4 || reportEntity.getDiag_report_type() == 6 || reportEntity.getDiag_report_type() == 7) {
			if (reportEntity.getDiag_report_type() == 1 || reportEntity.getDiag_report_type() == 4 || reportEntity.getDiag_report_type() == 7) {
				text = String.format(getString(R.string.share_message_with_score_type), reportEntity.getTitle(), reportEntity.getScore());
			} else {
				text = String.format(getString(R.string.share_message_with_score), reportEntity.getScore());
			}

		} else {
			text = String.format(getString(R.string.share_message_with_nickname), ServiceLocator.get(UserLogic.class).getNickName(), reportEntity.getTitle());
		}

		switch (id) {
		// golo好友
		case 2130706432:
			// Builds an outgoing (direction 1) single chat message of content type "check_report"
			// and passes it to RecentlyChatActivity under "forward" to choose the recipient; a
			// JSONException only gets logged.
			try {
				ChatMessage chatMessage = new ChatMessage();
				chatMessage.setType(MessageParameters.Type.single.name());
				chatMessage.setSenderId(AppConfig.getUserId());
				chatMessage.setStatus(ChatMessage.STATUS.init.name());
				chatMessage.setFlag(ChatMessage.FLAG.read.name());
				chatMessage.setDirection(1);
				chatMessage.setTime(System.currentTimeMillis() + MessageParameters.TIME_OFFSET);
				chatMessage.setText(text);
				JSONObject object = new JSONObject();
				object.put("url", reportEntity.getUrl() + "&source=1");
				object.put("title_name", reportEntity.getTitle());
				chatMessage.setContent("check_report", object);
				Intent intent = new Intent(context, RecentlyChatActivity.class);
				intent.putExtra("forward", chatMessage);
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2130706433:
			// The group picker returns with request code 5, handled in onActivityResult, where the
			// chosen ids are read from "shareIds".
			if (ServiceLocator.get(UserLogic.class).isLogin()) {
				Intent intent = new Intent(context, MyCarGroupActivity.class);
				intent.putExtra("flag", 19);
				this.startActivityForResult(intent, 5);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}

			break;
		// QQ
		case 2130706434:
			QQ.ShareParams qparams = new QQ.ShareParams();
			qparams.setTitleUrl(reportEntity.getUrl()); // 标题的超链接
			qparams.setTitle(reportEntity.getTitle());
			qparams.setText(text);
			qparams.setImageUrl("http://file.api.dbscar.com/face/def/g2x.jpg");
			ShareManager.getInstance().share(context, QQ.NAME, qparams);
			break;
		// QQ空间
		case 2130706435:
			// Share type 4 is used for both QZone and WeChat friends, and both use the plain
			// report URL without the source suffix.
			QZone.ShareParams qZoneParams = new QZone.ShareParams();
			qZoneParams.setUrl(reportEntity.getUrl());
			qZoneParams.setTitle(reportEntity.getTitle());
			qZoneParams.setTitleUrl(reportEntity.getUrl());
			qZoneParams.setSite(reportEntity.getTitle());
			qZoneParams.setSiteUrl(reportEntity.getUrl());
			qZoneParams.setText(text);
			qZoneParams.setImagePath(resources.getString(R.string.friends_share_pic_url));
			qZoneParams.setShareType(4);
			ShareManager.getInstance().share(context, QZone.NAME, qZoneParams);
			break;
		// 微信好友
		case 2130706436:
			Wechat.ShareParams sp2 = new Wechat.ShareParams();
			sp2.setTitle(reportEntity.getTitle());
			sp2.setText(text);
			sp2.shareType = 4;
			sp2.setUrl(reportEntity.getUrl());
			ShareManager.getInstance().share(this, Wechat.NAME, sp2);
			break;
		// 微信朋友圈
		case 2130706437:
			ShareManager.getInstance().shareToWechatMoments(this, text, resources.getString(R.string.friends_share_pic_url), reportEntity.getUrl(), reportEntity.getTitle());
			break;
		// 微博分享
		case 2130706438:
			ShareManager.getInstance().shareToSinaWeibo(this, text, resources.getString(R.string.friends_share_pic_url), reportEntity.getUrl(), reportEntity.getTitle());
			break;
		// 好友通讯录
		case 2130706439:
			// The contact picker result comes back with inviteRequestCode and is handled after the
			// RESULT_OK switch.
			showActivityForResult(this, MobileSelectActivity.class, inviteRequestCode);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 5:
				// Group share sends one share message of type group to each returned id through
				// chatSendCallback; an empty or missing list sends nothing.
				List<String> users = (List<String>) data.getSerializableExtra("shareIds");
				if (users != null && users.size() > 0) {
					MessageSender messageSender = new MessageSender();
					try {
						String text = "";
						if (reportEntity.getDiag_report_type() == 1 || reportEntity.getDiag_report_type() == 4 || reportEntity.getDiag_report_type() == 6 || reportEntity.getDiag_report_type() == 7) {
							if (reportEntity.getDiag_report_type() == 1 || reportEntity.getDiag_report_type() == 4 || reportEntity.getDiag_report_type() == 7) {
								text = String.format(getString(R.string.share_message_with_score_type), reportEntity.getTitle(), reportEntity.getScore());
							} else {
								text = String.format(getString(R.string.share_message_with_score), reportEntity.getScore());
							}
						} else {
							text = String.format(getString(R.string.share_message_with_nickname), ServiceLocator.get(UserLogic.class).getNickName(), reportEntity.getTitle());
						}
						messageSender.sendShareMessage(users, text, reportEntity.getTitle(), reportEntity.getUrl() + "&source=1", MessageParameters.Type.group, chatSendCallback);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 8:
				// Selected image paths go to the registered ImagePathListener; with none
				// registered they are dropped.
				List<ImgThumbBean> list = (List<ImgThumbBean>) data.getSerializableExtra("paths");
				if (imagePathListener != null) {
					imagePathListener.onImagePathsSelected(list);
				}
				break;
			}
		}

		// 分享选中的好友
		if (requestCode == inviteRequestCode && data != null) {
			// This block only checks for data, not RESULT_OK. The invite text is the share text
			// with the raw report URL appended, then sent to the picked contacts.
			List list = (List) data.getSerializableExtra("FRIENDS_MOBILE_INVITE_RESULT");
			String text = "";
			if (reportEntity.getDiag_report_type() == 1 || reportEntity.getDiag_report_type() == 4 || reportEntity.getDiag_report_type() == 6 || reportEntity.getDiag_report_type() == 7) {
				if (reportEntity.getDiag_report_type() == 1 || reportEntity.getDiag_report_type() == 4 || reportEntity.getDiag_report_type() == 7) {
					text = String.format(getString(R.string.share_message_with_score_type), reportEntity.getTitle(), reportEntity.getScore());
				} else {
					text = String.format(getString(R.string.share_message_with_score), reportEntity.getScore());
				}

			} else {
				text = String.format(getString(R.string.share_message_with_nickname), ServiceLocator.get(UserLogic.class).getNickName(), reportEntity.getTitle());
			}
			text += reportEntity.getUrl();
			ImagePicker.sendInvite(this, list, text);
		}

	}

	public void showRemarkPopup() {
		// The remark view is inflated once and reused, so remarkInput keeps its 15-character limit
		// and editor listener across calls.
		if (remarkView == null) {
			remarkView = (RelativeLayout) inflater.inflate(R.layout.personalinformation_text_edit, null);
			remarkInput = (EditText) remarkView.findViewById(R.id.etxtContent);
			remarkInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
			remarkInput.setOnEditorActionListener(new RemarkEditorActionListener(this));
		}
		// An existing remark fills the box; without one, the hint is shown instead.
		if (reportEntity.getReMark() != null) {
			remarkInput.setText(reportEntity.getReMark());
		} else {
			remarkInput.setHint(getString(R.string.remark_hint));
		}

		((Button) remarkView.findViewById(R.id.btnCancel)).setOnClickListener(new RemarkCancelListener(this));
		((Button) remarkView.findViewById(R.id.btnSure)).setOnClickListener(new RemarkSureListener(this));
		// A new full-screen popup (-1 is MATCH_PARENT) is made each call. Mode 16 resizes the
		// content for the soft keyboard, and the popup is placed at the top-left of titleName's
		// window.
		remarkPopup = new PopupWindow(remarkView, -1, -1);
		remarkPopup.setSoftInputMode(16);
		remarkPopup.setBackgroundDrawable(new ColorDrawable());
		remarkPopup.setOutsideTouchable(true);
		remarkPopup.setFocusable(true);
		remarkPopup.showAtLocation(titleName, 0, 0, 0);
		remarkPopup.update();
	}

	public void setImagePathListener(ImagePathListener l) {
		this.imagePathListener = l;
	}

	/**
	 * Receives the image list from request code 8 in onActivityResult.
	 */
	public interface ImagePathListener {
		public void onImagePathsSelected(List<ImgThumbBean> list);
	}

	/**
	 * Called from onMessageReceive after the badge is refreshed.
	 */
	public void setMessageCountListener(MessageCountListener l) {
		this.messageCountListener = l;
	}

	/**
	 * 分享到群发送IM回调
	 */
	message.core.callback.ChatSendCallback chatSendCallback = new ChatSendCallbackImpl(this);

	public interface MessageCountListener {
		public void onMessageCountChanged();
	}

	@Override
	public void onMessageReceive(Object sender, int action, Object... params) {
		// Only CarReportLogic action 1, the action registered in setupPages, is handled; other
		// senders and actions are ignored.
		if (sender instanceof CarReportLogic) {
			switch (action) {
			case 1:
				updateMessageCount();
				if (messageCountListener != null) {
					messageCountListener.onMessageCountChanged();
				}
				break;

			default:
				break;
			}
		}
	}

}
