/*
 * Shows the offline-map cities as a two-level expandable list. Each row shows a city's name, its
 * size, and either a download status text or an action button. onCreateView registers a listener
 * with the OfflineMapManager singleton and copies its city list into the adapter, and onDestroy
 * removes that listener. A group with child cities gets an expandable header row, and a group
 * without children is drawn like a child row. A letter header appears only on the first group
 * whose sort key starts with that letter.
 */
package com.renvenix.golo3.map.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.map.logic.mode.CityInfo;
import com.renvenix.golo3.map.logic.mode.DownloadTask;
import com.renvenix.golo3.map.manager.OfflineMapManager;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/** 选择市Fragment */
public class AllCityFragment extends ViewPagerFragment {

	private ExpandableListView cityListView;

	/**
	 * Assigned in onCreateView; onDestroy uses it to unregister, so it relies on onCreateView
	 * having run first.
	 */
	OfflineMapManager downloadManager;

	CityAdapter adapter = null;

	private LayoutInflater inflater;
	/**
	 * A snapshot of the manager's cityList; later changes to the manager's list do not reach this
	 * copy.
	 */
	private List<CityInfo> cities;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		downloadManager = OfflineMapManager.getInstance();
		// Paired with removeListener in onDestroy, so the manager does not keep calling back into
		// a destroyed fragment.
		downloadManager.addListener(downloadListener, 17);
		cities = new ArrayList<CityInfo>();
		cities.addAll(downloadManager.cityList);

		this.inflater = inflater;
		View view = inflater.inflate(R.layout.map_select_city, null);

