/*
 * Collects a contact name and phone number for a vehicle, prefilled from a contact entity passed
 * in the intent when one is given, checks both fields and then sends them through
 * CarArchivesInterface with a callback bound to this screen.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.EmergencyContactEntity;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils2;

public class VehicleAddEmergencyContactActivity extends BaseActivity{
	private EditText nameEdit, phoneEdit;
	private String emptyKeyExtra,serialNo;
	private CarArchivesInterface archivesInterface;
	EmergencyContactEntity contactEntity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().hasExtra("")) {
			emptyKeyExtra = getIntent().getStringExtra("");
		}
		if (getIntent().hasExtra("serial_no")) {
			serialNo = getIntent().getStringExtra("serial_no");
		}
		if(getIntent().hasExtra("contactentity")){
			contactEntity = (EmergencyContactEntity) getIntent()
					.getSerializableExtra("contactentity");
		}
		archivesInterface = new CarArchivesInterface(this);
	    initView(R.string.add_emergency_contact, R.layout.vehilce_add_contact,
	 			new int[] { R.drawable.titlebar_sure_icon });
		initViews();
	}
	private void initViews() {
		nameEdit = (EditText)findViewById(R.id.contact_name);
		phoneEdit = (EditText)findViewById(R.id.contact_phone);
		// Prefills only when an existing contact was passed in, so the same screen serves both
		// adding and editing.
		if(contactEntity != null){
			nameEdit.setText(contactEntity.getPerson_name());
			phoneEdit.setText(contactEntity.getTel());
		}
	}
	@Override
	protected void rightClick(int index) {
		super.rightClick(index);
		String contactName = nameEdit.getText().toString();
		String phone = phoneEdit.getText().toString();
		// Checks run in order: name empty, phone empty, phone not a mobile number; each failure
		// shows a short toast (duration 0 is Toast.LENGTH_SHORT) and stops before any request.
		if (StringUtils2.isEmpty(contactName)) {
			Toast.makeText(this, R.string.emergency_add_phonename, 0).show();
			return;
		}
		if (StringUtils2.isEmpty(phone)) {
			Toast.makeText(this, R.string.emergency_add_phone, 0).show();
			return;
		}
		if (!NetworkUtils.isMobileNumber(phone)) {
			Toast.makeText(this, R.string.phone_number_error, 0).show();
			return;
		}
		// Stays null for a new contact; carries the passed entity's id when one was supplied.
		String id = null;
		if(contactEntity != null){
			id = contactEntity.getId();
		}
		// The sending indicator is shown before the request starts, which then goes out with the
		// name, phone and serial number.
		setLoadViewVisibleOrGone(true, R.string.string_sending);			
		archivesInterface.saveEmergencyContact(id,emptyKeyExtra,contactName,
				null, phone, serialNo, new AddContactCallback(this));
	}
}
