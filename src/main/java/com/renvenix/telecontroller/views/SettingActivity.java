/*
 * Builds the settings screen: a list of menu entries with a header and footer, plus rows and
 * buttons that each open another screen or change global connection settings. initViews looks up
 * the views and fills the list. initListeners then attaches listeners to views that initViews
 * stored, so it must run afterwards. onClick routes clicks by view id, while list-item clicks and
 * the long click on the more-apps button go to separate listener objects that receive this
 * activity.
 */
package com.renvenix.telecontroller.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.telecontroller.adapter.ChannelAdapter;
import com.renvenix.telecontroller.model.ChannelItem;
import com.renvenix.telecontroller.ble.DevListAct;
import com.renvenix.telecontroller.service.WebService;
import com.renvenix.telecontroller.util.AppConfig;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 设置
 *
 */
public class SettingActivity extends BaseActivity {

	private LinearLayout carGroupLayout;
	private LinearLayout orderLayout;
	private LinearLayout navLayout;
	private LinearLayout blueLayout;
	private LinearLayout aboutLayout;
	private LinearLayout carInfoLayout;
	private LinearLayout fmLayout;

	private Button ipButton;
	private Button moreAppButton;
	
	ChannelAdapter adapter;
	List<ChannelItem> menuItems;
	private ListView listView;
	boolean pending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so that any view lookups the base class triggers
		// during creation can find these views.
		setContentView(R.layout.setting_activity);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		super.initViews();

		carGroupLayout = (LinearLayout) findViewById(R.id.ll_setting_car_group);
		carGroupLayout.setOnClickListener(this);

		orderLayout = (LinearLayout) findViewById(R.id.ll_setting_order);
		orderLayout.setOnClickListener(this);

		navLayout = (LinearLayout) findViewById(R.id.ll_setting_nav);
		navLayout.setOnClickListener(this);

		blueLayout = (LinearLayout) findViewById(R.id.ll_setting_blue);
		blueLayout.setOnClickListener(this);

		aboutLayout = (LinearLayout) findViewById(R.id.ll_setting_about);
		aboutLayout.setOnClickListener(this);

		moreAppButton = (Button) findViewById(R.id.btn_more_app);
		moreAppButton.setOnClickListener(this);

		carInfoLayout = (LinearLayout) findViewById(R.id.ll_setting_car_info);
		carInfoLayout.setOnClickListener(this);

		fmLayout = (LinearLayout) findViewById(R.id.ll_setting_fm);
		fmLayout.setOnClickListener(this);

		// Only looked up here; its click listener is attached in initListeners.
		ipButton = (Button) findViewById(R.id.btn_setting_ip);

		setTitle("golo咪设置", null);
		
		// Each entry pairs a type code with a title and icon, and the list shows the entries in
		// insertion order.
		menuItems = new ArrayList<ChannelItem>();

		ChannelItem channelItem = new ChannelItem();
		channelItem.setType(2);
		channelItem.setTitle("频道管理");
		channelItem.setIconRes(R.drawable.che);
		menuItems.add(channelItem);
		
		channelItem = new ChannelItem();
		channelItem.setType(4);
		channelItem.setTitle("订阅管理");
		channelItem.setIconRes(R.drawable.tianjiadingyue);
		menuItems.add(channelItem);

		channelItem = new ChannelItem();
		channelItem.setType(5);
		channelItem.setTitle("导航设置");
		channelItem.setIconRes(R.drawable.daohang);
		menuItems.add(channelItem);

		channelItem = new ChannelItem();
		channelItem.setType(1);
		channelItem.setTitle("蓝牙连接");
		channelItem.setIconRes(R.drawable.lanya);
		menuItems.add(channelItem);

		// This entry has type -1 and no title or icon.
		channelItem = new ChannelItem();
		channelItem.setType(-1);
		menuItems.add(channelItem);

		channelItem = new ChannelItem();
		channelItem.setType(3);
		channelItem.setTitle("关于golo咪");
		channelItem.setIconRes(R.drawable.guanyu);
		menuItems.add(channelItem);

		listView = (ListView) findViewById(R.id.lv_setting);

		View footView = LayoutInflater.from(context).inflate(
				R.layout.setting_listview_footer, null);
		// Header and footer are added before setAdapter, which older Android versions require for
		// header views. Because the header sits at position 0, menu entry i is reported at list
		// position i + 1.
		listView.addFooterView(footView);

		View headView = LayoutInflater.from(context).inflate(
				R.layout.setting_listview_hreader, null);
		listView.addHeaderView(headView);

		adapter = new ChannelAdapter(context, menuItems);
		listView.setAdapter(adapter);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		listView.setOnItemClickListener(new ItemClickListener(this));
		ipButton.setOnClickListener(this);
		// A plain click on this button is also registered in initViews but does nothing in
		// onClick; only the long click has behavior.
		moreAppButton.setOnLongClickListener(new LongClickListener(this));
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// super.onClick runs first for every click, before the id-based dispatch below.
		super.onClick(v);
		if (v.getId() == R.id.btn_return) {
			finish();
		} else if (v.getId() == R.id.btn_setting_ip) {
			EditText ipEditText = (EditText) findViewById(R.id.et_ip_addr);
			// Stores the trimmed text globally. The running service instance, if one exists, is
			// marked offline here rather than reconnected.
			AppConfig.serverIp = ipEditText.getText().toString().trim();
			if (WebService.instance != null) {
				WebService.instance.isOnline = false;
			}
		} else if (v.getId() == R.id.ll_setting_car_group) {
			openActivity(CarGroupListActivity.class);
		} else if (v.getId() == R.id.ll_setting_order) {
			Intent intent = new Intent(context, WebViewActivity.class);
			// The current user id is appended as a query parameter, and WebViewActivity loads the
			// page from the url extra.
			intent.putExtra("url", "http://media.example/subscribe?uid="
					+ AppConfig.uid);
			startActivity(intent);
		} else if (v.getId() == R.id.ll_setting_nav) {
			openActivity(SettingNavActivity.class);
		} else if (v.getId() == R.id.ll_setting_blue) {
			openActivity(DevListAct.class);
		} else if (v.getId() == R.id.ll_setting_about) {
			openActivity(AboutUsActivity.class);
		} else if (v.getId() == R.id.btn_more_app) {
			// a plain click does nothing; the long click is handled separately
		} else if (v.getId() == R.id.ll_setting_car_info) {
			openActivity(SettingCarInfoActivity.class);
		} else if (v.getId() == R.id.ll_setting_fm) {
			openActivity(SettingFmActivity.class);
		}

	}


}
