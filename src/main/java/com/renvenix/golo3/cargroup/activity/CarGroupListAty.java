/*
 * Lists the car groups of the user whose id arrives in the "user_id" extra. When that id is the
 * logged-in user's, groups come from the local type-2 query and are bound at once; for other users
 * a remote request is sent with a callback object. The loading dialog opened in onCreate is
 * dismissed here only on the local path. The adapter's image loader pauses and resumes with the
 * activity, and onDestroy releases the adapter and the interface.
 */
package com.renvenix.golo3.cargroup.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.cargroup.adapter.MyGroupAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInformationInterface;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class CarGroupListAty extends BaseActivity {

	private String userId;

	/**
	 * Starts as an empty list in onCreate; the local path replaces it with the query result.
	 */
	List<GroupEntity> groups;

	MyGroupAdapter adapter;

	private ListView carListView;
	
    private GroupInformationInterface groupInfoInterface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = getIntent().getStringExtra("user_id");
		initView(getString(R.string.discover_car_group_title),
				R.layout.group_car_listview);
		LoadingDialog.showLoading(context, getResources().getString(R.string.string_loading));
		if (groups == null) {
			groups = new ArrayList<GroupEntity>();
		}
		if (groupInfoInterface == null) {
		groupInfoInterface =  new GroupInformationInterface(this);
		}
		loadGroups();

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adapter != null) {
			adapter.getImageLoader().pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.getImageLoader().resume();
		}
	}

	final void loadGroups() {
		carListView = (ListView) findViewById(R.id.car_listview);
		if (userId.equals(ServiceLocator.get(UserLogic.class).getUserId())) {// 判断的是我的车队
			groups = DaoMaster.getInstance().getSession().getGroupDao()
					.queryByType(2);
			// A null query result shows the no-data view with a retry handler, and bindAdapter
			// still runs after it.
			if (groups == null) {
				showNodataView(new RetryClickListener(this),
						R.string.load_data_null, R.string.cargroup_infomation_click_refresh);
			}
			bindAdapter();
			LoadingDialog.dismissLoading(context);
		} else {
			groupInfoInterface.getGroupList("2",userId,new GroupInfoCallback(this));
		}
	}

	/**
	 * Builds a new adapter over the current groups on each call and rebinds the click handler.
	 */
	final void bindAdapter(){
		adapter = new MyGroupAdapter(this, groups);
		carListView.setAdapter(adapter);
		carListView.setOnItemClickListener(new GroupItemClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.release();
		}
		if (groupInfoInterface != null) {
			groupInfoInterface.destroy();
		}
	}

}
