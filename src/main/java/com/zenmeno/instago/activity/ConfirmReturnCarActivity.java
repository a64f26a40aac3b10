/*
 * Confirms returning a rented car for an order. It shows the return address passed in the intent.
 * The return button sends a LOCK_DOOR command, and once that command succeeds, returnCar sends the
 * return request. returnCar parses the raw response itself: when errcode is "0", it posts an
 * EventBus event, clears the booking keys in shared preferences and opens
 * TenantTakeCarUpImageActivity with the order details. Network callbacks move UI work to the main
 * thread through handler or runOnUiThread. checkInReturnAddress gates the same LOCK_DOOR command
 * on the vehicle's current position being within 500 of its return point.
 */
package com.zenmeno.instago.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.GETParams;
import com.garsanex.dependencieslib.net.NetParams;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.EditorUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.GetCarInfoRequset;
import com.zenmeno.instago.net.request.ReturnCarRequest;
import com.zenmeno.instago.net.request.SendCarCommandRequest;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.net.result.MessageEvent;
import com.zenmeno.instago.net.result.SendCommandResult;
import com.zenmeno.instago.tenant.TenantTakeCarUpImageActivity;
import com.zenmeno.instago.utils.LocationUtils;
import com.zenmeno.instago.utils.SignUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ConfirmReturnCarActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    private TextView tv_textaddress;
    private GeocodeSearch geocodeSearch;
    private LinearLayout ll_image_back;
    private Timer timer;
    /**
     * Created in initView on the main thread; network callbacks post their dialogs and loading
     * changes to it.
     */
    private Handler handler;
    /**
     * Built from the endLat and endLng extras in initData.
     */
    private LatLng latLonPoint;
    private String endLng;
    private String endLat;
    private String snId;
    private String orderNo;
    private int orderType;
    private int orderStatus;
    private int orderId;
    private int mIsInArea;
    /**
     * Passed to the photo screen after a successful return, and accepted as a parameter by
     * checkInReturnAddress.
     */
    private int vehId;
    private String pickupAddress;
    private String str_remind;
    private String snPassword;
    private int isComeTakeCar;
    private String longitude;
    private String latitude;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.et_remind)
    EditText etRemind;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    private boolean isFirstLoad = true;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_confirm_returncar);
        ButterKnife.bind(this);
        initToolBar(getString(R.string.confirm_return));
        tvReturn.setOnClickListener(this);
        tv_textaddress = (TextView) findViewById(R.id.tv_textaddress);
        ll_image_back = (LinearLayout) findViewById(R.id.ll_image_back);
        ll_image_back.setOnClickListener(this);
        // A Handler created without a Looper binds to the current thread, so posted runnables run
        // on the UI thread.
        handler = new Handler();
    }

    @Override
    protected void initData() {
        endLat = getIntent().getStringExtra("endLat");
        endLng = getIntent().getStringExtra("endLng");
        snId = getIntent().getStringExtra("snId");
        orderNo = getIntent().getStringExtra("orderNo");
        // Integer extras fall back to -1 when the caller did not supply them.
        orderType = getIntent().getIntExtra("orderType", -1);
        orderStatus = getIntent().getIntExtra("orderStatus", -1);
        orderId = getIntent().getIntExtra("orderId", -1);
        mIsInArea = getIntent().getIntExtra("mIsInArea", -1);
        vehId = getIntent().getIntExtra("vehId", -1);
        pickupAddress = getIntent().getStringExtra("returnaddress");
        // Double.valueOf throws if either coordinate extra is missing or not numeric, so callers
        // must always pass endLat and endLng.
        latLonPoint = new LatLng(Double.valueOf(endLat), Double.valueOf(endLng));
        Log.i("ReturnCarTag", "initData orderId  =  " + orderId);
        // Shows the address supplied by the caller under "returnaddress"; onRegeocodeSearched can
        // later replace it.
        tv_textaddress.setText(pickupAddress);
    }

    /**
     * 响应地理编码
     */
    private void getAddressByLatlng(LatLng latLng) {
        //设置查询参数
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        //初始化地理搜索类
        geocodeSearch = new GeocodeSearch(this);
        //设置回调
       geocodeSearch.setOnGeocodeSearchListener(this);
        //第二个参数表示范围，
        //根据latLonPoints坐标的范围在500米范围内寻找地址信息
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 500f, GeocodeSearch.AMAP);
        //异步查询
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    /**
     * Callback for the asynchronous query started in getAddressByLatlng; the formatted address
     * replaces the text shown.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
        String address = regeocodeAddress.getFormatAddress().substring(0);
        tv_textaddress.setText(address);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_image_back:
                // Closes this screen through the shared activity manager, not through finish().
                ActivityManagerUtils.getInstance().killActivity(this);
                break;
            case R.id.tv_return:
                // Records an analytics event, then starts the lock-then-return chain.
                MobclickAgent.onEvent(this, "findVeh_useVeh_vehManage_return_confirm");
                sendCommand("LOCK_DOOR");
                break;
            default:
                break;
        }
    }

    /**
     * Required by the listener interface; only reverse-geocoding queries are issued here.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    /**
     * Fetches the vehicle's info and parses both its return point and its current position. A
     * distance over 500 shows the refusal dialog; otherwise LOCK_DOOR is sent. When any of the
     * four coordinates is missing or zero, no branch runs and the loading indicator stays visible.
     */
    private void checkInReturnAddress(int vehId) {
        showLoading();
        GetCarInfoRequset getCarInfoRequset = new GetCarInfoRequset(ServerApi.USER_ID, String.valueOf(vehId), ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GET_VEHICL_INFO, getCarInfoRequset, new JsonCallback<CarInfoData>(CarInfoData.class) {

            @Override
            public void onSuccess(CarInfoData response, Call call, Response response2) {
                if (response != null) {
                    // Zero marks a coordinate that was not supplied, so a real coordinate of
                    // exactly 0 is treated as missing too.
                    double carLng = 0;
                    double carLat = 0;
                    double mYlon = 0;
                    double mYlat = 0;

                    if (response.getReturnLongitude() != null && response.getReturnLatitude() != null) {
                        carLng = Double.parseDouble(response.getReturnLongitude());
                        carLat = Double.parseDouble(response.getReturnLatitude());
                    }
                    if (response.getCurrentLatitude() != null && response.getCurrentLongitude() != null) {
                        mYlat = Double.parseDouble(response.getCurrentLatitude());
                        mYlon = Double.parseDouble(response.getCurrentLongitude());
                    }

                    if (carLat != 0 && carLng != 0 && mYlat != 0 && mYlon != 0) {
                        // For example, a distance of 650 gives the refusal dialog, while 320 sends
                        // LOCK_DOOR.
                        double distance = LocationUtils.getDistance(carLat, carLng, mYlat, mYlon);
                        if (distance > 500) {
                            hideLoading();
                           showNotAllowReturnDialog();
                        } else {
                            sendCommand("LOCK_DOOR");
                        }
                    }
                }
            }

            @Override
            public void loginOutDate() {
                // Posted to the UI handler because it shows a toast and switches activities.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        // Clears the stored login, closes activities of this class and opens the
                        // login screen.
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                ToastUtils.showToast(ConfirmReturnCarActivity.this, erroMessage);
                hideLoading();
            }
        });
    }

    /**
     * 不允许还车
     */
    private void showNotAllowReturnDialog() {
        // Inflates a custom layout and installs it as the dialog window's content after show(),
        // replacing the default AlertDialog content.
        RelativeLayout linearLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_dialog_cant_return, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(linearLayout);
        ImageView iv_title = (ImageView) linearLayout.findViewById(R.id.iv_title);
        Button dialog_ok = (Button) linearLayout.findViewById(R.id.dialog_ok);
        Button dialog_cancel = (Button) linearLayout.findViewById(R.id.dialog_cancel);
        TextView tv_dialog_message = ((TextView) linearLayout.findViewById(R.id.tv_dialog_message));

        tv_dialog_message.setText(getResources().getString(R.string.notallowreturn));
        iv_title.setImageResource(R.mipmap.w_carcity);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK dismisses the dialog and also stops any loading indicator tied to this
                // activity.
                dialog.dismiss();
                LoadingUtils.getInstance().stopLoading(ConfirmReturnCarActivity.this);
            }
        });

    }

    //不在还车区域
    private void showNotInReturnAreaDialog(String addedpay) {
    }


    /**
     * Shows loading and sends the given command for orderNo. Any success response goes straight to
     * returnCar without reading its content, and returnCar's handlers are the ones that hide the
     * loading indicator.
     */
    private void sendCommand(final String command) {
        showLoading();
        SendCarCommandRequest request = new SendCarCommandRequest(ServerApi.USER_ID, command, orderNo, ServerApi.USER_ID);
        mNetManager.getData(ServerApi.Api.SEND_COMMAND, request, new JsonCallback<SendCommandResult>(SendCommandResult.class) {
            @Override
            public void onSuccess(SendCommandResult response, Call call, Response response2) {
                returnCar();
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, final String erroMessage) {
                // Hides loading and shows the server's error message in a plain dialog; the return
                // request is not sent.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        AlertDialog.Builder b = new AlertDialog.Builder(ConfirmReturnCarActivity.this);
                        b.setTitle("提示");
                        b.setPositiveButton("确定", null);
                        b.setMessage(erroMessage);
                        b.show();
                    }
                });
            }
        });
    }


    /**
     * 还车操作
     */
    private void returnCar() {
        // Builds the JSON data string by concatenating user id, token and order number, then signs
        // it with SignUtil.
        String datadata = "{\"userId\":\"" + ServerApi.USER_ID + "\",\"token\":\"" + ServerApi.TOKEN + "\",\"orderNo\":\"" + orderNo + "\"}";
        String sign = SignUtil.dataDealWith(datadata);
        NetParams params = new GETParams()
                .put("partner", "1000001")
                .put("sign", sign)
                .put("data", datadata);
        String url = "http://192.168.83.73:10000/api/order/vehicle/return.do" + ((params == null) ? "" : "?" + params.toString());
        str_remind = etRemind.getText().toString().trim();
        // The request actually sent carries the user id, token and order number.
        ReturnCarRequest returnCarRequest = new ReturnCarRequest(ServerApi.USER_ID, ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        mNetManager.getData(ServerApi.Api.RETURN_CAR, returnCarRequest, new JsonCallback<Object>(Object.class) {

            @Override
            public void onSuccess(Object response, Call call, Response response2) {

            }
            @Override
            public Object convertSuccess(Response response) throws Exception {
                final String json = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        LogUtils.d("=========json=========" + json);
                        // Default text, replaced by the response's "message" field when present.
                        String msg = "获取成功";
                        try {
                            // A body that is not a JSON object throws here and is caught below.
                            JsonObject returnData = new JsonParser().parse(json).getAsJsonObject();
                            if (returnData.get("message") != null) {
                                msg = returnData.get("message").getAsString();
                            }
                            // A missing errcode throws here; the outer catch only prints it, so no
                            // dialog appears, though loading was already hidden.
                            String errcode = returnData.get("errcode").getAsString();
                            if (errcode.equals("0")) {
                                // Notifies subscribers that the return finished, keyed by
                                // "CarControllerActivity_return_car".
                                EventBus.getDefault().post(new MessageEvent("CarControllerActivity_return_car", "1"));

                                try {
                                    SharedPreferences.Editor editor = sp.edit();
                                    // Clears the booked-car flag and the stored order number, so
                                    // no active booking remains.
                                    editor.putBoolean("if_book_car", false);
                                    editor.putString("order_number", "");
                                    EditorUtils.fastCommit(editor);
                                    // Passes vehicle id, order number and "returnCar" mode to the
                                    // photo screen, then closes this one.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("vehId", String.valueOf(vehId));
                                    bundle.putString("takeOrReturn", "returnCar");
                                    bundle.putString("orderNo", orderNo);
                                    startActivity(TenantTakeCarUpImageActivity.class, bundle);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // A non-zero errcode shows the server message; OK also stops any
                                // loading indicator left showing.
                                AlertDialog.Builder b = new AlertDialog.Builder(ConfirmReturnCarActivity.this);
                                b.setTitle("提示");
                                b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        LoadingUtils.getInstance().stopLoading();
                                    }
                                });
                                b.setMessage(msg);
                                b.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return null;
            }

            @Override
            public void loginOutDate() {
            }

            @Override
            public void onErrors(String erroCode, final String erroMessage) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        AlertDialog.Builder b = new AlertDialog.Builder(ConfirmReturnCarActivity.this);
                        b.setTitle("提示");
                        b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LoadingUtils.getInstance().stopLoading();
                            }
                        });
                        b.setMessage(erroMessage);
                        b.show();
                    }
                });
            }
        });
    }

    /**
     * Wrapped in runOnUiThread so it can be called from network callbacks on any thread.
     */
    private void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(ConfirmReturnCarActivity.this);
            }
        });
    }

    /**
     * Same as showLoading: safe to call from any thread, because the work always runs on the UI
     * thread.
     */
    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().stopLoading();
            }
        });
    }
}
