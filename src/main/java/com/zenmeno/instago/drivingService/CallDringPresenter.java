/*
 * Runs the designated-driving screen's network calls and routes each reply back to the view. Each
 * method builds a request object, picks a ServerApi.Api endpoint and posts it through NetManager
 * with an anonymous JsonCallback. Typed replies arrive in onSuccess and are passed on only when
 * non-null. Expired sessions go to loginOut, and failures go to requestError, or to
 * checkStatusTimeOut for the order-info lookups. Cancel and the two handover updates instead parse
 * the raw body in convertSuccess, write the shared mErroCode and mMessage fields and notify the
 * view from there.
 */
package com.zenmeno.instago.drivingService;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.LogUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmeno.instago.common.base.BasePresenter;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CallDringInfoRequest;
import com.zenmeno.instago.net.request.CallDrivingRequest;
import com.zenmeno.instago.net.request.CancleDrivingOrderRequest;
import com.zenmeno.instago.net.request.DriverInfoRequest;
import com.zenmeno.instago.net.request.OrderForOwnerHandoverRequest;
import com.zenmeno.instago.net.request.OrderForTenantGetRequest;
import com.zenmeno.instago.net.request.getEstimatePriceRequest;
import com.zenmeno.instago.net.result.CallDringInfoResponse;
import com.zenmeno.instago.net.result.CallDrivingResponse;
import com.zenmeno.instago.net.result.DriverResponse;
import com.zenmeno.instago.net.result.EstimatePriceResponse;

import okhttp3.Call;
import okhttp3.Response;

public class CallDringPresenter extends BasePresenter<CallDrivingContract.CallDrivingView> implements CallDrivingContract.Presenter{
    /**
     * Every request is sent through this manager, so it must be non-null before any presenter
     * method runs.
     */
    private NetManager mNetManager;
    /**
     * These are shared by the three callbacks that parse raw bodies. Both are overwritten on each
     * parse; mMessage is null when the body has no "message" field.
     */
    private String mErroCode;
    private String mMessage;

    /**
     * Hands the view to BasePresenter and keeps the network manager; nothing is sent until a
     * presenter method is called.
     */
    public CallDringPresenter(final CallDrivingContract.CallDrivingView mvpView, NetManager netManager) {
        super(mvpView);
        mNetManager = netManager;
    }

    /**
     * Loads order details and passes a non-null reply to setPager; failures go to
     * checkStatusTimeOut rather than requestError, which only this overload and the next one do.
     */
    @Override
    public void getDesignatedOrderInfo(final String orderNo , String designatedType) {
        CallDringInfoRequest callDringInfoRequest = new CallDringInfoRequest(orderNo,designatedType);
        mNetManager.getPostData(ServerApi.Api.GETDRIVINGINFO, callDringInfoRequest, new JsonCallback<CallDringInfoResponse>(CallDringInfoResponse.class) {
            @Override
            public void onSuccess(CallDringInfoResponse callDringInfoResponse, Call call, Response response) {
                if (callDringInfoResponse != null){
                    mvpView.setPager(callDringInfoResponse);
                }
            }

            @Override
            public void loginOutDate() {
                mvpView.loginOut();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // The base handling runs first, then the view receives the same code and message.
                super.onErrors(erroCode, erroMessage);
                mvpView.checkStatusTimeOut(erroCode,erroMessage);
            }
        });
    }

    /**
     * Same flow as the two-argument overload; the extra isLoading value only goes into the request
     * object, and the callback is identical.
     */
    @Override
    public void getDesignatedOrderInfo(String isLoading,final String orderNo , String designatedType) {
        CallDringInfoRequest callDringInfoRequest = new CallDringInfoRequest(isLoading,orderNo,designatedType);
        mNetManager.getPostData(ServerApi.Api.GETDRIVINGINFO, callDringInfoRequest, new JsonCallback<CallDringInfoResponse>(CallDringInfoResponse.class) {
            @Override
            public void onSuccess(CallDringInfoResponse callDringInfoResponse, Call call, Response response) {
                if (callDringInfoResponse != null){
                    mvpView.setPager(callDringInfoResponse);
                }
            }

            @Override
            public void loginOutDate() {
                mvpView.loginOut();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                mvpView.checkStatusTimeOut(erroCode,erroMessage);
            }
        });
    }

