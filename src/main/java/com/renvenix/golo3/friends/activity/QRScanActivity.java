/*
 * Runs a camera-preview QR scanner with ZBar and routes each decoded string by the mode the
 * launching intent set. onResume opens the camera at once if the surface already exists, otherwise
 * surfaceCreated does it; opening creates DecodeHandler, which starts the preview and asks for
 * frames one at a time. Each frame is decoded on the handler; a miss requests another frame, a hit
 * goes to handleScanResult. That method either returns the text to the caller (scan-only mode),
 * looks up a user by id or by code, confirms an emergency service, or offers to activate a box for
 * the current car. onPause stops decoding and closes the camera, and surfaceDestroyed clears
 * hasSurface so the next resume waits for a fresh surface.
 */
package com.renvenix.golo3.friends.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.im.mine.interfaces.FriendInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces;
import com.renvenix.golo3.message.view.VmtCheckDialog;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.CameraManager;
import com.renvenix.golo3.tools.FaceUrlUtils;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.ViewfinderView;

import java.io.IOException;

import message.util.DebugLog;
import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

/**
 * 二维码扫描类
 * 
 */
public class QRScanActivity extends BaseActivity implements
		SurfaceHolder.Callback {
	private final MediaPlayer.OnCompletionListener beepCompletionListener = new BeepCompletionListener(this);
	private boolean playBeep;
	private MediaPlayer mediaPlayer;
	/**
	 * Tracks whether the preview surface exists; it picks the camera-start path in onResume and
	 * whether onPause removes the surface callback.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private DecodeHandler decodeHandler;
	private ViewfinderView viewfinderView;
	private View rootView;
	/**
	 * Set in onResume; playBeepAndVibrate vibrates only once it is true.
	 */
	private boolean resumed;
	/**
	 * When true, the decoded text is returned to the caller instead of being looked up.
	 */
	private boolean scanOnly = false;
	private String vmtCheckCode;
	
	static {
	        try { // absent where the scanner runs without it (the ZBar stand-in)
	        System.loadLibrary("iconv");
	        } catch (UnsatisfiedLinkError e) {
	            e.printStackTrace();
	        }
	    }

	ImageScanner scanner;
	FriendInformationInterface friendInfoInterface;
	VmtCheckDialog vmtCheckDialog;
	boolean activateBoxMode = false;
	/**
	 * 紧急救援服务确认key
	 */
	String emergencyCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	private void initData() {
		rootView = inflater.inflate(R.layout.friends_scanqr_layout, null);
		viewfinderView = (ViewfinderView) rootView
				.findViewById(R.id.viewfinder_view);
		initView("扫一扫", rootView);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		if (this.getIntent() != null) {
			scanOnly = this.getIntent().getBooleanExtra("SCAN", false);
			activateBoxMode = this.getIntent().getBooleanExtra("activiateBox", false);
		}
		if(getIntent().hasExtra("CHECK_VMT")){
			vmtCheckCode = getIntent().getStringExtra("CHECK_VMT");
		}
		
		if(getIntent().hasExtra("CHECK_EMERGENCY")){
			emergencyCode = getIntent().getStringExtra("CHECK_EMERGENCY");
		}
		scanner = new ImageScanner();
		// A density of 3 makes ZBar scan every third pixel row and column of the frame for QR
		// codes.
		scanner.setConfig(Symbol.QRCODE, Config.X_DENSITY, 3);
		scanner.setConfig(Symbol.QRCODE, Config.Y_DENSITY, 3);
		scanner.enableCache(true);
		if(friendInfoInterface==null){
			friendInfoInterface = new FriendInformationInterface(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.debug("yb", "do onResume");
		SurfaceView surfaceView = (SurfaceView) rootView
				.findViewById(R.id.preview_view);
		// Dropped here so the camera-open step builds a fresh handler, which is what starts the
		// preview.
		decodeHandler = null;
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// surfaceCreated已经执行，surface早已创建，
			// 但此时surfaceCreated不会再次回调，故在此调用初始化
			// The activity was paused but not stopped, so the surface still
			// exists.
			// Therefore surfaceCreated() won't be called, so init the camera
			// here.
			initCamera2(surfaceHolder);
		} else {
			// surface未创建,添加回调
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			// 注意：activity必须实现callback接口
			surfaceHolder.addCallback(this);
		}

		inactivityTimer.onResume();
		// Beep only in normal ringer mode; silent and vibrate modes skip the sound but not the
		// vibration.
		playBeep = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
		initBeepSound();
		resumed = true;
	}

	@Override
	protected void onPause() {
		if (decodeHandler != null) {
			// Decoding is stopped before the camera is closed so no pending frame request reaches
			// a closed camera.
			decodeHandler.stop();
			decodeHandler = null;
		}
		inactivityTimer.onPause();
		CameraManager.get(this).closeCamera();
		// Without a surface the callback is still installed, so it is removed to keep a surface
		// created after this pause from opening the camera.
		if (!hasSurface) {
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
		scanner.destroy();
		scanner = null;
		mediaPlayer = null;
		
		friendInfoInterface.destroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The break key cancels the scan: the caller gets RESULT_CANCELED and the screen closes.
		if (keyCode == KeyEvent.KEYCODE_BREAK) {
			setResult(RESULT_CANCELED);
			AppManager.getInstance().finishCurrentActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initCamera2(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// An already open camera is only logged, so a late surfaceCreated does not open it twice.
		if (CameraManager.get(this).isOpen()) {
			LogUtils.error("yb",
					"initCamera() while already open -- late SurfaceView callback?");
		} else if (CameraManager.get(this).openCamera(surfaceHolder)) {
			// Creating the handler starts the preview.
			if (decodeHandler == null) {
				decodeHandler = new DecodeHandler(this);
			}
		} else {
			LogUtils.error("yb", "Unexpected error initializing camera");
			Toast.makeText(this, getString(R.string.scan_camera_error),
					Toast.LENGTH_LONG).show();
			AppManager.getInstance().finishCurrentActivity();
		}
	}

	private void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	/**
	 * Plays beep sound and vibrates the device, if the corresponding system
	 * parameters are set.
	 */
	private void playBeepAndVibrate() {
		// mediaPlayer is null when beep setup failed or playBeep was false, so only vibration
		// happens then.
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (resumed) {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(200);
		}
	}

	private void initBeepSound() {
		// Creates the player once per resume; onPause releases it and nulls it, so the next
		// onResume builds a new one.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepCompletionListener);
			// 读取raw.beep资源
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.5f, 0.5f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// On a read or prepare failure the player is released and nulled so
				// playBeepAndVibrate skips the sound.
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Drives decoding frame by frame: what 100 carries a preview frame, what 101 restarts preview
	 * and decode. The context passed in must be a QRScanActivity, since handleMessage casts it to
	 * reach the scanner and result handler.
	 */
	static class DecodeHandler extends Handler {

		private enum DecodeState {
			/**
			 * PREVIEW means a frame request is pending, SUCCESS allows a restart, and DONE, set by
			 * stop, blocks any further restart.
			 */
			PREVIEW, SUCCESS, DONE
		}

		private final Context hostContext;
		private DecodeState state;

		DecodeHandler(Context activity) {
			hostContext = activity;
			// Starting in SUCCESS lets the restartPreviewAndDecode call below pass its check and
			// request the first frame.
			state = DecodeState.SUCCESS;
			// Start ourselves capturing previews (and decoding if using
			// continuous recognition mode).
			try{
				CameraManager.get(hostContext).startPreview();
			}catch(RuntimeException e){
				e.printStackTrace();
				Toast.makeText(hostContext, hostContext.getString(R.string.scan_camera_error), Toast.LENGTH_LONG).show();
				AppManager.getInstance().finishActivity((QRScanActivity)activity);
			}
			restartPreviewAndDecode();
		}

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			// restart preview
			case 101:
				restartPreviewAndDecode();
				break;
			// decode a preview frame
			case 100:
				Point oPoint = CameraManager.get(hostContext)
						.getCameraResolution();
				Rect rect = CameraManager.get(hostContext)
						.getFramingRect();
				LogUtils.debug("yb", "Decode begin... cameraResolution: " + oPoint);
				if (oPoint == null || rect == null)
					break;

				// Y800 is an 8-bit grayscale layout; the image is cropped to the viewfinder
				// rectangle so only that area is scanned.
				Image barcode = new Image(oPoint.x, oPoint.y, "Y800"); 
				barcode.setCrop(rect.left, rect.top, rect.width(), rect.height());
				barcode.setData((byte[]) message.obj);
				if (((QRScanActivity) hostContext).scanner == null) {
					LogUtils.error("yb", "Decode not Init");
					break;
				}
				int result = ((QRScanActivity) hostContext).scanner
						.scanImage(barcode);
				LogUtils.debug("yb", "scanner int result : " + result);
				// A non-zero result means at least one symbol was found; the data of all found
				// symbols is joined in order into one string.
				if (result != 0) {
					SymbolSet syms = ((QRScanActivity) hostContext).scanner
							.getResults();
					StringBuilder sb = new StringBuilder();
					for (Symbol sym : syms) {
						sb.append(sym.getData());
					}
					String res = sb.toString();
					LogUtils.debug("yb", "scan to text: " + res);
					// Setting SUCCESS lets a later message 101 start another preview and decode
					// round.
					state = DecodeState.SUCCESS;
					((QRScanActivity) hostContext).handleScanResult(res);
				} else {
					// No code in this frame: ask for the next one, which keeps the loop going
					// until a hit or stop.
					CameraManager.get(hostContext).requestPreviewFrame(this,
							100);
				}
				break;
			default:
				break;
			}
		}

		public void stop() {
			state = DecodeState.DONE;

			CameraManager.get(hostContext).stopPreview();
			// Pending restart and frame messages are dropped so nothing reaches the camera after
			// stopping.
			removeMessages(101);
			removeMessages(100);
		}

		private void restartPreviewAndDecode() {
			// Runs only from SUCCESS, so repeated restart requests while a frame is pending do
			// nothing.
			if (state == DecodeState.SUCCESS) {
				state = DecodeState.PREVIEW;
				CameraManager.get(hostContext).requestPreviewFrame(this,
						100);
				((QRScanActivity) hostContext).drawViewfinder();
			}
		}

	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void handleScanResult(String handleResult){
		// An empty string shows a failure toast and closes the screen.
		if(!TextUtils.isEmpty(handleResult)) {
			LogUtils.debug("jsonmsg", handleResult + "  ");
			// 震动
			playBeepAndVibrate();
			try {
				// non-numeric content falls through to the catch branch
				if (emergencyCode == null && !scanOnly) {
					long uid = Long.parseLong(handleResult);
				}
				
				// Scan-only mode hands the raw text back under SCAN_RESULT with RESULT_OK and does
				// no lookup.
				if (scanOnly) {
					Intent resultIntent = new Intent();
					resultIntent.putExtra("SCAN_RESULT", handleResult);
					QRScanActivity.this.setResult(RESULT_OK, resultIntent);
					AppManager.getInstance().finishCurrentActivity();
				} else {
					// With no check or emergency code, a numeric scan such as "12345" is looked up
					// as a user id; with a check code it goes to FriendInfoCallback instead.
					if(vmtCheckCode==null){
						//好友信息
						if(emergencyCode==null){
							friendInfoInterface.queryById(handleResult, new ScannedUserCallback(this));
						}else{
							
							// 紧急救援服务
							DebugLog.log("emergencyServiceConfirm-----------", handleResult);
							LoadingDialog.showLoading(context, R.string.loading);
							new OrderInterfaces(context).confirmEmergencyService(handleResult, null, new EmergencyOrderCallback(this));
						}
					}else{
						friendInfoInterface.queryById(handleResult, new FriendInfoCallback(this));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Reached by non-numeric text; for example "golo..." starts box activation for the
				// current car, while other text such as "abc" is looked up as a code.
				if(handleResult.startsWith("golo")){
					//激活盒子
					CarCord car=ServiceLocator.get(VehicleLogic.class).getCurrentCar();
					if(car==null){
						Toast.makeText(this, getString(R.string.vehicle_user_no_car), Toast.LENGTH_SHORT).show();
						AppManager.getInstance().finishCurrentActivity();
						return;
					}
					// Activation is offered only when the current car has no serial number; a car
					// with one already gets a toast and the screen closes.
					if(StringUtils.isEmpty(car.getSerial_no())){
						showActivateConfirm(car.getMine_car_plate_num(),handleResult);
					}else{
						Toast.makeText(this, "您当前的"+car.getMine_car_plate_num()+"车，已绑定激活了盒子！", Toast.LENGTH_SHORT).show();
						AppManager.getInstance().finishCurrentActivity();
					}
				}else{
					// 二维码
					friendInfoInterface.queryByCode(handleResult, new FriendDetailCallback(this,handleResult));
				}
			}
		} else {
			 Toast.makeText(this, getString(R.string.toast_scan_failed),
			 Toast.LENGTH_SHORT).show();
			 AppManager.getInstance().finishCurrentActivity();
		}
	}
	
    /**
     * 激活盒子确认弹框
     * @param carName 车牌号
     * @param code 二维码串
     */
    private void showActivateConfirm(String carName,final String code) {
    	// The scanned code is passed to the listener that handles the confirm button.
    	ConfirmDialog2 cd=new ConfirmDialog2(context,0, new ActivateConfirmListener(this,code));
    	cd.show();
    	cd.setMessage("您当前选择的为"+carName+"车，是否激活盒子？");
    	cd.setCancelText(R.string.cancle);
    	cd.setButton(R.string.clear_sb,1);
    }
    
    /**
     * 显示扫描结果
     * 
     * @param info
     */
    public void showFriendInfo(FriendInfo info){
    	if(vmtCheckDialog==null){
    		// Built on the application context as a system alert window, which needs the overlay
    		// permission. Its fields are filled on every call, and a dialog already showing is
    		// left alone.
    		vmtCheckDialog = new VmtCheckDialog(GoloApplication.appContext);
    		vmtCheckDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    		vmtCheckDialog.getCancel().setOnClickListener(new VmtCancelListener(this));
    		vmtCheckDialog.getVmt_confirm().setOnClickListener(new VmtConfirmListener(this));
    	}else if(vmtCheckDialog.isShowing()){
    		return;
    	}
    	// The name shows the memo name when set, otherwise the nickname; an empty phone shows "-",
    	// and the id card field always shows "-".
    	vmtCheckDialog.getVmt_name().setText(getString(R.string.vmt_name)+(StringUtils.isEmpty(info.getMemoname())?info.getNick_name():info.getMemoname()));
    	vmtCheckDialog.getVmt_phone().setText(getString(R.string.vmt_phone)+(StringUtils.isEmpty(info.getMobile())?"-":info.getMobile()));
    	vmtCheckDialog.getVmt_idcard().setText(getString(R.string.vmt_idcard)+"-");
    	GoloApplication.getImageLoader().loadImage(vmtCheckDialog.getVmt_head(),FaceUrlUtils.buildFaceUrl(info.getUser_id(), info.getFace_ver(), info.getReg_zone()) ,GoloApplication.getDisplayOptions());
    	vmtCheckDialog.show();
    }
///////////////SurfaceHolder.Callback/////////////////
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		LogUtils.debug("yb", "do surfaceChanged()");
	}

	/**
	 * 打开camera
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (holder == null) {
			LogUtils.warn("yb",
					"*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// Only the first creation after the surface was gone opens the camera; onResume handles
		// the case where the surface already exists.
		if (!hasSurface) {
			/**
			 * 第一次被创建时，调用initCamera。 初次加载run时，surface--》surfaceCreated，
			 * 此后不再调用surfaceCreated.
			 * surface##surfaceChanged---->执行onResume,然后surface--》surfaceCreated
			 * 
			 * 从后台返回　先有surface--》surfaceCreated，然而resume()中，执行了surface##
			 * surfaceChanged
			 */
			hasSurface = true;
			initCamera2(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The next onResume then installs the callback and waits for surfaceCreated instead of
		// opening the camera directly.
		hasSurface = false;
	}
}
