/*
 * Collects a new vehicle's plate, brand, model, gearbox type and displacement and submits them as
 * a CarCord through VehicleLogic. The brand comes back from VehicleCarBrandActivity in
 * onActivityResult, which clears the current model and fetches that brand's models into a
 * drop-down list. The plate prefix and the displacement unit are picked from popups. The confirm
 * button checks the fields in a fixed order, rejects a plate already in the car list copied in
 * onCreate, and sets submitState before sending. A listener registered with VehicleLogic in
 * onCreate is removed again in onDestroy.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.vehicle.adapter.CarModelAdapter;
import com.renvenix.golo3.car.vehicle.adapter.PlatePrefixAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.CarModel;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.utils.ListViewUtils;
import com.renvenix.golo3.utils.UpperCaseTransformation;
import com.renvenix.golo3.view.ClearEditText;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class VehicleAddNewCarsActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {
	TextView brandText;// 品牌
	private TextView displacementUnitText;
	TextView modelText;
	private TextView vinCodeText;
	private ClearEditText plateEdit;
	private EditText producedYearEdit, displacementEdit;
	private LinearLayout llCarBrand;// 品牌
	private LinearLayout modelLayout, vinLayout, displacementLayout,
			gearboxLayout;
	CarModelAdapter modelAdapter;
	ListView modelListView;
	Context context;
	private List<Object> items = new ArrayList<Object>();
	private String plateNumber = "";
	/**
	 * Snapshot of the car list taken in onCreate, used only by countSamePlate to reject duplicate
	 * plates.
	 */
	private List<CarCord> existingCars = new ArrayList<CarCord>();
	int submitState = -1;// -1没有点击，0发送点击了
	private ImageView modelArrow, vinArrow;
	ImageView displacementArrow;

	private CarArchivesInterface archivesInterface;
	List<CarModel> carModels;
	CarCord carCord;
	VehicleLogic carLogic;
	/**
	 * Brand fields are filled by onActivityResult and copied into the CarCord when the form is
	 * submitted.
	 */
	private String brandName, carSeriesId, autoCode, subTypeId, subTypeName,
			gearboxType, displacement;
	String carTypeId;
	/**
	 * The model row click only acts while this is false; picking a new brand resets it to false.
	 */
	boolean modelsLoading;
	private View prefixView;
	PopupWindow prefixPopup, unitPopup;
	private PlatePrefixAdapter prefixAdapter;
	/**
	 * Upper bound on the typed plate text, not counting the prefix on the area button; enforced in
	 * afterTextChanged.
	 */
	private int maxPlateLength = 7;
	/**
	 * Written by onTextChanged and read by afterTextChanged to decide how much to cut.
	 */
	private int inputLength = 0;
	private int selectionEnd = 0;
	private TextView manualGearboxText, autoGearboxText;
	String[] vehiclePrefixes;
	Button areaButton;
	private String androidVersion = Build.VERSION.RELEASE;
	/**
	 * Registered in onCreate and removed in onDestroy, so VehicleLogic does not call back into a
	 * destroyed screen.
	 */
	private EventListener eventListener = new AddCarEventListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		initView(R.string.vehicle_info, R.layout.add_new_cars,
				new int[] { R.drawable.titlebar_sure_icon });
		existingCars = new ArrayList<CarCord>();
		initViews();
		carLogic = ServiceLocator.getInstance(VehicleLogic.class);
		// Subscribes the listener to two event codes of VehicleLogic.
		carLogic.addListener(eventListener, new int[] { 7, 16 });
		if (carLogic.getCarList() != null && carLogic.getCarList().size() > 0) {
			existingCars.addAll(carLogic.getCarList());
		}
	}


	private void initViews() {
		// The array holds string resource ids rather than strings, so each entry is resolved with
		// getString.
		TypedArray prefixId = resources.obtainTypedArray(R.array.vehicle_prefix);
		int prefixCount = prefixId.length();
		vehiclePrefixes = new String[prefixCount];
		for (int i = 0; i < prefixCount; i++) {
			vehiclePrefixes[i] = getString(prefixId.getResourceId(i, 0));
		}

		// 车牌前缀选择按钮
		areaButton = (Button) findViewById(R.id.btn_area);
		areaButton.setOnClickListener(this);
		// set default value
		areaButton.setText(vehiclePrefixes[0]);

		plateEdit = (ClearEditText) findViewById(R.id.car_plate_number);
		llCarBrand = (LinearLayout) findViewById(R.id.llVehicleBrand);
		llCarBrand.setOnClickListener(this);

		brandText = (TextView) findViewById(R.id.txtVehicleBrand);

		// A transformation method only changes how the text is shown, which is why rightClick
		// uppercases the plate itself.
		plateEdit.setTransformationMethod(new UpperCaseTransformation());//转大写
		plateEdit.addTextChangedListener(this);

		modelLayout = (LinearLayout) findViewById(R.id.llVehicleModel);
		modelLayout.setOnClickListener(this);

		modelListView = (ListView) findViewById(R.id.lvVehicleModels);
		modelArrow = (ImageView) findViewById(R.id.imgVehicleModel);

		// The adapter shares this list, so clearing it and calling notifyDataSetChanged updates
		// the drop-down in place.
		carModels = new ArrayList<CarModel>();
		modelAdapter = new CarModelAdapter(this, carModels);
		modelListView.setAdapter(modelAdapter);
		modelListView.setOnItemClickListener(this);

		modelListView.setVisibility(View.GONE);
		modelText = (TextView) findViewById(R.id.txtVehicleModel);

		vinLayout = (LinearLayout) findViewById(R.id.llVehicleVinCode);
		vinLayout.setOnClickListener(this);
		vinLayout.setVisibility(View.GONE);
		vinCodeText = (TextView) findViewById(R.id.txtVehicleVINCode);
		vinArrow = (ImageView) findViewById(R.id.imgVehicleVinCode);

		displacementLayout = (LinearLayout) findViewById(R.id.llVehicleDisplacementUnit);
		displacementArrow = (ImageView) findViewById(R.id.imgVehicleDisplacementUnit);
		manualGearboxText = (TextView) findViewById(R.id.txtGearboxHander);
		manualGearboxText.setOnClickListener(this);
		autoGearboxText = (TextView) findViewById(R.id.txtGearboxAuto);
		autoGearboxText.setOnClickListener(this);

		displacementUnitText = (TextView) findViewById(R.id.txtVehicleDisplacementUnit);
		displacementLayout.setOnClickListener(this);

		gearboxLayout = (LinearLayout) findViewById(R.id.llGearboxTypeSelector);

		displacementEdit = (EditText) findViewById(R.id.editVehicleDisplacement);

		producedYearLayout = (LinearLayout) findViewById(R.id.layProducedYear);
		producedYearLayout.setVisibility(View.GONE);

		oilTankLayout = (LinearLayout) findViewById(R.id.layOilTankVolume);
		oilTankLayout.setVisibility(View.GONE);

		// 排量单位切换
		ListView listView = new ListView(this);
		String[] units = getResources().getStringArray(
				R.array.vehicle_displacement_units);
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (String str : units) {
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("srcData", str);
			data.add(m);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, // context
				data,// List<? extends Map<String, ?>>
				R.layout.list_simple_txt_white_bg,// int resource
				new String[] { "srcData" },// String[]from
				new int[] { R.id.txtContent });// int[] to
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// The unit popup is a quarter of the screen width, e.g. 270 px on a 1080 px wide screen.
		int w = ScreenUtils.getScreenSize()[0] / 4;

		listView.setFocusable(true);
		listView.setFocusableInTouchMode(true);
		unitPopup = new PopupWindow(listView, w, ViewGroup.LayoutParams.WRAP_CONTENT);
		unitPopup.setBackgroundDrawable(new ColorDrawable(0));
		unitPopup.setOutsideTouchable(true);
		unitPopup.setFocusable(true);
		// Resets the arrow on every dismissal, including taps outside the popup, not just those
		// made through this class.
		unitPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				displacementArrow.setImageResource(R.drawable.pull_down);
			}
		});

		// Lets the menu key close the popup while it holds focus.
		listView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_MENU && unitPopup.isShowing()) {
					unitPopup.dismiss();
					return true;
				}
				return false;
			}
		});

		producedYearEdit = (EditText) findViewById(R.id.editProducedYear);

		// Default "1" matches the automatic tab; the manual tab sets "0".
		gearboxType = "1";

		if (null != getCurrentFocus()) {
			/**
			 * 隐藏软键盘
			 */
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static String filterInput(String str) throws PatternSyntaxException {
		String filter = "";
		Pattern pattern = Pattern.compile(filter);
		return pattern.matcher(str).replaceAll("");
	}

	private LinearLayout producedYearLayout, oilTankLayout;
	ConfirmDialog2 activationDialog;

	/**
	 * Dismisses any dialog still showing before replacing it, so at most one reminder is held; the
	 * two strings are the button labels whose choices go to ActivationDialogListener.
	 */
	final void showActivationDialog() {
		if (activationDialog != null && activationDialog.isShowing()) {
			activationDialog.dismiss();
		}
		String activeInfo = getString(R.string.activation_reminder_add_car);
		activationDialog = new ConfirmDialog2(context, null, activeInfo,
				getString(R.string.activate_later),
				getString(R.string.activated_immediately));
		activationDialog.getConfirmButton().setBackgroundResource(
				R.drawable.green_btn_bg);
		activationDialog.setDialogListener(new ActivationDialogListener(this));
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.llVehicleBrand:// 车品牌
			// Request code 1 is the one onActivityResult handles; the model list is also
			// collapsed, since a new brand makes it stale.
			showActivityForResult(this, VehicleCarBrandActivity.class, 1);
			modelListView.setVisibility(View.GONE);
			modelArrow.setImageResource(R.drawable.open);
			break;
		case R.id.llVehicleModel:// 车型号
			// Needs a brand first; with no models loaded it starts a new fetch and asks the user
			// to retry, otherwise it toggles the list and its arrow.
			if (brandText.getText().toString().equals("")) {
				Toast.makeText(this, R.string.car_please_brand,
						Toast.LENGTH_LONG).show();
			} else if (!modelsLoading) {
				if (carModels == null || carModels.isEmpty()) {
					loadCarModels();
					Toast.makeText(VehicleAddNewCarsActivity.this,
							R.string.retry_soon, Toast.LENGTH_LONG).show();
				} else if (!modelListView.isShown()) {
					modelListView.setVisibility(View.VISIBLE);
					modelArrow.setImageResource(R.drawable.close);
				} else {
					modelListView.setVisibility(View.GONE);
					modelArrow.setImageResource(R.drawable.open);
				}
			}
			break;

		case R.id.txtGearboxHander:
			gearboxType = "0";
			manualGearboxText.setTextColor(getResources().getColor(
					R.color.white));
			autoGearboxText.setTextColor(getResources().getColor(
					R.color.gray_text_color));
			gearboxLayout.setBackgroundResource(R.drawable.bg_select_left);
			break;
		case R.id.txtGearboxAuto:
			gearboxType = "1";
			autoGearboxText.setTextColor(getResources().getColor(R.color.white));
			manualGearboxText.setTextColor(getResources().getColor(
					R.color.gray_text_color));
			gearboxLayout.setBackgroundResource(R.drawable.bg_select_right);
			break;
		case R.id.llVehicleDisplacementUnit:
			if (null != getCurrentFocus()) {
				/**
				 * 隐藏软键盘
				 */
				InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// Toggles the unit popup below the displacement field, keeping the arrow in step with
			// its state.
			if (!unitPopup.isShowing()) {
				unitPopup.showAsDropDown(displacementEdit);
				displacementArrow.setImageResource(R.drawable.pull_up);
			} else {
				unitPopup.dismiss();
				displacementArrow.setImageResource(R.drawable.pull_down);
			}
			break;

		case R.id.btn_area:
			if (null != getCurrentFocus()) {
				/**
				 * 隐藏软键盘
				 */
				InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			showPlatePrefixPicker();
			break;
		}
	}

	private void loadCarModels() {
		LoadingDialog.showLoading(this, R.string.string_loading);
		if (archivesInterface == null)
			archivesInterface = new CarArchivesInterface(this);
		// Uses the sub-type id when a sub-type name was returned, otherwise the series id, e.g.
		// sub_name "X" picks sub_id, an empty name picks auto_id.
		String carId = !NetworkUtils.isNullOrEmpty(subTypeName) ? subTypeId
				: carSeriesId;
		archivesInterface.getCarModels(NetworkUtils.getLanguage(), carId,
				new CarModelsCallback(this));
	}

	@Override
	protected void rightClick(int index) {
		super.rightClick(index);
		// While submitState is 0 a click only repeats the sending toast.
		if (submitState == -1) {
			if (null != getCurrentFocus()) {
				/**
				 * 隐藏软键盘
				 */
				InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// Checks run in order: prefix, plate body, brand, duplicate plate, model,
			// displacement; the first failure shows its toast and nothing is sent.
			if (!StringUtils2.isEmpty(areaButton.getText()
					.toString())) {
				plateNumber = areaButton.getText().toString();
				if (!StringUtils2.isEmpty(plateEdit.getText()
						.toString())) {
					plateNumber = plateNumber
							+ plateEdit.getText().toString();
					plateNumber = plateNumber.toUpperCase();
					if (!StringUtils2.isEmpty(brandText.getText()
							.toString())) {
						// Compares the full uppercased prefix plus body against the stored plates
						// of the cars known when the screen opened.
						if (countSamePlate(plateNumber.toString()) > 0) {// 判断是否为同一车牌号
							Toast.makeText(context, R.string.car_the_same,
									Toast.LENGTH_SHORT).show();
							return;
						}
						if (!StringUtils2.isEmpty(modelText.getText()
								.toString())) {
							// The model's display text is sent as the car type id.
							carTypeId = modelText.getText().toString();
							if (!StringUtils2.isEmpty(displacementEdit
									.getText().toString())) {
								displacement = displacementEdit.getText()
										.toString();
								// The field is known to be non-empty here, so taking the first
								// character is safe; ".5" is rejected.
								if (".".equals(displacement
										.subSequence(0, 1))) {
									Toast.makeText(context,
											R.string.pl_specification,
											Toast.LENGTH_SHORT).show();
									return;
								}
								// Normalises to a decimal form: "2" becomes "2.0", "1." becomes
								// "1.0", and "1.6" is left as is.
								if (!displacement.contains(".")) {
									displacement = String
											.format("%s.0", displacement);
								} else {
									if (displacement.endsWith(".")) {
										displacement = String.format("%s0",
												displacement);
									}
								}
								// The chosen unit text is appended directly, with no separator.
								displacement = String.format("%s%s", displacement,
										displacementUnitText.getText());
								// Set before the request so a second tap cannot send the same car
								// twice.
								submitState = 0;
								carCord = new CarCord();
								carCord.setMine_car_plate_num(plateNumber
										.toString());
								carCord.setCar_series_id(carSeriesId);
								carCord.setAuto_code(autoCode);
								carCord.setCar_series_name(brandName);
								carCord.setCar_sub_type_id(subTypeId);
								carCord.setCar_sub_type_name(subTypeName);
								carCord.setCar_type_id(carTypeId);
								carCord.setCar_gearbox_type(gearboxType);
								carCord.setCar_displacement(displacement);
								LoadingDialog.showLoading(context,getString(R.string.string_sending));
								carLogic.addCar(carCord);
							} else {
								Toast.makeText(context, R.string.car_pl_disp,
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(context, R.string.car_pl_model,
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(context, R.string.car_pl_brand,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, R.string.car_pl_plate,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, R.string.car_pl_prefix,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, R.string.string_sending, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Counts exact, case-sensitive matches on the stored plate number; rightClick treats any count
	 * above zero as a duplicate.
	 */
	private int countSamePlate(String currentPlateNumber) {
		int count = 0;
		if (existingCars != null && existingCars.size() > 0) {
			for (int i = 0; i < existingCars.size(); i++) {
				if (existingCars.get(i).getMine_car_plate_num()
						.equals(currentPlateNumber)) {
					count++;
				}
			}
		}

		return count;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// -1 is Activity.RESULT_OK; a cancelled brand pick leaves every field unchanged.
		if (resultCode == -1) {
			switch (requestCode) {
			case 1:
				if (intent.hasExtra("brand")) {
					brandName = intent.getStringExtra("brand");
				}
				if (intent.hasExtra("auto_id")) {
					carSeriesId = intent.getStringExtra("auto_id");
				}
				if (intent.hasExtra("auto_code")) {
					autoCode = intent.getStringExtra("auto_code");
				}
				if (intent.hasExtra("sub_id")) {
					subTypeId = intent.getStringExtra("sub_id");
				}
				if (intent.hasExtra("sub_name")) {
					subTypeName = intent.getStringExtra("sub_name");
				}
				// Shows the sub-type name unless it is null, empty or the literal text "null", in
				// which case the brand name is shown.
				if (subTypeName == null || "".equals(subTypeName)
						|| "null".equals(subTypeName)) {
					brandText.setText(brandName);
				} else {
					brandText.setText(subTypeName);
				}
				// A new brand invalidates the old model, so the model text, the id and the list
				// are cleared before the new models are fetched.
				modelText.setText("");
				carTypeId = "";
				modelsLoading = false;
				carModels.clear();
				modelAdapter.notifyDataSetChanged();
				// Recomputes the list height after clearing so the emptied list does not keep its
				// old size.
				ListViewUtils.updateHeight(modelListView);
				loadCarModels();
				vinArrow.setVisibility(View.GONE);
				break;
			}
		}
	}

	/**
	 * 弹出车牌前缀选择窗口
	 */
	private void showPlatePrefixPicker() {
		// The popup content is inflated once and reused; only the grid adapter is rebuilt on each
		// opening.
		if (prefixView == null)
			prefixView = View.inflate(this, R.layout.select_plate_prefix, null);
		GridView gridView = (GridView) prefixView.findViewById(R.id.gridview);
		ListView listview = (ListView) prefixView.findViewById(R.id.lsitview);
		gridView.setVisibility(View.VISIBLE);
		listview.setVisibility(View.GONE);
		prefixAdapter = new PlatePrefixAdapter(context, vehiclePrefixes);
		gridView.setAdapter(prefixAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				areaButton.setText(vehiclePrefixes[position]);
				prefixPopup.dismiss();
			}
		});

		// The popup is built on first use and reused later, so the click listener set above
		// applies to the current view each time.
		if (prefixPopup == null) {
			// 创建弹窗
			prefixPopup = new PopupWindow(this);
			prefixPopup.setBackgroundDrawable(new BitmapDrawable());
			prefixPopup.setFocusable(true);
			prefixPopup.setTouchable(true);
			prefixPopup.setOutsideTouchable(true);
			prefixPopup.setContentView(prefixView);
			prefixPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			prefixPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		}
		// 弹窗位置设置
		prefixPopup.showAtLocation((View) findViewById(R.id.main_layout),
				Gravity.BOTTOM, 0, 0);
		prefixPopup.update();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ServiceLocator.getInstance(VehicleLogic.class).removeListener(eventListener);
	}

	private char[] allowedChars = new char[] { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', '.' };

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// One handler serves both the model list and the unit popup list, told apart by which view
		// raised the click.
		if (parent.equals(modelListView)) {
			CarModel data = (CarModel) parent.getItemAtPosition(position);
			modelText.setText(data.getCarType());
			modelListView.setVisibility(View.GONE);
			modelArrow.setImageResource(R.drawable.open);
		} else {
			@SuppressWarnings("unchecked")
			Map<String, Object> data = (HashMap<String, Object>) parent
					.getItemAtPosition(position);
			displacementUnitText.setText((CharSequence) data.get("srcData"));
			unitPopup.dismiss();
			displacementArrow.setImageResource(R.drawable.pull_down);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int before,
			int count) {

	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before,
			int count) {
		// Overwritten below by the field length once filtering is done, so afterTextChanged sees
		// the real length.
		inputLength = before + count;
		String resultPassword = plateEdit.getText()
				.toString();
		String recoveryPassword = filterInput(resultPassword);
		// Resets the text only when filtering changed it, avoiding a setText, and a re-entry into
		// this watcher, on every keystroke.
		if (!resultPassword.equals(recoveryPassword)) {
			plateEdit.setText(recoveryPassword);
		}
		inputLength = plateEdit.length();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Cuts the overflow just before the cursor, e.g. with 9 characters and the cursor at 9 it
		// deletes 7 to 9, leaving 7.
		if (inputLength > maxPlateLength) {
			selectionEnd = plateEdit.getSelectionEnd();
			s.delete(selectionEnd - (inputLength - maxPlateLength), selectionEnd);
			// Compares the first character of the release string with '4' to decide whether to
			// write the trimmed text back into the field.
			if (androidVersion.charAt(0) >= '4') {
				plateEdit.setText(s.toString());
			}
		}
	}

}
