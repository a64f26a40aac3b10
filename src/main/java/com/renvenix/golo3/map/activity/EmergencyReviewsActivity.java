/*
 * Builds a review of a service. Three radio groups set 3/2/1 scores for attitude, skill and serve
 * on a NewSetAppraise, along with a required text and a rating-bar total. onCreate inflates the
 * views, fills the appraise from intent extras and attaches the group listeners. The submit button
 * and the title's right button share the submitted flag, so a tap while a request is in flight is
 * ignored. A success finishes the screen, and a failure or empty text clears the flag. When the
 * type is "1", leaving by back or the left button without submitting first sends an all-zero
 * appraise.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.interfaces.appraise.interfaces.AppraiseInterfaces;
import com.renvenix.golo3.interfaces.appraise.model.NewSetAppraise;
import com.renvenix.golo3.interfaces.appraise.model.Redundancy;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 发表评论
 */
public class EmergencyReviewsActivity extends BaseActivity implements View.OnClickListener {

	NewSetAppraise appraise;

	private EditText contentInput;

	private TextView submitButton;

	private RatingBar ratingBar;

	private RadioGroup attitudeGroup;

	private RadioGroup efficiencyGroup;

	private RadioGroup priceGroup;

	private TextView titleView;

	private String content;

	private AppraiseInterfaces appraiseApi;
	
	/**
	 * Starts at 5 and is replaced with the rating bar's value in fillFromIntent.
	 */
	private float rating = 5.0f;
	
