/*
 * Collects a new delivery address and submits it through BusinessInterface.submitServiceBooking
 * with an AddressSubmitCallback. The contact, phone and street come from text fields, and the
 * country, province, city and region arrive as extras on a request-code-1 activity result. That
 * result also builds fullAddress, the displayed area text, which must exist before the title-bar
 * confirm will submit.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.o2o.interfaces.BusinessInterface;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;

import message.log.DebugLog;

/**
 * 个人_订单——填写配送地址
 */
public class IndOrderInputGoodsAddressActivity extends BaseActivity {

	private EditText contactEdit;
	private EditText phoneEdit;
	private EditText addressEdit;
	private TextView streetView;
	
	/**
	 * These area names and codes stay null until the first area result, after which a missing
	 * extra is stored as an empty string.
	 */
	private String cityName;
	private String provinceName;
	private String countryName;
	private String cityId;
	private String countryCode;
	private String provinceCode;
	private String regionCode;
	private String regionName;
	/**
	 * Null until an area result arrives; rightClick treats null as no area chosen yet and does not
	 * submit.
	 */
	private String fullAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.new_goods_address, R.layout.o2o_input_goods_address,
				new int[] { R.drawable.titlebar_sure_icon });
		initViews();
	}

	private void initViews() {

		contactEdit = (EditText) findViewById(R.id.input_goods_contact);
		phoneEdit = (EditText) findViewById(R.id.input_goods_phone);
		addressEdit = (EditText) findViewById(R.id.input_goods_address);
		streetView = (TextView) findViewById(R.id.input_goods_street);
		// Area values are never typed in; they are read only from a request-1 result in
		// onActivityResult.
		streetView.setOnClickListener(new StreetClickListener(this));
	}

	@Override
	protected void rightClick(int rightID) {
		super.rightClick(rightID);
		switch (rightID) {
		case 0:
			// The request is sent only when contact, phone and street are all non-empty and an
			// area has been picked; otherwise the tap does nothing and shows no message.
			if (!StringUtils.isEmpty(contactEdit.getText().toString()) && !StringUtils.isEmpty(phoneEdit.getText().toString()) && !StringUtils.isEmpty(addressEdit.getText().toString())&&fullAddress!= null) {
				LoadingDialog.show(context,R.string.string_loading);
				BusinessInterface service = new BusinessInterface(context);
				// Arguments in order: contact, phone, country code, province code, city id, region
				// code, a null value, then the street text.
				service.submitServiceBooking(contactEdit.getText().toString(), phoneEdit.getText().toString(), countryCode,
						provinceCode, cityId, regionCode, null, addressEdit.getText().toString(),new AddressSubmitCallback(this));
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is not checked, so any non-null data for request 1 overwrites the stored
		// area.
		if(data!=null){
			switch(requestCode){
			case 1:
				// Missing extras become "" so that the concatenated address never contains the
				// text "null".
				cityName = StringUtils.isEmpty(data.getStringExtra("city_name")) ? "" :data.getStringExtra("city_name");
				provinceName = StringUtils.isEmpty(data.getStringExtra("province_name")) ? "" :data.getStringExtra("province_name");
				countryName = StringUtils.isEmpty(data.getStringExtra("country_name")) ? "" : data.getStringExtra("country_name");
				cityId = StringUtils.isEmpty(data.getStringExtra("city_id")) ? "" : data.getStringExtra("city_id");
				countryCode = StringUtils.isEmpty(data.getStringExtra("country_code")) ? "" : data.getStringExtra("country_code");
				provinceCode = StringUtils.isEmpty(data.getStringExtra("province_code")) ? "" :data.getStringExtra("province_code");
				regionCode= StringUtils.isEmpty(data.getStringExtra("region_code")) ? "" : data.getStringExtra("region_code");
				regionName= StringUtils.isEmpty(data.getStringExtra("region_name")) ? "" : data.getStringExtra("region_name");
				DebugLog.log("GET_AREA_BACK",cityName+"-"+provinceName+"-"+countryName+"-"+cityId+"-"+countryCode+"-"+provinceCode+"-"+regionCode+"-"+regionName);

				// The parts are joined with no separator. Example: country "A", province "B", city
				// "C" and region "D" give "ABCD".
				fullAddress = countryName+provinceName+cityName+regionName;
				streetView.setText(fullAddress);
				break;
			}
		}
	}

}
