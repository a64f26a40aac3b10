/*
 * Shows a read-only list of new car-group bulletins, fetched once on creation. loadBulletins
 * listens for message id 5 from the nearby-group logic, binds an adapter to a list owned here,
 * shows the loading view and sends the request. When id 5 arrives, showBulletins copies the
 * logic's result into that list. Voice playback through the adapter's player stops on pause, and
 * the player, adapter and logic are released on destroy.
 */
package com.renvenix.golo3.cargroup.activity;

import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.discover.cargroup.CarGroupNearbyLogic;
import com.renvenix.golo3.cargroup.adapter.CarGroupBulletinAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.friends.activity.VoicePlayer;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupBulletinData;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarGroupBulletinNewMessageActivity extends BaseActivity implements MessageListener{

	private KJListView listView;
	private CarGroupNearbyLogic bulletinManager;
	private List<CarGroupBulletinData> bulletins;
	private CarGroupBulletinAdapter bulletinAdapter;
	private VoicePlayer bulletinHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListView();
		loadBulletins();
	}
	
	private void initListView() {
		// Pull-to-refresh and load-more are off, so the list changes only when the single request
		// completes.
		initView(R.string.new_msg,R.layout.fragment_car_group_nearby,new int[]{});
		listView = (KJListView) findViewById(R.id.kjlv_car_group_nearby);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
	}
	
	private void loadBulletins() {
		bulletinManager = CarGroupNearbyLogic.getInstance(this);
		bulletinManager.addListener(this, 5);
		// The adapter holds this exact list, so showBulletins refills it in place rather than
		// replacing it.
		bulletins = new ArrayList<CarGroupBulletinData>();
		bulletinAdapter = new CarGroupBulletinAdapter(this,bulletins);
		bulletinAdapter.setEditable(false);
		bulletinHelper = new VoicePlayer();
		bulletinAdapter.setVoicePlayer(bulletinHelper);
		listView.setAdapter(bulletinAdapter);
		
		setLoadViewVisibleOrGone(true);
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("ring", "21");
		bulletinManager.requestBulletins(parameters);
	}

	@Override
	public void onMessageReceive(Object obj, int msgId, Object... arg) {
		if (obj instanceof CarGroupNearbyLogic) {
			switch (msgId) {
			case 5:
				showBulletins();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The loading view is hidden whatever the outcome; a null or empty result shows the no-data
	 * view and leaves any rows already listed.
	 */
	private void showBulletins() {
		List<CarGroupBulletinData> newList = bulletinManager.getBulletins();
		setLoadViewVisibleOrGone(false);
		if (newList != null && newList.size() > 0) {
			bulletins.clear();
			bulletins.addAll(newList);
			bulletinAdapter.notifyDataSetChanged();
		}else {
			showNodataView(null, R.string.load_data_failed);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (bulletinAdapter != null) {
			bulletinAdapter.pause();
		}
		if (bulletinHelper != null) {
			bulletinHelper.stop();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bulletinManager != null) {
			bulletinManager.destroy();
		}
		if (bulletinHelper != null) {
			bulletinHelper.release();
		}
		if (bulletinAdapter != null) {
			bulletinAdapter.release();
		}
	}

}
