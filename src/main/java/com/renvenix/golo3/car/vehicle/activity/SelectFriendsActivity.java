/*
 * Lists the user's friends so they can choose recipients, in three modes keyed by the intent flag.
 * With "1" several friends can be ticked and ShareToWhoActivity opens; with "2" one friend is
 * returned to the caller as a result; any other value picks one friend and opens
 * RemindToWhoActivity. loadFriendList first runs a query of the FriendEvents list; if that returns
 * null it requests the list, and message 4371 later delivers it. Both paths replace the shared
 * contacts list that the adapter, the index bar and rightClick read, and events 25 and 34 from
 * VehicleLogic close the screen.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.friends.logic.FriendEvents;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.view.ListIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择好友
 * 
 */
public class SelectFriendsActivity extends BaseActivity implements
		View.OnClickListener, MessageListener {

	ListView listView;

	FriendSelectAdapter adapter;

	private ListIndex indexView;

	List<ContactEntity> contacts = new ArrayList<ContactEntity>();

	/**
	 * 车辆库
	 */
	private VehicleLogic vehicleLogic;

	/**
	 * The single selection for every flag other than "1". Rows compare it by contact id, so a
	 * reloaded list still shows the choice.
	 */
	ContactEntity selectedContact;

	String mineCarId, serialNo, shareIds;

	private Context context;

	/**
	 * A noData value of "no_data" makes onDestroy also finish ShareFriendsActivity.
	 */
	String flag, noData = "";

	/**
	 * Read from the extra spelled isFinsh. With flag "2" it makes back and the left title button
	 * return RESULT_OK with an empty intent.
	 */
	private boolean isFinish = false;

	/**
	 * 总线监听
	 */
	private EventListener eventListener = new EventListener() {
		// Closes this screen when event 25 or 34 arrives with a non-null object. The listener is
		// registered in onCreate and removed in onDestroy.
		@Override
		public void onEvent(final int eventType, int status, int eventSerial,
				Object returnObject, Object loader) {
			switch (eventType) {
			case 25:
			case 34:
				if (returnObject != null) {
					finish();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		context = this;
		vehicleLogic = ServiceLocator.getInstance(VehicleLogic.class);
		vehicleLogic.addEventListener(eventListener, new int[] { 25, 34 });

		if (getIntent().hasExtra("mine_car_id")) {
			mineCarId = getIntent().getStringExtra("mine_car_id");
		}

		if (getIntent().hasExtra("serial_no")) {
			serialNo = getIntent().getStringExtra("serial_no");
		}

		if (getIntent().hasExtra("flag")) {
			flag = getIntent().getStringExtra("flag");
		}

		if (getIntent().hasExtra("share_ids")) {
			shareIds = getIntent().getStringExtra("share_ids");
		}

		if (getIntent().hasExtra("no_data")) {
			noData = getIntent().getStringExtra("no_data");
		}
		
		if (getIntent().hasExtra("isFinsh")) {
			isFinish = getIntent().getBooleanExtra("isFinsh",false);
		}
		
		// Flag "1" gets the share title. Flag "2" and every other value use the remind title, so
		// those modes differ only in how the list and the confirm button behave.
		if (!StringUtils.isEmpty(flag) && flag.equals("1")) {
			initView(R.string.select_share_friends, R.layout.select_friends,
					new int[] { R.drawable.titlebar_sure_icon });
		} else if (!StringUtils.isEmpty(flag) && flag.equals("2")) {
			initView(R.string.select_remind_friends, R.layout.select_friends,
					new int[] { R.drawable.titlebar_sure_icon });
		} else {
			initView(R.string.select_remind_friends, R.layout.select_friends,
					new int[] { R.drawable.titlebar_sure_icon });
		}

		// 监听好友变动
		ServiceLocator.getInstance(FriendEvents.class).addListener(this,
				new int[] { 4371 });
		// The 4371 listener is registered before loading starts, so a list request made by
		// loadFriendList reaches onMessageReceive.
		initListView();

	}

	/**
	 * 初始化列表
	 */
	private void initListView() {

		listView = (ListView) findViewById(R.id.friends_kj_listview);
		indexView = (ListIndex) findViewById(R.id.friends_index);
		indexView
				.setIndexChangeListener(new ListIndex.OnListIndexChangeListener() {
					@Override
					public void onSortIndexChange(String s) {
						// Jumps to the first contact whose sort key equals the touched index
						// letter; with no match the list stays where it is.
						if (contacts == null) {
							return;
						}
						for (int i = 0; i < contacts.size(); i++) {
							if (s.equals(contacts.get(i).getSortKey())) {
								listView.setSelection(i);
								break;
							}
						}
					}
				});

		// 选择联系人
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ContactEntity contactEntity;
				// A position equal to the list size matches no contact and is ignored, so a tap
				// there selects nothing.
				if (contacts.size() == position) {
					contactEntity = null;
				} else {
					contactEntity = contacts.get(position);
				}

				if (contactEntity != null && contacts != null
						&& contacts.size() > 0) {
					// Flag "1" toggles the checked state kept on the contact entity itself; the
					// other modes replace the single selection.
					if (!StringUtils.isEmpty(flag) && flag.equals("1")) {
						if (contactEntity.getChecked()) {
							contacts.get(position).setChecked(false);
						} else {
							contacts.get(position).setChecked(true);
						}
						adapter.notifyDataSetChanged();
					} else {
						selectedContact = contactEntity;
						adapter.notifyDataSetChanged();
					}
				}

			}
		});

		// Created before any data arrives. getCount reports the empty initial list until a load
		// swaps contacts in.
		adapter = new FriendSelectAdapter(context);
		listView.setAdapter(adapter);

		loadFriendList();
	}

	/**
	 * 选择联系人适配器类
	 */
	class FriendSelectAdapter extends BaseAdapter {
		/**
		 * Owned by this adapter; pauseImages, resumeImages and releaseImages are driven by the
		 * activity's onPause, onResume and onDestroy.
		 */
		private FinalBitmap bitmapLoader;
		/**
		 * 联系人头像标志
		 */
		private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig headOptions;
		/**
		 * 大车厂商标志
		 */
		private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig carLogoOptions;
		private Context context;

		public FriendSelectAdapter(Context context) {
			this.context = context;
			bitmapLoader = new FinalBitmap(context);
			headOptions = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
			headOptions.setLoadfailDrawable(context.getResources().getDrawable(
					R.drawable.square_default_head));
			headOptions.setLoadingDrawable(context.getResources().getDrawable(
					R.drawable.square_default_head));
			carLogoOptions = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
			carLogoOptions.setLoadingDrawable(context.getResources().getDrawable(
					R.drawable.friends_car_logo));
		}

		/**
		 * 暂停加载图片
		 */
		public void pauseImages() {
			if (bitmapLoader != null) {
				bitmapLoader.onPause();
			}
		}

		/**
		 * 开始加载图片
		 */
		public void resumeImages() {
			if (bitmapLoader != null) {
				bitmapLoader.onResume();
			}
		}

		/**
		 * 释放资源
		 */
		public void releaseImages() {
			if (bitmapLoader != null) {
				bitmapLoader.onDestroy();
				bitmapLoader.exitTasksEarly(true);
				// Nulling the loader turns later pause, resume and release calls into no-ops.
				bitmapLoader = null;
			}
		}

		class ViewHolder {
			public View titleView;
			public TextView sortKeyView;
			public ImageView headImageView;
			public ImageView statusView;
			public ImageView sexView;
			public ImageView carView;
			public TextView nameView;
			public TextView signView;
			public RadioButton radioButton;
			public CheckBox checkBox;
		}

		@Override
		public int getCount() {
			return contacts == null ? 0 : contacts.size();
		}

		public ContactEntity getContact(int position) {
			// Returns null only when contacts is null; an index outside the list throws.
			return contacts == null ? null : contacts.get(position);
		}

		@Override
		public Object getItem(int position) {
			return getContact(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Each view is inflated once and its children are cached in a ViewHolder tag, so
			// recycled rows skip the findViewById lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.select_friends_list_item, null);
				holder = new ViewHolder();

				holder.titleView = convertView.findViewById(R.id.item_title);
				holder.sortKeyView = (TextView) convertView
						.findViewById(R.id.sort_key);
				holder.headImageView = (ImageView) convertView
						.findViewById(R.id.item_head_image);
				holder.statusView = (ImageView) convertView
						.findViewById(R.id.iv_contact_status);
				holder.sexView = (ImageView) convertView
						.findViewById(R.id.item_sex);
				holder.carView = (ImageView) convertView
						.findViewById(R.id.item_car);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.item_name);
				holder.signView = (TextView) convertView
						.findViewById(R.id.item_sign);
				holder.radioButton = (RadioButton) convertView
						.findViewById(R.id.friends_check);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.multi_friends_check);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ContactEntity contact = getContact(position);

			// A section header shows on the first row and wherever the sort key differs from the
			// previous row. Example: keys A, A, B put headers on rows 0 and 2.
			if (position == 0) {
				holder.titleView.setVisibility(View.VISIBLE);
				holder.sortKeyView.setText(contact.getSortKey());
			} else {
				ContactEntity lastContact = getContact(position - 1);
				if (contact.getSortKey().equals(lastContact.getSortKey())) {
					holder.titleView.setVisibility(View.GONE);
				} else {
					holder.titleView.setVisibility(View.VISIBLE);
					holder.sortKeyView.setText(contact.getSortKey());
				}
			}

			// A non-empty remark name takes priority over the nickname.
			if (contact.getRename() != null && contact.getRename().length() > 0) {
				holder.nameView.setText(contact.getRename());
			} else {
				holder.nameView.setText(contact.getNick_name());
			}

			holder.sexView.setVisibility(View.VISIBLE);
			// Sex "0" shows the female icon; any other value, null included, shows the male icon.
			if ("0".equals(contact.getSex())) {
				holder.sexView.setImageResource(R.drawable.friends_female);
			} else {
				holder.sexView.setImageResource(R.drawable.friends_male);
			}

			String signature = contact.getSignature();
			if (signature == null || signature.equals("")) {
				holder.signView.setVisibility(View.GONE);
			} else {
				holder.signView.setVisibility(View.VISIBLE);
				holder.signView.setText(contact.getSignature());
			}

			// A null face URL falls back to the default head. A non-null URL loads through
			// bitmapLoader with that same image shown while loading and on failure.
			if (contact.getFace_url() != null) {
				bitmapLoader.display(holder.headImageView, contact.getFace_url(),
						headOptions);
			} else {
				holder.headImageView
						.setImageResource(R.drawable.square_default_head);
			}

			// The car logo view is hidden when there is no logo URL and shown while one loads.
			if (contact.getCar_logo_url() != null) {
				holder.carView.setVisibility(View.VISIBLE);
				bitmapLoader.display(holder.carView, contact.getCar_logo_url(),
						carLogoOptions);
			} else {
				holder.carView.setVisibility(View.GONE);
			}

			// roles must be a numeric string. Example: 17 or 19 (bit 16 set) shows the first badge;
			// 1 (bit 1 set) shows the second.
			int ret = Integer.valueOf(contact.getRoles());
			if ((ret & 16) == 16) {
				holder.statusView.setVisibility(View.VISIBLE);
				holder.statusView
						.setBackgroundResource(R.drawable.expert_artificer_logo);
			} else if ((ret & 0x16) != 16
					&& (ret & 1) == 1) {
				holder.statusView.setVisibility(View.VISIBLE);
				holder.statusView.setBackgroundResource(R.drawable.im_tech_sign);
			} else {
				holder.statusView.setVisibility(View.GONE);
			}

			// Flag "1" shows a check box bound to the contact's checked state. The other modes
			// show a radio button that is checked only for the selected contact's id.
			if (!StringUtils.isEmpty(flag) && flag.equals("1")) {
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.radioButton.setVisibility(View.GONE);

				if (contacts.get(position).getChecked()) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}

				// Set on every bind so a recycled row acts on its current position; each change
				// redraws the whole list.
				holder.checkBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (contacts.get(position).getChecked()) {
							contacts.get(position).setChecked(false);
						} else {
							contacts.get(position).setChecked(true);
						}
						adapter.notifyDataSetChanged();
					}
				});
			} else {
				holder.radioButton.setVisibility(View.VISIBLE);
				holder.checkBox.setVisibility(View.GONE);
				if (selectedContact != null
						&& contact.getContactId().equals(
								selectedContact.getContactId())) {
					holder.radioButton.setChecked(true);
				} else {
					holder.radioButton.setChecked(false);
				}

				holder.radioButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectedContact = contacts.get(position);
						adapter.notifyDataSetChanged();
					}
				});
			}

			return convertView;
		}

	}

	@Override
	protected void rightClick(int id) {
		super.rightClick(id);
		// Collects the checked contacts in list order and joins their ids and display names with
		// commas. Example: ids 12 and 34 become 12,34 once the text is cut at lastIndexOf. An
		// empty contacts list does nothing and shows no toast.
		if (!StringUtils.isEmpty(flag) && flag.equals("1")) {
			if (contacts != null && contacts.size() > 0) {

				List<ContactEntity> checkeds = new ArrayList<ContactEntity>();
				for (int i = 0; i < contacts.size(); i++) {
					if (contacts.get(i).getChecked()) {
						checkeds.add(contacts.get(i));
					}
				}

				if (checkeds.size() > 0) {
					String friendId = "", friendName = "";
					for (int i = 0; i < checkeds.size(); i++) {
						friendId += checkeds.get(i).getContactId() + ",";
						if (!StringUtils.isEmpty(checkeds.get(i).getRename())) {
							friendName += checkeds.get(i).getRename() + ",";
						} else {
							friendName += checkeds.get(i).getNick_name() + ",";
						}

					}

					if (friendId.contains(",")) {
						friendId = friendId.substring(0,
								friendId.lastIndexOf(","));
					}

					if (friendName.contains(",")) {
						friendName = friendName.substring(0,
								friendName.lastIndexOf(","));
					}

					Intent intent = new Intent(this, ShareToWhoActivity.class);
					intent.putExtra("friend_id", friendId);
					intent.putExtra("friend_name", friendName);
					intent.putExtra("mine_car_id", mineCarId);
					intent.putExtra("serial_no", serialNo);

					startActivity(intent);
				} else {
					Toast.makeText(context,
							getString(R.string.please_select_friends),
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// Needs a selected contact with a non-empty id. Flag "2" returns it as the
			// contactentity extra and finishes. Other values open RemindToWhoActivity with the id,
			// display name, car id and serial number, and this screen stays open until event 25
			// closes it.
			if (selectedContact != null
					&& !StringUtils.isEmpty(selectedContact.getContactId())) {
				if (!StringUtils.isEmpty(flag) && flag.equals("2")) {
					Intent intent=new Intent();
					intent.putExtra("contactentity", selectedContact);
					setResult(RESULT_OK, intent);
					finish();
				}else{
					Intent intent = new Intent(this, RemindToWhoActivity.class);
					intent.putExtra("friend_id",selectedContact.getContactId());
					if (!StringUtils.isEmpty(selectedContact.getRename())) {
						intent.putExtra("friend_name", selectedContact.getRename());
					} else {
						intent.putExtra("friend_name", selectedContact.getNick_name());
					}
					intent.putExtra("mine_car_id", mineCarId);
					intent.putExtra("serial_no", serialNo);

					startActivity(intent);
				}
			} else {
				Toast.makeText(context,getString(R.string.please_select_friends),Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void leftClick() {
		super.leftClick();
		// With flag "2" and isFinish set, the caller gets RESULT_OK and an empty intent, and
		// AppManager finishes the current activity.
		if(!StringUtils.isEmpty(flag) && flag.equals("2")){
			if(isFinish){
				setResult(RESULT_OK, new Intent());
				AppManager.getInstance().finishCurrentActivity();
			}else{
				super.leftClick();
			}
		}else{
			super.leftClick();
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only in that same flag "2" and isFinish case; every other key or mode
		// goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {		
			if(!StringUtils.isEmpty(flag) && flag.equals("2")){
				if(isFinish){
					setResult(RESULT_OK, new Intent());
					AppManager.getInstance().finishCurrentActivity();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	

	@Override
	public void onMessageReceive(Object eventsObject, int messageId,
			Object... args) {
		switch (messageId) {
		// Message 4371 carries the friend list as its first argument and replaces contacts. This
		// is the path taken when the cache query in loadFriendList returned null.
		case 4371:
			setLoadViewVisibleOrGone(false);
			contacts = (List<ContactEntity>) args[0];
			if (adapter == null) {
				adapter = new FriendSelectAdapter(context);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 加载好友列表
	 */
	private void loadFriendList() {
		// The loading view stays visible until a non-null list arrives, either from the query
		// result or from message 4371.
		setLoadViewVisibleOrGone(true);
		TaskExecutor.getInstance(SelectFriendsActivity.class.getName()).execute(
				new TaskExecutor.OnQueryListener<List<ContactEntity>>() {
					@Override
					public List<ContactEntity> onQuery() {
						// Reads the FriendEvents friend list; onQueryComplete receives whatever
						// this returns.
						return ServiceLocator.getInstance(FriendEvents.class).getFriendList();
					}

					@Override
					public void onQueryComplete(List<ContactEntity> result) {
						if (result != null) {
							setLoadViewVisibleOrGone(false);
							contacts = result;
							if (adapter == null) {
								adapter = new FriendSelectAdapter(context);
								listView.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
							return;
						}
						// 缓存里没有，通知接口请求列表
						ServiceLocator.getInstance(FriendEvents.class).requestFriendList();
					}
				});

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adapter != null) {
			// Pauses image loading while the screen is not in front; onResume restarts it.
			adapter.pauseImages();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.resumeImages();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		vehicleLogic.removeEventListener(eventListener);
		// Removes the 4371 listener that onCreate added, alongside the VehicleLogic listener.
		ServiceLocator.getInstance(FriendEvents.class).removeListener(this,
				4371);
		if (adapter != null) {
			adapter.releaseImages();
		}
		// When started with no_data, also closes ShareFriendsActivity if its static instance is
		// set.
		if (!StringUtils.isEmpty(noData) && noData.equals("no_data")) {
			if (ShareFriendsActivity.instance != null) {
				AppManager.getInstance().finishActivity(ShareFriendsActivity.instance);
			}
		}
	}

}
