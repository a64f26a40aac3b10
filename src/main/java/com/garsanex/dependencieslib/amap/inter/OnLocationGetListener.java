/*
 * LocationUtils calls onLocationGet and then onRegecodeGet with the same entity for each fix, or
 * onFailed on an error.
 */
package com.garsanex.dependencieslib.amap.inter;

import com.garsanex.dependencieslib.amap.bean.PositionEntity;

/**
 * 定位回调：定位结果、逆地理编码结果、定位失败
 */
public interface OnLocationGetListener {
    void onLocationGet(PositionEntity entity);

    void onRegecodeGet(PositionEntity entity);

    void onFailed();
}
