/*
 * Lists offline-map cities with their download state and a download or update button per row. The
 * city list is copied from the offline map manager when the view is created, and the adapter keeps
 * its own copy. A listener for message id 17 refreshes the rows so that task changes show. A
 * location manager is started with a callback and stopped in onDestroy. setListViewHeight sizes
 * the ListView to the full height of its rows.
 */
package com.renvenix.golo3.map.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.map.logic.mode.CityInfo;
import com.renvenix.golo3.map.logic.mode.DownloadTask;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.map.manager.OfflineMapManager;
import com.renvenix.golo3.tools.MessageListener;

import java.util.ArrayList;
import java.util.List;

public class HotCityFragment extends ViewPagerFragment {

	private ListView cityListView;
	/** 下载 */
	OfflineMapManager cityManager;
	CityListAdapter cityAdapter;
	private List<CityInfo> cities;
	private LayoutInflater inflater;
	private Context context;
	LocationManager locationManager;
	TextView locCityNameText;
	RelativeLayout locCityLayout;

	/**
	 * Only message id 17 has an effect: it re-renders visible rows from the current CityInfo
	 * objects; other ids are ignored.
	 */
	MessageListener cityListener = new MessageListener() {

		@Override
		public void onMessage(int id, int ret, Object msg) {
			switch (id) {
			case 17:
				if (cityAdapter != null)
					cityAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		cityManager = OfflineMapManager.getInstance();
		// Registered for id 17 only and removed in onDestroy.
		cityManager.addListener(cityListener, 17);
		cities = new ArrayList<CityInfo>();
		// A snapshot of the manager's list; later changes to the list itself reach the adapter
		// only through replaceCities.
		cities.addAll(cityManager.cityList);
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.map_hot_city_list, null);
		initViews(view);
		initLocation();
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), HotCityFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), HotCityFragment.class.getName());
	}

	private void initViews(View view) {
		cityListView = (ListView) view.findViewById(R.id.hot_city_list);
		locCityNameText = (TextView) view.findViewById(R.id.tv_loc_city_name);
		locCityLayout = (RelativeLayout) view.findViewById(R.id.rl_location_city);
		// The located-city row starts hidden.
		locCityLayout.setVisibility(View.GONE);
		cityAdapter = new CityListAdapter(cities);
		cityListView.setAdapter(cityAdapter);
		// Must run after setAdapter, since it reads the adapter to measure rows.
		setListViewHeight(cityListView);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cityManager.removeListener(cityListener);

		if (locationManager != null) {
			locationManager.stop();
			locationManager = null;
		}
	}

	/**
	 * Creates and starts the location manager only when none exists; onDestroy stops it and nulls
	 * the field.
	 */
	public void initLocation() {
		if (locationManager == null) {
			locationManager = new LocationManager();
			locationManager.setCallback(new LocationCallback(this));
			locationManager.start(context);
		}
	}

	class CityListAdapter extends BaseAdapter {

		private List<CityInfo> cities;

		/**
		 * Copies the given list, so later edits to the caller's list do not change the rows.
		 */
		public CityListAdapter(List<CityInfo> cities) {
			this.cities = new ArrayList<CityInfo>();
			this.cities.addAll(cities);
		}

		public void replaceCities(List<CityInfo> list) {
			this.cities.clear();
			this.cities.addAll(list);
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return this.cities.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null for an empty list; for an index outside a non-empty list, get throws.
			return cities.size() > 0 ? this.cities.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				CityItemHolder cityItemHolder = new CityItemHolder();
				convertView = inflater.inflate(R.layout.map_select_child, null);
				cityItemHolder.cityNameText = (TextView) convertView.findViewById(R.id.city_name);
				cityItemHolder.citySizeText = (TextView) convertView.findViewById(R.id.city_size);
				cityItemHolder.downloadStatusText = (TextView) convertView.findViewById(R.id.download_status_text);
				cityItemHolder.downloadButton = (Button) convertView.findViewById(R.id.download_opetate);
				cityItemHolder.selectLayout = convertView.findViewById(R.id.select_city_layout);
				convertView.setTag(cityItemHolder);
			}
			CityItemHolder cityHolder = (CityItemHolder) convertView.getTag();
			// Each bind sets the row background to white, including on recycled views.
			cityHolder.selectLayout.setBackgroundColor(getResources().getColor(R.color.white));
			CityInfo city = this.cities.get(position);
			bindCityItem(city, cityHolder);
			return convertView;
		}

		private void bindCityItem(CityInfo city, CityItemHolder holder) {
			// Rows are filled only while the fragment is added, since getResources needs an
			// attached fragment.
			if (HotCityFragment.this.isAdded()) {
				DownloadTask task = city.getDownloadTask();
				holder.cityNameText.setText(city.getName());
				holder.citySizeText.setText(city.getSize());
				// No task gives a Download button; needUpdate gives an Update button; otherwise
				// the state chooses the status text.
				if (task != null) {// 已加入
					if (task.needUpdate == true) {
						holder.downloadStatusText.setVisibility(View.GONE);
						holder.downloadButton.setVisibility(View.VISIBLE);
						holder.downloadButton.setText(getResources().getString(R.string.download_update));
						holder.downloadButton.setBackgroundResource(R.drawable.download_bg);
						holder.downloadButton.setTextColor(getResources().getColor(R.color.offline_map_greed));
						holder.downloadButton.setPadding(20, 0, 20, 0);
						holder.downloadButton.setOnClickListener(new UpdateClickListener(this, city));
					} else {
						holder.downloadStatusText.setVisibility(View.VISIBLE);
						holder.downloadButton.setVisibility(View.GONE);

						switch (task.state) {
						case 1:// 正在下载中
							// State 1 at progress 100 shows the same downloaded text as state 4;
							// any state other than 1 to 4 shows the error text.
							if (task.progress == 100) {// 下载已完成
								holder.downloadStatusText.setText(getResources().getString(R.string.has_download));
							} else {
								holder.downloadStatusText.setText(getResources().getString(R.string.downloading));
							}
							break;
						case 2:// 等待下载
							holder.downloadStatusText.setText(getResources().getString(R.string.download_waitting));
							break;
						case 3: // 暂停
							holder.downloadStatusText.setText(getResources().getString(R.string.pause_downloading));
							break;
						case 4:
							holder.downloadStatusText.setText(getResources().getString(R.string.has_download));
							break;
						default:
							holder.downloadStatusText.setText(getResources().getString(R.string.download_error));
							break;
						}
					}
				}

				else {
					holder.downloadStatusText.setVisibility(View.GONE);
					holder.downloadButton.setVisibility(View.VISIBLE);
					holder.downloadButton.setText(getResources().getString(R.string.download));
					holder.downloadButton.setBackgroundResource(R.drawable.download_bg);
					holder.downloadButton.setTextColor(getResources().getColor(R.color.offline_map_greed));
					holder.downloadButton.setPadding(20, 0, 20, 0);
					holder.downloadButton.setOnClickListener(new DownloadClickListener(this, city));

				}
			}
		}

	}

	class CityItemHolder {
		/** 城市名 */
		TextView cityNameText;
		/** 城市大小 */
		TextView citySizeText;
		Button downloadButton;
		TextView downloadStatusText;
		View selectLayout;
	}

	/**
	 * Inflates and measures every row to sum their heights, then adds one divider between each
	 * pair; for example, 3 rows of 60 px with a 1 px divider give 180 + 2 = 182 px.
	 */
	public void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		/*
		 * 此处为止，listAdapter != null 计算得到所有子项的高度heightSum
		 */
		int heightSum = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listViewItem = listAdapter.getView(i, null, listView);
			// 0 as a measure spec is UNSPECIFIED with size 0, so each row reports its own desired
			// height.
			listViewItem.measure(0, 0);
			heightSum += listViewItem.getMeasuredHeight();
		}

		/*
		 * 得到布局参数，且要根据Divider计算高度
		 */
		ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
		layoutParams.height = heightSum + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
		listView.setLayoutParams(layoutParams);
	}

}
