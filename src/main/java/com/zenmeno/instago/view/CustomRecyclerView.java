/*
 * Scales both fling velocities by one shared factor before passing them to the standard fling, so
 * flings can be slowed or sped up while drag scrolling stays unchanged.
 */
package com.zenmeno.instago.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView whose fling velocity is scaled by a factor (1 = normal speed).
 */
public class CustomRecyclerView extends RecyclerView {
    private double flingScale = 1;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setflingScale(double scale) {
        this.flingScale = scale;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The products are truncated toward zero, so a velocity of 3000 at scale 0.5 becomes 1500.
        // A scale of 0 gives zero velocities, below the minimum, so no fling starts.
        return super.fling((int) (velocityX * flingScale), (int) (velocityY * flingScale));
    }
}
