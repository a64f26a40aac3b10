package com.renvenix.golo3.interfaces.car.archives.interfaces;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.car.archives.model.AlarmResult;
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

/**
 * Car archive and warning requests. Each method builds a flat string map of request fields for the
 * server.
 */
public class CarArchivesInterface extends GoloInterface {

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
        // mine_car_id is always put, even when null. Every other field is put only when non-null,
        // so null fields are left out of the request but empty strings are still sent.
        Map<String, String> param = new ArrayMap<String, String>();
        param.put("mine_car_id", car.getMine_car_id());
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
        postServer(InterfaceConfig.MINE_CAR_UPDATE_MINE_CAR, param,  callBack);
    }

    /***
     * 获取全部预警信息
     */
    public void queryReminderInfo(String mine_car_id, String serial_no, String language, String typeId, final BaseInterface.HttpResponseEntityCallBack<AlarmResult> callBack) {
        Map<String, String> params = new ArrayMap<>();
        params.put("mine_car_id",mine_car_id);
        params.put("serial_no",serial_no);
        params.put("language",language);
        params.put("typeId",typeId);
        // The raw JSON is turned into an AlarmResult here before the caller's callback runs.
        getServer(InterfaceConfig.WARNING_GET_ITEMS, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int error_code, String info, JSONObject data) {
                // On a non-zero error_code the caller receives null data instead of a result.
                if (error_code ==0 ) {
                    AlarmResult alarmResult = new AlarmResult();
                    List<CarNoticEntity> list = new ArrayList<>();
                    List<Integer> set_item_ids = new ArrayList<>();

                    // When data is null the caller still gets an AlarmResult, but its types and
                    // set_item_ids are never set.
                    if (data != null) {
                        // Expects data to hold a types array and each entry an items array. Both
                        // are used without a null check.
                        JSONArray types = data.optJSONArray("types");
                        for (int i = 0; i < types.length(); i++) {
                            JSONObject obj = types.optJSONObject(i);
                            JSONArray items = obj.optJSONArray("items");
                            for (int j = 0; j < items.length(); j++) {
                                CarNoticEntity carNotice = new CarNoticEntity();
                                JSONObject object = items.optJSONObject(j);
                                // The item's remark becomes its display name.
                                carNotice.setItemName(object.optString("remark"));
                                carNotice.setItemId(object.optString("item_id"));
                                //恢复参数设置情况
                                if (object.has("value") && !StringUtils.isEmpty(object.optString("value"))) {
                                    carNotice.setFvalue(object.optString("value"));
                                }
                                // Items from all types go into one flat list, so the grouping by
                                // type is not kept.
                                list.add(carNotice);
                            }
                        }
                        // optString guards against a missing key. optInt turns non-numeric entries
                        // into 0.
                        if (!StringUtils.isEmpty(data.optString("set_item_ids"))) {
                            JSONArray array = data.optJSONArray("set_item_ids");
                            if (array != null) {
                                for (int j = 0; j < array.length(); j++) {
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
        Map<String, String> params = new ArrayMap<>();
        params.put("mine_car_id",mine_car_id);
        // item_id is sent only when non-empty. param is always put, even when null.
        if (!StringUtils.isEmpty(item_id)) {
            params.put("item_id",item_id);
        }
        params.put("param",param);
        postServer(InterfaceConfig.WARNING_PARAM_SET, params, callBack);
    }

}
