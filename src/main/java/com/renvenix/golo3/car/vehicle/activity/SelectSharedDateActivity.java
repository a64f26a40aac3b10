/*
 * Lets the user pick the weekdays on which a car is shared and returns that choice to the calling
 * screen. A list of seven flags, indexed like the day names starting at Sunday, is filled from the
 * passed share entity, or set all true when no entity is passed. The adapter draws one check box
 * row per day from these flags. When the title-bar confirm button is pressed, the ticked days go
 * back under "week" with RESULT_OK as a JSON array in which Monday is 1 and Sunday is 7.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.friends.model.ShareCarEntity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SelectSharedDateActivity extends BaseActivity {
	/**适配器 */
	private WeekAdapter weekAdapter;
	/** 控件列表 */
	private RefreshListView listView;
	/** 星期对象 */
	private String[] weekNames = { "每周日", "每周一", "每周二", "每周三", "每周四", "每周五", "每周六" };
	/** 勾选的星期 */
	List<Boolean> checkedDays = new ArrayList<Boolean>();
	/** 车辆分享对象 */
	private ShareCarEntity shareCarEntity;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The entity is optional; without it every day starts ticked.
		if (getIntent().hasExtra("shareCarEntity")) {
			shareCarEntity = (ShareCarEntity) getIntent().getSerializableExtra("shareCarEntity");
		}
		// This must run before initData, which looks up the list view in the layout set here.
		initView(R.string.select_share_date, R.layout.maintenance_record_refreshlistview, new int[] { R.drawable.titlebar_sure_icon });
		initData();
	}

	/**
	 * 初始化界面
	 */
	private void initData() {
		listView = (RefreshListView) findViewById(R.id.listview_record);
		listView.disablePullLoad();
		weekAdapter = new WeekAdapter();
		listView.setAdapter(weekAdapter);
		if (shareCarEntity != null) {
			// Each day starts unticked, then each value in week ticks one day: 1 to 6 keep their
			// index and 7 maps to index 0 (Sunday). For example, week [1, 7] ticks 每周一 and 每周日.
			// Values outside 1 to 7 are ignored.
			List<Integer> week = shareCarEntity.getWeek();
			for (int i = 0; i < weekNames.length; i++) {
				checkedDays.add(false);
			}
			if (week != null && week.size() > 0) {
				for (int i = 0; i < week.size(); i++) {
					if (week.get(i) == 1) {
						checkedDays.set(1, true);
					} else if (week.get(i) == 2) {
						checkedDays.set(2, true);
					} else if (week.get(i) == 3) {
						checkedDays.set(3, true);
					} else if (week.get(i) == 4) {
						checkedDays.set(4, true);
					} else if (week.get(i) == 5) {
						checkedDays.set(5, true);
					} else if (week.get(i) == 6) {
						checkedDays.set(6, true);
					} else if (week.get(i) == 7) {
						checkedDays.set(0, true);
					}
				}
			}
		} else {
			// With no entity, all seven days are offered as ticked.
			for (int i = 0; i < weekNames.length; i++) {
				checkedDays.add(true);
			}
		}
	}

	@Override
	protected void rightClick(int resId) {
		super.rightClick(resId);
		if (checkedDays != null && checkedDays.size() > 0) {
			int j = 0;
			JSONArray mJsonArray = new JSONArray();
			// Indices are turned back into day numbers, with index 0 written as 7. Because the
			// loop starts at Sunday, ticking Sunday and Wednesday gives [7,3].
			for (int i = 0; i < checkedDays.size(); i++) {
				if (checkedDays.get(i)) {
					if (i == 0) {
						mJsonArray.put(7);
					} else {
						mJsonArray.put(i);
					}
					j++;
				}
			}
			// j counts the ticked days. With none ticked, a message is shown and the screen stays
			// open.
			if ((j>0)) {
				Intent intent = new Intent();
				intent.putExtra("week",mJsonArray.toString());
				setResult(Activity.RESULT_OK, intent);
				AppManager.getInstance().finishCurrentActivity();
			} else {
				Toast.makeText(context, R.string.share_car_date, Toast.LENGTH_SHORT).show();
			}
		}
	}

	class WeekAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// weekNames is a fixed array, so this always returns 7.
			return weekNames != null && weekNames.length > 0 ? weekNames.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return weekNames[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.shop_bind_items, null);
				convertView.setBackgroundColor(getResources().getColor(R.color.white));
				mViewHolder.nameText = (TextView) convertView.findViewById(R.id.shop_chlid_name);
				mViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.shop_chlid_cbox);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			mViewHolder.nameText.setText(weekNames[position]);
			// The check state is set on every bind, so a reused row never keeps the state of the
			// day it showed before.
			if (checkedDays != null && checkedDays.size() > 0) {
				mViewHolder.checkBox.setChecked(checkedDays.get(position));
			}

			// A new listener carrying the current position replaces the old one on each bind,
			// because rows are reused for other days.
			mViewHolder.checkBox.setOnClickListener(new WeekCheckListener(this, position));
			return convertView;
		}

		class ViewHolder {
			private TextView nameText;
			private CheckBox checkBox;
		}
	}
}
