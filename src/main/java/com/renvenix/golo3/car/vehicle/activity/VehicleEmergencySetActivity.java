/*
 * Emergency-contact settings for one car, with phone contacts and links to the group and friend
 * screens. onCreate reads the car id and serial number and builds the views; initViews requests
 * the config through a ContactsInitCallback, and every onResume reloads the contacts through a
 * ContactsRefreshCallback. The contacts list is shared: the adapter reads it directly, and
 * refreshListLayout sizes and shows the list from its count. Taps on the two rows open
 * VehicleEmergencyGroupActivity or VehicleEmergencyCarFriendsActivity with the same two extras.
 * The title-bar add button opens VehicleAddEmergencyContactActivity.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.EmergencyContactEntity;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

/**
 * <p>
 * 车友紧急联系设置页面
 * </p>
 * 
 */
public class VehicleEmergencySetActivity extends BaseActivity implements View.OnClickListener{

	/** 车辆ID */
	String mineCarId;

	/** 序列号 */
	String serialNo;

	/** 接收分享 */
	CheckBox receiveShareCheckBox;

	/**
	 * Starts false, and initViews copies it to the check box.
	 */
	boolean receiveShareChecked = false;

	/** 车辆接口 */
	CarArchivesInterface carArchivesInterface;

	private Button socketButton;

	/**
	 * Starts null. The adapter and refreshListLayout treat null the same as an empty list.
	 */
	List<EmergencyContactEntity> contacts;

	ListView phoneListView;

	EmergencyContactAdapter contactAdapter;

	private TextView contactTitle;

	private LinearLayout contactLayout;
	
	private RelativeLayout carGroupLayout;
	private RelativeLayout myFriendLayout;

	/**
	 * Reads the ids before initViews because initViews sends mineCarId to getEmergencyConfig.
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

		this.initView(R.string.vehicle_emergency,
				R.layout.vehicle_emergency_set,
				new int[] { R.drawable.titlebar_add_icon });
		this.initViews();
	}

	/**
	 * refreshListLayout runs last. Because contacts is still null here, it starts with the list
	 * and its section hidden.
	 */
	private void initViews() {

		carGroupLayout = (RelativeLayout) findViewById(R.id.layout_car_group);
		carGroupLayout.setOnClickListener(this);
		myFriendLayout = (RelativeLayout) findViewById(R.id.layout_my_friend);
		myFriendLayout.setOnClickListener(this);
		
		phoneListView = (ListView) this.findViewById(R.id.listview_phone);
		this.contactAdapter = new EmergencyContactAdapter();
		this.phoneListView.setAdapter(this.contactAdapter);

		this.receiveShareCheckBox = (CheckBox) this
				.findViewById(R.id.receive_share_cb);
		this.socketButton = (Button) this.findViewById(R.id.cali_socket);
		this.receiveShareCheckBox.setChecked(receiveShareChecked);
		contactTitle = (TextView) this
				.findViewById(R.id.emergency_contact_title);
		contactLayout = (LinearLayout) this.findViewById(R.id.contact);

		this.receiveShareCheckBox
				.setOnClickListener(new ReceiveShareClickListener(this));

		this.carArchivesInterface.getEmergencyConfig(this.mineCarId,
				new ContactsInitCallback(this));

		phoneListView.setOnItemLongClickListener(new ContactLongClickListener(
				this));

		this.refreshListLayout();
	}

