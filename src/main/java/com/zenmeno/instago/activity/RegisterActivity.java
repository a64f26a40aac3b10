/*
 * Runs the sign-up form. Four text fields are watched so the register button becomes clickable
 * only for complete input, and a code request starts a sixty-second countdown on the code button.
 * A tap on register checks the agreement box and the entered code before sending REGISTER. The
 * string returned by the code request is kept in the shared Constant.VERTIFICATION_CODE and
 * compared with the md5 hex of the typed code. On a successful REGISTER, the new user's id, token,
 * phone and hashed password go into ServerApi's static fields and shared preferences, and
 * MainActivity opens.
 */
package com.zenmeno.instago.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.StringUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.ForgotPSDRequest;
import com.zenmeno.instago.net.request.SendCodeRequest;
import com.zenmeno.instago.net.result.LoginResultBean;
import com.zenmeno.instago.utils.SharedPreferencesUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 注册: phone, SMS code (checked against the md5 the server returned), password twice and the
 * agreement box; REGISTER then logs the new user in.
 */
public class RegisterActivity extends BaseActivity {
    /**
     * These views are assigned by ButterKnife.bind in initView and are null before that call.
     */
    EditText etPhone2;
    TextView tvCode;
    EditText etCode2;
    EditText etPsd;
    EditText etPsd2;
    CheckBox btnCheckbox;
    TextView tvReminder;
    Button btnRegister;
    ScrollView scollView;
    TextView reminderTv;
    ImageView reminderIv;
    LinearLayout llReminder;
    LinearLayout llAggress;
    LinearLayout llImageBack;
    TextView tvPrivacyPolicy;

