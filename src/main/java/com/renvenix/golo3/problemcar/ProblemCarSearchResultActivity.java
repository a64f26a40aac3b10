/*
 * Shows search results for problem vehicles in a pull-to-refresh list. It reads the
 * "search_filter", "search_lable" and "search_name" extras, and loadPage turns them into request
 * parameters for ProblemVehicleInterface.searchVehicles, whose answer goes to
 * SearchResultCallback. On the default app variant the first page loads at once; otherwise a
 * LocationManager request comes first. Tapping a result opens TechnicianReportAndReplyActivity
 * with a WebViewEntity built from the result's report item.
 */
package com.renvenix.golo3.problemcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.problemcar.ProblemVehicleInterface;
import com.renvenix.golo3.interfaces.problemcar.ProblemVehicleMainInfo;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.problemcar.adapter.ProblemCarSearchAdapter;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.CommonSearchView;
import com.renvenix.golo3.widget.KJListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 技师组 搜索信息结果页面
 */
public class ProblemCarSearchResultActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	KJListView listView;
	private RelativeLayout filterLayout;// 搜索条件展示view
	ProblemCarSearchAdapter resultAdapter;
	private String searchName;
	int pageIndex = 1;
	boolean loading = false;

	private String searchFilter;
	private LocationManager locationManager;
	private ProblemVehicleInterface vehicleInterface;
	private String searchLabel;

	LcLatlng currentLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		vehicleInterface = new ProblemVehicleInterface(context);
		resultAdapter = new ProblemCarSearchAdapter(this, null);
		initView(R.string.search, R.layout.activity_cargroup_seach_result);
		listView = (KJListView) findViewById(R.id.kjlv_car_group_search_result);
		setupListView();
		filterLayout = (RelativeLayout) findViewById(R.id.tv_search_filter);
		searchFilter = getIntent().getStringExtra("search_filter");
		searchLabel = getIntent().getStringExtra("search_lable");
		searchName = getIntent().getStringExtra("search_name");
		// The filter summary is shown only when a filter string was passed.
		if (!StringUtils.isEmpty(searchFilter)) {
			filterLayout.setVisibility(View.VISIBLE);
			CommonSearchView.showSearchFilter(context, filterLayout, searchFilter);
		} else {
			filterLayout.setVisibility(View.GONE);
		}

		setLoadViewVisibleOrGone(true, R.string.string_loading);
		if (AppConfig.appVariant.equals(AppConfig.defaultVariant))
		{
			// loadPage ignores the latlng argument on this variant and reads the location from
			// UserLogic instead.
			loadPage(pageIndex, 20, currentLocation);
		}
		else
		{
			// the first page is loaded once a location has been received
			locationManager = new LocationManager();
			locationManager.setLocationListener(new SearchLocationListener(this));
			locationManager.requestLocation(this);
		}
		

	}

	/**
	 * A non-empty searchName takes priority, and the label JSON is parsed only when no name is
	 * given. For example, the label {"brand_id":"5","dis":"10"} on a non-default variant with a
	 * location yields index, size, brand_id, lat, lon and dis=10.
	 */
	final void loadPage(int pageIndex, int size,  LcLatlng latlng) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("index", pageIndex + "");
		params.put("size", size + "");
		if(!StringUtils.isEmpty(searchName))
		{
			params.put("user_name", searchName);
		}else if(!StringUtils.isEmpty(searchLabel))
		{
			// If parsing fails, the request still goes out with index, size and any keys added
			// before the failure.
			try {
				JSONObject js = NBSJSONObjectInstrumentation.init(searchLabel);
				if(js.has("brand_id"))
					params.put("brand_id", js.getString("brand_id"));
				if(js.has("time_type"))
					params.put("time_type", js.getString("time_type"));
				if(js.has("dis"))
				{
					if (AppConfig.appVariant.equals(AppConfig.defaultVariant))
					{
						UserLogic userLogic = ServiceLocator.getService(UserLogic.class);
						if(userLogic != null && userLogic.getLocation()!=null)
						{
							params.put("lon", userLogic.getLocation().getLongitude());
							params.put("lat", userLogic.getLocation().getLatitude());
						}
						
					}
					else
					{
						if (latlng != null) {
							params.put("lat", latlng.getLatitude()+"");
							params.put("lon", latlng.getLongitude()+"");
						}
					}
					// dis is sent even when no location could be added.
					params.put("dis", js.getString("dis"));
				}
				// advanceKey is sent as user_name, the same key a direct name search uses.
				if(js.has("advanceKey"))
					params.put("user_name", js.getString("advanceKey"));
				if(js.has("identity_type"))
					params.put("identity_type", js.getString("identity_type"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		vehicleInterface.searchVehicles(params, new SearchResultCallback(this));
	}

	private void setupListView() {
		listView.setDividerHeight((int) getResources().getDimension(
				R.dimen.dp_5));
		// Both pull-down refresh and pull-up loading are enabled, and both are handled by
		// SearchRefreshListener.
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setNormalText(getResources().getString(
				R.string.pull_normal_title));
		listView.setReady(getResources().getString(R.string.pull_ready_title));
		listView.setRefreshingText(getResources().getString(
				R.string.pull_refreshing_title));
		listView.setRefreshTime(new Date().toLocaleString());
		listView.setAdapter(resultAdapter);
		listView.setOnRefreshListener(new SearchRefreshListener(this));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object object = listView.getItemAtPosition(position);
		if (object instanceof ProblemVehicleMainInfo) {
			ProblemVehicleMainInfo reportBean = (ProblemVehicleMainInfo) object;
			// Only entries with an empty flag open the report screen; other entries do nothing on
			// tap.
			if (StringUtils.isEmpty(reportBean.getFlag())) {
				Intent reportIntent = new Intent(this,
						TechnicianReportAndReplyActivity.class);
				WebViewEntity entity = new WebViewEntity();
				entity.setTitle(reportBean.getReportItem().getTitle());
				entity.setUrl(reportBean.getReportItem().getUrl());
				entity.setCar_plate_num(reportBean.getReportItem().getMine_car_plate_num());
				entity.setDiag_report_type(reportBean.getReportItem().getType());
				entity.setExamination_time(reportBean.getCreated());
				entity.setFavorite(true);
				entity.setShare(true);
				entity.setReport_id(reportBean.getReportItem().getId());
				// The vehicle entry's own id goes into reMark, while report_id is the id of the
				// report item.
				entity.setReMark(reportBean.getId());
				entity.setHongbao_price(reportBean.getReportItem().getMoney());
				reportIntent
						.putExtra(WebViewEntity.class.getName(), entity);
				showActivity(this, reportIntent);
			}
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// The base class handles its own clicks first; this method adds only the no-data retry.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.no_data_click:
			goneNoDataView();
			setLoadViewVisibleOrGone(true, R.string.string_loading);
			// The retry always reloads page 1 with 20 items.
			loadPage(1, 20, currentLocation);
			break;
		}
	}
}
