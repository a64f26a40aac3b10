/*
 * Edits a vehicle's purchase record: the date, price, seller and seller phone. onCreate copies the
 * cached record's values from the vehicle logic into string fields, and initViews puts them into
 * the form. The title-bar confirm button (rightClick) packs the edited values into a result Intent
 * and closes the screen. The price is shown in units of ten thousand and converted back on save,
 * so the two conversions must stay paired.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.DatePickerDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class PurchaseRecordActivity extends BaseActivity implements View.OnClickListener {
	TextView purchaseDateView;
	private RelativeLayout dateLayout;
	/**上下文*/
	Context context;
	/**车辆档案Logic*/
	private VehicleLogic vehicleLogic;
	/**车辆档案model*/
	private CarCord carCord;
	/**购买金额、购买日期、购买单位、单位电话*/

	private EditText priceEdit;
	private ImageView callImage;

	private EditText purchaseCompanyEdit;
	EditText companyPhoneEdit;
	/**购买单位、购买单位电话*/
	private String buyUnit="",buyUnitPhone="";
	private String buyAmount ="";
	private String buyTime ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initViews, because the widgets looked up there belong to this
		// layout.
		initView(getResources().getString(R.string.car_buy_record), R.layout.activity_buy_record);
		context=this;
		vehicleLogic = ServiceLocator.getInstance(VehicleLogic.class);
		carCord = vehicleLogic.getCarCord();
		// Each field keeps its "" default when the record value is empty, so the form shows blanks
		// rather than null.
		if(!StringUtils.isEmpty(carCord.getBuy_unit())){
			buyUnit = carCord.getBuy_unit();
		}
		if(!StringUtils.isEmpty(carCord.getBuy_unit_phone())){
			buyUnitPhone = carCord.getBuy_unit_phone();
		}
		if(!StringUtils.isEmpty(carCord.getBuy_amount())){
			buyAmount = carCord.getBuy_amount();
		}
		if(!StringUtils.isEmpty(carCord.getBuy_time())){
			buyTime = carCord.getBuy_time();
		}
		initViews();
		resetTitleRightMenu(new int[]{R.drawable.titlebar_sure_icon});
	}
	private void hideKeyboard(){
		/**隐藏键盘*/
		if (this.getCurrentFocus() != null){
			InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	private void initViews() {
		/**隐藏键盘*/
		hideKeyboard();
		purchaseDateView = (TextView) findViewById(R.id.purchase_date_content);
		priceEdit = (EditText) findViewById(R.id.price_content);
		purchaseCompanyEdit = (EditText) findViewById(R.id.purchase_company_edt);
		companyPhoneEdit = (EditText) findViewById(R.id.purchase_companyphone_content);
		dateLayout = (RelativeLayout) findViewById(R.id.purchase_date_ray);
		callImage = (ImageView)findViewById(R.id.purchase_companyphone_call);
		dateLayout.setOnClickListener(this);
		purchaseDateView.setText(buyTime);
		// Stored amounts are divided by 10000 for display, so "150000" becomes 15.0 and the field
		// shows "15.0". The text must parse as a float.
		if(!StringUtils.isEmpty(buyAmount)){
			float d = Float.valueOf(buyAmount)/10000;
			buyAmount = d+"";
		}
		priceEdit.setText(buyAmount);
		purchaseCompanyEdit.setText(buyUnit);
		companyPhoneEdit.setText(buyUnitPhone);
		callImage.setOnClickListener(new CompanyPhoneCallListener(this));
	}

	@Override
	protected void rightClick(int position){
		/**隐藏键盘*/
		hideKeyboard();
		// price stays 0 when the field is empty, so "0.0" is sent back in that case.
		float price = 0;
		String priceStr = priceEdit.getEditableText().toString();
		if(!StringUtils.isEmpty(priceStr)){
			// A leading dot is dropped only to test whether anything follows it. "." leaves
			// nothing, so price stays 0. ".5" passes, and the untouched text ".5" is parsed,
			// giving 0.5 * 10000 = 5000.0.
			if(!StringUtils.isEmpty(priceStr) && ".".equals(priceStr.substring(0, 1))){
				priceStr = priceStr.substring(1, priceStr.length());
			}
			if(!StringUtils.isEmpty(priceStr)){
				price = Float.valueOf(priceEdit.getEditableText().toString());
				price = price*10000;
			}
		}
		Intent intent = new Intent();
		
		intent.putExtra("Buy_time", purchaseDateView.getText().toString());
		
		// The amount is sent as a float's text, for example "5000.0", back in the stored unit.
		intent.putExtra("Buy_amount",price+"");
		
		intent.putExtra("Buy_unit", purchaseCompanyEdit.getEditableText().toString());
		intent.putExtra("Buy_unit_phone", companyPhoneEdit.getEditableText().toString());
		// The result must be set before the activity is finished so the caller receives RESULT_OK
		// with these extras.
		setResult(RESULT_OK, intent);
		AppManager.getInstance().finishActivity(PurchaseRecordActivity.this);
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.purchase_date_ray:/**点击购买车辆时间*/
			// The picker starts from the date currently shown, and the chosen date is handed to
			// DatePickedListener.
			new DatePickerDialog(context, new DatePickedListener(this),purchaseDateView.getText().toString()).show();
			break;

		default:
			break;
		}
	}

	
}
