/*
 * Drives the service tab of the main screen: its title, its bottom-menu badge and its right-hand
 * title button. The constructor subscribes to a shared push-message singleton and to a
 * PersonalLogic instance, and their events refresh the badge or rerun Verified, which sets the
 * static ifCanModify flag from the cached user info. rightClick branches on that flag, either
 * authorising the user against the server or opening the next real-name certification step. Server
 * error 13 during authorisation opens a phone-binding dialog, which sends an SMS code under a
 * 60-second countdown and, once the code matches, binds the phone and stores the returned user id
 * and token.
 */
package com.velneria.activity.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.push.ConsultPushFromRoleMsg;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.personal.PersonalLogic;
import com.renvenix.golo3.tools.Singlton;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.dependencieslib.utils.StringUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.activity.NewOrderActivity;
import com.zenmeno.instago.activity.WebViewActivity;
import com.zenmeno.instago.authentication.DriverLicenseCertificationActivity;
import com.zenmeno.instago.authentication.IDCardCertificationActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.BindGoloUserToShareRequset;
import com.zenmeno.instago.net.request.GoloAuthUserRequest;
import com.zenmeno.instago.net.request.OcrIdCardRequest;
import com.zenmeno.instago.net.request.SendCodeRequest;
import com.zenmeno.instago.net.result.AuthenticationData;
import com.zenmeno.instago.net.result.BindGoloUserToShareData;
import com.zenmeno.instago.net.result.GoloUserToInstalGoData;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.zenmeno.instago.view.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;

public class ServiceFragmentHanlder extends MainBaseHanlder implements PropertyListener {
    /**
     * Shared singleton obtained through Singlton; its unread count feeds the tab badge.
     */
    private ConsultPushFromRoleMsg consultPushFromRoleMsg;
    private PersonalLogic personalLogic;
    /**
     * Used by checkGoloUser, sendCode and bindGoloUserToShare; getQueryAuthenticationData builds
     * its own local NetManager instead.
     */
    public NetManager mNetManager;
    private UserInfoManager userInfoManager;
    /**
     * Captured once in the constructor and sent with both the authorisation and the bind requests.
     */
    private String goloUserID;
    /**
     * Time of the last accepted send-code click. It starts at 0, so the first click always passes
     * the 5-second throttle in doSendCode.
     */
    private long currentTime = 0;
    private ConfirmDialog confirmDialog;
    /**
     * Created afresh each time the phone dialog opens; sendCode starts it, and dismiss or the bind
     * result stops it.
     */
    private TimeCount time;
    private String phoneNumber;
    /**
     * Send-code button inside the current dialog; the countdown and the error paths toggle its
     * clickability and label.
     */
    private TextView tvCode;
    /**
     * Number the last code was actually sent to; doSubmit rejects a submit whose phone field
     * differs from it.
     */
    private String sendCodePhone;
    /**
     * Filled by Verified; getQueryAuthenticationData reads user_id from it, so Verified must have
     * run first.
     */
    private UserInfo mUserInfo;
    private String status;
    /**
     * Static, so every instance shares it. Verified sets it, and rightClick reads it to choose
     * between the authorisation and certification flows.
     */
    public static boolean ifCanModify = false;

    public ServiceFragmentHanlder(BaseActivity superActivity) {
        super(superActivity);
        this.title = R.string.service;
        this.select_drawalbe = R.mipmap.car_service_select;
        this.normal_drawable = R.mipmap.car_service;
        consultPushFromRoleMsg = Singlton.getInstance(ConsultPushFromRoleMsg.class);
        // Subscribes this handler for event id 1, which onMessageReceive treats as a badge
        // refresh.
        consultPushFromRoleMsg.addListener(this, 1);
        personalLogic = new PersonalLogic(superActivity);
        // Every PersonalLogic event, whatever its id, reaches onMessageReceive and reruns
        // Verified.
        personalLogic.addListener(this, 1, 9, 3, 4, 6, 7, 8, 2);
        mNetManager = new NetManager(superActivity);
        userInfoManager = UserInfoManager.getInstance();
        goloUserID = userInfoManager.getUserId();
    }

    @Override
    public BaseFragment getFragment(Bundle bundle) {
        // If BaseFragment.newInstance throws, the exception is swallowed and the caller receives
        // null.
        BaseFragment fragment = null;
        try {
            fragment = BaseFragment.newInstance(bundle, ServiceFragment.class);
        } catch (Exception e) {
        }
        return fragment;
    }

    @Override
    public void resetTitleView() {
        super.resetTitleView();
        superActivity.resetTitle(0, R.string.service);
        // Runs after the plain title is set, so Verified can replace it with a version that has
        // the right-hand button.
        Verified();
    }

