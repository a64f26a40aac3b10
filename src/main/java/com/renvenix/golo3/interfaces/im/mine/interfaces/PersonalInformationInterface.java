/*
 * Wraps the personal-information requests: passwords, phone binding, verification codes, profile
 * fields, contact details, region lists, goods and album faces. Each method builds a parameter
 * map, mostly leaving out null arguments, and sends it with the inherited postServer, getServer or
 * postFileServer. It then adapts the reply to the caller's callback style:
 * HttpResponseEntityCallBack passed through, ExtendBeanHandler for region lists, AjaxCallBack
 * through envelope, or HttpRequestCallBack split into success and failure. Binding or unbinding a
 * phone also updates the mobile number kept in the UserInfoManager singleton once the server
 * reports success.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.renvenix.golo3.interfaces.im.mine.model.RegionList;
import com.renvenix.golo3.http.HttpException;
import com.renvenix.golo3.http.ExtendBeanHandler;
import java.io.File;
import java.util.ArrayList;
import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
import com.renvenix.golo3.interfaces.im.mine.model.ContactInfo;
import net.tsz.afinal.http.AjaxCallBack;
import com.renvenix.golo3.interfaces.HttpRequestCallBack;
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

    /**
     * Action keys sent as the request target. SEND_VERIFY_CODE and VERIFY_PHONE_CODE reuse
     * InterfaceConfig endpoints, so they reach the same requests as VERIFY_REQUEST_SEND_CODE and
     * USERINFO_BIND_TEL.
     */
    public static final String CHECK_PASSWORD = "personal_information.check_password";
    public static final String VERIFY_PASSWORD = "personal_information.verify_password";
    public static final String REQUEST_UNBIND_MAIL = "personal_information.request_unbind_mail";
    public static final String SEND_VERIFY_CODE = InterfaceConfig.VERIFY_REQUEST_SEND_CODE;
    public static final String VERIFY_CODE = "personal_information.verify_code";
    public static final String VERIFY_PHONE_CODE = InterfaceConfig.USERINFO_BIND_TEL;
    public static final String DELETE_FACE = "personal_information.delete_face";
    public static final String SET_HEAD_FACE = "personal_information.set_head_face";
    public static final String GET_CONTACT_INFO = "personal_information.get_contact_info";
    public static final String GET_SELLER_CONTACT_INFO = "personal_information.get_seller_contact_info";
    public static final String GET_TECH_CONTACT_INFO = "personal_information.get_tech_contact_info";
    public static final String GET_USER_FACES = "personal_information.get_user_faces";
    public static final String UPDATE_ACCOUNT_CONTACT = "personal_information.update_account_contact";
    public static final String UPDATE_CONTACT = "personal_information.update_contact";
    public static final String UPDATE_SELLER_INFO = "personal_information.update_seller_info";
    public static final String UPLOAD_FACE = "personal_information.upload_face";

    /**
     * Action keys used by the JSON pass-through methods below.
     */
    public static final String ADD_GOODS = "personal_information.add_goods";
    public static final String CHANGE_PHONE = "personal_information.change_phone";
    public static final String CHECK_VERIFY_CODE = "personal_information.check_verify_code";
    public static final String GET_BUSINESS_LIST = "personal_information.get_business_list";
    public static final String GET_CITY_LIST = "personal_information.get_city_list";
    public static final String GET_COUNTRY_LIST = "personal_information.get_country_list";
    public static final String GET_GOODS_LIST = "personal_information.get_goods_list";
    public static final String GET_PERSONAL_INFO = "personal_information.get_personal_info";
    public static final String GET_PROVINCE_LIST = "personal_information.get_province_list";
    public static final String GET_REGION_LIST = "personal_information.get_region_list";
    public static final String GET_USER_INFO = "personal_information.get_user_info";
    public static final String LOAD_HOBBIES = "personal_information.load_hobbies";
    public static final String LOAD_PROFESSIONS = "personal_information.load_professions";
    public static final String LOAD_TAGS = "personal_information.load_tags";
    public static final String MODIFY_USER_INFO = "personal_information.modify_user_info";
    public static final String UPDATE_BASE_INFO = "personal_information.update_base_info";
    public static final String UPDATE_EXT_INFO = "personal_information.update_ext_info";
    public static final String UPDATE_INFO = "personal_information.update_info";
    public static final String UPLOAD_HEAD_IMAGE = "personal_information.upload_head_image";
    public static final String UPLOAD_USER_FACE = "personal_information.upload_user_face";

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
        // The bind request always carries type "1".
        params.put("type", "1");
        postServer(InterfaceConfig.USERINFO_BIND_TEL, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int rst, String error, JSONObject response) {
                if (rst == 0) {
                    // Only on success is the cached mobile set to the number just bound, so
                    // screens that read UserInfoManager see it without fetching again.
                    UserInfoManager.getInstance().setMobile(mobile);
                }
                // The callback always receives an empty string as data and never the server body.
                // Callers get only the code and error text.
                back.onResponse(rst, error, "");
            }
        });
    }

    /**
     * 修改密码
     */
    public void modifyPassword(String chpw, String re_pw, String type, final BaseInterface.HttpResponseEntityCallBack back) {
        Map<String, String> params = new HashMap<String, String>();
        // type decides the layout. "1" sends MD5(chpw) as pw and MD5(re_pw) as chpw. "2" sends
        // chpw unhashed as pw and ignores re_pw. Any other value sends MD5(chpw) as chpw and
        // MD5(re_pw) as repw.
        if ("1".equals(type)) {
            String password = "";
            // Both passwords must be non-null in the hashing branches, because getMD5Str calls
            // getBytes on its input.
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
        // type is always sent as well, in every branch.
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
                    // After a successful unbind the cached mobile is cleared to null. A failed
                    // unbind leaves it as it was.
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
        // Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters.
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            // UTF-8 is used so that non-ASCII passwords give the same bytes, and the same hash, on
            // every device.
            md5.update(inStr.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            // If the platform has no MD5, the whole process exits here instead of the method
            // returning.
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // digest() yields 16 bytes, and each byte becomes two hex characters below.
        byte[] byteArray = md5.digest();
        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < byteArray.length; i++) {
            // Masking with 0xFF maps the signed byte to 0..255. toHexString drops leading zeros,
            // so 0x0a comes out as "a" and is padded to "0a", which keeps the result at 32
            // characters.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(
                        Integer.toHexString(0xFF & byteArray[i]));

            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }

        }
        return md5StrBuff.toString();
    }

    /**
     * addGoods: sends the caller's values to the ADD_GOODS action and hands the reply to the callback.
     */
    public void addGoods(String goodsIds, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (goodsIds != null) {
            // Null leaves goods_ids out, so the request carries no parameters at all.
            reqParams.put("goods_ids", goodsIds);
        }
        postServer(ADD_GOODS, reqParams, callBack);
    }

    /**
     * changePhone: sends the caller's values to the CHANGE_PHONE action and hands the reply to the callback.
     */
    public void changePhone(String phone, String verifyCode, int type, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (phone != null) {
            reqParams.put("phone", phone);
        }
        if (verifyCode != null) {
            reqParams.put("verify_code", verifyCode);
        }
        // type is always sent as decimal text, even when phone and verifyCode are null.
        reqParams.put("type", String.valueOf(type));
        postServer(CHANGE_PHONE, reqParams, callBack);
    }

    /**
     * checkVerifyCode: sends the caller's values to the CHECK_VERIFY_CODE action and hands the reply to the callback.
     */
    public void checkVerifyCode(String phone, String verifyCode, int type, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (phone != null) {
            reqParams.put("phone", phone);
        }
        if (verifyCode != null) {
            reqParams.put("verify_code", verifyCode);
        }
        // Same keys as changePhone, but sent to the CHECK_VERIFY_CODE action.
        reqParams.put("type", String.valueOf(type));
        postServer(CHECK_VERIFY_CODE, reqParams, callBack);
    }

    /**
     * getBusinessList: sends the caller's values to the GET_BUSINESS_LIST action and hands the reply to the callback.
     */
    public void getBusinessList(HashMap<String, String> requestParam, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (requestParam != null) {
            // The caller's map is copied into a new ArrayMap, so the request can't change it. A
            // null map sends no parameters.
            reqParams.putAll(requestParam);
        }
        getServer(GET_BUSINESS_LIST, reqParams, callBack);
    }

    /**
     * getCityList: sends the language and parent code to the GET_CITY_LIST action and hands the reply to the callback.
     */
    public void getCityList(String language, String provinceCode, final ExtendBeanHandler<RegionList> handler) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (language != null) {
            reqParams.put("lan", language);
        }
        if (provinceCode != null) {
            reqParams.put("province_code", provinceCode);
        }
        getServer(GET_CITY_LIST, reqParams, new HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String data) {
                // Region lists arrive as text. Code 0 hands the raw text to handler.handle for
                // parsing, and any other code goes to onFailure with an HttpException that carries
                // the code and message.
                if (code == 0) {
                    handler.handle(data);
                } else {
                    handler.onFailure(new HttpException(code, msg), msg);
                }
            }
        });
    }

    /**
     * getCountryList: sends the language and parent code to the GET_COUNTRY_LIST action and hands the reply to the callback.
     */
    public void getCountryList(String language, final ExtendBeanHandler<RegionList> handler) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (language != null) {
            reqParams.put("lan", language);
        }
        // Same success and failure split as getCityList, with only the language as a parameter.
        getServer(GET_COUNTRY_LIST, reqParams, new HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String data) {
                if (code == 0) {
                    handler.handle(data);
                } else {
                    handler.onFailure(new HttpException(code, msg), msg);
                }
            }
        });
    }

    /**
     * getGoodsList: sends the caller's values to the GET_GOODS_LIST action and hands the reply to the callback.
     */
    public void getGoodsList(HashMap<String, String> paramMap, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (paramMap != null) {
            // Copies the caller's map in the same way as getBusinessList.
            reqParams.putAll(paramMap);
        }
        getServer(GET_GOODS_LIST, reqParams, callBack);
    }

    /**
     * getPersonalInfo: sends the caller's values to the GET_PERSONAL_INFO action and hands the reply to the callback.
     */
    public void getPersonalInfo(final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        // An empty map is sent; the request needs no parameters.
        getServer(GET_PERSONAL_INFO, reqParams, callBack);
    }

    /**
     * getProvinceList: sends the language and parent code to the GET_PROVINCE_LIST action and hands the reply to the callback.
     */
    public void getProvinceList(String language, String countryCode, final ExtendBeanHandler<RegionList> handler) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (language != null) {
            reqParams.put("lan", language);
        }
        if (countryCode != null) {
            reqParams.put("country_code", countryCode);
        }
        // Same text-to-handler split as getCityList, keyed by country_code.
        getServer(GET_PROVINCE_LIST, reqParams, new HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String data) {
                if (code == 0) {
                    handler.handle(data);
                } else {
                    handler.onFailure(new HttpException(code, msg), msg);
                }
            }
        });
    }

    /**
     * getRegionList: sends the language and parent code to the GET_REGION_LIST action and hands the reply to the callback.
     */
    public void getRegionList(String language, String cityCode, final ExtendBeanHandler<RegionList> handler) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (language != null) {
            reqParams.put("lan", language);
        }
        if (cityCode != null) {
            reqParams.put("city_code", cityCode);
        }
        // Same text-to-handler split as getCityList, keyed by city_code.
        getServer(GET_REGION_LIST, reqParams, new HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String data) {
                if (code == 0) {
                    handler.handle(data);
                } else {
                    handler.onFailure(new HttpException(code, msg), msg);
                }
            }
        });
    }

    /**
     * getUserInfo: sends the caller's values to the GET_USER_INFO action and hands the reply to the callback.
     */
    public void getUserInfo(final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        // Sent as a GET with no parameters, and the JSON reply is passed through.
        getServer(GET_USER_INFO, reqParams, callBack);
    }

    /**
     * loadHobbies: sends the caller's values to the LOAD_HOBBIES action and hands the reply to the callback.
     */
    public void loadHobbies(final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        // Sent as a GET with no parameters.
        getServer(LOAD_HOBBIES, reqParams, callBack);
    }

    /**
     * loadProfessions: sends the caller's values to the LOAD_PROFESSIONS action and hands the reply to the callback.
     */
    public void loadProfessions(String lan, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        // Only the language is sent, and only when it is non-null.
        if (lan != null) {
            reqParams.put("lan", lan);
        }
        getServer(LOAD_PROFESSIONS, reqParams, callBack);
    }

    /**
     * loadTags: sends the caller's values to the LOAD_TAGS action and hands the reply to the callback.
     */
    public void loadTags(String hobbyLevel, String key, String value, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        // Each of the three values is optional and is left out when null.
        if (hobbyLevel != null) {
            reqParams.put("hobby_level", hobbyLevel);
        }
        if (key != null) {
            reqParams.put("key", key);
        }
        if (value != null) {
            reqParams.put("value", value);
        }
        getServer(LOAD_TAGS, reqParams, callBack);
    }

    /**
     * modifyUserInfo: sends the caller's values to the MODIFY_USER_INFO action and hands the reply to the callback.
     */
    public void modifyUserInfo(String val, String key, int index, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (val != null) {
            reqParams.put("val", val);
        }
        if (key != null) {
            reqParams.put("key", key);
        }
        // index is always sent as decimal text, so 0 is sent as "0".
        reqParams.put("index", String.valueOf(index));
        postServer(MODIFY_USER_INFO, reqParams, callBack);
    }

    /**
     * updateBaseInfo: sends the caller's values to the UPDATE_BASE_INFO action and hands the reply to the callback.
     * The login name (1), nickname (2), sex (3) and signature (4) are stored as the Mine page's edit
     * stores them (PersonalLogic.updateBaseInfo): user.set_base with the value under its own name.
     */
    public void updateBaseInfo(String value, String addition, int type, final HttpResponseEntityCallBack<JSONObject> callBack) {
        // Slot 0 is null, so type values 1 to 4 pick a key. For example, type 2 with "Tom" posts
        // {"name":"Tom"} to USER_SET_BASE and ignores addition.
        String[] baseKeys = { null, "uname", "name", "sex", "signature" };
        // Type 0, a negative type, type 5 or above, or a null value falls through to the generic
        // UPDATE_BASE_INFO request with value, addition and type.
        if (type > 0 && type < baseKeys.length && value != null) {
            Map<String, String> params = new ArrayMap<String, String>();
            params.put(baseKeys[type], value);
            postServer(InterfaceConfig.USER_SET_BASE, params, callBack);
            // The return stops the generic request below from also being sent.
            return;
        }
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (value != null) {
            reqParams.put("value", value);
        }
        if (addition != null) {
            reqParams.put("addition", addition);
        }
        reqParams.put("type", String.valueOf(type));
        postServer(UPDATE_BASE_INFO, reqParams, callBack);
    }

    /**
     * updateExtInfo: sends the caller's values to the UPDATE_EXT_INFO action and hands the reply to the callback.
     */
    public void updateExtInfo(String value, int type, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (value != null) {
            reqParams.put("value", value);
        }
        // type is always sent, while value is left out when null.
        reqParams.put("type", String.valueOf(type));
        postServer(UPDATE_EXT_INFO, reqParams, callBack);
    }

    /**
     * updateInfo: sends the caller's values to the UPDATE_INFO action and hands the reply to the callback.
     */
    public void updateInfo(String val, String key, int index, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (val != null) {
            reqParams.put("val", val);
        }
        if (key != null) {
            reqParams.put("key", key);
        }
        // Same key set as modifyUserInfo, but sent to UPDATE_INFO.
        reqParams.put("index", String.valueOf(index));
        postServer(UPDATE_INFO, reqParams, callBack);
    }

    /**
     * uploadHeadImage: sends the caller's values to the UPLOAD_HEAD_IMAGE action and hands the reply to the callback.
     */
    public void uploadHeadImage(String mImgPath, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (mImgPath != null) {
            // Only the path text is sent as an ordinary parameter; no file is attached here,
            // unlike uploadFace.
            reqParams.put("m_img_path", mImgPath);
        }
        postServer(UPLOAD_HEAD_IMAGE, reqParams, callBack);
    }

    /**
     * uploadUserFace: sends the caller's values to the UPLOAD_USER_FACE action and hands the reply to the callback.
     */
    public void uploadUserFace(String thumbPath, final HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> reqParams = new ArrayMap<String, String>();
        if (thumbPath != null) {
            // The thumbnail path is sent as text, in the same way.
            reqParams.put("thumb_path", thumbPath);
        }
        postServer(UPLOAD_USER_FACE, reqParams, callBack);
    }

    /**
     * Cancels the requests this object still has in flight.
     */
    public void destroy() {
        // Cancels in-flight requests so that callbacks don't reach a closed screen.
        cancelRequest();
    }

    /**
     * 校验登录密码
     */
    public void checkPassword(String password, final AjaxCallBack<String> callBack) {
        // onStart is called synchronously before the request is built, so the caller's progress
        // state starts even before anything is sent.
        callBack.onStart();
        Map<String, String> params = new ArrayMap<String, String>();
        if (password != null) {
            params.put("password", password);
        }
        // envelope turns every reply into a call to onSuccess, as described on envelope below.
        postServer(CHECK_PASSWORD, params, envelope(callBack));
    }

    /**
     * 验证登录密码
     */
    public void verifyPassword(String password, final AjaxCallBack<String> callBack) {
        // Same shape as checkPassword, but sent to the VERIFY_PASSWORD action.
        callBack.onStart();
        Map<String, String> params = new ArrayMap<String, String>();
        if (password != null) {
            params.put("password", password);
        }
        postServer(VERIFY_PASSWORD, params, envelope(callBack));
    }

    /**
     * 申请解绑邮箱
     */
    public void requestUnbindMail(final AjaxCallBack<String> callBack) {
        callBack.onStart();
        Map<String, String> params = new ArrayMap<String, String>();
        // No parameters are sent; the server decides which mailbox to act on.
        postServer(REQUEST_UNBIND_MAIL, params, envelope(callBack));
    }

    /**
     * 发送手机验证码
     */
    public void sendVerifyCode(String phone, final AjaxCallBack<String> callBack) {
        callBack.onStart();
        Map<String, String> params = new ArrayMap<String, String>();
        if (phone != null) {
            // The phone is sent under the key keyword, not phone.
            params.put("keyword", phone);
        }
        postServer(SEND_VERIFY_CODE, params, envelope(callBack));
    }

    /**
     * 校验验证码
     */
    public void verifyCode(String phone, String code, int type, final AjaxCallBack<String> callBack) {
        callBack.onStart();
        Map<String, String> params = new ArrayMap<String, String>();
        if (phone != null) {
            params.put("phone", phone);
        }
        if (code != null) {
            params.put("code", code);
        }
        // type is always sent; phone and code are left out when null.
        params.put("type", String.valueOf(type));
        postServer(VERIFY_CODE, params, envelope(callBack));
    }

    /**
     * 校验手机验证码并绑定
     */
    public void verifyPhoneCode(String phone, String code, int type, final AjaxCallBack<String> callBack) {
        callBack.onStart();
        Map<String, String> params = new ArrayMap<String, String>();
        if (phone != null) {
            // The bind endpoint expects mobile and verify_code, so the same arguments as
            // verifyCode are put under different keys here.
            params.put("mobile", phone);
        }
        if (code != null) {
            params.put("verify_code", code);
        }
        params.put("type", String.valueOf(type));
        postServer(VERIFY_PHONE_CODE, params, envelope(callBack));
    }

    /**
     * The reply as the screens that take an AjaxCallBack read it: the envelope {"code","data"} as
     * text, with the server's message as data when it refuses.
     */
    private static HttpResponseEntityCallBack<String> envelope(final AjaxCallBack<String> callBack) {
        // onSuccess is always called and onFailure never is, so the AjaxCallBack must read "code"
        // from the text. Code 0 with data "ok" gives {"code":"0","data":"ok"}, and code 5 with
        // message "bad" gives {"code":"5","data":"bad"}.
        return new HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String data) {
                Map<String, Object> reply = new HashMap<String, Object>();
                // The code is stored as a string, so readers compare it to "0" and not to the
                // number 0.
                reply.put("code", String.valueOf(code));
                reply.put("data", code == 0 ? data : msg);
                callBack.onSuccess(new JSONObject(reply).toString());
            }
        };
    }

    /**
     * 删除相册中的头像
     */
    public void deleteFace(String thumbId, final HttpRequestCallBack<String> callBack) {
        // loadingAct runs before the request, and the reply then ends in exactly one call to
        // success or failure.
        callBack.loadingAct();
        Map<String, String> params = new ArrayMap<String, String>();
        if (thumbId != null) {
            params.put("thumb_id", thumbId);
        }
        postServer(DELETE_FACE, params, new HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String data) {
                // Code 0 passes the data to success; any other code passes only the server message
                // to failure.
                if (code == 0) {
                    callBack.success(data);
                } else {
                    callBack.failure(msg);
                }
            }
        });
    }

    /**
     * 设为头像
     */
    public void setHeadFace(String faceUrl, final HttpRequestCallBack<String> callBack) {
        // Same loading, success and failure pattern as deleteFace, keyed by face_url.
        callBack.loadingAct();
        Map<String, String> params = new ArrayMap<String, String>();
        if (faceUrl != null) {
            params.put("face_url", faceUrl);
        }
        postServer(SET_HEAD_FACE, params, new HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String data) {
                if (code == 0) {
                    callBack.success(data);
                } else {
                    callBack.failure(msg);
                }
            }
        });
    }

    /**
     * 我的联系方式
     */
    public void getContactInfo(final HttpRequestCallBack<ContactInfo> callBack) {
        // The reply is handed over already typed as a ContactInfo, and failure gets only the
        // message.
        callBack.loadingAct();
        Map<String, String> params = new ArrayMap<String, String>();
        getServer(GET_CONTACT_INFO, params, new HttpResponseEntityCallBack<ContactInfo>() {
            @Override
            public void onResponse(int code, String msg, ContactInfo data) {
                if (code == 0) {
                    callBack.success(data);
                } else {
                    callBack.failure(msg);
                }
            }
        });
    }

    /**
     * 商家联系方式
     */
    public void getSellerContactInfo(final HttpRequestCallBack<ContactInfo> callBack) {
        // Same as getContactInfo, but for the GET_SELLER_CONTACT_INFO action.
        callBack.loadingAct();
        Map<String, String> params = new ArrayMap<String, String>();
        getServer(GET_SELLER_CONTACT_INFO, params, new HttpResponseEntityCallBack<ContactInfo>() {
            @Override
            public void onResponse(int code, String msg, ContactInfo data) {
                if (code == 0) {
                    callBack.success(data);
                } else {
                    callBack.failure(msg);
                }
            }
        });
    }

    /**
     * 技师联系方式
     */
    public void getTechContactInfo(String targetId, final HttpRequestCallBack<ContactInfo> callBack) {
        // Same as getContactInfo, plus an optional target_id.
        callBack.loadingAct();
        Map<String, String> params = new ArrayMap<String, String>();
        if (targetId != null) {
            params.put("target_id", targetId);
        }
        getServer(GET_TECH_CONTACT_INFO, params, new HttpResponseEntityCallBack<ContactInfo>() {
            @Override
            public void onResponse(int code, String msg, ContactInfo data) {
                if (code == 0) {
                    callBack.success(data);
                } else {
                    callBack.failure(msg);
                }
            }
        });
    }

    /**
     * 相册头像列表
     */
    public void getUserFaces(String userId, final HttpRequestCallBack<ArrayList<UserFace>> callBack) {
        // A null userId sends no parameters. The list arrives already typed as UserFace entries.
        callBack.loadingAct();
        Map<String, String> params = new ArrayMap<String, String>();
        if (userId != null) {
            params.put("user_id", userId);
        }
        getServer(GET_USER_FACES, params, new HttpResponseEntityCallBack<ArrayList<UserFace>>() {
            @Override
            public void onResponse(int code, String msg, ArrayList<UserFace> data) {
                if (code == 0) {
                    callBack.success(data);
                } else {
                    callBack.failure(msg);
                }
            }
        });
    }

    /**
     * 修改账号联系方式
     */
    public void updateAccountContact(String content, String contactId, String targetId, int editType, final HttpRequestCallBack<String> callBack) {
        callBack.loadingAct();
        Map<String, String> params = new ArrayMap<String, String>();
        if (content != null) {
            params.put("content", content);
        }
        if (contactId != null) {
            params.put("contact_id", contactId);
        }
        if (targetId != null) {
            params.put("target_id", targetId);
        }
        // edit_type is always sent; content, contact_id and target_id are optional.
        params.put("edit_type", String.valueOf(editType));
        postServer(UPDATE_ACCOUNT_CONTACT, params, new HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String data) {
                if (code == 0) {
                    callBack.success(data);
                } else {
                    callBack.failure(msg);
                }
            }
        });
    }

    /**
     * 修改联系方式
     */
    public void updateContact(String content, int editType, String targetId, final HttpRequestCallBack<String> callBack) {
        callBack.loadingAct();
        Map<String, String> params = new ArrayMap<String, String>();
        if (content != null) {
            params.put("content", content);
        }
        // edit_type is always sent between the two optional values.
        params.put("edit_type", String.valueOf(editType));
        if (targetId != null) {
            params.put("target_id", targetId);
        }
        postServer(UPDATE_CONTACT, params, new HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String data) {
                if (code == 0) {
                    callBack.success(data);
                } else {
                    callBack.failure(msg);
                }
            }
        });
    }

    /**
     * 修改商家资料
     */
    public void updateSellerInfo(String content, int editType, final HttpRequestCallBack<String> callBack) {
        callBack.loadingAct();
        Map<String, String> params = new ArrayMap<String, String>();
        if (content != null) {
            params.put("content", content);
        }
        // edit_type is always sent, while content is left out when null.
        params.put("edit_type", String.valueOf(editType));
        postServer(UPDATE_SELLER_INFO, params, new HttpResponseEntityCallBack<String>() {
            @Override
            public void onResponse(int code, String msg, String data) {
                if (code == 0) {
                    callBack.success(data);
                } else {
                    callBack.failure(msg);
                }
            }
        });
    }

    /**
     * 上传头像到相册
     */
    public void uploadFace(String path, String type, String faceId, final HttpRequestCallBack<ArrayList<UserFace>> callBack) {
        // A null path means no file part is attached, but the request is still sent with any type
        // and face_id values.
        File face = path == null ? null : new File(path);
        callBack.loadingAct();
        Map<String, String> params = new ArrayMap<String, String>();
        Map<String, File> files = new ArrayMap<String, File>();
        if (face != null) {
            files.put("face", face);
        }
        if (type != null) {
            params.put("type", type);
        }
        if (faceId != null) {
            params.put("face_id", faceId);
        }
        // postFileServer sends the params together with the files map, where the image sits under
        // the field name face, and the reply comes back as the updated UserFace list.
        postFileServer(UPLOAD_FACE, params, files, new HttpResponseEntityCallBack<ArrayList<UserFace>>() {
            @Override
            public void onResponse(int code, String msg, ArrayList<UserFace> data) {
                if (code == 0) {
                    callBack.success(data);
                } else {
                    callBack.failure(msg);
                }
            }
        });
    }
}
