/*
 * Logs the user in with their phone number and the MD5 hex digest of their password. It then
 * either stores the session or, when the server asks for a code, offers a dialog that leads to
 * phone verification. The login button becomes clickable only when the phone has more than 10
 * characters and the password more than 5, and two text watchers check this. On success the user
 * id, token, phone and hashed password go into ServerApi statics and shared preferences, a login
 * broadcast and an EventBus event are sent, and the activity closes. A loading indicator appears
 * only if the request takes longer than one second, which isShowLoading and the request start time
 * coordinate.
 */
package com.zenmeno.instago.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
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

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.EditorUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.LoginRequest;
import com.zenmeno.instago.net.result.LoginBean;
import com.zenmeno.instago.net.result.MessageEvent;
import com.zenmeno.instago.utils.CommonUtils;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;
import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget)
    TextView tvForget;

    /**
     * A response that arrives within one second clears this flag, so the delayed loading indicator
     * never shows; each login attempt sets it true again.
     */
    private boolean isShowLoading = true;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initToolBar(getString(R.string.str_login));
        setToolbarBackground(getResources().getColor(R.color.white));
        initListener();
    }


    @Override
    protected void initData() {

    }

    /**
     * 登录
     */
    private void toLogin() {
        // Start time of the request, which both callbacks compare against to tell whether the
        // delayed indicator has already appeared.
        final long time1 = System.currentTimeMillis();
        isShowLoading = true;
        Handler handler = new Handler();
        // Waits 1000 ms before showing the loading dialog, so fast responses finish without it
        // flashing on screen.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (isShowLoading) {
                    LoadingUtils.getInstance().showLoading(LoginActivity.this);
                }
            }
        }, 1000);
        // The raw password never goes into the request, only its MD5 hex string, together with the
        // current token.
        LoginRequest request = new LoginRequest(etPhone.getText().toString(), DigestUtils.md5Hex(etPassword.getText().toString()), ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.LOGIN, request, new JsonCallback<LoginBean>(LoginBean.class) {
            @Override
            public void onSuccess(LoginBean loginBean, Call call, Response response) {
                // Under one second the indicator has not appeared yet, so clearing the flag stops
                // it from showing; otherwise it is visible and must be stopped. For example, a
                // reply at 400 ms sets the flag false and the runnable at 1000 ms does nothing,
                // while a reply at 1500 ms stops the visible indicator.
                if (System.currentTimeMillis() - time1 < 1000) {
                    isShowLoading = false;
                } else {
                    LoadingUtils.getInstance().stopLoading(LoginActivity.this);
                }
                LogUtils.e("------> 是否发验证码" + loginBean.getSend_code());
                // "0" completes the login here, and "1" offers the verification dialog instead.
                // Any other value does nothing beyond handling the indicator.
                if ("0".equals(loginBean.getSend_code())) {
                    ServerApi.USER_PHONE = etPhone.getText().toString().trim();
                    ServerApi.USER_PASSWORD = DigestUtils.md5Hex(etPassword.getText().toString().trim());
                    ServerApi.USER_ID = loginBean.getUserId();
                    ServerApi.TOKEN = loginBean.getToken();
                    //是否有车单
                    if (loginBean.getOrderNo() != null) {
                        LogUtils.i("dandan  OrderNo == " + loginBean.getOrderNo());
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("if_book_car", true);
                        editor.putString("order_number", loginBean.getOrderNo());
                        EditorUtils.fastCommit(editor);
                    } else {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("if_book_car", false);
                        editor.putString("order_number", "");
                        EditorUtils.fastCommit(editor);
                    }
                    //是否有 银行卡
                    if (loginBean.getBankCard() != null) {
                        SharedPreferencesUtils.put(LoginActivity.this, Constant.BankRardNumber, loginBean.getBankCard());
                    }
                    // 统计 登录事件
                    CommonUtils.UmengMap(LoginActivity.this, "user_login", "userid", ServerApi.USER_ID);
                    MobclickAgent.onProfileSignIn(ServerApi.USER_ID);
                    // Writes the session to shared preferences under these keys so it outlasts the
                    // process, mirroring the ServerApi statics set above.
                    SharedPreferencesUtils.put(LoginActivity.this, "isRrepay", ServerApi.ISRREPAY);
                    SharedPreferencesUtils.put(LoginActivity.this, "isLogins", true);
                    SharedPreferencesUtils.put(LoginActivity.this, Constant.USER_ID, ServerApi.USER_ID);
                    SharedPreferencesUtils.put(LoginActivity.this, Constant.USER_TOKEN, ServerApi.TOKEN);
                    SharedPreferencesUtils.put(LoginActivity.this, Constant.PHONE, ServerApi.USER_PHONE);
                    SharedPreferencesUtils.put(LoginActivity.this, Constant.PASSWORD, ServerApi.USER_PASSWORD);
                    InstagoAppManager.getInstance(mContext).isLoginState();
                    //发送广播消息
                    Intent intent = new Intent();
                    // Receivers of the login action get refreshHome set to true.
                    intent.setAction(Constant.BROADCAST_ACTION_Login);
                    intent.putExtra("refreshHome", true);

                    sendBroadcast(intent);
                    // 1：登录成功
                    EventBus.getDefault().post(new MessageEvent("LoginActivity_login_in", "1"));
                    // Both branches close this activity; the isMapFindCar flag is reset to false
                    // only when it was set.
                    if (sp.getBoolean("isMapFindCar", false)) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("isMapFindCar", false);
                        EditorUtils.fastCommit(editor);
                        ActivityManagerUtils.getInstance().killActivity(LoginActivity.class);
                    } else {
                        ActivityManagerUtils.getInstance().killActivity(LoginActivity.class);
                    }
                } else if ("1".equals(loginBean.getSend_code())) {
                    // Passes the trimmed phone, the password hash, and the returned user id and
                    // token on to the dialog. On this path the ServerApi statics and preferences
                    // are not updated.
                    dialog(etPhone.getText().toString().trim(), DigestUtils.md5Hex(etPassword.getText().toString().trim()), loginBean.getUserId(), loginBean.getToken());
                }
            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                if (System.currentTimeMillis() - time1 < 1000) {
                    isShowLoading = false;
                } else {
                    LoadingUtils.getInstance().stopLoading(LoginActivity.this);
                }
                ToastUtils.showToast(LoginActivity.this, erroMessage);
                // Clears the password after any failure, and its length drops to 0, so the watcher
                // also disables the login button.
                etPassword.setText("");
            }
        });
    }

    /**
     * Shows the verification prompt. OK opens VerificationPhoneActivity with the phone, password
     * hash, user id and token in a bundle, and cancel only dismisses.
     */
    private void dialog(final String phone, final String password, final String user_id, final String token) {
        // 定义Dialog布局和参数
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
        // 创建自定义样式dialog
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The window's content is replaced only after show(), since the dialog builds its own
        // layout when shown.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView tv_message = (TextView) layout.findViewById(R.id.tv_dialog_message);
        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
        ImageView iv_dialog_title = (ImageView) layout.findViewById(R.id.iv_dialog_title);
        iv_dialog_title.setImageResource(R.mipmap.ic_laugh_d);
        tv_message.setText(R.string.str_login_outdate);

        dialog_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);
                bundle.putString("password", password);
                bundle.putString("user_id", user_id);
                bundle.putString("token", token);
                startActivity(VerificationPhoneActivity.class, bundle);
                dialog.dismiss();
            }
        });

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                toLogin();
                break;
            case R.id.tv_register:
                Bundle bundle = new Bundle();
                bundle.putString("tag", "RegisterActivity");
                startActivity(RegisterActivity.class, bundle);
                break;
            case R.id.tv_forget:
                MobclickAgent.onEvent(LoginActivity.this, "user_forgetpwd");
                Bundle bundle2 = new Bundle();
                bundle2.putString("tag", "ForgetPasswordActivity");
                startActivity(ForgetPasswordActivity.class, bundle2);
                break;
            // A tap on the back image posts the car-owner reset and saves the flag but, unlike the
            // back key, does not finish the activity here.
            case R.id.ll_image_back:
                EventBus.getDefault().post(new MessageEvent("MainActivity_change_car_owner_view", "0"));
                SharedPreferencesUtils.put(LoginActivity.this, "KEY_IS_CAR_OWNER_STATE", false);
                break;
            default:
                break;
        }
    }

    private void initListener() {
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        // Starts disabled; the watchers below enable it once both fields meet their length
        // minimums.
        btnLogin.setClickable(false);
        //设置该按钮的背景颜色
        btnLogin.setBackgroundResource(R.color.btn_background);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Requires at least 11 phone characters and 6 password characters. For example, an
                // 11-digit phone with a 5-character password keeps the button disabled. The
                // password watcher applies the same rule, so the order of typing does not matter.
                if (s.length() > 10 && (etPassword.getText().length() > 5)) {
                    btnLogin.setClickable(true);
                    btnLogin.setBackgroundResource(R.color.master_color);
                } else {
                    btnLogin.setClickable(false);
                    btnLogin.setBackgroundResource(R.color.btn_background);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone watcher's rule from the password side.
                if (s.length() > 5 && (etPhone.getText().length() > 10)) {
                    btnLogin.setClickable(true);
                    btnLogin.setBackgroundResource(R.color.master_color);

                } else {
                    btnLogin.setClickable(false);
                    btnLogin.setBackgroundResource(R.color.btn_background);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back here by posting the car-owner reset, storing the flag and finishing,
        // without calling the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new MessageEvent("MainActivity_change_car_owner_view", "0"));
            SharedPreferencesUtils.put(LoginActivity.this, "KEY_IS_CAR_OWNER_STATE", false);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