		cityListView = (ExpandableListView) view.findViewById(R.id.select_city_attribution);
		setupList();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so the statistics service can time each visible period
		// of this page.
		StatService.onPageStart(getActivity(), AllCityFragment.class.getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), AllCityFragment.class.getName());
	}

	private ViewGroup listParent = null;

	/** 设置市列表 */
	private void setupList() {

		adapter = new CityAdapter(cities);
		cityListView.setAdapter(adapter);

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		downloadManager.removeListener(downloadListener);
	}

	/**
	 * Initialised when the fragment is constructed, before onCreateView registers it, and it
	 * receives this fragment.
	 */
	MessageListener downloadListener = new CityFragmentListener(this);

	@SuppressLint({ "DefaultLocale", "NewApi" })
	class CityAdapter extends BaseExpandableListAdapter {
		// The adapter's own copy of the list; setItems replaces its contents and calls
		// notifyDataSetChanged so the list redraws.
		private List<CityInfo> items = new ArrayList<CityInfo>();

		public CityAdapter(List<CityInfo> new_downloadTask) {
			items.addAll(new_downloadTask);
		}

		public void setItems(List<CityInfo> new_downloadTask) {
			items.clear();
			items.addAll(new_downloadTask);
			notifyDataSetChanged();
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Returns null for a group without child cities; such groups are leaf rows with no
			// children.
			return items.get(groupPosition).getChildCities() != null ? items.get(groupPosition).getChildCities().get(childPosition) : null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return items.get(groupPosition).getChildCities() != null ? childPosition : 0;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
								 ViewGroup parent) {
			// No null check is needed here, because getChildrenCount returns 0 for groups without
			// children, so the list never asks for their child views.
			CityInfo mChildCity = items.get(groupPosition).getChildCities().get(childPosition);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.map_select_child, null);
			}
			listParent = parent;
			TextView city_name = (TextView) convertView.findViewById(R.id.city_name);
			TextView downLoadStatus = (TextView) convertView.findViewById(R.id.download_status_text);
			TextView size = (TextView) convertView.findViewById(R.id.city_size);
			Button opetate = (Button) convertView.findViewById(R.id.download_opetate);
			city_name.setText(mChildCity.getName());
			// Child rows are indented 20 px so they stand apart from their group header.
			city_name.setPadding(20, 0, 0, 0);
			size.setPadding(20, 0, 0, 0);
			size.setText(mChildCity.getSize());
			bindDownloadButton(groupPosition, mChildCity, downLoadStatus, opetate);
			return convertView;

		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return items.get(groupPosition).getChildCities() != null ? items.get(groupPosition).getChildCities().size() : 0;
		}

		@Override
		public Object getGroup(int groupPosition) {

			return items != null ? items.get(groupPosition) : null;
		}

		@Override
		public int getGroupCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return items != null ? groupPosition : 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			CityInfo downloadTask = items.get(groupPosition);
			// 含下级城市的分组
			if (downloadTask.getChildCities() != null) {
				// A fresh view is inflated on every call, whatever convertView holds.
				convertView = inflater.inflate(R.layout.map_select_city_new_item, null);
				TextView sort_key = (TextView) convertView.findViewById(R.id.sort_key);
				TextView groupName = (TextView) convertView.findViewById(R.id.groupName);

				// 展开收缩图标
				ImageView groupView = (ImageView) convertView.findViewById(R.id.groupview);

				groupName.setText(downloadTask.getName());
				bindSortKey(downloadTask, groupPosition, sort_key);
				groupView.setVisibility(View.VISIBLE);
				// Shows the close icon while the group is expanded and the open icon while it is
				// collapsed.
				groupView.setBackgroundResource(R.drawable.close);
				if (!isExpanded) {
					groupView.setBackgroundResource(R.drawable.open);
				}
			} else {
				// A group without children is drawn with the child layout on a white background,
				// with its own download controls.
				convertView = inflater.inflate(R.layout.map_select_child, parent, false);
				RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.select_city_layout);
				TextView downLoadStatus = (TextView) convertView.findViewById(R.id.download_status_text);
				TextView sort_key = (TextView) convertView.findViewById(R.id.sort_key);
				bindSortKey(downloadTask, groupPosition, sort_key);
				layout.setBackgroundColor(getResources().getColor(R.color.white));
				TextView city_name = (TextView) convertView.findViewById(R.id.city_name);
				TextView size = (TextView) convertView.findViewById(R.id.city_size);
				Button opetate = (Button) convertView.findViewById(R.id.download_opetate);
				size.setText(downloadTask.getSize());
				city_name.setText(downloadTask.getName());
				bindDownloadButton(groupPosition, downloadTask, downLoadStatus, opetate);

			}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

		/**
		 * 获取指定城市首字母ASCLL码
		 */
		public int getGroupLetter(int groupPosition) {
			// Returns the first character of the sort key as a code, such as 66 for "B";
			// bindSortKey only calls it when the key is non-null.
			return (int) (items.get(groupPosition).getSortKey().charAt(0));
		}

		@Override
		public void onGroupExpanded(int groupPosition) {
			// Collapses every other group, but only when isGroupExpanded reports the tapped group
			// as expanded, and then scrolls to the tapped group.
			for (int i = 0; i < getGroupCount(); i++) {
				if (groupPosition != i) {
					// 关闭其他分组
					if (cityListView.isGroupExpanded(groupPosition)) {
						cityListView.collapseGroup(i);
					}
				}
			}
			// 滚动到点击的分组
			cityListView.setSelection(groupPosition);

		}

		/**
		 * 根据首字母获取第一个匹配分组的位置
		 */
		public int getPositionForLetter(int letter) {
			for (int i = 0; i < getGroupCount(); i++) {
				String sortStr = items.get(i).getSortKey();
				if (sortStr == null) {
					continue;
				}
				// Uppercases the key before comparing, so for groups keyed "A", "B", "B" a search
				// for 'B' returns 1.
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == letter) {
					return i;
				}
			}
			return -1;
		}

		private void bindSortKey(CityInfo downloadTask, int groupPosition, TextView sort_key) {
			// 判断是否显示header
			if (downloadTask.getSortKey() != null) {
				int letter_local = getGroupLetter(groupPosition);
				int letter_map = getPositionForLetter(letter_local);

				// The header shows only on the first group with this letter: with keys "A", "B",
				// "B", group 1 shows "B" and group 2 hides it.
				if (groupPosition == letter_map) {
					sort_key.setVisibility(View.VISIBLE);
					sort_key.setText(downloadTask.getSortKey());
				} else {
					sort_key.setVisibility(View.GONE);
				}
			} else {
				sort_key.setVisibility(View.GONE);
			}
		}

		/** 绑定下载状态 */
		private void bindDownloadStatus(DownloadTask downloadTask, TextView downLoadStatus, Button opetate) {

			downLoadStatus.setVisibility(View.VISIBLE);
			opetate.setVisibility(View.GONE);
			// Maps the task state to a status text: 1 is downloading, 2 is waiting, 3 is paused, 4
			// is downloaded, and any other value shows the error text.
			switch (downloadTask.state) {
				case 1:

					// A state-1 task whose progress has reached 100 is already shown as
					// downloaded.
					if (downloadTask.progress == 100) {
						downLoadStatus.setText(getResources().getString(R.string.has_download));
					} else {
						downLoadStatus.setText(getResources().getString(R.string.downloading));

					}

					break;
				case 2:

					downLoadStatus.setText(getResources().getString(R.string.download_waitting));

					break;

				case 3:

					downLoadStatus.setText(getResources().getString(R.string.pause_downloading));

					break;
				case 4:
					downLoadStatus.setText(getResources().getString(R.string.has_download));
					break;
				default:

					downLoadStatus.setText(getResources().getString(R.string.download_error));
					break;
			}
		}

		private void bindDownloadButton(int groupPosition, CityInfo downloadTask, TextView downLoadStatus,
										Button opetate) {
			// Returns early when the fragment is not attached, because getResources needs an
			// attached fragment.
			if (!isAdded()) {
				return;
			}
			// There are three cases: a city that has a task, which gets either an update button or
			// a status text; a whole-province entry, whose state comes from all its child cities;
			// and any other city, which gets a download button.
			DownloadTask tasks = downloadTask.getDownloadTask();

			if (tasks != null) {
				LogUtils.log("showIsDownload", "showIsDownload0000:" + tasks.hasUpdate);

				// An available update takes precedence over the task's own state.
				if (tasks.hasUpdate) {
					downLoadStatus.setVisibility(View.GONE);
					opetate.setVisibility(View.VISIBLE);
					opetate.setBackgroundResource(R.drawable.download_bg);
					opetate.setText(getResources().getString(R.string.download_update));
					opetate.setTextColor(getResources().getColor(R.color.offline_map_greed));
					opetate.setPadding(20, 0, 20, 0);
					opetate.setOnClickListener(new UpdateClickListener(this, downloadTask));
				} else {
					bindDownloadStatus(tasks, downLoadStatus, opetate);
				}

			} else {
				LogUtils.log("showIsDownload", "showIsDownload1111:");
				// 处理省市都未下载的功能
				if (!StringUtils.isEmpty(downloadTask.getName())
						&& downloadTask.getName()
						.equals("\u5168\u7701\u5730\u56fe")) {
					// Collects the ids of every child city in the group, so a group with three
					// children yields a three-element array for the combined state query.
					List<CityInfo> xcitys = items.get(groupPosition).getChildCities();

					int[] all_cityIds = new int[xcitys.size()];
					for (int i = 0; i < xcitys.size(); i++) {
						all_cityIds[i] = xcitys.get(i).getCityId();
					}
					// 判断全省地图是否已下载
					if (downloadManager.getDownloadState(all_cityIds) == 4) {

						// State 4 for the combined ids shows the downloaded text and hides the
						// button.
						downLoadStatus.setVisibility(View.VISIBLE);
						opetate.setVisibility(View.GONE);
						downLoadStatus.setText(getResources().getString(R.string.has_download));

					} else if (downloadManager.getDownloadState(all_cityIds) == 1) {
						downLoadStatus.setVisibility(View.VISIBLE);
						opetate.setVisibility(View.GONE);
						downLoadStatus.setText(getResources().getString(R.string.downloading_now));
					} else {
						// 全省下载按钮
						downLoadStatus.setVisibility(View.GONE);
						opetate.setVisibility(View.VISIBLE);
						opetate.setBackgroundResource(R.drawable.download_bg);
						opetate.setText(getResources().getString(R.string.download));
						opetate.setTextColor(getResources().getColor(R.color.offline_map_greed));
						opetate.setPadding(20, 0, 20, 0);
						// The click listener receives the status view and the button as well as
						// the city ids, so it can update this row after starting the province-wide
						// download.
						opetate.setOnClickListener(new DownloadAllClickListener(this, downloadTask,
								downLoadStatus, opetate, all_cityIds));
					}
				} else {// 非全省地图
					// A single city with no task yet gets a plain download button whose listener
					// receives only the adapter and the city.
					downLoadStatus.setVisibility(View.GONE);
					opetate.setVisibility(View.VISIBLE);
					opetate.setBackgroundResource(R.drawable.download_bg);
					opetate.setText(getResources().getString(R.string.download));
					opetate.setTextColor(getResources().getColor(R.color.offline_map_greed));
					opetate.setPadding(20, 0, 20, 0);
					opetate.setOnClickListener(new DownloadClickListener(this, downloadTask));
				}
			}
		}

	}

}
