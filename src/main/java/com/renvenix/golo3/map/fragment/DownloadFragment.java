/*
 * Shows the offline-map download tasks held by OfflineMapManager as a list, one row per task with
 * its name, size, progress and either a status text or an action button. onCreateView takes the
 * manager singleton, registers a MessageListener on it for two message codes, and builds the list
 * from a copy of the manager's downloadTasks. Button clicks send update, start or pause for a city
 * to the manager and then call refreshTasks. The listener is removed in onDestroy. If the hosting
 * activity was started with a cityId extra, that city's download is updated or started as the view
 * is built.
 */
package com.renvenix.golo3.map.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.map.activity.OfflineMapActivity;
import com.renvenix.golo3.map.logic.mode.DownloadTask;
import com.renvenix.golo3.map.manager.OfflineMapManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "HandlerLeak", "UseValueOf" })
public class DownloadFragment extends ViewPagerFragment {

	private ListView cityListView;
	DownloadAdapter adapter;
	OfflineMapManager downloadManager;
	private List<DownloadTask> cityList = new ArrayList<DownloadTask>();

	private LayoutInflater inflater;
	private OfflineMapActivity offlineMapActivity;

	// Created with this fragment and handed to the manager in onCreateView; the same instance must
	// be passed to removeListener in onDestroy for the registration to be dropped.
	MessageListener listener = new DownloadStateListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		downloadManager = OfflineMapManager.getInstance();
		downloadManager.addListener(listener, new int[] { 16, 18 });
		this.inflater = inflater;
		// The cast requires the host to be an OfflineMapActivity, whose cityNames map supplies row
		// names in bindItem.
		offlineMapActivity = (OfflineMapActivity) getActivity();
		View view = inflater.inflate(R.layout.mapoffline_download_fra, null);
		initView(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), DownloadFragment.class.getName());// 百度统计，手动统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), DownloadFragment.class.getName());
	}

	/** 初始化页面 */
	private void initView(View view) {
		cityListView = (ListView) view.findViewById(R.id.download_city_list);
		// The adapter copies the manager's task list as it is at this moment; later changes reach
		// the adapter only through setCities or updateCity.
		adapter = new DownloadAdapter(downloadManager.downloadTasks);
		cityListView.setAdapter(adapter);
		cityListView
				.setOnItemLongClickListener(new CityLongClickListener(this));
		// A cityId extra such as "12" is parsed to 12. A city with an update available is
		// downloaded again via update, and any other city is started. A non-numeric value makes
		// parseInt throw NumberFormatException.
		if (!StringUtils.isEmpty(getActivity().getIntent().getStringExtra(
				"cityId"))) {
			String cityId = getActivity().getIntent().getStringExtra(
					"cityId");
			if (!StringUtils.isEmpty(cityId)) {
				int downloadCityID = Integer.parseInt(cityId);
				if (downloadManager.isUpdatable(downloadCityID)) {
					downloadManager.update(downloadCityID);
				} else {
					downloadManager.start(downloadCityID);
				}
			}

		}
	}

	// Fills one row from a task. The name falls back to the activity's cityNames entry for the id
	// when cityName is null or empty. The button or status is picked from hasUpdate first, then
	// from state and progress. For example, state 1 at progress 40 shows "40%" with a pause button
	// (applyState 4). State 1 or 3 at 100, or state 4, shows the finished text (applyState 0). Any
	// state other than 1 to 4 shows the percentage and goes through applyState 5.
	private void bindItem(ViewHolder holder, DownloadTask city) {
		if (city.cityName == null || city.cityName.equals("")) {
			holder.nameView.setText(offlineMapActivity.cityNames
					.get(city.cityId));
		} else {
			holder.nameView.setText(city.cityName);
		}

		holder.sizeView.setText(downloadManager.formatSize(city.size));

		// An available update takes precedence over the task's state, so the row shows only the
		// update button and hides the percentage.
		if (city.hasUpdate) {
			holder.progressView.setVisibility(View.INVISIBLE);
			applyState(1, holder, city);
		} else {
			switch (city.state) {
			case 1:
				if (city.progress == 100) {
					holder.progressView.setVisibility(View.INVISIBLE);
					applyState(0, holder, city);
				} else {
					holder.progressView.setVisibility(View.VISIBLE);
					holder.progressView.setText(city.progress + "%");
					applyState(4, holder, city);
				}
				break;

			case 2:
				holder.progressView.setVisibility(View.VISIBLE);
				holder.progressView.setText(city.progress + "%");
				applyState(3, holder, city);
				break;

			case 3:
				if (city.progress == 100) {
					holder.progressView.setVisibility(View.INVISIBLE);
					applyState(0, holder, city);
				} else {
					holder.progressView.setVisibility(View.VISIBLE);
					holder.progressView.setText(city.progress + "%");
					applyState(2, holder, city);
				}
				break;

			case 4:
				holder.progressView.setVisibility(View.INVISIBLE);
				applyState(0, holder, city);
				break;

			default:
				holder.progressView.setVisibility(View.VISIBLE);
				holder.progressView.setText(city.progress + "%");
				applyState(5, holder, city);
				break;

			}
		}

	}

	// Sets the row's controls for one display state and binds the button to a
	// DownloadClickListener carrying the matching action. The case values are the ones bindItem
	// passes, not DownloadTask states. Returns early when the fragment is detached, since
	// getResources() throws IllegalStateException then.
	@SuppressLint("NewApi")
	public void applyState(int state, ViewHolder holder, DownloadTask city) {
		if (!isAdded())
			return;
		switch (state) {
		case 4: // 下载中
			holder.statusView.setVisibility(View.GONE);
			holder.operateButton.setVisibility(View.VISIBLE);
			holder.operateButton.setText(getResources().getString(
					R.string.pause));

			holder.operateButton
					.setBackgroundResource(R.drawable.download_update);
			holder.operateButton
					.setTextColor(getResources().getColor(R.color.darkBlue));
			holder.operateButton
					.setOnClickListener(new DownloadClickListener(4, city));
			break;
		case 3: // 等待
			holder.statusView.setVisibility(View.VISIBLE);
			holder.operateButton.setVisibility(View.GONE);
			holder.statusView.setText(getResources().getString(
					R.string.download_waitting));
			holder.statusView.setBackgroundDrawable(null);

			holder.statusView
					.setTextColor(getResources()
							.getColor(
									com.renvenix.golo3.map.R.color.gray_text_color));
			break;
		case 2: // 暂停
			holder.statusView.setVisibility(View.GONE);
			holder.operateButton.setVisibility(View.VISIBLE);
			holder.operateButton.setText(getResources().getString(
					R.string.download_continue));
			holder.operateButton
					.setBackgroundResource(R.drawable.download_update);
			holder.operateButton
					.setTextColor(getResources().getColor(R.color.darkBlue));
			holder.operateButton
					.setOnClickListener(new DownloadClickListener(2, city));
			break;
		case 0: // 已完成(已下载)
			holder.statusView.setVisibility(View.VISIBLE);
			holder.operateButton.setVisibility(View.GONE);
			holder.statusView.setText(getResources().getString(
					R.string.has_download));
			holder.statusView
					.setTextColor(getResources()
							.getColor(
									com.renvenix.golo3.map.R.color.gray_text_color));
			// Besides drawing, the finished state tells the manager the task is complete and
			// updates its map data, so this runs every time such a row is bound.
			downloadManager.completeTask(city.cityId);
			downloadManager.updateMapData(city.cityId);// 更新地图数据
			break;
		case 1: // 有更新
			holder.statusView.setVisibility(View.GONE);
			holder.operateButton.setVisibility(View.VISIBLE);
			holder.operateButton.setText(getResources().getString(
					R.string.download_update));
			holder.operateButton
					.setBackgroundResource(R.drawable.download_bg);
			holder.operateButton
					.setTextColor(getResources().getColor(R.color.offline_map_greed));
			holder.operateButton
					.setOnClickListener(new DownloadClickListener(1, city));
			break;
		case 5: // 其他状态，暂停后可继续下载
			holder.statusView.setVisibility(View.GONE);
			holder.operateButton.setVisibility(View.VISIBLE);
			holder.operateButton.setText(getResources().getString(
					R.string.download_continue));
			holder.operateButton
					.setBackgroundResource(R.drawable.download_update);
			holder.operateButton
					.setTextColor(getResources().getColor(R.color.darkBlue));
			// This state also pauses the task in the manager, and its button then resumes it
			// through action 2, which calls start.
			downloadManager.pause(city.cityId);
			holder.operateButton
					.setOnClickListener(new DownloadClickListener(2, city));
			break;
		}

	}

	// Caches a row's views so that a recycled row in getView skips the findViewById lookups.
	class ViewHolder {
		TextView nameView;
		TextView progressView;
		TextView statusView;
		TextView sizeView;
		Button deleteButton;
		Button operateButton;
	}

	// Carries the action chosen in applyState: 1 calls update, 2 calls start and 4 calls pause.
	// Without a network only a toast is shown and the manager is not touched; otherwise
	// refreshTasks follows any action.
	class DownloadClickListener implements View.OnClickListener {
		private int action;
		private DownloadTask city;

		public DownloadClickListener(int action, DownloadTask city) {
			this.action = action;
			this.city = city;
		}

		@Override
		public void onClick(View v) {
			if (!NetworkUtils.isNetworkAvailable(getActivity())) {
				Toast.makeText(getActivity(),
						getString(R.string.no_network_info), 100).show();
			} else {
				switch (action) {
				case 1: // 更新
					downloadManager.update(city.cityId);
					break;
				case 2: // 继续下载
					downloadManager.start(city.cityId);
					break;
				case 4: // 暂停
					downloadManager.pause(city.cityId);
					break;
				}
				downloadManager.refreshTasks();
			}
		}
	}

	// Keeps its own list of tasks, separate from the manager's, and getView reads that list by
	// position.
	class DownloadAdapter extends BaseAdapter {
		private List<DownloadTask> cities = new ArrayList<DownloadTask>();
		private int selectedIndex = -1;

		public DownloadAdapter(List<DownloadTask> citykList) {
			this.cities.addAll(citykList);
		}

		/**
		 * Redraws the row for the task's id first, then stores the new task in place of the entry
		 * with the same id so later getView calls show it too. An id that is not in the list
		 * leaves the list as it is.
		 */
		public void updateCity(DownloadTask city) {
			refreshItem(indexOfCity(city.cityId), city);
			if (containsCity(city)) {
				cities.set(indexOfCity(city.cityId), city);
			}
		}

		private boolean containsCity(DownloadTask city) {
			boolean result = false;
			for (DownloadTask temp : cities) {
				if (temp.cityId == city.cityId) {
					result = true;
					break;
				}
			}
			return result;
		}

		/**
		 * Replaces all entries with the given list and asks the ListView to redraw.
		 */
		public void setCities(List<DownloadTask> cities) {
			this.cities.clear();
			this.cities.addAll(cities);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int i) {
			// On an empty list this returns null instead of throwing.
			return cities.size() > 0 ? cities.get(i) : null;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {
			DownloadTask city = (DownloadTask) getItem(i);
			ViewHolder vh;
			// A null view means a new row is inflated and its holder stored as the tag; a recycled
			// row reuses the holder from its tag.
			if (view == null) {
				vh = new ViewHolder();
				view = inflater.inflate(R.layout.map_download_item,
						null);
				vh.nameView = (TextView) view.findViewById(R.id.city_name);
				vh.progressView = (TextView) view
						.findViewById(R.id.download_progress);
				vh.statusView = (TextView) view
						.findViewById(R.id.download_status_text);
				vh.deleteButton = (Button) view.findViewById(R.id.item_del);
				vh.operateButton = (Button) view
						.findViewById(R.id.download_opetate);

				vh.sizeView = (TextView) view
						.findViewById(R.id.download_city_size);

				view.setTag(vh);
			} else {
				vh = (ViewHolder) view.getTag();
			}
			bindItem(vh, (DownloadTask) getItem(i));
			return view;
		}

		/**
		 * Rebinds a single row in place without notifyDataSetChanged, and only when the index lies
		 * within the visible range. The ListView's children cover only visible rows, so the child
		 * index is offset by the first visible position: with rows 5 to 12 visible, index 7 is
		 * child 2.
		 */
		private void refreshItem(int index, DownloadTask city) {
			int firstIndex = cityListView.getFirstVisiblePosition();
			int lastIndex = cityListView.getLastVisiblePosition();

			if (!(index >= firstIndex && index <= lastIndex))
				return;
			View view = cityListView
					.getChildAt(index - firstIndex);
			ViewHolder vh = (ViewHolder) view.getTag();
			bindItem(vh, city);
		}

		/**
		 * Returns -1 when no entry has the given id, so no row is redrawn for it.
		 */
		private int indexOfCity(int cityId) {
			int result = -1;
			for (int i = 0; i < cities.size(); i++) {
				if (cities.get(i).cityId == cityId) {
					result = i;
					break;
				}
			}
			return result;
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters the listener added in onCreateView so the manager stops delivering messages
		// to this fragment.
		downloadManager.removeListener(listener);
		super.onDestroy();
	}
}
