/*
 * Implements a hold-to-talk voice recorder that is driven by passing MotionEvents to recordVoice
 * or one of its two aliases. ACTION_DOWN shows a dialog, starts RecorderHelper, schedules a 60 s
 * timeout and starts polling the microphone level every SPACE ms to swap the dialog's mike icon.
 * Release stops the recording, measures the file with MediaPlayer and hands its path and
 * whole-second length to the listener. A drag far above the button, or the timeout, can end the
 * take first. The touch handler, the timeout runnable and the polling loop share state through the
 * isRecording and isRecordTooLong flags.
 */
package com.renvenix.golo3.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.event.GoloHandler;
import com.renvenix.golo3.business.im.message.task.RecorderHelper;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.Utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Button for recorder
 */
public class ShareRecordButton extends Button {

    /**
     * Latest ACTION_MOVE y in view coordinates, so it turns negative once the finger is above the
     * button's top edge.
     */
    private int touchY = 0;
    private int startY = 0;
    /**
     * Set when the timeout or an upward drag has already ended the take, so the next ACTION_UP or
     * ACTION_CANCEL skips stopping and sending and just clears it.
     */
    private boolean isRecordTooLong = false;
    /**
     * True while the dialog is up; the mic polling loop reschedules itself only while this holds.
     */
    private boolean isRecording = false;
    private View lrView = null;
    private long startTime, endTime;
    /**
     * Held while the recorder reports state 1, so the screen stays on, dimmed, during a take.
     */
    private PowerManager.WakeLock mWakeLock;

    private Handler handler;
    private Dialog recordDialog;// 动态显示语音的对话框
    /**
     * One recorder per button, reused by every press; sampleFile and stopRecording both refer to
     * its current take.
     */
    private RecorderHelper mRecorder = new RecorderHelper();

    private OnFinishedShareRecordListener finishedListener;// 录音完成后的回调
    private ImageView mikeView;

    /**
     * Divisor applied to the recorder's max amplitude before the decibel estimate in
     * updateMicStatus.
     */
    private int BASE = 600;
    /**
     * Milliseconds between two mic level samples.
     */
    private int SPACE = 300;// 间隔取样时间

    /**
     * audioPath is the absolute path of the recorded file and length is its duration in whole
     * seconds as text, at most "60".
     */
    public interface OnFinishedShareRecordListener {
        // Listeners override either name; this one forwards to the other.
        public default void onFinishedRecord(String audioPath, String length) {
            onRecordFinished(audioPath, length);
        }

        public default void onRecordFinished(String audioPath, String length) {
        }
    }

    /**
     * Declares no members of its own, so implementing it is the same as implementing the parent
     * interface.
     */
    public interface RecordFinishedListener extends OnFinishedShareRecordListener {
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns the
     * callback off.
     */
    public void setOnFinishedShareRecordListener(OnFinishedShareRecordListener listener) {
        this.finishedListener = listener;
    }


    public ShareRecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShareRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareRecordButton(Context context) {
        super(context);
    }

    /**
     * 录音时显示Dialog
     */
    protected void showDynamicRecordDialog(boolean showDialog) {
        // The dialog and its views are built lazily and rebuilt after each dismissal, because
        // dismissing sets recordDialog back to null.
        if (showDialog) {
            if (recordDialog == null) {
                recordDialog = new Dialog(getContext(), R.style.shareVoiceDialog);

                LayoutInflater mInflater = LayoutInflater.from(getContext());
                lrView = mInflater.inflate(R.layout.share_new_dialog_record, null);
                mikeView = (ImageView) lrView.findViewById(R.id.dialog_record_mike);

                PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
                mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "SoundRecorder");

                mRecorder.setOnStateChangedListener(new RecorderHelper.OnStateChangedListener() {

                    @Override
                    public void onStateChanged(int state) {
                        // State 1 acquires the lock and every other state releases it, checking
                        // isHeld first because releasing an unheld lock throws.
                        if (state == 1) {
                            mWakeLock.acquire();
                        } else {
                            if (mWakeLock.isHeld())
                                mWakeLock.release();
                        }
                    }

                    @Override
                    public void onError(int error) {
                    }
                });
                recordDialog.setContentView(lrView);
            }
            recordDialog.show();
            isRecording = true;

        } else if (recordDialog != null && recordDialog.isShowing()) {
            recordDialog.dismiss();
            isRecording = false;
            recordDialog = null;
        }
    }

