/*
 * Single shared FIFO queue of chart tasks. Adding and taking both lock the list, so producer and
 * consumer threads can use it at the same time.
 */
package com.mibevik.util;

import java.util.LinkedList;

/**
 * 数据流任务队列（先进先出），由 DataStreamChartTaskManagerThread 取出执行
 */
public class DataStreamChartTaskManager {
	private static DataStreamChartTaskManager instance;
	private final LinkedList<DataStreamChartTask> tasks = new LinkedList<DataStreamChartTask>();

	private DataStreamChartTaskManager() {
	}

	public static synchronized DataStreamChartTaskManager getInstance() {
		if (instance == null) {
			instance = new DataStreamChartTaskManager();
		}
		return instance;
	}

	public void addDownloadTask(DataStreamChartTask task) {
		synchronized (tasks) {
			tasks.addLast(task);
		}
	}

	/** 取出下一个任务，没有时返回 null */
	public DataStreamChartTask getDownloadTask() {
		synchronized (tasks) {
			// Never blocks: an empty queue yields null, so the taking side must poll.
			return tasks.isEmpty() ? null : tasks.removeFirst();
		}
	}
}
