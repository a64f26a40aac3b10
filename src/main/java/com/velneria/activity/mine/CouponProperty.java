/*
 * Asks the server whether the logged-in user has new coupons and reports back through the event
 * mechanism inherited from PropertyObservable. A single shared instance is reached through
 * getInstance, and each checkCoupon call builds its own NetManager and posts the current user id.
 */
package com.velneria.activity.mine;

import android.content.Context;

import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.PropertyObservable;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.MineCouponRequest;
import com.zenmeno.instago.net.result.CheckCountResponse;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 查询新的优惠券
 */
public class CouponProperty extends PropertyObservable {
    /**
     * Holder class: the instance is created when this class is first initialized, normally on the
     * first getInstance call.
     */
    public static class Instance {
        static CouponProperty couponProperty = new CouponProperty();
    }

    public static CouponProperty getInstance() {
        return Instance.couponProperty;
    }

    public static final int NEWCOUPON = 9;

    public void checkCoupon(Context context) {
        NetManager netManager = new NetManager(context);
        String userId = UserInfoManager.getInstance().getUserId();
        MineCouponRequest request = new MineCouponRequest(userId);
        netManager.getPostData(ServerApi.Api.CHECKOVERTIMECOUNT, request, new JsonCallback<CheckCountResponse>(CheckCountResponse.class) {
            @Override
            public void onSuccess(CheckCountResponse baseResponse, Call call, Response response) {
                // Any non-null parsed response fires NEWCOUPON, and none of its fields are read
                // here; errors and an expired login fire nothing.
                if (baseResponse != null) {
                    fireEvent(NEWCOUPON);
                }
            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
            }
        });
    }
}
