/*
 * Request wrapper for car-archive and warning server actions, built on GoloInterface's getServer
 * and postServer. Each public method copies its arguments into a fresh ArrayMap, usually leaving
 * out nulls. It sends the map either to one of the action names declared below or to an
 * InterfaceConfig address, and the reply reaches the caller's callback asynchronously. Several
 * methods wrap the callback first: ControlReplyCallback or an inline fastjson parse turns the JSON
 * reply into a model object, and other wrappers map the result code onto success and failure
 * calls. The class adds no instance fields, so requests share nothing but the base class that
 * sends them.
 */
package com.renvenix.golo3.interfaces.car.archives.interfaces;

import com.renvenix.golo3.interfaces.car.archives.model.VehicleInfoResult;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleControlKey;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleControlInfo;
import com.renvenix.golo3.interfaces.car.archives.model.GetRemindFriendsInfo;
import com.renvenix.golo3.interfaces.car.archives.model.CarVehicleResultCode;
import com.renvenix.golo3.interfaces.HttpRequestCallBack;
import com.renvenix.golo3.car.vehicle.activity.RequestHandler;
import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.car.archives.model.AlarmResult;
import com.renvenix.golo3.interfaces.car.archives.model.ArchivesResponse;
import com.renvenix.golo3.interfaces.car.archives.model.CarArchivesResponse;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.CarNoticEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleAnnualInspection;
import com.renvenix.golo3.interfaces.car.archives.model.VehicleInsuranceRecord;

/**
 * Calls are independent and may overlap, since every method builds its own parameter map. cancel
 * is the one way to stop requests already sent.
 */
public class CarArchivesInterface extends GoloInterface {

    /**
     * Action names for the remote-control and remind-friends requests, passed as the request
     * address. applyProbation posts; getVehicleControlInfo, getControlKey and getRemindFriendsInfo
     * use GET.
     */
    public static final String GET_VEHICLE_CONTROL_INFO = "car_archives.get_vehicle_control_info";
    public static final String APPLY_PROBATION = "car_archives.apply_probation";
    public static final String GET_CONTROL_KEY = "car_archives.get_control_key";
    public static final String GET_REMIND_FRIENDS_INFO = "car_archives.get_remind_friends_info";
    /** one reminder sent to a friend (maintenance.remind_friend), by the id it was given */
    public static final String GET_REMIND_FRIEND = "maintenance.get_remind_friend";

    /**
     * Action names for the archive requests below, passed as the request address. Methods named
     * get or query use getServer, and those named add, save, set, share or update use postServer.
     * deleteRecord posts whatever action string its caller passes, such as one of the DELETE_
     * names.
     */
    public static final String ADD_INSURANCE_RECORD = "car_archives.add_insurance_record";
    public static final String ADD_OIL_RECORD = "car_archives.add_oil_record";
    public static final String GET_ALARM_SETTINGS = "car_archives.get_alarm_settings";
    public static final String GET_ALARM_TYPES = "car_archives.get_alarm_types";
    public static final String GET_CAR_MODELS = "car_archives.get_car_models";
    public static final String GET_CAR_STATE = "car_archives.get_car_state";
    public static final String GET_CAR_STATE_BY_SERIAL = "car_archives.get_car_state_by_serial";
    public static final String GET_COST_RECORDS = "car_archives.get_cost_records";
    public static final String GET_EMERGENCY_CONFIG = "car_archives.get_emergency_config";
    public static final String GET_EMERGENCY_CONTACTS = "car_archives.get_emergency_contact";
    public static final String DELETE_EMERGENCY_CONTACT = "car_archives.delete_emergency_contact";
    public static final String SAVE_EMERGENCY_CONFIG = "car_archives.save_emergency_config";
    public static final String GET_EMERGENCY_FRIENDS = "car_archives.get_emergency_friends";
    public static final String GET_EMERGENCY_GROUPS = "car_archives.get_emergency_groups";
    public static final String GET_EXPENSE_REPORT = "car_archives.get_expense_report";
    public static final String GET_INSURANCE_COMPANIES = "car_archives.get_insurance_companies";
    public static final String GET_INSURANCE_RECORDS = "car_archives.get_insurance_records";
    public static final String GET_MSG_REMIND_LIST = "car_archives.get_msg_remind_list";
    public static final String GET_REMIND_FRIENDS = "car_archives.get_remind_friends";
    public static final String GET_REPORT_ARCHIVE = "car_archives.get_report_archive";
    public static final String GET_REPORT_INFO = "car_archives.get_report_info";
    public static final String GET_SHOP_BIND_ITEMS = "car_archives.get_shop_bind_items";
    public static final String GET_VIOLATION_CITIES = "car_archives.get_violation_cities";
    public static final String GET_WIFI_LIST = "car_archives.get_wifi_list";
    public static final String GET_WIFI_STATUS = "car_archives.get_wifi_status";
    public static final String QUERY_ANNUAL_INSPECTIONS = "car_archives.query_inspection";
    public static final String DELETE_CAR = "car_archives.delete_car";
    public static final String DELETE_VIOLATION = "car_archives.delete_violation";
    public static final String DELETE_INSPECTION = "car_archives.delete_inspection";
    public static final String DELETE_INSURANCE_RECORD = "car_archives.delete_insurance_record";
    public static final String DELETE_COST_RECORD = "car_archives.delete_cost_record";
    public static final String QUERY_CLEAR_CODE_REPORT = "car_archives.query_clear_code_report";
    public static final String QUERY_LAST_REPORT = "car_archives.query_last_report";
    public static final String QUERY_OIL_HISTORY = "car_archives.query_oil_history";
    public static final String QUERY_VIOLATION_RECORDS = "car_archives.query_violation_records";
    public static final String QUERY_VISITOR_REPORT = "car_archives.query_visitor_report";
    public static final String SAVE_COST_RECORD = "car_archives.save_cost_record";
    public static final String SAVE_EMERGENCY_CONTACT = "car_archives.save_emergency_contact";
    public static final String SAVE_INSPECTION = "car_archives.save_inspection";
    public static final String SAVE_MSG_REMIND_SETTING = "car_archives.save_msg_remind_setting";
    public static final String SAVE_OIL_RECORD = "car_archives.save_oil_record";
    public static final String SAVE_VIOLATION = "car_archives.save_violation";
    public static final String SAVE_WIFI_INFO = "car_archives.save_wifi_info";
    public static final String SET_EMERGENCY_FRIENDS = "car_archives.set_emergency_friends";
    public static final String SET_EMERGENCY_GROUPS = "car_archives.set_emergency_groups";
    public static final String SET_VEHICLE_CONTROL_PWD = "car_archives.set_vehicle_control_pwd";
    public static final String SET_WIFI_CONFIG = "car_archives.set_wifi_config";
    public static final String SHARE_CAR = "car_archives.share_car";
    public static final String UPDATE_CAR_ARCHIVES = "car_archives.update_car_archives";

