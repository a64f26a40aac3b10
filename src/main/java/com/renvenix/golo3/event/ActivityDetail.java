/*
 * Shows the detail screen for one event whose id comes from the launching intent. onCreate finds
 * the views, asks ActivityLogic to load the event, and registers one property listener with the
 * event, user and unread-message services; the static access$ methods give code outside the class
 * a way into private steps such as showEventInfo, fetchPage and switchTab. showEventInfo fills the
 * header, images, log thumbnails and the selected tab, whose list is paged through per-tab
 * counters and a load-more footer. Taps lead to join, cancel or delete requests, group chat,
 * favourites and an eight-entry share menu. Results return through onActivityResult request codes
 * 3 to 8, and onDestroy removes the registered listeners.
 */
package com.renvenix.golo3.event;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.event.logic.ActivityLogic;
import com.renvenix.golo3.business.im.message.model.ChatMember;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.im.message.sender.MessageSender;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.unread.UnreadMsgManager;
import com.renvenix.golo3.car.vehicle.activity.CarGroupSelectedActivity;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.GroupDao;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.event.adapter.EventCarAdapter;
import com.renvenix.golo3.event.adapter.EventCommentAdapter;
import com.renvenix.golo3.event.adapter.EventUserAdapter;
import com.renvenix.golo3.friends.activity.MobileSelectActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.interfaces.event.model.EventInfo;
import com.renvenix.golo3.interfaces.event.model.EventUserInfo;
import com.renvenix.golo3.interfaces.favorite.interfaces.MyFavoriteReportInterface;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavorParent;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.map.activity.LocationSearchActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.map.manager.LocationSource;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.message.view.RecentlyChatActivity;
import com.renvenix.golo3.message.view.ShowImageDetailActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.NetworkStatus;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.view.CommentDialog;
import com.renvenix.golo3.view.ConfirmDialog;
import com.renvenix.golo3.view.CusListView;
import com.renvenix.golo3.view.EventCommentPop;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.ShareMenu;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.model.MessageObj;
import message.task.MessageTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详情
 */
public class ActivityDetail extends BaseActivity implements EventCommentAdapter.OnReplyClickListener, EventCommentPop.OnSubmitListener, ShareMenu.ShareMenuListener {
	/**
	 * Tab indexes shared by currentTab, tabType, switchTab, updateFooter and fetchPage; TAB_APPLY
	 * (0) is the starting value of currentTab.
	 */
	private static final int TAB_APPLY = 0;
	private static final int TAB_COMMENTS = 1;
	private static final int TAB_CARS = 2;
	/**
	 * Used both as the "size" request parameter and as the threshold in updateFooter: the
	 * load-more footer is only added when the server count is above 10.
	 */
	int PAGE_SIZE = 10;
	private RelativeLayout imageLayout;//显示多张图片的容器
	private ImageView singleImage, faceImage, locationIcon , enterIcon;//enterIcon: 显示更多图片icon
	private EventCommentPop commentPop;
	private FinalBitmap imageLoader;
	private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig config;
	CusListView listView;
	private TextView eventTheme, eventTag, createdBy, needCar, eventTime, eventAddress;
	private TextView limitMembers;
	private TextView introduce;
	TextView eventStatus, applyCount, replyCount;
	// tab: 报名，回复，带车
	TextView applyMembers, replyInfos;
	private TextView shareCars, shareCount, replyButton, publishTime;
	TextView wantJoin; //我要参加 退出活动
	private TextView needCarTips; //需要车辆提示
	private TextView distance;
	private ImageView logUnreadTip;
	private TextView unreadLogCount;
	View footerView;

	String eventId;
	private Drawable defaultDrawable;
	int yellowColor;
	private int darkColor;
	/**
	 * Three fixed thumbnail slots for event logs, filled by index 0 to 2 in initViews;
	 * showEventInfo draws into at most these three.
	 */
	private ArrayList<ImageView> logImages;
	private LinearLayout eventLogLayout;
	LocationManager locationManager;
	ActivityLogic eventLogic;
	private VehicleLogic carLogic;
	UserLogic userLogic;
	ChatMember chatGroup;
	private UnreadMsgManager unreadLogic;
	private GroupInformationInterface groupInterface;
	/**
	 * Refers to the same map object as eventLogic.userMap, assigned in loadData, not to a copy.
	 */
	private Map<String, EventUserInfo> userMap;
	/**
	 * Page counters per tab start at 1 because the first page is loaded with the event; fetchPage
	 * increments before each request, so the first "load more" asks for page 2.
	 */
	private int userPage = 1;
	private int replyPage = 1;
	private int sharePage = 1;
	String shareUrl;
	private String distanceExtra;
	EventInfo event;
	/**
	 * Set to 2 by checkAppliedState when the current user id is among the event's applied ids;
	 * this value switches the join button to cancel, routes want_join to cancelApply, and opens
	 * chat and log access.
	 */
	int applyStatus = 0; //申请状态，2：已报名
	/**
	 * Remembered tab that showEventInfo reapplies, so re-rendering the event keeps the user on the
	 * same list.
	 */
	int currentTab = 0;
	private ShareMenu shareMenu = null;
	private ArrayList<HashMap<String, Object>> menuItems = null;
	boolean loadingMore = false;
	EventUserAdapter userAdapter;
	EventCommentAdapter commentAdapter;
	EventCarAdapter carAdapter;
	List<EventUserInfo> userList = new ArrayList<EventUserInfo>();
	List<EventCommentInfo> commentList = new ArrayList<EventCommentInfo>();
	List<EventUserInfo> carList = new ArrayList<EventUserInfo>();
	List<EventUserInfo> pendingUsers = new ArrayList<EventUserInfo>();
	List<EventCommentInfo> pendingComments = new ArrayList<EventCommentInfo>();

	/**
	 * loadState 0 makes loadData show the loading dialog; tabType and tabCount record the last tab
	 * tapped and its server count.
	 */
	int loadState = 0, tabCount = 0, tabType;
	boolean ready = false, dirty = false;
	/**
	 * Passed to applyEvent with every join request; want_join starts a location request before
	 * joining.
	 */
	double latitude, longitude;
	/**
	 * Built in onCreate with index 1 and size PAGE_SIZE; fetchPage writes into whichever map it is
	 * handed, replacing "index" and adding the id key for the tab.
	 */
	Map<String, String> requestParams;
	/**
	 * Listener objects are built around this instance, so they can reach package-private fields
	 * and the access$ methods below.
	 */
	private LocationSource.OnLocationListener locationListener = new DetailLocationListener(this);
	PropertyListener eventListener = new DetailPropertyListener(this);
	MessageTask.OnSendListener chatListener = new ChatSendListener(this);

	/**
	 * Static entry into the private fetchPage for code outside the class; the access$ methods that
	 * follow do the same for the other private steps.
	 */
	static void access$8600(ActivityDetail detail, int tab, Map<String, String> params) {
		detail.fetchPage(tab, params);
	}

	static void access$8700(ActivityDetail detail, View v) {
		detail.showShareMenu(v);
	}

	static void access$8800(ActivityDetail detail, String userId) {
		detail.removeUser(userId);
	}

	static void access$8900(ActivityDetail detail, String title, String content) {
		detail.submitGroupInfo(title, content);
	}

	/**
	 * Entry into the private showEventInfo, the step that renders a loaded EventInfo.
	 */
	static void access$9900(ActivityDetail detail, EventInfo eventInfo) {
		detail.showEventInfo(eventInfo);
	}

	static void access$10300(ActivityDetail detail, String json) {
		detail.showConfirmDialog(json);
	}

