package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.map.logic.mode.LocationSuggestion;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;

/**
 * Reserve at a place found by the keyword search ("listItems", the place; "from" 1 the result
 * list): the place is shown, the user gives the time and his phone, and the reservation goes to
 * the place's phone as a text message. The places come from the map search, not from the golo
 * server, so the place's own phone is the only way to reach it.
 */
public class ReserveActivity extends BaseActivity implements View.OnClickListener {

	private LocationSuggestion place;
	private EditText timeEdit;
	private EditText phoneEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.map_reserve_title, R.layout.map_reserve_layout);
		place = (LocationSuggestion) getIntent().getSerializableExtra("listItems");
		if (place == null) {
			finish();
			return;
		}
		((TextView) findViewById(R.id.reserve_name)).setText(place.getName());
		((TextView) findViewById(R.id.reserve_address)).setText(place.getAddress());
		((TextView) findViewById(R.id.reserve_place_phone)).setText(StringUtils.isEmpty(place.getPhoneNum()) ? "" : place.getPhoneNum());
		timeEdit = (EditText) findViewById(R.id.reserve_time);
		phoneEdit = (EditText) findViewById(R.id.reserve_phone);
		UserLogic user = ServiceLocator.get(UserLogic.class);
		if (user != null && !StringUtils.isEmpty(user.getPhone())) {
			phoneEdit.setText(user.getPhone());
		}
		findViewById(R.id.reserve_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.reserve_submit) {
			super.onClick(v);
			return;
		}
		String time = timeEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		if (time.length() == 0 || phone.length() == 0) {
			Toast.makeText(this, R.string.map_reserve_incomplete, Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtils.isEmpty(place.getPhoneNum())) {
			Toast.makeText(this, R.string.map_reserve_no_phone, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + place.getPhoneNum()));
		sms.putExtra("sms_body", getString(R.string.map_reserve_message, place.getName(), time, phone));
		startActivity(sms);
	}
}
