/*
 * Keeps one service object per class in a static map guarded by the class lock. get returns the
 * exact registration if there is one, otherwise any registered object that is an instance of the
 * requested type, and otherwise builds one with Singlton.create and stores it. An object built
 * this way is separate from the one Singlton.getInstance keeps.
 */
package com.renvenix.golo3.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务（业务逻辑对象）注册表：按类保存一个实例。
 * 取用时尚未注册的，以无参（或应用 Context）构造创建并注册；不能创建时返回 null。
 */
public class ServiceLocator {

	private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

	@SuppressWarnings("unchecked")
	public static synchronized <T> T get(Class<T> cls) {
		Object service = services.get(cls);
		if (service == null) {
			// A subclass registered under its own class is found here but is not stored under cls;
			// when several objects match, HashMap iteration order decides.
			for (Object o : services.values()) {
				if (cls.isInstance(o)) {
					return (T) o;
				}
			}
			try {
				service = Singlton.create(cls);
			} catch (Exception e) {
				LogUtils.e(ServiceLocator.class.getSimpleName(), "cannot create " + cls.getName() + ": " + e);
				// Nothing is stored after a failure, so a later call tries to create the object
				// again.
				return null;
			}
			services.put(cls, service);
		}
		return (T) service;
	}

	public static <T> T getService(Class<T> cls) {
		return get(cls);
	}

	public static <T> T getInstance(Class<T> cls) {
		return get(cls);
	}

	public static <T> T getManager(Class<T> cls) {
		return get(cls);
	}

	public static <T> T getLogic(Class<T> cls) {
		return get(cls);
	}

	/** 聊天模块注册的聊天数据服务 */
	public static IMDataService getIMDataService() {
		return get(IMDataService.class);
	}

	/** 注册（替换）服务实例 */
	public static synchronized void register(Object service) {
		if (service != null) {
			services.put(service.getClass(), service);
		}
	}

	public static void addService(Object service) {
		register(service);
	}

	public static void registerService(Object service) {
		register(service);
	}

	public static synchronized boolean contains(Class<?> cls) {
		return services.containsKey(cls);
	}

	/** 清除全部服务，实现了 DestoryAble 的先释放 */
	public static void clear() {
		Object[] all;
		synchronized (ServiceLocator.class) {
			all = services.values().toArray();
			services.clear();
		}
		for (Object o : all) {
			if (o instanceof DestoryAble) {
				try {
					((DestoryAble) o).destory();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