    /**
     * Asks for a fare estimate between two points, each given as longitude then latitude strings;
     * a null reply is dropped with no view callback.
     */
    @Override
    public void getEstimatePrice(String startLongitude, String startLatitude, String endLongitude, String endLatitude) {
        getEstimatePriceRequest getEstimatePriceRequest = new getEstimatePriceRequest(startLongitude,startLatitude,endLongitude,endLatitude);
        mNetManager.getPostData(ServerApi.Api.GETESTIMATEPRICE, getEstimatePriceRequest, new JsonCallback<EstimatePriceResponse>(EstimatePriceResponse.class) {
            @Override
            public void onSuccess(EstimatePriceResponse estimatePriceResponse, Call call, Response response) {
                if (estimatePriceResponse!= null){
                    mvpView.getEstimatePriceSuccess(estimatePriceResponse);
                }
            }

            @Override
            public void loginOutDate() {
                mvpView.loginOut();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                mvpView.requestError(erroCode,erroMessage);
            }
        });
    }

    /**
     * Places the driving order with both addresses, coordinates and the price; only a non-null
     * reply reaches callDriverSucccess, and a null reply produces no callback at all.
     */
    @Override
    public void callService(String orderNo, String designatedType, String startAdress, String endAdress, String startLongitude, String startLatitude, String endLongitude, String endLatitude,String orderPrice) {
        final CallDrivingRequest callDrivingRequest = new CallDrivingRequest(orderNo,designatedType,startAdress,endAdress,startLongitude,startLatitude,endLongitude,endLatitude,orderPrice);
        mNetManager.getPostData(ServerApi.Api.CALLDRIVINGSERVICE, callDrivingRequest, new JsonCallback<CallDrivingResponse>(CallDrivingResponse.class) {
            @Override
            public void onSuccess(CallDrivingResponse callDrivingResponse, Call call, Response response) {
                LogUtils.e("代驾接口请求成功");
                if (callDrivingResponse != null){
                    mvpView.callDriverSucccess(callDrivingResponse);
                }
            }

            @Override
            public void loginOutDate() {
                mvpView.loginOut();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                mvpView.requestError(erroCode,erroMessage);
            }
        });
    }

