package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PersonalInformationInterface extends GoloInterface {

    public PersonalInformationInterface(Context context) {
        super(context);
    }

    /**
     * @param mobile
     * @param verify_code
     * @param back
     */
    public void userinfoBindTel(final String mobile, final String verify_code, final BaseInterface.HttpResponseEntityCallBack<String> back) {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("mobile", mobile);
        params.put("verify_code", verify_code);
        params.put("type", "1");
        postServer(InterfaceConfig.USERINFO_BIND_TEL, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int rst, String error, JSONObject response) {
                if (rst == 0) {
                    UserInfoManager.getInstance().setMobile(mobile);
                }
                back.onResponse(rst, error, "");
            }
        });
    }

    /**
     * 修改密码
     */
    public void modifyPassword(String chpw, String re_pw, String type, final BaseInterface.HttpResponseEntityCallBack back) {
        Map<String, String> params = new HashMap<String, String>();
        if ("1".equals(type)) {
            String password = "";
            password = getMD5Str(chpw);

            String repassword = "";
            repassword = getMD5Str(re_pw);
            params.put("pw", password);
            params.put("chpw", repassword);
        } else if ("2".equals(type)) {
            params.put("pw", chpw);
        } else {
            String password = "";
            password = getMD5Str(chpw);

            String repassword = "";
            repassword = getMD5Str(re_pw);
            params.put("chpw", password);
            params.put("repw", repassword);
        }
        params.put("type", type);
        postServer(InterfaceConfig.USERINFO_SET_PASSWORD, params, back);
    }

    //解除绑定手机号码  新版本
    public void unbindMobileNew(String password, final BaseInterface.HttpResponseEntityCallBack callback) {
        Map<String, String> param = new ArrayMap<String, String>();
        param.put("password", password);
        postServer(InterfaceConfig.USER_UNBIND_TEL, param, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int rst, String error, JSONObject responseEntity) {

                if (rst == 0) {
                    UserInfoManager.getInstance().setMobile(null);
                }

                callback.onResponse(rst, error, responseEntity);
            }
        });
    }

    /***
     * MD5加码 32位
     *
     * @param inStr
     * @return
     */
    private String getMD5Str(String inStr) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(inStr.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] byteArray = md5.digest();
        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < byteArray.length; i++) {
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(
                        Integer.toHexString(0xFF & byteArray[i]));

            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }

        }
        return md5StrBuff.toString();
    }

}
