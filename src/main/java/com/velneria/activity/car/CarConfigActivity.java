/*
 * Shows the current vehicle's configuration fields as rows, lets the user edit the displacement,
 * and lets the user download or update the vehicle's configuration file. Startup is a chain of
 * requests: loadData asks VehicleLogic for the download mode, that reply requests the config
 * version, and that second reply lets isUpdataView set the button's label or visibility and the
 * shared state field. A click on the button then uses state to choose a path: check for a
 * successful server config first, or prepare a dynamic config. A displacement edit goes through a
 * dialog to updateCurrentCar, and its result comes back as an UPDATE_CAR_INFO message.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.view.View;

import cn.udesk.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.databinding.SixCarConfigLayoutBinding;
import com.renvenix.golo3.diag.ConfigFileDownloadFinishReceiver;
import com.renvenix.golo3.diag.DiagnoseUtils;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.interfaces.car.config.model.ConfigINIBean;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.BroadCastRegistUtils;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.VehicleConfigTools;
import com.renvenix.golo3.view.NodataView;
import com.velneria.utils.VehicleUtils;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.Map;

public class CarConfigActivity extends BaseActivity implements Runnable {
	/**
	 * These constants serve as row ids for the BaseView list, and the click handler and
	 * BaseViewUtils.getBaseView look rows up by them.
	 */
	private static final int vin = 1001;// VIN码
	private static final int brand = 1002;// 车系
	private static final int model = 1003;// 车型
	private static final int engine_type = 1004;// 电源
	private static final int year = 1005;// 年款
	private static final int displacemen = 1006;// 排量
	private static final int gear_box = 1007;// 变速箱

	private SixCarConfigLayoutBinding sixCarConfigLayoutBinding;
	private VehicleLogic vehicleLogic;
	private ArrayList<BaseView> baseViews;
	private CarCord carCord;
	private VehicleConfigInterface configManager;

	/**
	 * The default is 0, and onClick starts no download or update for it; only isUpdataView changes
	 * this value.
	 */
	private int state;// 0：隐藏，1：更新配置文件，2：下载配置文件
	/**
	 * This stays 1 until the server reports a mode, so the download button stays offered if the
	 * mode reply never sets it.
	 */
	private int downMode = 1;

	/**
	 * 配置下载结果广播接收。
	 */
	private ConfigFileDownloadFinishReceiver downloadFinishReceiver;
	/**
	 * The dialog is cached and cleared on cancel or on a successful update, so the next opening
	 * rebuilds it with the current carCord displacement as its prefill.
	 */
	MaterialDialog displanceDialog;

	@Override
	protected void onCreate(Bundle savedInstanState) {
		super.onCreate(savedInstanState);
		// Every row and request below reads from this carCord, and a successful update replaces it
		// with the current car.
		carCord = VehicleUtils.checkTransCarCord(this);
		vehicleLogic = Singlton.getInstance(VehicleLogic.class);
		sixCarConfigLayoutBinding = DataBindingUtil.inflate(inflater,
				com.renvenix.golo3.R.layout.six_car_config_layout, null, false);
		initView(R.drawable.six_back,
				"汽车配置文件",
				sixCarConfigLayoutBinding.getRoot());
		configManager = new VehicleConfigInterface(this);
		// 56：配置文件版本，50：下载模式，41：修改当前车辆
		vehicleLogic.addListener(this, VehicleLogic.GET_SOFT_CONFIG, VehicleLogic.GET_CONFID_DOWAN_MODE, VehicleLogic.UPDATE_CAR_INFO);
		initView();
	}

	public void initView() {
		baseViews = new ArrayList<BaseView>();
		baseViews.add(new BaseView(this).id(vin).title(com.renvenix.golo3.R.string.violation_car_vin).goneGuide().content(carCord.getCar_brand_vin()));
		baseViews.add(new BaseView(this).id(brand).title(com.renvenix.golo3.R.string.car_vehicle_brand).goneGuide().content(carCord.showBrand()));
		baseViews.add(new BaseView(this).id(model).title(com.renvenix.golo3.R.string.vehicle_model).goneGuide().content(carCord.getCar_type_id()));
		baseViews.add(new BaseView(this).id(engine_type).title(com.renvenix.golo3.R.string.power_type).content(carCord.showEngineType()).goneGuide());
		baseViews.add(new BaseView(this).id(year).title(com.renvenix.golo3.R.string.seller_car_year).goneGuide().content(carCord.getCar_producing_year()));
		baseViews.add(new BaseView(this).id(gear_box).title(com.renvenix.golo3.R.string.car_gear_box).goneGuide().content(carCord.showGearBoxType()));
		// This is the only row that keeps its guide, since displacement is the only field the
		// click handler reacts to.
		baseViews.add(new BaseView(this).id(displacemen).title(com.renvenix.golo3.R.string.car_displacemen).content(carCord.getCar_displacement()));
		BaseViewUtils.addItems(this, baseViews, sixCarConfigLayoutBinding.itemLayout, new BaseViewUtils.onItemClick() {
			@Override
			public void click(BaseView baseView) {
				if (baseView.getId() == displacemen)
					updateDisplance();
			}
		});
		sixCarConfigLayoutBinding.textDownloadConfig.setOnClickListener(this);
		downloadFinishReceiver = new ConfigFileDownloadFinishReceiver(this);
		// The receiver is unregistered in onDestroy.
		BroadCastRegistUtils.register(this, downloadFinishReceiver, "configfile_download_finish");
		// This starts the request chain; the rows are already filled from carCord at this point.
		loadData();
	}

	private void updateDisplance() {
		if (displanceDialog == null) {
			displanceDialog = new MaterialDialog.Builder(this)
					.title("排量修改")
					.inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
					.inputRange(1, 4)
					.input("请输入排量数", carCord.getDisplance(), false, new MaterialDialog.InputCallback() {
						@Override
						public void onInput(MaterialDialog dialog, CharSequence input) {
						}
					})
					.negativeText(com.renvenix.golo3.R.string.Cancel)
					.onNegative(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							dialog.dismiss();
							displanceDialog = null;
						}
					})
					.positiveText(R.string.confirm)
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							String displance = dialog.getInputEditText().getText()
									.toString();
							try {
								float value = Float.parseFloat(displance);
								// The negated comparisons also reject "NaN", which parses but
								// fails both tests; for example, "12" fails the upper bound of 10
								// and "0" fails the lower bound of 0.
								if (!(value > 0) || !(value <= 10)) {
									showToast(com.renvenix.golo3.R.string.car_pl_disp_how);
									return;
								}
							} catch (Exception e) {
								showToast("排量格式输入不正确");
								return;
							}

							// Float.parseFloat accepts ".5" and "2.", so these forms must be
							// rejected by a separate check after parsing.
							if (displance.startsWith(".")
									|| displance.endsWith(".")) {
								showToast(com.renvenix.golo3.R.string.pl_specification);
								return;
							}
							// A whole number is normalised: "2" becomes "2.0", and the car's
							// displacement unit is then appended to it.
							if (!displance.contains(".")) {
								displance = String.format("%s.0", displance);
							}
							displance = String.format("%s%s", displance, carCord.getDisplanceUnit());
							Map<String, String> params = new ArrayMap<String, String>();
							params.put("car_displacement", displance);
							params.put("mine_car_id", carCord.getMine_car_id());
							vehicleLogic.updateCurrentCar(params);
							// Cancelling the progress dialog cancels the request; otherwise the
							// outcome arrives in onMessageReceive as UPDATE_CAR_INFO.
							showProgressDialog(R.string.loading, new Runnable() {
								@Override
								public void run() {
									vehicleLogic.cannelRequest();
								}
							});
						}
					})
					.autoDismiss(false)
					.cancelable(false)
					.canceledOnTouchOutside(false)
					.build();
		}
		// A cached dialog is reused, and show is skipped when it is already visible.
		if (!displanceDialog.isShowing())
			displanceDialog.show();
	}

	/**
	 * 获取配置文件下载模式
	 */
	private void loadData() {
		showLoadView(R.string.loading);
		vehicleLogic.getExamineMode(carCord.getSerial_no());
	}

	/**
	 * 判断是否需要更新
	 * @param netHadDownFiles
	 */
	private void isUpdataView(boolean netHadDownFiles) {
		// A local config file counts only if the query returns 0 and local file info exists; then
		// netHadDownFiles chooses between "update now" (state 1) and hiding the button (state 0).
		// With no local file and mode 1, the button offers a download (state 2).
		if (DiagnoseUtils.queryVehicleConfigFile(carCord.getSerial_no()) == 0) {
			if (VehicleConfigTools.getLocateConfigFileInfo(carCord.getSerial_no()) != null) {
				if (netHadDownFiles) {
					sixCarConfigLayoutBinding.textDownloadConfig.setText(com.renvenix.golo3.R.string.update_now);
					state = 1;
				} else {
					sixCarConfigLayoutBinding.textDownloadConfig.setVisibility(View.GONE);
					state = 0;
				}
			} else {
				if (downMode == 1) {
					sixCarConfigLayoutBinding.textDownloadConfig.setText(com.renvenix.golo3.R.string.car_download_config);
					state = 2;
				} else {
					// In download mode 2 the button is hidden but state keeps its earlier value.
					sixCarConfigLayoutBinding.textDownloadConfig.setVisibility(View.GONE);
				}
			}
		} else {
			if (downMode == 1) {
				sixCarConfigLayoutBinding.textDownloadConfig.setText(com.renvenix.golo3.R.string.car_download_config);
				state = 2;
			} else {
				sixCarConfigLayoutBinding.textDownloadConfig.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == com.renvenix.golo3.R.id.text_download_config) {
			showProgressDialog(R.string.loading, null);
			// State 2 first asks the server whether this serial already has a successful config;
			// state 1 goes straight to dynamic configuration.
			if (state == 2) {
				checkHasConfiged();
			} else if (state == 1) {
				VehicleConfigTools.prepareDynamicConfig(configManager,
						carCord);
			}
		}
	}

	private void checkHasConfiged() {
		configManager.getConfigedSuccessINIInfo(carCord.getSerial_no(), Utils.getRequestLanguage(),
				new BaseInterface.HttpResponseEntityCallBack<ConfigINIBean>() {
					@Override
					public void onResponse(final int code, final String msg, final ConfigINIBean bean) {
						// The response is posted to the UI thread because it dismisses a dialog
						// and may show a toast.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissProgressDialog();
								if (code == 0) {
									// The server's config is reused only when it matches the car's
									// auto code and has a real search id, meaning neither "0" nor
									// "0x0000"; in that case the success state is saved and the
									// file downloaded.
									if (bean != null && !StringUtils.isEmpty(carCord.getAuto_code())
											&& bean.getCar_name().equals(carCord.getAuto_code())
											&& !bean.getSearch_id().equals("0")
											&& !bean.getSearch_id().equalsIgnoreCase("0x0000")) {
										VehicleConfigTools.saveConfigSuccessState(carCord.getSerial_no(), true);
										VehicleConfigTools.downloadConfigSuccessFile(configManager, carCord.getSerial_no(), carCord.getAuto_code());
										return;
									}
								} else {
									showToast(msg);
									new Exception(String.format("未知返回码code：%s;msg：%s！",code,msg)).printStackTrace();
								}
								// Reached on a non-matching bean, a null bean, an empty auto code,
								// or an error code, so each of these falls back to dynamic
								// configuration.
								VehicleConfigTools.prepareDynamicConfig(configManager, carCord);
							}
						});
					}
				});
	}

	@Override
	public void onMessageReceive(Object from, int what, Object... args) {
		super.onMessageReceive(from, what, args);
		// The progress dialog is dismissed for every message, including ones this screen does not
		// handle.
		dismissProgressDialog();
		if (from instanceof VehicleLogic) {
			switch (what) {
			case VehicleLogic.UPDATE_CAR_INFO:// 修改当前车辆
				// For each handled message, args[0] carries a numeric result code, and 0 means
				// success.
				int stateCode = Integer.parseInt(args[0].toString());
				if (0 == stateCode) {
					showToast(com.renvenix.golo3.R.string.setting_success);
					carCord = vehicleLogic.getCurrentCarCord();
					if (displanceDialog != null) {
						displanceDialog.dismiss();
						displanceDialog = null;
						// The displacement row is refreshed only when the update came from this
						// screen's dialog.
						BaseViewUtils.getBaseView(baseViews, displacemen).content(carCord.getCar_displacement());
					}
				} else {
					showToast(com.renvenix.golo3.R.string.set_fail);
				}
				break;
			case VehicleLogic.GET_CONFID_DOWAN_MODE:// 下载模式
				int code = Integer.parseInt(args[0].toString());
				if (code == 0) {
					String examineMode = (String) args[1];
					if (!StringUtils.isEmpty(examineMode)) {
						// The mode text becomes downMode. Modes other than "1" and "2" leave the
						// button's visibility as it is, but the chain still continues.
						downMode = Integer.valueOf(examineMode);
						if (examineMode.equals("1")) {
							sixCarConfigLayoutBinding.textDownloadConfig.setVisibility(View.VISIBLE);
						} else if (examineMode.equals("2")) {
							sixCarConfigLayoutBinding.textDownloadConfig.setVisibility(View.GONE);
						}
						// This reply arrives as GET_SOFT_CONFIG, which removes the loading view
						// and decides the button state.
						vehicleLogic.getCarConfigVersion(carCord.getSerial_no(), carCord.getAuto_code(), Utils.getRequestLanguage());
					} else {
						loadFail(new NodataView.Builder(this).errorMsg(com.chad.library.R.string.load_failed).errorBtnMsg(R.string.again_try_click).onCLick(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								loadData();
							}
						}).build());
					}
				} else {
					String errorMsg = Utils.getMsg(code);
					loadFail(new NodataView.Builder(this).errorMsg(errorMsg).errorBtnMsg(R.string.again_try_click).onCLick(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							loadData();
						}
					}).build());
				}
				break;
			case VehicleLogic.GET_SOFT_CONFIG:// 配置文件版本
				dismissLoadView();
				// Code 0 here means the server has config files, which isUpdataView treats as a
				// reason to offer an update.
				boolean netHadDownFiles = Integer.parseInt(args[0].toString()) == 0;
				isUpdataView(netHadDownFiles);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 隐藏下载配置按钮
	 */
	@Override
	public void run() {
		// Hides the download button and sets nothing else, including state.
		sixCarConfigLayoutBinding.textDownloadConfig.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver, the listener and any pending VehicleLogic request are released so that no
		// reply reaches a destroyed activity.
		BroadCastRegistUtils.unRegister(downloadFinishReceiver);
		if (vehicleLogic != null) {
			vehicleLogic.removeListener(this);
			vehicleLogic.cannelRequest();
		}
	}
}
