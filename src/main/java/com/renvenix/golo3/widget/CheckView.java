/*
 * A check box that adds nothing to CheckBox; each constructor passes its arguments straight to the
 * matching superclass constructor, so XML attributes and styles apply unchanged.
 */
package com.renvenix.golo3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 开关选择框：setChecked/isChecked，状态变化由 CompoundButton.OnCheckedChangeListener 通知。
 */
public class CheckView extends CheckBox {

    public CheckView(Context context) {
        super(context);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
