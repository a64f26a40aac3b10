/*
 * Draws 27 labels (A-Z, then "#") in a column and turns a touch into a chosen letter.
 * dispatchTouchEvent maps the finger's y to an index, reports a changed letter to the listener,
 * shows it in the dialog text view and repaints. onDraw then draws the touched label in its own
 * color. Ending the touch clears the choice and hides the dialog.
 */
package com.zenmeno.instago.view.contactsView;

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
 * Vertical A-Z (and "#") index bar of a contact list. Touching a letter reports it to the
 * listener and shows it in the dialog text view.
 */
public class SideBar extends View {
    /**
     * Both drawing and touch mapping divide the view by this array's length, so the slots follow
     * whatever labels it holds.
     */
    public static String[] b = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private int choose = -1;
    private final Paint paint = new Paint();
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // With a height of 540, each of the 27 slots is 20 px, and label i's baseline is at 20 *
        // (i + 1).
        int singleHeight = height / b.length;
        for (int i = 0; i < b.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            paint.setAntiAlias(true);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
            float xPos = width / 2f - paint.measureText(b[i]) / 2f;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(b[i], xPos, yPos, paint);
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        // A touch at y 530 of 540 gives 530 / 540 * 27 = 26.5, which truncates to 26, "#"; a y
        // just above the top, such as -5, truncates to 0 and still picks "A".
        final int c = (int) (y / getHeight() * b.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            // Down, move and every other action except up and cancel land here, so the choice
            // follows the finger while it drags.
            default:
                // Only a change of slot reaches the listener, so dragging inside one letter
                // reports it once; because choose is reset on up, touching the same letter again
                // reports it again.
                if (oldChoose != c && c >= 0 && c < b.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(b[c]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        // Consuming each event keeps the rest of the gesture coming to this view after its down.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
