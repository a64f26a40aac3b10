/*
 * Keeps one registration per receiver class in a static map, so broadcast receivers can be
 * registered and later unregistered by class without the caller holding the context. A second
 * registration of the same class merges its actions into the stored filter and re-registers the
 * stored receiver. Entries stay registered until unRegister or unRegisterAll removes them.
 */
package com.renvenix.golo3.six.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.util.ArrayMap;
import android.os.Build;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * <p>类描述：注册广播接收者的工具类，记住调用{@link #unRegisterAll()}或者{@link #unRegister(BroadcastReceiver...)}方法,否则不会注销广播。你也可以手动去注销</p>
 */
public class BroadCastRegistUtils {
	/**
	 * 记录注册的广播BroadcastReceiver对象 key=className,value=RegisterEntity
	 */
	static Map<String, RegisterEntity> isRegisterMap;

	/**
	 * 注册广播接收者
	 *
	 * @param context
	 * @param receiver
	 * @param intentFilter IntentFilter 目前只能加到一个IntentFilter里面
	 */
	public static void register(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
		if (context == null || receiver == null || intentFilter == null) {
			throw new IllegalArgumentException("context and receiver and intentFilter is not null");
		}
		if (isRegisterMap == null) {
			isRegisterMap = new ArrayMap<String, RegisterEntity>();
		}
		// The key is the receiver's class name, so two instances of one class share a single
		// entry.
		String className = receiver.getClass().getName();
		RegisterEntity registerEntity = isRegisterMap.get(className);
		if (registerEntity == null) {
			registerEntity = new RegisterEntity();
			registerEntity.receiver = receiver;
			registerEntity.intentFilter = intentFilter;
			registerEntity.context = context;
			isRegisterMap.put(className, registerEntity);
			registerEntity.register();
		} else {
			// Only the new filter's actions are added to the first filter. Its other settings, and
			// the receiver and context passed in this call, are not stored.
			IntentFilter intentFilter1 = registerEntity.intentFilter;
			Iterator<String> actions = intentFilter.actionsIterator();
			while (actions.hasNext()) {
				intentFilter1.addAction(actions.next());
			}
			// Unregistering before registering again keeps the receiver registered once, now with
			// the merged filter.
			registerEntity.unRegister();
			registerEntity.register();
		}
	}

	/**
	 * 注册广播接收者
	 *
	 * @param context
	 * @param receiver
	 * @param actions  广播的action
	 */
	public static void register(Context context, BroadcastReceiver receiver, String... actions) {
		if (context == null || receiver == null || actions == null || actions.length == 0) {
			throw new IllegalArgumentException("context and receiver and actions is not null");
		}
		// Builds one filter from all the actions, e.g. two actions give a filter matching either
		// one.
		IntentFilter intentFilter = new IntentFilter();
		for (String action : actions) {
			intentFilter.addAction(action);
		}
		register(context, receiver, intentFilter);
	}

	/**
	 * 注销广播接收者
	 *
	 * @param receiver BroadcastReceiver
	 */
	public static void unRegister(BroadcastReceiver... receiver) {
		if (isRegisterMap != null && !isRegisterMap.isEmpty() && receiver != null && receiver.length > 0) {
			for (BroadcastReceiver item : receiver) {
				String className = item.getClass().getName();
				// Any instance of the same class removes the stored entry, which then unregisters
				// the stored receiver.
				if (isRegisterMap.containsKey(className)) {
					RegisterEntity registerEntity = isRegisterMap.remove(className);
					if (registerEntity != null) {
						registerEntity.unRegister();
					}
				}
			}
		}
	}

	/**
	 * 注销所有广播接收者
	 */
	public static void unRegisterAll() {
		if (isRegisterMap != null && !isRegisterMap.isEmpty()) {
			Set<Map.Entry<String, RegisterEntity>> entrys = isRegisterMap.entrySet();
			for (Map.Entry<String, RegisterEntity> entry : entrys) {
				entry.getValue().unRegister();
			}
			// The map is cleared after the loop, not during it, so the iteration over the entry
			// set is not disturbed.
			isRegisterMap.clear();
		}
	}

	private static class RegisterEntity {
		public BroadcastReceiver receiver;
		public IntentFilter intentFilter;
		public Context context;

		private void register() {
			if (context == null || receiver == null || intentFilter == null) {
				throw new IllegalArgumentException("context and receiver and intentFilter is not null");
			}
			// From API 33 the receiver is registered as not exported, so broadcasts from other
			// apps do not reach it.
			if (Build.VERSION.SDK_INT >= 33) {
				context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(receiver, intentFilter);
			}
		}

		private void unRegister() {
			if (context == null || receiver == null) {
				throw new IllegalArgumentException("context and receiver is not null");
			}
			context.unregisterReceiver(receiver);
		}
	}

	private BroadCastRegistUtils() {
	}
}
