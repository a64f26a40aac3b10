/*
 * Lists friends whose red packets can be stolen. On creation it builds the pull-to-refresh list,
 * registers with RedPacketBusiness for message 21 and calls requestRedPacket(2); each
 * pull-to-refresh repeats that call. Every reply 21 stops the refresh animation. It then either
 * shows the list, creating the adapter on the first non-empty reply and updating it afterwards, or
 * opens RedPacketResultActivity and finishes this screen. Resume and pause are passed on to the
 * adapter, and on destroy the listener is removed and the adapter released.
 */
package com.renvenix.golo3.redpacket.activity;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.bitmap.BitmapScrollListener;
import com.renvenix.golo3.business.redpacket.RedPacketBusiness;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.redpacket.model.StolenInfo;
import com.renvenix.golo3.redpacket.adapter.RedPacketFriendsAdapter;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RedPacketFriendsActivity extends BaseActivity implements MessageListener, OnRefreshListener {
	private KJListView friendsListView;
	private RedPacketFriendsAdapter friendsAdapter;
	private RedPacketBusiness redPacketLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListView();
		loadFriends();
	}

	private void initListView() {
		initView(R.string.thief_red_packet, R.layout.group_record_list);
		friendsListView = (KJListView) findViewById(R.id.friends_kj_listview);
		friendsListView.setOnRefreshListener(this);
		friendsListView.setPullLoadEnable(false);
		// The last-refresh label starts at the time the screen is built.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		friendsListView.setRefreshTime(sf.format(new Date()));
	}

	private void loadFriends() {
		redPacketLogic = ServiceLocator.get(RedPacketBusiness.class);
		// Replies for message 21 reach onMessageReceive only through this registration, which
		// comes before the first request is sent.
		redPacketLogic.addListener(this, 21);
		setLoadViewVisibleOrGone(true, R.string.string_loading);
		requestStolenList();
	}

	private void showFriends(List<StolenInfo> stolenInfos) {
		// The adapter and its BitmapScrollListener are created once; later replies only replace
		// the data.
		if (friendsAdapter == null) {
			friendsAdapter = new RedPacketFriendsAdapter(context, stolenInfos);
			friendsListView.setAdapter(friendsAdapter);
			friendsListView.setOnScrollListener(new BitmapScrollListener(friendsAdapter.getFinalBitmap(), true, true));
		} else {
			friendsAdapter.updateData(stolenInfos);
		}
	}

	@Override
	public void onMessageReceive(Object sender, int what, Object... args) {
		if (sender instanceof RedPacketBusiness) {
			switch (what) {
			case 21:
				friendsListView.stopRefreshData();
				// Only a "0" code with a non-empty list in args[1] shows the list, and that break
				// leaves the switch before the result-screen code.
				if (args != null && args.length > 0) {
					String retCode = (String) args[0];
					List<StolenInfo> stolenInfos = null;
					if (retCode.equals("0")) {
						stolenInfos = (List<StolenInfo>) args[1];
						if (!stolenInfos.isEmpty()) {
							setLoadViewVisibleOrGone(false, R.string.string_loading);
							showFriends(stolenInfos);
							break;
						}
					}
				}
				// Missing args, any other code or an empty list end up here: the result screen
				// opens with type 2 and isGetType 8, and this activity is finished.
				Intent intent = new Intent(this, RedPacketResultActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("isGetType", 8);
				startActivity(intent);
				AppManager.getInstance().finishActivity(this);
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(friendsAdapter!=null){
			friendsAdapter.resume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(friendsAdapter!=null){
			friendsAdapter.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listener is removed only while the business still reports one for 21.
		if (redPacketLogic != null && redPacketLogic.hasListener(21)) {
			redPacketLogic.removeListener(this);
		}
		if(friendsAdapter!=null){
			friendsAdapter.release();
		}
	}

	@Override
	public void onRefresh() {
		requestStolenList();
	}

	public void requestStolenList() {
		redPacketLogic.requestRedPacket(2);
	}

	/**
	 * Loading more is disabled in initListView, so nothing is done here.
	 */
	@Override
	public void onLoadMore() {

	}

}
