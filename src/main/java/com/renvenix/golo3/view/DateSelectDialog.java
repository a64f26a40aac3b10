/*
 * Hands the listener, start date and hidden-field text unchanged to DatePickerDialog and adds no
 * behaviour of its own.
 */
package com.renvenix.golo3.view;

import android.content.Context;

/**
 * 日期选择对话框，见 DatePickerDialog：date 为开始显示的日期，hiddenFields 为不显示的字段
 * （"day"、"month&amp;day"）。
 */
public class DateSelectDialog extends DatePickerDialog {

    public DateSelectDialog(Context context, OnDateSetListener listener, String date, String hiddenFields) {
        super(context, listener, date, hiddenFields);
    }
}
