/*
 * Lets the user pick chat targets (friends, role or car groups, or multi-person chat rooms) on
 * swipeable pages. It then either opens a chat or, when started with a "forward" extra, returns
 * the chosen ids and names to the caller. Lists load in TaskExecutor background tasks and reach a
 * Handler that refreshes the matching page adapter, while listeners registered in initView and
 * removed in onDestroy trigger reloads and handle group creation. Friend selection lives on each
 * ContactEntity's checked flag, which the friends adapter writes and confirmSend reads. The
 * current page index decides both the title bar buttons and what confirmSend does.
 */
package com.renvenix.golo3.message.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.app.AppConfig;
import com.renvenix.golo3.app.EventBus;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig;
import com.renvenix.golo3.business.im.message.IMService;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.interfaces.o2o.shops.model.BaseShopEntity;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.search.SearchCarGroupActivity;
import com.renvenix.golo3.search.SearchFriendsActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ContactEvent;
import com.renvenix.golo3.tools.Event;
import com.renvenix.golo3.tools.EventHandler;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.view.ListIndex;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.KJListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * 选择联系人，群
 */
public class ChooseTargetActivity extends SlidingAroundableActivity implements PageChangeListener {
    /**
     * What-codes for the handler below; each background load posts one, and SEARCH_FRIEND_BACK
     * also serves as the request code matched in onActivityResult.
     */
    private static final int GET_FRIENDS_SUCCESS = 100;
    private static final int GET_CAR_GROUP_LIST_SUCCESS = 200;
    private static final int GET_SHOPS_SUCCESS = 300;
    private static final int GET_MULTIPLAYER_SUCCESS = 400;
    private static final int SEARCH_FRIEND_BACK = 500;

    /** 获取新的好友请求 */
    boolean friends = false;
    /** 获取最新的工作群/等级群包信息 */
    boolean group = false;
    /** 获取店铺相关的信息列表信息 */
    boolean shop = false;
    /** 获取多人聊天的聊天室列表 */
    boolean multiplayer = false;

    /** 用于判断跳转至分享界面 */
    String forward_mode = null;
    /** 选中好友的ids */
    private String ids;
    /**
     * Id and name of a single chosen group or room, read by confirmSend on every page other than
     * the friends page to build the ChatRoom.
     */
    private String select_id;
    private String select_name;


    /**
     * Filled from the default display in initView.
     */
    protected DisplayMetrics display;
    private WindowManager wm;

 // adapter
    SelectFriendsAdapter adapter;
    ShopSelectAdapter shopAdapter;
    GroupAdapter multiplayerAdapter;
    /**
     * Built in initView with the groupList reference of that moment; later lists reach it only
     * through setData in the handler.
     */
    MyGroupAdapter myGroupAdapter;

 // Views
    KJListView friendsView;
    KJListView group_listview;
    private KJListView shopListView;
    /** 多人聊天展示界面 */
    private KJListView multiplayer_listview;
    /** 字母索引 */
    private ListIndex listIndex;

    // datas
    /** friends data */
    List<ContactEntity> friendsList;
    /** 等级群或工作群等数据 */
    List<GroupEntity> groupList;
    /** 多人聊天室数据 */
    List<GroupEntity> multiplayerList;
    /** 店铺相关信息列表 */
    List<BaseShopEntity> shopList;

 // attri
    private FinalBitmap utils;
    /** group name */
    String groupName;

 /** 加载好友头像 default style */
    private BitmapDisplayConfig headConfig;
    /** 设置车辆logo */
    private BitmapDisplayConfig carConfig;

