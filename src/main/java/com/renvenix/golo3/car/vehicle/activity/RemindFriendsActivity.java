/*
 * Lists the friends who get reminders about one vehicle, with actions to add a friend, take back a
 * returned entry and delete a row. onCreate registers an event listener with the vehicle logic and
 * reads the car id and serial number from the Intent. initViews then requests the reminder
 * settings through loadRemindFriends. refreshFriends turns each reminder entry into a contact from
 * the local database, and FriendsAdapter draws those contacts, reading remindInfos again to show
 * each friend's reminder items. The listener added in onCreate is removed in onDestroy.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.GetRemindFriendsInfo;
import com.renvenix.golo3.interfaces.car.archives.model.RemindFriendDefine;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.utils.CommonUtils;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒亲友列表
 */
public class RemindFriendsActivity extends BaseActivity implements View.OnClickListener {
	/** 上下文 */
	Context context;
	/** 车辆档案Logic */
	private VehicleLogic vehicleLogic;
	/** 车辆档案接口类 */
	CarArchivesInterface archivesInterface;
	/** 车辆ID */
	String carId;
	/** 车辆序列号 */
	String serialNo;
	/** 界面中的列表控件 */
	private ListView listView;
	/** 提醒信息列表 */
	List<GetRemindFriendsInfo> remindInfos;
	/** 朋友信息列表 */
	List<ContactEntity> friends = new ArrayList<ContactEntity>();
	/** 朋友列表的适配器 */
	private FriendsAdapter friendsAdapter;
	/** 朋友列表的单个row信息 */
	FriendsAdapter.FriendViewHolder friendHolder;
	/** 选中的条目索引 */
	int selectedIndex;
	/** 车辆档案事件监听 */
	private EventListener eventListener = new RemindEventListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		vehicleLogic = ServiceLocator.getInstance(VehicleLogic.class);
		archivesInterface = new CarArchivesInterface(context);
		// The listener is registered with an empty event-id array. It must be removed in onDestroy
		// so the logic keeps no reference to this finished screen.
		vehicleLogic.addListener(eventListener, new int[] {});
		if (this.getIntent().hasExtra("")) {
			carId = getIntent().getStringExtra("");
		}
		if (this.getIntent().hasExtra("serial_no")) {
			serialNo = getIntent().getStringExtra("serial_no");
		}
		// The title bar gets an add icon, and tapping it reaches rightClick.
		initView(R.string.remind_friends, R.layout.remind_friends, new int[] { R.drawable.titlebar_add_icon });
		initViews();
	}

	/** 初始化控件 */
	private void initViews() {
		listView = (ListView) findViewById(R.id.remind_listview);
		listView.setOnItemClickListener(new RemindItemClickListener(this));
		loadRemindFriends();
	}

	@Override
	protected void rightClick(int position) {
		super.rightClick(position);
		// Opens the friend picker with the same car id and serial number. It is started without a
		// request code, so its answer does not come back through onActivityResult here.
		Intent i = new Intent(this, SelectFriendsActivity.class);
		i.putExtra("", carId);
		i.putExtra("serial_no", serialNo);
		startActivity(i);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK answer to request code 1 is handled. It replaces the reminder entry at
		// selectedIndex with the one returned under "selectdata".
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 1:
				if (data != null && data.hasExtra("selectdata")) {
					GetRemindFriendsInfo getRemindFriendsInfo = (GetRemindFriendsInfo) data.getSerializableExtra("selectdata");
					if (getRemindFriendsInfo != null) {
						// remindInfos must already be loaded and selectedIndex must point into it,
						// or set throws.
						remindInfos.set(selectedIndex, getRemindFriendsInfo);
						// The friends list is not rebuilt here. getView re-reads remindInfos, so
						// the new item names appear once the list redraws.
						if (friendsAdapter == null) {
							friendsAdapter = new FriendsAdapter(context);
							listView.setAdapter(friendsAdapter);
						} else {
							friendsAdapter.notifyDataSetChanged();
						}
					}
				}
				break;
			}
			break;
		}
	}

	/** 根据提醒信息刷新朋友列表 */
	final void refreshFriends() {
		// Nothing happens when there are no reminder entries, so an earlier friends list stays on
		// screen.
		if (remindInfos != null && remindInfos.size() > 0) {
			if (friends != null && friends.size() > 0) {
				friends.clear();
			}
			for (int i = 0; i < remindInfos.size(); i++) {
				// Each friend id is looked up in the local contact table, and ids with no stored
				// contact are skipped. So friends can hold fewer rows than remindInfos: three
				// entries with one unknown id give two rows.
				ContactEntity contact = DaoMaster.getInstance().getSession().getContactDao().queryContact(remindInfos.get(i).getFriendId());
				if (contact != null) {
					friends.add(contact);
				}
			}
			// The adapter is created on the first non-empty result and only notified afterwards.
			if (friends != null && friends.size() > 0) {
				if (friendsAdapter == null) {
					friendsAdapter = new FriendsAdapter(context);
					listView.setAdapter(friendsAdapter);
				} else {
					friendsAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	final void loadRemindFriends() {
		LoadingDialog.show(context, getString(R.string.string_loading));
		// carId must be a numeric string, because Long.valueOf throws on null or non-digits. The
		// answer arrives in RemindFriendsCallback.
		archivesInterface.getRemindFriends(Long.valueOf(carId), serialNo, CommonUtils.getUserId(), new RemindFriendsCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the addListener call made in onCreate.
		vehicleLogic.removeListener(eventListener);
	}

	/** 朋友列表的适配器 */
	class FriendsAdapter extends BaseAdapter {
		Context context;
		private FinalBitmap bitmapLoader;
		private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig avatarOptions;
		private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig carLogoOptions;

		@Override
		public Object getItem(int position) {
			return getFriend(position);
		}

		public FriendsAdapter(Context context) {
			this.context = context;
			bitmapLoader = new FinalBitmap(context);
			avatarOptions = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
			
			// Avatars show the default head while loading and when loading fails. Car logos get
			// only a loading image.
			avatarOptions.setLoadfailDrawable(context.getResources().getDrawable(R.drawable.square_default_head));
			avatarOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.square_default_head));
			carLogoOptions = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
			carLogoOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.friends_car_logo));
		}

		@Override
		public int getCount() {
			return friends == null ? 0 : friends.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row and holder are inflated only when nothing is recycled. The holder is kept in
			// the activity's friendHolder field and read back from the tag for every row.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.select_friends_list_item, null);
				friendHolder = new FriendViewHolder();
				friendHolder.titleLayout = convertView.findViewById(R.id.item_title);
				friendHolder.sortKeyView = (TextView) convertView.findViewById(R.id.sort_key);
				friendHolder.headImage = (ImageView) convertView.findViewById(R.id.item_head_image);
				friendHolder.statusImage = (ImageView) convertView.findViewById(R.id.iv_contact_status);
				friendHolder.sexImage = (ImageView) convertView.findViewById(R.id.item_sex);
				friendHolder.carImage = (ImageView) convertView.findViewById(R.id.item_car);
				friendHolder.nameView = (TextView) convertView.findViewById(R.id.item_name);
				friendHolder.signView = (TextView) convertView.findViewById(R.id.item_sign);
				friendHolder.checkRadio = (RadioButton) convertView.findViewById(R.id.friends_check);
				friendHolder.rowImage = (ImageView) convertView.findViewById(R.id.image_row);
				friendHolder.linerView = (TextView) convertView.findViewById(R.id.image_liner);
				friendHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
				convertView.setTag(friendHolder);
			}
			final ContactEntity friend = getFriend(position);
			friendHolder = (FriendViewHolder) convertView.getTag();
			/** 给朋友列表添加长按监听 */
			listView.setOnItemLongClickListener(new FriendItemLongClickListener(this));
			friendHolder.titleLayout.setVisibility(View.GONE);
			//有备注名时显示备注名
			if (friend.getRename() != null && friend.getRename().length() > 0) {
				friendHolder.nameView.setText(friend.getRename());
			} else {
				friendHolder.nameView.setText(friend.getNick_name());
			}
			/** 朋友性别图标显示 */
			friendHolder.sexImage.setVisibility(View.VISIBLE);
			// Sex "0" shows the female icon; any other value, null included, shows the male icon.
			if ("0".equals(friend.getSex())) {
				friendHolder.sexImage.setImageResource(R.drawable.friends_female);
			} else {
				friendHolder.sexImage.setImageResource(R.drawable.friends_male);
			}
			/** 隐藏签名 */
			friendHolder.signView.setVisibility(View.GONE);
			/** 提醒亲友信息的显示 */
			for (int i = 0; i < remindInfos.size(); i++) {
				if (friend.getContactId().equals(remindInfos.get(i).getFriendId())) {
					friendHolder.signView.setVisibility(View.VISIBLE);
					List<RemindFriendDefine> listDefine = remindInfos.get(i).getListdefine();
					StringBuffer buffer = new StringBuffer();
					for (int j = 0; j < listDefine.size(); j++) {
						List<RemindFriendDefine.RemindFriendDefineItems> itemsList = listDefine.get(j).getItemsList();
						if (itemsList != null && itemsList.size() > 0) {
							for (int k = 0; k < itemsList.size(); k++) {
								buffer.append(itemsList.get(k).getItemName()).append("");
							}
						}
					}
					if (buffer.length() > 0) {
						buffer.deleteCharAt(buffer.length() - 1);
					}
					friendHolder.signView.setText(buffer.toString());
				}
			}
			/** 头像显示 */
			if (friend.getFace_url() != null) {
				bitmapLoader.display(friendHolder.headImage, friend.getFace_url(), avatarOptions);
			} else {
				friendHolder.headImage.setImageResource(R.drawable.square_default_head);
			}
			/** 车辆车型显示 */
			if (friend.getCar_logo_url() != null) {
				friendHolder.carImage.setVisibility(View.VISIBLE);
				bitmapLoader.display(friendHolder.carImage, friend.getCar_logo_url(), carLogoOptions);
			} else {
				friendHolder.carImage.setVisibility(View.GONE);
			}
			/** 认证标识 */
			int yourRole = Integer.valueOf(friend.getRoles());
			// Bit 16 is tested first and shows the expert logo: roles 17 gives 17 & 16 = 16.
			// Otherwise bit 1 shows the technician sign: roles 1 gives 1 & 16 = 0 and 1 & 1 = 1.
			// Roles 0 hides the icon.
			if ((yourRole & 16) == 16) {
				friendHolder.statusImage.setVisibility(View.VISIBLE);
				friendHolder.statusImage.setBackgroundResource(R.drawable.expert_artificer_logo);
			} else if ((yourRole & 0x16) != 16 && (yourRole & 0x1) == 1) {
				friendHolder.statusImage.setVisibility(View.VISIBLE);
				friendHolder.statusImage.setBackgroundResource(R.drawable.im_tech_sign);
			} else {
				friendHolder.statusImage.setVisibility(View.GONE);
			}
			
			// The radio button is hidden, and the arrow and divider are shown instead.
			friendHolder.checkRadio.setVisibility(View.GONE);
			friendHolder.rowImage.setVisibility(View.VISIBLE);
			friendHolder.linerView.setVisibility(View.VISIBLE);
			// Each row gets a delete listener bound to its own friend and position, replacing the
			// one from the row's previous use.
			friendHolder.deleteButton.setOnClickListener(new RemindDeleteClickListener(this, friend, position));
			return convertView;
		}

		/** 使用 ViewHolder查找view节省资源加快速度 */
		class FriendViewHolder {
			public View titleLayout;

			public TextView sortKeyView;

			public ImageView headImage;

			public ImageView sexImage;

			public ImageView carImage;

			public TextView nameView;

			public TextView signView;
			/** 认证标识 */
			public ImageView statusImage;

			public RadioButton checkRadio;

			public ImageView rowImage;

			public TextView linerView;

			public Button deleteButton;
		}

		public ContactEntity getFriend(int position) {
			// position must be below getCount, or get throws.
			return friends == null ? null : friends.get(position);
		}
	}
}
