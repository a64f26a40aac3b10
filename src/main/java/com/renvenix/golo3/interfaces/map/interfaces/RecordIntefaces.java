/*
 * Fetches trip, mileage, score, ranking, report and playback records for the map screens and hands
 * each result to a five-argument HttpResponseEntityCallBack (status, httpCode, code, msg, data).
 * Most older methods pass an ApiPaths key and a dedicated callback object to the inherited
 * execute. When the testMode flag read at construction is set, several of them instead read a
 * bundled JSON asset, decode it on the calling thread, and answer with status 4, or with status 5
 * on a JSONException. The methods keyed by the record.* action constants give execute an anonymous
 * RequestCallback: searchActionSuccess receives a url, builds a map from the non-null arguments
 * and calls getJsonObject or postJsonObject, while searchActionFaile answers with status 8 and
 * code -1. Their reply handlers build a result only when status is 4, code is 0 and data is
 * non-null, and always forward status, code and msg unchanged.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.interfaces.map.model.DriverScoreResponse;
import com.renvenix.golo3.interfaces.map.model.RankInfo;
import com.renvenix.golo3.interfaces.map.model.RecordDriverList;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.interfaces.map.model.RecordInfoResponse;
import com.renvenix.golo3.interfaces.map.model.RecordPlayList;
import com.renvenix.golo3.interfaces.map.model.RecordSingle;
import com.renvenix.golo3.interfaces.map.model.RoutePoint;
import com.renvenix.golo3.interfaces.map.model.SingleMonthResponse;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.tools.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import java.util.Map;

/**
 * execute, readAsset, getJsonObject and postJsonObject are not declared here and are inherited
 * through BaseInterface. The only state this class adds is the testMode flag, so one instance can
 * serve many calls at once.
 */
public class RecordIntefaces extends BaseInterface {

    /**
     * Action names handed to execute by the newer methods further down. Within this class, each
     * constant is used by exactly one method, and that method's RequestCallback then receives the
     * url to call in searchActionSuccess.
     */
    public static final String GET_DAILY_TRIP_RECORDS = "record.get_daily_trip_records";
    public static final String GET_DAY_RECORDS = "record.get_day_records";
    public static final String GET_DRIVER_RECORDS = "record.get_driver_records";
    public static final String GET_FOOTPRINT_RECORDS = "record.get_footprint_records";
    public static final String GET_GROUP_TRIP_RECORDS = "record.get_group_trip_records";
    public static final String GET_RECORD_DATA = "record.get_record_data";
    public static final String GET_ROUTE_PLAY = "record.get_route_play";
    public static final String GET_SIMULATOR_RECORD_DATA = "record.get_simulator_record_data";
    public static final String GET_TRIP_RECORDS = "record.get_trip_records";
    public static final String QUERY_LATEST_RECORDS = "record.query_latest_records";
    public static final String QUERY_RECORDS = "record.query_records";
    public static final String UPDATE_REMARK = "record.update_remark";
    public static final String UPDATE_TRIP_STATE = "record.update_trip_state";

    /**
     * Set once in the constructor and never written again, so a later change to AppConfig's test
     * mode does not reach an instance that already exists. When true, getOneDayMileInfo,
     * getSixMonthTripChart, getSingleMonthRecord, getDriverScore and getOnceCarPlayback read an
     * asset instead of calling execute.
     */
    private boolean testMode;
    public RecordIntefaces(Context mContext) {
        super(mContext);
        testMode = AppConfig.isTestMode();
    }

    public void getRecordList(String userId, String carId, HttpResponseEntityCallBack<List<RecordInfo>> entityCallBack) {
        // RecordListCallback receives carId before userId, the reverse of this method's own
        // parameter order. Keep that order in mind if either signature changes.
        execute(ApiPaths.RECORD_LIST, new RecordListCallback(this, carId, userId, entityCallBack));
    }