    @Override
    protected void bindBottomMenuViewHanlder() {
        super.bindBottomMenuViewHanlder();
        TextView textView = (TextView) bottomMenuView.findViewById(android.R.id.text2);
        if (textView != null) {
            // The badge view under android.R.id.text2 is shown only when the unread count is above
            // zero; with 0 it is hidden via GONE.
            int count = consultPushFromRoleMsg.getAllCount();
            textView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onMessageReceive(Object sender, int eventID, Object... objects) {
        super.onMessageReceive(sender, eventID, objects);
        if (sender instanceof ConsultPushFromRoleMsg) {
            switch (eventID) {
                case 1:
                    // Push event 1 recomputes the badge visibility from the current count; other
                    // push event ids are ignored.
                    bindBottomMenuViewHanlder();
                    break;
            }
        } else if (sender instanceof PersonalLogic) {
            Log.d("svclog", "PersonalLogic");
            Verified();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the shared singleton so it stops calling back into this handler, then
        // nulls the reference.
        if (consultPushFromRoleMsg != null) {
            consultPushFromRoleMsg.removeListener(this);
            consultPushFromRoleMsg = null;
        }
    }

    @Override
    public void rightClick(int index, View view) {
        // True only after Verified has seen is_authentication equal to "1".
        if (ifCanModify) {
            checkGoloUser();
        } else {
            getQueryAuthenticationData();
        }
    }

    private void loadData() {
        Log.d("svclog", "loadData");
        Map<String, String> map = new HashMap<String, String>();
        // The language is fixed to "zh" for this request.
        map.put("lan", "zh");
        personalLogic.getBaseInfoWithCarLogo(map);

    }

    /**
     * 判断是否认证过
     */
    private void Verified() {
        mUserInfo = UserInfoManager.getInstance().getUserInfo();
        // When is_authentication is null, neither branch runs, so the static flag and title keep
        // their previous values.
        if (mUserInfo.getIs_authentication() != null) {
            if (mUserInfo.getIs_authentication().equals("1")) {
                superActivity.resetTitle(0, R.string.service, cn.udesk.R.string.share_car_order);
                ifCanModify = true;
            } else {
                ifCanModify = false;
                superActivity.resetTitle(0, R.string.service, R.string.anthencation);
            }

        }
    }

    /**
     * 验证用户实名认证
     */
    private void getQueryAuthenticationData() {
        LoadingUtils.getInstance().showLoading(superActivity);
        // Throws if mUserInfo is still null, i.e. if Verified has not yet run on this instance.
        OcrIdCardRequest ocrIdCardRequest = new OcrIdCardRequest(mUserInfo.user_id);
        NetManager mNetManager = new NetManager(superActivity);
        mNetManager.getData(ServerApi.Api.QUERYAUTHENTICATION, ocrIdCardRequest,
                new JsonCallback<AuthenticationData>(AuthenticationData.class) {
                    @Override
                    public void onSuccess(AuthenticationData authenticationData, Call call, Response response) {
                        LoadingUtils.getInstance().stopLoading();
                        if (authenticationData != null && authenticationData.getStatus() != null) {
                            status = authenticationData.getStatus();
                            if (status != null) {
                                // Status "0" opens ID-card certification and "1" opens
                                // driver-licence certification. "2" and any other value open
                                // nothing, so the user only sees the loading dialog close.
                                switch (status) {
                                    case "0":
                                        superActivity.startActivity(new Intent(superActivity, IDCardCertificationActivity.class));
                                        break;
                                    case "1":
                                        superActivity.startActivity(new Intent(superActivity, DriverLicenseCertificationActivity.class));
                                        break;
                                    case "2":
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void loginOutDate() {
                        loadingHide();
                    }

                    @Override
                    public void onErrors(String erroCode, final String erroMessage) {
                        super.onErrors(erroCode, erroMessage);
                        // The toast and the loading dismissal are posted to the UI thread so they
                        // can run from whichever thread delivers the error.
                        superActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(superActivity, erroMessage);
                                LoadingUtils.getInstance().stopLoading();
                            }
                        });
                    }
                });
    }

    private void checkGoloUser() {
        // Unlike getQueryAuthenticationData, this path shows and hides loading through the
        // UI-thread helpers below.
        loadingShow(superActivity);
        String is_bind_mobile = userInfoManager.getBindMobile();
        GoloAuthUserRequest goloAuthUserRequest = new GoloAuthUserRequest(goloUserID, is_bind_mobile);
        mNetManager.getPostData(ServerApi.Api.AUTHGOLOUSER, goloAuthUserRequest, new JsonCallback<GoloUserToInstalGoData>(
                GoloUserToInstalGoData.class) {
            @Override
            public void onSuccess(GoloUserToInstalGoData goloUserToInstalGoData, Call call, Response response) {
                loadingHide();
                if (goloUserToInstalGoData != null) {
                    // The user id and token in the static ServerApi fields and in
                    // SharedPreferences are replaced only when the response holds non-empty
                    // values; otherwise the old ones stay.
                    if (!TextUtils.isEmpty(goloUserToInstalGoData.getUserId())) {
                        ServerApi.USER_ID = goloUserToInstalGoData.getUserId();
                        SharedPreferencesUtils.put(superActivity, "user_id", ServerApi.USER_ID);
                    }
                    if (!TextUtils.isEmpty(goloUserToInstalGoData.getToken())) {
                        ServerApi.TOKEN = goloUserToInstalGoData.getToken();
                        SharedPreferencesUtils.put(superActivity, "token", ServerApi.TOKEN);
                    }
                    if (goloUserToInstalGoData.getIsSignAgreement() != null) {
                        // "0" opens the agreement page in a WebViewActivity with the showBut extra
                        // set to true; "1" goes straight to NewOrderActivity. Other values do
                        // nothing.
                        switch (goloUserToInstalGoData.getIsSignAgreement()) {
                            case "0": {
                                String url = "https://service.example/test2/api/views/static/userAgreement.jsp";
                                Intent intent = new Intent();
                                intent.setClass(superActivity, WebViewActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("showBut", true);
                                intent.putExtra("title", "服务协议");
                                superActivity.startActivity(intent);
                                break;
                            }
                            case "1": {
                                Intent intent = new Intent();
                                intent.setClass(superActivity, NewOrderActivity.class);
                                superActivity.startActivity(intent);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void loginOutDate() {
                loadingHide();
            }

            @Override
            public void onErrors(String erroCode, final String erroMessage) {
                loadingHide();
                superActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Error code "13" opens the phone verification dialog instead of showing a
                        // toast.
                        if (erroCode.equals("13")) {
                            dialogSetAddress(superActivity);
                        } else {
                            ToastUtils.showToast(superActivity, erroMessage);
                        }
                    }
                });
            }
        });
    }

    /**
     * 发送验证码
     *
     * @param mobile
     * @param codeType
     */
    public void sendCode(String mobile, String codeType) {
        // Uses the static ServerApi user id and token, so it sends whatever values the last
        // authorisation or bind stored.
        SendCodeRequest sendCodeRequest = new SendCodeRequest(ServerApi.USER_ID, mobile, ServerApi.TOKEN, codeType);
        mNetManager.getData(ServerApi.Api.SEND_CODE, sendCodeRequest, new JsonCallback<Object>(
                Object.class) {
            @Override
            public void onSuccess(Object verifyCode, Call call, Response response) {
                try {
                    // The response object is cast to String and stored for doSubmit to compare
                    // against. If the cast or time.start() throws, the exception is caught and
                    // printed, and no toast or countdown follows.
                    Constant.VERTIFICATION_CODE = (String) verifyCode;
                    time.start();
                    ToastUtils.showToast(superActivity, "验证码发送成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loginOutDate() {
                superActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onErrors(final String erroCode, final String erroMessage) {
                superActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(superActivity, erroMessage);
                        // Re-enables the button that doSendCode disabled, so the user can retry
                        // immediately.
                        tvCode.setClickable(true);
                    }
                });
            }
        });
    }

    private void dialogSetAddress(Context context) {
        // 60000 ms in 1000 ms steps gives about 60 onTick calls before onFinish. A new timer is
        // built per dialog, replacing any earlier one.
        time = new TimeCount(60000, 1000);
        confirmDialog = new ConfirmDialog(superActivity, superActivity.getResources().getString(R.string.verify_phone_number), "", "");
        confirmDialog.show();
        confirmDialog.setCancelable(true);
        // The code button must be captured before any click can reach doSendCode, because that
        // handler and the timer both use tvCode.
        tvCode = confirmDialog.getCodeView();

        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                confirmDialog.dismiss();
            }

            @Override
            public void doSendCode() {
                phoneNumber = confirmDialog.getInputText();
                // An invalid number shows an error toast and leaves both the throttle time and the
                // button untouched.
                if (!StringUtils.isMobilePhoneNumber(phoneNumber)) {
                    ToastUtils.showToast(superActivity, superActivity.getResources().getString(R.string.error_phonenumber));
                    return;
                }
                // Throttles repeated clicks. For example, a click 3000 ms after an accepted one
                // gives 3000 < 5000 and is ignored silently; one 6000 ms later passes and resets
                // currentTime.
                if (System.currentTimeMillis() - currentTime < 5000) {
                    return;
                } else {
                    currentTime = System.currentTimeMillis();
                }
                tvCode.setClickable(false);
                sendCodePhone = phoneNumber;
                sendCode(phoneNumber, "4");
            }

            @Override
            public void doCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void doSubmit() {
                String code = confirmDialog.getInputCodeText();
                phoneNumber = confirmDialog.getInputText();
                // The checks run in order: both fields filled, a code was actually sent, the phone
                // is unchanged since sending, and the code matches.
                if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(superActivity, superActivity.getString(R.string.please_enter_information_completely));
                    return;
                }
                if (sendCodePhone == null) {
                    ToastUtils.showToast(superActivity, superActivity.getString(R.string.no_verification_code_sent));
                    return;
                }
                if (!sendCodePhone.equals(phoneNumber)) {
                    ToastUtils.showToast(superActivity, superActivity.getString(R.string.the_phone_number_entered_twice_inconsistent));
                    return;
                }
                // The typed code is hashed to a lowercase hex MD5 string before comparison, so the
                // stored value must be in that same form for a match.
                if (DigestUtils.md5Hex(code).equals(Constant.VERTIFICATION_CODE)) {
                    bindGoloUserToShare(phoneNumber);
                } else {
                    ToastUtils.showToast(superActivity, superActivity.getString(R.string.str_inputagain));
                }
            }
        });
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the dialog in any way stops the countdown and re-enables the button, so
                // a reopened dialog does not start out disabled.
                if (time != null) {
                    time.cancel();
                    tvCode.setClickable(true);
                }
            }
        });
    }

