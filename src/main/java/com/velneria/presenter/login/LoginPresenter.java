/*
 * Validates the account and password, asks for the phone-state permission, then sends a login
 * request through LoginLogic and turns its replies into view calls. login and thirdLogin both open
 * a progress dialog whose cancel action cancels the pending request. The reply comes back later in
 * onMessageReceive, which acts only on event code 1 from LoginLogic. The view must be a
 * BaseActivity, which also serves as the Context and Activity used here.
 */
package com.velneria.presenter.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.telephony.TelephonyManager;

import cn.udesk.R;

import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.control.PermissionBaseActivity;
import com.renvenix.golo3.six.logic.login.LoginLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.StringUtils;

import java.util.Map;

public class LoginPresenter implements LoginContract.Presenter,PropertyListener{

    LoginContract.View view;
    LoginLogic loginLogic;

    public LoginPresenter(LoginContract.View view) {
        this.view = view;
        loginLogic = new LoginLogic((Context) view);
        // Subscribes to code 1, the only code onMessageReceive acts on.
        loginLogic.addListener(this, 1);
    }



    @Override
    public void login(String account, String psw) {
        if(StringUtils.isEmpty(account)){
            view.showToast("账号不能为空");
            return;
        }

        // Only the length is checked, so "12345" is rejected and "123456" passes.
        if(psw.length()<6){
            view.showToast("密码长度不能少于6位");
            return;
        }

        BaseActivity mBaseActivity = (BaseActivity) view;
        int requestCode = 1000;
        // The request body is built only once READ_PHONE_STATE is granted, because it includes the
        // device id read from TelephonyManager.
        mBaseActivity.isNeedPermission(requestCode, new PermissionBaseActivity.PermissionCallBack() {

            @Override
            public void onAllSuccessful(int requestCode) {
                Map<String, String> params = new ArrayMap<>();

                TelephonyManager tm = (TelephonyManager) ((Activity) view).getSystemService(Context.TELEPHONY_SERVICE);
                params.put("login_key", account);
                // The password is sent as its MD5 hash, not as typed.
                params.put("password", MD5Util.MD5(psw));
                params.put("imei", tm.getDeviceId());
                params.put("d_model", Build.MODEL);
                params.put("lan", "zh");
                params.put("app_id", ApplicationConfig.appInfo.app_id);
                params.put("time", Long.toString(System.currentTimeMillis()));
                params.put("system_ver", "Android " + Build.VERSION.RELEASE);

                // The dialog is shown before the request starts, and its cancel action cancels the
                // request through LoginLogic.
                view.showProgressDialog(R.string.loading_login, new Runnable() {
                    @Override
                    public void run() {
                        loginLogic.cannelRequest();
                    }
                });

                loginLogic.login(params);
            }

            @Override
            public void allPermissionDialogsNotShow(int requestCode) {
                // Both denial paths show the same rationale text for the phone-state permission.
                mBaseActivity.requestPermissionRationales(mBaseActivity.getString(com.renvenix.golo3.R.string.request_read_phone_state_permission));
            }

            @Override
            public void otherPermissionNotGet(int requestCode) {
                mBaseActivity.requestPermissionRationales(mBaseActivity.getString(com.renvenix.golo3.R.string.request_read_phone_state_permission));
            }

            @Override
            public void cannelSetting() {
            }
        }, Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onMessageReceive(Object reiver, int what, Object... arg) {
        if (reiver instanceof LoginLogic) {
            if (what == 1) {
                // 0：登录成功
                switch (Integer.parseInt(arg[0].toString())) {
                    case 0:
                        // The success branch does not dismiss the progress dialog itself.
                        view.loginSuccesful();
                        break;
                    default:
                        view.showToast(arg[1].toString());
                        view.dismissProgressDialog();
                        break;
                }
            }
        }
    }

    /*第三方登录 */
    public void thirdLogin(String openId, String type, String access_key) {
        Map<String, String> params = new ArrayMap<>();
        params.put("open_id", openId);
        params.put("type", type);
        params.put("access_token", access_key);
        // Unlike login, no input check or permission request happens here, and the request is sent
        // before the dialog is shown.
        loginLogic.thirdLogin(params);
        view.showProgressDialog(R.string.loading_login, new Runnable() {
            @Override
            public void run() {
                loginLogic.cannelRequest();
            }
        });
    }
}
