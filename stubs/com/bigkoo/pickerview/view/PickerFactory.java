// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind): no registry serves it.
// Lets the builders (another package) fill the settings and make the pickers.
package com.bigkoo.pickerview.view;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * The library has no such class: its builders create the pickers from their own options object,
 * while here they go through these factory methods.
 */
public final class PickerFactory {
    private PickerFactory() {
    }

    public static final class Settings {
        final BasePickerView.Options options = new BasePickerView.Options();

        public void layoutRes(int res, CustomListener listener) {
            options.layoutRes = res;
            options.customListener = listener;
        }

        public void cancelText(String text) {
            options.cancelText = text;
        }

        public void submitText(String text) {
            options.submitText = text;
        }

        public void titleText(String text) {
            options.titleText = text;
        }

        public void titleSize(int size) {
            options.titleSize = size;
        }

        public void titleColor(int color) {
            options.titleColor = color;
        }

        public void titleBgColor(int color) {
            options.titleBgColor = color;
        }

        public void submitColor(int color) {
            options.submitColor = color;
        }

        public void cancelColor(int color) {
            options.cancelColor = color;
        }

        public void bgColor(int color) {
            options.bgColor = color;
        }

        public void contentTextSize(int size) {
            options.contentTextSize = size;
        }

        public void textColorCenter(int color) {
            options.textColorCenter = color;
        }

        public void dividerColor(int color) {
            options.dividerColor = color;
        }

        public void lineSpacingMultiplier(float multiplier) {
            options.lineSpacingMultiplier = multiplier;
        }

        public void dialog(boolean dialog) {
            options.dialog = dialog;
        }

        public void outSideCancelable(boolean cancelable) {
            options.outSideCancelable = cancelable;
        }
    }

    public static <T> OptionsPickerView<T> options(Context context, Settings settings, OnOptionsSelectListener listener,
                                                   OnOptionsSelectChangeListener changeListener, String[] labels, boolean[] cyclic) {
        return new OptionsPickerView<T>(context, settings.options, listener, changeListener, labels, cyclic);
    }

    public static TimePickerView time(Context context, Settings settings, OnTimeSelectListener listener, boolean[] type,
                                      String[] labels, Calendar date, Calendar start, Calendar end) {
        return new TimePickerView(context, settings.options, listener, type, labels, date, start, end);
    }
}
