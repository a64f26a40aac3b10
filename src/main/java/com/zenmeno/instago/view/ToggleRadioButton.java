/*
 * Overrides toggle, which a click calls. A plain RadioButton ignores a click while checked, but
 * here a checked button inside a RadioGroup clears the group's selection, leaving no button
 * checked.
 */
package com.zenmeno.instago.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * RadioButton that unchecks itself when it is clicked while checked.
 */
public class ToggleRadioButton extends RadioButton {

    public ToggleRadioButton(Context context) {
        super(context);
    }

    public ToggleRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        if (isChecked() && getParent() instanceof RadioGroup) {
            ((RadioGroup) getParent()).clearCheck();
        } else {
            // Outside a RadioGroup a checked button just flips to unchecked. An unchecked one
            // becomes checked, as with a plain click.
            setChecked(!isChecked());
        }
    }
}
