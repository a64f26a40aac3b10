/*
 * Polls the DataStreamChartTaskManager singleton for tasks and runs each one on a one-thread pool,
 * so tasks execute one at a time in fetch order until setStop(true).
 */
package com.mibevik.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataStreamChartTaskManagerThread implements Runnable {
	private DataStreamChartTaskManager downloadTaskManager;
	private ExecutorService pool;
	private final int POOL_SIZE = 1;// 单个CPU线程池大小
	private final int SLEEP_TIME = 1000;
	private volatile boolean isStop = false;

	public DataStreamChartTaskManagerThread() {
		downloadTaskManager = DataStreamChartTaskManager.getInstance();
		pool = Executors.newFixedThreadPool(POOL_SIZE);
	}

	@Override
	public void run() {
		while (!isStop) {
			DataStreamChartTask downTask = downloadTaskManager.getDownloadTask();
			if(downTask != null){
				pool.execute(downTask);//执行下一个下载任务
			}else{
				try {
					// With no task waiting, the loop sleeps a second before polling again; an
					// interrupt is only printed.
					Thread.sleep(SLEEP_TIME);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		if(isStop){
			// Queued tasks still finish after shutdown.
			pool.shutdown();
		}
	}
	
	public void setStop(boolean isStop){
		this.isStop = isStop;
	}
}
