/*
 * Shows client search results in an expandable list, built from three intent extras. A name
 * becomes search_key; a JSON label string has each of its keys copied into the query, with empty
 * values turned into "0"; and a filter text is shown in a bar above the list. onCreate reads the
 * extras, builds searchParams and shows or hides the filter bar. It then requests clients with
 * if_pass=1 added. showResults either fills and expands the list, or shows a no-data view pushed
 * below the filter bar.
 */
package com.renvenix.golo3.client;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.common.ClientItemListener;
import com.renvenix.golo3.client.adapter.ClientExpandableAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.client.ClientInterface;
import com.renvenix.golo3.interfaces.client.model.ClientEnty;
import com.renvenix.golo3.interfaces.client.model.ClientGroupEnty;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.CommonSearchView;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汽修汽修：客户搜索结果
 */
public class SellerClientSearchResultActivity extends BaseActivity {

	private RelativeLayout filterLayout;
	/**
	 * searchLabel holds a JSON object of search conditions; searchFilter is display text for the
	 * filter bar.
	 */
	private String searchLabel, searchFilter;
	private ClientInterface clientInterface;

	/** 搜索构建的字典 **/
	private HashMap<String, String> searchParams = new HashMap<String, String>();
	private List<ClientGroupEnty> groups = null;
	ExpandableListView expandableList;
	private ClientExpandableAdapter adapter;

	/**
	 * Read before buildSearchParams runs, because that method takes search_key from this field.
	 */
	String searchName = null;

	private ClientItemListener<ClientEnty> listener = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.result_cargroup_search, R.layout.seller_client_search_result_layout);
		expandableList = (ExpandableListView) findViewById(R.id.client_exlist);
		filterLayout = (RelativeLayout) findViewById(R.id.tv_search_filter);
		readIntentExtras();
		// Uses the same emptiness test as updateBodyLayout, so the filter bar and the no-data
		// offset always agree.
		if (!StringUtils.isEmpty(searchFilter)) {
			filterLayout.setVisibility(View.VISIBLE);
			CommonSearchView.showSearchFilter(context, filterLayout, searchFilter);
		} else {
			filterLayout.setVisibility(View.GONE);
		}
		initClientInterface();
		loadResults();
	}

	/**
	 * 读取传过来的extras
	 */
	private void readIntentExtras() {
		searchLabel = getIntent().getStringExtra("search_lable");
		searchName = getIntent().getStringExtra("search_name");
		searchFilter = getIntent().getStringExtra("search_filter");

		if (searchParams != null) {
			searchParams.clear();
		}
		// Must come after searchName is read, since buildSearchParams reads that field rather than
		// a parameter.
		searchParams = buildSearchParams(searchLabel);
	}

	/**
	 * 搜索条件
	 */
	private HashMap<String, String> buildSearchParams(String searchLable) {
		// For example, name "abc" with label {"brand":"","year":"2"} yields search_key=abc,
		// brand=0 and year=2.
		HashMap<String, String> params = new HashMap<String, String>();
		if (!StringUtils.isEmpty(searchName)) {
			params.put("search_key", searchName);
		}
		if (!StringUtils.isEmpty(searchLable)) {
			try {
				JSONObject jsonObj = NBSJSONObjectInstrumentation.init(searchLable);
				// Every label key is copied after search_key, so a label key named search_key
				// would replace the name.
				Iterator<String> iterator = jsonObj.keys();
				while (iterator.hasNext()) {
					String key = iterator.next();
					String value = jsonObj.getString(key);
					// Empty values, and any that StringUtils.isEmpty rejects, are sent as "0".
					if (value.length() == 0 || StringUtils.isEmpty(jsonObj.getString(key))) {
						value = "0";
					}
					params.put(key, value);
				}

			} catch (JSONException e) {
				// A malformed label is logged; keys added before the failure, and search_key, stay
				// in the map, so the search still runs.
				e.printStackTrace();
			}
		}
		return params;
	}

	private void initClientInterface() {
		if (clientInterface == null) {
			clientInterface = new ClientInterface(SellerClientSearchResultActivity.this);
		}
	}

	private void loadResults() {
		setLoadViewVisibleOrGone(true, R.string.string_loading);
		requestResults(searchParams);
	}

	private void requestResults(HashMap<String, String> searchParams) {
		// Writes into the shared searchParams map itself, so if_pass stays in it afterwards.
		searchParams.put("if_pass", "1");
		clientInterface.getClients(searchParams, new SearchResultCallback(this));
	}

	void showResults(List<ClientGroupEnty> list, String userName) {
		// A fresh listener is built on each result, before the adapter that takes it.
		createListener();
		if (list != null) {
			adapter = new ClientExpandableAdapter(
					SellerClientSearchResultActivity.this, list,
					"single_show", listener);
			expandableList.setAdapter(adapter);
			expandAll(expandableList, adapter);
		} else {
			// Only a null list shows the no-data view; an empty list gives an empty adapter.
			showNodataView(null, R.string.load_data_null);
			updateBodyLayout();
		}
	}

	private void createListener() {
		listener = new SearchItemCallback(this);
	}

	private void updateBodyLayout() {
		if (!StringUtils.isEmpty(searchFilter)) {
			bodyView.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// Pushes the body down by dp_48 so it sits below the visible filter bar.
			int top = (int) resources.getDimension(R.dimen.dp_48);
			params.setMargins(0, top, 0, 0);
			bodyView.setLayoutParams(params);
		} else {
			// With no filter text, bodyView is hidden.
			bodyView.setVisibility(View.GONE);
		}
	}

	private void expandAll(ExpandableListView list, ClientExpandableAdapter adapter) {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			list.expandGroup(i);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the adapter reference when the activity is destroyed.
		if (adapter != null) {
			adapter = null;
		}
	}

}
