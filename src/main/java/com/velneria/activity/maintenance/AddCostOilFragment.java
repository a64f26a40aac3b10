/*
 * Shows an editable fuel cost record, binding a CostRecordEntity taken from the "data" argument to
 * the layout and letting the user pick a fuel grade from a fixed list and a date from a picker. On
 * submit, the text of the date, grade, total and unit price fields is copied back into the entity
 * and sent through CarmaintenanceLogic behind a cancellable progress dialog. The reply arrives
 * under key 6. It shows a toast, returns the typed unit price to the host activity as the "money"
 * extra with RESULT_OK, and closes it.
 */
package com.velneria.activity.maintenance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.databinding.SixAddCostOilBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.CostRecordEntity;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.view.timepicker.view.TimePickerView;

import java.util.Date;

public class AddCostOilFragment extends BaseFragment implements PropertyListener, View.OnClickListener {

	private SixAddCostOilBinding sixAddCostOilBinding;
	private CostRecordEntity entity;
	private CarCord carCord;
	TimePickerView pvTime;
	private VehicleLogic vehicleLogic;
	/**
	 * Fuel grades offered in the choice dialog; the dialog and seletem both work with indexes into
	 * this array, so its order fixes what each index means.
	 */
	private String[] plants = { "89#", "90#", "92#", "93#", "95#", "97#", "98#", "0#", "-10#", "-20#" };
	private CarmaintenanceLogic mCarmaintenanceLogic;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		sixAddCostOilBinding = DataBindingUtil.inflate(inflater, R.layout.six_add_cost_oil, null, false);
		// The arguments must carry a serializable CostRecordEntity under "data"; without it the
		// next line fails on a null entity.
		entity = (CostRecordEntity) getArguments().getSerializable("data");
		// An empty grade defaults to plants[1], "90#", so a new record always has a grade to
		// preselect in the dialog.
		if (StringUtils.isEmpty(entity.getOil_number())) {
			entity.setOil_number(plants[1]);
		}
		sixAddCostOilBinding.setMaintences(entity);
		vehicleLogic = Singlton.getInstance(VehicleLogic.class);
		carCord = vehicleLogic.getCurrentCarCord();
		mCarmaintenanceLogic = new CarmaintenanceLogic(getActivity());
		// Registers for event key 6, the only key onMessageReceive handles; onDestroy removes the
		// listener again.
		mCarmaintenanceLogic.addListener(this, 6);
		sixAddCostOilBinding.submit.setOnClickListener(this);
		sixAddCostOilBinding.date.setOnClickListener(this);
		sixAddCostOilBinding.oilNumber.setOnClickListener(this);
		return sixAddCostOilBinding.getRoot();
	}

	/**
	 * Linear search for str in plants that falls back to 0 on no match. For example, "91#" or null
	 * preselects "89#" rather than nothing.
	 */
	public int seletem(String str) {
		for (int i = 0; i < plants.length; i++) {
			if (plants[i].equals(str)) {
				return i;
			}
		}
		return 0;
	}

	MaterialDialog modelDiag;

	@Override
	public void onMessageReceive(Object arg0, int key, Object... value) {
		if (arg0 instanceof CarmaintenanceLogic) {
			// value[0] is the result code and value[1] a message. "0" counts as success, and
			// within each outcome an empty message picks the first text, a non-empty one the
			// second.
			String result = (String) value[0];
			dismissProgressDialog();
			switch (key) {
			case 6:
				String messsage = (String) value[1];
				if (result.equals("0")) {
					if (StringUtils.isEmpty(messsage)) {
						messsage = "添加成功";
					} else {
						messsage = "修改成功";
					}
				} else {
					if (StringUtils.isEmpty(messsage)) {
						messsage = "添加失败";
					} else {
						messsage = "修改失败";
					}
				}
				baseActivity.showToast(messsage);
				// The activity is closed with RESULT_OK whatever the result code, carrying the
				// unit price as typed.
				Intent i = new Intent();
				i.putExtra("money", entity.getOil_price());
				baseActivity.setResult(Activity.RESULT_OK, i);
				baseActivity.finishActivity();
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mCarmaintenanceLogic.removeListener(this);
	}

	private void showCarModelDialog() {
		if (modelDiag != null && modelDiag.isShowing()) {
			modelDiag.dismiss();
		}
		// Rebuilt on every open so the preselected index follows the grade currently shown; a
		// choice only changes the text view, and the entity picks it up at submit.
		modelDiag = new MaterialDialog.Builder(getActivity()).items(plants)
				.itemsCallbackSingleChoice(seletem(sixAddCostOilBinding.oilNumber.getText().toString()), new MaterialDialog.ListCallbackSingleChoice() {
					@Override
					public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
						sixAddCostOilBinding.oilNumber.setText(plants[which]);
						return false;
					}
				}).build();

		modelDiag.show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit) {
			// Cancelling the progress dialog aborts the pending request through cannelRequest.
			showProgressDialog(cn.udesk.R.string.string_sending, new Runnable() {

				@Override
				public void run() {
					mCarmaintenanceLogic.cannelRequest();
				}
			});
			// All four values are read from the on-screen text at submit time, overwriting what
			// the entity held.
			entity.setDate_time(sixAddCostOilBinding.date.getText().toString());
			entity.setOil_number(sixAddCostOilBinding.oilNumber.getText().toString());
			entity.setTotal_price(sixAddCostOilBinding.totalPrice.getText().toString());
			entity.setOil_price(sixAddCostOilBinding.oilPrice.getText().toString());
			mCarmaintenanceLogic.addCostOil(entity);
		} else if (v.getId() == R.id.oil_number) {
			showCarModelDialog();
		} else {
			// Any other click comes from the date field, the only other view given this listener.
			showDateDiag(v);
		}
	}

	public void showDateDiag(final View view) {
		// The picker is built once and reused, limited to 2000 to 2030; it starts on today only
		// when first created and later opens on whatever was last set.
		if (pvTime == null) {
			pvTime = new TimePickerView(this.getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
			pvTime.setRange(2000, 2030);
			pvTime.setTime(new Date());
			pvTime.setCyclic(false);
			pvTime.setCancelable(false);
		}
		// The listener is replaced on each call so the chosen date lands in the clicked view,
		// formatted with DateUtil.DATE_FORMAT in the US locale.
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				((TextView) view).setText(new java.text.SimpleDateFormat(DateUtil.DATE_FORMAT, java.util.Locale.US).format(date));
			}
		});
		pvTime.show();
	}
}
