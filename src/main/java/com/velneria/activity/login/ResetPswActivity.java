/*
 * Lets the user set a new password. It takes the password twice and enables OK only when both
 * fields are non-empty. On OK it checks the length and the match, then sends both MD5 hashes with
 * the "req" and "verify_code" extras from the launching intent through RegistLogic.resetPsw. The
 * reply arrives under code 3: status 0 opens the main car screen, and any other status shows the
 * server's message. The layout is set directly with setContentView, and ResetPswHanlder on the
 * binding offers a skip to the main screen.
 */
package com.velneria.activity.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixResetPswBinding;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.RegistLogic;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;

import java.util.Map;

/**
 * 重置密码界面
 */
public class ResetPswActivity extends BaseActivity {

    private SixResetPswBinding sixResetPswBinding;

    private ResetPswHanlder resetPswHanlder;

    /**
     * Created and registered before the layout, so it exists before any button can be tapped.
     */
    private RegistLogic registLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetPswHanlder = new ResetPswHanlder(this);
        registLogic = new RegistLogic(this);
        // Code 3 is the one onMessageReceive switches on.
        registLogic.addListener(this, 3);
        // Must come before checkOkBtnState and the watchers, which all read this binding.
        sixResetPswBinding = DataBindingUtil.setContentView(this, R.layout.six_reset_psw);
        checkOkBtnState();
        sixResetPswBinding.setResetPswHanlder(resetPswHanlder);
        sixResetPswBinding.psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkOkBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sixResetPswBinding.pswConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkOkBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sixResetPswBinding.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPsw();
            }
        });
    }

    /**
     * Checks only for emptiness; resetPsw() checks length and match.
     */
    void checkOkBtnState() {
        String text = sixResetPswBinding.psw.getText().toString();
        String confirm = sixResetPswBinding.pswConfirm.getText().toString();
        if (StringUtils.isEmpty(text) || StringUtils.isEmpty(confirm)) {
            sixResetPswBinding.ok.setEnabled(false);
            sixResetPswBinding.ok.setBackgroundResource(cn.udesk.R.drawable.six_green_corners);
        } else {
            sixResetPswBinding.ok.setEnabled(true);
            sixResetPswBinding.ok.setBackgroundResource(cn.udesk.R.drawable.six_green_corners_selector);
        }
    }

    /**
     * Length is checked before the match, so "abc12" typed twice fails on length.
     */
    void resetPsw() {
        String pwd = sixResetPswBinding.psw.getText().toString();
        String confirm = sixResetPswBinding.pswConfirm.getText().toString();
        if (pwd.length() < 6) {
            showToast(R.string.pwd_short);
            return;
        }
        if (!pwd.equals(confirm)) {
            showToast(R.string.psw_not_equals);
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        // req and verify_code are taken from the starting intent as they are and sent with the
        // hashes.
        Intent intent = getIntent();
        String req = intent.getStringExtra("req");
        String verifyCode = intent.getStringExtra("verify_code");
        params.put("req", req);
        params.put("verify_code", verifyCode);
        params.put("pass", MD5Util.MD5(pwd));
        // Both hashes are sent, and they are equal because the match was checked above.
        params.put("confirm_pass", MD5Util.MD5(confirm));
        // Cancelling the dialog cancels the pending RegistLogic request.
        showProgressDialog(cn.udesk.R.string.loading, new Runnable() {
            @Override
            public void run() {
                registLogic.cannelRequest();
            }
        });
        registLogic.resetPsw(params);
    }

    @Override
    public void onMessageReceive(Object interfaces, int what, Object... objs) {
        super.onMessageReceive(interfaces, what, objs);
        if (interfaces instanceof RegistLogic) {
            dismissProgressDialog();
            switch (what) {
                case 3:
                    // Status 0 means the reset succeeded, so the user goes straight to the main
                    // car screen.
                    if (Integer.parseInt(objs[0].toString()) == 0) {
                        GoloIntentManager.startMain4Car(this, null);
                    } else {
                        showToast(objs[1].toString());
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the listener registered in onCreate so replies stop reaching this finished
        // activity.
        super.onDestroy();
        if (registLogic != null) {
            registLogic.removeListener(this);
        }
    }
}
