/*
 * Provides a form for adding or editing one vehicle cost record: parking, crossing, bridge and
 * repair fees, a remark and a date. onCreate reads the car id and any earlier values from the host
 * activity's intent. initViews fills the views and applies those values only when a cost id is
 * present. The host must call hasInput, which copies the four fee fields into public strings,
 * before submit, which validates those strings in a fixed order and sends them through
 * saveCostRecord with a CostSubmitCallback. Date picking and per-field text watching are handled
 * by helper objects that receive this fragment.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.StringHelper;
import com.renvenix.golo3.view.DatePickerDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 我的爱车-添加新费用
 */
public class AddVehicleCostFragment extends ViewPagerFragment implements View.OnClickListener {
	private RelativeLayout dateLayout;
	TextView date;
	private EditText parkingFeesEdt, crossingFeesEdt, repairFeesEdt, remarkEdt, bridgeFeesEdt;
	/**
	 * Snapshots of the four fee fields. hasInput writes them, and submit then rewrites blank ones
	 * as "0" before sending.
	 */
	public String parkingFees, crossingFees, repairFees, bridgeFees;
	SimpleDateFormat dateFormat;
	private boolean isFirstPage = false;// 是否第一页
	private String carId;
	public static boolean isSaving = false;
	/**
	 * Values from the launching intent, used only to prefill the form when cost_id is present.
	 */
	private String costDate, parkingFeesExtra, bridgeFeesExtra, crossingFeesExtra, repairFeesExtra;
	private String costId, remark;
	MessageListener callback;
	/**
	 * 是否有做更改
	 */
	public boolean hasChanges = false;
	private CarArchivesInterface archivesInterface;

	public AddVehicleCostFragment(MessageListener callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each extra is read only when present, so absent ones leave their field null and the
		// matching view keeps its default.
		Intent intent = getActivity().getIntent();
		if (intent.hasExtra("isFirstPage")) {
			isFirstPage = intent.getBooleanExtra("isFirstPage", false);
		}
		if (intent.hasExtra("mine_car_id")) {
			carId = intent.getStringExtra("mine_car_id");
		}
		if (intent.hasExtra("cost_data")) {
			costDate = intent.getStringExtra("cost_data");
		}
		if (intent.hasExtra("cost_stop")) {
			parkingFeesExtra = intent.getStringExtra("cost_stop");
		}
		if (intent.hasExtra("cost_bridge")) {
			bridgeFeesExtra = intent.getStringExtra("cost_bridge");
		}
		if (intent.hasExtra("cost_cross")) {
			crossingFeesExtra = intent.getStringExtra("cost_cross");
		}
		if (intent.hasExtra("cost_repair")) {
			repairFeesExtra = intent.getStringExtra("cost_repair");
		}
		if (intent.hasExtra("cost_id")) {
			costId = intent.getStringExtra("cost_id");
		}
		if (intent.hasExtra("remark")) {
			remark = intent.getStringExtra("remark");
		}
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		archivesInterface = new CarArchivesInterface(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout parameters from cost_record are not
		// resolved against the container.
		View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.cost_record, null);

		initViews(convertView);
		return convertView;
	}

	private void initViews(View convertView) {
		dateLayout = (RelativeLayout) convertView.findViewById(R.id.layout_date);
		dateLayout.setOnClickListener(this);
		date = (TextView) convertView.findViewById(R.id.date);
		// 默认添加费用时间取当前系统日期
		date.setText(dateFormat.format(new Date()));
		parkingFeesEdt = (EditText) convertView.findViewById(R.id.parking_fees_edt);
		crossingFeesEdt = (EditText) convertView.findViewById(R.id.crossing_fees_edt);
		remarkEdt = (EditText) convertView.findViewById(R.id.car_remark);
		bridgeFeesEdt = (EditText) convertView.findViewById(R.id.bridge_fees_edt);
		repairFeesEdt = (EditText) convertView.findViewById(R.id.repair_fees_edt);
		watchInput(parkingFeesEdt);
		watchInput(crossingFeesEdt);
		watchInput(bridgeFeesEdt);
		watchInput(repairFeesEdt);
		// Prefill happens only in edit mode, that is, when cost_id was supplied. Fee extras given
		// without it are ignored.
		if (!StringHelper.isEmpty(costId)) {
			if (!StringHelper.isEmpty(costDate)) {
				// Only the text before the first space is shown. For example, "A B" displays "A",
				// and a value without a space is shown unchanged.
				String times[] = costDate.split(" ");
				String time = costDate;
				if (times.length > 1) {
					time = times[0];
				}
				date.setText(time);
			}
			if (!StringHelper.isEmpty(parkingFeesExtra))
				parkingFeesEdt.setText(parkingFeesExtra);
			if (!StringHelper.isEmpty(bridgeFeesExtra))
				bridgeFeesEdt.setText(bridgeFeesExtra);
			if (!StringHelper.isEmpty(crossingFeesExtra))
				crossingFeesEdt.setText(crossingFeesExtra);
			if (!StringHelper.isEmpty(remark))
				remarkEdt.setText(remark);
			if (!StringHelper.isEmpty(repairFeesExtra))
				repairFeesEdt.setText(repairFeesExtra);
		}
	}