    public void getOneDayMileInfo(String userId, String carId, String date, HttpResponseEntityCallBack<List<RecordInfo>> entityCallBack) {
        // Test mode ignores userId, carId and date, so every call returns the same asset content.
        if(testMode){
             String jsonStr = readAsset("GOMapRecordListOneDayMileInfoTest.json");
             RecordInfoResponse resp = new RecordInfoResponse();
            try {
                JSONObject json = NBSJSONObjectInstrumentation.init(jsonStr);
                // The code is set to 0 before decode runs, so the code reported below is 0 unless
                // decode stores another value.
                resp.setCode(0);
                resp.decode(json);
                List<RecordInfo> lst = resp.getRecordList();
                // A decoded asset is reported as status 4 with httpCode 0. The list is whatever
                // RecordInfoResponse.decode collected.
                entityCallBack.onResponse(4, 0, resp.getCode(), resp.getMsg(),lst);
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed asset gives status 5 with code 0 and null msg and data. Every
                // test-mode branch in this class answers a JSONException in this same shape.
                entityCallBack.onResponse(5, 0, 0,null,null);
            }

        }else {
            // Outside test mode, all four values are handed to OneDayMileCallback, which makes the
            // request and answers the caller.
            execute(ApiPaths.ONE_DAY_MILE_INFO, new OneDayMileCallback(this, userId, carId, date, entityCallBack));
        }
    }

    public void getTripRecordList(String userId, HttpResponseEntityCallBack<List<RecordInfo>> entityCallBack){
        // There is no test-mode branch here, so this call always goes through execute.
        execute(ApiPaths.TRIP_RECORD_LIST, new TripRecordCallback(this, userId, entityCallBack));
    }