    /**
     * Posted 60 s after ACTION_DOWN. If less than 60000 ms have elapsed since recording started, it
     * blocks this thread for the gap, e.g. 58500 ms elapsed means a 1500 ms sleep, then it stops and sends.
     */
    private Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            MediaPlayer mediaplayer = null;
            try {
                File mp3 = mRecorder.sampleFile();
                mediaplayer = new MediaPlayer();
                if (mp3.exists()) {
                    mediaplayer.setDataSource(mp3.getAbsolutePath());
                    mediaplayer.prepare();
                    // Milliseconds since ACTION_DOWN; the file's MediaPlayer duration is only
                    // logged and does not affect the wait.
                    final int timetemp = (int) (System.currentTimeMillis() - startTime);
                    GoloLog.ii("hsy", "长按超过60的时候 >>>>>>>> mediaplayer.getDuration = " + mediaplayer.getDuration() + "\n");
                    int diffTime = 0 ;
                    if(timetemp < 60000){
                        diffTime = 60000 - timetemp ;  //计算 60秒 与 timetemp之间的差值
                    }

                    GoloLog.ii("hsy", "长按超过60的时候 >>>>>>>> diffTime = " + diffTime + "\n");

                    // The runnable is posted with View.postDelayed, so this sleep runs on the UI
                    // thread and touch events queue behind it.
                    Thread.sleep(diffTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mediaplayer != null) {
                    mediaplayer.release();
                }
            }

            // Marks the take as handled here, so the ACTION_UP that follows does not stop or send
            // it a second time.
            isRecordTooLong = true;
            Toast.makeText(getContext(), getContext().getString(R.string.recording_time_toolong), Toast.LENGTH_SHORT).show();
            try {
                showDynamicRecordDialog(false);
                isRecording = false;

                File file = mRecorder.stopRecording();
                endTime = System.currentTimeMillis();
                GoloLog.ii("hsy", " ShareRecordButton.endTime = " + endTime + "\n");
                // The cast binds to the difference before the integer division, so 60420 ms gives
                // 60 and 61999 ms gives 61, which the check below caps at 60.
                int time = (int) (endTime - startTime) / 1000;  //如果是长按超过60s，那么time为60s
                GoloLog.ii("hsy", " ShareRecordButton.time = " + time + "\n");

                if (time > 60) {
                    time = 60;
                }
                GoloLog.ii("hsy", " ShareRecordButton.time.60 = " + time + "\n");
                // The "##" pattern prints the plain integer with no grouping or decimals, e.g. 60
                // becomes "60".
                String length = new DecimalFormat("##").format(time);
                GoloLog.ii("hsy", " ShareRecordButton.length = " + length + "\n");


                // 回调发送时会触发
                if (finishedListener != null && length != null) {
                    finishedListener.onFinishedRecord(file.getAbsolutePath(), length);
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        }
    };

    public static final String Record_Time_Format = "##";

    /**
     * handleTouch and handleTouchEvent both forward unchanged to recordVoice.
     */
    public void handleTouch(MotionEvent event) {
        recordVoice(event);
    }

    public void handleTouchEvent(MotionEvent event) {
        recordVoice(event);
    }

    /**
     * Expects the full DOWN, MOVE and UP sequence of one gesture; each case below handles one
     * phase of a take.
     */
    public void recordVoice(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancels the pending 60 s timeout so it cannot fire after the finger is lifted.
                removeCallbacks(mLongPressRunnable);
                if (!isRecordTooLong) {
                    MediaPlayer mediaplayer = null;
                    try {
                        showDynamicRecordDialog(false);
                        isRecording = false;

                        File file = mRecorder.stopRecording();
                        mediaplayer = new MediaPlayer();
                        if (file.exists()) {
                            mediaplayer.setDataSource(file.getAbsolutePath());
                            mediaplayer.prepare();
                            GoloLog.ii("hsy", "MotionEvent.ACTION_UP ShareRecordButton >>>>>>>> mediaplayer.getDuration = " + mediaplayer.getDuration() + "\n");

                            // The length comes from the saved file, not from the wall clock; e.g.
                            // a 2800 ms file gives 2 and a 900 ms file gives 0, which is rejected
                            // below.
                            int time = mediaplayer.getDuration() / 1000; //语音文件实际时长
                            GoloLog.ii("hsy", "MotionEvent.ACTION_UP >>>>>>> ShareRecordButton time = " + time + "\n");

                            if (time > 60) {
                                time = 60;
                            }
                            GoloLog.ii("hsy", "MotionEvent.ACTION_UP >>>>>>> ShareRecordButton time.60 = " + time + "\n");

                            // Takes under one second are deleted and reported as too short instead
                            // of being sent.
                            if (time < 1) {
                                Toast.makeText(getContext(), getResources().getString(R.string.recordvoice_time_lower1), Toast.LENGTH_SHORT).show();
                                file.delete();
                            } else {
                                String length = new DecimalFormat(Record_Time_Format).format(time);
                                GoloLog.ii("hsy", " MotionEvent.ACTION_UP >>>>>>>> ShareRecordButton.length = " + length + "\n");

                                // 回调发送时会触发
                                if (finishedListener != null && length != null) {
                                    finishedListener.onFinishedRecord(file.getAbsolutePath(), length);
                                }
                            }

                        } else {
                            Toast.makeText(getContext(), getResources().getString(R.string.recordvoice_time_lower1), Toast.LENGTH_SHORT).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (mediaplayer != null) {
                            mediaplayer.release();
                        }
                    }
                }

                isRecordTooLong = false;
                break;
            case MotionEvent.ACTION_DOWN:
                try {
                    // A new handler per press carries the mic polling runnable for this take.
                    handler = new MyHandler();
                    showDynamicRecordDialog(true);
                    // The context must be an Activity; if the cast fails, the exception is printed
                    // and the recording, timer and polling are skipped, although the dialog is
                    // already shown.
                    Utils.Vibrate((Activity) getContext(), 300);// 振动提示

                    //录音状态
                    mRecorder.startRecording(getContext());
                    // Taken after startRecording returns, so the timeout path measures from when
                    // the recorder actually started.
                    startTime = System.currentTimeMillis();
                    this.postDelayed(mLongPressRunnable, 60 * 1000);  //创建一个60s的闹钟，闹钟响了以后就可以提示用户录音时间太长了
                    //更新麦克风音量图标
                    updateMicStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchY = (int) event.getY();

                // startY stays 0, so this fires once the finger is more than 300 px above the
                // button's top, e.g. touchY -350 gives 350 > 300.
                if (isRecording && (-touchY - startY) > 300) {
                    isRecordTooLong = true;
                    showDynamicRecordDialog(false);
                    isRecording = false;
                    removeCallbacks(mLongPressRunnable);
                    // The cancelled take is stopped and its file deleted, so nothing reaches the
                    // listener.
                    File file = mRecorder.stopRecording();
                    if (file.exists()) {
                        file.delete();
                    }
                }

                break;
        }
    }

    /**
     * 轮询 获取取样
     */
    private void updateMicStatus() {
        // Polling ends at the first tick after isRecording turns false; a null mikeView also ends
        // it.
        if (isRecording) {
            if (mikeView != null) {
                // Integer division, then decibels: amplitude 6000 gives ratio 10 and 20 dB, and
                // 1200 gives ratio 2 and 6 dB; a ratio of 0 or 1 stays at 0 dB.
                int ratio = mRecorder.getMaxAmplitude() / BASE;
                int db = 0;// 分贝
                if (ratio > 1)
                    db = (int) (20 * Math.log10(ratio));

                // Each 4 dB step selects the next icon, so 20 dB gives index 5 and volume_6, and 6
                // dB gives index 1 and volume_2; indexes 8 and 9 share volume_9.
                switch ((db / 4)) {
                    case 0:
                        mikeView.setImageResource(R.drawable.audio_recorder_volume_0);
                        break;
                    case 1:
                        mikeView.setImageResource(R.drawable.audio_recorder_volume_2);
                        break;
                    case 2:
                        mikeView.setImageResource(R.drawable.audio_recorder_volume_3);
                        break;
                    case 3:
                        mikeView.setImageResource(R.drawable.audio_recorder_volume_4);
                        break;
                    case 4:
                        mikeView.setImageResource(R.drawable.audio_recorder_volume_5);
                        break;
                    case 5:
                        mikeView.setImageResource(R.drawable.audio_recorder_volume_6);
                        break;
                    case 6:
                        mikeView.setImageResource(R.drawable.audio_recorder_volume_7);
                        break;
                    case 7:
                        mikeView.setImageResource(R.drawable.audio_recorder_volume_8);
                        break;
                    case 8:
                        mikeView.setImageResource(R.drawable.audio_recorder_volume_9);
                        break;
                    case 9:
                        mikeView.setImageResource(R.drawable.audio_recorder_volume_9);
                        break;
                    // Any index above 9 shows volume_5.
                    default:
                        mikeView.setImageResource(R.drawable.audio_recorder_volume_5);

                }
                handler.postDelayed(mUpdateMicStatusTimer, SPACE);
            }
        }
    }

    /**
     * Re-enters updateMicStatus, which posts this runnable again SPACE ms later while recording
     * continues.
     */
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

    /**
     * Passes every message on to GoloHandler; here it is used only to post the mic polling
     * runnable.
     */
    class MyHandler extends GoloHandler {
        @Override
        public void handleMessage(Message msg) {
            int msgWhat = msg.what;
            super.handleMessage(msg);
        }
    }
}
