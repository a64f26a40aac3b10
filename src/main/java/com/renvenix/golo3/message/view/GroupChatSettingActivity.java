/*
 * Runs the settings screen for one group chat: the member grid, the pin, mute and save toggles,
 * renaming, the chat background, clearing history, leaving or dissolving the group, car sharing
 * and upgrading the group. init reads the group id from the intent, loads the GroupEntity locally,
 * builds the ChatRoom and asks the server for group info; when that request ends, updateGrid
 * rebuilds the grid from locally stored members. Group actions run on TaskExecutor workers and
 * report back as ContactEvents on the EventBus, which eventListener routes to the matching *Finish
 * method. Picker, camera and preview results all go through onActivityResult by request code, and
 * upgrade replies come back through onMessageReceive. The isUnique flag is shared by the setting
 * dialogs, and delMode is shared by the adapter and the touch listener.
 */
package com.renvenix.golo3.message.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.manager.ImMessageManager;
import com.renvenix.golo3.business.im.message.model.ChatMember;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.im.message.utils.ChatMediaUtils;
import com.renvenix.golo3.business.im.message.widget.ConfirmDialog;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.car.vehicle.activity.GroupShareCarActivity;
import com.renvenix.golo3.cargroup.activity.CreateGroupActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.config.EventBus;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.im.friends.model.ShareCarEntity;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.message.MessageTool;
import com.renvenix.golo3.self.activities.InformationAty;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.BitmapUtil;
import com.renvenix.golo3.tools.ContactEvent;
import com.renvenix.golo3.tools.ContactEvent.Code;
import com.renvenix.golo3.tools.ContactEvent.Result;
import com.renvenix.golo3.tools.Event;
import com.renvenix.golo3.tools.EventHandler;
import com.renvenix.golo3.tools.FileManager;
import com.renvenix.golo3.tools.HashUtil;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.view.LayoutRelative;
import com.renvenix.golo3.view.CommonDialog;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.GridContainer;
import com.renvenix.golo3.widget.ScrollContainer;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.business.MessageParameters;
import message.model.ChatRoom;
import message.provider.PictureProvider;
import message.manager.LaneTrackManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群设置
 * 
 */
public class GroupChatSettingActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, MessageListener {
	// 选择图片-->系统相册
	private static final int REQUEST_CODE_SELECT_PICTURE = 0;
	// 选择图片-->系统相机
	public static final int REQUEST_CODE_TAKE_PICTURE = 1;
	// 设置背景-->选择图片
	private static final int REQUEST_CODE_SELECT_PREVIEW = 5;
	// 群名称更改
	private static final int GROUP_NAME_CHANGED = 6;

	/**
	 * Built in init from the group's id and name with the group type; it is handed to
	 * MessageActivity, and its id keys the stored chat background and the history clearing.
	 */
	ChatRoom chatRoom;

	/**
	 * Local copy of the group being configured; its leader, top, notify and type fields decide
	 * which controls appear, and each edit made here is saved back through the group DAO.
	 */
	GroupEntity group;
	
	/**
	 * Refilled in onResume with the user's cars of types 3, 4 and 1; when it is null or empty, the
	 * upgrade entry shows the activation prompt instead of upgrading.
	 */
	private List<CarCord> serial_list;
	
	private MemberAdapter adapter;
	// 通过缓存加载图片资源
	private FinalBitmap bitmapLoader;
	private GroupInterface groupInterface;
	private CommonDialog nameDialog;
	private String userId;
	/**
	 * Group id from the launching intent's "id" extra; it is reused in every request URL and in
	 * the extras sent to other screens.
	 */
	private String group_id;
	private ScrollContainer scrollContainer;
	private BitmapDisplayConfig bitmapDisplayConfig;

	/**
	 * Request code for the contact picker; it differs from the other request codes here (0, 1, 5,
	 * 6 and 10003), so onActivityResult can tell the results apart.
	 */
	private final int INVITE_REQUEST = 7;

	/**
	 * Both dialogs are created again each time they are opened; the click cases in onClick and the
	 * handler dismiss whichever instance is current.
	 */
	Dialog setBgWindow;
	Dialog clearWindow;
	CheckBox notifyCheck;
	ConfirmDialog confirmDialog;
	/**
	 * Comma-separated ids and display names returned by the contact picker; they are kept so the
	 * confirm button of the invite dialog can send them later.
	 */
	String memberIDS ;
	String memberNames ;
	private static final int SHARE_CAR_TOO_MUCH = 100311;
	/**
	 * Sent by the worker that clears the chat history, so that the handler closes the loading
	 * dialog and the clear dialog after the database work is done.
	 */
	private static final int CLEAR_MESSAGE_DATE_END = 100312;
	private static final int CAR_SHARE_JSON_DECODE_FAIL = 10001;
	private static final int SHARE_NOT_YOUR_CAR = 10002;
	//请求码-车辆分享
	public static final int REQUEST_CODE_CAR_SHARE_SELECT = 10003;

