/*
 * Wraps a WheelMain wheel date-time picker in an untitled dialog, inflating the landscape or
 * portrait layout to match the current orientation. Each constructor reads a Calendar, set either
 * to now or to a date parsed from its arguments, and seeds the wheels from it with the hour moved
 * one ahead. The confirm button dismisses the dialog and hands WheelMain's formatted time to
 * OnConfrimListen, while cancel only dismisses.
 */
package com.renvenix.golo3.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.timepicker.ScreenInfo;
import com.renvenix.golo3.view.timepicker.WheelMain;

import java.text.ParseException;
import java.util.Calendar;

public class TimePickerDialog extends Dialog implements android.view.View.OnClickListener {
	private OnConfrimListen onConfrimListen;
	private int year;
	private int month;
	private int day;
	private int hour;
	private int min;
	/**
	 * Public so callers can reach the wheels after construction.
	 */
	public WheelMain wheelMain;


	/**
	 * When laterdate is true, the wheels are seeded through initDataTimePicker with today's year,
	 * month and day, plus the same values with the month index raised by one. When it is false,
	 * date and time are seeded with the hour moved ahead.
	 */
	@SuppressLint("InflateParams")
	public TimePickerDialog(Context context, OnConfrimListen onConfrimListen, boolean laterdate) {
		super(context, R.style.dialog_normal_Dim);
		final View timepicker;
		this.onConfrimListen = onConfrimListen;
		LayoutInflater inflater = LayoutInflater.from(context);
		if(context.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
			timepicker = inflater.inflate(R.layout.timepickernew_land, null);		
		}else {
		    timepicker = inflater.inflate(R.layout.timepickernew, null);
	}
		timepicker.findViewById(R.id.btnSetDateCancle).setOnClickListener(this);
		timepicker.findViewById(R.id.btnSetDateConfirm).setOnClickListener(this);
		// The context must be an Activity, because ScreenInfo receives it cast to one.
		ScreenInfo screenInfo = new ScreenInfo((Activity) context);
		wheelMain = new WheelMain(context, timepicker);
		// The screen size is copied into WheelMain before either init call.
		wheelMain.screenheight = screenInfo.getHeight();
		wheelMain.screenwidth = screenInfo.getWidth();
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DATE);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		min = calendar.get(Calendar.MINUTE);
		// Starts the hour wheel one hour ahead of now, e.g. 09:15 seeds hour 10 and minute 15.
		++hour;
		if (laterdate) {
			wheelMain.initDataTimePicker(year, month, day, year, month + 1, day);
		} else {
			wheelMain.initDateTimePicker(year, month, day, hour, min);
		}

		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(timepicker);
		getWindow().setBackgroundDrawableResource(R.color.six_transparent);
	}
	
	/**
	 * objects[0] is a date string and the last element is a mode; every element must be a String.
	 * Null or empty arguments, or an empty date, fall back to the current time with all columns
	 * visible.
	 */
	public TimePickerDialog(Context context, OnConfrimListen onConfrimListen,
                            Object... objects) {
        super(context, R.style.dialog_normal_Dim);
        final View timepicker ;
        this.onConfrimListen = onConfrimListen;
        LayoutInflater inflater = LayoutInflater.from(context);
        if(context.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
        	timepicker = inflater.inflate(R.layout.timepickernew_land, null);		
        }else {
		    timepicker = inflater.inflate(R.layout.timepickernew, null);
	}
        timepicker.findViewById(R.id.btnSetDateCancle).setOnClickListener(this);
        timepicker.findViewById(R.id.btnSetDateConfirm).setOnClickListener(this);
        ScreenInfo screenInfo = new ScreenInfo((Activity) context);
        wheelMain = new WheelMain(context, timepicker);
        wheelMain.screenheight = screenInfo.getHeight();
        wheelMain.screenwidth = screenInfo.getWidth();
        Calendar calendar = Calendar.getInstance();
		if (objects != null && objects.length > 0) {
			String date = (String) objects[0];
			if(!StringUtils.isEmpty(date)){
				try {
					// If the full date cannot be parsed, the calendar stays at now and the day
					// column is hidden.
					calendar.setTime(DateUtil.convertStringToDate(date));
				} catch (ParseException e) {
					e.printStackTrace();
					timepicker.findViewById(R.id.day_layout).setVisibility(View.GONE);
				}
				// With a single argument the date itself is read as the mode, and it matches
				// neither mode below.
				String type = (String) objects[objects.length - 1];
				// "day" rereads the date as year and month and hides the day column; "month&day"
				// below rereads only the year and hides both month and day.
				if (type.equals("day")) {
					try {
						calendar.setTime(DateUtil.convertStringToDate("yyyy-MM", date));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					timepicker.findViewById(R.id.day_layout).setVisibility(View.GONE);
				}else if (type.equals("month&day")) {
					try {
						calendar.setTime(DateUtil.convertStringToDate("yyyy", date));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					timepicker.findViewById(R.id.month_layout).setVisibility(View.GONE);
					timepicker.findViewById(R.id.day_layout).setVisibility(View.GONE);
				}
				
				// A "year" element anywhere in the arguments also hides the year column.
				for (int i=0;i<objects.length ; i++) {
					if(((String)objects[i]).equals("year")){
						timepicker.findViewById(R.id.year_layout).setVisibility(View.GONE);
						break;
					}
				}
			}
		}
		// 这一段不能移动位置
		year = calendar.get(Calendar.YEAR);
		// These reads must follow the parsing above, so the wheels start from the parsed date
		// rather than from now.
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DATE);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		min = calendar.get(Calendar.MINUTE);
		++hour;
        wheelMain.initDateTimePicker(year, month, day, hour, min);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(timepicker);
        getWindow().setBackgroundDrawableResource(R.color.six_transparent);
	}


    /**
     * 确定回调
     *
     */
    public interface OnConfrimListen {
        /**
         * Receives the text that WheelMain.getFormatTime returns at confirm time.
         */
        void handlerTime(String time);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnSetDateCancle:
            	dismiss();
                break;
            // The dialog is dismissed before the callback runs; onConfrimListen must be non-null.
            case R.id.btnSetDateConfirm:
            	dismiss();
                onConfrimListen.handlerTime(wheelMain.getFormatTime());
                break;
        }
    }

}
