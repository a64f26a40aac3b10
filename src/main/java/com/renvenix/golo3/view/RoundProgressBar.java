/*
 * A full-screen countdown display: a black background, three filled circles, a ring with a
 * gradient progress arc, the remaining seconds and a labelled count in the centre. Its position
 * and sizes come from the screen dimensions via WindowUtils rather than from the view's own
 * bounds. setProgress stores the progress and count under a lock and calls postInvalidate, so it
 * can be called from a non-UI thread, and onDraw turns those values into the arc angle and the
 * seconds shown.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.tools.WindowUtils;

public class RoundProgressBar extends View {
	// 画笔对象
	private Paint paint = new Paint();
	/**
	 * paint draws the plain ring, paint_many the gradient progress arc, paint_common the
	 * background, circles and text.
	 */
	private Paint paint_many = new Paint();
	private Paint paint_common = new Paint();
	// 圆环的颜色
	private int roundColor;
	// 圆环进度的颜色
	private int roundProgressColor;
	// 中间进度百分比的字符串的颜色
	private int textColor;
	// 中间进度百分比的字符串的字体
	private float textSize;
	// 圆环的宽度
	private float roundWidth;
	// 最大进度
	private int max;
	// 当前进度
	private int progress;
	// 是否显示中间的进度
	private boolean textIsDisplayable;
	// 进度的风格，实心或者空心
	private int style;
	
	/**
	 * The number drawn at the centre next to the grab_order_nums label.
	 */
	private int seeNums = 0;

	public static final int STROKE = 0;
	public static final int FILL = 1;
	
	/**
	 * A field initializer runs after the View constructor, so getResources is usable here; with
	 * null positions the three colours are spread evenly around the sweep gradient.
	 */
	private int [] colors = {getResources().getColor(R.color.emergency_green),getResources().getColor(R.color.emergency_red),getResources().getColor(R.color.emergency_blue)};//梯度的颜色值    
	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		// 获取自定义属性和默认值
		roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.WHITE);
		roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundTextColor, Color.GREEN);
		textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 40);
		roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 20);
		// Defaults to 120, matching the 120-second scale that onDraw uses for the remainder.
		max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 120);
		textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);
		mTypedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		/**
		 * 画最外层的大圆环
		 */
		int centre = WindowUtils.getScreenWidthAndHeight()[0] / 2; // 获取圆心的x坐标
		int centre_y = (WindowUtils.getScreenWidthAndHeight()[1] - WindowUtils.dip2px(120)) / 2; // 获取圆心的y坐标
		// Keeps the outer edge of the stroke at 200 px; with roundWidth 20 the radius is 190.
		int radius = (int) (200 - roundWidth / 2); // 圆环的半径
		paint.setColor(getResources().getColor(R.color.six_white)); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		paint_many.setColor(roundColor); // 设置圆环的颜色
		paint_many.setStyle(Paint.Style.STROKE); // 设置空心
		paint_many.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint_many.setAntiAlias(true); // 消除锯齿
		
		paint_common.setColor(getResources().getColor(R.color.emergency_black)); // 设置背景的颜色
		paint_common.setStyle(Paint.Style.FILL); 
		paint_common.setAntiAlias(true); // 消除锯齿
		
		 canvas.drawRect(new RectF(0, 0, WindowUtils.getScreenWidthAndHeight()[0], WindowUtils.getScreenWidthAndHeight()[1]), paint_common); 
		
		paint_common.setColor(getResources().getColor(R.color.paint_green_10)); // 设置背景圆圈的颜色
		canvas.drawCircle(centre, centre_y, WindowUtils.getScreenWidthAndHeight()[0] / 2, paint_common);
		paint_common.setColor(getResources().getColor(R.color.paint_green_30)); // 设置背景圆圈的颜色
		canvas.drawCircle(centre, centre_y, (int) (WindowUtils.getScreenWidthAndHeight()[0] / 2.5), paint_common);
		paint_common.setColor(getResources().getColor(R.color.paint_green_50)); // 设置背景圆圈的颜色
		canvas.drawCircle(centre, centre_y, WindowUtils.getScreenWidthAndHeight()[0] / 3, paint_common);
		paint_common.setColor(getResources().getColor(R.color.six_white));
		paint_common.setTextSize(textSize); // 设置中间剩余秒数的字符字体
		// For example, max 120 and progress 30 give 30/120*120 = 30, so 90 is shown; at full
		// progress it is 0 and the centre text is not drawn.
		int remainder = 120 - (int) (((float) progress / (float) max) * 120); // 中间的剩余秒数，先转换成float再进行除法运算，不然都为0
		float textWidth = paint_common.measureText(remainder + ""); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
		if (textIsDisplayable && remainder != 0) {
			paint_common.setTextSize(textSize);
			canvas.drawText(remainder + "s", centre - textWidth / 2, (radius / 3) + centre_y, paint_common); // 画出剩余秒数
			paint_common.setTextSize(WindowUtils.sp2px(28));
			float seesize = paint_common.measureText(seeNums + ""); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
			paint_common.setTextSize(WindowUtils.sp2px(13));
			float seeDesSize = paint_common.measureText(getResources().getString(R.string.grab_order_nums)); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
			paint_common.setTextSize(WindowUtils.sp2px(28));
			// The number and the label are centred as one line: with a number width of 40 and a
			// label width of 100, the number starts at centre-70 and the label at centre-30, just
			// after the number.
			canvas.drawText(seeNums + "", centre - (seeDesSize + seesize) / 2, centre_y, paint_common);
			paint_common.setTextSize(WindowUtils.sp2px(13));
			canvas.drawText(getResources().getString(R.string.grab_order_nums), centre - (seeDesSize - seesize) / 2, centre_y, paint_common);
		}
		
		Matrix matrix = new Matrix();    
		// A sweep gradient starts at the 3 o'clock direction; turning it -90 degrees about the
		// centre moves its start to 12 o'clock.
		matrix.setRotate(-90f, centre, centre_y);//设置梯度的渐变中心，从哪开始角度   
		
		SweepGradient sweepGradient =new SweepGradient(centre, centre_y, colors, null);    
		sweepGradient.setLocalMatrix(matrix);    
		paint_many.setShader(sweepGradient);   
		/**
		 * 画圆弧 ，画圆环的进度
		 */
		// 设置进度是实心还是空心
		canvas.drawCircle(centre, centre_y, radius, paint); // 画出圆环
		paint.setStrokeWidth(roundWidth); // 设置圆弧的宽度
		paint.setColor(roundProgressColor); // 设置进度的颜色
		// The bounding square of the ring, so the arc lies on the same circle as the background
		// ring.
		RectF oval = new RectF(centre - radius, centre_y - radius, centre + radius, centre_y + radius); // 用于定义的圆弧的形状和大小的界限
		switch (style) {
			case STROKE : {
				paint.setStyle(Paint.Style.STROKE);
				// Multiplying before dividing keeps integer precision: progress 30 of 120 gives
				// 10800/120 = 90 degrees, drawn clockwise from 3 o'clock with the gradient paint.
				canvas.drawArc(oval, 0, 360 * progress / max, false, paint_many); // 根据进度画圆弧
				break;
			}
			case FILL : {
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				// useCenter true draws a filled wedge; it is skipped at zero progress.
				if (progress != 0) {
					canvas.drawArc(oval, 0, 360 * progress / max, true, paint_many); // 根据进度画圆弧
				}
				break;
			}
		}
	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * 设置进度的最大值
	 * 
	 * @param max
	 */
	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * 获取进度.需要同步
	 * 
	 * @return
	 */

	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
	 * 
	 * @param progress
	 */
	public synchronized void setProgress(int progress) {
		// Keeps the current count, so only the progress changes.
		setProgress(progress, this.seeNums);
	}

	public synchronized void setProgress(int progress,int seeNums) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		// Values above max are clamped to max, and only negative values throw.
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			this.seeNums = seeNums;
			// postInvalidate queues a redraw on the UI thread, which makes this callable from
			// worker threads.
			postInvalidate();
		}

	}

	public int getCricleColor() {
		return roundColor;
	}

	/**
	 * The colour setters do not invalidate, so a change appears on the next redraw, for example
	 * after setProgress.
	 */
	public void setCricleColor(int cricleColor) {
		this.roundColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return roundProgressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.roundProgressColor = cricleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	public int getSeeNums() {
		return seeNums;
	}

	public void setSeeNums(int seeNums) {
		this.seeNums = seeNums;
	}
	

	
}
