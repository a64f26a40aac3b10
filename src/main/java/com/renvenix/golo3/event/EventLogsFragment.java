package com.renvenix.golo3.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.consult.ConsultManager;
import com.renvenix.golo3.business.message.UnreadMsgManager;
import com.renvenix.golo3.business.event.logic.ActivityLogic;
import com.renvenix.golo3.event.adapter.EventLogsFragmentAdapter;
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
 * 车友圈
 */
public class EventLogsFragment extends ViewPagerFragment implements MessageListener, OnRefreshListener {

	private KJListView listView; // 好友圈
	private EventLogsFragmentAdapter adapter;
	private ActivityLogic activityLogic;
	private VoicePlayer voicePlayer;
	private TextView newMsgText;
	private String newMsgFormat;
	private boolean isUserVisible;
	UnreadMsgManager unreadMsgManager;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container there is nothing to attach to, so no view and no listeners are set up.
		if (container == null) {
			return null;
		}
		View view = loadView(R.layout.group_record_list, container, getActivity());
		listView = (KJListView) view.findViewById(R.id.friends_kj_listview);
		listView.setPullLoadEnable(true);
		listView.setOnRefreshListener(this);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		listView.setRefreshTime(dateFormat.format(new Date()));
		newMsgText = (TextView) view.findViewById(R.id.new_msg_text);
		newMsgText.setOnClickListener(new NewMsgClickListener(this));
		// Created once per fragment instance; the group share list is cleared so a fresh load
		// replaces old entries.
		if (activityLogic == null) {
			activityLogic = ActivityLogic.getInstance(getActivity());
			activityLogic.clearGroupShareList();
		}
		activityLogic.addListener(this, new int[] { 50, 48, 49 });
		unreadMsgManager = ServiceLocator.getService(UnreadMsgManager.class);
		unreadMsgManager.addListener(this, 1);
		newMsgFormat = getString(R.string.receive_count_new_msg);
		// setUserVisibleHint may arrive before the view exists; the saved flag makes the first
		// load happen here instead.
		if (isUserVisible) {
			loadData();
			updateNewMsgCount();
		}
		bindListener();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), EventLogsFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), EventLogsFragment.class.getName());
	}

	private void bindListener() {
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	private void updateNewMsgCount() {
		int count = unreadMsgManager.getGroupUnreadCount();
		if (count > 0) {
			newMsgText.setVisibility(View.VISIBLE);
			newMsgText.setText(String.format(newMsgFormat, count));
		} else {
			newMsgText.setVisibility(View.GONE);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		isUserVisible = isVisibleToUser;
		if (isVisibleToUser) {
			// Before the fragment is added, the load is left to onCreateView through
			// isUserVisible.
			if (isAdded()) {
				loadData();
				updateNewMsgCount();
			}
		} else {
			// Playback stops as soon as the page is swiped away.
			if (voicePlayer != null) {
				voicePlayer.stop();
			}
		}
	}

	/**
	 * 自己友动圈拉取数据
	 */
	public void loadData() {
		List<CarGroupShareEntity> group = activityLogic.groupShareList;
		if ((group == null || group.isEmpty())) {
			// getString needs an attached fragment; the refresh is still requested either way.
			if (isAdded()) {
				setLoadingVisible(true, getString(R.string.string_loading));
			}
			onRefresh();
		} else {
			showList(group);
		}
	}

	/**
	 * 显示好友圈内容
	 * 
	 * @param friendRound
	 */
	private void showList(List<CarGroupShareEntity> friendRound) {
		if (adapter == null) {
			adapter = new EventLogsFragmentAdapter(getActivity(), friendRound);
			listView.setAdapter(adapter);
			voicePlayer = new VoicePlayer();
			adapter.setVoicePlayer(voicePlayer);
		} else {
			adapter.setData(friendRound);
		}

	}

	@Override
	public void onRefresh() {
		// true means refresh and false means load more; the result arrives later as message 50.
		activityLogic.loadGroupShares(true);
	}

	@Override
	public void onLoadMore() {
		activityLogic.loadGroupShares(false);
	}

	@Override
	public void onMessageReceive(Object proccessor, int id, Object... info) {
		if (proccessor instanceof ActivityLogic) {
			switch (id) {
			case 50:
				// Refresh and loading indicators are stopped even when the fragment is no longer
				// added.
				listView.stopRefresh();
				setLoadingVisible(false);
				List<CarGroupShareEntity> list = activityLogic.groupShareList;
				// Results arriving after the fragment is detached are not drawn.
				if (isAdded()) {
					if (list != null && !list.isEmpty()) {
						showList(list);
						CarGroupShareEntity entity = list.get(0);
						// The first entry's create time is stored after integer division by 1000,
						// for example 1234567 becomes 1234.
						ServiceLocator.getService(ConsultManager.class).setLatestShareTime(entity.getCreate_time() / 1000);
					} else {
						showNoDataText(getString(R.string.load_data_null));
						setNoDataClickListener(new RetryClickListener(this));
					}
				}
				break;
			case 48:
			case 49:
				showList(activityLogic.groupShareList);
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Only request code 26 with RESULT_OK reloads the list; other results are ignored.
			case 26:
				onRefresh();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Listeners are removed and the shared group list cleared so the singleton drops this
		// fragment and stale data.
		if (activityLogic != null) {
			activityLogic.removeListener(this);
			activityLogic.clearGroupShareList();
		}
		if (voicePlayer != null) {
			voicePlayer.release();
		}
		if (unreadMsgManager != null) {
			unreadMsgManager.removeListener(this);
		}
	}

}
