/*
 * A Gallery that transforms each child by how far its centre is from the view's centre. That
 * offset divided by an action distance gives an effect amount clamped to -1..1, which blends
 * alpha, colour saturation, Y-axis rotation and size from full (centred) to the unselected
 * settings (at full distance). init turns on static transformations and a custom drawing order, so
 * while drawing, Gallery asks getChildStaticTransformation for each child and getChildDrawingOrder
 * for the order that puts the selected child on top. The setters only store values that the next
 * transformation pass reads.
 */
package com.garsanex.fancycoverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 封面流：居中的项正常显示，两侧的项按距离缩小、旋转、变淡、降低饱和度
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

    /**
     * Alpha, saturation and scale at full effect; a value of exactly 1 skips that effect
     * altogether.
     */
    private float unselectedAlpha = 0.3f;
    private float unselectedSaturation = 0.0f;
    private float unselectedScale = 0.75f;
    /**
     * Degrees of Y rotation at full effect; the side of the centre sets the direction and 0 skips
     * rotation.
     */
    private int maxRotation = 75;
    private float scaleDownGravity = 0.5f;
    /**
     * Integer.MAX_VALUE is a marker meaning half of (view width + child width), worked out per
     * child.
     */
    private int actionDistance = Integer.MAX_VALUE;
    /**
     * One camera is shared by all children; save and restore around each rotation keep one child's
     * rotation from adding to the next.
     */
    private final Camera transformationCamera = new Camera();

    public FancyCoverFlow(Context context) {
        super(context);
        init();
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The Gallery calls the two overrides below only when these flags are set.
        setStaticTransformationsEnabled(true);
        setChildrenDrawingOrderEnabled(true);
    }

    public void setUnselectedAlpha(float unselectedAlpha) {
        super.setUnselectedAlpha(unselectedAlpha);
        // Kept locally because getChildStaticTransformation computes the alpha itself from this
        // value.
        this.unselectedAlpha = unselectedAlpha;
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    /** 缩小时的垂直对齐：0 顶部，0.5 居中，1 底部 */
    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    /** 效果作用的距离(px)，Integer.MAX_VALUE 表示按视图宽度的一半计算 */
    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Index of the selected child among the visible children; when it is off screen the
        // natural order is kept.
        int selected = getSelectedItemPosition() - getFirstVisiblePosition();
        if (selected < 0 || selected >= childCount) {
            return i;
        }
        // 选中项最后绘制，保证在最上层
        if (i == childCount - 1) {
            return selected;
        } else if (i >= selected) {
            return i + 1;
        }
        return i;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int coverFlowWidth = getWidth();
        int coverFlowCenter = coverFlowWidth / 2;
        int childWidth = child.getWidth();
        int childHeight = child.getHeight();
        int childCenter = child.getLeft() + childWidth / 2;
        // With a 1000px view and 200px children the default distance is (1000 + 200) / 2 = 600, so
        // a child centred 300px right of centre gets an effect amount of 0.5.
        int distance = actionDistance == Integer.MAX_VALUE
                ? (int) ((coverFlowWidth + childWidth) / 2.0f) : actionDistance;
        // Keeps the division below from using a zero or negative configured distance.
        if (distance <= 0) {
            distance = 1;
        }
        // Negative for children left of centre and positive for those on the right; clamping holds
        // children beyond the distance at the full unselected values.
        float effectsAmount = Math.min(1.0f, Math.max(-1.0f, (1.0f / distance) * (childCenter - coverFlowCenter)));

        // Cleared so no alpha or matrix left over from an earlier child carries over.
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);

        if (unselectedAlpha != 1) {
            // Linear blend: amount 0 gives 1 and amount ±1 gives unselectedAlpha; for example
            // alpha 0.3 at amount 0.5 gives (0.3 - 1) * 0.5 + 1 = 0.65.
            float alphaAmount = (unselectedAlpha - 1) * Math.abs(effectsAmount) + 1;
            t.setAlpha(alphaAmount);
        }

        if (unselectedSaturation != 1) {
            float saturationAmount = (unselectedSaturation - 1) * Math.abs(effectsAmount) + 1;
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(saturationAmount);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            // Transformation carries no colour filter, so saturation goes through the paint of a
            // hardware layer; a new matrix, filter and paint are built for each child on each
            // pass.
            child.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        Matrix imageMatrix = t.getMatrix();
        if (maxRotation != 0) {
            // The minus sign turns the two sides in opposite directions; for example amount 0.5
            // with 75 degrees gives -37.5, cast to -37.
            int rotationAngle = (int) (-effectsAmount * maxRotation);
            transformationCamera.save();
            transformationCamera.rotateY(rotationAngle);
            // Writes the rotation straight into the transformation's own matrix, so the scaling
            // below is combined with it.
            transformationCamera.getMatrix(imageMatrix);
            transformationCamera.restore();
        }

        if (unselectedScale != 1) {
            float zoomAmount = (unselectedScale - 1) * Math.abs(effectsAmount) + 1;
            float translateX = childWidth / 2.0f;
            float translateY = childHeight * scaleDownGravity;
            // The pre-translate and post-translate put the pivot of both the rotation and the
            // scale at the child's horizontal centre and at the height fraction set by
            // scaleDownGravity; with gravity 1 the bottom edge stays fixed.
            imageMatrix.preTranslate(-translateX, -translateY);
            imageMatrix.postScale(zoomAmount, zoomAmount);
            imageMatrix.postTranslate(translateX, translateY);
        }
        // Returning true tells the Gallery to apply this transformation to the child.
        return true;
    }

    /** 子项布局参数 */
    public static class LayoutParams extends Gallery.LayoutParams {
        public LayoutParams(int w, int h) {
            super(w, h);
        }
    }
}
