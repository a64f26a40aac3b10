/*
 * Shows the cars of one group in a list. onCreate reads the group id from the launching intent,
 * builds the screen with initView and turns on the loading view. loadCars then asks
 * GroupInformationInterface for the group's friend list and hands the reply to a CarListCallback
 * built from this activity and the same id. The pause, resume and destroy hooks pass on to the
 * adapter's bitmap loader, or release the adapter, only once an adapter exists.
 */
package com.renvenix.golo3.cargroup.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.cargroup.adapter.GroupCarAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;

import java.util.ArrayList;

/**
 * 
 * 车群的汽车列表
 * 
 * 
 */
public class GroupCarAty extends BaseActivity {

	ListView carListView;
	ArrayList<FriendInfo> carList;
	GroupCarAdapter carAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String groupId = getIntent().getStringExtra("group_id");
		initView(getString(R.string.cargroup_infomation_groupcar),
				R.layout.group_car_listview, new int[0]);

		if (carList == null) {
			carList = new ArrayList<FriendInfo>();
		}

		// The loading view is switched on before the request goes out, and no method of this class
		// switches it off again.
		setLoadViewVisibleOrGone(true);
		loadCars(groupId);
	}

	final void loadCars(String groupId) {
		carListView = (ListView) findViewById(R.id.car_listview);
		GroupInformationInterface groupinformationinterface = new GroupInformationInterface(
				this);
		groupinformationinterface.getFriendList(groupId, new CarListCallback(
				this, groupId));
	}

	/*
	 * ----------------------------------------------Activity生命周期处理------
	 * ----------------------------------------------
	 */

	@Override
	protected void onPause() {
		super.onPause();
		// None of this class's own methods assign carAdapter, so it stays null until something
		// else sets it; each lifecycle hook checks for that first.
		if (carAdapter != null)
			carAdapter.getBitmapLoader().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (carAdapter != null)
			carAdapter.getBitmapLoader().resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (carAdapter != null)
			carAdapter.release();
	}

}
