/*
 * Wraps shop-related server calls. Each public method builds a string-to-string parameter map from
 * its arguments and passes it, with an action name and the caller's callback, to a request helper
 * inherited from GoloInterface. Most methods hand the raw JSONObject reply straight to the caller.
 * getShopInformation instead posts to InterfaceConfig.SHOP_INFO and copies the reply field by
 * field into a ShopInformationEntity. A second overload of it adapts that result for a
 * SimpleAsyncCallback by turning the error code into a success flag and an Exception. The class
 * keeps no instance fields, so all request state lives in the superclass.
 */
package com.renvenix.golo3.interfaces.o2o.shops.interfaces;

import com.renvenix.golo3.interfaces.SimpleAsyncCallback;
import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.o2o.shops.model.ShopInformationEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.StringUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * <p>Description: 店铺信息</p>
 */
public class ShopsInterface extends GoloInterface {

    /**
     * Action names passed as the first argument to the inherited getServer or postServer. Within
     * this class each is used by exactly one method of matching name. getShopInformation uses none
     * of them and targets InterfaceConfig.SHOP_INFO instead.
     */
    public static final String FETCH_BUSINESS_LIST = "shops.fetch_business_list";
    public static final String FETCH_SHOP_INFO = "shops.fetch_shop_info";
    public static final String GET_ATTENTION_SHOPS = "shops.get_attention_shops";
    public static final String GET_DIAG_RECORDS = "shops.get_diag_records";
    public static final String GET_NEARBY_SHOPS = "shops.get_nearby_shops";
    public static final String GET_RECOMMEND_SHOPS = "shops.get_recommend_shops";
    public static final String GET_SHOP_INFO = "shops.get_shop_info";
    public static final String GET_SHOP_LIST = "shops.get_shop_list";
    public static final String GET_SHOPS_BY_TYPE = "shops.get_shops_by_type";
    public static final String LOAD_TECHNICIANS = "shops.load_technicians";
    public static final String REQUEST_SHOP_INFO = "shops.request_shop_info";
    public static final String SEARCH_SHOPS = "shops.search_shops";
    /**
     * SUBMIT_APPOINTMENT is the only one of these actions sent through postServer; the other
     * twelve go through getServer.
     */
    public static final String SUBMIT_APPOINTMENT = "shops.submit_appointment";

    /**
     * 店铺信息
     * 
     * @param context
     */
    public ShopsInterface(Context context) {
        // The context goes only to GoloInterface; nothing is stored here.
        super(context);
    }


