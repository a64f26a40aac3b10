/*
 * Grid whose height covers every row, so it can sit inside a scrolling layout that does the
 * scrolling.
 */
package com.renvenix.golo3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在滚动布局里的网格：高度按全部条目展开，自身不滚动。
 */
public class GridContainer extends GridView {

    public GridContainer(Context context) {
        super(context);
    }

    public GridContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets GridView measure all its rows; the value is shifted right
        // by two because the top two bits of a measure spec hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
