/*
 * Keeps one object per class in a static map guarded by the class lock, and builds it through
 * create on the first getInstance. Objects are keyed by their runtime class, so setInstance with a
 * subclass object does not answer getInstance for its parent. release empties the map under the
 * lock, then calls destory on each object outside it, printing any failure and going on.
 */
package com.renvenix.golo3.tools;

import android.content.Context;

import com.renvenix.golo3.six.config.ApplicationConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 单例容器：按类保存一个实例，第一次获取时创建（无参构造，或以应用 Context 构造）
 */
public class Singlton {

	private static final Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();

	@SuppressWarnings("unchecked")
	public static synchronized <T> T getInstance(Class<T> cls) {
		Object obj = instances.get(cls);
		if (obj == null) {
			// A failed creation throws IllegalStateException out of this method and leaves the map
			// unchanged.
			obj = create(cls);
			if (obj != null) {
				instances.put(cls, obj);
			}
		}
		return (T) obj;
	}

	/** 放入（替换）某个类的实例 */
	public static synchronized void setInstance(Object obj) {
		if (obj != null) {
			instances.put(obj.getClass(), obj);
		}
	}

	public static synchronized boolean hasInstance(Class<?> cls) {
		return instances.containsKey(cls);
	}

	public static synchronized void removeInstance(Class<?> cls) {
		instances.remove(cls);
	}

	/** 释放全部实例，实现了 DestoryAble 的先调用 destory */
	public static void release() {
		Object[] objs;
		synchronized (Singlton.class) {
			objs = instances.values().toArray();
			instances.clear();
		}
		for (Object obj : objs) {
			if (obj instanceof DestoryAble) {
				try {
					((DestoryAble) obj).destory();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	static <T> T create(Class<T> cls) {
		try {
			java.lang.reflect.Constructor<T> c = cls.getDeclaredConstructor();
			c.setAccessible(true);
			return c.newInstance();
		} catch (NoSuchMethodException e) {
			try {
				java.lang.reflect.Constructor<T> c = cls.getDeclaredConstructor(Context.class);
				c.setAccessible(true);
				return c.newInstance(ApplicationConfig.context);
			} catch (Exception e1) {
				throw new IllegalStateException("cannot create " + cls.getName(), e1);
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot create " + cls.getName(), e);
		}
	}
}
