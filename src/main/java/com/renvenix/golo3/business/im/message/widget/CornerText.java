package com.renvenix.golo3.business.im.message.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn with rounded corners: the canvas is clipped to a rounded rectangle of the view's
 * bounds before the text and its background are drawn.
 */
public class CornerText extends TextView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public CornerText(Context context) {
        super(context);
        init();
    }

    public CornerText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CornerText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        // 6dp corners
        radius = 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
