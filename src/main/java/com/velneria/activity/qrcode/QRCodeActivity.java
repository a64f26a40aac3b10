/*
 * Shows one car's QR code image and masked plate number, lets the user save the picture area to
 * storage after a storage permission check, and opens a web page about the QR code. The car record
 * comes from the launching intent, or else from VehicleLogic's current car. If that record has no
 * QR URL, a car query is sent and the activity waits for event 64 in onMessageReceive before
 * loading. loadQrImg then loads the image and posts a vehicle-info request, whose rent status
 * picks the caption text. The listener added in onCreate is removed in onDestroy.
 */
package com.velneria.activity.qrcode;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;

import cn.udesk.R;

import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.databinding.ActivityQrCodeBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.ShareInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.qrcode.CarInfoData;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;

import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class QRCodeActivity extends BaseActivity implements
        EasyPermissions.PermissionCallbacks {
    ActivityQrCodeBinding bind;
    /**
     * Car being shown; replaced by the query result when the first record has no QR URL.
     */
    CarCord carCord;
    VehicleLogic vehicleLogic;
    /**
     * Rent status from the last successful vehicle-info response, read only inside that response
     * handler.
     */
    private CarInfoData.CarStatu carStatu;
    ShareInterface shareInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = DataBindingUtil.inflate(inflater,
                com.renvenix.golo3.R.layout.activity_qr_code, null, false);
        initView(R.drawable.six_back, "我的汽车二维码", bind.getRoot());
        bind.btnSave.setOnClickListener(this);
        bind.tvAboutQrCode.setOnClickListener(this);
        shareInterface = new ShareInterface(this);
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        // Subscribes to event 64, the car query result handled in onMessageReceive; paired with
        // removeListener in onDestroy.
        vehicleLogic.addListener(this, 64);
        if (getIntent().hasExtra("carCord")) {
            carCord = (CarCord) getIntent().getSerializableExtra("carCord");
        } else {
            carCord = vehicleLogic.getCurrentCarCord();
        }
        // Without a QR URL the image cannot load yet, so a query goes out and the progress dialog
        // stays up until event 64 arrives.
        if(StringUtils.isEmpty(carCord.getQrcode_url())){
            showProgressDialog(R.string.loading, null);
            vehicleLogic.queryCar(carCord.getMine_car_id());
        }else{
            loadQrImg();
        }
        // The plate is shown through the masking helper, not as stored.
        String plateNumber= StringUtils.carNumberEncryptionDisplay(carCord.getMine_car_plate_num());
        bind.tvCarNumber.setText(plateNumber);
    }

    /**
     * Reached from onCreate when a URL exists, or after a successful query; the loading drawable
     * serves as both placeholder and error image, and the info request is chained right after.
     */
    void loadQrImg() {
        ImageLoader.getInstance().loadImgForCenterCrop(carCord.getQrcode_url(), bind.orderCarLogo, com.renvenix.golo3.R.drawable.qr_code_is_loading, com.renvenix.golo3.R.drawable.qr_code_is_loading, this);
        getData();
    }

    @Override
    public void onMessageReceive(Object sender, int what, Object... arg) {
        if (sender instanceof VehicleLogic) {
            switch (what) {
                // car query result
                case 64:
                    dismissProgressDialog();
                    // arg[0] is the result code and arg[1] the refreshed CarCord; on a nonzero
                    // code there is no QR to show, so a toast appears and the activity closes.
                    if (Integer.parseInt(arg[0].toString()) == 0) {
                        CarCord newCarCord = (CarCord) arg[1];
                        carCord = newCarCord;
                        loadQrImg();
                    } else {
                        showToast("获取车辆信息失败");
                        finishActivity();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == com.renvenix.golo3.R.id.btn_save) {
            checkPermission();
        } else if (id == com.renvenix.golo3.R.id.tv_about_qr_code) {
            aboutQRCcode();
        }
    }

    private void aboutQRCcode(){
        String url = shareInterface.getUrl("api/pub/freePage/vehicleQRCodeAboutPage.do?");
        // When the built URL lacks a query mark, "?&" and the millisecond time multiplied by 1000
        // are appended.
        if (!url.contains("?")) {
            url += "?&" + System.currentTimeMillis() * 1000;
        }
        final WebViewEntity entity = new WebViewEntity();
        entity.setTitle("二维码");
        entity.setUrl(url);
        entity.setReadHeadSetTitle(false);
        GoloIntentManager.startWebView(this, entity);
    }

    private void checkPermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // With both permissions held, the save area view is captured at once; otherwise they are
        // requested with code 0 and the outcome arrives in onPermissionsGranted or
        // onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permission, do the thing!
            FileTool.GetandSaveCurrentImage(QRCodeActivity.this, bind.llySavePicture);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this,
                    getString(com.renvenix.golo3.R.string.need_store), 0, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Same save as the direct path in checkPermission.
        FileTool.GetandSaveCurrentImage(QRCodeActivity.this, bind.llySavePicture);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        deniedDialog(perms, getString(com.renvenix.golo3.R.string.permission_location));
    }

    public void deniedDialog(List<String> perms, String rationale) {
        // After "Don't ask again", a dialog leading to system settings is shown and its cancel
        // button closes the activity; an ordinary denial closes it at once.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // 点击了“Don't ask again”
            new AppSettingsDialog.Builder(this, rationale).setTitle("权限请求")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 退出
                            finishActivity();
                        }
                    }).build().show();
        } else {
            finishActivity();
        }
    }

    /**
     * 处理弹框消息
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            // Returning with this request code re-runs checkPermission, which saves the picture if
            // the permissions are now held or asks again.
            case 16061:
                checkPermission();
                break;
            default:
                break;
        }
    }

    private void getData(){
        // The dialog shown here is dismissed in the response handler whatever the code; userId and
        // loginUserId both carry the same user id.
        showProgressDialog(R.string.loading, null);
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("goloVehId", carCord.getMine_car_id());
        paramMap.put("token", UserInfoManager.getInstance().getToken());
        paramMap.put("userId", UserInfoManager.getInstance().getUserId());
        paramMap.put("loginUserId", UserInfoManager.getInstance().getUserId());
        shareInterface.postServer("api/app/vehicle/getVehicleAllInfo.do", paramMap, new BaseInterface.HttpResponseEntityCallBack<CarInfoData>() {
            @Override
            public void onResponse(final int code, final String msg, final CarInfoData carInfoData) {
                // The handler touches views, so its work is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (code == 0) {
                            carStatu = carInfoData.getVehRentStatus();
                            // Ready-to-rent and already-rented both get the move-or-rent caption;
                            // any other status gets the move-only caption.
                            switch (carStatu) {
                                case CarStatu_ReadyToRent:
                                    bind.tvSweepMyCar.setText("扫我挪车、租车");
                                    break;
                                case CarStatu_BeenRent:
                                    bind.tvSweepMyCar.setText("扫我挪车、租车");
                                    break;

                                default:
                                    bind.tvSweepMyCar.setText("扫我挪车");
                                    break;
                            }
                        } else {
                            // On a nonzero code the server message is toasted and the caption
                            // keeps its layout text.
                            showToast(msg);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from VehicleLogic so no later event 64 reaches this destroyed activity.
        vehicleLogic.removeListener(this);
    }
}
