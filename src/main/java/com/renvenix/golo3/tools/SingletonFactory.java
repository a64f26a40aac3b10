/*
 * Returns the object that Singlton.getInstance keeps for the class, creating it if needed.
 */
package com.renvenix.golo3.tools;

/**
 * 单例：即 Singlton 中同一个实例
 */
public class SingletonFactory {

	public static <T> T getInstance(Class<T> cls) {
		return Singlton.getInstance(cls);
	}
}
