/*
 * Shows the car groups set as emergency contacts for one car and lets the user add another.
 * onCreate reads the car id and serial number, attaches a MyGroupAdapter over the groups list, and
 * requests the current set through getEmergencyGroups with a LoadGroupsCallback. restoreSelection
 * maps a comma-separated id string to locally stored groups, or opens the group picker when the
 * string is empty. A picked group returns in onActivityResult and is submitted together with the
 * existing ids. The pause, resume and destroy methods pass on to the adapter's image loader and
 * release it.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.cargroup.adapter.MyGroupAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <Pre>
 * 紧急联系-车友圈
 * </Pre>
 */
public class VehicleEmergencyGroupActivity extends BaseActivity {

	private ListView listView;
	/** 车辆ID */
	String mineCarId;

	/** 序列号 */
	String serialNo;

	MyGroupAdapter groupAdapter;

	/** 车辆接口 */
	CarArchivesInterface carArchivesInterface;

	/**
	 * Given to MyGroupAdapter at construction. restoreSelection appends to it and then notifies
	 * that adapter, and joinGroupIds builds the submitted id string from it.
	 */
	List<GroupEntity> groups = new ArrayList<GroupEntity>();

	/**
	 * The ids are read before initViews because initViews ends in loadGroups, which sends
	 * mineCarId.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		carArchivesInterface = new CarArchivesInterface(this);
		if (getIntent().hasExtra("mine_car_id")) {
			mineCarId = (String) getIntent().getStringExtra("mine_car_id");
		}
		if (getIntent().hasExtra("serial_no")) {
			serialNo = (String) getIntent().getStringExtra("serial_no");
		}

		this.initView(R.string.discover_car_group_title,
				R.layout.my_cargroup_layout,
				new int[] { R.drawable.titlebar_add_icon });
		this.initViews();
	}

	private void initViews() {
		this.listView = (ListView) this.findViewById(R.id.mygroup_list);
		groupAdapter = new MyGroupAdapter(context, groups);
		this.listView.setAdapter(groupAdapter);
		listView.setOnItemLongClickListener(new GroupLongClickListener(this));

		this.loadGroups();
	}

	/** 加载车组群 */
	void loadGroups() {
		setLoadViewVisibleOrGone(true, R.string.string_loading);
		this.carArchivesInterface.getEmergencyGroups(this.mineCarId, new LoadGroupsCallback(this));
	}

	/**
	 * Blank parts of the id string are skipped, and ids with no stored group are dropped. An empty
	 * or null string opens MyCarGroupActivity with flag 68 and isFinsh, using request code 1.
	 */
	void restoreSelection(String group_ids) {
		if (!StringUtils2.isEmpty(group_ids)) {
			String[] array = group_ids.split(",");
			for (int i = 0; i < array.length; i++) {
				if (!StringUtils2.isEmpty(array[i])) {
					GroupEntity entity = DaoMaster.getInstance().getSession().getGroupDao()
							.queryByGroupId(array[i]);
					if (null != entity) {
						groups.add(entity);
					}
				}
			}
			groupAdapter.notifyDataSetChanged();
		} else {
			Intent intent = new Intent(this, MyCarGroupActivity.class);
			intent.putExtra("flag", 68);
			intent.putExtra("isFinsh", true);
			startActivityForResult(intent, 1);
		}
	}

	/** 添加车友圈 */
	@Override
	protected void rightClick(int id) {
		super.rightClick(id);
		Intent intent = new Intent(this, MyCarGroupActivity.class);
		intent.putExtra("flag", 68);
		startActivityForResult(intent, 1);
	}

	/**
	 * Leaves out only an id equal to the first argument. With groups g1 and g2, joinGroupIds()
	 * gives "g1,g2", joinGroupIds("g1") gives "g2", and an empty list gives "".
	 */
	String joinGroupIds(String... group_id) {
		String newGroupIds = "";
		if (null != groups && groups.size() > 0) {
			for (int i = 0; i < groups.size(); i++) {
				if (null != group_id && group_id.length > 0) {
					if (!groups.get(i).getGroup_id()
							.equals(group_id[0])) {
						newGroupIds += groups.get(i).getGroup_id() + ",";
					}
				} else {
					newGroupIds += groups.get(i).getGroup_id() + ",";
				}
			}
			if (!StringUtils2.isEmpty(newGroupIds) && newGroupIds.length() > 0) {
				newGroupIds = newGroupIds.substring(0,
						newGroupIds.length() - 1);
			}
		}
		return newGroupIds;
	}

	/**
	 * group_id must be the complete comma-separated set. groupEntity is passed to the callback
	 * with the request.
	 */
	void submitGroup(String group_id,
			final GroupEntity groupEntity) {
		setLoadViewVisibleOrGone(true, R.string.string_sending);
		carArchivesInterface.setEmergencyGroups(mineCarId, serialNo, group_id,
				new SubmitGroupCallback(this, groupEntity));
	}

	/**
	 * A null entity is ignored. A group already listed sends nothing. Otherwise the new id is
	 * appended to the existing set: existing g1 plus picked g2 sends "g1,g2". An OK result without
	 * the extra closes this screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		GroupEntity entity;
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// 新建
				if (data.hasExtra("groupEntity")) {
					entity = (GroupEntity) data
							.getSerializableExtra("groupEntity");
					if (null != entity) {
						if (null != groups && groups.size() > 0) {
							int count = 0;
							for (int i = 0; i < groups.size(); i++) {
								if (groups.get(i).getGroup_id()
										.equals(entity.getGroup_id())) {
									count += 1;
								}
							}
							if (count <= 0) {
								submitGroup(joinGroupIds()
										+ ","
										+ entity.getGroup_id(),
										entity);
							}
						} else {
							submitGroup(entity.getGroup_id(),
									entity);
						}
					}
				} else {
					AppManager.getInstance().finishCurrentActivity();
				}
				break;
			}
		}
	}

	/**
	 * Image loading is paused while the screen is hidden and resumed in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		groupAdapter.getImageLoader().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		groupAdapter.getImageLoader().resume();
	}

	/**
	 * Releases the adapter's resources once the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		groupAdapter.release();
	}
}
