/*
 * Dialog with four wheels for picking a start time and an end time; its own constructor builds and
 * shows it. The first values come from a "HH:mm—HH:mm" string or, when none is given, from the
 * current time. initWheelView sets up each wheel, and on confirm getFormatTime reads the wheels
 * back into "HH:mm" strings for OnTimeSelectListen. A non-null first extra argument (type) shows
 * the contact row, picks the other minute adapter, skips the start-before-end check and makes
 * Cancel report nulls.
 */
package com.renvenix.golo3.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.view.timepicker.NumericWheelAdapter;
import com.renvenix.golo3.view.timepicker.WheelView;

public class PeriodOfTimeSelectDialog extends Dialog implements View.OnClickListener{

	private OnTimeSelectListen listen;
	private Context mContext;
	private static final int TYPE_HOUR = 1;
	private static final int TYPE_MINUTE = 2;
	private WheelView fromHourWheel, fromMinuteWheel,toHourWheel,toMinuteWheel;
	private String type;
	private String startTime;
	private String endTime;
	private int fromHour, fromMin, toHour, toMin;
	private LinearLayout layContact;
	private TextView titleName;
	private Resources resources;
	private int textSize;
	
	public PeriodOfTimeSelectDialog(Context context, OnTimeSelectListen listen, String timePeriod,
                                    Object... objes) {
		super(context,R.style.dialog_normal_Dim);
		this.listen = listen;
		this.mContext = context;
		if(objes != null && objes.length > 0 ){
			type = (String) objes[0];
		}
		// Text size is 3% of the second entry of getScreenWidthAndHeight, with the integer
		// division done first: 1920 gives 19, then 57.
		int screenHeight = WindowUtils.getScreenWidthAndHeight()[1];
		screenHeight /= 100;
		textSize = screenHeight * 3; 
		resources = context.getResources();
		View layout = LayoutInflater.from(context).inflate(R.layout.event_time_period_pick_layout, null);
		layout.findViewById(R.id.btnSetDateCancle).setOnClickListener(this);
		layout.findViewById(R.id.btnSetDateConfirm).setOnClickListener(this);
		layContact = (LinearLayout)layout.findViewById(R.id.lay_contact) ;
		titleName = (TextView)layout.findViewById(R.id.titlename) ;  
		fromHourWheel = (WheelView) layout.findViewById(R.id.start_hour);
		fromMinuteWheel = (WheelView) layout.findViewById(R.id.start_mins);
		toHourWheel = (WheelView) layout.findViewById(R.id.end_hour);
		toMinuteWheel = (WheelView) layout.findViewById(R.id.end_mins);
		if(timePeriod != null){
			initTime(timePeriod);
		}else{
			Time t = new Time();
			t.setToNow();
			fromHour = toHour = t.hour;
			fromMin = toMin = t.minute;
			// Starting at 10:45, the range becomes 11:15 to 11:45, which the minute wheels show as
			// 11:00 and 11:30. Starting at 10:20, both minutes become 50 and both hours stay 10.
			if (fromMin > 30) {
				toHour = ++fromHour;
				fromMin -= 30;
			} else {
				fromMin = toMin =fromMin + 30;
			}
		}
		
		
		if(type != null){
			layContact.setVisibility(View.VISIBLE);
		}else{
			layContact.setVisibility(View.GONE);
		}
		
		initWheelView(fromHourWheel, fromHour, TYPE_HOUR);
		initWheelView(toHourWheel, toHour, TYPE_HOUR);
		initWheelView(fromMinuteWheel, fromMin, TYPE_MINUTE);
		initWheelView(toMinuteWheel, toMin, TYPE_MINUTE);
		
		
		
		
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		getWindow().setBackgroundDrawableResource(R.color.six_transparent);
		show();
	}

	private void initTime(String time){
		// Splits on the em dash, then on colons: "08:30—17:00" gives 8, 30, 17 and 0. On a parse
		// or index error, values read before the error are kept and the rest stay 0.
		String[] timeS = time.split("—");
		try{
			fromHour = Integer.parseInt(timeS[0].split(":")[0]);
			fromMin = Integer.parseInt(timeS[0].split(":")[1]);
			toHour = Integer.parseInt(timeS[1].split(":")[0]);
			toMin = Integer.parseInt(timeS[1].split(":")[1]);
		}catch(Exception e){
			
		}
	}
	
	private void initWheelView(WheelView wheelView, int time, int type){
		if(type == TYPE_HOUR){
			wheelView.setAdapter(new NumericWheelAdapter(0,23,"%02d"));
			wheelView.setLabel(resources.getString(R.string.time_hour));
		}else{
			if (this.type != null) {
				// Minute wheels are only ever positioned at item 0 or 1 below, one item per half
				// hour.
				wheelView.setAdapter(new NumericWheelAdapter(0,11,"%02d","alarm"));
			} else{
				wheelView.setAdapter(new NumericWheelAdapter(0,11,"%02d","disturb"));
			} 
			wheelView.setLabel(resources.getString(R.string.time_min));
		}
		wheelView.TEXT_SIZE = textSize;
		wheelView.setCyclic(true);
		wheelView.setShowLine(true);
		if(type == TYPE_HOUR){
			wheelView.setCurrentItem(time);
		}else{
			// Minutes under 30 select item 0; all others select item 1.
			if(time < 30){
				wheelView.setCurrentItem(0);
			}else{
				wheelView.setCurrentItem(1);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// The dialog closes before either branch runs, including when the range check below
		// returns early.
		dismiss();
		switch (v.getId()) {
		case R.id.btnSetDateCancle:
			if(type != null){
				if (listen != null)
					listen.handlerTime(null, null);
			} 
			break;
		case R.id.btnSetDateConfirm:
			startTime = getFormatTime(fromHourWheel, fromMinuteWheel);
			endTime = getFormatTime(toHourWheel, toMinuteWheel);
			long cstart = DateUtil.getSecondsFromString(startTime);
			long cend = DateUtil.getSecondsFromString(endTime);
			// Only without a type is a start later than the end rejected; equal times pass.
			if(type == null)
			{
				if (cstart > cend) {
					Toast.makeText(mContext, R.string.start_date_error, Toast.LENGTH_SHORT).show();
					return;
				}
			}
			if (listen != null)
				listen.handlerTime(startTime, endTime);
			break;
		}
	}
	
	private String getFormatTime(WheelView hourWheel, WheelView minWheel) {
		String hour;
		String min;
		if (hourWheel.getCurrentItem() > 9) {
			hour = (hourWheel.getCurrentItem() + "");
		} else {
			hour = "0" + hourWheel.getCurrentItem();
		}
		// Only the parity of the minute item matters: even items give "00" and odd items give
		// "30". Hours below 10 get a leading zero, e.g. 7 becomes "07".
		if (((minWheel.getCurrentItem() % 2) * 30) > 9) {
			min = ((minWheel.getCurrentItem() % 2) * 30 + "");
		} else {
			min = "0" + ((minWheel.getCurrentItem() % 2) * 30);
		}
		return hour + ":" + min;
	}


	public void setTitleName(String name) {
		titleName.setText(name);
	}

	public void setTitleNameSize(int titleSize) {
		titleName.setTextSize(titleSize);
	}


	public interface OnTimeSelectListen{
		public void handlerTime(String startTIme, String endTime);
	}
	
}
