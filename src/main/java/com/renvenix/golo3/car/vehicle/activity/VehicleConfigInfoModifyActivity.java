/*
 * Lets the user edit the configuration of the current car: brand, model, VIN, gearbox,
 * displacement, production year, oil tank volume and current mileage. onCreate takes the current
 * CarCord from VehicleLogic and reads its flags from the intent. It then runs initViews, fillData
 * and applyIncompleteState in that order, because filling needs the bound views and the locking
 * rules check the values just filled in. Brand and VIN are edited in child activities whose
 * results come back through onActivityResult. The model list and the unit popup share one item
 * listener. The title-bar confirm runs rightClick, which validates the input, writes it into the
 * shared carCord and sends it to the server through a response-handler object.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.renvenix.golo3.car.vehicle.adapter.CarModelAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.CarModel;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.utils.ListViewUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆动态信息和基本信息的更改
 */
public class VehicleConfigInfoModifyActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private VehicleConfigInterface		vehicleConfigInterface;
	private CarArchivesInterface		carArchivesInterface;
	/**
	 * Set from the "isIncomplete" intent extra; when true, applyIncompleteState locks every field
	 * that already has a value.
	 */
	private boolean						isIncomplete;
	private TextView					configTitleText;
	TextView							brandText;
	TextView							modelText;
	private TextView					vinText;
	private TextView					gearboxHandText;
	private TextView					gearboxAutoText;
	private TextView					displacementUnitText;
	private EditText					displacementEdit;
	private EditText					producedYearEdit;
	private LinearLayout				brandLayout;
	private LinearLayout				modelLayout;
	private LinearLayout				vinLayout;
	private LinearLayout				gearboxLayout;
	private LinearLayout				displacementUnitLayout;
	private LinearLayout				currentMileageLayout;
	private ImageView					modelArrow;
	ImageView							vinArrow;
	ImageView							displacementUnitArrow;
	private String						seriesName;
	private String						seriesId;
	private String						subTypeName;
	private String						subTypeId;
	private String						autoCode;
	private String						vin;
	private String						displacement;
	private String						producingYear;
	/**
	 * "1" means automatic and "0" means manual; fillData and the gearbox clicks keep it at one of
	 * these two values.
	 */
	private String						gearboxType			= "1";
	ChatInterface chatInterface;
	ListView modelListView;
	List<CarModel>						carModels;
	CarModelAdapter modelAdapter;
	PopupWindow							unitPopup;
	boolean								changeVehicleConfig;	//是否改变车型
	boolean								goSetting;
	/**
	 * While true, taps on the model row are ignored; it is cleared when a new brand is picked.
	 */
	boolean modelLoading;
	/**
	 * Holds the car type text shown in modelText; rightClick refuses to save while it is empty.
	 */
	String								typeId;
	EditText oilTankVolumeEdit;
	EditText currentMileageEdit;
	/**
	 * The current car record from VehicleLogic; fillData reads it and rightClick writes the edited
	 * values back into it before saving.
	 */
	CarCord carCord;
	/**
	 * The order of the three calls at the end matters: views must be bound before fillData sets
	 * their text, and the incomplete-state locks check the values fillData loaded.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.car_configuration, R.layout.activity_vehicle_dynamic_config,
				new int[] { R.drawable.titlebar_sure_icon });
		VehicleLogic vehicleLogic=ServiceLocator.get(VehicleLogic.class);
		if(null==vehicleLogic){
			AppManager.getInstance().exitApp();
		}
		carCord=vehicleLogic.getCurrentCarCord();
		chatInterface=new ChatInterface(this);
		Intent intent = getIntent();
		// Each flag is read only when its extra is present, so a missing extra leaves the field
		// false.
		if (intent != null && intent.hasExtra("changeVehicleConfig")) {
			changeVehicleConfig = intent.getBooleanExtra("changeVehicleConfig", false);
		}
		if (intent != null && intent.hasExtra("isIncomplete")) {
			isIncomplete = intent.getBooleanExtra("isIncomplete", false);
		}
		if (intent != null && intent.hasExtra("goSetting")) {
			goSetting = intent.getBooleanExtra("goSetting", false);
		}
		initViews();
		fillData();
		applyIncompleteState();
	}

	/**
	 * 初始化各个控件
	 */
	private void initViews() {
		configTitleText = (TextView) findViewById(R.id.txtVehicleConfigTitle);
		brandText = (TextView) findViewById(R.id.txtVehicleBrand);
		modelText = (TextView) findViewById(R.id.txtVehicleModel);
		vinText = (TextView) findViewById(R.id.txtVehicleVINCode);
		gearboxHandText = (TextView) findViewById(R.id.txtGearboxHander);
		gearboxAutoText = (TextView) findViewById(R.id.txtGearboxAuto);
		displacementUnitText = (TextView) findViewById(R.id.txtVehicleDisplacementUnit);
		displacementEdit = (EditText) findViewById(R.id.editVehicleDisplacement);
		producedYearEdit = (EditText) findViewById(R.id.editProducedYear);
		oilTankVolumeEdit = (EditText) findViewById(R.id.editOilTankVolume);
		// The watchers get the activity itself so they can react to edits of the oil tank and
		// mileage fields.
		oilTankVolumeEdit.addTextChangedListener(new OilTankVolumeWatcher(this));
		
		currentMileageEdit = (EditText) findViewById(R.id.editCurrentMileage);
		currentMileageEdit.addTextChangedListener(new CurrentMileageWatcher(this));
		currentMileageLayout = (LinearLayout) findViewById(R.id.layCurrentMileage);
		// The mileage row is shown only when the car record has a non-empty serial number;
		// rightClick relies on this visibility to decide whether to save mileage.
		if(carCord==null||StringUtils.isEmpty(carCord.getSerial_no())){
			currentMileageLayout.setVisibility(View.GONE);
		}else{
			currentMileageLayout.setVisibility(View.VISIBLE);
		}
		
		brandLayout = (LinearLayout) findViewById(R.id.llVehicleBrand);
		modelLayout = (LinearLayout) findViewById(R.id.llVehicleModel);
		vinLayout = (LinearLayout) findViewById(R.id.llVehicleVinCode);
		gearboxLayout = (LinearLayout) findViewById(R.id.llGearboxTypeSelector);
		modelArrow = (ImageView) findViewById(R.id.imgVehicleModel);
		vinArrow = (ImageView) findViewById(R.id.imgVehicleVinCode);
		displacementUnitLayout = (LinearLayout) findViewById(R.id.llVehicleDisplacementUnit);
		displacementUnitArrow = (ImageView) findViewById(R.id.imgVehicleDisplacementUnit);
		modelListView = (ListView) findViewById(R.id.lvVehicleModels);
		// The adapter is bound to this list instance, so later loads must change this same list
		// and call notifyDataSetChanged rather than replace it.
		carModels = new ArrayList<CarModel>();
		modelAdapter = new CarModelAdapter(this, carModels);
		modelListView.setAdapter(modelAdapter);
		modelListView.setOnItemClickListener(this);
		modelListView.setVisibility(View.GONE);
		// Builds the displacement unit chooser as a ListView inside a popup, with one map per unit
		// string under the key "srcData".
		ListView unitView = new ListView(this);
		String[] data = getResources().getStringArray(R.array.vehicle_displacement_units);
		List<Map<String, String>> units = new ArrayList<Map<String, String>>();
		for (String dat : data) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("srcData", dat);
			units.add(map);
		}
		unitView.setAdapter(new SimpleAdapter(this, units, R.layout.list_simple_txt_white_bg,
				new String[] { "srcData" }, new int[] { R.id.txtContent }));
		unitView.setOnItemClickListener(this);
		// The popup is a quarter of the screen width; for example, a 1080-pixel-wide screen gives
		// 270.
		int width = ScreenUtils.getScreenSize()[0] / 4;
		unitView.setFocusable(true);
		unitView.setFocusableInTouchMode(true);
		unitPopup = new PopupWindow(unitView, width, LayoutParams.WRAP_CONTENT);
		unitPopup.setBackgroundDrawable(new ColorDrawable(0)); // 将pop的背景设置为透明。这样保证在点击其他不在pop内容项的时候也关闭pop
		unitPopup.setOutsideTouchable(true); // 设置touch事件能传递到外面去
		unitPopup.setFocusable(true);
		// The dismiss and key listeners get the activity so the unit arrow and popup state can be
		// reset outside onClick.
		unitPopup.setOnDismissListener(new UnitPopupDismissListener(this));
		unitView.setOnKeyListener(new UnitListKeyListener(this));
		// All clickable rows send their clicks to this activity's onClick, which tells them apart
		// by view id.
		brandLayout.setOnClickListener(this);
		modelLayout.setOnClickListener(this);
		vinLayout.setOnClickListener(this);
		gearboxHandText.setOnClickListener(this);
		gearboxAutoText.setOnClickListener(this);
		displacementUnitLayout.setOnClickListener(this);
	}

	/**
	 * 填充各个控件的数据
	 */
	private void fillData() {
		// Created before loadConfigDetail is called a few lines below, which uses it.
		vehicleConfigInterface = new VehicleConfigInterface(this);
		
		if (null == carCord) {
			AppManager.getInstance().exitApp();
		} else {
			subTypeId = carCord.getCar_sub_type_id();
			subTypeName = carCord.getCar_sub_type_name();
			seriesId = carCord.getCar_series_id();
			seriesName = carCord.getCar_series_name();
			autoCode = carCord.getAuto_code();
			// The config detail request starts before the fields are filled; its reply is handled
			// by ConfigDetailResponseHandler.
			loadConfigDetail();
			// Shows the sub-type name when it has a value, otherwise the series name.
			if (subTypeName != null && !subTypeName.equals("")) {
				brandText.setText(subTypeName);
			} else {
				brandText.setText(seriesName);
			}
			typeId = carCord.getCar_type_id();
			if (typeId != null && !typeId.equals("")) {
				modelText.setText(typeId);
			}
			vin = carCord.getCar_brand_vin();
			if (vin != null && !vin.trim().equals("")) {
				vinText.setText(vin);
			}
			gearboxType = carCord.getCar_gearbox_type();
			// Any non-empty value other than "1" is treated as manual and stored as "0". Null or
			// blank defaults to automatic "1". Automatic highlights the right half of the
			// selector, manual the left.
			if ((gearboxType != null && !gearboxType.trim().equals(""))) {
				if (gearboxType.equals("1")) {
					gearboxAutoText.setTextColor(getResources().getColor(R.color.white));
					gearboxLayout.setBackgroundResource(R.drawable.bg_select_right);
					gearboxHandText.setTextColor(getResources().getColor(R.color.gray_text_color));
				} else {
					gearboxType = "0";
					gearboxAutoText.setTextColor(getResources().getColor(R.color.gray_text_color));
					gearboxLayout.setBackgroundResource(R.drawable.bg_select_left);
					gearboxHandText.setTextColor(getResources().getColor(R.color.white));
				}
			} else {
				gearboxType = "1";
				gearboxAutoText.setTextColor(getResources().getColor(R.color.white));
				gearboxLayout.setBackgroundResource(R.drawable.bg_select_right);
				gearboxHandText.setTextColor(getResources().getColor(R.color.gray_text_color));
			}
			displacement = carCord.getCar_displacement();
			if (displacement != null && !displacement.equals("")) {
				// Splits the stored displacement into number and unit. "1.8T" shows unit T and
				// edits "1.8". "1600CC" shows unit CC and edits "1600". "2.0L" strips the L but
				// leaves the unit label as the layout set it.
				if(displacement.endsWith("T")){
					displacementUnitText.setText("T");
				}else if(displacement.endsWith("CC")){
					displacementUnitText.setText("CC");
				}
				if(displacement.endsWith("L")||displacement.endsWith("T")){
					displacement = displacement.substring(0, displacement.length() - 1);
				}else if(displacement.endsWith("CC")){
					displacement = displacement.substring(0, displacement.length() - 2);
				}
				displacementEdit.setText(displacement);
			}
			producingYear = carCord.getCar_producing_year();
			// When no production year is stored, it falls back to a year read from the VIN, which
			// needs at least ten characters.
			if (!StringUtils.isEmpty(producingYear)) {
				producedYearEdit.setText(carCord.getCar_producing_year());
			} else if (vin != null && !vin.trim().equals("")) {
				if (vin.length() >= 10) {
					parseYearFromVin(vin);
				}
			}
			// A missing tank volume is fetched from the server; the load view is shown first and
			// OilTankVolumeResponseHandler handles the reply.
			if(!StringUtils.isEmpty(carCord.getCar_oil_tank_volume())){
				oilTankVolumeEdit.setText(carCord.getCar_oil_tank_volume());
			}else{
				if (NetworkUtils.isNetworkAvailable(this)) {
					setLoadViewVisibleOrGone(true);
					
					chatInterface.queryCarInfo(null,carCord.getMine_car_id(),
							new OilTankVolumeResponseHandler(this));
				} else {
					Toast.makeText(VehicleConfigInfoModifyActivity.this,
							R.string.no_network_info, Toast.LENGTH_SHORT)
							.show();
				}
			}
			
			if(!StringUtils.isEmpty(carCord.getCurrent_mileage())){
				currentMileageEdit.setText(carCord.getCurrent_mileage());
			}
		}
	}
	
	/**
	 * 信息不完整时，已填写的字段不允许更改
	 */
	private void applyIncompleteState(){
		// The brand row is locked on seriesName alone, even when only a sub-type name is shown.
		if (isIncomplete) {
			configTitleText.setText(R.string.pl_car_incomplete_information);
			if (!StringUtils2.isEmpty(seriesName)) {
				brandLayout.setClickable(false);
			}
			if (!StringUtils2.isEmpty(typeId)) {
				modelLayout.setClickable(false);
			}
			if (!StringUtils2.isEmpty(vin)) {
				vinLayout.setClickable(false);
			}
			// The gearbox is locked on the raw record value, because fillData has already replaced
			// gearboxType with a default.
			if((carCord!=null)&&!StringUtils2.isEmpty(carCord.getCar_gearbox_type())){
				gearboxHandText.setClickable(false);
				gearboxAutoText.setClickable(false);
			}
			if (!StringUtils2.isEmpty(displacement)) {
				displacementEdit.setEnabled(false);
			}
			if (!StringUtils2.isEmpty(producingYear)) {
				producedYearEdit.setEnabled(false);
			}
		}
	}

	/**
	 * 发送车辆动态信息到服务器
	 */
	final void submitVehicleConfig() {
		// Sends only the car id, the VIN and the serial number from carCord; the loading dialog
		// stays up until VehicleConfigResponseHandler handles the reply.
		LoadingDialog.show(this, R.string.string_sending);
		vehicleConfigInterface.sendVehicleConfig(carCord.getMine_car_id(),
				carCord.getCar_brand_vin(), carCord.getSerial_no(),
				new VehicleConfigResponseHandler(this));
	}

	/**
	 * 加载该品牌下的车型
	 */
	private void loadVehicleModels() {
		// The interface is created lazily and then reused by saveVehicleInfo.
		if (null == carArchivesInterface) {
			carArchivesInterface = new CarArchivesInterface(this);
		}
		// Models are requested by sub-type id when a sub-type name exists, otherwise by series id.
		String autoId = !NetworkUtils.isBlank(subTypeName) ? subTypeId : seriesId;
		LoadingDialog.show(this, R.string.string_loading);
		carArchivesInterface.getCarModels(NetworkUtils.getLanguage(),
				autoId, new CarModelsResponseHandler(this));
	}

	/**
	 * 加载车辆配置详情
	 */
	private void loadConfigDetail() {
		LoadingDialog.show(this, R.string.string_loading);
		vehicleConfigInterface.getConfigDetail(autoCode, NetworkUtils.getLanguage(),
				new ConfigDetailResponseHandler(this));
	}

	/**
	 * 修改车辆档案信息到服务器
	 */
	private void saveVehicleInfo() {
		// Sends the whole carCord, so rightClick must have copied every edited value into it
		// before this call.
		if (null == carArchivesInterface) {
			carArchivesInterface = new CarArchivesInterface(this);
		}
		LoadingDialog.show(this, R.string.string_sending);
		carArchivesInterface.updateCarArchives(carCord,
				new SaveVehicleInfoResponseHandler(this));
	}

	/**
	 * 从车架号信息分析生产年份到查找到时候
	 * @param vin :车架号信息
	 */
	private void parseYearFromVin(String vin) {
		// Reads the tenth character (index 9). Digits 1 to 9 map to 2001 to 2009 and letters A to
		// Y map to 2010 to 2030, skipping I, O, Q, U and Z. For example, 'C' gives "2012".
		String producedYear = null;
		switch (vin.charAt(9)) {
			case '1':
				producedYear = "2001";
				break;
			case '2':
				producedYear = "2002";
				break;
			case '3':
				producedYear = "2003";
				break;
			case '4':
				producedYear = "2004";
				break;
			case '5':
				producedYear = "2005";
				break;
			case '6':
				producedYear = "2006";
				break;
			case '7':
				producedYear = "2007";
				break;
			case '8':
				producedYear = "2008";
				break;
			case '9':
				producedYear = "2009";
				break;
			case 'A':
				producedYear = "2010";
				break;
			case 'B':
				producedYear = "2011";
				break;
			case 'C':
				producedYear = "2012";
				break;
			case 'D':
				producedYear = "2013";
				break;
			case 'E':
				producedYear = "2014";
				break;
			case 'F':
				producedYear = "2015";
				break;
			case 'G':
				producedYear = "2016";
				break;
			case 'H':
				producedYear = "2017";
				break;
			case 'J':
				producedYear = "2018";
				break;
			case 'K':
				producedYear = "2019";
				break;
			case 'L':
				producedYear = "2020";
				break;
			case 'M':
				producedYear = "2021";
				break;
			case 'N':
				producedYear = "2022";
				break;
			case 'P':
				producedYear = "2023";
				break;
			case 'R':
				producedYear = "2024";
				break;
			case 'S':
				producedYear = "2025";
				break;
			case 'T':
				producedYear = "2026";
				break;
			case 'V':
				producedYear = "2027";
				break;
			case 'W':
				producedYear = "2028";
				break;
			case 'X':
				producedYear = "2029";
				break;
			case 'Y':
				producedYear = "2030";
				break;
			default:
				break;
		}
		
		// Characters outside the table, such as '0' or 'Z', leave both the field and the shown
		// year unchanged.
		if (null != producedYear) {
			this.producingYear = producedYear;
			producedYearEdit.setText(producedYear);
		}
	}

	/**
	 * Handles every row registered in initViews; any other id goes to the base class.
	 */
	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		switch (view.getId()) {
		case R.id.llVehicleBrand:
			Intent intent = new Intent(VehicleConfigInfoModifyActivity.this,
					VehicleCarBrandActivity.class);
			// Request code 1 is handled in onActivityResult as a brand change; the model list is
			// hidden because its contents will no longer match.
			startActivityForResult(intent, 1);
			modelListView.setVisibility(View.GONE);
			break;
		case R.id.llVehicleModel:
			if(!modelLoading){
				// With models loaded, a tap shows or hides the list and swaps the arrow icon. With
				// none loaded, it starts a load and asks the user to retry.
				if (carModels != null && !carModels.isEmpty()) {
					if (!modelListView.isShown()) {
						modelListView.setVisibility(View.VISIBLE);
						modelArrow.setImageResource(R.drawable.close);
					} else {
						modelListView.setVisibility(View.GONE);
						modelArrow.setImageResource(R.drawable.open);
					}
	
				} else {
					loadVehicleModels();
					Toast.makeText(VehicleConfigInfoModifyActivity.this,
							R.string.retry_soon, Toast.LENGTH_LONG).show();
				}
			}
			break;
		case R.id.llVehicleVinCode:
			Intent intent2 = new Intent(VehicleConfigInfoModifyActivity.this,
					ModifyVehicleVinCodeActivity.class);
			intent2.putExtra("vinCode", vin);
			// Request code 2 returns the edited VIN; the current VIN is passed in under "vinCode".
			startActivityForResult(intent2, 2);
			break;
		case R.id.txtGearboxHander:
			gearboxHandText.setTextColor(getResources().getColor(R.color.white));
			gearboxAutoText.setTextColor(getResources().getColor(R.color.gray_text_color));
			gearboxType = "0";
			gearboxLayout.setBackgroundResource(R.drawable.bg_select_left);
			break;
		case R.id.txtGearboxAuto:
			gearboxAutoText.setTextColor(getResources().getColor(R.color.white));
			gearboxHandText.setTextColor(getResources().getColor(R.color.gray_text_color));
			gearboxType = "1";
			gearboxLayout.setBackgroundResource(R.drawable.bg_select_right);
			break;
		case R.id.llVehicleDisplacementUnit:
			// The same row both opens and closes the popup, and the arrow icon tracks which state
			// it is in.
			if(!unitPopup.isShowing()){
				displacementUnitArrow.setImageResource(R.drawable.pull_up);
				unitPopup.showAsDropDown(displacementEdit);
			}else{
				displacementUnitArrow.setImageResource(R.drawable.pull_down);
				unitPopup.dismiss();
			}
			break;
		default:
			super.onClick(view);
			break;
		}
	}

	/**
	 * The title-bar confirm button. It requires a model, and requires a VIN while the VIN arrow is
	 * shown. It also requires a displacement that does not start with ".", and either a production
	 * year or a VIN. The values are copied into carCord and saveVehicleInfo is called.
	 */
	@Override
	protected void rightClick(int position) {
		if (typeId == null || typeId.trim().equals("")) {
			Toast.makeText(VehicleConfigInfoModifyActivity.this, R.string.car_pl_model,
					Toast.LENGTH_LONG).show();
			return;
		}
		
		// An empty tank volume is accepted, and so is any value from 10 to 1000. For example, "50"
		// passes, while "5" or "1200" clears the field and shows an error.
		if (StringUtils.isEmpty(oilTankVolumeEdit.getText().toString())
				|| !(Float.parseFloat(oilTankVolumeEdit.getText().toString().toString()) < 10
						|| Float.parseFloat(oilTankVolumeEdit.getText().toString().toString()) > 1000)) {
			carCord.setCar_series_id(seriesId);
			carCord.setCar_series_name(seriesName);
			carCord.setCar_sub_type_id(subTypeId);
			carCord.setCar_sub_type_name(subTypeName);
			carCord.setAuto_code(autoCode);
			carCord.setCar_type_id(typeId);
			vin = vinText.getText().toString();
			// The VIN is required only while its arrow is visible; a brand change hides the arrow,
			// which drops the requirement.
			if (vinArrow.isShown() && vin.equals("")) {
				Toast.makeText(VehicleConfigInfoModifyActivity.this, R.string.car_pl_vin,
						Toast.LENGTH_LONG).show();
				return;
			} else {
				carCord.setCar_brand_vin(vin);
			}
			carCord.setCar_gearbox_type(gearboxType);
			// 排量
			displacement = displacementEdit.getText().toString();
			if (displacement.equals("")) {
				Toast.makeText(VehicleConfigInfoModifyActivity.this, R.string.car_pl_disp,
						Toast.LENGTH_LONG).show();
				return;
			}
			else if(".".equals(displacement.subSequence(0, 1))){
				Toast.makeText(this, R.string.pl_specification, Toast.LENGTH_LONG).show();
				return;
			}
			else {
				//排量格式如例:1.8L，如果.后无数字则默认补一个0
				if(!displacement.contains(".")){
					displacement=String.format("%s.0", displacement);
				}else if(displacement.endsWith(".")){
					displacement=String.format("%s0", displacement);
				}
				displacement=String.format("%s%s", displacement,displacementUnitText.getText());
				carCord.setCar_displacement(displacement);
			}
			// 生产年份
			producingYear = producedYearEdit.getText().toString();
			// 车辆识别码
			vin = vinText.getText().toString();
			// When both year and VIN are empty, only a toast is shown and nothing is saved,
			// although carCord already holds the values set above.
			if (StringUtils2.isEmpty(producingYear)
					&& StringUtils2.isEmpty(vin)) {
				Toast.makeText(VehicleConfigInfoModifyActivity.this,
						R.string.car_select_vin_years, Toast.LENGTH_LONG).show();
			} 
			else {
				carCord.setCar_brand_vin(vin);
				carCord.setCar_producing_year(producingYear);
				
				// An empty volume is stored as "" so that an earlier value in the record is
				// cleared.
				if(StringUtils.isEmpty(oilTankVolumeEdit.getText().toString())){
					carCord.setCar_oil_tank_volume("");
				}else{
					carCord.setCar_oil_tank_volume(oilTankVolumeEdit.getText().toString());
				}
				
				// Mileage is written only when its row is visible and non-empty, so a blank field
				// keeps the stored mileage.
				if(currentMileageLayout.getVisibility()==View.VISIBLE&&
						!StringUtils.isEmpty(currentMileageEdit.getText().toString())){
					carCord.setCurrent_mileage(currentMileageEdit.getText().toString());
				}
				saveVehicleInfo();
			}
		}else{
			oilTankVolumeEdit.setText("");
			Toast.makeText(VehicleConfigInfoModifyActivity.this, R.string.car_oil_tank_volume_input_error,
					Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled child activity leaves every field unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				if (data.hasExtra("brand")) {
					seriesName = data.getStringExtra("brand");
				}
				if (data.hasExtra("auto_id")) {
					seriesId = data.getStringExtra("auto_id");
				}
				if (data.hasExtra("auto_code")) {
					autoCode = data.getStringExtra("auto_code");
				}
				if (data.hasExtra("sub_id")) {
					subTypeId = data.getStringExtra("sub_id");
				}
				if(data.hasExtra("sub_name")){
					subTypeName = data.getStringExtra("sub_name");
				}
				// A sub-type name that is null, empty or the literal "null" falls back to showing
				// the series name.
				if (!(subTypeName==null || "".endsWith(subTypeName) 
						|| "null".equals(subTypeName))){
					brandText.setText(subTypeName);
				}else{
					brandText.setText(seriesName);
				}
				// A new brand invalidates the chosen model. The model is cleared, the list is
				// emptied and resized, and models for the new brand are requested. Config details
				// are also reloaded for the new auto code.
				typeId = null;
				modelText.setText("");
				carModels.clear();
				modelLoading = false;
				modelAdapter.notifyDataSetChanged();
				ListViewUtils.setListViewHeight(modelListView);
				loadVehicleModels();
				vinArrow.setVisibility(View.GONE);
				//重置车辆基本信息
				loadConfigDetail();
				break;
			case 2:
				if (data.hasExtra("vinCode")) {
					vin = data.getStringExtra("vinCode");
					vinText.setText(vin);
					// A returned VIN of ten or more characters also updates the production year
					// through parseYearFromVin.
					if (vin.length() >= 10) {
						parseYearFromVin(vin);
					}
				}
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// One listener serves both lists. The model list sets the model and typeId; the other list
		// is the unit popup, whose rows are the "srcData" maps built in initViews.
		if (parent.equals(modelListView)) {
			CarModel model = (CarModel) parent.getItemAtPosition(position);
			modelText.setText(model.getCarType());
			// typeId takes the displayed car type text, which is what rightClick checks and saves.
			typeId = modelText.getText().toString();
			modelListView.setVisibility(View.GONE);
			modelArrow.setImageResource(R.drawable.open);
		} else {
			Map<String, String> map = (HashMap<String, String>) parent.getItemAtPosition(position);
			displacementUnitText.setText(map.get("srcData"));
			unitPopup.dismiss();
			displacementUnitArrow.setImageResource(R.drawable.pull_down);
		}
	}
}
