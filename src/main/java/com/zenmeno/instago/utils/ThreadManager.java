/*
 * Lazily builds one process-wide pool wrapper and, inside it, a ThreadPoolExecutor that is created
 * on the first execute and again whenever the previous one has been shut down. Callers reach the
 * pool only through getThreadPool. execute and cancel are synchronized on the wrapper, so the
 * executor field is swapped and read under one lock. Tasks beyond the running threads wait in an
 * unbounded queue, and cancel can still pull them out of it.
 */
package com.zenmeno.instago.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared background thread pool of the instago module.
 */
public class ThreadManager {
    /**
     * Created on the first getThreadPool call and kept for the life of the process.
     */
    private static ThreadPool mThreadPool;

    public static synchronized ThreadPool getThreadPool() {
        if (mThreadPool == null) {
            int cpuCount = Runtime.getRuntime().availableProcessors();
            // Core and maximum size are both twice the processor count plus one, so 4 processors
            // give 9 threads; the 1L is a keep-alive of one second.
            mThreadPool = new ThreadPool(cpuCount * 2 + 1, cpuCount * 2 + 1, 1L);
        }
        return mThreadPool;
    }

    public static class ThreadPool {
        private ThreadPoolExecutor mExecutor;
        private final int corePoolSize;
        private final int maximumPoolSize;
        private final long keepAliveTime;

        private ThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        public synchronized void execute(Runnable r) {
            if (r == null) {
                return;
            }
            // The executor is null at first and after a shutdown, so a fresh one with the stored
            // sizes replaces it. With an unbounded queue, extra tasks wait in line and never add
            // threads beyond the core size.
            if (mExecutor == null || mExecutor.isShutdown()) {
                mExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>());
            }
            mExecutor.execute(r);
        }

        /** Removes the runnable from the queue if it has not started yet. */
        public synchronized void cancel(Runnable r) {
            if (mExecutor != null && !mExecutor.isShutdown() && r != null) {
                // Removal matches the queued item by equals, so the same Runnable instance given
                // to execute must be passed; a task already running is left to finish.
                mExecutor.getQueue().remove(r);
            }
        }
    }
}
