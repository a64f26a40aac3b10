/*
 * Binds or unbinds the user's phone number or email through a verification-code flow. The
 * "is_bind" extra ("1" to bind) and the "bind_type" extra ("1" for email, "2" for phone) pick the
 * title, hint and confirm label in onCreate, and a single input field holds either a phone number
 * or an email. Confirming either sends a code through sendCode or, when unbinding email, first
 * makes an unbind request through submitVerification; a success reply reveals the code-entry
 * layout. After a code is sent, a one-second Timer drives the resend countdown through the
 * handler. Entering the code calls submitVerification(true, ...), which shows a message and closes
 * the screen on success.
 */
package com.renvenix.golo3.self.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.config.Constants;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.control.GoloInvalidUserAty;
import com.renvenix.golo3.http.PasswordEncryptor;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.renvenix.golo3.tools.ActivityManager;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 联系方式
 *
 */
public class ContactBindAty extends BaseActivity implements View.OnClickListener {
    private LinearLayout selectLayout;
    /**
     * Code-entry area: hidden at start, and shown once a code has been sent or a password check or
     * unbind request succeeds.
     */
    LinearLayout checkCodeLayout;
    /**
     * Contact-entry area, hidden once a code has been sent.
     */
    LinearLayout bindPhoneLayout;
    private LinearLayout checkPasswordLayout;
    /**
     * Holds a phone number or an email, depending on bind_type.
     */
    private EditText phoneInput;
    private EditText checkCodeInput;
    private EditText passwordInput;
    /**
     * Hidden when a code is sent and shown again when the countdown ends, or after a password
     * check or unbind request succeeds.
     */
    Button resendButton;
    private Button checkCodeButton;
    private Button cancelButton;
    private Button confirmButton;
    private Button checkPasswordButton;
    /**
     * Shows the send message followed by the number of seconds left.
     */
    TextView sendMsgText;
    private TextView passwordMsgText;
    
    /**
     * Starting value of the countdown, counted in one-second ticks.
     */
    private static final int COUNTDOWNTIME = 60;
    private PersonalInformationInterface personalInfoInterface;
    private RegistInterface registInterface;
    /**
     * "1" means bind; any other value, including null when the extra is missing, takes the unbind
     * branches.
     */
    private String bindFlag = "";
    /**
     * "1" selects email and "2" selects phone; other values fall to the phone branches in most
     * checks.
     */
    String bindType = "";
    /**
     * Initial text for the input when bind_type is not "1"; onCreate turns a missing or empty
     * extra into "".
     */
    private String phone = "";
    private String email = "";

    /**
     * cancelCountdown sets both to null so that startCountdown creates new ones, because a
     * cancelled Timer or TimerTask cannot be scheduled again.
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Seconds left; the handler decrements it on each tick.
     */
    int countdownSeconds = COUNTDOWNTIME;
    