    /**
     * Hands the Context to GoloInterface. No request is sent until a request method runs.
     */
    public CarArchivesInterface(Context context) {
        super(context);
    }

    /**
     * 更新车辆信息
     *
     * @param car
     * @param callBack
     */
    public void updateCarArchive(CarCord car, final BaseInterface.HttpResponseEntityCallBack<JSONObject> callBack) {
        // car must not be null, since its getters are called without a check. mine_car_id is put
        // unconditionally, even when its getter returns null.
        Map<String, String> param = new ArrayMap<String, String>();
        param.put("mine_car_id", car.getMine_car_id());
        // Each further field is put only when its getter is non-null, so a null field is simply
        // absent from the form rather than sent empty.
        if (car.getMine_car_name() != null) {
            param.put("mine_car_name", car.getMine_car_name());
        }
        if (car.getMine_car_plate_num() != null) {
            param.put("mine_car_plate_num", car.getMine_car_plate_num());
        }
        if (car.getCar_series_id() != null) {
            param.put("car_series_id", car.getCar_series_id());
        }
        if (car.getAuto_code() != null) {
            param.put("auto_code", car.getAuto_code());
        }
        if (car.getCar_series_name() != null) {
            param.put("car_series_name", car.getCar_series_name());
        }
        if (car.getCar_sub_type_id() != null) {
            param.put("car_sub_type_id", car.getCar_sub_type_id());
        }
        if (car.getCar_sub_type_name() != null) {
            param.put("car_sub_type_name", car.getCar_sub_type_name());
        }
        if (car.getCar_type_id() != null) {
            param.put("car_type_id", car.getCar_type_id());
        }
        if (car.getCar_brand_vin() != null) {
            param.put("car_brand_vin", car.getCar_brand_vin());
        }
        if (car.getCar_producing_year() != null) {
            param.put("car_producing_year", car.getCar_producing_year());
        }
        if (car.getCar_displacement() != null) {
            param.put("car_displacement", car.getCar_displacement());
        }
        if (car.getCar_gearbox_type() != null) {
            param.put("car_gearbox_type", car.getCar_gearbox_type());
        }
        if (car.getCar_engine_num() != null) {
            param.put("car_engine_num", car.getCar_engine_num());
        }
        if (car.getSerial_no() != null) {
            param.put("serial_no", car.getSerial_no());
        }
        if (car.getMaintain_date() != null) {
            param.put("maintain_date", car.getMaintain_date());
        }
        if (car.getMine_car_image_url() != null) {
            param.put("mine_car_image_url", car.getMine_car_image_url());
        }
        if (car.getInsurance_date() != null) {
            param.put("insurance_date", car.getInsurance_date());
        }
        if (car.getYear_examinate_date() != null) {
            param.put("year_examinate_date", car.getYear_examinate_date());
        }
        if (car.getDrive_license_date() != null) {
            param.put("drive_license_date", car.getDrive_license_date());
        }
        if (car.getLast_mileage() != null) {
            param.put("last_mileage", car.getLast_mileage());
        }
        if (car.getCurrent_mileage() != null) {
            param.put("current_mileage", car.getCurrent_mileage());
        }
        if (car.getMileage_interval() != null) {
            param.put("mileage_interval", car.getMileage_interval());
        }
        if (car.getBuy_time() != null) {
            param.put("buy_time", car.getBuy_time());
        }
        if (car.getBuy_amount() != null) {
            param.put("buy_amount", car.getBuy_amount());
        }
        if (car.getInsurance_id() != null) {
            param.put("insurance_id", car.getInsurance_id());
        }
        if (car.getBuy_unit() != null) {
            param.put("buy_unit", car.getBuy_unit());
        }
        if (car.getBuy_unit_phone() != null) {
            param.put("buy_unit_phone", car.getBuy_unit_phone());
        }
        // Posts to an InterfaceConfig address, not to UPDATE_CAR_ARCHIVES, and passes the raw
        // JSONObject reply straight through. updateCarInfo builds on this method.
        postServer(InterfaceConfig.MINE_CAR_UPDATE_MINE_CAR, param,  callBack);
    }

