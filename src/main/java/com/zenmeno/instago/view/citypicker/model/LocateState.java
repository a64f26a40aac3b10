/*
 * Integer codes for the city picker's location state: locating, succeeded, failed.
 */
package com.zenmeno.instago.view.citypicker.model;

/**
 * 定位状态
 */

public class LocateState {

    public static final int LOCATING = 111;//定位中
    public static final int SUCCESS = 888;//定位成功
    public static final int FAILED = 666;//定位失败
}
