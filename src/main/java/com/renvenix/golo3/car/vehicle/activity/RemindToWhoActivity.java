/*
 * Lets the user pick which maintenance remind items to send to one friend about a car, submits
 * them, and then opens a remind detail screen. onCreate reads the car id, serial number, friend id
 * and name, the mode flag and an optional preselection from the intent. setupListView then asks
 * the server for the remind groups and fills an expandable list. The child check boxes add items
 * to and remove items from the shared selectedItems list. rightClick groups that list by type into
 * a JSON array for vehicleLogic.remindFriend, and event 25 reports the created record.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.HttpRequestCallBack;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.GetRemindFriendsInfo;
import com.renvenix.golo3.interfaces.car.archives.model.RemindFriendDefine;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.utils.CommonUtils;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择提醒项目
 *
 */
public class RemindToWhoActivity extends BaseActivity implements
		View.OnClickListener {

	ExpandableListView listView;

	RemindFriendAdapter adapter;
	/**
	 * 分组分隔线
	 */
	private View groupDivider;

	/**
	 * 车辆库
	 */
	private VehicleLogic vehicleLogic;
	
	private CarArchivesInterface archivesInterface;

	/**
	 * Items currently ticked, shared by the adapter's check boxes and rightClick. Rows are matched
	 * by item id, so the order here does not matter.
	 */
	List<RemindFriendDefine.RemindFriendDefineItems> selectedItems = new ArrayList<RemindFriendDefine.RemindFriendDefineItems>();

	/**
	 * Groups returned by the server. A successful load replaces the whole list, so after that the
	 * adapter and rightClick read the same groups.
	 */
	List<RemindFriendDefine> friendDefines = new ArrayList<RemindFriendDefine>();

	String mineCarId, serialNo;

	/**
	 * Preselection passed as the selectdata extra; it is only used when flag is "1".
	 */
	GetRemindFriendsInfo remindFriendsInfo = null;

	/**
	 * 好友ID
	 */
	private String friendId;

	/**
	 * The caller sets this to "no_data" to take the RemindDetailNewActivity route on event 25; the
	 * empty default takes the RemindDetailActivity route.
	 */
	String noData = "";
	/**
	 * 好友姓名
	 */
	private String friendName;

	String flag;
	/**
	 * 总线监听
	 */
	private EventListener eventListener = new EventListener() {
		// Ignores events whose return object is null; only event 25 is subscribed.
		@Override
		public void onEvent(final int eventType, int status, int eventSerial,
				Object returnObject, Object loader) {
			if (returnObject != null) {
				switch (eventType) {
				
				case 25:
					LoadingDialog.dismiss();
					Intent intent;
					// For both routes the return object is a numeric string holding the new
					// maintenance id, parsed with Long.valueOf. The new-detail route also passes
					// the car id and serial number and closes the remind list screen behind it.
					if(!StringUtils2.isEmpty(noData)&&noData.equals("no_data")){
						intent = new Intent(RemindToWhoActivity.this,RemindDetailNewActivity.class);
						intent.putExtra("maintenance_id", Long.valueOf((String) returnObject));
						intent.putExtra("mine_car_id", mineCarId);
						intent.putExtra("serial_no", serialNo);
						startActivity(intent);
						AppManager.getInstance().finishActivity(RemindListActivity.instance);
					}else{
						intent = new Intent(RemindToWhoActivity.this, RemindDetailActivity.class);
						intent.putExtra("maintenance_id", Long.valueOf((String) returnObject));
						startActivity(intent);
					}
					
					// Runs after either route, so going back skips this selection screen.
					finish();
					break;
				default:
					break;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		vehicleLogic = ServiceLocator.getInstance(VehicleLogic.class);
		// Subscribes only to event 25, the reply to remindFriend; onDestroy removes the listener.
		vehicleLogic.addEventListener(eventListener, new int[] { 25 });

		if (getIntent().hasExtra("mine_car_id")) {
			mineCarId = getIntent().getStringExtra("mine_car_id");
		}

		if (getIntent().hasExtra("serial_no")) {
			serialNo = getIntent().getStringExtra("serial_no");
		}

		if (getIntent().hasExtra("friend_id")) {
			friendId = getIntent().getStringExtra("friend_id");
		}
		if (getIntent().hasExtra("friend_name")) {
			friendName = getIntent().getStringExtra("friend_name");
		}
		if(getIntent().hasExtra("flag")){
			flag = getIntent().getStringExtra("flag");
		}
		if(getIntent().hasExtra("selectdata")){
			remindFriendsInfo = (GetRemindFriendsInfo) getIntent().getSerializableExtra("selectdata"); 
		}
		
		if(getIntent().hasExtra("no_data")){
			noData = getIntent().getStringExtra("no_data");
		}
		
		archivesInterface = new CarArchivesInterface(this);
		
		initView(getString(R.string.select_remind_who)+friendName,R.layout.remind_to_who, new int[] { R.drawable.titlebar_sure_icon });
		setupListView();
	}

	/**
	 * 初始化列表
	 */
	private void setupListView() {
		listView = (ExpandableListView) findViewById(R.id.remind_who_listview);
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes the click, so a group with a null or empty item list
				// never toggles; groups with items fall through to default expand and collapse.
				if (friendDefines.get(groupPosition).getItemsList() == null
						|| friendDefines.get(groupPosition).getItemsList().size() < 1) {
					return true;
				}
				return false;
			}
		});
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				return false;
			}
		});

		// Long.valueOf needs mine_car_id to be a numeric string. On success the groups replace
		// friendDefines and every group is expanded; with null data the current adapter field is
		// assigned as it is.
		archivesInterface.getRemindFriendsInfo(Long.valueOf(mineCarId),
				serialNo, CommonUtils.getUserId(),
				new HttpRequestCallBack<GetRemindFriendsInfo>() {
					@Override
					public void onSuccess(GetRemindFriendsInfo data) {
						setLoadViewVisibleOrGone(false);
						if (data != null) {
							friendDefines = data.getListdefine();
							adapter = new RemindFriendAdapter(RemindToWhoActivity.this, friendDefines);
							listView.setAdapter(adapter);
							for (int i = 0; i < friendDefines.size(); i++) {
								listView.expandGroup(i);
							}
						} else {
							listView.setAdapter(adapter);
						}
					}
				});
		
		// Flag "1" with a selectdata extra copies every item of every preselected group into
		// selectedItems, so those rows draw ticked; groups with a null item list are skipped.
		if(!StringUtils2.isEmpty(flag)&&flag.equals("1")&&remindFriendsInfo!=null){
			for(int i=0;i<remindFriendsInfo.getListdefine().size();i++){
				if(remindFriendsInfo.getListdefine().get(i).getItemsList()!=null){
					selectedItems.addAll(remindFriendsInfo.getListdefine().get(i).getItemsList());
				}
			}
		}
	}

	/**
	 * 提醒项目适配器类
	 *
	 */
	class RemindFriendAdapter extends BaseExpandableListAdapter {

		private Context context;

		public RemindFriendAdapter(Context context,
				List<RemindFriendDefine> friendDefines) {
			this.context = context;
			this.remindFriends = friendDefines;
		}

		List<RemindFriendDefine> remindFriends;

		@Override
		public int getGroupCount() {
			return remindFriends.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A null item list counts as zero children, which matches the group click guard.
			if (remindFriends.get(groupPosition).getItemsList() == null) {
				return 0;
			}
			return remindFriends.get(groupPosition).getItemsList().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return remindFriends.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return remindFriends.get(groupPosition).getItemsList()
					.get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View groupView = convertView;

			if (groupView == null) {
				groupView = inflater.inflate(R.layout.maintenance_cycle_group,
						parent, false);
			}

			TextView groupName = (TextView) groupView
					.findViewById(R.id.group_name);
			ImageView groupIcon = (ImageView) groupView
					.findViewById(R.id.image_arrow);
			groupDivider = groupView.findViewById(R.id.divider_group);

			groupName.setText(remindFriends.get(groupPosition).getTypeName());

			// The divider is shown on every group but the first, so no line appears above the top
			// group.
			groupDivider.setVisibility(View.VISIBLE);

			// The arrow uses close while expanded and open while collapsed; groups with no items
			// get no arrow at all.
			if (remindFriends.get(groupPosition).getItemsList() != null && remindFriends.get(groupPosition).getItemsList().size() > 0) {
				groupIcon.setBackgroundResource(R.drawable.close);
				if (!isExpanded) {
					groupIcon.setBackgroundResource(R.drawable.open);
				}
			} else {
				groupIcon.setBackgroundDrawable(null);
			}

			if (groupPosition == 0) {
				groupDivider.setVisibility(View.GONE);
			}

			return groupView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			View childView = convertView;
			if (childView == null) {
				childView = inflater.inflate(R.layout.remind_to_who_child, parent, false);
			}

			TextView childName = (TextView) childView
					.findViewById(R.id.child_name);
			CheckBox checkBox = (CheckBox) childView.findViewById(R.id.check_box);
			childName.setText(remindFriends.get(groupPosition).getItemsList().get(childPosition).getItemName());
			// Reset first because rows are recycled, then ticked if any selected item has this
			// row's item id.
			checkBox.setChecked(false);
			
			if(selectedItems!=null&&selectedItems.size()>0){
				for (int position = 0; position < selectedItems.size(); position++) {
					RemindFriendDefine.RemindFriendDefineItems item = (RemindFriendDefine.RemindFriendDefineItems) selectedItems.get(position);
					if (remindFriends.get(groupPosition).getItemsList().get(childPosition).getItemId() == item.getItemId()) {
						checkBox.setChecked(true);
					}
				}
			}
			
			// A new listener is set on every bind, so a recycled view acts on its current
			// positions. Ticking appends the row's item; unticking removes the entries with the
			// same item id.
			checkBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if(((CheckBox)view).isChecked()){
						selectedItems.add(remindFriends.get(groupPosition).getItemsList().get(childPosition));
					}else{
						if(selectedItems!=null&&selectedItems.size()>0){
							for (int position = 0; position < selectedItems.size(); position++) {
								RemindFriendDefine.RemindFriendDefineItems item = (RemindFriendDefine.RemindFriendDefineItems) selectedItems.get(position);
								if (remindFriends.get(groupPosition).getItemsList().get(childPosition).getItemId() == item.getItemId()) {
									selectedItems.remove(position);
								}
							}
						}
					}
				}
			});
			return childView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	@Override
	protected void rightClick(int id) {
		super.rightClick(id);
		// An empty selection sends nothing and shows a toast asking the user to choose.
		if (selectedItems!=null&&selectedItems.size()>0) {
			LoadingDialog.show(this, getString(R.string.string_sending));
			
			// Builds one object per group, in group order, including groups with nothing ticked.
			// Example: groups of type 3 and 5 with ticked items 7 and 9 of type 3 give a first
			// object with typeId 3 and items 7,9 and a second with typeId 5 and empty items.
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append("[");
			JSONObject jsonObject;
			try {
				// One JSONObject is reused. Each group overwrites both keys and is serialized
				// before the next group, so no values carry over.
				jsonObject = new JSONObject();
				for(int i=0;i<friendDefines.size();i++){
					StringBuffer typeId = null;
					StringBuffer itemId = new StringBuffer();
					
					for(int j=0;j<selectedItems.size();j++){
						// Rebuilt on every inner pass, but always from this group's type id. The
						// outer size check guarantees at least one pass, so the value exists by
						// the time it is parsed below.
						typeId = new StringBuffer();
						typeId.append(friendDefines.get(i).getTypeId());
						
						if(friendDefines.get(i).getTypeId() == selectedItems.get(j).getTypeId()){
							itemId.append(selectedItems.get(j).getItemId()).append(",");
						}
					}
					
					if(itemId!=null&&itemId.length()>0){
						// Drops the trailing comma left by the join.
						itemId.deleteCharAt(itemId.length()-1);
						jsonObject.put("items", itemId);
					}else{
						jsonObject.put("items", "");
					}
					
					jsonObject.put("typeId", Integer.valueOf(typeId.toString()));
					
					sBuffer.append(jsonObject.toString()).append(",");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Removes the comma after the last object; with no groups the buffer holds only the
			// opening bracket and is left unchanged.
			if (sBuffer.charAt(sBuffer.length()-1) == ',') {
				sBuffer.deleteCharAt(sBuffer.length()-1);
			}
			
			sBuffer.append("]");
			
			// friend_id must parse as an int. The reply arrives later as event 25.
			vehicleLogic.remindFriend(Long.valueOf(mineCarId), serialNo,Integer.valueOf(friendId), sBuffer.toString());
			
		} else {
			Toast.makeText(RemindToWhoActivity.this,getString(R.string.pl_select_remind_pro), 1000)
					.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		vehicleLogic.removeEventListener(eventListener);
	}
}
