/*
 * A compass view that combines accelerometer and magnetic-field readings into a heading and tilt,
 * rotates and tilts its background bitmap to match in onDraw, and turns the heading into one of
 * four direction labels reported through a callback. The shared sensor listener stores the raw
 * vectors and computes orientation on one event in every eight. It stores the degrees through
 * setDegree and posts the values to mHandler, which updates the labels unless the view is locked
 * and then redraws. While locked, or when a sensor is missing, the background is drawn upright
 * with a lock icon and an arrow picked by touch. The support, lock and lock-button flags are
 * static, so every instance shares them.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renvenix.golo3.lib.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class OrientationView extends ImageView {
	/**
	 * Loaded in init from the traffic_orientation array; both setFaceDegree overloads index 0..3,
	 * so the array needs at least four entries.
	 */
	public String[] TYPE_ORIENTATION;

	/**
	 * Static, so each new instance's init overwrites the values for every instance with the
	 * default display size.
	 */
	public static int Screen_Height = 0;
	public static int Screen_Width = 0;
	/**
	 * Static and written by init from the lock_fun_enable attribute, so the last inflated view's
	 * attribute wins for all instances; it decides whether the lock and arrow bitmaps are loaded,
	 * drawn and recycled.
	 */
	public static boolean isenablelockfuc = true;
	public static boolean isUseOldSensor = false;
	public static boolean isShowAuto = false;
	/**
	 * 是否存在方向传感器
	 */
	public static boolean isHaveOrienSensor = false;

	/**
	 * 设备是否支持指南针功能
	 */
	public static boolean isSupportCompass = false;
	/**
	 * 设备锁定传感器
	 */
	public static boolean isLockedOrientationSensor = false;
	/**
	 * 是否要打开测试开关
	 */
	private static Boolean isTest = false;
	private Bitmap mbitmapbg;
	private int mcompassbg = R.drawable.img_orientation_realtime_track;
	private Bitmap lock;
	private Bitmap unlock;
	private Bitmap arrow;
	private Bitmap arrow_left;
	private Bitmap arrow_right;
	private Bitmap arrow_bottom;
	private Matrix matrix;

	private Paint paint;
	private Camera camera;
	private int mStep;
	/**
	 * Picks the arrow drawn while locked (0 top, 1 right, 2 bottom, 3 left); any other value draws
	 * no arrow.
	 */
	private int orientationIndex = 0;
	private int currentX;
	private int currentY;
	private int centerX;
	private int centerY;
	private int lockW;
	private int lockH;
	private int bWidth;
	private int bHeight;
	int lastMouseX;
	int lastMouseY;
	private String currentbackTo = "";
	private String currentFaceTo = "";
	private float degreeX;
	private float degreeY;
	private float degreeZ;
	private Sensor aSensor;
	private Sensor mSensor;
	/**
	 * Both vectors start all zero, so the support check in onSensorChanged reports no compass
	 * until each sensor has delivered a non-zero reading.
	 */
	private float[] accelerometerValues = new float[3];
	private float[] magneticFieldValues = new float[3];
	private SensorManager sensorManager;
	/**
	 * Starts at 10 so that the first reliable event already passes the threshold of 8 and computes
	 * an orientation.
	 */
	private int sensorListenerNum = 10;
	private OnCallBackRefreshStatus OnRefreshStatusCallBack;
	private static final int CONVERT_SUCCESS = 0;

	/**
	 * Handler() binds to the looper of the thread that constructs the view, so the sensor results
	 * are handled there.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == CONVERT_SUCCESS) {
				float[] values = (float[]) msg.obj;
				if (!isLockedOrientationSensor) {
					// A float argument, so this calls the heading overload, not the int one.
					setFaceDegree(values[0]);
				}
				postInvalidate();
			}
		}
	};
	public OrientationView(Context context) {
		super(context);
		init(context, null);
	}
	public OrientationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	public OrientationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * Decodes the raw resource as RGB_565 and scales it with factors target/source on each axis; a
	 * 400x400 source into 200x100 gives scales 0.5 and 0.25. It returns null if an IOException or
	 * IllegalArgumentException is caught.
	 */
	public Bitmap readMatrixBitMap(float targetWidth,float targetHeight, int drawableId) {
		Matrix m = new Matrix();
		m.reset();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		try (InputStream is = getResources().openRawResource(drawableId)) {
			Bitmap src = BitmapFactory.decodeStream(is, null, opts);
			m.postScale(targetWidth/src.getWidth(), targetHeight/src.getHeight());
			Bitmap targetBitmap = Bitmap.createBitmap(src, 0, 0,
					src.getWidth(), src.getHeight(), m, true);
			return targetBitmap;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		}
		return null;
	}
	/**
	 * Builds the background at the full view size and, when the lock button is enabled, the lock
	 * icons at one eighth of that size and the four arrows at full size. For a 400x400 view the
	 * lock is 50x50, so lockW and lockH are 25.
	 */
	private Bitmap createNewBitmap(int compassbg,float targetWidth, float targetHeight) {

		Bitmap bitmap = readMatrixBitMap(targetWidth,targetHeight,compassbg);
		if (isenablelockfuc) {
			lock  = readMatrixBitMap(targetWidth/8, targetHeight/8,R.drawable.sensor_lock);
			// Half sizes centre the icon in onDraw and bound the central tap area in onTouchEvent.
			lockW = lock.getWidth() >> 1;
			lockH = lock.getHeight() >> 1;
			unlock=readMatrixBitMap(targetWidth/8, targetHeight/8,R.drawable.sensor_unlock);
			arrow =readMatrixBitMap(targetWidth,targetHeight,R.drawable.tb_arrow_top);
			arrow_left =readMatrixBitMap(targetWidth,targetHeight,R.drawable.tb_arrow_left);
			arrow_right=readMatrixBitMap(targetWidth,targetHeight,R.drawable.tb_arrow_right);
			arrow_bottom=readMatrixBitMap(targetWidth,targetHeight,R.drawable.tb_arrow_bottom);
		}
		return bitmap;
	}

	/**
	 * 启用锁定按钮
	 */
	public void enableLockFunction() {
		isenablelockfuc = true;

	}

	/**
	 * 禁用锁定按钮
	 */
	public void disableLockFunction() {
		isenablelockfuc = false;
	}

	/**
	 * Both helpers return the view's position in its parent, which onDraw subtracts from right and
	 * bottom to get its own width and height.
	 */
	private int getX(View v) {
		return v.getLeft();
	}

	private int getY(View v) {
		return v.getTop();
	}

	/**
	 * Order matters: the attributes set the static lock flag and background before any drawing,
	 * the labels must exist before a sensor callback can index them, and sensors are registered
	 * last so that listening starts at construction.
	 */
	private void init(Context context, AttributeSet attrs) {
		
		TypedArray ta = null;
		if (attrs != null) {
			ta = context.obtainStyledAttributes(attrs,
					R.styleable.OrientationView);
			isenablelockfuc = ta.getBoolean(
					R.styleable.OrientationView_lock_fun_enable,
					isenablelockfuc);
			mcompassbg = ta.getResourceId(
					R.styleable.OrientationView_compass_background,
					R.drawable.img_orientation_realtime_track);

		}

		TYPE_ORIENTATION = getResources().getStringArray(
				R.array.traffic_orientation);
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		// 屏幕的宽高
		Display d = wm.getDefaultDisplay();
		Screen_Width = d.getWidth();
		Screen_Height = d.getHeight();
		if (isTest) {
			Log.v("OrientationView", "OrientationView init00:"
					+ Screen_Width
					+ ":" + Screen_Height);
		}
		registSensor();
		if (ta!=null) {
			ta.recycle();
		}
	}

	/**
	 * 设置接口回调
	 *
	 * @param ort
	 */
	public void setOnCallBackRefreshStatus(OnCallBackRefreshStatus ort) {
		this.OnRefreshStatusCallBack = ort;
	}

	/**
	 * 获取方向回掉借口
	 */
	public interface OnCallBackRefreshStatus {

		/**
		 * @param msg1
		 *            当前朝向
		 * @param msg2
		 *            当前面向
		 */
		void refreshStatus(String msg1, String msg2);
		/**是否支持指南针功能
		 * @param isSupport true支持指南針 false不支持指南针
		 */
		public void isSupport(boolean isSupport);
	}

	/** * 朝向回调：朝向序号（TYPE_ORIENTATION 的下标）和是否支持指南针 */
	public interface CallBackRefreshStatus extends OnCallBackRefreshStatus {
		default void refreshStatus(String msg1, String msg2) {
			sendDirection(msg1, msg2);
		}

		/** 当前朝向和当前面向 */
		default void sendDirection(String directionFrom, String directionTo) {
		}

		default void isSupport(boolean isSupport) {
			RefreshStatus(isSupport);
		}

		default void refreshViewCallBack(int currentOrientation) {
		}

		default void RefreshStatus(boolean flag) {
		}
	}

	/** * 朝向回调：方位角（度） */
	public interface OrientationCallback extends OnCallBackRefreshStatus {
		default void refreshStatus(String msg1, String msg2) {
		}

		default void isSupport(boolean isSupport) {
		}

		void onChangeOrientation(float direction);
	}

	/**
	 * OrientationCallback receives the raw degree value. CallBackRefreshStatus receives the label
	 * index only when it is known; indexOf gives -1 while the face label is still empty.
	 */
	private void notifyOrientation(float degree, int faceIndex) {
		if (OnRefreshStatusCallBack instanceof OrientationCallback) {
			((OrientationCallback) OnRefreshStatusCallBack).onChangeOrientation(degree);
		}
		if (OnRefreshStatusCallBack instanceof CallBackRefreshStatus && faceIndex >= 0) {
			((CallBackRefreshStatus) OnRefreshStatusCallBack).refreshViewCallBack(faceIndex);
		}
	}

	/**
	 * These three public methods are aliases that call registSensor, just as the next three all
	 * call unRegistSensor.
	 */
	public void registerSensor() {
		registSensor();
	}

	public void startSensor() {
		registSensor();
	}

	public void start() {
		registSensor();
	}

	public void unregisterSensor() {
		unRegistSensor();
	}

	public void stopSensor() {
		unRegistSensor();
	}

	public void stop() {
		unRegistSensor();
	}

	/**
	 * 设置不支持指南针功能的机型的旋转效果
	 * @param num
	 */
	private void setNoSensorDegree(int num) {
		orientationIndex = num;
		if (num >= -3 && num<=3) {
			// 设置提示文字
			isShowAuto = true;
			// Math.abs of an int stays an int, so the index-based overload is chosen.
			setFaceDegree(Math.abs(num));
		} else {
			orientationIndex = 0;
		}
		
	}

	/**
	 * After mbitmapbg is nulled, the next onDraw rebuilds every bitmap, the matrix, the camera and
	 * the paint. The lock bitmaps are recycled only while the static lock flag is still set.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mbitmapbg != null && !mbitmapbg.isRecycled()) {
			mbitmapbg.recycle();
			mbitmapbg = null;
		}
		if (isenablelockfuc){
			if (lock != null && !lock.isRecycled()) {
				lock.recycle();
				lock = null;
			}
			if (unlock != null && !unlock.isRecycled()) {
				unlock.recycle();
				unlock = null;
			}
			if (arrow != null && !arrow.isRecycled()) {
				arrow.recycle();
				arrow = null;
			}
			if (arrow_bottom != null && !arrow_bottom.isRecycled()) {
				arrow_bottom.recycle();
				arrow_bottom = null;
			}
			if (arrow_left != null && !arrow_left.isRecycled()) {
				arrow_left.recycle(); 
				arrow_left = null;
			}
			if (arrow_right != null && !arrow_right.isRecycled()) {
				arrow_right.recycle();
				arrow_right = null;
			}
			
		}
		

		if (matrix != null) {
			matrix = null;
		}

		if (paint != null) {
			paint = null;
		}

		if (camera != null) {
			camera = null;
		}
		if (isTest) {
			Log.e("onDetachedFromWindow", "onDetachedFromWindow");
		}
	}

	/**
	 * 注册传感器
	 * @param sensorType :需要注册的传感器类型
	 * @return :注册成功时返回该传感器，否则，返回null
	 */
	public Sensor registerSensorListener(int sensorType) {
		if (sensorManager == null) {
			sensorManager = (SensorManager) getContext().getSystemService(
					Context.SENSOR_SERVICE);
		}
		try {
			Sensor oriSenSor = sensorManager.getDefaultSensor(sensorType);
			if (null != oriSenSor) {
				sensorManager.registerListener(mSensorEventListener,
						oriSenSor, SensorManager.SENSOR_DELAY_UI);
				return oriSenSor;
			}
			
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * If either sensor is missing, the tilt is zeroed (setDegree gives degreeX 360, degreeY -0).
	 * lockedSensorListener may toggle the lock when an earlier event set isSupportCompass, so
	 * lockedSensor then forces the locked state regardless.
	 */
	public void registSensor() {
		if (sensorManager == null) {
			sensorManager = (SensorManager) getContext().getSystemService(
					Context.SENSOR_SERVICE);
		}
		aSensor = registerSensorListener(Sensor.TYPE_ACCELEROMETER);//加速度传感器
		mSensor = registerSensorListener(Sensor.TYPE_MAGNETIC_FIELD);//地磁场传感器

		if (aSensor == null || mSensor == null) {
			setDegree(false, 0, 0, 0);
			lockedSensorListener();
			lockedSensor();
		}
	}

	/**
	 * Clearing the manager makes the next registration fetch it again; the static support and lock
	 * flags keep their values.
	 */
	public void unRegistSensor() {
		if (null != sensorManager) {
			sensorManager.unregisterListener(mSensorEventListener);
			aSensor = null;
			mSensor = null;
			sensorManager = null;

		}
	}

	public boolean hasSensor() {
		return isSupportCompass;
	}

	private void lockedSensor() {
		isLockedOrientationSensor = true;
	}
	
	/**
	 * On the first draw after creation or detach, the sizes come from the laid-out bounds. For a
	 * 400x300 view, bWidth is 400, bHeight is 300 and the centre is (200,150).
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (mbitmapbg == null) {
			currentX = getX(this);
			currentY = getY(this);
			bWidth = getRight() - currentX;
			bHeight = getBottom() - currentY;
			mbitmapbg = createNewBitmap(mcompassbg,bWidth,bHeight);
			centerX = bWidth >> 1;
			centerY = bHeight >> 1;
			matrix = new Matrix();
			camera = new Camera();
			camera.save();
			paint = new Paint();
			paint.reset();
			matrix.reset();
		}
		// 设备与手机都支持指南針功能
		if (isTest) {
			Log.v("mSensorEventListener", "onDraw0000:"+isHaveOrienSensor+":"+isLockedOrientationSensor);
		}
		 // The live branch runs only when a callback has confirmed compass support and the view is
		 // not locked.
		 if (isSupportCompass && isLockedOrientationSensor == false) {
			
			camera.save();
			
			 if (isTest) {
				 Log.v("mSensorEventListener", "onDrawyyyyy:"+degreeX+":"+degreeY+":"+degreeZ);
			 }
			// Writes back into the field, so the pitch stays capped at 70 until the next
			// setDegree; the face-down case sets 90 and is drawn at 70.
			if (degreeY > 70) {
				degreeY = 70;
			}
			
			// The camera turns the pitch into a 3D tilt about the X axis. The heading is then
			// pre-rotated, and the pre- and post-translations move the pivot of both from the
			// origin to the view centre.
			camera.rotateX(degreeY);
			camera.getMatrix(matrix);
			
			camera.restore();
			
			matrix.preRotate(degreeX);
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);
	
			if (isTest) {
				Log.v("mSensorEventListener", "onDraw1111:"+degreeY);
			}
			camera.save();
			if (mbitmapbg != null && matrix != null && paint != null) {
				canvas.drawBitmap(mbitmapbg, matrix, paint);
			}
			camera.restore();

			if (isenablelockfuc) {
				if (unlock != null && !unlock.isRecycled() && paint!=null) {
					canvas.drawBitmap(unlock, centerX - lockW, centerY - lockH,
							paint);
				}
			}

		} else {
				// The locked branch zeroes both angles, so the background is drawn upright and
				// untilted.
				if (degreeY >= -70) {
					degreeY = -70;
				}
				if ((degreeX%360) == 0 && degreeY == 0) {
					camera.save();
				}

			camera.rotateX(0);
			degreeX = 0;
			degreeY = 0;
			camera.getMatrix(matrix);
			camera.restore();

			if (isTest) {
				Log.v("mSensorEventListener", "onDraw22222:"+(float)(mbitmapbg.getWidth() >> 1)+":" +
						""+(float)(mbitmapbg.getHeight() >> 1));
			}
			
			matrix.postRotate(degreeX);
			
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);

			camera.save();
			if (degreeX == (orientationIndex % 4) * 90) {
				Log.e( "degreeX == ", "@ " + degreeX);
			}
			if (isTest) {
				Log.v("mSensorEventListener", "onDraw333333:"+matrix);
			}
			canvas.drawBitmap(mbitmapbg, matrix, paint);
			if (isenablelockfuc) {
				if (lock!= null && !lock.isRecycled() && paint!=null) {
					canvas.drawBitmap(lock, centerX - lockW, centerY - lockH,
							paint);
				}

					// For even sizes, centerX - bWidth/2 is 0, and for odd ones it is 0 as well
					// because both use the same shift, so each arrow is drawn at the view's
					// top-left at full view size.
					switch (orientationIndex) {
					case 0:
						if (arrow != null && !arrow.isRecycled() && paint!=null) {
							canvas.drawBitmap(arrow, centerX - (bWidth >> 1), centerY
									- (bHeight >> 1), paint);
						}
						break;
					case 1:
						if (arrow_right != null && !arrow_right.isRecycled() && paint!=null) {
							canvas.drawBitmap(arrow_right, centerX - (bWidth >> 1), centerY
									- (bHeight >> 1), paint);
						}

						break;
					case 2:
						if (arrow_bottom != null && !arrow_bottom.isRecycled() && paint!=null) {
							canvas.drawBitmap(arrow_bottom, centerX - (bWidth >> 1), centerY
									- (bHeight >> 1), paint);
						}
						break;
					case 3:
						if (arrow_left != null && !arrow_left.isRecycled() && paint!=null) {
							canvas.drawBitmap(arrow_left, centerX - (bWidth >> 1), centerY
									- (bHeight >> 1), paint);
						}
						break;
					default:
						
							break;
						}
					}

			

		}
			

	}

	/**
	 * Uses the spec sizes whatever the mode, so wrap_content fills the available space.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mheight = MeasureSpec.getSize(heightMeasureSpec);
		int mwidth = MeasureSpec.getSize(widthMeasureSpec);
		if (isTest) {
			Log.v("mSensorEventListener", "onMeasure0000:"+mheight+":"+mwidth);
		}

		setMeasuredDimension(mwidth, mheight);
	}

	/**
	 * The tap areas are built from the centre and the lock half-size; before the first draw these
	 * are all zero. In a 400x400 view with lockW 25, a tap at (200,300) falls below the centre box
	 * and selects index 2. Every event is consumed and triggers a redraw.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 点击中间
			if (x > centerX - lockW && x < centerX + lockW && y > centerY - lockH && y < centerY + lockH) {
				orientationIndex = 0;
				if (isenablelockfuc) {
					// With the lock button enabled, a centre tap toggles the lock (or forces it
					// when there is no compass support); otherwise it only resets the labels to
					// index 0.
					lockedSensorListener();
					postInvalidate();
				} else {
					setFaceDegree(0);
					postInvalidate();
				}
				return true;

			} else if (x > centerX - lockW && x < centerX + lockW && y > centerY + lockH && y < bHeight) {// 下
				// A tap must stay inside the centre column and above bHeight to count as "down";
				// the left and right tests cover the full height outside the column.
				mStep = -30;
				setNoSensorDegree(2);
			} else if (x > centerX - lockW && x < centerX + lockW && y < centerY - lockH) {// 上
				mStep = 30;
				setNoSensorDegree(0);
			} else if (x < centerX - lockW) {// 左
				mStep = -30;
				setNoSensorDegree(3);
			} else if (x > centerX + lockW) {// 右
				mStep = -30;
				setNoSensorDegree(1);
			}

		}

		postInvalidate();

		return true;
	}

	/**
	 * Readings marked unreliable are dropped before they can touch the stored vectors or the
	 * support flag.
	 */
	SensorEventListener mSensorEventListener = new SensorEventListener() {

		@Override
		public void onSensorChanged(SensorEvent evt) {
			if (evt.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
				// 数据不可靠的时候什么都不干
				return;
			}
			if (evt.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				magneticFieldValues = evt.values.clone();
			}
			if (evt.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

				accelerometerValues = evt.values.clone();
			}
			if ((magneticFieldValues[0] == 0 && magneticFieldValues[1] == 0 && magneticFieldValues[2] == 0)
					|| (accelerometerValues[0] == 0 && accelerometerValues[1] == 0 && accelerometerValues[2] == 0)) {

				// The support flag changes only while a callback is set, so without one
				// isSupportCompass keeps its last value and onDraw stays on the locked branch.
				if (OnRefreshStatusCallBack!=null) {
					isSupportCompass = false;
					OnRefreshStatusCallBack.isSupport(isSupportCompass);
				}
			}else {

				if (OnRefreshStatusCallBack!=null) {
					isSupportCompass = true;
					OnRefreshStatusCallBack.isSupport(isSupportCompass);
				}
			}

			// After a computation the counter is reset to 0 and then incremented to 1, so it next
			// reaches 8 seven events later: one event in eight is processed.
			if (sensorListenerNum >= 8) {

				float[] values = calculateOrientation();

				// A negative Z acceleration sends the face-down flag to setDegree.
				if (accelerometerValues[2]<0) {
					setDegree(true,values[0],values[1],values[2]);
				}else {
					setDegree(false,values[0],values[1],values[2]);
				}

				//每次变化后就激活主线程，并且更新UI
				mHandler.sendMessage(mHandler.obtainMessage(CONVERT_SUCCESS, values));
				sensorListenerNum = 0;
			}
			sensorListenerNum++;

			
			
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};
	private int screenRotationAngle = 0;

	/**
	 * 计算手机空间的位置的参数
	 */

	private float[] calculateOrientation() {
		float[] values = new float[3];
		float[] R = new float[9];
		float[] outr =new  float[9];

		//达到对屏幕不同位置的适配效果

		screenRotationAngle = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

		if (magneticFieldValues != null && magneticFieldValues != null
				&& SensorManager.getRotationMatrix(R, null,
					accelerometerValues, magneticFieldValues)) {

		int countc;
		int countv;
		// The constants are SensorManager axes: 1 is AXIS_X, 2 is AXIS_Y, 129 is AXIS_MINUS_X and
		// 130 is AXIS_MINUS_Y. ROTATION_90 remaps to (Y, -X), 180 to (-X, -Y) and 270 to (-Y, X),
		// so the heading follows the screen rather than the device's natural axes.
		switch (screenRotationAngle) {
				case Surface.ROTATION_90: {
					countc = 2;
					countv = 128 + 1;
				}
				break;

				case Surface.ROTATION_180: {
					countc = 128 + 1;
					countv = 130;
				}
				break;

				case Surface.ROTATION_270: {
					countc = 128 + 2;
					countv = 1;
				}
				break;

				default:
				case Surface.ROTATION_0: {
					countc = 1;
					countv = 2;
				}
			}
			//计算出手机在空间中的R表达
			//当前屏幕类型如果不是标准的手机，竖立的位置，那么就要利用这个方法修正
			SensorManager.remapCoordinateSystem(R,countc,countv,outr);
			// getOrientation fills azimuth, pitch and roll in radians.
			SensorManager.getOrientation(outr, values);

			// The pattern rounds to one decimal and pads to two integer digits, and this locale
			// uses '.' as the decimal separator, so Float.valueOf can parse the text back. For
			// example, 0.5 rad becomes 28.6479° and then "28.6".
			DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.CHINA);  //格式化numberFormat把日期、数字格式化
			df.applyPattern("00.0");

			values[0] = Float.valueOf(df.format(Math.toDegrees(values[0])));
			values[1] = Float.valueOf(df.format(Math.toDegrees(values[1])));
			values[2] = Float.valueOf(df.format(Math.toDegrees(values[2])));

			
			if (isTest) {
				Log.i("OrientationView", "calculateOrientationvalues555:"+
						values[0]);
				Log.i("OrientationView", "calculateOrientationvalues666:"+
						values[1]);
				Log.i("OrientationView", "calculateOrientationvalues777:"+
						values[2]);
			}
			
			return values;
		}
		return values;
	}

	/**
	 *   兼容横屏和竖屏
	 */
	public void setDegree(Boolean bool, float values1, float values2, float values3){
		
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
			if (isTest) {
				Log.v("RealTimeTrackActivity", "setDegree000:"+bool);
			}
			if(bool){
				degreeX = 180 - values1;
				degreeY = 90;
				degreeZ = 0;
			}else{
				degreeX = 360 - values1;
				degreeY = -values2;
				degreeZ = 0;
			}
			
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {  //竖屏
			if (isTest) {
				Log.v("RealTimeTrackActivity", "setDegree111:"+bool);
			}
			if(bool){
				degreeX = 180 - values1;
				degreeY = 90;
				degreeZ = 0;
			}else{
				degreeX = 360 - values1;
				degreeY = -values2;
				degreeZ = 0;
			}
		}
	}
	/**
	 *   根据传感器角度设置当前朝向
	 */


	public void setFaceDegree(float values) {
		// Takes the azimuth in degrees. Values in the gaps between bands, or outside all of them,
		// keep the previous text.
		// Azimuth arrives in -180..180; values below 35 are shifted by 360 so every band can match.
		float deg = values < 35 ? values + 360 : values;
		// For example, -20 becomes 340 and falls in the first band; 90 falls in the second band
		// and selects indices 3 and 1.
		if (deg > 325 && deg <395) {
			//前
			currentbackTo = TYPE_ORIENTATION[2];
			currentFaceTo = TYPE_ORIENTATION[0];
		}
		if (deg > 55 && deg < 125) {
			//后
			currentbackTo = TYPE_ORIENTATION[3];
			currentFaceTo = TYPE_ORIENTATION[1];
		}
		if (deg > 145 && deg <215) {
			// 左
			currentbackTo = TYPE_ORIENTATION[0];
			currentFaceTo = TYPE_ORIENTATION[2];
		}
		if (deg > 235 && deg <305 ) {
			//右
			currentbackTo = TYPE_ORIENTATION[1];
			currentFaceTo = TYPE_ORIENTATION[3];
		}
		// The labels start as empty strings, not null, so the callback fires even before any band
		// has ever matched.
		if (currentbackTo != null && currentFaceTo!=null && OnRefreshStatusCallBack!=null) {
			OnRefreshStatusCallBack.refreshStatus(currentbackTo, currentFaceTo);	
		}
		notifyOrientation(values, java.util.Arrays.asList(TYPE_ORIENTATION).indexOf(currentFaceTo));
	}
	/**
	 *   设备不支持情况下传感器显示效果
	 */
	public void setFaceDegree(int values) {
		// The back label is the opposite index, (values + 2) % 4; index 2, for instance, gives
		// back label 0 and a reported degree of 180.
		switch (values) {
			case 0:
				currentbackTo = TYPE_ORIENTATION[2];
				break;
			case 1:
				currentbackTo = TYPE_ORIENTATION[3];
				break;
			case 2:
				currentbackTo = TYPE_ORIENTATION[0];
				break;
			case 3:
				currentbackTo = TYPE_ORIENTATION[1];
				break;
		}
		currentFaceTo = TYPE_ORIENTATION[values];
		
		
		
		if (currentbackTo != null && currentFaceTo!=null && OnRefreshStatusCallBack!=null) {
		OnRefreshStatusCallBack.refreshStatus(currentbackTo, currentFaceTo);	
	}
		notifyOrientation(values * 90f, values);

}

	/**
	 *  传感器锁定
	 */
	public void lockedSensorListener() {

		// Without compass support, the view is forced into the locked state rather than toggled.
		if (isSupportCompass == false) {
			isLockedOrientationSensor = true;
			return;
		}

		// 同时设置当前指南针界面为不会随着传感器旋转的状态
		isLockedOrientationSensor = !isLockedOrientationSensor; // 取反操作
		isShowAuto = true; // 锁定时设定为自动旋转
		setFaceDegree(0);
	}

	/**
	 * 上抛传感器信息
	 *
	 * @param sensorList
	 */

	public void printSupportSensorInfo(List<Sensor> sensorList) {

		// Builds a name, version and vendor line for each sensor and logs it at verbose level
		// under a type-specific label; types not listed are logged as unknown.
		for (Sensor sensor : sensorList) {
			String sensorInfo = "\n  设备名称：" + sensor.getName() + "\n  设备版本：" + sensor.getVersion() + "\n  供应商：" + sensor.getVendor()
					+ "\n";
			switch (sensor.getType()) {
				case Sensor.TYPE_ACCELEROMETER: // 加速度传感器accelerometer
					Log.v("registSensor", "printSupportSensorInfo:" +
							sensor.getType() + " 加速度传感器accelerometer" + sensorInfo);
					break;
				case Sensor.TYPE_MAGNETIC_FIELD: // 电磁场传感器magnetic
					Log.v("registSensor", "printSupportSensorInfo:" +
							sensor.getType() + " 电磁场传感器magnetic field" + sensorInfo);
					break;
				case Sensor.TYPE_ORIENTATION: // 方向传感器orientation
					Log.v("registSensor",
							"printSupportSensorInfo:" +
									sensor.getType() + " 方向传感器orientation" + sensorInfo);
					break;
				case Sensor.TYPE_GYROSCOPE: // 陀螺仪传感器gyroscope
					Log.v("registSensor",
							"printSupportSensorInfo:" +
							sensor.getType() + " 陀螺仪传感器gyroscope" + sensorInfo);
					break;
				case Sensor.TYPE_LIGHT: // 环境光线传感器light
					Log.v("registSensor",
							"printSupportSensorInfo:" +
									sensor.getType() +
							" 环境光线传感器light"
							+ sensorInfo);
					break;
				case Sensor.TYPE_PRESSURE: // 压力传感器pressure
					Log.v("registSensor", "printSupportSensorInfo:" +
							sensor.getType() + " 压力传感器pressure" + sensorInfo);
					break;
				case Sensor.TYPE_TEMPERATURE: // 温度传感器temperature
					Log.v("registSensor", "printSupportSensorInfo:" +
							sensor.getType() + " 温度传感器temperature" + sensorInfo);
					break;
				case Sensor.TYPE_PROXIMITY: // 距离传感器proximity
					Log.v("registSensor",
							"printSupportSensorInfo:" +
									sensor.getType() +
							" 距离传感器proximity"
							+ sensorInfo);
					break;
				default:
					Log.v("registSensor", "printSupportSensorInfo:" +
							sensor.getType() + " 未知传感器" + sensorInfo);
						break;
			}
		}
	}

}