	private void watchInput(final EditText editText) {
		// Each watcher gets both the fragment and its own field, so one watcher class serves all
		// four fee inputs.
		editText.addTextChangedListener(new CostTextWatcher(this, editText));
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.layout_date:
			// A new dialog is built on every tap. The listener holds this fragment so it can
			// update the date row.
			new DatePickerDialog(getActivity(), new CostDateSelectListener(this)).show();
			break;

		default:
			break;
		}
	}

	/**
	 * Must run before submit, because submit reads only these snapshots. It returns true when at
	 * least one fee field is non-empty. The remark field does not count.
	 */
	public boolean hasInput() {
		parkingFees = parkingFeesEdt.getText().toString();
		crossingFees = crossingFeesEdt.getText().toString();
		bridgeFees = bridgeFeesEdt.getText().toString();
		repairFees = repairFeesEdt.getText().toString();
		return !StringHelper.isEmpty(parkingFees) || !StringHelper.isEmpty(crossingFees) || !StringHelper.isEmpty(bridgeFees) || !StringHelper.isEmpty(repairFees);
	}

	public void submit() {
		if (StringHelper.isEmpty(parkingFees) && StringHelper.isEmpty(crossingFees) && StringHelper.isEmpty(bridgeFees) && StringHelper.isEmpty(repairFees)) {
			Toast.makeText(getActivity(), getString(R.string.pl_input_cost_price), Toast.LENGTH_LONG).show();
		} else {
			// The fees are checked in the order parking, crossing, bridge, repair. The first one
			// starting with "." shows its own toast and stops submission. A blank fee checked
			// before that point has already been changed to "0". For example, parking "" and
			// crossing ".5" leaves parkingFees as "0" and shows crossing_point.
			if (!StringHelper.isEmpty(parkingFees) && ".".equals(parkingFees.substring(0, 1))) {
				// 停车费不允许以"."开头
				Toast.makeText(getActivity(), getString(R.string.parking_point), Toast.LENGTH_LONG).show();
			} else {
				if (StringHelper.isEmpty(parkingFees))
					parkingFees = "0";
				if (!StringHelper.isEmpty(crossingFees) && ".".equals(crossingFees.substring(0, 1))) {
					// 过路费不允许以"."开头
					Toast.makeText(getActivity(), getString(R.string.crossing_point), Toast.LENGTH_LONG).show();
				} else {
					if (StringHelper.isEmpty(crossingFees))
						crossingFees = "0";
					if (!StringHelper.isEmpty(bridgeFees) && ".".equals(bridgeFees.substring(0, 1))) {
						// 过桥费不允许以"."开头
						Toast.makeText(getActivity(), getString(R.string.bridge_point), Toast.LENGTH_LONG).show();
					} else {
						if (StringHelper.isEmpty(bridgeFees))
							bridgeFees = "0";
						if (!StringHelper.isEmpty(repairFees) && ".".equals(repairFees.substring(0, 1))) {
							// 维修保养费不允许以"."开头
							Toast.makeText(getActivity(), getString(R.string.repair_price), Toast.LENGTH_LONG).show();
						} else {
							if (StringHelper.isEmpty(repairFees))
								repairFees = "0";
							// The record is sent only when at least one fee is above zero. For
							// example, "0", "0", "12.5", "0" submits, while all "0" shows
							// pl_input_cost_price_zero.
							if (!(Double.parseDouble(parkingFees) <= 0 && Double.parseDouble(crossingFees) <= 0
									&& Double.parseDouble(bridgeFees) <= 0 && Double.parseDouble(repairFees) <= 0)) {
								// 请求提交按钮接口
								String id = costId;
								// An empty cost id becomes null, so an add without cost_id passes
								// null rather than an empty string.
								if (StringHelper.isEmpty(id))
									id = null;
								// The date is the text currently shown in the date row. The remark
								// is read live from its field, not from a hasInput snapshot.
								archivesInterface.saveCostRecord(id, carId, date.getText().toString(), parkingFees, crossingFees, bridgeFees,
										repairFees, remarkEdt.getText().toString(), new CostSubmitCallback(this));
							} else {
								Toast.makeText(getActivity(), getString(R.string.pl_input_cost_price_zero), Toast.LENGTH_LONG).show();
							}
						}
					}
				}
			}
		}
	}
}
