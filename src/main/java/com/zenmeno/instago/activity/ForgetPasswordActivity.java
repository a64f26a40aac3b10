/*
 * Runs the forgot-password screen: the user enters a phone number, requests an SMS code, types the
 * code and a new password twice, then submits. Four text watchers keep the submit button clickable
 * only while the fields meet length rules and the passwords agree. onClick checks the MD5 of the
 * typed code against the value the send-code response stored in Constant.VERTIFICATION_CODE before
 * calling register. The TimeCount timer, started once a code is sent, locks the code link for 60
 * seconds, and register's callbacks cancel it. On success the new credentials are written to
 * ServerApi's static fields and SharedPreferences, this activity class is killed through
 * ActivityManagerUtils, and ToLogin hands over to InstagoAppManager.
 */
package com.zenmeno.instago.activity;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.dependencieslib.utils.StringUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.ForgotPSDRequest;
import com.zenmeno.instago.net.request.SendCodeRequest;
import com.zenmeno.instago.net.result.LoginResultBean;
import com.zenmeno.instago.utils.CommonUtils;
import com.zenmeno.instago.utils.SharedPreferencesUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Agreement row, made INVISIBLE in initView when the intent's tag extra names this activity;
     * INVISIBLE keeps its space in the layout.
     */
    @BindView(R.id.ll_aggress)
    LinearLayout llAggress;
    @BindView(R.id.et_phone2)
    EditText etPhone2;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code2)
    EditText etCode2;
    @BindView(R.id.et_psd)
    EditText etPsd;
    @BindView(R.id.et_psd2)
    EditText etPsd2;
    @BindView(R.id.ll_reminder)
    LinearLayout llReminder;
    @BindView(R.id.reminder_iv)
    ImageView reminderIv;
    @BindView(R.id.reminder_tv)
    TextView reminderTv;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.scoll_view)
    ScrollView scollView;

    /**
     * Countdown for the code link: created in initData, started by a successful send-code
     * response, and cancelled by register's callbacks and by onDestroy.
     */
    private TimeCount time;
    /**
     * Shared between register's delayed runnable and its callbacks; a response that arrives within
     * the first second clears it so the loading dialog is never shown.
     */
    private boolean isShowLoading = true;

    /**
     * Used only to post the delayed scroll runnables; handleMessage is empty because no messages
     * are sent to it here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };


    @Override
    protected void initView() {
        // Reuses the activity_register layout; the hints and button text set below turn it into
        // the change-password form.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initToolBar(getString(R.string.forget_password));
        setToolbarBackground(getResources().getColor(R.color.white));
        // Requires the launching intent to carry extras, since getExtras() is dereferenced
        // directly.
        if("ForgetPasswordActivity".equals(getIntent().getExtras().getString("tag"))){
            llAggress.setVisibility(View.INVISIBLE);
        }
        etPsd.setHint(R.string.Str_input_again);
        etPsd2.setHint(R.string.str_input_again2);
        btnRegister.setText(R.string.str_confirm_change);
        initListener();
    }

    @Override
    protected void initData() {
        // 60 000 ms in total with a tick every 1 000 ms, so the code link counts down for about a
        // minute.
        time = new TimeCount(60 * 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further onTick calls from updating tvCode after the activity is
        // destroyed.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_register:
                // Checks run in order: a code must have been received, the typed code must match
                // it, then both passwords must match. Each failure shows a toast and clears only
                // the field at fault.
                if (!TextUtils.isEmpty(Constant.VERTIFICATION_CODE)) {
                    // The stored value is compared with the MD5 hex of the trimmed input, so it
                    // must hold the digest of the code, not the code itself.
                    if (DigestUtils.md5Hex(etCode2.getText().toString().trim()).equals(Constant.VERTIFICATION_CODE)) {
                        if (etPsd2.getText().toString().trim().equals(etPsd.getText().toString().trim())) {
                            register();
                        } else {
                            ToastUtils.showToast(this, getString(R.string.input_again));
                            etPsd.setText("");
                            etPsd2.setText("");
                        }
                    } else {
                        ToastUtils.showToast(this, getString(R.string.str_inputagain));
                        etCode2.setText("");
                    }
                } else {
                    ToastUtils.showToast(this, getString(R.string.get_code));
                }
                break;

            // Validates the phone (non-empty, then StringUtils' mobile format) before sending;
            // either failure returns without logging the event or contacting the server.
            case R.id.tv_code:
                String phone = etPhone2.getText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.showToast(this,getString(R.string.str_tishi));
                    return;
                }
                if (!StringUtils.isMobilePhoneNumber(phone)) {
                    ToastUtils.showToast(this, getString(R.string.error_phonenumber));
                    return;
                }
                //友盟统计
                CommonUtils.UmengMap(this, "getMessageCode", "tag", "forgetPwd");
                sendCode(etPhone2.getText().toString().trim(), "2");
                break;

        }
    }


    /**
     * 发送验证码
     */
    public void sendCode(String mobile, String type) {
        // Built from the current static USER_ID and TOKEN plus the number and the type string; on
        // success the response body becomes the value onClick checks the typed code against.
        SendCodeRequest request = new SendCodeRequest(ServerApi.USER_ID, mobile, ServerApi.TOKEN, type);
        mNetManager.getData(ServerApi.Api.SEND_CODE, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {

                try {
                    // The timer starts before the cast, so if the response is not a String the
                    // countdown still runs, the catch swallows the ClassCastException, and no code
                    // is stored.
                    time.start();
                    Constant.VERTIFICATION_CODE = (String) object;
                    ToastUtils.showToast(mContext, "验证码发送成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {

                // Only the server's message is shown; the timer is not started here, so the code
                // link stays clickable for another try.
                ToastUtils.showToast(ForgetPasswordActivity.this, erroMessage);
            }
        });
    }

    /**
     * Submits the raw phone and code with the MD5 hex of the new password, and shows a loading
     * dialog only if the call outlasts one second.
     */
    private void register() {
        isShowLoading = true;
        // Start time and flag implement the one-second rule. For example, a reply after 400 ms
        // sets isShowLoading to false, so this runnable skips the dialog. A reply after 1 500 ms
        // finds the dialog already shown and stops it.
        final long time1 = System.currentTimeMillis();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //execute the task
                if (isShowLoading) {
                    LoadingUtils.getInstance().showLoading(ForgetPasswordActivity.this);
                }
            }
        }, 1000);
        ForgotPSDRequest request = new ForgotPSDRequest(etPhone2.getText().toString(), DigestUtils.md5Hex(etPsd.getText().toString()), etCode2.getText().toString());
        mNetManager.getData(ServerApi.Api.FORGET_PASSWORD, request, new JsonCallback<LoginResultBean>(LoginResultBean.class) {
            @Override
            public void onSuccess(LoginResultBean loginResultBean, Call call, Response response) {

                if (System.currentTimeMillis() - time1 < 1000) {
                    isShowLoading = false;
                } else {
                    LoadingUtils.getInstance().stopLoading(ForgetPasswordActivity.this);
                }

                // Stores the trimmed phone and the MD5 of the trimmed password, together with the
                // id and token the server returned. They go both into ServerApi's statics and into
                // SharedPreferences under user_id, token, phone and password.
                ServerApi.USER_PHONE = etPhone2.getText().toString().trim();
                ServerApi.USER_PASSWORD = DigestUtils.md5Hex(etPsd.getText().toString().trim());
                ServerApi.USER_ID = loginResultBean.getUserId();
                ServerApi.TOKEN = loginResultBean.getToken();
                SharedPreferencesUtils.put(ForgetPasswordActivity.this, "user_id", ServerApi.USER_ID);
                SharedPreferencesUtils.put(ForgetPasswordActivity.this, "token", ServerApi.TOKEN);
                SharedPreferencesUtils.put(ForgetPasswordActivity.this, "phone", ServerApi.USER_PHONE);
                SharedPreferencesUtils.put(ForgetPasswordActivity.this, "password", ServerApi.USER_PASSWORD);
                // Asks ActivityManagerUtils to kill this activity class, stops the countdown, then
                // calls ToLogin.
                ActivityManagerUtils.getInstance().killActivity(ForgetPasswordActivity.class);
                time.cancel();
                ToLogin();
            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // Same one-second rule as onSuccess, so a dialog is never left showing or shown
                // late.
                if (System.currentTimeMillis() - time1 < 1000) {
                    isShowLoading = false;
                } else {
                    LoadingUtils.getInstance().stopLoading(ForgetPasswordActivity.this);
                }
                ToastUtils.showToast(ForgetPasswordActivity.this, erroMessage);
                // Clearing these fields fires their watchers, which mark the button unclickable
                // again. Cancelling and then calling onFinish directly re-enables the code link at
                // once, so a fresh code can be requested.
                etCode2.setText("");
                etPsd.setText("");
                etPsd2.setText("");
                time.cancel();
                time.onFinish();
            }
        });
    }


    /**
     * Shows the success toast, stores isLogins as false, and leaves the rest to
     * InstagoAppManager.clearLogin.
     */
    private void ToLogin() {
        ToastUtils.showToast(ForgetPasswordActivity.this, "修改密码成功");
        SharedPreferencesUtils.put(ForgetPasswordActivity.this, "isLogins", false);
        InstagoAppManager.getInstance(mContext).clearLogin();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The first three fields scroll the form to the top and the confirm field to the bottom.
        // Returning false lets the EditText still handle the touch for focus and cursor.
        switch (v.getId()) {
            case R.id.et_phone2:
                changeScrollViewTop();
                break;

            case R.id.et_code2:
                changeScrollViewTop();
                break;

            case R.id.et_psd:
                changeScrollViewTop();
                break;

            case R.id.et_psd2:
                changeScrollViewBottom();
                break;
        }
        return false;
    }

    private void changeScrollViewBottom() {
        // Runs 300 ms after the touch, posted on the activity's handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scrolling by the view's own height goes past the end, and ScrollView clamps it
                // to the bottom of its content.
                scollView.scrollTo(0, scollView.getHeight());
            }
        }, 300);
    }

    private void changeScrollViewTop() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scollView.scrollTo(0, 0);
            }
        }, 300);
    }


    private void initListener() {
        tvCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        // The button starts unclickable with the btn_background colour; only the four watchers
        // below turn it on.
        btnRegister.setClickable(false);
        btnRegister.setBackgroundResource(R.color.btn_background);
        etPhone2.setOnTouchListener(ForgetPasswordActivity.this);
        etCode2.setOnTouchListener(ForgetPasswordActivity.this);
        etPsd.setOnTouchListener(ForgetPasswordActivity.this);
        etPsd2.setOnTouchListener(ForgetPasswordActivity.this);
        etPhone2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enable rule: phone longer than 10 characters (at least 11), a non-empty code,
                // and both passwords longer than 5 (at least 6). For example, a 10-digit phone
                // keeps the button off. This watcher checks lengths only, and onClick still
                // compares the passwords before register.
                if (s.length() > 10 && etCode2.getText().length() > 0 && etPsd.getText().length() > 5 && etPsd2.getText().length() > 5) {
                    btnRegister.setClickable(true);
                    btnRegister.setBackgroundResource(R.color.master_color);
                } else {
                    btnRegister.setClickable(false);
                    btnRegister.setBackgroundResource(R.color.btn_background);
                }
            }
        });

        etCode2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same length rule as the phone watcher, evaluated from the code field.
                if (s.length() > 0 && etPhone2.getText().length() > 10 && etPsd.getText().length() > 5 && etPsd2.getText().length() > 5) {
                    btnRegister.setClickable(true);
                    btnRegister.setBackgroundResource(R.color.master_color);
                } else {
                    btnRegister.setClickable(false);
                    btnRegister.setBackgroundResource(R.color.btn_background);
                }
            }
        });

        etPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Under 6 characters the match hint is hidden and the button disabled. At 6 or
                // more, hint and button change only once the confirm field also has 6 or more;
                // otherwise both are left as they were.
                if (s.length() > 5) {
                    if (etPsd2.getText().length() > 5) {
                        // Compares trimmed text, so surrounding spaces do not count as a mismatch.
                        // A match shows the green correct hint and then applies the length rule; a
                        // mismatch shows the red hint and disables the button.
                        if (s.toString().trim().equals(etPsd2.getText().toString().trim())) {
                            reminderTv.setText(R.string.correct);
                            reminderTv.setTextColor(getResources().getColor(R.color.green));
                            reminderIv.setImageResource(R.mipmap.ic_lock_r);
                            llReminder.setVisibility(View.VISIBLE);
                            if (etPhone2.getText().length() > 10 && etCode2.getText().length() > 0 && etPsd2.getText().length() > 5) {
                                btnRegister.setClickable(true);
                                btnRegister.setBackgroundResource(R.color.master_color);
                            } else {
                                btnRegister.setClickable(false);
                                btnRegister.setBackgroundResource(R.color.btn_background);
                            }
                        } else {
                            reminderTv.setText(R.string.input_again);
                            reminderTv.setTextColor(getResources().getColor(R.color.red));
                            reminderIv.setImageResource(R.mipmap.ic_lock_w);
                            llReminder.setVisibility(View.VISIBLE);
                            btnRegister.setClickable(false);
                            btnRegister.setBackgroundResource(R.color.btn_background);
                        }
                    }
                } else {
                    llReminder.setVisibility(View.GONE);
                    btnRegister.setClickable(false);
                    btnRegister.setBackgroundResource(R.color.btn_background);
                }
            }
        });

        etPsd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the first password watcher, driven from the confirm field; under 6
                // characters it hides the hint and disables the button.
                if (s.length() > 5) {
                    if (s.toString().trim().equals(etPsd.getText().toString().trim())) {
                        reminderTv.setText(R.string.correct);
                        reminderTv.setTextColor(getResources().getColor(R.color.green));
                        reminderIv.setImageResource(R.mipmap.ic_lock_r);
                        llReminder.setVisibility(View.VISIBLE);
                        // The match alone is not enough: phone and code lengths must also pass
                        // before the button is enabled.
                        if (etPhone2.getText().length() > 10 && etCode2.getText().length() > 0 && etPsd.getText().length() > 5) {
                            btnRegister.setClickable(true);
                            btnRegister.setBackgroundResource(R.color.master_color);
                        } else {
                            btnRegister.setClickable(false);
                            btnRegister.setBackgroundResource(R.color.btn_background);
                        }
                    } else {
                        reminderTv.setText(R.string.input_again);
                        reminderTv.setTextColor(getResources().getColor(R.color.red));
                        reminderIv.setImageResource(R.mipmap.ic_lock_w);
                        llReminder.setVisibility(View.VISIBLE);
                        btnRegister.setClickable(false);
                        btnRegister.setBackgroundResource(R.color.btn_background);
                    }
                } else {
                    llReminder.setVisibility(View.GONE);
                    btnRegister.setClickable(false);
                    btnRegister.setBackgroundResource(R.color.btn_background);
                }
            }
        });

    }


    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        /**
         * Also called directly from register's onErrors right after cancel, to restore the link
         * without waiting for the countdown.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
            tvCode.setText(R.string.verify_again);
            tvCode.setClickable(true);
            tvCode.setTextColor(getResources().getColor(R.color.master_color));

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Each tick keeps the link unclickable and shows whole seconds left by integer
            // division; for example, 42 700 ms remaining shows 42s.
            tvCode.setClickable(false);
            tvCode.setText(getString(R.string.str_send) + millisUntilFinished / 1000 + "s");
            tvCode.setTextColor(getResources().getColor(R.color.text_grey));
        }

    }

}
