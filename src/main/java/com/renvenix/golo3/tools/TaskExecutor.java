/*
 * Runs background work in named groups that share one lazily created cached thread pool, and sends
 * results back to the main thread through a single main-looper Handler. getInstance keeps one
 * group per name in a static map. Every execute or submit call hands work to the pool and records
 * its Future in that group's list, so cancel can later cancel what is still pending.
 * execute(Object) sorts work by runtime type into the typed overloads. shutdown() cancels every
 * group, empties the map and shuts the pool down, and the next submission builds a fresh pool.
 */
package com.renvenix.golo3.tools;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 按名字分组的后台任务执行器。可执行 Runnable、Task、OnQueryListener（结果回到主线程）、
 * ITaskWorker、Callable；按组名取消。
 */
public class TaskExecutor {

	/** 后台任务 */
	public static abstract class Task implements Runnable {
		/**
		 * Set to the group name by execute(Runnable) just before submission; it stays null if the
		 * task is run some other way.
		 */
		protected String tag;

		/** 执行任务（默认调用 execute(tag)） */
		public void invoke() {
			// Exceptions from execute are logged and swallowed, so done is still posted to the
			// main thread after a failure as well as after success.
			try {
				execute(tag);
			} catch (Exception e) {
				LogUtils.e(TaskExecutor.class.getSimpleName(), e);
			}
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					done();
				}
			});
		}

		/** 任务执行完后在主线程调用（默认不处理） */
		public void done() {
		}

		public void execute(String tag) throws Exception {
		}

		@Override
		public void run() {
			invoke();
		}
	}

	/** 后台查询，结果在主线程回调 */
	public interface OnQueryListener<T> {
		T onQuery();

		void onQueryComplete(T result);
	}

	/**
	 * Group registry keyed by String.valueOf of the name and guarded by the class lock.
	 */
	private static final Map<String, TaskExecutor> executors = new HashMap<String, TaskExecutor>();
	/**
	 * Created on demand by pool() and created again after shutdown sets it to null or shuts it
	 * down.
	 */
	private static ExecutorService pool;
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final String name;
	/**
	 * Futures of this group's submitted work, guarded by synchronizing on the list itself.
	 */
	private final List<Future<?>> futures = new LinkedList<Future<?>>();

	private TaskExecutor(String name) {
		this.name = name;
	}

	public static synchronized TaskExecutor getInstance(Object name) {
		// String.valueOf turns a null name into the key "null", so null maps to an ordinary group.
		String key = String.valueOf(name);
		TaskExecutor e = executors.get(key);
		if (e == null) {
			e = new TaskExecutor(key);
			executors.put(key, e);
		}
		return e;
	}

	public static TaskExecutor get(String name) {
		return getInstance(name);
	}

	public static TaskExecutor getExecutor(String name) {
		return getInstance(name);
	}

	public static TaskExecutor getQueue(String name) {
		return getInstance(name);
	}

	/** 已有的执行器，没有时返回 null */
	public static synchronized TaskExecutor getTask(String name) {
		return executors.get(name);
	}

	private static synchronized ExecutorService pool() {
		if (pool == null || pool.isShutdown()) {
			pool = Executors.newCachedThreadPool();
		}
		return pool;
	}

	public String getName() {
		return name;
	}

	/**
	 * Prunes futures that are already done before adding, so the list holds only work that may
	 * still be pending plus the new entry.
	 */
	private Future<?> track(Future<?> f) {
		synchronized (futures) {
			Iterator<Future<?>> it = futures.iterator();
			while (it.hasNext()) {
				if (it.next().isDone()) {
					it.remove();
				}
			}
			futures.add(f);
		}
		return f;
	}

	public void execute(Runnable runnable) {
		// A Task passed here, including one routed through execute(Object), learns its group name
		// before it runs.
		if (runnable instanceof Task) {
			((Task) runnable).tag = name;
		}
		track(pool().submit(runnable));
	}

	public <T> void execute(final OnQueryListener<T> listener) {
		track(pool().submit(new Runnable() {
			@Override
			public void run() {
				// If onQuery throws, nothing is posted to the main thread and the exception stays
				// in the tracked Future.
				final T result = listener.onQuery();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onQueryComplete(result);
					}
				});
			}
		}));
	}

	public void execute(final ITaskWorker worker, final Object... params) {
		track(pool().submit(new Runnable() {
			@Override
			public void run() {
				try {
					// Exactly one of onSucess or onError is posted to the main thread, depending
					// on whether doWork throws.
					final Object result = worker.doWork(params);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							worker.onSucess(result);
						}
					});
				} catch (final Exception e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							worker.onError(e);
						}
					});
				}
			}
		}));
	}

	public <T> Future<T> submit(Callable<T> callable) {
		@SuppressWarnings("unchecked")
		Future<T> f = (Future<T>) track(pool().submit(callable));
		return f;
	}

	/** 按任务的类型执行（Runnable、OnQueryListener、ITaskWorker、Callable、AsyncTask） */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void execute(Object task) {
		// Checks run in this order, so an object that is both Runnable and Callable runs as a
		// Runnable. An AsyncTask goes onto the shared pool but is not tracked, so cancel does not
		// reach it. Null is ignored without a log.
		if (task instanceof Runnable) {
			execute((Runnable) task);
		} else if (task instanceof OnQueryListener) {
			execute((OnQueryListener) task);
		} else if (task instanceof ITaskWorker) {
			execute((ITaskWorker) task, new Object[0]);
		} else if (task instanceof Callable) {
			submit((Callable) task);
		} else if (task instanceof AsyncTask) {
			((AsyncTask) task).executeOnExecutor(pool());
		} else if (task != null) {
			LogUtils.w(TaskExecutor.class.getSimpleName(), "cannot execute " + task.getClass().getName());
		}
	}

	public void add(Object task) {
		execute(task);
	}

	public void callback(Object task) {
		execute(task);
	}

	public void addListener(Object task) {
		execute(task);
	}

	/** 取消组 name 中未完成的任务 */
	public void cancel(String name, boolean mayInterrupt) {
		// Looks up the group by the name argument, not by this instance's own name, so any group
		// can be cancelled through any instance.
		TaskExecutor e = getTask(name);
		if (e == null) {
			return;
		}
		synchronized (e.futures) {
			for (Future<?> f : e.futures) {
				// Running work is interrupted only when mayInterrupt is true; all entries are then
				// dropped with clear.
				f.cancel(mayInterrupt);
			}
			e.futures.clear();
		}
	}

	public void cancelTask(String name, boolean mayInterrupt) {
		cancel(name, mayInterrupt);
	}

	public void remove(String name, boolean mayInterrupt) {
		cancel(name, mayInterrupt);
	}

	/** 取消组 name 的任务并移除该组 */
	public static void shutdown(String name, boolean mayInterrupt) {
		TaskExecutor e = getTask(name);
		if (e != null) {
			// Cancels first, then removes the entry under the class lock; a later getInstance with
			// the same name creates a new, empty group.
			e.cancel(name, mayInterrupt);
			synchronized (TaskExecutor.class) {
				executors.remove(name);
			}
		}
	}

	/** 取消全部任务并关闭线程池 */
	public static synchronized void shutdown() {
		// Runs under the class lock; cancel calls getTask, which takes the same lock again, and
		// this works because Java monitors are reentrant.
		for (TaskExecutor e : executors.values()) {
			e.cancel(e.name, true);
		}
		executors.clear();
		if (pool != null) {
			// shutdownNow interrupts running threads, and resetting pool to null lets pool() build
			// a new one on next use.
			pool.shutdownNow();
			pool = null;
		}
	}

	public static void shutdownAll() {
		shutdown();
	}
}
