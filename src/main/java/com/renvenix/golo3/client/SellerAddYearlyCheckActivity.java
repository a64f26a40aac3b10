package com.renvenix.golo3.client;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.tools.DateUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 添加车主年检信息
 *
 */
public class SellerAddYearlyCheckActivity extends BaseActivity implements View.OnClickListener {

	String thisCheckTime;
	String nextCheckTime;
	String unit;
	String price;
	private View contentView;
	TextView thisCheckTimeView, nextCheckTimeView;
	private EditText thisCheckUnitInput, priceInput;
	/**
	 * 0 means the current check time field and 1 the next check time field; set before the picker
	 * opens.
	 */
	int pickerTarget;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
	private void initViews(){
		
		contentView = LayoutInflater.from(this).inflate(R.layout.seller_add_yearly_check_layout, null);
		initView(R.string.seller_add_yearly_check, contentView, new int[] {R.string.confirm});
		
		thisCheckTimeView = (TextView) contentView.findViewById(R.id.seller_this_yearly_check_time);
		nextCheckTimeView = (TextView) contentView.findViewById(R.id.seller_next_yearly_check_time);
		
		thisCheckUnitInput = (EditText) contentView.findViewById(R.id.seller_this_yearly_check_unit);
		priceInput = (EditText) contentView.findViewById(R.id.seller_this_yearly_check_price);
		
		thisCheckTimeView.setOnClickListener(this);
		nextCheckTimeView.setOnClickListener(this);
		
		// Both dates start at the current date.
		thisCheckTimeView.setText(DateUtils.getCurrentDate());
		nextCheckTimeView.setText(DateUtils.getCurrentDate());
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.seller_this_yearly_check_time:
			pickerTarget = 0;
			showDatePicker();
			break;
		case R.id.seller_next_yearly_check_time:
			pickerTarget = 1;
			showDatePicker();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void rightClick(int index) {
		super.rightClick(index);
		// All four values are trimmed, so whitespace-only input counts as empty.
		thisCheckTime = thisCheckTimeView.getText().toString().trim();
		nextCheckTime = nextCheckTimeView.getText().toString().trim();
		price = priceInput.getText().toString().trim();
		unit = thisCheckUnitInput.getText().toString().trim();
		// The unit is checked before the price, so only the first missing field is reported. No
		// value is used further here.
		if (unit == null || unit.length() == 0){
			Toast.makeText(this, "本次年检单位为空", Toast.LENGTH_LONG).show();
		}else if (price == null || price.length() == 0){
			Toast.makeText(this, "本次年检费用为空", Toast.LENGTH_LONG).show();
		}
	}
	
	private void showDatePicker() {
		new DatePickDialog(this, new YearlyCheckDateListener(this)).show();
	}
}
