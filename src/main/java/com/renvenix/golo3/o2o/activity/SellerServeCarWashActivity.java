/*
 * Shows a paged list of car-wash services offered by one seller, identified by the id, name and
 * coordinates passed in the launching Intent. onCreate finds or registers the shared BusiLogic,
 * reads the extras, builds the views, registers logicListener under key 1 and asks for page 1.
 * Every load goes through loadPage, which builds the request parameters, and then sendRequest,
 * which hands them to BusiLogic when the network is up. When there is no network it shows a
 * no-data panel or a toast instead. onDestroy cancels pending work, clears the cached businesses,
 * removes the listeners and releases the adapter.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.o2o.logic.BusiLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.o2o.adapter.BusinessAdapter;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 卖家提供的洗车服务
 *
 */
public class SellerServeCarWashActivity extends BaseActivity implements OnRefreshListener {

	private LinearLayout conditionLayout;
	private LinearLayout classifyLayout;
	private LinearLayout sortLayout;
	private TextView classifyText;
	private TextView sortText;

	RelativeLayout noDataLayout;
	private TextView noDataText;
	private TextView noDataClick;

	private String pubId, pubName, lat, lon;
	/** loading 下一页时用到 */
	private int page = 1;
	/**
	 * Used three ways: as busiType in the request, as the adapter's list type, and as the key for
	 * isBusinessNotLoaded, so all three stay in step.
	 */
	private final int listType = 1;
	private final int subType = 1;
	/** 卖家洗车列表 */
	private BusinessAdapter adapter = null;

	KJListView listView = null;

	BusiLogic busiLogic;
	
	String serialNo;
	
