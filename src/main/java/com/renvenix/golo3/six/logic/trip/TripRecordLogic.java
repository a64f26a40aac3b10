/*
 * Wraps four server requests for driving statistics and turns each response into a fireEvent call
 * that listeners receive under a request-specific event constant. The monthly and six-month
 * requests parse a JSON array by hand into RecordInfo objects held in the shared recordInfoList
 * field. The daily-detail request passes a typed list straight through. The statistics request
 * chooses between a header object and an item object according to the caller's type parameter.
 * Every event payload starts with the response code as a string, followed by either the parsed
 * data or the server message. Some empty results report -9996 instead, and some fire no event at
 * all, so listeners must handle each shape.
 */
package com.renvenix.golo3.six.logic.trip;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.six.utils.L;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能说明：行程记录逻辑类
 *
 */
public class TripRecordLogic extends BaseLogic {
    /**
     * 获取指定月的行程统计数据
     */
    public final static int TRIP_GET_MONTH_RECODR = 2;
    /**
     * 获取指定月的行程统计详细数据
     */
    public final static int TRIP_GET_MONTH_RECODRDETAIL = 3;

    /**
     * 获取6个月行程统计数据
     */
    public final static int TRIP_GET_SIXMONTH_RECODR = 7;
    /**
     * Shared by getSingleMonthInfo and getSixMonthMildInfo. Each successful non-empty response
     * replaces it with a fresh list, and that same list object is what the event hands to
     * listeners. A later response of either kind therefore swaps in a new list rather than
     * changing the one already delivered.
     */
    private ArrayList<RecordInfo> recordInfoList = null;
    //头部数据
    public final static int STATISTICS_HEADER_DATA = 0;
    //统计列表数据
    public final static int STATISTICS_iTEM_DATA = 1;
    //某个月的行程统计数据
    public final static int TRIP_GET_MONTH_STATISTICS_DATA = 4;

    public TripRecordLogic(Context context) {
        super(context);
    }

    /**
     * 请求指定的月的车友线路
     *
     * @param requestBody
     */
    public void getSingleMonthInfo(Map<String, String> requestBody) {
        goloInterface.getServer(InterfaceConfig.MAP_ROUTE_MONTH, requestBody, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
            @Override
            public void onResponse(int code, String message, JSONArray jsonArray) {
                L.e("trip_debug", "获取指定月的行程统计数据   code =" + code + " msg=" + message + " jsonArray=" + ((jsonArray == null) ? "null" : jsonArray.toString()));
                // Code 0 with a null or empty array fires no event, so listeners get nothing back
                // for a month without data. Only non-zero codes report the message.
                if (code == 0) {
                    if (jsonArray != null && jsonArray.length() > 0) {
                        recordInfoList = null;
                        recordInfoList = new ArrayList<RecordInfo>();
                        for (int index = 0; index < jsonArray.length(); index++) {
                            RecordInfo recordInfo = new RecordInfo();
                            JSONObject obj = jsonArray.optJSONObject(index);
                            // Missing values fall back instead of failing: optString gives an
                            // empty string and optDouble gives 0, so a day without mileage_count
                            // reads as 0.
                            recordInfo.setDate(obj.optString("date"));
                            recordInfo.setTripCount(obj.optString("trip_count"));
                            recordInfo.setMileResult(obj.optDouble("mileage_count", 0));
                            recordInfo.setOilResult(obj.optDouble("oil_count", 0));
                            recordInfo.setDrivetime(obj.optDouble("time_total", 0));
                            // share_url is copied only when the key exists. If reading it throws,
                            // the stack trace is printed and null is stored. Records without the
                            // key keep whatever value RecordInfo starts with.
                            if (obj.has("share_url")) {
                                String share_url = null;
                                try {
                                    share_url = obj.getString("share_url");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                recordInfo.setShareUrl(share_url);
                            }
                            recordInfoList.add(recordInfo);
                        }
                        if (recordInfoList != null) {
                            // The payload is [code, list] on success and [code, message] in the
                            // error branch, so listeners tell the two apart by the code or by the
                            // type of the second element.
                            fireEvent(TRIP_GET_MONTH_RECODR, new Object[]{String.valueOf(code), recordInfoList});

                        }
                    }

                } else {
                    //异常情况
                    fireEvent(TRIP_GET_MONTH_RECODR, new Object[]{String.valueOf(code), message});
                }
            }

        });
    }

