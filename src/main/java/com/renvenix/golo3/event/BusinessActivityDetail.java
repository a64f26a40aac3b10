/*
 * Shows one event, named by the "id" extra, and lets the user join, reply to, favourite, share,
 * edit or end it. initData registers eventListener with the ActivityLogic instance and requests
 * the event detail; bindEventInfo then fills the header, images, tab list and title-bar menu from
 * an EventInfo. Most handlers share the eventInfo, currentTab, joinState and isOwner fields, and
 * onClick and rightClick do nothing until eventInfo has been set. Joining is done in two steps:
 * the want_join click starts a location fix, and joinEvent sends the stored coordinates. Share,
 * edit and picker screens report back through onActivityResult, keyed by the request codes used
 * when they were started.
 */
package com.renvenix.golo3.event;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.event.logic.ActivityLogic;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.im.message.sender.MessageSender;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.event.adapter.EventCommentAdapter;
import com.renvenix.golo3.event.adapter.EventUserAdapter;
import com.renvenix.golo3.friends.activity.MobileSelectActivity;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.interfaces.event.model.EventInfo;
import com.renvenix.golo3.interfaces.event.model.EventUserInfo;
import com.renvenix.golo3.interfaces.favorite.interfaces.MyFavoriteReportInterface;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavorParent;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.map.activity.LocationSearchActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.manager.LocationEvents;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.message.view.RecentlyChatActivity;
import com.renvenix.golo3.message.view.ShowImageDetailActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.FormatUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.view.CommentDialog;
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
import message.sender.ChatSender;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessActivityDetail extends BaseActivity implements EventCommentAdapter.OnItemChildClickListener,
		EventCommentPop.OnSubmitListener, ShareMenu.ShareMenuListener {

	// 分享弹出菜单
	private ShareMenu sharePopup = null;
	/**
	 * Share menu rows, each a map with the keys "id", "text" and "img_id", rebuilt every time
	 * showShareMenu runs.
	 */
	private ArrayList<HashMap<String, Object>> shareItems = null;

	/**
	 * Comes from the "id" intent extra; when it is null, onCreate finishes the screen before any
	 * view or data setup runs.
	 */
	String eventId;
	/**
	 * Tab the user last picked from the two count labels: 0 for applicants and 1 for comments.
	 */
	int pendingTab;
	EventInfo eventInfo;
	ActivityLogic activityLogic;
	private ImageView faceImage;
	private ImageView singleImage;
	private ImageView enterIcon;
	private TextView themeText;
	private TextView tagText;
	private TextView publishTimeText;
	private TextView introduceText;
	TextView applyMembersText;
	TextView replyInfosText;
	TextView wantJoinText;
	private TextView detailReplyText;
	private TextView distanceText2;
	private AlwaysMarqueeTextView createdByText;
	private AlwaysMarqueeTextView timeText;
	private AlwaysMarqueeTextView addressText;
	private RelativeLayout imageLayout;
	CusListView detailList;
	private EventCommentPop commentPop;
	/**
	 * Coordinates sent by joinEvent; they stay 0.0 until something assigns them.
	 */
	double currentLatitude;
	double currentLongitude;
	private ImageView locationIcon;
	LocationManager mapManager;
	String shareUrl;
	/**
	 * Raw "dis" extra, formatted into distanceText2 only when the extra was present.
	 */
	private String distanceText;
	/**
	 * Both page counters start at 1 and are incremented before each request in loadNextPage, so
	 * the first "load more" asks for index 2.
	 */
	private int applyPage = 1;
	private int replyPage = 1;

	/**
	 * 0 shows applicants and 1 shows comments; switchTab stores it, and bindEventInfo reapplies it
	 * so a rebind keeps the same tab.
	 */
	int currentTab = 0;
	// 2 表示当前用户已报名
	int joinState = 0;

	/**
	 * Set by bindEventInfo when the logged-in user id equals the event's uid; it decides what each
	 * title-bar position means in rightClick.
	 */
	private boolean isOwner = false;

	private FinalBitmap bitmapUtils;
	private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig displayConfig;
	int highlightColor;

	/**
	 * Backing list for userAdapter, cleared and refilled from eventInfo each time tab 0 is shown.
	 */
	List<EventUserInfo> userList = new ArrayList<EventUserInfo>();
	/**
	 * Paging parameters that start at index 1 with a size of 10; loadNextPage changes this same
	 * map in place.
	 */
	Map<String, String> requestParams;
	EventCommentAdapter commentAdapter;
	EventUserAdapter userAdapter;
	List<EventCommentInfo> commentList = new ArrayList<EventCommentInfo>();

	private UserLogic loginManager;
	boolean needsRefresh = false;
	/**
	 * Single "load more" footer view; switchTab and updateFooter remove it and add it back as the
	 * counts require.
	 */
	View footerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts with one share icon on the right of the title bar; bindEventInfo replaces the
		// menu once the owner and state are known.
		initView(R.string.event_detail,
				R.layout.business_event_detail_layout,
				new int[] { R.drawable.titlebar_share_icon});
		eventId = getIntent().getStringExtra("id");

		// Returning here skips initViews and initData, so activityLogic, bitmapUtils and
		// mapManager stay null; onDestroy checks each one for that reason.
		if (eventId == null) {
			AppManager.getInstance().finishActivity(this);
			return;
		}
		initViews();
		initData();
	}

	private void initData() {
		// The distance extra is optional; without it distanceText stays null and the distance
		// label is left untouched.
		if (getIntent().hasExtra("dis"))
			distanceText = getIntent().getStringExtra("dis");

		loginManager = ServiceLocator.getService(UserLogic.class);

		bitmapUtils = new FinalBitmap(this);
		displayConfig = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
		Drawable loadingDrawable = resources
				.getDrawable(R.drawable.golo_other_default_image);
		displayConfig.setLoadingDrawable(loadingDrawable);
		displayConfig.setLoadfailDrawable(loadingDrawable);
		highlightColor = resources.getColor(R.color.yellow_normal);

		if (activityLogic == null) {
			activityLogic = ActivityLogic.getInstance(this);
		}
		// Subscribes this screen to a fixed set of ActivityLogic event codes; onDestroy removes
		// the same listener object.
		activityLogic
				.addListener(
						eventListener,
						new int[] { 8, 9, 19, 20, 17, 23, 32, 34, 35 });
 
		if (userAdapter == null) {
			userAdapter = new EventUserAdapter(this, bitmapUtils);
		}
		if (commentAdapter == null) {
			commentAdapter = new EventCommentAdapter(this, this, bitmapUtils);
		}

		// The page size of 10 matches the threshold in updateFooter, where the footer only appears
		// when a total count is above 10.
		requestParams = new HashMap<String, String>();
		requestParams.put("index", String.valueOf(1));
		requestParams.put("size", String.valueOf(10));

		// Location results go to locationCallback, which is needed for the want_join flow.
		mapManager = new LocationManager();
		mapManager.setLocationListener(locationCallback);

		// The loading dialog is shown while the detail request started on the next line runs.
		LoadingDialog.show(BusinessActivityDetail.this, R.string.string_loading);
		activityLogic.getEventDetail(eventId);

	}

	private void initViews() {
		faceImage = (ImageView) findViewById(R.id.face_image);
		locationIcon = (ImageView) findViewById(R.id.location);
		singleImage = (ImageView) findViewById(R.id.image_single_show_image);
		enterIcon = (ImageView) findViewById(R.id.icon_enter_image4);

		themeText = (TextView) findViewById(R.id.event_theme);
		tagText = (TextView) findViewById(R.id.event_tag);
		publishTimeText = (TextView) findViewById(R.id.publish_time);
		introduceText = (TextView) findViewById(R.id.event_introduce);
		applyMembersText = (TextView) findViewById(R.id.apply_members);
		replyInfosText = (TextView) findViewById(R.id.reply_infos);
		wantJoinText = (TextView) findViewById(R.id.want_join);
		detailReplyText = (TextView) findViewById(R.id.detail_reply);
		distanceText2 = (TextView) findViewById(R.id.event_distance);
		createdByText = (AlwaysMarqueeTextView) findViewById(R.id.event_who_created);
		timeText = (AlwaysMarqueeTextView) findViewById(R.id.event_time);
		addressText = (AlwaysMarqueeTextView) findViewById(R.id.event_address);
		imageLayout = (RelativeLayout) findViewById(R.id.image_show_layout);
		detailList = (CusListView) findViewById(R.id.event_detail_list);

		// The footer is added before any adapter is set, because ListView before Android 4.4
		// rejects addFooterView after setAdapter.
		footerView = createFooterView();
		detailList.addFooterView(footerView);

		// The creator label and the image grid get this click listener later, in bindEventInfo and
		// bindImages, once there is data to act on.
		wantJoinText.setOnClickListener(this);
		detailReplyText.setOnClickListener(this);
		replyInfosText.setOnClickListener(this);
		applyMembersText.setOnClickListener(this);
		locationIcon.setOnClickListener(this);
		detailList.setOnScrollListener(new com.renvenix.golo3.afinal.bitmap.BitmapScrollListener(bitmapUtils,
				false, true));
	}

	/**
	 * The meaning of position depends on the menu set by bindEventInfo. An owner of an event in
	 * state 0 or -2 has only a delete icon, so 0 deletes. An owner of any other event has cancel,
	 * modify and share, so 0 cancels, 1 opens the editor and 2 shares. A non-owner asks for the
	 * share URL at 0 and favourites at 1 or 3.
	 */
	@Override
	protected void rightClick(int position) {
		// Nothing happens until the detail has been loaded, and nothing happens without a network
		// connection.
		if (eventInfo == null) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.pleasechecknet, Toast.LENGTH_SHORT)
					.show();
		} else {
			switch (position) {
			case 0:
				if (isOwner) {
					if (eventInfo.getState() == 0
							|| eventInfo.getState() == -2) {
						activityLogic.updateEventState(eventInfo, "delete");
					} else {
						activityLogic.updateEventState(eventInfo, "cancel");
					}
				} else {
					activityLogic.requestShareUrl(eventInfo.getId());
				}
				break;
			case 1:
				if (isOwner) {
					Intent intent = new Intent(BusinessActivityDetail.this,
							CreateActivity.class);
					intent.putExtra(CreateActivity.EXTRA_EVENT_INFO, eventInfo);
					// The seller app type also tells the editor to run in its business-update
					// mode.
					if (AppConfig.appType.equals(AppConfig.sellerAppType)) {
						intent.putExtra("action_key",
								"seller_business_updata");
					}
					// Request code 4 comes back to onActivityResult, which replaces eventInfo with
					// the edited copy and rebinds the screen.
					startActivityForResult(intent, 4);
				} else {
					favoriteEvent();
				}
				break;
			case 2:
				activityLogic.requestShareUrl(eventInfo.getId());
				break;
			case 3:
				favoriteEvent();
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		// Clicks before the detail arrives are ignored because every branch below reads eventInfo.
		if (eventInfo == null) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.pleasechecknet, Toast.LENGTH_SHORT)
					.show();
		} else {
			switch (v.getId()) {
			// The grid gets this listener only when an event has more than three images. Each
			// image entry holds the thumbnail at index 0 and the full URL at index 1. Five images
			// give five MessageObj items, and the viewer opens at the first one.
			case R.id.image_show_layout:
				List<List<String>> images = eventInfo.getImages();
				ArrayList<MessageObj> imageObjs = new ArrayList<MessageObj>();
				for (int i = 0; i < images.size(); i++) {
					MessageObj messageObj = new MessageObj();
					messageObj.setUrl(eventInfo.getImages().get(i).get(1));
					messageObj.setThumbUrl(eventInfo.getImages().get(i).get(0));
					imageObjs.add(messageObj);
				}

				Intent view = new Intent("android.intent.action.VIEW");
				view.putExtra("BUNDLE", imageObjs);
				view.putExtra("IMAGEPOSITION", 0);
				view.setClass(BusinessActivityDetail.this,
						ShowImageDetailActivity.class);
				startActivity(view);
				break;
			// A logged-in user gets a one-to-one chat with the event's uid, titled with its group
			// name; anyone else is sent to login.
			case R.id.event_who_created:
				if (loginManager.isLogin()) {
					Intent intent = new Intent(context, MessageActivity.class);
					intent.putExtra("ChatRoom", new ChatRoom(eventInfo.getUid(),
							eventInfo.getGroup_name(), MessageParameters.Type.single));
					intent.putExtra("Roles", RosterRoleConstants.SINGLE_CHAT_ROLE);
					intent.putExtra("Conversation", "Conversation");
					context.startActivity(intent);
					// 启动一个聊天，携带参数
				} else {
					startActivity(new Intent(BusinessActivityDetail.this, LoginActivity.class));
				}

				break;
			// The map opens only when both destination coordinates are present; otherwise the
			// click does nothing, and bindEventInfo hides the icon in that case.
			case R.id.location:
				Intent mapIntent = new Intent(this,
						LocationSearchActivity.class);
				if (eventInfo.getDes_lat() != null
						&& eventInfo.getDes_lon() != null) {
					LcLatlng latlng = new LcLatlng(eventInfo.getDes_lat(),
							eventInfo.getDes_lon());
					mapIntent.putExtra("type", "1");
					mapIntent.putExtra("point", latlng);
					startActivity(mapIntent);
				}
				break;
			case R.id.apply_members:
				pendingTab = 0;
				switchTab(pendingTab);
				break;
			case R.id.reply_infos:
				pendingTab = 1;
				switchTab(pendingTab);
				break;
			// The owner deletes the event in state 0 or -2 and cancels it otherwise, the same rule
			// rightClick uses. An applicant (joinState 2) withdraws the application. Anyone else
			// starts a location fix, and the join request goes out later through joinEvent with
			// the stored coordinates.
			case R.id.want_join:
				if (loginManager.isLogin()) {
					String uid = loginManager.getUserId();
					// The null check keeps a logged-in session without a user id on the non-owner
					// path.
					if (uid != null && uid.equals(eventInfo.getUid())) {
						if (eventInfo.getState() == 0
								|| eventInfo.getState() == -2) {
							LoadingDialog.show(BusinessActivityDetail.this,
									R.string.string_sending);
							activityLogic.updateEventState(eventInfo, "delete");
						} else {
							LoadingDialog.show(BusinessActivityDetail.this,
									R.string.string_sending);
							activityLogic.updateEventState(eventInfo, "cancel");
						}
					} else {
						if (joinState == 2) {
							LoadingDialog.show(BusinessActivityDetail.this,
									R.string.string_sending);
							activityLogic.cancelApply(eventInfo);
						} else {
							LoadingDialog.show(BusinessActivityDetail.this,
									R.string.string_sending);
							mapManager.startLocation(context);
						}
					}
				} else {
					startActivity(new Intent(this, LoginActivity.class));
				}
				break;
			// A new comment popup is made on each click; onSubmit receives its text and images,
			// and request code 8 adds picked images to this same popup.
			case R.id.detail_reply:
				if (!loginManager.isLogin()) {
					startActivity(new Intent(this, LoginActivity.class));
				} else {
					commentPop = new EventCommentPop(BusinessActivityDetail.this);
					commentPop.show(BusinessActivityDetail.this);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Saves the event as a favourite of type "event", with the result going to
	 * FavoriteResultCallback. If building or sending the request throws, a failure toast is shown,
	 * and a logged-out user is sent to login.
	 */
	private void favoriteEvent() {
		if (loginManager.isLogin()) {
			FavorParent favorParent = new FavorParent();
			favorParent.setType("event");
			favorParent.setEventInfo(eventInfo);
			try {
				MyFavoriteReportInterface mfri = new MyFavoriteReportInterface(
						this);
				mfri.addFavorite(favorParent, false, new FavoriteResultCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, R.string.map_fav_fail,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	/**
	 * Fills the whole header from the given EventInfo and may be called again, for example after
	 * an edit, so every branch sets both the shown and the hidden states.
	 */
	void bindEventInfo(EventInfo eventInfo) {
		if (distanceText != null) {
			distanceText2.setText(FormatUtils.formatDistance(distanceText));
		}
		themeText.setText(eventInfo.getSubject());
		// INVISIBLE rather than GONE keeps the label's space in the layout when there is no tag.
		if (!StringUtils.isEmpty(eventInfo.getLabel())) {
			tagText.setVisibility(View.VISIBLE);
			tagText.setText(eventInfo.getLabel());
		} else {
			tagText.setVisibility(View.INVISIBLE);
		}
		createdByText.setText(eventInfo.getGroup_name());
		createdByText.setOnClickListener(this);
		addressText.setText(eventInfo.getAddr());
		introduceText.setText(eventInfo.getDescription());
		// Puts the count into the localized template and highlights the number inside it; for
		// example, 12 replies colour the substring "12" with highlightColor.
		replyInfosText
				.setText(
						FormatUtils.highlight(highlightColor,
								String.format(
										getString(R.string.reply_count),
										eventInfo.getReplys()),
								new String[] { String.valueOf(eventInfo
										.getReplys()) }));
		applyMembersText
				.setText(
						FormatUtils.highlight(highlightColor,
								String.format(
										getString(R.string.apply_count),
										eventInfo.getApplied()),
								new String[] { String.valueOf(eventInfo
										.getApplied()) }));
		// The displayed time is built by ActivityLogic from the start and end dates together with
		// the cycle start and end.
		String time = activityLogic.formatEventTime(eventInfo.getStart_date(),
				eventInfo.getEnd_date(), eventInfo.getCycle_start(),
				eventInfo.getCycle_end());
		timeText.setText(time);
		if (eventInfo.getDes_lat() != null && eventInfo.getDes_lon() != null) {
			locationIcon.setVisibility(View.VISIBLE);
		} else {
			locationIcon.setVisibility(View.GONE);
		}
		// Reapplying the current tab refreshes the list and the footer from the new eventInfo.
		switchTab(currentTab);

		// Must run before the branches below, which read joinState; checkApplied only ever sets it
		// to 2 and never back to 0.
		checkApplied();
		if (loginManager.getUserId() != null && loginManager.getUserId()
				.equals(eventInfo.getUid())) {
			isOwner = true;
			// States 0 and -2 give the owner only a delete action; any other state offers cancel,
			// modify and share.
			if (eventInfo.getState() == 0 || eventInfo.getState() == -2) {
				resetTitleRightMenu(new int[] { R.drawable.titlebar_delete_icon});
				wantJoinText.setText(getString(R.string.delete_event));
			} else {
				resetTitleRightMenu(new int[] {
						 R.string.cancel_event, R.string.modify_event, R.drawable.titlebar_share_icon});
				wantJoinText.setText(getString(R.string.cancel_event));
			}
		} else {
			isOwner = false;
			if (eventInfo.getState() == 0 || eventInfo.getState() == -2) {
				// For a non-owner, states 0 and -2 clear the title-bar menu; other states keep the
				// menu that is already there.
				resetTitleRightMenu();
			}
			if (!loginManager.isLogin()) {
				wantJoinText.setText(getString(R.string.want_to_join));
			} else {
				if (joinState == 2) {
					wantJoinText.setText(getString(R.string.cancel_apply));
				} else {
					wantJoinText.setText(getString(R.string.want_to_join));
				}
			}

		}
		bindImages(eventInfo);
		// The creation time is shown as "yyyy-MM-dd HH:mm" inside the publish_time template.
		String createTime = DateUtils.formatDate(eventInfo.getCreated(),
				"yyyy-MM-dd HH:mm");
		publishTimeText.setText(String.format(
				getString(R.string.publish_time), createTime));
	}

	/**
	 * Each image entry is a list with the thumbnail URL at index 0 and the full URL at index 1.
	 * The same imageObjs list is given to every click listener made here.
	 */
	private void bindImages(final EventInfo eventInfo) {
		final List<List<String>> images = eventInfo.getImages();
		final ArrayList<MessageObj> imageObjs = new ArrayList<MessageObj>();
		// Hiding every grid child first stops images from an earlier bind staying visible when the
		// new event has fewer of them.
		for (int i = 0; i < imageLayout.getChildCount(); i++) {
			imageLayout.getChildAt(i).setVisibility(View.GONE);
		}
		if (images != null && images.size() > 0) {
			if (images.size() >= 1) {
				// The face image always shows the first thumbnail when there is at least one
				// image.
				bitmapUtils.display(faceImage, images.get(0).get(0), displayConfig);
				faceImage.setOnClickListener(new FaceImageClickListener(this, imageObjs));
			}
			if (images.size() > 1) {
				imageLayout.setVisibility(View.VISIBLE);
				singleImage.setVisibility(View.GONE);
				// Only events with more than three images make the whole grid clickable and show
				// the enter arrow, since the grid shows at most three.
				if (images.size() > 3) {
					imageLayout.setOnClickListener(this);
					enterIcon.setVisibility(View.VISIBLE);
				}
				for (int j = 0; j < images.size(); j++) {
					MessageObj messageObj = new MessageObj();
					messageObj.setUrl(images.get(j).get(1));
					messageObj.setThumbUrl(images.get(j).get(0));
					imageObjs.add(messageObj);
					ImageView imageView = (ImageView) imageLayout.getChildAt(j);
					// The grid may have fewer children than there are images, hence the null
					// check, and only indexes 0 to 2 are displayed. With 5 images, children 0 to 2
					// are shown, but all 5 MessageObj items are added.
					if (imageView != null && j < 3) {
						imageView.setVisibility(View.VISIBLE);
						bitmapUtils.display(imageView, images.get(j).get(0),
								displayConfig);
						// The tag holds the image's index for the grid click listener.
						imageView.setTag(j);
						imageView.setOnClickListener(new GridImageClickListener(this, imageObjs));
					}
				}
			} else if (images.size() == 1) {
				imageLayout.setVisibility(View.GONE);
				singleImage.setVisibility(View.VISIBLE);
				MessageObj messageObj = new MessageObj();
				messageObj.setUrl(images.get(0).get(1));
				messageObj.setThumbUrl(images.get(0).get(0));
				imageObjs.add(messageObj);
				bitmapUtils.display(singleImage, images.get(0).get(0),
						displayConfig);
				singleImage.setOnClickListener(new SingleImageClickListener(this, imageObjs));
			} else {
				imageLayout.setVisibility(View.GONE);
				singleImage.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Builds a full-width white row holding a centred hint text; clicks are handled by
	 * FooterClickListener, which is given this activity.
	 */
	private View createFooterView() {
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout ll = new LinearLayout(this);
		ll.setLayoutParams(param);
		ll.setGravity(Gravity.CENTER);
		ll.setBackgroundColor(getResources().getColor(R.color.white));
		ll.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView text = new TextView(this.context);
		 AbsListView.LayoutParams aParams = new
		 AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT,
		 LayoutParams.WRAP_CONTENT);
		text.setGravity(Gravity.CENTER);
		text.setPadding(5, 20, 5, 20);
		text.setLayoutParams(aParams);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		text.setText(R.string.event_apply_need_more_tips);
		ll.addView(text, params);
		ll.setOnClickListener(new FooterClickListener(this));
		return ll;
	}

	/**
	 * Flag 0 requests the next applicant page with the key "id", and flag 1 requests the next
	 * comment page with the key "post_id". For example, the first call with flag 0 sends index
	 * "2". The same map is changed in place, so after both tabs have paged it holds both id keys.
	 */
	void loadNextPage(int flag, Map<String, String> params) {
		switch (flag) {
		case 0:
			applyPage++;
			params.put("index", String.valueOf(applyPage));
			params.put("id", eventId);
			activityLogic.getUserList(params);
			break;
		case 1:
			replyPage++;
			params.put("index", String.valueOf(replyPage));
			params.put("post_id", eventId);
			activityLogic.getCommentList(params);
			break;
		default:
			break;
		}
	}

	/**
	 * An event in state -2 only gets a toast; otherwise the join is sent with the stored
	 * coordinates and a null last argument.
	 */
	final void joinEvent() {
		if (eventInfo.getState() == -2) {
			Toast.makeText(BusinessActivityDetail.this,
					R.string.event_has_passed, Toast.LENGTH_SHORT).show();
		} else {
			activityLogic.joinEvent(eventInfo, currentLatitude,
					currentLongitude, null);
		}
	}

	/**
	 * Removes only the first entry whose user_id matches, because of the break, so duplicate
	 * entries stay. A null user list is left unchanged.
	 */
	private void removeUser(String id) {
		if (eventInfo.getUserList() != null) {
			Iterator<EventUserInfo> iterator = eventInfo.getUserList()
					.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().getUser_id().equals(id)) {
					iterator.remove();
					break;
				}
			}
		}
	}

	/**
	 * Compares each applied id with AppConfig.getUserId() and stops at the first match.
	 */
	private void checkApplied() {
		if (eventInfo.getAppliedUserIds() != null) {
			for (int i = 0; i < eventInfo.getAppliedUserIds().size(); i++) {
				if (eventInfo.getAppliedUserIds().get(i)
						.equals(AppConfig.getUserId())) {
					joinState = 2;
					break;
				}
			}
		}
	}

	/**
	 * The footer is kept only while fewer rows are loaded than the event's total. For example, 25
	 * applicants with 10 loaded keep it, and 10 of 10 remove it. A null list leaves the adapter
	 * with its previous rows. Setting the adapter again on each switch resets the list position.
	 * Any tab other than 0 or 1 is only stored.
	 */
	void switchTab(int tab) {
		currentTab = tab;
		if (tab == 0) {
			if (eventInfo.getUserList() != null
					&& eventInfo.getUserList().size() < eventInfo.getApplied()) {
				updateFooter(tab);
			} else {
				if (detailList.getFooterViewsCount() > 0) {
					if (footerView != null) {
						detailList.removeFooterView(footerView);
					}
				}
			}

			applyMembersText.setTextColor(getResources().getColor(
					R.color.events_title));
			replyInfosText.setTextColor(getResources().getColor(
					R.color.events_des_dark));
			if (eventInfo.getUserList() != null) {
				userList.clear();
				userList.addAll(eventInfo.getUserList());
				userAdapter.setData(userList);
			}
			detailList.setAdapter(userAdapter);
		} else if (tab == 1) {
			if (eventInfo.getComments() != null
					&& eventInfo.getComments().size() < eventInfo.getReplys()) {
				updateFooter(tab);
			} else {
				if (detailList.getFooterViewsCount() > 0) {
					if (footerView != null) {
						detailList.removeFooterView(footerView);
					}
				}
			}
			applyMembersText.setTextColor(getResources().getColor(
					R.color.events_des_dark));
			replyInfosText.setTextColor(getResources().getColor(
					R.color.events_title));
			if (eventInfo.getComments() != null) {
				commentList.clear();
				commentList.addAll(eventInfo.getComments());
				commentAdapter.setData(commentList);
			}
			detailList.setAdapter(commentAdapter);
		}
	}

	/**
	 * The footer is removed first so it is never added twice. It is then added back only when the
	 * total is above the page size of 10; for example, 8 replies with 5 loaded get no footer.
	 */
	private void updateFooter(int tab) {
		if (detailList.getFooterViewsCount() > 0) {
			if (footerView != null) {
				detailList.removeFooterView(footerView);
			}
		}
		switch (tab) {
		case 0:
			if (eventInfo.getApplied() > 10 && footerView != null) {
				detailList.addFooterView(footerView);
			}
			break;
		case 1:
			if (eventInfo.getReplys() > 10 && footerView != null) {
				detailList.addFooterView(footerView);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Made when the activity is constructed, holding a reference to it; initData hands it to
	 * mapManager.
	 */
	private LocationEvents.LocationListener locationCallback = new EventLocationListener(
			BusinessActivityDetail.this);

	/**
	 * Builds eight share rows with titles and icons at matching indexes. The seller and the
	 * default app types differ only in the first title, and the popup is anchored to v.
	 */
	private void showShareMenu(View v) {
		ShareManager.getInstance().init(this.context);
		sharePopup = new ShareMenu(BusinessActivityDetail.this);
		shareItems = new ArrayList<HashMap<String, Object>>();
		String[] titles = new String[8];
		if (AppConfig.appType.equals(AppConfig.sellerAppType)) {
		titles = new String[8];
		titles[0] = resources
				.getString(R.string.seller_bottom_menu_sub_golo_friend);
		titles[1] = resources.getString(R.string.find_group_golo_text);
		titles[2] = resources.getString(R.string.bottom_menu_sub_qq_friend);
		titles[3] = resources.getString(R.string.bottom_menu_sub_qq_zone);
		titles[4] = resources
				.getString(R.string.bottom_menu_sub_wechar_friend);
		titles[5] = resources
				.getString(R.string.bottom_menu_sub_wechar_friend_circle);
		titles[6] = resources.getString(R.string.bottom_menu_sub_qq_sin_weibo);
		titles[7] = resources
				.getString(R.string.bottom_menu_sub_phonecontracts);
		} else {
			titles = new String[8];
			titles[0] = resources
					.getString(R.string.bottom_menu_sub_golo_friend);
			titles[1] = resources.getString(R.string.find_group_golo_text);
			titles[2] = resources.getString(R.string.bottom_menu_sub_qq_friend);
			titles[3] = resources.getString(R.string.bottom_menu_sub_qq_zone);
			titles[4] = resources
					.getString(R.string.bottom_menu_sub_wechar_friend);
			titles[5] = resources
					.getString(R.string.bottom_menu_sub_wechar_friend_circle);
			titles[6] = resources
					.getString(R.string.bottom_menu_sub_qq_sin_weibo);
			titles[7] = resources
					.getString(R.string.bottom_menu_sub_phonecontracts);
		}
		final int[] icons = { R.drawable.bottom_menu_sub_golo_friend_b,
				R.drawable.bottom_menu_sub_golo_group,
				R.drawable.bottom_menu_sub_qq_b,
				R.drawable.bottom_menu_sub_zone_b,
				R.drawable.bottom_menu_sub_wechar_b,
				R.drawable.bottom_menu_sub_wechar_circle_b,
				R.drawable.bottom_menu_sub_sinweibo_b,
				R.drawable.bottom_menu_sub_contracts_friend_b		};
		// 菜单项 id 从 2130706432 起依次递增，与 onClick(int) 中的分支对应
		for (int i = 0; i < titles.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("id", 2130706432 + i);
			map.put("text", titles[i]);
			map.put("img_id", icons[i]);
			shareItems.add(map);
		}
		sharePopup.setShareMenuListener(this);
		sharePopup.show(shareItems, v, 3);
	}

	@Override
	public void onClick(int menuId) {
		// The popup is dismissed before the branch runs, so every choice closes the menu,
		// including unknown ids.
		sharePopup.dismiss();
		Wechat.ShareParams wechatParams = new Wechat.ShareParams();
		wechatParams.url = null;
		switch (menuId) {
		// Forwards a chat message carrying the event id and cat under the "activity" extra. Its
		// time is the local clock plus the message time offset, and it goes to the recent-chat
		// picker. A JSONException only prints the stack trace.
		case 2130706432:// 分享给golo好友
			if (loginManager.isLogin()) {
				try {
					ChatMessage msg = new ChatMessage();
					msg.setType(MessageParameters.Type.single.name());
					msg.setSender(AppConfig.getUserId());
					msg.setStatus(ChatMessage.STATUS.init
									.name());
					msg.setFlag(ChatMessage.FLAG.read
									.name());
					msg.setDirection(1);
					msg.setTime(
							Long.valueOf(System.currentTimeMillis()
									+ MessageParameters.timeDifference));
					msg.setText(String.format(
							getString(R.string.event_share_info), ""));
					JSONObject obj = new JSONObject();
					obj.put("id", eventInfo.getId());
					obj.put("cat", eventInfo.getCat());
					msg.putExtra("activity", obj);
					Intent recent = new Intent(
							context, RecentlyChatActivity.class);
					recent.putExtra("forward", msg);
					startActivity(recent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		// Opens the car-group picker with request code 5; the chosen group ids come back in
		// onActivityResult.
		case 2130706433:// 分享到车群
			if (loginManager.isLogin()) {
				Intent recent = new Intent(context,
						MyCarGroupActivity.class);
				recent.putExtra("flag", 19);
				startActivityForResult(recent, 5);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		// The QQ, QZone and WeChat branches all link to shareUrl and use the same formatted text
		// and the fixed image URL from resources.
		case 2130706434:// QQ好友
			QQ.ShareParams qqParams = new QQ.ShareParams();
			qqParams.setUrl(shareUrl);
			qqParams.setText(String
					.format(getString(R.string.event_share_info),
							getString(R.string.share_by_golo)));
			qqParams.setTitle(resources.getString(R.string.activity_title));
			qqParams.setTitleUrl(shareUrl);
			qqParams.setImageUrl(resources
					.getString(R.string.friends_share_pic_url));
			ShareManager.getInstance().share(this.context, QQ.NAME,
					qqParams);
			break;
		case 2130706435:// QQ空间
			QZone.ShareParams qzoneParams = new QZone.ShareParams();
			qzoneParams.setUrl(shareUrl);
			qzoneParams.setTitle(resources.getString(R.string.activity_title));
			qzoneParams.setTitleUrl(shareUrl); // 标题的超链接
			qzoneParams
					.setSite(resources.getString(R.string.activity_title));
			qzoneParams.setSiteUrl(shareUrl);
			qzoneParams.setText(String.format(
					getString(R.string.event_share_info),
					getString(R.string.share_by_golo)));
			qzoneParams
					.setImagePath(resources
							.getString(R.string.friends_share_pic_url));
			qzoneParams.setShareType(Platform.SHARE_WEBPAGE);
			ShareManager.getInstance().share(this.context, QZone.NAME,
					qzoneParams);
			break;
		case 2130706436:// 微信好友
			Wechat.ShareParams wParams = new Wechat.ShareParams();
			wParams.setUrl(shareUrl);
			wParams.setText(String
					.format(getString(R.string.event_share_info),
							getString(R.string.share_by_golo)));
			wParams.setImagePath(resources
					.getString(R.string.friends_share_pic_url));
			wParams.shareType = (Platform.SHARE_WEBPAGE);
			ShareManager.getInstance().share(this, Wechat.NAME,
					wParams);
			break;
		// Moments and Weibo go through ShareManager helpers that take the text, image URL, link
		// and title directly.
		case 2130706437:// 微信朋友圈
			ShareManager
					.getInstance()
					.shareToWechatMoments(this,
							String.format(
									getString(R.string.event_share_info),
									getString(R.string.share_by_golo)),
							resources.getString(R.string.friends_share_pic_url),
							shareUrl,
							getResources().getString(
									R.string.new_share_event_title));
			break;
		case 2130706438:// 微博
			ShareManager
					.getInstance()
					.shareToWeibo(this,
							String.format(
									getString(R.string.event_share_info),
									getString(R.string.share_by_golo)),
							resources.getString(R.string.friends_share_pic_url),
							shareUrl,
							getResources().getString(
									R.string.new_share_event_title));
			break;
		// The contacts picker is expected to return result code 200, which onActivityResult
		// matches for request code 6.
		case 2130706439:// 手机联系人
			showActivityForResult(context,
					MobileSelectActivity.class,
					6);
			break;
		default:
			break;
		}
	}

	/**
	 * Hands the current eventInfo back to the caller, so any edits made here reach it, before
	 * closing through AppManager.
	 */
	@Override
	protected void leftClick() {
		if (eventInfo != null) {
			Intent intent = new Intent();
			intent.putExtra(CreateActivity.EXTRA_EVENT_INFO, eventInfo);
			setResult(RESULT_OK, intent);
		}
		AppManager.getInstance().finishActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The same result is set on back, and super then handles the key and closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (eventInfo != null) {
				Intent intent = new Intent();
				intent.putExtra(CreateActivity.EXTRA_EVENT_INFO, eventInfo);
				setResult(RESULT_OK, intent);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 4, 5 and 8 are handled only with RESULT_OK, and request code 6 only with
		// result code 200.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 4:
				eventInfo = (EventInfo) data
						.getSerializableExtra(CreateActivity.EXTRA_EVENT_INFO);
				bindEventInfo(eventInfo);
				break;
			case 5:
				@SuppressWarnings("unchecked")
				List<String> shareIds = (List<String>) data
						.getSerializableExtra("shareIds");
				// An empty or missing selection sends nothing. The cat value is turned into a
				// string by concatenating it with "", and send errors are only printed.
				if (shareIds != null && shareIds.size() > 0) {
					MessageSender mSender = new MessageSender();
					try {
						mSender.sendShareToGroups(shareIds, String.format(
								getString(R.string.event_share_info), ""),
								eventInfo.getId(), eventInfo.getCat()
										+ "", MessageParameters.Type.group,
								BusinessActivityDetail.this.sendCallback);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 8:
				List<String> paths = (List<String>) data
						.getSerializableExtra("paths");
				// Needs commentPop, which exists only after the reply popup has been opened
				// through detail_reply.
				commentPop.addImages(paths);
				break;
			default:
				break;
			}
		} else if (resultCode == 200) {
			switch (requestCode) {
			case 6:
				if (data != null) {
					List<String> selected = (List<String>) data
							.getSerializableExtra("FRIENDS_MOBILE_INVITE_RESULT");
					// Sends an SMS invite to the selected numbers, with shareUrl appended to the
					// formatted share text.
					ImagePicker.sendSmsInvite(BusinessActivityDetail.this,
							selected,
							String.format(
									getString(R.string.event_share_info),
									getString(R.string.share_by_golo))
									+ shareUrl);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Registered in initData and removed in onDestroy; it holds this activity.
	 */
	MessageListener eventListener = new EventDetailListener(this);

	// 发送回调
	ChatSender.SendCallback sendCallback = new ShareSendCallback(this);

	/**
	 * Only the reply button inside a comment row is handled. It needs a logged-in user and opens a
	 * dialog titled with the reply prefix plus the commenter's nickname, with ReplyCommentListener
	 * holding that user.
	 */
	@Override
	public void onItemChildClick(View v, int position) {
		EventCommentInfo eventCommentInfo = (EventCommentInfo) commentAdapter
				.getItem(position);
		UserInfo userInfo = eventCommentInfo.getUserInfo();
		switch (v.getId()) {
		case R.id.reply:
			if (!loginManager.isLogin()) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				ReplyCommentListener listener = new ReplyCommentListener(
						BusinessActivityDetail.this, userInfo);
				new CommentDialog(
						BusinessActivityDetail.this, listener,
						String.format(getString(R.string.event_reply))
								+ userInfo.getNick_name(), new byte[] {});
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Joins the picked image URLs into one string through ActivityLogic, then posts the reply with
	 * a loading dialog shown.
	 */
	@Override
	public void onSubmit(String text, List<String> urls) {
		LoadingDialog.show(BusinessActivityDetail.this, R.string.string_loading);
		String images = activityLogic.mergeImageUrls(urls);
		activityLogic.replyEvent(eventInfo,
				text, images, null, 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the listener stops ActivityLogic, obtained through getInstance, from calling
		// back into this destroyed activity; the null check covers the early finish in onCreate.
		if (activityLogic != null) {
			activityLogic
					.removeListener(eventListener);
		}
		// Stops pending bitmap work and drops the loader so no image is delivered to views that
		// have been destroyed.
		if (bitmapUtils != null) {
			bitmapUtils.onDestroy();
			bitmapUtils.exitTasksEarly(true);
			bitmapUtils = null;
		}
		// mapManager is created in initData, which does not run when the id extra is missing.
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
	}

}
