/*
 * Drives one screen for adding or editing a single vehicle insurance record. Intent extras choose
 * add or modify mode and may carry the record to edit. onCreate reads them, builds the views,
 * starts loading the insurance company list and, in modify mode, fills the form from that record.
 * The user picks a type from a popup, a company from an inline list and a due date from a dialog,
 * while the policy number field is kept to ASCII letters and digits. The title-bar confirm button
 * validates the form, builds the record and sends it with this activity as callback, and
 * onResponse hands the result to handleResponse, which closes the loading dialog and shows a toast
 * or finishes.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.CarArchivesResponse;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.InsuranceCompany;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleInsuranceAnnualTotalRecord;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleInsuranceRecord;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.utils.UpperCaseTransformation;
import com.renvenix.golo3.view.DatePickerDialog;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 添加车辆保险记录
 */
public class AddVehicleInsuranceRecordActivity extends BaseActivity implements
		TextWatcher, AdapterView.OnItemClickListener, HttpResponseEntityCallBack {
	/**
	 * Used both to fetch companies and to submit the record; it is created in onCreate before
	 * initData, which needs it.
	 */
	private CarArchivesInterface carArchivesInterface;
	private TextView mileageText;
	private LinearLayout insuranceUnitLayout;
	private TextView companyText;
	private TextView dueDateText;
	private LinearLayout dueDateLayout;
	private EditText insuranceNoEdit;
	EditText insuranceMoneyEdit;
	private EditText remarkEdit;
	PopupWindow typePopup;
	String insuranceDate;
	ImageView insuranceTypeArrow;
	ImageView insuranceUnitArrow;

	ListView insuranceUnitList;
	
	VehicleLogic vehicleLogic;

	/**
	 * 保险标志(1：交强险；2：商业险)
	 */
	private String insuranceType = "1";
	/**
	 * Only created in rightClick's add branch, so it stays null until a record is first submitted
	 * in add mode.
	 */
	private VehicleInsuranceAnnualTotalRecord annualRecord;
	/**
	 * The record being filled and sent; in modify mode it is the same object as modifyRecord.
	 */
	private VehicleInsuranceRecord currentRecord;
	private VehicleInsuranceRecord modifyRecord;
	List<InsuranceCompany> insuranceUnits;
	private InsuranceCompany selectedUnit;
	/**
	 * Start as empty strings and are replaced only by non-empty values from the current car, so
	 * they are never null.
	 */
	private String buyUnit = "", buyUnitPhone = "", buyAmount = "", buyTime = "";
	Context context;
	String insuranceCompanyPhone;
	TextView purchaseDateText;
	String insuranceNo, insuranceCompany;

	CarCord carCord;
	private CarCord mineCar;      
	CarCord buyCarCord;
	/**
	 * Both flags stay false when their extras are missing.
	 */
	private boolean isFirstPage = false;
	private boolean isModify = false;

	@Override
	public void onResponse(int what, int resType, int code, String msg,
			Object obj) {
		// obj is cast without a check, so any callback must deliver a CarArchivesResponse or null,
		// or a ClassCastException follows.
		handleResponse(what, resType, code, msg, (CarArchivesResponse) obj);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		if (intent.hasExtra("isFirstPage")) {
			isFirstPage = intent.getBooleanExtra("isFirstPage", false);
		}
		if (intent.hasExtra("isModify")) {
			isModify = intent.getBooleanExtra("isModify", false);
		}
		if (intent.hasExtra("modifyInsuranceRecord")) {
			modifyRecord = (VehicleInsuranceRecord) intent
					.getSerializableExtra("modifyInsuranceRecord");
		}
		String title = getString(R.string.add_insurance_record);
		if (isModify) {
			title = getString(R.string.modify_insurance_record);
		}
		initView(title, R.layout.layout_vehicle_insurance_record_header,
				new int[] { R.drawable.titlebar_sure_icon });
		carArchivesInterface = new CarArchivesInterface(this);
		// mineCar supplies mine_car_id in rightClick, so getCurrentCar must return a car here.
		mineCar = ServiceLocator.get(VehicleLogic.class).getCurrentCar();
		ServiceLocator.get(VehicleLogic.class).addListener(carListener,
				new int[]{17});
		context = AddVehicleInsuranceRecordActivity.this;
		vehicleLogic = ServiceLocator.get(VehicleLogic.class);
		buyCarCord = vehicleLogic.getCurrentCar();
		// buyCarCord is dereferenced directly, so a null current car would throw at this point.
		if (!StringUtils2.isEmpty(buyCarCord.getBuy_unit())) {
			buyUnit = buyCarCord.getBuy_unit();
		}
		if (!StringUtils2.isEmpty(buyCarCord.getBuy_unit_phone())) {
			buyUnitPhone = buyCarCord.getBuy_unit_phone();
		}
		if (!StringUtils2.isEmpty(buyCarCord.getBuy_amount())) {
			buyAmount = buyCarCord.getBuy_amount();
		}
		if (!StringUtils2.isEmpty(buyCarCord.getBuy_time())) {
			buyTime = buyCarCord.getBuy_time();
		}
		// initViews must come first because loadModifyRecord writes into the views it looks up;
		// initData only starts the company request.
		initViews();
		initData();
		loadModifyRecord();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		mileageText = (TextView) findViewById(R.id.txtMileage);
		companyText = (TextView) findViewById(R.id.txtInsuranceUnit);
		dueDateText = (TextView) findViewById(R.id.txtInsuranceDueDate);

		insuranceUnitLayout = (LinearLayout) findViewById(R.id.llInsuranceUnit);
		insuranceUnitArrow = (ImageView) findViewById(R.id.imgInsuranceUnit);
		insuranceTypeArrow = (ImageView) findViewById(R.id.imgInsuranceType);
		insuranceUnitList = (ListView) findViewById(R.id.lvInsuranceUnits);
		dueDateLayout = (LinearLayout) findViewById(R.id.llInsuranceDueDate);

		insuranceNoEdit = (EditText) findViewById(R.id.editInsuranceNo);
		insuranceMoneyEdit = (EditText) findViewById(R.id.editInsuranceMoney);
		insuranceMoneyEdit
				.addTextChangedListener(new InsuranceMoneyWatcher(this));
		remarkEdit=(EditText)findViewById(R.id.car_remark);
		// 初始化默认不显示
		insuranceUnitList.setVisibility(View.GONE);

		// The due date defaults to today in yyyy-MM-dd, the same shape rightClick splits on "-" to
		// get the year.
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		dueDateText.setText(date);

		ListView listView = new ListView(this);
		String[] srcData = getResources().getStringArray(
				R.array.vehicle_insurance_types);
		// Each type name is wrapped in a map under the key "srcData" so SimpleAdapter can bind it
		// to txtContent.
		List<Map<String, String>> adapterSource = new ArrayList<Map<String, String>>();
		for (String string : srcData) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("srcData", string);
			adapterSource.add(map);
		}
		listView.setAdapter(new SimpleAdapter(this, adapterSource,
				R.layout.list_simple_txt_white_bg, new String[] { "srcData" },
				new int[] { R.id.txtContent }));
		// This list has no lvInsuranceUnits id, so its taps reach the default branch of
		// onItemClick and are treated as type choices.
		listView.setOnItemClickListener(this);

		int[] displayDpi = ScreenUtils.getScreenSize();
		// First element of the ScreenUtils array divided by three with integer division, e.g. 1080
		// gives 360.
		int width = displayDpi[0] / 3;

		listView.setFocusable(true);
		listView.setFocusableInTouchMode(true);

		typePopup = new PopupWindow(listView, width,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A background drawable is set because PopupWindow on older platform versions only
		// dismisses on outside touch or back when it has one.
		typePopup.setBackgroundDrawable(new ColorDrawable(0));
		typePopup.setOutsideTouchable(true);
		typePopup.setFocusable(true);
		typePopup.setOnDismissListener(new UnitPopupDismissListener(this));
		listView.setOnKeyListener(new UnitPopupKeyListener(this));

		// 转换小写为大写
		insuranceNoEdit
				.setTransformationMethod(new UpperCaseTransformation());
		// This activity is the watcher; onTextChanged strips anything but letters and digits.
		insuranceNoEdit.addTextChangedListener(this);

		mileageText.setOnClickListener(this);
		insuranceUnitLayout.setOnClickListener(this);
		dueDateLayout.setOnClickListener(this);
		insuranceUnitList.setOnItemClickListener(this);
	}

	/**
	 * 初始数据
	 */
	private void initData() {
		requestInsuranceUnits();
	}

	private void loadModifyRecord() {
		if (isModify && modifyRecord != null) {
			currentRecord = modifyRecord;
			fillRecord(currentRecord);
			// In modify mode the type selector no longer responds, so the edited record keeps its
			// type.
			mileageText.setClickable(false);
		}
	}

	private void fillRecord(VehicleInsuranceRecord record) {
		// A null record leaves the form unchanged; a non-null one must have a non-null insurance
		// type or equals throws.
		if (record != null) {
			// 类型
			if (record.getInsurance_type().equals("1")) {
				mileageText.setText(R.string.comp_insurance_no);
			} else {
				mileageText.setText(R.string.comm_insurance_no);
			}
			insuranceNoEdit.setText(record.getInsurance_no());
			companyText.setText(record.getInsurance_company());
			dueDateText.setText(record.getInsurance_date());
			String price = record.getInsurance_money();
			// Only the first character is compared with the dollar_sign string, so a one-character
			// sign is removed, e.g. sign plus "120.0" becomes "120.0".
			if(!StringUtils2.isEmpty(price) && this.getString(R.string.dollar_sign).equals(price.substring(0,1))){
				price = price.substring(1,price.length());
			}
			insuranceMoneyEdit.setText(price);
			if(!StringUtils2.isEmpty(record.getRemark())){
				remarkEdit.setText(record.getRemark());
			}else{
				remarkEdit.setText("");
			}
			
		}
	}

	/**
	 * 向服务器请求保险公司数据
	 */
	private void requestInsuranceUnits() {
		carArchivesInterface.getInsuranceCompanies(new InsuranceUnitsCallback(this));
	}

	/**
	 * 切换显示保险公司列表
	 */
	private void toggleUnitList(ListView units, ImageView arrow) {
		// The list opens only once companies have loaded; with none, a failure toast is shown and
		// nothing opens.
		if (!units.isShown()) {
			if (insuranceUnits != null && !insuranceUnits.isEmpty()) {
				units.setVisibility(View.VISIBLE);
				arrow.setImageResource(R.drawable.close);
			} else {
				Toast.makeText(this, getString(R.string.get_insurance_units_fail), Toast.LENGTH_LONG).show();
			}
		} else {
			hideUnitList(units, arrow);
		}
	}

	/**
	 * 隐藏保险公司列表
	 */
	private void hideUnitList(ListView units, ImageView arrow) {
		units.setVisibility(View.GONE);
		arrow.setImageResource(R.drawable.open);
	}
	
	/**
	 * 显示日期选择器
	 * 
	 * @param loc
	 */
	private void showDatePicker(TextView loc) {

		new DatePickerDialog(this, new InsuranceDateCallback(this, loc)).show();
	}

	/**
	 * 处理返回信息
	 */
	public void handleResponse(int what, int resType, int code, String msg,
			CarArchivesResponse resp) {
		// The loading dialog shown by rightClick is closed on every response, whatever its
		// outcome.
		LoadingDialog.dismissLoading(this);
		// Only code 0 with what 4 counts as success; what 3 and 8, or a non-zero code, give the
		// failure toast for the current mode.
		if (what == 4) {

			if (code == 0) {
				// 成功添加
				if (isModify) {
					Toast.makeText(this, R.string.modify_record_success,
							Toast.LENGTH_LONG).show();
					AppManager.getInstance().finishCurrentActivity();
				} else {
					Toast.makeText(this, R.string.add_record_success,
							Toast.LENGTH_LONG).show();
					AppManager.getInstance().finishActivity(this);
				}
			} else {
				// 添加失败
				if (isModify) {
					Toast.makeText(this, R.string.modify_record_failed,
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, R.string.add_record_failed,
							Toast.LENGTH_LONG).show();
				}
			}
		} else if (what == 3) {
			if (isModify) {
				Toast.makeText(this, R.string.modify_record_failed,
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, R.string.add_record_failed,
						Toast.LENGTH_LONG).show();
			}
		} else if (what == 8) {
			if (isModify) {
				Toast.makeText(this, R.string.modify_record_failed,
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, R.string.add_record_failed,
						Toast.LENGTH_LONG).show();
			}
		}
		
	}

	private static String stripNonAlphanumeric(String s)
			throws PatternSyntaxException {
		// The pattern is compiled on each call and removes every character outside ASCII letters
		// and digits, e.g. "ab-12 c" becomes "ab12c".
		Pattern p = Pattern.compile("[^a-zA-Z0-9]");
		Matcher m = p.matcher(s);
		return m.replaceAll("");
	}

	@Override
	protected void rightClick(int id) {
		// Checks run in order (number, company, money), and the first failure shows a toast and
		// returns before any record is built.
		final String insuranceNo = insuranceNoEdit.getText().toString();
		if (insuranceNo == null || insuranceNo.equals("")) {
			Toast.makeText(this,
					getString(R.string.pl_input_insurance_number),
					Toast.LENGTH_LONG).show();
			return;
		}
		// Uppercased here because a TransformationMethod changes only the displayed text, so the
		// field may still hold lowercase letters.
		String numStr = insuranceNo.toUpperCase();
		// In modify mode the company text is prefilled from the record, so this check passes
		// without a new selection.
		if(companyText.getText().toString().equals("")){
			Toast.makeText(this, getString(R.string.pl_select_insurance),
					Toast.LENGTH_LONG).show();
			return;
		}
		String insuranceMoney = insuranceMoneyEdit.getText().toString();
		// A leading "." is read as "0." before validation. A lone "." leaves nothing behind and is
		// rejected with the zero-price message.
		if(!StringUtils2.isEmpty(insuranceMoney) && ".".equals(insuranceMoney.substring(0,1))){
			insuranceMoney = insuranceMoney.substring(1,insuranceMoney.length());
			if(StringUtils2.isEmpty(insuranceMoney) || insuranceMoney.length() <= 0){
				Toast.makeText(this, getString(R.string.insurance_price_zero),Toast.LENGTH_LONG).show();
				return;
			}
			insuranceMoney = "0." + insuranceMoney;
		}
		if (insuranceMoney == null || insuranceMoney.equals("")) {
			Toast.makeText(this,
					getString(R.string.pl_input_insurance_money),
					Toast.LENGTH_LONG).show();

			return;
		}
		// Add mode builds fresh objects with the type chosen in the popup; modify mode reuses
		// modifyRecord and keeps its existing fields.
		if (!isModify) {
			annualRecord = new VehicleInsuranceAnnualTotalRecord();
			currentRecord = new VehicleInsuranceRecord();
			currentRecord.setInsurance_type(insuranceType);
			annualRecord.setCompulsoryInsuranceRecord(currentRecord);
		} else {
			currentRecord = modifyRecord;
		}
		// Company fields are overwritten only when a company was tapped on this screen; otherwise
		// the record keeps what it had.
		if (selectedUnit != null) {
			currentRecord.setInsurance_company_id(selectedUnit.getId());
			currentRecord.setInsurance_company(selectedUnit.getName());
			currentRecord.setInsurance_company_phone(selectedUnit.getPhone());
		}
		currentRecord.setInsurance_date(dueDateText.getText().toString());
		if(!isModify){
			// The year is the text before the first "-" of the due date.
			annualRecord.setYear(currentRecord.getInsurance_date().split("-")[0]);
		}
		try{
			// DecimalFormat "#0.0" keeps one decimal with half-even rounding, e.g. "123.456" gives
			// "123.5", "80" gives "80.0" and "0.25" gives "0.2"; unparsable text is stored as "0".
			double tempInsurance = Double.parseDouble(insuranceMoney);
			DecimalFormat df = new DecimalFormat("#0.0");
			currentRecord.setInsurance_money(df.format(tempInsurance));
		}catch(Exception e){
			currentRecord.setInsurance_money("0");
		}
		currentRecord.setInsurance_no(numStr);
		currentRecord.setMine_car_id(mineCar.getMine_car_id());
		if(!StringUtils2.isEmpty(remarkEdit.getText().toString())){
			currentRecord.setRemark(remarkEdit.getText().toString());
		}else{
			currentRecord.setRemark("");
		}
		// The request is sent before the loading dialog is shown; handleResponse closes that
		// dialog.
		carArchivesInterface.addInsuranceRecord(currentRecord, this);

		// 发送请求
		LoadingDialog.showLoading(this, R.string.string_sending);
	
	}
	/**
	 * 添加购买信息点击事件
	 */
	@Override
	public void onClick(View paramView) {

		 NBSEventTrace.onClickEvent(paramView);

		switch (paramView.getId()) {
		case R.id.purchase_date_ray:
			 new DatePickerDialog(context, new
			 PurchaseDateCallback(this),
			 purchaseDateText.getText().toString()).show();
			break;
		case R.id.txtMileage:
			// The arrow icon follows the popup state: pull_up while open, pull_down once closed
			// here or by a type choice.
			if (!typePopup.isShowing()) {
				insuranceTypeArrow.setImageResource(R.drawable.pull_up);
				typePopup.showAsDropDown(mileageText);
			} else {

				insuranceTypeArrow.setImageResource(R.drawable.pull_down);
				typePopup.dismiss();
			}
			break;
		case R.id.llInsuranceUnit:
			toggleUnitList(insuranceUnitList, insuranceUnitArrow);
			// The soft keyboard is hidden for whichever view holds focus whenever the company list
			// is toggled.
			if (getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 
				InputMethodManager.HIDE_NOT_ALWAYS); 
			}
			break;
			
		case R.id.llInsuranceDueDate:
			showDatePicker(dueDateText);
			break;

		default:
			break;
		}
	}

	/*
	 * 选择保险公司或保险类型
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Dispatches on the parent's id: the inline company list, or any other list, which here is
		// the type popup.
		switch (parent.getId()) {
		case R.id.lvInsuranceUnits:
			// The chosen company is kept so rightClick can copy its id, name and phone into the
			// record.
			selectedUnit = (InsuranceCompany) parent.getItemAtPosition(position);
			companyText.setText(selectedUnit.getName());

			// 隐藏列表
			hideUnitList(insuranceUnitList, insuranceUnitArrow);
			break;

		default:
			typePopup.dismiss();
			insuranceTypeArrow.setImageResource(R.drawable.pull_down);
			if (position == 0) {
				mileageText.setText(R.string.comp_insurance_no);
				insuranceType = "1";
 
				// The form is refilled only while an annual record is held; otherwise only the
				// label and insuranceType change.
				if (isModify && annualRecord != null) {
					currentRecord = annualRecord.getCompulsoryInsuranceRecord();
					fillRecord(currentRecord);
				}

			} else {
				mileageText.setText(R.string.comm_insurance_no);
				insuranceType = "2";

				if (isModify && annualRecord != null) {
					currentRecord = annualRecord.getCommercialInsuranceRecord();
					fillRecord(currentRecord);
				}

			}
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * 文本改变的时候做出相应的表示，也就是说只允许输入字母和数字
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Calling setText here re-enters onTextChanged; on that pass the text is already clean, so
		// the equality check stops further calls.
		String temp = stripNonAlphanumeric(insuranceNoEdit.getText()
				.toString());

		if (!insuranceNoEdit.getText().toString().equals(temp)) // 如果不是只允许输入字母和数字,则进行处理
			insuranceNoEdit.setText(temp);
		// The cursor is moved to the end because replacing the text would otherwise reset it.
		insuranceNoEdit.setSelection(insuranceNoEdit.length());
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the listener registered in onCreate so VehicleLogic stops calling into this
		// activity after it is destroyed.
		ServiceLocator.get(VehicleLogic.class).removeListener(carListener);
	}

	/**
	 * As a field initializer this runs before onCreate, so the listener exists when onCreate
	 * registers it.
	 */
	private EventListener carListener = new DefaultCarListener(
			AddVehicleInsuranceRecordActivity.this);

}
