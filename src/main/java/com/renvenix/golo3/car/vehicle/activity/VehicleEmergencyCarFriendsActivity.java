/*
 * Shows the friends set as emergency contacts for one car and lets the user add more. onCreate
 * reads the car id and serial number from the intent, builds the list and its adapter, then asks
 * getEmergencyFriends for the current set through a LoadFriendsCallback. restoreSelection turns a
 * comma-separated id string into local contact records, or opens the friend picker when the string
 * is empty. A picked friend comes back in onActivityResult and is sent with the existing ids as
 * one comma-separated list through submitContact. The contacts list is shared: the adapter reads
 * it directly, and joinContactIds builds the submitted id string from it.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.ListIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * <Pre>
 * 紧急联系-精灵好友信息
 * </Pre>
 */
public class VehicleEmergencyCarFriendsActivity extends BaseActivity implements
		View.OnClickListener {


	/** 车辆ID */
	String mineCarId;
	/** 序列号 */
	String serialNo;

	/**
	 * Set to this activity in onCreate and passed to FriendAdapter, which uses it for inflating
	 * rows and loading bitmaps.
	 */
	private Context hostContext;

	/** 车辆接口 */
	CarArchivesInterface carArchivesInterface;

	ListView listView;

	FriendAdapter adapter;
	private ListIndex friendsIndex;

	/**
	 * Read directly by FriendAdapter and by joinContactIds, so any change here must be followed by
	 * notifyDataSetChanged for the list to show it.
	 */
	List<ContactEntity> contacts = new ArrayList<ContactEntity>();

	/**
	 * The interface and both ids are set before initViews because initViews ends in loadFriends,
	 * which sends mineCarId. A missing extra leaves that id null.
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
		hostContext = this;
		this.initView(R.string.emergency_friends, R.layout.select_friends,
				new int[] { R.drawable.titlebar_add_icon });
		initViews();
	}

	/** 添加联系人 */
	@Override
	protected void rightClick(int resId) {
		super.rightClick(resId);
		Intent intent = new Intent(this, SelectFriendsActivity.class);
		intent.putExtra("flag", "2");
		startActivityForResult(intent, 1);
	}

	/**
	 * The adapter is attached before loadFriends so that a result arriving later only has to fill
	 * contacts and notify it.
	 */
	private void initViews() {

		listView = (ListView) this.findViewById(R.id.friends_kj_listview);
		// 联系人索引条
		friendsIndex = (ListIndex) this.findViewById(R.id.friends_index);
		friendsIndex.setIndexChangeListener(new FriendsIndexChangeListener(this));
		listView.setOnItemLongClickListener(new FriendLongClickListener(this));
		
		adapter = new FriendAdapter(hostContext);
		this.listView.setAdapter(adapter);

		this.loadFriends();
	}

	/** 加载车友 */
	void loadFriends() {
		setLoadViewVisibleOrGone(true, R.string.string_loading);
		this.carArchivesInterface.getEmergencyFriends(this.mineCarId, new LoadFriendsCallback(this));
	}

	/**
	 * Each non-empty id is looked up in the local contact table, and a match is appended to
	 * contacts. For example, "7,,12" is split into "7", "" and "12", the blank part is skipped,
	 * and an id with no stored contact is dropped. An empty or null string instead opens the
	 * picker with no_data and isFinsh extras.
	 */
	void restoreSelection(String friend_ids) {
		if (!StringUtils2.isEmpty(friend_ids)) {
			String[] array = friend_ids.split(",");
			if (null != array && array.length > 0) {
				for (int i = 0; i < array.length; i++) {
					if (!StringUtils2.isEmpty(array[i])) {
						ContactEntity entity = DaoMaster.getInstance().getSession().getContactDao()
								.queryByContactId(array[i]);
						if (null != entity) {
							contacts.add(entity);
						}
					}
				}
				adapter.notifyDataSetChanged();
			}
		} else {
			Intent intent = new Intent(this, SelectFriendsActivity.class);
			intent.putExtra("mine_car_id", this.mineCarId);
			intent.putExtra("serial_no", this.serialNo);
			intent.putExtra("flag", "2");
			intent.putExtra("no_data", "no_data");
			intent.putExtra("isFinsh", true);
			startActivityForResult(intent, 1);
		}
	}

	/**
	 * Joins the contact ids in list order, leaving out any id equal to the first argument;
	 * arguments after the first are ignored. With ids 7, 9 and 12, joinContactIds("9") gives
	 * "7,12" and joinContactIds() gives "7,9,12". An empty list gives "".
	 */
	String joinContactIds(String... contactId) {
		String newFriendIds = "";
		if (null != contacts && contacts.size() > 0) {
			for (int i = 0; i < contacts.size(); i++) {
				if (null != contactId && contactId.length > 0) {
					if (!contacts.get(i).getContactId()
							.equals(contactId[0])) {
						newFriendIds += contacts.get(i).getContactId() + ",";
					}
				} else {
					newFriendIds += contacts.get(i).getContactId() + ",";
				}
			}
			// Removes the trailing comma that each loop pass appends.
			if (!StringUtils2.isEmpty(newFriendIds) && newFriendIds.length() > 0) {
				newFriendIds = newFriendIds.substring(0,
						newFriendIds.length() - 1);
			}
		}
		return newFriendIds;
	}

	/**
	 * contactId must be the full comma-separated set the car should end up with, not just the new
	 * id. contactEntity is handed to the callback along with the request.
	 */
	void submitContact(String contactId, final ContactEntity contactEntity) {
		setLoadViewVisibleOrGone(true, R.string.string_sending);
		carArchivesInterface.setEmergencyFriends(this.mineCarId, this.serialNo, contactId,
				new SubmitContactCallback(this, contactEntity));
	}

	/**
	 * Only case 1 is handled, and only when the result is RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// 新建
				if (data.hasExtra("contactentity")) {
					ContactEntity entity = (ContactEntity) data
							.getSerializableExtra("contactentity");
					// A friend already in contacts is ignored, so no request is sent. Otherwise
					// the existing ids plus the new one are sent: with 7 and 9 listed, picking 12
					// sends "7,9,12".
					if (null != contacts && contacts.size() > 0) {
						int count = 0;
						for (int i = 0; i < contacts.size(); i++) {
							if (contacts
									.get(i)
									.getContactId()
									.equals(entity
											.getContactId())) {
								count += 1;
							}
						}
						if (count <= 0) {
							submitContact(
									joinContactIds() + ","
											+ entity.getContactId(),
									entity);
						}
					} else {
						// With no current contacts, the new id is sent alone, which avoids a
						// leading comma.
						submitContact(entity.getContactId(), entity);
					}
				} else {
					// An OK result without a contactentity extra closes this screen through
					// AppManager.
					AppManager.getInstance().finishCurrentActivity();
				}
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Renders the outer contacts list, which it reads rather than copies, grouping rows under
	 * sort-key headers.
	 */
	class FriendAdapter extends BaseAdapter {
		private Context context;
		private BitmapDisplayConfig headDisplayConfig;
		private BitmapDisplayConfig carLogoDisplayConfig;
		private FinalBitmap bitmapLoader;

		public FriendAdapter(Context context) {
			this.context = context;
			this.bitmapLoader = new FinalBitmap(context);
			// Head images show the default head while loading and on failure. Car logos get only
			// an error image.
			headDisplayConfig = new BitmapDisplayConfig();
			headDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.square_default_head));
			headDisplayConfig.setErrorDrawable(context.getResources().getDrawable(R.drawable.square_default_head));
			carLogoDisplayConfig = new BitmapDisplayConfig();
			carLogoDisplayConfig.setErrorDrawable(context.getResources().getDrawable(R.drawable.friends_car_logo));
		}

		@Override
		public int getCount() {
			return (contacts == null) ? 0 : contacts.size();
		}

		public ContactEntity getContactAt(int location) {
			// List.get throws IndexOutOfBoundsException for a position outside 0..size-1.
			return (contacts == null) ? null : contacts.get(location);
		}

		@Override
		public Object getItem(int arg0) {
			return getContactAt(arg0);
		}

		@Override
		public long getItemId(int id) {
			// Uses the position as the id, so ids are not stable across list changes.
			return id;
		}

		@Override
		public View getView(int position, View v, ViewGroup arg2) {
			// A new row is inflated and its holder stored in the tag only when no recycled view is
			// given. Otherwise the holder comes back from getTag below.
			if (v == null) {
				v = LayoutInflater.from(context).inflate(R.layout.select_friends_list_item, null);
				FriendViewHolder viewHolder = new FriendViewHolder();
				viewHolder.titleLayout = v.findViewById(R.id.item_title);
				viewHolder.sortKeyView = (TextView) v.findViewById(R.id.sort_key);
				viewHolder.headImage = (ImageView) v.findViewById(R.id.item_head_image);
				viewHolder.statusImage = (ImageView) v.findViewById(R.id.iv_contact_status);
				viewHolder.sexImage = (ImageView) v.findViewById(R.id.item_sex);
				viewHolder.carImage = (ImageView) v.findViewById(R.id.item_car);
				viewHolder.nameView = (TextView) v.findViewById(R.id.item_name);
				viewHolder.signView = (TextView) v.findViewById(R.id.item_sign);
				viewHolder.checkBox = (RadioButton) v.findViewById(R.id.friends_check);
				v.setTag(viewHolder);
			}

			ContactEntity currentContact = getContactAt(position);
			FriendViewHolder holder = (FriendViewHolder) v.getTag();

			// A header shows on the first row and wherever the sort key changes. With keys A, A,
			// B, rows 0 and 2 show headers and row 1 hides its header.
			if (position == 0) {
				holder.titleLayout.setVisibility(View.VISIBLE);
				holder.sortKeyView.setText(currentContact.getSortKey());
			} else {
				ContactEntity preContact = getContactAt(position - 1);
				if (currentContact.getSortKey().equals(preContact.getSortKey())) {
					holder.titleLayout.setVisibility(View.GONE);
				} else {
					holder.titleLayout.setVisibility(View.VISIBLE);
					holder.sortKeyView.setText(currentContact.getSortKey());
				}
			}

			// A non-empty rename takes precedence over the nickname.
			if (currentContact.getRename() != null
					&& currentContact.getRename().length() > 0) {
				holder.nameView.setText(currentContact.getRename());
			} else {
				holder.nameView.setText(currentContact.getNick_name());
			}

			holder.sexImage.setVisibility(View.VISIBLE);
			// Only "0" shows the female icon. Any other value, null included, shows the male icon.
			if ("0".equals(currentContact.getSex())) {
				holder.sexImage.setImageResource(R.drawable.friends_female);
			} else {
				holder.sexImage.setImageResource(R.drawable.friends_male);// 默认为“1”男
			}
			String signature = currentContact.getSignature();
			if (signature != null && !signature.equals("")) {
				holder.signView.setVisibility(View.VISIBLE);
				holder.signView.setText(currentContact.getSignature());
			} else {
				holder.signView.setVisibility(View.GONE);
			}

			// With no face URL, the default head is set directly, which also replaces an image
			// left on a recycled row.
			if (currentContact.getFace_url() != null) {
				this.bitmapLoader.display(holder.headImage, currentContact.getFace_url(), headDisplayConfig);
			} else {
				holder.headImage.setImageResource(R.drawable.square_default_head);
			}

			if (currentContact.getCar_logo_url() != null) {
				holder.carImage.setVisibility(View.VISIBLE);
				this.bitmapLoader.display(holder.carImage, currentContact.getCar_logo_url(), carLogoDisplayConfig);
			} else {
				holder.carImage.setVisibility(View.GONE);
			}
			// 角色位标记：专家技师或技师
			int sign = Integer.valueOf(currentContact.getRoles());
			if ((sign & 16) == 16) {
				holder.statusImage.setVisibility(View.VISIBLE);
				holder.statusImage.setBackgroundResource(R.drawable.expert_artificer_logo);
			} else if ((sign & 0x16) != 16 && (sign & 1) == 1) {
				holder.statusImage.setVisibility(View.VISIBLE);
				holder.statusImage.setBackgroundResource(R.drawable.im_tech_sign);
			} else {
				holder.statusImage.setVisibility(View.GONE);
			}
			// The selection button is hidden in every row because this list is for display only.
			holder.checkBox.setVisibility(View.GONE);

			return v;
		}

		/**
		 * Holds the row's child views, found once at inflation, so rebinding a recycled row needs
		 * no further lookups.
		 */
		class FriendViewHolder {
			public View titleLayout; // 组标题的布局
			public TextView sortKeyView; // 组标题
			public ImageView headImage;
			public ImageView statusImage;
			public ImageView sexImage;
			public ImageView carImage;
			public TextView nameView;
			public TextView signView;
			public RadioButton checkBox;
		}
	}
}