	/**
	 * Entry into the private switchTab.
	 */
	static void access$10600(ActivityDetail detail, int tab) {
		detail.switchTab(tab);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Services are fetched before loadData, which registers further listeners and needs
		// userLogic for the login checks in showEventInfo.
		carLogic = ServiceLocator.get(VehicleLogic.class);
		userLogic = ServiceLocator.get(UserLogic.class);
		// Listens to the user service under code 2; onDestroy removes this registration.
		userLogic.addListener(eventListener, 2);
		if (groupInterface == null) {
			groupInterface = new GroupInformationInterface(context);
		}
		imageLoader = new FinalBitmap(this);
		// The same event_default picture stands in both while a log image loads and when it fails.
		if (config == null) {
			config = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
			config.setLoadfailDrawable(getResources().getDrawable(R.drawable.event_default));
			config.setLoadingDrawable(getResources().getDrawable(R.drawable.event_default));
		}
		defaultDrawable = resources.getDrawable(R.drawable.event_default);
		yellowColor = resources.getColor(R.color.yellow_normal);
		darkColor = resources.getColor(R.color.events_des_dark);
		// The optional "dis" extra is only shown if present; showEventInfo formats it with
		// NetworkUtils.formatDistance.
		if(getIntent().hasExtra("dis")){
			distanceExtra = getIntent().getStringExtra("dis");
		}


		eventId = getIntent().getStringExtra("id");
		// finishAll is called without a return, so the rest of onCreate still runs with a null
		// eventId.
		if (eventId == null)
			AppManager.getInstance().finishAll();
		// First-page parameters: index 1 and size 10.
		requestParams = new HashMap<String, String>();
		requestParams.put("index", String.valueOf((1)));
		requestParams.put("size", String.valueOf(PAGE_SIZE));
		// Views must exist before loadData, because loadData calls updateUnreadBadge, which writes
		// to unreadLogCount; click binding then relies on the same views.
		initViews();
		loadData();
		bindClickListeners();
		initLocationManager();
	}

	/**
	 * Looks up the current user's membership in the event's chat group in the local database. It
	 * only queries when logged in, when the event is loaded and when cat is not 2; otherwise
	 * chatGroup keeps its previous value. A non-null chatGroup is read as "already in the group"
	 * by updateJoinButton and joinEvent.
	 */
	private void loadChatGroup() {
		if (userLogic.isLogin()) {
			GroupDao groupDao = DaoMaster.getInstance().newSession().getGroupDao();
			if (event != null) {
				if (event.getCat() != 2) {
					chatGroup = groupDao.queryMember(event.getGid(), AppConfig.getUserId());
				}
			}
		}
	}

	private void initViews() {
		// Sets the title, the content layout and a single share icon as the right title menu;
		// showEventInfo may later replace the menu.
		initView(R.string.event_detail, R.layout.event_detail_layout, new int[] { R.drawable.titlebar_share_icon });

		// Resets loadState so that loadData shows the loading dialog for this first load.
		loadState = 0;
		singleImage = (ImageView) findViewById(R.id.image_single_show_image);
		imageLayout = (RelativeLayout) findViewById(R.id.image_show_layout);
		listView = (CusListView) findViewById(R.id.event_detail_list);
		// The footer is built and attached once here; switchTab and updateFooter later remove and
		// re-add the same view as page counts require.
		footerView = createFooterView();
		listView.addFooterView(footerView);
		eventTheme = (TextView) findViewById(R.id.event_theme);
		eventTag = (TextView) findViewById(R.id.event_tag);
		createdBy = (TextView) findViewById(R.id.event_who_created);
		eventTime = (TextView) findViewById(R.id.event_time);
		eventAddress = (TextView) findViewById(R.id.event_address);
		limitMembers = (TextView) findViewById(R.id.event_limit_members);
		introduce = (TextView) findViewById(R.id.event_introduce);
		eventStatus = (TextView) findViewById(R.id.event_status);

		applyMembers = (TextView) findViewById(R.id.apply_members);

		replyInfos = (TextView) findViewById(R.id.reply_infos);

		wantJoin = (TextView) findViewById(R.id.want_join);
		replyButton = (TextView) findViewById(R.id.detail_reply);
		needCar = (TextView) findViewById(R.id.need_car);
		faceImage = (ImageView) findViewById(R.id.face_image);
		applyCount = (TextView) findViewById(R.id.apply_count);
		replyCount = (TextView) findViewById(R.id.reply_count);
		locationIcon = (ImageView) findViewById(R.id.location);
		publishTime = (TextView) findViewById(R.id.publish_time);
		needCarTips = (TextView) findViewById(R.id.tx_need_car_tips);
		distance = (TextView) findViewById(R.id.event_distance);
		shareCars = (TextView) findViewById(R.id.share_cars);
		shareCount = (TextView) findViewById(R.id.share_count);
		enterIcon = (ImageView) findViewById(R.id.icon_enter_image4);

		eventLogLayout = (LinearLayout) findViewById(R.id.event_log_layout);
		logUnreadTip = (ImageView) findViewById(R.id.event_log_unreader_tip);
		unreadLogCount = (TextView) findViewById(R.id.event_log_unreader_tip_count);

		if (logImages == null) {
			logImages = new ArrayList<ImageView>();
		}
		// Slots are inserted at explicit positions so showEventInfo can address the first, second
		// and third log image by index.
		logImages.add(0, (ImageView) findViewById(R.id.img_event_log_first));
		logImages.add(1, (ImageView) findViewById(R.id.img_event_log_second));
		logImages.add(2, (ImageView) findViewById(R.id.img_event_log_third));
	}

	/**
	 * 加载数据
	 * */
	final void loadData() {
		// ActivityLogic is obtained lazily and shared through getInstance, so the listener has to
		// be removed in onDestroy.
		if (eventLogic == null) {
			eventLogic = ActivityLogic.getInstance(this);
		}
		// Subscribes the shared listener to the listed ActivityLogic event codes.
		eventLogic.addListener(
				eventListener,
				new int[] { 8, 9, 19, 20, 17, 23, 32, 34, 35 });
		// 小红点的监听
		unreadLogic = ServiceLocator.get(UnreadMsgManager.class);
		// Registers for unread-count changes under code 1 and draws the current badge at once,
		// before any change arrives.
		unreadLogic.addListener(eventListener, 1);
		updateUnreadBadge();
		// The dialog is only shown while loadState is 0, which initViews sets.
		if (loadState == 0)
			LoadingDialog.show(this, R.string.string_loading);
		//加载活动详情
		eventLogic.loadDetail(eventId);
		// Keeps a reference to the logic's user map, so changes made by ActivityLogic show up here
		// too.
		userMap = eventLogic.userMap;
		// Adapters are created only once and reused; switchTab swaps which one the list shows.
		if (userAdapter == null) {
			userAdapter = new EventUserAdapter(this, imageLoader);
		}
		if (commentAdapter == null) {
			commentAdapter = new EventCommentAdapter(this, this, imageLoader);
		}
		if (carAdapter == null)
			carAdapter = new EventCarAdapter(context, imageLoader);
	}

