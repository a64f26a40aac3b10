/*
 * Keeps at most one RadioButton checked among the buttons found when children are added, at any
 * depth, and records the chosen id in checkedId. addView walks each new child tree, gives each
 * button without an id a generated one and hooks up the shared child listener. When the user
 * checks a button, the child listener calls check. check unchecks the old id and checks the new
 * one under the protect flag so those changes don't re-enter, then tells the listener.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：与 RadioGroup 相同，但 RadioButton 可以放在子布局里（任意层级），一次只有一个被选中。
 */
public class MyRadioGroup extends LinearLayout {

    /**
     * 选中项变化的监听
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    /**
     * View.NO_ID means no button is checked.
     */
    private int checkedId = View.NO_ID;
    /**
     * True while the group itself changes checked states, so the child listener ignores those
     * changes.
     */
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks are ignored, so only a button turning on picks the new selection.
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            check(buttonView.getId());
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // The other ViewGroup addView overloads end here, so children added by inflation pass
        // through attach too.
        attach(child);
    }

    private void attach(View child) {
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;
            if (button.getId() == View.NO_ID) {
                // check and findViewById work by id, so a button without one gets a generated id.
                button.setId(View.generateViewId());
            }
            if (button.isChecked()) {
                protectFromCheckedChange = true;
                if (checkedId != View.NO_ID) {
                    // A button that arrives already checked unchecks the one recorded before it.
                    // The group listener is not told about this.
                    setCheckedStateForView(checkedId, false);
                }
                protectFromCheckedChange = false;
                checkedId = button.getId();
            }
            // The listener is set after the checked state is read, so the initial state causes no
            // callback.
            button.setOnCheckedChangeListener(childListener);
        } else if (child instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) child;
            // Recursing into nested layouts finds RadioButtons at any depth.
            for (int i = 0; i < group.getChildCount(); i++) {
                attach(group.getChildAt(i));
            }
        }
    }

    /**
     * 选中 id 对应的 RadioButton，其它的取消选中
     */
    public void check(int id) {
        // Checking the current id again does nothing and sends no notice. check(View.NO_ID) always
        // clears the selection and notifies.
        if (id != View.NO_ID && id == checkedId) {
            return;
        }
        protectFromCheckedChange = true;
        if (checkedId != View.NO_ID) {
            setCheckedStateForView(checkedId, false);
        }
        if (id != View.NO_ID) {
            setCheckedStateForView(id, true);
        }
        protectFromCheckedChange = false;
        // checkedId is stored even when no RadioButton has that id, because setCheckedStateForView
        // skips ids it cannot find.
        checkedId = id;
        if (onCheckedChangeListener != null) {
            // For example, with button 5 checked, tapping button 7 works like this: the child
            // listener sees 7 turn on and calls check(7). Under the flag, 5 is unchecked and 7
            // checked, and then this listener gets 7.
            onCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        View checkedView = findViewById(viewId);
        // findViewById searches the whole subtree, so nested buttons are reached. Views that are
        // not RadioButtons are skipped.
        if (checkedView instanceof RadioButton) {
            ((RadioButton) checkedView).setChecked(checked);
        }
    }

    /**
     * 选中的 RadioButton 的 id，没有选中时为 View.NO_ID
     */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }
}
