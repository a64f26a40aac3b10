/*
 * Wraps NumberPicker so that its values run from 0 to the item count minus 1 and its shown strings
 * come from a NumericWheelAdapter plus a label. Each setAdapter or setLabel call rebuilds the
 * range and the strings, keeping the current index when it still fits. Value changes reported by
 * NumberPicker are passed on to the WheelChangedListeners, and the text size is applied while
 * measuring, on API 29 and above only.
 */
package com.renvenix.golo3.view.timepicker;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：显示 NumericWheelAdapter 的各项（后接 label），上下滑动选择。
 * Built on NumberPicker; getCurrentItem/setCurrentItem use the item index. TEXT_SIZE (pixels),
 * when set, is the text size of the items.
 */
public class WheelView extends NumberPicker {

    /** 文字大小（像素），0 为默认 */
    public int TEXT_SIZE = 0;

    /** 每项的高度（像素），没设 TEXT_SIZE 时文字按它的六成大小 */
    public int itemHeight = 0;

    private NumericWheelAdapter adapter;
    private String label = "";
    /**
     * Remembered so refresh can re-apply wrapping after the range changes.
     */
    private boolean cyclic;
    /**
     * Called in the order they were added.
     */
    private final List<WheelChangedListener> changingListeners = new ArrayList<WheelChangedListener>();
    /**
     * Last size passed to setTextSize, so measuring does not set it again on every pass.
     */
    private int appliedTextSize;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Keeps focus off the picker's child views, including its text field.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Installed through super once; a later setOnValueChangedListener call would replace this
        // forwarder, and the WheelChangedListeners would no longer hear changes.
        super.setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                for (WheelChangedListener listener : changingListeners) {
                    listener.onChanged(WheelView.this, oldVal, newVal);
                }
            }
        });
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    /** 每项后面显示的文字（如“时”） */
    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        refresh();
    }

    /** 是否循环滚动 */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    /** 是否显示选中项上下的分隔线 */
    public void setShowLine(boolean showLine) {
        if (Build.VERSION.SDK_INT >= 29) {
            // About one dp: the display density in pixels; below API 29 the call is skipped and
            // the divider stays as it is.
            setSelectionDividerHeight(showLine ? (int) (getResources().getDisplayMetrics().density) : 0);
        }
    }

    public void setCurrentItem(int index) {
        // Out-of-range indices are ignored, not clamped.
        if (index >= getMinValue() && index <= getMaxValue()) {
            setValue(index);
        }
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void addChangingListener(WheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void refresh() {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        int current = getValue();
        // Old labels are cleared first, so NumberPicker never pairs the new range with an array of
        // the wrong length.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty adapter still leaves one position, index 0, with no labels.
        setMaxValue(Math.max(0, count - 1));
        if (count > 0) {
            String[] values = new String[count];
            for (int i = 0; i < count; i++) {
                // e.g. item "05" with label "时" shows as "05时".
                values[i] = adapter.getItem(i) + label;
            }
            setDisplayedValues(values);
        }
        // The old index is kept if it fits; otherwise it moves to the last item.
        setValue(Math.min(current, Math.max(0, count - 1)));
        setWrapSelectorWheel(cyclic);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without TEXT_SIZE the text is 60% of itemHeight, e.g. 50 gives 30; both at zero keeps
        // the default.
        int size = TEXT_SIZE > 0 ? TEXT_SIZE : itemHeight * 6 / 10;
        if (size > 0 && size != appliedTextSize && Build.VERSION.SDK_INT >= 29) {
            appliedTextSize = size;
            setTextSize(size);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
