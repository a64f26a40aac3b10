/*
 * Shows the user's stored contacts as an alphabetized, checkable list so they can be picked for a
 * group invitation or recommendation. Contacts are read from the local database on a background
 * task and handed to uiHandler, which stores them, refreshes ContactAdapter and switches the empty
 * view. Selection lives on each ContactEntity's checked flag. Row taps and checkbox clicks set it,
 * and it is read back when the title-bar confirm icon is pressed. The intent's invite type decides
 * the outcome: in group-create mode the chosen ids and names go back to the caller as a result,
 * otherwise a prefilled message dialog is shown; the search icon opens a search screen whose
 * result enters the same flow.
 */
package com.renvenix.golo3.friends.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.control.PageChangeListener;
import com.renvenix.golo3.control.SlidingAroundableActivity;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInformationInterface;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.search.SearchFriendsActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.view.EditDialog;
import com.renvenix.golo3.view.ListIndex;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.List;

public class FriendsSelectActivity extends SlidingAroundableActivity implements PageChangeListener {

	/**
	 * Set once the database contacts have reached the adapter. While it is false, both initViews
	 * and selecting page 0 start a load.
	 */
	boolean loaded = false;
	private boolean isSearching = false;
	private boolean isLoading = false;
	private FinalBitmap bitmapLoader;
	private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig faceOptions, carOptions, publicOptions;
	// 好友数据
	KJListView listView;
	/**
	 * Null until the background load delivers. The adapter and refreshEmptyView treat null as an
	 * empty list.
	 */
	List<ContactEntity> contacts;
	ContactAdapter adapter;
	ListIndex indexBar;
	/** 选中的联系人，进行好友邀请的 ID 字符串，以逗号分隔 */
	String selectedIds;
	/** 选中的联系人,昵称展示 */
	private String selectedNames;
	/** 群组名称 */
	private String groupName;
	GroupInterface groupInterface;
	GroupInformationInterface groupInfoInterface;
	/** 邀请好友，确认对话框 */
	EditDialog inviteDialog;

	/** 来自哪里的邀请 */
	String createInviteKey;
	/**
	 * Compared against values such as "GROUP_INFO_RECOME_VALUE" (recommendation) and
	 * "GROUP_CREATE_INVITE_FRIENDS" (return the picks to the caller); any other value, or null,
	 * gives the plain invite dialog.
	 */
	String inviteType;
	
	/** 没有数据时显示的空白页面 */
	private View noDataLayout;

	/** 进行UI刷新，显示空白页面 **/
	final void refreshEmptyView() {
		// Acts only while the contacts page is current. For an empty or not-yet-loaded list it
		// hides the list and index bar and shows the no-data layout instead.
		if (getCurrentPoint() == 0) {
			if (contacts == null || contacts.size() == 0) {
				listView.setVisibility(View.GONE);
				indexBar.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.VISIBLE);
				indexBar.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setOnPageChangeListener(this);
		createInviteKey = getIntent().getStringExtra("GROUP_CREATE_INVITE_KEY");
		// Each later check overwrites inviteType, so when several extras are present
		// GROUP_CREATE_INVITE_FRIENDS wins over GROUP_INFO_RECOME_KEY, which wins over
		// GROUP_INFO_INVITE_KEY.
		if (getIntent().getStringExtra("GROUP_INFO_INVITE_KEY") != null) {
			inviteType = getIntent().getStringExtra("GROUP_INFO_INVITE_KEY");
		}
		if (getIntent().getStringExtra("GROUP_INFO_RECOME_KEY") != null) {
			inviteType = getIntent().getStringExtra("GROUP_INFO_RECOME_KEY");
		}
		if (getIntent().getStringExtra("GROUP_NAME") != null) {
			groupName = getIntent().getStringExtra("GROUP_NAME");
		}
		if (getIntent().getStringExtra("GROUP_CREATE_INVITE_FRIENDS") != null) {
			inviteType = getIntent().getStringExtra("GROUP_CREATE_INVITE_FRIENDS");
		}
		initViews();
	}

	private void initViews() {

		bitmapLoader = new FinalBitmap(this);
		faceOptions = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
		// Face images fall back to the default head both while loading and on failure, while car
		// logos have only a loading placeholder.
		faceOptions.setLoadfailDrawable(context.getResources().getDrawable(R.drawable.square_default_head));
		faceOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.square_default_head));

