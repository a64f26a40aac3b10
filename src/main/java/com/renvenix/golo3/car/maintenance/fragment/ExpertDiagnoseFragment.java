/*
 * Shows a pull-to-refresh list of expert diagnosis entries, loaded page by page through the shared
 * RepairLogic. onAttach gets or registers RepairLogic and subscribes to event 48. Loading starts
 * only when the page is both visible and added, triggered from setUserVisibleHint, or from
 * onCreateView when visibility was already set. A refresh resets to page 0 and replaces the list,
 * a load-more moves to the next page and appends, and onMessageReceive fills expertList and the
 * adapter when event 48 arrives.
 */
package com.renvenix.golo3.car.maintenance.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.bitmap.BitmapScrollListener;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.business.car.vehicle.logic.RepairLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.car.maintenance.activity.PublishSerActivity;
import com.renvenix.golo3.car.maintenance.adapter.ExpertDiagnoseAdapter;
import com.renvenix.golo3.interfaces.car.maintenance.model.ExpertInquiryBean;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/*
 * 类描述： 专家诊断
 */
public class ExpertDiagnoseFragment extends ViewPagerFragment implements
		MessageListener, OnRefreshListener {

	/**列表控件*/
	private KJListView listView;
	/**适配器*/
	private ExpertDiagnoseAdapter adapter;
	/**context*/
	private PublishSerActivity activity;
	private TextView consultTimeTitle;
	/**
	 * This field stays null until setUserVisibleHint runs, and onCreateView treats null as not
	 * visible.
	 */
	private Boolean userVisible; 
	/** 区分上拉下拉刷新 **/
	private boolean loadingMore = false;
	/** 分页 **/
	int pageIndex = 0;
	/**
	 * Kept across pages: it is cleared on a refresh reply and handed whole to the adapter.
	 */
	private List<ExpertInquiryBean> expertList = new ArrayList<ExpertInquiryBean>();
	/******** Logic ********/
	private RepairLogic repairLogic;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (PublishSerActivity) activity;
		adapter = new ExpertDiagnoseAdapter(activity);

		// A RepairLogic already in ServiceLocator is shared with other screens; one is created and
		// registered only when none exists.
		repairLogic = ServiceLocator.getService(RepairLogic.class);
		if (repairLogic == null) {
			repairLogic = new RepairLogic(getActivity());
			ServiceLocator.addService(repairLogic);
		}
		// Subscribes only to event 48, the one onMessageReceive handles.
		repairLogic.addListener(this, new int[]{48});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = loadView(R.layout.busi_publish_ser_mine_layout, container, activity);
		initViews(view);
		// Covers the case where setUserVisibleHint(true) ran before the view was created.
		if (Boolean.TRUE.equals(userVisible) && isAdded()) {
			loadData();
		}
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible = isVisibleToUser;
		if (isVisibleToUser && isAdded()) {
			
			loadData();
		}
	}

	private void initViews(View view) {
		showLoadState(true, getString(R.string.string_loading));
		consultTimeTitle = (TextView) view
				.findViewById(R.id.consult_time_title);
		listView = (KJListView) view.findViewById(R.id.publish_ser_list);
		listView.setPullLoadEnable(true);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		// 滚动条滚动的时候的监听，这里主要是处理图片加载
		listView.setOnScrollListener(new BitmapScrollListener(adapter.getFinalBitmap(), true, true));
	}

	/**
	 * Without a login it stops the refresh and shows a hint whose button text depends on
	 * experience mode; with a login it starts a page-0 refresh.
	 */
	private void loadData() {
		UserLogic userLogic = ServiceLocator.getService(UserLogic.class);
		if (!userLogic.isLogin()) {
			listView.stopRefresh();
			if (AppConfig.isExperienceMode()) {
				showLoadState(false,
						getString(R.string.experience_hint),
						getString(R.string.exit_expertence));
			} else {
				showLoadState(false,
						getString(R.string.login_hint_tv_String),
						getString(R.string.maintenance_immediately_login));
			}
		} else {
			onRefresh();
		}
	}

	@Override
	public void onRefresh() {
		loadingMore = false;
		pageIndex = 0;
		listView.setPullLoadEnable(true);
		// The page index goes to RepairLogic as a string, e.g. "0" for the first page.
		repairLogic.getExpertDiagnoseList(String.valueOf(pageIndex));
	}

	@Override
	public void onLoadMore() {
		loadingMore = true;
		// Each load-more asks for the next page, e.g. after pages 0 and 1 it sends "2"; unlike a
		// refresh, it does not check the login.
		pageIndex++;
		repairLogic.getExpertDiagnoseList(String.valueOf(pageIndex));
	}
	@Override
	public void onMessageReceive(Object source, int what,
			Object... objArray) {
		if (source instanceof RepairLogic) {
			// objArray[0] is a status string, where "suc" means success, and objArray[1] holds the
			// page list.
			String flag = (String) objArray[0];
			switch (what) {
			case 48:
				showLoadState(false, new String[0]);
				listView.stopRefresh();
				if (flag.equals("suc")) {
					if (!loadingMore) {
						expertList.clear();
					}
					expertList.addAll((ArrayList<ExpertInquiryBean>) objArray[1]);
					// An empty list after a success shows the no-data state with a refresh prompt,
					// and the adapter keeps its previous data.
					if (expertList == null || expertList.size() <= 0) {
						// isAdded ensures getActivity() is non-null before resources are read.
						if(isAdded()){
						showLoadState(false, getActivity().getResources().getString(
								R.string.not_data), getActivity().getResources().getString(
								R.string.cargroup_infomation_click_refresh));
						}
					}else{
						adapter.setData(expertList);
					}
				} else {
					if(isAdded()){
					showLoadState(false, getActivity().getResources().getString(
							R.string.get_data_failure), getActivity().getResources().getString(
							R.string.cargroup_infomation_click_refresh));
					}
				}
				break;
			default:
				break;
			}
		}
	}

}
