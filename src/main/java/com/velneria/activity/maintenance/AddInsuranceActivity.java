/*
 * Adds or edits an insurance record. A new InsuranceRecord dated today is made when no "data"
 * extra is passed; otherwise the passed one is edited under the edit title. The insurer is chosen
 * from a list fetched through CarmaintenanceLogic under key 11 and cached in company, and the date
 * comes from a picker. Submit needs an insurer name, copies date and amount from the views and
 * sends the record. The key 9 reply shows a toast and, only on success, returns RESULT_OK and
 * finishes, leaving the form open after a failure.
 */
package com.velneria.activity.maintenance;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.udesk.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.databinding.SixAddInsuranceBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.CarmaintenanceLogic;
import com.renvenix.golo3.six.logic.vehicle.InsuranceCompany;
import com.renvenix.golo3.six.logic.vehicle.InsuranceRecord;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.view.timepicker.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 添加保险记录
 */
public class AddInsuranceActivity extends BaseActivity {

	private SixAddInsuranceBinding sixAddMaintenBinding;
	private CarmaintenanceLogic mCarmaintenanceLogic;
	private InsuranceRecord carMaintenance;
	TimePickerView pvTime;
	private String mineCarId;
	/**
	 * Insurer list from the last key 11 reply; null until fetched, after which clicks on the
	 * company row reuse it without a new request.
	 */
	private List<InsuranceCompany> company;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mCarmaintenanceLogic = new CarmaintenanceLogic(this);
		// Registers for key 9, the save reply, and key 11, the insurer list.
		mCarmaintenanceLogic.addListener(this, 9,11);
		sixAddMaintenBinding = DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.six_add_insurance, null, false);
		initView(R.drawable.six_back, com.renvenix.golo3.R.string.maintenance_insurance_add, sixAddMaintenBinding.getRoot());
		carMaintenance = (InsuranceRecord) getIntent().getSerializableExtra("data");
		if (carMaintenance == null) {
			carMaintenance = new InsuranceRecord();
			carMaintenance.setInsurance_date(new SimpleDateFormat(DateUtil.DATE_FORMAT, Locale.US).format(System.currentTimeMillis()));
		} else {
			resetTitleMiddleMenu(com.renvenix.golo3.R.string.maintenance_insurance_edit);
		}
		sixAddMaintenBinding.setRecord(carMaintenance);
		VehicleLogic vehicleLogic = Singlton.getInstance(VehicleLogic.class);
		CarCord carCord = vehicleLogic.getCurrentCarCord();
		mineCarId = carCord.getMine_car_id();
		// Only the car id is set on the record here, for new and edited records alike.
		carMaintenance.setMine_car_id(mineCarId);
		sixAddMaintenBinding.date.setOnClickListener(this);
		sixAddMaintenBinding.companyLayout.setOnClickListener(this);
		sixAddMaintenBinding.submit.setOnClickListener(this);
	}

	@Override
	public void onMessageReceive(Object obj, int key, Object... values) {
		super.onMessageReceive(obj, key, values);
		if (obj instanceof CarmaintenanceLogic) {
			dismissProgressDialog();
			switch (key) {
			case 9:
				// values[0] is the result code and values[1] a message; "0" is success, and the
				// message's emptiness picks which text of each pair is shown.
				String result = (String) values[0];
				String messsage = (String) values[1];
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
				showToast(messsage);
				// Only a "0" result closes the screen; any other code keeps the form so it can be
				// sent again.
				if (result.equals("0")) {
					setResult(Activity.RESULT_OK);
					finishActivity();
				}
				break;
			case 11:
				// values[1] holds the list; a null or empty list opens no dialog, and the next
				// click on the company row requests it again.
				company = ((List<InsuranceCompany>) values[1]);
				if (company != null && company.size() > 0) {
					showCarModelDialog(company);
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case com.renvenix.golo3.R.id.submit:
			add();
			break;
		case com.renvenix.golo3.R.id.company_layout:
			if (company != null && company.size() > 0) {
				showCarModelDialog(company);
			} else {
				// The request is sent before the progress dialog appears; onMessageReceive
				// dismisses the dialog for either key.
				mCarmaintenanceLogic.getInsuranceCompanyInfo();
				showProgressDialog(R.string.loading, new Runnable() {
					@Override
					public void run() {
						mCarmaintenanceLogic.cannelRequest();
					}
				});
			}
			break;
		case com.renvenix.golo3.R.id.date:
			showDateDiag(v);
			break;
		}
	}

	public void add() {
		// An empty insurer name stops submission with a toast before any dialog or request.
		if (StringUtils.isEmpty(sixAddMaintenBinding.companyName.getText().toString())) {
			showToast("请选择投保单位");
			return;
		}
		carMaintenance.setInsurance_date(sixAddMaintenBinding.date.getText().toString());
		carMaintenance.setInsurance_money(sixAddMaintenBinding.price.getText().toString());
		// Cancelling the progress dialog aborts the pending save through cannelRequest.
		showProgressDialog(R.string.loading, new Runnable() {
			@Override
			public void run() {
				mCarmaintenanceLogic.cannelRequest();
			}
		});
		mCarmaintenanceLogic.addInsuranceList(carMaintenance);
	}

	public void showDateDiag(final View view) {
		// Created once and reused, limited to 2000 to 2030, opening on today only the first time.
		if (pvTime == null) {
			pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
			pvTime.setRange(2000, 2030);
			pvTime.setTime(new Date());
			pvTime.setCyclic(false);
			pvTime.setCancelable(false);
		}
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				((TextView) view).setText(new SimpleDateFormat(DateUtil.DATE_FORMAT, Locale.US).format(date));
			}
		});
		pvTime.show();
	}

	/**
	 * Builds a single-choice list of insurer names, preselecting the entry whose name matches the
	 * current text, or none when selectItem gives -1.
	 */
	private void showCarModelDialog(final List<InsuranceCompany> carModels) {
		if (carModels == null || carModels.size() <= 0) {
			return;
		}
		if (modelDiag != null && modelDiag.isShowing()) {
			modelDiag.dismiss();
		}
		modelDiag = new MaterialDialog.Builder(AddInsuranceActivity.this).items(getCompanyName(carModels))
				.itemsCallbackSingleChoice(selectItem(sixAddMaintenBinding.companyName.getText().toString(), getCompanyName(carModels)), new MaterialDialog.ListCallbackSingleChoice() {
					@Override
					public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
						// The dialog index maps straight back to carModels, so the view gets the
						// name and the record gets both id and name.
						sixAddMaintenBinding.companyName.setText(carModels.get(which).getCompany_name());
						carMaintenance.setInsurance_company_id(carModels.get(which).getCompany_id());
						carMaintenance.setInsurance_company(carModels.get(which).getCompany_name());
						return false;
					}
				}).build();
		// The dialog is shown only while the activity is resumed and not finishing, because the
		// list can arrive after the user has left; otherwise it is only built.
		if (!isFinishing() && isShow) {
			modelDiag.show();
		}
	}

	/**
	 * Returns the index of the first entry equal to selectName, or -1 for an empty name or no
	 * match; for example "B" in {"A","B"} gives 1.
	 */
	private int selectItem(String selectName, CharSequence... list) {
		if (StringUtils.isEmpty(selectName)) {
			return -1;
		}
		if (list != null && list.length > 0) {
			for (int i = 0; i < list.length; i++) {
				if (list[i].toString().equals(selectName)) {
					return i;
				}
			}
		}
		return -1;
	}

	MaterialDialog modelDiag;

	/**
	 * Names come out in list order, which keeps dialog indexes aligned with the list; a null or
	 * empty list gives null.
	 */
	public String[] getCompanyName(List<InsuranceCompany> company) {
		if (company == null || company.isEmpty()) {
			return null;
		}
		String[] names = new String[company.size()];
		for (int i = 0; i < company.size(); i++) {
			names[i] = company.get(i).getCompany_name();
		}
		return names;
	}

	/**
	 * True between onResume and onPause; it gates showing the insurer dialog.
	 */
	private boolean isShow;

	@Override
	protected void onResume() {
		super.onResume();
		isShow = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isShow = false;
	}
}
