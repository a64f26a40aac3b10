/*
 * Lets a user log in with a phone number and an SMS verification code. onCreate inflates the bound
 * layout and registers the activity as a listener on a RegistLogic and a LoginLogic. It also wires
 * the text watchers, the keyboard done action and the buttons. The send-code button asks
 * RegistLogic for a code, and the login button calls login(), which sends the phone, code and
 * device fields through LoginLogic once READ_PHONE_STATE is granted. Both results come back
 * through onMessageReceive: a successful code request starts a one-second countdown on the send
 * button, and a successful login opens the next screen. The send button's tag is shared state that
 * is non-null while a countdown runs, and stopPolling clears it.
 */
package com.velneria.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixSmsCodeLoginBinding;
import com.renvenix.golo3.six.config.AppConfigInfo;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.control.BaseThemeActivity;
import com.renvenix.golo3.six.control.PermissionBaseActivity;
import com.renvenix.golo3.six.logic.login.LoginLogic;
import com.renvenix.golo3.six.logic.login.RegistLogic;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.velneria.activity.main.GoloMainActivity;

import java.util.Map;

/**
 * 手机验证码登录
 */
public class SmsCodeLoginActivity extends BaseThemeActivity {
    SixSmsCodeLoginBinding sixSmsCodeLoginBinding;
    RegistLogic registLogic;
    LoginLogic loginLogic;
    /**
     * Seconds left in the send-code countdown. Each timer tick shows the value and then decrements
     * it, and stopPolling resets it to 60. Starting from 60, the button shows 60, 59 … 1, and the
     * tick that shows 1 brings it to 0 and stops the countdown.
     */
    private int allTime = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SixSmsCodeLoginBinding sixSmsCodeLoginBinding = DataBindingUtil.inflate(inflater, R.layout.six_sms_code_login, null, false);
        this.sixSmsCodeLoginBinding = sixSmsCodeLoginBinding;
        initView2StatusView(sixSmsCodeLoginBinding.getRoot(), -1);
        // Sets the login button's initial enabled state and background from the current field
        // contents. The watchers added below keep it current after that.
        checkLoginBtnState();
        sixSmsCodeLoginBinding.setSmsCodeLoginHanlder(new SmsCodeLoginHanlder(this));
        this.sixSmsCodeLoginBinding.setUserInfoManager(UserInfoManager.getInstance());
        registLogic = new RegistLogic(this);
        // Registers this activity for event 1 from RegistLogic, whose results arrive in
        // onMessageReceive. LoginLogic is registered the same way just below.
        registLogic.addListener(this, 1);
        loginLogic = new LoginLogic(this);
        loginLogic.addListener(this, 1);
        // Every edit to the phone field, like every edit to the code field below, re-evaluates
        // whether the login button is enabled.
        sixSmsCodeLoginBinding.phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                checkLoginBtnState();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        sixSmsCodeLoginBinding.code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                checkLoginBtnState();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // The keyboard's done action on the code field calls login() directly, without the
        // rapid-tap check the login button applies. Returning true consumes the action; any other
        // action falls through to default handling.
        sixSmsCodeLoginBinding.code.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    login();
                    return true;
                }
                return false;
            }
        });

        //登录
        sixSmsCodeLoginBinding.login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Returns early when Utils.isTooWorryClick() is true, so login() is not called for
                // that tap.
                if (Utils.isTooWorryClick())
                    return;
                login();
            }
        });

        //发送验证码
        sixSmsCodeLoginBinding.sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null tag means no countdown is running. onMessageReceive sets a non-null tag
                // once a code is sent and stopPolling clears it, so taps during a countdown do
                // nothing.
                if (v.getTag() == null) {
                    String phone = sixSmsCodeLoginBinding.phone
                            .getText().toString();

                    if (!Utils.isMobileNO2Contact(phone)) {
                        showToast(R.string.phone_format_error);
                        return;
                    }

                    // Cancelling the progress dialog cancels the pending code request and resets
                    // the phone field, counter, label and tag through stopPolling.
                    showProgressDialog(cn.udesk.R.string.loading, new Runnable() {
                        @Override
                        public void run() {
                            registLogic.cannelRequest();
                            stopPolling();
                        }
                    });
                    // The request carries the phone as req_info together with a fixed isres value.
                    Map<String, String> fields = new ArrayMap<>();
                    fields.put("req_info", phone);
                    fields.put("isres", "3");
                    registLogic.getVerifyCode(fields);
                }
            }
        });
        switchPath(sixSmsCodeLoginBinding.changePath);
    }

    /**
     * Does nothing outside debug builds. In debug builds it shows the changePath row and adds
     * three equally weighted labels, one per environment. Each label carries its matching path in
     * its tag; tapping it sets that path as the current config URL path and then clears the
     * ConfigLogic table.
     */
    public void switchPath(LinearLayout changePath) {
        if (!ApplicationConfig.isDebug())
            return;

        changePath.setVisibility(View.VISIBLE);
        AppConfigInfo appInfo = ApplicationConfig.appInfo;
        String[] bg1 = {"开发环境", "测试环境", "正式环境"};
        // Indexed in step with bg1, so label i is paired with path i; for example, the second
        // label carries appInfo.test_path.
        String[] bg2 = {appInfo.dev_path, appInfo.test_path, appInfo.official_path};

        for (int i = 0; i < bg1.length; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            TextView textView = new TextView(this);
            textView.setTextColor(ApplicationConfig.resouce.getColor(cn.udesk.R.color.six_green_normal));
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            textView.setTag(bg2[i]);
            textView.setText(bg1[i]);
            changePath.addView(textView, layoutParams);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApplicationConfig.setCurConfigUrlPath((String) v.getTag());
                    ConfigLogic configLogic = new ConfigLogic();
                    configLogic.clearTable();
                }
            });
        }
    }


    /**
     * Enables the login button with the selector background only when both the phone and code
     * fields are non-empty; otherwise it disables the button and gives it the plain background. A
     * phone entered with no code still leaves the button disabled.
     */
    private void checkLoginBtnState() {
        String user = sixSmsCodeLoginBinding.phone.getText().toString();
        String psw = sixSmsCodeLoginBinding.code.getText().toString();
        if (!StringUtils.isEmpty(user) && !StringUtils.isEmpty(psw)) {
            sixSmsCodeLoginBinding.login.setEnabled(true);
            sixSmsCodeLoginBinding.login.setBackgroundResource(cn.udesk.R.drawable.six_green_corners_selector);
        } else {
            sixSmsCodeLoginBinding.login.setEnabled(false);
            sixSmsCodeLoginBinding.login.setBackgroundResource(cn.udesk.R.drawable.six_green_corners);
        }
    }

    /**
     * Validates input before any request. A phone that fails isMobileNO2Contact, or an empty code,
     * shows a toast and returns. The request fields are built only inside the permission callback,
     * after READ_PHONE_STATE is granted, because the imei field is read from TelephonyManager.
     */
    private void login() {
        final String phone = sixSmsCodeLoginBinding.phone.getText().toString();

        if (!Utils.isMobileNO2Contact(phone)) {
            showToast(R.string.phone_format_error);
            return;
        }

        final String code = sixSmsCodeLoginBinding.code.getText().toString();

        if (StringUtils.isEmpty(code)) {
            showToast(R.string.verify_code_notnull);
            return;
        }

        // 1000 is the request code handed back to each callback below.
        isNeedPermission(1000, new PermissionBaseActivity.PermissionCallBack() {
            @Override
            public void onAllSuccessful(int requestCode) {
                Map<String, String> fields = new ArrayMap<>();
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                fields.put("login_key", phone);
                fields.put("verify_code", code);
                fields.put("imei", tm.getDeviceId());
                fields.put("d_model", Build.MODEL);
                fields.put("app_id", ApplicationConfig.getAppId());
                // The time field is the current epoch time in milliseconds, sent as a decimal
                // string.
                fields.put("time", Long.toString(System.currentTimeMillis()));

                fields.put("system_ver", "Android " + Build.VERSION.RELEASE);
                // Cancelling the dialog cancels the in-flight login request.
                showProgressDialog(cn.udesk.R.string.loading_login, new Runnable() {
                    @Override
                    public void run() {
                        loginLogic.cannelRequest();
                    }
                });
                loginLogic.login(fields);
            }

            @Override
            public void allPermissionDialogsNotShow(int requestCode) {
                // Both refusal paths show the same rationale text for the phone state permission;
                // cancelling from settings does nothing.
                requestPermissionRationales(getString(R.string.request_read_phone_state_permission));
            }

            @Override
            public void otherPermissionNotGet(int requestCode) {
                requestPermissionRationales(getString(R.string.request_read_phone_state_permission));
            }

            @Override
            public void cannelSetting() {

            }
        }, Manifest.permission.READ_PHONE_STATE);

    }

    /**
     * Handles event 1 from either logic object. args[0] is parsed as an int status, where 0 means
     * success; on any other status, args[1] is shown as a toast. Other event codes are ignored.
     */
    @Override
    public void onMessageReceive(Object source, int what, Object... args) {
        super.onMessageReceive(source, what, args);
        if (source instanceof RegistLogic) {
            // The dialog is dismissed for any RegistLogic message, before the event code is
            // checked.
            dismissProgressDialog();
            switch (what) {
                case 1:
                    if (Integer.parseInt(args[0].toString()) == 0) {
                        // The non-null tag makes the send button ignore taps for the length of the
                        // countdown. The phone field stays disabled and focus moves to the code
                        // field until stopPolling re-enables the phone field.
                        sixSmsCodeLoginBinding.sendCode.setTag(new byte[0]);
                        sixSmsCodeLoginBinding.phone.setEnabled(false);
                        sixSmsCodeLoginBinding.code.requestFocus();
                        // The timer is keyed by the class's simple name so that stopPolling and
                        // onDestroy stop this same timer. It ticks every 1000 ms through
                        // ApplicationConfig.handler.
                        TimerTaskUtils.startTimer(SmsCodeLoginActivity.class.getSimpleName(), 1000, new Runnable() {


                            @Override
                            public void run() {
                                sixSmsCodeLoginBinding.sendCode.setText(String.valueOf(allTime));
                                allTime--;
                                if (allTime == 0) {
                                    stopPolling();
                                }
                            }
                        }, ApplicationConfig.handler);

                    } else {
                        showToast(args[1].toString());
                    }

                    break;
            }
        } else if (source instanceof LoginLogic) {
            switch (what) {
                case 1:
                    dismissProgressDialog();
                    if (Integer.parseInt(args[0].toString()) == 0) {
                        // When is_perfect_info equals 1, the user goes to PrefectInfoActivity and
                        // other activities except GoloMainActivity and PrefectInfoActivity are
                        // finished. Any other value goes to ResetPswActivity. Both intents carry
                        // the phone and code as the extras req and verify_code.
                        if (UserInfoManager.getInstance().getUserInfo().is_perfect_info == 1) {
                            Intent intent = new Intent(this, PrefectInfoActivity.class);
                            intent.putExtra("req", sixSmsCodeLoginBinding.phone.getText().toString());
                            intent.putExtra("verify_code", sixSmsCodeLoginBinding.code.getText().toString());
                            skipActivity(intent);
                            finishOtherActivity(GoloMainActivity.class, PrefectInfoActivity.class);
                        } else {
                            Intent intent = new Intent(this, ResetPswActivity.class);
                            intent.putExtra("req", sixSmsCodeLoginBinding.phone.getText().toString());
                            intent.putExtra("verify_code", sixSmsCodeLoginBinding.code.getText().toString());
                            skipActivity(intent);
                        }


                    } else {
                        showToast(args[1].toString());
                    }
                    break;
            }
        }
    }

    /**
     * Ends a countdown and restores the idle state. The phone field is re-enabled, allTime goes
     * back to 60 and the send-code label returns. The tag is cleared so taps work again, and the
     * timer is stopped. It runs when the counter reaches 0 and when the code-request dialog is
     * cancelled.
     */
    public void stopPolling() {
        sixSmsCodeLoginBinding.phone.setEnabled(true);
        allTime = 60;
        sixSmsCodeLoginBinding.sendCode.setText(R.string.send_code);
        sixSmsCodeLoginBinding.sendCode.setTag(null);
        TimerTaskUtils.stopTimer(SmsCodeLoginActivity.class.getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown timer by its key so its runnable is not left scheduled after the
        // activity is destroyed.
        TimerTaskUtils.stopTimer(SmsCodeLoginActivity.class.getSimpleName());
    }
}
