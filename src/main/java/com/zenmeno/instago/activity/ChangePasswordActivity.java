/*
 * Lets a logged-in user change the password by entering the old password and the new one twice.
 * Text watchers on the three fields switch the change button between a clickable and a greyed
 * state, and show a green or red reminder row when the new entries match or differ. A button click
 * checks once more that the two new entries match, then sends MD5 hashes of the old and new
 * password with the stored user id and token. The server's errcode picks the outcome. On success
 * the new hash is stored, this screen and the settings screen are passed to killActivity, login
 * state is cleared and the login screen starts.
 */
package com.zenmeno.instago.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.ModifyPSDRequest;
import com.zenmeno.instago.utils.SharedPreferencesUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;

public class ChangePasswordActivity extends BaseActivity{

    /**
     * Lock icon of the reminder row: ic_lock_r when the new entries match, ic_lock_w when they
     * differ.
     */
    @BindView(R.id.reminder_iv2)
    ImageView reminderIv;
    @BindView(R.id.reminder_tv2)
    TextView reminderTv;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.et_psd_old)
    EditText etPsdOld;
    @BindView(R.id.et_psd_new)
    EditText etPsdNew;
    @BindView(R.id.et_new_psd_again)
    EditText etNewPsdAgain;
    @BindView(R.id.btn_change)
    Button btnChange;
    /**
     * The reminder row is shown whenever a watcher compares two new entries longer than five
     * characters. It is hidden when the field being edited holds five characters or fewer.
     */
    @BindView(R.id.ll_reminder2)
    LinearLayout llReminder;
    /**
     * Text from the server's "message" member, or a fixed fallback when the response has none;
     * passed to onMessage and onFailed9001.
     */
    private String mMessage;
    /**
     * Errcode string from the last response; its value picks the branch in convertSuccess.
     */
    private String mErroCode;
    private boolean isShowLoading = true;
    private Handler handler = new Handler();

    /**
     * Binding must come before initListener, because the listeners and watchers dereference the
     * bound fields.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        initToolBar(getString(R.string.str_change));
        setToolbarBackground(getResources().getColor(R.color.white));
        initListener();
    }

    @Override
    protected void initData() {

    }

    /**
     * Only the change button has a branch here; the three edit fields also route clicks to this
     * method, but they just reach super.onClick.
     */
    @Override
    public void onClick( View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_change:
                // Compares the raw texts, while the watchers compare trimmed ones. For example,
                // "abcdef " and "abcdef" make the button clickable but land in the else branch
                // here, which clears both new fields.
                if (etPsdNew.getText().toString().equals(etNewPsdAgain.getText().toString())){
                    toChange();
                }else{
                    ToastUtils.showToast(this,getResources().getString(R.string.input_again));
                    etPsdNew.setText("");
                    etNewPsdAgain.setText("");
                }
                break;
        }
    }

    /**
     * Shows the loading indicator, builds the request and sends it; all response handling happens
     * in convertSuccess, since onSuccess is empty.
     */
    private void toChange() {
        System.currentTimeMillis();
        showLoading();
        // md5Hex turns each password into a 32-character hex string. The new password is read from
        // the repeat field, which equals the new field once the onClick check has passed.
        ModifyPSDRequest request = new ModifyPSDRequest(ServerApi.USER_ID,ServerApi.TOKEN, DigestUtils.md5Hex(etPsdOld.getText().toString()),
                DigestUtils.md5Hex(etNewPsdAgain.getText().toString()));
        mNetManager.getData(ServerApi.Api.CHANGE_PASSWORD,request, new JsonCallback<Object>(Object.class) {

            @Override
            public void onSuccess(Object object, Call call, Response response) {

            }

            @Override
            public Object convertSuccess(Response response) throws Exception {
                // Hiding the loader first means it also ends when the parse below throws.
                hideLoading();
                String json = response.body().string();
                LogUtils.d("=========json=========" + json);
                // The parse sits outside the try, so a body that is not a JSON object throws out
                // of convertSuccess.
                JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                try {
                    if (jsonObject.get("message")!=null) {
                        mMessage = jsonObject.get("message").getAsString();
                    } else {
                        mMessage = "获取成功";
                    }
                    // If errcode is absent, get returns null and getAsString throws a
                    // NullPointerException. The catch below absorbs it, so no branch runs and no
                    // toast appears.
                    mErroCode = jsonObject.get("errcode").getAsString();
                    // Any errcode other than "14", "0", "1" or "9001" falls through with no
                    // visible result.
                    switch (mErroCode) {
                        // loginOutDate is overridden as empty in this callback, so code "14"
                        // produces no visible effect here.
                        case "14":
                            loginOutDate();
                            break;
                        case "0":
                            // Toasts are posted with runOnUiThread, so they display correctly
                            // whichever thread runs convertSuccess.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(ChangePasswordActivity.this,"修改密码成功");
                                }
                            });
                            // Recomputes the same hash that was sent. It is kept in the static
                            // ServerApi field and in shared preferences under Constant.PASSWORD.
                            ServerApi.USER_PASSWORD = DigestUtils.md5Hex(etNewPsdAgain.getText().toString());
                            SharedPreferencesUtils.put(ChangePasswordActivity.this, Constant.PASSWORD, ServerApi.USER_PASSWORD);
                            // Both screens are handed to killActivity before ToLogin starts the
                            // login screen.
                            ActivityManagerUtils.getInstance().killActivity(ChangePasswordActivity.this);
                            ActivityManagerUtils.getInstance().killActivity(SettingActivity.class);
                            ToLogin();
                            break;
                        case "1":
                            // Code "1" reports code and message through onMessage, then shows a
                            // generic failure toast.
                            onMessage(mErroCode, mMessage);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(ChangePasswordActivity.this,"修改失败");
                                }
                            });
                            break;

                        case "9001":
                            // Code "9001" passes only the message to onFailed9001, then reports
                            // code and message through onMessage.
                            onFailed9001(mMessage);
                            onMessage(mErroCode, mMessage);
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
                // The return value reaches onSuccess, which ignores it.
                return null;
            }

            @Override
            public void loginOutDate() {

            }
        });
    }

    /**
     * Clears the "isLogins" flag and the login state held by InstagoAppManager, then opens the
     * login screen.
     */
    private void ToLogin() {
        SharedPreferencesUtils.put(ChangePasswordActivity.this, "isLogins", false);
        InstagoAppManager.getInstance(mContext).clearLogin();
        startActivity(LoginActivity.class);
    }

    /**
     * The button starts unclickable with the grey background. From then on only the watchers
     * change it, and each needs every field to hold more than five characters, that is six or
     * more.
     */
    private void initListener() {
        etPsdOld.setOnClickListener(this);
        etPsdNew.setOnClickListener(this);
        etNewPsdAgain.setOnClickListener(this);
        btnChange.setOnClickListener(this);
        btnChange.setClickable(false);
        btnChange.setBackgroundResource(R.color.btn_background);
        etPsdOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher checks only lengths, not whether the new entries match. With new
                // "abcdef" and repeat "abcdeg", typing the old password last makes the button
                // clickable, and the click then reaches the mismatch branch in onClick.
                if (s.length()>5 && etPsdNew.getText().length()>5 && etNewPsdAgain.getText().length()>5){
                    btnChange.setClickable(true);
                    btnChange.setBackgroundResource(R.color.master_color);
                }else {
                    btnChange.setClickable(false);
                    btnChange.setBackgroundResource(R.color.btn_background);
                }
            }
        });
        etPsdNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the repeat field holds five characters or fewer there is no else branch, so
                // the button and reminder keep their previous state.
                if(s.length()>5) {
                    if (etNewPsdAgain.getText().length()>5) {
                        // Both sides are trimmed, so trailing or leading spaces don't count as a
                        // mismatch here.
                        if (s.toString().trim().equals(etNewPsdAgain.getText().toString().trim())) {
                            reminderTv.setText(getResources().getString(R.string.correct));
                            reminderTv.setTextColor(getResources().getColor(R.color.green));
                            reminderIv.setImageResource(R.mipmap.ic_lock_r);
                            llReminder.setVisibility(View.VISIBLE);
                            if (etPsdOld.getText().length()>5 && etNewPsdAgain.getText().length()>5){
                                btnChange.setClickable(true);
                                btnChange.setBackgroundResource(R.color.master_color);
                            }else {
                                btnChange.setClickable(false);
                                btnChange.setBackgroundResource(R.color.btn_background);
                            }
                        } else {
                            reminderTv.setText(getResources().getString(R.string.input_again));
                            reminderTv.setTextColor(getResources().getColor(R.color.red));
                            reminderIv.setImageResource(R.mipmap.ic_lock_w);
                            llReminder.setVisibility(View.VISIBLE);
                            btnChange.setClickable(false);
                            btnChange.setBackgroundResource(R.color.btn_background);
                        }
                    }
                }else{
                    // A new password of five characters or fewer hides the reminder and disables
                    // the button, whatever the repeat field holds.
                    llReminder.setVisibility(View.GONE);
                    btnChange.setClickable(false);
                    btnChange.setBackgroundResource(R.color.btn_background);
                }
            }
        });
        etNewPsdAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length()>5) {
                    // Compares against the new field regardless of its length, so a long repeat
                    // entry can only match a new entry with the same trimmed text.
                    if (s.toString().trim().equals(etPsdNew.getText().toString().trim())) {
                        reminderTv.setText(getResources().getString(R.string.correct));
                        reminderTv.setTextColor(getResources().getColor(R.color.green));
                        reminderIv.setImageResource(R.mipmap.ic_lock_r);
                        llReminder.setVisibility(View.VISIBLE);
                        if (etPsdOld.getText().length()>5 && etPsdNew.getText().length()>5){
                            btnChange.setClickable(true);
                            btnChange.setBackgroundResource(R.color.master_color);
                        }else {
                            btnChange.setClickable(false);
                            btnChange.setBackgroundResource(R.color.btn_background);
                        }
                    } else {
                        reminderTv.setText(getResources().getString(R.string.input_again));
                        reminderTv.setTextColor(getResources().getColor(R.color.red));
                        reminderIv.setImageResource(R.mipmap.ic_lock_w);
                        llReminder.setVisibility(View.VISIBLE);
                        btnChange.setClickable(false);
                        btnChange.setBackgroundResource(R.color.btn_background);
                    }
                }else {
                    // The same short-entry rule as the new-password watcher, applied to the repeat
                    // field.
                    llReminder.setVisibility(View.GONE);
                    btnChange.setClickable(false);
                    btnChange.setBackgroundResource(R.color.btn_background);
                }
            }
        });
    }

    /**
     * Posted with runOnUiThread so the loader can be requested from any thread; hideLoading below
     * does the same.
     */
    private void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(ChangePasswordActivity.this);
            }
        });
    }

    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().stopLoading();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding here runs the view lookups again after super.onCreate and reassigns the same
        // fields from the current content view.
        ButterKnife.bind(this);
    }
}
