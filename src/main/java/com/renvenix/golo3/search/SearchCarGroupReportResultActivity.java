/*
 * Shows the share records of one car group, found either through a picked member or car or through
 * chosen conditions, in pages of 20. onCreate reads the extras from SearchCarGroupReportActivity,
 * sets up the list and adapter, registers with GroupShareManager for messages 16 and 4, and
 * requests page 1. Pull to refresh resets page to 1, and load more increments it. onMessageReceive
 * moves each reply to the UI thread, where it either adds rows or shows the no-data view.
 */
package com.renvenix.golo3.search;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.group.GroupShareManager;
import com.renvenix.golo3.carplant.adapter.RecordListAdapter2;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.interfaces.search.model.CarPlantSearchResult;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.CommonSearchView;
import com.renvenix.golo3.widget.IXListViewRefreshListener;
import com.renvenix.golo3.widget.KJListView;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车组报告查询结果列表
 */
public class SearchCarGroupReportResultActivity extends BaseActivity implements MessageListener {

	KJListView listView;
	/**
	 * Page number of the latest request, starting at 1; refresh sets it back to 1 and load more
	 * increases it by one.
	 */
	int page = 1;
	RecordListAdapter2 adapter;
	List<CarGroupShareEntity> results;
	private FinalBitmap bitmap;
	private GroupShareManager searchModel;
	/**
	 * Condition JSON from the "cargroup_lable" extra; when non-null it is used instead of target,
	 * and target is not read.
	 */
	private String labelJson;
	private CarPlantSearchResult target;
	private RelativeLayout filterLayout;
	private String filterText;
	/**
	 * Mode from the "type" extra: 3 and 5 share one parameter layout, 4 uses another, and any
	 * other value sends no request.
	 */
	private int type = -1;
	private String groupId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.result_cargroup_search, R.layout.activity_cargroup_seach_result);
		listView = (KJListView) findViewById(R.id.kjlv_car_group_search_result);
		filterLayout = (RelativeLayout)findViewById(R.id.tv_search_filter);
		initData();
		if (!StringUtils.isEmpty(filterText)){
			filterLayout.setVisibility(View.VISIBLE);
			CommonSearchView.showFilter(context, filterLayout, filterText);
		}else{
			filterLayout.setVisibility(View.GONE);
		}
		bindListeners();
	}

	private void initData() {
		labelJson = getIntent().getStringExtra("cargroup_lable");
		target = (CarPlantSearchResult) getIntent().getSerializableExtra("cargroup_nickname_carplate");
		filterText = getIntent().getStringExtra("search_filter");
		type = getIntent().getIntExtra("type", type); 
		groupId = getIntent().getStringExtra("group_id");
		bitmap = new FinalBitmap(this);
		// Load more starts disabled and is turned on once a reply brings a full page of 20 rows.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnScrollListener(new com.renvenix.golo3.afinal.bitmap.BitmapScrollListener(bitmap, false, true));
		results = new ArrayList<CarGroupShareEntity>();
		results.clear();
		adapter = new RecordListAdapter2(context,results); 	
		adapter.setType(type);
		listView.setAdapter(adapter);
		searchModel = ServiceLocator.getService(GroupShareManager.class);
		// Registers for messages 16 and 4; only message 16 with rows adds data to the list.
		searchModel.addListener( this, new int[] { 16,4 });
		setLoadViewVisibleOrGone(true, R.string.string_loading);
		requestData(page, 20);
	}

	private void bindListeners() {
		listView.setOnRefreshListener(new IXListViewRefreshListener() {
			@Override
			public void onRefresh() {
				page =1;
				requestData(page, 20);
			}
			@Override
			public void onLoadMore() {
				page++;
				requestData(page, 20);
			}
		});
	}
	
	boolean hasMore = true;
	/**
	 * Builds the request map. For types 3 and 5 the page goes as "index" and every JSON key is
	 * copied unchanged; for type 4 it goes as "page", and only alarm, alarm_item and time are
	 * sent, renamed to type_id, item_id and time_id. Example: type 4 with {"alarm":"7"} sends
	 * page=1, size=20, gid and type_id=7.
	 */
	final void requestData(int page, int size) {
		if(type == 3 || type ==5){
			Map<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("index", String.valueOf(page));
			mapParams.put("size", String.valueOf(size));
			mapParams.put("gid", groupId);
			if (labelJson != null) {
				try {
					JSONObject json = NBSJSONObjectInstrumentation.init(labelJson);
					Iterator iterator = json.keys();
					while (iterator.hasNext()) {
						String key = (String) iterator.next();
						mapParams.put(key, json.getString(key));
					}
					searchModel.searchShareRecords(type, mapParams);
				} catch (JSONException e1) {
					e1.printStackTrace();
					setLoadViewVisibleOrGone(false);
				}
			} else {
				// Without conditions, the target's type picks the key: "1" sends uid and "2" sends
				// car_id, both set to the target's id.
				if(target.type.equals("1")){
					mapParams.put("uid", target.id);
				}else if (target.type.equals("2")){
					mapParams.put("car_id", target.id);
				}
				searchModel.searchShareRecords(type, mapParams);
			}
		}else if(type ==4){
			Map<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("page", String.valueOf(page));
			mapParams.put("size", String.valueOf(size));
			mapParams.put("gid", groupId);
			if (labelJson != null) {
				try {
					JSONObject json = NBSJSONObjectInstrumentation.init(labelJson);
					Iterator iterator = json.keys();
					while (iterator.hasNext()) {
						String key = (String) iterator.next();
						if(key.equals("alarm")){
							mapParams.put("type_id", json.getString(key));
						}else if(key.equals("alarm_item")){
							mapParams.put("item_id", json.getString(key));
						}else if(key.equals("time")){
							mapParams.put("time_id", json.getString(key));
						}
						
					}
					searchModel.searchShareRecords(type, mapParams);
				} catch (JSONException e1) {
					e1.printStackTrace();
					setLoadViewVisibleOrGone(false);
				}
			} else {
				if(target.type.equals("1")){
					mapParams.put("uid", target.id);
				}else if (target.type.equals("2")){
					mapParams.put("car_id", target.id);
				}
				searchModel.searchShareRecords(type, mapParams);
			}
		}
	}

	@Override
	public void onMessageReceive(Object source, final int messageId, final Object... params) {
		runOnUiThread(new Runnable() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				bodyView.setVisibility(View.VISIBLE);
				listView.stopRefreshData();
				setLoadViewVisibleOrGone(false);
				
				List<CarGroupShareEntity> list = (List<CarGroupShareEntity>) params[2];
				if (messageId == 16 && list != null && list.size() > 0) {
					if (list.size() == 20) {
						listView.setPullLoadEnable(true);
					}
					// On page 1 the old rows are dropped before the new rows are added.
					if (page == 0) {
						results.clear();
					} else if (page == 1) {
						// 第一页时清除原有数据
						if (list.size() > 0 && results.size() > 0) {
							results.clear();
						}
					}
					// Example: after a refresh page is 1 again, so a non-empty reply replaces the
					// old rows; a page 2 reply is appended after them.
					results.addAll(list);
					adapter.notifyDataSetChanged();
				} else if (adapter == null || adapter.getCount() == 0) {
					showNodataView(null, R.string.load_data_null);
					updateFilterView();
					return;
				}
			}
		});
	}
	
	/**
	 * With filter text, the body stays visible and is pushed down by dp_48, so the filter bar
	 * above it remains uncovered; without it the body is hidden.
	 */
	final void updateFilterView() {
		if (!StringUtils.isEmpty(filterText)) {
			bodyView.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, (int) resources.getDimension(R.dimen.dp_48), 0, 0);
			bodyView.setLayoutParams(params);
		} else {
			bodyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The image loader is paused and resumed together with the activity.
		bitmap.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		bitmap.onPause();
	}

	/**
	 * The listener is removed before the manager is destroyed; the image loader's tasks are ended
	 * and the field is nulled.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (searchModel != null) {
			searchModel.removeListener(this);
			searchModel.destroy();
		}
		if (bitmap != null) { 
			bitmap.onDestroy();
			bitmap.exitTasksEarly(true);
			bitmap = null;
		} 
	}

}
