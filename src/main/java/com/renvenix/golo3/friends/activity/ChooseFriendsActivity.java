/*
 * Lets the user pick contacts from a list and passes the picks on to a transfer screen or back to
 * the caller. In initViews, the app type decides where contacts come from: a server query by user
 * type, the local contact DAO, or a request to ContactsMessageType whose reply arrives in
 * onMessageReceive as message 16777216. Replies are pre-checked against checkIds and filtered by
 * removeIds before they reach the adapter, and updateEmptyView switches between the list and the
 * no-data view. The listener registered in onCreate is removed in onDestroy.
 */
package com.renvenix.golo3.friends.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.friends.adapter.FriendsAdapter;
import com.renvenix.golo3.business.im.friends.logic.ContactsMessageType;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FriendsInterface;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.interfaces.im.mine.model.TransRed;
import com.renvenix.golo3.search.SearchFriendsActivity;
import com.renvenix.golo3.setting.activity.CashTransferAccountsRealActivity;
import com.renvenix.golo3.setting.activity.RedTransferAccountsRealActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.PreferenceUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.ListIndex;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.friends.activity.ChooseFriendsIndexListener;
import com.renvenix.golo3.friends.activity.FriendsLoadCallback;

import java.util.HashMap;
import java.util.List;

public class ChooseFriendsActivity extends BaseActivity implements MessageListener{
	KJListView listView;
	List<ContactEntity> contacts;
	FriendsAdapter adapter;
	private ListIndex indexView;
	private View noDataView;
	private FriendsInterface friendsInterface;
	/**
	 * 需要删除
	 */
	private String removeIds = "";
	/**
	 * 需要选中
	 */
	private String checkIds = "";
	/**
	 * Compared in rightClick with the literal "red_package_mark"; the empty default selects the
	 * set-result path.
	 */
	private String redPackageMark = "";
	
	/**
	 * 选择的类型
	 */
	private int checkType = 0;
	/**用户类型
	 */
	private int userType = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the extra, userType stays -1, which takes the generic friends title below and,
		// in the seller app, the friends request path.
		if(getIntent().hasExtra("userType")){
			userType = getIntent().getIntExtra("userType", -1);
		}
		// Only the title text depends on app type and user type; every branch shows the same
		// search and confirm buttons.
		if (AppConfig.appType.equals(AppConfig.APP_TYPE_SELLER_MANAGER)) {
			if (userType == 1) {
				initView(R.string.seller_my_customer, R.layout.friends_friends_layout, new int[] { R.drawable.titlebar_search_iocn,R.drawable.titlebar_sure_icon });
			} else if (userType == 2) {
				initView(R.string.seller_my_tech, R.layout.friends_friends_layout, new int[] { R.drawable.titlebar_search_iocn, R.drawable.titlebar_sure_icon });
			} else {
				initView(R.string.friends, R.layout.friends_friends_layout, new int[] { R.drawable.titlebar_search_iocn, R.drawable.titlebar_sure_icon });
			}
		}else{
			if (AppConfig.APP_TYPE_SELLER.equals(AppConfig.appType)) {
				if (userType == 2) {// 维修技师
					initView(R.string.seller_my_tech, R.layout.friends_friends_layout, new int[] { R.drawable.titlebar_search_iocn, R.drawable.titlebar_sure_icon });
				} else {
					initView(R.string.friends, R.layout.friends_friends_layout, new int[] { R.drawable.titlebar_search_iocn,R.drawable.titlebar_sure_icon });
				}
			}else{
				initView(R.string.friends, R.layout.friends_friends_layout,new int[] { R.drawable.titlebar_search_iocn, R.drawable.titlebar_sure_icon });
			}
		}
		
