/*
 * Shows each DataStreamSeries as its own chart row in a list, with SellerMultiGraphAdapter doing
 * the drawing. setDataList can be called before or after the view exists, since initView hands any
 * stored list to the adapter. The Timer is created with the fragment and cancelled in onDestroy.
 */
package com.renvenix.golo3.datastream.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.datastream.adapter.SellerMultiGraphAdapter;
import com.renvenix.golo3.interfaces.datastream.model.DataStreamSeries;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.Timer;

public class SellerDataStreamMulGraphFragment extends ViewPagerFragment {

	private KJListView listView;

	private SellerMultiGraphAdapter adapter;

	private Timer timer = new Timer();

	private ArrayList<DataStreamSeries> dataList = new ArrayList<DataStreamSeries>();

	private Context context;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = this.loadView(R.layout.seller_listview, container, getActivity());
		initView(mView);
		return mView;
	}

	private void initView(View view) {
		listView = (KJListView) view.findViewById(R.id.kjlv_report_list);
		// Pull-to-load and pull-to-refresh are disabled, so the list only shows the charts.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setVisibility(View.VISIBLE);
		adapter = new SellerMultiGraphAdapter(getActivity());
		listView.setAdapter(adapter);
		// Hands over data that setDataList stored before the view was created.
		if (dataList.size() > 0) {
			adapter.setItems(dataList);
		}
	}

	@Override
	public void onDestroy() {
		// Cancelling stops the timer's thread when the fragment is destroyed.
		timer.cancel();
		super.onDestroy();
	}

	public void setDataList(ArrayList<DataStreamSeries> dataList) {
		this.dataList = dataList;
		// Data that arrives before initView is stored and handed over there. An empty list leaves the rows already
		// shown in place.
		if (adapter != null && dataList.size() > 0) {
			adapter.setItems(dataList);
		}

	}

}
