/*
 * Shows the screen where a tenant picks up or returns the vehicle for one order. The launching
 * intent supplies the vehicle id, a take/return mode, the order number and the order status;
 * initData uses them to label the main button and to fetch the owner's name, phone number and
 * device flag. The main button posts either a pick-up update or an offline-return update for the
 * order, and on success opens the photo upload screen with the same three string values. The phone
 * link opens a call popup whose confirm path goes through the CALL_PHONE permission check before
 * dialing the fetched number. The screen closes itself when an upload-success event arrives or
 * when a started activity returns RESULT_OK.
 */
package com.zenmeno.instago.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.OrderForTenantGetRequest;
import com.zenmeno.instago.net.request.TakeAndReturnCarRequest;
import com.zenmeno.instago.net.result.TakeAndReturnCarData;
import com.zenmeno.instago.tenant.TenantTakeCarUpImageActivity;
import com.zenmeno.instago.tenant.UPLOADEvent;
import com.zenmeno.instago.utils.ToastUtil;
import com.zenmeno.instago.view.CallPopupwindow;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class TakeAndReturnCarActivity extends BaseActivity {

    /**
     * Every bound view field is assigned when ButterKnife.bind runs in initView, so these fields
     * are null before that call and after unbinding.
     */
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.facebook_tenant_avatar)
    SimpleDraweeView facebookTenantAvatar;
    @BindView(R.id.tv_tenant_name)
    TextView tvTenantName;
    @BindView(R.id.tv_tenant_phone_number)
    TextView tvTenantPhoneNumber;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_return_car_title)
    TextView tvReturnCarTitle;
    @BindView(R.id.tv_car_controller)
    TextView tvCarController;
    @BindView(R.id.tv_remotely_controller_car_process)
    TextView tvRemotelyControllerCarProcess;
    @BindView(R.id.btn_take_return)
    Button btnTakeReturn;
    @BindView(R.id.ll_remotely_return_car)
    LinearLayout llRemotelyReturnCar;
    // 取还车标识
    private String takeOrReturnCar;
    /**
     * Owner's mobile number; stays null until a getData response carries a non-null value, and
     * call() dials whatever it holds.
     */
    private String phone;
    private String vehId;
    private String orderNo;
    /**
     * A new popup is created on every phone tap, and MyOnClickListener dismisses the most recent
     * one.
     */
    private CallPopupwindow menuWindow;
  /**
   * Falls back to 0 when the intent lacks the extra; it is only passed on to
   * CarControllerActivity.
   */
  private   int  orderStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Binding must follow setContentView, because the required-view lookups search the
        // window's views and throw if an id is not found.
        this.setContentView(R.layout.activity_take_return_car);
        ButterKnife.bind(this);
        // The activity itself handles these clicks: onClick first calls the base handler, then
        // switches on the view id.
        llImageBack.setOnClickListener(this);
        btnTakeReturn.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        tvCarController.setOnClickListener(this);
        tvRemotelyControllerCarProcess.setOnClickListener(this);
        tvTitle.setText(getResources().getString(R.string.take_and_return_car));
    }

    @Override
    protected void initData() {
        vehId =getIntent().getStringExtra("vehId");
        takeOrReturnCar = getIntent().getStringExtra("takeOrReturn");
        orderNo = getIntent().getStringExtra("orderNo");
        orderStatus=getIntent().getIntExtra("orderStatus",0);
        // Only "takeCar" and "returnCar" set a label; any other value keeps the layout's button
        // text and later makes the button do nothing in onClick.
        switch (takeOrReturnCar) {
            case "takeCar":
                btnTakeReturn.setText("取车");
                break;
            case "returnCar":
                btnTakeReturn.setText("还车");
                break;
        }
        // The fetch runs after the extras are read, because its request needs vehId.
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_phone:
                menuWindow = new CallPopupwindow(TakeAndReturnCarActivity.this, new MyOnClickListener(), "立刻拨打");
                // The popup is anchored to ll_layout and shown at bottom centre with no offset.
                menuWindow.showAtLocation((View) findViewById(R.id.ll_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
                break;
            case R.id.btn_take_return:
                // The mode chosen at launch selects the endpoint: "takeCar" posts a pick-up, and
                // "returnCar" posts an offline return.
                switch (takeOrReturnCar) {
                    case "takeCar":
                        OrderForTenantGet();
                        break;
                    case "returnCar":
                        OrderForTenantReturnOutline();
                        break;
                }
                break;
            case R.id.tv_car_controller:
                // This screen and the order detail screen are closed before the car controller
                // opens with the order number and status; the other three arguments are fixed at
                // 0.
                ActivityManagerUtils.getInstance().killActivity(this);
                ActivityManagerUtils.getInstance().killActivity(OrderDetailActivity.class);
                CarControllerActivity.actionStart(this,0,orderNo,0,orderStatus,0);
                break;
            case R.id.tv_remotely_controller_car_process:
                startWebViewActivity("https://carshare.example/test2/api/views/static/gtbox.jsp", "取还车流程");
                break;
        }
    }

    /**
     * Shows a centred focusable popup, dims the window to half opacity while it is open, and
     * restores full opacity on dismiss. Its confirm text dismisses the popup and then opens the
     * photo screen for a result with the given bundle.
     */
    private void initPopwindow(View view, Bundle bundle) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_take_return_car, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        setBackgroundAlpha(0.5f);
        // A non-null background drawable lets the focusable popup close on outside touches and the
        // back key, which in turn fires the dismiss listener that restores the alpha.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        TextView textConfirm = (TextView) contentView.findViewById(R.id.text_confirm);
        textConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拍照页面
                popupWindow.dismiss();
                startActivityForResult(TenantTakeCarUpImageActivity.class, bundle);
            }
        });
    }
    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // mContext must be an Activity for this cast; changing the alpha of the window attributes
        // dims everything behind the popup.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }


    /**
     * Posts the user id, token and vehId to the query endpoint; a successful reply fills the name
     * label, stores the phone number and shows or hides the remote-control section.
     */
    private void getData() {
        showLoading();
        TakeAndReturnCarRequest takeAndReturnCarRequest = new TakeAndReturnCarRequest(ServerApi.USER_ID, ServerApi.TOKEN, vehId);
        mNetManager.getPostData(ServerApi.Api.QUERTY_TENANT_CHOICE, takeAndReturnCarRequest, new JsonCallback<TakeAndReturnCarData>(TakeAndReturnCarData.class) {

            @Override
            public void onSuccess(TakeAndReturnCarData takeAndReturnCarData, Call call, Response response) {
                TakeAndReturnCarActivity.this.hideLoading();
                if (takeAndReturnCarData != null) {
                    // The name falls back in this order: a non-empty nickname, then a non-null
                    // username (even an empty one), then "联系车主". For example, nickname "" and
                    // username "u1" display "u1".
                    if (takeAndReturnCarData.getGoloNickName() != null && !TextUtils.isEmpty(takeAndReturnCarData.getGoloNickName())) {
                        tvTenantName.setText(takeAndReturnCarData.getGoloNickName());
                    } else if (takeAndReturnCarData.getGoloUserName() != null) {
                        tvTenantName.setText(takeAndReturnCarData.getGoloUserName());
                    } else {
                        tvTenantName.setText("联系车主");
                    }
                    // A null number leaves any earlier value in phone untouched.
                    if (takeAndReturnCarData.getVehOwnerMobileAccount() != null) {
                        phone = takeAndReturnCarData.getVehOwnerMobileAccount();
                    }
                    if (takeAndReturnCarData.getIsBindDevice()==0) {
                        llRemotelyReturnCar.setVisibility(View.VISIBLE);
                    } else {
                        //非0则没有绑盒子
                        llRemotelyReturnCar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void loginOutDate() {
                // The toast is posted through the base handler so it runs on the main thread, and
                // the base class's loadingHide clears the spinner.
                TakeAndReturnCarActivity.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                // hideLoading already switches to the UI thread itself, so this callback can call
                // it directly.
                hideLoading();
                ToastUtils.showToast(TakeAndReturnCarActivity.this, erroMessage);
            }
        });
    }


    /**
     * Posts a pick-up update for orderNo; the request carries USER_ID in both its user and tenant
     * positions. On success it opens the photo screen with vehId, the mode and orderNo, and stays
     * open so an upload event or a result can close it later.
     */
    private void OrderForTenantGet() {
        showLoading();
        OrderForTenantGetRequest orderForTenantGetRequest = new OrderForTenantGetRequest(ServerApi.USER_ID, ServerApi.TOKEN, ServerApi.USER_ID, orderNo);
        mNetManager.getPostData(ServerApi.Api.UPDATE_ORDERFOR_TENANTGET, orderForTenantGetRequest, new JsonCallback<Object>(Object.class) {

            @Override
            public void onSuccess(Object ob, Call call, Response response) {
                hideLoading();
                ToastUtils.showToast(TakeAndReturnCarActivity.this, "取车成功");
                Bundle  bundle=new Bundle();
                bundle.putString("vehId", vehId);
                bundle.putString("takeOrReturn", takeOrReturnCar);
                bundle.putString("orderNo", orderNo);
                startActivity(TenantTakeCarUpImageActivity.class, bundle);
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                hideLoading();
                // The toast is wrapped for the UI thread here, while the getData error path calls
                // it directly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(TakeAndReturnCarActivity.this, erroMessage);

                    }
                });
            }

            @Override
            public void loginOutDate() {
                TakeAndReturnCarActivity.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                    }
                });
            }

        });
    }

    /**
     * Uses the same request shape as the pick-up call but posts to the offline-return endpoint. On
     * success it shows "还车成功，待车主确认" and hands the same three values to the photo screen.
     */
    private void OrderForTenantReturnOutline() {
        showLoading();
        OrderForTenantGetRequest orderForTenantGetRequest = new OrderForTenantGetRequest(ServerApi.USER_ID, ServerApi.TOKEN, ServerApi.USER_ID, orderNo);
        mNetManager.getPostData(ServerApi.Api.UPDATEORDER_FORTENANTRETURN_OUTLINE, orderForTenantGetRequest, new JsonCallback<Object>(Object.class) {

            @Override
            public void onSuccess(Object ob, Call call, Response response) {
                hideLoading();
                ToastUtil.showToast(TakeAndReturnCarActivity.this, "还车成功，待车主确认");
                Bundle bundle=new Bundle();
                bundle.putString("vehId", vehId);
                bundle.putString("takeOrReturn", takeOrReturnCar);
                bundle.putString("orderNo", orderNo);
                startActivityForResult(TenantTakeCarUpImageActivity.class,bundle);
                // Finishing straight after the launch means onActivityResult in this activity
                // never runs for this photo screen.
                finish();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                hideLoading();
                ToastUtils.showToast(TakeAndReturnCarActivity.this, erroMessage);
            }

            @Override
            public void loginOutDate() {
                TakeAndReturnCarActivity.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                    }
                });
            }

        });
    }

    /**
     * Only the call_no button leads to the permission check and dialing; every tap, including any
     * other button, then dismisses the popup.
     */
    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.call_no:
                    checkPermission();
                    break;
                default:
            }
            menuWindow.dismiss();
        }
    }

    private void call() {
        // ACTION_CALL places the call directly without a dialer confirmation, which is why
        // CALL_PHONE must already be granted.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    private void checkPermission() {
        String[] callPhone = new String[]{Manifest.permission.CALL_PHONE};
        // Dials at once if the permission is held; otherwise it asks with request code 0, and the
        // answer arrives in onPermissionsGranted or onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, callPhone)) {
            call();
        } else {
            EasyPermissions.requestPermissions(this, "联系客服" + this.getString(R.string.request_call_phone_permission),
                    0, callPhone);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Request code 0 is the only one used in this class, so any grant leads straight to
        // dialing.
        call();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        deniedDialog(perms, "联系客服" + this.getString(R.string.request_call_phone_permission));
    }

    public void deniedDialog(List<String> perms, String details) {
        // A plain denial shows nothing. Only a permanent denial opens the settings dialog, whose
        // negative button just closes it.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, details)
                    .setTitle("权限请求")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * Posts to the UI thread so network callbacks can call it, and does nothing when mContext is
     * null.
     */
    private void showLoading() {
        if (mContext != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingUtils.getInstance().showLoading(mContext);
                }
            });
        }
    }

    private void hideLoading() {
        if (mContext != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingUtils.getInstance().stopLoading();
                }
            });
        }
    }

    /**
     * Runs on the main thread for each UPLOADEvent received while the activity is registered with
     * EventBus; only a successful upload closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadMessage(UPLOADEvent upLoadEvent) {
        if (upLoadEvent != null) {
            boolean uploadSuccess = upLoadEvent.isUploadSuccess();
            if (uploadSuccess) {
                finish();
            }
        }
    }
@Override
protected void onActivityResult(int requestCode,int resultCode,Intent intent){
    super.onActivityResult(requestCode, resultCode, intent);
    // -1 is Activity.RESULT_OK, so only a successful result from a launched activity closes this
    // screen.
    if (resultCode==-1){
        //成功，则finish
        if (TakeAndReturnCarActivity.this!=null){
            finish();
        }
    }
}
}
