package com.renvenix.golo3.interfaces.client;

import java.util.List;
import com.renvenix.golo3.interfaces.client.model.SellerSverEnty;
import com.renvenix.golo3.interfaces.client.model.MileageRecordListEntity;
import com.renvenix.golo3.interfaces.RequestCallback;
import com.renvenix.golo3.interfaces.IBaseResponse;
import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.client.model.MileageEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;

import java.util.Map;

import org.json.JSONObject;
import android.support.v4.util.ArrayMap;
import java.util.HashMap;

/**
 * @ClassName: ClientInterface
 * @Description: 客户相关接口
 */
public class ClientInterface extends GoloInterface {

    public static final String ADD_CLIENT_GROUP = "client.add_client_group";
    public static final String DELETE_CLIENT_GROUP = "client.delete_client_group";
    public static final String EDIT_CLIENT_GROUP = "client.edit_client_group";
    public static final String GET_CLIENT_GROUPS = "client.get_client_groups";
    public static final String GET_CLIENT_LIST = "client.get_client_list";
    public static final String GET_CLIENTS = "client.get_clients";
    public static final String GET_MINE_CAR_INFO = "client.get_mine_car_info";
    public static final String GET_UNBIND_CLIENTS = "client.get_unbind_clients";
    public static final String MOVE_CLIENT_GROUP = "client.move_client_group";
    public static final String QUERY_CLIENT_INFO = "client.query_client_info";
    public static final String QUERY_FANS_GROUPS = "client.query_fans_groups";
    public static final String SET_CAR_INFO = "client.set_car_info";
    public static final String UNBIND_CLIENT = "client.unbind_client";
    public static final String BIND_CLIENT = "client.bind_client";

    public ClientInterface(Context _context) {
        super(_context);
    }

