/*
 * Requests a verification code for a mobile number through NetManager, using the shared static
 * user id and token. The returned code is stored in the global Constant.VERTIFICATION_CODE for
 * later comparison by other screens.
 */
package com.zenmeno.instago.utils;

import android.app.Activity;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.SendCodeRequest;

import okhttp3.Call;
import okhttp3.Response;

public class SendCodeUtils {

    public static void sendCode(final Activity activity, NetManager mNetManager, String mobile, String codeType) {
        SendCodeRequest request = new SendCodeRequest(ServerApi.USER_ID, mobile, ServerApi.TOKEN, codeType);
        mNetManager.getData(ServerApi.Api.SEND_CODE, request, new JsonCallback<Object>(Object.class) {

            @Override
            public void onSuccess(Object data, Call call, Response response) {
                try {
                    // A non-String payload makes the cast throw; the exception is printed and the
                    // previous code stays.
                    Constant.VERTIFICATION_CODE = (String) data;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // Server errors are shown to the user as a toast.
                ToastUtils.showToast(activity, erroMessage);
            }

            // An expired login does nothing here.
            @Override
            public void loginOutDate() {

            }
        });
    }
}
