/*
 * Single shared FIFO queue of DataStreamTask objects, created lazily by the synchronized
 * getInstance; both add and take lock the list.
 */
package com.mibevik.util;

import java.util.LinkedList;

/**
 * 数据流任务队列（先进先出），由 DataStreamTaskManagerThread 取出执行
 */
public class DataStreamTaskManager {
	private static DataStreamTaskManager instance;
	private final LinkedList<DataStreamTask> tasks = new LinkedList<DataStreamTask>();

	private DataStreamTaskManager() {
	}

	public static synchronized DataStreamTaskManager getInstance() {
		if (instance == null) {
			instance = new DataStreamTaskManager();
		}
		return instance;
	}

	public void addDownloadTask(DataStreamTask task) {
		synchronized (tasks) {
			tasks.addLast(task);
		}
	}

	/** 取出下一个任务，没有时返回 null */
	public DataStreamTask getDownloadTask() {
		synchronized (tasks) {
			// Returns null on an empty queue instead of waiting.
			return tasks.isEmpty() ? null : tasks.removeFirst();
		}
	}
}
