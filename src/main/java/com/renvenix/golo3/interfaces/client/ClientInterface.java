package com.renvenix.golo3.interfaces.client;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.client.model.MileageEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;

import java.util.Map;

import org.json.JSONObject;

/**
 * @ClassName: ClientInterface
 * @Description: 客户相关接口
 */
public class ClientInterface extends GoloInterface {

    public ClientInterface(Context _context) {
        super(_context);
    }

    /**
     * @param map
     * @param callBack
     * @Title: getMileage
     * @Description: 里程表
     * @return: void
     */
    public void getMileage(Map<String, String> map,
                           final BaseInterface.HttpResponseEntityCallBack<MileageEntity> callBack) {
        getServer(
                InterfaceConfig.SELLER_SHOP_GET_MILEAGE,
                map,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    public void onResponse(int result, String message,
                                           JSONObject entity) {
                        MileageEntity mileageEntity = null;
                        // Only a zero result with a body builds an entity. Any other result, or a
                        // missing body, reaches the caller as null with the server's result and
                        // message.
                        if (result == 0 && entity != null) {
                            mileageEntity = new MileageEntity();
                            // optString gives an empty string, not null, when a key is absent.
                            mileageEntity
                                    .setTotal_mileage(entity
                                            .optString("total_mileage"));
                            mileageEntity.setTime(entity.optString("time"));
                        }
                        // Runs on every response, so the caller alone decides how to treat a
                        // nonzero result.
                        callBack.onResponse(result, message, mileageEntity);
                    }
                });
    }

}
