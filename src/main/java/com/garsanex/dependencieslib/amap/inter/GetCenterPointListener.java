/*
 * Callback that receives a single search-service coordinate as a center-point result.
 */
package com.garsanex.dependencieslib.amap.inter;

import com.amap.api.services.core.LatLonPoint;

/**
 * 行政区中心点查询结果
 */
public interface GetCenterPointListener {
    void onGetPointListener(LatLonPoint point);
}