	public SellerServeCarWashActivity(){}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Look up first and register only when absent, so other screens that use ServiceLocator
		// get this same BusiLogic instance.
		busiLogic = ServiceLocator.get(BusiLogic.class);
		if (busiLogic == null) {
			busiLogic = new BusiLogic(context);
			ServiceLocator.register(busiLogic);
		}
		readIntentExtras();
		initViews();
		// Registered before the first request is sent, so the response has a listener to reach.
		busiLogic.setListener(1, logicListener);
		LoadingDialog.show(context, R.string.string_loading);
		loadData();
	}

	/* 取得启动 Activity 的 Intent 参数 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent == null) {
			AppManager.getInstance().finishAll();
		}
		//商家id,商家名称,商家经纬度
		pubId = intent.getStringExtra("pub_id");
		pubName = intent.getStringExtra("pub_name");
		lat = intent.getStringExtra("lat");
		lon = intent.getStringExtra("lon");
	}

	private void initViews() {
		// pubName becomes the screen title, which is why readIntentExtras must run before
		// initViews.
		initView(pubName, R.layout.busi_wash_car, new int[] {});

		listView = (KJListView) findViewById(R.id.services_lvi);
		noDataLayout = (RelativeLayout) findViewById(R.id.red_ll_nodata);
		noDataText = (TextView) findViewById(R.id.no_data_tishi_text);
		noDataClick = (TextView) findViewById(R.id.no_data_click);
		noDataClick.setOnClickListener(this);

		conditionLayout = (LinearLayout) findViewById(R.id.condition_layout);
		classifyLayout = (LinearLayout) findViewById(R.id.classify_layout);
		// The condition, classify and sort bars start hidden; their click listeners are set, but
		// onClick does not handle them.
		conditionLayout.setVisibility(View.GONE);
		classifyLayout.setVisibility(View.GONE);
		classifyLayout.setOnClickListener(this);

		sortLayout = (LinearLayout) findViewById(R.id.sort_layout);
		sortLayout.setVisibility(View.GONE);
		sortLayout.setOnClickListener(this);

		classifyText = (TextView) findViewById(R.id.classify_txt);
		sortText = (TextView) findViewById(R.id.sort_txt);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
		
		// The retry text in the empty-state panel reloads from page 1 with the loading dialog.
		case R.id.no_data_click:
			loadData();
			break;
		default:
			break;
		}
	}

	/* 显示加载框并从第一页开始加载 */
	final void loadData() {
		LoadingDialog.show(context, R.string.string_loading);
		loadPage(1, true);
	}

	private void loadPage(int p, boolean refresh) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("busiType", String.valueOf(listType));
		params.put("lon", lon);
		params.put("lat", lat);
		params.put("sub_type", String.valueOf(subType));
		params.put("id", pubId);
		// page is stored before the request is sent, so onLoadMore counts from the last page asked
		// for. For example, after loadPage(1) it asks for 2, and then for 3.
		page = p;
		params.put("comm_page", String.valueOf(page));

		VehicleLogic vl = ServiceLocator.get(VehicleLogic.class);
		// serial_no is added only when a current car exists and its serial number is non-empty;
		// otherwise the key is left out entirely.
		CarCord car = vl.getCarCord();
		if (car != null) {
			serialNo = car.getSerial_no();
			if (TextUtils.isEmpty(serialNo) == false) {
				params.put("serial_no", serialNo);
			}
		}
		sendRequest(params, refresh);
	}

	/* 网络可用时发送请求，否则提示网络异常 */
	private void sendRequest(Map<String, String> params, boolean refresh) {
		if (NetworkUtils.isNetworkAvailable(GoloApplication.context)) {
			busiLogic.loadBusinessCount(params, refresh);
		} else {
			LoadingDialog.dismiss(context);
			listView.stopRefresh();
			// The empty-state panel replaces the list only when nothing has been loaded yet for
			// this list type. If rows are already showing, they stay and a short toast is shown
			// instead.
			if (busiLogic.isBusinessNotLoaded(listType)) {
				showEmptyText(R.string.network_ineffective);
			} else {
				Toast.makeText(context, getString(R.string.network_ineffective), Toast.LENGTH_SHORT).show();
			}
		}
	}

	final void setupListView() {
		// The first call configures the pull-to-refresh list (load-more off, texts, refresh time,
		// listeners) and creates the adapter. Later calls only ask the existing adapter to
		// refresh.
		if (adapter == null) {
			listView.setPullLoadEnable(false);
			listView.setNormalText(getString(R.string.pull_normal_title));
			listView.setReady(getString(R.string.pull_ready_title));
			listView.setRefreshingText(getString(R.string.pull_refreshing_title));
			listView.setRefreshTime(new Date().toLocaleString());
			listView.setOnRefreshListener(this);
			listView.setOnItemClickListener(new SellerServeCarWashItemClickListener(this));

			adapter = new BusinessAdapter(context, listType, subType);
			listView.setAdapter(adapter);
		}else {
			adapter.refresh();
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh always restarts at page 1 with refresh set to true.
		loadPage(1, true);
	}

	@Override
	public void onLoadMore() {
		// Asks for the page after the last one requested; refresh is false, which tells it apart
		// from a pull-to-refresh.
		loadPage(page + 1, false);
	}

	/* 显示空信息提示 */
	final void showEmptyText(int messageId) {
		// The list is hidden while the no-data panel is shown; nothing in this class makes the
		// list visible again.
		listView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
		noDataText.setText(messageId);
	}

	/** 业务操作状态监听器 */
	private final MessageListener logicListener = new SellerServeCarWashLogicListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		VehicleLogic dm = ServiceLocator.get(VehicleLogic.class);
		dm.removeListener(eventListener);

		if (busiLogic != null) {
			if (busiLogic != null) {
				// Cancels outstanding requests and drops the loaded businesses before removing the
				// listener, so nothing is delivered to this finished screen.
				busiLogic.cancel();
				busiLogic.clearBusinesses();
				busiLogic.removeListener(logicListener);
			}
		}

		if (adapter != null) {
			// The adapter exists only once setupListView has run, hence the null check.
			adapter.release();
		}
	}

	/** 爱车操作状态监听器 */
	private EventListener eventListener = new SellerServeCarWashEventListener(this);

}
