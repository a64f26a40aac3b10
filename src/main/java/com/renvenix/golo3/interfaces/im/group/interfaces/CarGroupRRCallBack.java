package com.renvenix.golo3.interfaces.im.group.interfaces;

import android.os.Bundle;

import com.renvenix.golo3.business.im.message.model.GroupEntity;

import java.util.List;

/**
 * Result of a car-group list or creation request. onNotify gets whether it worked, the reply
 * (key "result_content": the reply data as JSON text) and the error message; onTransact lets the
 * screen work on the parsed groups or the created group.
 */
public abstract class CarGroupRRCallBack {

    /** Key of the reply text in onNotify's bundle. */
    public static final String RESULT_CONTENT = "result_content";

    protected abstract String onTransact(List<GroupEntity> groupEntities);

    protected abstract String onTransact(GroupEntity newCar);

    protected abstract void onNotify(boolean isSuccess, Bundle params, String errMsg);

    /** Work on a reply that carries neither groups nor a group; nothing by default. */
    protected String onTransact() {
        return null;
    }

    /**
     * Hands a reply to the screen.
     */
    void notifyResult(boolean isSuccess, String content, String errMsg) {
        Bundle bundle = new Bundle();
        bundle.putString(RESULT_CONTENT, content);
        onNotify(isSuccess, bundle, errMsg);
    }
}
