/*
 * Wraps the shop, goods and booking requests of a server API in callback methods. Most public
 * methods build their parameters, either passed in or paired by params, which drops null values,
 * and hand them with an ApiPaths address to execute. execute resolves the address through
 * BaseInterface, requests it with getJsonObject, wraps status, codes, message and payload in a
 * JsonResponse inside a Message and calls the handler's handleMessage directly. Each handler
 * branches on the HTTP code (200, 401, anything else) and, for 200, on the server code, parsing
 * the payload only when that code is 0. The class has no instance fields, only static action-name
 * constants.
 */
package com.renvenix.golo3.interfaces.o2o.interfaces;

import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.ResultCallBack;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.o2o.model.BusiCategory;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.interfaces.o2o.model.Category;
import com.renvenix.golo3.interfaces.o2o.model.GoodsDetailInfo;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.MaintenanceGoods;
import com.renvenix.golo3.interfaces.o2o.model.ProductDetailInfo;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.Subscribe;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessInterface extends BaseInterface {


    public BusinessInterface(Context context) {
        super(context);
    }

    /**
     * Fetches one page of a business list. A null or empty map, or one without busiType or
     * sub_type, gets onResponse(6, 0, 0, "error params", null) and no request is made. Both values
     * must be decimal integers, since Integer.parseInt throws NumberFormatException to the caller
     * otherwise. The caller's map is changed in place by the paging keys added below and is then
     * sent as the query.
     */
    public void queryBusinessList(final Map<String, String> params, final HttpResponseEntityCallBack<ArrayList<BusinessBean>> callBack) {
        if (params == null || params.isEmpty() || params.get("busiType") == null || params.get("sub_type") == null) {
            callBack.onResponse(6, 0, 0, "error params", null);
            return;
        }
        // Used as is for any busiType other than 1, 2 and 100, in which case no paging keys are
        // added.
        String url = ApiPaths.BUSINESS_LIST_TYPE1;

        int busiType = Integer.parseInt(params.get("busiType"));
        final int subType = Integer.parseInt(params.get("sub_type"));
        // Types 1 and 2 page with length and offset; type 100 uses size and p and also copies
        // sub_type to goods_type. For example busiType 100, sub_type 3 and comm_page 2 send
        // size=10, p=2 and goods_type=3, with the original keys still present. A missing comm_page
        // stores null under offset or p.
        switch (busiType) {
            case 1:
                url = ApiPaths.BUSINESS_LIST_TYPE1;
                params.put("length", "10");
                params.put("offset", params.get("comm_page"));
                break;
            case 2:
                url = ApiPaths.BUSINESS_LIST_TYPE2;
                params.put("length", "10");
                params.put("offset", params.get("comm_page"));
                break;
            case 100:
                url = ApiPaths.GOLO_MALL_GOODS_LIST;
                params.put("size", "10");
                params.put("p", params.get("comm_page"));
                params.put("goods_type", params.get("sub_type"));
                break;

        }

        execute(url, params, new android.os.Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Reads the JsonResponse built by execute. HTTP 200 with server code 0 parses the
                // list; 200 with another code goes to onFailure(1, 0, msg); 401 goes to
                // onFailure(6, ...); any other code, including the 0 that execute uses when the
                // address could not be resolved, goes to onFailure(3, ...).
                if (msg != null) {
                    JsonResponse jr = (JsonResponse) msg.obj;
                    switch (jr.getHttpCode()) {
                        case 200:
                            if (jr.getCode() == 0) {
                                // The cast needs an object payload; when the reply holds an array
                                // under data, execute delivers that array instead and this cast
                                // does not apply.
                                JSONObject jsonObj = (JSONObject) jr.getData();
                                if (jsonObj != null) {
                                    // optString yields an empty string, not null, when list is
                                    // absent; new JSONArray("") then throws JSONException and the
                                    // caller gets "parse data error". A present but empty array
                                    // gives an empty list.
                                    String jsonStr = jsonObj.optString("list");
                                    if (jsonStr != null) {
                                        ArrayList<BusinessBean> lst = new ArrayList<BusinessBean>();
                                        try {
                                            JSONArray jsonArr = new JSONArray(jsonStr);
                                            int count = jsonArr == null ? 0 : jsonArr.length();
                                            if (count > 0) {
                                                for (int i = 0; i < count; i++) {
                                                    // optJSONObject returns null for entries that are
                                                    // not objects, so those are skipped and the result
                                                    // can be shorter than the array.
                                                    JSONObject jsonObjItem = jsonArr.optJSONObject(i);
                                                    if (jsonObjItem != null) {
                                                        BusinessBean bean;
                                                        bean = Cloud8Impl.reflectJsonToBean(jsonObjItem, BusinessBean.class);
                                                        lst.add(bean);
                                                    }
                                                }
                                            }
                                            // Status 1 is sent even when the list is empty,
                                            // together with the server's message.
                                            callBack.onResponse(1, 0, 0, jr.getRespMsg(), lst);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            callBack.onResponse(6, 0, 0, "parse data error", null);
                                        }

                                    } else {
                                        callBack.onResponse(6, 0, 0, jr.getRespMsg(), null);
                                    }
                                } else {
                                    callBack.onResponse(6, 0, 0, jr.getRespMsg(), null);
                                }
                            } else {
                                callBack.onFailure(1, 0, jr.getRespMsg());
                            }
                            break;
                        case 401:
                            callBack.onFailure(6, jr.getHttpCode(), jr.getRespMsg());
                            break;
                        default:
                            callBack.onFailure(3, jr.getHttpCode(), jr.getRespMsg());
                            break;
                    }
                }
                // execute discards the boolean returned here, so returning true or false has no
                // effect on delivery.
                return true;
            }
        });
    }


    /**
     * Loads the category tree without parameters. A flag of 100 switches both the address
     * (GOLO_MALL_CATEGORY) and the parser (parseGoloMall); any other flag uses BUSI_CATEGORY and
     * parseCategories, and the flag is copied into every Category built.
     */
    public void getBusiCategory(final byte flag, final HttpResponseEntityCallBack<BusiCategory> callBack) {
        String url = ApiPaths.BUSI_CATEGORY;

        // flag is a byte, so of its -128..127 range only the value 100 selects the mall branch.
        if (100 == flag) {
            url = ApiPaths.GOLO_MALL_CATEGORY;
        }
        execute(url, new android.os.Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    JsonResponse jr = (JsonResponse) msg.obj;
                    switch (jr.getHttpCode()) {
                        case 200:
                            if (jr.getCode() == 0) {
                                // The cast relies on the reply carrying an array under data, which
                                // execute unwraps into the payload; with an object there the
                                // payload is the delivered object itself.
                                JSONArray dataArary = (JSONArray) jr.getData();

                                // Both parsers return null for a null or empty array or for any
                                // parse failure, which is reported as onResponse status 6 with
                                // null data.
                                BusiCategory mBusiCategory = 100 == flag ? parseGoloMall(dataArary, flag) : parseCategories(dataArary, flag);
                                if (mBusiCategory != null)
                                    callBack.onResponse(1, 0, 0, jr.getRespMsg(), mBusiCategory);
                                else
                                    callBack.onResponse(6, 0, 0, jr.getRespMsg(), null);
                            } else {
                                callBack.onFailure(1, jr.getHttpCode(), jr.getRespMsg());
                            }
                            break;
                        case 401:
                            callBack.onFailure(6, jr.getHttpCode(), jr.getRespMsg());
                            break;
                        default:
                            callBack.onFailure(3, jr.getHttpCode(), jr.getRespMsg());
                            break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * 解析业务分类，包括子分类和距离选项
     *
     * @param jsonStr jsonStr
     * @return BusiCategory
     */
    private BusiCategory parseCategories(JSONArray jsonStr, int flag) {

        // Flattens the array into three lists: one root Category per item, plus all items'
        // children and distance options pooled into shared lists, each tied back only by the
        // parent id parsed from the item's id. For
        // [{id:"5",name:"Wash",child:[{id:"51",name:"Quick"}],distance_item:[{distance:3000,name:"3km"}]}]
        // it yields parent [("5","Wash",flag,1,flag,1)], items [("51","Quick",5,2,flag,1)] and
        // distance [("3000","3km",5,3,flag,1)].
        if (jsonStr != null) {
            int count = jsonStr.length();
            if (count != 0) {
                try {
                    BusiCategory dtl = new BusiCategory();
                    ArrayList<Category> rootCate = new ArrayList<>();
                    ArrayList<Category> childCate = new ArrayList<>();
                    ArrayList<Category> distanceCate = new ArrayList<>();
                    for (int a = 0; a < count; a++) {
                        // getJSONObject, getString("name") and getString("id") throw when an entry
                        // lacks them, and the outer catch turns that into a null result for the
                        // whole array.
                        JSONObject c = jsonStr.getJSONObject(a);
                        String name = c.getString("name");
                        String id = c.getString("id");

                        // The child block has its own catch, so a bad child entry or a non-numeric
                        // item id drops that item's remaining children but keeps its root and
                        // distance options; children added before the failure stay in the list.
                        try {
                            if (c.has("child") && !c.isNull("child")) {
                                JSONArray childArr = c.getJSONArray("child");
                                int childLength = childArr.length();
                                for (int b = 0; b < childLength; b++) {
                                    JSONObject childJsonObj = childArr.getJSONObject(b);
                                    String c_name = childJsonObj.getString("name");
                                    String c_id = childJsonObj.getString("id");
                                    childCate.add(new Category(c_id, c_name, Integer.parseInt(id), 2, flag, 1));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The same isolation applies to distance options: distance must be
                        // readable as an int and is stored as its decimal string, so 3000 becomes
                        // "3000".
                        try {
                            if (c.has("distance_item") && !c.isNull("distance_item")) {
                                JSONArray distanceArr = c.getJSONArray("distance_item");
                                int distanceLength = distanceArr.length();
                                for (int b = 0; b < distanceLength; b++) {
                                    JSONObject distanceJsonObj = distanceArr.getJSONObject(b);
                                    int distance = distanceJsonObj.getInt("distance");
                                    String d_name = distanceJsonObj.getString("name");
                                    distanceCate.add(new Category(String.valueOf(distance), d_name, Integer.parseInt(id), 3, flag, 1));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Roots pass flag as the third argument where children and distances pass
                        // the parsed parent id, and a root is added after its item's blocks, so it
                        // is still added when its child or distance block failed.
                        rootCate.add(new Category(id, name, flag, 1, flag, 1));
                    }
                    dtl.setParent(rootCate);
                    dtl.setItems(childCate);
                    dtl.setDistance(distanceCate);
                    return dtl;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        }
        return null;
    }


    /**
     * Builds a flat list of level-5 Category entries, one per array item, and stores it with
     * setGoloMall; no other list is set here. A null or empty array returns null, and any item
     * lacking name or id, or with a non-integer is_show, makes the whole result null.
     */
    private BusiCategory parseGoloMall(JSONArray jsonStr, int flag) {

        if (jsonStr != null) {
            int count = jsonStr.length();
            if (count > 0) {
                try {
                    ArrayList<Category> items = new ArrayList<>();

                    for (int a = 0; a < count; a++) {
                        JSONObject c = jsonStr.getJSONObject(a);
                        String name = c.getString("name");
                        String id = c.getString("id");
                        // is_show defaults to 1 when the key is absent; a present value is read
                        // with getInt.
                        int is_show = 1;
                        if (c.has("is_show")) {
                            is_show = c.getInt("is_show");
                        }
                        Category category = new Category(id, name, flag, 5, flag, 1);
                        category.setIsShow(is_show);
                        items.add(category);
                    }

                    BusiCategory dtl = new BusiCategory();
                    dtl.setGoloMall(items);
                    return dtl;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }


    /**
     * Fetches a service or package detail for a shop. Optional ids may be passed as null, since
     * params leaves such pairs out of the query. startDate is taken before the request is sent and
     * handed with the data to MaintenanceParse.parseGoloStore.
     */
    public void getServicesOrPackagesDetail(final String shop_id, String service_id, String package_id, String objectType, final HttpResponseEntityCallBack<ProductDetailInfo> callback) {
        // Logs at debug level under the tag BusinessInterface each time the method is called.
        Log.d("BusinessInterface", "getServicesOrPackagesDetail");
        String url = ApiPaths.SERVICES_OR_PACKAGES_DETAIL;

        final long startDate = System.currentTimeMillis();

        execute(url, params("shop_id", shop_id, "service_id", service_id, "package_id", package_id, "object_type", objectType), new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    JsonResponse jr = (JsonResponse) msg.obj;
                    switch (jr.getHttpCode()) {
                        case 200:
                            // A null data object and a null parse result both give onResponse
                            // status 4; a non-zero server code gives onFailure(1) with the server
                            // code rather than the HTTP code.
                            if (jr.getCode() == 0) {
                                JSONObject data = (JSONObject) jr.getData();
                                if (data != null) {

                                    ProductDetailInfo productDetailInfo = MaintenanceParse
                                            .parseGoloStore(data, startDate, 1);
                                    if (productDetailInfo != null) {
                                        callback.onResponse(1, jr.getCode(), 1, jr.getRespMsg(), productDetailInfo);
                                    } else {
                                        callback.onResponse(4, jr.getCode(), 0, jr.getRespMsg(), null);
                                    }
                                } else {
                                    callback.onResponse(4, jr.getCode(), 0, jr.getRespMsg(), null);
                                }
                            } else {
                                callback.onFailure(1, jr.getCode(), jr.getRespMsg());
                            }
                            break;
                        case 401:
                            callback.onFailure(6, jr.getHttpCode(), jr.getRespMsg());
                            break;
                        default:
                            callback.onFailure(3, jr.getHttpCode(), jr.getRespMsg());
                            break;
                    }

                }
                return true;
            }
        });
    }

    /**
     * Fetches one subscription by sub_id and passes the data object to
     * Cloud8Impl.reflectJsonToBean; a null result gives onResponse status 6.
     */
    public void getSubscribeDetail(String sub_id, final HttpResponseEntityCallBack<Subscribe> callBack) {

        execute(ApiPaths.SUBSCRIBE_DETAIL, params("sub_id", sub_id), new android.os.Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    JsonResponse jr = (JsonResponse) msg.obj;
                    switch (jr.getHttpCode()) {
                        case 200:
                            if (jr.getCode() == 0) {
                                JSONObject jobj = (JSONObject) jr.getData();

                                Subscribe bean = Cloud8Impl.reflectJsonToBean(jobj, Subscribe.class);
                                if (bean != null)
                                    callBack.onResponse(1, jr.getCode(), 1, jr.getRespMsg(), bean);
                                else
                                    callBack.onResponse(6, jr.getCode(), 0, jr.getRespMsg(), null);
                            } else {
                                callBack.onFailure(1, jr.getHttpCode(), jr.getRespMsg());
                            }
                            break;
                        case 401:
                            callBack.onFailure(6, jr.getHttpCode(), jr.getRespMsg());
                            break;
                        default:
                            callBack.onFailure(3, jr.getHttpCode(), jr.getRespMsg());
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * The seller's shop status ("goods_status": 0 no goods yet, 1 goods on sale): the listener
     * gets a BeanJSONObject on an answer, the status code and reason when none came.
     */
    public void getSellerStatus(final com.renvenix.golo3.o2o.activity.VolleyRequest.RequestListener listener) {
        // Resolves the GET_SELLER_STATUS action name through BaseInterface rather than an ApiPaths
        // address, then requests it with an empty parameter map and reports to the VolleyRequest
        // listener instead of an HttpResponseEntityCallBack.
        execute(GET_SELLER_STATUS, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                getJsonObject(url, new HashMap<String, String>(), new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        // Only a status of 4 reaches onSuccess; the server code then sets the
                        // BeanJSONObject's first argument, so a reply with code 3 arrives through
                        // onSuccess with false. Any other status goes to onError with the HTTP
                        // code.
                        if (status == 4) {
                            listener.onSuccess(GET_SELLER_STATUS,
                                    new com.renvenix.golo3.o2o.activity.BeanJSONObject(code == 0, msg, data));
                        } else {
                            listener.onError(GET_SELLER_STATUS, httpCode, msg);
                        }
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                // A failed resolution reports HTTP code 0 and a null message.
                listener.onError(GET_SELLER_STATUS, 0, null);
            }
        });
    }

    /**
     * 请求后台数据，并返回商家列表
     *
     * @param callback
     */
    public void getBusinessList(final HttpResponseEntityCallBack<ArrayList<BusinessBean>> callback) {
        // Loads the full business list with no parameters and parses data.list as
        // queryBusinessList does, except that any Exception, not only JSONException, becomes
        // onResponse(6, 0, 0, "parse data error", null).
        execute(ApiPaths.BUSINESS_LIST, new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    JsonResponse jr = (JsonResponse) msg.obj;
                    switch (jr.getHttpCode()) {
                        case 200:
                            if (jr.getCode() == 0) {
                                JSONObject data = (JSONObject) jr.getData();
                                if (data != null) {

                                    ArrayList<BusinessBean> lst = new ArrayList<>();
                                    String jsonStr = data.optString("list");
                                    try {
                                        JSONArray jsonArr = new JSONArray(jsonStr);
                                        int count = jsonArr == null ? 0 : jsonArr.length();
                                        if (count > 0) {
                                            for (int i = 0; i < count; i++) {
                                                JSONObject jsonObjItem = jsonArr.optJSONObject(i);
                                                if (jsonObjItem != null) {

                                                    BusinessBean bean = Cloud8Impl.reflectJsonToBean(jsonObjItem, BusinessBean.class);
                                                    lst.add(bean);
                                                }
                                            }
                                        }

                                        callback.onResponse(1, 0, 0, jr.getRespMsg(), lst);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        callback.onResponse(6, 0, 0, "parse data error", null);
                                    }
                                } else {
                                    callback.onResponse(6, 0, 0, jr.getRespMsg(), null);
                                }
                            } else {
                                // Here the server code, not 0, is passed as the second argument of
                                // onFailure.
                                callback.onFailure(1, jr.getCode(), jr.getRespMsg());
                            }
                            break;
                        case 401:
                            callback.onFailure(6, jr.getHttpCode(), jr.getRespMsg());
                            break;
                        default:
                            callback.onFailure(3, jr.getHttpCode(), jr.getRespMsg());
                            break;
                    }

                }
                return true;
            }
        });
    }

    /**
     * Submits a subscription with name, phone and service_id; a null argument is left out of the
     * query by params. A reply with null data gives onResponse status 4, a null result from
     * reflectJsonToBean status 6, and a non-zero server code onFailure(6, code, msg).
     */
    public void submitSubscribe(String name, String phone, String service_id, final HttpResponseEntityCallBack<Subscribe> callback) {

        execute(ApiPaths.SUBMIT_SUBSCRIBE, params("name", name, "phone", phone, "service_id", service_id), new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    JsonResponse jr = (JsonResponse) msg.obj;
                    switch (jr.getHttpCode()) {
                        case 200:
                            if (jr.getCode() == 0) {
                                JSONObject jobj = (JSONObject) jr.getData();
                                if (jobj != null) {
                                    Subscribe bean = Cloud8Impl.reflectJsonToBean(jobj, Subscribe.class);
                                    if (bean != null)
                                        callback.onResponse(1, jr.getCode(), 1, jr.getRespMsg(), bean);
                                    else
                                        callback.onResponse(6, jr.getCode(), 0, jr.getRespMsg(), null);
                                } else {
                                    callback.onResponse(4, jr.getCode(), 0, jr.getRespMsg(), null);
                                }
                            } else {
                                callback.onFailure(6, jr.getCode(), jr.getRespMsg());
                            }
                            break;
                        case 401:
                            callback.onFailure(6, jr.getHttpCode(), jr.getRespMsg());
                            break;
                        default:
                            callback.onFailure(3, jr.getHttpCode(), jr.getRespMsg());
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Fetches a business by sid. The wanted object sits one level down under data.data, so its
     * text form from optString is what reflectJsonToBean receives; when that key is absent it
     * receives an empty string.
     */
    public void getBusinessInfo(String sid, final HttpResponseEntityCallBack<MaintenanceGoods> callback) {

        execute(ApiPaths.BUSINESS_INFO, params("sid", sid), new android.os.Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    JsonResponse jr = (JsonResponse) msg.obj;
                    switch (jr.getHttpCode()) {
                        case 200:
                            if (jr.getCode() == 0) {
                                JSONObject jobj = (JSONObject) jr.getData();
                                if (jobj != null) {
                                    String list = jobj.optString("data");
                                    MaintenanceGoods bean = Cloud8Impl.reflectJsonToBean(list, MaintenanceGoods.class);
                                    if (bean != null)
                                        callback.onResponse(1, jr.getCode(), 1, jr.getRespMsg(), bean);
                                    else
                                        callback.onResponse(6, jr.getCode(), 0, jr.getRespMsg(), null);
                                } else {
                                    callback.onResponse(4, jr.getCode(), 0, jr.getRespMsg(), null);
                                }
                            } else {
                                callback.onFailure(6, jr.getCode(), jr.getRespMsg());
                            }
                            break;
                        case 401:
                            callback.onFailure(6, jr.getHttpCode(), jr.getRespMsg());
                            break;
                        default:
                            callback.onFailure(3, jr.getHttpCode(), jr.getRespMsg());
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Reports only the isbuy field of the data object, as a string; optString gives an empty
     * string when the field is absent, so the callback can get status 1 with "" as data.
     */
    public void getBusinessStatus(final String sid, final HttpResponseEntityCallBack<String> callback) {
        execute(ApiPaths.BUSINESS_STATUS, params("sid", sid), new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    JsonResponse jr = (JsonResponse) msg.obj;
                    switch (jr.getHttpCode()) {
                        case 200:
                            if (jr.getCode() == 0) {
                                JSONObject jobj = (JSONObject) jr.getData();
                                if (jobj != null) {
                                    callback.onResponse(1, jr.getCode(), 1, jr.getRespMsg(), jobj.optString("isbuy"));
                                } else {
                                    callback.onResponse(4, jr.getCode(), 0, jr.getRespMsg(), null);
                                }
                            } else {
                                callback.onFailure(6, jr.getCode(), jr.getRespMsg());
                            }
                            break;
                        case 401:
                            callback.onFailure(6, jr.getHttpCode(), jr.getRespMsg());
                            break;
                        default:
                            callback.onFailure(3, jr.getHttpCode(), jr.getRespMsg());
                            break;
                    }
                }
                return false;
            }
        });
    }


    /**
     * Fetches a category detail by cate_id and builds the result with
     * Cloud8Impl.parse2GoodsDetailInfo from the whole data object, whereas
     * getBusinessProductDetail passes the nested data text to reflectJsonToBean.
     */
    public void getBusinessCategoryDetail(String cateId, final HttpResponseEntityCallBack<GoodsDetailInfo> callback) {
        execute(ApiPaths.BUSINESS_CATEGORY_DETAIL, params("cate_id", cateId), new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    JsonResponse jr = (JsonResponse) msg.obj;
                    switch (jr.getHttpCode()) {
                        case 200:
                            if (jr.getCode() == 0) {
                                JSONObject jobj = (JSONObject) jr.getData();
                                if (jobj != null) {
                                    GoodsDetailInfo bean = Cloud8Impl.parse2GoodsDetailInfo(jobj);
                                    if (bean != null)
                                        callback.onResponse(1, jr.getCode(), 1, jr.getRespMsg(), bean);
                                    else
                                        callback.onResponse(6, jr.getCode(), 0, jr.getRespMsg(), null);
                                } else {
                                    callback.onResponse(4, jr.getCode(), 0, jr.getRespMsg(), null);
                                }
                            } else {
                                callback.onFailure(6, jr.getCode(), jr.getRespMsg());
                            }
                            break;
                        case 401:
                            callback.onFailure(6, jr.getHttpCode(), jr.getRespMsg());
                            break;
                        default:
                            callback.onFailure(3, jr.getHttpCode(), jr.getRespMsg());
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Fetches a product by goods_id; like getBusinessInfo it reads the text under data.data, so
     * the result depends on that nested key.
     */
    public void getBusinessProductDetail(String goodsId, final HttpResponseEntityCallBack<GoodsDetailInfo> callback) {
        String url = ApiPaths.BUSINESS_PRODUCT_DETAIL;

        execute(url, params("goods_id", goodsId), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    JsonResponse jr = (JsonResponse) msg.obj;
                    switch (jr.getHttpCode()) {
                        case 200:
                            if (jr.getCode() == 0) {
                                JSONObject jobj = (JSONObject) jr.getData();
                                if (jobj != null) {

                                    String list = jobj.optString("data");
                                    GoodsDetailInfo bean = Cloud8Impl.reflectJsonToBean(list, GoodsDetailInfo.class);
                                    if (bean != null)
                                        callback.onResponse(1, jr.getCode(), 1, jr.getRespMsg(), bean);
                                    else
                                        callback.onResponse(6, jr.getCode(), 0, jr.getRespMsg(), null);
                                } else {
                                    callback.onResponse(4, jr.getCode(), 0, jr.getRespMsg(), null);
                                }
                            } else {
                                callback.onFailure(6, jr.getCode(), jr.getRespMsg());
                            }
                            break;
                        case 401:
                            callback.onFailure(6, jr.getHttpCode(), jr.getRespMsg());
                            break;
                        default:
                            callback.onFailure(3, jr.getHttpCode(), jr.getRespMsg());
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Sends the caller's map as given, without the null filtering that params applies; success
     * returns the order_id text, or "" when the reply has none.
     */
    public void submitBusinessOrder(Map<String, String> params, final HttpResponseEntityCallBack<String> callback) {
        execute(ApiPaths.SUBMIT_BUSINESS_ORDER, params, new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    JsonResponse jr = (JsonResponse) msg.obj;
                    switch (jr.getHttpCode()) {
                        case 200:
                            if (jr.getCode() == 0) {
                                JSONObject jobj = (JSONObject) jr.getData();
                                if (jobj != null) {
                                    callback.onResponse(1, jr.getCode(), 1, jr.getRespMsg(), jobj.optString("order_id"));
                                } else {
                                    callback.onResponse(4, jr.getCode(), 0, jr.getRespMsg(), null);
                                }
                            } else {
                                callback.onFailure(6, jr.getCode(), jr.getRespMsg());
                            }
                            break;
                        case 401:
                            callback.onFailure(6, jr.getHttpCode(), jr.getRespMsg());
                            break;
                        default:
                            callback.onFailure(3, jr.getHttpCode(), jr.getRespMsg());
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Returns the banner data as JSON text. The payload must be the array that execute unwraps
     * from data; toString gives its compact JSON form.
     */
    public void getBusinessBanner(final HttpResponseEntityCallBack<String> callback) {
        execute(ApiPaths.BUSINESS_BANNER, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    JsonResponse jr = (JsonResponse) msg.obj;
                    switch (jr.getHttpCode()) {
                        case 200:
                            if (jr.getCode() == 0) {
                                JSONArray jsonArray = (JSONArray) jr.getData();
                                callback.onResponse(1, 0, 0, jr.getRespMsg(), jsonArray.toString());

                            } else {
                                callback.onFailure(1, jr.getHttpCode(), jr.getRespMsg());
                            }
                            break;
                        case 401:
                            callback.onFailure(6, jr.getHttpCode(), jr.getRespMsg());
                            break;
                        default:
                            callback.onFailure(3, jr.getHttpCode(), jr.getRespMsg());
                            break;
                    }
                }
                return false;
            }
        });
    }


    /**
     * Books a service for a car on a given day; any null argument is dropped from the query by
     * params. A null data object here goes to onFailure(2, httpCode, msg) rather than onResponse,
     * while a null result from reflectJsonToBean gets onResponse status 6.
     */
    public void submitServiceBooking(final String sid, String type, String car_id, String day_section, String ymd, String hours, String car_color_no, String remark, final HttpResponseEntityCallBack<Subscribe> callback) {
        execute(ApiPaths.SUBMIT_SERVICE_BOOKING, params("sid", sid, "type", type, "car_id", car_id, "day_section", day_section, "ymd", ymd, "hours", hours, "car_color_no", car_color_no, "remark", remark), new android.os.Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    JsonResponse jr = (JsonResponse) msg.obj;
                    switch (jr.getHttpCode()) {
                        case 200:
                            if (jr.getCode() == 0) {
                                JSONObject jobj = (JSONObject) jr.getData();
                                if (jobj != null) {
                                    Subscribe bean = Cloud8Impl.reflectJsonToBean(jobj, Subscribe.class);
                                    if (bean != null)
                                        callback.onResponse(1, 0, 0, jr.getRespMsg(), bean);
                                    else
                                        callback.onResponse(6, 0, 0, jr.getRespMsg(), null);
                                } else {
                                    callback.onFailure(2, jr.getHttpCode(), jr.getRespMsg());
                                }
                            } else {
                                callback.onFailure(1, jr.getHttpCode(), jr.getRespMsg());
                            }
                            break;
                        case 401:
                            callback.onFailure(6, jr.getHttpCode(), jr.getRespMsg());
                            break;
                        default:
                            callback.onFailure(3, jr.getHttpCode(), jr.getRespMsg());
                            break;
                    }
                }
                return false;
            }
        });
    }

    public void getGoodsList(final HttpResponseEntityCallBack<ArrayList<Goods>> callBack) {
        execute(ApiPaths.GOODS_LIST, new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    JsonResponse jr = (JsonResponse) msg.obj;
                    final int status = jr.getHttpCode();
                    switch (status) {
                        case 200:
                            if (jr.getCode() == 0) {
                                JSONObject jsonObj = (JSONObject) jr.getData();
                                // Requires a data object in the reply; its list text is converted
                                // by jsonStrToGoodsBeanList and delivered with status 1 whatever
                                // that returns.
                                final String jsonStr = jsonObj.optString("list");
                                ArrayList<Goods> lst = jsonStrToGoodsBeanList(jsonStr);
                                callBack.onResponse(1, 0, 0, jr.getRespMsg(), lst);
                            } else {
                                // A non-zero server code here is reported as onFailure status 2
                                // with that code.
                                callBack.onFailure(2, jr.getCode(), jr.getRespMsg());
                            }
                            break;
                        case 401:
                            callBack.onFailure(6, jr.getHttpCode(), jr.getRespMsg());
                            break;
                        default:
                            callBack.onFailure(3, jr.getHttpCode(), jr.getRespMsg());
                            break;
                    }
                }
                return false;
            }

            // Returns an empty list rather than null when the text is missing (optString gives "")
            // or malformed, so callers then get status 1 with that empty list. Non-object entries
            // are skipped.
            private ArrayList<Goods> jsonStrToGoodsBeanList(String jsonStr) {
                ArrayList<Goods> lst = new ArrayList<Goods>();
                try {
                    JSONArray jsonArr = new JSONArray(jsonStr);
                    int count = jsonArr == null ? 0 : jsonArr.length();
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            JSONObject jsonObjItem = jsonArr.optJSONObject(i);
                            if (jsonObjItem != null) {
                                Goods bean = Cloud8Impl.reflectJsonToBean(jsonObjItem, Goods.class);
                                lst.add(bean);
                            }
                        }
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

                return lst;
            }
        });
    }


    /**
     * Returns the goods' image list as one string joined with "|", skipping empty entries. For img
     * ["a.jpg", "", "b.jpg"] the loop appends "a.jpg" at i=0, skips i=1 and appends "|b.jpg" at
     * i=2, giving "a.jpg|b.jpg". With no img array the callback gets "" and status 1.
     */
    public void getGoodsDetail(String goodsId, final HttpResponseEntityCallBack<String> callBack) {
        String url = ApiPaths.GOODS_DETAIL;

        execute(url, params("goods_id", goodsId), new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    JsonResponse jr = (JsonResponse) msg.obj;
                    switch (jr.getHttpCode()) {
                        case 200:
                            if (jr.getCode() == 0) {
                                JSONObject jobj = (JSONObject) jr.getData();
                                if (jobj != null) {
                                    JSONArray jsonArray = jobj.optJSONArray("img");
                                    int count = jsonArray == null ? 0 : jsonArray.length();
                                    String imgs = "";
                                    if (count > 0) {

                                        for (int i = 0; i < count; i++) {

                                            String item = jsonArray.optString(i, null);
                                            if (!TextUtils.isEmpty(item)) {
                                                if (i == 0) {
                                                    imgs += item;
                                                } else {
                                                    imgs += "|" + item;
                                                }
                                            }

                                        }
                                    }

                                    callBack.onResponse(1, jr.getCode(), 1, jr.getRespMsg(), imgs);
                                } else {
                                    callBack.onResponse(4, jr.getCode(), 0, jr.getRespMsg(), null);
                                }
                            } else {
                                callBack.onFailure(6, jr.getCode(), jr.getRespMsg());
                            }
                            break;
                        case 401:
                            callBack.onFailure(6, jr.getHttpCode(), jr.getRespMsg());
                            break;
                        default:
                            callBack.onFailure(3, jr.getHttpCode(), jr.getRespMsg());
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Uses the same guard and response handling as queryBusinessList, but always sends to
     * NEARBY_BUSINESS and adds no paging keys, so the caller's map goes out as given.
     */
    public void queryNearbyBusiness(final Map<String, String> params, final HttpResponseEntityCallBack<ArrayList<BusinessBean>> callBack) {

        if (params == null || params.isEmpty() || params.get("busiType") == null || params.get("sub_type") == null) {
            callBack.onResponse(6, 0, 0, "error params", null);
            return;
        }
        String url = ApiPaths.NEARBY_BUSINESS;

        // busiType 只做格式校验，非数字时抛出异常
        Integer.parseInt(params.get("busiType"));
        // sub_type must also parse as an int, or NumberFormatException reaches the caller before
        // any request is made.
        final int subType = Integer.parseInt(params.get("sub_type"));

        execute(url, params, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    JsonResponse jr = (JsonResponse) msg.obj;
                    switch (jr.getHttpCode()) {
                        case 200:
                            if (jr.getCode() == 0) {
                                JSONObject jsonObj = (JSONObject) jr.getData();
                                if (jsonObj != null) {
                                    // Any exception during parsing, not only JSONException, gives
                                    // "parse data error".
                                    String jsonStr = jsonObj.optString("list");
                                    if (jsonStr != null) {
                                        ArrayList<BusinessBean> lst = new ArrayList<BusinessBean>();
                                        try {
                                            JSONArray jsonArr = new JSONArray(jsonStr);
                                            int count = jsonArr == null ? 0 : jsonArr.length();
                                            if (count > 0) {
                                                for (int i = 0; i < count; i++) {
                                                    JSONObject jsonObjItem = jsonArr.optJSONObject(i);
                                                    if (jsonObjItem != null) {

                                                        BusinessBean bean = Cloud8Impl.reflectJsonToBean(jsonObjItem, BusinessBean.class);
                                                        lst.add(bean);
                                                    }

                                                }
                                            }

                                            callBack.onResponse(1, 0, 0, jr.getRespMsg(), lst);
                                        } catch (Exception e) {

                                            e.printStackTrace();
                                            callBack.onResponse(6, 0, 0, "parse data error", null);
                                        }
                                    } else {
                                        callBack.onResponse(6, 0, 0, jr.getRespMsg(), null);
                                    }
                                } else {
                                    callBack.onResponse(6, 0, 0, jr.getRespMsg(), null);
                                }
                            } else {
                                callBack.onFailure(1, jr.getCode(), jr.getRespMsg());
                            }
                            break;
                        case 401:
                            callBack.onFailure(6, jr.getHttpCode(), jr.getRespMsg());
                            break;
                        default:
                            callBack.onFailure(3, jr.getHttpCode(), jr.getRespMsg());
                            break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Copies only the sale and sort fields, as strings, into a new map; a field missing from the
     * reply is absent from the map rather than mapped to "". For {"sale":[1,2]} the map holds just
     * sale="[1,2]". A null data object gives onResponse status 3.
     */
    public void getBusinessFilterData(Map<String, String> params, final HttpResponseEntityCallBack<HashMap<String, String>> callback) {
        execute(ApiPaths.BUSINESS_FILTER_DATA, params, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    JsonResponse jr = (JsonResponse) msg.obj;
                    switch (jr.getHttpCode()) {
                        case 200:
                            if (jr.getCode() == 0) {
                                JSONObject jobj = (JSONObject) jr.getData();
                                if (jobj != null) {
                                    HashMap<String, String> item = new HashMap<>();
                                    if (jobj.has("sale")) {
                                        item.put("sale", jobj.optString("sale"));
                                    }
                                    if (jobj.has("sort")) {
                                        item.put("sort", jobj.optString("sort"));
                                    }
                                    callback.onResponse(1, jr.getCode(), 1, jr.getRespMsg(), item);
                                } else {
                                    callback.onResponse(3, jr.getCode(), 0, jr.getRespMsg(), null);
                                }
                            } else {
                                callback.onFailure(2, jr.getCode(), jr.getRespMsg());
                            }
                            break;
                        case 401:
                            callback.onFailure(6, jr.getHttpCode(), jr.getRespMsg());
                            break;
                        default:
                            callback.onFailure(3, jr.getHttpCode(), jr.getRespMsg());
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 商品分类详情（ResultCallBack 形式）
     */
    public void getBusinessCategoryDetail(String cateId, final ResultCallBack callback) {
        getBusinessCategoryDetail(cateId, new HttpResponseEntityCallBack<GoodsDetailInfo>() {
            @Override
            public void onResponse(int status, int httpCode, int code, String msg, GoodsDetailInfo data) {
                // data is non-null only on the status 1 path of getBusinessCategoryDetail, so the
                // boolean tracks success; statuses 4 and 6 arrive as false with the server's
                // message.
                callback.onResult(data != null, msg, data);
            }
        });
    }

    /** 删除收货地址 */
    public static final String GET_SELLER_STATUS = "seller_shop.get_status";
    /**
     * Action names rather than ApiPaths addresses: getSellerStatus and deleteGoodsAddress pass
     * them to BaseInterface's execute, which yields the URL to request.
     */
    public static final String DELETE_GOODS_ADDRESS = "business.delete_goods_address";

    /**
     * 删除一个收货地址
     */
    public void deleteGoodsAddress(String addressId, final HttpResponseCallBack callBack) {
        // Deletes an address by address_id. Unlike the other requests here it sends with
        // postJsonObject, and it forwards the status, HTTP code, server code and message to the
        // HttpResponseCallBack while dropping the data object.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("address_id", addressId);
        execute(DELETE_GOODS_ADDRESS, new RequestCallback() {
            @Override
            public void searchActionSuccess(String url) {
                postJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        callBack.onResponse(status, httpCode, code, msg);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                // When the action name cannot be resolved the callback gets status 8, HTTP code 0,
                // code -1 and a null message.
                callBack.onResponse(8, 0, -1, null);
            }
        });
    }

    /**
     * Sends the request of a mall action and hands the reply to the handler callback as a Message
     * whose obj is a JsonResponse: HTTP status 200 when the server answered (0 otherwise), the
     * server's code and message, and the data (a JSONObject, or a JSONArray when the reply's data
     * is a list).
     */
    protected void execute(final String url, final Handler.Callback callback) {
        // Each call gets a fresh empty map, so no parameters are sent and nothing is shared
        // between requests.
        execute(url, new HashMap<String, String>(), callback);
    }

    /** The caller's values as request params (name, value, name, value ...); null values are left out. */
    private static Map<String, String> params(String... namesAndValues) {
        // Pairs the arguments as name, value: a pair with a null value is skipped, a trailing name
        // without a value is ignored by the i + 1 bound, and a repeated name keeps its last value.
        // For ("a", "1", "b", null, "c") the map is {a=1}.
        Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                params.put(namesAndValues[i], namesAndValues[i + 1]);
            }
        }
        return params;
    }

    /** As execute(url, callback), sending the given params. */
    protected void execute(final String url, final Map<String, String> params, final Handler.Callback callback) {
        // Two steps: BaseInterface resolves the url to an address, then getJsonObject requests it
        // with params; both the success and the failure branch end in a handleMessage call.
        execute(url, new RequestCallback() {
            @Override
            public void searchActionSuccess(String address) {
                getJsonObject(address, params, new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
                        Object payload = data;
                        // When the delivered object holds an array under data, that array becomes
                        // the payload; otherwise the delivered object itself does. For
                        // {"data":[1]} handlers see the JSONArray [1]; for {"data":{"x":1}} they
                        // see the outer object and must read data themselves, as getBusinessInfo
                        // does.
                        if (data != null && data.optJSONArray("data") != null) {
                            payload = data.optJSONArray("data");
                        }
                        // Message.obtain takes a Message from Android's pool; here it only carries
                        // the JsonResponse and is never sent to a Handler, so its what and arg
                        // fields stay unset.
                        Message message = Message.obtain();
                        // A status of 4 from getJsonObject is recorded as HTTP 200, so the
                        // handlers' case 200 runs for it; any other status keeps the HTTP code
                        // getJsonObject reported.
                        message.obj = new JsonResponse(status == 4 ? 200 : httpCode, code, msg, payload);
                        callback.handleMessage(message);
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                Message message = Message.obtain();
                // A failed resolution is delivered as HTTP code 0, server code -1, no message and
                // no payload, so each handler above takes its default branch and reports onFailure
                // status 3 with HTTP code 0.
                message.obj = new JsonResponse(0, -1, null, null);
                callback.handleMessage(message);
            }
        });
    }
}
