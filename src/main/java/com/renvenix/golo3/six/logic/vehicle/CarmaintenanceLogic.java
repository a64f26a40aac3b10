/*
 * Wraps the vehicle-care server calls for maintenance records and cycles, mileage, insurance,
 * annual inspection, and fee and fuel expenses in one BaseLogic subclass. Each public method fills
 * a parameter map and passes it to the inherited goloInterface through getServer or postServer,
 * along with an anonymous callback. The result reaches listeners only from that callback, through
 * fireEvent, tagged with one of the int constants below and the server status as a string. Some
 * callbacks walk raw JSON here: maintenance records, maintenance items, insurance companies and
 * costs. The others receive typed lists and pass them on.
 */
package com.renvenix.golo3.six.logic.vehicle;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields of its own, and the constants are the event ids handed to fireEvent. Several
 * ids are shared across record kinds. ADD_INSURANCE is fired by addInsuranceList, addInspection
 * and addCost. SET_MAINTEN_ADD is fired by addAndSetMainen and addCostOil. DELETE_INSURANCE_RECOED
 * is fired by every delete method except deleteMainen.
 */
public class CarmaintenanceLogic extends BaseLogic {
    /**
     * 车保养的项
     */
    public static final int GET_MAINTEN_RECORD_LIST = 0X01;
    /**
     * 具体列表
     */
    public static final int GET_MAINTEN_RECORD_ITEM = 0X02;
    /**
     * 总公里数
     */
    public static final int GET_TOTAL_MILEAGE = 0X03;
    /**
     * 获取保养周期
     */
    public static final int GET_MAINTEN_CYLE = 0X04;
    /**
     * 设置上次保养周期
     */
    public static final int SET_MAINTEN_CYLE = 0X05;
    /**
     * 添加保养记录
     */
    public static final int SET_MAINTEN_ADD = 0X06;
    /**
     * 删除
     */
    public static final int SET_MAINTEN_DELETE = 0X07;
    /**
     * 获取保险列表
     */
    public static final int GET_INSURANCE_LIST = 0X08;
    /**
     * 添加保险记录
     */
    public static final int ADD_INSURANCE = 0X09;
    /**
     * 删除保险记录
     */
    public static final int DELETE_INSURANCE_RECOED = 0X0A;
    /**
     * 获取保险公司
     */
    public static final int GET_INSURANCE_COMPANY = 0X0B;
    /**
     * 获取车辆年检记录
     */
    public static final int GET_INSPECTION_LIST = 0X0C;
    /**
     * 获取费用
     */
    public static final int GET_COST_LIST = 0X0D;

    public CarmaintenanceLogic(Context context) {
        // Only forwards the context to BaseLogic; goloInterface and fireEvent, used throughout,
        // are inherited rather than declared here.
        super(context);
    }

