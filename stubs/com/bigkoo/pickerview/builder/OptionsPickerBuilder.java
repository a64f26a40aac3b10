// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind): no registry serves it.
// Collects the settings of an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.PickerFactory;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final PickerFactory.Settings settings = new PickerFactory.Settings();
    private OnOptionsSelectChangeListener changeListener;
    private final String[] labels = new String[3];
    private final boolean[] cyclic = new boolean[3];

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setLayoutRes(int res, CustomListener customListener) {
        settings.layoutRes(res, customListener);
        return this;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        this.changeListener = listener;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        settings.submitText(text);
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        settings.cancelText(text);
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        settings.titleText(text);
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        settings.bgColor(color);
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        settings.contentTextSize(size);
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        settings.dividerColor(color);
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        settings.lineSpacingMultiplier(multiplier);
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        settings.textColorCenter(color);
        return this;
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
        return this;
    }

    public OptionsPickerBuilder isDialog(boolean dialog) {
        settings.dialog(dialog);
        return this;
    }

    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        labels[0] = label1;
        labels[1] = label2;
        labels[2] = label3;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        settings.outSideCancelable(cancelable);
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return PickerFactory.options(context, settings, listener, changeListener, labels, cyclic);
    }
}