    private void bindGoloUserToShare(String phoneNUmber) {
        BindGoloUserToShareRequset bindGoloUserToShareRequset = new BindGoloUserToShareRequset(goloUserID, phoneNUmber);
        mNetManager.getPostData(ServerApi.Api.BINDGOLOUSERTOSHARE, bindGoloUserToShareRequset, new JsonCallback<BindGoloUserToShareData>(BindGoloUserToShareData.class) {
            @Override
            public void onSuccess(BindGoloUserToShareData bindGoloUserToShareData, Call call, Response response) {
                // onFinish is called directly after cancel so that the button label and colour
                // reset at once, because cancel alone leaves the last tick's text.
                time.cancel();
                time.onFinish();
                if (bindGoloUserToShareData != null) {
                    // Unlike checkGoloUser, the user id and token are overwritten without an
                    // emptiness check, both in the static fields and in SharedPreferences.
                    ServerApi.USER_ID = bindGoloUserToShareData.getUserId();
                    ServerApi.TOKEN = bindGoloUserToShareData.getToken();
                    SharedPreferencesUtils.put(superActivity, "user_id", ServerApi.USER_ID);
                    SharedPreferencesUtils.put(superActivity, "token", ServerApi.TOKEN);
                    ToastUtils.showToast(superActivity, "绑定成功");
                    confirmDialog.dismiss();
                    if (bindGoloUserToShareData.getIsSignAgreement() != null) {
                        // Only "0" is handled here, opening the agreement page. Any other value
                        // just leaves the user on the current screen with the dialog closed.
                        switch (bindGoloUserToShareData.getIsSignAgreement()) {
                            case "0":
                                String url = "https://service.example/test2/api/views/static/userAgreement.jsp";
                                Intent intent = new Intent();
                                intent.setClass(superActivity, WebViewActivity.class);
                                intent.putExtra("showBut", true);
                                intent.putExtra("url", url);
                                intent.putExtra("title", "服务协议");
                                superActivity.startActivity(intent);
                                break;
                        }
                    }
                }
            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                superActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(superActivity, erroMessage);
                        // As on success, the countdown stops and the button resets so the user can
                        // request a new code.
                        time.cancel();
                        time.onFinish();
                    }
                });
            }
        });
    }

    public void loadingShow(final Context context) {
        superActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check makes a second loadingShow a no-op while a loading dialog is already
                // visible.
                if (!LoadingUtils.getInstance().isShowingLoading())
                    LoadingUtils.getInstance().showLoading(context);
            }
        });
    }

    public void loadingShow(final Context context, final String loadingText) {
        superActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!LoadingUtils.getInstance().isShowingLoading())
                    LoadingUtils.getInstance().showLoading(context, loadingText);
            }
        });
    }

    public void loadingHide() {
        superActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Calling loadingHide when nothing is showing does nothing, so callers may call it
                // on every path.
                if (LoadingUtils.getInstance().isShowingLoading())
                    LoadingUtils.getInstance().stopLoading();
            }
        });
    }

    /**
     * Countdown that drives the send-code button, showing the remaining seconds and then restoring
     * it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvCode.setText(R.string.verify_again);
            tvCode.setClickable(true);
            tvCode.setTextColor(superActivity.getResources().getColor(R.color.master_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tvCode.setClickable(false);
            // Integer division floors the seconds: 59400 ms left shows str_send followed by 59s.
            tvCode.setText(superActivity.getString(R.string.str_send) + millisUntilFinished / 1000 + "s");
            tvCode.setTextColor(superActivity.getResources().getColor(R.color.text_grey));
        }
    }

}
