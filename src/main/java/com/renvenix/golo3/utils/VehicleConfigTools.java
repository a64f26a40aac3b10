/*
 * Picks and downloads the vehicle configuration packages for one device serial number through a
 * chain of asynchronous server calls, and records each outcome in shared preferences. The dynamic
 * check decides the route: the success route fetches the INI text and then the model's own
 * package. The fail route tries the model's package and falls back to the common EOBD2 package.
 * Each step starts inside the previous call's callback, so call order comes from that nesting, not
 * from return values. Per-serial state (success flag, model-exists flag, INI text, paths, version
 * info) sits under keys of the form prefix_serial, and later steps read what earlier steps wrote.
 */
package com.renvenix.golo3.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.vehicle.activity.VehicleDynamicConfigFollowingActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.interfaces.car.config.model.CarBrand;
import com.renvenix.golo3.interfaces.car.config.model.ConfigDetailVersionData;
import com.renvenix.golo3.interfaces.car.config.model.OneKeyDiag;
import com.renvenix.golo3.interfaces.car.config.model.OneKeyDiagData;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.PreferenceHelper;
import com.renvenix.golo3.tools.Utils;
import com.mibevik.expedition.ndk.MakeLicense;
import com.velneria.utils.ConfigFileDownLoad;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Holds only static members, so every serial shares isSingleEOBD, while all other state is kept
 * per serial in preferences.
 */
public class VehicleConfigTools {

    /**
     * Read in downloadConfigFile to choose where an unpacked EOBD2 path goes: true uses the
     * separate single-OBD preference file, false the main one. prepareDynamicConfig resets it at
     * each start, and nothing in this class sets it true.
     */
    public static boolean isSingleEOBD = false;
	private static final String VEHICLE_CONFIG_PREFERENCES = "vehicle_config_preferences";
	private static final String IS_VEHICLE_CONFIG_SUCCESS = "is_vehicle_config_success";
	private static final String CONFIG_FILE_PATH = "config_file_path";
	/**
	 * Stored in place of a directory as a serial's config file path whenever the server has no
	 * model package for that serial.
	 */
	public static final String VEHICLE_CONFIG_FILE_NO_EXITS_MODEL = "vehicle_config_file_no_exits_model";
	private static final String OBD_FILE_PATH = "obd_file_path";
	public static final String OBD_VEHICLE_FILE_PATH = "obd_vehicle_file_path"; // 单独的OBD，没有对应的车型Version的ID

	private static final String IS_MODEL_CONFIG_EXIST_AT_SERVER = "is_model_config_exist_at_server";
	/**
	 * Code from the success-route version request; downloadConfigSuccessFile treats it the same as
	 * any other non-zero code.
	 */
	private static final int CONFIG_SUCCESS_FILE_NO_EXIST = 606;
	/**
	 * Code from the fail-route version request; it is handled like other non-zero codes, falling
	 * back to EOBD2 unless already on EOBD2.
	 */
	private static final int CONFIG_FAIL_FILE_NO_EXIST = 405;
	private static final String LOCATE_CONFIG_FILE_INFO = "locate_config_file_info";
	private static final String LOCATE_CONFIG_INI_INFO = "locate_config_ini_info";
	/**
	 * Soft name of the common OBD package, used both as the fallback download and as the case that
	 * ends the fallback recursion.
	 */
	public static final String EOBD2 = "EOBD2";
	/**
	 * 准备动态检测
	 */
	public static void prepareDynamicConfig(final VehicleConfigInterface configManager, final CarCord currCar) {
        isSingleEOBD = false;
		configManager.getCarBrandList(currCar.getSerial_no(), currCar.getAuto_code(), Utils.getRequestLanguage(), new HttpResponseEntityCallBack<CarBrand>() {

			@Override
			public void onResponse(int code, String msg, CarBrand brand) {
				if (code == 0) {
					String vin = currCar.getCar_brand_vin();
					// A VIN counts as missing when it is null, blank or the literal text "null".
					// The 17-character placeholder is set only on a successful reply whose brand
					// requires a VIN.
					if (brand.getIsMustVin() == 1 && (vin == null || vin.trim().equals("") || vin.trim().equals("null"))) {
						currCar.setCar_brand_vin("12345678901234567");
					}
				}
				// Runs whatever the brand reply was; a failed brand lookup only skips the VIN
				// fill.
				beginDynamicConfig(configManager, currCar);
			}
		});
	}