    /**
     * 行程上报报告.返回最近六个月的数据
     */
    public void getSixMonthTripChart(String userId, HttpResponseEntityCallBack<List<RecordInfo>> entityCallBack){
        // In test mode userId is ignored and the six-month chart always comes from the same asset.
        if(testMode){
            List<RecordInfo> recordInfos = null;
            JSONMsg jsonMsg = new JSONMsg();
            String jsonStr = readAsset("GOMapTripChatSixMonthTest.json");
            try {
                jsonMsg.decode(NBSJSONObjectInstrumentation.init(jsonStr));
                JSONArray jsonArray = jsonMsg.getJsonArray();
                // recordInfos stays null, not an empty list, when the asset has no array or an
                // empty one. Callers must therefore accept a null list together with status 4.
                if (jsonArray != null && jsonArray.length() > 0) {
                    recordInfos = new ArrayList<>();
                    for (int i = 0; i<jsonArray.length(); i++) {
                        RecordInfo info = new RecordInfo();
                        // Each array element must be a JSON object, because optJSONObject yields
                        // null for anything else and the setters below read from the result.
                        JSONObject json = jsonArray.optJSONObject(i);
                        info.setDate(json.optString("date"));
                        // trip_count is kept as a string. The three numeric fields fall back to 0
                        // when a key is absent or not a number, so a month with no data shows as
                        // zeros.
                        info.setTripCount(json.optString("trip_count"));
                        info.setMileResult(json.optDouble("mileage_count",0));
                        info.setOilResult(json.optDouble("oil_count",0));
                        info.setDrivetime(json.optDouble("time_total",0));
                        recordInfos.add(info);
                    }
                }
                // On success the code and msg come from the asset's envelope as decoded by
                // JSONMsg, with httpCode fixed at 0.
                entityCallBack.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(),recordInfos);
            } catch (JSONException e) {
                entityCallBack.onResponse(5, 0, 0,null,null);
                e.printStackTrace();
            }

        }else{
            execute(ApiPaths.SIX_MONTH_TRIP_CHART, new SixMonthCallback(this, userId, entityCallBack));
        }

    }

    /**
     * @param iday 表示哪个月的数据
     */
    public void getSingleMonthRecord(String loginId,String iday, HttpResponseEntityCallBack<List<RecordInfo>> entityCallBack){
        if(testMode){
            // Test mode ignores both loginId and iday.
            String jsonStr = readAsset("GOMapRecordListSingleMonthInfoTest.json");
            SingleMonthResponse resp = new SingleMonthResponse();
            try {
                JSONObject json = NBSJSONObjectInstrumentation.init(jsonStr);
                resp.decode(json);
                List<RecordInfo> lst = resp.getMonthRecordList();
                entityCallBack.onResponse(4, 0, resp.getCode(), resp.getMsg(),lst);
            } catch (JSONException e) {
                e.printStackTrace();
                entityCallBack.onResponse(5, 0, 0,null,null);
            }
        }else{
            // Outside test mode, loginId and iday go to SingleMonthCallback unchanged.
            execute(ApiPaths.SINGLE_MONTH_RECORD, new SingleMonthCallback(this, loginId, iday, entityCallBack));
        }

    }

    /**
     * 行程详情
     */
    public void getRecordDetail(String user_id,String car_sn,String dates, HttpResponseEntityCallBack<List<RecordSingle>> entityCallBack){
        // This method only forwards its arguments and has no test-mode branch.
        execute(ApiPaths.RECORD_DETAIL, new RecordDetailCallback(this, user_id, car_sn, dates, entityCallBack));
    }

    /**
     * 查询某天给定时间内的行车情况
     */
    public void getRecordDetailWithRange(String user_id,String car_sn,String update_time, String update_bytime, HttpResponseEntityCallBack<List<RecordSingle>> entityCallBack){
        // Both range bounds are passed to RecordRangeCallback unchanged and in the order given.
        execute(ApiPaths.RECORD_DETAIL_RANGE, new RecordRangeCallback(this, user_id, car_sn, update_time, update_bytime, entityCallBack));
    }

    public void getRecordByCode(final String report_code,HttpResponseEntityCallBack<List<RecordSingle>> entityCallBack){
        // This method always reads a bundled asset, whatever testMode says. Only the three report
        // codes below select a file; any other code leaves jsonStr empty.
        String jsonStr = "";
        switch (report_code){
            case "00000300"://急怠速
                jsonStr = readAsset("GOMapRecordIdleTest.json");
                break;
            case "0000030B"://平稳加减速
                jsonStr = readAsset("GOMapRecordSmoothTest.json");
                break;
            case "00000015"://急刹车
                jsonStr = readAsset("GOMapRecordBreakTest.json");
                break;
        }
        List<RecordSingle> recordInfos = null;
        JSONMsg jsonMsg = new JSONMsg();
        try {
            // JSONMsg.decode splits the envelope into code, msg and the payload array read on the
            // next line.
            jsonMsg.decode(NBSJSONObjectInstrumentation.init(jsonStr));
            JSONArray jsonArray = jsonMsg.getJsonArray();
            if (jsonArray != null && jsonArray.length() > 0) {
                recordInfos = new ArrayList<>();
                // The length is read once before the loop, since the array is not changed while it
                // is being walked.
                int length = jsonArray.length();
                for (int i = 0; i<length; i++) {
                    RecordSingle info = new RecordSingle();
                    JSONObject json = jsonArray.optJSONObject(i);
                    // Each sample is a pair: "t" becomes the time and "v" the value. Both are ints
                    // and fall back to 0 when missing.
                    info.setTime(json.optInt("t"));
                    info.setValue(json.optInt("v"));
                    recordInfos.add(info);
                }
            }
            // The second argument carries report_code parsed as base 16. For example, "0000030B"
            // gives 3×256 + 11 = 779 and "00000015" gives 21, so the handler learns which code the
            // reply belongs to. report_code must be hex text, or parseInt throws
            // NumberFormatException.
            entityCallBack.onResponse(4, Integer.parseInt(report_code,16), jsonMsg.getCode(), jsonMsg.getMsg() ,recordInfos);
        } catch (JSONException e) {
            e.printStackTrace();
            // The failure reply parses the code again, so it carries the same number as a success
            // would.
            entityCallBack.onResponse(5, Integer.parseInt(report_code,16), 0,null ,null);
        }
    }

    public void getDriverScore(String loginId, String car_sn, String date,HttpResponseEntityCallBack<RecordDriverList> entityCallBack){
        // In test mode loginId, car_sn and date are all ignored.
        if(testMode){
            String jsonStr = readAsset("GOMapRecordDriverScoreTest.json");
            DriverScoreResponse resp = new DriverScoreResponse();
            try {
                JSONObject json = NBSJSONObjectInstrumentation.init(jsonStr);
                resp.decode(json);
                // The payload is a single RecordDriverList object, not a list, and is passed on as
                // it is.
                RecordDriverList record = resp.getDriverList();
                entityCallBack.onResponse(4, 0, resp.getCode(), resp.getMsg(),record);
            } catch (JSONException e) {
                e.printStackTrace();
                entityCallBack.onResponse(5, 0, 0,null,null);
            }
        }else{
            // Outside test mode the request goes through DriverScoreCallback with the same three
            // values.
            execute(ApiPaths.DRIVER_SCORE, new DriverScoreCallback(this, loginId, car_sn, date, entityCallBack));
        }

    }

    /**
     * This method takes no identifiers and always reads the bundled asset, whether or not testMode
     * is set.
     */
    public void getAverageOil(HttpResponseEntityCallBack<HashMap<String,Object>> entityCallBack){
        JSONMsg jsonMsg = new JSONMsg();
        HashMap<String, Object> map = null;
        String jsonStr = readAsset("GOMapRecordavgOilTest.json");
        try {
            jsonMsg.decode(NBSJSONObjectInstrumentation.init(jsonStr));
            JSONObject j = jsonMsg.getJsonObject();
            // map stays null when the envelope has no data object, so the callback then gets
            // status 4 with null data.
            if(j != null){
                map = new HashMap<>();
                // optDouble without a default returns NaN when the key is absent or not numeric.
                // That NaN is stored in the map as a Double.
                double avgwholeOil = j.optDouble("whole_oil_avg");
                double avgoil = j.optDouble("oil_avg");
                map.put("whole_oil_avg",avgwholeOil);
                map.put("oil_avg",avgoil);
                // The "data" key is added only when lately_trips has at least one entry, so
                // callers must treat a missing key as no recent trips. Elements that are not
                // numbers become NaN; for example, [8.1, "x"] gives [8.1, NaN].
                JSONArray array = j.optJSONArray("lately_trips");
                if (array != null && array.length() > 0) {
                    ArrayList<Double> lst = new ArrayList<>();
                    for(int i = 0; i < array.length(); i++){
                        lst.add(array.optDouble(i));
                    }
                    map.put("data",lst);
                }
            }
            entityCallBack.onResponse(4, 0, jsonMsg.getCode(), jsonMsg.getMsg(),map);
        } catch (JSONException e) {
            e.printStackTrace();
            entityCallBack.onResponse(5, 0, 0,null,null);
        }
    }

    public void getOilSummary(String loginId, String car_sn, HttpResponseEntityCallBack<HashMap<String,Object>> entityCallBack){
        execute(ApiPaths.OIL_SUMMARY, new OilSummaryCallback(this, loginId, car_sn, entityCallBack));
    }

    public void getOnceCarPlayback(String user_id, String carSn , HttpResponseEntityCallBack<RecordPlayList> entityCallBack){
        //走假数据，用于显示
        if(testMode){
            JSONMsg jsonMsg = new JSONMsg();
            // Test mode ignores user_id and carSn.
            String jsonStr = readAsset("GOMapOnceCarRecordTast.json");
            try {
                jsonMsg.decode(NBSJSONObjectInstrumentation.init(jsonStr));
                JSONArray jsonArray = jsonMsg.getJsonArray();
                RecordPlayList info = null;
                if (jsonArray != null && jsonArray.length() > 0) {
                    info = new RecordPlayList();
                    ArrayList<RoutePoint> list = new ArrayList<RoutePoint>();
                    for (int i = 0; i<jsonArray.length(); i++) {
                        // getJSONObject, unlike optJSONObject elsewhere, throws JSONException for
                        // an element that is not an object. That exception is caught below and
                        // reported as status 5.
                        JSONObject gpsobj = jsonArray.getJSONObject(i);
                        RoutePoint route = new RoutePoint();
                        // The keys here are capitalized "Latitude" and "Longitude". A missing key
                        // gives 0 before convertCoordinates runs.
                        route.setLatitude(gpsobj.optDouble("Latitude",0));
                        route.setLongitude(gpsobj.optDouble("Longitude",0));
                        // Each point is converted after both coordinates are set, just as
                        // getRoutePlay converts every point it parses.
                        route.convertCoordinates();
                        list.add(route);
                    }
                    info.setRoutePlayGps(list);
                }
                // Success is reported with httpCode 1, even when info is null because the array
                // was empty or missing.
                entityCallBack.onResponse(4, 1, jsonMsg.getCode(), jsonMsg.getMsg(),info);
            } catch (JSONException e) {
                e.printStackTrace();
                entityCallBack.onResponse(5, 0, 0,null,null);
            }
        }else{
            // Outside test mode the two identifiers go to OnceCarCallback.
            execute(ApiPaths.ONCE_CAR_PLAYBACK, new OnceCarCallback(this, user_id, carSn, entityCallBack));
        }

    }

    public void getRankList(String loginId, String car_sn, String countyId, String date, HttpResponseEntityCallBack<List<RankInfo>> entityCallBack){
        // RankListCallback receives car_sn, countyId and date first, and loginId last.
        execute(ApiPaths.RANK_LIST, new RankListCallback(this, car_sn, countyId, date,loginId, entityCallBack));
    }

    //行程上报报告
    public void getReportText(String loginId, String car_sn, String date, HttpResponseEntityCallBack<String> entityCallBack){
        // ReportTextCallback receives car_sn before loginId, the reverse of this method's
        // parameters.
        execute(ApiPaths.REPORT_TEXT, new ReportTextCallback(this, car_sn, loginId, date, entityCallBack));
    }

    //排行榜
    public void getRankInfoList(String loginId, String car_sn, final int rankType, String date, int offset, int limit, HttpResponseEntityCallBack<List<RankInfo>> entityCallBack){
        String api = ApiPaths.RANK_INFO_LIST;
        // A null date selects RANK_INFO_LIST; any non-null date, even an empty one, selects
        // RANK_INFO_LIST_BY_DATE. rankType, offset and limit are passed on in both cases.
        if (date != null) {
            api = ApiPaths.RANK_INFO_LIST_BY_DATE;
        }
        execute(api, new RankQueryCallback(this, loginId, rankType, date, car_sn, offset, limit, entityCallBack));
    }

    //行程上报报告
    public void getTripSummary(String loginId, String car_sn, HttpResponseEntityCallBack<String> entityCallBack){
        // The request goes through TripSummaryCallback with loginId and car_sn; there is no
        // test-mode branch.
        execute(ApiPaths.TRIP_SUMMARY, new TripSummaryCallback(this, loginId, car_sn, entityCallBack));
    }

    public void getUserInfo(String loginId, HttpResponseEntityCallBack<UserInfo> entityCallBack){
        // Only loginId is sent, and the reply type is UserInfo rather than a record model.
        execute(ApiPaths.USER_INFO, new UserInfoCallback(this, loginId, entityCallBack));
    }

    /**
     * 获取假的行程上报报告
     *@param type 0-6 对应的行程类别 type 目前只能是0,1,2,3,4,5,6 0:时长排行版,1:里程排行,2:速度排行，3:范围，4:油耗，5:驾驶行为，6:故障
     * @return json字符串
     */
    public String getTripReportJson(int type) {
        // This method runs synchronously and returns the asset text instead of using a callback;
        // it never checks testMode. Type 6 and any value outside 0–6 return the initial empty
        // string, because no asset is read for them.
        String jsonStr = "";
        switch (type) {
            case 0://时长排行版
                jsonStr = readAsset("GOMapTripReportTimeTest.json");
                break;
            case 1://里程排行
                jsonStr = readAsset("GOMapTripReportMileTest.json");
                break;
            case 2://速度排行
                jsonStr = readAsset("GOMapTripReportSpeedTest.json");
                break;
            case 3://范围
                jsonStr = readAsset("GOMapTripReportScopeTest.json");
                break;
            case 4://油耗
                jsonStr = readAsset("GOMapTripReportOilTest.json");
                break;
            case 5://驾驶行为
                jsonStr = readAsset("GOMapTripReportBehaviorTest.json");
                break;
            case 6://故障
                break;

            default:
                break;
        }
        return jsonStr;
    }

    /**
     * @param type  0-6 对应的行程类别 type 目前只能是0,1,2,3,4,5,6 0:时长排行版,1:里程排行,2:速度排行，3:范围，4:油耗，5:驾驶行为，6:故障
     * @param carSn
     */
    public void getTripReportByType(int type, String userId, String carSn, HttpResponseEntityCallBack<String> entityCallBack) {
        // Types 0–6 each select one TRIP_REPORT path, using the same numbering as
        // getTripReportJson.
        String api = null;
        switch (type) {
            case 0://时长排行版
                api = ApiPaths.TRIP_REPORT_TIME;
                break;
            case 1://里程排行
                api = ApiPaths.TRIP_REPORT_MILE;
                break;
            case 2://速度排行
                api = ApiPaths.TRIP_REPORT_SPEED;
                break;
            case 3://范围
                api = ApiPaths.TRIP_REPORT_SCOPE;
                break;
            case 4://油耗
                api = ApiPaths.TRIP_REPORT_OIL;
                break;
            case 5://驾驶行为
                api = ApiPaths.TRIP_REPORT_BEHAVIOR;
                break;
            case 6://故障
                api = ApiPaths.TRIP_REPORT_FAULT;
                break;

            default:
                break;
        }
        // type travels with userId and carSn into TripReportCallback, so the reply handler knows
        // which report it is reading.
        execute(api, new TripReportCallback(this, userId, type, carSn, entityCallBack));
    }


    /** 最近行程（行驶报告） */
    public void getLatestRecords(String loginId, String carSn, HttpResponseEntityCallBack<List<RecordInfo>> entityCallBack){
        // LatestRecordsCallback receives loginId and carSn and answers with a list of RecordInfo.
        execute(ApiPaths.LATEST_RECORDS, new LatestRecordsCallback(this, loginId, carSn, entityCallBack));
    }

    public void getFootPrintCityOneYear(String loginId, String carSn, HttpResponseEntityCallBack<List<RecordInfo>> entityCallBack){
        // carSn and loginId are passed to LogUtils before the request is made.
        LogUtils.log("getFootPrintCityOneYearInfo","getFootPrintCityOneYearInfo000:"+carSn+":"+loginId);
        execute(ApiPaths.FOOT_PRINT_CITY_ONE_YEAR, new FootPrintCallback(this, loginId, carSn, entityCallBack));
    }

    /**
     * getDailyTripRecords: sends the caller's values to the GET_DAILY_TRIP_RECORDS action and hands the reply to the callback.
     */
    public void getDailyTripRecords(final String serialNo, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // The anonymous callback captures serialNo and callBack, which is why both parameters are
        // declared final. Every record.* method below uses this same shape, with different request
        // keys.
        execute(GET_DAILY_TRIP_RECORDS, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                // A null argument is left out of the map instead of being sent as an empty value.
                // If serialNo is null, the request goes out with no parameters at all.
                if (serialNo != null) {
                    reqParams.put("serial_no", serialNo);
                }
                // Read-only actions go through getJsonObject; updateRemark and updateTripState use
                // postJsonObject instead.
                getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        // Data is passed on only for status 4 with code 0 and a non-null body. Any
                        // other outcome still forwards status, httpCode, code and msg but with
                        // null data, so callers must check status and code, not just the data.
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                // This path is reached before any map is built or request is sent. The caller sees
                // status 8, httpCode 0, code -1 and a null msg.
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * getDayRecords: sends the caller's values to the GET_DAY_RECORDS action and hands the reply to the callback.
     */
    public void getDayRecords(final String serialNo, final String date, final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(GET_DAY_RECORDS, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                // serial_no and date are each optional and are added independently.
                if (serialNo != null) {
                    reqParams.put("serial_no", serialNo);
                }
                if (date != null) {
                    reqParams.put("date", date);
                }
                getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        // The same filter as getDailyTripRecords applies: a failed reply arrives
                        // with null data.
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                // Here too, status 8 and code -1 are reported without any request having been
                // made.
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * getDriverRecords: sends the caller's values to the GET_DRIVER_RECORDS action and hands the reply to the callback.
     */
    public void getDriverRecords(final String serialNo, final String startTime, final String endTime, final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(GET_DRIVER_RECORDS, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                // serial_no, start_time and end_time are each sent only when non-null. A range
                // with only one bound is sent as it is.
                if (serialNo != null) {
                    reqParams.put("serial_no", serialNo);
                }
                if (startTime != null) {
                    reqParams.put("start_time", startTime);
                }
                if (endTime != null) {
                    reqParams.put("end_time", endTime);
                }
                getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        // On success the raw JSONObject is passed through without parsing.
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * getFootprintRecords: sends the caller's values to the GET_FOOTPRINT_RECORDS action and hands the reply to the callback.
     */
    public void getFootprintRecords(final String serialNo, final String date, final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(GET_FOOTPRINT_RECORDS, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                // serial_no and date are each optional, as in getDayRecords.
                if (serialNo != null) {
                    reqParams.put("serial_no", serialNo);
                }
                if (date != null) {
                    reqParams.put("date", date);
                }
                getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * getGroupTripRecords: sends the caller's values to the GET_GROUP_TRIP_RECORDS action and hands the reply to the callback.
     */
    public void getGroupTripRecords(final String groupId, final String date, final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(GET_GROUP_TRIP_RECORDS, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                // This action is keyed by group_id instead of serial_no; date is still optional.
                if (groupId != null) {
                    reqParams.put("group_id", groupId);
                }
                if (date != null) {
                    reqParams.put("date", date);
                }
                getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        // Only the gate on status, code and body decides whether the group records
                        // reach the caller.
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * getRecordData: the samples (time, value) of one data type (its hex code) of a box between two
     * times; the callback gets the data type's code as its second argument, which tells the
     * answers of the data types asked at once apart, and the samples.
     */
    public void getRecordData(final String serialNo, final String startTime, final String endTime, final String dataType, final HttpResponseEntityCallBack<List<RecordSingle>> callBack) {
        // dataType is parsed before execute runs, so a null or non-hex dataType throws
        // NumberFormatException to the caller and no request is made. For example, "00000300"
        // gives 768.
        final int dataTypeCode = Integer.parseInt(dataType, 16);
        execute(GET_RECORD_DATA, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                if (serialNo != null) {
                    reqParams.put("serial_no", serialNo);
                }
                if (startTime != null) {
                    reqParams.put("start_time", startTime);
                }
                if (endTime != null) {
                    reqParams.put("end_time", endTime);
                }
                // data_type is always sent, unlike the optional keys above; the parse has already
                // shown it is non-null.
                reqParams.put("data_type", dataType);
                getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        List<RecordSingle> result = null;
                        if (status == 4 && code == 0 && data != null) {
                            // the samples under "list", or the reply's data is the array itself
                            JSONArray list = data.has("list") ? data.optJSONArray("list") : data.optJSONArray("data");
                            // has("list") decides which key is read. If "list" exists but is not
                            // an array, result is null and "data" is never tried. fastjson then
                            // maps the array text onto RecordSingle fields by name.
                            result = list == null ? null : JSON.parseArray(list.toString(), RecordSingle.class);
                        }
                        // The httpCode slot carries dataTypeCode instead of the transport's code,
                        // so the real HTTP code is not passed on from this method.
                        callBack.onResponse(status, dataTypeCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                // The failure reply also carries dataTypeCode, so failures can be matched to the
                // type that was asked for.
                callBack.onResponse(8, dataTypeCode, -1, null, null);
            }
        });
    }

    /**
     * getRoutePlay: sends the caller's values to the GET_ROUTE_PLAY action and hands the reply to the callback.
     */
    public void getRoutePlay(final String tripId, final HttpResponseEntityCallBack<Object> callBack) {
        execute(GET_ROUTE_PLAY, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                // trip_id is the only parameter and is left out when tripId is null.
                if (tripId != null) {
                    reqParams.put("trip_id", tripId);
                }
                getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        // The playback screens read the reply as a RecordPlayList and take an
                        // httpCode of 1 as success, as the test-mode playback does.
                        RecordPlayList result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = new RecordPlayList();
                            // A missing routePlayGps gives an empty list rather than null, so a
                            // successful result always holds a point list.
                            JSONArray gps = data.optJSONArray("routePlayGps");
                            List<RoutePoint> points = gps == null ? new ArrayList<RoutePoint>() : JSON.parseArray(gps.toString(), RoutePoint.class);
                            for (RoutePoint point : points) {
                                // JSON null elements stay in the list but are skipped by the
                                // conversion.
                                if (point != null) {
                                    point.convertCoordinates();
                                }
                            }
                            result.setRoutePlayGps(points);
                            JSONArray plays = data.optJSONArray("routePlay");
                            // routePlay and alarm are both parsed into RecordPlay objects, and
                            // each is null when its key is absent.
                            result.setRoutePlay(plays == null ? null : JSON.parseArray(plays.toString(), com.renvenix.golo3.interfaces.map.model.RecordPlay.class));
                            JSONArray alarms = data.optJSONArray("alarm");
                            result.setAlarm(alarms == null ? null : JSON.parseArray(alarms.toString(), com.renvenix.golo3.interfaces.map.model.RecordPlay.class));
                        }
                        // When no result was built, the transport's httpCode passes through
                        // unchanged next to the failing status or code.
                        callBack.onResponse(status, result != null ? 1 : httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * getSimulatorRecordData: sends the caller's values to the GET_SIMULATOR_RECORD_DATA action and hands the reply to the callback.
     */
    public void getSimulatorRecordData(final String typeId, final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(GET_SIMULATOR_RECORD_DATA, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                // type_id is the only parameter, and it is omitted when typeId is null.
                if (typeId != null) {
                    reqParams.put("type_id", typeId);
                }
                getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        // A successful reply's JSONObject is passed on raw.
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * getTripRecords: sends the caller's values to the GET_TRIP_RECORDS action and hands the reply to the callback.
     */
    public void getTripRecords(final String serialNo, final String date, final HttpResponseEntityCallBack<JSONObject> callBack) {
        execute(GET_TRIP_RECORDS, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                // serial_no and date are optional, as in the other per-day queries.
                if (serialNo != null) {
                    reqParams.put("serial_no", serialNo);
                }
                if (date != null) {
                    reqParams.put("date", date);
                }
                getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        JSONObject result = null;
                        // Otherwise the caller receives null data together with the original
                        // status and code.
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * queryLatestRecords: sends the caller's values to the QUERY_LATEST_RECORDS action and hands the reply to the callback.
     */
    public void queryLatestRecords(final String serialNo, final String endTime, final String typeId, final HttpResponseEntityCallBack<List<RecordSingle>> callBack) {
        execute(QUERY_LATEST_RECORDS, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                // serial_no, end_time and type_id are each added only when non-null. There is no
                // start bound here, unlike queryRecords.
                if (serialNo != null) {
                    reqParams.put("serial_no", serialNo);
                }
                if (endTime != null) {
                    reqParams.put("end_time", endTime);
                }
                if (typeId != null) {
                    reqParams.put("type_id", typeId);
                }
                getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        List<RecordSingle> result = null;
                        if (status == 4 && code == 0 && data != null) {
                            // optJSONArray returns null both when "list" is absent and when it is
                            // not an array. Either case falls back to "data", unlike
                            // getRecordData.
                            JSONArray list = data.optJSONArray("list");
                            if (list == null) {
                                // the reply's data is the array itself
                                list = data.optJSONArray("data");
                            }
                            if (list != null) {
                                // The TypeReference lets parseObject build a List<RecordSingle>,
                                // the same shape parseArray gives in getRecordData.
                                result = JSON.parseObject(list.toString(), new TypeReference<List<RecordSingle>>() {
                                });
                            }
                        }
                        // result stays null when neither key holds an array, even with status 4
                        // and code 0.
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * queryRecords: sends the caller's values to the QUERY_RECORDS action and hands the reply to the callback.
     */
    public void queryRecords(final String serialNo, final String startTime, final String endTime, final String typeId, final HttpResponseEntityCallBack<List<RecordSingle>> callBack) {
        execute(QUERY_RECORDS, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                // All four keys are optional; only the non-null ones are sent.
                if (serialNo != null) {
                    reqParams.put("serial_no", serialNo);
                }
                if (startTime != null) {
                    reqParams.put("start_time", startTime);
                }
                if (endTime != null) {
                    reqParams.put("end_time", endTime);
                }
                if (typeId != null) {
                    reqParams.put("type_id", typeId);
                }
                getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        List<RecordSingle> result = null;
                        if (status == 4 && code == 0 && data != null) {
                            // Same fallback as queryLatestRecords: "data" is read whenever "list"
                            // gives no array.
                            JSONArray list = data.optJSONArray("list");
                            if (list == null) {
                                // the reply's data is the array itself
                                list = data.optJSONArray("data");
                            }
                            if (list != null) {
                                result = JSON.parseObject(list.toString(), new TypeReference<List<RecordSingle>>() {
                                });
                            }
                        }
                        // The list, or null, goes to the caller with the original status,
                        // httpCode, code and msg.
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * updateRemark: sends the caller's values to the UPDATE_REMARK action and hands the reply to the callback.
     */
    public void updateRemark(final String tripId, final String remark, final HttpResponseEntityCallBack<Object> callBack) {
        execute(UPDATE_REMARK, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                // trip_id and remark are each optional, so a null remark is left out rather than
                // cleared.
                if (tripId != null) {
                    reqParams.put("trip_id", tripId);
                }
                if (remark != null) {
                    reqParams.put("remark", remark);
                }
                // This update is sent with postJsonObject, and a success hands back the reply body
                // typed as Object.
                postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        Object result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                // An unresolved action gives status 8 and code -1, and no request is posted.
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * updateTripState: sends the caller's values to the UPDATE_TRIP_STATE action and hands the reply to the callback.
     */
    public void updateTripState(final String serialNo, final String tripId, final String status, final HttpResponseEntityCallBack<Object> callBack) {
        execute(UPDATE_TRIP_STATE, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                Map<String, String> reqParams = new HashMap<String, String>();
                // The String parameter status is read only while building this map. Inside
                // onResponse below, status refers to the reply's int status, which shadows the
                // parameter.
                if (serialNo != null) {
                    reqParams.put("serial_no", serialNo);
                }
                if (tripId != null) {
                    reqParams.put("trip_id", tripId);
                }
                if (status != null) {
                    reqParams.put("status", status);
                }
                // postJsonObject sends the update; success is judged on the reply's int status and
                // code.
                postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        Object result = null;
                        if (status == 4 && code == 0 && data != null) {
                            result = data;
                        }
                        callBack.onResponse(status, httpCode, code, msg, result);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                // Here too, status 8 and code -1 are reported without any request having been
                // sent.
                callBack.onResponse(8, 0, -1, null, null);
            }
        });
    }

    /**
     * Requests already handed to the request manager finish on their own; nothing else is held.
     */
    public void cancelAll() {
    }

    /**
     * Requests already handed to the request manager finish on their own; nothing else is held.
     */
    public void destroy() {
    }

    /**
     * Requests already handed to the request manager finish on their own; nothing else is held.
     */
    public void release() {
    }
}