    /**
     * @param map
     * @param callBack
     * @Title: getMileage
     * @Description: 里程表
     * @return: void
     */
    public void getMileage(Map<String, String> map,
                           final BaseInterface.HttpResponseEntityCallBack<MileageEntity> callBack) {
        getServer(
                InterfaceConfig.SELLER_SHOP_GET_MILEAGE,
                map,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    public void onResponse(int result, String message,
                                           JSONObject entity) {
                        MileageEntity mileageEntity = null;
                        // Only a zero result with a body builds an entity. Any other result, or a
                        // missing body, reaches the caller as null with the server's result and
                        // message.
                        if (result == 0 && entity != null) {
                            mileageEntity = new MileageEntity();
                            // optString gives an empty string, not null, when a key is absent.
                            mileageEntity
                                    .setTotal_mileage(entity
                                            .optString("total_mileage"));
                            mileageEntity.setTime(entity.optString("time"));
                        }
                        // Runs on every response, so the caller alone decides how to treat a
                        // nonzero result.
                        callBack.onResponse(result, message, mileageEntity);
                    }
                });
    }

    /**
     * addClientGroup: sends the caller's values to the ADD_CLIENT_GROUP action and hands the reply to the callback.
     */
    public void addClientGroup(String actionType, String text, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (actionType != null) {
            reqParams.put("action_type", actionType);
        }
        if (text != null) {
            reqParams.put("text", text);
        }
        postServer(ADD_CLIENT_GROUP, reqParams, callBack);
    }

    /**
     * deleteClientGroup: sends the caller's values to the DELETE_CLIENT_GROUP action and hands the reply to the callback.
     */
    public void deleteClientGroup(String actionType, String group_id, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (actionType != null) {
            reqParams.put("action_type", actionType);
        }
        if (group_id != null) {
            reqParams.put("group_id", group_id);
        }
        postServer(DELETE_CLIENT_GROUP, reqParams, callBack);
    }

    /**
     * editClientGroup: sends the caller's values to the EDIT_CLIENT_GROUP action and hands the reply to the callback.
     */
    public void editClientGroup(String actionType, String group_id, String text, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (actionType != null) {
            reqParams.put("action_type", actionType);
        }
        if (group_id != null) {
            reqParams.put("group_id", group_id);
        }
        if (text != null) {
            reqParams.put("text", text);
        }
        postServer(EDIT_CLIENT_GROUP, reqParams, callBack);
    }

    /**
     * getClientGroups: sends the caller's values to the GET_CLIENT_GROUPS action and hands the reply to the callback.
     */
    public void getClientGroups(String actionType, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (actionType != null) {
            reqParams.put("action_type", actionType);
        }
        getServer(GET_CLIENT_GROUPS, reqParams, callBack);
    }

    /**
     * getClientList: sends the caller's values to the GET_CLIENT_LIST action and hands the reply to the callback.
     */
    public <T> void getClientList(HashMap<String, String> params, final HttpResponseEntityCallBack<T> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (params != null) {
            reqParams.putAll(params);
        }
        getServer(GET_CLIENT_LIST, reqParams, callBack);
    }

    /**
     * getClients: sends the caller's values to the GET_CLIENTS action and hands the reply to the callback.
     */
    public void getClients(HashMap<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (params != null) {
            reqParams.putAll(params);
        }
        getServer(GET_CLIENTS, reqParams, callBack);
    }

    /**
     * getMineCarInfo: sends the caller's values to the GET_MINE_CAR_INFO action and hands the reply to the callback.
     */
    public <T> void getMineCarInfo(String mineCarId, String serialNo, String clientUserId, final HttpResponseEntityCallBack<T> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (mineCarId != null) {
            reqParams.put("mine_car_id", mineCarId);
        }
        if (serialNo != null) {
            reqParams.put("serial_no", serialNo);
        }
        if (clientUserId != null) {
            reqParams.put("client_user_id", clientUserId);
        }
        getServer(GET_MINE_CAR_INFO, reqParams, callBack);
    }

    /**
     * getUnbindClients: sends the caller's values to the GET_UNBIND_CLIENTS action and hands the reply to the callback.
     */
    public void getUnbindClients(HashMap<String, String> params, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (params != null) {
            reqParams.putAll(params);
        }
        getServer(GET_UNBIND_CLIENTS, reqParams, callBack);
    }

    /**
     * bindClient: the shop takes on the customer whose box (serial_no) and box password are given.
     */
    public void bindClient(String serialNo, String password, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (serialNo != null) {
            reqParams.put("serial_no", serialNo);
        }
        if (password != null) {
            reqParams.put("password", password);
        }
        postServer(BIND_CLIENT, reqParams, callBack);
    }

    /**
     * unbindClient: the shop lets go of its customer (user_id) and the car's box (serial_no).
     */
    public void unbindClient(String userId, String serialNo, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (userId != null) {
            reqParams.put("user_id", userId);
        }
        if (serialNo != null) {
            reqParams.put("serial_no", serialNo);
        }
        postServer(UNBIND_CLIENT, reqParams, callBack);
    }

    /**
     * moveClientGroup: sends the caller's values to the MOVE_CLIENT_GROUP action and hands the reply to the callback.
     */
    public void moveClientGroup(boolean arg0, String group_id, String clientUserId, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (group_id != null) {
            reqParams.put("group_id", group_id);
        }
        if (clientUserId != null) {
            reqParams.put("client_user_id", clientUserId);
        }
        getServer(MOVE_CLIENT_GROUP, reqParams, callBack);
    }

    /**
     * queryClientInfo: sends the caller's values to the QUERY_CLIENT_INFO action and hands the reply to the callback.
     */
    public void queryClientInfo(HashMap<String, String> map, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (map != null) {
            reqParams.putAll(map);
        }
        getServer(QUERY_CLIENT_INFO, reqParams, callBack);
    }

    /**
     * queryFansGroups: sends the caller's values to the QUERY_FANS_GROUPS action and hands the reply to the callback.
     */
    public <T> void queryFansGroups(HashMap<String, String> params, final HttpResponseEntityCallBack<T> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (params != null) {
            reqParams.putAll(params);
        }
        getServer(QUERY_FANS_GROUPS, reqParams, callBack);
    }

    /**
     * setCarInfo: sends the caller's values to the SET_CAR_INFO action and hands the reply to the callback.
     */
    public void setCarInfo(Map<String, String> param, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (param != null) {
            reqParams.putAll(param);
        }
        postServer(SET_CAR_INFO, reqParams, callBack);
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
     * Cancels the requests this object still has in flight.
     */
    public void initClientInterface() {
        cancelRequest();
    }

    /**
     * Codes of the IBaseResponse replies: the request ids and what parseJson makes of a reply.
     */
    public static final class Constants {
        public static final int SUCCESS = 0;
        public static final int FAILURE = 1;
        public static final int TOKEN_ERROR = 2;
        public static final int GET_SELLER_SVER = 301;
    }

    /**
     * What a reply (the returnJson of an IBaseResponse) says: Constants.SUCCESS,
     * Constants.TOKEN_ERROR when the session was refused, or Constants.FAILURE.
     */
    public static int parseJson(String returnJson) {
        try {
            JSONObject json = new JSONObject(returnJson);
            if (json.optInt("http_code") == 401) {
                return Constants.TOKEN_ERROR;
            }
            return json.optInt("code", -1) == 0 && json.optInt("status") == 4 ? Constants.SUCCESS : Constants.FAILURE;
        } catch (Exception e) {
            return Constants.FAILURE;
        }
    }

    /**
     * The reply state as the returnJson of an IBaseResponse.
     */
    static String replyJson(int status, int httpCode, int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("http_code", httpCode);
            json.put("code", code);
            json.put("msg", msg == null ? "" : msg);
        } catch (Exception e) {
            // the keys are plain, nothing can fail
        }
        return json.toString();
    }

    public static final String QUERY_SELLER_SERVICES = "client.query_seller_services";
    public static final String GET_MILEAGE_RECORDS = "client.get_mileage_records";
    public static final String UPDATE_MILEAGE = "client.update_mileage";

    /**
     * 商家服务列表（IBaseResponse 形式）：回调 Constants.GET_SELLER_SVER 与 SellerSverEnty 列表
     */
    public void querySellerServices(Map<String, String> params, final IBaseResponse response) {
        getServer(QUERY_SELLER_SERVICES, params, new HttpResponseEntityCallBack<List<SellerSverEnty>>() {
            @Override
            public void onResponse(int code, String msg, List<SellerSverEnty> data) {
                response.onResponse(Constants.GET_SELLER_SVER, replyJson(code == 0 ? 4 : 5, 0, code, msg), data);
            }
        });
    }

    /**
     * 里程记录
     */
    public void getMileageRecords(Map<String, String> params, final RequestCallback<List<MileageRecordListEntity>> callback) {
        getServer(GET_MILEAGE_RECORDS, params, new HttpResponseEntityCallBack<List<MileageRecordListEntity>>() {
            @Override
            public void onResponse(int code, String msg, List<MileageRecordListEntity> data) {
                deliver(callback, code, msg, data);
            }
        });
    }

    /**
     * 更新里程
     */
    public void updateMileage(Map<String, String> params, final RequestCallback<String> callback) {
        postServer(UPDATE_MILEAGE, params, new HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String data) {
                deliver(callback, code, msg, data);
            }
        });
    }

    private static <T> void deliver(RequestCallback<T> callback, int code, String msg, T data) {
        if (code == 0) {
            callback.onSuccess(data);
        } else {
            callback.onError(new Exception(msg), false);
        }
        callback.onFinish();
    }

    /**
     * 当前里程（RequestCallback 形式）
     */
    public void getMileage(Map<String, String> map, final RequestCallback<MileageEntity> callback) {
        getMileage(map, new BaseInterface.HttpResponseEntityCallBack<MileageEntity>() {
            @Override
            public void onResponse(int code, String msg, MileageEntity data) {
                deliver(callback, code, msg, data);
            }
        });
    }
}
