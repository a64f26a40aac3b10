/*
 * Records a short face video while the user holds a capture button, then uploads it with an
 * authentication id for identity verification. On creation the activity checks camera and
 * microphone permissions and narrows the preview to a 3:4 frame, while initData fetches a code to
 * show on screen and may replace the authentication id. Pressing the button binds the camcorder to
 * the preview and starts a 5-second CountDownTimer, and recording starts only once the camcorder
 * reports it is prepared. Releasing the button after at least 2 s, or the timer expiring, sends a
 * message to handler, which takes the recorded file and calls uploadAuthentication. The
 * recorderTimeOut flag is shared between the timer and handler so one recording is not uploaded
 * twice, and time is built in initData, so initData must run before the first press.
 */
package com.zenmeno.instago.authentication;

import android.Manifest;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.AuthenticationVideoUploadRequest;
import com.zenmeno.instago.net.result.AuthenticationVideoUploadData;
import com.zenmeno.instago.net.result.FaceLiveGetFourData;
import com.tencent.cloud.cameralib.ICamcorder;
import com.tencent.cloud.cameralib.impl.CamcorderImpl;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * A successful upload closes this screen and the ID card screen, then opens the success screen
 * with the id and the rental flag.
 */
public class RecorderActivity extends BaseActivity {
    public static final String INTENT_KEY_VIDEO_PATH = "INTENT_KEY_VIDEO_PATH";
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 1;
    private static final int REQUEST_PERMISSION_MIC_CODE = 2;
    private TextView tv_identifying_number;
    private LinearLayout ll_recording_hint;
    private ImageView ll_img_face;
    private LinearLayout ll_img_frame;
    private String mErroCode;
    private String mMessage;
    private ICamcorder mCamcorder;
    private TextureView mTextureView;
    private View mButton;
    /**
     * Set false on each press and true when the timer finishes; the release message checks it so a
     * release after expiry does nothing more.
     */
    private boolean recorderTimeOut = false;
    /**
     * Total recording window in milliseconds, passed to TimeCount as its duration.
     */
    private final long recorderTime = 5 * 1000;
    /**
     * Message sent by TimeCount.onFinish when the 5 s window ends.
     */
    private final int recorderTimeOutCode = 1;

