/*
 * Shows one tab of the user's emergency orders in a pull-to-refresh list, with the tab picked by
 * the BUNDLE_INDEX_KEY argument. Orders are fetched through the shared EmergencyLogic service.
 * requestData builds the page, size and status parameters, and the logic answers through
 * dataListener, which hands the result string and order map to handleResult to append rows or show
 * a no-data view. A request goes out when the tab becomes visible while the logic's list for that
 * tab is empty, and again on pull, load-more or reload. Row buttons come back through
 * onActionClick to call a number, play a recording or open a chat.
 */
package com.renvenix.golo3.map.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.interfaces.map.model.ReceiverInfo;
import com.renvenix.golo3.map.activity.MyEmergencyActivity;
import com.renvenix.golo3.map.activity.adapter.EmergencyMineOrderAdapter;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * 求救列表Fragment
 * 
 */
public class EmergencyInfoFragment extends ViewPagerFragment implements
		MyEmergencyActivity.EmergencyTextListener, EmergencyMineOrderAdapter.AdapterActionListener,
		OnRefreshListener {
	private Context context;
	EmergencyLogic logic;
	KJListView listView;
	TextView tipText;
	EmergencyMineOrderAdapter adapter;
	/**
	 * Reused for every request of this tab; requestData overwrites page, size and status each
	 * time, so no earlier value carries into the next call.
	 */
	private Map<String, String> requestParams;

	/** Tab页索引 **/
	private int tabIndex;
	/*
	 * orderServer
	 */
	private String orderServe;
	/** 当前页 **/
	private int[] pages = { 1, 1, 1, 1, 1 };
	/**
	 * One player shared by all rows; playVoice replaces it when it is playing or cannot report its
	 * state, and onDestroy releases it.
	 */
	MediaPlayer player;
	/**
	 * Set only by onReload. While it is true the next request asks for page 1, and a successful
	 * answer selects this tab in MyEmergencyActivity instead of advancing the page counter.
	 * handleResult clears it after every answer.
	 */
	private boolean loadingMore = false;

	/**
	 * Registered in onCreate under an event code picked by the tab index (18 to 22); each callback
	 * goes straight to handleResult.
	 */
	MessageListener dataListener = new MessageListener() {
		@Override
		public void onMessageEvent(int what, String result,
				LinkedHashMap<String, EmergencyMy> orders) {
			handleResult(result, orders);
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		requestParams = new HashMap<String, String>();
		// Hosts other than MyEmergencyActivity skip this registration as an EmergencyTextListener.
		if (activity instanceof MyEmergencyActivity) {
			((MyEmergencyActivity) getActivity())
					.addEmergencyListener(EmergencyInfoFragment.this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle argument = getArguments();
		// -1 marks a missing argument bundle; such a fragment registers no listener and, by the
		// check below, sends no request during onCreate.
		tabIndex = -1;
		if (argument != null) {
			tabIndex = argument.getInt("BUNDLE_INDEX_KEY");
		}
		logic = ServiceLocator.getService(EmergencyLogic.class);
		// In the seller app a seller_order_serve argument replaces the tab index as the status
		// sent with each request.
		if (argument != null && AppConfig.APP_TYPE.equals(AppConfig.SELLER_TYPE) && argument.containsKey("seller_order_serve")) {
			orderServe = argument.getString("seller_order_serve");
		}
		// Tab indexes 0 to 4 map to codes 18 to 22 (index + 18); any other index registers
		// nothing.
		switch (tabIndex) {
		case 0:
			logic.addListener(dataListener, 18);
			break;
		case 1:
			logic.addListener(dataListener, 19);
			break;
		case 2:
			logic.addListener(dataListener, 20);
			break;
		case 3:
			logic.addListener(dataListener, 21);
			break;
		case 4:
			logic.addListener(dataListener, 22);

			break;
		}
		// The pager may show this tab before it is created: its first page is asked for here then.
		if (getUserVisibleHint() && tabIndex >= 0 && isTabEmpty()) {
			requestData();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflateView(R.layout.emergency_list_layout, container, context);
		// The loading view stays up until handleResult replaces it with the list or a no-data
		// view.
		showLoadView(true, new String[] { getString(com.renvenix.golo3.map.R.string.string_loading) });
		listView = (KJListView) view.findViewById(R.id.event_list);
		tipText = (TextView) view.findViewById(R.id.tip_text);
		// Only tab 2 shows the extra tip text.
		if (tabIndex == 2) {
			tipText.setVisibility(View.VISIBLE);
		}
		// 下拉刷新
		initList(true, true);
		return view;
	}


	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(),EmergencyInfoFragment.class.getName());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), EmergencyInfoFragment.class.getName());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (player != null) {
			player.release();
			player = null;
		}
	}
	
	/**
	 * 是否当前当前Tab
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The null check covers calls made before onCreate has looked up the logic.
		if (isVisibleToUser && logic != null) {
			if (isTabEmpty()) {
				requestData();
			}
		}
	}

	/**
	 * 判断当前Tab是否空
	 */
	private boolean isTabEmpty() {
		// Reads the list the logic keeps for this tab, with null counted as empty, so a tab whose
		// list was never loaded gets fetched. An index outside 0 to 4 returns false.
		boolean empty = false;
		switch (tabIndex) {
		case 0:
			if(logic.radioList == null || logic.radioList.isEmpty()){
				empty = true;
			}
			break;
		case 1:
			if(logic.answeredList == null || logic.answeredList.isEmpty()){
				empty = true;
			}
			break;
		case 2:
			if(logic.handlingList == null || logic.handlingList.isEmpty()){
				empty = true;
			}
			break;
		case 3:
			if(logic.stoppedList == null || logic.stoppedList.isEmpty()){
				empty = true;
			}
			break;
		case 4:
			if(logic.evaluateList == null || logic.evaluateList.isEmpty()){
				empty = true;
			}
			break;
		}
		return empty;
	}

	/**
	 * 请求数据
	 */
	private void requestData() {
		// Example: a first visit to tab 2 with pages[2] = 1 sends page=1, size=10, status=2; after
		// a successful answer pages[2] is 2, so the next load-more sends page=2. tabIndex must be
		// 0 to 4 here because it indexes the five-entry pages array.
		if (loadingMore) {
			requestParams.put("page", "1");
		} else {
			requestParams.put("page", pages[tabIndex] + "");

		}
		requestParams.put("size", "10");

		if (AppConfig.APP_TYPE.equals(AppConfig.SELLER_TYPE) && !StringUtils.isEmpty(orderServe)) {
			requestParams.put("status", orderServe + "");
		} else {
			requestParams.put("status", tabIndex + "");
		}
		logic.requestEmergencyList(tabIndex, requestParams);
	}

	/**
	 * 初始化列表
	 */
	private void initList(boolean pullable, boolean loadable) {
		listView.setPullRefreshEnable(pullable);// 下拉刷新
		listView.setPullLoadEnable(loadable);// 上拉加载更多
		listView.setNormalText(getResources().getString(
				R.string.pull_normal_title));// 正常时，显示文字
		listView.setReady(getResources().getString(R.string.pull_ready_title));// 准备时，显示文字
		listView.setRefreshingText(getResources().getString(
				R.string.pull_refreshing_title));// 刷新时，显示文字
		listView.setRefreshTime(new Date().toLocaleString());
		listView.setOnRefreshListener(this);
		listView.setVisibility(View.VISIBLE);
		adapter = new EmergencyMineOrderAdapter(context, this,
				1, tabIndex);
		listView.setAdapter(adapter);
	}

	/**
	 * 结果处理
	 */
	private void handleResult(String result, LinkedHashMap<String, EmergencyMy> orders) {
		// The result strings handled are suc, fail and nothing; any other value changes no view
		// but still clears loadingMore.
		if ("suc".equals(result)) {
			if (!loadingMore) {
				// The counter advances only after a successful normal load, so a failed page is
				// asked for again on the next pull.
				pages[tabIndex]++;
			} else {
				if (getActivity() instanceof MyEmergencyActivity) {
					((MyEmergencyActivity) getActivity()).selectTab(tabIndex);
				}
			}
			// The LinkedHashMap keeps insertion order, so rows reach the adapter in the order the
			// logic put them in.
			List emes = Arrays.asList(orders.values().toArray());
			adapter.addData(emes);
			showLoadView(false);
		} else if ("fail".equals(result)) {
			showNoDataView(false, getString(R.string.maintenance_no_data),
					getString(R.string.cargroup_infomation_click_refresh));
		} else if ("nothing".equals(result)) {
			// With rows already shown, nothing means the end of the list: a toast appears and the
			// rows stay. With no rows, the no-data view is shown.
			if (adapter.getCount() > 0) {
				setProgressVisible(false);
				Toast.makeText(getActivity(), R.string.no_more_data, Toast.LENGTH_SHORT).show();
			} else {
				showNoDataView(false, getString(R.string.maintenance_no_data),
						getString(R.string.cargroup_infomation_click_refresh));
			}
		}
		loadingMore = false;
	}

	/**
	 * 加载更多
	 */
	@Override
	public void loadMore() {
		// Load-more and refresh send the same request; the page number comes from this tab's pages
		// counter, not a fixed page 1.
		loadingMore = false;
		requestData();
	}

	/**
	 * 刷新数据
	 */
	@Override
	public void refresh() {
		loadingMore = false;
		requestData();
	}

	/**
	 * 重新加载
	 */
	@Override
	protected void onReload(TextView errorTip) {
		// The flag makes requestData ask for page 1 and makes a successful answer select this tab
		// instead of advancing its page.
		loadingMore = true;
		showLoadView(true, new String[] { getString(com.renvenix.golo3.map.R.string.string_loading) });
		requestData();
	}

	/**
	 * 点击播放录音，打电话、即时通讯
	 */
	@Override
	public void onActionClick(int resource, EmergencyMy order) {
		// Resource codes: 0 calls the order's mobile, 1 plays its recording, 3 calls the
		// receiver's mobile, 4 opens a chat with the receiver; other codes do nothing.
		switch (resource) {
		case 0:
			if (!TextUtils.isEmpty(order.getMoblie())) {
				NetworkUtils.callPhone(getActivity(), order.getMoblie());
			}else {
				Toast.makeText(context, R.string.emergency_mobile,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 1:
			playVoice(order, "mine");
			break;
		case 3:
			if (!StringUtils.isEmpty(order.getReceiver().getMobile())) {
				NetworkUtils.callPhone(getActivity(), order.getReceiver().getMobile());
			} else {
				Toast.makeText(context, R.string.emergency_mobile,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 4:
			Intent intent = new Intent(context, MessageActivity.class);
			intent.putExtra("Conversation", "Conversation");
			ChatRoom chatRoom = null;
			ReceiverInfo mReceiverInfo = order.getReceiver();
			// Roles is parsed as a bit mask, and bit 2 wins over bit 1: roles "3" (3 & 2 == 2)
			// opens the chat as salesman, while "1" opens it as buyer. A non-numeric roles string
			// makes parseInt throw NumberFormatException, which is not caught here.
			if ((Integer.parseInt(mReceiverInfo.getRoles()) & 2) == 2) {
				chatRoom = new ChatRoom(order.getReceiver().getUserId(),
						order.getReceiver().getNickName(),
						MessageParameters.Type.single);
				intent.putExtra("Roles", RosterRoleConstants.ROLE_SALESMAN);
			} else if ((Integer.parseInt(mReceiverInfo.getRoles()) & 1) == 1) {
				chatRoom = new ChatRoom(order.getReceiver().getUserId(),
						order.getReceiver().getNickName(),
						MessageParameters.Type.single);
				intent.putExtra("Roles", RosterRoleConstants.ROLE_BUYER);
			} else {
				chatRoom = new ChatRoom(order.getReceiver().getUserId(),
						order.getReceiver().getNickName(),
						MessageParameters.Type.single);
				intent.putExtra("Roles", RosterRoleConstants.ROLE_DEFAULT);
			}
			intent.putExtra("ChatRoom", chatRoom);
			context.startActivity(intent);
			break;
		}
	}

	/**
	 * 播放录音文件
	 */
	private void playVoice(EmergencyMy order, final String role) {
		// Example: tapping a second recording while one plays stops and releases the old player,
		// marks the adapter as not playing, and prepares the new source on a fresh player.
		if (player == null) {
			player = new MediaPlayer();
		}
		boolean playing = false;
		// isPlaying throws when the player is in a state that cannot answer; the player is then
		// replaced rather than reused.
		try {
			playing = player.isPlaying();
		} catch (Exception e) {
			player = null;
			player = new MediaPlayer();
		}
		if (playing) {
			player.stop();
			player.release();
			player = null;
			player = new MediaPlayer();
			adapter.setPlaying(false);
		}
		try {
			// reset returns the player to the idle state, so setDataSource is allowed even on a
			// player that was used before.
			player.reset();
			player.setDataSource(order.getVoice());
			// prepareAsync prepares in the background; playback starts once the source is ready.
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					adapter.setPlaying(true);
					mp.start();
				}
			});
			player.prepareAsync();
			player.setOnCompletionListener(new PlaybackCompletionListener(this));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 异常显示
	 */
	@Override
	public void showError(String id) {
		// Removes the order with this id from the list; once the last row is gone, the no-data
		// view replaces the empty list.
		adapter.removeItem(id);
		if (adapter.getCount() == 0) {
			showNoDataView(false, getString(R.string.maintenance_no_data),
					getString(R.string.cargroup_infomation_click_refresh));
		}
	}
}