    /**
     * Cancels an order and decides the outcome entirely inside convertSuccess instead of through a
     * typed response.
     */
    @Override
    public void cancleOrder(String designatedOrderNo) {
        final CancleDrivingOrderRequest cancleDrivingOrderRequest = new CancleDrivingOrderRequest(designatedOrderNo);
        mNetManager.getPostData(ServerApi.Api.CANCLEDESIGNATEDORDER, cancleDrivingOrderRequest, new JsonCallback<String>(String.class) {
            @Override
            public String convertSuccess(Response response) throws Exception {
                // An OkHttp body can be read only once, so it is taken as a string here and parsed
                // from that string.
                final String s = response.body().string();
                JsonParser parser = new JsonParser();  //创建JSON解析器
                // Parsing sits outside the try below, so a body that is not a JSON object
                // propagates out of convertSuccess instead of being printed.
                JsonObject object = parser.parse(s).getAsJsonObject();  //创建JsonObject对象
                try {
                    // Gson returns null for an absent key, so a reply without errcode throws here,
                    // is caught and printed, and the view gets no callback.
                    mErroCode = object.get("errcode").getAsString();
                    // Reset before reading, so a message from an earlier reply never carries over;
                    // for example {"errcode":"1"} reports code "1" with a null message.
                    mMessage = null;
                    if (object.get("message") != null) {
                        mMessage = object.get("message").getAsString();
                    }
                    // Only codes "0" and "1" reach the view; any other errcode, such as "2", falls
                    // through both branches with no callback.
                    if (mErroCode.equals("0")) {//成功
                        LogUtils.e("取消代驾订单成功 s : " + mMessage);
                        mvpView.cancleSuccess();
                    } else if (mErroCode.equals("1")) {
                        mvpView.requestError(mErroCode,mMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The view was already notified above, so null is returned and onSuccess below is
                // left empty.
                return null;
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {

            }

            @Override
            public void loginOutDate() {
                mvpView.loginOut();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                mvpView.requestError(erroCode,erroMessage);
            }
        });
    }

    /**
     * Fetches the assigned driver; unlike the other calls here, a null reply still produces a
     * callback, through driverNull.
     */
    @Override
    public void getDriverInfo(String designatedOrderNo) {
        DriverInfoRequest driverInfoRequest = new DriverInfoRequest(designatedOrderNo);
        mNetManager.getPostData(ServerApi.Api.GETDRIVERINFO, driverInfoRequest, new JsonCallback<DriverResponse>(DriverResponse.class) {
            @Override
            public void onSuccess(DriverResponse driverResponse, Call call, Response response) {
                // String concatenation turns a null reply into the text "null", so this log line
                // cannot throw ahead of the null check.
                LogUtils.e("获取司机信息成功 ： "+driverResponse);
                if (driverResponse != null){
                    mvpView.getDrivierInfoSuccess(driverResponse);
                    LogUtils.e(driverResponse.toString());
                }else{
                    mvpView.driverNull();
                }
            }

            @Override
            public void loginOutDate() {
                mvpView.loginOut();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                mvpView.requestError(erroCode,erroMessage);
            }
        });
    }
    
    /**
     * Updates the order for owner handover, taking ServerApi.USER_ID and ServerApi.TOKEN from
     * static fields rather than arguments, with USER_ID passed in two positions. Reply handling
     * mirrors cancleOrder and ends in OrderForOwnerHandoverSuccess on errcode "0".
     */
    @Override
    public void OrderForOwnerHandover(String div_order_no) {
        OrderForOwnerHandoverRequest handoverRequest = new OrderForOwnerHandoverRequest(ServerApi.USER_ID, ServerApi.TOKEN,ServerApi.USER_ID,div_order_no);
        mNetManager.getPostData(ServerApi.Api.UPDATEORDER_FOROWNER_HANDOVER, handoverRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public Object convertSuccess(Response response) throws Exception {
                String s = response.body().string();
                JsonParser parser = new JsonParser();  //创建JSON解析器
                JsonObject object = parser.parse(s).getAsJsonObject();  //创建JsonObject对象
                try {
                    // As in cancleOrder, a missing errcode throws inside the try, is only printed,
                    // and leaves the view without a callback.
                    mErroCode = object.get("errcode").getAsString();
                    mMessage = null;
                    if (object.get("message") != null) {
                        mMessage = object.get("message").getAsString();
                    }
                    if (mErroCode.equals("0")) {//成功
                        mvpView.OrderForOwnerHandoverSuccess();
                    } else if (mErroCode.equals("1")) {
                        mvpView.requestError(mErroCode,mMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The view has already been told the result, so onSuccess receives nothing to act
                // on.
                return null;
            }

            @Override
            public void onSuccess(Object o, Call call, Response response) {

            }

            @Override
            public void loginOutDate() {
                mvpView.loginOut();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                mvpView.requestError(erroCode,erroMessage);
            }
        });
    }

    /**
     * Same raw-body flow as OrderForOwnerHandover against the tenant return endpoint; errcode "0"
     * ends in rOwneForOrderHandoverSuccess, while errcode "1" or a transport error ends in
     * requestError.
     */
    @Override
    public void OrderForTenantReturnOutline(String div_order_no) {
        OrderForTenantGetRequest orderForTenantGetRequest = new OrderForTenantGetRequest(ServerApi.USER_ID, ServerApi.TOKEN, ServerApi.USER_ID, div_order_no);
        mNetManager.getPostData(ServerApi.Api.UPDATEORDER_FORTENANTRETURN_OUTLINE, orderForTenantGetRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public Object convertSuccess(Response response) throws Exception {
                String s = response.body().string();
                JsonParser parser = new JsonParser();  //创建JSON解析器
                JsonObject object = parser.parse(s).getAsJsonObject();  //创建JsonObject对象
                try {
                    // Writes the same shared fields as the other two raw-body callbacks, so their
                    // values reflect whichever reply was parsed last.
                    mErroCode = object.get("errcode").getAsString();
                    mMessage = null;
                    if (object.get("message") != null) {
                        mMessage = object.get("message").getAsString();
                    }
                    if (mErroCode.equals("0")) {//成功
                        mvpView.rOwneForOrderHandoverSuccess();
                    } else if (mErroCode.equals("1")) {
                        mvpView.requestError(mErroCode,mMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(Object o, Call call, Response response) {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                mvpView.requestError(erroCode,erroMessage);
            }

            @Override
            public void loginOutDate() {
                mvpView.loginOut();
            }
        });
    }
}