    /***
     * 获取全部预警信息
     */
    public void queryReminderInfo(String mine_car_id, String serial_no, String language, String typeId, final BaseInterface.HttpResponseEntityCallBack<AlarmResult> callBack) {
        // All four values are put even when null, unlike most request methods in this class.
        Map<String, String> params = new ArrayMap<>();
        params.put("mine_car_id",mine_car_id);
        params.put("serial_no",serial_no);
        params.put("language",language);
        params.put("typeId",typeId);
        // The raw JSON reply is reshaped into an AlarmResult before the caller sees it.
        getServer(InterfaceConfig.WARNING_GET_ITEMS, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int error_code, String info, JSONObject data) {
                // A non-zero code gives the caller null data. Code 0 always gives an AlarmResult,
                // whose lists stay empty when data is null.
                if (error_code ==0 ) {
                    AlarmResult alarmResult = new AlarmResult();
                    List<CarNoticEntity> list = new ArrayList<>();
                    List<Integer> set_item_ids = new ArrayList<>();

                    if (data != null) {
                        JSONArray types = data.optJSONArray("types");
                        // Every item of every type group goes into one flat list in reply order,
                        // so the grouping is dropped. For example, types holding 3 and 2 items
                        // yield a list of 5.
                        for (int i = 0; i < types.length(); i++) {
                            JSONObject obj = types.optJSONObject(i);
                            JSONArray items = obj.optJSONArray("items");
                            for (int j = 0; j < items.length(); j++) {
                                CarNoticEntity carNotice = new CarNoticEntity();
                                JSONObject object = items.optJSONObject(j);
                                // remark becomes the item name and item_id the item id. optString
                                // yields an empty string for a missing key.
                                carNotice.setItemName(object.optString("remark"));
                                carNotice.setItemId(object.optString("item_id"));
                                //恢复参数设置情况
                                if (object.has("value") && !StringUtils.isEmpty(object.optString("value"))) {
                                    carNotice.setFvalue(object.optString("value"));
                                }
                                list.add(carNotice);
                            }
                        }
                        // The blank check on the text form comes first. optJSONArray then gives
                        // null when the value is not an array, which the next check catches.
                        if (!StringUtils.isEmpty(data.optString("set_item_ids"))) {
                            JSONArray array = data.optJSONArray("set_item_ids");
                            if (array != null) {
                                for (int j = 0; j < array.length(); j++) {
                                    // optInt reads each entry as a number, so a non-numeric entry
                                    // becomes 0.
                                    set_item_ids.add(array.optInt(j));
                                }
                            }
                        }
                        alarmResult.setSet_item_ids(set_item_ids);
                        alarmResult.setTypes(list);

                    }
                    callBack.onResponse(error_code,info,alarmResult);
                } else {
                    callBack.onResponse(error_code, info, null);
                }
            }
        });

    }

    /*
    设置对应预警项参数
     */
    public void WarningSetParam(String mine_car_id, String serial_no, String item_id, String param, final BaseInterface.HttpResponseEntityCallBack callBack) {
        // item_id is left out when null or empty. mine_car_id, serial_no and param are always put.
        // The reply goes to the untyped callback unchanged.
        Map<String, String> params = new ArrayMap<>();
        params.put("mine_car_id",mine_car_id);
        params.put("serial_no",serial_no);
        if (!StringUtils.isEmpty(item_id)) {
            params.put("item_id",item_id);
        }
        params.put("param",param);
        postServer(InterfaceConfig.WARNING_PARAM_SET, params, callBack);
    }

    /**
     * addInsuranceRecord: sends the caller's values to the ADD_INSURANCE_RECORD action and hands the reply to the callback.
     */
    public void addInsuranceRecord(VehicleInsuranceRecord currentRecord, final HttpResponseEntityCallBack<CarArchivesResponse> callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        // A null record posts an empty form.
        if (currentRecord != null) {
            putFields(params, currentRecord);
        }
        // the caller reads the reply as a CarArchivesResponse
        postServer(ADD_INSURANCE_RECORD, params, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                // The reply is turned back into text and parsed by fastjson into
                // CarArchivesResponse. Null data stays null, and code and message pass through
                // unchanged.
                callBack.onResponse(code, msg, data == null ? null : JSON.parseObject(data.toString(), CarArchivesResponse.class));
            }
        });
    }

    /**
     * addOilRecord: sends the caller's values to the ADD_OIL_RECORD action and hands the reply to the callback.
     */
    public void addOilRecord(String recordId, String carId, String moneyText, String date, String oilPlants, String priceText, String remark, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Every argument is optional: a null one is missing from the form, so all nulls post an
        // empty form.
        Map<String, String> params = new ArrayMap<String, String>();
        if (recordId != null) {
            params.put("record_id", recordId);
        }
        if (carId != null) {
            params.put("car_id", carId);
        }
        if (moneyText != null) {
            params.put("money_text", moneyText);
        }
        if (date != null) {
            params.put("date", date);
        }
        if (oilPlants != null) {
            params.put("oil_plants", oilPlants);
        }
        if (priceText != null) {
            params.put("price_text", priceText);
        }
        if (remark != null) {
            params.put("remark", remark);
        }
        postServer(ADD_OIL_RECORD, params, callBack);
    }

    /**
     * getAlarmSettings: sends the caller's values to the GET_ALARM_SETTINGS action and hands the reply to the callback.
     */
    public void getAlarmSettings(String emptyKeyExtra, String serialNo, String language, String reportExtra, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // The first argument is sent under mine_car_id; report_extra goes under its own key.
        Map<String, String> params = new ArrayMap<String, String>();
        if (emptyKeyExtra != null) {
            params.put("mine_car_id", emptyKeyExtra);
        }
        if (serialNo != null) {
            params.put("serial_no", serialNo);
        }
        if (language != null) {
            params.put("language", language);
        }
        if (reportExtra != null) {
            params.put("report_extra", reportExtra);
        }
        getServer(GET_ALARM_SETTINGS, params, callBack);
    }

    /**
     * getAlarmTypes: sends the caller's values to the GET_ALARM_TYPES action and hands the reply to the callback.
     */
    public void getAlarmTypes(String serial_no, String code, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Sent with GET. Either field may be null and is then left out.
        Map<String, String> params = new ArrayMap<String, String>();
        if (serial_no != null) {
            params.put("serial_no", serial_no);
        }
        if (code != null) {
            params.put("code", code);
        }
        getServer(GET_ALARM_TYPES, params, callBack);
    }

    /**
     * getCarModels: sends the caller's values to the GET_CAR_MODELS action and hands the reply to the callback.
     */
    public void getCarModels(String language, String autoId, final HttpResponseEntityCallBack<JSONArray> callBack) {
        // autoId travels as auto_id, and language is sent as given.
        Map<String, String> params = new ArrayMap<String, String>();
        if (language != null) {
            params.put("language", language);
        }
        if (autoId != null) {
            params.put("auto_id", autoId);
        }
        getServer(GET_CAR_MODELS, params, callBack);
    }

    /**
     * getCarState: sends the caller's values to the GET_CAR_STATE action and hands the reply to the callback.
     */
    public void getCarState(final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Sends an empty parameter map.
        Map<String, String> params = new ArrayMap<String, String>();
        getServer(GET_CAR_STATE, params, callBack);
    }

    /**
     * getCarStateBySerial: sends the caller's values to the GET_CAR_STATE_BY_SERIAL action and hands the reply to the callback.
     */
    public void getCarStateBySerial(String serial_no, String arg1, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // serial_no is the only key this method puts.
        Map<String, String> params = new ArrayMap<String, String>();
        if (serial_no != null) {
            params.put("serial_no", serial_no);
        }
        getServer(GET_CAR_STATE_BY_SERIAL, params, callBack);
    }

    /**
     * getCostRecords: sends the caller's values to the GET_COST_RECORDS action and hands the reply to the callback.
     */
    public void getCostRecords(String mine_car_id, final HttpResponseEntityCallBack<JSONArray> callBack) {
        // With a null id the request carries no parameters.
        Map<String, String> params = new ArrayMap<String, String>();
        if (mine_car_id != null) {
            params.put("mine_car_id", mine_car_id);
        }
        getServer(GET_COST_RECORDS, params, callBack);
    }

    /**
     * getEmergencyConfig: sends the caller's values to the GET_EMERGENCY_CONFIG action and hands the reply to the callback.
     */
    public void getEmergencyConfig(String mineCarId, final HttpResponseEntityCallBack<JSONArray> callBack) {
        // Same single key as getEmergencyFriends and getEmergencyGroups, but the callback here
        // expects a JSONArray.
        Map<String, String> params = new ArrayMap<String, String>();
        if (mineCarId != null) {
            params.put("mine_car_id", mineCarId);
        }
        getServer(GET_EMERGENCY_CONFIG, params, callBack);
    }

    /**
     * getEmergencyContacts: sends the caller's values to the GET_EMERGENCY_CONTACTS action and hands the reply to the callback.
     */
    public void getEmergencyContacts(String mineCarId, String arg1, String arg2, String arg3, String arg4, final HttpResponseEntityCallBack<JSONArray> callBack) {
        // mine_car_id is the only key this method puts.
        Map<String, String> params = new ArrayMap<String, String>();
        if (mineCarId != null) {
            params.put("mine_car_id", mineCarId);
        }
        getServer(GET_EMERGENCY_CONTACTS, params, callBack);
    }

    /**
     * getEmergencyFriends: sends the caller's values to the GET_EMERGENCY_FRIENDS action and hands the reply to the callback.
     */
    public void getEmergencyFriends(String mineCarId, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        if (mineCarId != null) {
            params.put("mine_car_id", mineCarId);
        }
        getServer(GET_EMERGENCY_FRIENDS, params, callBack);
    }

    /**
     * getEmergencyGroups: sends the caller's values to the GET_EMERGENCY_GROUPS action and hands the reply to the callback.
     */
    public void getEmergencyGroups(String mineCarId, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        if (mineCarId != null) {
            params.put("mine_car_id", mineCarId);
        }
        getServer(GET_EMERGENCY_GROUPS, params, callBack);
    }

    /**
     * getExpenseReport: sends the caller's values to the GET_EXPENSE_REPORT action and hands the reply to the callback.
     */
    public void getExpenseReport(String userId, String status, String carId, String year, String month, final HttpResponseEntityCallBack<JSONArray> callBack) {
        // year and month go out as the caller's strings, unparsed, and any of the five keys may be
        // dropped by passing null.
        Map<String, String> params = new ArrayMap<String, String>();
        if (userId != null) {
            params.put("user_id", userId);
        }
        if (status != null) {
            params.put("status", status);
        }
        if (carId != null) {
            params.put("car_id", carId);
        }
        if (year != null) {
            params.put("year", year);
        }
        if (month != null) {
            params.put("month", month);
        }
        getServer(GET_EXPENSE_REPORT, params, callBack);
    }

    /**
     * getInsuranceCompanies: sends the caller's values to the GET_INSURANCE_COMPANIES action and hands the reply to the callback.
     */
    public void getInsuranceCompanies(final HttpResponseEntityCallBack<JSONArray> callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        getServer(GET_INSURANCE_COMPANIES, params, callBack);
    }

    /**
     * getInsuranceRecords: sends the caller's values to the GET_INSURANCE_RECORDS action and hands the reply to the callback.
     */
    public void getInsuranceRecords(String arg0, String mine_car_id, final HttpResponseEntityCallBack<JSONArray> callBack) {
        // The second argument is the one sent, under mine_car_id.
        Map<String, String> params = new ArrayMap<String, String>();
        if (mine_car_id != null) {
            params.put("mine_car_id", mine_car_id);
        }
        getServer(GET_INSURANCE_RECORDS, params, callBack);
    }

    /**
     * getMsgRemindList: sends the caller's values to the GET_MSG_REMIND_LIST action and hands the reply to the callback.
     */
    public void getMsgRemindList(String mineCarId, String serialNo, String language, final HttpResponseEntityCallBack<JSONArray> callBack) {
        // Any of the three keys is left out when its argument is null.
        Map<String, String> params = new ArrayMap<String, String>();
        if (mineCarId != null) {
            params.put("mine_car_id", mineCarId);
        }
        if (serialNo != null) {
            params.put("serial_no", serialNo);
        }
        if (language != null) {
            params.put("language", language);
        }
        getServer(GET_MSG_REMIND_LIST, params, callBack);
    }

    /**
     * getRemindFriends: sends the caller's values to the GET_REMIND_FRIENDS action and hands the reply to the callback.
     */
    public void getRemindFriends(long mineCarId, String serialNo, String userId, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        // A long always yields a value, so this key is always present, e.g. 42 is sent as "42".
        params.put("mine_car_id", String.valueOf(mineCarId));
        if (serialNo != null) {
            params.put("serial_no", serialNo);
        }
        if (userId != null) {
            params.put("user_id", userId);
        }
        getServer(GET_REMIND_FRIENDS, params, callBack);
    }

    /**
     * getRemindFriend: the reminder with this id (mine_car_id, serial_no, friend_id and its items as
     * sent), from the GET_REMIND_FRIEND action.
     */
    public void getRemindFriend(long remindId, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        // The id is always present as decimal text, e.g. 7 becomes "7".
        params.put("id", String.valueOf(remindId));
        getServer(GET_REMIND_FRIEND, params, callBack);
    }

    /**
     * getReportArchive: sends the caller's values to the GET_REPORT_ARCHIVE action and hands the reply to the callback.
     */
    public void getReportArchive(String serialNo, String report_id, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Same keys as getReportInfo, but sent to GET_REPORT_ARCHIVE.
        Map<String, String> params = new ArrayMap<String, String>();
        if (serialNo != null) {
            params.put("serial_no", serialNo);
        }
        if (report_id != null) {
            params.put("report_id", report_id);
        }
        getServer(GET_REPORT_ARCHIVE, params, callBack);
    }

    /**
     * getReportInfo: sends the caller's values to the GET_REPORT_INFO action and hands the reply to the callback.
     */
    public void getReportInfo(String serialNo, String reportId, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // serial_no and report_id are each optional.
        Map<String, String> params = new ArrayMap<String, String>();
        if (serialNo != null) {
            params.put("serial_no", serialNo);
        }
        if (reportId != null) {
            params.put("report_id", reportId);
        }
        getServer(GET_REPORT_INFO, params, callBack);
    }

    /**
     * getShopBindItems: sends the caller's values to the GET_SHOP_BIND_ITEMS action and hands the reply to the callback.
     */
    public void getShopBindItems(String serialNo, String arg1, final HttpResponseEntityCallBack<JSONArray> callBack) {
        // serial_no is the only key this method puts.
        Map<String, String> params = new ArrayMap<String, String>();
        if (serialNo != null) {
            params.put("serial_no", serialNo);
        }
        getServer(GET_SHOP_BIND_ITEMS, params, callBack);
    }

    /**
     * getViolationCities: sends the caller's values to the GET_VIOLATION_CITIES action and hands the reply to the callback.
     */
    public void getViolationCities(final HttpResponseEntityCallBack<JSONArray> callBack) {
        // Sends an empty parameter map and expects a JSONArray reply.
        Map<String, String> params = new ArrayMap<String, String>();
        getServer(GET_VIOLATION_CITIES, params, callBack);
    }

    /**
     * getWifiList: sends the caller's values to the GET_WIFI_LIST action and hands the reply to the callback.
     */
    public void getWifiList(String serialNo, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Same single key as getWifiStatus, sent to a different action.
        Map<String, String> params = new ArrayMap<String, String>();
        if (serialNo != null) {
            params.put("serial_no", serialNo);
        }
        getServer(GET_WIFI_LIST, params, callBack);
    }

    /**
     * getWifiStatus: sends the caller's values to the GET_WIFI_STATUS action and hands the reply to the callback.
     */
    public void getWifiStatus(String serialNo, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // serial_no is dropped when null, leaving an empty map.
        Map<String, String> params = new ArrayMap<String, String>();
        if (serialNo != null) {
            params.put("serial_no", serialNo);
        }
        getServer(GET_WIFI_STATUS, params, callBack);
    }

    /**
     * queryAnnualInspections: sends the caller's values to the QUERY_ANNUAL_INSPECTIONS action and hands the reply to the callback.
     */
    public void queryAnnualInspections(String arg0, String mine_car_id, final HttpResponseEntityCallBack<JSONArray> callBack) {
        // The second argument is the one sent, under mine_car_id.
        Map<String, String> params = new ArrayMap<String, String>();
        if (mine_car_id != null) {
            params.put("mine_car_id", mine_car_id);
        }
        getServer(QUERY_ANNUAL_INSPECTIONS, params, callBack);
    }

    /**
     * queryClearCodeReport: sends the caller's values to the QUERY_CLEAR_CODE_REPORT action and hands the reply to the callback.
     */
    public void queryClearCodeReport(String serial_no, String arg1, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // serial_no is the only key this method puts. queryLastReport builds the same map for a
        // different action.
        Map<String, String> params = new ArrayMap<String, String>();
        if (serial_no != null) {
            params.put("serial_no", serial_no);
        }
        getServer(QUERY_CLEAR_CODE_REPORT, params, callBack);
    }

    /**
     * queryLastReport: sends the caller's values to the QUERY_LAST_REPORT action and hands the reply to the callback.
     */
    public void queryLastReport(String serial_no, String arg1, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Same map shape as queryClearCodeReport.
        Map<String, String> params = new ArrayMap<String, String>();
        if (serial_no != null) {
            params.put("serial_no", serial_no);
        }
        getServer(QUERY_LAST_REPORT, params, callBack);
    }

    /**
     * queryOilHistory: sends the caller's values to the QUERY_OIL_HISTORY action and hands the reply to the callback.
     */
    public void queryOilHistory(int pageNumber, int pageSize, String carId, String arg3, final HttpResponseEntityCallBack<JSONArray> callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        // The paging numbers are always sent as decimal text, e.g. page 1 of size 20 gives
        // page_number "1" and page_size "20".
        params.put("page_number", String.valueOf(pageNumber));
        params.put("page_size", String.valueOf(pageSize));
        if (carId != null) {
            params.put("car_id", carId);
        }
        getServer(QUERY_OIL_HISTORY, params, callBack);
    }

    /**
     * queryViolationRecords: sends the caller's values to the QUERY_VIOLATION_RECORDS action and hands the reply to the callback.
     */
    public void queryViolationRecords(boolean autoQuery, String mineCarId, String city_code, String city_name, String plate_type, String plate_num, String vin, String engine, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        // String.valueOf turns the flag into "true" or "false". saveEmergencyConfig encodes its
        // flag as "1" or "0" instead.
        params.put("auto_query", String.valueOf(autoQuery));
        if (mineCarId != null) {
            params.put("mine_car_id", mineCarId);
        }
        if (city_code != null) {
            params.put("city_code", city_code);
        }
        if (city_name != null) {
            params.put("city_name", city_name);
        }
        if (plate_type != null) {
            params.put("plate_type", plate_type);
        }
        if (plate_num != null) {
            params.put("plate_num", plate_num);
        }
        if (vin != null) {
            params.put("vin", vin);
        }
        if (engine != null) {
            params.put("engine", engine);
        }
        getServer(QUERY_VIOLATION_RECORDS, params, callBack);
    }

    /**
     * queryVisitorReport: sends the caller's values to the QUERY_VISITOR_REPORT action and hands the reply to the callback.
     */
    public void queryVisitorReport(final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        getServer(QUERY_VISITOR_REPORT, params, callBack);
    }

    /**
     * saveCostRecord: sends the caller's values to the SAVE_COST_RECORD action and hands the reply to the callback.
     */
    public void saveCostRecord(String id, String carId, String date, String parkingFees, String crossingFees, String bridgeFees, String repairFees, String remark, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Argument names differ from the keys sent. carId goes as mine_car_id and date as
        // date_time. The four fees go as car_stop_fee, car_cross_fee, car_bridge_fee and
        // car_repare_fee.
        Map<String, String> params = new ArrayMap<String, String>();
        if (id != null) {
            params.put("id", id);
        }
        if (carId != null) {
            params.put("mine_car_id", carId);
        }
        if (date != null) {
            params.put("date_time", date);
        }
        if (parkingFees != null) {
            params.put("car_stop_fee", parkingFees);
        }
        if (crossingFees != null) {
            params.put("car_cross_fee", crossingFees);
        }
        if (bridgeFees != null) {
            params.put("car_bridge_fee", bridgeFees);
        }
        if (repairFees != null) {
            params.put("car_repare_fee", repairFees);
        }
        if (remark != null) {
            params.put("remark", remark);
        }
        postServer(SAVE_COST_RECORD, params, callBack);
    }

    /**
     * saveEmergencyContact: sends the caller's values to the SAVE_EMERGENCY_CONTACT action and hands the reply to the callback.
     */
    public void saveEmergencyContact(String id, String emptyKeyExtra, String contactName, String arg3, String phone, String serialNo, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // contactName is sent as person_name and phone as tel.
        Map<String, String> params = new ArrayMap<String, String>();
        if (id != null) {
            params.put("id", id);
        }
        if (emptyKeyExtra != null) {
            // Here the second argument goes under empty_key_extra, whereas getAlarmSettings sends
            // its argument of the same name as mine_car_id.
            params.put("empty_key_extra", emptyKeyExtra);
        }
        if (contactName != null) {
            params.put("person_name", contactName);
        }
        if (phone != null) {
            params.put("tel", phone);
        }
        if (serialNo != null) {
            params.put("serial_no", serialNo);
        }
        postServer(SAVE_EMERGENCY_CONTACT, params, callBack);
    }

    /**
     * saveInspection: sends the caller's values to the SAVE_INSPECTION action and hands the reply to the callback.
     */
    public void saveInspection(VehicleAnnualInspection inspection, final HttpResponseEntityCallBack<ArchivesResponse> callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        // Every non-null property of the inspection becomes its own form field; a null inspection
        // posts an empty form.
        if (inspection != null) {
            putFields(params, inspection);
        }
        // the caller reads the reply as an ArchivesResponse
        postServer(SAVE_INSPECTION, params, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                // Parsed by fastjson into ArchivesResponse. Null data stays null, and code and
                // message pass through unchanged.
                callBack.onResponse(code, msg, data == null ? null : JSON.parseObject(data.toString(), ArchivesResponse.class));
            }
        });
    }

    /**
     * saveMsgRemindSetting: sends the caller's values to the SAVE_MSG_REMIND_SETTING action and hands the reply to the callback.
     */
    public void saveMsgRemindSetting(String mineCarId, String serialNo, String items, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // items is one preformatted string, built by the caller.
        Map<String, String> params = new ArrayMap<String, String>();
        if (mineCarId != null) {
            params.put("mine_car_id", mineCarId);
        }
        if (serialNo != null) {
            params.put("serial_no", serialNo);
        }
        if (items != null) {
            params.put("items", items);
        }
        postServer(SAVE_MSG_REMIND_SETTING, params, callBack);
    }

    /**
     * saveOilRecord: sends the caller's values to the SAVE_OIL_RECORD action and hands the reply to the callback.
     */
    public void saveOilRecord(String recordId, String carId, String gasolineMoney, String date, String oilPlants, String totalPrice, String arg6, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Same shape as addOilRecord, but money and price travel as gasoline_money and
        // total_price.
        Map<String, String> params = new ArrayMap<String, String>();
        if (recordId != null) {
            params.put("record_id", recordId);
        }
        if (carId != null) {
            params.put("car_id", carId);
        }
        if (gasolineMoney != null) {
            params.put("gasoline_money", gasolineMoney);
        }
        if (date != null) {
            params.put("date", date);
        }
        if (oilPlants != null) {
            params.put("oil_plants", oilPlants);
        }
        if (totalPrice != null) {
            params.put("total_price", totalPrice);
        }
        postServer(SAVE_OIL_RECORD, params, callBack);
    }

    /**
     * saveViolation: sends the caller's values to the SAVE_VIOLATION action and hands the reply to the callback.
     */
    public void saveViolation(String recordId, String carId, String arg2, String time, String address, String arg5, String arg6, String violationAction, String violationMoney, String score, String arg10, String arg11, String carPlate, String plateNumber, String vin, String engineNumber, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Each non-null value goes under a snake_case key. For example, violationMoney goes as
        // violation_money and engineNumber as engine_number.
        Map<String, String> params = new ArrayMap<String, String>();
        if (recordId != null) {
            params.put("record_id", recordId);
        }
        if (carId != null) {
            params.put("car_id", carId);
        }
        if (time != null) {
            params.put("time", time);
        }
        if (address != null) {
            params.put("address", address);
        }
        if (violationAction != null) {
            params.put("violation_action", violationAction);
        }
        if (violationMoney != null) {
            params.put("violation_money", violationMoney);
        }
        if (score != null) {
            params.put("score", score);
        }
        if (carPlate != null) {
            params.put("car_plate", carPlate);
        }
        if (plateNumber != null) {
            params.put("plate_number", plateNumber);
        }
        if (vin != null) {
            params.put("vin", vin);
        }
        if (engineNumber != null) {
            params.put("engine_number", engineNumber);
        }
        postServer(SAVE_VIOLATION, params, callBack);
    }

    /**
     * saveWifiInfo: sends the caller's values to the SAVE_WIFI_INFO action and hands the reply to the callback.
     */
    public void saveWifiInfo(String serialNo, String ssid, String password, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // serial_no, ssid and password are each put only when non-null.
        Map<String, String> params = new ArrayMap<String, String>();
        if (serialNo != null) {
            params.put("serial_no", serialNo);
        }
        if (ssid != null) {
            params.put("ssid", ssid);
        }
        if (password != null) {
            params.put("password", password);
        }
        postServer(SAVE_WIFI_INFO, params, callBack);
    }

    /**
     * setEmergencyFriends: sends the caller's values to the SET_EMERGENCY_FRIENDS action and hands the reply to the callback.
     */
    public void setEmergencyFriends(String mineCarId, String serialNo, String contactId, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // contactId travels as contact_id. setEmergencyGroups builds the same map with group_id
        // for its own action.
        Map<String, String> params = new ArrayMap<String, String>();
        if (mineCarId != null) {
            params.put("mine_car_id", mineCarId);
        }
        if (serialNo != null) {
            params.put("serial_no", serialNo);
        }
        if (contactId != null) {
            params.put("contact_id", contactId);
        }
        postServer(SET_EMERGENCY_FRIENDS, params, callBack);
    }

    /**
     * setEmergencyGroups: sends the caller's values to the SET_EMERGENCY_GROUPS action and hands the reply to the callback.
     */
    public void setEmergencyGroups(String mineCarId, String serialNo, String group_id, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // group_id is kept under that exact key name.
        Map<String, String> params = new ArrayMap<String, String>();
        if (mineCarId != null) {
            params.put("mine_car_id", mineCarId);
        }
        if (serialNo != null) {
            params.put("serial_no", serialNo);
        }
        if (group_id != null) {
            params.put("group_id", group_id);
        }
        postServer(SET_EMERGENCY_GROUPS, params, callBack);
    }

    /**
     * setVehicleControlPwd: sends the caller's values to the SET_VEHICLE_CONTROL_PWD action and hands the reply to the callback.
     */
    public void setVehicleControlPwd(String arg0, String carId, String pwd, String arg3, String arg4, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // carId goes as car_id, and pwd is put as given.
        Map<String, String> params = new ArrayMap<String, String>();
        if (carId != null) {
            params.put("car_id", carId);
        }
        if (pwd != null) {
            params.put("pwd", pwd);
        }
        postServer(SET_VEHICLE_CONTROL_PWD, params, callBack);
    }

    /**
     * setWifiConfig: sends the caller's values to the SET_WIFI_CONFIG action and hands the reply to the callback.
     */
    public void setWifiConfig(String serialNo, String content, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // content is passed on as one string, so its format is the caller's to build.
        Map<String, String> params = new ArrayMap<String, String>();
        if (serialNo != null) {
            params.put("serial_no", serialNo);
        }
        if (content != null) {
            params.put("content", content);
        }
        postServer(SET_WIFI_CONFIG, params, callBack);
    }

    /**
     * shareCar: sends the caller's values to the SHARE_CAR action and hands the reply to the callback.
     */
    public void shareCar(String carId, String friendId, String selectedSerialNo, String shareModule, String shareTime, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Each of the five keys is dropped when its argument is null.
        Map<String, String> params = new ArrayMap<String, String>();
        if (carId != null) {
            params.put("car_id", carId);
        }
        if (friendId != null) {
            params.put("friend_id", friendId);
        }
        if (selectedSerialNo != null) {
            params.put("selected_serial_no", selectedSerialNo);
        }
        if (shareModule != null) {
            params.put("share_module", shareModule);
        }
        if (shareTime != null) {
            params.put("share_time", shareTime);
        }
        postServer(SHARE_CAR, params, callBack);
    }

    /**
     * updateCarArchives: sends the caller's values to the UPDATE_CAR_ARCHIVES action and hands the reply to the callback.
     */
    public void updateCarArchives(CarCord carCord, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        if (carCord != null) {
            // Unlike updateCarArchive, fastjson serializes the whole CarCord into one car_cord
            // JSON string, posted to UPDATE_CAR_ARCHIVES. A null carCord posts an empty form.
            params.put("car_cord", JSON.toJSONString(carCord));
        }
        postServer(UPDATE_CAR_ARCHIVES, params, callBack);
    }

    /**
     * Cancels the requests this object still has in flight.
     */
    public void cancel() {
        cancelRequest();
    }

    /**
     * Nothing to prepare: the request client is set up in the constructor.
     */
    public void init() {
    }

    /**
     * 获取车辆远程控制信息（试用、套餐与控制项）
     */
    public void getVehicleControlInfo(String serialNo, String mineCarId, final CallBack<VehicleControlInfo> callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        // Both keys are put even when null. The same holds for applyProbation and getControlKey.
        params.put("serial_no", serialNo);
        params.put("mine_car_id", mineCarId);
        // ControlReplyCallback parses the reply into VehicleControlInfo and wraps it with the code
        // and message.
        getServer(GET_VEHICLE_CONTROL_INFO, params, new ControlReplyCallback<VehicleControlInfo>(VehicleControlInfo.class, callBack));
    }

    /**
     * 申请远程控制试用
     */
    public void applyProbation(String serialNo, String mineCarId, final CarVehicleCommonCallBack callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("serial_no", serialNo);
        params.put("mine_car_id", mineCarId);
        // The reply is parsed as CarVehicleResultCode, then passed through an adapter, since
        // CarVehicleCommonCallBack is not a CallBack. The adapter forwards each result unchanged,
        // null included.
        postServer(APPLY_PROBATION, params, new ControlReplyCallback<CarVehicleResultCode>(CarVehicleResultCode.class,
                new CallBack<CarVehicleResultCode>() {
                    @Override
                    public void callBack(VehicleInfoResult<CarVehicleResultCode> result) {
                        callBack.callBack(result);
                    }
                }));
    }

    /**
     * 获取服务器公钥，用于加密控制指令
     */
    public void getControlKey(String serialNo, final CallBack<VehicleControlKey> callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("serial_no", serialNo);
        // The parsed VehicleControlKey arrives wrapped in a VehicleInfoResult, or as null when the
        // code is negative.
        getServer(GET_CONTROL_KEY, params, new ControlReplyCallback<VehicleControlKey>(VehicleControlKey.class, callBack));
    }

    /**
     * 获取可提醒好友的提醒项
     */
    public void getRemindFriendsInfo(long mineCarId, String serialNo, String userId, final HttpRequestCallBack<GetRemindFriendsInfo> callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("mine_car_id", String.valueOf(mineCarId));
        params.put("serial_no", serialNo);
        params.put("user_id", userId);
        // loadingAct runs before the request is sent. When the reply arrives, success or failure
        // follows.
        callBack.loadingAct();
        getServer(GET_REMIND_FRIENDS_INFO, params, new HttpResponseEntityCallBack<GetRemindFriendsInfo>() {
            @Override
            public void onResponse(int code, String msg, GetRemindFriendsInfo data) {
                // Code 0 passes the typed data to success. Any other code passes only the message
                // to failure, so the code itself is lost.
                if (code == 0) {
                    callBack.success(data);
                } else {
                    callBack.failure(msg);
                }
            }
        });
    }

    /**
     * 更新车辆信息（如当前里程），成功时回调服务器返回的文本
     */
    public void updateCarInfo(CarCord car, final RequestHandler<String> handler) {
        // Wraps updateCarArchive's callback. Code 0 sends the reply's JSON text to onSuccess, or
        // "" when data is null. Any other code sends code and message to onFailure.
        updateCarArchive(car, new HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject data) {
                if (code == 0) {
                    handler.onSuccess(data == null ? "" : data.toString());
                } else {
                    handler.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * Turns a vehicle-control reply into a VehicleInfoResult of the given data type. The server's
     * code and message are kept; the callback gets null when the request itself failed.
     */
    private static class ControlReplyCallback<T> implements HttpResponseEntityCallBack<JSONObject> {
        /**
         * Target model class for fastjson's parse.
         */
        private final Class<T> type;
        /**
         * Receives exactly one VehicleInfoResult, or null, per reply.
         */
        private final CallBack<T> callBack;

        ControlReplyCallback(Class<T> type, CallBack<T> callBack) {
            this.type = type;
            this.callBack = callBack;
        }

        @Override
        public void onResponse(int code, String msg, JSONObject data) {
            // A negative code yields null. Zero and positive codes, server errors included, still
            // build a result. For example, -1 gives callBack(null), while 3 gives a result whose
            // code is "3".
            if (code < 0) {
                callBack.callBack(null);
                return;
            }
            // data is re-serialized and parsed into type. Missing data still gives a result, with
            // a null value.
            T value = data == null ? null : JSON.parseObject(data.toString(), type);
            // The code is stored as text, e.g. 0 becomes "0".
            callBack.callBack(new VehicleInfoResult<T>(String.valueOf(code), msg, value));
        }
    }

    /**
     * A record's fields as separate request fields, so the server keeps them one by one.
     */
    private static void putFields(Map<String, String> params, Object record) {
        // record must serialize to a JSON object, such as a bean or a map. A list or a plain value
        // would make this cast throw ClassCastException.
        com.alibaba.fastjson.JSONObject fields = (com.alibaba.fastjson.JSONObject) JSON.toJSON(record);
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            if (field.getValue() != null) {
                // Null properties are skipped. Others become String.valueOf text, e.g. an Integer
                // 5 becomes "5".
                params.put(field.getKey(), String.valueOf(field.getValue()));
            }
        }
    }

    /**
     * deleteRecord: deletes one annual inspection, insurance or cost record (action DELETE_INSPECTION,
     * DELETE_INSURANCE_RECORD or DELETE_COST_RECORD) by its id.
     */
    public void deleteRecord(String action, String id, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        // A null id is sent as an empty string rather than left out, so the id key is always
        // present.
        params.put("id", id == null ? "" : id);
        postServer(action, params, callBack);
    }

    /**
     * saveEmergencyConfig: whether the car's emergency shares are received (receive_share "1" or "0"), sent to the
     * SAVE_EMERGENCY_CONFIG action.
     */
    public void saveEmergencyConfig(String mineCarId, String serialNo, boolean receiveShare, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        // Null ids become empty strings so both keys are always present. The flag is encoded as
        // "1" for true and "0" for false.
        params.put("mine_car_id", mineCarId == null ? "" : mineCarId);
        params.put("serial_no", serialNo == null ? "" : serialNo);
        params.put("receive_share", receiveShare ? "1" : "0");
        postServer(SAVE_EMERGENCY_CONFIG, params, callBack);
    }
}
