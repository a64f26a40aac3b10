/*
 * Reads and writes the user's general settings on the server. getCommonInfo fetches a JSON object
 * and maps it into a CommonInfo, translating the font-size code and unpacking the do-not-disturb
 * list. setCommonSet and setNotDisturbTime post to the same USER_SET_CONF endpoint with different
 * keys, and getAdvert fetches a JSON array. Every method answers only through the callback it is
 * given, from the inherited getServer or postServer.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.im.mine.model.CommonInfo;
import com.renvenix.golo3.interfaces.im.mine.model.NotDisturbTime;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置相关接口
 */
public class CommonLogic extends BaseLogic {

    public CommonLogic(Context context) {
        super(context);
    }

    /**
     * 获取设置信息
     */
    public void getCommonInfo(final BaseInterface.HttpResponseEntityCallBack<CommonInfo> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        getServer(InterfaceConfig.USER_GET_COMMON, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int rst, String error, JSONObject response) {
                // Only a zero result code builds a CommonInfo. Any other code hands null to the
                // callback, so callers must check rst before they use the entity.
                if (rst == 0) {
                    CommonInfo commonInfo = new CommonInfo();
                    // A success with no body still hands over an empty CommonInfo, not null.
                    if (null != response) {
                        try {
                            String fontSize = response.optString("fontsize");
                            if (!StringUtils.isEmpty(fontSize)) {
                                // Font-size codes become point sizes: "1" gives "13", "2" gives
                                // "15" and "3" gives "20". Any other non-empty code leaves the
                                // font size unset.
                                if ("1".equals(fontSize)) {
                                    commonInfo.setFontsize("13");
                                } else if ("2".equals(fontSize)) {
                                    commonInfo.setFontsize("15");
                                } else if ("3".equals(fontSize)) {
                                    commonInfo.setFontsize("20");
                                }
                            }

                            // optString returns "" for a missing key, so each field is copied only
                            // when the server sent a non-empty value. Otherwise CommonInfo keeps
                            // whatever it held before.
                            String background = response.optString("background");
                            if (!StringUtils.isEmpty(background)) {
                                commonInfo.setBackground(background);
                            }

                            String earPiece = response.optString("earpiece");
                            if (!StringUtils.isEmpty(earPiece)) {
                                commonInfo.setEarpiece(earPiece);
                            }

                            String shock = response.optString("is_shock");
                            if (!StringUtils.isEmpty(shock)) {
                                commonInfo.setIsShock(shock);
                            }

                            String sound = response.optString("sound");
                            if (!StringUtils.isEmpty(sound)) {
                                commonInfo.setSound(sound);
                            }

                            String gSound = response.optString("gsound");
                            if (!StringUtils.isEmpty(gSound)) {
                                commonInfo.setGsound(gSound);
                            }

                            String isAccept = response.optString("is_accept");
                            if (!StringUtils.isEmpty(isAccept)) {
                                commonInfo.setIsAccept(isAccept);
                            }

                            String currency = response.optString("currency");
                            if (!StringUtils.isEmpty(currency)) {
                                commonInfo.setCurrency(currency);
                            }

                            String help = response.optString("help");
                            if (!StringUtils.isEmpty(help)) {
                                commonInfo.setHelp(help);
                            }

                            String disturbTime = response.optString("disturb_time");
                            if (!StringUtils.isEmpty(disturbTime)) {
                                // disturb_time arrives as text. Backslashes are removed before the
                                // text is parsed as a JSON array, so escaped quotes inside the
                                // value become plain quotes.
                                JSONArray jsonArray = new JSONArray(disturbTime.replace("\\", ""));
                                ArrayList<NotDisturbTime> notDisturbTimes = new ArrayList<NotDisturbTime>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                                    NotDisturbTime notDisturbTime = new NotDisturbTime();
                                    String isOn = jsonObject.optString("isOn");
                                    if (!StringUtils.isEmpty(isOn)) {
                                        notDisturbTime.setIsOn(isOn);
                                    }
                                    String time = jsonObject.optString("time");
                                    if (!StringUtils.isEmpty(time)) {
                                        // The time range is split on "-", so "22:00-07:00" gives a
                                        // from-time of "22:00" and a to-time of "07:00".
                                        String[] times = time.split("-");
                                        notDisturbTime.setFromTime(times[0]);
                                        notDisturbTime.setToTime(times[1]);
                                    }
                                    notDisturbTimes.add(notDisturbTime);
                                }
                                commonInfo.setNotDisturbTimes(notDisturbTimes);
                            }

                            // auto_recharge is stored only when the key exists, is non-empty and
                            // is not the empty-array text "[]".
                            if (response.has("auto_recharge") && !StringUtils.isEmpty(response.getString("auto_recharge")) && !"[]".equals(response.getString("auto_recharge"))) {
                                commonInfo.setAutoRecharge(response.getString("auto_recharge"));
                            }
                        } catch (JSONException e) {
                            // A parse error is only printed. rst stays as the server's success
                            // code.
                            e.printStackTrace();
                        } finally {
                            // Because of the finally block, the callback runs once whether or not
                            // parsing finishes. After a JSONException, commonInfo holds only the
                            // fields read before the error.
                            callBack.onResponse(rst, error, commonInfo);
                        }
                    } else {
                        callBack.onResponse(rst, error, commonInfo);
                    }
                } else {
                    callBack.onResponse(rst, error, null);
                }
            }
        });
    }


    /**
     * 设置相关接口
     *
     * @param help
     * @param is_accept
     * @param sound     铃声
     * @param is_shock  是否震动
     * @param earpiece  听筒
     * @param fontsize  字体大小
     */
    public void setCommonSet(final String help, final String is_accept, final String sound, final String is_shock, final String earpiece,
                             final String fontsize, final String currency, final BaseInterface.HttpResponseEntityCallBack callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        // help, fontsize and currency are left out of the request when null. is_accept, is_shock,
        // sound and earpiece are always put, even when they are null.
        if (help != null) {
            params.put("help", help);
        }
        params.put("is_accept", is_accept);
        params.put("is_shock", is_shock);
        params.put("sound", sound);
        params.put("earpiece", earpiece);
        if (fontsize != null) {
            params.put("fontsize", fontsize);
        }
        if (currency != null) {
            params.put("currency", currency);
        }

        postServer(InterfaceConfig.USER_SET_CONF, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int rst, String error, JSONObject responseEntity) {
                // The raw JSON reply is handed on untouched.
                callBack.onResponse(rst, error, responseEntity);
            }
        });

    }


    /**
     * 设置消息免打扰时间
     */
    public void setNotDisturbTime(final String disturbtime, final BaseInterface.HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("disturb_time", disturbtime);
        // Same endpoint as setCommonSet, but carrying only disturb_time. The caller's callback is
        // passed straight through without a wrapper.
        postServer(InterfaceConfig.USER_SET_CONF, params, callBack);

    }

    /**
     * 广告
     *
     * @param params
     * @param callBack
     */
    public void getAdvert(Map<String, String> params, final BaseInterface.HttpResponseEntityCallBack<JSONArray> callBack) {
        // The caller's query map is sent as a GET, and the advert list comes back as a JSONArray
        // without being changed.
        getServer(InterfaceConfig.PUBLIC_ADVERT_LIST, params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
            @Override
            public void onResponse(int rst, String error, JSONArray commonInfo) {
                callBack.onResponse(rst, error, commonInfo);
            }
        });
    }
}
