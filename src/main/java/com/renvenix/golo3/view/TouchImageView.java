/*
 * Lets an image be pinched between 1x and 4x and dragged while zoomed, by changing one matrix that
 * the view draws with. The first scale or drag switches the view to matrix scaling and seeds the
 * matrix from the current image matrix, so the picture does not jump.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、单指拖动的 ImageView（看大图）。
 */
public class TouchImageView extends ImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    /**
     * Total zoom from all pinches, kept in 1..4.
     */
    private float scale = 1f;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the total, then applies only the allowed change: at 3.5 a factor of 1.5
                // would give 5.25, so the total becomes 4 and the matrix is scaled by 4 / 3.5.
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                factor = newScale / scale;
                scale = newScale;
                useMatrix();
                // Scales around the fingers' focus point, so the content under them stays in
                // place.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    private void useMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // No drag while pinching or at 1x, yet the last position still updates below, so
                // the next drag starts from the current finger.
                if (!scaleDetector.isInProgress() && scale > MIN_SCALE) {
                    useMatrix();
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Unzoomed, taps still reach the click listener of the view.
        return scale > MIN_SCALE || scaleDetector.isInProgress() || super.onTouchEvent(event)
                || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