    /**
     * Created on the thread that constructs the activity, so ticks posted from the Timer's own
     * thread are handled on that thread, where they can update views.
     */
    Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                // Each tick shows the current value first and then counts down. Starting from 60,
                // the text reads 60, 59 and so on down to 0. The next tick finds -1, so it shows
                // the resend button, resets the count and text to 60 and stops the timer.
                sendMsgText.setText(getString(R.string.send_phone_msg) + " "
                        + String.valueOf(countdownSeconds) + " s");
                if (countdownSeconds >= 0) {
                    countdownSeconds--;
                    
                } else {
                    resendButton.setVisibility(View.VISIBLE);
                    countdownSeconds = COUNTDOWNTIME;
                    sendMsgText.setText(getString(R.string.send_phone_msg)
                                    + " " + String.valueOf(countdownSeconds)
                                    + " s");
                    cancelCountdown();
                   
                }
                break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });
    

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        bindFlag = getIntent().getStringExtra("is_bind");
        bindType = getIntent().getStringExtra("bind_type");
        // A missing or empty phone or email extra becomes "", so the field is never given null.
        phone = (StringUtils.isEmpty(getIntent().getStringExtra("phone"))) ? ""
                : getIntent().getStringExtra("phone");
        email = (StringUtils.isEmpty(getIntent().getStringExtra("email"))) ? ""
                : getIntent().getStringExtra("email");

        // Bind and unbind use the same layout; only the title string differs.
        if ("1".equals(bindFlag)) {// 绑定手机或者绑定邮箱
            if ("1".equals(bindType)) {
                // 绑定邮箱
                initView(getString(R.string.personal_infomation_mail_bind),
                        R.layout.personalinformation_phone_bind);
            } else if ("2".equals(bindType)) {
                // 绑定手机
                initView(getString(R.string.personal_infomation_contact_bind),
                        R.layout.personalinformation_phone_bind);
            }
        } else {// 解绑定手机或者解绑定邮箱
            if ("1".equals(bindType)) {
                // 解绑定邮箱
                initView(getString(R.string.personal_infomation_mail_unbind),
                        R.layout.personalinformation_phone_bind);
            } else if ("2".equals(bindType)) {
                // 解绑定手机
                initView(getString(R.string.personal_infomation_contact_unbind),
                        R.layout.personalinformation_phone_bind);
            }
        }

        sendMsgText = (TextView) findViewById(R.id.txtSendMsg);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        resendButton = (Button) findViewById(R.id.btnReSend);
        checkCodeButton = (Button) findViewById(R.id.btnCheckCode);
        checkCodeLayout = (LinearLayout) findViewById(R.id.llCheckCode);
        bindPhoneLayout = (LinearLayout) findViewById(R.id.llBindPhone);
        phoneInput = (EditText) findViewById(R.id.etxtPhone);
        checkCodeInput = (EditText) findViewById(R.id.etxtCheckCode);

        passwordMsgText = (TextView) findViewById(R.id.txtPasswordMsg);
        selectLayout = (LinearLayout) findViewById(R.id.llSelect);
        checkPasswordLayout = (LinearLayout) findViewById(R.id.llCheckPassword);
        passwordInput = (EditText) findViewById(R.id.etxtPassword);
        checkPasswordButton = (Button) findViewById(R.id.btnCheckPassword);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        checkCodeButton.setOnClickListener(this);
        checkPasswordButton.setOnClickListener(this);

        // For email, the field gets the email hint and text; otherwise it gets the phone hint and
        // text.
        if ("1".equals(bindType)) {
            phoneInput.setHint(R.string.personal_infomation_input_mail);
            phoneInput.setText(email);
        } else {
            phoneInput.setHint(R.string.personal_infomation_input_phone);
            phoneInput.setText(phone);
        }

        // The flow starts on the contact-entry step; code entry is shown only after a success
        // reply.
        checkCodeLayout.setVisibility(View.GONE);
        if ("1".equals(bindFlag)) {
            phoneInput.setEnabled(true);
            if ("1".equals(bindType)) {
                confirmButton
                        .setText(getString(R.string.personal_infomation_mail_bind));
            } else {
                confirmButton
                        .setText(getString(R.string.personal_infomation_contact_bind));
            }
        } else {
            // When unbinding email the field is locked to the current address; when unbinding a
            // phone it stays editable.
            if ("1".equals(bindType)) {
                phoneInput.setEnabled(false);
                confirmButton
                        .setText(getString(R.string.personal_infomation_mail_unbind));
            } else {
                confirmButton
                        .setText(getString(R.string.personal_infomation_contact_unbind));
            }
        }
        // The field initializers and onCreate set everything up before any click can be delivered,
        // so the listeners never see these interfaces as null.
        personalInfoInterface = new PersonalInformationInterface(this);
        registInterface = new RegistInterface(this);
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the event tracing agent and passes it to BaseActivity.onClick, then
        // the switch handles this screen's own buttons.
        NBSEventTrace.onClickEvent(view);
        super.onClick(view);
        switch (view.getId()) {
        // Resend runs sendCode again with whatever is in the field now.
        case R.id.btnReSend:// 重新发送验证码
            sendCode();
            break;
        case R.id.btnCheckCode:// 验证验证码/密码
            submitVerification(true, "");
            break;
        // Confirm sends a code both for binding and for phone unbinding. Email unbinding makes an
        // unbind request instead and sends no code from here.
        case R.id.btnConfirm:// 确定
            if ("1".equals(bindFlag)) {
                sendCode();
            } else {
                if ("1".equals(bindType)) {// 解绑定邮箱
                    submitVerification(false, "");
                } else {// 解绑定手机
                    sendCode();
                }
            }
            break;
        case R.id.btnCancel:// 取消
            ActivityManager.getInstance().finishCurrentActivity();
            break;
        // The typed password goes through PasswordEncryptor.encrypt before it is sent.
        case R.id.btnCheckPassword:// 解绑定手机  输入密码验证
            submitVerification(false, PasswordEncryptor.encrypt(passwordInput
                    .getText().toString()));
            break;
        }
    }

    /**
     * Checks the input against bind_type and then asks the server to send a code. On success it
     * switches to the code-entry step and starts the countdown. AppConfig.currentEdition picks
     * which of two request paths is used.
     */
    private void sendCode() {
        // This local name hides the field of the same name and holds whatever was typed, phone or
        // email.
        String phone = phoneInput.getText().toString();
        // 验证手机号码或是邮箱
        if ("2".equals(bindType)) {
            if (!CommonUtils.isMobileNumber(phone)) {
                Toast.makeText(context, context.getString(R.string.emptyPhoneNumError), 2000).show();
                return;
            }
        } else {
            if (!CommonUtils.isEmail(phone)) {
                Toast.makeText(context, context.getString(R.string.emailFormateError), 2000).show();
                return;
            }
        }
        if (!StringUtils.isEmpty(phone)
                && (CommonUtils.isMobileNumber(phone) || CommonUtils.isEmail(phone))) {
            // The loading dialog stays up until a reply arrives.
            LoadingDialog.show(this, R.string.string_sending);
            // The primary edition sends through personalInfoInterface; other editions use
            // registInterface with the fixed language "zh".
            if (AppConfig.currentEdition.equals(AppConfig.primaryEdition)) {
                // 发送验证码短信
                personalInfoInterface.sendVerifyCode(phone,
                        new AjaxCallBack<String>() {

                            @Override
                            public void onSuccess(String t) {
                                // json.getString throws when the result or data key is missing,
                                // which lands in the catch; there the dialog is dismissed and
                                // nothing else changes.
                                try {
                                    JSONObject json = new JSONObject(t);
                                    String result = json
                                            .getString(Constants.HTTP_RESULT);
                                    String data = json
                                            .getString(Constants.HTTP_DATA);

                                    // On success the entry area is swapped for the code-entry area
                                    // and the countdown starts from the current countdownSeconds.
                                    if (result
                                            .equals(Constants.HTTP_SUCCESS)) {
                                        resendButton.setVisibility(View.GONE);
                                        checkCodeLayout
                                                .setVisibility(View.VISIBLE);
                                        bindPhoneLayout
                                                .setVisibility(View.GONE);
                                        startCountdown();
                                        LoadingDialog.dismiss();
                                    } else if (result
                                            .equals(Constants.HTTP_INVALID)) {
                                        // An invalid-user result shows the shared
                                        // GoloInvalidUserAty.TIP message and closes this screen.
                                        Toast toast = Toast.makeText(ContactBindAty.this,
                                                GoloInvalidUserAty.TIP,
                                                Toast.LENGTH_LONG);
                                        toast.show();
                                        ActivityManager.getInstance().finishCurrentActivity();
                                    } else {
                                        // Any other result shows the server's data text, when
                                        // present, and dismisses the dialog.
                                        if (!StringUtils.isEmpty(data)) {
                                            Toast.makeText(context, data,
                                                    Toast.LENGTH_LONG).show();
                                        }
                                        LoadingDialog.dismiss();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    LoadingDialog.dismiss();
                                }
                                
                            }

                            @Override
                            public void onFailure(Throwable t, String strMsg) {
                                LoadingDialog.dismiss();
                            }

                        });
            } else {
                registInterface.sendVerifyCode(phone, "zh",
                        new AjaxCallBack<String>() {

                            @Override
                            public void onSuccess(String t) {
                                JSONObject json;
                                try {
                                    json = new JSONObject(t);
                                    String result = json
                                            .getString(Constants.HTTP_RESULT);
                                    String data = json
                                            .getString(Constants.HTTP_DATA);
                                    if (result
                                            .equals(Constants.HTTP_SUCCESS)) {
                                        // Same switch to code entry as the primary path.
                                        resendButton.setVisibility(View.GONE);
                                        checkCodeLayout
                                                .setVisibility(View.VISIBLE);
                                        bindPhoneLayout
                                                .setVisibility(View.GONE);
                                        startCountdown();
                                        // The countdown value is reset to the full 60 seconds for
                                        // this send.
                                        countdownSeconds = 60;
                                        LoadingDialog.dismiss();
                                    } else if (result
                                            .equals(Constants.HTTP_INVALID)) {
                                        Toast toast = Toast.makeText(ContactBindAty.this,
                                                GoloInvalidUserAty.TIP,
                                                Toast.LENGTH_LONG);
                                        toast.show();
                                        ActivityManager.getInstance().finishCurrentActivity();
                                    } else {
                                        // For other results this path shows no message and
                                        // dismisses the dialog only when data is non-empty.
                                        if (!StringUtils.isEmpty(data)) {
                                            LoadingDialog.dismiss();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    LoadingDialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t, String strMsg) {
                                LoadingDialog.dismiss();
                            }
                        });
            }
        } else {
            // Shown when the input is empty or fails both format checks.
            Toast.makeText(context, context.getString(R.string.tech_input_format_success), 2000).show();
        }
    }

    /**
     * With flag false it makes a first request: a password check for phone unbinding, with the
     * password already encrypted, or an unbind request for email, where the password is not used;
     * success reveals code entry. With flag true it verifies the typed code and closes the screen
     * on success.
     */
    private void submitVerification(boolean flag, String password) {
        if (!flag) {// 提交密码
            LoadingDialog.show(context, R.string.string_loading);
            // For phones, the primary edition calls checkPassword and other editions call
            // verifyPassword; both read the reply the same way.
            if ("2".equals(bindType)) {
                if (AppConfig.currentEdition.equals(AppConfig.primaryEdition)) {
                    personalInfoInterface.checkPassword(password,
                            new AjaxCallBack<String>() {
                                @Override
                                public void onSuccess(String t) {
                                    try {
                                        JSONObject json = new JSONObject(t);
                                        String result = json
                                                .getString(Constants.HTTP_RESULT);
                                        String data = json
                                                .getString(Constants.HTTP_DATA);
                                        if (result
                                                .equals(Constants.HTTP_SUCCESS)) {
                                            // Unlike sendCode, success here reveals code entry
                                            // without hiding the contact area or starting the
                                            // countdown.
                                            resendButton.setVisibility(View.GONE);
                                            checkCodeLayout
                                                    .setVisibility(View.VISIBLE);
                                            LoadingDialog.dismiss();

                                        } else if (result
                                                .equals(Constants.HTTP_INVALID)) {
                                            Toast toast = Toast.makeText(ContactBindAty.this,
                                                    GoloInvalidUserAty.TIP,
                                                    Toast.LENGTH_LONG);
                                            toast.show();
                                            ActivityManager.getInstance().finishCurrentActivity();
                                        } else {
                                            // Other results show the server's data text and
                                            // dismiss the dialog, but only when that text is
                                            // non-empty.
                                            if (!StringUtils.isEmpty(data)) {
                                                Toast.makeText(context, data,
                                                        Toast.LENGTH_LONG).show();
                                                LoadingDialog.dismiss();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t, String strMsg) {
                                    LoadingDialog.dismiss();
                                }
                            });
                } else {
                    personalInfoInterface.verifyPassword(password,
                            new AjaxCallBack<String>() {
                                public void onSuccess(String t) {
                                    try {
                                        JSONObject json = new JSONObject(t);
                                        String result = json
                                                .getString(Constants.HTTP_RESULT);
                                        String data = json
                                                .getString(Constants.HTTP_DATA);

                                        if (result
                                                .equals(Constants.HTTP_SUCCESS)) {
                                            // Same reveal of the code-entry area as the
                                            // checkPassword path.
                                            resendButton.setVisibility(View.GONE);
                                            checkCodeLayout
                                                    .setVisibility(View.VISIBLE);

                                            LoadingDialog.dismiss();
                                        } else if (result
                                                .equals(Constants.HTTP_INVALID)) {
                                            Toast toast = Toast.makeText(ContactBindAty.this,
                                                    GoloInvalidUserAty.TIP,
                                                    Toast.LENGTH_LONG);
                                            toast.show();
                                            ActivityManager.getInstance().finishCurrentActivity();
                                        } else {
                                            if (!StringUtils.isEmpty(data)) {
                                                Toast.makeText(context, data,
                                                        Toast.LENGTH_LONG).show();
                                                LoadingDialog.dismiss();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onFailure(Throwable t, String strMsg) {
                                    LoadingDialog.dismiss();
                                }
                            });
                }
            } else {
                // Email unbinding sends no password; this request is what starts the flow.
                personalInfoInterface.requestUnbindMail(
                        new AjaxCallBack<String>() {
                            @Override
                            public void onSuccess(String t) {
                                try {
                                    JSONObject json = new JSONObject(t);
                                    String result = json
                                            .getString(Constants.HTTP_RESULT);
                                    String data = json
                                            .getString(Constants.HTTP_DATA);

                                    if (result
                                            .equals(Constants.HTTP_SUCCESS)) {

                                        // Success reveals code entry while the contact area stays
                                        // visible.
                                        resendButton.setVisibility(View.GONE);
                                        checkCodeLayout
                                                .setVisibility(View.VISIBLE);
                                        LoadingDialog.dismiss();
                                    } else if (result
                                            .equals(Constants.HTTP_INVALID)) {
                                        Toast toast = Toast.makeText(ContactBindAty.this,
                                                GoloInvalidUserAty.TIP,
                                                Toast.LENGTH_LONG);
                                        toast.show();
                                        ActivityManager.getInstance().finishCurrentActivity();
                                    } else {
                                        if (!StringUtils.isEmpty(data)) {
                                            Toast.makeText(context, data,
                                                    Toast.LENGTH_LONG).show();
                                            LoadingDialog.dismiss();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }
                            }

                            @Override
                            public void onFailure(Throwable t, String strMsg) {
                                LoadingDialog.dismiss();
                            }
                        });
            }
        } else {
            // The contact is read from the field again, so the value in the field at this moment
            // is the one verified.
            String phone = phoneInput.getText().toString();
            String code = checkCodeInput.getText().toString();

            // No request is sent when the code is empty.
            if (StringUtils.isEmpty(code)) {
                Toast.makeText(context, context.getString(R.string.verify_code_notnull), 2000)
                        .show();
            } else {
                if ("2".equals(bindType)) {
                    if (!StringUtils.isEmpty(phone)
                            && CommonUtils.isMobileNumber(phone)) {
                        // Phone codes are checked with 12 as the third argument. The primary
                        // edition calls verifyPhoneCode and other editions call verifyCode.
                        if (AppConfig.currentEdition.equals(AppConfig.primaryEdition)) {
                            personalInfoInterface.verifyPhoneCode(phone,
                                    code, 12, new AjaxCallBack<String>() {
                                        @Override
                                        public void onSuccess(String t) {
                                            try {
                                                JSONObject json = new JSONObject(
                                                        t);
                                                String result = json
                                                        .getString(Constants.HTTP_RESULT);
                                                String data = json
                                                        .getString(Constants.HTTP_DATA);
                                                if (result
                                                        .equals(Constants.HTTP_SUCCESS)) {
                                                    LoadingDialog.dismiss();
                                                    // Success shows the bind or unbind message and
                                                    // closes the screen without setting a result.
                                                    Toast.makeText(context,
                                                            "1".equals(bindFlag) ? "绑定成功" : "解绑定成功",
                                                            Toast.LENGTH_LONG)
                                                            .show();
                                                    finish();
                                                } else if (result
                                                        .equals(Constants.HTTP_INVALID)) {
                                                    Toast toast = Toast.makeText(ContactBindAty.this,
                                                            GoloInvalidUserAty.TIP,
                                                            Toast.LENGTH_LONG);
                                                    toast.show();
                                                    ActivityManager.getInstance().finishCurrentActivity();
                                                } else {
                                                    // Other results show the server's data text and
                                                    // dismiss the dialog only when that text is
                                                    // non-empty.
                                                    if (!StringUtils.isEmpty(data)) {
                                                        Toast.makeText(context,
                                                                data,
                                                                Toast.LENGTH_LONG)
                                                                .show();
                                                        LoadingDialog.dismiss();
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Throwable t,
                                                String strMsg) {
                                            LoadingDialog.dismiss();
                                        }
                                    });
                        } else {
                            personalInfoInterface.verifyCode(phone,
                                    code, 12, new AjaxCallBack<String>() {
                                        @Override
                                        public void onSuccess(String t) {
                                            try {
                                                JSONObject json = new JSONObject(
                                                        t);
                                                String result = json
                                                        .getString(Constants.HTTP_RESULT);
                                                String data = json
                                                        .getString(Constants.HTTP_DATA);
                                                if (result
                                                        .equals(Constants.HTTP_SUCCESS)) {
                                                    // Same success handling as the primary path:
                                                    // dismiss, show the bind or unbind message, then
                                                    // finish.
                                                    LoadingDialog.dismiss();
                                                    Toast.makeText(context,
                                                            "1".equals(bindFlag) ? "绑定成功" : "解绑定成功",
                                                            Toast.LENGTH_LONG)
                                                            .show();
                                                    finish();
                                                } else if (result
                                                        .equals(Constants.HTTP_INVALID)) {
                                                    Toast toast = Toast.makeText(ContactBindAty.this,
                                                            GoloInvalidUserAty.TIP,
                                                            Toast.LENGTH_LONG);
                                                    toast.show();
                                                    ActivityManager.getInstance().finishCurrentActivity();
                                                } else {
                                                    if (!StringUtils.isEmpty(data)) {
                                                        Toast.makeText(context,
                                                                data,
                                                                Toast.LENGTH_LONG)
                                                                .show();
                                                        LoadingDialog.dismiss();
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Throwable t,
                                                String strMsg) {
                                            LoadingDialog.dismiss();
                                        }
                                    });
                        }
                    } else {
                        Toast.makeText(context, context.getString(R.string.emptyPhoneNumError), 2000).show();
                    }
                } else {
                    // Email codes go through verifyCode with 11 as the third argument, in every
                    // edition.
                    if (!StringUtils.isEmpty(phone)
                            && CommonUtils.isEmail(phone)) {
                        // 绑定邮箱校验验证码
                        personalInfoInterface.verifyCode(phone,
                                code, 11, new AjaxCallBack<String>() {
                                    @Override
                                    public void onSuccess(String t) {
                                        try {
                                            JSONObject json = new JSONObject(t);
                                            String result = json
                                                    .getString(Constants.HTTP_RESULT);
                                            String data = json
                                                    .getString(Constants.HTTP_DATA);
                                            if (result
                                                    .equals(Constants.HTTP_SUCCESS)) {
                                                LoadingDialog.dismiss();
                                                Toast.makeText(context,
                                                        "1".equals(bindFlag) ? "绑定成功" : "解绑定成功",
                                                        Toast.LENGTH_LONG)
                                                        .show();
                                                finish();
                                            } else if (result
                                                    .equals(Constants.HTTP_INVALID)) {
                                                Toast toast = Toast.makeText(ContactBindAty.this,
                                                        GoloInvalidUserAty.TIP,
                                                        Toast.LENGTH_LONG);
                                                toast.show();
                                                ActivityManager.getInstance().finishCurrentActivity();
                                            } else {
                                                if (!StringUtils.isEmpty(data)) {
                                                    Toast.makeText(context,
                                                            data,
                                                            Toast.LENGTH_LONG)
                                                            .show();
                                                    LoadingDialog.dismiss();
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable t,
                                            String strMsg) {
                                        LoadingDialog.dismiss();
                                    }
                                });
                    } else {
                        Toast.makeText(context, context.getString(R.string.emailFormateError), 2000).show();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before pending ticks are removed, so no tick is posted after the
        // removal.
        cancelCountdown();
        handler.removeMessages(0);
        super.onDestroy();
    }

    /**
     * Each field is checked for null, so calling this twice, or before any countdown has started,
     * does nothing.
     */
    final void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    /**
     * Keeps a live timer and task if they exist, otherwise creates them; new Timer(true) runs its
     * task on a daemon thread. The task runs at once and then every 1000 ms, each time posting
     * message 0 to the handler.
     */
    final void startCountdown() {
        if (countdownTimer == null) {
            countdownTimer = new Timer(true);
        }

        if (countdownTask == null) {
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            };
        }

        if (countdownTimer != null && countdownTask != null) {
            countdownTimer.schedule(countdownTask, 0, 1000);
        }
    }
}
