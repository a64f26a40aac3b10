/*
 * Shows, as a list, the fault codes passed in the starting intent under the "obd_read_fault" key.
 * The screen uses the shared base layout with a back icon and the local diagnosis title.
 */
package com.renvenix.golo3.car.localobd.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.helper.service.FaultBean;
import com.renvenix.golo3.six.control.BaseActivity;

import java.util.ArrayList;

public class OBDFaultActivity extends BaseActivity {

	private ListView listView;
	private OBDFaultCodeAdapter adapter;
	ArrayList<FaultBean> faultList = new ArrayList<FaultBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
	}

	private void initUI() {
 
		initView(R.drawable.six_back, R.string.titleName_local_diag, R.layout.fault_code, new int[0]);
		findViews();
	}

	/**
	 * 界面控件初始化
	 */
	private void findViews() {

		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			// Without extras the adapter gets the empty list created with the field.
			faultList = (ArrayList<FaultBean>) extra.getSerializable("obd_read_fault");
	 
		}

		listView = (ListView) findViewById(R.id.view);

		adapter = new OBDFaultCodeAdapter(faultList, this);
		listView.setAdapter(adapter);
	}

}
