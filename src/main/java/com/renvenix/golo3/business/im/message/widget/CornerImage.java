/*
 * Draws an image with its four corners erased to transparency. Once a size limit is set, it also
 * resizes its own layout so that each new bitmap fits inside that limit. setImageDrawable keeps
 * the bitmap and calls measure, which changes the layout params only after setLimitLength has run.
 * onDraw renders into an offscreen layer and then clears the corner regions with a CLEAR-mode
 * paint. The limits are based on the display metrics read in init, which every constructor runs.
 */
package com.renvenix.golo3.business.im.message.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

public class CornerImage extends ImageView {
    private Matrix matrix;
    private DisplayMetrics display;
    private Bitmap bitmap;

    private Paint dstPaint, srcPaint;
    private Path path;

    private int limitWidth;
    private int limitHeight;

    private boolean isLimitSet = false;

    public CornerImage(Context context) {
        super(context);
        init();
    }

    public CornerImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CornerImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        dstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dstPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // CLEAR mode wipes whatever the path covers to transparent pixels instead of painting a
        // colour, and this is what removes the corners.
        dstPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        srcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        matrix = new Matrix();
        display = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Fills display with the default display's size, and setLimitLength reads widthPixels from
        // it.
        wm.getDefaultDisplay().getMetrics(display);
    }

    /**
     * Both limits are fractions of the screen width in pixels, truncated to int: on a
     * 1080-pixel-wide screen, 0.5 and 0.4 give 540 and 432. This must run before a drawable is
     * set, or measure returns early and does no resizing.
     */
    public void setLimitLength(float limit_W, float limit_H) {
        isLimitSet = true;
        // 设置预览图的最大宽度
        limitWidth = (int) (display.widthPixels * limit_W);
        limitHeight = (int) (display.widthPixels * limit_H);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Only bitmap-backed drawables update the stored bitmap and trigger resizing, so for other
        // drawables the bitmap field keeps its previous value.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            measure();
        }
        super.setImageDrawable(drawable);
    }

    /**
     * Every branch amounts to the smaller of limitWidth/bmp_w and limitHeight/bmp_h, so the bitmap
     * is scaled up or down to fit the limit box while keeping its aspect ratio. With limits
     * 400x300, a 200x100 bitmap gets min(2, 3) = 2 and becomes 400x200, and a 200x600 bitmap gets
     * 300/600 = 0.5 and becomes 100x300.
     */
    protected void measure() {
        if (!isLimitSet) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        float scale;
        int bmp_w = bitmap.getWidth();
        int bmp_h = bitmap.getHeight();
        // 如果宽度高度都比限定的小
        if (bmp_w < limitWidth && bmp_h < limitHeight) {
            scale = Math.min(limitWidth / (float) bmp_w, limitHeight
                    / (float) bmp_h);
        }
        // 如果只有宽度小于限定值而高度大于限定值
        else if (bmp_w < limitWidth && bmp_h > limitHeight) {
            scale = limitHeight / (float) bmp_h;
        }
        // 如果宽度大于限定高度小于
        else if (bmp_w > limitWidth && bmp_h < limitHeight) {
            scale = limitWidth / (float) bmp_w;
        }
        // 如看宽高都大于限定值
        else {
            scale = Math.min(limitWidth / (float) bmp_w, limitHeight
                    / (float) bmp_h);
        }
        // Compound assignment truncates the scaled float back to int, so 133.7 becomes 133.
        bmp_w *= scale;
        bmp_h *= scale;
        // Resizing is skipped when the scaled size truncates to zero.
        if (bmp_w > 0 && bmp_h > 0) {
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            // A view that has no layout params yet gets fresh ones, built from the scaled size.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(bmp_w, bmp_h);
            } else {
                layoutParams.width = bmp_w;
                layoutParams.height = bmp_h;
            }
            setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This count is kept so that the catch block can drop any layer left saved when drawing
        // fails partway.
        int saveCount = canvas.getSaveCount();
        try {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                int width = getWidth();
                int height = getHeight();
                // 先把画板清空（相当于一张透明的纸）
                path.reset();
                // With EVEN_ODD, the area inside both the rounded rectangle and the full rectangle
                // counts as outside. Filling the path therefore paints only the four corner
                // slivers, which have a 10-pixel radius.
                path.setFillType(Path.FillType.EVEN_ODD);
                // 路径填充规则为两条路径中间的空隙合并成一条
                RectF rectF = new RectF(0, 0, width, height);
                path.addRoundRect(rectF, 10, 10, Path.Direction.CCW);
                path.addRect(0, 0, width, height, Path.Direction.CCW);
                path.close();
                if (drawable instanceof BitmapDrawable) {
                    // Drawing into an offscreen layer makes the CLEAR paint erase only this
                    // image's pixels and not what lies beneath the view.
                    canvas.saveLayerAlpha(0, 0, width, height, 255,
                            Canvas.MATRIX_SAVE_FLAG
                                    | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                                    | Canvas.CLIP_SAVE_FLAG
                                    | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (bitmap != null) {
                        // The bitmap is stretched to the view's exact size on each axis
                        // independently: a 200x100 bitmap in a 400x400 view scales by 2 and 4.
                        float scaleWidth = ((float) getWidth()) / bitmap.getWidth();
                        float scaleHeight = ((float) getHeight()) / bitmap.getHeight();
                        matrix.reset();
                        matrix.setScale(scaleWidth, scaleHeight);
                        // 先把正方形画上去
                        canvas.drawBitmap(bitmap, matrix, srcPaint);
                        // 再用CLEAR模式清除圆角以外的区域
                        canvas.drawPath(path, dstPaint);
                        // This composites the layer, with its corners now transparent, back onto
                        // the canvas.
                        canvas.restore();
                    }
                } else {
                    canvas.saveLayerAlpha(0, 0, width, height, 255,
                            Canvas.MATRIX_SAVE_FLAG
                                    | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                                    | Canvas.CLIP_SAVE_FLAG
                                    | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                    // Non-bitmap drawables are drawn by ImageView's own logic, and then the
                    // corners are cleared in the same way.
                    super.onDraw(canvas);
                    canvas.drawPath(path, dstPaint);
                    canvas.restore();
                }
            }
        } catch (Exception e) {
            // Drawing a recycled bitmap throws, and this returns the canvas to its save state from
            // before this draw.
            canvas.restoreToCount(saveCount);
            System.out.println("trying to use a recycled bitmap");
        }
    }
}
