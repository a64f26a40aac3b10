/*
 * Keeps one process-wide instance that schedules and cancels a single periodic AliveJobService job
 * under a fixed id. startJobScheduler schedules only when a JobScheduler is available, the service
 * reports it is not running, and the platform is Lollipop or later; stopJobScheduler cancels that
 * same id.
 */
package com.velneria.service;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

/**
 * Schedules AliveJobService every few minutes; it logs the user in again when the app was killed.
 */
public class JobSchedulerManager {

    /**
     * Both methods use this one id, so scheduling again replaces the earlier job and cancel finds
     * it.
     */
    private static final int JOB_ID = 0x1000;
    /** 轮询间隔 */
    private static final long INTERVAL = 15 * 60 * 1000L;

    private static JobSchedulerManager instance;
    private final Context context;
    private final JobScheduler jobScheduler;

    private JobSchedulerManager(Context context) {
        // The application context is kept, so the static instance does not hold an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.jobScheduler = (JobScheduler) this.context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public static synchronized JobSchedulerManager getJobSchedulerInstance(Context context) {
        if (instance == null) {
            instance = new JobSchedulerManager(context);
        }
        return instance;
    }

    /** 开始轮询job */
    public void startJobScheduler() {
        if (jobScheduler == null || AliveJobService.isJobServiceAlive()
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID,
                new ComponentName(context, AliveJobService.class));
        builder.setPeriodic(INTERVAL);
        // Not persisted, so the job does not survive a reboot.
        builder.setPersisted(false);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        try {
            // A scheduling failure is logged and ignored; the job is then simply not scheduled.
            jobScheduler.schedule(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 停止轮询 */
    public void stopJobScheduler() {
        if (jobScheduler != null) {
            jobScheduler.cancel(JOB_ID);
        }
    }
}
