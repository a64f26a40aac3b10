/*
 * Draws a partial-ring progress gauge with three arcs. A thick coloured arc covers the unfilled
 * part, a short white tick marks its end, and a thin white arc along the ring's outer edge covers
 * the filled part. The angles, colour, ring width and maximum come from styled attributes read
 * once in init, and setProgress redraws with a new value.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.renvenix.golo3.R;

/**
 * @ClassName: MyProgressView
 * @Description: 自定义圆形不满进度条
 *
 */
public class MyProgressView extends View {

    public MyProgressView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public MyProgressView(Context context) {
        this(context, null);
    }

    public MyProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    private Paint paint;
    // 圆环大小
    private int roundW;
    // 当前进度
    private int progress = 0;
    // 总进度
    private int progressMax = 100;
    // 进度条初始值
    private int progressStart = 40;
    // 进度条总角度
    private int sweep = 260;
    // 圆圈开始角度
    private int circleStart = 140;

    private int circleR = 30;
    //进度条颜色
    private int progressColor;

    private void init(AttributeSet attrs) {
        paint = new Paint();
        roundW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MyProgressBarSytle);
        // Styled attributes are read by index, so these numbers must match the attribute order
        // declared in MyProgressBarSytle.
        roundW = (int) array.getDimension(7, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                getResources().getDisplayMetrics()));
        progress = array.getInt(5, 0);
        progressColor = array.getColor(6, Color.parseColor("#339ED4"));
        progressMax = array.getInt(3, 100);
        progressStart = array.getInt(2, 40);
        sweep = array.getInt(4, 260);
        circleStart = array.getInt(1, 140);
        circleR = array.getInt(0, 140);
        array.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centre = getWidth() / 2;
        // The centre and radius come from the width alone. The radius is pulled in by half the
        // stroke so the stroke's outer edge meets the view edge.
        int innerRadius = centre - roundW / 2;
        paint.setStrokeWidth(roundW);
        paint.setColor(progressColor);
        RectF oval2 = new RectF(centre - innerRadius, centre - innerRadius, centre
                + innerRadius, centre + innerRadius);
        paint.setStyle(Paint.Style.STROKE);
        // The negative sweep draws counter-clockwise from progressStart through the unfilled part.
        // With sweep 260 and progress 25 of 100, the filled part is 65 degrees, so this arc runs
        // 195 degrees back from 40 to -155.
        canvas.drawArc(oval2, progressStart, -(sweep - (float) sweep * progress / progressMax), false, paint);
        // 画弧度
        paint.setStrokeWidth(roundW);
        paint.setColor(getResources().getColor(R.color.six_white));
        RectF oval3 = new RectF(centre - innerRadius, centre - innerRadius, centre
                + innerRadius, centre + innerRadius);
        paint.setStyle(Paint.Style.STROKE);
        // A 2-degree white tick that starts where the coloured arc ends, at -155 in that example.
        canvas.drawArc(oval3, progressStart - (sweep - (float) sweep * progress / progressMax), -2, false, paint);
        // 画圆点
        paint.setStrokeWidth(3);
        paint.setColor(getResources().getColor(R.color.six_white));
        // This oval is slightly larger, so the thin line runs along the outer edge of the thick
        // ring.
        RectF oval4 = new RectF(centre - innerRadius - (roundW / 2 - 0.5f), centre - innerRadius - (roundW / 2 - 0.5f),
                centre + innerRadius + (roundW / 2 - 0.5f), centre + innerRadius + (roundW / 2 - 0.5f));
        paint.setStyle(Paint.Style.STROKE);
        // Runs clockwise from circleStart over the filled part. With the defaults, 140 + 65 = 205,
        // the same point as -155, so it meets the coloured arc at the tick.
        canvas.drawArc(oval4, circleStart, (float) sweep * progress / progressMax, false, paint);

    }

    public void setProgress(int progress) {
        // Only negative values are clamped; values above progressMax are stored as given.
        if (progress < 0) {
            this.progress = 0;
        } else {
            this.progress = progress;
        }
        invalidate();
    }


}
