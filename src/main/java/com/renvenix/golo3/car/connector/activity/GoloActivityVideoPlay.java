/*
 * Plays a box installation video from a fixed local path, downloading it first when the file is
 * missing. The play button or a tap on the surface resumes from a user pause, builds a new
 * MediaPlayer in startPlayback, or calls downloadVideo. The player draws into the SurfaceView's
 * holder; once prepared it starts, sets the seek bar range to the duration and starts a Handler
 * loop that moves the seek bar. Callbacks share volatile flags: isPaused (true while playback
 * runs), isPausedByUser, isFullScreen and isWakeLockHeld. A screen wake lock is held during
 * playback and released on pause, completion, error and stop. Completion and some errors delete
 * the video file, so the next play downloads it again.
 */
package com.renvenix.golo3.car.connector.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.diag.RemoteDiagHelper;
import com.renvenix.golo3.http.HttpHelper;
import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.RoundPro;
import com.lidroid.xutils.http.HttpHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 安装GOLO盒子视频播放 <br>
 */
public class GoloActivityVideoPlay extends BaseActivity implements 
									MediaPlayer.OnVideoSizeChangedListener, SeekBar.OnSeekBarChangeListener {
	/** 播放视频路径   **/
	final static String videoPath = RemoteDiagHelper.basePath+"video" + File.separator+"golo_install";
	/** 视频播放控件  **/
	private SurfaceView surfaceView;
	/** 播放按钮  **/
	Button playButton;
	/** 缩略图   **/
	private ImageView thumbImage;
	/** 进度条  **/
	SeekBar seekBar;
	/** 全屏播放按钮  **/
	private Button fullScreenButton;
	/** 进度条刷新任务计时器  **/
	Timer progressTimer;
	/** 异步刷新进度  **/
	Handler handler;
	/** 进度条刷新任务  **/
	TimerTask progressTimerTask;
	/** 视频下载参数  **/
	HttpHandler<File> downloadHandler;
	/** 视频路径 **/
	String videoUrl;

	/** 视频下载进度  **/
	RoundPro downloadProgressBar;
	/** 播放器对象  **/
	MediaPlayer mediaPlayer;

	/** 播放器播放窗口的句柄  **/
	SurfaceHolder surfaceHolder;
	/**
	 * updatePlayButton(false) sets this true and updatePlayButton(true) sets it false.
	 * surfaceCreated restarts the player when it is true, and the progress handler re-posts itself
	 * only while it is true.
	 */
	private volatile boolean isPaused = false;
	private volatile boolean isStopped = false;
	/**
	 * Surface height used in portrait layout, 200 dp converted to pixels.
	 */
	private int thumbHeight = ScreenUtils.dip2px(200.0F);
	/** 是否全屏播放  **/
	private volatile boolean isFullScreen = false;
	/** 是否主动暂停播放  **/
	private volatile boolean isPausedByUser = false;
	/**
	 * While true, both Back and the title bar's left button ask before leaving instead of closing.
	 */
	volatile boolean isDownloading = false;
	/** 下载进度   **/
	int downloadPercent = 0;
	//PowerManager用于控制相关手机电源功能；此处用于让锁屏不干扰播放
	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock = null;
	/**
	 * Prevents acquiring a second lock or releasing one that is not held.
	 */
	private volatile boolean isWakeLockHeld = false;
	/**
	 * Initial screen size; onConfigurationChanged refreshes both values, and full-screen scaling
	 * in the handler divides by them.
	 */
	private int screenHeight = ScreenUtils.getScreenSize()[1];
	private int screenWidth = ScreenUtils.getScreenSize()[0];
	/**
	 * Starts at 1, not 0, so the aspect-ratio division in onConfigurationChanged has a nonzero
	 * divisor before onVideoSizeChanged reports real sizes.
	 */
	private int videoWidth = 1;
	private int videoHeight = 1;
	
	/**
	 * 描述 : 添加SurfaceHolder状态监听器，监听Callback事件，
	 * 主要有surfaceChanged(),surfaceCreated(),surfaceDestroyed()三个方法.
	 * 参数 : 
	 * 返回值 : void
	 */
	private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			//当Surface Changed的时候，若是原来在播放，则继续播放
			if (null != mediaPlayer) {
				// When the surface comes back with a player present, the player is reattached to
				// it and restarted if isPaused says playback was running.
				mediaPlayer.setDisplay(surfaceHolder);
				if (isPaused) {
					mediaPlayer.start();
					updatePlayButton(false);
				}
				Log.e("GOlo", "执行surfaceCreated(SurfaceHolder holder)");
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
								   int height) {
			// Chooses a surface size by comparing the video and the screen on each axis. A 640x360
			// video on a 1080x1920 screen is smaller on both, so the surface becomes exactly
			// 640x360, centred. Only branches that build new LayoutParams change the view; the
			// others only reassign the local width and height.
			int heightPixels = ScreenUtils.getScreenSize()[1];
			int widthPixels = ScreenUtils.getScreenSize()[0];
			if (videoWidth < widthPixels
					&& videoHeight < heightPixels) {
				height = videoHeight;
				width = videoWidth;
				surfaceView.setLayoutParams(new FrameLayout.LayoutParams(
						width,
						height,
						Gravity.CENTER));
			} else if (videoWidth < widthPixels
					&& videoHeight > heightPixels) {
				height = heightPixels;
				width = videoWidth;
				surfaceView.setLayoutParams(new FrameLayout.LayoutParams(
						width,
						height,
						Gravity.CENTER));
			} else if (videoWidth < widthPixels
					&& videoHeight == heightPixels) {
				height = heightPixels;
				width = videoWidth;
			} else if (videoWidth > widthPixels
					&& videoHeight < heightPixels) {
				height = videoHeight;
				width = widthPixels;
				surfaceView.setLayoutParams(new FrameLayout.LayoutParams(
						width,
						height,
						Gravity.CENTER));
			} else if (videoWidth > widthPixels
					&& videoHeight > heightPixels) {
				// 跟随控件大小，无需处理
			} else if (videoWidth > widthPixels
					&& videoHeight == heightPixels) {
				height = heightPixels;
				width = videoWidth;
			} else if (videoWidth == widthPixels
					&& videoHeight < heightPixels) {
				height = videoHeight;
				width = widthPixels;
			} else if (videoWidth == widthPixels
					&& videoHeight > heightPixels) {
				height = heightPixels;
				width = videoWidth;
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// 当Surface被摧毁前会调用该函数，该函数中最好能夹带上当前的播放位置，以方便在Activity回复时能直接播放
			if (null != mediaPlayer) {
				// Releases the player and the wake lock, because the player cannot draw without
				// the surface.
				stopPlayback();
				Log.e("GOlo", "执行surfaceDestroyed(SurfaceHolder holder)");
			}
		}
	};
	
	private boolean progressJumped = false;
	private boolean progressReachedEnd = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.install_golo_video, R.layout.golo_activity_video_play, new int[0]);
		bindViews();
	}
	
	private void bindViews() {
		surfaceView = (SurfaceView) findViewById(R.id.play_surface_view);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// 添加监听事件
		surfaceHolder.addCallback(surfaceCallback);
		playButton = (Button) findViewById(R.id.bt_play_video);
		playButton.setOnClickListener(this);
		fullScreenButton = (Button) findViewById(R.id.full_screen_btn);
		fullScreenButton.setOnClickListener(this);
		// Hidden until playback starts.
		fullScreenButton.setVisibility(View.GONE);
		surfaceView.setOnClickListener(this);
		downloadProgressBar = (RoundPro) findViewById(R.id.roundProgressBar4);
		downloadProgressBar.setTextSize(30.0F);
		thumbImage = (ImageView) findViewById(R.id.video_thumb);
		seekBar = (SeekBar) findViewById(R.id.seek_bar);
		seekBar.setOnSeekBarChangeListener(this);
		// Progress loop: each message writes the player position into the seek bar and, in full
		// screen, rescales the surface, then re-posts itself.
		handler = new Handler() {
			@SuppressWarnings("deprecation")	
			@Override
			public void handleMessage(Message msg) {
				// A message still queued when the player was released finds no player.
				if (null == mediaPlayer) {
					return;
				}
				// While the user drags the seek bar, the position is not written back, so the
				// thumb is not pulled away mid-drag.
				if (!isSeeking) {
						int progress = mediaPlayer.getCurrentPosition();
						seekBar.setProgress(progress);
				}

				if (isFullScreen) {
					// 全屏播放大小不需要加减以控制显示的大小
					try {
						// 实际的高 (屏幕长宽不一定是需要的)
						int newVideoW = videoWidth;
						int newVideoH = videoHeight;
						// 实际换算比例
						float wRadio = (float) videoWidth / (float) screenWidth;
						float hRadio = (float) videoHeight
								/ (float) screenHeight;
						float radio = Math.max(wRadio, hRadio);
						newVideoW = (int) Math.ceil((float) newVideoW / radio);
						newVideoH = (int) Math.ceil((float) newVideoH / radio);

						surfaceView.setLayoutParams(new FrameLayout.LayoutParams(
								newVideoW,
								newVideoH,
								Gravity.CENTER));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// A user pause, or stopPlayback clearing isPaused, ends the loop.
				if (!isPausedByUser && isPaused) {
					// Repeats about every 50 ms while playing and not paused by the user.
					sendEmptyMessageDelayed(0, 50);
				}
			}
		};
	}
	
	/**
	 * 描述 : 下载安装盒子视频
	 * 参数 : 
	 * 返回值 : void
	 */
	private void downloadVideo() {
		// Shows loading and asks the server for the install video; InstallVideoCallback is handed
		// this activity.
		LoadingDialog.showLoading(context,R.string.string_loading);
		new ConnectorManagerInterface(context).getInstallVideo(new InstallVideoCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		if (!NetworkUtils.isFastDoubleClick()) {	//点击事件，禁止重复点击
			switch (v.getId()) {
			case R.id.bt_play_video:
				// Playback needs the file at videoPath; without it, the video is fetched first.
				if (new File(videoPath).exists()) {
					// A player paused by the user is resumed in place; otherwise a fresh player is
					// built.
					if (null != mediaPlayer && isPausedByUser) {
						playButton.setVisibility(View.GONE);
						isPausedByUser = false;
						mediaPlayer.start();

					} else {
						startPlayback();
					}
				} else {
					downloadVideo();
				}
				break;
			case R.id.full_screen_btn:	//全屏
				toggleFullScreen();
				break;
			case R.id.play_surface_view:
				// A surface tap toggles between a user pause and playing; it does nothing when
				// there is no player.
				if (null != mediaPlayer && isPausedByUser) {
					playButton.setVisibility(View.GONE);
					isPausedByUser = false;
					mediaPlayer.start();
				} else if (null != mediaPlayer
						&& mediaPlayer.isPlaying()) {
					playButton.setVisibility(View.VISIBLE);
					isPausedByUser = true;
					mediaPlayer.pause();
					playButton.setBackgroundResource(R.drawable.golo_activity_play);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 启动或停止
	 * 参数 : 
	 * 返回值 : void
	 */
	final void updatePlayButton(boolean play) {
		// true shows the play icon and clears isPaused, as after a stop; false hides the button
		// and marks playback as running.
		if (play) {
			playButton.setVisibility(View.VISIBLE);
			isPaused = false;
			playButton.setBackgroundResource(R.drawable.golo_activity_play);
		} else {
			playButton.setVisibility(View.GONE);
			isPaused = true;
		}
	}
	
	/**
	 * 判断屏幕是否一直亮着，如果没有则亮着
	 * 参数 : 
	 * 返回值 : void
	 */
	final void acquireWakeLock() {
		// A new lock is created whenever none is held. ON_AFTER_RELEASE keeps the screen lit
		// briefly after release.
		if(!isWakeLockHeld){
			if (powerManager == null) {
				powerManager = (PowerManager) AppConfig.context.getSystemService(Context.POWER_SERVICE);
			}
			//SCREEN_DIM_WAKE_LOCK:保持CPU运转，屏幕变暗；
			//SCREEN_BRIGHT_WAKE_LOCK:保持CPU运转，屏幕变高亮；
			//PARTIAL_WAKE_LOCK:保持CPU运转，屏幕和键盘锁可以关闭；
			wakeLock = powerManager.newWakeLock( 
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
					"golo_video_lock_screen");
			wakeLock.acquire();
			isWakeLockHeld = true;
		}
	}
	
	private void releaseWakeLock() {
		// 释放wakeLock
		if (wakeLock != null && wakeLock.isHeld() && isWakeLockHeld) {
			wakeLock.release();
			isWakeLockHeld = false;
		}
	}
	
	/**
	 * Leaving full screen forces portrait and clears the full-screen and no-limits window flags.
	 * Entering it sets the full-screen flag and requests landscape only if landscape is not
	 * already requested. onConfigurationChanged sizes the surface for each orientation.
	 */
	private void toggleFullScreen() {
		// 全屏显示
		if (isFullScreen) {
			// 恢复竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			WindowManager.LayoutParams attr = getWindow().getAttributes();
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attr);
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			isFullScreen = false;
		} else {
			// 变成横屏
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			isFullScreen = true;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Takes fresh screen dimensions, used below and by the handler's full-screen scaling.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 宽度
		screenWidth = dm.widthPixels;
		// 高度
		screenHeight = dm.heightPixels;
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			setTitleVisiable(true);
			fullScreenButton.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams rparams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, thumbHeight);
			int m = ScreenUtils.dip2px(10.0F);
			rparams.setMargins(m, m, m, m);
			surfaceView.setLayoutParams(rparams);
			final FrameLayout.LayoutParams playBtnParams = (FrameLayout.LayoutParams) playButton
					.getLayoutParams();
			playBtnParams.gravity = Gravity.CENTER;
			playButton.setLayoutParams(playBtnParams);
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			setTitleVisiable(false);
			fullScreenButton.setVisibility(View.VISIBLE);
			// 按视频宽高比计算横屏下的显示高度，上下留出相同的边距
			int newVideoH = screenWidth * videoHeight / videoWidth;
			int margin = (screenHeight - newVideoH) / 2;
			FrameLayout.LayoutParams nrparams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			nrparams.setMargins(0, margin, 0, margin);
			surfaceView.setLayoutParams(nrparams);
			break;
		}
	}

	/**
	 * Set while the user drags the seek bar; the progress handler skips updating the bar until it
	 * clears.
	 */
	boolean isSeeking = false;

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		isSeeking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeks once when the drag ends; the seek bar progress is in milliseconds, like the player
		// position.
		if (null != mediaPlayer) {
			mediaPlayer.seekTo(seekBar.getProgress());
		}
		isSeeking = false;
	}
	
	void startPlayback() {
	        // Any existing player is reset and released first, so each start builds a new one.
	        if (null != mediaPlayer) {
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer =null;
			}
			playButton.setVisibility(View.GONE);
			thumbImage.setVisibility(View.GONE);
			if (seekBar.getVisibility() == View.GONE) {				
			}
			seekBar.setVisibility(View.VISIBLE);
			if (downloadProgressBar.getVisibility() == View.VISIBLE) {
				downloadProgressBar.setVisibility(View.GONE);
			}
			if (fullScreenButton.getVisibility() == View.GONE) {
				fullScreenButton.setVisibility(View.VISIBLE);
			}
			try {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDisplay(surfaceHolder);
				mediaPlayer.setDataSource(videoPath);
				// Preparation is asynchronous; playback, the seek bar range, the progress loop and
				// the wake lock all start in onPrepared.
				mediaPlayer.prepareAsync();
				mediaPlayer.setOnVideoSizeChangedListener(this);
				mediaPlayer
						.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								seekBar.setEnabled(true);
								seekBar.setMax(mediaPlayer
										.getDuration());
								mediaPlayer.start();
								handler.sendEmptyMessage(0);
								acquireWakeLock();
							}
						});
				mediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								// On completion the screen returns to its thumbnail state and the
								// file is deleted, so watching again downloads it anew; full
								// screen is left if active.
								releaseWakeLock();
								updatePlayButton(true);
								thumbImage.setVisibility(View.VISIBLE);
								seekBar.setVisibility(View.GONE);
								fullScreenButton.setVisibility(View.GONE);
								deleteVideo();
								if (isFullScreen) {
									toggleFullScreen();
								}
							}
						});
				mediaPlayer
						.setOnErrorListener(new MediaPlayer.OnErrorListener() {
							@Override
							public boolean onError(MediaPlayer mp, int what,
									int extra) {
								releaseWakeLock();
								switch (what) {
								// These codes reset the screen and delete the file. Any other
								// error is consumed by returning true, which also prevents the
								// completion callback.
								case MediaPlayer.MEDIA_ERROR_UNKNOWN:
								case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
									Toast.makeText(
											context,
											getString(R.string.play_error),
											Toast.LENGTH_SHORT).show();
									updatePlayButton(true);
									thumbImage.setVisibility(View.VISIBLE);
									seekBar.setVisibility(View.GONE);
									fullScreenButton
											.setVisibility(View.GONE);
									downloadProgressBar
											.setVisibility(View.VISIBLE);
									deleteVideo();
									break;

								default:
									break;
								}
								return true;
							}
						});
				// Marks playback as running (isPaused true) before preparation finishes.
				updatePlayButton(false);

			} catch (Exception e) {
				// If setting up the player throws, for example on an unreadable file, the file is
				// deleted so a new download is needed.
				Toast.makeText(context,
						getString(R.string.play_error),
						Toast.LENGTH_SHORT).show();
				updatePlayButton(true);
				deleteVideo();
				e.printStackTrace();
			}
		}
	
	final void deleteVideo() {
		// The UI is reset and stopPlayback called only when the delete succeeds; a missing file
		// changes nothing.
		File file = new File(videoPath);
		if (file.delete()) {
			stopPlayback();
			downloadProgressBar.setProgress(0);
			thumbImage.setVisibility(View.VISIBLE);
			fullScreenButton.setVisibility(View.GONE);
			seekBar.setVisibility(View.GONE);
			playButton.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// Stores the real video size for surfaceChanged, the full-screen handler and
		// onConfigurationChanged.
		videoHeight = height;
		videoWidth = width;
	}
	
	final void stopPlayback() {
		// With no player, only the wake-lock release below runs.
		if (null != mediaPlayer) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			isStopped = false;
			updatePlayButton(true);
		}
		releaseWakeLock();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != wakeLock && wakeLock.isHeld()) {
			wakeLock.release();
			isWakeLockHeld = false;
			}
		// The download is cancelled only below 80 percent; from 80 onward it is left running.
		if (null != downloadHandler && downloadPercent < 80) {
			downloadHandler.cancel(true);
		}
		if (null != mediaPlayer) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void leftClick() {
		if (isDownloading) {
			showCancelDialog();
		} else {
			super.leftClick();
		}
	}
	
	/**
	 * 描述 : 显示下载终止对话框
	 * 参数 : 
	 * 返回值 : void
	 */
	private void showCancelDialog() {
		if (isDownloading) {
			// Not cancelable, so the user must press a button; CancelDownloadListener receives
			// this activity and the dialog.
			final ConfirmDialog2 confirmDialog = new ConfirmDialog2(context, getString(R.string.diag_alert_title_info), getString(R.string.downloading_cancel_tips),
			                                                                       getString(R.string.btn_cancel), getString(R.string.confirm));
			confirmDialog.setCancelable(false);
			confirmDialog.setOnButtonClickListener(new CancelDownloadListener(this,confirmDialog));
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// While downloading, Back asks whether to cancel. In landscape it leaves full screen
			// instead of closing; otherwise default handling runs.
			if (isDownloading) {
				showCancelDialog();
			} else {
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					toggleFullScreen();
				} else {
					ret = super.onKeyDown(keyCode, event);
				}
			}
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	/**
	 * 描述 : 下载视频文件
	 * 参数 : @param url
	 * 参数 : @param savePath
	 * 返回值 : void
	 */
	final void downloadFile(String url, String savePath) {
		playButton.setVisibility(View.GONE);
		downloadProgressBar.setVisibility(View.VISIBLE);
		// The returned handler is kept so onDestroy can cancel the download; VideoDownloadCallback
		// receives this activity.
		downloadHandler = HttpHelper.getInstance(AppConfig.context).getHttpUtils().download(url, savePath, new VideoDownloadCallback(this));
	}

	@Override
	protected void onPause() {
		// Pauses only a playing player and always releases the wake lock before the activity
		// leaves the foreground.
		if (null != mediaPlayer && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		releaseWakeLock();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// Restarts any existing player that is not playing, including one paused by the user, and
		// takes the wake lock again.
		if (null != mediaPlayer && (!mediaPlayer.isPlaying())) {
			mediaPlayer.start();
			acquireWakeLock();
		}			
		super.onResume();
	}
}
