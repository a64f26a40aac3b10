package com.renvenix.golo3.interfaces.o2o.interfaces;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.interfaces.o2o.model.ProductDetailInfo;

import org.json.JSONObject;

/**
 * Reads the detail of a mall product (service or package) from the mall reply.
 */
public final class MaintenanceParse {

    private MaintenanceParse() {
    }

    /**
     * @param data      the reply's data object
     * @param startDate when the request was made (ms); the detail is read as of that moment
     * @param type      the kind of product the detail is shown as
     * @return the product, or null when data is null or not a product
     */
    public static ProductDetailInfo parseGoloStore(JSONObject data, long startDate, int type) {
        if (data == null) {
            return null;
        }
        try {
            ProductDetailInfo info = JSON.parseObject(data.toString(), ProductDetailInfo.class);
            if (info != null) {
                info.setType(type);
            }
            return info;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
