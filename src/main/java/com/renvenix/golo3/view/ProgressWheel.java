/*
 * Draws a ring gauge: an optional filled disc, a full faint rim, a bar arc whose sweep is the
 * progress in degrees starting at the top, and centred text with a smaller unit text to its right.
 * Setters store state and ask for a redraw. The bar and disc colour setters also rerun init, which
 * copies colours and stroke width into the paints, while text size and text colours are applied to
 * the paint inside onDraw. All geometry comes from the view's smaller side at draw time.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 环形进度（分数）：底圈、按 progress（0-360 度）画的进度弧，中间是文字和单位。
 * setDrawInside(false) leaves the inside of the circle unfilled.
 */
public class ProgressWheel extends View {

    /**
     * Sweep angle in degrees, kept in 0..360 by setProgress; 90 draws a quarter ring.
     */
    private int progress = 0;
    private int barColor = 0xFF2DBE60;
    private int rimColor = 0x33FFFFFF;
    private int circleColor = Color.TRANSPARENT;
    private int textColor = Color.BLACK;
    private int unitTextColor = Color.BLACK;
    /**
     * Zero means unset; init then fills it with 20sp converted to pixels.
     */
    private float textSizePx;
    private float barWidth;
    private boolean drawInside = true;
    private String text = "";
    private String unitText = "";

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ProgressWheel(Context context) {
        super(context);
        init();
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 按当前设置重新准备画笔并重画
     */
    public void init() {
        float density = getResources().getDisplayMetrics().density;
        // Defaults are filled only when a value is zero, so repeated calls from setters keep sizes
        // already set.
        if (barWidth == 0) {
            barWidth = 8 * density;
        }
        if (textSizePx == 0) {
            textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        }
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setColor(barColor);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(barWidth);
        rimPaint.setColor(rimColor);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(circleColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        invalidate();
    }

    /** 进度，0 到 360（度） */
    public void setProgress(int progress) {
        // Clamped to the ring: -20 becomes 0 and 400 becomes 360.
        this.progress = Math.max(0, Math.min(360, progress));
        invalidate();
    }

    public void setBarColor(int color) {
        this.barColor = color;
        init();
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
        init();
    }

    /** 是否填充圆内 */
    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        invalidate();
    }

    /** 文字大小（sp） */
    public void setTextSize(int sizeSp) {
        this.textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, getResources().getDisplayMetrics());
        invalidate();
    }

    public void setUnitText(String unitText) {
        this.unitText = unitText == null ? "" : unitText;
        invalidate();
    }

    public void setUnitTextColor(int color) {
        this.unitTextColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        // A square of the smaller side, centred and inset by half the stroke so the stroke stays
        // inside the view. Example: 200x100 with barWidth 8 gives bounds 54,4 to 146,96.
        float left = (getWidth() - size) / 2f + barWidth / 2f;
        float top = (getHeight() - size) / 2f + barWidth / 2f;
        bounds.set(left, top, left + size - barWidth, top + size - barWidth);
        if (drawInside) {
            canvas.drawOval(bounds, circlePaint);
        }
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // -90 starts the arc at twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(bounds, -90, progress, false, barPaint);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Size and colour are set on every draw because the unit text below changes them on the
        // same paint.
        textPaint.setTextSize(textSizePx);
        textPaint.setColor(textColor);
        // Measured before the paint shrinks for the unit, so this is the main text's width.
        float textWidth = textPaint.measureText(text);
        // Moving the baseline by half of ascent plus descent centres the glyph box on cy, since
        // ascent is negative.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, cx, baseline, textPaint);
        if (unitText.length() > 0) {
            float unitSize = textSizePx / 2f;
            textPaint.setTextSize(unitSize);
            textPaint.setColor(unitTextColor);
            // The unit's centre sits half of each width plus 2px right of cx, so it starts just
            // after the main text on the same baseline.
            canvas.drawText(unitText, cx + textWidth / 2f + textPaint.measureText(unitText) / 2f + 2, baseline, textPaint);
        }
    }
}
