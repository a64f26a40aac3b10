/*
 * Shows a two-level list of provinces and their cities for choosing the city of a
 * traffic-violation query. initViews attaches an empty adapter, shows a loading dialog and
 * requests the city list through CarArchivesInterface with a CityListCallback. The adapter reads
 * the shared cities field, which is null until assigned, so the list starts with no groups. Taps
 * on a city row go to CityChildClickListener.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.IlleageRecordCity;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.List;

/**
 * 
 * 查询车违章城市列表
 */
public class QueryViolationPlaceActivity extends BaseActivity {
	/** 可以扩开收缩的ListView控件 */
	private ExpandableListView expandableListView;
	/** 省市列表数据 */
	List<IlleageRecordCity> cities;
	/** 可以扩开收缩的ListView的适配器 */
	CityExpandableAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.select_city, R.layout.query_violation_place);
		initViews();
	}

	/**
	 * 加载视图
	 */
	private void initViews() {
		expandableListView = (ExpandableListView) findViewById(R.id.expandlistview);
		adapter = new CityExpandableAdapter();
		// The adapter is attached before the request is made, so the list can be refreshed once
		// cities is filled in.
		expandableListView.setAdapter(adapter);
		LoadingDialog.show(this, getString(R.string.string_loading));
		new CarArchivesInterface(this).getViolationCities(new CityListCallback(this));
		expandableListView.setOnChildClickListener(new CityChildClickListener(this));
	}

	/**
	 * 省市列表的可以扩展的ListView的适配器
	 */
	class CityExpandableAdapter extends BaseExpandableListAdapter {
		@Override
		public int getGroupCount() {
			// A null or empty cities list gives zero groups, so the list asks for no rows.
			return cities == null || cities.isEmpty() ? 0 : cities.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A province with no city list reports zero children. cities itself is checked for
			// null, but the group at that position must exist.
			return (cities != null && (cities.get(groupPosition)).getCitylist() != null && !(cities.get(groupPosition)).getCitylist().isEmpty()) ? ((cities.get(groupPosition)).getCitylist().size()) : 0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return cities.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return cities.get(groupPosition).getCitylist().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids are the positions themselves; with hasStableIds true, they hold only while the
			// list order stays unchanged.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			ProvinceGroupHolder holder = null;
			/** 省份视图每次都重新加载 */
			if (true) {
				holder = new ProvinceGroupHolder();
				convertView = inflater.inflate(R.layout.vehicle_select_brand_new_item, null);
				holder.sortKeyView = (TextView) convertView.findViewById(R.id.sort_key);
				holder.groupNameView = (TextView) convertView.findViewById(R.id.groupName);
				holder.groupIconView = (ImageView) convertView.findViewById(R.id.groupview);
				convertView.setTag(holder);
			} else {
				holder = (ProvinceGroupHolder) convertView.getTag();
			}
			/** 隐藏首字母 */
			holder.sortKeyView.setVisibility(View.GONE);
			holder.groupIconView.setVisibility(View.VISIBLE);
			// Expanded groups show the close icon, and collapsed ones switch to the open icon.
			holder.groupIconView.setBackgroundResource(R.drawable.close);
			if (!isExpanded) {
				holder.groupIconView.setBackgroundResource(R.drawable.open);
			}
			holder.groupNameView.setText((cities.get(groupPosition)).getProvince());
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			CityChildHolder holder = null;
			// City rows are recycled: a new row and holder are made only when no convertView is
			// passed in; otherwise the holder comes from the tag.
			if (convertView == null) {
				holder = new CityChildHolder();
				convertView = inflater.inflate(R.layout.shop_bind_items, null);
				holder.cityNameView = (TextView) convertView.findViewById(R.id.shop_chlid_name);
				holder.cityCheckBox = (CheckBox) convertView.findViewById(R.id.shop_chlid_cbox);
				convertView.setTag(holder);
			} else {
				holder = (CityChildHolder) convertView.getTag();
			}
			holder.cityNameView.setText(cities.get(groupPosition).getCitylist().get(childPosition).getCity_name());
			// The checkbox in the item layout is hidden, since rows here are only tapped, not
			// checked.
			holder.cityCheckBox.setVisibility(View.GONE);
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Children must be selectable for the child click listener set in initViews to receive
			// taps.
			return true;
		}

		/* view缓存 */
		class ProvinceGroupHolder {
			/** 省份名首字母 */
			TextView sortKeyView;
			/** 省份名 */
			TextView groupNameView;
			/** 展开收起图标 */
			ImageView groupIconView;
		}

		/* view缓存 */
		class CityChildHolder {
			/** 城市名 */
			TextView cityNameView;
			/** 多选框 */
			CheckBox cityCheckBox;
		}
	}
}
