/*
 * Shows one member's group share records for a single day as a pull-to-refresh, load-more list,
 * with a row of summary counts above it. onCreate reads the day, group, user, car, type, counts
 * and url from the Intent and builds the count row. It then registers with the shared
 * GroupShareManager and fires the first request. Each request is built from sinceTime and maxTime.
 * Each type 3 reply is merged into entities and sorted, and moves those two bounds before the
 * adapter is redrawn. onDestroy unregisters the listener and frees the adapter and the typed
 * array.
 */
package com.renvenix.golo3.carplant.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarGroupShareUserActivity extends BaseActivity implements
		MessageListener, OnRefreshListener {

	private LinearLayout topLayout;
	private com.renvenix.golo3.carplant.adapter.RecordListAdapter2 adapter;
	private List<CarGroupShareEntity> entities;
	private com.renvenix.golo3.business.im.group.GroupShareManager dataManager;
	/**
	 * Stays -1 when the Intent carries no "type"; only 3 and 4 pick a label array and fill in the
	 * counts.
	 */
	private int type = -1;
	
	private KJListView listView;
	private String url;
	private String date;
	private String groupId;
	private String userId;
	private String carNo;
	/**
	 * Zero means no bound yet. After a reply they hold the create times of the first and last
	 * sorted records, and buildParams reuses whichever one the current direction keeps.
	 */
	private Long sinceTime = 0L, maxTime = 0L;
	/**
	 * Set by onRefresh and onLoadMore just before buildParams, which reads it to choose which
	 * bound to keep.
	 */
	private boolean refreshing;

	private String[] counts;
	private List<TextView> countViews;
	/**
	 * Label array for the count row; stays null unless type is 3 or 4, and is recycled in
	 * onDestroy.
	 */
	private TypedArray countInfo;
	private String carLogo;
	private String nickName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent getIntent = getIntent();
		date = getIntent.getStringExtra("date");
		groupId = getIntent.getStringExtra("gid");
		carNo = getIntent.getStringExtra("car_no");
		userId = getIntent.getStringExtra("uid");
		type = getIntent.getIntExtra("type",type);
		counts = getIntent.getStringArrayExtra("count");
		carLogo = getIntent.getStringExtra("car_logo");
		nickName = getIntent.getStringExtra("nick_name");
		url = getIntent.getStringExtra("url");
		entities = new ArrayList<CarGroupShareEntity>();
		initViews();
		initData();
	}

	private void initViews() {
		super.initView(date, R.layout.group_record_list);
		switch (type) {
		case 3:
			countInfo = getResources().obtainTypedArray(R.array.car_group_report_count_info);
			break;
		case 4:
			countInfo = getResources().obtainTypedArray(R.array.car_group_remind_count_info);
			break;
		default:
			break;
		}
		this.topLayout = (LinearLayout) findViewById(R.id.top_withsstatistics_layout);
		topLayout.setVisibility(View.VISIBLE);
		listView = (KJListView) findViewById(R.id.friends_kj_listview);
		listView.setPullLoadEnable(true);
		listView.setOnRefreshListener(this);
		// Runs after countInfo is chosen, because the number of columns comes from its length.
		updateCounts();
	}

	private void initData() {
		dataManager = ServiceLocator
				.getInstance(com.renvenix.golo3.business.im.group.GroupShareManager.class);
		// Registers for message types 3 and 4. This must happen before onRefresh so the reply to
		// the first request reaches this screen.
		dataManager.addListener(this, new int[] { 3, 4 });
		setLoadViewVisibleOrGone(true);
		onRefresh();
	}

	private void updateAdapter() {
		// The adapter is made once, with the type and url fixed at that point; later calls hand it
		// the same entities list again.
		if (adapter == null) {
			adapter = new com.renvenix.golo3.carplant.adapter.RecordListAdapter2(context, entities);
			adapter.setType(type);
			adapter.setUrl(url);
			listView.setAdapter(this.adapter);
		} else {
			adapter.updateData(entities);
		}
	}
	

	private void updateCounts() {
		if (counts != null && counts.length > 0) {
			// Columns are built only while the layout is empty, so a second call just rewrites the
			// numbers.
			if (topLayout.getChildCount() == 0) {
				countViews = new ArrayList<TextView>(topLayout.getChildCount());
				// Each label gets a vertical column with a green 20sp number, starting at "0",
				// over a gray 12sp label. The columns have equal weight, so they share the width.
				for (int i = 0; i < countInfo.length(); i++) {
					String countItem = countInfo.getString(i);
					LayoutParams params = new LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.weight = 1;
					LayoutParams params2 = new LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					LinearLayout linearLayout = new LinearLayout(this);
					linearLayout.setLayoutParams(params2);
					linearLayout.setGravity(Gravity.CENTER);
					linearLayout.setOrientation(LinearLayout.VERTICAL);

					TextView textCount = new TextView(this);
					textCount.setGravity(Gravity.CENTER);
					textCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
					textCount.setText("0");
					textCount.setTag(i);
					textCount.setTextColor(getResources().getColor(
							R.color.green_text_color));
					linearLayout.addView(textCount);

					TextView textName = new TextView(this);
					textName.setGravity(Gravity.CENTER);
					textName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					textName.setText(countItem);
					textName.setTextColor(getResources().getColor(
							R.color.text_gray));
					linearLayout.addView(textName);

					topLayout.addView(linearLayout, params);
					countViews.add(textCount);

					// A 1dp dark grey divider goes between columns but not after the last, so
					// three labels give five children.
					if (i != countInfo.length() - 1) {
						View layoutLine = new View(this);
						layoutLine.setBackgroundColor(getResources().getColor(
								R.color.darkgrey));
						LayoutParams paramsLayoutLine = new LayoutParams(
								(int) resources.getDimension(R.dimen.dp_1),
								LayoutParams.MATCH_PARENT);
						topLayout.addView(layoutLine, paramsLayoutLine);
					}

				}
			}
			switch (type) {
			case 3:
			case 4:
				for (int i = 0; i < countViews.size(); i++) {
					TextView textCount = countViews.get(i);
					// Counts are matched to columns by index: with three columns and two counts
					// the third keeps "0", and extra counts are ignored.
					if (counts.length > i) {
						textCount.setText(counts[i]);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	private Map<String, String> buildParams() {
		Map<String, String> params = new HashMap<String, String>();
		// 下滑-查询最旧数据 maxTime ; 上刷-查询最新数据 sinceTime
		if (refreshing) {
			// A refresh keeps an existing sinceTime and resets maxTime to the day's -1 value. Each
			// bound falls back to its day value while it is still zero.
			sinceTime = sinceTime == 0 ? DateUtils.getDayTime(date, 0)
					: sinceTime;
			maxTime = DateUtils.getDayTime(date, -1);
		} else {
			// A load more keeps an existing maxTime and resets sinceTime to the day's 0 value.
			maxTime = maxTime == 0 ? DateUtils.getDayTime(date, -1)
					: maxTime;
			sinceTime = DateUtils.getDayTime(date, 0);
		}

		// Times are sent divided by 1000 with integer division, so 1500 becomes "1".
		params.put("max_time", maxTime / 1000 + "");
		params.put("since_time", sinceTime / 1000 + "");
		params.put("gid", groupId);
		params.put("uid", userId);
		params.put("size", "20");
		// Type 4 sends the car value under car_id; every other type sends it under car_no.
		if (type == 4){
			params.put("car_id", carNo);
		}else{
			params.put("car_no", carNo);
		}
		return params;
	}
	@Override
	public void onRefresh() {
		refreshing = true;
		dataManager.requestShareList(type, buildParams(), true);
	}

	@Override
	public void onLoadMore() {
		refreshing = false;
		dataManager.requestShareList(type, buildParams(), false);
	}

	@Override
	public void onMessageReceive(Object sender, int messageType,
			Object... values) {
		if (sender instanceof com.renvenix.golo3.business.im.group.GroupShareManager) {
			switch (messageType) {
			case 3:
				setLoadViewVisibleOrGone(false);
				listView.stopRefreshData();
				// The first value is cast to a list of entities without a check, and every record
				// is stamped with this screen's userId before merging.
				List<CarGroupShareEntity> result = (List<CarGroupShareEntity>) values[0];
				for (CarGroupShareEntity carGroupShareEntity : result) {
					carGroupShareEntity.setUser_id(userId);
				}
				// Results are appended and the whole list is re-sorted by the entities' own
				// ordering, so a record delivered twice is kept twice.
				entities.addAll(result);
				Collections.sort(entities);
				if (entities != null && !entities.isEmpty()) {
					// The new bounds come from the first and last entries after sorting, so the
					// next refresh or load more continues from the edges of what is already
					// loaded.
					sinceTime = entities.get(0).getCreate_time();
					maxTime = entities.get(entities.size() - 1)
							.getCreate_time();
				}
				updateAdapter();
				break;

			case 4:
				// Type 4 messages carry nothing used here; they only redraw the adapter with the
				// current list.
				updateAdapter();
				break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dataManager != null)
			dataManager.removeListener(this);
		if (adapter != null)
			this.adapter.release();
		// A TypedArray must be recycled after use; it is null when type was neither 3 nor 4.
		if (countInfo != null)
			countInfo.recycle();
	}
}
