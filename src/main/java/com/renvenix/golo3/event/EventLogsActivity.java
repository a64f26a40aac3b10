/*
 * Shows an event's shared posts in a pull-to-refresh list, with a banner showing its unread
 * message count. onCreate first builds the views and registers with the unread manager, then gets
 * the ActivityLogic singleton and listens for ids 50, 48 and 49. Pull-to-refresh and load-more ask
 * ActivityLogic to load shares. The results arrive in onMessageReceive, which always reads the
 * shared activityLogic.eventShareList instead of a copy. onDestroy unregisters both listeners and
 * clears that shared list.
 */
package com.renvenix.golo3.event;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.message.UnreadMsgManager;
import com.renvenix.golo3.business.event.logic.ActivityLogic;
import com.renvenix.golo3.cargroup.activity.CarGroupRecruitAty;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.event.adapter.EventLogsAdapter;
import com.renvenix.golo3.friends.activity.VoicePlayer;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 活动信息
 */
public class EventLogsActivity extends BaseActivity implements MessageListener, OnRefreshListener {

	private KJListView listView; // 好友圈
	private EventLogsAdapter adapter;
	private VoicePlayer voicePlayer;

	private TextView newMsgText;
	private String newMsgFormat;
	String groupId, eventId;
	/**
	 * Taken from the "is_show_button" extra; it decides whether the title bar gets the add icon
	 * that rightClick reacts to.
	 */
	private boolean showButton = false;
	private ActivityLogic activityLogic;
	UnreadMsgManager unreadMsgManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		loadData();
	}

	@SuppressLint("SimpleDateFormat")
	private void initData() {
		groupId = getIntent().getStringExtra("group_id");
		eventId = getIntent().getStringExtra("event_id");
		showButton = getIntent().getBooleanExtra("is_show_button", false);
		if (showButton) {
			initView(R.string.event_log, R.layout.group_record_list, new int[] { R.drawable.titlebar_add_icon });
		} else {
			initView(R.string.event_log, R.layout.group_record_list, new int[0]);
		}
		listView = (KJListView) findViewById(R.id.friends_kj_listview);
		listView.setPullLoadEnable(true);
		listView.setOnRefreshListener(this);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		listView.setRefreshTime(dateFormat.format(new Date()));
		newMsgText = (TextView) findViewById(R.id.new_msg_text);
		newMsgText.setOnClickListener(new EventLogsNewMsgClickListener(this));
		unreadMsgManager = ServiceLocator.getService(UnreadMsgManager.class);
		// Unread-manager message id 1 is the one onMessageReceive turns into updateNewMsgCount.
		unreadMsgManager.addListener(this, 1);
		newMsgFormat = getString(R.string.receive_count_new_msg);
		// Shows the current count right away instead of waiting for the first notification.
		updateNewMsgCount();
	}

	@Override
	protected void rightClick(int id) {
		// Only id 0 is acted on; it opens the recruit screen for this event with type 3.
		if (id == 0) {
			Intent intent = new Intent(this, CarGroupRecruitAty.class);
			intent.putExtra("event_id", eventId);
			intent.putExtra("type", 3);
			startActivity(intent);
		}
	}

	private void loadData() {
		// activityLogic is null only on the first call, so the shared list is cleared once per
		// screen before it is read. This drops shares left over from an earlier event.
		if (activityLogic == null) {
			activityLogic = ActivityLogic.getInstance(this);
			activityLogic.clearEventShareList();
		}
		activityLogic.addListener(this, new int[] { 50, 48, 49 });
		List<CarGroupShareEntity> list = activityLogic.eventShareList;
		// A null or empty list shows the loading view and requests a refresh; otherwise the held
		// list is shown at once.
		if ((list == null || list.isEmpty())) {
			setLoadViewVisibleOrGone(true, R.string.string_loading);
			onRefresh();
		} else {
			showList(list);
		}
	}

	private void updateNewMsgCount() {
		// When the count is above zero, String.format fills it into the string resource's format,
		// for example 3; zero or below hides the banner.
		int count = unreadMsgManager.getEventUnreadCount(eventId);
		if (count > 0) {
			newMsgText.setVisibility(View.VISIBLE);
			newMsgText.setText(String.format(newMsgFormat, count));
		} else {
			newMsgText.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示好友圈内容
	 * 
	 * @param friendRound
	 */
	private void showList(List<CarGroupShareEntity> friendRound) {
		// The adapter and voice player are created once. Later calls only pass the new list to
		// setData instead of rebuilding them.
		if (adapter == null) {
			adapter = new EventLogsAdapter(this, friendRound);
			listView.setAdapter(adapter);
			voicePlayer = new VoicePlayer();
			adapter.setVoicePlayer(voicePlayer);
		} else {
			adapter.setData(friendRound);
		}

	}

	@Override
	public void onRefresh() {
		// true asks for a refresh from the start and false in onLoadMore asks for more; the second
		// flag is false in both.
		activityLogic.loadEventShares(eventId, true, false);
	}

	@Override
	public void onLoadMore() {
		activityLogic.loadEventShares(eventId, false, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Playback stops when the screen leaves the foreground; the player is released only in
		// onDestroy.
		if (voicePlayer != null) {
			voicePlayer.stop();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (voicePlayer != null) {
			voicePlayer.release();
		}
		if (adapter != null) {
			adapter.release();
		}
		if (unreadMsgManager != null) {
			unreadMsgManager.removeListener(this);
		}
		if (activityLogic != null) {
			activityLogic.removeListener(this);
			// Clearing the shared list here stops the next screen from showing this event's
			// shares.
			activityLogic.clearEventShareList();
		}
	}

	@Override
	public void onMessageReceive(Object proccessor, int id, Object... info) {
		if (proccessor instanceof ActivityLogic) {
			switch (id) {
			// Hides the loading view and ends the refresh animation. Then it shows either the list
			// or a no-data view whose retry listener reloads.
			case 50:// 获取说说
				// 隐藏进度条
				setLoadViewVisibleOrGone(false, R.string.string_loading);
				listView.stopRefresh();
				List<CarGroupShareEntity> list = activityLogic.eventShareList;
				if (list != null && !list.isEmpty()) {
					goneNoDataView();
					listView.setVisibility(View.VISIBLE);
					showList(list);
				} else {
					listView.setVisibility(View.GONE);
					showNodataView(new EventLogsRetryClickListener(this), R.string.load_data_null, R.string.cargroup_infomation_click_refresh);
				}
				break;
			// These ids re-show the current list without touching the loading or no-data views.
			case 48:
			case 49:
				showList(activityLogic.eventShareList);
				break;
			default:
				break;
			}
		} else if (proccessor instanceof UnreadMsgManager) {
			switch (id) {
			case 1:
				updateNewMsgCount();
				break;
			default:
				break;
			}
		}
	}

}