		if (getIntent().hasExtra("FRIENDS_CHECK_TYPE")) {
			// Since hasExtra was checked first, this default applies only if the extra is not an
			// int.
			checkType = getIntent().getIntExtra("FRIENDS_CHECK_TYPE",16777217);
		}
		if (getIntent().hasExtra("FRIENDS_CHECK_IDS")) {
			checkIds = getIntent().getStringExtra("FRIENDS_CHECK_IDS");
		}
		if (getIntent().hasExtra("FRIENDS_REMOVE_IDS")) {
			removeIds = getIntent().getStringExtra("FRIENDS_REMOVE_IDS"); 
		}
		if (getIntent().hasExtra("red_package_mark")) {
			redPackageMark  = getIntent().getStringExtra("red_package_mark");
		}
		ContactsMessageType cmt = ServiceLocator.get(ContactsMessageType.class);
		// Registered before initViews so that the reply to a friends request made there has a
		// listener to reach.
		cmt.addListener(this, new int[] { 16777216 });
		initViews();
	}
	
	private void initViews() {
		listView = (KJListView) findViewById(R.id.friends_kj_listview);
		noDataView = findViewById(R.id.nodata_layout);
		// Pull to load and pull to refresh are both off, so the list is filled only by the loads
		// below.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		adapter = new FriendsAdapter(this,checkType);
		listView.setAdapter(adapter);
		indexView = (ListIndex) findViewById(R.id.friends_index);
		indexView.setIndexChangeListener(new ChooseFriendsIndexListener(this));
		
		// The seller manager app always queries the server; the seller app loads technicians
		// (userType 2) from the local database synchronously and hides the loading view at once;
		// every other case waits for message 16777216.
		if (AppConfig.appType.equals(AppConfig.APP_TYPE_SELLER_MANAGER)) {
			loadFriendsFromServer();
		}else{
			if (AppConfig.APP_TYPE_SELLER.equals(AppConfig.appType)) {
				setLoadViewVisibleOrGone(true, R.string.string_loading);
				if (userType == 2) {//维修技师
					// Local contacts skip the checkIds and removeIds handling done in
					// onMessageReceive.
					contacts = DaoMaster.getInstance().getSession().getContactDao().loadContacts(); 
					adapter.setData(contacts);
					setLoadViewVisibleOrGone(false);
					updateEmptyView();
				}else{
					ServiceLocator.get(ContactsMessageType.class).requestFriends();
				}
			} else {
				setLoadViewVisibleOrGone(true, R.string.string_loading);
				ServiceLocator.get(ContactsMessageType.class).requestFriends();
			} 
		}
	}
	/**
	 * 按用户类型请求好友列表
	 */
	private void loadFriendsFromServer() {
		// Without a network only a toast is shown: the loading view is not raised and the list is
		// left as it was.
		if (NetworkUtils.isNetworkAvailable(ChooseFriendsActivity.this)) {
			setLoadViewVisibleOrGone(true, R.string.string_loading);
			HashMap<String, String> param = new HashMap<String, String>();
			// userType is sent as text, so an absent extra sends "-1".
			param.put("userType", String.valueOf(userType));
			// Created lazily once and reused; onDestroy releases it only if it exists.
			if (friendsInterface == null) {
				friendsInterface = new FriendsInterface(this);
			}
			friendsInterface.getContactsByUserType(param, new FriendsLoadCallback(this));
		} else {
			Toast.makeText(this, R.string.no_network_info, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onMessageReceive(Object ob, int what, Object... param) {
		switch (what) {
		case 16777216:
			if(ob instanceof ContactsMessageType){
				setLoadViewVisibleOrGone(false);
				// With no payload, contacts keeps its earlier value, possibly null, which
				// updateEmptyView treats as empty.
				if(param.length > 0){
					// The received list is modified in place by the loop below.
					contacts = (List<ContactEntity>) param[0];
					for(int i=0;i<contacts.size();i++){
						// Ids are matched by exact string equality after splitting on commas, so
						// "5, 9" would not match the id "9".
						if(!StringUtils.isEmpty(checkIds)){
							String idsStr[] = checkIds.split(",");
							for (int j = 0; j < idsStr.length; j++) {//选中的
								if(idsStr[j].equals(contacts.get(i).getContactId())){
									contacts.get(i).setChecked(true);
								}
							}
						}
						// A contact listed in both strings is checked first and then removed.
						if(!StringUtils.isEmpty(removeIds)){
							String idsStr[] = removeIds.split(",");
							for (int j = 0; j < idsStr.length; j++) {//去除不能选择的
								if(idsStr[j].equals(contacts.get(i).getContactId())){
									// Stepping i back after a removal stops the element that
									// shifted into slot i from being skipped: for [a,b,c] with
									// removeIds "b", b is removed at i=1, i drops to 0, and the
									// loop resumes at c.
									contacts.remove(i);
									i--;
									break;
								}
							}
						}
					}
				}
				adapter.setData(contacts);
				updateEmptyView();
			}
			break;
		}
	}
	/**
	 * Hides both the list and the index and shows the no-data view when contacts is null or empty;
	 * otherwise does the reverse.
	 */
	final void updateEmptyView() {
		if (contacts == null || contacts.size() == 0) {
			listView.setVisibility(View.GONE);
			indexView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			indexView.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
		}
	}
	@Override
	protected void rightClick(int position) {
		super.rightClick(position);
		// Position 0 is the search button and 1 the confirm button, matching the order of icons
		// passed to initView.
		switch (position) {
		case 0:
			/* 查找好友 */
			Intent intentSearch = new Intent(this, SearchFriendsActivity.class);
			intentSearch.putExtra("SEARCH_TO_SEARCH_KEY", "SEARCH_CONTACT_KEY");//查找好友
			showActivity(this, intentSearch);
			break;
		case 1:
			List<ContactEntity> checkMemberList = adapter.getCheckedList();
			StringBuffer buf=new StringBuffer();
			// Builds a comma list with a trailing comma, then cuts it at the last comma: ids 5 and
			// 9 give "5,9," and then "5,9"; with nothing checked, targetIds stays empty.
			for(int i=0;i<checkMemberList.size();i++){
				buf.append(checkMemberList.get(i).getContactId());
				buf.append(",");
			}
			String targetIds = "";
			if(!StringUtils.isEmpty(buf.toString())) {targetIds = buf.substring(0, buf.toString().lastIndexOf(","));}
	 
			Intent intent;
			// A stored transfer type of 2 picks the cash screen; any other value picks the
			// red-packet screen.
			if(PreferenceUtils.getInt(context, "trans_type_pref", "trans_type_key") == 2){
				//现金转账界面
				intent = new Intent(ChooseFriendsActivity.this, CashTransferAccountsRealActivity.class);
			}else{
				//红包转账界面
				intent = new Intent(ChooseFriendsActivity.this, RedTransferAccountsRealActivity.class);
			}
			
			if(redPackageMark.equals("red_package_mark")){
				// With nothing checked, break leaves the activity open instead of finishing it.
				if(checkMemberList.isEmpty()){
					break;
				}
				// Image and name come from the first checked contact only, while targetIds holds
				// every checked id.
				String face_url = checkMemberList.get(0).getFace_url();
				String nick_name = checkMemberList.get(0).getNick_name();
				
				TransRed transRed = new TransRed();
				transRed.setTargetId(targetIds);
				transRed.setTargetImg(face_url);
				transRed.setTargetName(nick_name);
				transRed.setTransTarget(1);
				intent.putExtra("transred", transRed);
				startActivity(intent);
			}else{
				// Outside the red-packet flow the intent is not started but returned to the caller
				// as the result.
				ChooseFriendsActivity.this.setResult(RESULT_OK, intent);
			}
			
			// Reached after either branch; only an empty red-packet selection skips it.
			AppManager.getInstance().finishCurrentActivity();
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Image loading follows the lifecycle: resumed here, paused in onPause and destroyed in
		// onDestroy.
		adapter.getImageLoader().resume();
	}
	@Override
	public void onPause() {
		super.onPause();
		adapter.getImageLoader().pause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter.getImageLoader().destroy();
		adapter.getImageLoader().setExitTasksEarly(true);
		// Uses the same message id as the registration in onCreate.
		ServiceLocator.get(ContactsMessageType.class).removeListener(this,16777216);
		if(friendsInterface != null){friendsInterface.destroy();}
	}
}
