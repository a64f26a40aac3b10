/*
 * Shows the details of one trip. It requests the trip named by the intent's id through
 * MapTrackLogic and fills the bound layout when the reply arrives in onMessageReceive. A tap on
 * the root view opens the map history for the current vehicle and that trip.
 */
package com.velneria.activity.map;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.udesk.R;

import com.renvenix.golo3.business.map.logic.RecordLogic;
import com.renvenix.golo3.databinding.RecordSingleLayoutBinding;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.map.MapTrackLogic;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.view.NodataView;

import java.util.ArrayList;

/**
 * 单个行驶记录
 */
public class TripSingleActivity extends BaseActivity {

	private RecordSingleLayoutBinding binding;
	private MapTrackLogic mapTrackLogic;
	private String id;
	RecordInfo info;
	VehicleLogic logic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.record_single_layout, null, false);
		initView(R.drawable.six_back, "行程详情", binding.getRoot());
		id = getIntent().getStringExtra("id");
		mapTrackLogic = new MapTrackLogic(this);
		// Registers for message code 1, the only code onMessageReceive handles.
		mapTrackLogic.addListener(this,1);
		showLoadView(R.string.loading);
		mapTrackLogic.getTripDetail(id);
		logic = Singlton.getInstance(VehicleLogic.class);
		binding.singleRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// info stays null until a successful reply, so taps before then do nothing.
				if (info == null) {
					return;
				}
				MapHistoryAcitivty.skipMapHistory(TripSingleActivity.this, logic.getCurrentCarCord().getSerial_no(), info.getTripId());
			}
		});
	}
	@Override
	public void onMessageReceive(Object sender, int what, Object... arg2) {
		super.onMessageReceive(sender, what, arg2);
		if (sender instanceof MapTrackLogic) {
			if(what == 1){
				// arg2[0] holds the result code as a String, with 0 meaning success; arg2[1] holds
				// the record list, of which only the first entry is shown.
				int result = Integer.valueOf((String) arg2[0]);
				dismissLoadView();
				if (result == 0) {
					ArrayList<RecordInfo> records = (ArrayList<RecordInfo>) arg2[1];
					if (records != null && records.size() > 0) {
						// calcuateRecordInfo derives the displayed values from the raw record
						// before setTrip uses them.
						info = RecordLogic.calcuateRecordInfo(records.get(0));
						setTrip(info);
					}
				} else {
					// Any other code shows an error view whose button repeats the same request.
					loadFail(new NodataView.Builder(this).errorMsg("没有车辆品牌数据").errorBtnMsg(R.string.again_try_click).onCLick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mapTrackLogic.getTripDetail(id);
						}
					}).build());
				}
			}
		}
	}

	public void setTrip(RecordInfo info) {
		binding.date.setText(info.getDate());
		binding.date.setText(info.getDate());
		binding.fuel.setText(info.getOilResult() + "L");
		binding.duration.setText(DateUtil.getTotalTime(String.valueOf(info.getDrivetime())) + "/");
		binding.mileage.setText(info.getMileResult() + "km/");
		// Start and end times are turned into strings and formatted as hours and minutes.
		binding.txtTripdayStarttime.setText(DateUtil.TimeStamp2Date(info.getStartTime()+"", "HH:mm"));
		binding.txtTripdayEndtime.setText(DateUtil.TimeStamp2Date(info.getEndTime()+"", "HH:mm"));
		binding.txtTripdayStarplace.setText(info.getDeparture());
		binding.txtTripdayEndpalce.setText(info.getDestination());
	
	}

}
