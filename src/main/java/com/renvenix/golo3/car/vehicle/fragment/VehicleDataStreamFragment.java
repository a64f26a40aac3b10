/*
 * Shows a vehicle's list of exception data streams and opens a detail screen when one is tapped.
 * When the view is built, initView reads "serial_no" and "car_id" from the fragment arguments and
 * subscribes to the shared StatisticLogic for message code 1. If the serial number is non-empty,
 * it shows a loading state and requests the streams. The reply arrives in onMessageReceive, which
 * either fills the list or shows an empty state. The reply is kept in streams, which drives item
 * clicks and the data checks, and onDestroyView unsubscribes and releases the logic.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.car.vehicle.activity.VehicleDataStreamDetailActivity;
import com.renvenix.golo3.car.vehicle.adapter.DataStreamAdapter;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.car.statistication.logic.StatisticLogic;
import com.renvenix.golo3.interfaces.car.statistication.model.ExceptionStream;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.StringUtils;

import java.util.List;

/**
 * 异常数据流
 */
public class VehicleDataStreamFragment extends ViewPagerFragment implements
		AdapterView.OnItemClickListener,MessageListener {

	private StatisticLogic statisticLogic;
	/**
	 * Holds the list from the last successful reply and stays null until then; list positions
	 * index straight into it.
	 */
	private List<ExceptionStream> streams;
	
	private ListView listView;
	private DataStreamAdapter adapter;
	private String serialNo;
	private String carId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.vehicle_data_stream_fragment, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		listView = (ListView) view.findViewById(R.id.vehicle_data_stream_fragment_listview);
		listView.setOnItemClickListener(this);
		if (statisticLogic==null) {
			statisticLogic = StatisticLogic.getInstance(getActivity());
		}
		// Subscribes only to message code 1, the only code onMessageReceive handles.
		statisticLogic.addListener(this, new int[]{1});
		// The fragment must be created with arguments, because a null bundle would throw on the
		// next line.
		Bundle bundle = getArguments();
		serialNo = bundle.getString("serial_no");
		carId = bundle.getString("car_id");
		// With an empty serial number nothing is requested and the loading state is never shown,
		// so the list stays blank.
		if (!StringUtils.isEmpty(serialNo)) {
			setLoadingState(true, getString(R.string.loading));
			statisticLogic.loadExceptionStreams(carId,serialNo);
		}
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (statisticLogic!=null) {
			statisticLogic.removeListener(this);
			statisticLogic.release();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onMessageReceive(Object caller, int what, Object... args) {
		// The loading state is hidden for every incoming message, before the code or status is
		// checked.
		setLoadingVisible(false);
		switch (what) {
		case 1:
			// args[0] is a status string and "suc" marks success, with the stream list in args[1];
			// any other status is shown the same way as an empty result.
			if (args[0].equals("suc")) {
				streams = (List<ExceptionStream>) args[1];
				if (streams != null && streams.size() > 0) {
					adapter = new DataStreamAdapter(getActivity(), (List<ExceptionStream>) args[1]);
					listView.setAdapter(adapter);
				} else {
					listView.setVisibility(View.GONE);
					// getString needs an attached fragment, and the reply can arrive after the
					// fragment has been detached.
					if (isAdded()) {
						setEmptyState(false,getString(R.string.load_data_null));
					}
				}
			} else {
				listView.setVisibility(View.GONE);
				if (isAdded()) {
					setEmptyState(false,getString(R.string.load_data_null));
				}
			}
			break;
		}
	}
	
	public boolean hasData() {
		return (streams != null && streams.size() > 0) ;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores clicks at positions the current stream list does not cover.
		if (streams != null && streams.size() > position) {
			// Builds of the primary product type also pass the serial number and car id; other
			// builds send only the tapped stream.
			if (AppConfig.productType.equals(AppConfig.primaryProductType)) {
				Intent intent = new Intent(getActivity(), VehicleDataStreamDetailActivity.class);
				intent.putExtra("serial_no", serialNo);
				intent.putExtra("car_id", carId);
				intent.putExtra("stream", streams.get(position));
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(), VehicleDataStreamDetailActivity.class)
				.putExtra("stream", streams.get(position)));
			}
		}
	}


	/** Whether abnormal data streams were found. */
	public boolean hasAbnormalData() {
		return streams != null && !streams.isEmpty();
	}
}