    /**
     * 第一次开始动态检测
     */
    public static void beginDynamicConfig(final VehicleConfigInterface configManager, final CarCord currCar) {
        configManager.beginDynamicConfig(currCar, new HttpResponseEntityCallBack<OneKeyDiagData>() {

            @Override
            public void onResponse(int code, String msg, OneKeyDiagData data) {
                if (code == 0) {
                    OneKeyDiag info = data.getOneKeyDiag();
                    // End flag 0 means the check finished, 1 means it is still running, and any
                    // other flag, like any non-zero code, is handled as failure.
                    if (info.getEndFlag() == 0) { //检测成功
                        saveConfigSuccessState(currCar.getSerial_no(), true);
                        downloadConfigSuccessFile(configManager, currCar.getSerial_no(), currCar.getAuto_code());
                    } else if (info.getEndFlag() == 1) { // 检测中
                        ((BaseActivity) (configManager.context)).dismissProgressDialog();
                        // No success flag is saved and no download starts here;
                        // followingDynamicConfigRespone later chooses the route from the stored
                        // flag.
                        Intent followingConfig = new Intent(configManager.context, VehicleDynamicConfigFollowingActivity.class);
                        followingConfig.putExtra("conditionId", info.getConditionId());
                        followingConfig.putExtra("value", info.getValue());
                        ((Activity) configManager.context).startActivityForResult(followingConfig, 0);
                    } else { //检测失败
                        saveConfigSuccessState(currCar.getSerial_no(), false);
                        // Passes auto_code as both soft_name and auto_code, so the fail route
                        // first asks for the model's own package and only then for EOBD2.
                        downloadConfigFailedOrOBDFile(configManager, currCar.getSerial_no(), currCar.getAuto_code(), currCar.getAuto_code());
                    }
                } else { //检测失败
                    saveConfigSuccessState(currCar.getSerial_no(), false);
                    downloadConfigFailedOrOBDFile(configManager, currCar.getSerial_no(), currCar.getAuto_code(), currCar.getAuto_code());
                }
            }
        });
    }

    /**
     * 已提交检测信息，返回时调用
     */
    public static void followingDynamicConfigRespone(final VehicleConfigInterface vci, final String serial_no, final String auto_code) {
        // Branches on the success flag stored earlier for this serial, not on a fresh server
        // answer.
        if (getConfigSuccessState(serial_no)) {
            downloadConfigSuccessFile(vci, serial_no, auto_code);
        } else {
            downloadConfigFailedOrOBDFile(vci, serial_no, auto_code, auto_code);
        }
    }

    /**
     * 下载检测成功的文件
     */
    public static void downloadConfigSuccessFile(final VehicleConfigInterface configManager, final String serial_no, final String soft_name) {
        // On code 0 the model is marked present, the INI request runs first, and the download
        // starts from its callback. This way the INI text is already stored when the unzip
        // listener writes dpusys.ini.
        configManager.getConfigSuccessVersionId(serial_no, Utils.getRequestLanguage(), new HttpResponseEntityCallBack<ConfigDetailVersionData>() {

            @Override
            public void onResponse(int code, String msg, ConfigDetailVersionData data) {
                if (code == 0) {
                    saveModelConfigExistState(serial_no, true);
                    // The download starts once the INI request has answered, so the INI text is
                    // stored before the unpacked config writes it.
                    final ConfigDetailVersionData versionData = data;
                    getConfigedSuccessINIInfo(configManager, serial_no, new Runnable() {
                        @Override
                        public void run() {
                            downloadConfigFile(configManager, serial_no, String.valueOf(versionData.getVersionDetailId()), soft_name, versionData.getVersionNo(), versionData.getUploadTime(), soft_name);
                        }
                    });
                } else if (code == CONFIG_SUCCESS_FILE_NO_EXIST ) {
                	// The 606 branch and the generic else branch do the same thing. Each stores
                	// the no-model sentinel, clears the model flag and falls back to EOBD2,
                	// keeping soft_name as the auto_code argument.
                	saveConfigFilePath(serial_no, VEHICLE_CONFIG_FILE_NO_EXITS_MODEL);
                    saveModelConfigExistState(serial_no, false);
                	downloadConfigFailedOrOBDFile(configManager, serial_no, EOBD2, soft_name);
                }else{
                	saveConfigFilePath(serial_no, VEHICLE_CONFIG_FILE_NO_EXITS_MODEL);
                	saveModelConfigExistState(serial_no, false);
                	downloadConfigFailedOrOBDFile(configManager, serial_no, EOBD2, soft_name);
                }
            }
        });

    }

