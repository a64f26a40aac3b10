/*
 * Draws a centred square frame whose side is three quarters of the shorter view side, dims
 * everything outside it with a translucent black mask, and reports where the frame lies. The
 * rectangle is set in onSizeChanged, so it stays empty until the view has been sized.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 截图框：在视图中央画一个正方形框，框外半透明遮住；getCaptureRect 给出框在本视图中的位置。
 */
public class CaptureView extends View {

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect captureRect = new Rect();

    public CaptureView(Context context) {
        super(context);
        init();
    }

    public CaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CaptureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Alpha 0x66 is about 40% opaque black.
        maskPaint.setColor(0x66000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke converted to pixels.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For 1080 by 1920: side 810, left (1080 - 810) / 2 = 135, top (1920 - 810) / 2 = 555.
        int side = Math.min(w, h) * 3 / 4;
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        captureRect.set(left, top, left + side, top + side);
    }

    /**
     * 截图框的位置（本视图内的坐标）
     */
    public Rect getCaptureRect() {
        // Returns a copy, so callers cannot move the frame.
        return new Rect(captureRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Four non-overlapping strips cover above, below, left and right of the frame, so the mask
        // is drawn once per pixel and the inside stays clear.
        canvas.drawRect(0, 0, w, captureRect.top, maskPaint);
        canvas.drawRect(0, captureRect.bottom, w, h, maskPaint);
        canvas.drawRect(0, captureRect.top, captureRect.left, captureRect.bottom, maskPaint);
        canvas.drawRect(captureRect.right, captureRect.top, w, captureRect.bottom, maskPaint);
        canvas.drawRect(captureRect, framePaint);
    }
}