    /**
     * 请求6个月的行程统计数据
     *
     * @param requestBody
     */
    public void getSixMonthMildInfo(Map<String, String> requestBody) {
        // Uses the same parsing as the single-month request and differs only in the endpoint and
        // the event constant. Both requests write the same recordInfoList field.
        goloInterface.getServer(InterfaceConfig.MAP_ROUTE_SIX, requestBody, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
            @Override
            public void onResponse(int code, String message, JSONArray jsonArray) {
                L.e("trip_debug", "获取6个月行程统计数据   code =" + code + " msg=" + message + " jsonArray=" + ((jsonArray == null) ? "null" : jsonArray.toString()));
                if (code == 0) {
                    if (jsonArray != null && jsonArray.length() > 0) {
                        recordInfoList = null;
                        recordInfoList = new ArrayList<RecordInfo>();
                        for (int index = 0; index < jsonArray.length(); index++) {
                            RecordInfo recordInfo = new RecordInfo();
                            JSONObject obj = jsonArray.optJSONObject(index);
                            recordInfo.setDate(obj.optString("date"));
                            recordInfo.setTripCount(obj.optString("trip_count"));
                            recordInfo.setMileResult(obj.optDouble("mileage_count", 0));
                            recordInfo.setOilResult(obj.optDouble("oil_count", 0));
                            recordInfo.setDrivetime(obj.optDouble("time_total", 0));
                            if (obj.has("share_url")) {
                                String share_url = null;
                                try {
                                    share_url = obj.getString("share_url");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                recordInfo.setShareUrl(share_url);
                            }
                            recordInfoList.add(recordInfo);
                        }
                        if (recordInfoList != null) {
                            fireEvent(TripRecordLogic.TRIP_GET_SIXMONTH_RECODR, new Object[]{String.valueOf(code), recordInfoList});
                        }
                    }
                } else {
                    //异常情况
                    fireEvent(TRIP_GET_SIXMONTH_RECODR, new Object[]{String.valueOf(code), message});
                }
            }

        });
    }

    /**
     * 获取指定月的行程统计详细数据
     *
     * @param stringMap
     */
    public void getMonthDetailInfo(Map<String, String> stringMap) {
        goloInterface.getServer(InterfaceConfig.TRIP_GET_MONTH_RECODRDETAIL, stringMap, new BaseInterface.HttpResponseEntityCallBack<List<TripDayRecordInfo>>() {
            @Override
            public void onResponse(int code, String message, List<TripDayRecordInfo> dayRecordInfoList) {
                // A successful call with no days becomes a one-element payload holding -9996 in
                // place of the code, with no list. Any other result goes out as [code, list]
                // without the message, including a failure, whose list may be null.
                if (code == 0 && (dayRecordInfoList == null || dayRecordInfoList.isEmpty())) {
                    fireEvent(TRIP_GET_MONTH_RECODRDETAIL, new Object[]{String.valueOf(-9996)});
                } else {
                    fireEvent(TRIP_GET_MONTH_RECODRDETAIL, new Object[]{String.valueOf(code), dayRecordInfoList});
                }

            }
        });
    }

