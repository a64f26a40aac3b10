/*
 * Draws a download ring: a faint full circle, a green arc for progress out of 100 running
 * clockwise from the top, and the white percentage in the middle. Stroke width and colours are
 * fixed; only progress and text size can be set, and each setter is followed by a redraw.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形下载进度：底圈、进度弧（0-100）和中间的百分比文字。
 */
public class RoundPro extends View {

    private int progress;
    private float textSize = 30f;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RoundPro(Context context) {
        super(context);
    }

    public RoundPro(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundPro(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 进度，0-100 */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** 百分比文字的大小（像素） */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = 6 * getResources().getDisplayMetrics().density;
        // The oval shrinks by one stroke so half a stroke fits on each side. Example: 100x100 at
        // density 2 gives a stroke of 12 and an oval from 6 to 94, so the ring's edges reach 0 and
        // 100.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0x33FFFFFF);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFF2DBE60);
        // Percent to degrees: 25 gives a 90 degree sweep.
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, ringPaint);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Centres the text box vertically, since ascent is negative and descent positive.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(progress + "%", getWidth() / 2f, baseline, textPaint);
    }
}