    /**
     * Any non-null "no_search" extra hides the search button, leaving only the confirm button, and
     * both rightClick and onPageSelected check it to map button indices.
     */
    private String no_search = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Registered before initView builds the pages, so page changes drive title buttons and list
	// loads from the start.
	setOnPageChangeListener(this);
	initView();
	// initData runs after initView, so forward_mode is still null while the pages are built; it is
	// only read later, in click, page and confirm handlers.
	initData();
    }

    private void initView() {
        no_search = getIntent().getStringExtra("no_search");
	// Only code 2453 is registered here, and it makes the friend list reload; the listener is
	// removed again in onDestroy.
	ServiceLocator.get(MessageEventCodeManager.class).addListener(updateListListener, 2453);
	EventBus.register(eventListener);

	// 获取屏幕尺寸
	wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
	display = new DisplayMetrics();
	wm.getDefaultDisplay().getMetrics(display);
	// Image loader passed to MyGroupAdapter and used directly by the other adapters; its lifecycle
	// calls are forwarded in onResume, onPause and onDestroy.
	utils = new FinalBitmap(this);

	// head default config
	headConfig = new BitmapDisplayConfig();
	headConfig.setLoadfailDrawable(context.getResources().getDrawable(R.drawable.square_default_head));
	headConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.square_default_head));

	carConfig = new BitmapDisplayConfig();
	carConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.friends_car_logo));

	// Loads contacts off the main thread; the list reaches friendsList only inside the handler, so
	// the adapter's data changes on the handler's thread.
	if (!friends) {
	    // 获取好友列表
	    TaskExecutor.getInstance(ChooseTargetActivity.class.getName()).execute(new TaskExecutor.Task() {
		@Override
		public void invoke() {
		    List<ContactEntity> list = ServiceLocator.get(IMService.class).getContactList_format();
		    Message msg = new Message();
		    msg.what = GET_FRIENDS_SUCCESS;
		    msg.obj = list;
		    handler.sendMessage(msg);
		}
	    });
	}

	/**
	 * 左右滑动之间的title {好友，群，多人聊天}
	 */
	String[] mTitleList;
	if ("141".equals(AppConfig.appType)) {
	    mTitleList = new String[] {
		    getString(R.string.find_nearby_friends),
		    getString(R.string.find_nearby_group),
		    getString(R.string.muti_chat)
	    };
	}else {
	    mTitleList = new String[] {
		    getString(R.string.find_nearby_friends),
		    getString(R.string.find_nearby_group),
		    getString(R.string.muti_chat)
	    };
	}
	// 存放自身的view， 第一层
	ArrayList<View> callViews = new ArrayList<View>();
	// 第一个view,{friends_kj_listview}
	View friends_layout = inflater.inflate(R.layout.friends_friends_layout, null);
	// The friends page is a fixed list, so pull-to-refresh and load-more are both turned off.
	friendsView = (KJListView) friends_layout.findViewById(R.id.friends_kj_listview);
	friendsView.setPullLoadEnable(false);
	friendsView.setPullRefreshEnable(false);
	adapter = new SelectFriendsAdapter();
	friendsView.setAdapter(adapter);
	listIndex = (ListIndex) friends_layout.findViewById(R.id.friends_index);
	listIndex.setIndexChangeListener(new ListIndex.IndexChangeListener() {
	    @Override
	    public void onIndexSelected(String s, int index) {
		// Index 0 of the letter bar does nothing; for other entries the list jumps to the first
		// friend whose sort key contains the letter, e.g. picking "B" with keys A, B, B selects
		// row 1.
		if (friendsList != null && index > 0) {
		    for (int i = 0; i < friendsList.size(); i++) {
			if (friendsList.get(i).getSortKey().contains(s)) {
			    friendsView.setSelection(i);
			    break;
			}
		    }
		}
	    }
   });
	// 多人聊天{聊天室}
	multiplayerAdapter = new GroupAdapter();
	multiplayer_listview = (KJListView) inflater.inflate(R.layout.aamsg_choose_target_listview, null);
	multiplayer_listview.setPullLoadEnable(false);
	multiplayer_listview.setPullRefreshEnable(false);
	multiplayer_listview.setAdapter(multiplayerAdapter);
	// 工作/等级群
	myGroupAdapter = new MyGroupAdapter(ChooseTargetActivity.this, utils, groupList);
	group_listview = (KJListView) inflater.inflate(R.layout.aamsg_choose_target_listview, null);
	group_listview.setDividerHeight(0);
	group_listview.setPullLoadEnable(false);
	group_listview.setPullRefreshEnable(false);
	group_listview.setAdapter(myGroupAdapter);
	// The order added here fixes the page indices (0 friends, 1 groups, 2 multi-person chats) that
	// onPageSelected and confirmSend switch on, and it matches the order of mTitleList.
	callViews.add(friends_layout);
	callViews.add(group_listview);
	callViews.add(multiplayer_listview);

	// 初始化可左右滑动的页面：好友、群、多人聊天
	if (no_search != null) {
	    // The icon array order sets the index passed to rightClick: with no_search only confirm
	    // exists, at index 0; otherwise search is 0 and confirm is 1.
	    initSlidableView(getString(R.string.send_message), mTitleList, callViews, new int[] { R.drawable.titlebar_sure_icon});
	}else {
	    initSlidableView(getString(R.string.send_message), mTitleList, callViews, new int[] { R.drawable.titlebar_search_iocn, R.drawable.titlebar_sure_icon});
	}
	// 设置初始化的某一页
	setCurrentPoint(0);
    }
    /**
     * 获取Intent中信息
     * String ： forward_mode
     */
    private void initData() {
    	// A "forward" extra switches every selection path from opening a chat to returning ids and
    	// names through setResult.
    	if (ChooseTargetActivity.this.getIntent().hasExtra("forward")) { // 分享转发功能
		forward_mode = ChooseTargetActivity.this.getIntent().getStringExtra("forward");
    	}

    }

    @Override
    protected void rightClick(int index) {
	// 标题右侧按钮的类型，0：搜索；1：确定
	switch (index) {
	case 0:
	    // Index 0 means confirm when the search button is hidden, because the confirm icon is then
	    // the only one.
	    if (no_search != null) {
	        confirmSend();
		break;
	    }
	    // The search screen depends on the page; on other pages index 0 does nothing.
	    switch (getCurrentPoint()) {
	    case 0: // search friend
		Intent intent1 = new Intent(this, SearchFriendsActivity.class);
		intent1.putExtra("SEARCH_TO_SEARCH_KEY", "SEARCH_CONTACT_KEY");
		// Outside forward mode the friend search is just opened; in forward mode it is started for
		// a result, so picked contacts come back through onActivityResult.
		if (forward_mode == null) {
		    showActivity(ChooseTargetActivity.this, intent1);
		    return;
		}
		intent1.putExtra("SEARCH_CONTACT_ID_BACK", "SEARCH_CONTACT_ID_BACK");
		startActivityForResult(intent1, SEARCH_FRIEND_BACK);
		break;
	    case 1: // search car group
		showActivity(ChooseTargetActivity.this, new Intent(ChooseTargetActivity.this, SearchCarGroupActivity.class));
		break;
	    }
	    break;
	case 1:
	    confirmSend();
	    break;
	}
    }

	private void confirmSend() {
		// On the friends page every checked ContactEntity is gathered; the other pages open a chat
		// built from select_id and select_name.
		if (getCurrentPoint() == 0) {
		    StringBuilder sb = new StringBuilder();
		    StringBuilder sb1 = new StringBuilder();
		    // Ends up holding the roles of the last checked friend in list order, which a single
		    // chat receives; it stays "0" when nothing is checked.
		    String roles = "0";
		    if (friendsList != null && !friendsList.isEmpty()) {
			for (int i = 0; i < friendsList.size(); i++) {
			    if (friendsList.get(i).getChecked()) {
				sb.append(friendsList.get(i).getContactId()).append(",");
				// A rename that is null, empty or a single space falls back to the nickname.
				if (friendsList.get(i).getRename() == null || "".equals(friendsList.get(i).getRename()) || " ".equals(friendsList.get(i).getRename())) {
    				sb1.append(friendsList.get(i).getNick_name()).append(",");
    			} else {
    				sb1.append(friendsList.get(i).getRename()).append(",");
    			}
				roles = friendsList.get(i).getRoles();
			    }
			}
		    }
		    // Nothing happens when no friend is checked.
		    if (sb.length() > 0) {
			// 去掉最后一个","
			ids = sb.substring(0, sb.length() - 1);
			// 如果是分享转发消息过来的,则直接返回ids和names
			if (forward_mode == null) {
			    // Checked ids 12 and 34 give sb "12,34,", ids "12,34" and a length of 2, so a
			    // group is created; a single id opens a one-to-one chat instead.
			    int length = ids.split(",").length;
			    if (length == 1) { // 如果人数只有一个跳入单聊界面
				Intent intent = new Intent(context, MessageActivity.class);
				intent.putExtra("ChatRoom", new ChatRoom(ids.toString(), sb1.toString().substring(0, sb1.length() - 1), MessageParameters.Type.single));
				intent.putExtra("Roles", roles);
				context.startActivity(intent);
			    } else if (length > 1) {
				// 创建群聊
				groupName = sb1.substring(0, sb1.length() - 1);
				createGroup(ids.toString());
			    }
			} else {
			    // In forward mode ids and names go back to the caller and the activity finishes;
			    // names keeps its trailing comma, e.g. "Ann,Bob,".
			    if (ids.length() > 0) {
				Intent intent = new Intent();
				intent.putExtra("ids", ids);
				intent.putExtra("names", sb1.toString());
				setResult(RESULT_OK, intent);
				AppManager.getInstance().finishCurrentActivity();
			    }
			}
		    }
		}else if (getCurrentPoint() == 1) {
            // 跳入群聊天
            Intent intent = new Intent(context, MessageActivity.class);
            // Group page: opens the chosen chat with the car-group role.
            intent.putExtra("ChatRoom", new ChatRoom(select_id, select_name, MessageParameters.Type.group));
            intent.putExtra("Roles", RosterRoleConstants.ROLE_CAR_GROUP);
            intent.putExtra("Conversation", "Conversation");
            context.startActivity(intent);
		} else if (getCurrentPoint() == 2) {
		    // 跳入多人大聊
		    Intent intent = new Intent(context, MessageActivity.class);
		    // Multi-person page: opens the chosen room with the multi-chat role.
		    intent.putExtra("ChatRoom", new ChatRoom(select_id, select_name, MessageParameters.Type.group));
		    intent.putExtra("Conversation", "Conversation");
		    intent.putExtra("Roles", RosterRoleConstants.ROLE_MULTI_CHAT);
		    context.startActivity(intent);
		} else {
		    // shop 暂时进入相关的聊天界面
		    Intent intent = new Intent(context, MessageActivity.class);
		    // Any other page index takes this path, also with the multi-chat role.
		    intent.putExtra("ChatRoom", new ChatRoom(select_id, select_name, MessageParameters.Type.group));
		    intent.putExtra("Conversation", "Conversation");
		    intent.putExtra("Roles", RosterRoleConstants.ROLE_MULTI_CHAT);
		    context.startActivity(intent);
		}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Only successful results are handled here; anything else goes straight to the superclass.
	if (resultCode == RESULT_OK) {
	    switch (requestCode) {
	    case SEARCH_FRIEND_BACK: {
		// Ids picked on the search screen; a non-empty value is passed on to this activity's
		// caller and the activity finishes, returning before the superclass call.
		ids = data.getStringExtra("GROUP_CREATE_INVITE_IDS");
		if (ids.length() > 0) {
		    Intent intent = new Intent();
		    intent.putExtra("ids", ids);
		    intent.putExtra("names", data.getStringExtra("GROUP_CREATE_INVITE_NAMES"));
		    setResult(RESULT_OK, intent);
		    AppManager.getInstance().finishCurrentActivity();
		    return;
		}
	    }
		break;
	    }
	}
	super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// utils is released and then set to null here, which is why onResume and onPause dereference
	// it only within the live lifecycle.
	if (utils != null) {
	    utils.onDestroy();
	    utils.exitTasksEarly(true);
	    utils = null;
	}
	// Cancels pending tasks tagged with this class name and undoes both registrations made in
	// initView.
	TaskExecutor.getInstance(ChooseTargetActivity.class.getName()).cancel(ChooseTargetActivity.class.getName(), true);
	EventBus.unregister(eventListener);
	ServiceLocator.get(MessageEventCodeManager.class).removeListener(updateListListener);

    }

    @Override
    protected void onResume() {
	super.onResume();
	utils.onResume();

    }

    @Override
    protected void onPause() {
	super.onPause();
	utils.onPause();
    }

    @Override
    public void onPageSelected(int arg0) {
    // Each page sets its own title buttons and starts its list load when the matching flag is
    // false; the button layout set here decides what rightClick's index means.
    switch (arg0) {
	case 0: // friends list, set right button for searching
		if (no_search == null) {
		    resetTitleRightMenu(R.drawable.titlebar_search_iocn, R.drawable.titlebar_sure_icon);
		}else {
		    resetTitleRightMenu(new int[] {R.drawable.titlebar_sure_icon});
		}
	    if (!friends) {
		// 获取好友列表
		TaskExecutor.getInstance(ChooseTargetActivity.class.getName()).execute(new TaskExecutor.Task() {
		    @Override
		    public void invoke() {
			List<ContactEntity> list = ServiceLocator.get(IMService.class).getContactList_format();
			Message msg = new Message();
			msg.what = GET_FRIENDS_SUCCESS;
			msg.obj = list;
			handler.sendMessage(msg);
		    }
		});
	    }
	    break;
	case 1: // car group , change for titlebar right menu
	    // Outside forward mode the group page shows only the search button, so rightClick index 0
	    // opens the car-group search.
	    if (forward_mode == null) {
		resetTitleRightMenu(new int[] { R.drawable.titlebar_search_iocn });
	    } else {
		resetTitleRightMenu();
	    }
	    if (!group) {
		TaskExecutor.getInstance(ChooseTargetActivity.class.getName()).execute(new TaskExecutor.Task() {
		    @Override
		    public void invoke() {
			// groupList is assigned on the worker thread; the handler then hands it to
			// myGroupAdapter.
			groupList = ServiceLocator.get(IMService.class).getRoleGroupList();
			Message msg = new Message();
			msg.what = GET_CAR_GROUP_LIST_SUCCESS;
			handler.sendMessage(msg);
		    }
		});
	    }
	    break;
	case 2: // multiplayer , change for titlebar right menu
	    resetTitleRightMenu();
	    if (!multiplayer) {
		TaskExecutor.getInstance(ChooseTargetActivity.class.getName()).execute(new TaskExecutor.Task() {
		    @Override
		    public void invoke() {
			// multiplayerList is assigned on the worker thread, and GroupAdapter reads it directly
			// once notified.
			multiplayerList = ServiceLocator.get(IMService.class).getMultiplayerList();
			Message msg = new Message();
			msg.what = GET_MULTIPLAYER_SUCCESS;
			handler.sendMessage(msg);
		    }
		});
	    }
	    break;
	case 3: // change for titlebar right menu
		resetTitleRightMenu();
	    if (!multiplayer) {
		TaskExecutor.getInstance(ChooseTargetActivity.class.getName()).execute(new TaskExecutor.Task() {
		    @Override
		    public void invoke() {
		    }
		});
	    }
	    break;
	}
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /** handler on UiThread */
    Handler handler = new Handler(Looper.myLooper()) {
	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    // Each case refreshes one page's adapter; the friends case takes its list from msg.obj and
	    // keeps the old list when that is null, while the group and multi-chat lists were already
	    // stored by their tasks.
	    switch (msg.what) {
	    case GET_FRIENDS_SUCCESS:
		// 获取到好友列表
		/** adapter.notifyDataSetChanged 更新友列表 */
		if (msg.obj != null) {
		    friendsList = (List<ContactEntity>) msg.obj;
		    adapter.notifyDataSetChanged();
		}
		break;
	    case GET_SHOPS_SUCCESS:
		// 获取了店铺的信息列表
		shopAdapter.notifyDataSetChanged();
		break;
	    case GET_MULTIPLAYER_SUCCESS:
		// 多人聊天{json获取的未分组}
		multiplayerAdapter.notifyDataSetChanged();
		break;
	    case GET_CAR_GROUP_LIST_SUCCESS:
		// 获取了群列表
		myGroupAdapter.setData(groupList);
		myGroupAdapter.notifyDataSetChanged();
		break;
	    }
	}
    };

    /** 消息更新处理, 在获取本地信息时 */
    private MessageListener updateListListener = new MessageListener() {
	@Override
	public void onMessageReceive(Object sender, int messageCode, Object... params) {
	    // 2453 is the one code registered in initView; it starts a fresh contact load whose result
	    // goes through the handler.
	    switch (messageCode) {
	    case 2453: // 更新好友列表
		TaskExecutor.getInstance(ChooseTargetActivity.class.getName()).execute(new TaskExecutor.Task() {
		    @Override
		    public void invoke() {
			List<ContactEntity> list = ServiceLocator.get(IMService.class).getContactList_format();
			Message msg = new Message();
			msg.what = GET_FRIENDS_SUCCESS;
			msg.obj = list;
			handler.sendMessage(msg);
		    }
		});
		break;
	    }
	}
    };

    /** 创建群组及群信息变化的事件处理 */
    private EventHandler eventListener = new EventHandler(Looper.myLooper()) {
	@Override
	public void onReceiveEvent(Event event) {
	    // The createGroup event answers createGroup's background call; success and failure both
	    // close the wait dialog that createGroup opened.
	    if (event instanceof ContactEvent && ((ContactEvent) event).getCode() == ContactEvent.Code.createGroup) {
		switch (((ContactEvent) event).getStatus()) {
		case successfully: {
		    LoadingDialog.dismiss(context);
		    String groupId = (String) ((ContactEvent) event).getData();
		    Intent intent = new Intent(context, MessageActivity.class);
		    // The chat title is looked up through RosterRoleConstants.getGroup for the new group
		    // id.
		    intent.putExtra("ChatRoom", new ChatRoom(groupId, RosterRoleConstants.getGroup(groupId).getGroup_name(), MessageParameters.Type.group));
		    context.startActivity(intent);
		    break;
		}
		case failed: {
		    LoadingDialog.dismiss(context);
		    Toast.makeText(context, context.getResources().getString(R.string.toast_failed), Toast.LENGTH_SHORT).show();
		    break;
		}
		default:
		    break;
		}
	    }
	    // Checked independently of the block above: a group rename or member invite reloads the
	    // multi-person chat list.
	    if (event instanceof ContactEvent) {
		switch (((ContactEvent) event).getCode()) {
		case modifyGroupName:
		case inviteMember:
		    TaskExecutor.getInstance(ChooseTargetActivity.class.getName()).execute(new TaskExecutor.Task() {
			@Override
			public void invoke() {
			    multiplayerList = ServiceLocator.get(IMService.class).getMultiplayerList();
			    Message msg = new Message();
			    msg.what = GET_MULTIPLAYER_SUCCESS;
			    handler.sendMessage(msg);
			}
		    });
		    break;
		default:
		    break;
		}
	    }
	}
    };

    /** 好友适配器, 用于选择好友 */
    class SelectFriendsAdapter extends BaseAdapter {

	@Override
	public int getCount() {
	    return friendsList == null ? 0 : friendsList.size();
	}

	@Override
	public ContactEntity getItem(int position) {
	    return friendsList == null ? null : friendsList.get(position);
	}

	@Override
	public long getItemId(int position) {
	    return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    ViewHolder holder;
	    if (convertView == null) {
		convertView = LayoutInflater.from(context).inflate(R.layout.friends_select_friends_item, null);
		holder = new ViewHolder();
		holder.title = convertView.findViewById(R.id.item_title);
		holder.sortKey = (TextView) convertView.findViewById(R.id.sort_key);
		holder.head = (ImageView) convertView.findViewById(R.id.item_head_image);
		holder.techLogo = (ImageView) convertView.findViewById(R.id.iv_contact_status);
		holder.name = (TextView) convertView.findViewById(R.id.item_name);
		holder.sex = (ImageView) convertView.findViewById(R.id.item_sex);
		holder.car_logo = (ImageView) convertView.findViewById(R.id.item_car);
		holder.sign = (TextView) convertView.findViewById(R.id.item_sign);
		holder.box = (CheckBox) convertView.findViewById(R.id.mobile_friends_check);
		convertView.setTag(holder);
	    } else {
		holder = (ViewHolder) convertView.getTag();
	    }

	    // A letter header shows on the first row and on any row whose sort key differs from the
	    // row above; keys A, A, B show headers on rows 0 and 2.
	    final ContactEntity item = getItem(position);
	    if (position == 0) {
		holder.title.setVisibility(View.VISIBLE);
		holder.sortKey.setText(item.getSortKey());
	    } else {
		if (item.getSortKey().equals(getItem(position - 1).getSortKey())) {
		    holder.title.setVisibility(View.GONE);
		} else {
		    holder.title.setVisibility(View.VISIBLE);
		    holder.sortKey.setText(item.getSortKey());
		}
	    }

	    // A non-empty rename wins over the nickname.
	    if (item.getRename() != null && item.getRename().length() > 0) {
		holder.name.setText(item.getRename());
	    } else {
		holder.name.setText(item.getNick_name());
	    }

	    holder.sex.setVisibility(View.VISIBLE);
	    // "0" shows the female icon; any other value, null included, shows the male one.
	    if ("0".equals(item.getSex())) {
		holder.sex.setImageResource(R.drawable.friends_female);
	    } else {
		holder.sex.setImageResource(R.drawable.friends_male);
	    }

	    String signature = item.getSignature();
	    if (signature != null && !signature.equals("")) {
		holder.sign.setVisibility(View.VISIBLE);
		holder.sign.setText(item.getSignature());
	    } else {
		holder.sign.setVisibility(View.GONE);
	    }

	    if (item.getFace_url() != null) {
		utils.display(holder.head, item.getFace_url(), headConfig);
	    } else {
		holder.head.setImageResource(R.drawable.square_default_head);
	    }

	    if (item.getCar_logo_url() != null) {
		holder.car_logo.setVisibility(View.VISIBLE);
		utils.display(holder.car_logo, item.getCar_logo_url(), carConfig);
	    } else {
		holder.car_logo.setVisibility(View.GONE);
	    }

	    // 给技师贴logo , 与运算
	    int flag = Integer.valueOf(item.getRoles());
	    // The expert logo shows when bit 16 is set. For example, roles "17" shows the expert
	    // logo, while roles "1" falls through to the technician check on bit 1.
	    if ((flag & 16) == 16) {
		holder.techLogo.setVisibility(View.VISIBLE);
		holder.techLogo.setBackgroundResource(R.drawable.expert_artificer_logo);
	    } else if ((flag & 0x16) != 16 && (flag & 1) == 1) {
		holder.techLogo.setVisibility(View.VISIBLE);
		holder.techLogo.setBackgroundResource(R.drawable.im_tech_sign);
	    } else {
		holder.techLogo.setVisibility(View.GONE);
	    }

	    // 勾选状态
	    holder.box.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick( View arg0) {
		    NBSEventTrace.onClickEvent(arg0);
		    // The checked flag lives on the ContactEntity, so it survives row recycling and is the
		    // state confirmSend reads.
		    boolean ischecked = ((CheckBox) arg0).isChecked();
		    item.setChecked(ischecked);
		}
	    });
	    // Set after the listener is attached; a programmatic setChecked doesn't fire the click
	    // listener, so this line only mirrors the stored flag.
	    holder.box.setChecked(item.getChecked());

	    convertView.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick( View v) {
		    NBSEventTrace.onClickEvent(v);
		    item.setChecked(!item.getChecked());
		    holder.box.setChecked(!item.getChecked());
		    // Redrawing the list rebinds every visible row, setting each box again from its
		    // entity's flag.
		    adapter.notifyDataSetChanged();
		}
	    });
	    return convertView;
	}
    }

    /**
     * Row views for the friends list and the multi-person list; GroupAdapter fills only head, name
     * and multiplayer_single_check.
     */
    class ViewHolder {
	public View title;
	public TextView sortKey;
	public ImageView head;
	public ImageView techLogo;
	public TextView name;
	public TextView sign;
	public ImageView sex;
	public ImageView car_logo;
	public CheckBox box;
	public RadioButton multiplayer_single_check;
    }

    /** 群组适配器 */
    class MyGroupAdapter extends BaseAdapter {
	/**
	 * Replaced through setData; the activity's groupList field is not read here after
	 * construction.
	 */
	private List<GroupEntity> list;
	/**
	 * These shadow the activity's utils and headConfig; this adapter's config uses the group
	 * default image.
	 */
	private FinalBitmap utils;
	private BitmapDisplayConfig headConfig;
	Context context;

	public MyGroupAdapter(Context context, FinalBitmap utils, List<GroupEntity> list) {
	    this.context = context;
	    this.list = list;
	    this.utils = utils;
	    headConfig = new BitmapDisplayConfig();
	    headConfig.setLoadfailDrawable(context.getResources().getDrawable(R.drawable.group_default_head));
	    headConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.group_default_head));
	}

	/**
	 * Creates its own FinalBitmap and leaves the list null until setData is called.
	 */
	public MyGroupAdapter(Context context) {
	    this.context = context;
	    this.utils = new FinalBitmap(context);
	    headConfig = new BitmapDisplayConfig();
	    headConfig.setLoadfailDrawable(context.getResources().getDrawable(R.drawable.group_default_head));
	    headConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.group_default_head));
	}

	public void setData(List<GroupEntity> list) {
	    this.list = list;
	}

	@Override
	public int getCount() {
	    return list == null ? 0 : list.size();
	}

	@Override
	public GroupEntity getItem(int position) {
	    return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
	    return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    ViewHolder holder;
	    if (convertView == null) {
		holder = new ViewHolder();
		convertView = LayoutInflater.from(context).inflate(R.layout.my_group_item, null);
		holder.head = (ImageView) convertView.findViewById(R.id.group_head_image);
		holder.leader = (ImageView) convertView.findViewById(R.id.group_leader_image);
		holder.name = (TextView) convertView.findViewById(R.id.group_name);
		holder.label_layout = (LinearLayout) convertView.findViewById(R.id.group_label_layout);
		holder.level = (TextView) convertView.findViewById(R.id.tx_level);
		holder.sign = (TextView) convertView.findViewById(R.id.group_sign_text);
		holder.shortDiv = (TextView) convertView.findViewById(R.id.txt_divider_short);
		holder.longDiv = (TextView) convertView.findViewById(R.id.txt_divider_long);
		holder.classify = (TextView) convertView.findViewById(R.id.tx_classify);
		holder.member_count = (TextView) convertView.findViewById(R.id.tx_member_count);
		holder.group_single_check = (RadioButton) convertView.findViewById(R.id.group_single_check);
		convertView.setTag(holder);
	    } else {
		holder = (ViewHolder) convertView.getTag();
	    }
	    // Classification and member count are always hidden in this list.
	    holder.classify.setVisibility(View.GONE);
	    holder.member_count.setVisibility(View.GONE);

	    final GroupEntity item = getItem(position);
	    // Only the last row shows the long divider; with 3 groups that is row 2.
	    if (position == getCount() - 1) {
		holder.shortDiv.setVisibility(View.GONE);
		holder.longDiv.setVisibility(View.VISIBLE);
	    } else {
		holder.shortDiv.setVisibility(View.VISIBLE);
		holder.longDiv.setVisibility(View.GONE);

	    }

	    if (item != null) {
		// A manage value of "1" shows the leader image; null or any other value hides it.
		if (item.getManage() != null && item.getManage().equals("1")) {
		    holder.leader.setVisibility(View.VISIBLE);
		} else {
		    holder.leader.setVisibility(View.GONE);
		}
		// 设置头像
		if (item.getGroup_url() != null) {
		    utils.display(holder.head, item.getGroup_url(), headConfig);
		} else {
		    holder.head.setImageResource(R.drawable.group_default_head);
		}
		if (item.getGroup_name() != null) {
		    holder.name.setText(item.getGroup_name());
		} else {
		    holder.name.setText("");
		}

		if (!StringUtils.isEmpty(item.getLevel())) {
	        holder.level.setVisibility(View.VISIBLE);
            holder.level.setText(item.getLevel());
        } else {
            holder.level.setVisibility(View.GONE);
        }
		if (item.getDes() != null) {
		    holder.sign.setVisibility(View.VISIBLE);
		    holder.sign.setText(item.getDes());
		} else {
		    holder.sign.setVisibility(View.GONE);
		}

		convertView.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick( View v) {
		        NBSEventTrace.onClickEvent(v);
			// 如果是分享转发消息过来的 不是共享车组群聊天界面
			if (forward_mode == null) {
			    Intent intent = new Intent(context, MessageActivity.class);
			    intent.putExtra("ChatRoom", new ChatRoom(item.getGroup_id(), item.getGroup_name(), MessageParameters.Type.group));
			    intent.putExtra("Roles", RosterRoleConstants.ROLE_CAR_GROUP);
			    intent.putExtra("Conversation", "Conversation");
			    context.startActivity(intent);
			} else {
			    Intent intent = new Intent();
			    intent.putExtra("ids", item.getGroup_id());
			    intent.putExtra("names", item.getGroup_name());
			    intent.putExtra("chattype", "cargroup");
			    setResult(RESULT_OK, intent);
			    AppManager.getInstance().finishCurrentActivity();
			}

		    }
		});
	    }
	    return convertView;
	}

	/**
	 * Holder for my_group_item rows, separate from the outer ViewHolder used by the other
	 * adapters.
	 */
	class ViewHolder {
	    public TextView longDiv;
	    public TextView shortDiv;
	    public TextView classify;
	    public ImageView head;
	    public ImageView leader;
	    public TextView name;
	    public LinearLayout label_layout;
	    public TextView level;
	    public TextView sign;
	    public TextView member_count;
	    public RadioButton group_single_check;
	}
    }

    /** 商铺适配器 */
    public class ShopSelectAdapter extends BaseAdapter {
	private int temp = -1;

	@Override
	public int getCount() {
	    return shopList == null ? 0 : shopList.size();
	}

	@Override
	public BaseShopEntity getItem(int position) {
	    return shopList == null ? null : shopList.get(position);
	}

	@Override
	public long getItemId(int position) {
	    return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    ShopHolder holder = null;
	    if (convertView == null) {
		holder = new ShopHolder();
		convertView = LayoutInflater.from(context).inflate(R.layout.friends_shop_item, null);
		holder.head = (ImageView) convertView.findViewById(R.id.shop_head_image);
		holder.name = (TextView) convertView.findViewById(R.id.shop_name);
		holder.address = (TextView) convertView.findViewById(R.id.shop_address);
		holder.sign = (TextView) convertView.findViewById(R.id.shop_sign);
		holder.box = (CheckBox) convertView.findViewById(R.id.shop_check);
		holder.shortDiv = (TextView) convertView.findViewById(R.id.txt_divider_short);
		holder.longDiv = (TextView) convertView.findViewById(R.id.txt_divider_long);

		holder.shop_single_check = (RadioButton) convertView.findViewById(R.id.shop_single_check);
		convertView.setTag(holder);
	    } else {
		holder = (ShopHolder) convertView.getTag();
	    }

	    final BaseShopEntity item = getItem(position);
	    // 列表中最后一个item的分割线改为长分割线
	    if (position == getCount() - 1) {
		holder.longDiv.setVisibility(View.VISIBLE);
		holder.shortDiv.setVisibility(View.GONE);
	    } else {
		holder.longDiv.setVisibility(View.GONE);
		holder.shortDiv.setVisibility(View.VISIBLE);
	    }

	    if (item != null) {
		if (item.getShop_thumb_url() != null) {
		    // Uses the activity's shared loader and friend-head config, so a failed load shows the
		    // square default head.
		    utils.display(holder.head, item.getShop_thumb_url(), headConfig);
		} else {
		    holder.head.setImageResource(R.drawable.square_default_head);
		}

		if (!StringUtils.isEmpty(item.getShop_name())) {
		    holder.name.setText(item.getShop_name());
		}

		if (!StringUtils.isEmpty(item.getShop_address())) {
		    holder.address.setVisibility(View.VISIBLE);
		    holder.address.setText(item.getShop_address());
		} else {
		    holder.address.setVisibility(View.GONE);
		}

		if (!StringUtils.isEmpty(item.getShop_signature())) {
		    holder.sign.setVisibility(View.VISIBLE);
		    holder.sign.setText(item.getShop_signature());
		} else {
		    holder.sign.setVisibility(View.GONE);
		}

		// The row checkbox is always hidden; a shop is chosen by tapping the row.
		holder.box.setVisibility(View.GONE);
	    }
	    convertView.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick( View v) {
		    NBSEventTrace.onClickEvent(v);
		    // Outside forward mode a shop opens as a single chat with the shop role; in forward
		    // mode its id and name are returned without a chattype extra.
		    if (forward_mode == null) {
			Intent intent = new Intent(context, MessageActivity.class);
			intent.putExtra("ChatRoom", new ChatRoom(item.getShop_id(), item.getShop_name(), MessageParameters.Type.single));
			intent.putExtra("Conversation", "Conversation");
			intent.putExtra("Roles", RosterRoleConstants.ROLE_SHOP);
			context.startActivity(intent);
		    } else {
			Intent intent = new Intent();
			intent.putExtra("ids", item.getShop_id());
			intent.putExtra("names", item.getShop_name());
			setResult(RESULT_OK, intent);
			AppManager.getInstance().finishCurrentActivity();
		    }
		}
	    });

	    return convertView;
	}
    }

    class ShopHolder {
	public TextView shortDiv;
	public TextView longDiv;
	public ImageView head;
	public TextView name;
	public TextView address;
	public TextView sign;
	public CheckBox box;
	public RadioButton shop_single_check;
    }

    /**
     * Shows a wait dialog and asks IMService in the background to create a group from groupName
     * (set earlier by confirmSend) and the given ids; the outcome arrives as a createGroup
     * ContactEvent handled in eventListener.
     */
    protected void createGroup(final String select_friends_ids) {
	LoadingDialog.show(context, context.getString(R.string.please_wait));
	TaskExecutor.getInstance(ChooseTargetActivity.class.getName()).execute(new TaskExecutor.Task() {
	    @Override
	    public void invoke() {
		ServiceLocator.get(IMService.class).createGroup(groupName, null, null, "1", select_friends_ids);
	    }
	});
    }

    /**
     * Adapter for multi-person chat rooms backed by multiplayerList, redrawn on
     * GET_MULTIPLAYER_SUCCESS.
     */
    class GroupAdapter extends BaseAdapter {

	@Override
	public int getCount() {
	    return multiplayerList == null ? 0 : multiplayerList.size();
	}

	@Override
	public GroupEntity getItem(int position) {
	    // Returns null when the list is null or empty, and getView then leaves the row unbound.
	    return multiplayerList == null || multiplayerList.size() <= 0 ? null : multiplayerList.get(position);
	}

	@Override
	public long getItemId(int position) {
	    return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder holder;
	    final GroupEntity item = getItem(position);
	    if (convertView == null) {
		holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.aamsg_list_my_group_item, null);
		holder.head = (ImageView) convertView.findViewById(R.id.contact_item_image);
		holder.name = (TextView) convertView.findViewById(R.id.contact_item_name);
		holder.multiplayer_single_check = (RadioButton) findViewById(R.id.multiplayer_single_check);
		convertView.setTag(holder);
	    } else {
		holder = (ViewHolder) convertView.getTag();
	    }
	    if (item != null) {
		utils.display(holder.head, item.getGroup_url(), headConfig);
		// A null, empty or whitespace-only name falls back to showing the group id.
		if (item.getGroup_name() == null || item.getGroup_name().trim().length() == 0) {
		    holder.name.setText(item.getGroup_id());
		} else {
		    holder.name.setText(item.getGroup_name());
		}
		convertView.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick( View v) {
		        NBSEventTrace.onClickEvent(v);
			// Forward mode returns id, name and chattype "group" and finishes; otherwise the room
			// opens with the multi-chat role.
			if (forward_mode == null) {
			    Intent intent = new Intent(context, MessageActivity.class);
			    intent.putExtra("ChatRoom", new ChatRoom(item.getGroup_id(), item.getGroup_name(), MessageParameters.Type.group));
			    intent.putExtra("Roles", RosterRoleConstants.ROLE_MULTI_CHAT);
			    intent.putExtra("Conversation", "Conversation");
			    context.startActivity(intent);
			} else {
			    Intent intent = new Intent();
			    intent.putExtra("ids", item.getGroup_id());
			    intent.putExtra("names", item.getGroup_name());
			    intent.putExtra("chattype", "group");
			    setResult(RESULT_OK, intent);
			    AppManager.getInstance().finishCurrentActivity();
			}

		    }
		});
	    }
	    return convertView;
	}

    }
}
