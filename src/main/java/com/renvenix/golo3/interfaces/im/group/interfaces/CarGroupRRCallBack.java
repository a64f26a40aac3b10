package com.renvenix.golo3.interfaces.im.group.interfaces;

import com.renvenix.golo3.business.im.message.model.GroupEntity;

import android.os.Bundle;
import java.util.List;

/**
 * Callback interface: car group rr call back.
 */
public interface CarGroupRRCallBack {

    String onTransact(List<GroupEntity> groupEntities);

    void onNotify(boolean isSuccess, Bundle params, String errMsg);
}