    /**
     * 获取某个月的行程统计数据
     * @param stringMap
     */
    public void getMonthStatisticsData(final Map<String, String> stringMap) {
        goloInterface.getServer(InterfaceConfig.TRIP_GET_MONTH_STATISTICS_DATA, stringMap, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String message, JSONObject jsonObject) {
                L.e("trip_debug", "获取某个月的行程统计数据 code =" + code + " msg=" + message + " jsonObject=" + ((jsonObject == null) ? "null" : jsonObject.toString()));
                if (code == 0) {
                    //请求成功
                    if (jsonObject == null || jsonObject.length() == 0) {
                        // A successful but empty object is reported as the single-element payload
                        // -9996, the same convention the daily details use.
                        fireEvent(TRIP_GET_MONTH_STATISTICS_DATA, new Object[]{String.valueOf(-9996)});
                    } else {
                        // The caller's type entry picks the parsing: "1" yields a
                        // TripStatisticsHeader, "0" yields a TripStatisticsItem, and any other
                        // value fires no event.
                        String type = stringMap.get("type");
                        if (type.equals("1")) {
                            //除了多行程统计,单行程统计之外的其他头部数据
                            TripStatisticsHeader tripStatisticsHeader = FastJsonTools.parseObject(jsonObject.toString(), TripStatisticsHeader.class);
                            fireEvent(TRIP_GET_MONTH_STATISTICS_DATA, new Object[]{String.valueOf(code), tripStatisticsHeader});
                        } else if (type.equals("0")) {
                            //多行程统计,单行程统计之外的其他item数据
                            Object behoviorObj = jsonObject.opt("behovior");
                            Object mileageObj = jsonObject.opt("mileage");
                            Object oilObj = jsonObject.opt("oil");
                            Object speedObj = jsonObject.opt("speed");
                            Object timeObj = jsonObject.opt("time");
                            Object trackObj = jsonObject.opt("track");
                            //六个字段都必须是对象,不是的替换成空对象
                            try {
                                // Forcing behovior to an object also lets the
                                // optJSONObject("behovior") call below find an object to read
                                // bad_driving_arr from.
                                if (!(behoviorObj instanceof JSONObject)) {
                                    jsonObject.put("behovior", new JSONObject());
                                }
                                if (!(mileageObj instanceof JSONObject)) {
                                    jsonObject.put("mileage", new JSONObject());
                                }
                                if (!(oilObj instanceof JSONObject)) {
                                    jsonObject.put("oil", new JSONObject());
                                }
                                if (!(speedObj instanceof JSONObject)) {
                                    jsonObject.put("speed", new JSONObject());
                                }
                                if (!(timeObj instanceof JSONObject)) {
                                    jsonObject.put("time", new JSONObject());
                                }
                                if (!(trackObj instanceof JSONObject)) {
                                    jsonObject.put("track", new JSONObject());
                                }
                            } catch (JSONException e) {
                                // If any put fails, the method returns without firing an event.
                                return;
                            }
                            TripStatisticsItem tripStatisticsItems = FastJsonTools.parseObject(jsonObject.toString(), TripStatisticsItem.class);
                            // bad_driving_arr is read from the raw JSON. Each entry is an object
                            // of name-to-count pairs, which is flattened below into one
                            // BadDrivingArrBean per key.
                            JSONArray detailArray = jsonObject.optJSONObject("behovior").optJSONArray("bad_driving_arr");
                            if (detailArray != null) {
                                int size = detailArray.length();
                                if (size > 0) {
                                    List<TripStatisticsItem.BadDrivingArrBean> bad_driving_arr = new ArrayList<>();
                                    for (int i = 0; i < size; i++) {
                                        JSONObject temp = detailArray.optJSONObject(i);
                                        // For example, entries {"a":2,"b":1} and {"c":3} give
                                        // three beans: (a,2), (b,1) and (c,3). A key repeated in
                                        // two entries produces two beans, and a value that is not
                                        // a number gives a count of 0 through optInt.
                                        Iterator<String> keys = temp.keys();
                                        while (keys.hasNext()) {
                                            String key = keys.next();
                                            TripStatisticsItem.BadDrivingArrBean badDrivingArrBean = new TripStatisticsItem.BadDrivingArrBean();
                                            badDrivingArrBean.setName(key);
                                            badDrivingArrBean.setCount(temp.optInt(key));
                                            bad_driving_arr.add(badDrivingArrBean);
                                        }
                                    }
                                    // The flattened list is set only when the array has entries;
                                    // otherwise the behovior part keeps whatever the parser
                                    // produced.
                                    tripStatisticsItems.getBehovior().setBadDrivingArrbeans(bad_driving_arr);
                                }
                            }
                            fireEvent(TRIP_GET_MONTH_STATISTICS_DATA, new Object[]{String.valueOf(code), tripStatisticsItems});
                        }
                    }

                } else {
                    // The failure payload [code, message] has the same shape as in the monthly
                    // requests.
                    fireEvent(TRIP_GET_MONTH_STATISTICS_DATA, new Object[]{String.valueOf(code), message});
                }

            }
        });


    }


}
