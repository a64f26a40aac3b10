/*
 * Draws a vertical index bar of "#" and A to Z and turns touches on it into letter selections.
 * Each touch event maps its y position to one of the 27 entries through getIndex. The entry is
 * shown in a small ToastText hosted by a dialog and reported to the single registered listener.
 * The dialog appears on press and closes on release or cancel. The listener interfaces chain
 * through default methods, so onIndexChange ends in onChange or onSortIndexChange depending on
 * which subinterface the caller implements.
 */
package com.renvenix.golo3.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.renvenix.golo3.lib.R;

public class ListIndex extends View {

    /**
     * Array order is the top-to-bottom drawing order and gives the positions passed to
     * onIndexSelected.
     */
    private String[] index = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private Paint bgPaint, textPaint;
    private Path path;
    private DisplayMetrics display;
    private Dialog dialog;
    private OnIndexChangeListener indexChangeListener;
    private ToastText toast;

    private Context context;

    public ListIndex(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ListIndex(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        init();
    }

    /**
     * Builds the paints and the popup. The toast is a square a quarter of the screen wide, and the
     * dialog window matches that width. dimAmount 0 keeps the screen behind from dimming, and the
     * transparent window background leaves only the toast's rounded box visible.
     */
    public void init() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Transparent until pressed, so the bar's pill-shaped background shows only during a
        // touch.
        bgPaint.setColor(Color.TRANSPARENT);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.argb(255, 34, 34, 34));
        path = new Path();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(display);
        toast = new ToastText(context);
        LinearLayout l = new LinearLayout(context);
        l.addView(toast, display.widthPixels / 4, display.widthPixels / 4);
        dialog = new Dialog(context);
        dialog.setContentView(l);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0;
        params.width = display.widthPixels / 4;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setIndexChangeListener(OnIndexChangeListener listen) {
        indexChangeListener = listen;
    }

    /**
     * Same as setIndexChangeListener: only one listener is kept, and a new one replaces the
     * previous one.
     */
    public void addOnIndexChangeListener(OnIndexChangeListener listen) {
        setIndexChangeListener(listen);
    }

    /**
     * 直接显示选中的字母
     */
    public void selectLatterDirectly(String latter) {
        // Only changes the toast text; it neither shows the dialog nor notifies the listener.
        toast.setText(latter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        // Runs on every event, moves included, so the toast and the listener follow the finger as
        // it slides.
        toast.setText(index[getIndex(y)]);
        if (indexChangeListener != null) {
            indexChangeListener.onIndexChange(index[getIndex(y)]);
            // Only IndexChangeListener implementations also receive the numeric position and the
            // release callback.
            if (indexChangeListener instanceof IndexChangeListener) {
                ((IndexChangeListener) indexChangeListener).onIndexSelected(index[getIndex(y)], getIndex(y));
            }
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                bgPaint.setColor(Color.argb(127, 0, 0, 0));
                invalidate();
                dialog.show();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                bgPaint.setColor(Color.TRANSPARENT);
                invalidate();
                dialog.dismiss();
                if (indexChangeListener instanceof IndexChangeListener) {
                    ((IndexChangeListener) indexChangeListener).onFinishSelected();
                }
                break;
        }
        // Returning true for the down event keeps the following move and up events coming to this
        // view.
        return true;
    }

    private int getIndex(float y) {
        // Splits the height into 27 equal slots. With height 540 and y 100, round(5.0 + 0.2) - 1 =
        // 4, which is "D". Touches above or below the bar are clamped to "#" or "Z".
        int i = Math.round(y / getHeight() * 27.0f + 0.2f) - 1;
        if (i > index.length - 1) {
            i = index.length - 1;
        }
        if (i < 0) {
            i = 0;
        }
        return i;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // The height is split into 82 units: each of the 27 entries takes 3 units, 81 in all, and
        // the text is 2 units tall.
        float unit = height / 82.0f;
        path.reset();
        path.addRoundRect(new RectF(0, 0, width, height), width / 2, width / 2, Path.Direction.CCW);
        canvas.drawPath(path, bgPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(unit * 2);
        for (int i = 0; i < index.length; i++) {
            // The baseline is pushed down by the negated sum of ascent and descent. This puts the
            // middle of the glyph half that sum below unit * (3i + 1), inside the entry's 3-unit
            // row.
            float textY = unit * (i * 3 + 1) - (textPaint.ascent() + textPaint.descent());
            canvas.drawText(index[i], width / 2, textY, textPaint);
        }
    }

    public interface OnIndexChangeListener {
        // Listeners override either name; this one forwards to the other.
        default void onIndexChange(String str) {
            onIndexChanged(str);
        }

        default void onIndexChanged(String str) {
        }
    }

    /** 字母变化（onChange）、选中第几个（onIndexSelected）、手指离开（onFinishSelected） */
    public interface IndexChangeListener extends OnIndexChangeListener {
        /**
         * Carries the default chain on to onChange, so implementers need only override onChange,
         * onIndexSelected and onFinishSelected.
         */
        @Override
        default void onIndexChanged(String str) {
            onChange(str);
        }

        default void onChange(String latter) {
        }

        default void onIndexSelected(String latter, int position) {
        }

        default void onFinishSelected() {
        }
    }

    /** 排序字母变化 */
    public interface OnListIndexChangeListener extends OnIndexChangeListener {
        /**
         * Ends the chain in the interface's one abstract method, so a lambda can implement it as
         * onSortIndexChange.
         */
        @Override
        default void onIndexChanged(String str) {
            onSortIndexChange(str);
        }

        void onSortIndexChange(String str);
    }

    /**
     * A rounded, half-transparent black box that draws the current letter in its centre and serves
     * as the dialog's content.
     */
    class ToastText extends View {

        private Paint textPaint;
        private Paint bgPaint;
        private Path path;
        private String text;

        public ToastText(Context context) {
            super(context);
            init();
        }

        public void init() {
            path = new Path();
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(getContext().getResources().getColor(R.color.six_white));
            bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bgPaint.setColor(Color.argb(127, 0, 0, 0));
            text = null;
        }

        public void setText(String str) {
            text = str;
            invalidate();
        }

        @SuppressLint("NewApi")
        @Override
        protected void onDraw(Canvas canvas) {
            float width = getWidth();
            float height = getHeight();
            path.reset();
            path.addRoundRect(new RectF(0, 0, width, height), 10, 10, Path.Direction.CCW);
            canvas.drawPath(path, bgPaint);
            // Only the box is drawn until setText supplies a letter.
            if (text != null) {
                // The text is half the box width, and the baseline formula centres the glyph's
                // ascent-to-descent span vertically.
                textPaint.setTextSize(width / 2);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, width / 2,
                        (height - textPaint.ascent() - textPaint.descent()) / 2, textPaint);
            }
        }
    }
}
