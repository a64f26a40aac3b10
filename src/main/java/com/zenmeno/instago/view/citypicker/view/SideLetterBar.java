/*
 * Draws 28 index labels (location, history, then A-Z) in a column and turns a touch into a label
 * choice. dispatchTouchEvent maps the finger's y to an index, reports a changed label to the
 * listener, shows it in the overlay and repaints. onDraw then draws the chosen label in its own
 * color. Lifting or cancelling the touch clears the choice and hides the overlay.
 */
package com.zenmeno.instago.view.citypicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical index bar of the city list: "定位", "历史" and A-Z (the labels PinyinUtils gives).
 * Touching a letter reports it to the listener and shows it in the overlay text view.
 */
public class SideLetterBar extends View {
    private static final String[] b = {"定位", "历史", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Index into b of the touched label, or -1 while nothing is touched.
     */
    private int choose = -1;
    private boolean showBg = false;
    private final Paint paint = new Paint();
    private OnLetterChangedListener onLetterChangedListener;
    private TextView overlay;

    public SideLetterBar(Context context) {
        super(context);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置悬浮的textview
     */
    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBg) {
            canvas.drawColor(Color.TRANSPARENT);
        }
        int height = getHeight();
        int width = getWidth();
        // Each label gets an equal slot, and its text baseline sits at the slot's bottom; with a
        // height of 560 px each slot is 20 px, so label 0 is drawn at y 20.
        int singleHeight = height / b.length;
        for (int i = 0; i < b.length; i++) {
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
            paint.setColor(i == choose ? Color.parseColor("#5c5c5c") : Color.parseColor("#8c8c8c"));
            paint.setAntiAlias(true);
            float xPos = width / 2f - paint.measureText(b[i]) / 2f;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(b[i], xPos, yPos, paint);
            // reset clears every paint setting, which is why size, color and antialiasing are set
            // again at the top of each pass.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        // With a height of 560, a touch at y 45 gives 45 / 560 * 28 = 2.25, which truncates to 2,
        // the label "A".
        final int c = (int) (y / getHeight() * b.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                showBg = true;
                // The listener and overlay react only when the finger enters a different slot, so
                // moving within one label reports it once; an index outside 0..27 is ignored.
                if (oldChoose != c && c >= 0 && c < b.length) {
                    if (onLetterChangedListener != null) {
                        onLetterChangedListener.onLetterChanged(b[c]);
                    }
                    choose = c;
                    invalidate();
                    if (overlay != null) {
                        overlay.setVisibility(VISIBLE);
                        overlay.setText(b[c]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBg = false;
                choose = -1;
                invalidate();
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                break;
        }
        // Returning true consumes every event, so after ACTION_DOWN this view keeps receiving the
        // gesture's moves and its up.
        return true;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.onLetterChangedListener = onLetterChangedListener;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
