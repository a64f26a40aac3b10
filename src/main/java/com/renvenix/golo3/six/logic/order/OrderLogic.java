/*
 * Sends order requests through the inherited goloInterface and reports each answer later through
 * fireEvent. Every event carries an event id, the status code as a string and a payload. On
 * success the payloads are the order id, the whole JSON response, or the record list. On failure
 * the payload is the server message. Observers must compare the code with "0" to tell which kind
 * of payload they got, because each id is used for both outcomes.
 */
package com.renvenix.golo3.six.logic.order;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.utils.L;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: 订单
 */
public class OrderLogic extends BaseLogic {

    /**
     * Sent as the "size" parameter of the order list request.
     */
    public static final int PAGE_SIZE = 10 ;

    /**
     * Event ids that observers use to match a result to its request.
     */
    public static final int CREATE_PAY_ORDER = 1;
    public static final int DO_PREPER_PAY = 2;
    public static final int GET_TRADING_RECORD = 3;

    public OrderLogic(Context context) {
        super(context);
    }

    /**
     * 提交生成订单
     */
    public void createOrder(Map<String, String> params) {
        // The caller's map is sent as given; this method adds no parameters.
        goloInterface.postServer(InterfaceConfig.ORDER_CREATE, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject jsonObject) {
                L.e("payment", "提交生成订单 code =" + code + " msg=" + msg + " jsonObject=" + (jsonObject == null ? "null" : jsonObject.toString()));
                if (code == 0) {
                    // Only the order id is passed on; optString yields an empty string if the
                    // response has no "order_id".
                    fireEvent(CREATE_PAY_ORDER, String.valueOf(code), jsonObject.optString("order_id"));
                } else {
                    fireEvent(CREATE_PAY_ORDER, String.valueOf(code), msg);
                }
            }
        });
    }

    /**
     * Sends the order id as "id" and pay_type as "channel", so pay_type 1 is sent as "1".
     */
    public void doPreparePay(String id, int pay_type) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("channel", String.valueOf(pay_type));

        goloInterface.postServer(InterfaceConfig.ORDER_PREPARE_PAY, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>(){
            @Override
            public void onResponse(int code, String msg, JSONObject jsonObject) {
                L.e("payment", "准备支付接口 code =" + code + " msg=" + msg + " jsonObject=" + (jsonObject == null ? "null" : jsonObject.toString()));
                if (code == 0) {
                    // The whole response object is passed on so the caller can read whatever
                    // payment fields it needs.
                    fireEvent(DO_PREPER_PAY, String.valueOf(code), jsonObject);
                } else {
                    fireEvent(DO_PREPER_PAY, String.valueOf(code), msg);
                }
            }
        });
    }

    /**
     * flag is sent as "type" and orderStatus as "page", and "status" is always "4".
     */
    public void getOrderList(String flag, int orderStatus) {
        Map<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(orderStatus));
        params.put("size", String.valueOf(OrderLogic.PAGE_SIZE));
        params.put("type", flag);
        params.put("status",String.valueOf(4));

        goloInterface.postServer(InterfaceConfig.MY_ORDER_LIST, params, new BaseInterface.HttpResponseEntityCallBack<List<TradingRecordInfo> >(){
            @Override
            public void onResponse(int code, String msg, List<TradingRecordInfo> data) {
                if(code == 0) {
                    // A successful but empty result is reported as code "-9996" with no payload,
                    // so observers treat it as a non-zero outcome.
                    if(data == null || data.isEmpty()) {
                        // -9996: 数据为空
                        fireEvent(GET_TRADING_RECORD, String.valueOf(-9996) );
                    } else {
                        fireEvent(GET_TRADING_RECORD, String.valueOf(code), data);
                    }
                } else {
                    // Server errors carry the message as payload instead of a list.
                    fireEvent(GET_TRADING_RECORD, String.valueOf(code), msg);
                }
            }
        });
    }
}