		carOptions = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
		carOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.friends_car_logo));

		publicOptions = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
		publicOptions.setLoadfailDrawable(context.getResources().getDrawable(R.drawable.im_public_logo));
		publicOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.im_public_logo));

		// 发起群邀请内容
		groupInterface = new GroupInterface(this);
		groupInfoInterface = new GroupInformationInterface(this);

		// 推荐对话框
		if (inviteType != null && inviteType.equals("GROUP_INFO_RECOME_VALUE")) {
			// The dialog text is not set here; rightClick and onActivityResult fill in title and
			// message just before showing it.
			inviteDialog = new EditDialog(FriendsSelectActivity.this, new EditDialog.OnSubmitListener() {

				@Override
				public void onSubmit(String content) {
					if (inviteDialog != null) {
						inviteDialog.dismiss();
					}
				}

				@Override
				public void onCancel() {
				}
			});

			// 发起邀请对话框
		} else {
			inviteDialog = new EditDialog(FriendsSelectActivity.this, new EditDialog.OnSubmitListener() {

				@Override
				public void onSubmit(String content) {
					if (inviteDialog != null) {
						inviteDialog.dismiss();
					}
				}

				@Override
				public void onCancel() {
				}
			});
		}

		// Reads contacts off the main thread and passes the list to uiHandler as message 1, so the
		// adapter is only touched on the main thread. The task is registered under this class's
		// name so that onDestroy can cancel it.
		if (!loaded) {
			TaskExecutor.getInstance(FriendsSelectActivity.class.getName()).execute(
					new Runnable() {
						@Override
						public void run() {
							uiHandler.obtainMessage(1, DaoMaster.getInstance().getSession().getContactDao().getContacts()).sendToTarget();
						}
					});
		}

		String[] rightMenuText = { getString(R.string.find_nearby_friends) };

		View contactsView = inflater.inflate(R.layout.friends_friends_layout, null);
		listView = (KJListView) contactsView.findViewById(R.id.friends_kj_listview);
		noDataLayout = contactsView.findViewById(R.id.nodata_layout);
		// Pull gestures are disabled because the whole list comes from the single database read.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		adapter = new ContactAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CheckBox checkBox = (CheckBox) view.findViewById(R.id.mobile_friends_check);
				// Positions count the list's header row, so position 1 maps to contacts.get(0);
				// the code assumes exactly one header.
				ContactEntity contact = contacts.get(position - 1);
				// In group-create mode a tap returns just this contact's id and nickname and
				// finishes the screen, without going through the confirm icon.
				if (inviteType != null && inviteType.equals("GROUP_CREATE_INVITE_FRIENDS")) {
					Intent returnIntent = new Intent();
					returnIntent.putExtra("GROUP_CREATE_INVITE_IDS", String.valueOf(contact.getContactId()));
					returnIntent.putExtra("GROUP_CREATE_INVITE_NAMES", contact.getNick_name());
					setResult(RESULT_OK, returnIntent);
					AppManager.getAppManager().finishActivity();
				}
				// The entity is toggled first and the box mirrors it, because rightClick reads the
				// entities, not the boxes.
				if (checkBox != null) {
					contact.setChecked(!contact.getChecked());
					checkBox.setChecked(contact.getChecked());
				}
			}
		});
		indexBar = (ListIndex) contactsView.findViewById(R.id.friends_index);
		// Scans linearly for the first contact whose sort key matches the tapped letter and adds
		// the header count, because setSelection counts header rows. If no contact has that key
		// the list stays where it is.
		indexBar.setIndexChangeListener(new ListIndex.OnIndexChangeListener() {

			@Override
			public void onIndexChanged(String tag) {
				// 跳到该索引下的第一个联系人
				for (int i = 0; i < adapter.getCount(); i++) {
					if (tag.equals(adapter.getContact(i).getSortKey())) {
						listView.setSelection(i + listView.getHeaderViewsCount());
						break;
					}
				}
			}
		});
		ArrayList<View> viewpages = new ArrayList<View>();
		viewpages.add(contactsView);
		// rightClick treats icon index 0 as search and any other index as confirm.
		initSlidableView(getString(R.string.friends_group_invite), rightMenuText, viewpages, new int[] { R.drawable.commen_search_logo, R.drawable.titlebar_sure_icon });

		if (inviteType != null && inviteType.equals("GROUP_INFO_RECOME_VALUE")) {
			setTitle("");
		}

		// There is only one page, so the tab strip is hidden.
		setTabVisible(false);
		setCurrentPoint(0);
	}

	@Override
	protected void rightClick(int point) {
		super.rightClick(point);
		// Request code 400 is the one matched in onActivityResult for the search screen's answer.
		if (point == 0 && getCurrentPoint() == 0) {
			Intent intent = new Intent(FriendsSelectActivity.this, SearchFriendsActivity.class);
			intent.putExtra("SEARCH_TO_SEARCH_KEY", "SEARCH_CONTACT_KEY");
			intent.putExtra("SEARCH_CONTACT_ID_BACK", "SEARCH_CONTACT_ID_BACK");
			startActivityForResult(intent, 400);
		} else {
			// Each id and name is followed by a comma that is cut off below. For example, checked
			// contacts 12 and 35 build "12,35," and selectedIds becomes "12,35".
			StringBuilder idsBuilder = new StringBuilder();
			StringBuilder namesBuilder = new StringBuilder();
			if (contacts != null && !contacts.isEmpty()) {
				for (int i = 0; i < contacts.size(); i++) {
					if (contacts.get(i).getChecked()) {
						idsBuilder.append(contacts.get(i).getContactId()).append(",");
						namesBuilder.append(contacts.get(i).getNick_name()).append(",");
					}
				}
			}
			// When nothing is checked, a hint is shown whose wording depends on whether this is a
			// recommendation.
			if (idsBuilder.length() <= 0) {
				if (inviteType != null && inviteType.equals("GROUP_INFO_RECOME_VALUE")) {
					Toast.makeText(this, R.string.friends_recommend_no_select, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, R.string.friends_invite_no_select, Toast.LENGTH_SHORT).show();
				}
			} else {
				selectedIds = idsBuilder.substring(0, idsBuilder.length() - 1);
				selectedNames = namesBuilder.substring(0, namesBuilder.length() - 1);
				// Group-create mode hands the comma-joined ids and names back to the caller
				// instead of opening the dialog.
				if (inviteType != null && inviteType.equals("GROUP_CREATE_INVITE_FRIENDS")) {
					Intent returnIntent = new Intent();
					returnIntent.putExtra("GROUP_CREATE_INVITE_IDS", selectedIds);
					returnIntent.putExtra("GROUP_CREATE_INVITE_NAMES", selectedNames);
					setResult(RESULT_OK, returnIntent);
					AppManager.getAppManager().finishActivity();
				} else {
					LogUtils.log("yb", selectedIds);
					// 显示确认对话框
					if (inviteDialog != null) {
						/*** 推荐和普通对话弹出框的文字不同 */
						if (inviteType != null && inviteType.equals("GROUP_INFO_RECOME_VALUE")) {
							inviteDialog.setTitleText("");
							inviteDialog.setEditContent(groupName + resources.getString(R.string.friends_invite_car_group));
						} else {
							inviteDialog.setTitleText(context.getString(R.string.friends_send_confirm));
							inviteDialog.setEditContent(context.getString(R.string.friends_default_hint) + ServiceLocator.getService(UserLogic.class).getNickName());
						}
						// The message is capped at 50 characters, and the cursor goes after the
						// prefilled text so the user can append to it.
						inviteDialog.setMaxLength(50);
						String content = inviteDialog.getEditContent();
						inviteDialog.setSelection(content.length());
						inviteDialog.setConfirmText(context.getString(R.string.chatSend));
						inviteDialog.setCancelText(context.getString(R.string.btn_cancel));
						inviteDialog.show();
					}
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 400:
				// The search screen returns its picks under the same extra keys as this screen's
				// own result, so from here the flow matches the confirm branch of rightClick.
				selectedIds = data.getStringExtra("GROUP_CREATE_INVITE_IDS");
				selectedNames = data.getStringExtra("GROUP_CREATE_INVITE_NAMES");
				if (inviteType != null && inviteType.equals("GROUP_CREATE_INVITE_FRIENDS")) {
					Intent returnIntent = new Intent();
					returnIntent.putExtra("GROUP_CREATE_INVITE_IDS", selectedIds);
					returnIntent.putExtra("GROUP_CREATE_INVITE_NAMES", selectedNames);
					setResult(RESULT_OK, returnIntent);
					AppManager.getAppManager().finishActivity();
				} else {
					// 显示确认对话框
					if (inviteDialog != null) {
						/*** 推荐和普通对话弹出框的文字不同 */
						if (inviteType != null && inviteType.equals("GROUP_INFO_RECOME_VALUE")) {
							inviteDialog.setTitleText("");
							inviteDialog.setEditContent(groupName + resources.getString(R.string.friends_invite_car_group));
						} else {
							inviteDialog.setTitleText(context.getString(R.string.friends_send_confirm));
							inviteDialog.setEditContent(context.getString(R.string.friends_default_hint) + ServiceLocator.getService(UserLogic.class).getNickName());
						}
						inviteDialog.setMaxLength(50);
						String content = inviteDialog.getEditContent();
						inviteDialog.setSelection(content.length());
						inviteDialog.setConfirmText(context.getString(R.string.chatSend));
						inviteDialog.setCancelText(context.getString(R.string.btn_cancel));
						inviteDialog.show();
					}
				}
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		switch (index) {
		case 0:
			// Restores the search and confirm icons, and loads contacts if the first load has not
			// arrived yet.
			resetTitleRightMenu(R.drawable.commen_search_logo, R.drawable.titlebar_sure_icon);
			if (!loaded) {
				TaskExecutor.getInstance(FriendsSelectActivity.class.getName()).execute(
						new Runnable() {
							@Override
							public void run() {
								uiHandler.obtainMessage(1, DaoMaster.getInstance().getSession().getContactDao().getContacts()).sendToTarget();
							}
						});
			}
			break;

		default:
			break;
		}
	}

	class ViewHolder {
		public ImageView headImage;
		public ImageView statusIcon;
		public TextView nameView;
		public ImageView sexIcon;
		public ImageView carIcon;
		public TextView signView;
		public TextView sortKeyView;
		public View titleLayout;
		public CheckBox checkBox;
	}

	/**
	 * Reads the activity's contacts field directly, so a new list only appears after
	 * notifyDataSetChanged.
	 */
	class ContactAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null list means not loaded yet and counts as zero rows.
			return contacts == null ? 0 : contacts.size();
		}

		@Override
		public Object getItem(int position) {
			return getContact(position);
		}

		public ContactEntity getContact(int position) {
			return contacts == null ? null : contacts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.friends_select_friends_item, null);
				holder = new ViewHolder();
				holder.titleLayout = convertView.findViewById(R.id.item_title);
				holder.sortKeyView = (TextView) convertView.findViewById(R.id.sort_key);
				holder.headImage = (ImageView) convertView.findViewById(R.id.item_head_image);
				holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_contact_status);
				holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
				holder.sexIcon = (ImageView) convertView.findViewById(R.id.item_sex);
				holder.carIcon = (ImageView) convertView.findViewById(R.id.item_car);
				holder.signView = (TextView) convertView.findViewById(R.id.item_sign);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.mobile_friends_check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ContactEntity contact = getContact(position);
			// A section header shows on row 0 and wherever the sort key differs from the row
			// above, so headers group correctly only when contacts are ordered by sort key. For
			// example, keys A, A, B show headers on rows 0 and 2.
			if (position == 0) {
				holder.titleLayout.setVisibility(View.VISIBLE);
				holder.sortKeyView.setText(contact.getSortKey());
			} else {
				ContactEntity lastContact = getContact(position - 1);
				if (contact.getSortKey().equals(lastContact.getSortKey())) {
					holder.titleLayout.setVisibility(View.GONE);
				} else {
					holder.titleLayout.setVisibility(View.VISIBLE);
					holder.sortKeyView.setText(contact.getSortKey());
				}
			}
			// A non-empty rename takes precedence over the contact's own nickname.
			if (contact.getRename() != null && contact.getRename().length() > 0) {
				holder.nameView.setText(contact.getRename());
			} else {
				holder.nameView.setText(contact.getNick_name());
			}
			holder.sexIcon.setVisibility(View.VISIBLE);
			// Sex "0" shows the female icon; any other value, including null, shows male.
			if ("0".equals(contact.getSex())) {
				holder.sexIcon.setImageResource(R.drawable.friends_female);
			} else {
				holder.sexIcon.setImageResource(R.drawable.friends_male);
			}
			if (contact.getSignature() == null || contact.getSignature().equals("")) {
				holder.signView.setVisibility(View.GONE);
			} else {
				holder.signView.setVisibility(View.VISIBLE);
				holder.signView.setText(contact.getSignature());
			}
			// Rows are recycled, so each branch either sets or hides every element to clear the
			// previous contact's content.
			if (contact.getFace_url() != null) {
				bitmapLoader.display(holder.headImage, contact.getFace_url(), faceOptions);
			} else {
				holder.headImage.setImageResource(R.drawable.square_default_head);
			}
			if (contact.getCar_logo_url() != null) {
				holder.carIcon.setVisibility(View.VISIBLE);
				bitmapLoader.display(holder.carIcon, contact.getCar_logo_url(), carOptions);
			} else {
				holder.carIcon.setVisibility(View.GONE);
			}

			// roles is a numeric string, and a null or non-numeric value throws here. Bit 16 shows
			// the expert logo; otherwise bit 1 shows the technician sign. For example, 17 gives
			// expert, 1 gives technician and 0 gives no icon.
			int role = Integer.valueOf(contact.getRoles());
			if ((role & 16) == 16) {
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setBackgroundResource(R.drawable.expert_artificer_logo);
			} else if ((role & 0x16) != 16 && (role & 0x01) == 0x01) {
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setBackgroundResource(R.drawable.im_tech_sign);
			} else {
				holder.statusIcon.setVisibility(View.GONE);
			}
			// The box's own click flips the entity flag. The next line then sets the box from the
			// entity so that a recycled row does not keep another contact's tick.
			holder.checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					contact.setChecked(!contact.getChecked());
				}
			});
			holder.checkBox.setChecked(contact.getChecked());

			return convertView;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		bitmapLoader.onPause(); // 进入其他Activity时，暂停图片加载任务
	}

	@Override
	public void onResume() {
		super.onResume();
		bitmapLoader.onResume(); // 恢复图片加载任务
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops pending image work and drops the loader, then releases the group information
		// interface and cancels the contact-loading task registered under this class's name.
		if (bitmapLoader != null) {
			bitmapLoader.onDestroy();
			bitmapLoader.exitTasksEarly(true);
			bitmapLoader = null;
		}
		if (groupInfoInterface != null) {
			groupInfoInterface.release();
		}
		// 退出该页面，取消任务
		TaskExecutor.getInstance(FriendsSelectActivity.class.getName()).cancel(FriendsSelectActivity.class.getName(), true);
	}

	/**
	 * Runs on the main thread: what -1 shows msg.obj as toast text, and what 1 carries the contact
	 * list from the database task.
	 */
	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == -1) {
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
			} else if (msg.what == 1) {
				contacts = (List<ContactEntity>) msg.obj;
				if (adapter != null) {
					adapter.notifyDataSetChanged();
					// loaded is only set once the adapter exists, so a delivery before setup
					// completes leaves the next page-0 selection free to load again.
					loaded = true;
				}
				refreshEmptyView();
			}
		}
	};

	Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only clears isLoading when the group notify message arrives.
			if (msg.what == R.id.system_msg_notify_group) {
				isLoading = false;
			}
		}
	};

}
