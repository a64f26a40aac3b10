/*
 * Lets an object release what it holds through one call, destory.
 */
package com.renvenix.golo3.tools;

/**
 * 可释放资源的对象（退出登录等时候调用）
 */
public interface DestoryAble {
	void destory();
}
