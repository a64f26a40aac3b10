/*
 * Scans QR codes in a ZXing camera view and turns a valid one into a car rental order. Each code
 * is read as JSON with data and sign fields; the data is decoded, signed again through SignUtil
 * and compared with sign, and on a match the vehicle details are fetched and OrderSubmitActivity
 * is opened with them. Any code that does not pass, or a server error, opens a dialog that pauses
 * scanning until the user retries or leaves. The static isOpen flag tracks the torch and is shared
 * by the toggle button, the light sensor and onStop. EventBus messages with certain tags close the
 * screen.
 */
package com.zenmeno.instago.activity;

import android.app.AlertDialog;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.GsonUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.GetCarDetails;
import com.zenmeno.instago.net.result.MessageEvent;
import com.zenmeno.instago.net.result.QRBean;
import com.zenmeno.instago.net.result.QRBean1;
import com.zenmeno.instago.net.result.VehDetail;
import com.zenmeno.instago.utils.SignUtil;

import java.io.UnsupportedEncodingException;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate, SensorEventListener {

    ZXingView mQRCodeView;
    TextView mTvLight;
    LinearLayout mLinearLight;
    ImageView mIvLight;
    /**
     * Static, so every instance of this screen shares it; the torch button, onSensorChanged and
     * onStop all write it.
     */
    public static boolean isOpen = false;

    //环境光传感器的对象
    private SensorManager mSensorManager;

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so locationChange receives events for the
        // whole life of the screen.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        setContentView(R.layout.activity_scan);
        initToolBar("扫码租车");
        mQRCodeView = findViewById(R.id.qr_code_view);
        mIvLight = findViewById(R.id.iv_light);
        mTvLight = findViewById(R.id.tv_light);
        mLinearLight = findViewById(R.id.linear_light);
        mQRCodeView.setDelegate(this);
        // The torch button flips between open and closed using isOpen, keeping the icon, label and
        // flashlight in step with it.
        mLinearLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isOpen) {
                    mIvLight.setImageResource(R.mipmap.ic_torch_l);
                    mTvLight.setText("关闭手电筒");
                    mQRCodeView.openFlashlight();
                    isOpen = true;
                } else {
                    mIvLight.setImageResource(R.mipmap.ic_torch);
                    mQRCodeView.closeFlashlight();
                    mTvLight.setText("打开手电筒");
                    isOpen = false;
                    //关闭传感器
                    if (mSensorManager != null) {
                        mSensorManager.unregisterListener(ScanActivity.this);
                    }
                }
            }
        });

        //获取SensorManager对象
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mQRCodeView.startSpot();
        //环境光传感器给sensorEventListener注册
        //第一个参数：传感器的监听者
        //第二个参数：传感器的类型
        //第三个参数：传感器的事件的分发的频率
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera is opened here and closed in onStop, so it runs only while the screen is
        // visible.
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        // Stopping the camera also turns off the flashlight, so the flag and the torch label are
        // reset to match.
        isOpen = false;
        mIvLight.setImageResource(R.mipmap.ic_torch);
        mTvLight.setText("打开手电筒");
        mSensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 震动
     */
    private void vibrate() {
        Vibrator mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Gives a 200 ms buzz as feedback for each decoded code.
        mVibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Scanning restarts at once; a later failure dialog or a pending detail request pauses it.
        vibrate();
        mQRCodeView.startSpot();
        LogUtils.e("-----二维码解析回调--" + result);
        // If the text is not valid JSON for QRBean, the dialog opens with its default message and
        // stringToBean stays null, so nothing below runs.
        QRBean stringToBean = null;
        try {
            stringToBean = GsonUtils.fromJson(result, QRBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            dialog("");
        }

        if (stringToBean != null) {
            String data = stringToBean.getData();
            String sign = stringToBean.getSign();
            LogUtils.e("-----二维码--data--" + data + "--sign--" + sign);

            // Both fields must be non-empty; a code holding only one of them goes to the dialog
            // below.
            if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(sign)) {
                try {
                    // The data field is decoded to the payload text; the payload is signed with
                    // the key, and the signature is encoded and trimmed. The code is accepted only
                    // if the result equals the sign field exactly.
                    String s = SignUtil.getDecoder(data);
                    byte[] fm = SignUtil.HmacSHA1Encrypt(s, "YOUR_QR_SIGN_KEY");
                    String data2 = SignUtil.getEncoder(fm).toString().trim();
                    // The same decoded payload supplies the two vehicle ids. If it does not parse,
                    // the null result throws on the next line and the general catch below opens
                    // the dialog.
                    QRBean1 qrBean1 = GsonUtils.fromJson(s, QRBean1.class);
                    String publishVehId = qrBean1.getPublishVehId();
                    String vehId = qrBean1.getVehId();
                    if (TextUtils.isEmpty(data) || TextUtils.isEmpty(sign)) {
                        dialog("");
                    } else {
                        if (sign.equals(data2)) {
                            // Scanning is paused so that no second code starts another request
                            // while this one runs; onSuccess resumes it if no details come back.
                            mQRCodeView.stopSpot();
                            getCarDetailData(publishVehId, vehId);
                        } else {
                            dialog("");
                        }
                        LogUtils.e("-----二维码--sign--" + sign + ".");
                        LogUtils.e("-----二维码--decoder--" + data2 + ".");
                        LogUtils.e("-----二维码--equals--" + sign.equals(data2));
                        LogUtils.e("-----二维码--==--" + (sign == data2));
                        LogUtils.e("-----二维码--base64解密--data--" + s);
                        LogUtils.e("-----二维码--base64加密--data--" + data2);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog("");
                }
            } else {
                dialog("");
            }

        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

        // If the camera cannot be opened the screen cannot scan, so it shows a toast and closes.
        ToastUtils.showToast(this, "扫码失败");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void getCarDetailData(String publishVehId, String vehId) {

        // The ids are passed as strings, along with the fixed value "0" and the stored user id and
        // token.
        GetCarDetails getCarDetails = new GetCarDetails("" + vehId + "", "" + publishVehId + "",
                "0", ServerApi.USER_ID, ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GET_VEHDETAIL, getCarDetails, new JsonCallback<VehDetail>(VehDetail.class) {
            @Override
            public void onSuccess(VehDetail vehDetail, Call call, Response response) {
                LogUtils.e("车辆详情数据：" + response.body().toString());
                if (vehDetail != null) {
                    // The same pickup branch is used for both the return and the pickup entries.
                    // For example, a vehicle whose pickup branch id is 12 gives "12" for both
                    // retBranchId and takeBranchId, and rentType is fixed to "0".
                    Bundle bundle = new Bundle();
                    bundle.putString("returnCar", vehDetail.getPickupBranchName());
                    bundle.putString("retBranchId", vehDetail.getPickUpBranchId() + "");
                    bundle.putString("takeCar", vehDetail.getPickupBranchName());
                    bundle.putString("takeBranchId", vehDetail.getPickUpBranchId() + "");
                    bundle.putInt("vehId", vehDetail.getVehId());
                    bundle.putInt("publishVehId", vehDetail.getPublishVehId());
                    bundle.putString("rentType", "0");
                    ScanActivity.this.startActivity(OrderSubmitActivity.class, bundle);
                } else {
                    // Scanning was paused before the request, so it is restarted here when no
                    // details came back.
                    mQRCodeView.startSpot();
                }
            }

            @Override
            public void loginOutDate() {
                // On an expired login the stored login is cleared, this screen's class is closed,
                // and the login screen opens, all on the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // dialog pauses scanning and uses its default message if erroMessage is empty.
                dialog(erroMessage);
            }

            @Override
            public void onFailed9001(final String msg) {
                super.onFailed9001(msg);
                // Code 9001 gets its own dialog, posted to the UI thread because it inflates
                // views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog9001(msg);
                    }
                });
            }
        });

    }

    /**
     * Both buttons close this screen and stop the loading indicator; OK first opens
     * WalletActivity. Unlike dialog, this one never resumes scanning.
     */
    private void dialog9001(String msg) {
        RelativeLayout customView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // The custom layout replaces the window content only after show(), because the dialog
        // window is set up by show.
        dialog.getWindow().setContentView(customView);
        TextView tv_message = customView.findViewById(R.id.tv_dialog_message);
        Button dialog_cancel = customView.findViewById(R.id.dialog_cancel);
        Button dialog_ok = customView.findViewById(R.id.dialog_ok);
        dialog_ok.setBackgroundResource(R.color.assist_color);
        tv_message.setText(msg);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScanActivity.this.startActivity(WalletActivity.class);
                ActivityManagerUtils.getInstance().killActivity(ScanActivity.this);
                LoadingUtils.getInstance().stopLoading();
                dialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadingUtils.getInstance().stopLoading();
                ActivityManagerUtils.getInstance().killActivity(ScanActivity.this);
                dialog.dismiss();
            }
        });

    }

    private void dialog(String msg) {
        // Scanning stays paused while the dialog is open: OK resumes it and cancel closes the
        // screen.
        mQRCodeView.stopSpot();
        RelativeLayout customView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(customView);
        TextView tv_message = customView.findViewById(R.id.tv_dialog_message);
        Button dialog_cancel = customView.findViewById(R.id.dialog_cancel);
        Button dialog_ok = customView.findViewById(R.id.dialog_ok);
        dialog_ok.setBackgroundResource(R.color.assist_color);
        if (!TextUtils.isEmpty(msg)) {
            tv_message.setText(msg);
        } else {
            // With no message, the dialog says this QR code cannot be used to rent a car and asks
            // for a different one.
            tv_message.setText("该二维码不支持用车，请更换二维码");
        }
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mQRCodeView.startSpot();
                dialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ActivityManagerUtils.getInstance().killActivity(ScanActivity.this);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent message) {
        // Only the two listed tags close the screen; messages with any other tag are ignored.
        switch (message.getTag()) {

            case "EVENT_BUS_MAP_REFRESH":
            case "ScanActivity":
                ActivityManagerUtils.getInstance().killActivity(this);
                break;
        }
    }

    /**
     * 获取环境光传感器的数据
     *
     * @param event
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        switch (sensorType) {
            case Sensor.TYPE_LIGHT:
                float[] values = event.values;
                LogUtils.e("---light--" + values[0]);
                // A reading under 30 lux turns the torch on. For example, 12.5 switches the icon
                // and label to the on state, while 80 changes nothing. This method never turns the
                // torch off; that happens only through the button or onStop.
                if (values[0] < 30) {
                    mIvLight.setImageResource(R.mipmap.ic_torch_l);
                    mTvLight.setText("关闭手电筒");
                    mQRCodeView.openFlashlight();
                    isOpen = true;
                }
                break;
        }
    }
    /**
     * 传感器的精度发生变化调用的方法
     *
     * @param sensor
     * @param accuracy
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
