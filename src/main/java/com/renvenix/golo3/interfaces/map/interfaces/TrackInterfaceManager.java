/*
 * Polls a car's track data and a car group's share-track task on two ScheduledThreadPoolExecutors,
 * and passes one-off history, fuel and monitor-status reads straight to a TrackInterface.
 * getInstance keeps a single manager. Each request clears the isStopReadInterface flag, while both
 * destoryThread variants set it, cancel the stored futures, shut both pools down and cancel HTTP
 * requests tagged with the kept context. The inner Runnable classes read the enclosing manager's
 * shared fields (mTrackInterface, isStopReadInterface, isFirstReadStatusData, carMonitorDeal), so
 * only the first read after a start is flagged as first, and later reads reuse one CarMonitorDeal.
 * A pool shut down by a stop is rebuilt by the next poll request.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import android.content.Context;
import android.util.Log;

import com.renvenix.golo3.interfaces.map.model.CarMonitorDeal;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.interfaces.map.model.TrackDataInfo;
import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackModeUserInfo;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.HttpMsgCenter;
import com.renvenix.golo3.tools.GoloLog;

import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TrackInterfaceManager {
    private static String tag = TrackInterfaceManager.class.getSimpleName();
    /**
     * The first pool runs the car-track poll and the second runs the group share-track task; each
     * is replaced when found shut down.
     */
    private ScheduledThreadPoolExecutor scheduledThreadPool,
            headUserDataScheduledThreadPool;//用于接口定时刷新
    private TrackInterface mTrackInterface = null;//用与车友在线数据实时接口
    private CarMonitorMapGpsData mCarMonitorMapGpsData = null;
    private TrackModeGroupAllUserData mTrackModeAllUserData = null;
    private TrackModeCarGroupAllUserData mCarGroupTrackModeAllUserData = null;
    private CarMonitorStatusData mCarMonitorStatus = null;
    private CarTrackData mCarTrackData = null;
    private CarGroupShareTrackData mCarGroupShareTrackData = null;
    private GetNearbyUsrInfoData mGetNearbyUsrInfoData = null;

    /**
     * Passed as the first-read argument of track and status reads, then cleared, so only one read
     * per start is flagged true.
     */
    private boolean isFirstReadStatusData = true;
    /**
     * When true, the runnables that check it skip their network call but still sleep.
     */
    private boolean isStopReadInterface = false;
    /**
     * Shared read state handed to every track and status read, so results are merged across polls.
     */
    private CarMonitorDeal carMonitorDeal;
    /**
     * Used as the request tag that destoryThread cancels through HttpMsgCenter.
     */
    private Context mContext;
    /**
     * Kept so a second start can see whether a poll is still scheduled, and so destoryThread can
     * cancel it.
     */
    private Future cartrackdata,cargroupsharetrack;
    /**
     * destoryThread(callback) calls isFinish with 0 after its teardown ends.
     */
    public interface onDestoryFinishCallBack{
        void isFinish(int code);
    }

    /**
     * Builds pools with 5 and 2 core threads and a TrackInterface bound to the given context.
     */
    public TrackInterfaceManager(Context context) {
        if (scheduledThreadPool == null)
            scheduledThreadPool = new ScheduledThreadPoolExecutor(5);
        if (headUserDataScheduledThreadPool == null)
            headUserDataScheduledThreadPool = new ScheduledThreadPoolExecutor(2);
        if (mTrackInterface == null)
            mTrackInterface = new TrackInterface(context);
        mContext = context;
    }

    public void getCarMonitorMapHistoryData(String serialno , BaseInterface.HttpResponseEntityCallBack<TrackHistoryInfo> callback) {
        // Clears the stop flag, then asks once for the history of the given serial number.
        isStopReadInterface = false;
        mTrackInterface.getMycarHistoryTrackData(serialno,callback);
    }
    public void getAvageOilConsumptionData(String serialno , BaseInterface.HttpResponseEntityCallBack<String> callback){
        GoloLog.v(tag,"getAvageOilConsumptionData");
        mTrackInterface.getAvageOilConsumptionData(serialno,callback);
    }

    public void getCarTrackData(String serialno,BaseInterface.HttpResponseEntityCallBack<TrackDataInfo> callback){
        // A shut-down executor rejects new tasks with RejectedExecutionException, so a new pool is
        // built before scheduling.
        if (scheduledThreadPool.isShutdown()) {
            scheduledThreadPool = new ScheduledThreadPoolExecutor(5);
        }
        // A new poll is scheduled only when the previous periodic future is done or cancelled,
        // so a repeated call normally leaves the running poll untouched. On the first call
        // cartrackdata is null and the check passes.
        if (cartrackdata == null || cartrackdata.isDone()) {//保证同一时刻有一个request请求
            GoloLog.v(tag, "getCarMonitorStatusData22222:" + serialno);
            // A fresh deal and a reset flag make the first run of the new poll send first-read
            // true.
            carMonitorDeal = new CarMonitorDeal();
            isFirstReadStatusData = true;
            mCarTrackData = new CarTrackData(serialno, callback);
            // The first run starts at once and later ones every 5000 ms. Runs of one periodic task
            // never overlap, so a run that takes longer than 5 s delays the next one. If a run
            // throws, later runs are suppressed and the future becomes done, which lets the guard
            // above start a new poll.
            cartrackdata = scheduledThreadPool.scheduleAtFixedRate(mCarTrackData, 0, 5000, TimeUnit.MILLISECONDS);
        }
    }

    public void getCarGroupShareTrackResult(String mcargroupid,String latlon,String mysn,boolean isadd){
        // With isadd false nothing happens.
        if (isadd){
            if (headUserDataScheduledThreadPool.isShutdown())
               headUserDataScheduledThreadPool = new ScheduledThreadPoolExecutor(5);
            if (cargroupsharetrack == null || cargroupsharetrack.isDone()) {
                GoloLog.v(tag,
                        "setCarRefreshMapGpsPostion222222:" + mcargroupid + ":"
                                + headUserDataScheduledThreadPool.getTaskCount()
                                + ":" + headUserDataScheduledThreadPool.getMaximumPoolSize());

                // The constructor keeps only the group id.
                mCarGroupShareTrackData = new CarGroupShareTrackData(mcargroupid,latlon,"-1" );
                cargroupsharetrack = headUserDataScheduledThreadPool
                        .scheduleAtFixedRate(mCarGroupShareTrackData, 0, 5000,
                                TimeUnit.MILLISECONDS);
            }
        }
    }
    /**
     * Each run logs the group id, sleeps 4.9 s, then logs again. If cancel(true) interrupts the
     * sleep, the second log still runs.
     */
    public class CarGroupShareTrackData implements Runnable{
        private String mcarGroupId;
        public CarGroupShareTrackData(String carGroupId,String latlon,String mysn){
            mcarGroupId = carGroupId;
        }

        @Override
        public void run() {
            GoloLog.v(tag,"CarGroupShareTrackData222222:"+mcarGroupId);
            try {
                Thread.sleep(4900);
            } catch (InterruptedException e) {

            }
            Log.v(tag,"CarGroupShareTrackData44444:"+mcarGroupId);
        }
    }

    /**
     * Each run reads the car's track unless stopped, then clears the first-read flag even when
     * stopped. So the first run after getCarTrackData passes true and the runs after it pass
     * false.
     */
    public class CarTrackData implements Runnable{
        private BaseInterface.HttpResponseEntityCallBack<TrackDataInfo> mcallback;
        private String mserialno;
        public CarTrackData(String serialno,BaseInterface.HttpResponseEntityCallBack<TrackDataInfo> back){
            mserialno = serialno;
            mcallback = back;
        }
        @Override
        public void run() {
            if(!isStopReadInterface) {
                GoloLog.e("CarMonitorStatusData66666666666666:", mserialno);
                mTrackInterface.getMycarTrackData(mserialno, isFirstReadStatusData, carMonitorDeal, mcallback);
            }
            if(isFirstReadStatusData) isFirstReadStatusData = false;
            try {
                // cancel(true) in destoryThread interrupts this sleep; the trace is printed and
                // the run returns.
                Thread.sleep(4900);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same pattern as CarTrackData, but it reads monitor status into the shared carMonitorDeal.
     */
    public class CarMonitorStatusData implements Runnable{
        private BaseInterface.HttpResponseEntityCallBack<TrackStatusInfo> mcallback;
        private String mserialno;
        public CarMonitorStatusData(String serialno,BaseInterface.HttpResponseEntityCallBack<TrackStatusInfo> back){
            mserialno = serialno;
            mcallback = back;
        }
        @Override
        public void run() {
            GoloLog.v(tag,"CarMonitorStatusData44444:"+mserialno);
            if(!isStopReadInterface)
            mTrackInterface.getMycarMonitorStatusData(mserialno, isFirstReadStatusData, carMonitorDeal,mcallback);
            if(isFirstReadStatusData) isFirstReadStatusData = false;
            try {
                Thread.sleep(4900);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reads real-time GPS unless stopped, and does not touch the first-read flag.
     */
    public class CarMonitorMapGpsData implements Runnable{
        private BaseInterface.HttpResponseEntityCallBack<TrackRealTimeGpsInfo> mcallback;
        private String mserialno;
        public CarMonitorMapGpsData(String serialno,BaseInterface.HttpResponseEntityCallBack<TrackRealTimeGpsInfo> back){
            mserialno = serialno;
            mcallback = back;
        }
        @Override
        public void run() {
            GoloLog.v(tag,"CarMonitorMapGpsData222222:"+mserialno);
            if(!isStopReadInterface)
            mTrackInterface.getMycarTrackGpsData(mserialno,mcallback);
            try {
                Thread.sleep(4900);
            } catch (InterruptedException e) {

            }
        }
    }


    /**
     * The constructor takes latitude before longitude, and run passes them in that order.
     */
    public class TrackModeGroupAllUserData implements Runnable{
        private BaseInterface.HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> mcallback;
        private String mmylon,mmylat,muids,msns;
        public TrackModeGroupAllUserData(String mylat,String mylon,String sns,String uids,BaseInterface.HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> back){
            mmylon = mylon;
            mmylat = mylat;
            muids = uids;
            msns = sns;
            mcallback = back;
        }
        @Override
        public void run() {
            mTrackInterface.getUserPosiData(mmylat, mmylon, msns, muids, mcallback);
            try {

                Thread.sleep(4900);
            } catch (InterruptedException e) {

            }
        }
    }

    public class TrackModeCarGroupAllUserData implements Runnable{
        private BaseInterface.HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> mcallback;
        private String msns;
        public TrackModeCarGroupAllUserData(String sns,BaseInterface.HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> back){
            msns = sns;
            mcallback = back;
        }
        @Override
        public void run() {
            // Runs without checking the stop flag.
            mTrackInterface.getCarGroupUserPosiData(msns, mcallback);
            try {
                // Sleeps 5.9 s, longer than the 4.9 s used by the other runnables.
                Thread.sleep(5900);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Keeps only the location and the callback; run logs the location while not stopped.
     */
    public class GetNearbyUsrInfoData implements Runnable{
        private LcLatlng myPoint;
        private BaseInterface.HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> mcallback;
        public GetNearbyUsrInfoData(LcLatlng mylocation,String typestr,int distance,BaseInterface.HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> back){
            myPoint = mylocation;
            mcallback = back;
        }
        @Override
        public void run() {
            if(!isStopReadInterface){
                GoloLog.v(tag,"GetNearbyUsrInfoData0000:"+myPoint.toString());
            }
            try {
                Thread.sleep(4900);
            } catch (InterruptedException e) {
            }
        }
    }

    public void destoryThread(final onDestoryFinishCallBack callback) {
        GoloLog.v(tag,"TrackInterfaceManager destoryThread:");
        // Cancels the track future with interrupt, shuts down both pools, and cancels tagged
        // requests. It sets the stop flag only after that, then drops the task references and
        // reports 0 to the callback.
        scheduledThreadPool.remove(mCarMonitorStatus);
        if (cartrackdata!=null){
            cartrackdata.cancel(true);
            scheduledThreadPool.remove(mCarTrackData);
        }
        scheduledThreadPool.remove(mTrackModeAllUserData);
        // After shutdown, a ScheduledThreadPoolExecutor by default runs no more periodic tasks.
        if (!scheduledThreadPool.isShutdown())
            scheduledThreadPool.shutdown();
        if (cargroupsharetrack != null)
            cargroupsharetrack.cancel(true);
        if (!headUserDataScheduledThreadPool.isShutdown())
            headUserDataScheduledThreadPool.shutdown();
        HttpMsgCenter.builder().cancelRequestTag(mContext);
        // Set after shutdown here, whereas the no-argument variant sets it first.
        isStopReadInterface = true;

        mCarMonitorMapGpsData = null;
        mTrackModeAllUserData = null;
        mCarMonitorStatus = null;
        mCarTrackData = null;

        callback.isFinish(0);
    }
    public void destoryThread() {
        GoloLog.v(tag,"TrackInterfaceManager destoryThread:");
        // Set first, so a run that has not yet reached its check skips its request.
        isStopReadInterface = true;

        scheduledThreadPool.remove(mCarMonitorStatus);

        if (cartrackdata!=null){
            // Once cancelled, the future reports isDone, so the next getCarTrackData passes its
            // guard and schedules a new poll.
            cartrackdata.cancel(true);
            scheduledThreadPool.remove(mCarTrackData);
        }
        scheduledThreadPool.remove(mGetNearbyUsrInfoData);
        scheduledThreadPool.remove(mTrackModeAllUserData);
        if (!scheduledThreadPool.isShutdown())
            scheduledThreadPool.shutdown();
        if (cargroupsharetrack != null)
            cargroupsharetrack.cancel(true);
        if (!headUserDataScheduledThreadPool.isShutdown())
            headUserDataScheduledThreadPool.shutdown();
        HttpMsgCenter.builder().cancelRequestTag(mContext);
        if (scheduledThreadPool!=null)
            scheduledThreadPool.purge();
        // Cleared so the next start builds new runnables instead of reusing stopped ones.
        mCarMonitorMapGpsData = null;
        mTrackModeAllUserData = null;
        mCarMonitorStatus = null;
        mCarTrackData = null;
        mGetNearbyUsrInfoData = null;
        mCarGroupTrackModeAllUserData = null;
    }

    private static TrackInterfaceManager instance;

    /**
     * The shared manager of the live-car screens; the first caller's context is kept.
     */
    public static synchronized TrackInterfaceManager getInstance(Context context) {
        // Synchronized, so two threads cannot both build a manager.
        if (instance == null) {
            instance = new TrackInterfaceManager(context);
        }
        return instance;
    }

    /**
     * Polls the car's track data every 5 s (see getCarTrackData).
     */
    public void requestTrackData(String serialNo, BaseInterface.HttpResponseEntityCallBack<TrackDataInfo> callback) {
        // Clearing the flag before scheduling lets the new runs make their calls. After a stop,
        // the pool is rebuilt and the cancelled future lets the guard pass.
        isStopReadInterface = false;
        getCarTrackData(serialNo, callback);
    }

    /**
     * Reads the car's monitor state once, merged with what was read before.
     */
    public void requestTrackStatus(String serialNo, BaseInterface.HttpResponseEntityCallBack<TrackStatusInfo> callback) {
        isStopReadInterface = false;
        // The deal is built on first use if no track poll has created one.
        if (carMonitorDeal == null) {
            carMonitorDeal = new CarMonitorDeal();
        }
        // On a fresh manager the flag is true, so the first call passes true and later ones pass
        // false until getCarTrackData resets it.
        mTrackInterface.getMycarMonitorStatusData(serialNo, isFirstReadStatusData, carMonitorDeal, callback);
        isFirstReadStatusData = false;
    }

    /**
     * Reads the car's current data streams once, as a fresh state.
     */
    public void requestRealTimeData(String serialNo, BaseInterface.HttpResponseEntityCallBack<TrackStatusInfo> callback) {
        isStopReadInterface = false;
        // Uses a new deal and first-read true, leaving the shared deal and flag untouched.
        mTrackInterface.getMycarMonitorStatusData(serialNo, true, new CarMonitorDeal(), callback);
    }

    /**
     * Stops every poll; a later request starts them again.
     */
    public void stop() {
        // The pools are shut down but the instance stays, so the next poll request rebuilds its
        // pool.
        destoryThread();
    }

    /**
     * Stops every poll and lets the next getInstance make a new manager.
     */
    public void destroy() {
        destoryThread();
        // Locks the same class monitor as getInstance. The instance is cleared only if it is this
        // manager, so destroying an older manager leaves a newer one in place.
        synchronized (TrackInterfaceManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
