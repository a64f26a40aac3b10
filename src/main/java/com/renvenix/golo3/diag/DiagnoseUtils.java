/*
 * Holds static helpers for diagnosis. One group classifies a vehicle's configuration or OBD file
 * as present, missing, needing another download or having no model, using the path that
 * VehicleConfigTools returns and a File existence check. Another group reads and writes the
 * remote-report review flag and review id, and the remote-diagnosis master flag, in shared
 * preferences. The class also holds package names, diagnosis mode numbers and report type strings.
 * Further helpers parse the stored serial number for a user, show the device-activation dialog and
 * resolve a package id to its display name through the string resources.
 */
package com.renvenix.golo3.diag;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.PreferenceHelper;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.VehicleConfigTools;

import java.io.File;
import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class DiagnoseUtils {

    /** diag master诊断包 */
    public static final String X431FRAME = "com.renvenix.golomasterdiag";
    /** master简化诊断包名 */
    public static final String EASYDIAG = "com.renvenix.golomasterdiag.us";
    /** diag master诊断包用的应用包名 */
    public static final String X431FRAME_US = X431FRAME + ".diag";
    /** mini diag包 */
    public static final String MASTER_PACKGE_NAME = "com.renvenix.golomasterdiag";

    /**
     * 当前车型配置存在
     */
    public static final int VEHICLE_CONFIG_FILE_EXIST = 0;
    /**
     * 当前车型配置不存在
     */
    public static final int VEHICLE_CONFIG_FILE_NO = 1;
    /**
     * 当前车型OBD相关文件存在，当前车型对应的配置文件不存在，需要重新下载
     */
    public static final int VEHICLE_CONFIG_FILE_REDOWNLOAD = 2;

    /**
     * Only queryVehicleModelConfigFile returns this value, when the looked-up path equals the text
     * VEHICLE_CONFIG_FILE_TYPE.
     */
    public static final int VEHICLE_CONFIG_FILE_NO_MODEL = 3;

    /**
     * 当前车型配置类型
     */
    public static final String VEHICLE_CONFIG_FILE_TYPE = "vehicle_config_file_type";

    /**
     * upgrade-DPU版本存储文件名称
     */
    public static String DPU_VERSION_FILE_NAMA = "dpu_version_file";

    // 自动诊断
    public static final int DIAG_MODE_FAST = 0x00;
    // 远程诊断
    public static final int DIAG_MODE_REMOTE_DIAG = 0x01;
    // 一键清码
    public static final int DIAG_MODE_ONEKEY_CLEAR = 0x02;
    // 本地车型诊断
    public static final int DIAG_MODE_LOCAL_DIAG = 0x03;
    // 远程诊断不在chart界面
    public static final int DIAG_MODE_REMOTE_DIAG_NOT_INCHAT = 0x04;
    // 整车诊断
    public static final int DIAG_MODE_ALL = 0x05;
    // 自动诊断后清码
    public static final int DIAG_MODE_FAST_CLEAR = 0x06;
    // 整车诊断后清码
    public static final int DIAG_MODE_ALL_CLEAR = 0x07;

    // 自动诊断后清码
    public static final String DIAG_RREPORT_FAST_CLEAR = "3";
    // 本地车型诊断
    public static final String DIAG_RREPORT_LOCAL_DIAG = "2";
    public static final String DIAG_RREPORT_INSPECTION = "1";
    public static final String DIAG_RREPORT_INSPECTION_NO_SN = "4";
    // 整车诊断后清码
    public static final String DIAG_RREPORT_ALL_CLEAR = "8";
    // 自动诊断
    public static final String DIAG_RREPORT_FAST = "7";

    /**
     * @param vehicleConfigFilePath
     * @return 0已经下载 1 未下载 2重新下载 3无对应车型
     */
    public static int queryVehicleModelConfigFile(String vehicleConfigFilePath) {

        // Results by case: an empty path gives 1, the path text VEHICLE_CONFIG_FILE_TYPE gives 3,
        // a path whose file exists gives 0, and any other path gives 2.
        int result = VEHICLE_CONFIG_FILE_NO;
        String sqlFilePath = VehicleConfigTools
                .getConfigFilePath(vehicleConfigFilePath);
        if (!StringUtils.isEmpty(sqlFilePath)) {
            if (VEHICLE_CONFIG_FILE_TYPE.equals(sqlFilePath)) {
                result = VEHICLE_CONFIG_FILE_NO_MODEL;
            } else {
                File file = new File(sqlFilePath);
                if (file.exists()) {
                    result = VEHICLE_CONFIG_FILE_EXIST;
                } else {
                    result = VEHICLE_CONFIG_FILE_REDOWNLOAD;
                }
            }
        } else {
            result = VEHICLE_CONFIG_FILE_NO;
        }
        return result;
    }

    /**
     * 查询当前车型的车型配置文件是否存在
     * 
     * @param sysSoftPackageID
     * @return
     */
    public static int queryVehicleConfigFile(String sysSoftPackageID) {
        // Works like queryVehicleModelConfigFile, except that a path equal to
        // "vehicle_config_file_no_exits_model" hands over to queryVehicleOBDFile with the same
        // package id, so the result then comes from the OBD file. This method never returns 3.
        int result = VEHICLE_CONFIG_FILE_NO;
        String SQLFilePath = VehicleConfigTools
                .getConfigFilePath(sysSoftPackageID);
        if (!StringUtils.isEmpty(SQLFilePath)) {
            // 不存在当前包, 需要继续查询OBD相关的文件
            if ("vehicle_config_file_no_exits_model"
                    .equals(SQLFilePath)) {
                result = queryVehicleOBDFile(sysSoftPackageID);
            }
            // 存在当前包,但是文件已经被删除或者不存在
            else {
                File file = new File(SQLFilePath);
                if (file.exists()) {
                    result = VEHICLE_CONFIG_FILE_EXIST;
                } else {
                    result = VEHICLE_CONFIG_FILE_REDOWNLOAD;
                }
            }
        }
        return result;
    }

    /**
     * 获取当前车型ConfigFilePath路径
     * 
     * @param vehicleConfigFilePath
     * @return
     */
    public static String queryVehicleConfigFilePath(
            String vehicleConfigFilePath) {
        // Returns the configuration path, or the OBD path when the lookup gives
        // "vehicle_config_file_no_exits_model". An empty lookup result is returned unchanged, and
        // no existence check is made.
        String SQLFilePath = VehicleConfigTools
                .getConfigFilePath(vehicleConfigFilePath);
        if (!StringUtils.isEmpty(SQLFilePath)) {
            // 不存在当前包, 需要继续查询OBD相关的文件
            if ("vehicle_config_file_no_exits_model"
                    .equals(SQLFilePath)) {
                SQLFilePath = VehicleConfigTools
                        .getOBDFilePath(vehicleConfigFilePath);
            }
        }
        return SQLFilePath;
    }

    /**
     * 查询当前车型是否存在OBD(ECU)文件
     * 
     * @param OBDFilePath
     * @return
     */
    public static int queryVehicleOBDFile(String OBDFilePath) {
        // An empty OBD path gives 1, a path to an existing file gives 0, and a path to a missing
        // file gives 2.
        int result = VEHICLE_CONFIG_FILE_NO;
        String SQLOBDFilePath = VehicleConfigTools.getOBDFilePath(OBDFilePath);
        if (!StringUtils.isEmpty(SQLOBDFilePath)) {
            File file = new File(SQLOBDFilePath);
            if (file.exists()) {
                result = VEHICLE_CONFIG_FILE_EXIST;
            } else {
                result = VEHICLE_CONFIG_FILE_REDOWNLOAD;
            }
        }
        return result;
    }

    public static String getFileName(String path) {
        String fileName = null;
        if (!StringUtils.isEmpty(path)) {
            // Takes everything after the last slash: "a/b/c.ini" gives "c.ini". A path with no
            // slash is returned whole, because lastIndexOf gives -1 and -1 + 1 is 0. A path ending
            // in a slash gives an empty string, and null or empty input returns null.
            fileName = path.substring(path.lastIndexOf("/") + 1);
        }
        return fileName;
    }

    public static boolean isExistFile(String filePath) {
        boolean isExist = false;
        // Null or empty paths count as not existing, and File.exists is also true for a directory.
        if (!StringUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                isExist = true;
            }
        }
        return isExist;
    }

    public static void setReViewRemoteReport(boolean isReview) {
        // Writes to the preference name REVIEW_REMOTE_REPORT under key
        // REVIEW_REMOTE_REPORT_IS_REVIEW, and isReViewRemoteReport reads the same pair back.
        PreferenceHelper.write(ApplicationConfig.context,
                REVIEW_REMOTE_REPORT, REVIEW_REMOTE_REPORT_IS_REVIEW, isReview);
    }

    public static boolean isReViewRemoteReport() {
        return PreferenceHelper.readBoolean(ApplicationConfig.context,
                REVIEW_REMOTE_REPORT, REVIEW_REMOTE_REPORT_IS_REVIEW);
    }

    public static void setRemoteReportReViewId(String reviewId) {
        PreferenceHelper.write(ApplicationConfig.context,
                REVIEW_REMOTE_REPORT, REVIEW_REMOTE_REPORT_REVIEW_ID, reviewId);
    }

    public static String getRemoteReportReViewId() {
        // Returns an empty string when no review id has been stored.
        return PreferenceHelper.readString(ApplicationConfig.context,
                REVIEW_REMOTE_REPORT, REVIEW_REMOTE_REPORT_REVIEW_ID, "");
    }

    /**
     * Preference name shared by the review flag and review id helpers above, each of which uses
     * its own key below.
     */
    public static String REVIEW_REMOTE_REPORT = "review_remote_report";

    public static String REVIEW_REMOTE_REPORT_IS_REVIEW = "review_remote_report_is_review";
    public static String REVIEW_REMOTE_REPORT_REVIEW_ID = "review_remote_report_review_id";

    /**
     * 是否是被动的聊天对象
     */
    public static boolean isRemoteTalk = false;

    public static boolean getMasterFlag() {
        // Defaults to true, so a device on which setMasterFlag was never called is treated as
        // master.
        return PreferenceHelper.readBoolean(ApplicationConfig.context,
                REMOTE_DIAG_MASTER, REMOTE_DIAG_MASTER_ID, true);
    }

    public static void setMasterFlag(boolean isMaster) {
        PreferenceHelper.write(ApplicationConfig.context, REMOTE_DIAG_MASTER,
                REMOTE_DIAG_MASTER_ID, isMaster);
    }

    /**
     * Preference name and key that getMasterFlag and setMasterFlag use together.
     */
    public static String REMOTE_DIAG_MASTER = "remote_diag_master";
    public static String REMOTE_DIAG_MASTER_ID = "remote_diag_master_id";

    /**
     * minidiag更新异常重复下载的文件名称
     */
    public static String MINIDIAG_UPDATE_FILENAME = "minidiag_update_filename";
    public static String MINIDIAG_UPDATE_KEY = "minidiag_update_key";

    /**
     * LOCAL_DIAG has no initializer, so it is 0 until some code assigns it.
     */
    public static int LOCAL_DIAG;
    public static int LOCAL_OBD_READ_FAULT = 11;
    public static int LOCAL_OBD_CLEAR_FAULT = 12;
    public static int LOCAL_OBD_READ_STREAM = 13;

    public static String[] getSerialNoByUserId(Context context, String userId) {
        String[] serialNoArray2 = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "diagnose_data", Context.MODE_PRIVATE);
        // The value stored under userId in the private diagnose_data preferences is a JSON object.
        // For {"serialNo":"S","time":"T"}, the method returns the array {"S","T"}.
        String str = sharedPreferences.getString(userId, "");
        if (!StringUtils.isEmpty(str)) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                serialNoArray2 = new String[] { jsonObject.getString("serialNo"),
                        jsonObject.getString("time") };
            } catch (JSONException e) {
                // Malformed JSON, or a missing serialNo or time key (JSONObject.getString throws
                // for either), is printed and leaves the result null. A missing or empty entry
                // also returns null.
                e.printStackTrace();
            }
        }
        return serialNoArray2;
    }

    public static void showActiveDevice(final Context context) {
        // The submit handler starts an activity by class name inside
        // ApplicationConfig.packageName, while the cancel and close handlers do nothing.
        SuggestedDialog dialog = new SuggestedDialog(context,
                0,
                new SuggestedDialog.DialogListener() {
                    @Override
                    public void onSumit(int resultCode) {
                        Intent intent = new Intent();
                        intent.setClassName(ApplicationConfig.packageName,
                                "");
                        context.startActivity(intent);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onClose() {

                    }
                });
        // show() runs before the title and buttons are set, so they are applied to a dialog that
        // is already showing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        dialog.setClose();
        dialog.setTitle(R.string.technician_no_devices);
        dialog.setCancelButton(R.string.buy_now);
        dialog.setSubmitButton(R.string.activated_immediately,
                1);
    }

    /**
     * 
     * 通过包ID获取包的显示名称
     *
     */
    public static String getCarNameByPackageId(Context context,
            String sysSoftPackageID) {
        String name = sysSoftPackageID;
        try {
            // Looks up an R.string field named exactly like the package id and reads its static
            // int resource id, which is why the instance is null. Any failure, such as no matching
            // field or resource text that is not a plain String, leaves the name as the package
            // id.
            Field field = R.string.class.getDeclaredField(sysSoftPackageID);
            name = (String) context.getResources().getText(field.getInt(null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This check runs after the lookup, so "EOBD2" in any letter case shows as "EOBD" even
        // when a resource was found.
        if ("EOBD2".equalsIgnoreCase(sysSoftPackageID)) {
            name = "EOBD";
        }
        return name;
    }

}
