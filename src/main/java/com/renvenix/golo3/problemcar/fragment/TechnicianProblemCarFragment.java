/*
 * Loads a paged problem-car list for one series tab and keeps that tab's read mark up to date.
 * onAttach reads the current user's pub id and the tab index from the "BUNDLE_INDEX_KEY" argument.
 * onCreateView inflates the list, wires pull refresh and load more, then requests page 1. Each
 * request maps the tab index to a series id and hands the results to ProblemCarListCallback, which
 * gets the fragment itself, so the package-visible fields are the state they share. When the page
 * becomes visible, updateReadMark stores the pageKey count in OrderCountService or ConsultManager,
 * chosen by the same index mapping.
 */
package com.renvenix.golo3.problemcar.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.consult.ConsultManager;
import com.renvenix.golo3.business.order.OrderCountService;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.interfaces.problemcar.ProblemVehicleInterface;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

public class TechnicianProblemCarFragment extends ViewPagerFragment implements
		ViewPagerFragment.OnPageReloadListener,
		OnRefreshListener {

	KJListView listView;
	private ProblemVehicleInterface vehicleInterface;
	com.renvenix.golo3.problemcar.adapter.ProblemCarListAdapter adapter;
	/**
	 * 1-based page index. Pull refresh and reload reset it to 1, and each load-more raises it by
	 * one.
	 */
	private int pageNumber = 1;
	private int pageSize = 10;
	/**
	 * Set true only by onPullRefresh and never cleared in this class.
	 */
	boolean refreshing = false;
	Activity activity;
	private boolean visibleToUser;
	String pageKey;
	/**
	 * Tab position from the arguments, 0 when none are given. It picks both the series id and
	 * which read mark is updated.
	 */
	private int seriesIndex;
	/**
	 * When non-empty, the tabs shift by one: index 0 becomes series 5, and indices 1 to 4 take the
	 * series that the no-pub-id layout gives to indices 0 to 3.
	 */
	private String pubId;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		pubId = ServiceLocator.get(UserLogic.class).getCurrentUser().getPub_id();
		Bundle args = getArguments();
		// Without arguments the fragment behaves as the first tab.
		seriesIndex = args != null ? args.getInt("BUNDLE_INDEX_KEY") : 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View allFragmentView = loadView(R.layout.busi_publish_ser_mine_layout,
				container, activity);
		// The loading view is shown before the first request. reloadFirstPage shows it again.
		showLoadingView(true, activity.getString(R.string.string_loading));
		setOnPageReloadListener(this);
		setupListView(allFragmentView);
		// setupListView must run first because it creates vehicleInterface.
		requestList(pageNumber, pageSize);
		return allFragmentView;
	}

	// The series id sent for a tab depends on whether the user has a pub id (an extra first tab)
	private void requestList(int number, int size) {
		// Page index and size are sent as decimal strings. For example, the second load-more after
		// start sends index 3 and size 10.
		Map<String, String> map = new HashMap<String, String>();
		map.put("index", number + "");
		map.put("size", size + "");
		if (!TextUtils.isEmpty(pubId)) {
			switch (seriesIndex) {
				case 0:
					map.put("series_id", "5");
					break;
				case 1:
					map.put("series_id", "1");
					break;
				case 2:
					map.put("series_id", "4");
					break;
				case 3:
					map.put("series_id", "3");
					break;
				case 4:
					map.put("series_id", "2");
					break;
			}
		} else {
			// An index outside 0 to 3 here, or outside 0 to 4 above, adds no series_id, and the
			// request is sent without one.
			switch (seriesIndex) {
				case 0:
					map.put("series_id", "1");
					break;
				case 1:
					map.put("series_id", "4");
					break;
				case 2:
					map.put("series_id", "3");
					break;
				case 3:
					map.put("series_id", "2");
					break;
			}
		}
		vehicleInterface.getProblemCarList(map, new ProblemCarListCallback(this));
	}

	/**
	 * Acts only while the tab is visible. pageKey is converted to a long count. An empty pageKey
	 * first resets the matching mark to 0. After that, the mark is set to the count whenever the
	 * count is not lower than it. For example, with mark 7, a count of 9 stores 9 and a count of 5
	 * leaves 7.
	 */
	void updateReadMark(String pageKey) {
		if (visibleToUser) {
			long unReadTotalCount = NetworkUtils.convert(pageKey, Long.class);
			if (!TextUtils.isEmpty(pubId)) {
				switch (seriesIndex) {
					// With a pub id, tab 0 (series 5) keeps its mark in OrderCountService, and the
					// other tabs use ConsultManager's per-series marks.
					case 0:
						if (StringUtils.isEmpty(pageKey)) {
							ServiceLocator.get(OrderCountService.class)
									.setReadMark(0);
						}
						if (unReadTotalCount >= ServiceLocator
								.get(OrderCountService.class)
								.getReadMark()) {
							ServiceLocator.get(OrderCountService.class)
									.setReadMark(unReadTotalCount);
						}
						break;
					case 1:
						if (StringUtils.isEmpty(pageKey)) {
							ServiceLocator.get(ConsultManager.class)
									.setSeries1ReadMark(0);
						}
						if (unReadTotalCount >= ServiceLocator
								.get(ConsultManager.class)
								.getSeries1ReadMark()) {
							ServiceLocator.get(ConsultManager.class)
									.setSeries1ReadMark(unReadTotalCount);
						}
						break;
					case 2:
						if (StringUtils.isEmpty(pageKey)) {
							ServiceLocator.get(ConsultManager.class)
									.setSeries4ReadMark(0);
						}
						if (unReadTotalCount >= ServiceLocator
								.get(ConsultManager.class)
								.getSeries4ReadMark()) {
							ServiceLocator.get(ConsultManager.class)
									.setSeries4ReadMark(unReadTotalCount);
						}
						break;
					case 3:
						if (StringUtils.isEmpty(pageKey)) {
							ServiceLocator.get(ConsultManager.class)
									.setSeries3ReadMark(0);
						}
						if (unReadTotalCount >= ServiceLocator
								.get(ConsultManager.class)
								.getSeries3ReadMark()) {
							ServiceLocator.get(ConsultManager.class)
									.setSeries3ReadMark(unReadTotalCount);
						}
						break;
					case 4:
						if (StringUtils.isEmpty(pageKey)) {
							ServiceLocator.get(ConsultManager.class)
									.setSeries2ReadMark(0);
						}
						if (unReadTotalCount >= ServiceLocator
								.get(ConsultManager.class)
								.getSeries2ReadMark()) {
							ServiceLocator.get(ConsultManager.class)
									.setSeries2ReadMark(unReadTotalCount);
						}
						break;
				}
			} else {
				// Without a pub id, the same series keep the same marks one index lower: tab 0 is
				// series 1, tab 1 is series 4, tab 2 is series 3 and tab 3 is series 2.
				switch (seriesIndex) {
					case 0:
						if (StringUtils.isEmpty(pageKey)) {
							ServiceLocator.get(ConsultManager.class)
									.setSeries1ReadMark(0);
						}
						if (unReadTotalCount >= ServiceLocator
								.get(ConsultManager.class)
								.getSeries1ReadMark()) {
							ServiceLocator.get(ConsultManager.class)
									.setSeries1ReadMark(unReadTotalCount);
						}
						break;
					case 1:
						if (StringUtils.isEmpty(pageKey)) {
							ServiceLocator.get(ConsultManager.class)
									.setSeries4ReadMark(0);
						}
						if (unReadTotalCount >= ServiceLocator
								.get(ConsultManager.class)
								.getSeries4ReadMark()) {
							ServiceLocator.get(ConsultManager.class)
									.setSeries4ReadMark(unReadTotalCount);
						}
						break;
					case 2:
						if (StringUtils.isEmpty(pageKey)) {
							ServiceLocator.get(ConsultManager.class)
									.setSeries3ReadMark(0);
						}
						if (unReadTotalCount >= ServiceLocator
								.get(ConsultManager.class)
								.getSeries3ReadMark()) {
							ServiceLocator.get(ConsultManager.class)
									.setSeries3ReadMark(unReadTotalCount);
						}
						break;
					case 3:
						if (StringUtils.isEmpty(pageKey)) {
							ServiceLocator.get(ConsultManager.class)
									.setSeries2ReadMark(0);
						}
						if (unReadTotalCount >= ServiceLocator
								.get(ConsultManager.class)
								.getSeries2ReadMark()) {
							ServiceLocator.get(ConsultManager.class)
									.setSeries2ReadMark(unReadTotalCount);
						}
						break;
				}
			}

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels pending list requests. vehicleInterface exists only after onCreateView has run
		// setupListView.
		vehicleInterface.cancelRequests();
	}

	private void setupListView(View view) {
		listView = (KJListView) view.findViewById(R.id.publish_ser_list);
		// The request interface is created here, not in onAttach, so requestList and onDestroy
		// depend on this method having run.
		vehicleInterface = new ProblemVehicleInterface(activity);
		listView.setPullLoadEnable(true);
		listView.setOnRefreshListener(this);
		listView.setPullRefreshEnable(true);
		// The adapter receives the tab index as a string, not the series id.
		adapter = new com.renvenix.golo3.problemcar.adapter.ProblemCarListAdapter(activity, seriesIndex + "");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ProblemCarItemClickListener(this));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		visibleToUser = isVisibleToUser;
		// Each visibility change re-runs updateReadMark with the current pageKey. Hiding the tab
		// makes that call do nothing.
		updateReadMark(pageKey);
	}

	@Override
	public void onPullRefresh() {
		// Pull refresh restarts at page 1 and sets refreshing. Load more leaves the flag
		// unchanged.
		pageNumber = 1;
		refreshing = true;
		requestList(pageNumber, pageSize);

	}

	@Override
	public void onLoadMore() {
		// The page number is raised before requesting, so the request asks for the next page:
		// after page 1, this asks for page 2.
		pageNumber++;
		requestList(pageNumber, pageSize);
	}

	@Override
	public void reloadFirstPage() {
		// Unlike pull refresh, this shows the loading view and does not set refreshing.
		showLoadingView(true, activity.getString(R.string.string_loading));
		pageNumber = 1;
		requestList(pageNumber, pageSize);
	}

}