    /**
     * 获取店铺信息
     * 
     * @param shop_id 店铺ID
     * @param callBack 获取店铺信息的回调
     */
    public void getShopInformation(String shop_id,
             final BaseInterface.HttpResponseEntityCallBack<ShopInformationEntity> callBack) {
        // The shop id is sent under the key pub_id, the same key that is read back into the
        // entity's shop_id below.
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("pub_id", shop_id);

        // The anonymous callback reports to the caller's callBack in one of two ways. On success
        // it passes code 0 and a filled entity. On a nonzero error code, a null response or a
        // JSONException it passes -1 with a null message and null data.
        this.postServer(InterfaceConfig.SHOP_INFO, params,
                 new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                     @Override
                     public void onResponse(int errorCode, String message,
                             JSONObject response) {
                         // The server's own code and message are not forwarded on failure. Every
                         // failing branch below replaces them with -1 and null.
                         if (errorCode == 0) {
                             // The entity is created before parsing, so any field the reply omits
                             // or leaves empty stays null. For example, a reply with pub_name but
                             // no address yields a shop name and a null shop address.
                             ShopInformationEntity info = new ShopInformationEntity();
                             if (response != null) {
                                 try {
                                     // Every scalar field uses the same guard. The key must exist
                                     // and its string value must not be empty according to
                                     // StringUtils.isEmpty. has() is checked first, so getString
                                     // is never reached for a missing key.
                                     if (response.has("pub_id")
                                             && !StringUtils.isEmpty(response
                                                     .getString("pub_id")))
                                         info.setShop_id(response.getString("pub_id"));
                                     if (response.has("attribute")
                                             && !StringUtils.isEmpty(response
                                                     .getString("attribute")))
                                         info.setAttribute(response
                                                 .getString("attribute"));
                                     if (response.has("signature")
                                             && !StringUtils.isEmpty(response
                                                     .getString("signature")))
                                         info.setShop_signature(response
                                                 .getString("signature"));
                                     // The reply's type key is stored as the entity's shop roles,
                                     // and pub_name becomes shop name below.
                                     if (response.has("type")
                                             && !StringUtils.isEmpty(response
                                                     .getString("type")))
                                         info.setShop_roles(response
                                                 .getString("type"));
                                     if (response.has("pub_name")
                                             && !StringUtils.isEmpty(response
                                                     .getString("pub_name")))
                                         info.setShop_name(response
                                                 .getString("pub_name"));
                                     if (response.has("company_name")
                                             && !StringUtils.isEmpty(response
                                                     .getString("company_name")))
                                         info.setCompany_name(response
                                                 .getString("company_name"));
                                     if (response.has("shop_thumb")
                                             && !StringUtils.isEmpty(response
                                                     .getString("shop_thumb")))
                                         info.setShop_thumb(response
                                                 .getString("shop_thumb"));
                                     // contact_phone, company_intro and contact_person are renamed
                                     // to shop phone, introduction and contact in the entity.
                                     if (response.has("contact_phone")
                                             && !StringUtils.isEmpty(response
                                                     .getString("contact_phone")))
                                         info.setShop_phone(response
                                                 .getString("contact_phone"));
                                     if (response.has("company_intro")
                                             && !StringUtils.isEmpty(response
                                                     .getString("company_intro")))
                                         info.setShop_introduction(response
                                                 .getString("company_intro"));
                                     if (response.has("business_time")
                                             && !StringUtils.isEmpty(response
                                                     .getString("business_time")))
                                         info.setShop_business_time(response
                                                 .getString("business_time"));
                                     if (response.has("contact_person")
                                             && !StringUtils.isEmpty(response
                                                     .getString("contact_person")))
                                         info.setShop_contact(response
                                                 .getString("contact_person"));
                                     if (response.has("company_face")
                                             && !StringUtils.isEmpty(response
                                                     .getString("company_face")))
                                         info.setCompany_face(response
                                                 .getString("company_face"));
                                     // intensive_cars fills only the text field; the entity's
                                     // shop_intensive_cars_id is never set by this method.
                                     if (response.has("intensive_cars")
                                             && !StringUtils.isEmpty(response
                                                     .getString("intensive_cars")))
                                         info.setShop_intensive_cars(response
                                                 .getString("intensive_cars"));
                                     // Coordinates are copied as strings. No number parsing
                                     // happens, so a non-numeric value passes through unchanged.
                                     if (response.has("latitude")
                                             && !StringUtils.isEmpty(response
                                                     .getString("latitude")))
                                         info.setLatitude(response
                                                 .getString("latitude"));
                                     if (response.has("longitude")
                                             && !StringUtils.isEmpty(response
                                                     .getString("longitude")))
                                         info.setLongitude(response
                                                 .getString("longitude"));
                                     if (response.has("service_area")
                                             && !StringUtils.isEmpty(response
                                                     .getString("service_area")))
                                         info.setShop_service_area(response
                                                 .getString("service_area"));
                                     if (response.has("credit_level")
                                             && !StringUtils.isEmpty(response
                                                     .getString("credit_level")))
                                         info.setShop_credit_level(response
                                                 .getString("credit_level"));
                                     if (response.has("address")
                                             && !StringUtils.isEmpty(response
                                                     .getString("address")))
                                         info.setShop_address(response
                                                 .getString("address"));
                                     if (response.has("tech_num")
                                             && !StringUtils.isEmpty(response
                                                     .getString("tech_num")))
                                         info.setShop_tech_num(response
                                                 .getString("tech_num"));
                                     if (response.has("referrer")
                                             && !StringUtils.isEmpty(response
                                                     .getString("referrer")))
                                         info.setReferrer(response
                                                 .getString("referrer"));
                                     if (response.has("referrer_tel")
                                             && !StringUtils.isEmpty(response
                                                     .getString("referrer_tel")))
                                         info.setReferrer_tel(response
                                                 .getString("referrer_tel"));

                                     // company_imgs must hold a JSON array. getJSONArray throws
                                     // JSONException for any other value, which sends the whole
                                     // request down the -1 path and drops every field already
                                     // parsed.
                                     if (response.has("company_imgs")
                                             && !StringUtils.isEmpty(response.getString("company_imgs"))){
                                         JSONArray company_imgs = response.getJSONArray("company_imgs");
                                         // An empty array leaves shop_images null rather than a
                                         // zero-length array, so readers must null-check it.
                                         if(company_imgs != null && company_imgs.length() > 0){
                                             // Elements are copied in order into an array sized to
                                             // the JSON array, so imgs[i] matches company_imgs
                                             // index i. For example, three images fill imgs[0] to
                                             // imgs[2].
                                             String[] imgs = new String[company_imgs.length()];
                                             for(int i=0; i<company_imgs.length(); i++){
                                                 imgs[i]=company_imgs.getString(i);
                                             }
                                             info.setShop_images(imgs);
                                         }
                                     }

                                     // On success the server's errorCode, which is 0 here, and its
                                     // message are passed along with the entity.
                                     callBack.onResponse(errorCode, message, info);
                                 } catch (JSONException e) {
                                     // On a parse failure the partly filled entity is discarded
                                     // and the caller gets -1 with a null message and null data.
                                     // The stack trace is only printed.
                                     callBack.onResponse(-1, null, null);
                                     e.printStackTrace();
                                 }
                             } else {
                                 // A zero error code with a null body is also reported as a
                                 // failure.
                                 callBack.onResponse(-1, null, null);
                             }
                         }else{
                             callBack.onResponse(-1, null, null);
                         }
                     }
                 });
    }

    /**
     * fetchBusinessList: sends the caller's values to the FETCH_BUSINESS_LIST action and hands the reply to the callback.
     */
    public void fetchBusinessList(String roomId, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Optional arguments are added only when non-null. A null roomId therefore sends the
        // request with no room_id key at all rather than an empty value. Every method below
        // follows the same rule.
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (roomId != null) {
            reqParams.put("room_id", roomId);
        }
        getServer(FETCH_BUSINESS_LIST, reqParams, callBack);
    }

    /**
     * fetchShopInfo: sends the caller's values to the FETCH_SHOP_INFO action and hands the reply to the callback.
     */
    public void fetchShopInfo(String roomId, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (roomId != null) {
            reqParams.put("room_id", roomId);
        }
        getServer(FETCH_SHOP_INFO, reqParams, callBack);
    }

    /**
     * getAttentionShops: sends the caller's values to the GET_ATTENTION_SHOPS action and hands the reply to the callback.
     */
    public void getAttentionShops(final HttpResponseEntityCallBack<JSONObject> callBack) {
        // An empty map is still passed, so this class adds no parameters to the request.
        Map<String, String> reqParams = new ArrayMap<String, String>();
        getServer(GET_ATTENTION_SHOPS, reqParams, callBack);
    }

    /**
     * getDiagRecords: sends the caller's values to the GET_DIAG_RECORDS action and hands the reply to the callback.
     */
    public void getDiagRecords(String id, String type, int page, int pageSize, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (id != null) {
            reqParams.put("id", id);
        }
        if (type != null) {
            reqParams.put("type", type);
        }
        // Page and page size are ints and are always sent, while id and type are optional. For
        // example, page 2 and pageSize 20 become "2" and "20".
        reqParams.put("page", String.valueOf(page));
        reqParams.put("page_size", String.valueOf(pageSize));
        getServer(GET_DIAG_RECORDS, reqParams, callBack);
    }

    /**
     * getNearbyShops: shops near the location, one page (page number, page size), from the GET_NEARBY_SHOPS action, the reply to the callback.
     */
    public void getNearbyShops(String locationX, String locationY, String page, String pageSize, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Unlike getDiagRecords, the paging values here are strings and are left out when null.
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (locationX != null) {
            reqParams.put("location_x", locationX);
        }
        if (locationY != null) {
            reqParams.put("location_y", locationY);
        }
        if (page != null) {
            reqParams.put("page", page);
        }
        if (pageSize != null) {
            reqParams.put("page_size", pageSize);
        }
        getServer(GET_NEARBY_SHOPS, reqParams, callBack);
    }

    /**
     * getRecommendShops: sends the caller's values to the GET_RECOMMEND_SHOPS action and hands the reply to the callback.
     */
    public void getRecommendShops(String locationX, String locationY, String vehicleTypes, String page, String pageSize, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (locationX != null) {
            reqParams.put("location_x", locationX);
        }
        if (locationY != null) {
            reqParams.put("location_y", locationY);
        }
        // vehicle_types is sent as one string exactly as given; any list format is up to the
        // caller.
        if (vehicleTypes != null) {
            reqParams.put("vehicle_types", vehicleTypes);
        }
        if (page != null) {
            reqParams.put("page", page);
        }
        if (pageSize != null) {
            reqParams.put("page_size", pageSize);
        }
        getServer(GET_RECOMMEND_SHOPS, reqParams, callBack);
    }

    /**
     * getShopInfo: sends the caller's values to the GET_SHOP_INFO action and hands the reply to the callback.
     */
    public void getShopInfo(String id, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (id != null) {
            reqParams.put("id", id);
        }
        getServer(GET_SHOP_INFO, reqParams, callBack);
    }

    /**
     * getShopList: sends the caller's values to the GET_SHOP_LIST action and hands the reply to the callback.
     */
    public void getShopList(String latitude, String longitude, String types, String page, String pageSize, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        // This action takes latitude and longitude keys, while the nearby, recommend and by-type
        // calls use location_x and location_y.
        if (latitude != null) {
            reqParams.put("latitude", latitude);
        }
        if (longitude != null) {
            reqParams.put("longitude", longitude);
        }
        if (types != null) {
            reqParams.put("types", types);
        }
        if (page != null) {
            reqParams.put("page", page);
        }
        if (pageSize != null) {
            reqParams.put("page_size", pageSize);
        }
        getServer(GET_SHOP_LIST, reqParams, callBack);
    }

    /**
     * getShopsByType: shops of one type near the location, one page, from the GET_SHOPS_BY_TYPE action, the reply to the callback.
     */
    public void getShopsByType(String type, String locationX, String locationY, String page, String pageSize, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        // type is optional like the rest: a null type sends only location and paging keys.
        if (type != null) {
            reqParams.put("type", type);
        }
        if (locationX != null) {
            reqParams.put("location_x", locationX);
        }
        if (locationY != null) {
            reqParams.put("location_y", locationY);
        }
        if (page != null) {
            reqParams.put("page", page);
        }
        if (pageSize != null) {
            reqParams.put("page_size", pageSize);
        }
        getServer(GET_SHOPS_BY_TYPE, reqParams, callBack);
    }

    /**
     * loadTechnicians: sends the caller's values to the LOAD_TECHNICIANS action and hands the reply to the callback.
     */
    public void loadTechnicians(String shopId, int pageIndex, int pageSize, String lan, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (shopId != null) {
            reqParams.put("shop_id", shopId);
        }
        // This action names its page key page_index, not page. Both paging ints are always sent,
        // for example pageIndex 1 and pageSize 10 become "1" and "10".
        reqParams.put("page_index", String.valueOf(pageIndex));
        reqParams.put("page_size", String.valueOf(pageSize));
        // lan is the only optional value after the paging pair.
        if (lan != null) {
            reqParams.put("lan", lan);
        }
        getServer(LOAD_TECHNICIANS, reqParams, callBack);
    }

    /**
     * requestShopInfo: sends the caller's values to the REQUEST_SHOP_INFO action and hands the reply to the callback.
     */
    public void requestShopInfo(final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        getServer(REQUEST_SHOP_INFO, reqParams, callBack);
    }

    /**
     * searchShops: sends the caller's values to the SEARCH_SHOPS action and hands the reply to the callback.
     */
    public void searchShops(Map<String, String> info, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // The caller's entries are copied into a new map, so later changes to info do not alter
        // this request. A null info sends an empty parameter set.
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (info != null) {
            reqParams.putAll(info);
        }
        getServer(SEARCH_SHOPS, reqParams, callBack);
    }

    /**
     * submitAppointment: sends the caller's values to the SUBMIT_APPOINTMENT action and hands the reply to the callback.
     */
    public void submitAppointment(String shopId, String mineCarId, String time, String phoneNumber, String userId, String contentInput, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // All six values are optional at this level; each null argument is simply left out of the
        // map.
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (shopId != null) {
            reqParams.put("shop_id", shopId);
        }
        if (mineCarId != null) {
            reqParams.put("mine_car_id", mineCarId);
        }
        if (time != null) {
            reqParams.put("time", time);
        }
        if (phoneNumber != null) {
            reqParams.put("phone_number", phoneNumber);
        }
        if (userId != null) {
            reqParams.put("user_id", userId);
        }
        if (contentInput != null) {
            reqParams.put("content_input", contentInput);
        }
        // This and getShopInformation are the only methods that go through postServer.
        postServer(SUBMIT_APPOINTMENT, reqParams, callBack);
    }

    /**
     * Cancels the requests this object still has in flight.
     */
    public void cancel() {
        // cancel, cancelRequests and destroy are interchangeable; each only calls the inherited
        // cancelRequest.
        cancelRequest();
    }

    /**
     * Cancels the requests this object still has in flight.
     */
    public void cancelRequests() {
        cancelRequest();
    }

    /**
     * Cancels the requests this object still has in flight.
     */
    public void destroy() {
        cancelRequest();
    }

    /**
     * 店铺资料（SimpleAsyncCallback 形式）
     */
    public void getShopInformation(String shop_id, final SimpleAsyncCallback<ShopInformationEntity> callback) {
        // Delegates to the entity-callback overload and maps its result. Code 0 gives success
        // true, no exception and the entity. Any other code gives success false, an Exception
        // built from msg and null data. msg is null on every failure path of that overload, so the
        // exception has no message.
        getShopInformation(shop_id, new BaseInterface.HttpResponseEntityCallBack<ShopInformationEntity>() {
            @Override
            public void onResponse(int code, String msg, ShopInformationEntity data) {
                callback.onResult(code == 0, code == 0 ? null : new Exception(msg), data);
            }
        });
    }
}
