/*
 * Confirms a phone number with an SMS code before completing login. initData reads phone,
 * password, user_id and token from the intent extras and has SendCodeUtils send a code to the
 * phone. The confirm button stays disabled until at least four characters are typed. On confirm, a
 * code that matches publishes the session values to ServerApi, saves them in shared preferences
 * and broadcasts a login action. It then either closes back past LoginActivity or opens
 * MainActivity; a wrong code shows a retry toast and clears the field.
 */
package com.zenmeno.instago.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.utils.EditorUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.utils.SendCodeUtils;
import com.zenmeno.instago.utils.SharedPreferencesUtils;

import org.apache.commons.codec.digest.DigestUtils;

public class VerificationPhoneActivity extends BaseActivity {

    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Session values passed in by the previous screen; they are applied only after a matching
     * code.
     */
    private String phone;
    private String password;
    private String user_id;
    private String token;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_verification_phone);
        ButterKnife.bind(this);
        initToolBar(getString(R.string.str_verification));
        setToolbarBackground(getResources().getColor(R.color.white));
        initListener();
    }

    private void initListener() {
        // Starts disabled with the inactive background, and afterTextChanged below always switches
        // both together.
        btnConfirm.setOnClickListener(this);
        btnConfirm.setClickable(false);
        btnConfirm.setBackgroundResource(R.color.btn_background);
        etCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // More than three characters enables the button: "123" keeps it disabled and
                // "1234" enables it. Deleting back to three characters disables it again.
                if (s.length() > 3) {
                    btnConfirm.setClickable(true);
                    btnConfirm.setBackgroundResource(R.color.master_color);
                } else {
                    btnConfirm.setClickable(false);
                    btnConfirm.setBackgroundResource(R.color.btn_background);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Each extra defaults to an empty string when its key is absent.
        phone = getIntent().getExtras().getString("phone", "");
        password = getIntent().getExtras().getString("password", "");//密码
        user_id = getIntent().getExtras().getString("user_id", "");
        token = getIntent().getExtras().getString("token", "");
        // Sends the code as soon as the screen loads, before any input.
        SendCodeUtils.sendCode(this, mNetManager, phone, "2");
    }

    @Override
    public void onClick(View v) {
        // Calls super first so the base class still handles its own clicks.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm://确认
                // The MD5 hex digest of the trimmed input is compared with
                // Constant.VERTIFICATION_CODE.
                if (DigestUtils.md5Hex(etCode.getText().toString().trim()).equals(Constant.VERTIFICATION_CODE)) {
                    // These static fields feed later requests; for example, the vehicle screens
                    // build their requests from ServerApi.USER_ID and ServerApi.TOKEN.
                    ServerApi.USER_PHONE = phone;
                    ServerApi.USER_PASSWORD = password;
                    ServerApi.USER_ID = user_id;
                    ServerApi.TOKEN = token;
                    SharedPreferencesUtils.put(VerificationPhoneActivity.this, "user_id", user_id);
                    SharedPreferencesUtils.put(VerificationPhoneActivity.this, "token", token);
                    SharedPreferencesUtils.put(VerificationPhoneActivity.this, "phone", phone);
                    SharedPreferencesUtils.put(VerificationPhoneActivity.this, "password", password);
                    Intent intent = new Intent();
                    // Receivers of the login action get refreshHome set to true.
                    intent.setAction(Constant.BROADCAST_ACTION_Login);
                    intent.putExtra("refreshHome", true);
                    sendBroadcast(intent);
                    // When the isMapFindCar flag is set, it is reset and both this screen and
                    // LoginActivity are killed, which returns to the screen beneath them;
                    // otherwise MainActivity is started.
                    if (sp.getBoolean("isMapFindCar", false)) {
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putBoolean("isMapFindCar", false);
                        EditorUtils.fastCommit(edit);
                        ActivityManagerUtils.getInstance().killActivity(this);
                        ActivityManagerUtils.getInstance().killActivity(LoginActivity.class);
                    } else {
                        startActivity(MainActivity.class);
                    }
                } else {
                    ToastUtils.showToast(this, getString(R.string.str_inputagain));
                    // Clearing the field drops its length to 0, so afterTextChanged disables the
                    // button again.
                    etCode.setText("");
                }
                break;
        }
    }

}
