/*
 * Collects a nickname, a password typed twice and an optional avatar, then submits them through
 * UserInfoLogic to complete the account profile. The complete button stays disabled until all
 * three text fields are non-empty, and complete() runs the format, length and match checks only
 * when tapped. The request also carries the "req" and "verify_code" extras from the launching
 * intent, and both passwords are sent as MD5 hashes. The reply comes back through onMessageReceive
 * under code 1; status 0 opens the main car screen, and any other status shows the server's
 * message. The avatar is picked through PrefectInfoHanlder and stored in path by onActivityResult,
 * and onDestroy asks the handler to clear the token when the stored user is marked with
 * is_perfect_info 1.
 */
package com.velneria.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixPrefectInfoBinding;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.control.BaseThemeActivity;
import com.renvenix.golo3.six.logic.login.UserInfoLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;

import java.util.Map;

/**
 * 完善资料界面
 */
public class PrefectInfoActivity extends BaseThemeActivity {

    /**
     * Inflated in onCreate; every field read and button update in this class goes through it.
     */
    SixPrefectInfoBinding sixPrefectInfoBinding;
    PrefectInfoHanlder prefectInfoHanlder;
    UserInfoLogic userInfoLogic;
    /**
     * Thumbnail path of the chosen avatar; null until a picture is picked, and sent as "pic" only
     * when non-empty.
     */
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root view is handed to the base class's
        // initView2StatusView instead of setContentView.
        sixPrefectInfoBinding = DataBindingUtil.inflate(inflater, R.layout.six_prefect_info, null, false);
        initView2StatusView(sixPrefectInfoBinding.getRoot(), -1);
        // Runs once before any watcher is attached, so the button starts disabled while the fields
        // are empty.
        checkCompleteBtnState();
        userInfoLogic = new UserInfoLogic(this);
        // Registers for UserInfoLogic messages under code 1, the same code onMessageReceive
        // switches on.
        userInfoLogic.addListener(this, 1);
        prefectInfoHanlder = new PrefectInfoHanlder(this);
        // The handler given to the binding starts the picture picker with
        // PrefectInfoHanlder.SELECT_PIC_CODE.
        sixPrefectInfoBinding.setPrefectInfoHanlder(prefectInfoHanlder);
        sixPrefectInfoBinding.complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
        initView();
    }

    /**
     * Each of the three fields gets its own watcher, and every one of them re-runs
     * checkCompleteBtnState on each edit.
     */
    void initView() {
        sixPrefectInfoBinding.nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkCompleteBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sixPrefectInfoBinding.pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkCompleteBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sixPrefectInfoBinding.pswConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkCompleteBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Checks only that the fields are non-empty: nickname "a", password "" and confirm "x" leave
     * the button disabled. Length, format and match are checked in complete().
     */
    void checkCompleteBtnState() {
        String nickName = sixPrefectInfoBinding.nickname.getText().toString();
        String pwd = sixPrefectInfoBinding.pwd.getText().toString();
        String confirm = sixPrefectInfoBinding.pswConfirm.getText().toString();
        if (StringUtils.isEmpty(nickName) || StringUtils.isEmpty(pwd) || StringUtils.isEmpty(confirm)) {
            sixPrefectInfoBinding.complete.setBackgroundResource(cn.udesk.R.drawable.six_green_corners);
            sixPrefectInfoBinding.complete.setEnabled(false);
        } else {
            sixPrefectInfoBinding.complete.setBackgroundResource(cn.udesk.R.drawable.six_green_corners_selector);
            sixPrefectInfoBinding.complete.setEnabled(true);
        }
    }

    /**
     * The checks run in order and stop at the first failure with a toast. For example, nickname
     * "ok" and password "12345" fails on length, before the match is checked.
     */
    private void complete() {
        String nickName = sixPrefectInfoBinding.nickname.getText().toString();
        if (!StringUtils.isNickNameFormat(nickName)) {
            showToast(String.format(getString(R.string.nickname_or_usre_name_input_tishi), getString(R.string.personal_infomation_nickname)));
            return;
        }
        String pwd = sixPrefectInfoBinding.pwd.getText().toString();
        // Fewer than 6 characters is rejected, so "12345" fails and "123456" passes.
        if (pwd.length() < 6) {
            showToast(R.string.pwd_short);
            return;
        }
        String confirm = sixPrefectInfoBinding.pswConfirm.getText().toString();
        if (!pwd.equals(confirm)) {
            showToast(R.string.psw_not_equals);
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        // req and verify_code are copied from the starting intent as they are; a missing extra
        // puts null into the map.
        Intent intent = getIntent();
        String req = intent.getStringExtra("req");
        String verifyCode = intent.getStringExtra("verify_code");
        params.put("req", req);
        params.put("verify_code", verifyCode);
        params.put("nick_name", nickName);
        // Both hashes are sent. Because the match was already checked, they are identical.
        params.put("pass", MD5Util.MD5(pwd));
        params.put("confirm_pass", MD5Util.MD5(confirm));
        // The avatar is optional; without one, no "pic" key is sent.
        if (!StringUtils.isEmpty(path)) {
            params.put("pic", path);
        }
        // The request is started before the dialog is shown, and cancelling the dialog calls
        // cannelRequest on the same logic.
        userInfoLogic.prefectInfo(params);
        showProgressDialog(cn.udesk.R.string.loading, new Runnable() {
            @Override
            public void run() {
                userInfoLogic.cannelRequest();
            }
        });
    }

    @Override
    public void onMessageReceive(Object interfaces, int what, Object... objs) {
        super.onMessageReceive(interfaces, what, objs);
        if (interfaces instanceof UserInfoLogic) {
            dismissProgressDialog();
            switch (what) {
                case 1:
                    // Status 0 means the profile was saved, so the user goes straight to the main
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Uses the handler's constant, so the code that starts the picker and the code that
            // reads its result agree.
            case PrefectInfoHanlder.SELECT_PIC_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        ImgThumbBean imgThumbBean = (ImgThumbBean) data
                                .getSerializableExtra("imgPath");
                        path = imgThumbBean.getImgthumb();
                        ImageLoader.getInstance().loadImg(path, sixPrefectInfoBinding.head, R.drawable.regist_camera, R.drawable.regist_camera, this);
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        prefectInfoHanlder.exitHanlder();
        if (userInfoLogic != null) {
            userInfoLogic.removeListener(this);
        }
    }
}
