/*
 * Takes a VIN typed by the user. When the title bar's confirm button is pressed, it opens
 * VINActivity with the VIN upper-cased; empty input only shows a hint.
 */
package com.renvenix.golo3.vin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.AllCapTransformationMethod;

/**
 * VIN序列号输入界面
 * @ClassName: VINInputActivity 
 */
public class VINInputActivity extends BaseActivity implements View.OnClickListener{
	
	private EditText edt_input ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.car_vin,R.layout.activity_vin_input,R.drawable.titlebar_sure_icon);
		initUI();
	}

	void initUI(){
    	edt_input = (EditText) findViewById(R.id.edt_vin);
    	// The transformation changes only how the text is displayed, so rightClick upper-cases the
    	// value itself before passing it on.
    	edt_input.setTransformationMethod(new AllCapTransformationMethod());
	}

	@Override
	protected void rightClick(int whichbtn) {
		String vin = edt_input.getText().toString();
		if(StringUtils.isEmpty(vin)){
			Toast.makeText(VINInputActivity.this, R.string.car_pl_vin, Toast.LENGTH_SHORT).show();
			return ;
		}
		Intent intent = new Intent(VINInputActivity.this,VINActivity.class);
		intent.putExtra("vin", vin.toUpperCase());
		startActivity(intent);
	}
	
}
