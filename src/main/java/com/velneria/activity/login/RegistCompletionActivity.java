/*
 * Runs the second registration step. It shows the phone number passed from RegistActivity, takes
 * the SMS code, and submits the full registration through RegistLogic. The password, nickname and
 * optional picture come from the launching intent, and the password is MD5-hashed only here. The
 * reply arrives under code 4. Status 0 opens LoginActivity with automatic login, 1025 shows a
 * wrong-code message, and any other status shows the server's text.
 */
package com.velneria.activity.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixRegisteCompletionBinding;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseThemeActivity;
import com.renvenix.golo3.six.logic.login.RegistLogic;
import com.renvenix.golo3.six.utils.SpannableText;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.main.GoloMainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册完成界面
 */
public class RegistCompletionActivity extends BaseThemeActivity implements TextWatcher {

    SixRegisteCompletionBinding sixRegisteCompletionBinding;
    /**
     * Kept from onCreate so register() and the success path can read password, nick_name and pic
     * later.
     */
    Intent intent;
    RegistLogic registLogic;
    /**
     * Taken from the "loginKey" extra; it is shown in the hint and sent as "loginKey".
     */
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sixRegisteCompletionBinding = DataBindingUtil.inflate(inflater, R.layout.six_registe_completion, null, false);
        initView2StatusView(sixRegisteCompletionBinding.getRoot(), -1);
        sixRegisteCompletionBinding.code.addTextChangedListener(this);
        registLogic = new RegistLogic(this);
        // Listens under code 4, the code onMessageReceive checks.
        registLogic.addListener(this, 4);
        intent = getIntent();
        phone = intent.getStringExtra("loginKey");
        // The same string is put into the message and used as the span target, so only the "+86 "
        // number is enlarged to dp_24.
        String key = "+86 " + phone;
        String format = String.format(getString(R.string.send_sms_code_tishi), key);
        SpannableText spannableText = new SpannableText(format);
        SpannableStringBuilder text = spannableText.getSizeSpannable((int) getResources().getDimension(cn.udesk.R.dimen.dp_24), key).builder();
        sixRegisteCompletionBinding.tishi.setText(text);
        checkRegistBtnState();
        sixRegisteCompletionBinding.register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        sixRegisteCompletionBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkRegistBtnState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Enabled as soon as the code is non-empty; the minimum length is checked in register().
     */
    void checkRegistBtnState() {
        String text = sixRegisteCompletionBinding.code.getText().toString();
        if (StringUtils.isEmpty(text)) {
            sixRegisteCompletionBinding.register.setEnabled(false);
            sixRegisteCompletionBinding.register.setBackgroundResource(cn.udesk.R.drawable.six_green_corners);
        } else {
            sixRegisteCompletionBinding.register.setEnabled(true);
            sixRegisteCompletionBinding.register.setBackgroundResource(cn.udesk.R.drawable.six_green_corners_selector);
        }
    }

    void register() {
        String text = sixRegisteCompletionBinding.code.getText().toString();
        // A code shorter than 4 characters is rejected: "123" shows a toast, "1234" is sent.
        if (text.length() < 4) {
            showToast(R.string.code_length_short);
            return;
        }
        Map<String,String> params=new HashMap<>();
        params.put("app_id", ApplicationConfig.getAppId());
        params.put("nation_id","143");
        params.put("loginKey",phone);
        // RegistActivity passes the password unhashed; only its MD5 hash is sent to the server.
        params.put("password", MD5Util.MD5(intent.getStringExtra("password")));
        params.put("nick_name",intent.getStringExtra("nick_name"));
        params.put("verify_code",text);
        params.put("is_agree","1");
        // Matches RegistActivity, which adds "pic" only when an avatar was chosen.
        if(intent.hasExtra("pic")){
            params.put("pic",intent.getStringExtra("pic"));
        }
        // The dialog appears before the request starts; cancelling it calls cannelRequest on the
        // same logic.
        showProgressDialog(cn.udesk.R.string.loading, new Runnable() {
            @Override
            public void run() {
                registLogic.cannelRequest();
            }
        });
        registLogic.regist(params);
    }

    @Override
    public void onMessageReceive(Object interfaces, int what, Object... objs) {
        super.onMessageReceive(interfaces, what, objs);
        if (interfaces instanceof RegistLogic) {
            dismissProgressDialog();
            if (what == 4) {
                // objs[0] carries the status code as text; objs[1] carries the server message used
                // in the fallback branch.
                int type = Integer.parseInt(objs[0].toString());
                if (type == 0) {
                    // The new login screen gets the plain password and autoLogin "1", so it can
                    // sign the new account in.
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("psw", getIntent().getStringExtra("password"));
                    intent.putExtra("autoLogin", "1");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    skipActivity(intent);
                    finishOtherActivity(LoginActivity.class,GoloMainActivity.class);
                } else if (type == 1025) {
                    showToast(R.string.writeVeryCodeError);
                } else {
                    showToast(objs[1].toString());
                }
            }
        }
    }
}
