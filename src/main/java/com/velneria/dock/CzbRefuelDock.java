/*
 * Opens a refuel web page only after three checks: login, a bound mobile number and a remote
 * authorization check. With a mobile on record it asks AuthorizeLogic for the status of type "1",
 * then opens CzbWebViewActivity when authorized or AuthorizeWebViewActivity otherwise. Without a
 * mobile it shows a dialog that cannot be dismissed, whose positive button opens
 * ChangePhoneNumber.
 */
package com.velneria.dock;

import android.support.v4.util.ArrayMap;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.authorize.AuthorizeLogic;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.authorize.AuthorizeWebViewActivity;
import com.velneria.activity.car.CzbWebViewActivity;
import com.velneria.activity.mine.ChangePhoneNumber;

import java.util.Map;

public class CzbRefuelDock implements IDock {

    private BaseActivity baseActivity;
    /**
     * Built once from the activity in the constructor and reused on each dock call.
     */
    private AuthorizeLogic authorizeLogic;

    public CzbRefuelDock(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        authorizeLogic = new AuthorizeLogic(baseActivity);
    }

    @Override
    public void dock() {
        // dock returns here whenever startLoginActivity returns true.
        if (GoloIntentManager.startLoginActivity(baseActivity)) {
            return;
        }
        if (!StringUtils.isEmpty(UserInfoManager.getInstance().getMobile())) {
            Map<String, String> params = new ArrayMap<>();
            params.put("type", "1");
            authorizeLogic.getAuthorizeStatus(params, new BaseInterface.HttpResponseEntityCallBack<Boolean>() {
                @Override
                public void onResponse(int code, String msg, final Boolean authorized) {
                    // Routing is posted through ApplicationConfig.handler rather than run inside
                    // the callback. Only authorized picks the screen; code and msg are not
                    // consulted.
                    ApplicationConfig.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (authorized) {
                                baseActivity.showActivity(CzbWebViewActivity.class);
                            } else {
                                baseActivity.showActivity(AuthorizeWebViewActivity.class);
                            }

                        }
                    });
                }
            });
        } else {
            // Back and outside touches cannot dismiss the dialog, so the user must choose either
            // cancel, which closes it, or bind, which opens ChangePhoneNumber.
            new MaterialDialog.Builder(baseActivity)
                    .content("此功能需要绑定手机才可以使用")
                    .negativeText(R.string.Cancel)
                    .positiveText("立即绑定")
                    .canceledOnTouchOutside(false)
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            baseActivity.showActivity(ChangePhoneNumber.class);
                        }
                    })
                    .show();
        }
    }
}