	/**
	 * Set before each request and cleared on empty text or failure. It also decides whether
	 * leaving sends the default appraise.
	 */
	boolean submitted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before fillFromIntent, which uses titleView and the radio groups.
		super.onCreate(savedInstanceState);
		initView(R.string.busi_order_pj_btn_text, R.layout.emergency_reviews_layout, new int[] { R.string.submit });
		appraise = new NewSetAppraise();
		appraiseApi = new AppraiseInterfaces(GoloApplication.instance);
		initViews();
		fillFromIntent();
		submitted = false;
	}

	private void initViews() {
		ratingBar = (RatingBar) findViewById(R.id.ratingbar_shops_evaluation);
		attitudeGroup = (RadioGroup) findViewById(R.id.attitude);
		efficiencyGroup = (RadioGroup) findViewById(R.id.efficiency);
		priceGroup = (RadioGroup) findViewById(R.id.price);
		contentInput = (EditText) findViewById(R.id.emy_descrip_edt);
		submitButton = (TextView) findViewById(R.id.submit);
		titleView = (TextView) findViewById(com.renvenix.golo3.map.R.id.title);
		submitButton.setOnClickListener(this);
		((RadioButton) findViewById(R.id.efficiency_well)).setChecked(true);
		((RadioButton) findViewById(R.id.attitude_well)).setChecked(true);
		((RadioButton) findViewById(R.id.price_well)).setChecked(true);
	}

	private void fillFromIntent() {
		Intent data = getIntent();
		// These defaults of 3 match the "well" buttons that initViews checks. Those checks happen
		// before any listener is attached, so they set no scores themselves.
		appraise.setSkill(3);
		appraise.setAttitude(3);
		appraise.setServe(3);
		appraise.setTarget_id(data.getStringExtra("target_id"));
		appraise.setHolder_id(data.getStringExtra("holder_id"));
		if (data.hasExtra("auto_code")) {
			appraise.setAuto_code(data.getStringExtra("auto_code"));
		}
		appraise.setType(data.getStringExtra("type"));
		titleView.setText(data.getStringExtra("title"));
		if (!StringUtils.isEmpty(data.getStringExtra("sn"))) {
			appraise.setSerial_no(data.getStringExtra("sn"));
		}
		if (!StringUtils.isEmpty(data.getStringExtra("car_id"))) {
			appraise.setCar_id(data.getStringExtra("car_id"));
		}
		// One Redundancy is shared by the three extras. It is attached only when at least one of
		// conf, order_id or json is non-empty.
		Redundancy redundancy = new Redundancy();
		if (!StringUtils.isEmpty(data.getStringExtra("conf"))) {
			redundancy.setEmergency(data.getStringExtra("conf"));
			appraise.setRedundancy(redundancy);
		}
		if (!StringUtils.isEmpty(data.getStringExtra("order_id"))) {
			redundancy.setOrder_id(data.getStringExtra("order_id"));
			appraise.setRedundancy(redundancy);
		}
		if (!StringUtils.isEmpty(data.getStringExtra("json"))) {
			redundancy.setAddress(data.getStringExtra("json"));
			appraise.setRedundancy(redundancy);
		}
		// When the roles extra is "2", holder_id also becomes the public id.
		if ("2".equals(data.getStringExtra("roles"))) {
			appraise.setPublic_id(data.getStringExtra("holder_id"));
		}
		attitudeGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Reads the group's checked id rather than the argument. The mapping is: well 3,
				// general 2, badly 1.
				switch (group.getCheckedRadioButtonId()) {
				case R.id.attitude_well:
					appraise.setAttitude(3);
					break;
				case R.id.attitude_general:
					appraise.setAttitude(2);
					break;
				case R.id.attitude_badly:
					appraise.setAttitude(1);
					break;
				default:
					break;
				}
			}
		});
		efficiencyGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (group.getCheckedRadioButtonId()) {
				case R.id.efficiency_well:
					appraise.setSkill(3);
					break;
				case R.id.efficiency_general:
					appraise.setSkill(2);
					break;
				case R.id.efficiency_badly:
					appraise.setSkill(1);
					break;
				default:
					break;
				}
			}
		});
		priceGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (group.getCheckedRadioButtonId()) {
				case R.id.price_well:
					appraise.setServe(3);
					break;
				case R.id.price_general:
					appraise.setServe(2);
					break;
				case R.id.price_badly:
					appraise.setServe(1);
					break;
				default:
					break;
				}
			}
		});
		// This total is overwritten with the bar's current value at submit.
		rating = ratingBar.getRating();
		appraise.setTotal(rating);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submit:
			if(!submitted){
				// The flag is set before the request, so repeated taps send only one.
				submitted = true;
				submitAppraise();
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void rightClick(int index) {
		super.rightClick(index);
		if(!submitted){
			submitted = true;
			submitAppraise();
		}
	}

	@Override
	protected void leftClick() {
		// Sends the zero appraise before the base class handles the left button.
		if (!submitted && "1".equals(appraise.getType())) {
			submitDefaultAppraise();
		}
		super.leftClick();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sends the zero appraise before the base class handles the back key, and only when the
		// type is "1".
		if (keyCode == KeyEvent.KEYCODE_BACK && !submitted && "1".equals(appraise.getType())) {
			submitDefaultAppraise();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Empty text shows a toast and clears the flag. Otherwise the current car's id replaces any
	 * car_id from the intent, and APP_ID "141" forces "0", which is applied last.
	 */
	private void submitAppraise() {
		content = contentInput.getText().toString();

		if (StringUtils.isEmpty(content)) {
			Toast.makeText(EmergencyReviewsActivity.this, R.string.order_evalu_input_text, Toast.LENGTH_SHORT).show();
			submitted = false;
		} else {
			appraise.setContent(content);
			appraise.setTotal(ratingBar.getRating());
			if (ServiceLocator.getService( VehicleLogic.class) != null) {
				CarCord carCord = ServiceLocator.getService(VehicleLogic.class).getCurrentCarCord();
				if (carCord != null && !StringUtils.isEmpty(carCord.getMine_car_id())) {
					appraise.setCar_id(carCord.getMine_car_id());
				}
			}
			if (AppConfig.APP_ID.equals("141")) {
				appraise.setCar_id("0");
			}
			appraiseApi.submitAppraise(appraise, new BaseHttpMethod.BaseHttpBack<BaseMsg>() {

				@Override
				public void success(BaseMsg paramObject) {
					finish();
				}

				@Override
				public void onFail(int paramInt, String paramErrorMsg) {
					submitted = false;
					Toast.makeText(EmergencyReviewsActivity.this, R.string.order_evalu_msg_error, Toast.LENGTH_SHORT).show();
				}
			});

		}
	}

	/**
	 * Zeroes all scores and the total and keeps every other field. Only a success finishes the
	 * screen; a failed request leaves the screen as it is.
	 */
	private void submitDefaultAppraise() {
		appraise.setSkill(0);
		appraise.setAttitude(0);
		appraise.setServe(0);
		appraise.setTotal(0);
		appraiseApi.submitAppraise(appraise, new BaseHttpMethod.BaseHttpBack<BaseMsg>() {

			@Override
			public void success(BaseMsg paramObject) {
				finish();
			}

			@Override
			public void onFail(int paramInt, String paramErrorMsg) {
				
			}
		});
	}
}
