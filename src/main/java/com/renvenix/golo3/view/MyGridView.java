/*
 * Subclass of MyAmountGridView with the same three constructors, so it also grows to show every
 * row instead of scrolling inside a ScrollView.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动的 GridView：高度按全部条目展开，用于放在 ScrollView 里。
 * The same as MyAmountGridView.
 */
public class MyGridView extends MyAmountGridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