	/**绑定监听*/
	private void bindClickListeners() {
		wantJoin.setOnClickListener(this);
		replyButton.setOnClickListener(this);
		replyInfos.setOnClickListener(this);
		applyMembers.setOnClickListener(this);
		shareCars.setOnClickListener(this);
		eventLogLayout.setOnClickListener(this);
		// The whole tab areas and their count labels both take clicks; onClick gives the layouts
		// extra behaviour (login check or opening chat) that the labels lack.
		findViewById(R.id.apply_layout).setOnClickListener(this);
		findViewById(R.id.share_layout).setOnClickListener(this);
		findViewById(R.id.reply_layout).setOnClickListener(this);
		// The creator group link is only clickable when the app type is not sellerType.
		if(!AppConfig.appType.equals(AppConfig.sellerType)){
			findViewById(R.id.event_who_created).setOnClickListener(this);
		}
		locationIcon.setOnClickListener(this);
		// Paging by scroll is handled by EventScrollListener, alongside the footer click.
		listView.setOnScrollListener(new EventScrollListener(this));
	}


	private void initLocationManager() {
		// LocationManager reports to locationListener; onDestroy stops it and drops the reference.
		locationManager = new LocationManager();
		locationManager.setLocationListener(locationListener);
	}

	/**
	 * Renders a loaded event. Each count is formatted into its string and then highlighted: for 12
	 * replies the array holds "12", and that substring is coloured inside the formatted text. Tab
	 * labels use dark or yellow text, while the header counters use white at size 20. The method
	 * then reapplies the current tab, works out the apply state, sets the bottom button and title
	 * menu by role and state, and draws the log and event images.
	 */
	private void showEventInfo(EventInfo eventInfo) {
		String[] array;
		if(distanceExtra!=null)
			distance.setText(NetworkUtils.formatDistance(distanceExtra));
		eventTheme.setText(eventInfo.getSubject());
		eventTag.setVisibility(View.GONE);
		createdBy.setText(eventInfo.getGroup_name());
		String strNeedCar = "";
		if (eventInfo.getNeed_car() == 1) {
			strNeedCar = getString(R.string.need_car_yes);
		} else {
			strNeedCar = getString(R.string.need_car_no);
		}
		needCar.setText(resources.getString(R.string.need_car) + ":" + strNeedCar);
		eventAddress.setText(eventInfo.getAddr());
		introduce.setText(eventInfo.getDescription());
		limitMembers.setText(String.format(getString(R.string.limit_num), eventInfo.getLimit()));
		array = new String[] { String.valueOf(eventInfo.getReplys()) };
		replyInfos.setText(NetworkUtils.highlightText(darkColor, String.format(getString(R.string.reply_count), eventInfo.getReplys()), array));
		replyCount.setText(NetworkUtils.highlightText(resources.getColor(R.color.white), 20, String.format(getString(R.string.the_num_reply), eventInfo.getReplys()), array));
		array = new String[] { String.valueOf(eventInfo.getApplied()) };
		applyMembers.setText(NetworkUtils.highlightText(yellowColor, String.format(getString(R.string.apply_count), eventInfo.getApplied()), array));
		applyCount.setText(NetworkUtils.highlightText(resources.getColor(R.color.white), 20, String.format(getString(R.string.the_num_apply), eventInfo.getApplied()), array));
		array = new String[] { String.valueOf(eventInfo.getCar_num()) };
		shareCars.setText(NetworkUtils.highlightText(darkColor, String.format(getString(R.string.the_car_num_share), eventInfo.getCar_num()), array));
		shareCount.setText(NetworkUtils.highlightText(resources.getColor(R.color.white), 20, String.format(getString(R.string.the_num_share), eventInfo.getCar_num()), array));
		eventTime.setText(eventLogic.formatEventTime(eventInfo.getStart_date(),
				eventInfo.getEnd_date(), eventInfo.getCycle_start(),
				eventInfo.getCycle_end()));
		// The map icon only appears when both destination latitude and longitude are present;
		// onClick checks the same pair before opening the map.
		if (null != eventInfo.getDes_lat() && null != eventInfo.getDes_lon()) {
			locationIcon.setVisibility(View.VISIBLE);
		} else {
			locationIcon.setVisibility(View.GONE);
		}
		// States 5, 1 and 6 get a green status background and every other state gets grey; the
		// same three states enable the log button in onClick.
		if ((eventInfo.getState() == 5 || eventInfo.getState() == 1)
				|| eventInfo.getState() == 6) {
			eventStatus.setBackgroundResource(R.color.events_status_green);
		} else {
			eventStatus.setBackgroundResource(R.color.darkgrey);
		}
		eventStatus.setText(eventLogic.getStateText(eventInfo.getState()));
		// 切换到当前的tab
		switchTab(currentTab);
		// Must run before the button text below, which depends on applyStatus.
		checkAppliedState();
		String currentUserId = userLogic.getUserId();
		// For the creator, states 0 and -2 mean the button deletes and the title menu is cleared;
		// any other state means cancel, with edit and share icons, which matches the branch taken
		// in rightClick index 0.
		if (null != currentUserId && currentUserId.equals(eventInfo.getUid())) { // 自己发起的
			if (eventInfo.getState() == 0 || eventInfo.getState() == -2) {
				wantJoin.setText(getString(R.string.delete_event));
				resetTitleRightMenu();
			} else {
				wantJoin.setText(getString(R.string.cancel_event));
				resetTitleRightMenu(R.drawable.titlebar_edit_icon, R.drawable.titlebar_share_icon);
			}
		} else { // 别人发起的
			if (eventInfo.getState() == 0 || eventInfo.getState() == -2) {
				resetTitleRightMenu();
			}
			// Logged-out users always see the join text; tapping it then leads to the login screen
			// in onClick.
			if(!userLogic.isLogin()){
				wantJoin.setText(getString(R.string.want_to_join));
			} else {
				if (applyStatus == 2) {
					wantJoin.setText(getString(R.string.cancel_apply));
				} else {
					updateJoinButton(eventInfo);
				}
			}
		}
		// 活动日志，至多有3张图片
		if (null != eventInfo.getEventLogs() && eventInfo.getEventLogs().size() > 0) {
			// Takes at most three logs: 5 logs give count 3 and 2 logs give count 2. Each log's
			// first element is the image URL, and slots beyond count keep whatever they showed
			// before.
			int count = eventInfo.getEventLogs().size() > 3 ? 3 : eventInfo.getEventLogs().size();
			for (int i = 0; i < count; i++) {
				imageLoader.display(logImages.get(i), eventInfo.getEventLogs().get(i).get(0), config);
			}
		}
		//有一张或者多张，甚至没有更多的图片
		showImages(eventInfo);
	}

	/**
	 * Shows the unread log count for this event, capped in text: 7 shows "7", 150 shows "99+", and
	 * 0 or less hides the counter.
	 */
	final void updateUnreadBadge() {
		int unreadLogsCount = unreadLogic.getUnreadCount(eventId);
		if (unreadLogsCount > 0) {
			unreadLogCount.setVisibility(View.VISIBLE);
			if (unreadLogsCount > 99) {
				unreadLogCount.setText("99+");
			} else {
				unreadLogCount.setText(unreadLogsCount + "");
			}
		} else {
			unreadLogCount.setVisibility(View.GONE);
		}
	}

	/**
	 * Reloads group membership first. Cat 2 and events with open_range other than 1 always show
	 * the plain join text; for open_range 1, a member sees the join text and a non-member sees the
	 * join-group text.
	 */
	private void updateJoinButton(EventInfo eventInfo) {
		loadChatGroup();
		if(eventInfo.getCat()==2){
			wantJoin.setText(getString(R.string.want_to_join));
		}else if (eventInfo.getOpen_range() == 1) {
			if (null != chatGroup) {
				wantJoin.setText(getString(R.string.want_to_join));
			} else {
				wantJoin.setText(R.string.event_want_join_group);
			}
		} else {
			wantJoin.setText(getString(R.string.want_to_join));
		}

	}

