/*
 * Screen whose single button leads, for one vehicle, to the driving-licence upload step. onCreate
 * takes the vehicle id from the launching intent and wires the button. A click checks the
 * logged-in user's mobile number. If none is set, the user is asked to bind a phone; otherwise the
 * id is forwarded to UploadDrivingLicenseActivity.
 */
package com.velneria.activity.qrcode;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.udesk.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.databinding.ActivityGenQrBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.mine.ChangePhoneNumber;

public class GenQRActivity extends BaseActivity {
    ActivityGenQrBinding binding;
    String goloVehId;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The intent must carry extras with "goloVehId", since getExtras returns null when there
        // are none and the call would then throw.
        goloVehId = getIntent().getExtras().getString("goloVehId");
        binding = DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.activity_gen_qr, null, false);
        initView(R.drawable.six_back, com.renvenix.golo3.R.string.about_car_qr_code, binding.getRoot());
        binding.bnGennow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkHasBindPhone();
            }
        });
    }

    /**
     * 检查用户是否已经绑定手机号码
     */
    private void checkHasBindPhone() {
        // An empty mobile number stops the flow here. Only the positive button has a callback, and
        // it opens ChangePhoneNumber after dismissing the dialog.
        if (StringUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().mobile)) {
            new MaterialDialog.Builder(this)
                    .content("抱歉, 生成二维码的功能需要绑定手机号码")
                    .negativeText(com.renvenix.golo3.R.string.Cancel)
                    .positiveText(com.renvenix.golo3.R.string.bind_phone)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            showActivity(ChangePhoneNumber.class);
                        }
                    })
                    .show();
        } else {
            // The same "goloVehId" key is passed on, so the next screen receives the id unchanged.
            Bundle bundle = new Bundle();
            bundle.putString("goloVehId", goloVehId);
            skipActivity(UploadDrivingLicenseActivity.class, bundle);
        }
    }
}