    /**
     * 车保养记录
     *
     * @param mine_car_id   车辆datuid
     * @param lan_id_or_name
     * @param length        提取条数
     * @param page          第几页
     */
    public void getCarMaintenRecordList(
            String mine_car_id, String lan_id_or_name, String length, String page) {
        // All four arguments are put as given, so a null argument lands in the map as a null value
        // rather than being skipped, unlike the optional keys in getTotalMileage and
        // addAndSetMainen.
        Map<String, String> paramsMap = new ArrayMap<String, String>();
        paramsMap.put("mine_car_id", mine_car_id);
        paramsMap.put("lan_id_or_name", lan_id_or_name);
        paramsMap.put("length", length);
        paramsMap.put("page", page);
        goloInterface
                .getServer(
                        InterfaceConfig.GOLO_CAR_GET_MAINTAIN_RECORD_BY_TIME,
                        paramsMap,
                        new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

                            @Override
                            public void onResponse(int status, String message,
                                                   JSONArray jsonArray) {
                                // A non-zero status skips parsing entirely and fires null as the
                                // list; status 0 is the only path that builds CarMaintenance
                                // objects.
                                if (status == 0) {
                                    // With status 0 but a null or empty array, -9996 is fired in
                                    // place of the status with no list argument at all, a
                                    // different call shape from the other two branches.
                                    if (jsonArray != null
                                            && jsonArray.length() != 0) {
                                        int length = jsonArray.length();
                                        // The reply is three levels deep: years, then dated
                                        // entries, then items. It is flattened here into one list
                                        // holding one CarMaintenance per innermost item, in reply
                                        // order. For example, a year with two dated entries of
                                        // three items each yields six objects.
                                        List<CarMaintenance> listCarmain = new ArrayList<CarMaintenance>();
                                        for (int i = 0; i < length; i++) {
                                            String year = "";
                                            JSONObject data = jsonArray
                                                    .optJSONObject(i);
                                            // year is read once per outer entry and reused for
                                            // every dated entry nested under it.
                                            year = data.optString("year");
                                            JSONArray sublist = data
                                                    .optJSONArray("sublist");
                                            // A missing or empty sublist at either level just adds
                                            // nothing; if every entry is empty the list stays
                                            // empty and is still fired with status 0, not -9996.
                                            if (sublist != null) {
                                                int sublength = sublist
                                                        .length();
                                                if (sublength > 0) {
                                                    for (int j = 0; j < sublength; j++) {
                                                        JSONObject subdata = sublist
                                                                .optJSONObject(j);
                                                        String date = subdata.optString("maintenance_date");
                                                        // The full date is the outer year and the entry's
                                                        // maintenance_date joined by a dash, e.g. year Y and
                                                        // maintenance_date MD give Y-MD; neither part is
                                                        // parsed or checked.
                                                        date = year + "-" + date;
                                                        JSONArray sublist2 = subdata
                                                                .optJSONArray("sublist");
                                                        if (sublist2 != null) {
                                                            // 获取保养项
                                                            int subListLength = sublist2
                                                                    .length();
                                                            if (subListLength > 0) {
                                                                for (int m = 0; m < subListLength; m++) {
                                                                    // One new object per item, each given the shared
                                                                    // date of its dated entry, so items from the same
                                                                    // entry carry identical dates but their own ids.
                                                                    CarMaintenance carMain = new CarMaintenance();
                                                                    carMain.setDate(date);
                                                                    JSONObject subListData = sublist2
                                                                            .optJSONObject(m);
                                                                    // optString returns an empty string for an absent
                                                                    // key, so missing fields become empty strings rather
                                                                    // than null.
                                                                    String id = subListData
                                                                            .optString("id");
                                                                    String mileage = subListData
                                                                            .optString("mileage");
                                                                    String items = subListData
                                                                            .optString("items");
                                                                    String itemids = subListData
                                                                            .optString("itemids");
                                                                    String price = subListData
                                                                            .optString("price");
                                                                    carMain.setId(id);
                                                                    carMain.setMileage(mileage);
                                                                    carMain.setItems(items);
                                                                    carMain.setItemids(itemids);
                                                                    carMain.setPrice(price);
                                                                    listCarmain.add(carMain);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // status is 0 on this path, so listeners get "0" with the
                                        // flattened list.
                                        fireEvent(GET_MAINTEN_RECORD_LIST, status + "", listCarmain);
                                    } else {
                                        // 无数据
                                        fireEvent(GET_MAINTEN_RECORD_LIST, -9996 + "");
                                    }
                                } else {
                                    fireEvent(GET_MAINTEN_RECORD_LIST, status + "", null);
                                }
                            }
                        });
    }

    /**
     * 获取保养具体项目
     *
     * @param serial_no
     */
    public void getMaintenRecordListItem(String serial_no) {
        // Only serial_no is sent; the reply is read as a flat array with one object per
        // maintenance item.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("serial_no", serial_no);
        goloInterface.getServer(InterfaceConfig.SELLER_SHOP_MIANTIAN_LIST,
                paramsMap,
                new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

                    @Override
                    public void onResponse(int status, String message,
                                           JSONArray jsonArray) {
                        // Unlike getCarMaintenRecordList, status is never checked here. The list
                        // starts empty and is fired with whatever status came back. A failed or
                        // empty reply therefore reaches listeners as an empty list, never as null
                        // or -9996.
                        JSONObject data = null;
                        List<CarMaintenanceItem> itemList = new ArrayList<CarMaintenanceItem>();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                data = jsonArray.optJSONObject(i);
                                // Each of the four fields is copied as a string, and an absent key
                                // becomes an empty string through optString.
                                String maintenan_name = data
                                        .optString("maintenan_name");
                                String last_maintenan_mileage = data
                                        .optString("last_maintenan_mileage");
                                String maintenan_intval = data
                                        .optString("maintenan_intval");
                                String next_maintenan_mileage = data
                                        .optString("next_maintenan_mileage");

                                CarMaintenanceItem item = new CarMaintenanceItem();
                                item.setMaintenanName(maintenan_name);
                                item.setLastMaintenanMileage(last_maintenan_mileage);
                                item.setMaintenanIntval(maintenan_intval);
                                item.setNextMaintenanMileage(next_maintenan_mileage);
                                itemList.add(item);
                            }
                        }
                        fireEvent(GET_MAINTEN_RECORD_ITEM, status + "",itemList);
                    }

                });
    }

    /**
     * 获取车辆总公里数
     *
     * @param serialNo 车辆id
     */
    public void getTotalMileage(String serialNo, final String mileage) {
        // mileage is optional: when null the key is left out and the request carries serial_no
        // alone; when given it is sent alongside the serial number.
        Map<String, String> paramsMap = new ArrayMap<String, String>();
        paramsMap.put("serial_no", serialNo);
        if (mileage != null) {
            paramsMap.put("mileage", mileage);
        }
        goloInterface
                .getServer(
                        InterfaceConfig.SELLER_SHOP_GET_MILEAGE,
                        paramsMap,
                        new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                            @Override
                            public void onResponse(int status, String message,
                                                   JSONObject data) {
                                // Stays null when the reply is null or has no total_mileage key,
                                // and that null is what listeners receive.
                                String totalMileage = null;
                                if (data != null
                                        && data.has("total_mileage")) {
                                    totalMileage = data
                                            .optString("total_mileage");
                                }
                                // This event also passes the server message, so it carries three
                                // values after the id where most others carry one.
                                fireEvent(GET_TOTAL_MILEAGE, status + "",
                                        message, totalMileage);
                            }
                        });
    }

    /**
     * 获取保养周期
     */
    public void getMaintenCycle(final String mineCarId,
                                final String lanid) {
        // Both keys are put even when an argument is null.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("lan_id_or_name", lanid);
        paramsMap.put("mine_car_id", mineCarId);
        goloInterface
                .getServer(
                        InterfaceConfig.GOLO_CAR_GET_MAINTAIN_LIST,
                        paramsMap,
                        new BaseInterface.HttpResponseEntityCallBack<List<MaintenanceCyle>>() {

                            @Override
                            public void onResponse(int status, String message,
                                                   List<MaintenanceCyle> data) {

                                // The callback receives List<MaintenanceCyle> directly, so no JSON
                                // is walked here. Only status 0 with a null or empty list becomes
                                // -9996 alone. Every other case, including a failure status, fires
                                // the status with data, which may be null.
                                if (status == 0 && (data == null || data.isEmpty())) {
                                    fireEvent(GET_MAINTEN_CYLE, -9996 + "");
                                } else {
                                    fireEvent(GET_MAINTEN_CYLE, status + "",
                                            data);
                                }
                            }
                        });

    }

    /**
     * 设置上次保养周期
     */
    public void setMaintenCycle(final String mine_car_id,
                                final String mileage, final String item_id) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Sent with postServer, unlike the getters above.
        paramsMap.put("mileage", mileage);
        paramsMap.put("mine_car_id", mine_car_id);
        paramsMap.put("item_id", item_id);
        goloInterface
                .postServer(
                        InterfaceConfig.GOLO_CAR_SAVE_MAINTAIN_SETTING,
                        paramsMap,
                        new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                            @Override
                            public void onResponse(int status, String message,
                                                   JSONObject jsonArray) {
                                // The reply object is not read; the event carries the status and
                                // the mileage that was sent.
                                fireEvent(SET_MAINTEN_CYLE, status + "",
                                        mileage);
                            }

                        });
    }

