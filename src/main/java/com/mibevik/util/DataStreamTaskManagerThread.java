package com.mibevik.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Create a scan thread pool to scan tasks
 */
public class DataStreamTaskManagerThread implements Runnable {
    /**
     * The object that manages the scan task and retrieves the scan task
     */
    private DataStreamTaskManager downloadTaskManager;
    private ExecutorService pool;

    /**
     * Thread Pool Size
     */
    private final int POOL_SIZE = 1; // Single thread

    /**
     * Thread get time interval
     */
    private final int SLEEP_TIME = 1000; // Milliseconds

    public void setStop(boolean stop) {
        isStop = stop;
    }

    /**
     * Thread status
     */
    private volatile boolean isStop = false;

    /**
     * Create a scan thread pool to scan tasks
     */
    public DataStreamTaskManagerThread() {
        downloadTaskManager = DataStreamTaskManager.getInstance();
        pool = Executors.newFixedThreadPool(POOL_SIZE);
    }

    /**
     * Constantly retrieve and scan mission
     */
    @Override
    public void run() {
        // Polls the shared task manager until setStop(true). Tasks run one at a time on the
        // single-thread pool, in the order they were fetched.
        while (!isStop) {
            DataStreamTask scanTask = downloadTaskManager.getDownloadTask();
            if (scanTask != null) {
                pool.execute(scanTask);
            } else {
                // 获取不到任务时，主动让出cpu
                try {
                    // When no task is available, waits one second before polling again rather than
                    // looping continuously.
                    Thread.sleep(SLEEP_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (isStop) {
            // shutdown lets tasks already submitted finish but accepts no new ones.
            pool.shutdown();
        }
    }
}
