/*
 * Opens a traffic-violation lookup page for a logged-in user with a bound phone. getUrl picks the
 * official or debug prefix and appends user_id, user_from, tel and a token. The token is uid
 * followed by user_from, AES-encrypted by encrypt and Base64-encoded. dock runs the login check,
 * then the bound-phone dialog, and builds the URL only once both pass.
 */
package com.velneria.dock;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.mine.ChangePhoneNumber;

import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class ViolationDock implements IDock {

    /**
     * Both prefixes end with "?", so getUrl adds user_id without a separator and every later
     * parameter with "&".
     */
    private static final String official_path = "https://bl.cx580.com/illegal?";
    private static final String debug_path = "http://webtest.cx580.com:20006/illegal?";
    BaseActivity baseActivity;

    public ViolationDock(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    private String getUrl() {
        String prefix = ApplicationConfig.isOfficial() ? official_path : debug_path;
        String uid = UserInfoManager.getInstance().getUserId();
        String tel = UserInfoManager.getInstance().getMobile();
        String vi = "YOUR_AES_KEY_16B";
        String juid = "YOUR_USER_FROM";
        // The token is uid and juid joined with nothing between them, encrypted with vi's bytes as
        // the AES key.
        String data = encrypt(vi, uid + juid);
        StringBuffer stringBuffer = new StringBuffer(prefix);
        stringBuffer.append("user_id=" + uid);
        stringBuffer.append("&user_from=" + juid);
        stringBuffer.append("&tel=" + tel);
        // The Base64 token is URL-encoded because Base64 text can contain "+", "/" and "=", which
        // have their own meaning in a query string.
        stringBuffer.append("&token=" + URLEncoder.encode(data));
        L.i(ViolationDock.class.getSimpleName(), "getUrl",
                "url=" + stringBuffer.toString());
        return stringBuffer.toString();
    }

    /**
     * AES in ECB mode with PKCS5 padding rounds the output up to the next 16-byte block and always
     * adds at least one byte. For example, a 20-byte input gives 32 bytes, which Base64 turns into
     * 44 characters. vi's bytes must be 16, 24 or 32 long for init to accept them as an AES key.
     */
    private String encrypt(String vi, String data) {
        byte[] b = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(vi.getBytes(), "AES");

            // 创建密码器
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

            // 初始化
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);

            b = cipher.doFinal(data.getBytes());
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        // 采用base64算法进行转码
        return new String (Base64.encodeBase64(b));
    }

    private String encrypt(String vi, String[] data) {
        if (data != null && data.length > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String s : data) {
                stringBuffer.append(s);
            }
            return encrypt(vi, stringBuffer.toString());
        } else {
            return "";
        }
    }

    @Override
    public void dock() {
        // dock returns here whenever startLoginActivity returns true.
        if (GoloIntentManager.startLoginActivity(baseActivity)) {
            return;
        }
        if (StringUtils.isEmpty(UserInfoManager.getInstance().getMobile())) {
            new MaterialDialog.Builder(baseActivity)
                    .content("此功能需要绑定手机才可以使用")
                    .negativeText(R.string.Cancel)
                    .positiveText("立即绑定")
                    .canceledOnTouchOutside(false)
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            baseActivity.showActivity(ChangePhoneNumber.class);
                        }
                    })
                    .show();
        } else {
            GoloIntentManager.startWebView(baseActivity,
                    baseActivity.getString(R.string.violation_of_regulations), getUrl());
        }
    }
}
