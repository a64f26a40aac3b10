/*
 * Callback for being told of a network state change as an int code.
 */
package com.zenmeno.instago.utils;

/**
 * 网络状态通知接口
 */

public interface NetEvent {

    void onNetChange(int netMobile);

}
