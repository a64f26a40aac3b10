/*
 * Each time the job scheduler runs this job, the service posts the job parameters to its own
 * handler, which checks whether the app is alive and calls UserInfoManager init if it is not, then
 * reports the job finished. A static field records whether an instance is running, so other code
 * can query it without binding.
 */
package com.velneria.service;

import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Message;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.Utils;

/**
 * 用定时job轮询检查APP是否还活着，没有就直接再重新激活一次
 */
public class AliveJobService extends JobService {
    private static final String TAG = AliveJobService.class.getSimpleName();
    private static final int MESSAGE_ID_TASK = 0x01;

    /**
     * Set in onStartJob and cleared in onDestroy, so isJobServiceAlive is true only between a job
     * start and the service's destruction; volatile makes that change visible to other threads.
     */
    private static volatile Service mKeepAliveService = null;
    /*判断service是否还存活*/
    public static boolean isJobServiceAlive() {
        return mKeepAliveService != null;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        mKeepAliveService = this;
        Message msg = Message.obtain(mHandler, MESSAGE_ID_TASK, params);
        mHandler.sendMessage(msg);

        //判断进程是否存活,传值给JobScheduler的Handler，完成后执行jobFinished方法
        L.d(AliveJobService.class.getSimpleName(),"onStartJob");

        // Returning true tells the scheduler the work continues asynchronously, so the handler
        // must call jobFinished later.
        return true;
    }



    @Override
    public boolean onStopJob(JobParameters params) {
        mHandler.removeMessages(MESSAGE_ID_TASK);
        // The queued check is dropped and jobFinished is not called for it; false asks the
        // scheduler not to retry this run.
        return false;
    }

    @Override
    public void onDestroy() {
        mKeepAliveService = null;
        super.onDestroy();
    }


    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(Utils.isAPPALive(ApplicationConfig.context)){
                L.d(TAG, "handleMessage", "APP活着的");
            }else {
                L.d(TAG, "handleMessage", "APP重新激活");
                UserInfoManager.getInstance().init();
            }
            // The false argument requests no reschedule.
            jobFinished((JobParameters) msg.obj, false);
            return true;
        }
    });

}
