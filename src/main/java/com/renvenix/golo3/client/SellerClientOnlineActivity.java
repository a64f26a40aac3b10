/*
 * Lists clients by group in an expandable list, in one of three modes chosen by the
 * "current_position" extra: 0 online, 1 newly added, 2 offline. The mode sets both the title and
 * the query params sent to getClients. showClients fills the list and expands every group, or
 * shows a no-data view on a null list. Tapping that view's retry target, or getting a RESULT_OK
 * for request code 1, runs the same query again.
 */
package com.renvenix.golo3.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.common.ClientItemListener;
import com.renvenix.golo3.client.adapter.ClientExpandableAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.client.ClientInterface;
import com.renvenix.golo3.interfaces.client.model.ClientEnty;
import com.renvenix.golo3.interfaces.client.model.ClientGroupEnty;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.List;

/**
 *
 * 客户列表：在线、新增、离线客户
 *
 */
public class SellerClientOnlineActivity extends BaseActivity {

	private View headerView;
	private ClientInterface clientInterface;
	ExpandableListView expandableList;
	private ClientExpandableAdapter adapter;
	private List<ClientGroupEnty> groups = null;
	/**
	 * Chooses the mode. Any value other than 0, 1 or 2 sets no title and sends only if_pass.
	 */
	int position = 0;

	/** 搜索构建的字典 **/
	private HashMap<String, String> params = new HashMap<String, String>();

	/**
	 * Built at field initialization, before onCreate runs, and passed to every adapter created
	 * later.
	 */
	private ClientItemListener<ClientEnty> clientListener = new ClientItemCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getIntent().hasExtra("current_position")){
			position = getIntent().getIntExtra("current_position", 0);
		}
		initContentView();
	}

	/**
	 * 初始化View
	 */
	private void initContentView() {
		// Inflated with no parent and handed to initView as the body, so the list is looked up
		// inside headerView.
		headerView = LayoutInflater.from(this).inflate(R.layout.seller_client_online_layout, null);
		if(position == 0){
			initView(R.string.seller_client_online, headerView);
		}
		if(position == 1){
			initView("新增客户", headerView);
		}
		if(position == 2){
			initView("离线客户", headerView);
		}
		expandableList = (ExpandableListView) headerView.findViewById(R.id.client_online_exlist);
		setLoadViewVisibleOrGone(true, R.string.string_loading);
		initClientInterface();
		loadClients();
	}

	private void initClientInterface() {
		if (clientInterface == null) {
			clientInterface = new ClientInterface(this);
		}
	}

	private void loadClients() {
		// if_pass=1 is sent in every mode. Mode 0 adds is_online=1, mode 1 adds update_time=1, and
		// mode 2 adds is_online=2.
		params.put("if_pass", "1");
		if(position == 0){
			params.put("is_online", "1");
		}
		if(position == 1){
			params.put("update_time", "1");
		}
		if(position == 2){
			params.put("is_online", "2");
		}
		clientInterface.getClients(params, new OnlineClientsCallback(this));
	}

	void showClients(List<ClientGroupEnty> list, String userName) {
		if (list != null) {
			// A new adapter is made on each successful load and replaces the previous one.
			adapter = new ClientExpandableAdapter(this,list, "single_show",clientListener);
			expandableList.setAdapter(adapter);
			// Groups start collapsed, so each one is opened explicitly.
			expandAll(expandableList, adapter);

		} else {
			// Only a null list gets here; an empty list yields an empty adapter, not this view.
			showNodataView(this, R.string.load_data_null, R.string.click_load_text);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
			// 再次重试
			case R.id.no_data_click:
				// 加载视图绘制
				setLoadViewVisibleOrGone(true, R.string.string_loading);
				// Hides the no-data layout so the loading view and the reloaded list can show.
				noDataLayout.setVisibility(View.GONE);
				loadClients();
				break;
			default:
				break;
		}
	}

	private void expandAll(ExpandableListView list, ClientExpandableAdapter adapter) {
		// For example, with 3 groups this expands indexes 0, 1 and 2.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			list.expandGroup(i);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This class starts no activity with request code 1; a RESULT_OK for it reloads with the
		// current params.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// 加载视图绘制
			setLoadViewVisibleOrGone(true, R.string.string_loading);
			loadClients();
		}
	}


}