	/*显示图片，多张，或者1张，或者没有*/
	@SuppressWarnings("deprecation")
	private void showImages(EventInfo eventInfo) {

		List<List<String>> imgs = eventInfo.getImages();
		ArrayList<MessageObj> messageObjs = new ArrayList<MessageObj>();
		//遍历图片容器的所有图片，设置为不显示
		for (int i = 0; i < imageLayout.getChildCount(); i++) {
			View child = imageLayout.getChildAt(i);
			child.setVisibility(View.GONE);
		}
		// With no image list, both image views get the default picture and the multi-image
		// container is hidden.
		if (imgs == null) {
			faceImage.setImageDrawable(defaultDrawable);
			imageLayout.setVisibility(View.GONE);
			singleImage.setImageDrawable(defaultDrawable);
			return;
		}
		//显示集合中第一张图片的缩略图
		if (!imgs.isEmpty()) {
			// The face thumbnail always uses the first image. Its listener holds messageObjs, the
			// same list object that the code below fills, so the filled entries are what it has to
			// work with.
			imageLoader.display(faceImage, imgs.get(0).get(0), defaultDrawable, defaultDrawable);
			faceImage.setOnClickListener(new FaceImageClickListener(this, messageObjs));
		} else {
			faceImage.setImageDrawable(defaultDrawable);
		}
		//多张图片的显示
		if (imgs.size() > 1) {
			imageLayout.setVisibility(View.VISIBLE);
			singleImage.setVisibility(View.GONE);
			// Beyond three images only three fit, so the whole container becomes clickable
			// (handled in onClick) and the "more" icon appears.
			if(imgs.size() > 3){
				imageLayout.setOnClickListener(this);
				enterIcon.setVisibility(View.VISIBLE);
			}
			// Builds one MessageObj per image but only binds views for the first three children
			// that exist. For 5 images this gives 5 entries, 3 visible views and the more icon.
			for (int i = 0; i < imgs.size(); i++) {
				MessageObj c = new MessageObj();
				if (imgs != null && !imgs.isEmpty() && imgs.get(i) != null && !imgs.get(i).isEmpty() && imgs.get(i).size() > 1) {
					c.setThumbUrl(imgs.get(i).get(1));
				}
				if (imgs != null && !imgs.isEmpty() && imgs.get(i) != null && !imgs.get(i).isEmpty() && imgs.get(i).size() > 0) {
					c.setImageUrl(imgs.get(i).get(0));
				}
				messageObjs.add(c);
				ImageView iv = (ImageView) imageLayout.getChildAt(i);
				if (iv != null && i < 3) {
					iv.setVisibility(View.VISIBLE);
					imageLoader.display(iv, imgs.get(i).get(0), defaultDrawable, defaultDrawable);
					// The tag stores the image's index for the click listener.
					iv.setTag(i);
					iv.setOnClickListener(new GridImageClickListener(this, messageObjs));
				}
			}
			//单张图片的显示
		} else if (imgs.size() == 1) {
			imageLayout.setVisibility(View.GONE);
			singleImage.setVisibility(View.VISIBLE);
			MessageObj c = new MessageObj();
			// The thumbnail URL is only set when a second, non-null element exists; the full URL
			// is always element 0.
			if (imgs.get(0).size() > 1 && null != imgs.get(0).get(1)) {
				c.setThumbUrl(imgs.get(0).get(1));
			}
			c.setImageUrl(imgs.get(0).get(0));
			messageObjs.add(c);
			imageLoader.display(singleImage, imgs.get(0).get(0), defaultDrawable, defaultDrawable);
			singleImage.setOnClickListener(new SingleImageClickListener(this, messageObjs));
		} else {
			imageLayout.setVisibility(View.GONE);
			singleImage.setVisibility(View.GONE);
		}
	}

	/** 刷新报名列表 */
	private void refreshUsers() {
		if (event.getUserList() != null) {
			userList.clear();
			userList.addAll(event.getUserList());
			userAdapter.setData(userList);
		}
	}

	/**
	 * Scans the applied ids for the current user and sets applyStatus to 2 on the first match.
	 */
	private void checkAppliedState() {
		if (event.getAppliedUserIds() != null) {
			for (int i = 0; i < event.getAppliedUserIds().size(); i++) {
				if (event.getAppliedUserIds().get(i).equals(AppConfig.getUserId())) {
					applyStatus = 2;
					break;
				}
			}
		}
	}

	/** 刷新留言列表 */
	private void refreshComments() {
		if (event.getComments() != null) {
			commentList.clear();
			commentList.addAll(event.getComments());
			commentAdapter.setData(commentList);
		}
	}

	/** 刷新拼车记录 */
	private void refreshCars() {
		if (event.getCarInfos() != null) {
			carList.clear();
			carList.addAll(event.getCarInfos());
			carAdapter.setData(carList);
		}
	}

	/**
	 * Works in two phases. First it decides on the footer: the footer logic runs only when fewer
	 * rows are loaded than the server count (for example 10 of 25 applicants); otherwise the
	 * footer is removed. Then the chosen tab's label gets the title colour and a yellow count, and
	 * the others become dark, before the list is refreshed and its adapter set. Footer changes
	 * come before setAdapter, which older ListView versions require.
	 */
	private void switchTab(int tab) {
		currentTab = tab;
		if (tab == TAB_APPLY) {
			if (event.getUserList() != null && event.getUserList().size() < event.getApplied()) {
				updateFooter(tab);
			} else {
				if(listView.getFooterViewsCount()>0&&footerView!=null){
					listView.removeFooterView(footerView);
				}
			}
		} else if (tab == TAB_COMMENTS) {
			if (event.getComments() != null && event.getComments().size() < event.getReplys()) {
				updateFooter(tab);
			} else {
				if(listView.getFooterViewsCount()>0&&footerView!=null){
					listView.removeFooterView(footerView);
				}
			}
		} else if (tab == TAB_CARS) {
			if (event.getCarInfos() != null && event.getCarInfos().size() < event.getCar_num()) {
				updateFooter(tab);
			} else {
				if(listView.getFooterViewsCount()>0&&footerView!=null){
					listView.removeFooterView(footerView);
				}
			}
		}
		// Count texts are rebuilt on every switch so that only the selected tab's number stays
		// yellow.
		if (tab == TAB_APPLY) {
			applyMembers.setTextColor(getResources().getColor(R.color.events_title));
			replyInfos.setTextColor(getResources().getColor(R.color.events_des_dark));
			shareCars.setTextColor(getResources().getColor(R.color.events_des_dark));
			String[] array = new String[] { String.valueOf(event.getReplys()) };
			replyInfos.setText(NetworkUtils.highlightText(darkColor, String.format(getString(R.string.reply_count), event.getReplys()), array));
			array = new String[] { String.valueOf(event.getCar_num()) };
			shareCars.setText(NetworkUtils.highlightText(darkColor, String.format(getString(R.string.the_car_num_share), event.getCar_num()), array));
			array = new String[] { String.valueOf(event.getApplied()) };
			applyMembers.setText(NetworkUtils.highlightText(yellowColor, String.format(getString(R.string.apply_count), event.getApplied()), array));
			refreshUsers();
			listView.setAdapter(userAdapter);
		} else if (tab == TAB_COMMENTS) {
			applyMembers.setTextColor(getResources().getColor(R.color.events_des_dark));
			replyInfos.setTextColor(getResources().getColor(R.color.events_title));
			shareCars.setTextColor(getResources().getColor(R.color.events_des_dark));
			// 当前回复数目
			String[] array = new String[] { String.valueOf(event.getReplys()) };
			replyInfos.setText(NetworkUtils.highlightText(yellowColor, String.format(getString(R.string.reply_count), event.getReplys()), array));
			array = new String[] { String.valueOf(event.getCar_num()) };
			shareCars.setText(NetworkUtils.highlightText(darkColor, String.format(getString(R.string.the_car_num_share), event.getCar_num()), array));
			array = new String[] { String.valueOf(event.getApplied()) };
			applyMembers.setText(NetworkUtils.highlightText(darkColor, String.format(getString(R.string.apply_count), event.getApplied()), array));
			refreshComments();
			listView.setAdapter(commentAdapter);
		} else if (tab == TAB_CARS) {
			applyMembers.setTextColor(getResources().getColor(R.color.events_des_dark));
			replyInfos.setTextColor(getResources().getColor(R.color.events_des_dark));
			shareCars.setTextColor(getResources().getColor(R.color.events_title));
			String[] array = new String[] { String.valueOf(event.getReplys()) };
			replyInfos.setText(NetworkUtils.highlightText(darkColor, String.format(getString(R.string.reply_count), event.getReplys()), array));
			array = new String[] { String.valueOf(event.getCar_num()) };
			shareCars.setText(NetworkUtils.highlightText(yellowColor, String.format(getString(R.string.the_car_num_share), event.getCar_num()), array));
			array = new String[] { String.valueOf(event.getApplied()) };
			applyMembers.setText(NetworkUtils.highlightText(darkColor, String.format(getString(R.string.apply_count), event.getApplied()), array));
			refreshCars();
			listView.setAdapter(carAdapter);
		}
	}

