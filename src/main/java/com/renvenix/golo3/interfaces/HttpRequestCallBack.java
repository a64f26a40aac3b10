package com.renvenix.golo3.interfaces;

import com.renvenix.golo3.interfaces.car.archives.model.GetRemindFriendsInfo;

import java.util.Map;

/**
 * TODO
 */
public interface HttpRequestCallBack<T> {

    void successAct(T obj);

    void loadingAct();

    void failureAct(T strMsg);

    void onSuccess(GetRemindFriendsInfo data);

    void onFailure(Map<String, String> headers, Throwable error, T content);
}
