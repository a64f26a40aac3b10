/*
 * Builds request parameters for vehicle configuration, diagnosis setup, config download,
 * inspection and related server actions. It sends them through the inherited getServer, postServer
 * and download helpers and hands each answer to the caller's callback. Most methods relay the
 * reply unchanged; a few reshape it, such as splitting INI text into a ConfigINIBean, turning a
 * JSON array into a map, or wrapping data in JSONMsg or ResponseInfo. Dynamic configuration is a
 * sequence: beginDynamicConfig returns the first condition, and followingDynamicConfig sends each
 * chosen value back with a condition id. The config file download signs its form with
 * buildDownloadParamsSix, saves a zip and, on success, unpacks it.
 */
package com.renvenix.golo3.interfaces.car.config.interfaces;

import com.renvenix.golo3.http.BaseException;
import com.renvenix.golo3.http.Request;
import com.renvenix.golo3.http.ResponseInfo;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.interfaces.car.config.callback.InSpectionItemsCallback;
import com.renvenix.golo3.interfaces.HttpRequestCallBack;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.renvenix.golo3.business.R;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.config.model.CarBrand;
import com.renvenix.golo3.interfaces.car.config.model.ConfigDetailVersionData;
import com.renvenix.golo3.interfaces.car.config.model.ConfigINIBean;
import com.renvenix.golo3.interfaces.car.config.model.OneKeyDiagData;
import com.renvenix.golo3.interfaces.car.config.model.VehicleStatusData;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VehicleConfigInterface extends GoloInterface {

    /**
     * These action names are passed to getServer or postServer by getConfigByAutoCode,
     * getConfigBySerialNo, getInspectionItems and submitInspectionItems.
     */
    public static final String GET_CONFIG_BY_AUTO_CODE = "vehicle_config.get_config_by_auto_code";
    public static final String GET_CONFIG_BY_SERIAL_NO = "vehicle_config.get_config_by_serial_no";
    public static final String GET_INSPECTION_ITEMS = "vehicle_config.get_inspection_items";
    public static final String SUBMIT_INSPECTION_ITEMS = "vehicle_config.submit_inspection_items";

    /**
     * Used by checkConfigUpdate, getConfigDetail, getVehicleConfig and its downloadConfigFile
     * overload, queryConfigVersion and sendVehicleConfig.
     */
    public static final String CHECK_CONFIG_UPDATE = "vehicle_config.check_config_update";
    public static final String GET_CONFIG_DETAIL = "vehicle_config.get_config_detail";
    public static final String GET_VEHICLE_CONFIG = "vehicle_config.get_vehicle_config";
    public static final String QUERY_CONFIG_VERSION = "vehicle_config.query_config_version";
    public static final String SEND_VEHICLE_CONFIG = "vehicle_config.send_vehicle_config";

    public VehicleConfigInterface(Context context) {
        // The given context goes to the base class as is.
        super(context);
    }

    /**
     * @param keepScreen true to keep the given screen as the context (for dialogs shown while the
     *                   configuration loads); false to hold only the application context
     */
    public VehicleConfigInterface(Context context, boolean keepScreen) {
        // A null context stays null either way. Only a non-null context with keepScreen false is
        // swapped for its application context.
        super(keepScreen || context == null ? context : context.getApplicationContext());
    }

    /**
     * 车辆配置-获取车辆品牌列表
     *
     * @param serial_no
     *            产品序列号
     * @param car_brand
     *            车辆品牌
     * @param package_lan
     *            软件显示语言
     * @param callback
     */
    public void getCarBrandList(String serial_no, String car_brand, String package_lan, final BaseInterface.HttpResponseEntityCallBack<CarBrand> callback) {
        // The serial number, language and token go in unencoded; only the brand is URL-encoded
        // here.
        Map<String, String> request_params = new ArrayMap<String, String>();
        request_params.put("serial_no", serial_no);
        // A null brand is left out of the request.
        try {
            // UTF-8 URL encoding turns spaces into '+', so "Alpha Beta" is sent as "Alpha+Beta".
            if(car_brand != null) request_params.put("car_brand", URLEncoder.encode(car_brand, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run. If it did, the brand would be missing from the request.
            e.printStackTrace();
        }
        request_params.put("display_lan", package_lan);
        // The token is read from the shared application config at call time.
        request_params.put("token", ApplicationConfig.getToken());
        // The wrapper forwards the code, message and brand data unchanged.
        getServer(InterfaceConfig.ONE_KEY_DIAG_GET_CAR_BRAND_LIST_FOR_DBSCAR_PRO, request_params, new BaseInterface.HttpResponseEntityCallBack<CarBrand>() {
            @Override
            public void onResponse(int errorCode, String error, CarBrand response) {
                callback.onResponse(errorCode, error, response);
            }
        });
    }


    /**
     * 车辆配置-根据车辆信息开始动态配置，取回第一条查询条件
     *
     * @param carCord
     *            车辆档案（车型、排量、变速器类型、出厂年份、VIN等）
     * @param callback
     */
    public void beginDynamicConfig(CarCord carCord, final BaseInterface.HttpResponseEntityCallBack<OneKeyDiagData> callback) {
        Map<String, String> request_params = new ArrayMap<String, String>();

        try {
            // carCord and its auto code must be non-null. encode throws NullPointerException on
            // null, and only UnsupportedEncodingException is caught.
            request_params.put("auto_id", URLEncoder.encode(carCord.getAuto_code(), "UTF-8"));
            String car_type = carCord.getCar_type_id();
            // There are three cases. Null or empty sends "". A value with a space inside its
            // trimmed text is URL-encoded ("Alpha Beta" becomes "Alpha+Beta"). Anything else,
            // including a value with only outer spaces, goes raw.
            if(car_type == null || car_type.equals("")){
                request_params.put("car_type", "");
            }else if(car_type!=null && car_type.trim().contains(" ")){
                request_params.put("car_type", URLEncoder.encode(car_type, "UTF-8"));
            }else{
                request_params.put("car_type", car_type);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Unit suffixes are cut before sending: "1.6L" and "2.0T" become "1.6" and "2.0", and
        // "1598CC" becomes "1598". Other text is kept as is, and null becomes "".
        String car_displacement = carCord.getCar_displacement();
        if (null != car_displacement) {
            if (car_displacement.endsWith("L") || car_displacement.endsWith("T")) {
                car_displacement = car_displacement.substring(0, car_displacement.length() - 1);
            } else if (car_displacement.endsWith("CC")) {
                car_displacement = car_displacement.substring(0, car_displacement.length() - 2);
            }
            request_params.put("car_displacement", car_displacement);
        } else {
            request_params.put("car_displacement", "");
        }

        // A null gearbox type, year or VIN is sent as "", so these keys are always present in the
        // request.
        String car_gearbox_type = carCord.getCar_gearbox_type();
        if (null != car_gearbox_type) {
            request_params.put("car_gearboxType", car_gearbox_type);
        } else {
            request_params.put("car_gearboxType", "");
        }

        String car_year = carCord.getCar_producing_year();
        if (null != car_year) {
        	request_params.put("car_producingYear", car_year);
        } else {
            request_params.put("car_producingYear", "");
        }
        
        
        // Unlike the fields above, the car id and serial number are put exactly as returned, with
        // no null substitution.
        request_params.put("mine_car_id", carCord.getMine_car_id());
        
        String car_vin = carCord.getCar_brand_vin();
        if (null != car_vin) { 
        	request_params.put("vin", car_vin);
        } else {
            request_params.put("vin", "");
        }
        
        request_params.put("serial_no", carCord.getSerial_no());
        request_params.put("token", ApplicationConfig.getToken());
        // This uses a literal action name rather than an InterfaceConfig constant, and the
        // OneKeyDiagData reply is relayed unchanged.
        getServer("one_key_diag.begin_one_key_diag_calc_new", request_params, new BaseInterface.HttpResponseEntityCallBack<OneKeyDiagData>() {

            @Override
            public void onResponse(int errorCode, String error, OneKeyDiagData response) {
                callback.onResponse(errorCode, error, response);
            }

        });
    }

    /**
     * 车联数据-动态配置数据-更具集合的动态条件
     *
     * @param condition_id
     *            查询条件ID(第一步查询条件的cid字段)
     * @param selected_value
     *            被选中的值
     * @param callback
     */
    public void followingDynamicConfig(String condition_id, String selected_value,
                                       final BaseInterface.HttpResponseEntityCallBack<OneKeyDiagData> callback) {
        Map<String, String> request_params = new ArrayMap<String, String>();

        request_params.put("condition_id", condition_id);
        // selected_value must be non-null, since trim is called on it. As with car_type, only a
        // value with an inner space is URL-encoded; the rest is sent raw.
        if(selected_value.trim().contains(" ")){
            try {
                request_params.put("selected_value", URLEncoder.encode(selected_value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // If encoding failed, selected_value would be absent from the request.
                e.printStackTrace();
            }
        }else{
            request_params.put("selected_value", selected_value);
        }
        request_params.put("token", ApplicationConfig.getToken());
        getServer(InterfaceConfig.ONE_KEY_DIAG_ONE_KEY_DIAG_CALC, request_params, new BaseInterface.HttpResponseEntityCallBack<OneKeyDiagData>() {

            @Override
            public void onResponse(int errorCode, String error, OneKeyDiagData response) {
                callback.onResponse(errorCode, error, response);
            }

        });
    }

    /**
     * 车联数据-获取车辆配置INI文件内容详细信息(一步下载并解压的INI，获取车系INI对应的信息)
     *
     * @param serial_no
     *            平板 SN号
     * @param soft_display_lan
     *            诊断软件显示语言
     * @param callback
     */
    public void getConfigedSuccessINIInfo(String serial_no, String soft_display_lan,
            final BaseInterface.HttpResponseEntityCallBack<ConfigINIBean> callback) {
        Map<String, String> request_params = new ArrayMap<String, String>();

        request_params.put("serial_no", serial_no);
        request_params.put("soft_display_lan", soft_display_lan);
        request_params.put("token", ApplicationConfig.getToken());

        getServer(InterfaceConfig.ONE_KEY_DIAG_GET_CONFIGED_INI_FILE_INFO, request_params, new BaseInterface.HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int error_code, String info, String result) {
                // Parsing needs both a zero code and non-empty text. Otherwise the callback gets
                // the code and message with null data.
                if (error_code == 0 && !StringUtils.isEmpty(result)) {
                    ConfigINIBean configINIBean = new ConfigINIBean();

                    // The reply is INI text read line by line. Each line is matched by substring
                    // in the order VERSION, CAR_NAME, SEARCH_ID, and a later matching line
                    // overwrites an earlier one.
                    String[] values = result.split("\n");
                    // These two-slot defaults hold nulls, so a key absent from the text yields
                    // null at index 1 rather than an index error.
                    String[] versions = new String[2];
                    String[] car_names = new String[2];
                    String[] search_id = new String[2];
                    for (int i = 0; i < values.length; i++) {
                        if (values[i].contains("VERSION")) {
                            // The -1 limit keeps trailing empty strings: "VERSION=x" splits to
                            // ["VERSION","x"] and "CAR_NAME=" to ["CAR_NAME",""], so index 1
                            // exists. With "SEARCH_ID=a=b", only "a" reaches index 1.
                            versions = values[i].split("=", -1);
                        } else if (values[i].contains("CAR_NAME")) {
                            car_names = values[i].split("=", -1);
                        } else if (values[i].contains("SEARCH_ID")) {
                            search_id = values[i].split("=", -1);
                        }
                    }

                    configINIBean.setVersion(versions[1]);
                    configINIBean.setCar_name(car_names[1]);
                    configINIBean.setSearch_id(search_id[1]);

                    callback.onResponse(error_code, info, configINIBean);
                } else {
                    callback.onResponse(error_code, info, null);
                }
            }
        });
    }

    /**
     * 车联数据-获取车辆配置INI文件内容详细信息(一步下载并解压的INI，获取车系INI返回所有信息的字符串)
     *
     * @param serial_no
     *            平板 SN号
     * @param soft_display_lan
     *            诊断软件显示语言
     * @param callback
     */
    public void getConfigedSuccessINIInfoString(String serial_no, String soft_display_lan, final BaseInterface.HttpResponseEntityCallBack<String> callback) {
        Map<String, String> params = new ArrayMap<>();

        params.put("serial_no", serial_no);
        params.put("soft_display_lan", soft_display_lan);
        params.put("token", ApplicationConfig.getToken());

        getServer(InterfaceConfig.ONE_KEY_DIAG_GET_CONFIGED_INI_FILE_INFO, params, new BaseInterface.HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int error_code, String info, String result) {
                // This uses the same action and parameters as getConfigedSuccessINIInfo but passes
                // the INI text through whole; empty text is reported as null.
                if (error_code == 0 && !StringUtils.isEmpty(result)) {
                    callback.onResponse(error_code, info, result);
                } else {
                    callback.onResponse(error_code, info, null);
                }
            }
        });
    }

    /**
     * 车联数据-获取车联诊断配置失败或是OBD诊断INI文件内容详细信息
     *
     * @param serial_no
     *            平板 SN号
     * @param soft_name
     *            诊断软件名称
     * @param soft_display_lan
     *            诊断软件显示语言
     * @param callback
     */
    public void getConfigFailOrOBDINIInfo(String serial_no, String soft_name, String soft_display_lan,
            final BaseInterface.HttpResponseEntityCallBack<String> callback) {
        Map<String, String> request_params = new ArrayMap<String, String>();

        request_params.put("soft_name", soft_name);
        request_params.put("serial_no", serial_no);
        request_params.put("soft_display_lan", soft_display_lan);
        request_params.put("token", ApplicationConfig.getToken());

        getServer(InterfaceConfig.ONE_KEY_DIAG_GET_ODB_INI_FILE_INFO, request_params, new BaseInterface.HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int error_code, String info, String result) {
                // The reply is relayed as is, even on a non-zero code. Unlike
                // getConfigDetailVersionId, soft_name is not URL-encoded here.
                callback.onResponse(error_code, info, result);
            }
        });
    }

    /**
     * 车联数据-获取诊断软件最大的版本信息，主要是获取最大版本号对应的版本详细的主键ID
     * 
     * @param serial_no
     *            产品序列号
     * @param soft_display_lan
     *            诊断软件显示语言
     * @param callback
     */
    public void getConfigSuccessVersionId(String serial_no, String soft_display_lan,
            final BaseInterface.HttpResponseEntityCallBack<ConfigDetailVersionData> callback) {
        Map<String, String> request_params = new ArrayMap<String, String>();

        request_params.put("serial_no", serial_no);
        // This action takes the language under the key display_lan, not soft_display_lan.
        request_params.put("display_lan", soft_display_lan);
        request_params.put("token", ApplicationConfig.getToken());

        getServer(InterfaceConfig.ONE_KEY_DIAG_GET_DIAG_SOFT_MAX_VERSION_BY_SERIAL_NO, request_params,
                new BaseInterface.HttpResponseEntityCallBack<ConfigDetailVersionData>() {
                    @Override
                    public void onResponse(int error_code, String info, ConfigDetailVersionData result) {
                        callback.onResponse(error_code, info, result);
                    }
                });
    }

    /**
     * 车联数据-获取车辆配置失败或是OBD配置成功对应的版本号和主键ID（版本详情ID）
     * 
     * @param serial_no
     *            平板SN号
     * @param soft_name
     *            诊断软件名称
     * @param soft_display_lan
     *            诊断软件显示语言
     * @param callback
     */
    public void getConfigDetailVersionId(String serial_no, String soft_name, String soft_display_lan,
            final BaseInterface.HttpResponseEntityCallBack<ConfigDetailVersionData> callback) {
        Map<String, String> request_params = new ArrayMap<String, String>();

        try {
            // soft_name must be non-null, and encoding turns its spaces into '+' before the
            // request.
            request_params.put("soft_name", URLEncoder.encode(soft_name, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        request_params.put("serial_no", serial_no);
        request_params.put("soft_display_lan", soft_display_lan);
        request_params.put("token", ApplicationConfig.getToken());

        getServer(InterfaceConfig.ONE_KEY_DIAG_GET_OBD_VERSION_DETAIL_ID, request_params,
                new BaseInterface.HttpResponseEntityCallBack<ConfigDetailVersionData>() {
                    @Override
                    public void onResponse(int error_code, String info, ConfigDetailVersionData result) {
                        callback.onResponse(error_code, info, result);
                    }
                });
    }

    /**
     * 配置文件下载解压
     *
     * @param ucid
     *            版本详细ID
     * @param serialNo
     *            平板SN号
     * @param softName
     *            诊断软件名称
     * @param version
     *            版本
     * @param downLoad
     *            下载进度回调
     * @param unZipCallBack
     *            解压缩回调
     */
    public void downloadConfigFile(final String ucid, final String serialNo, final String softName, final String version,
        final BaseInterface.OnDownloadListener downLoad, FileTool.UnZipFileListener unZipCallBack) {
        // The helper returns the signed headers, with the multipart body stored under an extra
        // "body" key.
        Map<String, String> headers = buildDownloadParamsSix(ucid, serialNo);

        // Taking the body out keeps it from being sent as a header; it is passed separately as the
        // request body.
        String requestBody = headers.remove("body");
        try {
            // The file is saved as serialNo/version/zip/name.zip under FileTool's base. URL
            // encoding keeps the software name a single path segment, since '/' becomes %2F and
            // spaces become '+'.
            File outputFilePath = FileTool.createNameFile4Path(String.format("%s/%s/zip", serialNo, version), URLEncoder.encode(softName, "UTF-8") + ".zip");

            downLoadByProgress4Action(InterfaceConfig.DIAGSOFT_DOWNLOAD, outputFilePath, headers, requestBody, new BaseInterface.OnDownloadListener() {
                @Override
                public void onDownloading(int progress) {
                    downLoad.onDownloading(progress);
                }

                @Override
                public void onResponse(int response_code, String message, File file) {
                    // -0 equals 0, the success code. The zip sits in serialNo/version/zip, so its
                    // grandparent folder serialNo/version is the unzip target, and the contents
                    // land beside the zip folder.
                    if (response_code == -0) {
                        FileTool.unZipFiles(file, file.getParentFile().getParent(), unZipCallBack);
                    }
                    // The listener hears every result code; on success, unzipping has already been
                    // started, and unZipCallBack reports on it separately.
                    downLoad.onResponse(response_code, message, file);
                }
            });
        } catch (Exception e) {
            // Any exception while making the path or starting the download is reported as code
            // -9997, with a localized message and no file.
            downLoad.onResponse(-9997, ApplicationConfig.context.getString(R.string.download_exception), null);
        }
    }

    /**
     * Returns the request headers sign, cc and Content-Type, plus the form body under "body",
     * which downloadConfigFile removes before sending.
     */
    public Map<String, String> buildDownloadParamsSix(String ucid, String serialNo) {
        Map<String, String> request_headers = new ArrayMap<String, String>();

        String boundary = "******";

        // TreeMap sorts its keys, so values are always taken in the order cc, productSerialNo,
        // versionDetailId, both for the sign and for the form parts.
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("cc", ApplicationConfig.getUserId());
        map.put("versionDetailId", ucid); // 版本详情ID
        map.put("productSerialNo", serialNo);// 产品序列号

        // The sign input is the three values joined with no separator: user id, then serial
        // number, then version detail id. A null value appends the text "null".
        StringBuffer sbf = new StringBuffer();
        for (Map.Entry<String, String> header : map.entrySet()) {
            sbf.append(header.getValue());
        }
        MessageDigest messagedigest = null;
        byte[] byteArray = null;
        try {
            messagedigest = MessageDigest.getInstance("MD5");
            // Skipping an empty string changes nothing in the digest. The token is always hashed
            // last, so the sign is MD5 of the joined values followed by the token.
            if (!TextUtils.isEmpty(sbf.toString())) {
                messagedigest.update(sbf.toString().getBytes("UTF-8"));
            }
            messagedigest.update(ApplicationConfig.getToken().getBytes("UTF-8"));
            byteArray = messagedigest.digest();
        } catch (NoSuchAlgorithmException exception) {
            exception.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuffer signsb = new StringBuffer();
        // Each byte is masked to 0..255 and printed as two lower-case hex digits, so -1 gives "ff"
        // and 10 gives "0a". The 16-byte digest thus becomes 32 characters.
        for (int i = 0; i < byteArray.length; i++) {
            String md5s = Integer.toHexString(byteArray[i] & 0xFF);
            while (md5s.length() < 2) {
                md5s = "0" + md5s;
            }
            signsb.append(md5s);
        }

        String sign = signsb.toString();

        // Builds one form part per entry, in the same sorted order: a boundary line, headers
        // naming the field (unquoted), a blank line, the value, then CRLF.
        StringBuilder sbody = new StringBuilder();

        for (Map.Entry<String, String> header : map.entrySet()) {

            sbody.append("--");

            sbody.append(boundary);

            sbody.append("\r\n");

            sbody.append("Content-Disposition: form-data;");

            sbody.append(" name=");

            sbody.append(header.getKey());

            sbody.append("\r\n");

            sbody.append("Content-Type: text/plain; charset=UTF-8");

            sbody.append("\r\n");

            sbody.append("Content-Transfer-Encoding: 8bit");

            sbody.append("\r\n");

            sbody.append("\r\n");

            sbody.append(header.getValue());

            sbody.append("\r\n");
        }

        // The closing delimiter is the boundary followed by "--". Despite its name, endLine holds
        // the whole body.
        String endLine = sbody.append("--").append(boundary).append("--").append("\r\n").toString();
        // sign and cc also go as headers. The Content-Type boundary comes from the same variable
        // as the body's, so the two always match.
        request_headers.put("sign", sign);
        request_headers.put("cc", ApplicationConfig.getUserId());
        request_headers.put("Content-Type", String.format("multipart/form-data;boundary=%s", boundary));
        request_headers.put("body", endLine);
        return request_headers;
    }
    /**
     * 获取车辆数据
     *
     * @param sn
     * @param callback
     */
    public void getVehicleStatus(String sn, final BaseInterface.HttpResponseEntityCallBack<VehicleStatusData> callback) {
        Map<String, String> params = new ArrayMap<String, String>();
        // Only the serial number is sent, under the key "sn"; no token is added here.
        params.put("sn", sn);
        getServer(InterfaceConfig.GET_DEVICE_STATUS, params, new BaseInterface.HttpResponseEntityCallBack<VehicleStatusData>() {
            @Override
            public void onResponse(int errorCode, String error, VehicleStatusData result) {
                callback.onResponse(errorCode, error, result);
            }
        });
    }
    /**
     * 获取红包类型
     *
     * @param type
     *            红包类型
     * @param callback
     *            返回map key:类型 value:金额
     */
    public void getGoloHongbaoType(String type, final BaseInterface.HttpResponseEntityCallBack<HashMap<String, String>> callback) {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("type", type);
        getServer(InterfaceConfig.GOLO_CAR_GET_HONGBAO_TYPE, params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

            @Override
            public void onResponse(int error_code, String info, JSONArray result) {
                // A success with a null array gives null data, and any failure code gives null
                // too.
                if (error_code == 0) {
                    if (result != null) {
                        HashMap<String, String> resultHashMap = new HashMap<String, String>();
                        // Builds type-to-amount pairs, skipping entries with an empty type or
                        // value; a repeated type keeps its last amount. For example,
                        // [{"type":"1","value":"5"},{"type":"1","value":"8"}] gives {"1":"8"}.
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject json = result.optJSONObject(i);
                            String hongbaoType = json.has("type")
                                    && !StringUtils.isEmpty(json
                                            .optString("type")) ? json
                                    .optString("type") : "";
                            String amount = "";
                            if (json.has("value")
                                    && !StringUtils.isEmpty(json
                                            .optString("value"))) {
                                amount = json.optString("value");
                            }
                            if (!StringUtils.isEmpty(json.optString("type"))
                                    && !StringUtils.isEmpty(json
                                            .optString("value"))) {
                                resultHashMap.put(hongbaoType, amount);
                            }
                        }
                        callback.onResponse(error_code, info, resultHashMap);
                    } else {
                        callback.onResponse(error_code, info, null);
                    }
                } else {
                    callback.onResponse(error_code, info, null);
                }

            }
        });
    }
    
    /**
     * 远程诊断请求
     *
     * @param user_id
     *             车主ID
     * @param technician_id
     *             技师ID
     * @param serial_no
     *             产品SN号
     * @param callBack
     */
    public void submitRemoteRequest(String user_id,String technician_id,String serial_no, final BaseInterface.HttpResponseEntityCallBack<String> callBack) {
        // Sends the three ids as given, with no token, and relays the reply unchanged.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("user_id",user_id);
        params.put("technician_id",technician_id);
        params.put("serial_no", serial_no);
        getServer(InterfaceConfig.REMOTE_DIAGNOSTICS_SEND_REMOTE_DIAGNOSTICS, params, new BaseInterface.HttpResponseEntityCallBack<String>() {

            @Override
            public void onResponse(int errorCode, String error, String responseBean) {
                callBack.onResponse(errorCode, error, responseBean);
            }
        });

    }

    /**
     * checkConfigUpdate: sends the caller's values to the CHECK_CONFIG_UPDATE action and hands the reply to the callback.
     */
    public void checkConfigUpdate(String serial_no, String configParam, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        // Null arguments are left out of the request rather than sent empty, and this action goes
        // by postServer.
        if (serial_no != null) {
            reqParams.put("serial_no", serial_no);
        }
        if (configParam != null) {
            reqParams.put("config_param", configParam);
        }
        // The caller's callback is handed straight to postServer, with no wrapper.
        postServer(CHECK_CONFIG_UPDATE, reqParams, callBack);
}

    /**
     * getConfigDetail: sends the caller's values to the GET_CONFIG_DETAIL action and hands the reply to the callback.
     */
    public void getConfigDetail(String autoCode, String language, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (autoCode != null) {
            reqParams.put("auto_code", autoCode);
        }
        if (language != null) {
            reqParams.put("language", language);
        }
        // Follows the same null-omitting pattern, sent by getServer with the callback passed
        // straight through.
        getServer(GET_CONFIG_DETAIL, reqParams, callBack);
    }

    /**
     * getVehicleConfig: sends the caller's values to the GET_VEHICLE_CONFIG action and hands the reply to the callback.
     */
    public void getVehicleConfig(String serial_no, String auto_code, String networkType, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (serial_no != null) {
            reqParams.put("serial_no", serial_no);
        }
        if (auto_code != null) {
            reqParams.put("auto_code", auto_code);
        }
        if (networkType != null) {
            reqParams.put("network_type", networkType);
        }
        getServer(GET_VEHICLE_CONFIG, reqParams, callBack);
    }

    /**
     * downloadConfigFile: asks the server for the configuration file of the car with this serial
     * number (GET_VEHICLE_CONFIG, with the network type the download would use); the caller
     * downloads it when the answer is a success.
     */
    public void downloadConfigFile(String serial_no, String networkType, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // This only requests the config: auto_code is left out, and no file is downloaded or
        // written here. The JSON reply goes to the callback as is.
        getVehicleConfig(serial_no, null, networkType, callBack);
    }

    /**
     * queryConfigVersion: sends the caller's values to the QUERY_CONFIG_VERSION action and hands the reply to the callback.
     */
    public void queryConfigVersion(String serial_no, String auto_code, String networkType, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (serial_no != null) {
            reqParams.put("serial_no", serial_no);
        }
        if (auto_code != null) {
            reqParams.put("auto_code", auto_code);
        }
        if (networkType != null) {
            reqParams.put("network_type", networkType);
        }
        // Takes the same parameters as getVehicleConfig, sent to QUERY_CONFIG_VERSION.
        getServer(QUERY_CONFIG_VERSION, reqParams, callBack);
    }

    /**
     * sendVehicleConfig: sends the caller's values to the SEND_VEHICLE_CONFIG action and hands the reply to the callback.
     */
    public void sendVehicleConfig(String mine_car_id, String car_brand_vin, String serial_no, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (mine_car_id != null) {
            reqParams.put("mine_car_id", mine_car_id);
        }
        if (car_brand_vin != null) {
            reqParams.put("car_brand_vin", car_brand_vin);
        }
        if (serial_no != null) {
            reqParams.put("serial_no", serial_no);
        }
        // Posted, like checkConfigUpdate; the other methods in this group use GET.
        postServer(SEND_VEHICLE_CONFIG, reqParams, callBack);
    }

    /**
     * 按车型代码查询设备参数（sn、senddata、devtype）。结果以 requestSuccess 交出，result 为参数表（Map）；失败时 requestFailure。
     */
    public void getConfigByAutoCode(String autoCode, String language, final com.renvenix.golo3.http.HttpRequestCallBack<Object> callBack) {
        // The map is final because the failure branch reuses it to describe the request. autoCode
        // and language are put even when null.
        final Map<String, String> params = new ArrayMap<String, String>();
        params.put("auto_code", autoCode);
        params.put("language", language);
        // requestStartMsg fires before the request is sent, with no message.
        callBack.requestStartMsg(null);
        getServer(GET_CONFIG_BY_AUTO_CODE, params, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                if (code == 0) {
                    // Re-parses the org.json object's text with fastjson, so the result is a
                    // fastjson object, or null when the reply had no data. Every success is given
                    // status 200.
                    Object result = data == null ? null : com.alibaba.fastjson.JSON.parseObject(data.toString());
                    callBack.requestSuccess(new ResponseInfo<Object>(200, code, msg, result));
                } else {
                    // On failure, a Request is rebuilt from the action name, "GET" and the same
                    // parameters, with the code and message in a BaseException.
                    callBack.requestFailure(new Request(GET_CONFIG_BY_AUTO_CODE, "GET", params), new BaseException(code, msg));
                }
            }
        });
    }

    /**
     * 按序列号查询设备参数（sn、senddata、devtype）。结果以 requestSuccess 交出，result 为参数表（Map）；失败时 requestFailure。
     */
    public void getConfigBySerialNo(String serialNo, final com.renvenix.golo3.http.HttpRequestCallBack<Object> callBack) {
        // Follows the same flow as getConfigByAutoCode, with the serial number as the only
        // parameter.
        final Map<String, String> params = new ArrayMap<String, String>();
        params.put("serial_no", serialNo);
        callBack.requestStartMsg(null);
        getServer(GET_CONFIG_BY_SERIAL_NO, params, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                if (code == 0) {
                    Object result = data == null ? null : com.alibaba.fastjson.JSON.parseObject(data.toString());
                    callBack.requestSuccess(new ResponseInfo<Object>(200, code, msg, result));
                } else {
                    callBack.requestFailure(new Request(GET_CONFIG_BY_SERIAL_NO, "GET", params), new BaseException(code, msg));
                }
            }
        });
    }

    /**
     * 外观检测项目
     */
    public void getInspectionItems(String language, final InSpectionItemsCallback callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        if (language != null) {
            params.put("language", language);
        }
        // Object is the data type so that both an array reply and an object reply can be handled.
        // Any other data, including null, leaves JSONMsg with only the code and message.
        getServer(GET_INSPECTION_ITEMS, params, new HttpResponseEntityCallBack<Object>() {
            @Override
            public void onResponse(int code, String msg, Object data) {
                JSONMsg jsonMsg = new JSONMsg();
                jsonMsg.setCode(code);
                jsonMsg.setMsg(msg);
                if (data instanceof JSONArray) {
                    jsonMsg.setJsonArray((JSONArray) data);
                } else if (data instanceof JSONObject) {
                    jsonMsg.setJsonObject((JSONObject) data);
                }
                // The callback always fires, with the code and message passed both directly and
                // inside JSONMsg.
                callBack.onGetInSpectionItemsCallback(code, msg, jsonMsg);
            }
        });
    }

    /**
     * 提交外观检测结果
     */
    public void submitInspectionItems(String carId, String itemIds, String description, String imageUrls, final InSpectionItemsCallback callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        // Null fields are left out, and itemIds and imageUrls are sent as the single strings the
        // caller built.
        if (carId != null) {
            params.put("car_id", carId);
        }
        if (itemIds != null) {
            params.put("item_ids", itemIds);
        }
        if (description != null) {
            params.put("description", description);
        }
        if (imageUrls != null) {
            params.put("image_urls", imageUrls);
        }
        // The request is posted, and the reply is wrapped in JSONMsg exactly as in
        // getInspectionItems.
        postServer(SUBMIT_INSPECTION_ITEMS, params, new HttpResponseEntityCallBack<Object>() {
            @Override
            public void onResponse(int code, String msg, Object data) {
                JSONMsg jsonMsg = new JSONMsg();
                jsonMsg.setCode(code);
                jsonMsg.setMsg(msg);
                if (data instanceof JSONArray) {
                    jsonMsg.setJsonArray((JSONArray) data);
                } else if (data instanceof JSONObject) {
                    jsonMsg.setJsonObject((JSONObject) data);
                }
                callBack.onGetInSpectionItemsCallback(code, msg, jsonMsg);
            }
        });
    }
}