	// 群组事件回调
	private EventHandler eventListener = new EventHandler(Looper.myLooper()) {

		// Ignores events that are not ContactEvents. Quitting and dissolving share one completion
		// path, and so do the two ways of ending a request. For updateGroupList, only a failure is
		// acted on here: the loading view is hidden so the screen does not stay busy.
		@Override
		public void onReceiveEvent(Event event) {
			if (event instanceof ContactEvent) {
				switch (((ContactEvent) event).getCode()) {
				case quitGroup:
				case relieveGroup:
					delGroupFinish(((ContactEvent) event).getResult());
					break;
				case inviteMember:
					inviteGroupFinish(((ContactEvent) event).getResult());
					break;
				case kickMember:
					kickMemberFinish(((ContactEvent) event).getResult());
					break;
				case saveGroup:
					saveGroupFinish(((ContactEvent) event).getResult());
					break;
				case updateGroupList:
					if (((ContactEvent) event).getResult() == Result.failed) {
						setLoadViewVisibleOrGone(false);
					}
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * 处理各种消息
	 * 
	 */
	Handler handler = new Handler() {

		// Only CLEAR_MESSAGE_DATE_END is handled. It arrives from the clear-history worker after
		// clearDb returns, and the two dialogs are closed in the handler rather than on the worker
		// thread.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			
			case CLEAR_MESSAGE_DATE_END:
				LoadingDialog.dismiss(context);
				clearWindow.dismiss();
				break;
			
			default:
				break;
			}

		}
	};

	/**
	 * initView must set the title and the layout before init looks up views. The event listener is
	 * registered before init so that events from the requests init starts are not missed. If init
	 * throws for any reason, every activity is finished through AppManager instead of showing a
	 * half-built screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.setting,R.layout.aamsg_activity_group_chat_setting);
		EventBus.register(eventListener);
		// 缓存BitmapUtils的初始化
		bitmapLoader = new FinalBitmap(context);
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
			AppManager.getInstance().finishAll();
		}
	}

	/**
	 * Unregisters both listeners added in onCreate and init, so that no event or upgrade reply
	 * reaches a destroyed activity.
	 */
	protected void onDestroy() {
		EventBus.unregister(eventListener);
		ServiceLocator.get(ImMessageManager.class).removeListener(this);
		super.onDestroy();
	};

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Reloaded on every resume so that the upgrade checks in onClick see a car bound, or a
		// device activated, on another screen the user has just returned from.
		super.onResume();
		currentCar = ServiceLocator.get(VehicleLogic.class).getCurrentCar();
		serial_list = ServiceLocator.get(VehicleLogic.class).getCarsByTypes(new int[] {3,4,1});
	}

	/**
	 * Registers this activity with ImMessageManager so that upgradeGroup replies arrive in
	 * onMessageReceive, then wires every control from the local group state and starts the
	 * group-info request. This code needs the intent's "id" extra to match a stored group.
	 */
	@SuppressLint("NewApi")
    protected void init() {
		ServiceLocator.get(ImMessageManager.class).addListener(this, 1);
		groupInterface = new GroupInterface(context);
		bitmapDisplayConfig= new BitmapDisplayConfig();
		bitmapDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.square_default_head));
		View groupNameView = findViewById(R.id.lr_groupname_setting);
		TextView name = (TextView) findViewById(R.id.groupname_setting);
		ImageView group_name_in = (ImageView) findViewById(R.id.group_name_in);
		userId = AppConfig.getUserId();
		group_id = getIntent().getStringExtra("id");
		group = RosterRoleConstants.getGroup(group_id);
		chatRoom = new ChatRoom(group.getGroup_id(), group.getGroup_name(), MessageParameters.Type.group);
		scrollContainer = (ScrollContainer) findViewById(R.id.group_setting_scroll);
		adapter = new MemberAdapter();
		GridContainer gridContainer = (GridContainer) findViewById(R.id.group_setting_head_grid);
		// Six columns per row, matching the six-cell limit that updateGrid applies when the grid
		// is collapsed.
		gridContainer.setNumColumns(6);
		gridContainer.setAdapter(adapter);
		// Only the group leader gets the upgrade entry.
		if (group.getLeader().equals(userId)) {
			LayoutRelative upgrade = (LayoutRelative) findViewById(R.id.upgrade_cargroup);
			upgrade.setVisibility(View.VISIBLE);
			upgrade.setOnClickListener(this);
			if (AppConfig.GUEST_TYPE.equals(AppConfig.CURRENT_TYPE)) {
			}
			
		}	
		LayoutRelative bg = (LayoutRelative) findViewById(R.id.group_bg_setting);
		LayoutRelative clearTalk = (LayoutRelative) findViewById(R.id.clear_group_history);
		View exitGroupTaking = findViewById(R.id.lr_exit_group_taking);
		bg.setOnClickListener(this);
		clearTalk.setOnClickListener(this);
		exitGroupTaking.setOnClickListener(this);
		CheckBox top = (CheckBox) findViewById(R.id.top_check);
		notifyCheck = (CheckBox) findViewById(R.id.notify_check);
		CheckBox save = (CheckBox) findViewById(R.id.save_check);
		TextView exitGroupTextView = (TextView) findViewById(R.id.exitGroupTextView);
		top.setChecked(group.getTop());
		notifyCheck.setChecked(group.getNotify());
		// Type 1 means the group is saved, and a null type counts as not saved; the save_check
		// case in onClick follows the same rule when it flips the value.
		if (group.getType()!=null) {
			save.setChecked(group.getType() == 1 ? true : false);
		}else {
			save.setChecked(false);
		}
		top.setOnClickListener(this);
		notifyCheck.setOnClickListener(this);
		save.setOnClickListener(this);
		// For the leader, the exit row reads as dissolve and the name row becomes tappable; other
		// members see the name as plain text with no edit arrow.
		if (group.getLeader().equals(userId)) {
			exitGroupTextView.setText(R.string.dissolutionGroup);
			group_name_in.setVisibility(View.VISIBLE);
			groupNameView.setOnClickListener(this);
		} else {
			name.setVisibility(View.VISIBLE);
			group_name_in.setVisibility(View.GONE);
		}
		if (group.getGroup_name() != null) {
			name.setText("" + group.getGroup_name());
		}
		txShareCar = (TextView) findViewById(R.id.my_share_car_name);
		// The loading view is shown while the request runs, and the grid is rebuilt after it
		// completes. updateGrid reads members from local storage, not from this response.
		groupInterface.loadGroupInfo(group_id, new SimpleResponseHandler() {

			@Override
			protected void sendAfter() {
				setLoadViewVisibleOrGone(false);
				updateGrid();
				
			}
			
			@Override
			protected void onStart() {
				setLoadViewVisibleOrGone(true);
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// 解析群内分享车辆的权限
				try {
					JSONObject jsonObj = new JSONObject(content);
					if (jsonObj.has("car_perms")) {
						translateJsonStr(jsonObj.getString("car_perms"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		LayoutRelative ll_car_share_set = (LayoutRelative) findViewById(R.id.my_share_car);
		ll_car_share_set.setOnClickListener(this);
		
		// Guest users never see the car-sharing entry.
		if (AppConfig.GUEST_TYPE.equals(AppConfig.CURRENT_TYPE)) {
			ll_car_share_set.setVisibility(View.GONE);
		}
	}
	
	//分享车辆列表
	List<ShareCarEntity> shareCarList = new ArrayList<ShareCarEntity>();
	/**
	 * Shows the plate that GroupShareCarActivity returns; it is set only in onActivityResult.
	 */
	TextView txShareCar;

	/**
	 * Parses a JSON array string of shared-car permissions and appends one ShareCarEntity per
	 * element to shareCarList, without clearing what is already there. Keys that are absent leave
	 * the entity's own defaults. For example, [{"car_id":"a","locus":1}] adds one entity with
	 * car_id "a" and locus 1. A bad element stops the loop at that point, and the entities already
	 * added stay in the list.
	 */
	final void translateJsonStr(String str) {
		try {
			JSONArray array = NBSJSONArrayInstrumentation.init(str);
			if (array != null && array.length() >0 ) {
				for(int i = 0;i<array.length();i++){
					ShareCarEntity entity = new ShareCarEntity();
					JSONObject jsonObject = array.getJSONObject(i);
					if (jsonObject.has("locus")) {
						entity.setLocus(jsonObject.getInt("locus"));
					}
					if (jsonObject.has("report")) {
						entity.setReport(jsonObject.getInt("report"));
					}
					if (jsonObject.has("trip")) {
						entity.setTrip(jsonObject.getInt("trip"));
					}
					if (jsonObject.has("fault")) {
						entity.setFault(jsonObject.getInt("fault"));
					}
					if (jsonObject.has("burgle")) {
						entity.setBurgle(jsonObject.getInt("burgle"));
					}
					if (jsonObject.has("drive")) {
						entity.setDrive(jsonObject.getInt("drive"));
					}
					if (jsonObject.has("safety")) {
						entity.setSafety(jsonObject.getInt("safety"));
					}
					if (jsonObject.has("daily")) {
						entity.setDaily(jsonObject.getInt("daily"));
					}
					if (jsonObject.has("position")) {
						entity.setPosition(jsonObject.getInt("position"));
					}
					if (jsonObject.has("car_id")) {
						entity.setCar_id(jsonObject.getString("car_id"));
					}
					if (jsonObject.has("sn")) {
						entity.setSn(jsonObject.getString("sn"));
					}
					if (jsonObject.has("car_plate")) {
						entity.setCar_plate(jsonObject.getString("car_plate"));
					}
					// Bounds are set only when the array has at least one value; an empty "bounds"
					// array leaves the entity's bounds untouched.
					if (jsonObject.has("bounds")) {
						JSONArray jsonArray = jsonObject.getJSONArray("bounds");
						List<Integer> integes = new ArrayList<Integer>();
						if (jsonArray != null && jsonArray.length() >0) {
							for(int j = 0 ; j<jsonArray.length();j++){
								integes.add(jsonArray.getInt(j));
							}	
							entity.setBounds(integes);
						}
						
					}
					shareCarList.add(entity);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		default:
			return;
		}
	}

	/**
	 * Holds the three child views of one grid cell; it is stored as the cell's tag so that a
	 * recycled cell skips findViewById.
	 */
	class ViewHolder {
		ImageView image;
		TextView name;
		Button del;
	}

	/**
	 * Feeds the member grid from its own list, which updateGrid replaces. That list can also hold
	 * the two synthetic add and remove entries, told apart by their keys.
	 */
	class MemberAdapter extends BaseAdapter {
		private ArrayList<ChatMember> list = new ArrayList<ChatMember>();

		/**
		 * Copies the given entries into the adapter's own list, notifying once after clearing and
		 * again after adding.
		 */
		public void setList(List<ChatMember> list) {
			this.list.clear();
			notifyDataSetChanged();
			this.list.addAll(list);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public ChatMember getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View v, ViewGroup parent) {

			if (v == null) {
				v = inflater.inflate(R.layout.aamsg_grid_view_group_head, null);
				ViewHolder h = new ViewHolder();
				h.image = (ImageView) v
						.findViewById(R.id.chat_setting_user_image);
				h.name = (TextView) v.findViewById(R.id.chat_setting_user_name);
				h.del = (Button) v.findViewById(R.id.chat_setting_user_del);
				v.setTag(h);
			}
			ViewHolder h = (ViewHolder) v.getTag();
			ChatMember m = getItem(position);
			// Delete mode first shows the badge on every cell; the add cell, the remove cell and
			// the user's own cell then hide it, so only other members can be removed.
			if (delMode) {
				h.del.setVisibility(View.VISIBLE);
			} else {
				h.del.setVisibility(View.GONE);
			}
			if (m.getKey().equals(ID_ADD)) {
				h.image.setImageResource(R.drawable.custom_face_add);
				h.del.setVisibility(View.GONE);
				h.name.setText(" ");
			} else if(m.getKey().equals(ID_DEL)) {
				h.image.setImageResource(R.drawable.custom_face_reduce);
				h.del.setVisibility(View.GONE);
				h.name.setText(" ");
			} else {
				// The user's own cell shows the nickname from UserLogic, while other members show
				// the name stored with the member.
				if (m.getUserId().equals(userId)) {

					h.del.setVisibility(View.GONE);
					h.name.setText(ServiceLocator.get(UserLogic.class).getNickname());
				}
				// Avatars that are null, empty or a single space fall back to the default head
				// image instead of being loaded.
				if (m.getAvatar() != null && !" ".equals(m.getAvatar()) && !"".equals(m.getAvatar())) {
					bitmapLoader.display(h.image, m.getAvatar(),bitmapDisplayConfig);
				}else{
					h.image.setImageResource(R.drawable.square_default_head);
				}
				if (!m.getUserId().equals(userId)) {
					h.name.setText(m.getName());
				}
			}
			// A new listener is attached on each bind so that it holds this cell's current
			// position, because views are recycled between positions.
			v.setOnTouchListener(new GridTouchListener(position));
			return v;
		}

	}

	/**
	 * Keys of the synthetic add and remove entries that updateGrid appends; both the adapter and
	 * the touch listener compare getKey against them.
	 */
	private final String ID_ADD = "add";
	private final String ID_DEL = "del";

	/**
	 * Detects taps on a grid cell by hand: it records where and when the press started and treats
	 * the release as a click only if the finger stayed close and the press was short.
	 */
	class GridTouchListener implements View.OnTouchListener {
		private float mX, mY;
		private long mTime;
		private ViewConfiguration config;
		private int position;

		GridTouchListener(int position) {
			config = ViewConfiguration.get(GroupChatSettingActivity.this);
			this.position = position;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			NBSEventTrace.onTouchEvent(v, event);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// While a cell is pressed, the scroll container stops intercepting, so the cell
				// receives the whole gesture; interception is turned back on at up or cancel.
				scrollContainer.setIntercept(false);
				mX = event.getRawX();
				mY = event.getRawY();
				mTime = System.currentTimeMillis();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				scrollContainer.setIntercept(true);

				// Counts as a tap only when the movement on both axes stays under the touch slop
				// and the press lasts less than the tap timeout. For example, with a slop of 8 px
				// and a timeout of 100 ms, a press that moves 3 px over 80 ms is a tap, and one
				// lasting 120 ms is not.
				if (Math.abs(event.getRawX() - mX) < config.getScaledTouchSlop()
						&& Math.abs(event.getRawY() - mY) < config
								.getScaledTouchSlop()
						&& (System.currentTimeMillis() - mTime) < ViewConfiguration
								.getTapTimeout()) {

					onClick();
				}
				break;
			}
			// Every event is consumed, so the cell's own click handling never runs; onClick here
			// is the only click path.
			return true;
		}

		/**
		 * Chooses by cell: add leaves delete mode and opens the contact picker, remove toggles
		 * delete mode, and in delete mode another member is kicked. Otherwise the user's own cell
		 * opens the profile screen and any other member opens a chat. Any exception, such as from
		 * parsing flags, is only logged.
		 */
		public void onClick() {
			try {
				ChatMember m = adapter.getItem(position);
				if (m.getKey().equals(ID_ADD)) {
					delMode = false;
					adapter.notifyDataSetChanged();
					//邀请成员
					selectMembers();
				} else if (m.getKey().equals(ID_DEL)) {
					delMode = !delMode;
					adapter.notifyDataSetChanged();
				} else if (delMode && !m.getUserId().equals(userId)) {
					// A member is kicked only when the group has no lane track, meaning
					// getTrackForGroup returns an empty string; otherwise a toast explains the
					// refusal.
					if ("".equals(LaneTrackManager.getInstance().getTrackForGroup(group_id))) {
						kickMember(m.getUserId(), m.getName());
					} else {
						Toast.makeText(GroupChatSettingActivity.this, getString(R.string.track_error_kick), 3000).show();
					}
				} else {
					Intent intent = new Intent(context,InformationAty.class);
					// The user's own cell opens InformationAty with skip type "0" and the user's
					// id as the target.
					if (m.getUserId().equals(AppConfig.getUserId())) {
						intent.putExtra("INFOMATION_SKIP_TYPE_KEY", "0");
						intent.putExtra("INFOMATION_SKIP_TARGET_KEY", m.getUserId());
						startActivity(intent);
					} else {
						String flag = RosterRoleConstants.ROLE_DEFAULT;
						// The role comes from the bits of the numeric flags, and bit 1 is checked
						// first. For example, flags "3" gives ROLE_BIT_ONE, "2" gives ROLE_BIT_TWO
						// and "0" keeps ROLE_DEFAULT.
						if ((Integer.parseInt(m.getFlags()) & 1) == 1) {
							flag = RosterRoleConstants.ROLE_BIT_ONE;
						} else if ((Integer.parseInt(m.getFlags()) & 2) == 2){
							flag = RosterRoleConstants.ROLE_BIT_TWO;
						}
						new MessageTool().StartStrangerChat(context, m.getUserId(), m.getName(), m.getAvatar(), flag);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * When true, a grid with more than six entries shows only six cells; the
	 * group_setting_head_switch case in onClick flips it and rebuilds the grid.
	 */
	private boolean hideGridList = true;
	/**
	 * Shared by the adapter, which shows the delete badges, and by the touch listener, which kicks
	 * on tap while this is on.
	 */
	private boolean delMode;

	/**
	 * Reads the members from the local store through ChatInterface, not from the server. A null or
	 * empty result leaves the adapter showing its previous list.
	 */
	protected void updateGrid() {
		ChatInterface interfaces = new ChatInterface(context);
		
		ArrayList<ChatMember> allList = interfaces.getGroupMembers(group.getGroup_id());
		if (allList != null && 0 < allList.size()) {
			// The add cell is always appended; the remove cell is appended only for the leader, so
			// only the leader can enter delete mode.
			allList.add(new ChatMember(ID_ADD, ID_ADD));
			if (group.getLeader().equals(userId)) {
				allList.add(new ChatMember(ID_DEL, ID_DEL));
			}
			sortGroupData(allList);
			// In the collapsed state the leader sees the first four entries plus the add and
			// remove cells, and other members see the first five plus the add cell, six cells
			// either way. For example, a leader with 10 members has 12 entries, and the grid shows
			// entries 0 to 3, then 10 and 11.
			if (allList.size() > 6 && hideGridList) {
				if (group.getLeader().equals(userId)) {
					List<ChatMember> list = new ArrayList<ChatMember>();
					list = allList.subList(0, 4);
					list.add(allList.get(allList.size() - 2));
					list.add(allList.get(allList.size() - 1));
					adapter.setList(list);
				} else {
					List<ChatMember> list =  new ArrayList<ChatMember>();
					list = allList.subList(0, 5);
					list.add(allList.get(allList.size() - 1));
					adapter.setList(list);
				}

			} else if (allList.size() > 6) {
				adapter.setList(allList);
			} else {
				adapter.setList(allList);
			}
		}

	}
	
	/**
	 * Moves the leader's entry to index 0 by swapping it with the entry that was first, so no
	 * other entry changes place. For example, [A, B, L, C] with leader L becomes [L, B, A, C].
	 */
	private void sortGroupData(ArrayList<ChatMember> allList) {
		for(int i =0;i<allList.size();i++){
			ChatMember chatInfor = allList.get(i);
			if (chatInfor.getUserId().equals(group.getLeader())) {
				ChatMember firstInfor = allList.get(0);
				allList.set(0, chatInfor);
				allList.set(i, firstInfor);
			}
		}
	}
	

	/**
	 * 群成员变化的回调
	 * 
	 * @param result
	 */
	protected void updateMemberFinish(Result result) {
		// A success rebuilds the grid from local data, and a failure shows the generic failure
		// toast.
		switch (result) {
		case successfully:
			updateGrid();
			break;

		case failed:
			Toast.makeText(this,getResources().getString(R.string.operation_failure), Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	/**
	 * 邀请成员回调
	 * 
	 * @param result
	 */
	protected void inviteGroupFinish(Result result) {
		// Closes the loading view shown by inviteMembers; on success the grid is rebuilt from the
		// local store.
		switch (result) {
		case successfully:
			setLoadViewVisibleOrGone(false);
			updateGrid();
			break;
		case failed:
			setLoadViewVisibleOrGone(false);
			Toast.makeText(this,getResources().getString(R.string.operation_failure), Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	/**
	 * Ends the request started by kickMember: it hides the loading view, and on success the grid
	 * is rebuilt.
	 */
	protected void kickMemberFinish(Result result) {
		switch (result) {
		case successfully:
			setLoadViewVisibleOrGone(false);
			updateGrid();
			break;
		case failed:
			setLoadViewVisibleOrGone(false);
			Toast.makeText(this,
					getResources().getString(R.string.operation_failure), Toast.LENGTH_SHORT)
					.show();
			break;

		default:
			break;
		}
	}

	/**
	 * 删除群/退出群回调
	 * 
	 * @param result
	 */
	protected void delGroupFinish(Result result) {
		// On success it fires app event 2453, closes the open chat screen if there is one, then
		// finishes every activity, because the group no longer exists for this user.
		switch (result) {
		case successfully:
			ServiceLocator.get(MessageEventCodeManager.class).fireEvent(2453);
			setLoadViewVisibleOrGone(false);
			updateGrid();
			if (MessageActivity.activity != null) {
				AppManager.getInstance().finishActivity(
						MessageActivity.activity);
			}
			AppManager.getInstance().finishAll();
			break;
		case failed:
			setLoadViewVisibleOrGone(false);
			Toast.makeText(this,
					getResources().getString(R.string.operation_failure), Toast.LENGTH_SHORT)
					.show();
			break;

		default:
			break;
		}
	}

	/**
	 * Only shows a toast; the local type was already changed and saved in onClick before the
	 * request was queued.
	 */
	protected void saveGroupFinish(Result result) {
		switch (result) {
		case successfully:
			Toast.makeText(this, R.string.save_group, Toast.LENGTH_SHORT)
					.show();
			break;
		case failed:
			Toast.makeText(this, R.string.operation_failure, Toast.LENGTH_SHORT)
					.show();
			break;

		default:
			break;
		}
	}

	/**
	 * 邀请成员
	 * 
	 * @param ids
	 */
	protected void inviteMembers(String ids) {
		// Shows the loading view, then on a worker sends the ids as a JSON members array to the
		// group_members URL for this group. For example, "u1,u2" becomes {"members":["u1","u2"]}
		// and "u1" becomes {"members":["u1"]}. The outcome comes back as an inviteMember
		// ContactEvent.
		setLoadViewVisibleOrGone(true);
		
		TaskExecutor.getInstance(GroupChatSettingActivity.class.getName()).execute(new Runnable() {

			@Override
			public void run() {
				JSONObject jsonObj = null;
				try {
					jsonObj = new JSONObject();
					JSONArray ja = new JSONArray();
					if (ids.contains(",")) {
						String[] member = ids.split(",");
						for (int i = 0; i < member.length; i++) {
							ja.put(member[i]);
						}
					} else {
						ja.put(ids);
					}

					jsonObj.put("members", ja);
					String url = ServiceMap.group_members + "?group_id="
							+ group_id;
					SimpleNetCacheAnsy.getNetData(
							GroupChatSettingActivity.this,
							SimpleNetCacheAnsy.TYPE_LIST_DATA, url,
							jsonObj.toString(), ContactEvent.updateGroupList,
							ContactEvent.Code.inviteMember);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 踢人
	 * 
	 * @param uid
	 */
	protected void kickMember(String uid, String name) {
		// Sends a delete for one member, with the session and the query parameters in the URL; the
		// outcome comes back as a kickMember ContactEvent, which ends in kickMemberFinish.
		setLoadViewVisibleOrGone(true);
		TaskExecutor.getInstance(GroupChatSettingActivity.class.getName())
				.execute(new Runnable() {

					@Override
					public void run() {
						SimpleNetCacheAnsy.getDataDelete(
								GroupChatSettingActivity.this,
								SimpleNetCacheAnsy.TYPE_SINGLE_DATA,
								ServiceMap.group_members_del
										+ AppConfig.getSession()
										+ "?group_id=" + group_id + "&uid="
										+ uid, ContactEvent.deleteGroup,
								ContactEvent.Code.kickMember);
					}
				});
	}

	/**
	 * 删除群/退出群
	 */
	protected void delMyGroup() {
		// The leader dissolves the group, but only when it has no lane track; any other member
		// leaves it. Both requests report with code quitGroup, so delGroupFinish handles either
		// outcome.
		setLoadViewVisibleOrGone(true);
		//判断是群主还是普通群用户
		if (group.getLeader().equals(userId)) {//群主
			
			if ("".equals(LaneTrackManager.getInstance().getTrackForGroup(group_id))) {
				TaskExecutor.getInstance(GroupChatSettingActivity.class.getName())
				.execute(new Runnable() {
					
					@Override
					public void run() {
						//删除群组--群成员逻辑
						SimpleNetCacheAnsy.getDataDelete(GroupChatSettingActivity.this, SimpleNetCacheAnsy.TYPE_SINGLE_DATA, ServiceMap.del_group, ContactEvent.deleteGroup2, ContactEvent.Code.quitGroup);
					}
				});
			}else{
				// No request is sent in this branch, so the loading view shown at the start of the
				// method is hidden here.
				setLoadViewVisibleOrGone(false);
				Toast.makeText(GroupChatSettingActivity.this, getString(R.string.track_error_del), 3000).show();
			}
			
		} else {

			TaskExecutor.getInstance(GroupChatSettingActivity.class.getName())
					.execute(new Runnable() {

						@Override
						public void run() {
							//退出群-群成员逻辑
							SimpleNetCacheAnsy.getDataDelete(
									GroupChatSettingActivity.this,
									SimpleNetCacheAnsy.TYPE_SINGLE_DATA,
									ServiceMap.quit_group, ContactEvent.quitGroup,
									ContactEvent.Code.quitGroup);
						}
					});
		}
	}

	/**
	 * Exit confirmation dialog, created again each time exitGroupWindow runs.
	 */
	ConfirmDialog confirm = null;
	/**
	 * Lets only one of the background, clear and exit dialogs be shown at a time: opening one sets
	 * it to false, and each dismiss path handled in this class sets it back to true.
	 */
	boolean isUnique =true;

	/**
	 * 邀请好友入群提示框
	 */
	public void showConfirmDialog() {
		// The invite dialog is built once and then reused; only its message is rebuilt on each
		// call, from the current memberNames. Confirming sends the current memberIDS.
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(this);
			confirmDialog.getConfirmButton().setText(getResources().getString(R.string.confirm_string));
			confirmDialog.getCancelButton().setText(getResources().getString(R.string.gre_cancel));
			confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					confirmDialog.dismiss();
					inviteMembers(memberIDS);
				}
			});
			confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					confirmDialog.dismiss();
				}
			});
		}
		confirmDialog.getMessageView().setText(getResources().getString(R.string.add) + memberNames +getResources().getString(R.string.add_to_group));
		confirmDialog.show();
	}

	/**
	 * 选择成员
	 */
	protected void selectMembers() {
		// Opens the contact picker for this group; its result returns to onActivityResult as
		// INVITE_REQUEST.
		Intent intent = new Intent(this, SelectContactActivity.class);
		intent.putExtra("group_id", group_id);
		startActivityForResult(intent, INVITE_REQUEST);
	}

	/**
	 * Refreshed in onResume; when it is null and the user is not a guest, the upgrade entry asks
	 * the user to bind a car first.
	 */
	private CarCord currentCar = null;
	/**
	 * Acts only on RESULT_OK, and calls super in every case. The camera and gallery results both
	 * go through PicturePreviewActivity, and the preview result is what finally sets the
	 * background.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Holds the camera output path that takePicture saved, because the camera result carries
		// the file only through that stored path.
		SharedPreferences s = getSharedPreferences("picture",
				Context.MODE_PRIVATE);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == INVITE_REQUEST) {
				// 邀请成员完成
				memberIDS = data.getStringExtra("ids");
				memberNames = data.getStringExtra("names");
				if (memberIDS != null && group != null) {
					// Caps the group at 250 members. For example, a group of 245 with 6 people
					// picked gives 251, so the toast reports 5 free places and no invite dialog
					// appears.
					if ((memberIDS.split(",").length + group.getNumber()) > 250) {
						Toast.makeText(GroupChatSettingActivity.this, getString(R.string.group_member_too_much) + (250 - group.getNumber()),3000).show();
						return;
					}
				}
				showConfirmDialog();
			} else if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
				String path = s.getString("picture_path", "");
				if (path != null) {
					Uri uri = Uri.fromFile(new File(path));
					Intent refresh = new Intent(GroupChatSettingActivity.this,PicturePreviewActivity.class);
					refresh.setData(uri);
					refresh.putExtra("bg", "true");
					startActivityForResult(refresh,REQUEST_CODE_SELECT_PREVIEW);
				}
			} else if (requestCode == REQUEST_CODE_SELECT_PREVIEW) {
				
				// The preview returns its image as a URI string, which is then used directly as a
				// file path.
				String picturePath = data.getData().toString();
				if (picturePath != null) {
					taskPicture = new File(picturePath);
				}
				if (taskPicture != null && taskPicture.exists()) {
					Intent intent = new Intent(GroupChatSettingActivity.this,MessageActivity.class);
					intent.putExtra("ChatRoom", chatRoom);
					SharedPreferences sharedPreferences = getSharedPreferences("chat_bg", Context.MODE_PRIVATE);
					try {
						// Decodes a sampled copy of the image with the parameter 200 and writes it
						// to a file named by the hash of the room id plus "background". The path
						// is stored under the key user id plus room id; setBgWindow checks that
						// key, and chat then reopens.
						Bitmap bitmap = BitmapUtil.decodeSampled(
								picturePath, 200);
						File file = FileManager.getInstance().getFile(
								HashUtil.hash(chatRoom.getId() + "background"));
						ChatMediaUtils.saveBitmap(file, bitmap);
						if (sharedPreferences == null) {
							SharedPreferences.Editor editor = getSharedPreferences("chat_bg", Context.MODE_PRIVATE).edit();
							editor.putString(
									AppConfig.getUserId()
											+ chatRoom.getId(),
									file.getPath());
							editor.commit();
						} else {
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putString(
									AppConfig.getUserId()
											+ chatRoom.getId(),
									file.getPath());
							editor.commit();
						}
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// If no picture file exists, the chat is reopened with its current background.
					Intent intent = new Intent(GroupChatSettingActivity.this,MessageActivity.class);
					intent.putExtra("ChatRoom", chatRoom);
					startActivity(intent);
				}
			} else if (requestCode == REQUEST_CODE_SELECT_PICTURE) {
				Uri uri = data.getData();
				Intent refresh = new Intent(GroupChatSettingActivity.this,PicturePreviewActivity.class);
				refresh.setData(uri);
				refresh.putExtra("bg", "true");
				startActivityForResult(refresh,REQUEST_CODE_SELECT_PREVIEW);
			} else if(requestCode == GROUP_NAME_CHANGED) {
				// Also reached directly from the rename dialog, which calls onActivityResult
				// itself to refresh this label.
				TextView name = (TextView) findViewById(R.id.groupname_setting);
				name.setText(""+data.getStringExtra("group_name"));
			} else if(requestCode == REQUEST_CODE_CAR_SHARE_SELECT) {
				// Replaces the whole shared-car list with the picker's selection, so the next
				// visit to the picker starts from it.
				shareCarList = (List<ShareCarEntity>)data.getSerializableExtra("data_share_list");
				String car_plate = data.getStringExtra("car_plate");
				txShareCar.setText(car_plate);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
		
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_check:
			// Pinning changes only local state; no request is sent.
			group.setTop(!group.getTop());
			DaoMaster.getInstance().getSession().getGroupDao().saveGroup(group);
			break;
		case R.id.notify_check:
			// The request is only queued here; the local notify flag is flipped and saved at once,
			// without waiting for the server's reply.
			TaskExecutor.getInstance(GroupChatSettingActivity.class.getName())
					.execute(new Runnable() {

						@Override
						public void run() {
							SimpleNetCacheAnsy
									.getDataDelete(
											GroupChatSettingActivity.this,
											SimpleNetCacheAnsy.TYPE_SINGLE_DATA,
											ServiceMap.set_group_notify
													+ AppConfig.getSession()
													+ "?group_id="
													+ group_id
													+ "&disturb="
													+ 2, ContactEvent.setNotify,
											ContactEvent.Code.setNotify);
						}
					});
			group.setNotify(!group.getNotify());
			DaoMaster.getInstance().getSession().getGroupDao().saveGroup(group);
			break;
		case R.id.lr_groupname_setting:
			// 修改群名称：新名称存入群并发往服务器，按 GROUP_NAME_CHANGED 的结果显示
			nameDialog = new CommonDialog(this, new CommonDialog.FinishDialogListener() {
				@Override
				public void doPositiveButton(Object... args) {
					nameDialog.dismiss();
					group.setGroup_name(nameDialog.getEditText());
					DaoMaster.getInstance().getSession().getGroupDao().saveGroup(group);
					groupInterface.updateGroupField(group_id, "group_name", group.getGroup_name(), null);
					sendEvent(ContactEvent.Code.modifyGroupName, Result.successfully, group_id);
					// Calling onActivityResult here reuses the GROUP_NAME_CHANGED branch to
					// refresh the name label.
					onActivityResult(GROUP_NAME_CHANGED, RESULT_OK, new Intent().putExtra("group_name", group.getGroup_name()));
				}
			});
			// The dialog's buttons, title and text field are set up after show.
			nameDialog.show();
			nameDialog.setButtons(R.string.confirm_string, 0);
			nameDialog.setTitle(R.string.cargroup_info_change_group_name);
			nameDialog.showEditText();
			nameDialog.setEditText(group.getGroup_name());
			break;
		case R.id.group_setting_head_switch:
			hideGridList = !hideGridList;
			updateGrid();
			break;
		case R.id.save_check:
			// Flips the saved state: type 1 gives 0, and any other value, including null, gives 1.
			// The result is copied into a final local so the worker can read it.
			int n = (group.getType() != null && group.getType() == 1) ? 0 : 1;
			final int saveMode = n;
			TaskExecutor.getInstance(GroupChatSettingActivity.class.getName())
					.execute(new Runnable() {

						@Override
						public void run() {
							SimpleNetCacheAnsy.getDataPut(
									GroupChatSettingActivity.this,
									SimpleNetCacheAnsy.TYPE_SINGLE_DATA,
									ServiceMap.save_group, "group_id="
											+ group_id + "&type=" + saveMode,
									ContactEvent.updateGroupList,
									ContactEvent.Code.saveGroup);
						}
					});
			group.setType(n);
			DaoMaster.getInstance().getSession().getGroupDao().saveGroup(group);
			// Sending a successful inviteMember event runs inviteGroupFinish, which hides the
			// loading view and rebuilds the grid.
			sendEvent(ContactEvent.Code.inviteMember, Result.successfully, null);
			break;
		case R.id.group_bg_setting:
			setBgWindow();
			break;
		case R.id.clear_group_history:
			clearPopWindow();
			break;
		case R.id.lr_exit_group_taking:
			exitGroupWindow();
			break;
		case R.id.menu_picture_camera:
			setBgWindow.dismiss();
			takePicture();
			// isUnique is reset because the background dialog was just dismissed; the gallery,
			// system and cancel cases below do the same.
			isUnique = true;
			break;
		case R.id.menu_picture_gallery:
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_CODE_SELECT_PICTURE);
			setBgWindow.dismiss();
			isUnique = true;
			break;
		case R.id.upgrade_cargroup:
			
			// Three cases in order: a non-guest without a current car is asked to bind one, and a
			// non-guest without any car of types 3, 4 or 1 is asked to activate one. Otherwise,
			// when a network is available, upgradeGroup is called and its reply arrives in
			// onMessageReceive.
			if (null == currentCar && !AppConfig.CURRENT_TYPE.equals(AppConfig.GUEST_TYPE)) {

				ConfirmDialog2 dialog = new ConfirmDialog2(context, 0 , new ConfirmDialog2.ConfirmListener() {

					@Override
					public void PositiveButtonClick(DialogInterface dialog) {
						dialog.dismiss();
					}

					@Override
					public void NegativeButtonClick(DialogInterface dialog) {
						Intent intent = new Intent(context, AddBindingCarActivity.class);
						intent.putExtra(AddBindingCarActivity.STATUS_KEY, 0);
						intent.putExtra(AddBindingCarActivity.BIND_SUCCESS_KEY, AddBindingCarActivity.RESULT_BIND_COUDE);
						startActivity(intent);
					}
				});
				dialog.show();
				dialog.setTitle(R.string.friends_add_car_golo);
				dialog.setNegativeText(R.string.cancle);
				dialog.setPositiveText(R.string.friends_add_car_button, 0);

			} else if((null == serial_list || serial_list.size() <= 0) && !AppConfig.CURRENT_TYPE.equals(AppConfig.GUEST_TYPE)){

				ConfirmDialog2 dialog = new ConfirmDialog2(context, 0 , new ConfirmDialog2.ConfirmListener() {

					@Override
					public void PositiveButtonClick(DialogInterface dialog) {
						dialog.dismiss();
					}

					@Override
					public void NegativeButtonClick(DialogInterface dialog) {
						Intent intent = new Intent(context, ActiveActivity.class);
						startActivity(intent);
					}
				});
				dialog.show();
				dialog.setTitle(R.string.friends_add_golo_box);
				dialog.setNegativeText(R.string.cancle);
				dialog.setPositiveText(R.string.activated_immediately, 0);

			} else {
				if (NetworkUtils.isConnected(this)) {
					 LoadingDialog.show(this, R.string.database_upgrating);
					 // The upgrade request always sends "zh" as the language, along with this
					 // group's id.
					 Map<String, String> params = new HashMap<>();
					 params.put("lan", "zh");
					 params.put("group_id", group_id);
					 ServiceLocator.get(ImMessageManager.class).upgradeGroup(params);
							
				} else {
					Toast.makeText(this, R.string.no_network_info, Toast.LENGTH_SHORT).show();;
				}
			}
		
		break;
		case R.id.my_share_car:
			
			// Passes the current shared-car selection so the picker can show it; the new choice
			// returns as REQUEST_CODE_CAR_SHARE_SELECT.
			Intent shareIntent = new Intent(GroupChatSettingActivity.this,GroupShareCarActivity.class);
			shareIntent.putExtra("data_car_last_selection", (Serializable)shareCarList);
			shareIntent.putExtra("multi_session",true);
			//是哪一个群
			shareIntent.putExtra("group_id", group_id);
			startActivityForResult(shareIntent, REQUEST_CODE_CAR_SHARE_SELECT);
			break;
		case R.id.menu_picture_system:
			setBgWindow.dismiss();
			isUnique = true;
			// Removing the stored background key makes the chat use its default background again;
			// the chat is then reopened.
			SharedPreferences sp = getSharedPreferences("chat_bg",Context.MODE_PRIVATE);
			if (sp != null) {
				SharedPreferences.Editor editor = sp.edit();
				editor.remove(AppConfig.getUserId() + chatRoom.getId());
				editor.commit();
			}
			Intent message = new Intent(GroupChatSettingActivity.this,MessageActivity.class);
			message.putExtra("ChatRoom", chatRoom);
			startActivity(message);
			break;
		case R.id.menu_picture_cancel:
			setBgWindow.dismiss();
			isUnique = true;
			break;
		case R.id.bt_clear_talking:
			isUnique = true;
			// Clearing runs on a worker while a loading dialog is shown; the worker posts
			// CLEAR_MESSAGE_DATE_END so the handler closes both dialogs.
			LoadingDialog.show(context, context.getString(R.string.please_wait));
			TaskExecutor.getInstance(GroupChatSettingActivity.class.getName()).execute(new Runnable() {
				
				@Override
				public void run() {
					ServiceLocator.get(ImMessageManager.class).clearDb(chatRoom.getId(), MessageParameters.Type.group);
					handler.sendEmptyMessage(CLEAR_MESSAGE_DATE_END);
				}
			});
			
		break;
		case R.id.bt_cancle_clear:
			clearWindow.dismiss();
			isUnique = true;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds a ContactEvent with the given code, result and data and sends it, so that listeners
	 * such as eventListener react as they would to a server reply.
	 */
	private void sendEvent(Code code, Result result, Object data) {
		ContactEvent event = new ContactEvent(code);
		event.setData(data);
		event.setResult(result);
		event.send();
	}

	/**
	 * Builds a full-width confirm dialog whose text depends on whether the user leads the group;
	 * confirming calls delMyGroup. The dialog is shown only when isUnique allows it.
	 */
	private void exitGroupWindow() {

		confirm = new ConfirmDialog(this);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		android.view.WindowManager.LayoutParams lp;
		lp = confirm.getWindow().getAttributes();
		lp.width = metrics.widthPixels;
		confirm.getWindow().setAttributes(lp);
		Button cancelButton = confirm.getCancelButton();
		Button confirmButton = confirm.getConfirmButton();

		if (group.getLeader().equals(userId)) {
			confirm.getMessageView().setText(
					getResources().getString(R.string.dissolution_talking_choose));
		} else {
			confirm.getMessageView().setText(
					getResources().getString(R.string.quit_talking_choose));
		}
		confirm.getCancelButton().setText(getResources().getString(R.string.gre_cancel));
		confirm.getConfirmButton().setText(getResources().getString(R.string.confirm_string));
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				confirm.dismiss();
				isUnique = true;
			}
		});

		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				confirm.dismiss();
				isUnique = true;
				delMyGroup();
			}
		});
		if (isUnique) {
			confirm.show();
			isUnique = false;
		}

	}

	/**
	 * 拍照
	 */
	// 聊天背景图片存储对象
	private File taskPicture;

	/**
	 * Creates a new picture file named by the current time and deletes any existing file at that
	 * path before the camera runs. The path is saved in the "picture" preferences for
	 * onActivityResult. The method always returns null.
	 */
	@SuppressWarnings("deprecation")
	private Bitmap takePicture() {
		// 调用系统的摄像头
		Log.i("enter_picturemethod", "true");
		taskPicture = PictureProvider.createFile(String.valueOf(System.currentTimeMillis()));
		if (taskPicture != null && taskPicture.exists()) {
			taskPicture.delete();
		}

		Log.i("intent_totake_picture", "true");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(taskPicture));
		startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
		SharedPreferences.Editor editor = getSharedPreferences("picture", Context.MODE_PRIVATE).edit();
		editor.putString("picture_path", taskPicture.getPath());
		editor.commit();
		return null;
	}

	/* 清空聊天记录 */

	/* 弹出清空聊天记录的窗口 */
	private void clearPopWindow() {
		// Builds a full-width dialog with the clear and cancel buttons wired to onClick; the back
		// key dismisses it and resets isUnique.
		View clreaPopupWindow = inflater.inflate(
				R.layout.aamsg_clear_talk_history, null);
		clearWindow = new Dialog(this, R.style.dialog_full);
		clearWindow.setContentView(clreaPopupWindow);
		clearWindow.getWindow().setWindowAnimations(R.style.dialog_anim);
		int screenW = this.clearWindow.getWindow().getWindowManager()
				.getDefaultDisplay().getWidth();
		android.view.WindowManager.LayoutParams lp = clearWindow.getWindow()
				.getAttributes();
		lp.width = screenW;
		clearWindow.getWindow().setAttributes(lp);
		Button clear_talking = (Button) clreaPopupWindow.findViewById(R.id.bt_clear_talking);
		Button cancle_clear = (Button) clreaPopupWindow.findViewById(R.id.bt_cancle_clear);
		clear_talking.setOnClickListener(this);
		cancle_clear.setOnClickListener(this);
		clearWindow.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning false lets the dialog's own back handling go on after the flag is
				// reset.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
					isUnique = true;
				}
				return false;
			}
		});
		if (isUnique) {
			clearWindow.show();
			isUnique = false;
		}
	}

	/* 设置背景的窗口 */
	private void setBgWindow() {
		// When a custom background is stored for this user and room, it switches to the layout
		// that adds the "system background" button. It then builds a full-width dialog with
		// camera, gallery and cancel buttons, shown only when isUnique allows it.
		View setbgPopupWindow = inflater.inflate(R.layout.chat_menu_picture,
				null);
		SharedPreferences sp = getSharedPreferences("chat_bg",
				Context.MODE_PRIVATE);
		if (sp != null
				&& !sp.getString(AppConfig.getUserId() + chatRoom.getId(), "").equals("")) {

			setbgPopupWindow = setBackGroundLayout();

			Button setbg_systemPhoto = (Button) setbgPopupWindow
					.findViewById(R.id.menu_picture_system);
			setbg_systemPhoto.setOnClickListener(this);
		}

		setBgWindow = new Dialog(this, R.style.dialog_full);
		setBgWindow.setContentView(setbgPopupWindow);
		setBgWindow.getWindow().setWindowAnimations(R.style.dialog_anim);
		int screenW = setBgWindow.getWindow().getWindowManager()
				.getDefaultDisplay().getWidth();
		android.view.WindowManager.LayoutParams lp;
		lp = setBgWindow.getWindow().getAttributes();
		lp.width = screenW;
		Button videoPhoto = (Button) setbgPopupWindow
				.findViewById(R.id.menu_picture_camera);
		Button selectPhoto = (Button) setbgPopupWindow
				.findViewById(R.id.menu_picture_gallery);
		Button cancelBtn = (Button) setbgPopupWindow
				.findViewById(R.id.menu_picture_cancel);
		videoPhoto.setOnClickListener(this);
		selectPhoto.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		setBgWindow.getWindow().setAttributes(lp);
		setBgWindow.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
					isUnique = true;
				}
				return false;
			}
		});
		if (isUnique) {
			setBgWindow.show();
			isUnique = false;
		}
	}

	/**
	 * Inflates the alternate background menu layout that holds the extra menu_picture_system
	 * button.
	 */
	private View setBackGroundLayout() {
		View setbgPopupWindow = inflater.inflate(
				R.layout.aamsg_chat_menu_picture, null);
		return setbgPopupWindow;
	}

	@Override
	public void onMessageReceive(Object data, int result, Object... args) {
		LoadingDialog.dismiss(this);
		switch (result) {
		case 1:
			if (args[0] != null && "0".equals(args[0])) {
				// 升级成功
				Intent intent = new Intent(this, CreateGroupActivity.class);
				intent.putExtra("group_id", group_id);
				startActivity(intent);
			} else if("1015".equals(args[0]) || "10002".equals(args[0])|| "10001".equals(args[0])|| "1022".equals(args[0])) {
				Toast.makeText(this, resources.getString(R.string.not_update),
						Toast.LENGTH_SHORT).show();
			} else {
				// 升级失败--给用户错误提示
				if (null != args[1]) {
					Toast.makeText(this, (String) args[1], Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, resources.getString(R.string.not_update), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}
}
