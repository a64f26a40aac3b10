/*
 * Opens the QR code flow for the current vehicle. After the startLoginActivity check, the work
 * runs inside the callback given to VehicleUtils.hasCar, which reads the current CarCord from the
 * VehicleLogic singleton. A car with is_qrcode 1 goes straight to QRCodeActivity. Otherwise the
 * audit-status endpoint is posted through ShareInterface, and the reply picks GenQRActivity, a
 * toast or QRCodeActivity. A progress dialog covers the request and is dismissed first on every
 * reply path.
 */
package com.velneria.dock;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;

import cn.udesk.R;

import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.ShareInterface;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.qrcode.GenQRActivity;
import com.velneria.activity.qrcode.QRCodeActivity;
import com.velneria.utils.VehicleUtils;

import java.util.Map;

import org.json.JSONObject;

public class CarQrcodeDock implements IDock {

    BaseActivity baseActivity;
    /**
     * Created once in the constructor from the same activity and reused for every audit-status
     * request this dock sends.
     */
    private ShareInterface shareInterface;

    public CarQrcodeDock(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        shareInterface = new ShareInterface(baseActivity);
    }

    @Override
    public void dock() {
        // dock stops here whenever startLoginActivity returns true, so nothing below runs for that
        // call.
        if (GoloIntentManager.startLoginActivity(baseActivity)) {
            return;
        }
        VehicleUtils.hasCar(baseActivity, new Runnable() {
            @Override
            public void run() {
                CarCord carCord = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
                // 车辆已有二维码
                if (carCord.getIs_qrcode() == 1) {
                    baseActivity.showActivity(QRCodeActivity.class);
                } else {
                    // 查询二维码审核状态
                    baseActivity.showProgressDialog(R.string.loading, null);
                    Map<String, String> params = new ArrayMap<>();
                    params.put("goloVehId", carCord.getMine_car_id());
                    shareInterface.postServer("api/app/vehicle/getQrcodeAuditInfo.do", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                        @Override
                        public void onResponse(final int code, final String msg, final JSONObject result) {
                            // The reply goes through runOnUiThread so the dialog, toast and
                            // activity calls run on the UI thread, whatever thread delivered the
                            // callback.
                            baseActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    baseActivity.dismissProgressDialog();
                                    // code 0 is the success case, and only then is result read.
                                    if (code == 0) {
                                        int auditStatus = result.optInt("auditStatus");
                                        // auditStatus 1 or 4 opens GenQRActivity with the same
                                        // goloVehId that was posted. 2 shows the auditing toast
                                        // and 3 opens QRCodeActivity. Any other value, including
                                        // the 0 that optInt returns for a missing key, does
                                        // nothing beyond dismissing the dialog.
                                        if (auditStatus == 1 || auditStatus == 4) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("goloVehId", carCord.getMine_car_id());
                                            baseActivity.showActivity(GenQRActivity.class, bundle);
                                        } else if (auditStatus == 2) {
                                            baseActivity.showToast(com.renvenix.golo3.R.string.qr_isauditing);
                                        } else if (auditStatus == 3) {
                                            baseActivity.showActivity(QRCodeActivity.class);
                                        }
                                    } else {
                                        // A failed code with an empty msg falls back to a fixed
                                        // failure text.
                                        if (StringUtils.isEmpty(msg)) {
                                            baseActivity.showToast("获取车辆二维码数据失败");
                                        } else {
                                            baseActivity.showToast(msg);
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }
}
