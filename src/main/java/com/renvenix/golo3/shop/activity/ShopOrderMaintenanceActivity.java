/*
 * Lets the user book a shop service: a remote diagnosis (type 1) or a car maintenance visit (type
 * 2), chosen by the "type" intent extra. onCreate sets the title from that type, and initViews
 * fills four cyclic wheels for month, day, hour and minute from a snapshot of the current time. On
 * submit, onClick checks the network, then isAppointmentValid compares the wheel indexes with that
 * snapshot. Type 1 then starts a location request whose result goes to the OrderLocationCallback
 * registered in initViews. Type 2 checks the phone number and sends buildOrderTime's string to
 * ShopsInterface.submitAppointment.
 */
package com.renvenix.golo3.shop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.diag.interfaces.DiagInterface;
import com.renvenix.golo3.interfaces.o2o.shops.interfaces.ShopsInterface;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.timepicker.NumericWheelAdapter;
import com.renvenix.golo3.view.timepicker.ScreenMetrics;
import com.renvenix.golo3.view.timepicker.WheelChangedListener;
import com.renvenix.golo3.view.timepicker.WheelView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ShopOrderMaintenanceActivity extends BaseActivity {

	String shopId;
	/**
	 * Starts at 1, but onCreate always overwrites it from the intent, where a missing extra gives
	 * 0 and closes the screen.
	 */
	private int serviceType = 1;
    /**
     * Read only for type 2; when not empty it is shown as business hours instead of the
     * pick-a-time prompt.
     */
    private String serviceTime;
	private EditText mobileInput;
	EditText contentInput;
	private Button submitButton;
	
	private TextView serviceTimeText;
	private TextView serviceTimeDivider;
	private int wheelItemHeight;
	private WheelView wheelMonth, wheelHour, wheelMinute;
	WheelView wheelDay;
	
    LocationManager mapManager;
    
    DiagInterface diagInterface;
    private ShopsInterface shopsInterface;
	/**
	 * Captured once in initViews; month and day are zero-based so they compare directly with wheel
	 * indexes.
	 */
	int currentYear;
	private int currentMonth,currentDay,currentHour,currentMinute;
	
    /**
     * Month numbers with 31 days, held as strings.
     */
    String[] longMonths = { "1", "3", "5", "7", "8", "10", "12" };
    /**
     * Month numbers with 30 days, held as strings.
     */
    String[] shortMonths = { "4", "6", "9", "11" };
    final List<String> longMonthList = Arrays.asList(longMonths);
    final List<String> shortMonthList = Arrays.asList(shortMonths);
    
    /**
     * A single listener instance, attached only to the month wheel.
     */
    WheelChangedListener wheelListener = new ServiceTimeWheelListener(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		serviceType = getIntent().getIntExtra("type", 0);
		if (serviceType == 1) {
			super.initView(R.string.order_remote_diagnosis, R.layout.shops_order_maintenance, new int[] {});
		} else if (serviceType == 2){
			super.initView(R.string.order_car_maintenance, R.layout.shops_order_maintenance, new int[] {});
            serviceTime = getIntent().getStringExtra("service_time");
		}else{
			// Returning here keeps initViews from running for an unknown type, so mapManager stays
			// null.
			finish();
			return;
		}
		shopId = getIntent().getStringExtra("shop_id");
		initViews();
	}
    
	private void initViews() {
		shopsInterface = new ShopsInterface(this);
		diagInterface = new DiagInterface(this);
        mapManager = new LocationManager();
		
		// Integer division comes first, so a 1080-pixel-wide screen gives 1080 / 100 = 10, then 10
		// * 4 = 40.
		wheelItemHeight = new ScreenMetrics(this).getWidth() / 100 * 4;
		Calendar currentTime = Calendar.getInstance();
		currentYear = currentTime.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, which matches the index of the month wheel whose values
		// start at 1.
		currentMonth = currentTime.get(Calendar.MONTH);
		// Minus one turns the day of the month into a wheel index, so the 15th becomes index 14.
		currentDay = currentTime.get(Calendar.DATE) - 1;
		// The day wheel only covers the current month's length, such as 30 for a 30-day month.
		int days = currentTime.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		currentHour = currentTime.get(Calendar.HOUR_OF_DAY);
		currentMinute = currentTime.get(Calendar.MINUTE);
		wheelMonth = (WheelView) findViewById(R.id.wheel_month);
		wheelDay = (WheelView) findViewById(R.id.wheel_day);
		wheelHour = (WheelView) findViewById(R.id.wheel_hour);
		wheelMinute = (WheelView) findViewById(R.id.wheel_minute);
		
		setupWheel(wheelMonth, 1, 12, "%02d", getString(R.string.time_month), currentMonth);
		wheelMonth.addChangingListener(wheelListener);
		setupWheel(wheelDay, 1, days, "%02d", getString(R.string.time_day), currentDay);
		setupWheel(wheelHour, 0, 23, "%02d", getString(R.string.time_hour), currentHour);
		setupWheel(wheelMinute, 0, 59, "%02d", getString(R.string.time_min), currentMinute);
		
		serviceTimeText = (TextView) findViewById(R.id.txt_shop_service_time);
		serviceTimeDivider = (TextView) findViewById(R.id.txt_shop_service_time_div);
		mobileInput = (EditText) findViewById(R.id.et_mobile);
		contentInput=(EditText) findViewById(com.renvenix.telecontroller.R.id.et_content);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		
		if (serviceType == 1) {
			mobileInput.setVisibility(View.GONE);
			serviceTimeText.setText(R.string.please_pick_order_time);
			// The callback is registered here, before onClick can call locate, so the location
			// result has a receiver.
			mapManager.setLocationListener(new OrderLocationCallback(this));
		} else {
			mobileInput.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(serviceTime)) {
                serviceTimeText.setText(getString(R.string.business_hours) + ":" + serviceTime);
            } else {
                serviceTimeText.setText(R.string.please_pick_order_time);
            }
		}
	}
	
    
	/**
	 * currentItem is a zero-based index into the start..end range. For the hour and minute wheels
	 * the index equals the value; for the month and day wheels it is the value minus one.
	 */
	private void setupWheel(WheelView wheelView, int start, int end, String format, String suffixText, int currentItem) {
        wheelView.setAdapter(new NumericWheelAdapter(start, end, format));
        wheelView.itemHeight = wheelItemHeight;
        wheelView.setLabel(suffixText);
        wheelView.setCurrentItem(currentItem);
        wheelView.setCyclic(true);
        wheelView.setShowLine(true);
    }
	
	@Override
	public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_submit:
                // Checks run in order: network, then time, then (for type 2) the phone number;
                // each failure shows its own toast and stops.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (isAppointmentValid()) {
                        if (serviceType == 1) {
                            setLoadViewVisibleOrGone(true, R.string.loading);
                            // The result arrives asynchronously through OrderLocationCallback, and
                            // the loading view stays up until then.
                            mapManager.locate(this);
                        } else if(serviceType == 2){
                        	String phoneNumber = mobileInput.getText().toString();
                        	// Together the two checks reject both an empty string and one made
                        	// only of whitespace.
                        	if (!StringUtils.isEmpty(phoneNumber) && !StringUtils.isEmpty(phoneNumber.trim())) {
	                        	if (NetworkUtils.isValidMobile(phoneNumber)) {
		                        	setLoadViewVisibleOrGone(true, R.string.loading);
		                        	shopsInterface.submitAppointment(shopId, ServiceLocator.get(VehicleLogic.class).getCurrentCar().getMine_car_id(), buildOrderTime(), phoneNumber, ServiceLocator.get(UserLogic.class).getUserId(), contentInput.getText().toString(), new SubmitCallback(this));
	                        	} else {
                                    Toast.makeText(this, R.string.contact_photo_error, Toast.LENGTH_SHORT).show();
	                        	}
                        	} else {
                        		Toast.makeText(this, R.string.enter_contact_phone, Toast.LENGTH_SHORT).show();
                        	}
                        }
                    } else {
                        Toast.makeText(this, R.string.appointment_time_is_past, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, R.string.no_network_info, Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }
	
	/**
	 * Builds "year-MM-dd HH:mm:00" by adding one to the month and day indexes and zero-padding
	 * each field. For example, indexes 2, 4, 9 and 5 give "-03-05 09:05:00" after currentYear. The
	 * year is always the one captured in initViews.
	 */
	final String buildOrderTime() {
		 String date = currentYear + "-"; 
		 
		 int month = wheelMonth.getCurrentItem()+1; 
		 int day = wheelDay.getCurrentItem()+1; 
		 int hour = wheelHour.getCurrentItem(); 
		 int minute = wheelMinute.getCurrentItem(); 
		 date += (month > 9 ? month : "0" + month) + "-";
		 date += (day > 9 ? day : "0" + day) + " ";
		 date += (hour > 9 ? hour : "0" + hour) + ":";
		 date += (minute > 9 ? minute : "0" + minute) + ":";
		 date += "00";
		return date;
	}
	
	/**
	 * Compares month, then day, then hour, then minute against the captured time, and returns true
	 * only if the picked time is later. The year is not compared, so an earlier month is always
	 * rejected. At 14:30 today, 14:30 gives false, while 14:31 or 15:00 give true.
	 */
	private  boolean isAppointmentValid(){
		int month = wheelMonth.getCurrentItem();
		int day = wheelDay.getCurrentItem();
		int hour = wheelHour.getCurrentItem();
		int	minute = wheelMinute.getCurrentItem();
		if (month >= currentMonth) {
			if (month == currentMonth) {
				if (day >= currentDay) {
					if (day == currentDay) {
						if (hour >= currentHour) {
							if (hour == currentHour) {
								// The minute must be strictly later, so picking the current minute
								// counts as past.
								if (minute > currentMinute) {
									return true;
								} else {
									return  false;
								}
							} else {
								return true;
							}
						} else {
							return false;
						}
					} else {
						return true;
					}
				} else {
					return false;
				}
			} else {
				return true;
			}
		} else {
			return false;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers screens that finished in onCreate before initViews created the
		// manager.
		if (mapManager != null) {
			mapManager.stop();
			mapManager = null;
		}
	}
}
