/*
 * Keeps named groups of background work on one shared, lazily created cached thread pool and
 * tracks each group's Futures, so a group can be cancelled on its own. getInstance returns one
 * instance per name from a static map, and startTaskThread submits to the pool and records the
 * Future. cancelTaskThreads cancels a group's pending work. release cancels everything, clears the
 * map and shuts the pool down, after which executor() makes a new pool.
 */
package com.renvenix.golo3.tools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 按名字分组的线程池，每组可单独取消
 */
public class ThreadPoolManager {

	private static final Map<String, ThreadPoolManager> managers = new HashMap<String, ThreadPoolManager>();
	private static ExecutorService executor;

	private final String name;
	private final List<Future<?>> tasks = new LinkedList<Future<?>>();

	private ThreadPoolManager(String name) {
		this.name = name;
	}

	/**
	 * The raw name is the key, so a null name is stored under HashMap's null key.
	 */
	public static synchronized ThreadPoolManager getInstance(String name) {
		ThreadPoolManager manager = managers.get(name);
		if (manager == null) {
			manager = new ThreadPoolManager(name);
			managers.put(name, manager);
		}
		return manager;
	}

	private static synchronized ExecutorService executor() {
		if (executor == null || executor.isShutdown()) {
			executor = Executors.newCachedThreadPool();
		}
		return executor;
	}

	public String getName() {
		return name;
	}

	/** 在线程池中执行任务 */
	public void startTaskThread(Runnable runnable) {
		if (runnable == null) {
			return;
		}
		Future<?> future = executor().submit(runnable);
		synchronized (tasks) {
			// Drops finished futures before adding, so the list does not keep growing with
			// completed work.
			Iterator<Future<?>> it = tasks.iterator();
			while (it.hasNext()) {
				if (it.next().isDone()) {
					it.remove();
				}
			}
			tasks.add(future);
		}
	}

	/**
	 * 取消名字为 name 的组内未完成任务
	 *
	 * @param mayInterruptIfRunning 是否中断正在执行的任务
	 */
	public void cancelTaskThreads(String name, boolean mayInterruptIfRunning) {
		ThreadPoolManager manager;
		// Holds the class lock only for the lookup, then locks that group's list; the name
		// argument selects the group, not this instance.
		synchronized (ThreadPoolManager.class) {
			manager = managers.get(name);
		}
		if (manager == null) {
			return;
		}
		synchronized (manager.tasks) {
			for (Future<?> f : manager.tasks) {
				f.cancel(mayInterruptIfRunning);
			}
			manager.tasks.clear();
		}
	}

	/** 取消全部任务并关闭线程池 */
	public static synchronized void release() {
		for (ThreadPoolManager manager : managers.values()) {
			manager.cancelTaskThreads(manager.name, true);
		}
		managers.clear();
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}
}
