/*
 * Lists car groups found by name or by conditions, and opens the group's chat when a row is
 * tapped. setupData reads the extras, calls setListener(2, this) on CarGroupNearbyLogic and
 * requests the first 20 groups. When the condition JSON has "dis", the request waits for a
 * location fix, and lon/lat are then sent with every request. Paging works by offset: refresh uses
 * 0, and load more uses the number of rows already shown. On message 2 or 3, onMessageReceive runs
 * showResults on the UI thread, which reads the latest results from the logic.
 */
package com.renvenix.golo3.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.discover.cargroup.CarGroupNearbyLogic;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.cargroup.adapter.CarGroupSearchAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupSearchResultData;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.tools.MessageListener;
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

import message.business.MessageParameters;
import message.model.ChatRoom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车组查询结果列表
 */
public class SearchCarGroupResultActivity extends BaseActivity implements OnItemClickListener, MessageListener {

	private KJListView listView;
	private FinalBitmap bitmap;
	LocationManager locator ;
	private CarGroupNearbyLogic searchModel;
	/**
	 * Set only by the location callback; until it runs, requests carry no lon/lat.
	 */
	String longitude,latitude;
	private String labelJson;
	/**
	 * Offset of the first row to request, not a page number; it starts at 0.
	 */
	int page;
	private List<CarGroupSearchResultData> results;
	private CarGroupSearchAdapter adapter;
	private String name;
	private RelativeLayout filterLayout;
	private String filterText;
	/**
	 * Stays true until a non-empty reply arrives; only while it is true can an empty reply show
	 * the no-data view.
	 */
	private boolean isFirstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.result_cargroup_search, R.layout.activity_cargroup_seach_result);
		listView = (KJListView) findViewById(R.id.kjlv_car_group_search_result);
		filterLayout = (RelativeLayout)findViewById(R.id.tv_search_filter);
		setupData();
		if (!StringUtils.isEmpty(filterText)){
			filterLayout.setVisibility(View.VISIBLE);
			CommonSearchView.showFilter(context, filterLayout, filterText);
		}else{
			filterLayout.setVisibility(View.GONE);
		}
		bindListeners();
	}

	private void setupData() {
		bitmap = new FinalBitmap(this);
		locator = new LocationManager();
		results = new ArrayList<CarGroupSearchResultData>();
		adapter = new CarGroupSearchAdapter(this,bitmap,results);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new com.renvenix.golo3.afinal.bitmap.BitmapScrollListener(bitmap, false, true));
		labelJson = getIntent().getStringExtra("search_lable");
		name = getIntent().getStringExtra("search_name");
		filterText = getIntent().getStringExtra("search_filter");
		searchModel = CarGroupNearbyLogic.getInstance(this);
		searchModel.setListener(2,this);
		setLoadViewVisibleOrGone(true, R.string.string_loading);
		// Without condition JSON, the search goes by the "search_name" extra.
		if (StringUtils.isEmpty(labelJson)) {
			requestData(page, 20);
		} else {
			try {
				JSONObject json = NBSJSONObjectInstrumentation.init(labelJson);
				// A distance condition needs a position, so the request is sent from onLocation;
				// each call of onLocation sends a request with the current offset.
				if(json.has("dis")){
					locator.setOnLocationListener(new LocationManager.OnLocationListener() {
						@Override
						public void onLocation(double mLongitude, double mLatitude) {
							longitude = Double.toString(mLongitude);
							latitude = Double.toString(mLatitude);
							requestData(page, 20);
						}
					});
					locator.startLocation(SearchCarGroupResultActivity.this);
				}else{
					requestData(page, 20);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				setLoadViewVisibleOrGone(false);
			}
			
		}
	}

	private void bindListeners() {
		listView.setOnRefreshListener(new IXListViewRefreshListener() {
			@Override
			public void onRefresh() {
				page = 0;
				requestData(page, 20);
			}

			@Override
			public void onLoadMore() {
				// Example: with 20 rows shown, the next request asks for offset 20 and length 20.
				page = results.size();
				requestData(page, 20);
			}
		});
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * 请求数据方法
	 */
	final void requestData(int offset, int length) {
		Map<String, String> mapParams = new HashMap<String, String>();
		if(!StringUtils.isEmpty(longitude) && !StringUtils.isEmpty(latitude)){
			mapParams.put("lon", longitude);
			mapParams.put("lat", latitude);
		}
		mapParams.put("offset", String.valueOf(offset));
		mapParams.put("length", String.valueOf(length));
		if (labelJson != null) {
			try {
				JSONObject json = NBSJSONObjectInstrumentation.init(labelJson);
				Iterator iterator = json.keys();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					mapParams.put(key, json.getString(key));
				}
				searchModel.searchCarGroups(mapParams, false);
			} catch (JSONException e1) {
				e1.printStackTrace();
				setLoadViewVisibleOrGone(false);
			}
		} else {
			mapParams.put("name", name);
			searchModel.searchCarGroups(mapParams, false);
		}
	}

	@Override
	public void onMessageReceive(Object source, final int messageId, final Object... params) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Messages 2 and 3 both show results; any other message is ignored.
				switch (messageId) {
				case 2:
				case 3:
					showResults();
				}
			}
		});
	}
	
	private void updateFilterView(){
		if (!StringUtils.isEmpty(filterText)){
			bodyView.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params2.setMargins(0, (int) resources.getDimension(R.dimen.dp_48), 0, 0);
			bodyView.setLayoutParams(params2);
		}else{
			bodyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the results held by the logic rather than the message parameters. A full page of 20
	 * turns on load more; offset 0 (first load or refresh) replaces the rows, and any other offset
	 * appends.
	 */
	final void showResults() {
		listView.stopRefreshData();
		List<CarGroupSearchResultData> list = searchModel.getSearchResults();
		setLoadViewVisibleOrGone(false);
		if (list != null && list.size() > 0) {
			if (list.size() == 20)
				listView.setPullLoadEnable(true);
			if(isFirstLoad){
				isFirstLoad = false;
			}
			if (page == 0) {
				results.clear();
			}
			results.addAll(list);
			adapter.notifyDataSetChanged();
		} else if (isFirstLoad && (adapter == null || adapter.getCount() == 0)) {
			showNodataView(null, R.string.load_data_null);
			updateFilterView();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		// Position 0 is the KJListView header row, so 1 is subtracted; the bounds check ignores
		// taps on the header and on rows past the data.
		int pos = position - 1;
		if (pos >= 0 && pos < results.size()) {
			CarGroupSearchResultData cg = results.get(pos);
			Intent intent = new Intent(this, MessageActivity.class);
			// Opens MessageActivity for the tapped group as a group-type chat room.
			intent.putExtra("Roles", RosterRoleConstants.GROUP_ROLE);
			intent.putExtra("ChatRoom", new ChatRoom(cg.getGroup_id(), cg.getName(), MessageParameters.Type.group));
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		bitmap.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		bitmap.onPause();
	}

	/**
	 * Releases the search logic and ends the image loader's tasks, then nulls the loader.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (searchModel != null) {
			searchModel.release();
		}
		if (bitmap != null) {
			bitmap.onDestroy();
			bitmap.exitTasksEarly(true);
			bitmap = null;
		}
	}
}
