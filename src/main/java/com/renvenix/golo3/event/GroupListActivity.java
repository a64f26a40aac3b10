/*
 * Lists events together with their member entries in an expandable list. The "type" extra picks
 * the mode: apply requests (1) or chat messages (2). onCreate builds the image loader and the
 * adapter, then initData reads the extras, sets the adapter's mode and registers one listener.
 * That listener goes on ActivityLogic for mode-specific ids and on FriendEvents for 4401. Data
 * loads are filtered by the optional "gid" and "cat" extras. Replying to an applicant goes through
 * onApply. onDestroy removes the listener from both sources and releases chatInterface.
 */
package com.renvenix.golo3.event;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.event.logic.ActivityLogic;
import com.renvenix.golo3.business.im.friends.logic.FriendEvents;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.event.adapter.GroupListAdapter;
import com.renvenix.golo3.interfaces.event.model.EventInfo;
import com.renvenix.golo3.interfaces.event.model.EventUserInfo;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.renvenix.golo3.tools.EventHandler;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.CommentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询管理
 */
public class GroupListActivity extends BaseActivity implements GroupListAdapter.OnApplyListener {

	private ExpandableListView groupListView;

	private GroupListAdapter adapter;

	public static String TYPE_KEY = "type";

	public static int TYPE_APPLY = 1;

	public static int TYPE_CHAT = 2;
	/** The names the car-group screen starts this one with (same extra and type as TYPE_KEY and TYPE_CHAT). */
	public static String EXTRA_TYPE = TYPE_KEY;
	public static int TYPE_MESSAGE = TYPE_CHAT;

	private int type;

	private Intent intent;

	private List<EventUserInfo> members = null;

	StringBuilder applyNames = null;
	StringBuilder chatNames = null;

	private EventInfo event;

	/**
	 * Read from the "cat" extra, defaulting to 0, and passed to both loaders.
	 */
	private int category = 0;

	/**
	 * Filled here only for a passed-in event, as a one-element list that showEvent hands to the
	 * adapter.
	 */
	List<EventInfo> events;

	private ChatInterface chatInterface;

	EventInfo currentEvent;

	private FinalBitmap bitmapUtils;

	/**
	 * Set only when the "gid" extra is present; otherwise the loaders get null.
	 */
	private String gid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built before initViews because the adapter created there takes it.
		bitmapUtils = new FinalBitmap(this);
		// initViews must come first: initData calls adapter.setType and the adapter is created in
		// initViews.
		initViews();
		initData();
	}

	/**
	 * Field initializers run when the activity is constructed, so this listener already exists
	 * when initData registers it.
	 */
	MessageListener eventListener = new GroupMessageListener(this);

	/**
	 * Assigned in initData; onDestroy calls removeListener on it without a null check.
	 */
	ActivityLogic activityLogic;

	/**
	 * 初始化数据
	 */
	private void initData() {
		activityLogic = ActivityLogic.getInstance(this);
		ServiceLocator.getService(FriendEvents.class).addListener(eventListener, 4401);
		intent = getIntent();
		// A missing extra gives 0, which matches neither branch. The adapter still gets type 0,
		// but nothing is loaded and the title stays as initViews set it.
		type = intent.getIntExtra(TYPE_KEY, 0);
		category = intent.getIntExtra("cat", 0);
		adapter.setType(type);
		adapter.setOnApplyListener(this);
		if (type == TYPE_APPLY) {
			setTitle(getResources().getString(R.string.event_apply_title));
			chatInterface = new ChatInterface(this);
			// An event passed in is shown alone and no apply list is requested; EVT_GROUP_APPLY is only
			// listened for when loading.
			if (intent.hasExtra("event")) {
				event = (EventInfo) intent.getSerializableExtra("event");
			}
			if (event != null) {
				events = new ArrayList<EventInfo>();
				events.add(event);
				showEvent();
			} else {
				activityLogic.addListener(eventListener, ActivityLogic.EVT_GROUP_APPLY);
				if (intent.hasExtra("gid")) {
					gid = intent.getStringExtra("gid");
					activityLogic.loadApplyEvents(0, gid, category);
				} else {
					activityLogic.loadApplyEvents(0, null, category);
				}
			}
			// EVT_COMMENTS and 33 are registered for both the passed-in event and the loaded list.
			activityLogic.addListener(eventListener, new int[] { ActivityLogic.EVT_COMMENTS, 33 });
		} else if (type == TYPE_CHAT) {
			setTitle(getResources().getString(R.string.chat_message));
			// Chat mode listens for chat results and posted comments, then loads chat events with
			// the same gid and category rules as apply mode.
			activityLogic.addListener(eventListener, new int[] { ActivityLogic.EVT_GROUP_CHAT, ActivityLogic.EVT_COMMENT_POSTED });
			if (intent.hasExtra("gid")) {
				gid = intent.getStringExtra("gid");
				activityLogic.loadChatEvents(0, gid, category);
			} else {
				activityLogic.loadChatEvents(0, null, category);
			}
		}
	}

	/**
	 * 初始化activity视图
	 */
	private void initViews() {
		// Starts with the apply title; initData replaces it for each mode.
		initView(getResources().getString(R.string.event_apply_title), R.layout.event_consult_layout, new int[0]);
		groupListView = (ExpandableListView) findViewById(R.id.group_list);
		adapter = new GroupListAdapter(this, bitmapUtils);
		groupListView.setAdapter(adapter);
	}

	/**
	 * 显示活动主题
	 */
	final void showEvent() {
		adapter.setData(events);
		// Expanding runs after setData so that getGroupCount counts the new events.
		expandAll();
	}

	/**
	 * 展开群聊提示列表
	 */
	private void expandAll() {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			groupListView.expandGroup(i);
		}
		// Each call installs a new group-click listener in place of the previous one.
		groupListView.setOnGroupClickListener(new GroupClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityLogic.removeListener(eventListener);
		ServiceLocator.getService(FriendEvents.class).removeListener(eventListener);
		if (chatInterface != null) {
			chatInterface.release();
		}
	}

	/**
	 * Android constructs activities on the main thread, so Looper.myLooper() here gives the main
	 * looper.
	 */
	EventHandler uiHandler = new GroupHandler(this, Looper.myLooper());

	// callback
	@Override
	public void onApply(EventInfo event, EventUserInfo member) {
		// A new ReplyListener is built for each call and carries this event and member into the
		// dialog.
		ReplyListener replyListener = new ReplyListener(this, event, member);
		// The dialog title is the event_reply text followed by the member's nickname.
		new CommentDialog(this, replyListener, String.format(getString(R.string.event_reply)) + member.getNick_name(), new Object[] { new byte[0] });
	}
}
