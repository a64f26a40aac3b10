/*
 * Lets the user read and change an FM frequency held in hundredths of a megahertz, so 8800 is
 * shown as 88.0. initViews asks for the current value with packet 5050, and the reply fills the
 * text field. The left and right buttons step the value by 10 (0.1 MHz) within 8750 to 10800, once
 * per click or repeatedly through a timer while held. The set button sends the rounded value with
 * packet 5051, and a reply whose setresult is true closes the screen. The reply handler, the range
 * check and the set button all overwrite the shared currentFm.
 */
package com.renvenix.telecontroller.views;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.telecontroller.protocol.DataPacket;
import com.renvenix.telecontroller.service.WebService;
import com.renvenix.telecontroller.util.CommandBuilder;
import com.renvenix.telecontroller.util.log.Logger;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.DecimalFormat;
import java.util.Timer;

import org.json.JSONException;

public class SettingFmActivity extends BaseActivity {
	private EditText fmEdit;
	private Button setButton;
	private Button leftButton;
	private Button rightButton;

	private Timer repeatTimer;
	/**
	 * Starts at 8800, which the reply handler shows when the reply carries no usable fm value and
	 * nothing else has set it yet.
	 */
	public int currentFm = 8800;
	DecimalFormat decimalFormat = new DecimalFormat("#.##");

	Handler handler = new FmHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.setting_fm_info_activity);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		super.initViews();

		setTitle("FM管理", null);

		fmEdit = (EditText) findViewById(R.id.et_now_fm);
		setButton = (Button) findViewById(R.id.btn_fm_set);

		leftButton = (Button) findViewById(R.id.btn_fm_left);
		rightButton = (Button) findViewById(R.id.btn_fm_right);

		leftButton.setOnClickListener(this);
		leftButton.setOnTouchListener(this);
		rightButton.setOnClickListener(this);
		rightButton.setOnTouchListener(this);
		requestFm();
		setButton.setOnClickListener(this);
	}

	@Override
	public void onResponse(DataPacket response) {
		super.onResponse(response);
		switch (response.getCode()) {
		case 5050:
			Logger.debug("获取FM：" + response.getContent());
			// A reply without an fm field, or with one that is not an integer, falls back to
			// displaying currentFm.
			if (response.getJson() != null && response.getJson().has("fm")) {
				try {
					currentFm = response.getJson().getInt("fm");
					fmEdit.setText(formatFm(currentFm));
				} catch (JSONException e) {
					fmEdit.setText(formatFm(currentFm));
					Logger.error(e.toString());
				}
			} else {
				fmEdit.setText(formatFm(currentFm));
			}
			break;
		case 5051:
			Logger.debug("设置FM：" + response.getContent());
			if (response.getJson() != null && response.getJson().has("setresult")) {
				try {
					// If setresult is true but fm is missing, getInt throws and the failure toast
					// is shown instead of success.
					if (response.getJson().getBoolean("setresult")) {
						fmEdit.setText(formatFm(response.getJson().getInt("fm")));
						Toast.makeText(context, "设置FM成功", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(context, "设置FM失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Logger.error(e.toString());
					Toast.makeText(context, "设置FM失败", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(context, "设置FM失败", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	private void requestFm() {
		WebService.instance.sendPacket((short) 5050, null);
	}

	private void sendFm(int currentFm2) {
		WebService.instance.sendPacket((short) 5051,
				CommandBuilder.buildFm(currentFm2));
	}

	private String formatFm(int freq) {
		// Math.round on an int picks the float overload; 9860 gives 98.6.
		double result = Math.round(freq) / 100.0;
		return new StringBuilder(String.valueOf(result)).toString();
	}

	/**
	 * Rounds away floating-point drift from the getFmValue arithmetic first, so 8809.999 becomes
	 * 8810 and shows 88.1.
	 */
	private String formatFm(double freq) {
		double result = Math.round(freq) / 100.0;
		return new StringBuilder(String.valueOf(result)).toString();
	}
	
	final void stepDown() {
		// Steps by 10 hundredths, which is 0.1 MHz: 88.0 gives 8790 and shows 87.9. From 87.5 the
		// result 8740 is rejected and the text stays as it was.
		double freq = getFmValue() - 10;
		
		if(isValidFm(freq)){
			this.fmEdit.setText(formatFm(freq));
		}else{
			Toast.makeText(context, "请输入FM,FM范围是87.5 ～  108.0", Toast.LENGTH_SHORT).show();
		}
	}
	
	final void stepUp() {
		double freq = getFmValue() + 10;
		if (isValidFm(freq)) {
			this.fmEdit.setText(formatFm(freq));
		} else {
			Toast.makeText(context, "请输入FM,FM范围是87.5 ～  108.0", Toast.LENGTH_SHORT).show();
		}
	}
	
	public double getFmValue(){
		String fm = this.fmEdit.getText().toString();
		fm = fm.trim();
		// Returns 0, which is out of range, when the field is empty or not a number. "88.0" gives
		// 8800.0.
		double freq;
		try {
			freq = Double.parseDouble(fm) * 100;
		} catch (NumberFormatException e) {
			freq = 0;
		}
		return freq;
	}
	
	private boolean isValidFm(double freq){
		DecimalFormat decimalFormat = new DecimalFormat("0");  
		// Also writes the rounded value into currentFm, even when it then returns false.
		currentFm = Integer.parseInt(decimalFormat.format(freq));
		if(currentFm>=8750 && currentFm <=10800){
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		if (v.getId() == R.id.btn_fm_left) {
			this.stepDown();
		} else if (v.getId() == R.id.btn_fm_right) {
			this.stepUp();
		}
		if (v.getId() == R.id.btn_fm_set) {
			// Rounds rather than truncating, since a product such as 98.6 * 100 can land a hair
			// under 9860. The value is sent only when it is within range.
			DecimalFormat decimalFormat = new DecimalFormat("0");  
			currentFm = Integer.parseInt(decimalFormat.format(getFmValue()));
			
			if (currentFm >= 8750 && currentFm <= 10800) {
				sendFm(currentFm);
			} else {
				Toast.makeText(context, "请输入FM,FM范围是87.5 ～  108.0", Toast.LENGTH_SHORT).show();
			}
		}

	}

	private void startStepping(boolean isStepDown ) {
		repeatTimer = new Timer();
		// The first step fires 500 ms after the press and then every 25 ms until stopStepping
		// cancels the timer.
		repeatTimer.schedule(new FmStepTask(this, isStepDown), 500, 25);
	}

	private void stopStepping() {
		if (repeatTimer != null) {
			repeatTimer.cancel();
			repeatTimer = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling here keeps the timer thread from stepping after the activity is gone.
		stopStepping();
		super.onDestroy();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		NBSEventTrace.onTouchEvent(v, event);
		if (v.getId() == R.id.btn_fm_left) {
			// ACTION_DOWN starts repeating and ACTION_UP or ACTION_CANCEL stops it; move events
			// fall through unchanged.
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				stopStepping();
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				startStepping(true);
			} else {
			}
		} else if (v.getId() == R.id.btn_fm_right ) {
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				stopStepping();
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				startStepping(false);
			} else {
			}
		}
		// Returns the base class result, which decides whether the click listener also receives
		// this touch as a click.
		return super.onTouch(v, event);
	}

}