	/**
	 * Hides the list and its section for null or empty contacts. Otherwise the list height is
	 * fixed by count: one contact gives 50dp, two or more give 100dp, converted to pixels by
	 * ScreenUtils.dip2px.
	 */
	final void refreshListLayout() {
		if (this.contacts == null) {
			this.phoneListView.setVisibility(View.GONE);
			contactLayout.setVisibility(View.GONE);
		} else if (this.contacts.size() == 0) {
			this.phoneListView.setVisibility(View.GONE);
			contactLayout.setVisibility(View.GONE);
		} else if (this.contacts.size() == 1) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					ScreenUtils.dip2px(50.0F));
			this.phoneListView.setVisibility(View.VISIBLE);
			this.phoneListView.setLayoutParams(params);
			contactLayout.setVisibility(View.VISIBLE);
		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					ScreenUtils.dip2px(100.0F));
			this.phoneListView.setVisibility(View.VISIBLE);
			this.phoneListView.setLayoutParams(params);
			contactLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** 联系人列表适配器 */
	class EmergencyContactAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public EmergencyContactAdapter() {
			this.inflater = LayoutInflater
					.from(VehicleEmergencySetActivity.this);

		}

		@Override
		public int getCount() {
			// Returns 0 for a null or empty list, so no row is asked for before contacts is set.
			return (VehicleEmergencySetActivity.this.contacts == null || VehicleEmergencySetActivity.this.contacts
					.isEmpty()) ? 0
					: VehicleEmergencySetActivity.this.contacts.size();
		}

		@Override
		public Object getItem(int position) {
			// Unlike getCount, this does not check for null. It is reached only for positions
			// below a non-zero count.
			return VehicleEmergencySetActivity.this.contacts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ContactViewHolder {
			TextView nameView;
			TextView phoneView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ContactViewHolder holder;
			// Inflates and caches the holder only for a new row. A recycled row's holder is read
			// back from its tag.
			if (convertView == null) {
				holder = new ContactViewHolder();
				convertView = this.inflater.inflate(
						R.layout.emergency_contact_item, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.contact_name);
				holder.phoneView = (TextView) convertView
						.findViewById(R.id.contact_phone);
				convertView.setTag(holder);
			} else {
				holder = (ContactViewHolder) convertView.getTag();
			}
			EmergencyContactEntity currentEntity = VehicleEmergencySetActivity.this.contacts
					.get(position);
			// An empty name or phone clears the text the view already holds.
			if (!StringUtils2.isEmpty(currentEntity.getPerson_name())) {
				holder.nameView.setText(currentEntity.getPerson_name());
			} else {
				holder.nameView.setText("");
			}
			if (!StringUtils2.isEmpty(currentEntity.getTel())) {
				holder.phoneView.setText(currentEntity.getTel());
			} else {
				holder.phoneView.setText("");
			}
			return convertView;
		}

	}

	/** 加载联系人列表 */
	void loadContacts() {
		this.setLoadViewVisibleOrGone(true, R.string.string_loading);
		this.carArchivesInterface.getEmergencyContacts(this.mineCarId, null, null, null, null,
				new ContactsRefreshCallback(this));
	}

	/**
	 * Reloads on every return to this screen. That includes returning from the add-contact screen,
	 * which is started without a request code, so no result comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		this.loadContacts();
	}

	/** 添加联系人 */
	@Override
	protected void rightClick(int resId) {
		super.rightClick(resId);
		// Started with startActivity, so a new contact shows up here only through the reload in
		// onResume.
		Intent intent = new Intent(this, VehicleAddEmergencyContactActivity.class);
		intent.putExtra("mine_car_id", mineCarId);
		intent.putExtra("serial_no", serialNo);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		// Both destinations get the same car id and serial number, which each reads in its own
		// onCreate.
		switch (v.getId()) {
		case R.id.layout_car_group:
			//进入车友圈
			Intent intent = new Intent(VehicleEmergencySetActivity.this, VehicleEmergencyGroupActivity.class);
			intent.putExtra("mine_car_id", mineCarId);
			intent.putExtra("serial_no", serialNo);
			startActivity(intent);
			break;
		case R.id.layout_my_friend:
			//进入紧急车友
			Intent intentFriend = new Intent(VehicleEmergencySetActivity.this, VehicleEmergencyCarFriendsActivity.class);
			intentFriend.putExtra("mine_car_id", mineCarId);
			intentFriend.putExtra("serial_no", serialNo);
			startActivity(intentFriend);
			break;
		}
	}
}
