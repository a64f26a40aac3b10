// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind): no registry serves it.
// Up to three wheels of options; with linked data the second wheel lists the options of the first
// wheel's choice, and the third those of the second's.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Shows its wheels as Android NumberPicker widgets, while the library draws them with its own
 * WheelView class, so the wheels look and scroll differently from the library's.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private final String[] labels;
    private final boolean[] cyclic;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private NumberPicker wheel1, wheel2, wheel3;

    OptionsPickerView(Context context, Options options, OnOptionsSelectListener selectListener,
                      OnOptionsSelectChangeListener changeListener, String[] labels, boolean[] cyclic) {
        super(context, options);
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.labels = labels;
        this.cyclic = cyclic;
    }

    private static String text(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = text(items.get(i));
        }
        return texts;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheelsLayout.removeAllViews();
        wheel1 = addWheel(labels[0]);
        setWheelTexts(wheel1, texts(options1Items), cyclic[0]);
        wheel2 = options2Items != null ? addWheel(labels[1]) : null;
        wheel3 = options3Items != null ? addWheel(labels[2]) : null;
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshLinked();
                if (changeListener != null) {
                    int[] selected = getSelected();
                    changeListener.onOptionsSelectChanged(selected[0], selected[1], selected[2]);
                }
            }
        };
        wheel1.setOnValueChangedListener(listener);
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(listener);
        }
        if (wheel3 != null) {
            wheel3.setOnValueChangedListener(listener);
        }
        refreshLinked();
    }

    private void refreshLinked() {
        int first = wheel1.getValue();
        if (wheel2 != null) {
            List<T> second = first < options2Items.size() ? options2Items.get(first) : null;
            setWheelTexts(wheel2, texts(second), cyclic[1]);
        }
        if (wheel3 != null) {
            int secondIndex = wheel2 != null ? wheel2.getValue() : 0;
            List<List<T>> group = first < options3Items.size() ? options3Items.get(first) : null;
            List<T> third = group != null && secondIndex < group.size() ? group.get(secondIndex) : null;
            setWheelTexts(wheel3, texts(third), cyclic[2]);
        }
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        if (wheel1 == null) {
            return;
        }
        wheel1.setValue(Math.min(option1, wheel1.getMaxValue()));
        refreshLinked();
        if (wheel2 != null) {
            wheel2.setValue(Math.min(option2, wheel2.getMaxValue()));
            refreshLinked();
        }
        if (wheel3 != null) {
            wheel3.setValue(Math.min(option3, wheel3.getMaxValue()));
        }
    }

    private int[] getSelected() {
        return new int[]{wheel1 != null ? wheel1.getValue() : 0, wheel2 != null ? wheel2.getValue() : 0,
                wheel3 != null ? wheel3.getValue() : 0};
    }

    @Override
    public void returnData() {
        if (selectListener != null && options1Items != null && !options1Items.isEmpty()) {
            int[] selected = getSelected();
            // The fourth argument is always null here, whereas the library passes the view that
            // was clicked to confirm.
            selectListener.onOptionsSelect(selected[0], selected[1], selected[2], null);
        }
    }
}
