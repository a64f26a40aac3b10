/*
 * Search page that receives fans, client group and technician lists from the launching intent and
 * sets up a search box and a result list. Typing is handled by SearchTextWatcher and row taps by
 * SearchItemClickListener, and both are given this activity. The activity holds the lists, adapter
 * and keyword those helpers can work with.
 */
package com.renvenix.golo3.client;

import android.os.Bundle;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.client.BindManager;
import com.renvenix.golo3.business.friends.FriendsManager;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.friends.adapter.ContactEntityAdapter;
import com.renvenix.golo3.interfaces.client.model.ClientGroupEnty;
import com.renvenix.golo3.interfaces.client.model.FansGroupEnty;
import com.renvenix.golo3.interfaces.client.model.TechEnty;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 车主搜索页面
 * 
 */
public class SellerSearchFriendsActivity extends BaseActivity {
	EditText searchInput;
	KJListView listView;
	private FriendsManager friendsManager;
	ContactEntityAdapter adapter;
	List<ContactEntity> contacts;
	ArrayList<FansGroupEnty> fansList;
	List<ClientGroupEnty> clientList;
	ArrayList<TechEnty> techList;
	private String keyword;
	BindManager bindManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// String.valueOf turns a missing extra into the text "null", so keyword is never null;
		// only "SEARCH_TECH_KEY" selects the technician title.
		keyword = String.valueOf(getIntent().getStringExtra("SEARCH_TO_SEARCH_KEY"));
		if ("SEARCH_TECH_KEY".equals(keyword)) {
			initView(R.string.personal_infomation_search_tech, R.layout.seller_seach_keyword_layout);
		} else {
			initView(R.string.friends_search_hint, R.layout.seller_seach_keyword_layout);
		}
		// Each list stays null when its extra is absent, so any code that reads these lists must
		// allow for that.
		if (getIntent().hasExtra("fansList")) {
			fansList = (ArrayList<FansGroupEnty>) getIntent().getSerializableExtra("fansList");
		}
		if (getIntent().hasExtra("clientList")) {
			clientList = (List<ClientGroupEnty>) getIntent().getSerializableExtra("clientList");
		}
		if (getIntent().hasExtra("techBeans")) {
			techList = (ArrayList<TechEnty>) getIntent().getSerializableExtra("techBeans");
		}
		if (bindManager == null) {
			bindManager = new BindManager();
		}
		initViews();
	}

	private void initViews() {
		searchInput = (EditText) findViewById(R.id.txt_search_input);
		searchInput.setHint(R.string.seller_friends_search_friend);
		// The watcher receives this activity, so text changes are handled against its lists and
		// adapter.
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		listView = (KJListView) findViewById(R.id.friends_kj_listview);
		adapter = new ContactEntityAdapter(SellerSearchFriendsActivity.this);
		initRefreshView();
		listView.setOnItemClickListener(new SearchItemClickListener(this));
	}

	private void initRefreshView() {
		// Labels for the normal, ready and refreshing pull states are set on the list view.
		listView.setNormalText(resources.getString(R.string.pull_normal_title));// 默认状态显示内容
		listView.setReady(resources.getString(R.string.pull_ready_title));// 准备刷新状态显示的内容
		listView.setRefreshingText(resources.getString(R.string.pull_refreshing_title));// 正在刷新状态显示的内容
		// The refresh time shows the current moment in the device locale's format.
		listView.setRefreshTime(new Date().toLocaleString());
		// Both pull gestures are disabled, so pulling the list does not refresh it.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases friendsManager when one exists.
		if (friendsManager != null) {
			friendsManager.destroy();
		}
	}
}