    /**
     * 下载检测失败或单独车型下载eobd/project配置文件
     * @param soft_name 下载失败或特殊车型时用EOBD， 特殊车型时用auto_code之外的配置文件必须再获取一次iniInfo
     * @param auto_code 主要用于获取iniInfo
     */
    public static void downloadConfigFailedOrOBDFile(final VehicleConfigInterface configManager, final String serial_no, final String soft_name, final String auto_code) {
        // soft_name picks which package's version is requested; auto_code names the model and
        // steers the INI choice and the zip cleanup below.
        configManager.getConfigDetailVersionId(serial_no, soft_name, Utils.getRequestLanguage(), new HttpResponseEntityCallBack<ConfigDetailVersionData>() {

            @Override
            public void onResponse(int code, String msg, ConfigDetailVersionData data) {
                if (code == 0) {
                    try {
                        // A stored EOBD2 zip with this version's name is deleted only when EOBD2
                        // is fetched on behalf of a real model. Example: version 1.02 and language
                        // EN give EOBD2_V1_02_EN.zip in the serial's language zip folder. A
                        // failure while building the path or deleting is logged and the download
                        // still goes ahead.
                        if (!auto_code.equals(EOBD2) && soft_name.equals(EOBD2)) {
                            String name = "EOBD2" + "_V" + data.getVersionNo().replace(".", "_") + "_" + Utils.getRequestLanguage();
                            String zipPath = String.format("%s%s/zip/%s.zip", FileTool.getPath4Name(serial_no),
                                    Utils.getRequestLanguage(), name);
                            File file = new File(zipPath);
                            if (file.exists()){
                                file.delete();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    final ConfigDetailVersionData versionData = data;
                    Runnable download = new Runnable() {
                        @Override
                        public void run() {
                            downloadConfigFile(configManager, serial_no, String.valueOf(versionData.getVersionDetailId()), soft_name, versionData.getVersionNo(), versionData.getUploadTime(), auto_code);
                        }
                    };
                    // When the model's own file is found, the model config is marked present and
                    // the model's INI is fetched. The download starts once the INI has answered.
                    if (soft_name.equals(auto_code)) { //用于特殊车型左侧分离
                        // This is the model's own package, so the model flag is set before its INI
                        // is fetched. That makes the later chained EOBD2 call take the
                        // direct-download branch.
                        saveModelConfigExistState(serial_no, true);
                        getConfigedFailOrOBDINIInfo(configManager, serial_no, auto_code, download);
                    } else if (!getModelConfigExistState(serial_no)) { //没有特殊车型左侧分离时， 才能获取系统提供的公共OBD配置的iniInfo
                        getConfigedFailOrOBDINIInfo(configManager, serial_no, EOBD2, download);
                    } else {
                        download.run();
                    }
                } else if (code == CONFIG_FAIL_FILE_NO_EXIST && !soft_name.equals(EOBD2)) {
                	// Any non-zero code while not on EOBD2 retries with EOBD2. On EOBD2 itself the
                	// recursion stops at the toast branch, so there are at most two nested calls.
                	saveConfigFilePath(serial_no, VEHICLE_CONFIG_FILE_NO_EXITS_MODEL);
                	saveModelConfigExistState(serial_no, false);
                	downloadConfigFailedOrOBDFile(configManager, serial_no, EOBD2, auto_code);
                } else if (!soft_name.equals(EOBD2)) {
                	saveConfigFilePath(serial_no, VEHICLE_CONFIG_FILE_NO_EXITS_MODEL);
                	saveModelConfigExistState(serial_no, false);
                	downloadConfigFailedOrOBDFile(configManager, serial_no, EOBD2, auto_code);
                } else {
                    // Posted through ApplicationConfig.handler, so the dialog is dismissed and the
                    // toast shown on that handler's thread.
                    ApplicationConfig.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) (configManager.context)).dismissProgressDialog();
                            Utils.showToast(configManager.context, R.string.config_download_failed);
                        }
                    });
                }
            }
        });

    }

    /**
     * 下载动态配置文件
     *
     * @param soft_name 用于ZIP和特殊车型的文件名，以及LICENSE.DAT的路径
     * @param auto_code 用于存放配置信息
     */
    private static void downloadConfigFile(final VehicleConfigInterface vci, final String serial_no, final String versionDetailId, final String soft_name, final String versionNo,
                                           final String uploadTime, final String auto_code) {

        // Downloads the package for the given version detail id and unpacks it. The listener then
        // records paths, INI and version info according to which package it was.
        vci.downloadConfigFile(versionDetailId, serial_no, soft_name, Utils.getRequestLanguage(), new ConfigFileDownLoad(vci.context, serial_no, vci),
                new FileTool.UnZipFileListener() {
                    @Override
                    public void onUnZipFileFinish(String zipFilePath, String filePath) {

                        Log.e("downloadConfigFile", "解压完成！");
                        // Example: filePath /data/x, soft_name EOBD2 and versionNo 1.02 give
                        // /data/x/CR_VII/VEHICLES/EOBD2/V1.02, the folder that receives
                        // LICENSE.DAT and dpusys.ini.
                        String configFilePath = String.format("%s/CR_VII/VEHICLES/%s/V%s", filePath, soft_name,
                        		versionNo);
                        MakeLicense makeLicense = new MakeLicense();
                        String licenseFilePath = String.format("%s/LICENSE.DAT",configFilePath);
                        // With licensing off, the unpacked folder is deleted and the method
                        // returns. Nothing is recorded or broadcast, and the EOBD2 chain below
                        // does not start.
                        if(!ApplicationConfig.isLICENSE){//用于关闭车型资料license验证

				        	FileTool.deleFile(filePath);;
				        	return;
				        }
				       
						// Builds LICENSE.DAT inside the version folder from the downloaded zip.
						makeLicense.autoMakeLicense(zipFilePath, licenseFilePath);
						//保存可以获取的车型的地址。
                        if (soft_name.equals(EOBD2)) {
                            // The EOBD2 path goes either to the single-OBD preference file or to
                            // the main file's OBD key, depending on the shared flag.
                            if (isSingleEOBD) {
                                saveSingleOBDFilePath(serial_no, configFilePath);
                            } else {
                                saveOBDFilePath(serial_no, configFilePath);
                                // When a model config exists, its version info and INI are kept.
                                // In that case the EOBD2 folder gets no dpusys.ini here.
                                if (!getModelConfigExistState(serial_no)) {
                                    saveLocateConfigFileInfo(serial_no, String.format("%s,%s", versionNo, uploadTime));
                                    // Writes the INI text stored for this serial; its request
                                    // answered before the download started.
                                    saveDpusysIni(configFilePath, getLocateConfigedINIInfo(serial_no));
                                }
                            }
                            // Sent only after an EOBD2 package finishes, so a model download
                            // reaches this point only through the chained EOBD2 download.
                            vci.context.sendBroadcast(new Intent("configfile_download_finish"));
                        } else {
                            // Model package: its path, the stored INI text and a
                            // "versionNo,uploadTime" record (for example "1.02,<uploadTime>") are
                            // saved before EOBD2 is chained.
                            saveConfigFilePath(serial_no, configFilePath);
                            saveDpusysIni(configFilePath, getLocateConfigedINIInfo(serial_no));
                            saveLocateConfigFileInfo(serial_no, String.format("%s,%s", versionNo, uploadTime));
                            // Both routes set the model flag before downloading a model package.
                            // Because of that, this EOBD2 call skips the INI fetch and leaves the
                            // model's INI and version info untouched.
                            downloadConfigFailedOrOBDFile(vci, serial_no, EOBD2, auto_code);
                        }
                    }
                });
    }

    /**
     * 保存dpusys INI 信息
     */
    @SuppressWarnings("resource")
    private static void saveDpusysIni(String fromFilePath, String iniStr) {
        // Creates the version folder if it is missing, so the INI can be written even when the
        // unpacked tree lacks it.
        File fromFolder = new File(fromFilePath);
        if (!fromFolder.exists()) {
            fromFolder.mkdirs();
        }

        FileWriter writer = null;
        try {
            String iniPath = fromFolder.getAbsolutePath() + "/dpusys.ini";
            File file = new File(iniPath);
            // Any older dpusys.ini is removed and recreated, so the file holds only the text
            // passed in.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            writer = new FileWriter(iniPath);
            writer.write(iniStr);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.flush();
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取检测成功的车型的iniInfo信息
     */
    public static void getConfigedSuccessINIInfo(final VehicleConfigInterface vci, final String serial_no, final Runnable then) {
        vci.getConfigedSuccessINIInfoString(serial_no, Utils.getRequestLanguage(), new HttpResponseEntityCallBack<String>() {

            @Override
            public void onResponse(int code, String msg, String iniInfo) {
                // The INI is stored only on code 0. The callback still runs on failure, so the
                // download then uses whatever INI was stored earlier for this serial.
                if (code == 0) {
                    saveLocateConfigedINIInfo(serial_no, iniInfo);
                }
                // Runs on the callback's thread once the reply arrives, whatever its code.
                then.run();
            }
        });
    }

    /**
     * 获取检测失败或单独车型EOBD的iniInfo信息
     */
    public static void getConfigedFailOrOBDINIInfo(final VehicleConfigInterface vci, final String serial_no, String soft_name, final Runnable then) {
        vci.getConfigFailOrOBDINIInfo(serial_no, soft_name, Utils.getRequestLanguage(), new HttpResponseEntityCallBack<String>() {

            @Override
            public void onResponse(int code, String msg, String iniInfo) {
                // Same rule as the success-route INI request: the text is stored only on code 0,
                // and the download continues either way.
                if (code == 0) {
                    saveLocateConfigedINIInfo(serial_no, iniInfo);
                }
                then.run();
            }
        });
    }

    /*******************************************
     * 系统配置信息记录文件
     *******************************************/
    public static String getLocateConfigedINIInfo(String serial_no) {
        // Every accessor below builds its key as prefix_serial in the vehicle_config_preferences
        // file; for example, serial SN01 gives locate_config_ini_info_SN01.
        return PreferenceHelper.readString(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", LOCATE_CONFIG_INI_INFO, serial_no));
    }

    public static void saveLocateConfigedINIInfo(String serial_no, String value) {
        PreferenceHelper.write(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", LOCATE_CONFIG_INI_INFO, serial_no), value);
    }

    public static String getLocateConfigFileInfo(String serial_no) {
        return PreferenceHelper.readString(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", LOCATE_CONFIG_FILE_INFO, serial_no));
    }

    public static void saveLocateConfigFileInfo(String serial_no, String value) {
        PreferenceHelper.write(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", LOCATE_CONFIG_FILE_INFO, serial_no), value);
    }

    public static boolean getModelConfigExistState(String serial_no) {
        return PreferenceHelper.readBoolean(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", IS_MODEL_CONFIG_EXIST_AT_SERVER, serial_no));
    }

    public static void saveModelConfigExistState(String serial_no, boolean value) {
        PreferenceHelper.write(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", IS_MODEL_CONFIG_EXIST_AT_SERVER, serial_no), value);
    }

    public static boolean getConfigSuccessState(String serial_no) {
        return PreferenceHelper.readBoolean(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", IS_VEHICLE_CONFIG_SUCCESS, serial_no));
    }

    public static void saveConfigSuccessState(String serial_no, boolean value) {
        PreferenceHelper.write(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", IS_VEHICLE_CONFIG_SUCCESS, serial_no), value);
    }
    
    public static String getConfigFilePath(String serial_no) {
        return PreferenceHelper.readString(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", CONFIG_FILE_PATH, serial_no));
    }

    public static void saveConfigFilePath(String serial_no, String value) {
        PreferenceHelper.write(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", CONFIG_FILE_PATH, serial_no), value);
    }

    public static String getOBDFilePath(String serial_no) {
        return PreferenceHelper.readString(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", OBD_FILE_PATH, serial_no));
    }

    public static void saveOBDFilePath(String serial_no, String value) {
        PreferenceHelper.write(ApplicationConfig.context, VEHICLE_CONFIG_PREFERENCES,
                String.format("%s_%s", OBD_FILE_PATH, serial_no), value);
    }

    /**
     * Uses the single-OBD preference file with the same OBD_FILE_PATH key format, so this value
     * never overwrites the main file's OBD path for the serial.
     */
    public static void saveSingleOBDFilePath(String serial_no, String value) {
        PreferenceHelper.write(ApplicationConfig.context, OBD_VEHICLE_FILE_PATH,
                String.format("%s_%s", OBD_FILE_PATH, serial_no), value);
    }

    /**
     * Reads the path written by saveSingleOBDFilePath, which is set only by EOBD2 downloads done
     * while isSingleEOBD is true.
     */
    public static String readSingleOBDFilePath(String serial_no) {
        return PreferenceHelper.readString(ApplicationConfig.context, OBD_VEHICLE_FILE_PATH,
                String.format("%s_%s", OBD_FILE_PATH, serial_no));
    }

   
}