    /**
     * Message sent on release when the hold lasted at least 2 s.
     */
    private final int recorderfinshCode = 2;
    private TimeCount time;
    /**
     * Set on press and release; their difference decides the too-short case, and both go back to 0
     * after each release.
     */
    private long recorderStartTime = 0;
    private long recorderEndTime = 0;
    private LinearLayout ll_image_back;
    /**
     * Copy of the camcorder's output path, handed to uploadAuthentication as the "video" part.
     */
    private File authenticationVideo;
    private OkHttpClient client;
    private String IdentityVideoPath;
    /**
     * Read from the intent, possibly replaced by the code request's reply, then sent with the
     * upload and forwarded to the success screen.
     */
    private String authenticationId;
    private boolean IfRentalManagement = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_camera);
        mButton = findViewById(R.id.button_capture);
        mTextureView = (TextureView) findViewById(R.id.surface_view);
        mButton = findViewById(R.id.button_capture);
        mTextureView = (TextureView) findViewById(R.id.surface_view);
        tv_identifying_number = (TextView) findViewById(R.id.tv_identifying_number);
        ll_recording_hint = (LinearLayout) findViewById(R.id.ll_recording_hint);
        ll_img_face = (ImageView) findViewById(R.id.ll_img_face);
        ll_img_frame = (LinearLayout) findViewById(R.id.ll_img_frame);
        ll_image_back = (LinearLayout) findViewById(R.id.ll_image_back);
        // Asks for camera and microphone before the camcorder is used; a denial leads back here
        // through onPermissionsDenied.
        checkPermissionCamera();


        // Runs after the first layout pass, when the view has a real height; removing the listener
        // at once keeps later layouts from resizing it again.
        mTextureView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
                    mTextureView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mTextureView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // The height is read and the width derived from it: a height of 1280 gives
                // Math.round(1280 / 1.3333334) = 960, so the preview becomes 960 wide, a 3:4
                // portrait frame.
                int w = mTextureView.getHeight();
                float whRatio = 1.3333334f;
                int newH = Math.round(w / whRatio);

                ViewGroup.LayoutParams lp = mTextureView.getLayoutParams();
                lp.width = newH;
                mTextureView.setLayoutParams(lp);
            }
        });
        ll_image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Created once; each press then attaches it to the preview and registers a fresh state
        // listener in init.
        mCamcorder = new CamcorderImpl();
        mButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_DOWN) {
                    v.setPressed(true);
                    // Binds the camcorder and its listener before the timer starts, so the 5 s
                    // limit counts from the press.
                    init();
                    recorderTimeOut = false;
                    recorderStartTime = System.currentTimeMillis();
                    time.start();
                    // Preparation is asynchronous; onCamcorderPrepared starts recording only if
                    // the button is still pressed, so a tap released before preparation finishes
                    // records nothing.
                    mCamcorder.prepareAsync();
                    ll_recording_hint.setVisibility(View.VISIBLE);
                    ll_img_face.setVisibility(View.GONE);
                    ll_img_frame.setVisibility(View.VISIBLE);
                } else if (action == MotionEvent.ACTION_UP) {
                    // Release always stops recording, whatever the hold time.
                    mCamcorder.stopRecord();
                    v.setPressed(false);
                    ll_recording_hint.setVisibility(View.INVISIBLE);
                    ll_img_face.setVisibility(View.VISIBLE);
                    ll_img_frame.setVisibility((View.GONE));
                    recorderEndTime = System.currentTimeMillis();
                    // For example, a 1500 ms hold only shows the too-short toast, while a 3000 ms
                    // hold sends recorderfinshCode to the handler.
                    if (recorderEndTime - recorderStartTime < 2 * 1000) {
                        ToastUtils.showToast(mContext, "录制时间太短");
                    } else {
                        handler.sendEmptyMessage(recorderfinshCode);
                    }
                    recorderStartTime = 0;
                    recorderEndTime = 0;
                    // Cancelling keeps the timer from firing the timeout path after a normal
                    // release.
                    time.cancel();
                } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
                    v.setPressed(false);
                    ll_recording_hint.setVisibility(View.INVISIBLE);
                    ll_img_face.setVisibility(View.VISIBLE);
                    ll_img_frame.setVisibility(View.GONE);
                }
                // Consuming every event keeps the view receiving the rest of the gesture,
                // including ACTION_UP.
                return true;
            }
        });
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // 5000 ms in total with a tick every 1000 ms, giving about five onTick calls before
        // onFinish.
        time = new TimeCount(recorderTime, 1000);
        authenticationId = getIntent().getStringExtra("authenticationId");
        IfRentalManagement = getIntent().getBooleanExtra("IfRentalManagement",false);
        getfaceLiveGetFour();
        // All three timeouts are 180 seconds.
        client = new OkHttpClient.Builder()
                .connectTimeout(180, TimeUnit.SECONDS)
                .writeTimeout(180, TimeUnit.SECONDS)
                .readTimeout(180, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Posts the current id; on success it shows the returned validate data in
     * tv_identifying_number and adopts any returned id, and a null payload is ignored.
     */
    private void getfaceLiveGetFour() {
        AuthenticationVideoUploadRequest request = new AuthenticationVideoUploadRequest(authenticationId);
        mNetManager.getPostData(ServerApi.Api.FACELIVEGETFOUR, request, new JsonCallback<FaceLiveGetFourData>(FaceLiveGetFourData.class) {
            @Override
            public void onSuccess(FaceLiveGetFourData faceLiveGetFourData, Call call, Response response) {
                if (faceLiveGetFourData != null) {
                    if (faceLiveGetFourData.getValidateData() != null) {
                        tv_identifying_number.setText(faceLiveGetFourData.getValidateData());
                    } else {
                        ToastUtils.showToast(mContext, "获取唇语验证码失败");
                    }
                    if (faceLiveGetFourData.getAuthenticationId() != null) {
                        authenticationId = faceLiveGetFourData.getAuthenticationId();
                    }
                }
            }

            @Override
            public void onErrors(final String erroCode, final String erroMessage) {
                // Posted through handler, so the toast runs on the thread that created handler,
                // the main thread during activity construction.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, erroMessage);
                    }
                });

            }

            @Override
            public void loginOutDate() {

            }
        });
    }

    /**
     * A countdown whose onFinish marks the timeout and sends recorderTimeOutCode; onTick only logs
     * the seconds left.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            recorderTimeOut = true;
            handler.sendEmptyMessage(recorderTimeOutCode);
            Log.d("dandan", "millisUntilFinished == " + recorderTimeOut);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            Log.d("dandan", "millisUntilFinished == " + millisUntilFinished / 1000);
        }

    }

    /**
     * Shows a loading dialog, then uploads the file with the id; code "0" counts as success, any
     * other code shows the server message, and a null reply or null code only hides the dialog.
     */
    private void uploadAuthentication() {
        loadingShow(mContext, "正在上传...");
        AuthenticationVideoUploadRequest request = new AuthenticationVideoUploadRequest(authenticationId);
        mNetManager.upload(ServerApi.Api.FACEIDCARDLIVEDETECTFOUR, request, "video", authenticationVideo,
                new JsonCallback<AuthenticationVideoUploadData>(AuthenticationVideoUploadData.class) {
                    @Override
                    public void onSuccess(AuthenticationVideoUploadData authenticationVideoUploadData, Call call, Response response) {
                        loadingHide();
                        if (authenticationVideoUploadData != null && authenticationVideoUploadData.getCode() != null) {
                            if (authenticationVideoUploadData.getCode().equals("0")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("authenticationId",authenticationId);
                                bundle.putBoolean("IfRentalManagement",IfRentalManagement);
                                // Both screens are closed before the success screen starts, so
                                // Back from it does not return to the verification flow.
                                ActivityManagerUtils.getInstance().killActivity(RecorderActivity.this);
                                ActivityManagerUtils.getInstance().killActivity(IDCardCertificationActivity.class);
                                startActivity(FaceIdentificationSuccessActivity.class,bundle);
                            }else {
                                ToastUtils.showToast(mContext,authenticationVideoUploadData.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onErrors(final String erroCode, final String erroMessage) {
                        loadingHide();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(mContext, erroMessage);
                            }
                        });
                    }

                    @Override
                    public void loginOutDate() {
                        loadingHide();
                    }
                });
    }

    /**
     * Created on the main thread during construction, so its messages are handled on the UI
     * thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                // The button may still be held, so recording is stopped here; a null video file
                // means nothing was saved and no upload is made.
                case recorderTimeOutCode:
                    mCamcorder.stopRecord();
                    ll_recording_hint.setVisibility(View.INVISIBLE);
                    ll_img_face.setVisibility(View.VISIBLE);
                    ll_img_frame.setVisibility((View.GONE));
                    if (mCamcorder.getVideoFile() != null) {
                        authenticationVideo = new File(mCamcorder.getVideoFile().getAbsolutePath());
                        uploadAuthentication();
                    } else {
                        ToastUtils.showToast(mContext, "录制时间太短");
                    }
                    break;
                case recorderfinshCode:
                    // If the timer already expired, that path has handled the file, and handling
                    // it again would upload the same recording twice.
                    if (!recorderTimeOut) {
                        if (mCamcorder.getVideoFile() != null) {
                            authenticationVideo = new File(mCamcorder.getVideoFile().getAbsolutePath());
                            uploadAuthentication();
                        } else {
                            ToastUtils.showToast(mContext, "录制时间太短");
                        }
                        // Cancels the timer so it cannot fire the timeout path after this upload.
                        time.cancel();
                    }
                    break;
            }
            // Returning false lets Handler.handleMessage run after this callback as well.
            return false;
        }
    });

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back finishes the activity and reports the key as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void init() {

        // Binds the camcorder to the preview on every press, before any preparation.
        mCamcorder.init(mTextureView);

        // Each call replaces the listener, so only the latest press's callbacks are active.
        mCamcorder.setOnStateListener(new ICamcorder.OnStateListener() {
            @Override
            public void onCamcorderPrepared() {
                // You should start record after prepare the camera
                if (mButton.isPressed()) {
                    mCamcorder.startRecord();
                }
            }

            @Override
            public void onLog(String tag, String log) {
                Log.d(tag, log);
            }

            @Override
            public void onAnythingFailed(Exception e) {
                // Failures are only printed; the views and timer are not reset here.
                e.printStackTrace();
            }
        });
        mCamcorder.prepareAsync();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionCamera() {
        // Both permissions are needed to record video with sound; EasyPermissions shows the
        // rationale string when it asks.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            LogUtils.e("有权限");
        } else {
            // Do not have permissions, request them now
            LogUtils.e("没权限");
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_pession),
                    0, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Any denial asks for both permissions again.
        checkPermissionCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionPhotoAlbum() {
        String[] perms = {
                Manifest.permission.RECORD_AUDIO};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.recording_permission), 1,
                    perms);
        }
    }
}
