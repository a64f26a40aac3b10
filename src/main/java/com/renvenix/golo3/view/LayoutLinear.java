/*
 * LinearLayout with the three standard view constructors passed straight through, so it can be
 * used from layout XML.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 线性布局，布局文件中使用
 */
public class LayoutLinear extends LinearLayout {

    public LayoutLinear(Context context) {
        super(context);
    }

    public LayoutLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutLinear(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