    /**
     * 添加保养
     *
     * @param mine_car_id
     * @param record_id
     * @param date
     * @param mileage
     * @param price
     */
    public void addAndSetMainen(String item_ids, final String mine_car_id, final String record_id,
                                final String date, final String mileage, final String price) {
        // item_ids is the only parameter not declared final because the callback never reads it;
        // record_id must be final because it is echoed in the event.
        Map<String, String> paramsMap = new ArrayMap<String, String>();
        // A null record_id leaves the key out entirely; any non-null value, even an empty one, is
        // sent.
        if (record_id != null) {
            paramsMap.put("record_id", record_id);
        }
        paramsMap.put("mine_car_id", mine_car_id);
        // The one mileage argument is sent under both current_mileage and mileage.
        paramsMap.put("current_mileage", mileage);
        paramsMap.put("mileage", mileage);
        paramsMap.put("date", date);
        paramsMap.put("price", price);
        paramsMap.put("item_ids", item_ids);
        goloInterface
                .postServer(
                        InterfaceConfig.GOLO_CAR_SAVE_MAINTAIN_RECORD,
                        paramsMap,
                        new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                            @Override
                            public void onResponse(int status, String message,
                                                   JSONObject data) {

                                // The reply body is ignored; the event echoes the record_id that
                                // was passed, null when none was, so a listener can match the
                                // status to a row.
                                fireEvent(SET_MAINTEN_ADD, status + "",
                                        record_id);
                            }

                        });
    }

    /**
     * 删除保养
     *
     * @param mine_car_id
     * @param record_id
     * @param position
     */
    public void deleteMainen(final String mine_car_id, final String record_id,
                             final int position) {
        // position never goes to the server; it is kept only so the callback can hand it back.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("record_id", record_id);
        paramsMap.put("mine_car_id", mine_car_id);
        goloInterface
                .postServer(
                        InterfaceConfig.GOLO_CAR_REMOVE_MAINTAIN_RECOED,
                        paramsMap,
                        new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                            @Override
                            public void onResponse(int status, String message,
                                                   JSONObject data) {
                                // Echoes the caller's position with the status, so the listener
                                // knows which row the result refers to without re-fetching.
                                fireEvent(SET_MAINTEN_DELETE, status + "",
                                        position);
                            }

                        });
    }

    /**
     * 获取保险列表
     *
     * @param mine_car_id
     */
    public void getInsuranceList(final String mine_car_id) {
        Map<String, String> paramsMap = new ArrayMap<String, String>();
        paramsMap.put("mine_car_id", mine_car_id);
        goloInterface
                .getServer(
                        "mine_car.query_mine_car_insurance",
                        paramsMap,
                        new BaseInterface.HttpResponseEntityCallBack<List<InsuranceRecord>>() {

                            @Override
                            public void onResponse(int status, String message,
                                                   List<InsuranceRecord> data) {

                                // Same rule as getMaintenCycle: only status 0 with a null or empty
                                // list becomes -9996; a failure status still passes data through.
                                if (status == 0 && (data == null || data.isEmpty()))
                                    fireEvent(GET_INSURANCE_LIST, -9996 + "");
                                else
                                    fireEvent(GET_INSURANCE_LIST, status + "", data);

                            }

                        });
    }

    /**
     * 添加车辆保险信息
     */
    public void addInsuranceList(final InsuranceRecord insuranceRecord) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        // An id is sent only when StringUtils.isEmpty reports it non-empty, so a record without an
        // id goes out with no id key.
        if (!StringUtils.isEmpty(insuranceRecord.getId())) {
            paramsMap.put("id", insuranceRecord.getId());
        }
        paramsMap.put("mine_car_id", insuranceRecord.getMine_car_id());
        paramsMap.put("insurance_company_id",
                insuranceRecord.getInsurance_company_id());
        paramsMap.put("insurance_company",
                insuranceRecord.getInsurance_company());
        paramsMap.put("insurance_date", insuranceRecord.getInsurance_date());
        paramsMap.put("insurance_money", insuranceRecord.getInsurance_money());
        // insurance_no is always sent empty and insurance_type is fixed at "2"; neither is read
        // from the record.
        paramsMap.put("insurance_no", "");
        paramsMap.put("insurance_type", "2");
        // user_id comes from ApplicationConfig, not the record, unlike addInspection, which uses
        // record.getUser_id().
        paramsMap.put("user_id", ApplicationConfig.getUserId());
        goloInterface.postServer("mine_car.save_mine_car_insurance", paramsMap,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String message,
                                           JSONObject data) {

                        // Echoes the record's own id, null or empty when none was set; the reply
                        // body is not read.
                        fireEvent(ADD_INSURANCE, status + "",
                                insuranceRecord.getId());
                    }
                });

    }

    /**
     * 删除保险信息
     *
     * @param mine_car_id 车辆datauuid
     * @param id          保险datauuid
     */
    public void deleteInsurance(final String mine_car_id, final String id,
                                final int position) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        // Sent through getServer, as deleteInspection and deleteCost are, while deleteMainen and
        // deleteCostOil use postServer. Only this delete also sends user_id.
        paramsMap.put("id", id);
        paramsMap.put("mine_car_id", mine_car_id);
        paramsMap.put("user_id", ApplicationConfig.getUserId());
        goloInterface
                .getServer(
                        InterfaceConfig.MINE_CAR_DELETE_MINE_CAR_INSURANCE,
                        paramsMap, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                            @Override
                            public void onResponse(int status, String message,
                                                   JSONObject data) {
                                fireEvent(DELETE_INSURANCE_RECOED, status + "",
                                        position);
                            }
                        });
    }

    /**
     * 获取保险公司
     */
    public void getInsuranceCompanyInfo() {
        // No parameters are needed; an empty map is still passed.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        goloInterface
                .getServer(
                        InterfaceConfig.MINE_CAR_QUERY_INSURANCE_COMPANY_LIST,
                        paramsMap,
                        new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

                            @Override
                            public void onResponse(int status, String message,
                                                   JSONArray jsonArray) {
                                // Starts as an empty list, so a null or empty reply, or a failure
                                // status with no array, fires an empty list rather than null. Only
                                // a non-empty array is handed to FastJsonTools.parseArray, which
                                // works from the array's string form.
                                List<InsuranceCompany> list = new ArrayList<InsuranceCompany>();
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    list = FastJsonTools.parseArray(
                                            jsonArray.toString(),
                                            InsuranceCompany.class);
                                }
                                fireEvent(GET_INSURANCE_COMPANY, status + "",
                                        list);
                            }
                        });
    }

    /**
     * 获取年检列表
     *
     * @param mine_car_id
     */
    public void getInspectionList(final String mine_car_id) {
        Map<String, String> paramsMap = new ArrayMap<String, String>();
        paramsMap.put("mine_car_id", mine_car_id);
        goloInterface
                .getServer(
                        "mine_car.query_mine_car_year_check_record",
                        paramsMap,
                        new BaseInterface.HttpResponseEntityCallBack<List<InspectionEnty>>() {

                            @Override
                            public void onResponse(int status, String message,
                                                   List<InspectionEnty> data) {

                                // Same rule as getInsuranceList: only status 0 with no rows fires
                                // -9996; other outcomes fire the status with data as received.
                                if (status == 0 && (data == null || data.isEmpty())) {
                                    fireEvent(GET_INSPECTION_LIST, -9996 + "");
                                } else {
                                    fireEvent(GET_INSPECTION_LIST, status + "", data);
                                }
                            }

                        });
    }

    /**
     * 添加车辆年检信息
     */
    public void addInspection(final InspectionEnty record) {

        Map<String, String> paramsMap = new HashMap<String, String>();
        // Same optional-id rule as addInsuranceList, written as a null and empty-string check
        // instead of StringUtils.isEmpty.
        if (record.getId() != null && !record.getId().equals("")) {
            paramsMap.put("id", record.getId());
        }

        paramsMap.put("mine_car_id", record.getMine_car_id());
        paramsMap.put("current_check_date", record.getCurrent_check_date());
        paramsMap.put("next_check_date", record.getNext_check_date());
        paramsMap.put("check_unit", record.getCheck_unit());
        paramsMap.put("check_money", record.getCheck_money());
        // user_id is taken from the record here, and remark is always sent empty.
        paramsMap.put("user_id", record.getUser_id());
        paramsMap.put("remark", "");
        goloInterface.postServer("mine_car.save_mine_car_year_check", paramsMap,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String message,
                                           JSONObject data) {
                        // Fires ADD_INSURANCE, not an inspection-specific id, with the record's
                        // id; the reply body is not read.
                        fireEvent(ADD_INSURANCE, status + "", record.getId());
                    }
                });

    }

    /**
     * 删除年检
     *
     * @param mine_car_id 车辆datauuid
     * @param id          年检datauuid
     */
    public void deleteInspection(final String mine_car_id, final String id, final int position) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        // Only id and mine_car_id are sent; position stays local for the event.
        paramsMap.put("id", id);
        paramsMap.put("mine_car_id", mine_car_id);
        goloInterface
                .getServer(
                        InterfaceConfig.MINE_CAR_DELETE_MINE_CAR_YEAR_CHECK_RECORD,
                        paramsMap, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                            @Override
                            public void onResponse(int status, String message,
                                                   JSONObject data) {

                                // Fires DELETE_INSURANCE_RECOED with the position, the same id and
                                // payload shape that deleteInsurance uses.
                                fireEvent(DELETE_INSURANCE_RECOED,
                                        status + "", position);
                            }
                        });

    }

    /**
     * Fetches fee and fuel records in one reply and flattens them through getCostAndOilRecordList.
     */
    public void getCostList(final String mine_car_id) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("mine_car_id", mine_car_id);
        goloInterface.getServer(InterfaceConfig.MINE_CAR_QUERY_MINE_CAR_FEE_OIL,
                paramsMap,
                new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

                    @Override
                    public void onResponse(int status, String message,
                                           JSONArray jsonArray) {
                        // Stays null unless parsed, so a non-zero status fires null while status 0
                        // with data fires the parsed list.
                        List<CostRecordEntity> costList = null;
                        if (status == 0) {
                            if (jsonArray != null && jsonArray.length() != 0) {
                                costList = getCostAndOilRecordList(jsonArray);

                            } else {
                                // The return stops the fall-through to the fireEvent below, which
                                // would otherwise fire a second event with a null list.
                                fireEvent(GET_COST_LIST, -9996 + "");
                                return;
                            }
                        }
                        // Reached on status 0 with rows, or on any failure status.
                        fireEvent(GET_COST_LIST, status + "", costList);
                    }
                });

    }

    /**
     * 将费用和油费记录解析为列表
     *
     * @param jsonArray
     * @return
     */
    private ArrayList<CostRecordEntity> getCostAndOilRecordList(JSONArray jsonArray) {
        // Each array element may hold a fee object, an oil object, both or neither, and yields
        // that many entries, fee before oil. For example, [{fee, oil}, {oil}] gives three entries:
        // fee, oil, oil.
        ArrayList<CostRecordEntity> tempList = new ArrayList<CostRecordEntity>();
        if (jsonArray != null && jsonArray.length() != 0) {
            // One try wraps the whole loop, so a JSONException from getJSONObject or getString
            // stops parsing at that point and returns the entries built so far.
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jso = jsonArray.getJSONObject(i);
                    // Checking has together with optJSONObject skips a key whose value is not an
                    // object, such as JSON null, without throwing.
                    if (jso.has("fee") && jso.optJSONObject("fee") != null) {
                        CostRecordEntity costRecord = new CostRecordEntity();
                        JSONObject job = jso.getJSONObject("fee");
                        // Each field is set only when present and non-empty; otherwise the
                        // CostRecordEntity keeps its default for that field.
                        if (job.has("id")
                                && !StringUtils.isEmpty(job.getString("id"))) {
                            // The fee id goes to setId while the oil id below goes to setOil_id.
                            // That split is what addCost relies on when it reads getId, and what
                            // addCostOil relies on when it reads getOil_id.
                            costRecord.setId(job.getString("id"));
                        }
                        if (job.has("car_stop_fee")
                                && !StringUtils.isEmpty(job
                                .getString("car_stop_fee"))) {
                            costRecord.setCar_stop_fee(job
                                    .getString("car_stop_fee"));
                        }
                        if (job.has("user_id")
                                && !StringUtils.isEmpty(job.getString("user_id"))) {
                            costRecord.setUser_id(job.getString("user_id"));
                        }
                        if (job.has("mine_car_id")
                                && !StringUtils.isEmpty(job
                                .getString("mine_car_id"))) {
                            costRecord.setMine_car_id(job
                                    .getString("mine_car_id"));
                        }
                        if (job.has("car_cross_fee")
                                && !StringUtils.isEmpty(job
                                .getString("car_cross_fee"))) {
                            costRecord.setCar_cross_fee(job
                                    .getString("car_cross_fee"));
                        }
                        if (job.has("date_time")
                                && !StringUtils.isEmpty(job.getString("date_time"))) {
                            // When the value contains a space only the part before the first space
                            // is kept, e.g. "A B" is stored as "A"; a value with no space is
                            // stored whole.
                            String times[] = job.getString("date_time").split(" ");
                            if (times.length > 1) {
                                costRecord.setDate_time(times[0]);
                            } else {
                                costRecord.setDate_time(job.getString("date_time"));
                            }

                        }
                        if (job.has("car_bridge_fee")
                                && !StringUtils.isEmpty(job
                                .getString("car_bridge_fee"))) {
                            costRecord.setCar_bridge_fee(job
                                    .getString("car_bridge_fee"));
                        }
                        if (job.has("car_repare_fee")
                                && !StringUtils.isEmpty(job
                                .getString("car_repare_fee"))) {
                            costRecord.setCar_repare_fee(job
                                    .getString("car_repare_fee"));
                        }
                        tempList.add(costRecord);
                    }

                    if (jso.has("oil") && jso.optJSONObject("oil") != null) {
                        CostRecordEntity costRecord = new CostRecordEntity();
                        // Fuel entries reuse the same entity type with oil fields; their date
                        // comes from add_date via setDate_time and is not split like the fee date.
                        JSONObject job = jso.getJSONObject("oil");
                        // oil输出
                        if (job.has("oil_price")
                                && !StringUtils.isEmpty(job.getString("oil_price"))) {
                            costRecord.setOil_price(job.getString("oil_price"));
                        }
                        if (job.has("oil_number")
                                && !StringUtils
                                .isEmpty(job.getString("oil_number"))) {
                            costRecord.setOil_number(job.getString("oil_number"));
                        }
                        if (job.has("total_price")
                                && !StringUtils.isEmpty(job
                                .getString("total_price"))) {
                            costRecord.setTotal_price(job.getString("total_price"));
                        }
                        if (job.has("add_date")
                                && !StringUtils.isEmpty(job.getString("add_date"))) {
                            costRecord.setDate_time(job.getString("add_date"));
                        }
                        if (job.has("id")
                                && !StringUtils.isEmpty(job.getString("id"))) {
                            costRecord.setOil_id(job.getString("id"));
                        }
                        if (job.has("mine_car_id")
                                && !StringUtils.isEmpty(job
                                .getString("mine_car_id"))) {
                            costRecord.setMine_car_id(job
                                    .getString("mine_car_id"));
                        }
                        // Added after the fee entry from the same element, if that element had
                        // one.
                        tempList.add(costRecord);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Never null: an empty list comes back for a null or empty array or for an exception on
        // the first element.
        return tempList;

    }

    public void addCost(final CostRecordEntity record) {

        Map<String, String> paramsMap = new HashMap<String, String>();
        // Same optional-id rule as addInspection; when present it is the fee id that
        // getCostAndOilRecordList stored with setId.
        if (record.getId() != null && !record.getId().equals("")) {
            paramsMap.put("id", record.getId());
        }
        paramsMap.put("mine_car_id", record.getMine_car_id());
        paramsMap.put("date_time", record.getDate_time());
        paramsMap.put("user_id", ApplicationConfig.getUserId());
        // Each of the four fee amounts is sent only when non-empty, so a record with only
        // car_stop_fee set sends that one amount plus the fixed keys.
        if (!StringUtils.isEmpty(record.getCar_stop_fee())) {
            paramsMap.put("car_stop_fee", record.getCar_stop_fee());
        }

        if (!StringUtils.isEmpty(record.getCar_cross_fee())) {
            paramsMap.put("car_cross_fee", record.getCar_cross_fee());
        }

        if (!StringUtils.isEmpty(record.getCar_bridge_fee())) {
            paramsMap.put("car_bridge_fee", record.getCar_bridge_fee());
        }

        if (!StringUtils.isEmpty(record.getCar_repare_fee())) {
            paramsMap.put("car_repare_fee", record.getCar_repare_fee());
        }

        paramsMap.put("remark", "");
        goloInterface.postServer(InterfaceConfig.MINE_CAR_SAVE_MINE_CAR_FEE,
                paramsMap, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String message,
                                           JSONObject data) {
                        // Echoes getId(), the fee id, under ADD_INSURANCE; the reply body is not
                        // read.
                        fireEvent(ADD_INSURANCE, status + "", record.getId());
                    }
                });

    }

    public void addCostOil(final CostRecordEntity record) {

        Map<String, String> paramsMap = new HashMap<String, String>();
        // The oil id, not getId(), decides whether an id is sent.
        if (record.getOil_id() != null && !record.getOil_id().equals("")) {
            paramsMap.put("id", record.getOil_id());
        }

        paramsMap.put("mine_car_id", record.getMine_car_id());
        // Keys differ from the entity's names: oil_price goes out as price and date_time as date,
        // the date that the parser filled from add_date.
        paramsMap.put("price", record.getOil_price());
        paramsMap.put("date", record.getDate_time());
        paramsMap.put("oil_number", record.getOil_number());
        paramsMap.put("total_price", record.getTotal_price());
        paramsMap.put("remark", "");
        goloInterface.postServer(InterfaceConfig.GOLO_CAR_NEW_ADD_OLI_LIST,
                paramsMap, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String message,
                                           JSONObject data) {
                        // Fires SET_MAINTEN_ADD with the oil id, the same event id that
                        // addAndSetMainen fires.
                        fireEvent(SET_MAINTEN_ADD, status + "", record.getOil_id());
                    }
                });

    }

    /**
     * 费用支出
     *
     * @param mine_car_id 车辆datauuid
     * @param id          费用支出datauuid
     */
    public void deleteCost(final String mine_car_id, final String id, final int position) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        // The fee id goes out under the key id here.
        paramsMap.put("id", id);
        paramsMap.put("mine_car_id", mine_car_id);
        goloInterface.getServer(InterfaceConfig.MINE_CAR_DELETE_MINE_CAR_FEE,
                paramsMap, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String message,
                                           JSONObject data) {
                        fireEvent(DELETE_INSURANCE_RECOED, status + "", position);
                    }
                });
    }

    /**
     * 删除油费记录
     *
     * @param mine_car_id 车辆datauuid
     * @param id          油费记录datauuid
     */
    public void deleteCostOil(final String mine_car_id, final String id,
                              final int position) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        // The id goes out under oil_id, not id, and this call uses postServer unlike deleteCost.
        paramsMap.put("oil_id", id);
        paramsMap.put("mine_car_id", mine_car_id);
        goloInterface.postServer(InterfaceConfig.GOLO_CAR_NEW_REMOVE_OIL_RECORD,
                paramsMap, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                    @Override
                    public void onResponse(int status, String message,
                                           JSONObject data) {
                        // Same event and payload as deleteCost: the status with the caller's
                        // position.
                        fireEvent(DELETE_INSURANCE_RECOED, status + "", position);
                    }
                });
    }
}
