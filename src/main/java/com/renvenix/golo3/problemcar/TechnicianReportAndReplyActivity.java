/*
 * Hosts a two-tab page for one report: the first tab shows the report, and the second holds a
 * reply fragment with an unread-message badge. onCreate builds the tabs from the WebViewEntity in
 * the launching intent and subscribes to unread-count changes. currentPage follows onPageSelected
 * and decides what the title-bar button does: it opens a share menu on the report tab and sends
 * the reply on the reply tab. onClick runs the chosen share target from the menu. onActivityResult
 * finishes the flows that return a result: picked images, chosen groups and chosen contacts.
 */
package com.renvenix.golo3.problemcar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.business.count.MessageCountManager2;
import com.renvenix.golo3.business.im.message.sender.MessageSender;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.shops.shops.ShopLogic;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.friends.activity.MobileSelectActivity;
import com.renvenix.golo3.interfaces.car.report.interfaces.ReportInterface;
import com.renvenix.golo3.interfaces.favorite.interfaces.MyFavoriteReportInterface;
import com.renvenix.golo3.message.view.RecentlyChatActivity;
import com.renvenix.golo3.problemcar.adapter.TechnicianReportAndReplyAdapter;
import com.renvenix.golo3.problemcar.fragment.TechnicianReplyFragment;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.view.ShareMenu;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import message.business.MessageParameters;
import message.chat.ChatSendManager;
import message.model.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class TechnicianReportAndReplyActivity extends SlidingAroundableActivity implements
		PageChangeListener, MessageListener, ShareMenu.ShareMenuListener {
	/**
	 * Read from the intent in initPages. It supplies the title, URL, remark key for unread counts
	 * and the car-plate field that is checked for "message". Every later method dereferences it
	 * without a null check.
	 */
	private WebViewEntity webEntity;
	/** 收藏或者取消收藏操作的接口 */
	private MyFavoriteReportInterface favoriteReportInterface;
	/** 分享菜单 **/
	private ShareMenu shareMenu;
	/** 菜单数据 **/
	private ArrayList<HashMap<String, Object>> menuItems;
	private ReportInterface reportInterface;
	/**
	 * Index of the visible tab: 0 is the report and 1 is the reply. rightClick branches on it, and
	 * it starts at 1 when the page is opened from a message.
	 */
	private int currentPage;
	/** 页面适配器 **/
	private TechnicianReportAndReplyAdapter adapter;
	/** 查看采纳报价的视图 **/
	private TechnicianReplyFragment replyFragment;
	/**存储的图片**/
	private List<ImgThumbBean> selectedImages;
	/**图片选择监听器，接口回调**/
	private ImageSelectionListener imageListener;
	/**消息未读数管理器**/
	private MessageCountManager2 unreadManager;

	/**
	 * Request code for the contact picker. onActivityResult checks it outside the RESULT_OK
	 * switch, so the result is handled whatever the result code is.
	 */
	private final int friendsRequestCode = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPages();
		// initPages finishes the activity when the intent has no entity, but control still comes
		// back here. This return stops the later getReMark call from running on null.
		if (webEntity == null) {
			return;
		}
		favoriteReportInterface = new MyFavoriteReportInterface(this);
		setOnPageChangeListener(this);
		unreadManager = ServiceLocator.get(MessageCountManager2.class);
		// onMessageReceive reacts to event id 1, and onDestroy removes this listener.
		unreadManager.addListener(this, 1);
		int count = unreadManager.getUnreadCount(webEntity.getReMark());
		// The badge is only set for a positive count, so zero leaves it as it was.
		if (count > 0) {
			setMessageCount(1, count);
		}
	}

	private void initPages() {
		webEntity = (WebViewEntity) getIntent().getSerializableExtra(
				WebViewEntity.class.getName());
		if (webEntity == null) {
			Toast.makeText(context, "获取链接地址失败", Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishActivity();
			return;
		}
		int[] resId = new int[1];
		resId[0] = R.drawable.titlebar_share_icon;
		String[] str = new String[2];
		// A business app whose user owns a shop gets one tab title (report). Every other case gets
		// two titles (report and reply).
		boolean isBusiness = AppConfig.appType.equals(AppConfig.businessAppType)
				&& ServiceLocator.get(ShopLogic.class).hasShop();
		if (isBusiness) {
			str = new String[1];
			str[0] = getString(R.string.report);
		} else {
			str = new String[2];
			str[0] = getString(R.string.report);
			str[1] = getResources().getString(R.string.maintenance_reply);
		}
		adapter = new TechnicianReportAndReplyAdapter(
				getSupportFragmentManager(), str, getIntent().getExtras());// 适配器
		// The business app type gets no right-menu icons, whether or not a shop exists. Other app
		// types get the share icon.
		if (AppConfig.appType.equals(AppConfig.businessAppType)) {
			initSlidableFragment(webEntity.getTitle(), adapter, new int[0]); // 创建报告与回复页面
		} else {
			initSlidableFragment(webEntity.getTitle(), adapter, resId); // 创建报告与回复页面
		}

		// A car-plate value of "message" opens the page on the reply tab with the confirm icon. It
		// also sets currentPage to 1 so that rightClick sends instead of sharing.
		if ("message".equals(webEntity.getCar_plate_num())) {
			setCurrentPoint(1);
			int[] resIds = new int[1];
			resIds[0] = R.drawable.titlebar_sure_icon;
			resetTitleRightMenu(resIds);
			currentPage = 1;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (favoriteReportInterface != null) {
			favoriteReportInterface.destroy();
		}
		if (reportInterface != null) {
			reportInterface.destroy();
		}
		if (unreadManager != null) {
			unreadManager.removeListener(this);
		}
	}

	@Override
	protected void rightClick(int id) {
		super.rightClick(id);
		if (currentPage == 0) {
			switch (id) {
			case 0:// 分享
				showShareMenu();
				break;
			}
		} else {
			switch (id) {
			case 0:// 发送
					// The reply fragment at adapter position 1 is fetched from the adapter on
					// every click before sendReply is called on it.
					replyFragment = (TechnicianReplyFragment) adapter
							.instantiateItem(null, 1);
					replyFragment.sendReply();
				break;
			}
		}
	}

	private void showShareMenu() {
		ShareManager.getInstance().init(context);
		shareMenu = new ShareMenu(this);
		menuItems = new ArrayList<HashMap<String, Object>>();

		String[] menuTexts = new String[] {
				resources.getString(R.string.bottom_menu_sub_golo_friend),
				resources.getString(R.string.find_group_golo_text),
				resources.getString(R.string.bottom_menu_sub_qq_friend),
				resources.getString(R.string.bottom_menu_sub_qq_zone),
				resources.getString(R.string.bottom_menu_sub_wechar_friend),
				resources.getString(R.string.bottom_menu_sub_wechar_friend_circle),
				resources.getString(R.string.bottom_menu_sub_qq_sin_weibo),
				resources.getString(R.string.bottom_menu_sub_phonecontracts) };
		int[] img_ids = new int[] { R.drawable.bottom_menu_sub_golo_friend_b,
				R.drawable.bottom_menu_sub_golo_group,
				R.drawable.bottom_menu_sub_qq_b, R.drawable.bottom_menu_sub_zone_b,
				R.drawable.bottom_menu_sub_wechar_b,
				R.drawable.bottom_menu_sub_wechar_circle_b,
				R.drawable.bottom_menu_sub_sinweibo_b,
				R.drawable.bottom_menu_sub_contracts_friend_b };

		// Item ids are 2130706432 + i. For example, index 0 gives 2130706432 and index 7 (phone
		// contacts) gives 2130706439. onClick switches on these exact values, so menuTexts,
		// img_ids and the case labels must keep the same order.
		for (int i = 0; i < menuTexts.length; i++) {
			HashMap<String, Object> itemHashMap = new HashMap<String, Object>();
			// 菜单项id从2130706432开始依次递增
			itemHashMap.put("id", 2130706432 + i);
			itemHashMap.put("text", menuTexts[i]);
			itemHashMap.put("img_id", img_ids[i]);
			menuItems.add(itemHashMap);
		}
		shareMenu.setListener(this);
		shareMenu.showMenu(menuItems, title_right_layout, 3);
	}

	@Override
	public void onClick(int id) {
		// The menu is closed first. The share text is formatted once, from share_message with the
		// user's nickname and the report title, and is reused by most targets below.
		shareMenu.dismiss();
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.url = webEntity.getUrl();
		String userName = ServiceLocator.get(UserLogic.class).getNickName();
		String shareContent = String.format(getString(R.string.share_message), userName,
				webEntity.getTitle());
		switch (id) {
		case 2130706432:// golo好友
			try {
				// Builds a single-chat message stamped with local time plus the server offset. It
				// carries a "check_report" content whose url has "&source=1" appended, and the
				// chat picker receives it through the "forward" extra.
				ChatMessage message = new ChatMessage();
				message.setType(MessageParameters.Type.single.name());
				message.setSenderId(AppConfig.getUserId());
				message.setStatus(ChatMessage.STATUS.init.name());
				message.setFlag(ChatMessage.FLAG.read.name());
				message.setSendType(1);
				message.setTime(System.currentTimeMillis() + MessageParameters.serverTimeOffset);
				message.setText(shareContent);
				JSONObject object = new JSONObject();
				object.put("url", webEntity.getUrl() + "&source=1");
				object.put("title_name", webEntity.getTitle());
				message.setContent("check_report", object);
				Intent intent2 = new Intent(context, RecentlyChatActivity.class);
				intent2.putExtra("forward", message);
				startActivity(intent2);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2130706433:// golo群组
			// Group sharing needs a login; without one, the login screen opens instead. Request
			// code 5 is matched in onActivityResult, where the chosen group ids are read.
			if (ServiceLocator.get(UserLogic.class).isLogin()) {
				Intent intent = new Intent(context, MyCarGroupActivity.class);
				intent.putExtra("flag", 19);
				startActivityForResult(intent, 5);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case 2130706436:// 微信好友
			Wechat.ShareParams wc = new Wechat.ShareParams();
			wc.setTitle(webEntity.getTitle());
			wc.setText(shareContent);
			wc.shareType = 4;
			wc.setUrl(webEntity.getUrl());
			ShareManager.getInstance().share(this, Wechat.NAME, wc);
			break;
		case 2130706437:// 微信朋友圈
			ShareManager.getInstance().shareToWechatMoments(this, shareContent,
					resources.getString(R.string.friends_share_pic_url), webEntity.getUrl(),
					webEntity.getTitle());
			break;
		case 2130706438:// 新浪微博
			ShareManager.getInstance().shareToSinaWeibo(this, shareContent,
					resources.getString(R.string.friends_share_pic_url), webEntity.getUrl(),
					webEntity.getTitle());
			break;
		case 2130706439:// 手机通讯录
			showActivityForResult(this, MobileSelectActivity.class,
					friendsRequestCode);
			break;
		case 2130706434:// QQ好友
			QQ.ShareParams qq = new QQ.ShareParams();
			qq.setTitleUrl(webEntity.getUrl());
			qq.setTitle(webEntity.getTitle());
			qq.setText(shareContent);
			qq.setImageUrl("http://img.example/face/def/g2x.jpg");
			ShareManager.getInstance().share(context, QQ.NAME, qq);
			break;
		case 2130706435:// QQ空间
			QZone.ShareParams qzone = new QZone.ShareParams();
			qzone.setUrl(webEntity.getUrl());
			qzone.setTitle(webEntity.getTitle());
			qzone.setTitleUrl(webEntity.getUrl());
			qzone.setSite(webEntity.getTitle());
			qzone.setSiteUrl(webEntity.getUrl());
			qzone.setText(shareContent);
			qzone.setImagePath(resources.getString(R.string.friends_share_pic_url));
			qzone.setShareType(4);
			ShareManager.getInstance().share(context, QZone.NAME, qzone);
			break;
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Selecting the reply tab switches to the confirm icon, clears the stored unread count for
		// this report's remark and zeroes the badge. Any other tab gets the share icon back.
		currentPage = position;
		if (position == 1) {
			int[] resIds = new int[1];
			resIds[0] = R.drawable.titlebar_sure_icon;
			resetTitleRightMenu(resIds);
			unreadManager.clearUnreadCount(webEntity.getReMark());
			setMessageCount(1, 0);
		} else {
			int[] resIds = new int[1];
			resIds[0] = R.drawable.titlebar_share_icon;
			resetTitleRightMenu(resIds);
		}
	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results reach the image (8) and group-share (5) branches.
		if(resultCode == RESULT_OK)
		{
			switch (requestCode) {
			case 8:
				Log.d("addpoto", "+++++++++++++++++addpoto++++++++++++=" + requestCode);
				 // The "paths" extra is cast to the image list and passed to whichever listener
				 // was set through setImageListener.
				 selectedImages = (List<ImgThumbBean>) data.getSerializableExtra("paths");
				//然后将图片数据显示UI上
				imageListener.onImagesSelected(selectedImages);
				break;
			case 5:// 共享给群组
				@SuppressWarnings("unchecked")
				List<String> groups = (List<String>) data.getSerializableExtra("shareIds");
				// The share runs only if at least one group id came back. The text matches the one
				// in onClick, and the link also gets "&source=1".
				if (null != groups && groups.size() > 0) {
					MessageSender ms = new MessageSender();
					try {
						String userName = ServiceLocator.get(UserLogic.class).getNickName();
						String shareText = String.format(getString(R.string.share_message), userName,
								webEntity.getTitle());
						ms.shareLinkToGroups(groups, shareText, webEntity.getTitle(), webEntity.getUrl() + "&source=1",
								MessageParameters.Type.group, messageSendCallback);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;
			default:
				break;
			}
		}
		/**选择手机通讯录联系人回调*/
		if(requestCode == friendsRequestCode){
			if(data != null ){
				List<HashMap<String,String>> InviteNumberList = 
						(List<HashMap<String, String>>) data.getSerializableExtra("FRIENDS_MOBILE_INVITE_RESULT");
				String careNumber = String.format(getString(R.string.business_share_info), webEntity.getTitle());
				String bUrl = webEntity.getUrl();
				String shareMessage = careNumber + bUrl;
				ImagePicker.sendInviteSms(this, InviteNumberList, shareMessage);
			}
		}
	}

	/**自己实现图片选择接口回调     */
	public interface ImageSelectionListener {
		void onImagesSelected(List<ImgThumbBean> selectedImages);
	}

	/**设置图片选择监听器**/
	public void setImageListener(ImageSelectionListener listener) {
		imageListener = listener;
	}

	/**
	 * Passed to shareLinkToGroups. All three callbacks are empty, so send errors and responses are
	 * ignored.
	 */
	ChatSendManager.ChatSendCallback messageSendCallback = new ChatSendManager.ChatSendCallback() {
		@Override
		public void onSendMessageError(String message) {
		}

		@Override
		public void onBackSuccess(ChatMessage message) {

		}

		@Override
		public void onBackError(ChatMessage message) {
		}

	};

	@Override
	public void onMessageReceive(Object sender, int eventId,
			Object... args) {
		// Only event 1 from the count manager refreshes the badge, and a count of zero leaves it
		// alone. The badge is cleared only in onPageSelected.
		if (sender instanceof MessageCountManager2) {
			if (eventId == 1) {
				int count = unreadManager.getUnreadCount(webEntity.getReMark());
				if (count > 0) {
					setMessageCount(1, count);
				}
			}
		}
	}

}