	/**
	 * When event is loaded, returns it to the caller as RESULT_OK under EXTRA_EVENT_INFO, carrying
	 * any changes made on this screen.
	 */
	@Override
	protected void leftClick() {
		if (event != null) {
			Intent returnIntent = new Intent();
			returnIntent.putExtra(CreateActivity.EXTRA_EVENT_INFO, event);
			setResult(RESULT_OK, returnIntent);
		}
		super.leftClick();
	}

	/**
	 * Menu indexes depend on the icons last set by resetTitleRightMenu, and event is used without
	 * a null check, so this relies on the event being loaded. For the creator, index 0 deletes a
	 * state 0 or -2 event and edits any other; index 1 quits for the creator and saves a favourite
	 * for others; index 3 cancels only active events of the creator.
	 */
	@Override
	protected void rightClick(int index) {
		super.rightClick(index);
		String currentUserId = userLogic.getUserId();
		switch (index) {
		case 0:
			if (null != currentUserId && currentUserId.equals(event.getUid())) { // 自己发起的
				if (event.getState() == 0 || event.getState() == -2) {
					deleteEvent();
				} else {
					editEvent();
				}
			} else {// 别人发起的
				quitEvent();
			}
			break;
		case 1:
			if (null != currentUserId && currentUserId.equals(event.getUid())) {
				quitEvent();
			} else {
				favoriteEvent();
			}
			break;
		case 2:
			favoriteEvent();
			break;
		case 3:
			if (null != currentUserId && currentUserId.equals(event.getUid())) { // 自己发起的
				if (event.getState() != 0 && event.getState() != -2) {
					cancelEvent();
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// Nothing works before the event has loaded, and every action also needs a network
		// connection, which is checked next.
		if (event == null) {
			return;
		}
		if (!NetworkStatus.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.pleasechecknet, Toast.LENGTH_SHORT).show();
			return;
		}
		switch (v.getId()) {
		case R.id.image_show_layout:
		case R.id.icon_enter_image4:
			// Builds the full image list, not just the three visible ones, and opens the viewer at
			// position 0.
			List<List<String>> imgs = event.getImages();
			ArrayList<MessageObj> cludes = new ArrayList<>();
			for (int i = 0; i < imgs.size(); i++) {
				MessageObj c = new MessageObj();
				if (imgs.get(i).size() > 1) {
					c.setThumbUrl(imgs.get(i).get(1));
				}
				c.setImageUrl(event.getImages().get(i).get(0));
				cludes.add(c);
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.putExtra("BUNDLE", cludes);
			intent.putExtra("IMAGEPOSITION", 0);
			intent.setClass(this, ShowImageDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.location:
			// The map screen only opens when both destination coordinates exist; "type" "1" and
			// the point go with the intent.
			Intent intentLocation = new Intent(context, LocationSearchActivity.class);
			if (null != event.getDes_lat() && null != event.getDes_lon()) {
				LcLatlng target = new LcLatlng(event.getDes_lat(), event.getDes_lon());
				intentLocation.putExtra("type", "1");
				intentLocation.putExtra("point", target);
				context.startActivity(intentLocation);
			}
			break;
		case R.id.apply_layout: // tab1 报名
			// Tapping the apply area switches tabs and then either asks for login or opens the
			// group chat through openChat(0).
			tabType = TAB_APPLY;
			tabCount = event.getApplied();
			switchTab(TAB_APPLY);
			if (!userLogic.isLogin()) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				openChat(0);
			}
			break;
		case R.id.apply_members:
			tabType = TAB_APPLY;
			tabCount = event.getApplied();
			switchTab(TAB_APPLY);
			break;
		// The shared-car area does the same with openChat(1), which only opens the chat when at
		// least one car is shared.
		case R.id.share_layout: // tab3 带车
			tabType = TAB_CARS;
			tabCount = event.getCar_num();
			switchTab(TAB_CARS);
			if (!userLogic.isLogin()) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				openChat(1);
			}
			break;
		case R.id.reply_layout: // tab2 回复
		case R.id.reply_infos:
			tabType = TAB_COMMENTS;
			tabCount = event.getReplys();
			switchTab(TAB_COMMENTS);
			break;
		case R.id.want_join: // 底部
			if(!userLogic.isLogin()){
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			String currentUserId = userLogic.getUserId();
			//自己取消自己的活动
			if (null != currentUserId && currentUserId.equals(event.getUid())) {
				if (event.getState() == 0 || event.getState() == -2) {
					LoadingDialog.show(this, R.string.string_sending);
					eventLogic.operateEvent(event, "delete");
				} else {
					LoadingDialog.show(this, R.string.string_sending);
					eventLogic.operateEvent(event, "cancel");
				}
			} else { // 报名， 或者是取消
				// An applied user cancels the application. Otherwise, joining needs a free place:
				// limit "20" with 20 applied shows the no-position toast. Integer.parseInt throws
				// if limit is not numeric.
				if (applyStatus == 2) {
					LoadingDialog.show(this, R.string.string_sending);
					eventLogic.cancelApply(event);
				} else {
					if (Integer.parseInt(event.getLimit()) > event.getApplied()) {
						LoadingDialog.show(this, R.string.string_sending);
						// Joining starts with a location request and the sending dialog left open;
						// latitude and longitude are later sent by applyEvent.
						locationManager.startLocation(context);
					} else {
						Toast.makeText(context, R.string.event_has_no_position, Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		case R.id.detail_reply: // 底部
			if(!userLogic.isLogin()){
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			// A new comment popup is built on every tap; onSubmit posts its content, and request 8
			// adds chosen images to the latest popup.
			commentPop = new EventCommentPop(this);
			commentPop.setListener(this);
			break;
		case R.id.event_who_created: // 组
			if(userLogic.isLogin()){
				Intent memberIntent = new Intent(context, MessageActivity.class);
				// Opens the group chat by group id with the creator role; in sellerType apps this
				// view has no listener.
				memberIntent.putExtra("Roles", RosterRoleConstants.ROLE_CREATOR);
				ChatRoom chatRoom = new ChatRoom(event.getGid(), event.getGroup_name(), MessageParameters.Type.group);
				memberIntent.putExtra("ChatRoom", chatRoom);
				startActivity(memberIntent);
			}else{
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.share_cars:
			tabType = TAB_CARS;
			tabCount = event.getCar_num();
			switchTab(TAB_CARS);
			break;
		case R.id.event_log_layout: // 进入活动日志
			if(userLogic.isLogin()){
				boolean isShowButton = false;
				// The log screen only offers its button when the event is in state 5, 1 or 6 and
				// the user has applied or created it.
				if(((event.getState() == 5 || event.getState() == 1 || event.getState() == 6)) && (applyStatus == 2 || userLogic.getUserId().equals(event.getUid()))){
					isShowButton = true;
				}
				Intent eventLogsIntent = new Intent(context, EventLogsActivity.class);
				eventLogsIntent.putExtra("event_id", event.getId());
				eventLogsIntent.putExtra("group_id", event.getGid());
				eventLogsIntent.putExtra("is_show_button", isShowButton);
				context.startActivity(eventLogsIntent);
			}else{
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		}
	}

	/**
	 * Sends a delete request with the sending dialog shown; the listener has to handle the reply.
	 */
	private void deleteEvent() {
		LoadingDialog.show(this, R.string.string_sending);
		eventLogic.operateEvent(event, "delete");
	}

	/**
	 * States 0 and -2 count as finished, so cancelling is refused with a toast.
	 */
	private void cancelEvent() {
		if (event.getState() == 0 || event.getState() == -2) {
			Toast.makeText(this, R.string.event_has_passed, Toast.LENGTH_SHORT).show();
		} else {
			LoadingDialog.show(this, R.string.string_sending);
			eventLogic.operateEvent(event, "cancel");
		}
	}

	/**
	 * Finished events cannot be edited. Otherwise CreateActivity opens with request 4, and
	 * onActivityResult replaces event with the edited copy; seller apps editing a cat 2 event also
	 * pass an action key.
	 */
	private void editEvent() {
		if (event.getState() == 0 || event.getState() == -2) {
			Toast.makeText(this, R.string.event_has_passed, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, CreateActivity.class);
			intent.putExtra(CreateActivity.EXTRA_EVENT_INFO, event);
			if(AppConfig.appType.equals(AppConfig.sellerType)&&event!=null&&event.getCat() == 2){
				intent.putExtra("action_key", "seller_business_updata");
			}
			startActivityForResult(intent, 4);
		}
	}

	private void quitEvent() {
		eventLogic.quitEvent(event.getId());
	}

	/**
	 * Saves the event as an "event" favourite; the outcome reaches FavoriteCallback, and an
	 * exception raised while starting the save becomes a failure toast.
	 */
	private void favoriteEvent() {
		if (userLogic.isLogin()) {
			FavorParent favorParent = new FavorParent();
			favorParent.setType("event");
			favorParent.setEventInfo(event);
			try {
				MyFavoriteReportInterface myFavoriteReportInterface = new MyFavoriteReportInterface(this);
				myFavoriteReportInterface.saveFavorite(favorParent, false, new FavoriteCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, R.string.map_fav_fail, Toast.LENGTH_SHORT).show();
			}
		} else {
			startActivity(new Intent(context, LoginActivity.class));
		}
	}

	/**
	 * Decides how a join request is sent once it is allowed. State -2 is refused. With open_range
	 * 1 the user must be in the group (membership is reloaded if unknown): a member either picks a
	 * car (request 3) or applies directly, and a non-member gets the confirm dialog. Otherwise a
	 * car-required event needs a car with a serial number and at least one car from getCarsByType
	 * before the picker opens. Failure paths dismiss the loading dialog.
	 */
	final void joinEvent() {
		if (event.getState() == -2) {
			LoadingDialog.dismiss(this);
			Toast.makeText(this, R.string.event_has_passed, Toast.LENGTH_SHORT).show();
		} else if (event.getOpen_range() == 1) {
			if (null == chatGroup) {
				loadChatGroup();
			}
			if (null != chatGroup) {// 报名
				if (event.getNeed_car() == 1) {
					Intent intentCar = new Intent(this, CarGroupSelectedActivity.class);
					intentCar.putExtra("event_share_car_tips", true);
					startActivityForResult(intentCar, 3);
				} else {
					// Applies with the last known coordinates and no car id.
					eventLogic.applyEvent(event, latitude, longitude, null);
				}
			} else {
				showConfirmDialog((String)null);

			}
		} else {
			if (event.getNeed_car() == 1) {
				if (hasValidCar()) {
					VehicleLogic carMangeLogic = ServiceLocator.get(VehicleLogic.class);
					// 激活的车
					List<CarCord> cars = carMangeLogic.getCarsByType(3, 2, 1, 4);
					// No cars of the listed types means no join; the dialog is closed and a long
					// toast explains.
					if (null == cars || cars.size() <= 0) {
						LoadingDialog.dismiss(this);
						Toast.makeText(context, R.string.no_activate_the_joint, Toast.LENGTH_LONG).show();
					} else {
						Intent intent = new Intent(this, CarGroupSelectedActivity.class);
						intent.putExtra("event_share_car_tips", true);
						startActivityForResult(intent, 3);
					}
				} else {
					LoadingDialog.dismiss(this);
					Toast.makeText(context, R.string.no_car_apply_fail, Toast.LENGTH_SHORT).show();
				}
			} else {
				eventLogic.applyEvent(event, latitude, longitude, null);
			}
		}
	}

	/**
	 * Removes the first applicant with this id from the event's own list in place, through the
	 * iterator so the list can change during the scan; the adapter's copy only changes on the next
	 * refreshUsers.
	 */
	private void removeUser(String userId) {
		if (event.getUserList() != null) {
			Iterator<EventUserInfo> iterator = event.getUserList().iterator();
			while (iterator.hasNext()) {
				EventUserInfo item = iterator.next();
				if (item.getUser_id().equals(userId)) {
					iterator.remove();
					break;
				}
			}
		}
	}

	/**
	 * Builds the eight share entries: titles (only the first differs for sellerType), icons and
	 * ids 2130706432 + i, giving 2130706432 to 2130706439. The title and icon arrays must keep the
	 * same length and order as the cases in onClick(int).
	 */
	private void showShareMenu(View v) {
		ShareManager.getInstance().init(context);

		shareMenu = new ShareMenu(this);
		menuItems = new ArrayList<HashMap<String, Object>>();
		// 文字
		String[] menuSubTitle;
		if(AppConfig.appType.equals(AppConfig.sellerType)){
			menuSubTitle = new String[] { resources.getString(R.string.seller_bottom_menu_sub_golo_friend), resources.getString(R.string.find_group_golo_text), resources.getString(R.string.bottom_menu_sub_qq_friend),
					resources.getString(R.string.bottom_menu_sub_qq_zone), resources.getString(R.string.bottom_menu_sub_wechar_friend), resources.getString(R.string.bottom_menu_sub_wechar_friend_circle),
					resources.getString(R.string.bottom_menu_sub_qq_sin_weibo), resources.getString(R.string.bottom_menu_sub_phonecontracts) };
		}else{
			menuSubTitle = new String[] { resources.getString(R.string.bottom_menu_sub_golo_friend), resources.getString(R.string.find_group_golo_text), resources.getString(R.string.bottom_menu_sub_qq_friend),
					resources.getString(R.string.bottom_menu_sub_qq_zone), resources.getString(R.string.bottom_menu_sub_wechar_friend), resources.getString(R.string.bottom_menu_sub_wechar_friend_circle),
					resources.getString(R.string.bottom_menu_sub_qq_sin_weibo), resources.getString(R.string.bottom_menu_sub_phonecontracts) };
		}
		// 图标
		int[] menuSubIcon = new int[] { R.drawable.bottom_menu_sub_golo_friend_b, R.drawable.bottom_menu_sub_golo_group, 
				R.drawable.bottom_menu_sub_qq_b, R.drawable.bottom_menu_sub_zone_b, R.drawable.bottom_menu_sub_wechar_b, 
				R.drawable.bottom_menu_sub_wechar_circle_b, R.drawable.bottom_menu_sub_sinweibo_b,
				R.drawable.bottom_menu_sub_contracts_friend_b };
		for (int i = 0; i < menuSubTitle.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			// The id stored here is the value later passed to onClick(int).
			item.put("id", (2130706432 + i));
			item.put("text", menuSubTitle[i]);
			item.put("img_id", menuSubIcon[i]);
			menuItems.add(item);
		}
		shareMenu.setListener(this);
		shareMenu.showMenu(menuItems, v, 3);
	}

	/** 活动申请成功，提示 **/
	final void showApplyResult(){
		if(event.getNeed_car()==1) //拼车活动
			Toast.makeText(this, R.string.neea_car_apply_success, Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(this, R.string.outof_group_apply_success, Toast.LENGTH_SHORT).show();
	}
	/** 活动申请成功，提示加入车队或者稍后再说*/
	final void showApplySuccessDialog() {
		ConfirmDialog2 confirmDialog = new ConfirmDialog2(context, 0, new ApplySuccessListener(this));
		confirmDialog.show();
		confirmDialog.setTitle(R.string.apply_event_success);
		confirmDialog.setNegativeText(R.string.apply_group_later);
		confirmDialog.setPositiveText(R.string.apply_group_now, 1);
	}

	/** 查询本地是否有合法的车信息（有车且有序列号）*/
	final boolean hasValidCar(){
		if (carLogic.hasCars()) {
			List<CarCord> cars =carLogic.getCars();
			for (int i = 0; i < cars.size(); i++) {
				if (!StringUtils.isEmpty(cars
						.get(i).getSerial_no())) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * json is null when called from joinEvent and holds the car-id JSON from request 7; it is
	 * handed to ConfirmCallback.
	 */
	private void showConfirmDialog(String json){
		new ConfirmDialog(this, new ConfirmCallback(this, json)).show();
	}

	/**
	 * Updates the event group's title and content; GroupUpdateCallback receives the outcome.
	 */
	private void submitGroupInfo(String title, String content){
		GroupInformationInterface grouUpdater = new GroupInformationInterface(this);
		grouUpdater.updateGroupInfo(event.getGid(), title, content, new GroupUpdateCallback(this));
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Leaving the car picker without RESULT_OK closes the loading dialog that joinEvent left
		// open.
		if (requestCode == 3 && resultCode != RESULT_OK) {
			LoadingDialog.dismiss(this);
		}
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 3:
				// The picker returns the chosen car as "carId"; without one the join fails with a
				// toast.
				String applyParams = data.getStringExtra("carId");
				if (applyParams != null) {
					eventLogic.applyEvent(event, latitude, longitude, applyParams);
				} else {
					LoadingDialog.dismiss(this);
					Toast.makeText(this, R.string.no_car_apply_fail, Toast.LENGTH_SHORT).show();
				}
				break;
			case 4: // 刷新 活动
				// Replaces the shown event with the edited copy from CreateActivity and renders it
				// again; data has to be present here.
				EventInfo updatedInfo = (EventInfo) data.getSerializableExtra(CreateActivity.EXTRA_EVENT_INFO);
				event = updatedInfo;
				showEventInfo(event);
				break;
			case 5: //分享给群/好友
				// Ids picked in MyCarGroupActivity (request 5) each receive a share message for
				// the event, sent as a group message; failures are only printed.
				List memberInfos = (List) data.getSerializableExtra("shareIds");
				if (null != memberInfos && memberInfos.size() > 0) {
					MessageSender messageSender = new MessageSender();
					try {
						messageSender.sendShare(memberInfos, String.format(getString(R.string.event_share_info), ""),
								event.getId(), event.getCat() + "",  MessageParameters.Type.group, chatListener);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 7:
				showConfirmDialog(data.getStringExtra("data_json_car_id"));
				break;
			case 8: // 选择图片
				// Image paths go to the popup made by the last detail_reply tap, so that popup
				// must exist.
				List<String> paths = (List<String>) data.getSerializableExtra("paths");
				commentPop.addImages(paths);
				break;
			}
		} else if (resultCode == 200) {
			switch (requestCode) {
			case 6:
				if (data != null) {
					List arrayList = (List) data.getSerializableExtra("FRIENDS_MOBILE_INVITE_RESULT");
					ImagePicker.sendInvite(this, arrayList, String.format(getString(R.string.event_share_info), getString(R.string.share_by_golo)) + shareUrl);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 发表留言回调
	 */
	@Override
	public void onSubmit(String content, List<String> paths) {
		LoadingDialog.show(this, R.string.string_loading);
		eventLogic.postComment(event, content, eventLogic.joinImagePaths(paths), null, 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Every listener registration from onCreate and loadData is undone here so the shared
		// services hold no reference to this screen.
		eventLogic.removeListener(eventListener);
		userLogic.removeListener(eventListener);
		if (null != imageLoader) {
			imageLoader.onDestroy();
			imageLoader.exitTasksEarly(true);
			imageLoader = null;
		}
		if (null != unreadLogic) {
			unreadLogic.removeListener(eventListener);
		}
		// Assumes initLocationManager has run; the reference is then cleared.
		locationManager.stopLocation();
		locationManager = null;
	}

	/**
	 * 回复回调
	 */
	@Override
	public void onReplyClick(View v, int position) {
		EventCommentInfo info = (EventCommentInfo) commentAdapter.getItem(position);
		UserInfo userInfo = info.getUserInfo();
		switch (v.getId()) {
		case R.id.reply:
			if(!userLogic.isLogin()){
				startActivity(new Intent(ActivityDetail.this, LoginActivity.class));
				return;
			}
			ReplyToUserListener callback = new ReplyToUserListener(this, userInfo);
			new CommentDialog(this, callback, String.format(getString(R.string.event_reply)) + userInfo.getNick_name(), new Object[] { new byte[0] });
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(int id) {
		shareMenu.dismiss();
		new Wechat.ShareParams().url = null;
		switch (id) {
		case 2130706432: //分享到GOLO好友
			if(userLogic.isLogin()){
				try {
					// Builds a single-chat message that carries the event id and cat under
					// "activity". Its time adds serverTimeOffset to local time, and
					// RecentlyChatActivity lets the user pick a recipient to forward it to.
					ChatMessage chatMessage = new ChatMessage();
					chatMessage.setRoomType(MessageParameters.Type.single.name());
					chatMessage.setSenderId(AppConfig.getUserId());
					chatMessage.setStatus(ChatMessage.STATUS.init.name());
					chatMessage.setFlag(ChatMessage.FLAG.read.name());
					chatMessage.setContentType(1);
					chatMessage.setTime(System.currentTimeMillis() + MessageParameters.serverTimeOffset);
					chatMessage.setText(String.format(getString(R.string.event_share_info), ""));
					JSONObject object = new JSONObject();
					object.put("id", event.getId());
					object.put("cat", event.getCat());
					chatMessage.putContent("activity", object);
					Intent intent = new Intent(context, RecentlyChatActivity.class);
					intent.putExtra("forward", chatMessage);
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case 2130706433:// 分享到GOLO群
			if(userLogic.isLogin()){
				// Group sharing goes through a picker with request 5; the chosen ids are sent in
				// onActivityResult.
				Intent intent = new Intent(context, MyCarGroupActivity.class);
				intent.putExtra("flag", 19);
				startActivityForResult(intent, 5);
			}else{
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case 2130706434: { // 分享到QQ好友
			// QQ, QZone and WeChat all share the same text, title, shareUrl and image address from
			// resources.
			QQ.ShareParams qqParams = new QQ.ShareParams();
			qqParams.setUrl(shareUrl);
			qqParams.setText(String.format(getString(R.string.event_share_info), getString(R.string.share_by_golo)));
			qqParams.setTitle(resources.getString(R.string.new_share_event_title));
			qqParams.setTitleUrl(shareUrl);
			qqParams.setImageUrl(resources.getString(R.string.friends_share_pic_url));
			ShareManager.getInstance().share(context, QQ.NAME, qqParams);}
			break;
		case 2130706435: { //分享到QQ空间
			QZone.ShareParams qZoneParams = new QZone.ShareParams();
			qZoneParams.setUrl(shareUrl);
			qZoneParams.setTitle(resources.getString(R.string.new_share_event_title));
			qZoneParams.setTitleUrl(shareUrl);
			qZoneParams.setSite(resources.getString(R.string.new_share_event_title));
			qZoneParams.setSiteUrl(shareUrl);
			qZoneParams.setText(String.format(getString(R.string.event_share_info), getString(R.string.share_by_golo)));
			qZoneParams.setImagePath(resources.getString(R.string.friends_share_pic_url));
			qZoneParams.setShareType(4);
			ShareManager.getInstance().share(context, QZone.NAME, qZoneParams);
		}
		break;
		case 2130706436: { // 分享到微信好友
			Wechat.ShareParams wcParams = new Wechat.ShareParams();
			wcParams.setUrl(shareUrl);
			wcParams.setText(String.format(getString(R.string.event_share_info), getString(R.string.share_by_golo)));
			wcParams.setImagePath(resources.getString(R.string.friends_share_pic_url));
			wcParams.shareType=4;
			ShareManager.getInstance().share(ActivityDetail.this, Wechat.NAME, wcParams);}
			break;
		case 2130706437: // 分享到微信朋友圈
			ShareManager.getInstance().shareWechat(ActivityDetail.this,
					String.format(getString(R.string.event_share_info), getString(R.string.share_by_golo)),
					resources.getString(R.string.friends_share_pic_url), shareUrl,
							getResources().getString(R.string.new_share_event_title));
			break;

		case 2130706438:
			ShareManager.getInstance().shareWechatCircle(ActivityDetail.this,
					String.format(getString(R.string.event_share_info), getString(R.string.share_by_golo)),
					resources.getString(R.string.friends_share_pic_url), shareUrl,
							getResources().getString(R.string.new_share_event_title));
			break;
		case 2130706439: // 分享给通讯录好友
			// Request 6 opens the contact picker; its result arrives with result code 200.
			showActivityForResult(context, MobileSelectActivity.class, 6);
			break;
		}
	}

	// 创建活动详情页面的listView的FooterView
	private View createFooterView() {
		AbsListView.LayoutParams lp3 = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		LinearLayout footerTips = new LinearLayout(this);
		footerTips.setLayoutParams(lp3);
		footerTips.setGravity(Gravity.CENTER);
		footerTips.setBackgroundColor(getResources().getColor(R.color.white));
		footerTips.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams margins = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView tips = new TextView(context);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
		tips.setGravity(Gravity.CENTER);
		tips.setPadding(5, 20, 5, 20);
		tips.setLayoutParams(lp);
		tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tips.setText(R.string.event_apply_need_more_tips);
		footerTips.addView(tips, margins);
		footerTips.setOnClickListener(new LoadMoreClickListener(this));
		return footerTips;
	}

	/**
	 * Always removes the footer first so it is never attached twice, then re-adds it only when the
	 * tab's server count is above PAGE_SIZE. For example, 15 replies re-add the footer and 8 do
	 * not.
	 */
	private void updateFooter(int tab) {
		if(listView.getFooterViewsCount()>0&&footerView!=null){
			listView.removeFooterView(footerView);
		}
		switch (tab) {
		case TAB_APPLY:
			if (event.getApplied() <= PAGE_SIZE||footerView==null) {
				break;
			}
			listView.addFooterView(footerView);
			break;
		case TAB_COMMENTS:
			if (event.getReplys() <= PAGE_SIZE||footerView==null) {
				break;
			}
			listView.addFooterView(footerView);
			break;
		case TAB_CARS:
			if (event.getCar_num() <= PAGE_SIZE||footerView==null) {
				break;
			}
			listView.addFooterView(footerView);
			break;
		}
	}

	/**
	 * 分页请求数据
	 */
	private void fetchPage(int tab, Map<String, String> params) {
		switch (tab) {
		case TAB_APPLY:
			userPage++;
			params.put("index", String.valueOf((userPage)));
			params.put("id", eventId);
			eventLogic.loadApplyUsers(params);
			break;
		case TAB_COMMENTS:
			replyPage++;
			params.put("index", String.valueOf((replyPage)));
			params.put("post_id", eventId);
			eventLogic.loadReplies(params);
			break;
		case TAB_CARS:
			sharePage++;
			params.put("index", String.valueOf((sharePage)));
			params.put("post_id", eventId);
			eventLogic.loadShares(params);
			break;
		}

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if (this.event != null) {
				Intent returnIntent = new Intent();
				returnIntent.putExtra(CreateActivity.EXTRA_EVENT_INFO, this.event);
				setResult(RESULT_OK, returnIntent);
			}
		}
		return super.onKeyDown(keyCode, event);
	}



	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 进入活动群聊
	 */
	private void openChat(int activeTag) {
//				用户是否申请过该活动
		if (applyStatus == 2 || userLogic.getUserId().equals(event.getUid())) {
			Intent memberIntent = new Intent(context, MessageActivity.class);
			memberIntent.putExtra("Roles", RosterRoleConstants.ROLE_MEMBER);
			ChatRoom chatRoom = new ChatRoom(event.getChat_id(), event.getGroup_name(), MessageParameters.Type.group);
			memberIntent.putExtra("ChatRoom", chatRoom);
			// From the car tab, the chat only opens with tracking when at least one car is shared;
			// otherwise nothing happens.
			if (activeTag == 1) {
				if (event.getCar_num() > 0) {
					memberIntent.putExtra("track", true);
					context.startActivity(memberIntent);
				}
			} else {
				// From the apply tab, group info is fetched first, and the prepared intent goes to
				// GroupInfoCallback, which has to open the chat and close the dialog.
				LoadingDialog.show(this, R.string.string_loading);
				groupInterface.getGroupInfo(event.getGid(), "1", new GroupInfoCallback(this, memberIntent));
			}
		} else {
//					用户还没有申请，提示立即报名
			showApplyRightNowDialog();
		}
	}

	/**
	 * 需要申请活动
	 */
	private void showApplyRightNowDialog(){
		// ApplyRightNowListener receives the user's choice; the texts are set after show(), as in
		// showApplySuccessDialog.
		ConfirmDialog2 confirmDialog = new ConfirmDialog2(context, 0, new ApplyRightNowListener(this));
		confirmDialog.show();
		confirmDialog.setTitle(R.string.event_is_apply_right_now);
		confirmDialog.setNegativeText(R.string.event_apply_later);
		confirmDialog.setPositiveText(R.string.event_apply_right_now, 1);
	}
}
