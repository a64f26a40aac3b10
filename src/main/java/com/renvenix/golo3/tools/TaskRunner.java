/*
 * Thin handle onto the TaskExecutor group of the same name. Each getInstance or get call makes a
 * new handle, but all handles with one name share that group's futures and cancellation.
 */
package com.renvenix.golo3.tools;

/**
 * 按名字分组的后台任务（即 TaskExecutor 的同名分组）
 */
public class TaskRunner {

	private final TaskExecutor executor;

	private TaskRunner(String name) {
		executor = TaskExecutor.getInstance(name);
	}

	public static TaskRunner getInstance(String name) {
		return new TaskRunner(name);
	}

	public static TaskRunner get(String name) {
		return new TaskRunner(name);
	}

	public void execute(Object task) {
		executor.execute(task);
	}

	public void cancel(boolean mayInterrupt) {
		executor.cancel(executor.getName(), mayInterrupt);
	}
}
