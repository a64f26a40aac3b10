/*
 * Reports a request's outcome to a caller typed by the result T.
 */
package com.renvenix.golo3.car.vehicle.activity;

/**
 * 请求结果回调：成功时的结果，失败时的错误码和错误信息。
 */
public interface RequestHandler<T> {

	void onSuccess(T result);

	void onFailure(int errorCode, String errorMsg);
}
