/*
 * Wraps the vehicle-control, order, contact, mobile-binding and payment-password server calls,
 * turning each reply into an event fired through fireEvent with one of the int ids below. Each
 * public method builds a parameter map or takes one from the caller, sends it with
 * goloInterface.getServer or postServer, and in the callback fires its event with a result code as
 * a string first, then a payload that varies per call: the message, a parsed entity, a JSONObject
 * or a plain string. No state is kept between calls, so requests can be issued in any order and
 * their replies arrive only through those events, told apart mostly by event id.
 */
package com.renvenix.golo3.six.logic.vehicle;

import android.content.Context;
import android.provider.Settings;
import android.support.v4.util.ArrayMap;
import android.telephony.TelephonyManager;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleControlInfo;
import com.renvenix.golo3.interfaces.im.mine.model.ContactInformation;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ControlLogic extends BaseLogic {
    /**
     * Event ids passed to fireEvent; the values are not contiguous (there is no 9, 14 or 15) and
     * VEHICLE_LEASE_STATUS sits out of numeric order, so listeners must match on these constants
     * rather than on a range.
     */
    public static final int VEHICLE_CONTROL_INFO = 1;// 获取车控信息
    public static final int VEHICLE_CONTROL_VERIFICATIONCODE = 2;// 获取验证码
    public static final int VEHICLE_CONTROL_EXECUTE = 3;// 执行车控指令
    public static final int VEHICLE_CONTROL_STARTTRIAL = 4;// 车控 - 启动试用
    public static final int VEHICLE_CONTROL_CREATE_ORDER = 5;// 生成订单
    public static final int VEHICLE_CONTROL_COFIRM_MOBILE = 6;// 获取确认联系方式
    public static final int VEHICLE_CONTROL_CHANGE_BIND_MOBILE = 7;// 变更绑定手机号
    public static final int VEHICLE_CONTROL_CHECK_MOBILE = 8;// 校验是否能使用车控 - 验证手机号是否被绑定
    public static final int VEHICLE_CONTROL_BIND_PSW = 10;// 判断是否绑定支付密码
    public static final int VEHICLE_CONTROL_PAY_CHECK = 11;// 支付前验证
    public static final int VEHICLE_CONTROL_SET_PSW = 12;// 设置车控密码
    public static final int VEHICLE_CONTROL_VERIFYREQUEST = 16;// 获取Verify Request
    public static final int VEHICLE_LEASE_STATUS = 13;// 获取车辆出租状态

    public ControlLogic(Context context) {
        super(context);
    }

    /**
     * 获取车辆出租状态：事件 VEHICLE_LEASE_STATUS，参数为 结果码（文本）、data 或错误信息
     */
    public void getCarLeaseStatus(Map<String, String> params) {
        // Three reply shapes: status 0 with no JSON fires ServerReturnCode.NO_DATA and the
        // message, status 0 with JSON fires "0" and the JSONObject, and any other status fires
        // that status and the message.
        goloInterface.getServer(InterfaceConfig.CAR_CONTROL_GET_CAR_LEASE_STATUS, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, String message, JSONObject json) {
                        if (status == 0 && json == null) {
                            fireEvent(VEHICLE_LEASE_STATUS, String.valueOf(ServerReturnCode.NO_DATA), message);
                        } else if (status == 0) {
                            fireEvent(VEHICLE_LEASE_STATUS, String.valueOf(status), json);
                        } else {
                            fireEvent(VEHICLE_LEASE_STATUS, String.valueOf(status), message);
                        }
                    }
                });
    }

    /****************************************** 获取车控信息明细* 开始 ***********************************/
    /**
     * 获取车控信息明细
     * @param serialNo
     * @param mineCarId
     */
    public void getVehicleControlInfo(String serialNo, String mineCarId) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("serial_no", serialNo);
        paramMap.put("minecar_id", mineCarId);

        // Status 0 with a non-null entity whose itemIsEmpty() is false fires "0" and the entity;
        // status 0 with a null or empty entity fires the fixed code -9996 with no payload; any
        // other status fires that status and the server message, so a listener must check the code
        // before casting the payload.
        goloInterface.getServer(InterfaceConfig.CAR_CONTROL_GET_CAR_CONTROL_SUPPORT_ITEMS, paramMap,
                new BaseInterface.HttpResponseEntityCallBack<VehicleControlInfo>() {

                    @Override
                    public void onResponse(int status, String message, VehicleControlInfo entity) {
                        String _MSG;
                        if (status == 0) {
                            if (null != entity && !entity.itemIsEmpty()) {
                                _MSG = String.valueOf(status);
                                fireEvent(VEHICLE_CONTROL_INFO, _MSG, entity);
                            } else {
                                _MSG = String.valueOf(-9996);
                                fireEvent(VEHICLE_CONTROL_INFO, _MSG);
                            }
                        } else {
                            _MSG = String.valueOf(status);
                            fireEvent(VEHICLE_CONTROL_INFO, _MSG, message);
                        }

                    }
                });
    }

    /****************************************** 获取车控信息明细 结束*** ***********************************/
    
    /****************************************** 获取验证码 开始*** ***********************************/
    /**
     * 获取验证码
     * @param serialNo
     */
    public void vehicleControlGetVerificationCode(String serialNo) {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("serial_no", serialNo);
        goloInterface.getServer(InterfaceConfig.CAR_CONTROL_GET_VALIDATE_CODE, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String message, JSONObject json) {
                        // A non-zero status fires only that status, without the server message,
                        // unlike most calls here.
                        if (status == 0) {
                            // An empty JSON object is treated like a missing one and reports -9996
                            // with no payload.
                            if (json != null && json.length() > 0) {
                                String validate_code = json.optString("validate_code");
                                String timestamp = json.optString("timestamp");

                                // The payload is the code alone, or "code&timestamp" when a
                                // timestamp is present. For example, validate_code "1234" and
                                // timestamp "99" give "1234&99", so a reader must split on '&' to
                                // get both parts.
                                String data = validate_code;
                                if (!StringUtils.isEmpty(timestamp)) {
                                    data += "&" + timestamp;
                                }
                                fireEvent(VEHICLE_CONTROL_VERIFICATIONCODE, String.valueOf(status), data);
                            } else {
                                fireEvent(VEHICLE_CONTROL_VERIFICATIONCODE, String.valueOf(-9996));
                            }
                        } else
                            fireEvent(VEHICLE_CONTROL_VERIFICATIONCODE, String.valueOf(status));
                    }
                });
    }

    /****************************************** 获取验证码 结束*** ***********************************/

    private void executeVehicleControl(Map<String, String> paramMap, final int event) {
        // Sends the prepared command parameters and fires the caller-chosen event with the status
        // and server message; the JSON body of the reply is ignored.
        goloInterface.getServer(InterfaceConfig.CAR_CONTROL_SEND_CAR_CONTROL_COMMAND, paramMap,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String message, JSONObject json) {
                        fireEvent(event, String.valueOf(status), message);
                    }
                });
    }

    /****************************************** 车控指令 开始*** ***********************************/
    /**
     * 执行车控指令
     * 
     * @param serialNo
     * @param mineCarId
     * @param itemId
     * @param content
     * @param verificationCode
     */
    public void vehicleControlExecute(String serialNo, String mineCarId, String itemId, String content,
            String verificationCode) {
        // The car id goes under the key mine_car_id here, while the info and trial requests send
        // minecar_id; each key is passed as is to its own endpoint.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("serial_no", serialNo);
        paramMap.put("mine_car_id", mineCarId);
        paramMap.put("id", itemId);
        paramMap.put("content", content);
        paramMap.put("validate_code", verificationCode);
        executeVehicleControl(paramMap, VEHICLE_CONTROL_EXECUTE);
    }

    /***************************************** 车控指令 结束*** ***********************************/

    /***************************************** 车控 - 开始试用 开始*** ***********************************/

    private void startTrial(Map<String, String> paramMap, final int event) {
        // Same shape as executeVehicleControl but against the probation endpoint: only the status
        // and message reach the event.
        goloInterface.getServer(InterfaceConfig.CAR_CONTROL_PROBATION_CAR_CONTROL, paramMap,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String message, JSONObject json) {
                        fireEvent(event, String.valueOf(status), message);
                    }
                });
    }

    /**
     * 车控 - 开始试用
     * 
     * @param serialNo
     * @param minecarId
     */
    public void vehicleControlStartTrial(String serialNo, String minecarId) {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("serial_no", serialNo);
        params.put("minecar_id", minecarId);
        startTrial(params, VEHICLE_CONTROL_STARTTRIAL);
    }

    /***************************************** 车控 - 开始试用 结束*** ***********************************/

    /***************************************** 提交订单 开始*** ***********************************/
    /**
     * 提交订单
     * 
     * @param params
     */
    public void submitOrder(Map<String, String> params) {
        // The order_id field is fired with the status even when the status is non-zero, and
        // optString gives "" when the field is absent. If json is null, optString throws
        // NullPointerException, the catch logs it and fires the server message instead, so the
        // payload is an order id or a message depending on that path.
        goloInterface.postServer(InterfaceConfig.ORDER_CREATE, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int status, String message, JSONObject json) {
                try {
                    String orderId = json.optString("order_id");
                    fireEvent(VEHICLE_CONTROL_CREATE_ORDER, String.valueOf(status), orderId);
                } catch (Exception e) {
                    e.printStackTrace();
                    fireEvent(VEHICLE_CONTROL_CREATE_ORDER, String.valueOf(status), message);
                }
            }
        });
    }

    /***************************************** 提交订单 结束*** ***********************************/

    /***************************************** 获取确认联系方式的 开始*** ***********************************/
    /**
     * 获取确认联系方式的
     * 
     * @param isUpDate
     * @param isNeedInfo
     * @param isTrue
     */
    public void verify(boolean isUpDate, boolean isNeedInfo, boolean isTrue) {
        // The request carries no parameters, and the parsed ContactInformation is fired exactly as
        // received, with no check on the status.
        Map<String, String> paramMap = new HashMap<String, String>();
        goloInterface.getServer(InterfaceConfig.USER_GET_CONTACT, paramMap,
                new BaseInterface.HttpResponseEntityCallBack<ContactInformation>() {

                    @Override
                    public void onResponse(int status, String message, ContactInformation entity) {
                            fireEvent(VEHICLE_CONTROL_COFIRM_MOBILE, String.valueOf(status), entity);
                    }
                });
    }

    /***************************************** 获取确认联系方式的 结束*** ***********************************/

    /***************************************** 变更绑定手机号 开始*** ***********************************/
    /**
     * 变更绑定手机号
     * 
     * @param serialNo
     * @param mobileCode
     * @param code
     */
    public void carControlChangeBindMobile(String serialNo, String mobileCode, String code) {
        Map<String, String> paramMap = new HashMap<String, String>();
        // user_id comes from the UserInfoManager singleton rather than from the caller, so the
        // request is made for the user currently held there.
        paramMap.put("user_id", UserInfoManager.getInstance().getUserId());
        paramMap.put("serial_no", serialNo);
        paramMap.put("mobile_code", mobileCode);
        paramMap.put("code", code);
        goloInterface.getServer(InterfaceConfig.CAR_CONTROL_VALIDATE_CHANGE_MOBILE_CODE, paramMap,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String message, JSONObject json) {
                            fireEvent(VEHICLE_CONTROL_CHANGE_BIND_MOBILE, String.valueOf(status), message);
                    }
                });
    }

    /***************************************** 变更绑定手机号 结束*** ***********************************/

    /***************************************** 校验是否能使用车控 验证手机号是否被绑定 开始*** ***********************************/
    /**
     * 校验是否能使用车控 验证手机号是否被绑定
     * 
     * @param serialNo
     * @param context
     */
    public void checkMobile(String serialNo, Context context) {
        // Builds the device identifier: the telephony device id, or, when that is empty,
        // ANDROID_ID cut to its first 15 characters; then a 14-character result gets a trailing
        // "0". For example a 16-character ANDROID_ID is cut to 15 and sent, while a 14-character
        // id becomes 15 characters; shorter ids are sent as they are.
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String registStr = telephonyManager.getDeviceId();
        if (StringUtils.isEmpty(registStr)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            registStr = androidId.length() > 15 ? androidId.substring(0, 15) : androidId;
        }
        // 14位的标识补足为15位
        if (!StringUtils.isEmpty(registStr) && registStr.length() == 14) {
            registStr += "0";
        }
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("serial_no", serialNo);
        params.put("mobile_code", registStr);
        goloInterface.getServer(InterfaceConfig.CAR_CONTROL_VALIDATE_MOBILE_BINDING, params,
                new BaseInterface.HttpResponseEntityCallBack<String>() {

                    @Override
                    public void onResponse(int status, String message, String result) {
                        // On any non-zero status the payload is forced to "1", whatever the server
                        // body held.
                        if (status != 0) {
                            result = "1";
                        }
                        fireEvent(VEHICLE_CONTROL_CHECK_MOBILE, String.valueOf(status), result);
                    }
                });
    }

    /***************************************** 校验是否能使用车控 验证手机号是否被绑定 结束*** ***********************************/

    /**
     * 获取Verify Request
     * @param keyword
     */
    public void getVerifyRequest(String keyword) {

        Map<String, String> params = new HashMap<String, String>();
        // The language is fixed to "zh" for every request; only the keyword comes from the caller.
        params.put("lang", "zh");
        params.put("keyword", keyword);

        goloInterface.postServer(InterfaceConfig.VERIFY_REQUEST_SEND_CODE, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String message, JSONObject result) {
                        fireEvent(VEHICLE_CONTROL_VERIFYREQUEST, String.valueOf(status), message);
                    }
                });

    }
    /************************************* 判断是否绑定支付密码 开始*** ************************************/

    /**
     * 判断是否绑定支付密码
     *
     * @param params
     */
    public void isBindPsw(Map<String, String> params) {
        // The reply body is passed on with the status as a raw string, with no parsing.
        goloInterface.getServer(InterfaceConfig.UBIND_IS_PAYWORD, params,
                new BaseInterface.HttpResponseEntityCallBack<String>() {

                    @Override
                    public void onResponse(int status, String message, String data) {
                        fireEvent(VEHICLE_CONTROL_BIND_PSW, String.valueOf(status), data);
                    }

                });
    }

    /***************************************** 支付前验证 开始*** ***********************************/

    /**
     * 支付前验证
     *
     * @param params
     */
    public void payCheck(Map<String, String> params) {
        goloInterface.postServer(InterfaceConfig.PAY_CHECK, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String message, JSONObject result) {
                        // Two payloads follow the status: the server message and the raw
                        // JSONObject result.
                        fireEvent(VEHICLE_CONTROL_PAY_CHECK, String.valueOf(status), message, result);
                    }
                });
    }

    /***************************************** 支付前验证 结束*** ***********************************/
    /*********************************** 设置车控密码 **********************************/
    /**
     * 调用接口 UBIND_FIND_PAYWORD 设置车控密码
     * @param params
     */
    public void setControlNewPsw(Map<String, String> params) {
        // Fires VEHICLE_CONTROL_SET_PSW, the same id as setControlNewPswOld, but with a String
        // data payload where that method passes a JSONObject, so a listener for this event must
        // accept either type.
        goloInterface.postServer(InterfaceConfig.UBIND_FIND_PAYWORD, params,
                new BaseInterface.HttpResponseEntityCallBack<String>() {
                    @Override
                    public void onResponse(int code, String msg, String data) {
                        fireEvent(VEHICLE_CONTROL_SET_PSW, String.valueOf(code), msg, data);
                    }
                });
    }

    /**
     * 调用接口 UBIND_SET_PAYWORD 设置车控密码
     * @param params
     */
    public void setControlNewPswOld(Map<String, String> params) {
        // Same event as setControlNewPsw but posts to UBIND_SET_PAYWORD and hands the data on as a
        // JSONObject.
        goloInterface.postServer(InterfaceConfig.UBIND_SET_PAYWORD, params,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int code, String msg, JSONObject data) {
                        fireEvent(VEHICLE_CONTROL_SET_PSW, String.valueOf(code), msg, data);
                    }
                });
    }
}
