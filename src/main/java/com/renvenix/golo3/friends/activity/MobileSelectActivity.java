/*
 * Lists phone contacts with checkboxes so the user can pick numbers and return them to the caller.
 * The list comes from the FRIENDS_MOBILE_INVITE_SELECT extra, or, when that is absent or empty,
 * from MobileContactLoader asynchronously while a loading view shows. Each checkbox click flips
 * the entity's is_check flag and adds or removes it in selectedMobiles, and updateSelectedCount
 * writes the size into bottom menu item 1. Bottom item 2 returns the selection with result code
 * 200, and item 0 closes without a result.
 */
package com.renvenix.golo3.friends.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.friends.model.MobileEntity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.utils.MobileContactLoader;
import com.renvenix.golo3.view.ListIndex;
import com.renvenix.golo3.widget.KJListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MobileSelectActivity extends BaseActivity {
	private View listContainer;
	/** 搜索按钮和添加按钮位置 */
	private ImageView searchButton;
	private TextView addFriendButton;
	private View titleView;

	private ListIndex indexBar;
	MobileContactLoader contactLoader;

	MobileAdapter adapter;
	/**
	 * Preset list from the intent; when it has entries, no device load happens.
	 */
	List<MobileEntity> initialContacts;

	private TextView selectCountText;
	KJListView listView;
	/**
	 * Created by MobileAdapter's constructor and holds the same entity objects that the list
	 * shows.
	 */
	List<MobileEntity> selectedMobiles;

	private ArrayList<String> urls;
	/**
	 * Read from the "flag" extra, default 0; the value 17 changes what the confirm button does
	 * with an empty selection.
	 */
	int inviteFlag;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getExtras() != null) {
			initialContacts = (List<MobileEntity>) getIntent().getExtras().get("FRIENDS_MOBILE_INVITE_SELECT");
		}
		// initViews must run first because it creates the adapter that the loader callback fills.
		initViews();
		loadContacts();
	}

	private void loadContacts() {
		if (initialContacts == null || initialContacts.size() < 1) {
			setLoadViewVisibleOrGone(true);
			contactLoader = new MobileContactLoader(this);
			contactLoader.load(new MobileContactLoader.OnLoadListener() {
				@Override
				public void onLoad(List<MobileEntity> contacts) {
					setLoadViewVisibleOrGone(false);
					// Replaces the list without clearing selectedMobiles.
					adapter.setMobiles(contacts);
					adapter.notifyDataSetChanged();
				}
			});
		}
	}

	private void initViews() {
		// urls is only read when inviteFlag is 17 and nothing is selected, and then needs at least
		// two entries.
		urls = getIntent().getStringArrayListExtra("url");
		inviteFlag = getIntent().getIntExtra("flag", 0);
		listContainer = inflater.inflate(R.layout.friends_friends_layout, null);
		listView = (KJListView) listContainer.findViewById(R.id.friends_kj_listview);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		indexBar = (ListIndex) listContainer.findViewById(R.id.friends_index);
		// Same first-match jump as the friends list, keyed by MobileEntity.getKey, with the header
		// count added because setSelection counts header rows.
		indexBar.setIndexChangeListener(new ListIndex.OnIndexChangeListener() {

			@Override
			public void onIndexChanged(String tag) {
				// 跳到该索引下的第一个号码
				for (int i = 0; i < adapter.getCount(); i++) {
					if (tag.equals(adapter.getMobile(i).getKey())) {
						listView.setSelection(i + listView.getHeaderViewsCount());
						break;
					}
				}
			}
		});

		titleView = inflater.inflate(R.layout.friends_main_title, null);
		addFriendButton = (TextView) titleView.findViewById(R.id.friends_add_friend);
		addFriendButton.setVisibility(View.GONE);
		searchButton = (ImageView) titleView.findViewById(R.id.friends_search_button);
		searchButton.setOnClickListener(this);

		adapter = new MobileAdapter(context, initialContacts);
		listView.setAdapter(adapter);

		initView(R.string.friends_select_mobile, listContainer);
		addBottomMenuWithStr(R.array.mobile_select_bottom_text);
		// Bottom item 1 serves as the count label, while items 0 and 2 are handled in bottomClick.
		selectCountText = getIndexBottomMenu(1);
		updateSelectedCount();
	}

	@Override
	protected void bottomClick(int position) {
		switch (position) {
		case 0:
			AppManager.getAppManager().finishActivity(this);
			break;
		case 2:
			// With no selection, flag 17 shares through ImagePicker using the second URL followed
			// by the first, passing the empty selection. Other flags show a hint instead.
			if (selectedMobiles == null || selectedMobiles.size() <= 0) {
				if (inviteFlag == 17) {
					ImagePicker.share(context, selectedMobiles, urls.get(1) + urls.get(0));
				} else {
					Toast.makeText(context, getResources().getString(R.string.friends_select_no_number), Toast.LENGTH_SHORT).show();
				}
			} else {
				Intent intent = new Intent();
				// The cast works because the adapter creates selectedMobiles as an ArrayList,
				// which is Serializable.
				intent.putExtra("FRIENDS_MOBILE_INVITE_RESULT", (Serializable) selectedMobiles);
				setResult(200, intent);
				AppManager.getAppManager().finishActivity(this);
			}
			break;
		default:
			break;
		}
	}

	final void updateSelectedCount() {
		if (selectCountText != null) {
			if (selectedMobiles != null) {
				// friends_select_number is a format string taking the count, and a null selection
				// reads as 0.
				selectCountText.setText(String.format(getString(R.string.friends_select_number), selectedMobiles.size()));
			} else {
				selectCountText.setText(String.format(getString(R.string.friends_select_number), 0));
			}
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_left_layout:
			AppManager.getAppManager().finishActivity(this);
			break;
		case R.id.friends_search_button:
			Toast.makeText(context, "搜索按钮被点击了", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	class MobileAdapter extends BaseAdapter {

		Context context;

		private List<MobileEntity> mobiles;

		public MobileAdapter(Context context, List<MobileEntity> mobiles) {
			this.context = context;
			this.mobiles = mobiles;
			// Building the adapter also starts a fresh, empty selection in the activity's field.
			selectedMobiles = new ArrayList<MobileEntity>();
		}

		public void setMobiles(List<MobileEntity> mobiles) {
			this.mobiles = mobiles;
		}

		@Override
		public int getCount() {
			return mobiles == null ? 0 : mobiles.size();
		}

		@Override
		public Object getItem(int position) {
			return getMobile(position);
		}

		public MobileEntity getMobile(int position) {
			return mobiles == null ? null : mobiles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.friends_mobile_item, null);
				holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.mobile_item_title);
				holder.sortKeyView = (TextView) convertView.findViewById(R.id.mobile_sort_key);
				holder.nameView = (TextView) convertView.findViewById(R.id.mobile_item_name);
				holder.numberView = (TextView) convertView.findViewById(R.id.mobile_item_number);
				holder.addButton = (Button) convertView.findViewById(R.id.mobile_friends_add);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.mobile_friends_check);
				convertView.setTag(holder);
			}
			// The holder is read back from the tag on both paths, including right after it was
			// stored.
			holder = (ViewHolder) convertView.getTag();
			final MobileEntity mobile = getMobile(position);

			if (mobile != null) {
				// Section headers show on row 0 and wherever the key differs from the row above,
				// so each group gets one header only when the list is ordered by key.
				if (position == 0) {
					holder.titleLayout.setVisibility(View.VISIBLE);
					holder.sortKeyView.setText(mobile.getKey());
				} else {
					MobileEntity lastContact = getMobile(position - 1);
					if (mobile.getKey().equals(lastContact.getKey())) {
						holder.titleLayout.setVisibility(View.GONE);
					} else {
						holder.titleLayout.setVisibility(View.VISIBLE);
						holder.sortKeyView.setText(mobile.getKey());
					}
				}
				String nick_name = mobile.getNick_name();
				String mobileNum = mobile.getMobile();
				// Without a nickname the number stands in as the name, so it appears on both
				// lines.
				if (StringUtils2.isEmpty(nick_name)) {
					holder.nameView.setText(mobileNum);
				} else {
					holder.nameView.setText(nick_name);
				}
				holder.numberView.setText(mobileNum);
			}

			holder.addButton.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null is_check is treated as unchecked before toggling. The contains checks
					// keep each entity in selectedMobiles at most once, matched by equals.
					if (mobile.getIs_check() == null) {
						mobile.setIs_check(false);
					}
					mobile.setIs_check(!mobile.getIs_check());
					if (mobile.getIs_check() && !selectedMobiles.contains(mobile)) {
						selectedMobiles.add(mobile);
					} else if (!mobile.getIs_check() && selectedMobiles.contains(mobile)) {
						selectedMobiles.remove(mobile);
					}
					updateSelectedCount();
				}
			});
			// Setting the box from the entity stops a recycled row from showing the previous
			// number's tick.
			if (mobile.getIs_check() == null) {
				holder.checkBox.setChecked(false);
			} else {
				holder.checkBox.setChecked(mobile.getIs_check());
			}

			return convertView;
		}

		private class ViewHolder {
			public RelativeLayout titleLayout;
			public TextView sortKeyView;
			public TextView nameView;
			public TextView numberView;
			public Button addButton;
			public CheckBox checkBox;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loader only exists when device contacts were loaded.
		if (contactLoader != null) {
			contactLoader.release();
		}
	}
}
