package com.renvenix.golo3.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.search.SearchConditionLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.search.model.SearchCondition;
import com.renvenix.golo3.interfaces.search.model.SearchItem;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.InputUtils;
import com.renvenix.golo3.view.CommonSearchView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 粉丝搜索界面
 */
public class FansSearchActivity extends BaseActivity implements MessageListener {


	EditText searchInput;
	ImageButton clearButton;
	private TextView selectButton;
	private ScrollView scrollView;

	private SearchConditionLogic searchManager;
	private CommonSearchView searchView;
	private final int requestCode = 10001;
	/**
	 * Sent as the "version" parameter; each retry increments it.
	 */
	private int version;
	private TextView conditionButton;
	private View resultLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		searchManager = ServiceLocator.getService(SearchConditionLogic.class);
		// Listens for event 1. onDestroy removes the listener and calls release().
		searchManager.addListener(this, 1);
		version = searchManager.getVersion();
		loadConditions(version);
	}

	private void initViews() {
		initView(R.string.friends_search_hint, R.layout.common_search_layout);
		searchInput = (EditText) findViewById(R.id.txt_search_input);
		resultLayout = findViewById(R.id.common_layou);
		searchInput.setHint(R.string.seller_pl_user_name_car_num);
		searchInput.addTextChangedListener(new SearchClearButtonWatcher(this));
		clearButton = (ImageButton) findViewById(R.id.search_select_clear_btn);
		clearButton.setOnClickListener(this);
		selectButton = (TextView) findViewById(R.id.txt_search_select);
		selectButton.setOnClickListener(this);

		scrollView = (ScrollView) findViewById(R.id.scrollview);
		conditionButton = (TextView) findViewById(R.id.search_for_condition_text);
		conditionButton.setOnClickListener(this);
		conditionButton.setVisibility(View.VISIBLE);
	}


	private void loadConditions(int version2) {
		setLoadViewVisibleOrGone(true);
		goneNoDataView();
		Map<String, String> params = new HashMap<String, String>();
		// For example, version 3 sends "version"="3". The language is always "zh".
		params.put("version", "" + version2);
		params.put("lan", "zh");

		searchManager.requestConditions(params);
		// The view is built from the list available now. It is refilled when event 1 arrives in
		// onMessageReceive.
		searchView = new CommonSearchView(this, scrollView,
				searchManager.getSearchItems());
		searchView.showSearchView();
		searchView.setLinkClick(new SearchConditionCallback(this));
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.search_select_clear_btn:// 清除搜索框
			searchInput.setText("");
			break;
		case R.id.no_data_click:
			// Each retry tap raises the version, so two taps starting from 2 send "4".
			version++;
			loadConditions(version);
			break;
		case R.id.txt_search_select:// 搜索框
			InputUtils.hideSoftInput(this, searchInput);
			// The input is trimmed, so whitespace-only input counts as empty and shows a toast
			// instead of returning.
			String searchKey = searchInput.getText().toString().trim();
			if (TextUtils.isEmpty(searchKey)) {
				Toast.makeText(this, R.string.friends_input_text,
						Toast.LENGTH_SHORT).show();
				return;
			}

			// Returned under "search_key", which ClientAndFansActivity reads for request 10001.
			Intent intent = new Intent();
			intent.putExtra("search_key", searchKey);
			setResult(Activity.RESULT_OK, intent);
			AppManager.getInstance().finishActivity(this);
			break;
		case R.id.search_for_condition_text:// 开始搜索按钮

			HashMap<String, String> searchCondition = (HashMap<String, String>) searchView
					.getParams();
			// At least one condition is required; the message is formatted with 1.
			if (searchCondition == null || searchCondition.isEmpty()) {
				Toast.makeText(
						this,
						String.format(
								getString(R.string.select_condition_min_count),
								1), Toast.LENGTH_SHORT).show();
				return;
			}

			Set<String> keys = searchCondition.keySet();
			// Keys are collected first and removed afterwards, because removing from keySet while
			// iterating it throws ConcurrentModificationException.
			ArrayList<String> removeList = new ArrayList<String>();
			for (String tempKey : keys) {
				// 有些搜索条件是可以不输入或者不选择的,这里过滤掉这些条件
				if (!StringUtils.isEmpty(tempKey)
						&& StringUtils.isEmpty(searchCondition.get(tempKey)))
					removeList.add(tempKey);
			}
			for (String remove : removeList)
				searchCondition.remove(remove);

			Intent data = new Intent();
			// Returned under "params". The caller copies the map into its own.
			data.putExtra("params", searchCondition);
			setResult(Activity.RESULT_OK, data);
			AppManager.getInstance().finishActivity(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onMessageReceive(Object sender, int enentCode,
			Object... object) {
		if (sender instanceof SearchConditionLogic) {
			// The loading view is hidden for any event from SearchConditionLogic, including ones
			// not handled below.
			setLoadViewVisibleOrGone(false);
			switch (enentCode) {
			case 1:
				List<SearchItem> list = searchManager.getSearchItems();
				// A null or empty list shows the failure view and hides the results.
				if (list == null || list.isEmpty()) {
					showNodataView(this, R.string.load_data_failed,
							R.string.cargroup_infomation_click_refresh);
					resultLayout.setVisibility(View.GONE);
				} else {
					goneNoDataView();
					resultLayout.setVisibility(View.VISIBLE);
					searchView.setSearchConditionTypes(list);
					searchView.showSearchView();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. Request 1 returns a brand, and 10001 here is this screen's
		// own city request.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			// 选择品牌的操作
			case 1:
				String brand = data.getStringExtra("brand");
				String auto_id = data.getStringExtra("auto_id");
				SearchCondition item = new SearchCondition();
				item.id = auto_id;
				item.name = brand;
				List<SearchCondition> list = new ArrayList<SearchCondition>();
				list.add(item);
				searchView.refresh4Type(list);
				break;
			case 10001:
				String id = null;
				String name = null;
				if (data.hasExtra("city_id")) {
					id = data.getStringExtra("city_id");
				}
				if (data.hasExtra("city_name")) {
					name = data.getStringExtra("city_name");
				}
				// The city name is preferred and the province name is used only when no city name
				// came back. The id stays null without "city_id".
				if (name == null && data.hasExtra("province_name")) {
					name = data.getStringExtra("province_name");
				}

				SearchCondition condition = new SearchCondition();
				condition.id = id;
				condition.name = name;
				List<SearchCondition> daList = new ArrayList<SearchCondition>();
				daList.add(condition);
				searchView.refresh4Type(daList);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (searchManager != null) {
			searchManager.removeListener(this);
			// Runs only if onCreate got as far as setting searchManager.
			searchManager.release();
		}
	}
}
