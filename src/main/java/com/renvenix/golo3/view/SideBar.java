/*
 * Draws the 27 entries of b in equal slots from top to bottom and turns a touch's vertical
 * position into one of them. Each time the touched slot changes, the listener gets the entry, the
 * optional TextView shows it, and the entry is redrawn highlighted. Lifting or cancelling the
 * touch clears the highlight and hides the TextView.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引条（# A-Z）：手指按住或滑过时通知选中的字母，并在 setTextView 给的 TextView 中显示它。
 */
public class SideBar extends View {

    /**
     * 选中字母的监听
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] b = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener listener;
    /**
     * Index into b of the highlighted entry; -1 means none.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 显示当前字母的 TextView，手指离开时隐藏
     */
    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: a height of 540 gives 20 per slot, and any remainder stays blank at
        // the bottom.
        int singleHeight = height / b.length;
        // 70% of a slot, but never under 10px: a 20px slot gives 14px text.
        paint.setTextSize(Math.max(10, singleHeight * 0.7f));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        for (int i = 0; i < b.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            float xPos = width / 2f - paint.measureText(b[i]) / 2f;
            // The baseline sits at the bottom of slot i, so entry 1 is drawn on y 40 with 20px
            // slots.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(b[i], xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Maps y to a slot: y 100 in a 540px view gives 100 / 540 * 27 = 5, the sixth entry.
        // Math.max(1, ...) avoids dividing by a zero height.
        int c = (int) (event.getY() / Math.max(1, getHeight()) * b.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
        } else if (c != choose && c >= 0 && c < b.length) {
            if (listener != null) {
                listener.onTouchingLetterChanged(b[c]);
            }
            if (textDialog != null) {
                textDialog.setText(b[c]);
                textDialog.setVisibility(View.VISIBLE);
            }
            choose = c;
            invalidate();
        }
        // Always consumes the event, so moves and the release keep arriving here.
        return true;
    }
}