    /**
     * Created in initData. The success handlers of sendCode and register both call it, so it must
     * exist before either request can return.
     */
    private TimeCount time;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initToolBar("注册");
        // Listeners are attached before the checkInput call below, because setOnClickListener
        // makes a view clickable. checkInput then sets the register button's real clickable state.
        tvCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
            }
        };
        etPhone2.addTextChangedListener(watcher);
        etCode2.addTextChangedListener(watcher);
        etPsd.addTextChangedListener(watcher);
        etPsd2.addTextChangedListener(watcher);
        // Runs once on the empty form, so the button starts unclickable with the disabled
        // background.
        checkInput();
    }

    @Override
    protected void initData() {
        // 60,000 ms in total, ticking every 1,000 ms, which counts the seconds down on tvCode
        // about sixty times.
        time = new TimeCount(60 * 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from writing to tvCode after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /** The button works once phone, code and both passwords (6+ characters, equal) are filled in. */
    private void checkInput() {
        String psd = etPsd.getText().toString().trim();
        String psd2 = etPsd2.getText().toString().trim();
        // Both trimmed passwords need at least six characters before the match hint shows.
        // "abc123" and "abc124" show input_again in red; two equal values show correct in green.
        if (psd.length() > 5 && psd2.length() > 5) {
            boolean same = psd.equals(psd2);
            reminderTv.setText(same ? R.string.correct : R.string.input_again);
            reminderTv.setTextColor(getResources().getColor(same ? R.color.green : R.color.red));
            reminderIv.setImageResource(same ? R.mipmap.ic_lock_r : R.mipmap.ic_lock_w);
            llReminder.setVisibility(View.VISIBLE);
        } else {
            llReminder.setVisibility(View.GONE);
        }
        // The phone length counts the raw text, spaces included, and needs at least 11 characters;
        // the code needs at least one. For example, an 11-digit phone, code "1" and "abc123" twice
        // give ready = true.
        boolean ready = etPhone2.getText().length() > 10 && etCode2.getText().length() > 0
                && psd.length() > 5 && psd.equals(psd2);
        // This only blocks taps. onClick still re-checks the agreement box and the code.
        btnRegister.setClickable(ready);
        btnRegister.setBackgroundResource(ready ? R.color.master_color : R.color.btn_background);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // An empty phone and a phone that fails StringUtils.isMobilePhoneNumber each stop with
            // their own toast. Only a valid number reaches sendCode, with type "1".
            case R.id.tv_code:
                String phone = etPhone2.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(this, getString(R.string.str_tishi));
                    return;
                }
                if (!StringUtils.isMobilePhoneNumber(phone)) {
                    ToastUtils.showToast(this, getString(R.string.error_phonenumber));
                    return;
                }
                sendCode(phone, "1");
                break;
            case R.id.btn_register:
                // Checks run in this order: the agreement box, then a code must have been
                // requested, then the md5 hex of the trimmed typed code must equal the stored
                // value. A mismatch also empties the code field, which disables the button again
                // through the watcher.
                if (!btnCheckbox.isChecked()) {
                    ToastUtils.showToast(this, tvReminder.getText().toString());
                } else if (TextUtils.isEmpty(Constant.VERTIFICATION_CODE)) {
                    ToastUtils.showToast(this, getString(R.string.get_code));
                } else if (!DigestUtils.md5Hex(etCode2.getText().toString().trim()).equals(Constant.VERTIFICATION_CODE)) {
                    ToastUtils.showToast(this, getString(R.string.str_inputagain));
                    etCode2.setText("");
                } else {
                    register();
                }
                break;
            case R.id.tv_privacy_policy:
                startWebViewActivity("https://service.example/test2/api//views/static/privacy.jsp", "隐私政策");
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode(String mobile, String type) {
        SendCodeRequest request = new SendCodeRequest(ServerApi.USER_ID, mobile, ServerApi.TOKEN, type);
        mNetManager.getData(ServerApi.Api.SEND_CODE, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                // Only a String response counts. It restarts the countdown and replaces the stored
                // code value. Any other type leaves both unchanged and shows no toast.
                if (object instanceof String) {
                    time.start();
                    Constant.VERTIFICATION_CODE = (String) object;
                    ToastUtils.showToast(mContext, "验证码发送成功");
                }
            }

            @Override
            public void loginOutDate() {
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                ToastUtils.showToast(RegisterActivity.this, erroMessage);
            }
        });
    }

    private void register() {
        loadingShow(mContext);
        final String phone = etPhone2.getText().toString().trim();
        // The password is sent and stored only as the md5 hex of its trimmed text.
        final String password = DigestUtils.md5Hex(etPsd.getText().toString().trim());
        ForgotPSDRequest request = new ForgotPSDRequest(phone, password, etCode2.getText().toString().trim());
        mNetManager.getData(ServerApi.Api.REGISTER, request, new JsonCallback<LoginResultBean>(LoginResultBean.class) {
            @Override
            public void onSuccess(LoginResultBean loginResultBean, Call call, Response response) {
                loadingHide();
                // A null result only hides the loading view. The form stays as it was and the
                // countdown keeps running.
                if (loginResultBean == null) {
                    return;
                }
                time.cancel();
                // The static ServerApi fields are set before being written to preferences, so
                // later requests in this process use the new id and token at once.
                ServerApi.USER_PHONE = phone;
                ServerApi.USER_PASSWORD = password;
                ServerApi.USER_ID = loginResultBean.getUserId();
                ServerApi.TOKEN = loginResultBean.getToken();
                SharedPreferencesUtils.put(RegisterActivity.this, "user_id", ServerApi.USER_ID);
                SharedPreferencesUtils.put(RegisterActivity.this, "token", ServerApi.TOKEN);
                SharedPreferencesUtils.put(RegisterActivity.this, "phone", ServerApi.USER_PHONE);
                SharedPreferencesUtils.put(RegisterActivity.this, "password", ServerApi.USER_PASSWORD);
                InstagoAppManager.getInstance(mContext).isLoginState();
                ToastUtils.showToast(mContext, "注册成功");
                // LoginActivity is asked to close, and this screen finishes after MainActivity
                // starts, leaving neither login nor sign-up open behind it.
                ActivityManagerUtils.getInstance().killActivity(LoginActivity.class);
                startActivity(MainActivity.class);
                finish();
            }

            @Override
            public void loginOutDate() {
                loadingHide();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                loadingHide();
                ToastUtils.showToast(RegisterActivity.this, erroMessage);
                // Emptying the code forces a new entry and, through the watcher, disables the
                // button.
                etCode2.setText("");
            }
        });
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // After the countdown ends, the code button can be tapped again for another request.
            tvCode.setText(R.string.verify_again);
            tvCode.setClickable(true);
            tvCode.setTextColor(getResources().getColor(R.color.master_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the button unclickable and shows str_send followed by the whole
            // seconds left. For example, 42,300 ms left shows 42s.
            tvCode.setClickable(false);
            tvCode.setText(getString(R.string.str_send) + millisUntilFinished / 1000 + "s");
            tvCode.setTextColor(getResources().getColor(R.color.text_grey));
        }
    }
}
