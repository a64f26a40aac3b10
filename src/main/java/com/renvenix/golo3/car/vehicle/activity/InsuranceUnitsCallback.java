/*
 * Turns the server's insurance-company array into InsuranceCompany objects, stores them on the
 * screen and puts them into its company list, one text row per company. A finishing screen, a
 * non-zero code or no data leaves the earlier list untouched.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.widget.ArrayAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.renvenix.golo3.interfaces.car.archives.model.InsuranceCompany;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The insurance companies arrived: they fill the company list (shown by name) that the company row opens.
 */
class InsuranceUnitsCallback implements BaseInterface.HttpResponseEntityCallBack<JSONArray> {

	private final AddVehicleInsuranceRecordActivity activity;

	InsuranceUnitsCallback(AddVehicleInsuranceRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONArray data) {
		if (activity.isFinishing() || code != 0 || data == null) {
			return;
		}
		List<InsuranceCompany> companies = new ArrayList<InsuranceCompany>();
		for (int i = 0; i < data.length(); i++) {
			Object item = data.opt(i);
			if (item != null) {
				// Each element is parsed from its own JSON text. SupportNonPublicField lets
				// fastjson fill non-public fields of InsuranceCompany.
				companies.add(JSON.parseObject(item.toString(), InsuranceCompany.class, Feature.SupportNonPublicField));
			}
		}
		activity.insuranceUnits = companies;
		activity.insuranceUnitList.setAdapter(new ArrayAdapter<InsuranceCompany>(activity,
				android.R.layout.simple_list_item_1, companies) {
			@Override
			public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
				// ArrayAdapter would show the object's toString in the stock row, so the text is
				// replaced by the company name.
				android.widget.TextView view = (android.widget.TextView) super.getView(position, convertView, parent);
				view.setText(getItem(position).getName());
				return view;
			}
		});
	}
}
